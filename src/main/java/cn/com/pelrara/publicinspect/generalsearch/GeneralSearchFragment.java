/*
 * Builds the category screen: onCreate turns each entry of the category menu's function list into
 * a SearchType (header icon, name, a left-navigation item and a list of SearchItems), choosing the
 * kind by the entry's layout name. initSearchViews then inflates one block per type into a
 * scrolling container, with a SearchItemsAdapter per block. Static index fields record where
 * several kinds landed in searchTypes, and the public accessors expose the live lists, so code
 * holding the fragment can reach a block by that index. itemAdapters is kept parallel to
 * searchTypes, so one index reaches both. The order is fixed: build searchTypes, build the views
 * and adapters, then start the count and content loaders.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.StringConfigDAO;
import cn.com.pelrara.publicinspect.SearchItemViewHolder;
import cn.com.pelrara.publicinspect.WebsiteSearchCallback;
import cn.com.pelrara.publicinspect.ConductProcessSearchCallback;
import cn.com.pelrara.publicinspect.WorkGuideTypeSearchCallback;
import cn.com.pelrara.publicinspect.ServerTypeSearchCallback;
import cn.com.pelrara.publicinspect.NewsSearchFinishListener;
import cn.com.pelrara.publicinspect.ReportTypeFinishListener;
import cn.com.pelrara.publicinspect.PoiCountFinishListener;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadCommonSearch;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadConductProcess;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadLatestOnlineNews;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadNearByPOInum;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadPublicReportNum;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadServerInfo;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadWorkGuide;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Constant;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 全部分类
 */
public class GeneralSearchFragment extends BaseFragment
{

	// 附近搜索的范围
	public static final int SEARCH_LIMIT = 10000;
	
	// 附近搜索项在列表中的索引
	private static int nearbyIndex = 2;

	// 事件上报项在列表中的索引
	private static int reportIndex = 1;
	
	// 新闻项在列表中的索引
	private static int newsIndex = 0;
	
	// 工作指南在列表中的索引
	private static int workGuideIndex = -1;

	// 事件处置过程在列表中的索引
	private static int conductProcessIndex = -1;

	// 服务信息在列表中的索引
	private static int serverIndex = -1;
	
	// 公用列表在列表中的索引
	private static int listIndex = -1;

	// 颜色文本和图标
	private static int[] colorResIds = { R.color.fenlei_no1_blue, R.color.fenlei_no3_green, R.color.fenlei_no2_orange };
	/**
	 * Indexed with colorCount as well, so this array must have at least as many entries as
	 * colorResIds.
	 */
	private static int[] iconResIds = { R.drawable.icon_blue, R.drawable.icon_green, R.drawable.icon_orange };
	/**
	 * Used as the modulus so blocks cycle through the palette: block i takes colour and icon i %
	 * 3, e.g. the fifth block (i = 4) gets index 1, the green pair.
	 */
	private static int colorCount = colorResIds.length;

	/**
	 * 搜索项分类
	 */
	private List<SearchType> searchTypes;

	/**
	 * 视图容器
	 */
	private ViewGroup contentView;

	/**
	 * Shown by initSearchViews once every block has been added.
	 */
	private ScrollView scrollView;


	/**
	 * 搜索项
	 */
	public LinearLayout generalSearchContents;

	/**
	 * 搜索项列表适配器，数量和搜索项分类项数量一致
	 */
	private List<SearchItemsAdapter> itemAdapters;

	/**
	 * 功能项列表
	 */
	private List<FuncBo> funcs;

	/**
	 * These index fields are static, so they are shared by all instances and keep the values left
	 * by an earlier fragment. Work guide, conduct process, server and list start at -1, but news,
	 * report and nearby start at 0, 1 and 2 even when that kind is not configured.
	 */
	public static int getListIndex()
	{
		return listIndex;
	}

	public static int getConductProcessIndex()
	{
		return conductProcessIndex;
	}

	public static int getWorkGuideIndex()
	{
		return workGuideIndex;
	}

