/*
 * Starts ReportActivity from the grid listener's activity with item and pageType both 1 and the
 * title from StringConfigDAO.ShouYeCanstant.reportHomeType1. Only these numbers and the title
 * differ from LeaveMessageCallback and ReportHomeType3Callback.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridItemClickListener;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportHomeType1Callback
	implements IDone
{

	public ReportHomeType1Callback(XGridItemClickListener listener)
	{
		this.adapter = listener;
	}

	@Override
	public void doCallBack()
	{
		Intent t = new Intent();
		t.setClass(XGridViewAdapter.getActivity(this.adapter.adapter), ReportActivity.class);
		t.putExtra("item", 1);
		t.putExtra("pageType", 1);
		t.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
		XGridViewAdapter.getActivity(this.adapter.adapter).startActivity(t);
	}

    final XGridItemClickListener adapter;
}
