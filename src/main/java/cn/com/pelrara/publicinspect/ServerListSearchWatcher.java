/*
 * Watches the server list's search box and makes its clear button visible once the box holds text.
 * Only beforeTextChanged does anything; afterTextChanged and onTextChanged are empty.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.serverprovider.ServerListActivity;

public final class ServerListSearchWatcher implements TextWatcher
{
	final ServerListActivity activity;

    public ServerListSearchWatcher(ServerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public final void afterTextChanged(Editable s)
    {
    }

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    	// Runs before the edit is applied, so s is the text as it was. Nothing in this watcher
    	// hides the button again.
    	if(s != null && !"".equals(s))
    	{
    		ServerListActivity.getClearButton(activity).setVisibility(View.VISIBLE);
    	}
    }

    @Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
