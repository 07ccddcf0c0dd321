/*
 * Loads the first batch of the current user's public surveys off the UI thread into
 * MySurVeyActivity. onPreExecute shows the progress bar. doInBackground queries SurveyDAO with
 * offset 1 and size 100. onPostExecute hides the bar, then either appends the rows and refreshes
 * the adapter or shows the no-case hint.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.List;

public class MySurveyLoadTask extends
		AsyncTask<Object, Object, Object> {

	MySurVeyActivity activity;

	public MySurveyLoadTask(MySurVeyActivity act) {
		this.activity =  act;
	}

	@Override
	protected Object doInBackground(Object... params) {

		InfoPersonalDAO personalDAO = new InfoPersonalDAO();
		String telephone = personalDAO.queryCurinfoPersonal().getTelPhone();
		
		// Uses the same filters and order as MySurveyLoadEvents.LoadAction, but with a fixed first
		// page of up to 100 rows and no try/catch around the call.
		return SurveyDAO.getPublicSurveyList(telephone
				, ""
				, TypeConvert.parseInt(SysConfig.getNowcitycode(), -1)
				, ""
				, ""
				, 0
				, " createTime desc"
				, 1
				, 100,"");
	}

	@Override
	protected void onPostExecute(Object result) {
		// Unchecked cast of the DAO result; a null result goes to the hint branch.
		List<SurveyBO> resultList = (List<SurveyBO>) result;
		super.onPostExecute(resultList);

		if (MySurVeyActivity.getProgressBar(activity) != null) {
			MySurVeyActivity.getProgressBar(activity).setVisibility(View.GONE);
		}

		// A null or empty result keeps the list as it was and shows the hint view.
		if (resultList != null && resultList.size() > 0 ) {
			
			(MySurVeyActivity.getSurveyList(activity)).addAll(resultList);
			activity.adapter.notifyDataSetChanged();
		} else {

			MySurVeyActivity.getNoCaseHintView(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		if (MySurVeyActivity.getProgressBar(activity) != null) {
			MySurVeyActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
		}
	}
}
