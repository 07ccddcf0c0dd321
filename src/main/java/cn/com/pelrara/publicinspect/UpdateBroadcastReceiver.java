/*
 * Receiver that updates the VersionCheckActivity's buttons as update broadcasts arrive. An
 * APK-done action relabels the APK button and marks the package as downloaded. Three rule actions
 * set the law button's text to in-progress, succeeded or failed and disable it in each case.
 * Actions are matched with equals, so each string, including the mixed-case "RUlE" ones, must
 * match the sender exactly; any other action is ignored.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;

public final class UpdateBroadcastReceiver extends BroadcastReceiver {
    final VersionCheckActivity activity;

    public UpdateBroadcastReceiver(VersionCheckActivity versionCheckActivity) {
        this.activity = versionCheckActivity;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE".equals(action)) {
            // The label asks the user to tap to install, and the downloaded flag set next lets the
            // activity tell that tap apart from a download request.
            VersionCheckActivity.getApkUpdateButton(this.activity).setText("已下载,点击安装");
            VersionCheckActivity.setApkDownloaded(this.activity, true);
        } else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action)) {
            VersionCheckActivity.getLawUpdateButton(this.activity).setText("正在更新中...");
            // Disabled from the "updating" state onward, so the rule update cannot be started
            // twice; no action shown here re-enables it.
            VersionCheckActivity.getLawUpdateButton(this.activity).setEnabled(false);
        } else if ("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED".equals(action)) {
            VersionCheckActivity.getLawUpdateButton(this.activity).setText("恭喜，更新完成!");
            VersionCheckActivity.getLawUpdateButton(this.activity).setEnabled(false);
        } else if ("cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED".equals(action)) {
            VersionCheckActivity.getLawUpdateButton(this.activity).setText("对不起，更新失败!");
            VersionCheckActivity.getLawUpdateButton(this.activity).setEnabled(false);
        }
    }
}
