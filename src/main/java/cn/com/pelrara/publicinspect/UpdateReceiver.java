/*
 * Drives an UpdateActivity from download broadcasts. A progress action updates its bar and
 * percentage text. The done action broadcasts a name from UpdateDAO, then half a second later
 * shows 100% and closes the activity. The undone action shows an error toast and closes it at
 * once, and other actions are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateDAO;
import cn.com.pelrara.publicinspect.util.Logger;

public final class UpdateReceiver extends BroadcastReceiver
{

    public UpdateReceiver(UpdateActivity activity)
    {
        this.activity=activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // 当前正在下载程序
        if ("cn.com.pelrara.publicinspect.update.UPDATE_ITEM_PROGRESS".equals(intent
                .getAction()))
        {
            //数据大小
            int size = intent.getIntExtra("size", 0);
            // Nothing is shown until the activity has an update name; negative sizes are dropped,
            // and a missing size extra counts as 0.
            if (UpdateActivity.getUpdateName(activity)!= null && size >= 0)
            {
                // A zero update size would make the division below fail, so progress is skipped
                // then.
                if (UpdateActivity.getUpdateSize(this.activity)>0) {
                    // Example: size 50 of 200 gives 25%; capped at 100%; size*100 is computed as long
                    // so large sizes do not overflow.
                    int result = (int) ((long) size * 100 / UpdateActivity.getUpdateSize(this.activity));
                    activity.downloadBar.setProgress(size);
                    activity.progressResult.setText((result < 100 ? result : 100) + "%");
                }
            }
        }
        //下载已经完成
        else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE"
                .equals(intent.getAction()))
        {
            // The broadcast name is built from the update name with the flag true, and it is sent
            // before the delayed close is scheduled.
            String action = UpdateDAO.getBroadCastName(UpdateActivity.getUpdateName(activity),true);
            Intent intent2 = new Intent(action);
            activity
                    .sendBroadcast(intent2);

            try
            {
                // If the Handler cannot be created, the error is only logged and the activity
                // stays open.
                new Handler().postDelayed(new UpdateDelayedFinishRunnable(this),500);
            }
            catch (Exception e)
            {
                Logger.error("[UpdateActivity]","延时进度条出错");
            }
        }
        //下载未完成
        else if  ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE"
            .equals(intent.getAction()))
        {
            // Unlike the done case, this closes the activity immediately, without showing 100%
            // first.
            Toast.makeText(context, "下载异常,请联系管理员删除sdcard中未下载完成的程序", Toast.LENGTH_LONG ).show();
            activity.finish();
        }
    }

    final UpdateActivity activity;

}
