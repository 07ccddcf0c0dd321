/*
 * Holds three list adapters that bind survey items to vote rows; they share an edit flag from a
 * common base class and a static bar width. In edit mode the rows take input: the fill-in field
 * gets a watcher for its item, checkboxes toggle one item, and radio buttons choose only the
 * tapped item, with each tap rebinding the list through notifyDataSetChanged. Outside edit mode
 * the two choice adapters show results: each item's count is num plus isChoosed, shown as a
 * number, as a percentage of the summed total, and as a bar whose width is that share of the
 * background width. Once the background has a measured width, each adapter caches it and copies it
 * into the static field, so later adapters start from it.
 */
package cn.com.pelrara.publicinspect.vote;

import android.widget.BaseAdapter;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.com.pelrara.publicinspect.MutiVoteHolder;
import java.text.DecimalFormat;
import cn.com.pelrara.publicinspect.SingleChoiceHolder;

/**
 * Only a container for the nested adapters and the shared static width; it has no instance
 * members.
 */
public class VoteAdaptor {

	// Width of the vote bar background, used until a measured width is available.
	public static int orginal_bg_width = (int) (cn.com.pelrara.publicinspect.PublicInspectApp.getScreenWidth() * 0.8);


/**
 * Gives every vote adapter the isEdit switch; getView reads it only while binding, so rows already
 * on screen change only after the list is rebound.
 */
public abstract static class BaseVoteAdaptor extends BaseAdapter{
	protected boolean isEdit = false;
	public void setEdit(boolean isEdit){
		this.isEdit = isEdit;
	}
}

/**
 * Binds each item to a question label and an answer field; in edit mode a FillInBlankWatcher built
 * for that item is attached to the field.
 */
public static class FillInBlankAdapter extends VoteAdaptor.BaseVoteAdaptor {

	public List<SurveyItemBO> getmSurveyItemBOs() {
		return surveyItems;
	}

	/**
	 * Replaces the backing list without notifying; getCount and getView read the new list on the
	 * next layout pass.
	 */
	public void setmSurveyItemBOs(List<SurveyItemBO> mSurveyItemBOs) {
		this.surveyItems = mSurveyItemBOs;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	private Context context;
	private List<SurveyItemBO> surveyItems;

	public FillInBlankAdapter(Context context, List<SurveyItemBO> mSurveyItemBOs) {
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
		// Row ids come from the item's own id, not from its position.
		return getItem(index).getItemID();
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		FillInBlankHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_fill_blanks, null);
			// The holder keeps the looked-up views and is stored as the row's tag, so a recycled
			// row reads it back in the else branch instead of searching again.
			holder = new FillInBlankHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.vote_fill_blank_ques);
			holder.input = (EditText) convertView.findViewById(R.id.vote_fill_blank_answer);
			convertView.setTag(holder);
		} else {
			holder = (FillInBlankHolder) convertView.getTag();
		}

		SurveyItemBO item = getItem(index);
		holder.title.setText(item.getItemName());
		// The watcher from an earlier bind is detached first, so resetting the text below does not
		// write into another item.
		Object oldWatcher = holder.input.getTag(R.id.vote_fill_blank_answer);
		if (oldWatcher instanceof TextWatcher) {
			holder.input.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		// An empty or null answer clears the field, so a recycled row never shows a previous
		// item's text.
		if (item.getContent() != null && !item.getContent().equals("")) {
			holder.input.setText(item.getContent());
		} else {
			holder.input.setText("");
		}
		if(isEdit){
			holder.input.setEnabled(true);
			// Each bind in edit mode attaches one watcher for this item and remembers it for the
			// next bind.
			FillInBlankWatcher watcher = new FillInBlankWatcher(this, item);
			holder.input.addTextChangedListener(watcher);
			holder.input.setTag(R.id.vote_fill_blank_answer, watcher);
		}else{
			// In read-only mode no watcher is attached, and the earlier one was already removed
			// above, so the field only shows the stored answer.
			holder.input.setEnabled(false);
		}
		return convertView;
	}
	
}

