/*
 * Handles the like button on the case detail screen. If this activity has already recorded a like,
 * the tap only shows a toast. In local-data mode the like is stored and shown right away.
 * Otherwise a phone number is required, and the activity's send task posts GIVE_GOOD with empty
 * content.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.tencent.mm.sdk.platformtools.Log;

class CaseDetailLikeClickListener
  implements View.OnClickListener
{
  final CaseDetailActivity activity;

  CaseDetailLikeClickListener(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (!activity.hasGood)
    {
      // In local-DB mode the like is counted through HomeNewsDAO without a server call, and
      // hasGood is set at once.
      if (SysConfig.isDBdata() == true)
      {
        // If the report is not loaded yet, the tap does nothing and shows no message.
        if (CaseDetailActivity.getReport(activity) != null)
        {
          int newsID = CaseDetailActivity.getReport(activity).getReportID();
          Toast.makeText(activity, "赞+1", Toast.LENGTH_SHORT).show();
          // The displayed count is the stored count plus one, read before setNewsGood writes the
          // new value.
          String text = String.format("赞(%d)", new Object[] { Integer.valueOf(HomeNewsDAO.getNewsGoodCount(newsID) + 1) });
          HomeNewsDAO.setNewsGood(newsID);
          CaseDetailActivity.markGood(activity);
          activity.goodButton.setText(text);
        }
      }
      else
      {
        // 先判断用户信息是否填完整，如果不完整不能赞
        InfoPersonalBO infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
        // The check uses a fresh phone read, but the task is sent activity.userPhone, which was
        // captured in onCreate and may be stale or null.
        String userPhone = infoPersonal.getTelPhone();

        if ((userPhone != null) && (!("".equalsIgnoreCase(userPhone))))
        {
          try {
            // hasGood is not set here; the result handler sets it, so fast repeated taps can send
            // more than one request.
            activity.currentSendTask = new CaseDetailActivity$sendDataAsyncTask(activity, activity.reportId, ActionType.GIVE_GOOD, activity.userPhone, "");

            activity.currentSendTask.execute();
          }
          catch (Exception ex)
          {
            // An exception is logged with an empty message, and no toast is shown.
            Log.e(CaseDetailActivity.getTAG(), "");
          }
        }
        else
        {
          Toast.makeText(activity, "亲,去个人中心填写完手机号才能赞哦", Toast.LENGTH_SHORT).show();
        }
      }

    }
    else
      Toast.makeText(activity, "您已经赞过这条案件了", Toast.LENGTH_SHORT).show();
  }
}
