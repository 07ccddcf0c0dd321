/*
 * Cancel listener for the progress dialog of VersionCheckActivity's update-items task. It holds no
 * state beyond the task reference. When that reference is null, cancelling the dialog does
 * nothing.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;

/**
 * When the progress dialog is cancelled, stops a running update check and restores the previous
 * data flag.
 */
public final class VersionCheckCancelListener implements DialogInterface.OnCancelListener {
    final VersionCheckActivity.GetUpdateItemsAsyTask task;

    public VersionCheckCancelListener(VersionCheckActivity.GetUpdateItemsAsyTask versionCheckActivity$GetUpdateItemsAsyTask) {
        this.task = versionCheckActivity$GetUpdateItemsAsyTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Only a task that is neither cancelled nor finished is stopped, so cancelling twice shows
        // no second toast.
        if (this.task != null && !this.task.isCancelled() && this.task.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) lets the framework interrupt the worker thread; onPostExecute is then
            // skipped and onCancelled runs instead.
            this.task.cancel(true);
            // Puts back the flag value saved before the check began.
            SysConfig.isPelraraData = this.task.isPreviousPelraraData();
            // The toast uses the task's activity field as its Context, so the task must still hold
            // that activity when the dialog is cancelled.
            Toast.makeText(this.task.activity, "已取消更新检测", Toast.LENGTH_SHORT).show();
        }
    }
}
