/*
 * Builds the "more" screen. The "group" intent extra picks which of five fixed sections (0 to 4)
 * appear, and each chosen section becomes a header MoreListBo plus a MoreListContentAdapter over
 * MoreGridBO tiles. These are registered on one MoreListAdapter that feeds the list view. Every
 * tile carries a distinct grid type from 0 to 21, and GridItemClickListner switches on that type
 * to open the matching screen, either directly or through UserTools with a callback. Both back
 * buttons finish the activity.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.OpenCaseHistoryCallback;
import cn.com.pelrara.publicinspect.OpenCityManagerUserListCallback;
import cn.com.pelrara.publicinspect.OpenCityManagerVolactCallback;
import cn.com.pelrara.publicinspect.OpenCreditHuaFeiCallback;
import cn.com.pelrara.publicinspect.OpenMyCaseCallback;
import cn.com.pelrara.publicinspect.OpenNewsLibraryCallback;
import cn.com.pelrara.publicinspect.OpenReportHomeCallback;
import cn.com.pelrara.publicinspect.OpenReportType3Callback;
import cn.com.pelrara.publicinspect.OpenVolunteerListCallback;
import cn.com.pelrara.publicinspect.OpenVolunteerListType2Callback;
import cn.com.pelrara.publicinspect.OpenWomenUserListCallback;
import cn.com.pelrara.publicinspect.OpenWomenVolactCallback;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.home.Model.MoreListBo;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;

import java.util.ArrayList;

/**
 * 首页"更多"界面
 * 
 * */
public class MoreActivity extends BaseActivity {

