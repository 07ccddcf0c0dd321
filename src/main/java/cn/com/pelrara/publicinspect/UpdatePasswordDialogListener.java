/*
 * Dialog button handler whose onClick is empty, so pressing the button adds nothing beyond the
 * dialog's own behaviour; the fragment reference is only stored.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.config.UpdatePasswordFragment;

public final class UpdatePasswordDialogListener implements DialogInterface.OnClickListener {
    final UpdatePasswordFragment parent;

    public UpdatePasswordDialogListener(UpdatePasswordFragment updatePasswordFragment$2) {
        this.parent = updatePasswordFragment$2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
