/*
 * Runnable that gets the input method service from the activity and requests the soft keyboard for
 * its description field, passing flags 0 so no extra show behaviour is asked for.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskShowKeyboardRunnable implements Runnable
{
	public CheckTaskShowKeyboardRunnable(CheckTaskActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		InputMethodManager inputManager = (InputMethodManager)activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.descEdit, 0);
	}

	final CheckTaskActivity activity;
}
