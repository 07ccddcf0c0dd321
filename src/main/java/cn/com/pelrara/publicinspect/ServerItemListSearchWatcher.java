/*
 * Text watcher tied to a ServerItemListActivity, which reaches that activity's clear button
 * through a static getter. afterTextChanged and onTextChanged are empty, so all behaviour sits in
 * beforeTextChanged.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.serverprovider.ServerItemListActivity;

/**
 * Makes the clear button visible while the search field is not empty.
 */
public final class ServerItemListSearchWatcher implements TextWatcher {

	/**
	 * Kept so the static getter can find the clear button of this particular activity.
	 */
	final ServerItemListActivity activity;

	public ServerItemListSearchWatcher(ServerItemListActivity serveritemlistactivity)
	{
		activity = serveritemlistactivity;
	}

	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		// This runs before the change, so the button shows from the text before the edit and is
		// never hidden here.
		if(charsequence != null && !"".equals(charsequence))
			ServerItemListActivity.getClearButton(activity).setVisibility(View.VISIBLE);
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
