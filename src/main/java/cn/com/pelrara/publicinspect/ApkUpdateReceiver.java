/*
 * Turns update broadcasts into changes on an ApkUpdateActivity, driving its download bar,
 * percentage text and finish() directly. A progress action carries the bytes received so far in
 * the "size" extra. The undone action shows a cancellation toast and closes the activity at once.
 * Every other action schedules ApkUpdateDelayedFinishRunnable half a second later, and that
 * runnable shows 100% before closing.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspect.util.Logger;

public final class ApkUpdateReceiver extends BroadcastReceiver
{

    public ApkUpdateReceiver(ApkUpdateActivity activity)
    {
		this.activity = activity;
	}


    /**
     * 接收到广播
     */
    public final void onReceive(Context context, Intent intent)
    {
        // 当前正在下载程序
        if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS".equals(intent.getAction()))
        {
            //数据大小
            int size = intent.getIntExtra("size", 0);
            // Progress is ignored until the activity has an APK name, and negative sizes are
            // dropped; a missing extra reads as 0.
            if (ApkUpdateActivity.getApkName(activity) != null && size >= 0)
            {
                // A zero update size would make the division below fail, so the bar is left
                // unchanged then.
                if (ApkUpdateActivity.getUpdateSize(activity) > 0)
                {
                    // Example: size 300 of 1200 gives 25%; the text is capped at 100%. The product
                    // is taken in long, as size*100 overflows int above about 21 MB.
                    int result = (int) (size * 100L / ApkUpdateActivity.getUpdateSize(activity));
                    activity.downloadBar.setProgress(size);
                    activity.progressResult.setText((result < 100 ? result : 100) + "%");
                }
            }
        }
        //下载未完成
        else if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE".equals(intent.getAction()))
        {
            Toast.makeText(context, "当前下载已经取消", Toast.LENGTH_LONG).show();
            Logger.info("[ApkUpdateActivity]", "第一次finish");
            activity.finish();

        }
        //其他广播：延时显示100%后关闭
        else
        {
            try
            {
                // The Handler binds to the looper of the thread running onReceive; if it cannot be
                // created, the error is only logged and the activity stays open.
                new Handler().postDelayed(new ApkUpdateDelayedFinishRunnable(this), 500);
            }
            catch (Exception e)
            {
                Logger.error("[ApkUpdateActivity]", "延时进度条出错");
            }
        }
    }

    final ApkUpdateActivity activity;
}