/**
 * Multiple-choice adapter: in edit mode each row shows a checkbox, and any number of items may be
 * chosen; in read mode each row shows its result bar.
 */
public static class MutiVoteAdaptor extends VoteAdaptor.BaseVoteAdaptor {

	public List<SurveyItemBO> getBoList() {
		return items;
	}

	public void setBoList(List<SurveyItemBO> items) {
		this.items = items;
	}

	private Context context = null;
	private List<SurveyItemBO> items = null;
	/**
	 * Sum of every item's num plus isChoosed, filled in by countTotal; 0 means it has not been
	 * computed yet.
	 */
	private int total = 0;
	/**
	 * Stays -1 until the bar background reports a positive measured width; after that the value is
	 * reused for every row.
	 */
	private int cachedBgWidth = -1;
	
	public MutiVoteAdaptor(Context context, List<SurveyItemBO> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public SurveyItemBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MutiVoteHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.vote_single_item, null);
			holder = new MutiVoteHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.vote_single_item_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.vote_single_item_votebtn);
			holder.label = (TextView) convertView.findViewById(R.id.vote_single_item_count);
			holder.divider = convertView.findViewById(R.id.vote_single_item_slip);
			holder.detail = (TextView)convertView.findViewById(R.id.vote_single_item_num);
			holder.selectedMark = convertView.findViewById(R.id.vote_single_item_slip_bg);
			holder.container = convertView.findViewById(R.id.vote_single_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (MutiVoteHolder) convertView.getTag();
		}

		SurveyItemBO item = getItem(position);
		holder.title.setText(item.getItemName());
		// The checkbox image is set in both modes, but the icon is hidden in read mode.
		if(item.getIsChoosed()==1){
			holder.icon.setImageResource(R.drawable.checkbox_selected_yes);
		}else{
			holder.icon.setImageResource(R.drawable.checkbox_selected_no);
		}

		if(isEdit){
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setClickable(true);
			// A new listener is set on each bind and captures the current position, so a recycled
			// row always toggles its own item; isChoosed 1 becomes 0 and any other value becomes
			// 1.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int isChoosed = getItem(position).getIsChoosed();
					getItem(position).setIsChoosed(1==isChoosed?0:1);
					notifyDataSetChanged();
				}
			});
			// Edit mode hides the percentage label and the bar container.
			holder.label.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.GONE);
			holder.label.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.VISIBLE);
			// The user's own choice counts as one more vote on top of num; for example, num 4 with
			// the item chosen gives 5.
			int c = item.getNum()+item.getIsChoosed();
			holder.detail.setText(String.valueOf(c));
			// For example, c 5 of total 20 gives 0.25, which formats as "25%"; the pattern keeps
			// at most one decimal, so 1 of 3 shows "33.3%".
			holder.label.setText(
					new DecimalFormat("#.#%").format( (0.0 + c) / ((double) countTotal()) )
					);
			holder.selectedMark.setVisibility(View.VISIBLE);
			// getMeasuredWidth returns 0 before the background is laid out, so later binds keep
			// trying until they get a positive width.
			if(cachedBgWidth <= 0){
				cachedBgWidth = holder.selectedMark.getMeasuredWidth();
			}
			// Until a width has been measured, the static screen-based width is used instead.
			int width = ( cachedBgWidth <= 0 ? VoteAdaptor.orginal_bg_width : cachedBgWidth);
			if(cachedBgWidth > 0){
				VoteAdaptor.orginal_bg_width = cachedBgWidth;
			}
			// The bar width is the row's share of the background width, cut to an int; for
			// example, width 800 with c 5 and total 20 gives 200 pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width*1.0*c/(countTotal())), LinearLayout.LayoutParams.MATCH_PARENT);
			holder.divider.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	/**
	 * On the first call, while total is 0, it sums num plus isChoosed over all items and keeps the
	 * result. A sum of 0 is stored as 1, so the percentage and bar width never divide by zero, and
	 * a nonzero total is never summed again.
	 */
	private int countTotal(){
		if(total == 0){
			for(SurveyItemBO item:items){
				total += (item.getNum() + item.getIsChoosed());
			}				
		}
		if(total == 0){
			total = 1;
		}
		return total;
	}
	
}

