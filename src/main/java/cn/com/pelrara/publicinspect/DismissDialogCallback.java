/*
 * Dialog button handler that dismisses the dialog whose button was clicked, whichever button index
 * arrives; it starts nothing and changes no other state.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.XGridItemClickListener;

public final class DismissDialogCallback implements android.content.DialogInterface.OnClickListener
{
    public DismissDialogCallback(XGridItemClickListener listener)
    {
        this.adapter = listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final XGridItemClickListener adapter;
}
