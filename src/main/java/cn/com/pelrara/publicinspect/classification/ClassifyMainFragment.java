/*
 * Builds a two-pane category menu from a fixed catalogue of seven top-level FuncBo entries, each
 * carrying its own list of sub-functions. The categories fill the left list, and tapping one
 * copies its children into the shared subFuncs list shown on the right. Tapping a sub-entry passes
 * it to doSubClick. That method picks a target screen from the entry's responseName, or for two
 * entries from its label, and starts that activity. All views, data and listeners are prepared
 * once in onCreate, and onCreateView returns that same inflated root, so onCreate must run first.
 */
package cn.com.pelrara.publicinspect.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspect.ClassifyMainSlideListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.service.LightActivity;
import cn.com.pelrara.publicinspect.service.PM25Activity;
import cn.com.pelrara.publicinspect.service.WeatherWebActivity;
import cn.com.pelrara.publicinspect.widget.SlideListView;
import cn.com.pelrara.publicinspect.widget.SlideListView.SlideListViewListener;

import java.util.ArrayList;

public class ClassifyMainFragment extends BaseFragment{

	private ListView mainList;
	/**
	 * Top-level categories; a row's position in mainList equals its index here because the main
	 * adapter is built straight from this list.
	 */
	ArrayList<FuncBo> mainFuncs;
	private ClassifyMainAdapter mainAdapter;
	/**
	 * One list object for the fragment's whole life: the sub adapter keeps this same reference, so
	 * the category click handler refills it in place instead of replacing it.
	 */
	ArrayList<FuncBo> subFuncs = new ArrayList<FuncBo>();
	SlideListView slideMenu;
	
	/**
	 * Position of the last tapped category, -1 until the first tap.
	 */
	int selectedIndex = -1;
	ListView subList;
	/**
	 * Created on the first category tap; subList has no adapter before then, so no sub click can
	 * arrive while this is still null.
	 */
	ClassifySubAdapter subAdapter;
	private SlideListViewListener slideListener;
	
	/**
	 * Static accessors that read the fields of a given instance; the category click handler below
	 * reads the selection back through them.
	 */
	public static ClassifyMainAdapter getMainAdapter(ClassifyMainFragment fragment){
		return fragment.mainAdapter;
	}
	public static int getSelectedIndex(ClassifyMainFragment fragment){
		return fragment.selectedIndex;
	}
	/**
	 * Inflated once in onCreate without a parent and returned unchanged from onCreateView.
	 */
	private ViewGroup rootView = null;

