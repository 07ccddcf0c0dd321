/*
 * Opens ReportActivity from the grid listener's activity with pageType and item both set to 2 and
 * a fixed title string. ReportHomeType1Callback and ReportHomeType3Callback follow the same steps
 * with 1 and 3 and configured titles.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridItemClickListener;
import cn.com.pelrara.publicinspect.itf.IDone;
import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class LeaveMessageCallback
	implements IDone
{

	public LeaveMessageCallback(XGridItemClickListener listener)
	{
		this.adapter = listener;
	}

	@Override
	public void doCallBack()
	{
		Intent t = new Intent();
		// The activity is reached through the listener's adapter field, so that adapter must have
		// an activity when this runs.
		t.setClass(XGridViewAdapter.getActivity(this.adapter.adapter), ReportActivity.class);
		t.putExtra("pageType", 2);
		t.putExtra("item", 2);
		t.putExtra("title", "我要留言");
		XGridViewAdapter.getActivity(this.adapter.adapter).startActivity(t);
	}

    final XGridItemClickListener adapter;
}
