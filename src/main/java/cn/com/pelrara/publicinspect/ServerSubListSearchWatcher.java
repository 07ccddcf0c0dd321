/*
 * Watches the sub-list search box and makes its cancel button visible once the box holds text.
 * Only beforeTextChanged does anything; the other two callbacks are empty.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.serverprovider.ServerSubListActivity;

public final class ServerSubListSearchWatcher implements TextWatcher
{
	final ServerSubListActivity activity;

    public ServerSubListSearchWatcher(ServerSubListActivity activity)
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
    	// Runs before the edit is applied, so s is the old text. Nothing in this watcher hides the
    	// cancel button again.
    	if(s != null && !"".equals(s))
    	{
    		ServerSubListActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
    	}
    }

    @Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
