/*
 * Shows news items in a ListView and opens NewsDetailActivity for the row that was tapped.
 * onCreateView hides the layout's progress view, binds a NewsListAdapter to the news list and
 * starts a WorkStatusLoadTask with this fragment. The task can reach the private adapter and list
 * through the static accessors.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.WorkStatusLoadTask;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.home.NewsListAdapter;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 首页“工作动态”页：新闻类型1的列表，点击打开新闻详情
 */
public class HomeWorkStatusFragment extends ScrollAbleFragment {
	private ListView listView;
	private NewsListAdapter adapter;
	/**
	 * The click handler reads this field at click time, while the adapter keeps the list it was
	 * built with; both must be the same list for a position to match the tapped row.
	 */
	private ArrayList<HomeNewsBO> news = new ArrayList<HomeNewsBO>();

	public static NewsListAdapter getAdapter(HomeWorkStatusFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<HomeNewsBO> getNews(HomeWorkStatusFragment fragment) {
		return fragment.news;
	}

	/**
	 * Replaces only the field; the adapter keeps the list it received in onCreateView.
	 */
	public static void setNews(HomeWorkStatusFragment fragment, ArrayList<HomeNewsBO> news) {
		fragment.news = news;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_workstatus, container, false);
		// The layout is shared with other pages, and this class hides its progress view at once
		// and never shows it again.
		view.findViewById(R.id.news_data_overtimepross).setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.home_listview);
		adapter = new NewsListAdapter(getActivity(), news);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				// The whole HomeNewsBO goes under the "newsid" key, not an id value.
				intent.putExtra("newsid", news.get(position));
				startActivity(intent);
			}
		});
		new WorkStatusLoadTask(this).execute();
		return view;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}
}
