/*
 * Button handler that only closes its dialog and records no answer or other state.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener 
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
