/*
 * Dialog button handler that finishes the VoteActivity it was built with, whichever button is
 * pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.vote.VoteActivity;

public final class VoteFinishListener implements DialogInterface.OnClickListener {
    public VoteFinishListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    final VoteActivity activity;
}
