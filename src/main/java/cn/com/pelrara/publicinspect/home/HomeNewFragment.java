/*
 * Builds the home screen and routes taps from it to other screens. onCreate inflates the layout
 * once, sizes the header from the screen width, and gives the advert carousel this fragment's list
 * objects. It then labels and wires eight grid cells and starts a HomeNewFragmentLoadTask that
 * receives this fragment. Carousel taps reach OnUserClick: a positive view id is looked up in
 * newsList, and -1 opens voting. The load task is cancelled in onStop and onDestroy, and onStart
 * makes a new one only when the previous one was cancelled.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.HomeNewFragmentLoadTask;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspect.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.vote.VoteActivity;
import cn.com.pelrara.publicinspect.widget.AdvertControl;
import cn.com.pelrara.publicinspect.widget.AdvertControl.OnUserClickListener;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends BaseFragment implements android.view.View.OnClickListener,OnUserClickListener{

	private static String logTag="[HomeNewFragment]";	
	public AdvertControl advertControl;
	public ProgressBarWithText progressBar;
	public TextView loadFailText;
	public HomeNewFragmentLoadTask loadTask;
	private ViewGroup rootView=null;
	private FrameLayout headLayout;
	private TextView[] titleTexts;
	private ImageView[] iconViews;
	public ArrayList<Boolean> flags=new ArrayList<Boolean>();
	public ArrayList<String> advertTexts= new ArrayList<String>();
	public ArrayList<View> headViews= new ArrayList<View>();
	public ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();
	public List<SurveyBO> surveyList=null;

	private final int[] iconDrawables=new int[]
			{
			R.drawable.home_btn_shangbao,
			R.drawable.home_btn_zixun,
			R.drawable.home_btn_tousu ,
			R.drawable.home_btn_reply,
			R.drawable.home_btn_anjian,
			R.drawable.home_btn_jifen,
			R.drawable.home_btn_law,
			R.drawable.home_btn_leida
			};
	public final String[] titles={"问题上报","我要投诉","我要咨询","最新回复","我的案件","积分使用","法律法规","周边雷达"};
	private final int[] textIds={R.id.home_text1,R.id.home_text2,R.id.home_text3,R.id.home_text4,R.id.home_text5,R.id.home_text6,R.id.home_text7,R.id.home_text8};
	private final int[] iconIds={R.id.home_icon1,R.id.home_icon2,R.id.home_icon3,R.id.home_icon4,R.id.home_icon5,R.id.home_icon6,R.id.home_icon7,R.id.home_icon8};

	public  static  final int TOP_NUM=5;
	/**
	 * These static counters are shared by every instance of the fragment.
	 */
	public static int totalNum=0;
	public static int totalBackNum=0;
	public static final int CASE_TEXTVIEW_LENTH = 18;
	public static final int CASE_REPLY_TEXTVIEW_LENTH = 10;
	public static final int CASE_NUM = 4;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is inflated here with a null parent, not in onCreateView, so it exists before
		// the listeners below are attached. onCreateView hands back this same view on every call.
		rootView = (ViewGroup) LayoutInflater.from(this.getActivity()).inflate(R.layout.homenew_fragment,
				null);		
		getMainActivity().addBackButton(new BackButtonBO("首页", null));
		// The list is read when a cell is tapped, not now. Slots 1-3 read entries 0, 1 and 2, so
		// the "0" config list needs at least three items by then.
		contentList = MainActivity.ContentConfig.get("0");
		try
		{
			advertControl=(AdvertControl) rootView.findViewById(R.id.home_advert);
			progressBar=(ProgressBarWithText) rootView.findViewById(R.id.news_data_overtimepross);
			loadFailText=(TextView) rootView.findViewById(R.id.news_load_data_fail);
			headLayout=(FrameLayout) rootView.findViewById(R.id.home_head_newsandweather);
			// The header height follows the screen width. For example, a 720 px wide screen with a
			// scale of 2.0 gives a header 360 px tall.
			headLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)(PublicInspectApp.getScreenWidth()/PublicInspectApp.getNewsImageScale())));
			advertControl.setFootViewHeight(35);
			// The carousel height uses the same ratio, but it is computed from the width converted
			// by px2dip.
			advertControl.setViewHeight((int)(PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth())/PublicInspectApp.getNewsImageScale()));
			advertControl.setPointSize(5);
			advertControl.setTopSource(PublicInspectApp.getInstance().getResources().getDrawable(R.drawable.headtopic));
			// Slides change every 4000 ms.
			advertControl.setInterTime(4*1000);
			advertControl.setOnUserClickListener(this);//点击广告的事件
			// The list objects themselves are handed over here, so the fragment and the carousel
			// refer to the same lists.
			advertControl.setViewTexts(advertTexts);//广告的文字
			advertControl.setHeadViews(headViews);//广告的视图
			titleTexts=new TextView[textIds.length];
			iconViews=new ImageView[iconIds.length];
			for(int i=0;i<textIds.length;i++){
				titleTexts[i]=(TextView) rootView.findViewById(textIds[i]);
				iconViews[i]=(ImageView) rootView.findViewById(iconIds[i]);
			}
			
		}
		catch(Exception e)
		{
			// A failure here is only logged. initData still runs and reads titleTexts and
			// iconViews, so it relies on this block having filled them.
			Logger.error("[initViews]", e.getMessage(), e);
		}
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		return rootView;	
	}

	@Override
	public void OnUserClick(View view) {
		int id =  view.getId();
		// Any id that is neither positive nor -1 does nothing.
		if(id>0){
			//如果点击的是新闻 
			Intent intent = new Intent(getMainActivity(),NewsDetailActivity.class);
			// If several news items share the id, the last one wins. If none matches, the activity
			// starts without a "newsid" extra.
			for (int i = 0; i < newsList.size(); i++) {
				if (id == newsList.get(i).getNewsId()) {
					// The whole HomeNewsBO goes into the extra, which works because it is
					// Serializable.
					intent.putExtra("newsid", newsList.get(i));
				}
			}
			getMainActivity().startActivity(intent);
		}
		else if(id==-1){
			//如果点击的是调查
	    	 Intent intent = new Intent(getMainActivity(),VoteActivity.class);
	    	 // Only the first survey is used. With no surveys, VoteActivity starts without a
	    	 // "surveyID".
	    	 if(surveyList!=null&&surveyList.size()>0){
	    		 intent.putExtra("surveyID", surveyList.get(0).getSurveyID());	 
	    	 }
	    	 getMainActivity().startActivity(intent);
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		// The task starts before the grid is wired, so the two run at the same time.
		loadTask=new HomeNewFragmentLoadTask(this);
		loadTask.execute();
		for(int i=0;i<textIds.length;i++){
			// The 1-based slot is copied into a final local so each listener keeps its own value
			// for the switch below.
			final int index=i+1;//序号从1开始
			titleTexts[i].setText(titles[i]);
			// The click listener is set on the icon's parent view, so the whole cell responds to
			// taps.
			iconViews[i].setBackgroundResource(iconDrawables[i]);
			((View) iconViews[i].getParent()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					switch (index) {
					case 1:
						Intent intent1 = new Intent();
						intent1.setClass(getMainActivity(), ReportActivity.class);
						String dataSourceValue1= contentList.get(0).getContentvalue();						
						intent1.putExtra("item", 1);
						// If the config value cannot be converted, 0 is passed as the fallback to
						// parseInt.
						intent1.putExtra("pageType",TypeConvert.parseInt(dataSourceValue1, 0));
						intent1.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType1);
						startActivity(intent1);
						break;
					case 2:
						Intent intent2 = new Intent();
						intent2.setClass(getMainActivity(), ReportActivity.class);
						String dataSourceValue2= contentList.get(1).getContentvalue();
						// Slots 1-3 send "item" values of 1-3 and read contentList entries 0-2.
						intent2.putExtra("item", 2);
						intent2.putExtra("pageType",TypeConvert.parseInt(dataSourceValue2, 0));
						intent2.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType2);
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent();
						intent3.setClass(getMainActivity(), ReportActivity.class);
						String dataSourceValue3= contentList.get(2).getContentvalue();
						intent3.putExtra("item", 3);
						intent3.putExtra("pageType",TypeConvert.parseInt(dataSourceValue3, 0));
						intent3.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType3);
						startActivity(intent3);
						break;
					case 4:
						Intent intent4 = new Intent();
						intent4.setClass(getMainActivity(), MyCaseActivity.class);
						startActivity(intent4);
						break;
					case 5:
						Intent intent5 = new Intent();
						intent5.setClass(getMainActivity(), MyCaseHistroyActivity.class);
						startActivity(intent5);
						break;
					case 6:
						Intent intent6 = new Intent();
						intent6.setClass(getMainActivity(),PersonInfoActivity.class);
						startActivity(intent6);
						break;
					case 7:
						Intent intent7 = new Intent();
						intent7.setClass(getMainActivity(),LawActivity.class);
						startActivity(intent7);
						break;
					case 8:
						Intent intent8 = new Intent(getMainActivity(),MapRadarActivity.class);
						getMainActivity().startActivity(intent8);
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View view) {
		// The intent built here serves only the first three cases. The other cases build their own
		// intent, and home_content_bottom replaces this one.
		Intent intent=new Intent();
		intent.setClass(getMainActivity(), ReportActivity.class);
		String dataSourceValue;
		switch (view.getId()) {
		case R.id.home_contents_shangbao:
			dataSourceValue = contentList.get(0).getContentvalue();
			intent.putExtra("item", 1);
			intent.putExtra("pageType",TypeConvert.parseInt(dataSourceValue, 0));
			intent.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType1);
			startActivity(intent);
			break;
		case R.id.home_contents_toushu:
			dataSourceValue = contentList.get(1).getContentvalue();
			intent.putExtra("pageType",TypeConvert.parseInt(dataSourceValue, 0));		
			intent.putExtra("item", 2);
			intent.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType2);
			startActivity(intent);
			break;
		case R.id.home_contents_zixun:
			dataSourceValue = contentList.get(2).getContentvalue();
			intent.putExtra("pageType",TypeConvert.parseInt(dataSourceValue, 0));
			intent.putExtra("item", 3);
			intent.putExtra("title",StringConfigDAO.ShouYeCanstant.reportHomeType3);
			startActivity(intent);
			break;
		// Despite its id, this case opens the radar map, just like grid slot 8.
		case R.id.home_contents_statistics:
			Intent intent1 = new Intent(getMainActivity(),MapRadarActivity.class);
			getMainActivity().startActivity(intent1);
			break;
		case R.id.home_contents_paihang:
			Intent intent3 = new Intent();
			intent3.setClass(getMainActivity(), UserListActivity.class);
			startActivity(intent3);
			break;
		case R.id.home_content_bottom:
			intent = new Intent(getMainActivity(), MyCaseActivity.class);
			intent.putExtra("report_type", 0);
			getMainActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// An AsyncTask cannot be executed twice, so a new one is built. A task that ran to
		// completion is not restarted.
		if (loadTask!=null && loadTask.isCancelled())
		{
			loadTask=new HomeNewFragmentLoadTask(this);
			loadTask.execute();
		}
	}
	@Override
	public void onStop()
	{				
		// Stopping the fragment ends a running load so it does not keep working against a stopped
		// view.
		cancelLoadTask();
		super.onStop();		
	}

	private void cancelLoadTask()
	{
		// Only a RUNNING task is cancelled. A PENDING or FINISHED task is left alone. cancel(true)
		// also allows the worker thread to be interrupted.
		if (loadTask!=null && loadTask.getStatus() == Status.RUNNING)
		{
			loadTask.cancel(true);				
			Logger.info(logTag, "downLoadNews取消");
		}
	}
	
	@Override
	public void onDestroy()
	{
		cancelLoadTask();
		super.onDestroy();		
	}
	
	@Override
	public void onPause()
	{		
		super.onPause();	
	}

	@Override
	public void onResume()
	{		
		super.onResume();	
	}
	
	/**
	 * This list is static, so every instance shares it, and it is reassigned each time onCreate
	 * runs.
	 */
	static ArrayList<ContentBO> contentList;
}
