// Stand-in for the Baidu map SDK 2.x (not served by any registry): hands navigation to the installed map app, if any.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BaiduMapNavigation {
    private static final String MAP_APP = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            // Only installation is checked; the SDK also throws when the installed map app is too
            // old to navigate.
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException(MAP_APP + " is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=" + place(para.startPoint, para.startName)
                + "&destination=" + place(para.endPoint, para.endName) + "&mode=driving"));
        context.startActivity(intent.setPackage(MAP_APP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String place(GeoPoint p, String name) {
        return Uri.encode("latlng:" + p.getLatitudeE6() / 1e6 + "," + p.getLongitudeE6() / 1e6 + "|name:" + (name == null ? "" : name));
    }

    /** Opens the map app's page in an app store. */
    public static void GetLatestBaiduMapApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_APP)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no app store on this device
        }
    }
}