	public ClassifyMainFragment()
	{
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView lets all list setup below finish before the
		// view is requested; with a null parent, no container layout params are applied to the
		// root.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.classify_fragment, null);
		
		slideListener = new ClassifyMainSlideListener(ClassifyMainFragment.this);
		
		slideMenu = (SlideListView)rootView.findViewById(R.id.slide_menu);
		slideMenu.setSlideListener(slideListener);
		mainList = (ListView)rootView.findViewById(R.id.classify_main_list);
		subList = (ListView)rootView.findViewById(R.id.classify_sub_list);
		subList.setMinimumWidth(1000);
		mainFuncs = new ArrayList<FuncBo>();
		ArrayList<FuncBo> mySubItems = new ArrayList<FuncBo>();
		// The string keys passed last ("cf_...") are what doSubClick compares against
		// responseName, so a key must match one of its branches or the tap ends in the toast.
		FuncBo fuc1 = new FuncBo(1, getString(R.string.func_shangbao), "",R.drawable.icon_anjian, "cf_shangbao");
		FuncBo fuc2 = new FuncBo(2, getString(R.string.func_zixun), "",R.drawable.icon_anjian, "cf_zixun");
		FuncBo fuc3 = new FuncBo(3, getString(R.string.func_tousu), "", R.drawable.icon_anjian, "cf_tousu");
		FuncBo fuc4 = new FuncBo(4, getString(R.string.func_anjian),  "",R.drawable.icon_anjian, "cf_anjian");
		mySubItems.add(fuc1);
		mySubItems.add(fuc2);
		mySubItems.add(fuc3);
		mySubItems.add(fuc4);
		// A category entry uses the six-argument form with an empty key and its children list,
		// which the category click handler reads back through getSubFuncList.
		FuncBo mySubItem = new FuncBo(0, "市民参与", "上报/投诉/咨询/调查", R.drawable.classify_attence,"", mySubItems);
		mainFuncs.add(mySubItem);
		
		ArrayList<FuncBo> serviceSubItems = new ArrayList<FuncBo>();
		// Entries keyed cf_jixu match no responseName branch in doSubClick, so unless the label is
		// one of the two labels it checks, a tap only shows the toast.
		FuncBo fuc5 = new FuncBo(4, "水电缴费", "",R.drawable.icon_anjian, "cf_jixu");
		fuc5.setEnabled(false);
		FuncBo fuc6 = new FuncBo(5, "快递查询", "",R.drawable.icon_anjian, "cf_jixu");
		fuc6.setEnabled(false);
		FuncBo fuc7 = new FuncBo(6, "社保查询", "", R.drawable.icon_anjian, "cf_jixu");
		fuc7.setEnabled(false);
		FuncBo fuc8 = new FuncBo(7, "话费查询", "", R.drawable.icon_anjian, "cf_jixu");
		fuc8.setEnabled(false);
		FuncBo fuc9 = new FuncBo(8, "公积金查询",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc9.setEnabled(false);
		FuncBo fuc10 = new FuncBo(9, "常用电话",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc10.setEnabled(false);
		serviceSubItems.add(fuc5);
		serviceSubItems.add(fuc6);
		serviceSubItems.add(fuc7);
		serviceSubItems.add(fuc8);
		serviceSubItems.add(fuc9);
		serviceSubItems.add(fuc10);
		FuncBo serviceSubItem = new FuncBo(1, "便民服务", "缴费/查询", R.drawable.classify_service,"", serviceSubItems);
		mainFuncs.add(serviceSubItem);
		
		ArrayList<FuncBo> outSubItems = new ArrayList<FuncBo>();
		FuncBo fuc11 = new FuncBo(10, "打车", "",R.drawable.icon_anjian, "cf_jixu");
		fuc11.setEnabled(false);
		FuncBo fuc12 = new FuncBo(11, "拼车", "",R.drawable.icon_anjian, "cf_webview");
		fuc12.setFuncUrl("m.58.com/nc/pinche/");
		FuncBo fuc13 = new FuncBo(12, "违章查询", "", R.drawable.icon_anjian, "cf_jixu");
		fuc13.setEnabled(false);
		FuncBo fuc14 = new FuncBo(13, "停车场查询", "", R.drawable.icon_anjian, "cf_jixu");
		fuc14.setEnabled(false);
		FuncBo fuc15 = new FuncBo(14, "公交路线查询",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc15.setEnabled(false);

		outSubItems.add(fuc11);
		outSubItems.add(fuc12);
		outSubItems.add(fuc13);
		outSubItems.add(fuc14);
		outSubItems.add(fuc15);
		FuncBo outSubItem = new FuncBo(2, "轻松出行", "打车/违规查询/停车场查询", R.drawable.classify_out,"", outSubItems);
		mainFuncs.add(outSubItem);
		
		ArrayList<FuncBo> newsSubItems = new ArrayList<FuncBo>();
		FuncBo fuc16 = new FuncBo(15, "天圆网", "",R.drawable.icon_anjian, "cf_webview");
		fuc16.setFuncUrl("gate.baidu.com/?src=http://www.ncnews.com.cn/");
		FuncBo fuc17 = new FuncBo(16, "南昌地宝网", "", R.drawable.icon_anjian, "cf_webview");
		fuc17.setFuncUrl("m.tiboo.cn");
		FuncBo fuc18 = new FuncBo(17, "大江网", "", R.drawable.icon_anjian, "cf_webview");
		fuc18.setFuncUrl("3g.jxnews.com.cn/m/");
		FuncBo fuc19 = new FuncBo(18, "南昌青山湖畔论坛",  "",R.drawable.icon_anjian, "cf_webview");
		fuc19.setFuncUrl("www.nc530.com/forum-2-1.html");
		newsSubItems.add(fuc16);
		newsSubItems.add(fuc17);
		newsSubItems.add(fuc18);
		newsSubItems.add(fuc19);
		FuncBo newsSubItem = new FuncBo(3, "新闻资讯", "红谷滩资讯/南昌新闻", R.drawable.classify_news,"", newsSubItems);
		mainFuncs.add(newsSubItem);
		
		ArrayList<FuncBo> eduSubItems = new ArrayList<FuncBo>();
		FuncBo fuc21 = new FuncBo(19, "教育新闻", "",R.drawable.icon_anjian, "cf_jixu");
		fuc21.setEnabled(false);
		FuncBo fuc22 = new FuncBo(20, "教育机构", "", R.drawable.icon_anjian, "cf_jixu");
		fuc22.setEnabled(false);
		FuncBo fuc23 = new FuncBo(21, "公务员考试",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc23.setEnabled(false);
		FuncBo fuc24 = new FuncBo(22, "教师资格网",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc24.setEnabled(false);
		FuncBo fuc25 = new FuncBo(23, "成语查询", "",R.drawable.icon_anjian, "cf_jixu");
		fuc25.setEnabled(false);
		FuncBo fuc26 = new FuncBo(24, "英文字典", "",R.drawable.icon_anjian, "cf_jixu");
		fuc26.setEnabled(false);
		eduSubItems.add(fuc21);
		eduSubItems.add(fuc22);
		eduSubItems.add(fuc23);
		eduSubItems.add(fuc24);
		eduSubItems.add(fuc25);
		eduSubItems.add(fuc26);
		FuncBo eduSubItem = new FuncBo(4, "教育学习", "教育网/成语学习/英文学习", R.drawable.classify_edu,"", eduSubItems);
		mainFuncs.add(eduSubItem);
		
		ArrayList<FuncBo> leiSubItems = new ArrayList<FuncBo>();
		FuncBo fuc27 = new FuncBo(25, "时光网", "",R.drawable.icon_anjian, "cf_webview");
		fuc27.setFuncUrl("m.mtime.cn/");
		FuncBo fuc28 = new FuncBo(26, "万达影城", "", R.drawable.icon_anjian, "cf_webview");
		fuc28.setFuncUrl("http://m.wandafilm.com/filmschedule/scheduleFilm.do");
		FuncBo fuc29 = new FuncBo(27, "糗事百科", "", R.drawable.icon_anjian, "cf_webview");
		fuc29.setFuncUrl("m.qiushibaike.com");
		FuncBo fuc30 = new FuncBo(28, "冷笑话",  "",R.drawable.icon_anjian, "cf_webview");
		fuc30.setFuncUrl("m.lengxiaohua.com");
		FuncBo fuc31 = new FuncBo(29, "书旗小说", "",R.drawable.icon_anjian, "cf_webview");
		fuc31.setFuncUrl("t.shuqi.com/?v=3&fr=bch_sqxssp#!/ac/in/ct/def/usn/guest1407516775780/");
		FuncBo fuc32 = new FuncBo(30, "19楼", "",R.drawable.icon_anjian, "cf_webview");
		fuc32.setFuncUrl("www.19lou.com/wap");
		leiSubItems.add(fuc27);
		leiSubItems.add(fuc28);
		leiSubItems.add(fuc29);
		leiSubItems.add(fuc30);
		leiSubItems.add(fuc31);
		leiSubItems.add(fuc32);
		FuncBo leiSubItem = new FuncBo(4, "休闲娱乐", "电影/小说/笑话", R.drawable.classify_leisure,"", leiSubItems);
		mainFuncs.add(leiSubItem);
		
		ArrayList<FuncBo> toolSubItems = new ArrayList<FuncBo>();
		FuncBo fuc33 = new FuncBo(31, "万年历", "",R.drawable.icon_anjian, "cf_jixu");
		fuc33.setEnabled(false);
		FuncBo fuc34 = new FuncBo(32, "房贷计算器", "",R.drawable.icon_anjian, "cf_jixu");
		fuc34.setEnabled(false);
		FuncBo fuc35 = new FuncBo(33, "手电筒", "",R.drawable.icon_anjian, "cf_jixu");
		// The 手电筒 and 天气预报 entries keep the cf_jixu key but still open a screen, because
		// doSubClick falls back to comparing funcName for these two labels.
		FuncBo fuc36 = new FuncBo(34, "二维码扫描",  "",R.drawable.icon_anjian, "cf_jixu");
		fuc36.setEnabled(false);
		FuncBo fuc37 = new FuncBo(36, "PM2.5", "",R.drawable.icon_anjian, "cf_pm");
		FuncBo fuc38 = new FuncBo(37, "天气预报", "",R.drawable.icon_anjian, "cf_jixu");
		toolSubItems.add(fuc33);
		toolSubItems.add(fuc34);
		toolSubItems.add(fuc35);
		toolSubItems.add(fuc36);
		toolSubItems.add(fuc37);
		toolSubItems.add(fuc38);
		FuncBo toolSubItem = new FuncBo(5, "实用小工具", "日历/手电筒/二维码", R.drawable.classify_tool,"", toolSubItems);
		mainFuncs.add(toolSubItem);
		
		
		mainAdapter = new ClassifyMainAdapter(getActivity(), mainFuncs);
		mainList.setAdapter(mainAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Recorded first because the adapter update below reads it back through
				// getSelectedIndex.
				selectedIndex = position;
				// If the slide menu is open, a category tap closes it so the main screen shows
				// again.
				if (!slideMenu.isMainScreenShowing())
				{
					slideMenu.closeMenu();
				}
				if(getMainAdapter(ClassifyMainFragment.this) != null)
					getMainAdapter(ClassifyMainFragment.this).setSelectedFunc(getSelectedIndex(ClassifyMainFragment.this));
				// Built on the shared subFuncs list, so the clear and addAll below change its data
				// directly.
				if(subAdapter == null)
					subAdapter = new ClassifySubAdapter(getActivity(), subFuncs);
				// Each category switch resets the sub selection to the first row.
				subAdapter.setSelectedFunc( 0);
				// Clear followed by addAll swaps the contents without swapping the list object the
				// adapter holds; for example, tapping position 2 leaves the five entries of
				// outSubItems in subFuncs.
				subFuncs.clear();
				subFuncs.addAll(mainFuncs.get(position).getSubFuncList());
				// Setting the adapter again on every tap also returns the sub list to its first
				// row.
				subList.setAdapter(subAdapter);
				subAdapter.notifyDataSetChanged();
			}
		});
		subList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				if (subFuncs != null)
				{
					// The position indexes the same list the adapter displays, so it maps straight
					// to the tapped entry.
					FuncBo fb = subFuncs.get(position);
					subAdapter.setSelectedFunc(position);
					doSubClick(fb);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Returns the root built in onCreate instead of inflating a new one, so the host shows
		// exactly the views and listeners set up there.
		return rootView;
	}
	/**
	 * Dispatches a sub-function tap. A null or empty responseName ends silently, which a category
	 * entry's empty key would hit. Otherwise the key picks the target, and the labels are checked
	 * only when no key branch matches.
	 */
	public void doSubClick(FuncBo fb)
	{
		if (fb != null)
		{
			String responseName = fb.getResponseName();
			String funcName = fb.getFuncName();
			if (responseName == null || responseName.equals("")) {
				return;
			}
			// A null label becomes empty so the equals checks on funcName further down cannot
			// throw.
			if (funcName == null) {
				funcName = "";
			}
			// ReportActivity is set as the default target. The three report keys reuse it and
			// differ only in pageType (2, 4 or 3), while the other branches overwrite the class.
			Intent intent = new Intent();
			//上报
			intent.setClass(getMainActivity(), ReportActivity.class);
			if(responseName.equals("cf_anjian")) {
				intent.setClass(getMainActivity(), MyCaseHistroyActivity.class);
				startActivity(intent);
			} else if (responseName.equals("cf_shangbao")) {
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 2);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			} else if (responseName.equals("cf_zixun")) {
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 4);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			} else if (responseName.equals("cf_tousu")) {
				intent.putExtra("item", 1);
				intent.putExtra("pageType", 3);
				intent.putExtra("title", ShouYeCanstant.reportHomeType1);
				startActivity(intent);
			} else if (responseName.equals("cf_pm")) {
				//PM2.5
				intent.setClass(getMainActivity(), PM25Activity.class);
				startActivity(intent);
			} else if (responseName.equals("cf_webview")) {
				// The label becomes the page title and the stored address the page to open;
				// WebViewActivity reads both through its WEBTITLE and WEBURL keys.
				intent.setClass(getMainActivity(), WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEBTITLE, fb.getFuncName());
				intent.putExtra(WebViewActivity.WEBURL, fb.getFuncUrl());
				startActivity(intent);
			}  else if (funcName.equals("天气预报")) {
				intent.setClass(getMainActivity(), WeatherWebActivity.class);
				startActivity(intent);
			}else if(funcName.equals("手电筒")) {
				intent.setClass(getMainActivity(), LightActivity.class);
				startActivity(intent);
			} else {
				// Fallback for every entry that no branch claims.
				Toast.makeText(getActivity(), "努力研发中，敬请期待", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	public void showConfigFragment(BaseFragment fragment)
	{
		// Hands the given fragment to the host activity's showFullFragment with the flag set to
		// true.
		getMainActivity().showFullFragment(fragment, true);
	}
	
}