/**
 * Single-choice variant with the same read-mode result bars as MutiVoteAdaptor; in edit mode each
 * row shows a radio icon.
 */
public static class SingleChoiceAdapter extends VoteAdaptor.BaseVoteAdaptor {
	private Context context;
	List<SurveyItemBO> items;
	
	private int total = 0;
	private int cachedBgWidth = -1;
	
	public SingleChoiceAdapter(Context context, List<SurveyItemBO> items) {
		this.context = context;
		this.items = items;
	}

	public List<SurveyItemBO> getmSurveyItemBOs() {
		return items;
	}

	public void setmSurveyItemBOs(List<SurveyItemBO> items) {
		this.items = items;
	}

	public void setmContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SurveyItemBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getItemID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SingleChoiceHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vote_single_item, null);
			holder = new SingleChoiceHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.vote_single_item_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.vote_single_item_votebtn);
			holder.label = (TextView) convertView.findViewById(R.id.vote_single_item_count);
			holder.divider = convertView.findViewById(R.id.vote_single_item_slip);
			holder.detail = (TextView)convertView.findViewById(R.id.vote_single_item_num);
			holder.selectedMark = convertView.findViewById(R.id.vote_single_item_slip_bg);
			holder.container = convertView.findViewById(R.id.vote_single_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (SingleChoiceHolder) convertView.getTag();
		}

		SurveyItemBO item = getItem(position);
		holder.title.setText(item.getItemName());
		if(isEdit){
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setClickable(true);
			// The radio image is set only in edit mode, because the icon is hidden in read mode.
			if(item.getIsChoosed()==1){
				holder.icon.setImageResource(R.drawable.radiobtn_selected_yes);
			}else{
				holder.icon.setImageResource(R.drawable.radiobtn_selected_no);
			}
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the tapped item to 1 and every other item to 0, so exactly one item is
					// chosen afterwards; tapping the chosen item again leaves it chosen.
					for(int i=0;i<items.size();i++){
						if(i==position){
							getItem(i).setIsChoosed(1);
						}else{
							getItem(i).setIsChoosed(0);
						}
					}
					notifyDataSetChanged();
				}
			});
			holder.label.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.GONE);
			holder.label.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.VISIBLE);
			// Same count rule as the multiple-choice adapter: num plus this user's choice.
			int c = item.getNum()+item.getIsChoosed();
			holder.detail.setText(String.valueOf(c));
			holder.label.setText(new DecimalFormat("#.#%").format((0.0+c)/countTotal()));
			holder.selectedMark.setVisibility(View.VISIBLE);
			// Same width caching as MutiVoteAdaptor: retry until the measured width is positive,
			// then publish it to the static field.
			if(cachedBgWidth <= 0){
				cachedBgWidth = holder.selectedMark.getMeasuredWidth();
			}
			int width = ( cachedBgWidth <= 0 ? VoteAdaptor.orginal_bg_width : cachedBgWidth);
			if(cachedBgWidth > 0){
				VoteAdaptor.orginal_bg_width = cachedBgWidth;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width*1.0*c/(countTotal())), LinearLayout.LayoutParams.MATCH_PARENT);
			holder.divider.setLayoutParams(layoutParams);
		}
		return convertView;
	}
	
	/**
	 * Each adapter keeps its own total, computed once and kept; a zero sum becomes 1 to keep the
	 * divisions in getView defined.
	 */
	private int countTotal(){
		if(total == 0){
			for(SurveyItemBO item:items){
				total += (item.getNum() + item.getIsChoosed());
			}				
		}
		if(total == 0){
			total = 1;
		}
		return total;
	}
	
}
}
