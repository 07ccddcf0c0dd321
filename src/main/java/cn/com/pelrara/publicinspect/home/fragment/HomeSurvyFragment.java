/*
 * Shows surveys in a ListView whose adapter is given the surveys list at view creation, then
 * starts a SurveyLoadTask with this fragment. The fields are private, so the task reaches the
 * adapter and list through the static accessors.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.SurveyLoadTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.MySurVeyListAdapter;
import cn.com.pelrara.publicinspect.survey.SurveyBO;

import java.util.ArrayList;

/**
 * 公众调查页：列出当前城市的调查问卷（SurveyLoadTask 加载），点"参与"进入问卷详情。
 */
public class HomeSurvyFragment extends ScrollAbleFragment {
	private ListView listView;
	private MySurVeyListAdapter adapter;
	/**
	 * This list object is the one handed to the adapter in onCreateView.
	 */
	private ArrayList<SurveyBO> surveys = new ArrayList<SurveyBO>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_survey, container, false);
		listView = (ListView) view.findViewById(R.id.home_survey_list);
		adapter = new MySurVeyListAdapter(getActivity());
		adapter.setmData(surveys);
		listView.setAdapter(adapter);
		// A new load starts each time the view is created, so recreating the view reloads the
		// surveys.
		new SurveyLoadTask(this).execute();
		return view;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	public static MySurVeyListAdapter getAdapter(HomeSurvyFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<SurveyBO> getSurveys(HomeSurvyFragment fragment) {
		return fragment.surveys;
	}

	/**
	 * Swaps only the field and does not pass the new list to the adapter.
	 */
	public static void setSurveys(HomeSurvyFragment fragment, ArrayList<SurveyBO> surveys) {
		fragment.surveys = surveys;
	}
}
