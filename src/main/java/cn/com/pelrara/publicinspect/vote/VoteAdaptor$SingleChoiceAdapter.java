package cn.com.pelrara.publicinspect.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.SingleChoiceHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyItemBO;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for single-choice votes: picking one item clears all the others.
 */
public class VoteAdaptor$SingleChoiceAdapter extends VoteAdaptor$BaseVoteAdaptor {
	private Context context;
	List<SurveyItemBO> items;
	
	private int total = 0;
	/**
	 * Measured bar background width; -1 until a row has been laid out.
	 */
	private int cachedBgWidth = -1;
	
	public VoteAdaptor$SingleChoiceAdapter(Context context, List<SurveyItemBO> items) {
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
			if(item.getIsChoosed()==1){
				holder.icon.setImageResource(R.drawable.radiobtn_selected_yes);
			}else{
				holder.icon.setImageResource(R.drawable.radiobtn_selected_no);
			}
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets exactly one item to chosen and resets every other item to 0.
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
			// The user's own choice is added to the stored count, e.g. getNum 2 with getIsChoosed
			// 1 shows 3.
			int c = item.getNum()+item.getIsChoosed();
			holder.detail.setText(String.valueOf(c));
			// Formats the share with one decimal, e.g. 3 of 8 shows 37.5%.
			holder.label.setText(new DecimalFormat("#.#%").format((0.0+c)/countTotal()));
			holder.selectedMark.setVisibility(View.VISIBLE);
			// Before layout getMeasuredWidth returns 0, so measuring is retried until it gives a
			// positive width.
			if(cachedBgWidth <= 0){
				cachedBgWidth = holder.selectedMark.getMeasuredWidth();
			}
			int width = ( cachedBgWidth <= 0 ? VoteAdaptor.orginal_bg_width : cachedBgWidth);
			if(cachedBgWidth > 0){
				VoteAdaptor.orginal_bg_width = cachedBgWidth;
			}
			// Bar length scales with this item's share of countTotal.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width*1.0*c/(countTotal())), LinearLayout.LayoutParams.MATCH_PARENT);
			holder.divider.setLayoutParams(layoutParams);
		}
		return convertView;
	}
	
	/**
	 * Sums counts plus choices once and caches the result; it stays at least 1 so divisions stay
	 * defined.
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
