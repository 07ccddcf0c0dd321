/*
 * Queries public surveys off the UI thread for the current user's phone number and city, ordered
 * by " createTime desc". A non-empty result is handed to the survey fragment and its adapter as a
 * copy; a null or empty result leaves what was shown before.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SurveyLoadTask extends AsyncTask<Object, Void, Object> {
	final HomeSurvyFragment fragment;

	public SurveyLoadTask(HomeSurvyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// -1 is the fallback value given to the parser for the city code string.
		int nowCitycode = TypeConvert.parseInt(SysConfig.getNowcitycode(), -1);
		List<SurveyBO> surveyList = SurveyDAO.getPublicSurveyList(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone(), "", nowCitycode, "", "", 0, " createTime desc", 1, 100, ""); // List<SurveyBO>
		HashMap<String, Object> reMap = new HashMap<String, Object>();
		// The list is wrapped under the "result" key, which onPostExecute reads back.
		reMap.put("result", surveyList);
		return reMap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		HashMap<?, ?> resultsMap = (HashMap<?, ?>) result;
		// The cast requires the DAO to return an ArrayList, otherwise a ClassCastException is
		// thrown here.
		ArrayList<?> surveyList = (ArrayList<?>) resultsMap.get("result"); // SurveyBO
		if (surveyList != null && surveyList.size() > 0) {
			// clone gives the fragment its own shallow copy of the list, which is then passed to
			// the adapter as its data.
			HomeSurvyFragment.setSurveys(this.fragment, (ArrayList<SurveyBO>) surveyList.clone());
			HomeSurvyFragment.getAdapter(this.fragment).setmData(HomeSurvyFragment.getSurveys(this.fragment));
			HomeSurvyFragment.getAdapter(this.fragment).notifyDataSetChanged();
		}

	}
}
