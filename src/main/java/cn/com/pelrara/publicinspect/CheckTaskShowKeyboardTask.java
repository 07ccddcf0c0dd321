/*
 * TimerTask that gets the input method service from the name field's context and stores it in the
 * activity's inputMethodManager field. It then requests the soft keyboard for that field. It runs
 * on the Timer's thread.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

import java.util.TimerTask;

public final class CheckTaskShowKeyboardTask extends TimerTask
{
	public CheckTaskShowKeyboardTask(CheckTaskActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.inputMethodManager = 
		(InputMethodManager) CheckTaskActivity.getNameEdit(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.inputMethodManager.showSoftInput(CheckTaskActivity.getNameEdit(activity), 0);
	}

	final CheckTaskActivity activity;
}
