/*
 * Runnable that asks the InputMethodManager to show the soft keyboard for the activity's descEdit
 * field, passing flags 0.
 */
package cn.com.pelrara.publicinspect;

import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class ShowSoftInputRunnable implements Runnable {
	final SelfDealActivity activity;
	
	public ShowSoftInputRunnable(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void run()
	{
		InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
		inputmethodmanager.showSoftInput(activity.descEdit, 0);
	}
}
