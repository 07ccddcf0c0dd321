/*
 * Handles a website search result. An empty skey does nothing, and "all" opens
 * SimpleServiceWebsiteActivity. Any other skey treats the key as a WebsiteBO and opens its address
 * with ACTION_VIEW.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.pelrara.publicinspect.website.SimpleServiceWebsiteActivity;
import cn.com.pelrara.publicinspect.website.WebsiteBO;

public class ListSearchListener implements GeneralSearchFragment.ISeachClick{

	private Context context;
    /**
     * toString returns the label instead of the constant name: URL gives "url", MSG gives "MSG"
     * and DIAL gives "dial".
     */
    public enum  SearchType
    {
    	
    	URL("url"),
    	MSG("MSG"), DIAL("dial") ;
    	
    	private SearchType(String label)
    	{
    		this.label = label;
    	}
    	
    	@Override
    	public final String toString()
    	{
    		return this.label;
    	}
    	
    	private String label = "";
    	
    	
    }
	public ListSearchListener(Context context) {
		this.context = context;
	}
	public static final String NOT_REACT = "clickNotReacted";
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		if(!item.getSkey().equals("")){
			Intent intent = null ;
			if(!item.getSkey().equalsIgnoreCase("all")){
				// The cast is outside the try, so a key that is not a WebsiteBO throws
				// ClassCastException from onSearch.
				WebsiteBO wbo = (WebsiteBO) item.getKey();
				try{
					// For a single site the address is opened with ACTION_VIEW; if building this
					// intent fails, intent is set to null and nothing is started.
					intent = new Intent( Intent.ACTION_VIEW);
					intent.setData(Uri.parse(wbo.getAddress()));
				}catch(Exception ex){
					intent = null;
				}
				
			}else{
				intent = new Intent(context, SimpleServiceWebsiteActivity.class);
			}
			// A null intent from the failed branch starts nothing.
			if(intent != null){
				context.startActivity(intent);
			}
		}
	}
	
}
