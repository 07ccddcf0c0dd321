/*
 * Confirms the law dialog by switching LawActivity to online data and passing the stored message
 * to its soft-input handler.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawOkClickListener implements DialogInterface.OnClickListener
{
    final LawActivity activity;
    final Message     message;

    public LawOkClickListener(LawActivity activity, Message search)
    {
        super();
        this.activity = activity;
        message = search;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The static flag is set before sending, so it is already true when the handler processes
        // the message.
        LawActivity.isOnLineData = true;
        LawActivity.getSoftInputHandler(activity).sendMessage(message);
        dialog.dismiss();
    }
}
