/*
 * Runnable that makes the law update-info layout of the task's VersionCheckActivity visible (0 is
 * View.VISIBLE); it touches a view, so it must run on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;

public final class ShowViewRunnable implements Runnable {
    final VersionCheckActivity.GetUpdateItemsAsyTask task;

    public ShowViewRunnable(VersionCheckActivity.GetUpdateItemsAsyTask versionCheckActivity$GetUpdateItemsAsyTask) {
        this.task = versionCheckActivity$GetUpdateItemsAsyTask;
    }

    @Override
    public final void run() {
        VersionCheckActivity.getLawUpdateInfoLayout(this.task.activity).setVisibility(0);
    }
}
