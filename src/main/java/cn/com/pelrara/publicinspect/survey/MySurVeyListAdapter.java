/*
 * Adapts a list of SurveyBO to rows inflated from survey_list_item, showing title, creation time,
 * end time and creator. Inflated rows keep a MySurveyViewHolder in their tag so recycled rows skip
 * the view lookups, and each row's button opens MySurVeyDetailActivity with that survey. The list
 * given to setmData is kept by reference, and a null list counts as empty.
 */
package cn.com.pelrara.publicinspect.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MySurveyViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.Serializable;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MySurVeyListAdapter  extends BaseAdapter {
	protected Context context;
	private List<SurveyBO> surveyList ;
	
	public List<SurveyBO> getmData() {
		return surveyList;
	}

	public void setmData(List<SurveyBO> mData) {
		this.surveyList  = mData;
	}

	public MySurVeyListAdapter(Context context) {
		super();
		this.context = context;
		this.surveyList = null;
	}

	@Override
	public int getCount() {
		return surveyList == null ? 0 : surveyList.size();
	}

	@Override
	public SurveyBO getItem(int position) {
		// Positions at or past the end give null; a negative position still reaches List.get and
		// throws.
		if (position<this.getCount()) {
			return surveyList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items move.
		return position;
	}

	
	public void updateCaseListItemData(final Context context, MySurveyViewHolder holder, final SurveyBO caseListItemBO, final int position){		
		holder.titleText.setText(caseListItemBO.getSurveyTitle());
		holder.dateText.setText("开始时间: "+ caseListItemBO.getCreateTime());
		holder.countText.setText("截止时间: "+ caseListItemBO.getEndTime());
		holder.statusText.setText("创建人:" + caseListItemBO.getCreateHuman());
		holder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,
						MySurVeyDetailActivity.class);
				// The survey is read from the current list by position when clicked, not taken
				// from caseListItemBO.
				intent.putExtra("surveyBO", (Serializable) getmData().get(
						position));
				context.startActivity(intent);
				
			}
		});
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySurveyViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// stored as the tag; otherwise the holder saved earlier is reused.
		if (convertView == null) {
			holder = new MySurveyViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.survey_list_item, null);
			holder.statusText = (TextView) convertView.findViewById(R.id.people);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.case_list_item_time_start_txt);
			holder.countText = (TextView) convertView
					.findViewById(R.id.case_list_item_time_end_txt);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.case_list_detail_click);
			convertView.setTag(holder);
		} else {
			holder = (MySurveyViewHolder) convertView.getTag();
		}
		
		// The list view asks only for positions below getCount, so getItem finds an element here.
		final SurveyBO surveyBO = getItem(position);
		updateCaseListItemData(this.context,holder, surveyBO, position);
		
		return convertView;
	}	
	
	
	
}
