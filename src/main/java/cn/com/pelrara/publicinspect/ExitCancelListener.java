/*
 * Cancel button of an exit confirmation dialog on any activity; closing the dialog is all it does.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 退出确认框的"取消"按钮：只关闭对话框，页面保持打开。
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener
{
    final Activity activity;

    public ExitCancelListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