	public static int getServerIndex()
	{
		return serverIndex;
	}

	public static int getNewsIndex()
	{
		return newsIndex;
	}

	public static int getReportIndex()
	{
		return reportIndex;
	}

	public static int getNearbyIndex()
	{
		return nearbyIndex;
	}

	/**
	 * Returns the fragment's live list, not a copy; it is null until onCreate has run.
	 */
	public static List<SearchType> getSearchTypes(GeneralSearchFragment fragment)
	{
		return fragment.searchTypes;
	}

	public static List<SearchItemsAdapter> getItemAdapters(GeneralSearchFragment fragment)
	{
		return fragment.itemAdapters;
	}

	public static String getLogTag(GeneralSearchFragment fragment)
	{
		return fragment.logTag;
	}

	/**
	 * Content entries read under config key "1"; createNearbyItems iterates them, so they must be
	 * loaded before any show_nearby entry is processed.
	 */
	private ArrayList<ContentBO> contents;
	/**
	 * 日志
	 */
	private String logTag = "[GeneralSearchFragment]";


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Loaded first because the function loop below calls createNearbyItems, which reads this
		// list.
		contents= MainActivity.ContentConfig.get("1");
		// Inflated once with no parent; onCreateView hands back this same view, so blocks can be
		// added before the fragment's view is requested.
		contentView = (ViewGroup) LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_fragment,  null);
		Logger.info(logTag, "-------------------分类搜索类型信息加载开始----------------");
		searchTypes = new ArrayList();
		SearchType searchType;

		// 应用菜单
		FuncBo bo;
		// The list returned by getFuncs() is edited in place, so any other holder of this list
		// also loses IDs 16, 17 and 20. A null list is skipped here and by the null check below.
		funcs = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.FENLEI)).getFuncs();
		// 移除ID为16、17、20的功能项
		for (Iterator<FuncBo> it = funcs == null ? null : funcs.iterator(); it != null && it.hasNext();)
		{
			FuncBo rem = it.next();
			if((rem.getID() == 16) || (rem.getID() == 17) || (rem.getID() == 20))
			{
				it.remove();
			}
		}
		// A null or empty list leaves searchTypes empty, so initSearchViews adds no blocks and no
		// loader is started.
		if (funcs != null && funcs.size() > 0)
		{
			// 根据菜单配置填充框架
			// 遍历功能列表，如果是固定的布局如新闻查询之类的，特殊处理。
			for (int i = 0; i < funcs.size(); i++)
			{
				bo = funcs.get(i);
				// Preferred slot, honoured only by news, nearby, report, law and tel types; all
				// other kinds are appended. If the list is not longer than position, the type is
				// appended, e.g. position 3 with two entries lands at index 2. Index fields are
				// set only when their own entry is added, so they stay accurate only while no
				// later insert lands at or before them.
				int position=bo.getPosition();
				// Each FuncBo needs a non-null layout name. The checks run in sequence; the first
				// match builds its type and continues, and an entry matching none falls through to
				// the generic block at the end of the loop.
				if (bo.getLayoutName().equalsIgnoreCase("show_news"))
				{
					// 新闻查询
					searchType = new SearchType();
					searchType.items = createNewsPlaceholders(); // 3个空的占位搜索项
					searchType.typeName = bo.getFuncName();
					// When a current city name is set and non-empty, the header becomes the city
					// name followed by the fixed suffix; otherwise the function name is kept.
					if(SysConfig.getNowcityName()!= null&& !"".equalsIgnoreCase(SysConfig.getNowcityName())){
						searchType.typeName = SysConfig.getNowcityName()+"快讯";
					}else{
						searchType.typeName = bo.getFuncName();
					}
					searchType.typeImg = R.drawable.icon_news; // 分类icon
					searchType.searchClick = new NewsSearchListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					// Header clicks pass this leftNavi item to searchClick (see initSearchViews),
					// so "all" is the key the listener gets for the whole category.
					searchItem.setSkey("all");
					searchType.leftNavi = searchItem;
					 if(searchTypes.size()>position){
						 searchTypes.add(position, searchType);
					   }else{
						   searchTypes.add(searchType);
				   } //添加项目 位置就在这里
					// newsIndex is the index actually used at insert time, also when appended.
					newsIndex=searchTypes.indexOf(searchType);
					continue;
				}
				if (bo.getLayoutName().equalsIgnoreCase("show_workguide_list"))
				{
					// 工作指南
					searchType = new SearchType();
					// Three blank rows so the block has its height before LoadWorkGuide's callback
					// fills real entries.
					searchType.items = createWorkGuidePlaceholders(); // 3个空的占位搜索项
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_news; // 分类icon
					searchType.searchClick = new WorkGuideSearchListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("all");
					searchType.leftNavi = searchItem;
					searchTypes.add(searchType);
					workGuideIndex=searchTypes.indexOf(searchType);
					continue;
				}
				if (bo.getLayoutName().equalsIgnoreCase("show_conductprocess_list"))
				{
					// 事件处置过程
					searchType = new SearchType();
					searchType.items = createConductProcessPlaceholders(); // 3个空的占位搜索项
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_news; // 分类icon
					searchType.searchClick = new ConductProcessSearchListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("all");
					searchType.leftNavi = searchItem;
					searchTypes.add(searchType);
					conductProcessIndex=searchTypes.indexOf(searchType);
					continue;
				}
				if (bo.getLayoutName().equalsIgnoreCase("show_server_list"))
				{
					// 服务热点
					searchType = new SearchType();
					// The server type reuses the work-guide placeholders because both need the
					// same three blank rows.
					searchType.items = createWorkGuidePlaceholders(); // 3个空的占位搜索项
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_news; // 分类icon
					searchType.searchClick = new ServerSearchListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("all");
					searchType.leftNavi = searchItem;
					searchTypes.add(searchType);
					serverIndex=searchTypes.indexOf(searchType);
					continue;
				}
				if (bo.getLayoutName().equalsIgnoreCase("show_nearby"))
				{
					// 附近搜索 
					searchType = new SearchType();
					// Sub-items come from contents whose funcid equals this function's ID written
					// as a string, e.g. ID 12 matches funcid "12".
					searchType.items = createNearbyItems(bo.getID()+"");
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_nearby;
					searchType.searchClick = new NearBySearchListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("all");
					// The header item carries the whole sub-item list as its key, so a header
					// click hands the listener every nearby category.
					searchItem.setKey(searchType.items);
					searchType.leftNavi = searchItem;
					 if(searchTypes.size()>position){
						 searchTypes.add(position, searchType);
					   }else{
						   searchTypes.add(searchType);
				   }
					// nearbyIndex is the index actually used at insert time, also when appended.
					nearbyIndex=searchTypes.indexOf(searchType);
					continue;
				}
				if (bo.getLayoutName().equalsIgnoreCase("show_report"))
				{
					// 事件上报
					searchType = new SearchType();
					List<SearchItem> reportItems = new ArrayList<SearchItem>();
					SearchItem reportItem1 = new SearchItem();
					// Report rows use skeys "1" to "3" and show a count of zero until
					// LoadPublicReportNum's listener supplies real numbers.
					reportItem1.setSkey("1");
					reportItem1.setName(StringConfigDAO.ShouYeCanstant.reportType1 + "（0）");
					SearchItem reportItem2 = new SearchItem();
					reportItem2.setSkey("2");
					reportItem2.setName(StringConfigDAO.ShouYeCanstant.reportType2 + "（0）");
					SearchItem reportItem3 = new SearchItem();
					reportItem3.setSkey("3");
					reportItem3.setName(StringConfigDAO.ShouYeCanstant.reportType3 + "（0）");
					reportItems.add(reportItem1);
					reportItems.add(reportItem2);
					reportItems.add(reportItem3);
					searchType.items = reportItems;
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_appreport;
					searchType.searchClick = new SearchPublicReportListener(getMainActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					// "0" is the skey the report listener gets when the header, not a single type,
					// is clicked.
					searchItem.setSkey("0");
					searchType.leftNavi = searchItem;
					 if(searchTypes.size()>position){
						 searchTypes.add(position, searchType);
					   }else{
						   searchTypes.add(searchType);
				   }
					// reportIndex is the index actually used at insert time, also when appended.
					reportIndex=searchTypes.indexOf(searchType);
					continue;
				}
				// No index field or loader exists for the law type; its three rows are fixed here.
				if (bo.getLayoutName().equalsIgnoreCase("show_law"))
				{
					// 法规查询
					searchType = new SearchType(); 
					List<SearchItem> LawItems = new ArrayList<SearchItem>();
					SearchItem LawItem1 = new SearchItem();
					LawItem1.setSkey("LAW_PEOPLE");
					LawItem1.setName("中华人民共和国城乡规划法");
					SearchItem LawItem2 = new SearchItem();
					LawItem2.setSkey("LAW_MARRAY");
					LawItem2.setName("中华人民共和国道路交通安全法");
					SearchItem LawItem3 = new SearchItem();
					LawItem3.setSkey("LAW_XINGZHENG");
					LawItem3.setName("中华人民共和国行政处罚法");
					LawItems.add(LawItem1);
					LawItems.add(LawItem2);
					LawItems.add(LawItem3);
					searchType.items = LawItems;
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = R.drawable.icon_fagui;
					searchType.searchClick = new LawSerachListener(getMainActivity());
					SearchItem lwaItem = new SearchItem();
					lwaItem.setName(bo.getFuncName());
					lwaItem.setSkey("ALL");
					searchType.leftNavi = lwaItem;
					 if(searchTypes.size()>position){
						 searchTypes.add(position, searchType);
					   }else{
						   searchTypes.add(searchType);
				   }

					continue;
				}
				
				// 公用列表
				if (bo.getLayoutName().equalsIgnoreCase("show_list"))
				{
					searchType = new SearchType();
					searchType.items = createListPlaceholders();
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = getResources().getIdentifier(bo.getLayoutName(), "drawable", Constant.PACKAGENAME);//获取logo的id，如果没有就是0
					searchType.typeImg=R.drawable.icon_bianminfuwu; //就使用和便民服务一样的icon
					searchType.searchClick = new ListSearchListener(getActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("all");
					searchType.leftNavi = searchItem;
					searchTypes.add(searchType);
					
					listIndex = searchTypes.indexOf(searchType);
					continue;
				}
				//==常用号码==
				if (bo.getLayoutName().equalsIgnoreCase("show_tel_list"))
				{
					searchType = new SearchType();
					// This tag makes getNewGegeralSearchLayout pick the info layout, which has no
					// ListView, so the block shows mark as text instead of rows.
					searchType.tag="show_tel_list"; //使用信息布局显示
					searchType.mark=bo.getFuncRemark();
					searchType.items = createListPlaceholders();
					searchType.typeName = bo.getFuncName();
					searchType.typeImg = getResources().getIdentifier(bo.getLayoutName(), "drawable", Constant.PACKAGENAME);//获取logo的id，如果没有就是0
					searchType.typeImg=R.drawable.icon_bianminfuwu; //就使用和便民服务一样的icon
					searchType.searchClick = new EventTelSearchListener(getActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("ALL");
					// The header item's key is the placeholder list, passed whole on a header
					// click.
					searchItem.setKey(searchType.items);
					searchType.leftNavi = searchItem;
					if(searchTypes.size()>position){
						searchTypes.add(position, searchType);
					}else{
						searchTypes.add(searchType);
					}

					continue;
				}
				// Fallback for any layout name not matched above: always appended, no index
				// recorded, and its header sends skey "clickNotReacted" to OtherSearchListener.
				searchType=new SearchType();
				searchType.items=createListPlaceholders();
				searchType.typeName = bo.getFuncName();
			
					searchType.typeImg = getResources().getIdentifier(bo.getLayoutName(), "drawable", Constant.PACKAGENAME);//获取logo的id，如果没有就是0
					searchType.typeImg=R.drawable.icon_bianminfuwu; //就使用和便民服务一样的icon
					searchType.searchClick = new OtherSearchListener(getActivity());
					SearchItem searchItem = new SearchItem();
					searchItem.setName(bo.getFuncName());
					searchItem.setSkey("clickNotReacted");
					searchType.leftNavi = searchItem;
					searchTypes.add(searchType);
			}
		}
		Logger.info(logTag, "-----------------分类搜索类型信息加载完毕----------------");
		// Must follow the loop, since it needs every SearchType, and precede the count code below,
		// whose local-data branch updates itemAdapters.
		initSearchViews();
		
		// Bound to the looper of the thread running onCreate (the main thread); every completion
		// listener below receives it together with this fragment.
		final Handler d = new Handler();
		//设置数量
		bo = new FuncBo();
		bo.setLayoutName("show_nearby");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			
			LoadNearByPOInum task = new LoadNearByPOInum(new PoiCountFinishListener(this,d));
			
			// Coordinates are sent as integer microdegrees, for example 24.781234 becomes 24781234.
			if (!SysConfig.isDBdata() && HomeActivity.locateService!=null&& HomeActivity.locateService.getLastLocation() != null)
				task.execute(SEARCH_LIMIT+"", (int) (HomeActivity.locateService.getLastLocation().getLatitude() * 1e6) + "", (int) (HomeActivity.locateService
						.getLastLocation().getLongitude() * 1e6) + "");
			else
			{
			
				// Without online data or a location fix, counts are computed synchronously around
				// the map centre within SEARCH_LIMIT; the type name is wrapped in single quotes
				// before being passed. createNearbyItems pads to at least three rows, so items 0
				// and 1 always exist.
				String items="机构";
				// 按地图中心统计附近数量
				
				searchTypes.get(nearbyIndex).items.get(0).setName("城管机关（" + PublicPOIDAO.getPublicPOINumbyType(("'"+items+"'"), SysConfig.getMapCenter(), SEARCH_LIMIT) + "）");
				String items1="案件";
				searchTypes.get(nearbyIndex).items.get(1).setName("城管案件（" + PublicPOIDAO.getPublicPOINumbyType(("'"+items1+"'"), SysConfig.getMapCenter(), SEARCH_LIMIT) + "）");
				
				// Names were changed in place on the shared item list, so the adapter at the same
				// index must be told to redraw.
				itemAdapters.get(nearbyIndex).notifyDataSetChanged();
			}
		}
		
		// 设置上报数量
		bo = new FuncBo();
		bo.setLayoutName("show_report");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			// Report counts are always requested, online or not, with a single empty argument.
			LoadPublicReportNum task = new LoadPublicReportNum(new ReportTypeFinishListener(this,d));
			task.execute("");
		}
		
		// 请求最新的在线的新闻
		bo = new FuncBo();
		bo.setLayoutName("show_news");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			//是否离线，不是离线的情况
			LoadLatestOnlineNews onlineNews=new LoadLatestOnlineNews(new NewsSearchFinishListener(this,d));
			// In local-data mode the task is built but never run, so the three news rows stay
			// blank.
			if (!SysConfig.isDBdata())
			{
				onlineNews.execute("");
			}
		}
		// 公用列表
		bo = new FuncBo();
		bo.setLayoutName("show_list");
		if (funcs != null && funcs.contains(bo))
		{
			LoadCommonSearch mainLoadWebsite = new LoadCommonSearch(new WebsiteSearchCallback(this,d));				
			mainLoadWebsite.execute();
		}
		//请求工作指南
		bo = new FuncBo();
		bo.setLayoutName("show_workguide_list");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			LoadWorkGuide workGuide=new LoadWorkGuide(new WorkGuideTypeSearchCallback(this,d));
			workGuide.execute();
		}
		
		//事件处置过程
		bo = new FuncBo();
		bo.setLayoutName("show_conductprocess_list");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			LoadConductProcess conductProcess=new LoadConductProcess(new ConductProcessSearchCallback(this,d));
			conductProcess.execute();
		}
		
		//服务热点
		bo = new FuncBo();
		bo.setLayoutName("show_server_list");
		// 如果该菜单项被删了，则跳过
		if (funcs != null && funcs.contains(bo))
		{
			LoadServerInfo serverInfo=new LoadServerInfo(new ServerTypeSearchCallback(this,d));
			serverInfo.execute();
		}
		// Registers a back-button entry labelled with the category title each time the fragment is
		// created.
		getMainActivity().addBackButton(new BackButtonBO("分类", null));
		MonitorStatUtil.updateActiveNum("sortNum");

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Ignores inflater and container and returns the view built in onCreate, so the view tree
		// exists once per fragment instance.
		return contentView;
	}

	// ============================图标和文本item及对应点击接口类================================================

	/**
	 * 数量获取完成的回调
	 */
	public static interface IOnGetNumsFinish
	{
		public abstract void onFinish(Object object);
	}

	/**
	 * 搜索项
	 */
	public static interface ISeachClick
	{
		/**
		 * Receives either a row's SearchItem from SearchItemsAdapter or a type's leftNavi from a
		 * header click.
		 */
		public void onSearch(SearchItem searchItem);
	}

	/**
	 * Serializing an instance succeeds only if the object held in key is itself serializable; key
	 * holds a String, a ContentBO or a List depending on the type.
	 */
	public static class SearchItem implements Serializable
	{
		private static final long serialVersionUID = 1943478708388048009L;
		public SearchItem(Object key, String name,String skey)
		{
			this.key = key;
			this.name = name;
			this.skey=skey;
		}

		public SearchItem()
		{
			
		}
		/**
		 * 搜索项键值
		 */
		private Object key;
		/**
		 * Tag read by the click listeners; values set in this file include "all", "ALL", "0" to
		 * "3", content layout names, "PUBLIC_REPORT", "clickNotReacted" and "".
		 */
		private String skey;
		public Object getKey()
		{
			return key;
		}

		public void setKey(Object key)
		{
			this.key = key;
		}

		public String getSkey()
		{
			return skey;
		}

		public void setSkey(String skey)
		{
			this.skey = skey;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		/**
		 * 搜索项名称
		 */
		String name;
	}

	/**
	 * 搜索项分类
	 * 
	 */
	public static class SearchType
	{
		/**
		 * 左侧图标
		 */
		public int typeImg;

		/**
		 * 左侧文字
		 */
		public String typeName;
		
		/**
		 * Only the tel type sets this here; getNewGegeralSearchLayout compares it
		 * case-insensitively to choose the info layout.
		 */
		public String tag; //标识此fragement的标识 

		/**
		 * 左侧文字的导航项
		 */
		public SearchItem leftNavi;
		/**
		 * Shown as the info text of blocks that use the info layout.
		 */
		public String mark; //备注
		/**
		 * 该分类下的子搜索项
		 */
		public List<SearchItem> items;

		/**
		 * 搜索回调接口
		 */
		public ISeachClick searchClick;
	}
	
	// ============================图标和文本item适配器================================================

	public static class SearchItemsAdapter extends ArrayAdapter<SearchItem>
	{

		/**
		 * The same list object as SearchType.items, also passed to the superclass, so names
		 * changed in place appear after notifyDataSetChanged.
		 */
		private List<SearchItem> items;
		ISeachClick itemClickListener;

		public SearchItemsAdapter(Context context, int textViewResourceId, List<SearchItem> items)
		{
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public void setiSeachClick(ISeachClick itemClickListener)
		{
			this.itemClickListener = itemClickListener;
		}

		@Override
		public int getCount()
		{
			// Counts come from the shared list, so padded placeholder rows are always counted and
			// drawn.
			return items.size();
		}

		@Override
		public SearchItem getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Rows have no stable IDs; the position is used as the ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SearchItemViewHolder holder = null;
			// A new row inflates the item layout and stores its holder as the view tag; a recycled
			// row reuses that holder.
			if (convertView == null)
			{
				holder = new SearchItemViewHolder(this);
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_list_item, null);
				holder.textView = (TextView) convertView.findViewById(R.id.search_lits_item1);
				convertView.setTag(holder);
			}
			else
			{
				holder = (SearchItemViewHolder) convertView.getTag();
			}
			final SearchItem item = items.get(position);
			// A null entry clears both text and listener so a recycled row cannot keep the
			// previous item's click action.
			if (item != null)
			{
				holder.textView.setText(item.name);
				// A fresh listener is attached on every bind, capturing this position's item.
				holder.textView.setOnClickListener(new View.OnClickListener()
				{
				
					@Override
					public void onClick(View v)
					{
							// Clicks do nothing until setiSeachClick has supplied a listener.
							if (itemClickListener != null)
							itemClickListener.onSearch(item);
					}
				});
			}
			else
			{
				holder.textView.setText("");
				holder.textView.setOnClickListener(null);
			}
			return convertView;
		}
	}

	
	// ============================围绕searchTypes分类搜索信息实体====================================================

	/**
	 * 初始化搜索信息，包括搜索和布局等
	 */
	private void initSearchViews()
	{
		scrollView = (ScrollView) contentView.findViewById(R.id.general_search_parent_new);
		generalSearchContents = (LinearLayout) contentView.findViewById(R.id.general_search_contents_new);

		itemAdapters = new ArrayList<SearchItemsAdapter>();
		// Blocks are added in list order, and i drives the colour cycle, so inserting a type
		// shifts the colours of all later blocks.
		for (int i = 0; i < searchTypes.size(); i++)
		{
			final SearchType type = searchTypes.get(i);
			
			// 设置子搜索项
			View gegeralSearchLayout = getNewGegeralSearchLayout(type);
			ListView gegeralSearchListView = (ListView) gegeralSearchLayout.findViewById(R.id.search_items_listview);
			// The info layout has no ListView, so only list layouts get an adapter.
			if (gegeralSearchListView != null) //简单的类型无需创建listview
			{
				// 创建适配器
				SearchItemsAdapter itemsAdapter = new SearchItemsAdapter(getMainActivity(), R.layout.search_list_item,
						type.items);
	
				this.itemAdapters.add(itemsAdapter);
				itemsAdapter.setiSeachClick(type.searchClick);
				gegeralSearchListView.setAdapter(itemsAdapter);
			}
			else
			{
				TextView gegeralSearchInfoTextView = (TextView) gegeralSearchLayout.findViewById(R.id.search_items_info);
				if(type.mark!=null){
					gegeralSearchInfoTextView.setText(type.mark);
				}
				// A null entry keeps itemAdapters aligned with searchTypes, so a type index also
				// addresses its adapter.
				itemAdapters.add(null); //保持上下文内容一致
				
			}
			// 设置搜索分类信息
			ImageView gegeralTypeImageView = (ImageView) gegeralSearchLayout.findViewById(R.id.search_type_img);
			gegeralTypeImageView.setImageResource(type.typeImg);
			TextView gegeralTypeTextView = (TextView) gegeralSearchLayout.findViewById(R.id.search_type_name);
			gegeralTypeTextView.setText(type.typeName);
			
			gegeralTypeTextView.setTextColor(getMainActivity().getResources().getColor(colorResIds[i % colorCount]));
			ImageView gegeralTypeIconImageView = (ImageView) gegeralSearchLayout.findViewById(R.id.search_type_nameIcon);
			gegeralTypeIconImageView.setImageResource(iconResIds[i % colorCount]);
			
			View leftNaviView = gegeralSearchLayout.findViewById(R.id.search_items_left_navi);
			// Every type built in onCreate sets searchClick, so the header click passes leftNavi
			// straight to it.
			leftNaviView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					type.searchClick.onSearch(type.leftNavi);
				}
			});

		

			// 添加到内容容器
			generalSearchContents.addView(gegeralSearchLayout);
		}
		scrollView.setVisibility(View.VISIBLE);
	}


	/**
	 * 创建占位的搜索求
	 */
	private static List<SearchItem> createNewsPlaceholders()
	{
		List<SearchItem> items = new ArrayList<SearchItem>();

		// Starts from an empty list, so exactly three blank items are always returned.
		for (int i = items.size(); i < 3; i++)
		{
			SearchItem item = new SearchItem();
			item.setKey("");
			item.setSkey("");
			item.setName("");
			items.add(item);
		}

		return items;
	}
	
	/**
	 * 创建占位的搜索求
	 */
	private static List<SearchItem> createWorkGuidePlaceholders()
	{
		List<SearchItem> items = new ArrayList<SearchItem>();

		for (int i = items.size(); i < 3; i++)
		{
			SearchItem item = new SearchItem();
			item.setKey("");
			item.setSkey("");
			item.setName("");
			items.add(item);
		}

		return items;
	}
	
	/**
	 * 创建占位的搜索求
	 */
	private static List<SearchItem> createConductProcessPlaceholders()
	{
		List<SearchItem> items = new ArrayList<SearchItem>();

		for (int i = items.size(); i < 3; i++)
		{
			SearchItem item = new SearchItem();
			item.setKey("");
			item.setSkey("");
			item.setName("");
			items.add(item);
		}

		return items;
	}

	/**
	 * 根据不同布局加载不同的布局对象
	 * 
	 * @return
	 */
	protected  View getNewGegeralSearchLayout(SearchType type){
		View view;

		// Tel and server tags use the info layout; every other type, including an untagged one,
		// uses the list layout.
		if(type.tag!=null&&(type.tag.equalsIgnoreCase("show_tel_list")||(type.tag.equalsIgnoreCase("show_server_list")))){
			view = LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_info, null);
		}else{
			 view = LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_content, null);
		}
		
		return view;
	}

	// ============================ 获取附近内容并设置数量文字显示================================================

	/**
	 * 根据功能ID创建周边搜索项，不足3项时补空项
	 * 
	 * @return
	 */
	private List<SearchItem> createNearbyItems(String funcid)
	{
		// Example: two matching content entries give two rows named with a count of zero, then one
		// blank "PUBLIC_REPORT" row; five matches give five rows, since there is no upper limit.
		List<SearchItem> items = new ArrayList<SearchItem>();
		//动态添加
		for(ContentBO bo:contents){
			// Entries with a null funcid are skipped rather than compared.
			if(bo.getFuncid()!=null&&(bo.getFuncid().equals(funcid))){
				SearchItem addItem = new SearchItem();
				addItem.setKey(bo);
				// 数量占位
				addItem.setName(bo.getContentname()+ "（" + 0 + "）");
				addItem.setSkey(bo.getLayoutname());
				items.add(addItem);
				
			}
				
		}
		
		
		// 凑够3项
		for (int i = items.size(); i < 3; i++)
		{
			SearchItem addItem = new SearchItem();
			// Padding rows have no key and an empty name, so they draw blank while still being
			// clickable with this skey.
			addItem.setSkey("PUBLIC_REPORT");
			addItem.setName("");
			items.add(addItem);
		}

		return items;
	}
	/**
	 * 创建占位的搜索求
	 */
	private static List<SearchItem> createListPlaceholders()
	{
		List<SearchItem> items = new ArrayList<SearchItem>();
		
		// The loop starts at size zero, so exactly three blank items come back, matching the other
		// placeholder builders.
		for (int i = items.size(); i < 3; i++)
		{
			SearchItem item = new SearchItem();
			item.setKey("");
			item.setSkey("");
			item.setName("");
			items.add(item);
		}
		
		return items;
	}

}