	private MoreListAdapter sectionAdapter ;
	private ListView listView ;
	/**
	 * Section numbers to show; onCreate replaces this with the intent extra or with
	 * defaultGroups().
	 */
	private ArrayList<Integer> groups = new ArrayList<Integer>();
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_classes);
		Intent preIntent = getIntent();
		// A missing or empty extra, or one that is not an ArrayList and so fails the cast, falls
		// back to all five sections, so groups is never null below.
		try
		{
			groups = (ArrayList<Integer>) preIntent.getSerializableExtra("group");
			if (groups == null || groups.size() == 0)
				{
					groups = defaultGroups(); //没有该参数时使用默认的5个组
				}
			
		}
		catch(Exception ex)
		{
			groups = defaultGroups();
		}
		
		backButton = (Button) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				MoreActivity.this.finish();
			}
		});
		
		// Sections are added in the fixed order 0 to 4 below, so the order of numbers in the extra
		// does not change the screen order. Duplicates in it have no effect because only
		// contains() is checked. Section titles must differ from each other because
		// MoreListAdapter keys sections by title.
		sectionAdapter = new MoreListAdapter(this);
		// Section 0, information: grid types 0 to 2 (work news, notices, surveys).
		if(groups.contains(0))
		{
			MoreListBo informationItem = new MoreListBo();
			informationItem.setTitle("消息资讯");
			//更多——消息资讯
			informationItem.setImageResource(R.drawable.v2_more_xiaoxizixun);
			ArrayList<MoreGridBO> informationGridItems = new ArrayList<MoreGridBO>();
			MoreGridBO infomationItem = new MoreGridBO();
			infomationItem.setTitle("工作动态");
			infomationItem.setGridType(0);
			//更多——新闻
			infomationItem.setImageResoureceID(R.drawable.v2_more_xinwen);
			informationGridItems.add(infomationItem);

			infomationItem = new MoreGridBO();
			infomationItem.setTitle("通知公告");
			infomationItem.setGridType(1);
			//更多——通知
			infomationItem.setImageResoureceID(R.drawable.v2_more_tongzhi);
			informationGridItems.add(infomationItem);
			
			infomationItem = new MoreGridBO();
			infomationItem.setTitle("民意调查");
			infomationItem.setGridType(2);
			//更多——民意调查
			infomationItem.setImageResoureceID(R.drawable.v2_more_surveys);
			informationGridItems.add(infomationItem);

			MoreListContentAdapter informationGridAdapter = new MoreListContentAdapter(this, informationGridItems);
			// The header object, not the last tile, is passed here; its title becomes the
			// section's key in MoreListAdapter.
			sectionAdapter.addSection(informationItem, informationGridAdapter);
		}
		
		// Section 1, citizen participation: grid types 3 to 5, each of which goes through
		// UserTools.isShowLogin on click.
		if(groups.contains(1))
		{
			MoreListBo dongTaiItem = new MoreListBo();
			dongTaiItem.setTitle("市民参与");
			dongTaiItem.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO> dongTaiGridItems = new ArrayList<MoreGridBO>();
			MoreGridBO imeMsg = new MoreGridBO();
			imeMsg.setTitle("我要上报");
			imeMsg.setGridType(3);
			imeMsg.setImageResoureceID(R.drawable.v2_more_shangbao);
			dongTaiGridItems.add(imeMsg);
			
			imeMsg = new MoreGridBO();
			imeMsg.setTitle("我要留言");
			imeMsg.setGridType(4);
			imeMsg.setImageResoureceID(R.drawable.v2_home_msg);
			dongTaiGridItems.add(imeMsg);
			
			imeMsg = new MoreGridBO();
			imeMsg.setTitle("我的案件");
			imeMsg.setGridType(5);
			imeMsg.setImageResoureceID(R.drawable.v2_more_mycase);
			dongTaiGridItems.add(imeMsg);

			
			MoreListContentAdapter dongTaiGridAdapter = new MoreListContentAdapter(this, dongTaiGridItems);
			sectionAdapter.addSection(dongTaiItem, dongTaiGridAdapter);
		}
		
		// Section 2, convenience services: grid types 6 to 12, covering four nearby searches, two
		// web pages and one tile that only shows a toast.
		if(groups.contains(2))
		{
			MoreListBo picturesItem = new MoreListBo();
			picturesItem.setTitle("便民服务");
			picturesItem.setImageResource(R.drawable.v2_more_zhoubian);
			ArrayList<MoreGridBO> picturesGridItems = new ArrayList<MoreGridBO>();
			MoreGridBO pictureItem = new MoreGridBO();
			pictureItem.setTitle("公共厕所");
			pictureItem.setGridType(6);
			pictureItem.setImageResoureceID(R.drawable.v2_more_cesuo);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("公共自行车");
			pictureItem.setGridType(7);
			pictureItem.setImageResoureceID(R.drawable.v2_more_zixingche);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("瓜果直销点");
			pictureItem.setGridType(8);
			pictureItem.setImageResoureceID(R.drawable.v2_more_xigua);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("公园景点");
			pictureItem.setGridType(9);
			pictureItem.setImageResoureceID(R.drawable.v2_more_gongyu);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("房屋信息");
			pictureItem.setGridType(10);
			pictureItem.setImageResoureceID(R.drawable.v2_more_fangwu);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("视频监控");
			pictureItem.setGridType(11);
			pictureItem.setImageResoureceID(R.drawable.v2_more_shipin);
			picturesGridItems.add(pictureItem);
			
			pictureItem = new MoreGridBO();
			pictureItem.setTitle("公积金查询");
			pictureItem.setGridType(12);
			pictureItem.setImageResoureceID(R.drawable.v2_more_funds);
			picturesGridItems.add(pictureItem);


			MoreListContentAdapter picturesGridAdapter = new MoreListContentAdapter(this, picturesGridItems);
			sectionAdapter.addSection(picturesItem, picturesGridAdapter);
		}
		
		// Section 3, women volunteers: grid types 13 to 17, each checked with
		// VOLTYPE_WOMENFEDERATION on click.
		if(groups.contains(3))
		{
			MoreListBo volunteerItem = new MoreListBo();
			volunteerItem.setTitle("巾帼志愿者");
			volunteerItem.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO>  volunteerGridItems = new ArrayList<MoreGridBO> ();
			MoreGridBO evaluation = new MoreGridBO();
			evaluation.setTitle("文件库");
			evaluation.setGridType(13);
			evaluation.setImageResoureceID(R.drawable.v2_more_file);
			volunteerGridItems.add(evaluation);
			evaluation = new MoreGridBO();
			evaluation.setTitle("志愿活动");
			evaluation.setGridType(14);
			evaluation.setImageResoureceID(R.drawable.v2_home_vol);
			volunteerGridItems.add(evaluation);
			evaluation = new MoreGridBO();
			evaluation.setTitle("志愿者");
			evaluation.setGridType(15);
			evaluation.setImageResoureceID(R.drawable.v2_more_volunteer);
			volunteerGridItems.add(evaluation);
			evaluation = new MoreGridBO();
			evaluation.setTitle("咨询问答");
			evaluation.setGridType(16);
			evaluation.setImageResoureceID(R.drawable.v2_more_zixun);
			volunteerGridItems.add(evaluation);
			
			evaluation = new MoreGridBO();
			evaluation.setTitle("排行榜");
			evaluation.setGridType(17);
			evaluation.setImageResoureceID(R.drawable.v2_score_rank);
			volunteerGridItems.add(evaluation);			

			MoreListContentAdapter picturesGridAdapter = new MoreListContentAdapter(this, volunteerGridItems);
			sectionAdapter.addSection(volunteerItem, picturesGridAdapter);
		}
		
		// Section 4, city-management volunteers: grid types 18 to 21. The tile titles 志愿活动, 志愿者
		// and 排行榜 repeat section 3's, but their grid types differ, so their clicks stay distinct.
		if(groups.contains(4))
		{
			MoreListBo volunteerItem = new MoreListBo();
			volunteerItem.setTitle("城管志愿者");
			volunteerItem.setImageResource(R.drawable.v2_more_canyu);
			ArrayList<MoreGridBO>  volunteerGridItems = new ArrayList<MoreGridBO> ();
			MoreGridBO evaluation = new MoreGridBO();
			evaluation.setTitle("志愿活动");
			evaluation.setGridType(18);
			evaluation.setImageResoureceID(R.drawable.v2_home_vol);
			volunteerGridItems.add(evaluation);
			evaluation = new MoreGridBO();
			evaluation.setTitle("志愿者");
			evaluation.setGridType(19);
			evaluation.setImageResoureceID(R.drawable.v2_more_volunteer);
			volunteerGridItems.add(evaluation);
			
			evaluation = new MoreGridBO();
			evaluation.setTitle("排行榜");
			evaluation.setGridType(20);
			evaluation.setImageResoureceID(R.drawable.v2_score_rank);
			volunteerGridItems.add(evaluation);
			
			evaluation = new MoreGridBO();
			evaluation.setTitle("积分兑换");
			evaluation.setGridType(21);
			evaluation.setImageResoureceID(R.drawable.v2_more_fangwu);
			volunteerGridItems.add(evaluation);
			

			MoreListContentAdapter picturesGridAdapter = new MoreListContentAdapter(this, volunteerGridItems);
			sectionAdapter.addSection(volunteerItem, picturesGridAdapter);
		}
		
		// All sections are added before the adapter is attached, so the list sees its full
		// contents on first layout.
		this.listView = (ListView)findViewById(R.id.v2_more_list);
		
		listView.setAdapter(sectionAdapter);
		// A second back control in the layout; like btnBack, it only finishes the activity.
		closeButton = (Button)findViewById(R.id.more_classes_back);
		closeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	private Button closeButton;
	
	/**
	 * Returns a new list on each call, holding all five section numbers.
	 */
	private static ArrayList<Integer> defaultGroups()
	{
		ArrayList<Integer> defaultGroups  = new ArrayList<Integer>();
		defaultGroups.add(0);
		defaultGroups.add(1);
		defaultGroups.add(2);
		defaultGroups.add(3);
		defaultGroups.add(4);
		return defaultGroups;
	}
	
	
	/**
	 * Click handler for one section's tile grid. The list passed in must be that grid's MoreGridBO
	 * items in display order, since the clicked position indexes straight into it.
	 */
	public class GridItemClickListner implements OnItemClickListener//GridView Item点击监听
	{
		public final MoreActivity activity;
		private ArrayList<MoreGridBO> gridItems;
		/**
		 * Read again from InfoPersonalDAO on every click, so login changes made since the screen
		 * opened are seen.
		 */
		private InfoPersonalBO personalInfo = null;
		@SuppressWarnings("rawtypes")
		public GridItemClickListner(MoreActivity activity ,Context context ,
				ArrayList items)
		{
			this.activity = activity;
			gridItems = items;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
		{
			personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
			
			// arg2 is the clicked grid position; it maps to the right tile only because gridItems
			// has the grid adapter's order.
			MoreGridBO gridItem = gridItems.get(arg2);
			Intent openClass = new Intent();
			// Dispatch is on the tile's grid type, not its position, so reordering tiles within a
			// section keeps each tile's action.
			switch (gridItem.getGridType())
			{
			// Cases 0 and 1 open the same news list, differing only in the newsTypeID extra (1 or
			// 3) and the title.
			case 0:
				openClass.setClass(activity,NewsListActivity.class);
				openClass.putExtra("newsTypeID", 1);
				openClass.putExtra("title", "工作动态");
				activity.startActivity(openClass);
				break;//工作动态
			case 1:
				Intent intent_news2 = new Intent(activity,NewsListActivity.class);
				intent_news2.putExtra("newsTypeID", 3);
				intent_news2.putExtra("title", "通知公告");
				activity.startActivity(intent_news2);
				break;//通知公告
			
			case 2:
				Intent intent_survey = new Intent(activity,MySurVeyActivity.class);
				activity.startActivity(intent_survey);
				break;
			// Cases 3 to 5 pass the freshly read user record, the activity and a callback built on
			// this listener to UserTools.isShowLogin. The callback class names the screen to open.
			case 3:
				UserTools.isShowLogin(personalInfo,activity,new OpenReportHomeCallback(this));
				break;//我要上报
			case 4:
				UserTools.isShowLogin(personalInfo,activity,new OpenReportType3Callback(this));
				break;//我要留言
			case 5:
				UserTools.isShowLogin(personalInfo,activity,new OpenCaseHistoryCallback(this));
				break;//我的案件
			// Cases 6 to 9 open the nearby search with a SearchItem and put the title under the
			// key "titieName". In each case the SearchItem's number and its string code match,
			// such as 4 and "4" here.
			case 6:
				Intent interPublicLatrinesActivity = new Intent(activity,NearBySearchActivity.class);
				interPublicLatrinesActivity.putExtra("key",new SearchItem(4,"公共厕所","4"));
				interPublicLatrinesActivity.putExtra("titieName", "公共厕所");
				activity.startActivity(interPublicLatrinesActivity);
				break;
			case 7:
				Intent interBicyclesActivity = new Intent(activity,NearBySearchActivity.class);
				interBicyclesActivity.putExtra("key",new SearchItem(6,"公共自行车","6"));
				interBicyclesActivity.putExtra("titieName", "公共自行车");
				activity.startActivity(interBicyclesActivity);
				break;
			case 8:
				Intent interFruitActivity = new Intent(activity,NearBySearchActivity.class);
				interFruitActivity.putExtra("key",new SearchItem(7,"瓜果直销点","7"));
				interFruitActivity.putExtra("titieName", "瓜果直销点");
				activity.startActivity(interFruitActivity);
				break;
			case 9:
				Intent interScenicActivity = new Intent(activity,NearBySearchActivity.class);
				interScenicActivity.putExtra("key",new SearchItem(5,"公园景点","5"));
				interScenicActivity.putExtra("titieName", "公园景点");
				activity.startActivity(interScenicActivity);
				break;
			// Cases 10 and 12 open WebViewActivity with a page title and a fixed address under the
			// keys webTitle and webUrl.
			case 10:
				Intent house = new Intent(activity,WebViewActivity.class);
				house.putExtra("webTitle", "房屋信息");
				house.putExtra("webUrl", "http://203.0.113.10/bit-xxzs/xxzs/chax/bzjgcx.asp");
				activity.startActivity(house);
				break;
			// Only shows a "coming soon" toast; no screen opens for this tile.
			case 11:
				Toast.makeText(activity,"功能待开发，敬请期待~", Toast.LENGTH_SHORT).show();
				break;
			case 12:
				Intent gjj = new Intent(activity,WebViewActivity.class);
				gjj.putExtra("webTitle","公积金查询");
				gjj.putExtra("webUrl","http://www.lyzfgjj.com/wtjd/wtzx/zxcx.html");
				activity.startActivity(gjj);
				break;
			// Cases 13 to 21 call UserTools.isVolunteer with their section's volunteer type and a
			// callback naming the target screen. Cases 13 to 17 use VOLTYPE_WOMENFEDERATION and
			// cases 18 to 21 use VOLTYPE_CITYMANAGER.
			case 13://巾帼志愿者——文件库
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new OpenNewsLibraryCallback(this));
				break;
			case 14://巾帼志愿者——志愿活动
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new OpenWomenVolactCallback(this));
				break;
			case 15://巾帼志愿者——志愿者
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new OpenVolunteerListType2Callback(this));
				break;
			case 16://巾帼志愿者——咨询问答
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new OpenMyCaseCallback(this));
				break;
			case 17://巾帼志愿者——排行榜
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_WOMENFEDERATION, activity, new OpenWomenUserListCallback(this));
				break;
			case 18://城管志愿者——志愿活动
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new OpenCityManagerVolactCallback(this));
				break;
			case 19://城管志愿者——志愿者
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new OpenVolunteerListCallback(this));
				break;
			case 20://城管志愿者——排行榜
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new OpenCityManagerUserListCallback(this));
				break;
			case 21://城管志愿者——积分兑换
				UserTools.isVolunteer(InfoPersonalBO.VOLTYPE_CITYMANAGER, activity, new OpenCreditHuaFeiCallback(this));
				break;
			// Unknown grid types do nothing.
			default:
				break;
			}
		}
	}
}
