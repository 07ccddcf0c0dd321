/*
 * Confirm button of the settings screen's exit dialog: records the exit time, marks the app as
 * exiting, shuts down through ConfigActivity, clears the stored personal info and exits the
 * application object.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

public final class ConfigExitConfirmListener implements DialogInterface.OnClickListener {
    final ConfigActivity parent;

    /**
     * The settings activity; it is the Context for the exit time and the argument to exitApp.
     */
    public ConfigExitConfirmListener(ConfigActivity configActivity$1) {
        this.parent = configActivity$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The exit time is saved before the app-wide exit steps so it is recorded while the
        // activity is still in use.
        MonitorStatUtil.saveActiveExitTime(this.parent);
        // Set before exitApp so code that checks this flag during shutdown already sees an exit in
        // progress.
        MainActivity.isExit = true;
        ConfigActivity.exitApp(this.parent);
        InfoPersonalDAO.clearInfoPerson();
        PublicInspectApp.getInstance().exit();
    }
}
