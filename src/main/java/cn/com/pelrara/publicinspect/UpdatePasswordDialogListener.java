package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.UpdatePasswordFragment$2;

/**
 * Does nothing on click; the stored parent is never read.
 */
public final class UpdatePasswordDialogListener implements DialogInterface.OnClickListener {
    final UpdatePasswordFragment$2 parent;

    public UpdatePasswordDialogListener(UpdatePasswordFragment$2 updatePasswordFragment$2) {
        this.parent = updatePasswordFragment$2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
