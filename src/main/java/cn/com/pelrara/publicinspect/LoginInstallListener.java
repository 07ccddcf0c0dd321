/*
 * Handles the install button of a dialog: it logs the choice, hands the APK file to
 * UpdateBusiness.installApk, then closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

final class LoginInstallListener implements DialogInterface.OnClickListener {
    LoginInstallListener(LoginActivity activity, File file) {
        this.activity = activity;
        this.apkFile = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Logger.info("LoginActivity", "install new version apk.");
        UpdateBusiness.installApk(this.activity, this.apkFile);
        // The dialog is dismissed only after the install call returns.
        dialog.dismiss();
    }

    final LoginActivity activity;
    final File apkFile;
}
