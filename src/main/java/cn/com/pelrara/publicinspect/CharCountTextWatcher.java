/*
 * Keeps the description character counter up to date. onTextChanged stores the latest text, and
 * afterTextChanged, which Android calls next, writes that text's length over 200 into the
 * activity's descLeftNoText view.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class CharCountTextWatcher implements TextWatcher {
	final SelfDealActivity activity;
	CharSequence text;
	
	public CharCountTextWatcher(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
		text = "";
	}

	public final void afterTextChanged(Editable editable)
	{
		// For example, 37 characters show as 37/200. The figure is not capped here, so longer text
		// shows a count above 200.
		activity.descLeftNoText.setText((new StringBuilder()).append(text.length()).append("/").append("200").toString());
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		text = charsequence;
	}
}
