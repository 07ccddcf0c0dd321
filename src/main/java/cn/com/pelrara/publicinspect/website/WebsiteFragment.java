/*
 * Fragment version of the website list that builds its whole view in onCreate and has onCreateView
 * return that prebuilt root. onCreate inflates the layout, registers a back-button entry with the
 * main activity, hides the layout's own back button, and wires the list to the adapter and item
 * click listener. It ends by asking the list to load more. Each load runs a BaseAsyn task whose
 * WebsiteFragmentLoadListener reaches the private list, adapter, page index and view through the
 * static accessors, which take the fragment as an argument.
 */
package cn.com.pelrara.publicinspect.website;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.WebsiteFragmentLoadListener;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 快速拨号
 */
@SuppressLint("UseSparseArrays")
public class WebsiteFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener{
	private Button backButton;
	private WebsiteListAdapter adapter;
	private XListView listView;
	private BaseAsyn loadTask;
	private List<WebsiteBO> websites = new ArrayList<WebsiteBO>();
	private int pageIndex = 0;
	/**
	 * Inflated once in onCreate with no parent. This depends on the fragment lifecycle, which runs
	 * onCreate before onCreateView.
	 */
	ViewGroup rootView = null;
	
	public WebsiteFragment(){
		
	}

	public static int setPageIndex(WebsiteFragment fragment, int pageIndex) {
		fragment.pageIndex = pageIndex;
		return pageIndex;
	}

	public static WebsiteListAdapter getAdapter(WebsiteFragment fragment) {
		return fragment.adapter;
	}

	public static int getPageIndex(WebsiteFragment fragment) {
		return fragment.pageIndex;
	}

	public static List<WebsiteBO> getWebsites(WebsiteFragment fragment) {
		return fragment.websites;
	}

	public static XListView getListView(WebsiteFragment fragment) {
		return fragment.listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.website_list_fragment, null);
		getMainActivity().addBackButton(new MainActivity.BackButtonBO("快速拨号",null));
		backButton = (Button) rootView.findViewById(R.id.back);
		listView = (XListView) rootView.findViewById(R.id.list);
		// The layout's back button is hidden, and its listener is this fragment's onClick, whose
		// body is empty.
		backButton.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// getActivity is non-null here because the fragment is attached before onCreate runs.
		adapter = new WebsiteListAdapter(getActivity(), websites);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WebsiteFragmentItemClickListener(this));
		backButton.setOnClickListener(this);
		// Placed after the adapter and listeners are set, so the first load has somewhere to
		// deliver rows.
		listView.startLoadMore();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The result of the super call is ignored; the view built in onCreate is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onRefresh() {
		Logger.debug("[DialFragment]", "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		// Only a task that already reports itself cancelled is cancelled again here.
		if(loadTask != null && loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void onLoadMore() {
		// A new task is started on every call; an earlier load still running is cancelled first.
		if(loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new BaseAsyn(getActivity());
		loadTask.setOnAysnListener(new WebsiteFragmentLoadListener(this));
		loadTask.execute();
	}
}
