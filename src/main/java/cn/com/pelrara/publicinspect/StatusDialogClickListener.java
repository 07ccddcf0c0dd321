/*
 * Handles the status dialog's buttons: the positive button applies the adapter's new status map to
 * the activity, the negative button dismisses the dialog, and any other value of which does
 * nothing.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;

import java.util.HashMap;

/**
 * 更改服务状态
 * 
 */
public final class StatusDialogClickListener implements DialogInterface.OnClickListener
{
    final RegisterConfirmActivity activity;

    public StatusDialogClickListener(RegisterConfirmActivity registerconfirmactivity)
    {
        activity = registerconfirmactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            default:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // The map is read from the adapter when the button is pressed, so it holds the
                // adapter's state at that moment.
                HashMap<String, String> statusMap = RegisterConfirmActivity
                        .getVolTypeAdapter(activity).getNewStatusMap();
                RegisterConfirmActivity.setVolTypeSelection(activity, statusMap);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
