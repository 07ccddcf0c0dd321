/*
 * Starts ReportActivity from the grid listener's activity with pageType and item both 3 and the
 * title from StringConfigDAO.ShouYeCanstant.reportHomeType3. It follows the same steps as the type
 * 1 and leave-message callbacks.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridItemClickListener;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportHomeType3Callback
	implements IDone
{

	public ReportHomeType3Callback(XGridItemClickListener listener)
	{
		this.adapter = listener;
	}

	@Override
	public void doCallBack()
	{
		Intent t = new Intent();
		t.setClass(XGridViewAdapter.getActivity(this.adapter.adapter), ReportActivity.class);
		t.putExtra("pageType", 3);
		t.putExtra("item", 3);
		t.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
		XGridViewAdapter.getActivity(this.adapter.adapter).startActivity(t);
	}

    final XGridItemClickListener adapter;
}
