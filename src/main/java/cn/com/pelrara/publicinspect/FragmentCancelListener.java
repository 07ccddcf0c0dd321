/*
 * Dialog button handler that cancels its dialog, which also fires any OnCancelListener on it,
 * unlike a plain dismiss().
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigFragment;

public final class FragmentCancelListener implements DialogInterface.OnClickListener {
    final ConfigFragment fragment;

    public FragmentCancelListener(ConfigFragment configFragment) {
        this.fragment = configFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
