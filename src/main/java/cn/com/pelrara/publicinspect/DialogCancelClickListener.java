/*
 * Reusable button handler for dialogs where pressing the button should count as cancelling.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

/**
 * Closes the dialog through cancel, which also fires any cancel listener.
 */
public final class DialogCancelClickListener implements android.content.DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}
}
