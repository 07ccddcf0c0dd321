/*
 * Reports the installed app's version name, read from the PackageManager for this package. STATUS
 * is set to OK up front. If the lookup throws, the error is logged and the version entry is simply
 * missing from the returned map.
 */
package cn.com.pelrara.publicinspect.selftest;

import android.app.Activity;
import android.content.Context;

import cn.com.pelrara.publicinspect.util.Logger;

import java.util.HashMap;

/**
 * Reports the installed app's version name.
 */
public class VersionTestor extends Testor
{
    private   Context context;
    public VersionTestor(Activity activity)
    {
        context=activity.getApplicationContext();
    }
    
    @Override
    public HashMap<String,String> doTest()
    {
        HashMap<String,String> result=new HashMap<String,String>();
        result.put(OBJECT, "\u624b\u673a\u7aef\u7248\u672c\u53f7");
        result.put(VersionTestor.STATUS, VersionTestor.OK);
        
        try
        {
            result.put("\u4e3b\u7a0b\u5e8f\u7248\u672c\u53f7",context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        }
        catch ( Exception e )
        {
            Logger.error("VersionTestor", "doTest()", e);
        }
        
        return result;
    }
    
}
