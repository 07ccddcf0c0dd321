/*
 * Screen listing news of the type given by the launching intent's "newsTypeID" extra. onCreate
 * wires the views, picks a title, registers NewsListLoadEvents on the step-loading list and starts
 * a NewsListLoadTask. Those classes reach the activity's private state only through the static
 * get/set helpers at the end, which take the activity as an argument. onClick, given a view tagged
 * with a news id, opens NewsDetailActivity with the matching HomeNewsBO, and onDestroy cancels the
 * load task.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.NewsListLoadEvents;
import cn.com.pelrara.publicinspect.NewsListLoadTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 资讯新闻列表
 */
public class NewsListActivity extends BaseActivity implements View.OnClickListener {
	// 回退按钮
	private Button backButton;

	// 设置ListView
	private ListView newsListView;
	// 数据更新进度条
	private ProgressBarWithText overtimeProgress;
	// 顶部整个控件
	private ViewGroup topLayout;
	private TextView loadFailText;

	// 适配器
	private NewsListAdapter adapter;
	// 存放资讯新闻列表
	private ArrayList<HomeNewsBO> newsItems = new ArrayList<HomeNewsBO>();
	private String LOG_TAG = "[NewsListActivity]";
	private int newsTypeId = 0;
	private StepLoadListView stepLoadListView;
	private String title = null;
	private TextView titleText;

	/**
	 * Kept so onDestroy can cancel it; cancel(true) allows a running load to be interrupted.
	 */
	private AsyncTask<Void, Void, Hashtable<String, Object>> loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslistfragment);

		backButton = (Button) findViewById(R.id.info_news_backButton);
		newsListView = (ListView) findViewById(R.id.info_news_list);
		overtimeProgress = (ProgressBarWithText) findViewById(R.id.news_list_data_overtimepross);
		topLayout = (ViewGroup) findViewById(R.id.news_list_top);
		loadFailText = (TextView) findViewById(R.id.news_load_data_fail);
		stepLoadListView = (StepLoadListView) findViewById(R.id.news_list_listview);
		stepLoadListView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		stepLoadListView.getListView().setDividerHeight(PublicInspectApp.dip2px(1));
		titleText = (TextView) findViewById(R.id.news_edit_text);

		// 获取资讯新闻列表
		Intent intent = getIntent();
		// A missing extra leaves newsTypeId at 0.
		newsTypeId = intent.getIntExtra("newsTypeID", 0);
		title = intent.getStringExtra("title");

		// Title priority: the intent's "title", then the current city name followed by "快讯", then
		// the fixed "城管新闻".
		if (title != null && !"".equals(title)) {
			titleText.setText(title);
		} else if (SysConfig.getNowcityName() != null && !"".equalsIgnoreCase(SysConfig.getNowcityName())) {
			titleText.setText(SysConfig.getNowcityName() + "快讯");
		} else {
			titleText.setText("城管新闻");
		}

		stepLoadListView.setStepLoadEvents(new NewsListLoadEvents(this));

		loadTask = new NewsListLoadTask(this);
		loadTask.execute();

		backButton.setVisibility(View.VISIBLE);
		// The back button only finishes this activity; the class's own onClick serves tagged news
		// views, not this button.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			loadTask.cancel(true);
			// Clearing the field drops the reference to the cancelled task.
			loadTask = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer news id; a missing or differently typed tag throws here.
		int newsId = (Integer) v.getTag();
		Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
		// Every item is scanned and the last match wins. If none matches, the detail screen starts
		// without a "newsid" extra, which holds the whole HomeNewsBO rather than an id.
		for (int i = 0; i < newsItems.size(); i++) {
			if (newsItems.get(i).getNewsId() == newsId) {
				intent.putExtra("newsid", newsItems.get(i));
			}
		}
		startActivity(intent);

	}

	/**
	 * These static accessors let outside classes read and replace private fields; setAdapter and
	 * setNewsItems return the value just stored.
	 */
	public static NewsListAdapter setAdapter(NewsListActivity listContent, NewsListAdapter nadapter) {
		listContent.adapter = nadapter;
		return listContent.adapter;
	}

	public static ArrayList getNewsItems(NewsListActivity listContent) {
		return listContent.newsItems;
	}

	/**
	 * Replaces the list reference, so onClick searches whichever list was stored last.
	 */
	public static ArrayList setNewsItems(NewsListActivity listContent, ArrayList news) {
		listContent.newsItems = news;
		return listContent.newsItems;
	}

	public static NewsListAdapter getAdapter(NewsListActivity listContent) {
		return listContent.adapter;
	}

	public static String getLogTag(NewsListActivity listContent) {
		return listContent.LOG_TAG;
	}

	public static int getNewsTypeId(NewsListActivity listContent) {
		return listContent.newsTypeId;
	}

	public static ProgressBarWithText getOvertimeProgress(NewsListActivity listContent) {
		return listContent.overtimeProgress;
	}

	public static ViewGroup getTopLayout(NewsListActivity listContent) {
		return listContent.topLayout;
	}

	public static TextView getLoadFailText(NewsListActivity listContent) {
		return listContent.loadFailText;
	}

	public static StepLoadListView getStepLoadListView(NewsListActivity listContent) {
		return listContent.stepLoadListView;
	}

}
