/*
 * Sends a like or a comment for one report to the server in the background and reacts to the reply
 * string on the UI thread. A reply of "already" means the action was done before, "empty" means no
 * phone number is on file, any other non-null reply counts as success, and null counts as failure.
 * Every branch acts only while the activity's currentSendTask is set and not cancelled. Once
 * onDestroy cancels and clears that field, a late reply is ignored.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

public class CaseDetailActivity$sendDataAsyncTask extends AsyncTask<Object, Object, Object>
{
  final CaseDetailActivity activity;
  private int reportId = 0;
  /**
   * onPostExecute compares this against ActionType.GIVE_GOOD and ActionType.COMMENT; a value that
   * matches neither leaves the reply unhandled.
   */
  private int actionType = 1;
  private String phone = "";
  private String content;

  public CaseDetailActivity$sendDataAsyncTask(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Constructor used to send an action; the one-argument constructor leaves reportId at 0,
   * actionType at 1 and phone empty.
   */
  public CaseDetailActivity$sendDataAsyncTask(CaseDetailActivity activity, int reportId, int actionType, String phone, String content)
  {
    this.activity = activity;
    this.reportId = reportId;
    this.actionType = actionType;
    this.phone = phone;
    this.content = content;
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    Object result = null;
    result = HomeNewsDAO.setNewsInfoByService(1, this.reportId, this.actionType, this.phone, this.content);

    return result;
  }

  // 服务端返回 already 表示已操作过，empty 表示未填写手机号
  @Override
  protected void onPostExecute(Object result)
  {
    if (this.actionType == ActionType.GIVE_GOOD)
    {
      if ((result != null) && (!(result.toString().equals("already"))) && (!(result.toString().equals("empty"))) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
      {
        Logger.info(CaseDetailActivity.getTAG(), "案件" + this.reportId + "赞已处理" + result.toString());
        if (CaseDetailActivity.getReport(activity) != null)
        {
          if (this.actionType == ActionType.GIVE_GOOD) {
            if (activity.goodButton != null)
            {
              int newsID = CaseDetailActivity.getReport(activity).getReportID();
              Toast.makeText(activity, "赞+1", 0).show();

              if (SysConfig.isDBdata())
              {
                // The button label is rewritten only in local-DB mode, from the stored count plus
                // one: a stored 4 gives "赞(5)". In every like outcome except "empty", hasGood ends
                // up set.
                String text = String.format("赞(%d)", new Object[] { Integer.valueOf(HomeNewsDAO.getNewsGoodCount(newsID) + 1) });
                activity.goodButton.setText(text);
              }

              CaseDetailActivity.markGood(activity);
            }

          }
        }
      }
      else if ((result != null) && (result.toString().equals("already")) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
      {
        Toast.makeText(activity, "您已经赞过这条案件了", 0).show();
        CaseDetailActivity.markGood(activity);
      }
      else if ((result != null) && (result.toString().equals("empty")) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
      {
        Toast.makeText(activity, "亲,去个人中心填写完手机号才能赞哦", 0).show();
      }
      else if ((activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
      {
        Logger.error(CaseDetailActivity.getTAG(), "案件" + this.reportId + "赞处理失败");
        CaseDetailActivity.markGood(activity);
      }
    }

    if (this.actionType == ActionType.COMMENT)
    {
      if ((result != null) && (!(result.toString().equals("already"))) && (!(result.toString().equals("empty"))) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
      {
        Logger.info(CaseDetailActivity.getTAG(), "案件" + this.reportId + "评论已处理" + result.toString());
        // On "refresh", the first page of comments is reloaded at once. Any other success reply
        // clears the input, starts the send-button countdown and tells the user the comment
        // appears after review.
        if ("refresh".equalsIgnoreCase(result.toString()))
        {
          activity.refreshTask = new CaseDetailActivity$refreshCommentsTask(activity);
          activity.refreshTask.execute();
          activity.commentEdit.setText("");
        }
        else
        {
          activity.commentEdit.setText("");
          activity.sendCountdown.start();
          MessageBox.showMessage(activity, "评论已提交，审核通过后将显示在评论列表");
        }

        // Runs for both success replies, after the input has been cleared.
        CaseDetailActivity.hideSoftInput(activity);
      }
      else
      {
        if ((result != null) && (result.toString().equals("already")) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
        {
          Toast.makeText(activity, "您已经评论过这条案件了", 0).show();
          // Only "already" marks the report as commented; "empty" and failure leave hasCommented
          // unchanged.
          CaseDetailActivity.markCommented(activity);
        }
        else if ((result != null) && (result.toString().equals("empty")) && (activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
        {
          Toast.makeText(activity, "亲,去个人中心填写完手机号才能评论哦", 0).show();
        }
        else if ((activity.currentSendTask != null) && (!activity.currentSendTask.isCancelled()))
        {
          Logger.error(CaseDetailActivity.getTAG(), "案件" + this.reportId + "评论处理失败");
        }
      }
    }
  }
}
