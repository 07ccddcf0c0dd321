/*
 * Watches the process-list search box and makes the activity's clear button visible. Only
 * beforeTextChanged acts, so the check sees the text as it was before each edit, and nothing here
 * hides the button again.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessListActivity;

/**
 * 处理流程列表搜索框的监听事件: shows the clear icon once the box holds text.
 */
public final class TelTextWatcher implements TextWatcher {
	final ConductProcessListActivity activity;
	public TelTextWatcher(ConductProcessListActivity activity){
		this.activity=activity;
	}
	public final void afterTextChanged(Editable s) {
	}
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Per the TextWatcher contract, s is the content before this edit.
		if (s != null && !"".equals(s))
			ConductProcessListActivity.getClearButton(activity).setVisibility(View.VISIBLE);
	}
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
