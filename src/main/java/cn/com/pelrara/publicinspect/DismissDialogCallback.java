package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;

public final class DismissDialogCallback implements android.content.DialogInterface.OnClickListener
{
    public DismissDialogCallback(XGridViewAdapter$1 xgridviewadapter$1)
    {
        this.adapter = xgridviewadapter$1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final XGridViewAdapter$1 adapter;
}
