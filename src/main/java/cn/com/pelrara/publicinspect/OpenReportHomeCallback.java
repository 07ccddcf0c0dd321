/*
 * Grid callback that opens ReportActivity with item 1 and page type 1. The title is taken from
 * StringConfigDAO.ShouYeCanstant.reportHomeType1 when the callback runs, and the launch uses the
 * click listener's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.MoreActivity.GridItemClickListner;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 打开上报页面（类型1）的回调。
 * 
 */
public final class OpenReportHomeCallback implements IDone 
{
	final GridItemClickListner listener;

	public OpenReportHomeCallback(GridItemClickListner listener)
	{
		this.listener = listener;
	}

	@Override
	public void doCallBack() 
	{
		Intent intent = new Intent();
		intent.setClass(listener.activity, ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", 1);
		intent.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType1);
		listener.activity.startActivity(intent);
	}
}
