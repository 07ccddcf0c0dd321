/*
 * Screen that lists the user's cases of one report type. It reads the type and an optional phone
 * number from its Intent, then sets the title and the right-hand button to match. The list view
 * and its data come from a MyCaseDAO, which builds the MyCaseBO whose root view becomes the
 * content. The list download starts last, after the views are set up. The right-hand button closes
 * this screen and opens the entry screen for the same type.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportHomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

/** 
 * @description: 我要回复界面
 */
public class MyCaseActivity extends BaseActivity
{
	
	private MyCaseDAO	myCaseDAO		= null;
	private MyCaseBO	myCaseBO		= null;

	public static final String	MAIN_CONTEXT	= "main_activity_context";
	/**
	 * Intent extra keys: the type selects title, button action and download; the phone number goes
	 * to the download.
	 */
	public static final String	REPORT_TYPE		= "report_type";
	public static final String	CELLPHONE		= "cellphone";

	/**
	 * Defaults to 0, the reply listing, when the extra is absent; values other than 0 to 3 leave
	 * the layout's title and button as they are.
	 */
	int reportType = 0;
	public String mCellPhone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The DAO must be built first because it creates the BO whose view is installed as the
		// content.
		myCaseDAO = new MyCaseDAO(this, MyCaseDAO.CASE_ALL,null);
		myCaseBO = myCaseDAO.getMyCaseBO();

		setContentView(myCaseBO.getView());

		Intent intent = getIntent();
		reportType = intent.getIntExtra(REPORT_TYPE, 0);


		String cellPhone = intent.getStringExtra(CELLPHONE);

		// A missing or empty phone extra leaves mCellPhone null, and the download gets that null.
		if (cellPhone != null && !"".equals(cellPhone))
		{
			mCellPhone = cellPhone;
		}

		switch (reportType)
		{
		case 0:// 回复
			myCaseBO.getTitleTextView().setText("回复");
			break;
		case 1:
			myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType1);
			break;
		case 2:
			myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType2);
			break;
		case 3:
			// For type 3, only city code "153" keeps the configured title; any other city shows
			// the Q&A title and renames the button.
			if(SysConfig.getNowcitycode().equals("153")){
				myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType3);
			}else{
				myCaseBO.getTitleTextView().setText("咨询问答");
				myCaseBO.getReportButton().setText("新咨询");
			}
			break;
		default:
			break;
		}
		
		myCaseBO.getBackButton().setVisibility(View.VISIBLE);
		myCaseBO.getBackButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// The button is made visible only for type 3; for the other types it keeps the layout's
		// visibility, although it still gets a click handler.
		if (reportType == 3)
		{
			myCaseBO.getReportButton().setVisibility(View.VISIBLE);
		}

		myCaseBO.getReportButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishing first means the new screen replaces this one instead of stacking on
				// top of it.
				finish();
				Intent intent = new Intent();
				// ReportActivity is the default target and only type 0 switches it to
				// ReportHomeActivity; an unknown type starts nothing after finishing.
				intent.setClass(MyCaseActivity.this, ReportActivity.class);
				switch (reportType)
				{
				case 0:
					intent.setClass(MyCaseActivity.this, ReportHomeActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.putExtra("item", 1);
					intent.putExtra("pageType", 1);
					intent.putExtra("title", ShouYeCanstant.reportHomeType1);
					startActivity(intent);
					break;
				case 2:
					intent.putExtra("item", 2);
					intent.putExtra("pageType", 2);
					intent.putExtra("title", "我要留言");
					startActivity(intent);
					break;
				case 3:// 我要咨询
					intent.putExtra("item", 3);
					intent.putExtra("pageType", 3);
					intent.putExtra("title", "我要咨询");
					startActivity(intent);
					break;
				default:
					break;

				}

			}
		});

		downloadPublicReportList();

	}

	public void downloadPublicReportList()
	{
		// The DAO uses the type and the possibly null phone to choose what to fetch.
		myCaseDAO.startDownloadTask(reportType, mCellPhone);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
