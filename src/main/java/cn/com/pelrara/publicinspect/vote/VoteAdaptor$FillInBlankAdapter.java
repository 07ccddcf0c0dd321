package cn.com.pelrara.publicinspect.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FillInBlankHolder;
import cn.com.pelrara.publicinspect.FillInBlankWatcher;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyItemBO;

import java.util.List;

/**
 * Adapter for fill-in-the-blank questions, one editable text field per survey item.
 */
public class VoteAdaptor$FillInBlankAdapter extends VoteAdaptor$BaseVoteAdaptor {

	public List<SurveyItemBO> getmSurveyItemBOs() {
		return surveyItems;
	}

	public void setmSurveyItemBOs(List<SurveyItemBO> mSurveyItemBOs) {
		this.surveyItems = mSurveyItemBOs;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	private Context context;
	private List<SurveyItemBO> surveyItems;

	public VoteAdaptor$FillInBlankAdapter(Context context, List<SurveyItemBO> mSurveyItemBOs) {
		this.context = context;
		this.surveyItems = mSurveyItemBOs;
	}

	@Override
	public int getCount() {
		return surveyItems.size();
	}

	@Override
	public SurveyItemBO getItem(int index) {
		return surveyItems.get(index);
	}

	@Override
	public long getItemId(int index) {
		return getItem(index).getItemID();
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		FillInBlankHolder holder;
		// Rows are recycled, so the holder from the tag is reused and every field must be reset
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_fill_blanks, null);
			holder = new FillInBlankHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.vote_fill_blank_ques);
			holder.input = (EditText) convertView.findViewById(R.id.vote_fill_blank_answer);
			convertView.setTag(holder);
		} else {
			holder = (FillInBlankHolder) convertView.getTag();
		}

		SurveyItemBO item = getItem(index);
		holder.title.setText(item.getItemName());
		// An empty or null answer leaves the field untouched, so a recycled row may still show a
		// previous item's text.
		if (item.getContent() != null && !item.getContent().equals("")) {
			holder.input.setText(item.getContent());
		}
		if(isEdit){
			holder.input.setEnabled(true);
			// Each bind in edit mode adds another watcher, so a recycled field can end up with
			// several.
			holder.input.addTextChangedListener(new FillInBlankWatcher(this, item));				
		}else{
			holder.input.setEnabled(false);
		}
		return convertView;
	}
	
}
