/*
 * Builds the home screen. onCreate first rewrites the home function list held by MainActivity, but
 * only once: the report entry becomes a grid, nearby and news entries are copied from the category
 * functions, and the list is re-sorted. It then inflates one view per function into the content
 * container, builds the report grid and starts a HomeFragmentLoadTask that reaches this fragment's
 * fields through the static accessors. A city-change receiver registered in onCreate is paired
 * with the unregister in onDestroy. Survey and vote entries are gated on login and, for one city
 * code, on complete personal info, resuming through onActivityResult with the request codes below.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.FragmentCityChangeReceiver;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.FuncPositionComparator;
import cn.com.pelrara.publicinspect.HomeFragmentLoadTask;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.vote.VoteActivity;
import cn.com.pelrara.publicinspect.widget.AdvertControl;
import cn.com.pelrara.publicinspect.widget.AdvertControl.OnUserClickListener;
import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;
import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionChartsDataHelper;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnClickListener,OnUserClickListener
{
	private static String TAG = "[HomeFragment]";
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult dispatches on
	 * VoteActivityCode and MySurVeyActivityCode.
	 */
	public static final int VoteActivityCode = 1;
	public static final int MySurVeyActivityCode = 2;;
	public static final int ReportActivityCode = 3;

	public static final int CASE_REPLY_TEXTVIEW_LENTH = 10;
	public static final int CASE_TEXTVIEW_LENTH = 18;
	public static final int CASE_NUM = 4;
	public static final int TOP_NUM = 5;
	public ArrayList<UserBO> lstTop;//积分排行
	private InfoPersonalBO personalInfo;
	private RelativeLayout moreBmLayout = null;//我的周边
	private RelativeLayout newsLayout = null;//新闻资讯
	private RelativeLayout rightUpLayout = null;//咨询热线
	private RelativeLayout rightDownLayout = null;//调查问卷
	private TextView newsLoadFailView;
	private ProgressBarWithText newsProgressBar;
	private AdvertControl advertControl;//滚动图片控件
	private BroadcastReceiver cityReceiver;
	
	private MainFunctionBtnBO homeBtn;
	private MainFunctionBtnBO categoryBtn;

	/**
	 * Static content config for the home page, set in onCreate from ContentConfig key "0"; onClick
	 * reads entries 0, 1 and 2 directly, so those buttons need at least three entries.
	 */
	public static ArrayList<ContentBO> SHOUYE_CONTENT;
	
	private View backHomeButton;
	
	private TextView titleLeftText;
	private TextView cityText;
	private XGridView reportGrid;
	private XGridViewAdapter gridAdapter;
	List<XGridViewBO> gridBOs;
	
	private ViewGroup rootView = null;
	private ViewGroup contentContainer;
	
	/**
	 * Shared with the load task through the static accessors; viewTexts and headViews are the same
	 * list instances handed to advertControl at the end of onCreate, so entries the task adds
	 * appear in the control.
	 */
	private ArrayList<Boolean> flags = new ArrayList<Boolean>();
	private ArrayList<String> viewTexts = new ArrayList<String>();
	private ArrayList<View> headViews = new ArrayList<View>();
	private HomeFragmentLoadTask asyncTask;
	public ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();
	/**
	 * onPause forwards a pause to every non-null slot of this fixed-size array.
	 */
	private FusionCharts[] charts = new FusionCharts[33];
	public static int totalNum = 0;
	public static int totalBackNum = 0;
	private List<View> contentViews = new ArrayList<View>();	
	private List<SurveyBO> surveys = null;
			
	/**
	 * Each title becomes a grid entry with type id 5 plus its index, so these four map to ids 5
	 * through 8 in this order.
	 */
	private String[] gridTitles = new String[]{"市民参与", "雷达", "积分排行", "天气服务"};
	
	//以下静态方法供加载任务和广播接收器访问字段
	public static TextView getCityText(HomeFragment fragment) {
		return fragment.cityText;
	}
	
	/**
	 * Setters replace the field reference and return the same argument, so a caller can assign and
	 * use the list in one expression.
	 */
	public static ArrayList setNewsList(HomeFragment fragment, ArrayList newsList) {
		fragment.newsList = newsList;
		return newsList;
	}
	
	public static List setSurveys(HomeFragment fragment, List surveys) {
		fragment.surveys = surveys;
		return surveys;
	}
	
	public static ProgressBarWithText getNewsProgressBar(HomeFragment fragment) {
		return fragment.newsProgressBar;
	}
	
	public static ArrayList getNewsList(HomeFragment fragment) {
		return fragment.newsList;
	}
	
	public static TextView getNewsLoadFailView(HomeFragment fragment) {
		return fragment.newsLoadFailView;
	}
	
	public static ArrayList getHeadViews(HomeFragment fragment) {
		return fragment.headViews;
	}
	
	public static ArrayList getViewTexts(HomeFragment fragment) {
		return fragment.viewTexts;
	}
	
	public static AdvertControl getAdvertControl(HomeFragment fragment) {
		return fragment.advertControl;
	}
	
	public static List getSurveys(HomeFragment fragment) {
		return fragment.surveys;
	}
	
	public static HomeFragmentLoadTask getLoadTask(HomeFragment fragment) {
		return fragment.asyncTask;
	}
	
	public static ArrayList getFlags(HomeFragment fragment) {
		return fragment.flags;
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The whole view tree is built here with a null parent, and onCreateView returns this same
		// instance, so all lookups below work before the fragment is attached to a container.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.home,null);//初始化view布局
		
		getMainActivity().addBackButton(new BackButtonBO("首页", null));//将首页初始化到工作面板
		
		//根据分类找到分类页面
		int n0 = MainActivity.getBtnPos(MainFunctionBtnBO.FENLEI);
		// getBtnPos returns -1 when there is no category button; categoryBtn then stays null, and
		// the nearby, news and convenience-service entries are never added.
		if(n0 != -1){
			categoryBtn = MainActivity.btnList.get(n0);
		}
		
		//根据首页找到首页页面
		int n1 = MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE);
		// The home button's position is used without a -1 check, so a home button must exist in
		// btnList.
		homeBtn = MainActivity.btnList.get(n1);
		
		// The updated flag lives on the shared MainFunctionBtnBO, so recreating the fragment does
		// not shift positions again or append the nearby and news entries a second time.
		if(!homeBtn.isUpdated()){
			int reportPos = -1;
			//把首页报事的layoutName替换为grid样式
			List<FuncBo> homeFuncs = homeBtn.getFuncs();
			for(FuncBo bo : homeFuncs){
				// If several entries use home_report, reportPos ends as the last one's position;
				// if none do, it stays -1 and every non-negative position is shifted.
				if(bo.getLayoutName().equals("home_report")){
					reportPos = bo.getPosition();
					bo.setLayoutName("home_grid");
				}
			}
			
			//将报事之后的功能位置后移
			for(FuncBo bo : homeFuncs){
				// Shifting by two frees reportPos+1 and reportPos+2 for the nearby and news
				// entries; for example, with report at 3, entries at 4 and 5 move to 6 and 7,
				// nearby takes 4 and news takes 5.
				if(bo.getPosition() > reportPos){
					bo.setPosition(bo.getPosition() + 2);
				}
			}
			
			if(categoryBtn != null){
				List<FuncBo> categoryFuncs = categoryBtn.getFuncs();
				FuncBo nearbyFunc = new FuncBo();
				nearbyFunc.setLayoutName("show_nearby");
				// The probe has only its layout name set, so whether contains matches depends on
				// FuncBo's equals; on a match the probe itself is renamed and reused as the new
				// home entry.
				if(categoryFuncs != null && categoryFuncs.contains(nearbyFunc)){
					nearbyFunc.setLayoutName("home_nearby");
					nearbyFunc.setPosition(reportPos + 1);
					homeFuncs.add(nearbyFunc);
				}				
				
				FuncBo newsFunc = new FuncBo();
				newsFunc.setLayoutName("show_news");		
				if(categoryFuncs != null && categoryFuncs.contains(newsFunc)){
					newsFunc.setLayoutName("home_board");
					newsFunc.setPosition(reportPos + 2);
					homeFuncs.add(newsFunc);
				}
			}
			
			//对首页所有FuncBo进行排序
			Collections.sort(homeFuncs, new FuncPositionComparator(this));
			homeBtn.setUpdated(true);
		}
		
		SHOUYE_CONTENT = (ArrayList<ContentBO>) MainActivity.ContentConfig.get("0");		
		
		//查询个人信息
		InfoPersonalDAO dao = new InfoPersonalDAO();
		personalInfo = dao.queryCurinfoPersonal();
		
		try
		{
			// Failures while building views are only logged and onCreate continues, so any field
			// below may remain null; most later listener setup checks for null first.
			contentContainer = (ViewGroup) rootView.findViewById(R.id.home_content);
			
			List<FuncBo> homeFuncs = homeBtn.getFuncs();
			if (homeFuncs != null && homeFuncs.size() > 0)
			{
				for(int i = 0; i < homeFuncs.size(); i++)
				{
					FuncBo item = homeFuncs.get(i);
					// Each function's layout is inflated in sorted order and appended to the
					// container; contentViews keeps the same order.
					View v = LayoutInflater.from(getActivity()).inflate(item.getLayoutID(), null);
					v.setVisibility(View.VISIBLE);
					contentViews.add(v);
					contentContainer.addView(v);
				}
			}
			
			//我的周边
			moreBmLayout = (RelativeLayout) rootView.findViewById(R.id.rl_morebm);
			//新闻资讯
			newsLayout = (RelativeLayout) rootView.findViewById(R.id.home_news);
			//咨询热线
			rightUpLayout = (RelativeLayout) rootView.findViewById(R.id.home_finance_right_up);
			//调查问卷
			rightDownLayout = (RelativeLayout) rootView.findViewById(R.id.home_finance_right_down);
			//滚动控件
			advertControl = (AdvertControl) rootView.findViewById(R.id.home_advert);
			newsProgressBar = (ProgressBarWithText) rootView.findViewById(R.id.news_data_overtimepross);
			newsLoadFailView = (TextView) rootView.findViewById(R.id.news_load_data_fail);
			//报事网格
			reportGrid = (XGridView) rootView.findViewById(R.id.home_report_xgView);
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = PublicInspectApp.dip2px(10) - 4;
			lp.topMargin = PublicInspectApp.dip2px(10) - 4;
			lp.gravity = Gravity.RIGHT;
			
			//选择城市按钮
			backHomeButton = rootView.findViewById(R.id.btn_back_home);
			//切换城市
			cityText = (TextView) rootView.findViewById(R.id.home_city_text);
			if(cityText!=null){
				cityText.setText(SysConfig.getNowcityName());
			}					
			
			//接收自定义广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
			cityReceiver = new FragmentCityChangeReceiver(this);
			getActivity().registerReceiver(cityReceiver, filter);
			
			if(advertControl != null)
			{		
				advertControl.setFootViewHeight(35);
				int pxScreenWdith = PublicInspectApp.getScreenWidth();
	            // Height in dp follows the screen width and the news image scale, minus 10; for
	            // example, if px2dip gives 360 and the scale is 2, the view is 170 dp, with the
	            // cast truncating any fraction.
	            int dpViewHeight = (int) (PublicInspectApp.px2dip(pxScreenWdith) / PublicInspectApp.getNewsImageScale());
	            dpViewHeight -= 10;
				advertControl.setViewHeight(dpViewHeight);
				advertControl.setPointSize(5);
				advertControl.setTopSource(PublicInspectApp.getInstance().getResources().getDrawable(R.drawable.headtopic));
				advertControl.setInterTime(4000);
			}								
		}
		catch (Exception e)
		{
			Logger.error("[initViews]", e.getMessage(), e);
		}				
		
		// Runs after SHOUYE_CONTENT and categoryBtn are set, because the grid is built from both.
		initReportGrid();
		
		// Started after the views are looked up, because the task reads them through the static
		// accessors.
		asyncTask = new HomeFragmentLoadTask(this);
		asyncTask.execute();
		
		if(advertControl != null){
			advertControl.setOnUserClickListener(this);
		}
		if(moreBmLayout != null){
			moreBmLayout.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getMainActivity(), NearBySearchActivity.class);
					SearchItem item = new SearchItem();
					item.setName("我的周边");
					// The nearby search opens with the key "ALL" under the title shown.
					item.setSkey("ALL");
					intent.putExtra("key", item);
					getMainActivity().startActivity(intent);
				}
			});	
		}
		if(newsLayout != null){
			newsLayout.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(getMainActivity(), NewsListActivity.class);
					getMainActivity().startActivity(intent);	
				}
			});	
		}
		if(rightUpLayout != null){
			rightUpLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getMainActivity(), CGTelephoneActivity.class);
					getMainActivity().startActivity(intent);
				}
			});	
		}

		if (rightDownLayout != null) {
			rightDownLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					openSurvey();
				}
			});
		}
		
		if(backHomeButton != null){
			backHomeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getMainActivity(),ChooseCityActivity.class);
					getMainActivity().startActivity(intent);
					
				}
			});
		}
		// These are the same lists the load task fills, so the control shows whatever headlines
		// and views the task adds.
		advertControl.setViewTexts(viewTexts);
		advertControl.setHeadViews(headViews);
		titleLeftText = (TextView) rootView.findViewById(R.id.home_title_lefttextview);
		titleLeftText.setText(R.string.title);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		return rootView;
	}
	
	/**
	 * 滚屏点击事件，id获取新闻Id，当id为-1时，表示为调查问卷，去参加调查问卷。
	 */
	@Override
	public void OnUserClick(View v) {
		int id=v.getId();
		// A positive id is a news id; the loop keeps the last matching item, and with no match the
		// detail screen opens without a "newsid" extra. An id of 0, or below -1, does nothing.
		if(id>0){
			Intent intent = new Intent(getMainActivity(), NewsDetailActivity.class);		
			for (int i = 0; i < newsList.size(); i++) {
				int item_id = newsList.get(i).getNewsId();
				if(id == item_id){
					intent.putExtra("newsid", newsList.get(i));
				}
			}
			getMainActivity().startActivity(intent);
		}else if(id==-1){
			openSurvey();
		}
		
	}
	

	
	
	private void initReportGrid()
	{
		if(reportGrid != null){
			gridBOs = new ArrayList<XGridViewBO>();
						
			//报事（上报、投诉、咨询）
			HashMap<Integer, Integer> itemDrawables = XGridViewBO.getItemDrawables();
			Set<Integer> btns = new HashSet<Integer>();
			// Each content value becomes one grid entry per distinct type id, indexed in
			// first-seen order; for example, values "1","2","1","3" give types 1, 2, 3 with
			// indexes 0, 1, 2. An unparsable value becomes type 0, which gets no name.
			for(int i = 0; i < SHOUYE_CONTENT.size(); i++){
				int typeId = TypeConvert.parseInt(SHOUYE_CONTENT.get(i).getContentvalue(), 0);
				if(!btns.contains(typeId)){
					btns.add(typeId);
					
					XGridViewBO homeBO = new XGridViewBO();
					homeBO.setItemTypeID(typeId);
					// A drawable is set only when the type has a mapping; the later entries set it
					// without this check.
					if(itemDrawables.get(typeId) != null){
						homeBO.setItemDrawable(itemDrawables.get(typeId));
					}
					homeBO.setIndex(btns.size() - 1);
					
					switch(typeId){
						case 1:
						{
							homeBO.setItemName(StringConfigDAO.ShouYeCanstant.reportHomeType1);
							break;
						}
						case 2:
						{
							homeBO.setItemName(StringConfigDAO.ShouYeCanstant.reportHomeType2);
							break;
						}
						case 3:
						{
							homeBO.setItemName(StringConfigDAO.ShouYeCanstant.reportHomeType3);
							break;
						}
					}
					gridBOs.add(homeBO);
				}
			}
			
			//看看需不需要显示便民服务
			if(categoryBtn != null){
				List<FuncBo> funcs = categoryBtn.getFuncs();
				FuncBo funcBo = new FuncBo();
				funcBo.setLayoutName("show_list");
				if(funcs != null && funcs.contains(funcBo)){
					int typeId = 4;
					if(!btns.contains(typeId)){
						btns.add(typeId);
						
						XGridViewBO homeBO = new XGridViewBO();
						homeBO.setItemName("便民服务");
						homeBO.setItemTypeID(typeId);
						homeBO.setItemDrawable(itemDrawables.get(typeId));
						homeBO.setIndex(btns.size() - 1);					
						gridBOs.add(homeBO);
					}
				}
			}
			
			//市民参与、雷达、积分排行、天气服务
			for(int i = 0; i < gridTitles.length; i++){
				int typeId = 5 + i;
				// A type already produced by the content config is skipped, so indexes stay
				// consecutive.
				if(!btns.contains(typeId)){
					btns.add(typeId);
					
					XGridViewBO homeBO = new XGridViewBO();
					homeBO.setItemName(gridTitles[i]);
					homeBO.setItemTypeID(typeId);
					homeBO.setItemDrawable(itemDrawables.get(typeId));
					homeBO.setIndex(btns.size() - 1);					
					gridBOs.add(homeBO);
				}
			}
			
			gridAdapter = new XGridViewAdapter(this,gridBOs);
			reportGrid.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// The default target is ReportActivity; the radar and bottom cases replace the intent, and
		// the ranking case retargets it.
		Intent intent = new Intent();
		intent.setClass(getMainActivity(), ReportActivity.class);
		String type = null;
		
		switch (v.getId())
		{
		case R.id.home_contents_statistics:
			intent = new Intent(getMainActivity(), MapRadarActivity.class);
			getMainActivity().startActivity(intent);
			break;
		case R.id.home_contents_shangbao:
			// Report, complaint and consultation read content entries 0, 2 and 1 respectively and
			// pass item 1, 3 and 2, each with its own title.
			type = SHOUYE_CONTENT.get(0).getContentvalue();
			intent.putExtra("item", 1);
			intent.putExtra("pageType", TypeConvert.parseInt(type, 0));
			intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);
			startActivity(intent);
			break;
		case R.id.home_contents_zixun:
			type = SHOUYE_CONTENT.get(2).getContentvalue();
			intent.putExtra("pageType", TypeConvert.parseInt(type, 0));
			intent.putExtra("item", 3);
			intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);
			startActivity(intent);
			break;
		case R.id.home_contents_toushu:
			type = SHOUYE_CONTENT.get(1).getContentvalue();
			intent.putExtra("pageType", TypeConvert.parseInt(type, 0));
			intent.putExtra("item", 2);
			intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType2);
			startActivity(intent);
			break;
		case R.id.home_contents_paihang:
			intent.setClass(getMainActivity(), UserListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_content_bottom:
			intent = new Intent(getMainActivity(),MyCaseActivity.class);
			intent.putExtra("report_type", 0);
			getMainActivity().startActivity(intent);
			break;
		}
	}

	public FusionChartsDataHelper setStyle(FusionChartsDataHelper fc)
	{
		fc.setChartAttribute("baseFontSize", getResources().getString(R.string.home_chart_textview));
		return fc;
	}
	
	
	@Override
	public void onStart()
	{
		super.onStart();
		// A new task is created only when the previous one was cancelled, which onStop does to a
		// running load; a finished task is not rerun.
		if (asyncTask != null && asyncTask.isCancelled()) {
			asyncTask = new HomeFragmentLoadTask(this);
			asyncTask.execute();
		}
	}
	
	public void onStop()
	{
		cancelNewsLoad();
		super.onStop();
	}
	
	private void cancelNewsLoad() {
		// 加载新闻取消
		if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
			Logger.info(TAG, "downLoadNews取消");
		}
	}
		

	public void onDestroy()
	{
		cancelNewsLoad();
		// Pairs with the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(cityReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{		
		super.onPause();
		for (int i = 0; i < charts.length; i++)
			if (charts[i] != null)
				charts[i].onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	//社区注册的时候逻辑（检查是否含有基本信息）
	private boolean redirectIfInfoIncomplete(int requestCode)
	{
        // The check applies only when the current city code parses to 2927 (an unparsable code
        // gives -1). Info counts as incomplete when age is null, empty or "0", or when the
        // district, street or community id is 0. The detail screen is opened with the caller's
        // request code, so saving resumes the pending action in onActivityResult; the method
        // returns true when it redirects.
        if(TypeConvert.parseInt(SysConfig.getNowcitycode(), -1)==2927){
			InfoPersonalDAO dao=new InfoPersonalDAO();
			InfoPersonalBO infobo=dao.queryCurinfoPersonal();
			if(infobo.getAge()==null||"".equals(infobo.getAge())||"0".equals(infobo.getAge())||infobo.getDistrictID()==0||infobo.getStreetID()==0||infobo.getCommunityID()==0){
				Toast.makeText(getMainActivity(), "请先完善基本信息！！", Toast.LENGTH_SHORT).show();
				Intent i = new Intent(getMainActivity(), InfoPersonalDetailActivity.class);
				startActivityForResult(i, requestCode);
				return true;
			}
		}				
        return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After a successful login or detail edit the completeness check runs again and may
		// redirect once more with the same code. Unlike openSurvey, the survey case here starts
		// the survey screen even when the list is empty.
		if (resultCode == Activity.RESULT_OK)
	    {
			if(redirectIfInfoIncomplete(requestCode)) {
				return;
			}
			
		    switch(requestCode)
		    {
		    case VoteActivityCode:
		    {
		    	Intent voteIntent = new Intent(getMainActivity(), VoteActivity.class);
				if(surveys != null && surveys.size() > 0){
					// The vote screen receives the first survey's id only when surveys were
					// loaded.
					voteIntent.putExtra("surveyID", surveys.get(0).getSurveyID());
				}
				getMainActivity().startActivity(voteIntent);
				break;
		    }
		    case MySurVeyActivityCode:
		    {
		    	Intent surveyIntent = new Intent();
		    	surveyIntent.setClass(getMainActivity(), MySurVeyActivity.class);
		    	if(surveys != null && surveys.size() > 0){
		    		surveyIntent.putExtra("surveyList", (Serializable)surveys);
		    	}
		    	getMainActivity().startActivity(surveyIntent);
		    	break;
		    }
		    }		    	
	    }
		
	}
	
	/**
	 * 打开调查问卷
	 */
	final void openSurvey() {
		// Personal info is reloaded on each call, because a login since onCreate may have changed
		// it. An empty or null phone means no login; the login screen returns through
		// onActivityResult with MySurVeyActivityCode.
		personalInfo = new InfoPersonalDAO().queryCurinfoPersonal();
		String telphone = personalInfo.getTelPhone();
		if ((telphone == null) || ("".equalsIgnoreCase(telphone))) {
			Toast.makeText(getMainActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(getMainActivity(), InfoPersonalLoginActivity.class);
			startActivityForResult(i, MySurVeyActivityCode);
		} else {
			if (!redirectIfInfoIncomplete(MySurVeyActivityCode)) {
				Intent intent = new Intent();
				intent.setClass(getMainActivity(), MySurVeyActivity.class);
				// With no loaded surveys, a toast is shown instead of opening the survey screen.
				if (surveys != null && surveys.size() > 0) {
					intent.putExtra("surveyList", (Serializable) surveys);
					getMainActivity().startActivity(intent);
				} else {
					Toast.makeText(getMainActivity(), "无调查问卷", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
}
