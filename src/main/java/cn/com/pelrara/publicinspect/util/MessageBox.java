/*
 * Shows simple AlertDialogs titled "提示". When no listener is given, the default
 * ConfirmClickListener and DeclineClickListener are attached in its place. The result field is
 * static, so it holds whatever was stored last across all dialogs.
 */
package cn.com.pelrara.publicinspect.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.ConfirmClickListener;
import cn.com.pelrara.publicinspect.DeclineClickListener;

/**
 * 提示框与确认框。未给出按钮监听时，“确定”“取消”只关闭对话框并记录用户的选择（见 setResult）。
 */
public final class MessageBox {
    /**
     * Shared by every dialog; a later choice overwrites an earlier one.
     */
    private static boolean result = false;

    /** 记录用户最近一次在默认按钮上的选择：true 为确定，false 为取消。 */
    public static void setResult(boolean value) {
        result = value;
    }

    /** 只有“确定”按钮的提示框。 */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new ConfirmClickListener()).show();
    }

    public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Passing null as the cancel listener still shows the "取消" button, with the default
        // DeclineClickListener attached.
        showMessage(context, message, okListener, null);
    }

    /** 带“确定”“取消”两个按钮的确认框。 */
    public static void showMessage(Context context, String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", okListener != null ? okListener : new ConfirmClickListener())
                .setNegativeButton("取消", cancelListener != null ? cancelListener : new DeclineClickListener()).show();
    }
}
