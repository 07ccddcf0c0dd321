/*
 * Checks connectivity through the system ConnectivityManager and returns the findings as a
 * label-to-value map for the self-test list. doTest records the object label, the type names of
 * every network the manager reports, and the active network's type and connection state. The
 * healthy flag turns false when the manager or an active network is missing. The final STATUS
 * entry is set from that flag at the end, overwriting any earlier value.
 */
package cn.com.pelrara.publicinspect.selftest;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

/**
 * Reports the device's network state.
 */
public class NetworkTestor extends Testor
{
    private Context context;
    /**
     * doTest sets this false on a missing manager or active network, and the closing STATUS entry
     * is derived from it.
     */
    private boolean healthy=true;
    
    public NetworkTestor(Activity activity)
    {
        // Keeps the application context rather than the activity itself.
        context=activity.getApplicationContext();
    }
    
    @Override
    public HashMap<String,String> doTest()
    {
        HashMap<String,String> result=new HashMap<String,String>();
        result.put(OBJECT, "\u7f51\u7edc\u72b6\u51b5");
        
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // No connectivity service is available, so the test is marked unhealthy and an error entry
        // is recorded.
        if ( cm == null )
        {
            healthy=false;
            result.put("\u7f51\u7edc\u8fde\u63a5\u72b6\u51b5", "\u65e0\u8fde\u63a5");
        }
        else
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if ( info != null )
            {
                // Builds a space-separated list such as "WIFI MOBILE ", with a trailing space.
                String allSupportedNss = "";
                for ( int i = 0; i < info.length; i++ )
                {
                    allSupportedNss += info[ i ].getTypeName() + " ";
                }
                result.put("\u652f\u6301\u7684\u7f51\u7edc", allSupportedNss);
            }

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if ( netInfo != null )
            {
                result.put(STATUS, OK);
                result.put("\u5f53\u524d\u6d3b\u52a8\u7f51\u7edc", netInfo.getTypeName());
                // Only these four states are mapped; any other state leaves the state entry out of
                // the map.
                if ( netInfo.getState() == NetworkInfo.State.CONNECTED )
                    result.put("\u5f53\u524d\u7f51\u7edc\u72b6\u6001", "\u5df2\u8fde\u63a5");
                else if ( netInfo.getState() == NetworkInfo.State.CONNECTING )
                    result.put("\u5f53\u524d\u7f51\u7edc\u72b6\u6001", "\u6b63\u5728\u8fde\u63a5");
                else if ( netInfo.getState() == NetworkInfo.State.DISCONNECTED )
                    result.put("\u5f53\u524d\u7f51\u7edc\u72b6\u6001", "\u5df2\u65ad\u5f00");
                else if ( netInfo.getState() == NetworkInfo.State.DISCONNECTING )
                    result.put("\u5f53\u524d\u7f51\u7edc\u72b6\u6001", "\u6b63\u5728\u65ad\u5f00");
            }
            else
            {
                // A missing active network counts as a failure even though the manager exists.
                healthy=false;
                result.put("\u5f53\u524d\u6d3b\u52a8\u7f51\u7edc", "\u65e0\u6d3b\u52a8\u7f51\u7edc");
            }
        }
        
        if(healthy)
        {
            result.put(STATUS, OK);
        }
        else
        {
            result.put(STATUS, Testor.FAIL);
        }
        
        return result;
    }
}
