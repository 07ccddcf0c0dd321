/*
 * Closes the dialog and records a negative answer through MessageBox.setResult(false), the
 * counterpart of the confirm listener.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.util.MessageBox;

public final class DeclineClickListener implements android.content.DialogInterface.OnClickListener 
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		MessageBox.setResult(false);
	}

}
