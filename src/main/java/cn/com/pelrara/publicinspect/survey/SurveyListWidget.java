/*
 * A composite view that inflates a layout, adds it as its only child and binds the ListView inside
 * it to an adapter over the widget's own SurveyBO list.
 */
package cn.com.pelrara.publicinspect.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class SurveyListWidget extends LinearLayout {
	private LinearLayout layout = null;
	private Context context = null;

	private ListView listView = null;
	private List<SurveyBO> items = null;
	private SurveyListWidget$SurveyListAdapter adapter = null;

	public SurveyListWidget(Context context) {
		super(context);

		this.context = context;

		// Inflated with a null parent, so the layout's root layout_ attributes are not applied
		// before addView.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.law_search_keyword, null);
		this.addView(layout);

		items = new ArrayList<SurveyBO>();
		listView = (ListView) layout.findViewById(R.id.law_search_keyword_list);
		// The adapter shares this same items list, so entries added to it are what the ListView
		// shows.
		adapter = new SurveyListWidget$SurveyListAdapter(this, this.context, items);
		listView.setAdapter(adapter);
	}
}
