/*
 * Submits the activity's feedback text and contact in the background. It then shows a short toast
 * on the main thread saying whether the submission worked.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.feedback.FeedbackDAO;

public final class FeedbackTask extends AsyncTask
{

    final FeedbackActivity activity;

    public FeedbackTask(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... args)
    {
        Integer result = FeedbackDAO.sumbit(activity.getApplicationContext(), FeedbackActivity.getContentEdit(activity).getText().toString(), FeedbackActivity.getContact(activity));
        return result;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // A DAO result of 0 counts as success and shows the thank-you message; any other value
        // shows the try-again-later message.
        if (((Integer) result).intValue()==0)
            Toast.makeText(activity.getApplicationContext(), "反馈成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.getApplicationContext(), "反馈失败，请您稍后再试！", Toast.LENGTH_SHORT).show();
    }
}
