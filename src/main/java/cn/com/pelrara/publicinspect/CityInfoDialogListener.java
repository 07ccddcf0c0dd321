/*
 * Login dialog button handler that closes the dialog first and then asks the login activity to
 * request city information.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class CityInfoDialogListener implements DialogInterface.OnClickListener
{

    CityInfoDialogListener(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.requestCityInfo();
    }

    final LoginActivity activity;
}
