/*
 * Dialog button handler that closes its dialog with dismiss(), so no OnCancelListener on that
 * dialog is triggered.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigFragment;

public final class FragmentDismissListener implements DialogInterface.OnClickListener {
    final ConfigFragment parent;

    public FragmentDismissListener(ConfigFragment configFragment$1) {
        this.parent = configFragment$1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
