/*
 * Text watcher that shows the watched field's character count as "n/200" in the activity's
 * descLeftNoText view.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskTextCounterWatcher implements TextWatcher {

	public CheckTaskTextCounterWatcher(CheckTaskActivity activity) {
		this.activity = activity;
		// Starts empty, so the count reads 0 until the first edit.
		text="";
	}

	/**
	 * Uses the text captured in onTextChanged, which runs before this callback for the same edit.
	 */
	public final void afterTextChanged(Editable editable) {
		activity.descLeftNoText.setText(text.length() + "/200");
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		text = s;
	}

	CharSequence text;
	final CheckTaskActivity activity;

}
