/*
 * Multi-choice click handler that does nothing when a row is ticked or unticked, so any record of
 * the checked rows must be kept elsewhere.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.ConfigActivity;

public final class ConfigMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ConfigActivity activity;

    public ConfigMultiChoiceListener(ConfigActivity configActivity) {
        this.activity = configActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
    }
}
