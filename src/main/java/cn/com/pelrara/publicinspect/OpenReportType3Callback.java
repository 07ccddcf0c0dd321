/*
 * Grid callback that opens ReportActivity for report type 3. Note that this type is sent as page
 * type 2 and item 2, not 3. The title comes from StringConfigDAO.ShouYeCanstant.reportHomeType3,
 * and the launch uses the click listener's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 打开上报页面（类型3）的回调。
 * 
 */
public final class OpenReportType3Callback implements IDone 
{
	final GridItemClickListner listener;
	
	public OpenReportType3Callback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
		Intent intent = new Intent();
		intent.setClass(listener.activity,ReportActivity.class);
		intent.putExtra("pageType", 2);
		intent.putExtra("item", 2);
	    intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
		listener.activity.startActivity(intent);    		
	}
}
