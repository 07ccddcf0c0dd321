/*
 * Accepts each checkbox toggle of a multi-choice dialog and does nothing with it.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

public final class MultiChoiceNoOpListener implements android.content.DialogInterface.OnMultiChoiceClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		
	}
}
