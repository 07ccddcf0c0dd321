/*
 * Shows a paged XListView of WebsiteBO entries in an activity and fills it through a BaseAsyn task
 * whose listener is a WebsiteLoadListener. The fields are private, so the static setters and
 * getters, which take the activity as an argument, are how that listener and the click listeners
 * reach the list, adapter, page index and jsoup Document. The websites list is passed to the
 * adapter by reference, so entries added to it show once the adapter refreshes. onCreate wires the
 * views and listeners first, then asks the list view to start loading more.
 */
package cn.com.pelrara.publicinspect.website;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.WebsiteLoadListener;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

@SuppressLint("UseSparseArrays")
public class SimpleServiceWebsiteActivity extends BaseActivity implements XListView.IXListViewListener{

	private Button backButton;
	
	private WebsiteListAdapter adapter;
	private XListView listView;
	private BaseAsyn loadTask;
	/**
	 * The same instance is handed to the adapter in onCreate, so replacing this field instead of
	 * changing its contents would leave the adapter reading the old list.
	 */
	private List<WebsiteBO> websites = new ArrayList<WebsiteBO>();
	private int pageIndex = 0;
	public static final int GROUPID = 5;
	AsyncTask<Void, Void, Void> clickTask;
	private Document document;

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static int setPageIndex(SimpleServiceWebsiteActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	public static Document setDocument(SimpleServiceWebsiteActivity activity, Document document) {
		activity.document = document;
		return document;
	}

	/**
	 * setDocument must have been called first; with a null document the first select throws
	 * NullPointerException.
	 */
	public static void parseDocument(SimpleServiceWebsiteActivity activity) {
		// the selections are evaluated but their results are not used
		activity.document.select("table").eq(4).select("tr");
		activity.document.select("strong").eq(3).select("span").html();
	}

	public static WebsiteListAdapter getAdapter(SimpleServiceWebsiteActivity activity) {
		return activity.adapter;
	}

	public static int getPageIndex(SimpleServiceWebsiteActivity activity) {
		return activity.pageIndex;
	}

	public static List<WebsiteBO> getWebsites(SimpleServiceWebsiteActivity activity) {
		return activity.websites;
	}

	public static XListView getListView(SimpleServiceWebsiteActivity activity) {
		return activity.listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website_list_fragment);
		backButton = (Button) findViewById(R.id.back);
		listView = (XListView) findViewById(R.id.list);
		TextView label = (TextView)findViewById(R.id.news_edit_text);
		label.setText("便民服务");
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps this list reference, not a copy.
		adapter = new WebsiteListAdapter(this, websites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SimpleServiceWebsiteItemClickListener(this));
		backButton.setOnClickListener(new SimpleServiceWebsiteBackClickListener(this));
		// Runs last, after the adapter and load listener are set, so the first load finds them in
		// place.
		listView.startLoadMore();
	}

	@Override
	public void onRefresh() {
		Logger.debug("[DialFragment]", "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		if(loadTask != null && loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	/**
	 * Each call starts a new BaseAsyn task; the task from an earlier call is cancelled first if it
	 * is not yet cancelled.
	 */
	@Override
	public void onLoadMore() {
		if(loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		// The listener is attached before execute so the task never runs without a handler.
		loadTask = new BaseAsyn(this);
		loadTask.setOnAysnListener(new WebsiteLoadListener(this));
		loadTask.execute();
	}
}
