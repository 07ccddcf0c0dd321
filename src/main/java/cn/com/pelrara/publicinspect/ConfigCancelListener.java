/*
 * Dialog button handler that cancels its dialog; unlike dismiss(), cancel() also fires any
 * OnCancelListener set on that dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigActivity;

public final class ConfigCancelListener implements DialogInterface.OnClickListener {
    final ConfigActivity activity;

    public ConfigCancelListener(ConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
