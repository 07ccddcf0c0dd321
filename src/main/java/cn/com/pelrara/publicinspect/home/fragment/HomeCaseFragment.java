/*
 * Shows one paged list of case reports chosen by the extendIn argument, loading the first page in
 * an AsyncTask and later pages through the StepLoadListView callbacks. Both paths fill the same
 * reports list that backs the adapter: a refresh clears it and step loads append to it.
 * RefreshView only works after onCreateView has looked up the views. It cancels any running
 * first-page load, shows a login prompt instead of querying when a personal list has no phone
 * number, and passes the total to the host activity's tab title.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表页。extendIn：0/1/2 所有今日/在办/办结案件，4/5/6 我的今日/在办/办结案件（需登录），7 身边城事。
 * 总数显示在所在页签的标题上。
 */
public class HomeCaseFragment extends ScrollAbleFragment {
	private static final String EXTEND_IN = "extendIn";
	/**
	 * Rows per request for the first page and every later page; LoadAction ignores the limit the
	 * list passes and always uses this value.
	 */
	private static final int PAGE_SIZE = 10;
	private String extendIn;
	private StepLoadListView listView;
	private TextView promptText;
	private MyCaseListAdapter adapter;
	/**
	 * The one list behind the adapter; refresh clears and refills it and step loads append to it,
	 * so it holds pages in order from page 1.
	 */
	private final List<PublicReportBO> reports = new ArrayList<PublicReportBO>();
	/**
	 * Only the latest first-page load, kept so the next refresh can cancel it if it is still
	 * running.
	 */
	private AsyncTask<Void, Void, List<PublicReportBO>> loadTask;

	/**
	 * Builds the bundle that onCreateView later reads through getArguments.
	 */
	public static Bundle getBundleWithExtendIn(String extendIn) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTEND_IN, extendIn);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_case, container, false);
		// With no arguments, or no value under the key, the type falls back to "0".
		extendIn = getArguments() == null ? "0" : getArguments().getString(EXTEND_IN, "0");
		promptText = (TextView) view.findViewById(R.id.home_case_prompt);
		listView = (StepLoadListView) view.findViewById(R.id.home_case_list);
		adapter = new MyCaseListAdapter(getActivity());
		adapter.setmData(reports);
		listView.getListView().setAdapter(adapter);
		listView.setStepLoadEvents(new StepLoadListView.StepLoadEvents() {
			@Override
			public Object LoadAction(int cursor, int limit) {
				return loadCases(cursor);
			}

			@Override
			@SuppressWarnings("unchecked")
			public boolean DealLoadResult(Object result) {
				// A null or empty page returns false, which tells the list there is nothing more
				// to append.
				if (result == null || ((List<PublicReportBO>) result).size() == 0)
					return false;
				reports.addAll((List<PublicReportBO>) result);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		RefreshView();
		return view;
	}

	@Override
	public View getScrollableView() {
		return listView == null ? null : listView.getListView();
	}

	/** 我的案件页需要当前用户的手机号，未登录时为空串 */
	private String getPhone() {
		// Only types 4 to 6 need the user's phone; any other type returns an empty string without
		// touching the personal-info store.
		int type = TypeConvert.parseInt(extendIn, 0);
		if (type < 4 || type > 6)
			return "";
		String phone = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		return phone == null ? "" : phone;
	}

	private List<PublicReportBO> loadCases(int cursor) {
		return CaseDAO.getReportListData(cursor, PAGE_SIZE, 0, getPhone(), extendIn);
	}

	/** 重新加载第一页 */
	public void RefreshView() {
		// Returns early if onCreateView has not run yet, since there are no views to fill.
		if (listView == null)
			return;
		// A cancelled AsyncTask never reaches onPostExecute, so a slow earlier load cannot
		// overwrite the rows of this one.
		if (loadTask != null)
			loadTask.cancel(true);
		if (getPhone().length() == 0 && TypeConvert.parseInt(extendIn, 0) >= 4 && TypeConvert.parseInt(extendIn, 0) <= 6) {
			reports.clear();
			adapter.notifyDataSetChanged();
			promptText.setText("请先登录");
			promptText.setVisibility(View.VISIBLE);
			return;
		}
		loadTask = new AsyncTask<Void, Void, List<PublicReportBO>>() {
			@Override
			protected List<PublicReportBO> doInBackground(Void... params) {
				return loadCases(1);
			}

			@Override
			protected void onPostExecute(List<PublicReportBO> result) {
				reports.clear();
				int total = 0;
				if (result != null && result.size() > 0) {
					reports.addAll(result);
					// The total comes from the first record's index field, e.g. a first record
					// with index 37 sets the list total and tab title to 37 even though only 10
					// rows arrived.
					total = result.get(0).getIndex();
				}
				listView.setTotalNum(total);
				adapter.notifyDataSetChanged();
				// A null result means the request failed and gets the failure text, while an empty
				// list gets the no-data text; either way the prompt shows only when no rows are
				// held.
				promptText.setText(result == null ? "数据加载失败" : "当前还没有数据");
				promptText.setVisibility(reports.size() == 0 ? View.VISIBLE : View.GONE);
				// extendIn doubles as the tab position, so "5" updates title 5; only the two known
				// host activity types receive it.
				int position = TypeConvert.parseInt(extendIn, 0);
				if (getActivity() instanceof HomeActivity)
					((HomeActivity) getActivity()).updateTitle(position, total);
				else if (getActivity() instanceof FragmentShellActivity)
					((FragmentShellActivity) getActivity()).updateTitle(position, total);
			}
		};
		loadTask.execute();
	}
}
