/*
 * Runs the self-test checks in the background and shows their results. The background step fills
 * an aggregate with a network tester, two service testers and a version tester, walks it with an
 * iterator, and adds each non-empty result map to the activity's result list. onPostExecute then
 * hides the progress bar and installs a new SelfTestingAdapter as the list adapter.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.selftest.ConcreteAggregate;
import cn.com.pelrara.publicinspect.selftest.ConcreteIterator;
import cn.com.pelrara.publicinspect.selftest.NetworkTestor;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.selftest.ServiceTestor;
import cn.com.pelrara.publicinspect.selftest.TestorIterator;
import cn.com.pelrara.publicinspect.selftest.VersionTestor;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.HashMap;

public final class SelfTestTask extends AsyncTask {

	final SelfTestingActivity activity;

	private SelfTestTask(SelfTestingActivity selftestingactivity)
	{
		super();
		activity = selftestingactivity;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return runSelfTests();
	}

	private Integer runSelfTests()
	{
		ConcreteAggregate aggregate;
		TestorIterator iterator;
		HashMap<String, String> res;
		// Any exception stops the remaining tests. Results gathered so far are kept, and the task
		// still returns 1.
		try
		{
			aggregate = new ConcreteAggregate();
			aggregate.set(new NetworkTestor(activity)); //网络检测
			aggregate.set(new ServiceTestor(true));
			aggregate.set(new ServiceTestor(false));
			aggregate.set(new VersionTestor(activity));
			iterator = new ConcreteIterator(aggregate);
			iterator.first();
			while(!iterator.isDone())
			{
				// 执行每一项测试
				res = iterator.currentItem().doTest();
				// Null or empty maps are skipped, so a tester that returns nothing adds no row.
				if(res != null && res.size() != 0)
				{
					SelfTestingActivity.getResults(activity).add(res);
					Logger.debug("[SelfTestingActivity]", "add");
					Logger.info("[SelfTestingActivity]", "add");
				}
				iterator.next();
			}
		}
		catch(Exception e)
		{
			Logger.error("[SelfTestingActivity]", "SelfTestingAsyncTask", e);
		}
		// onPostExecute does not read this value.
		return Integer.valueOf(1);
	}


	protected final void onPostExecute(Object obj)
	{
		SelfTestingActivity.getProgressBar(activity).setVisibility(8);
		SelfTestingActivity.setAdapter(activity, activity.new SelfTestingAdapter(activity));
		activity.setListAdapter(SelfTestingActivity.getAdapter(activity));
        SelfTestingActivity.getAdapter(activity).notifyDataSetChanged();
	}

	/**
	 * Public constructor. The byte argument is ignored and only selects this overload.
	 */
	public SelfTestTask(SelfTestingActivity selftestingactivity, byte byte0)
	{
		this(selftestingactivity);
	}
}
