/*
 * Click handler for a dialog button. It reaches the activity through the LoginStateReceiver passed
 * in and starts a new city info request once the dialog is gone.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * Closes the dialog, then asks the receiver's owner to request city info again.
 */
final class LoginStateCityInfoDialogListener implements DialogInterface.OnClickListener {
    final LoginStateReceiver receiver;

    LoginStateCityInfoDialogListener(LoginStateReceiver loginStateReceiver) {
        this.receiver = loginStateReceiver;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed for any button index, because the which argument is never
        // checked.
        dialogInterface.dismiss();
        this.receiver.activity.requestCityInfo();
    }
}
