/*
 * Watches the POI list's search field and shows its cancel button. Only the before-change callback
 * does anything.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIItemListActivity;

public final class SearchTextWatcher
    implements TextWatcher
{

    public SearchTextWatcher(ServicePOIItemListActivity servicepoiitemlistactivity)
    {
        activity = servicepoiitemlistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	// Null text is skipped. This watcher never hides the button, so once shown it stays
    	// visible unless other code changes it.
    	if(charsequence!=null)
    	{
	    	// Shows the cancel button when the text before the edit is non-empty.
	    	if(!"".equals(charsequence))
	    		ServicePOIItemListActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
    	}
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
    
    final ServicePOIItemListActivity activity;

}
