/*
 * Multi-choice click handler with an empty body: ticking or unticking a row changes nothing
 * through this listener.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigFragment;

public final class FragmentMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ConfigFragment fragment;

    public FragmentMultiChoiceListener(ConfigFragment configFragment) {
        this.fragment = configFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
    }
}
