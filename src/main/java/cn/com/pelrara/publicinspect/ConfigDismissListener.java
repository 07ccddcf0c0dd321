/*
 * Dialog button handler that closes its dialog with dismiss(), so only dismiss listeners run and
 * no OnCancelListener is triggered.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigActivity;

public final class ConfigDismissListener implements DialogInterface.OnClickListener {
    final ConfigActivity parent;

    public ConfigDismissListener(ConfigActivity configActivity$1) {
        this.parent = configActivity$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
