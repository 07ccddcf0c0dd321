/*
 * Wraps the case-list layout: it finds the list, title, count, hint and button widgets and holds
 * the list's adapter and data list. The view is either inflated from case_list, supplied by the
 * caller, or borrowed from another MyCaseBO. In each case initView runs once to look up the
 * widgets and build a fresh MyCaseListAdapter. It also picks the function list for the "my case"
 * main button, or a single default entry when that button is not shown. The count label is backed
 * by the static MyCaseDAO.caseNum, which is shared by all instances.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的回复列表界面对象BO
 */
public class MyCaseBO
{
	/**
	 * Root of the case_list layout; every widget below is looked up inside it, so it must hold
	 * those ids.
	 */
	private ViewGroup		view					= null;
	private Button			reportButton			= null;																	// 标题栏右侧按钮
	private Button			backButton				= null;																	// 返回键
	private Context			context					= null;																	// 调用者上下文
	
	/**
	 * Only the three-argument constructor sets this; the other constructors keep 0, and it is
	 * passed to the adapter in initView.
	 */
	private int				caseType				= 0;																		// 案件类型
	/**
	 * Starts empty; the setter replaces the reference instead of copying the entries.
	 */
	protected ArrayList<PublicReportBO>	mReportBOList	= new ArrayList<PublicReportBO>();													// 回复的数据集合
	private MyCaseListAdapter			caseListAdapter	= null;																	// 列表对应的数据适配器
	
	protected StepLoadListView		mStepLoadListView		= null;																// 翻页List
	private TextView		titleTextView			= null;																	// 回复界面的标题
	private TextView		caseNumTextView			= null;																	// 回复数显示标题
	private TextView		noCaseHintTextView		= null;																	// 提示用户无回复消息
	private List<FuncBo>	funcs;
	
	public MyCaseBO(Context context)
	{
		this.context = context;
		// Inflated without a parent, so the caller must attach the returned view, for example as
		// an activity's content.
		this.view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.case_list, null);
		initView();
	}
	
	public MyCaseBO(Context context, ViewGroup view, int caseType)
	{
		this.context = context;
		this.view = view;
		this.caseType = caseType;
		// caseType is assigned before initView so that the adapter receives it.
		initView();
	}
	
	public MyCaseBO(Context context, MyCaseBO myCaseBO)
	{
		this.context = context;
		// Shares the other BO's root view, so both objects point at the same widgets, but each
		// gets its own adapter and its caseType stays 0.
		this.view = myCaseBO.getView();
		initView();
		if (funcs != null && funcs.size() > 0)
		{
			for (int i = 0; i < funcs.size(); i++)
			{
				if (funcs.get(i).getLayoutName().equalsIgnoreCase("mycase"))
				{
					
					break;
				}
			}
		}
		
	}
	
	private void initView()
	{
		caseListAdapter = new MyCaseListAdapter(context);
		caseListAdapter.setCaseType(caseType);
		mStepLoadListView = (StepLoadListView) view.findViewById(R.id.case_list_listview);
		reportButton = (Button) view.findViewById(R.id.case_list_title_right_btn);
		backButton = (Button) view.findViewById(R.id.case_list_back);
		titleTextView = (TextView) view.findViewById(R.id.case_list_title);
		caseNumTextView = (TextView) view.findViewById(R.id.case_num);
		noCaseHintTextView = (TextView) (view.findViewById(R.id.nocase_hint));
		// A negative position means the main screen has no "my case" button, so a single default
		// "mycase" entry stands in for its function list.
		if (MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE) < 0)
		{
			funcs = new ArrayList<FuncBo>();
			funcs.add(new FuncBo(8, "", MainFunctionBtnBO.MYCASE, 0, "mycase"));
		}
		else
		{
			funcs = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE)).getFuncs();
		}
	}
	
	public int getLayout()
	{
		// The same layout the one-argument constructor inflates.
		return R.layout.case_list;
	}
	
	public MyCaseListAdapter getMyCaseListAdapter()
	{
		return caseListAdapter;
	}
	
	public ViewGroup getView()
	{
		return view;
	}
	
	public ArrayList<PublicReportBO> getReportBOList()
	{
		return mReportBOList;
	}
	
	public TextView getTitleTextView()
	{
		return titleTextView;
	}
	
	public void setReportBOList(ArrayList<PublicReportBO> mReportBOList)
	{
		this.mReportBOList = mReportBOList;
	}
	
	public StepLoadListView getStepLoadListView()
	{
		return mStepLoadListView;
	}
	
	public Button getReportButton()
	{
		return reportButton;
	}
	
	public Button getBackButton()
	{
		return backButton;
	}
	
	// ================回复数目区域=====================
	public TextView getmTxtCaseNum()
	{
		return caseNumTextView;
	}
	
	public void setmTxtCaseNumContent(String content)
	{
		
		// Shows the count in brackets, so "5" becomes "(5)".
		caseNumTextView.setText("(" + content + ")");
	}
	
	public TextView getTxtNoCaseHint()
	{
		return noCaseHintTextView;
	}
	
	public void refreshCaseNumContent()
	{
		// Lowers the shared count by one but never below zero: 3 shows "(2)", while 0 stays "(0)".
		if (MyCaseDAO.caseNum > 0)
		{// 数字大于0时，减一处理
			MyCaseDAO.caseNum--;
		}
		caseNumTextView.setText("(" + MyCaseDAO.caseNum + ")");
	}
}
