/*
 * Shows the user's case list tab. In onCreate it builds a DAO for all of the user's cases and
 * takes the view-holding object from it. It then adds a back-button entry to the host activity,
 * wires the back and report buttons, and starts a download keyed by the stored cell phone. Every
 * resume after the first rebuilds the DAO around the current holder and repeats that wiring and
 * download. onCreateView returns the holder's view and registers a receiver for report-result and
 * case-deletion broadcasts, which onDestroyView unregisters. The report button sends users with no
 * stored phone to login with request code 3, and onActivityResult opens the report screen once
 * that login returns OK.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MycaseFragmentHandler;
import cn.com.pelrara.publicinspect.MycaseFragmentReceiver;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.ReportHomeActivity;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

/**
 * 用户回馈的案件管理tab
 */
public class MycaseFragment extends BaseFragment
{
	protected final String TAG = "[MycaseFragment]";
	public String mCellPhone = "";
	public Handler handler;
	private BroadcastReceiver receiver;// 注册广播接受者的相关操作。
	private MyCaseBO bo = null;
	/**
	 * Lets the first onResume, which directly follows onCreate, skip the reload that onCreate has
	 * just done.
	 */
	private boolean firstResume = true;
	/**
	 * Tab indexes fixed at 1 and 2; no code shown here changes them, and other classes read them
	 * only through the static getters below.
	 */
	private int firstTabIndex = 1;
	private int secondTabIndex = 2;
	private String filterText = "";
	private MyCaseDAO dao = null;

	/**
	 * Static accessors take the fragment as an argument so other classes can reach its private
	 * filter text, tab indexes and holder.
	 */
	public static String getFilterText(MycaseFragment fragment)
	{
		return fragment.filterText;
	}

	/**
	 * Returns the value it stored, so a caller can set the filter and use it in one expression.
	 */
	public static String setFilterText(MycaseFragment fragment, String filterText)
	{
		fragment.filterText = filterText;
		return filterText;
	}

	public static int getFirstTabIndex(MycaseFragment fragment)
	{
		return fragment.firstTabIndex;
	}

	public static int getSecondTabIndex(MycaseFragment fragment)
	{
		return fragment.secondTabIndex;
	}

	public static MyCaseBO getMyCaseBO(MycaseFragment fragment)
	{
		return fragment.bo;
	}

	public MycaseFragment()
	{
		super();
		// Created in the constructor, so the handler exists before any lifecycle callback runs.
		handler = new MycaseFragmentHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The last argument is null here, while onResume passes the current holder; either way,
		// the holder the fragment uses is whichever one the DAO returns.
		dao = new MyCaseDAO(getMainActivity(), MyCaseDAO.CASE_MY_ALL, null);
		bo = dao.getMyCaseBO();

		MainActivity.BackButtonBO backButtonBO = new MainActivity.BackButtonBO(getString(R.string.func_anjian), null);
		getMainActivity().addBackButton(backButtonBO);
		// Must be read before downloadPublicReportList below, which sends this phone with the
		// request.
		mCellPhone = dao.getCellPhoneFromDB();
		bindBackButton();
		bo.getReportButton().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// 调转到上报界面
				InfoPersonalDAO personalDAO = new InfoPersonalDAO();
				InfoPersonalBO personalBO = personalDAO.queryCurinfoPersonal();
				Intent intent = new Intent();
				// A null or empty stored phone is treated as not logged in; equalsIgnoreCase
				// against "" matches only the empty string.
				if (personalBO.getTelPhone() == null || "".equalsIgnoreCase(personalBO.getTelPhone()))
				{
					Toast.makeText(getMainActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
					intent.setClass(getMainActivity(), InfoPersonalLoginActivity.class);
					// Request code 3 is the value onActivityResult checks before continuing to the
					// report screen after a login.
					getMainActivity().startActivityForResult(intent, 3);
				} else
				{
					intent.setClass(getMainActivity(), ReportHomeActivity.class);
					MycaseFragment.this.getMainActivity().startActivity(intent);
				}

			}
		});
		downloadPublicReportList();
		MonitorStatUtil.updateActiveNum("myCaseNum");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Later resumes, for example when coming back from the report or login screen, rebuild the
		// DAO with the existing holder, rebind both buttons and download the list again.
		if (firstResume)
		{
			firstResume = false;
		} else
		{
			// Passes the current holder instead of null, unlike onCreate.
			dao = new MyCaseDAO(getMainActivity(), MyCaseDAO.CASE_MY_ALL, bo);
			bo = dao.getMyCaseBO();

			mCellPhone = dao.getCellPhoneFromDB();

			// 绑定回退按钮
			bindBackButton();

			// 绑定上报按钮
			bo.getReportButton().setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//调转到上报界面
					InfoPersonalDAO personalDAO = new InfoPersonalDAO();
					InfoPersonalBO personalBO = personalDAO.queryCurinfoPersonal();
					Intent intent = new Intent();
					if (personalBO.getTelPhone() == null || "".equalsIgnoreCase(personalBO.getTelPhone()))
					{
						Toast.makeText(getMainActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
						intent.setClass(getMainActivity(), InfoPersonalLoginActivity.class);
						getMainActivity().startActivityForResult(intent, 3);
					} else
					{
						intent.setClass(getMainActivity(), ReportHomeActivity.class);
						MycaseFragment.this.getMainActivity().startActivity(intent);
					}
				}
			});

			// 加载数据
			downloadPublicReportList();

		}
	}

	/**
	 * 绑定回退按钮
	 */
	private void bindBackButton()
	{
		bo.getBackButton().setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				getMainActivity().popBackStack();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		filter.addAction("cn.com.pelrara.mydao.delCase");
		receiver = new MycaseFragmentReceiver(this);
		// Registered on each onCreateView and unregistered in onDestroyView, so registrations stay
		// paired when the view is recreated.
		getActivity().registerReceiver(receiver, filter);
		// bo was set in onCreate, which runs before onCreateView.
		return bo.getView();
	}

	@Override
	public void onDestroyView()
	{
		// Guards the case where onCreateView never ran and no receiver was registered.
		if (receiver != null)
		{
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroyView();
	}

	/**
	 * 加载案件列表数据
	 */
	public void downloadPublicReportList()
	{
		// Always passes 0 as the first argument, together with the phone last read from the
		// database.
		dao.startDownloadTask(0, mCellPhone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent)
	{
		// Only a successful return from the login screen (code 3) leads on to the report screen; a
		// cancelled login does nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == 3)
		{
			// 登录成功后
			Intent intent = new Intent();
			intent.setClass(getMainActivity(), ReportHomeActivity.class);
			getMainActivity().startActivity(intent);

		}
	}
}
