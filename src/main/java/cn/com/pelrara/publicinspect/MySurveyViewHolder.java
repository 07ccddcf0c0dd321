/*
 * Caches the title, status, count and date text views and the action button of one survey row,
 * together with the adapter passed at construction.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.survey.MySurVeyListAdapter;

public class MySurveyViewHolder {
	
	MySurVeyListAdapter adapter;
	public MySurveyViewHolder(MySurVeyListAdapter adt) {
		adapter = adt;
	}
	public TextView titleText;
	public TextView statusText;
	public TextView countText;
	public TextView dateText;
	public Button actionButton;
}
