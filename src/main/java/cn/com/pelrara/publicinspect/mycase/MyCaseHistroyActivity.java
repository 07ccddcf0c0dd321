/*
 * Shows the user's reported cases, local drafts included, through a MyCaseDAO in CASE_MY_ALL mode.
 * onCreate builds the DAO and its view holder, reads the phone number, wires the back and report
 * buttons, registers MyCaseHistoryReceiver for report-result and case-deleted broadcasts, and
 * starts the first download. Each onResume after the first rebuilds the DAO around the existing
 * holder, rereads the phone number and downloads again. onDestroy unregisters the receiver.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MyCaseHistoryHandler;
import cn.com.pelrara.publicinspect.MyCaseHistoryReceiver;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportDAO;

/**
 * 历史上报记录
 *
 */
public class MyCaseHistroyActivity extends BaseActivity
{

	protected final String TAG = "[MycaseFragment]";
	/* 电话号码 */
	public String mCellPhone = "";

	private MyCaseDAO myCaseDAO = null;

	private MyCaseBO myCaseBO = null;

	private BroadcastReceiver receiver;

	/**
	 * itemType and pageType are never changed in this class and are read through the static
	 * accessors.
	 */
	private int itemType = 1;

	private int pageType = 2;
	private String filterText = "";

	/**是否第一次执行onResume()方法*/
	private boolean isFirstResume = true;

	public Handler handler = new MyCaseHistoryHandler(this);

	public static String getFilterText(MyCaseHistroyActivity activity)
	{
		return activity.filterText;
	}

	/**
	 * Returns the value it stored.
	 */
	public static String setFilterText(MyCaseHistroyActivity activity, String filterText)
	{
		activity.filterText = filterText;
		return filterText;
	}

	public static int getItemType(MyCaseHistroyActivity activity)
	{
		return activity.itemType;
	}

	public static int getPageType(MyCaseHistroyActivity activity)
	{
		return activity.pageType;
	}

	public static MyCaseBO getMyCaseBO(MyCaseHistroyActivity activity)
	{
		return activity.myCaseBO;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// CASE_MY_ALL: the local drafts come first, and the count that the delete broadcast lowers is set.
		myCaseDAO = new MyCaseDAO(this, MyCaseDAO.CASE_MY_ALL, null);
		myCaseBO = myCaseDAO.getMyCaseBO();

		// 获取电话号码
		mCellPhone = myCaseDAO.getCellPhoneFromDB();

		bindBackButton();
		// Visibility is set only here; onResume only rebinds the click listener.
		myCaseBO.getReportButton().setVisibility(View.VISIBLE);
		myCaseBO.getReportButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(MyCaseHistroyActivity.this, ReportActivity.class);
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 1);
				intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			}
		});

		// The content view must be set before the findViewById call for case_list_back.
		setContentView(myCaseBO.getView());

		Button button = (Button) findViewById(R.id.case_list_back);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 动态注册广播接收器，在销毁时需要进行注销
		 */
		IntentFilter intentFilter = new IntentFilter();
		// One receiver handles both the report-result and case-deleted actions.
		intentFilter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		intentFilter.addAction(MyCaseDAO.MY_CASE_DEL_SUCCESS);
		receiver = new MyCaseHistoryReceiver(this);
		// Paired with the unregister in onDestroy.
		registerReceiver(receiver, intentFilter);

		downloadPublicReportList();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (isFirstResume)
		{
			isFirstResume = false;
		} else
		{
			// Passes the existing holder to the DAO constructor, and rereads the phone number so a
			// number linked on another screen takes effect.
			myCaseDAO = new MyCaseDAO(this, MyCaseDAO.CASE_MY_ALL, myCaseBO);
			myCaseBO = myCaseDAO.getMyCaseBO();

			// 获取电话号码
			mCellPhone = myCaseDAO.getCellPhoneFromDB();
			// 绑定返回事件
			bindBackButton();
			myCaseBO.getReportButton().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(MyCaseHistroyActivity.this, ReportActivity.class);
					intent.putExtra("item", 1);
					intent.putExtra("pageType", 1);
					intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
					startActivity(intent);
				}
			});

			downloadPublicReportList();
		}

	}

	/**
	 * 绑定返回按键
	 */
	private void bindBackButton()
	{
		myCaseBO.getBackButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 关闭当前页面
				MyCaseHistroyActivity.this.finish();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		// Guards against unregistering a receiver that was never created.
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 加载上报记录，根据电话号码查找
	 */
	public void downloadPublicReportList()
	{
		// Type 0 selects which list is requested; the merge and hint behaviour follows caseType
		// CASE_MY_ALL set on the DAO.
		myCaseDAO.startDownloadTask(0, mCellPhone);

	}

}
