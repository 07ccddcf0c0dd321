/*
 * Handles the send button under the case detail comment box. A comment is sent only when the
 * stored personal record has a phone number, the text is not blank and this activity has not
 * already commented. It then starts the activity's send task with COMMENT. Each failed check shows
 * a toast and nothing is sent.
 */
package cn.com.pelrara.publicinspect.home;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.Logger;

import com.tencent.mm.sdk.platformtools.Log;

class CaseDetailCommentSendClickListener
  implements View.OnClickListener
{
  final CaseDetailActivity activity;

  CaseDetailCommentSendClickListener(CaseDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The personal record is read again on every tap, so a phone number entered after the screen
    // opened passes this check.
    InfoPersonalBO infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
    String userPhone = infoPersonal.getTelPhone();

    if ((userPhone != null) && (!("".equalsIgnoreCase(userPhone)))) {
      // A comment made only of whitespace counts as empty after trim.
      String commentContent = activity.commentEdit.getText().toString().trim();// 评论内容
      if (commentContent.equals("")) {
        Toast.makeText(activity, "请先填写评论内容!", Toast.LENGTH_SHORT).show();
      } else if (activity.hasCommented)
        Toast.makeText(activity, "您已经评论过这条案件了", Toast.LENGTH_SHORT).show();
      else
        try {
          // Sends activity.userPhone from onCreate rather than the userPhone just checked.
          activity.currentSendTask = new CaseDetailActivity$sendDataAsyncTask(activity, activity.reportId, ActionType.COMMENT, activity.userPhone, commentContent);

          // The task is kept in activity.currentSendTask so the activity holds the running task.
          // Any exception while creating or starting it is only logged, and the user sees no
          // message.
          activity.currentSendTask.execute();
        } catch (Exception ex) {
          Logger.error(CaseDetailActivity.getTAG(), "发表评论发生异常，" + ex.getMessage(), ex);
          Log.e(CaseDetailActivity.getTAG(), "");
        }
    } else
      Toast.makeText(activity, "亲,去个人中心填写完手机号才能发表评论哦", Toast.LENGTH_SHORT).show();
  }
}
