/*
 * Confirm handler for the navigation dialog: it dismisses the dialog first and then calls the
 * Baidu map navigation helper to get the latest Baidu Map app, with the route map activity as
 * context.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.generalsearch.RouteMapActivity;

import com.baidu.mapapi.navi.BaiduMapNavigation;

public final class NavigationOkListener implements DialogInterface.OnClickListener {
	final RouteMapActivity host;
	
	public NavigationOkListener(RouteMapActivity host) {
		this.host = host;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BaiduMapNavigation.GetLatestBaiduMapApp(host);
	}
}
