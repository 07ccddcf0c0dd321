/*
 * An abstract vote block for a single question: it inflates a title and a list, and the nested
 * adapter fills each row with an option name, its count and a bar whose width matches that
 * option's share of all votes. A row's vote image uses VoteImageClickListener, which calls the
 * subclass's doOnVoteClick with the row position once and then sets voted. After that, every row
 * the adapter binds shows its bar background and count. The widget and adapter share context,
 * voted, barMaxWidth and slipLayouts. Each new row's bar layout is collected in slipLayouts, and
 * voteResultDynamicDisplay passes the adapter to a VoteResultAnimator thread.
 */
package cn.com.pelrara.publicinspect.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.VoteResultAnimator;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 一个投票Item，包含标题和内容等
 * 
 */
public abstract class SingleVoteWidget extends LinearLayout {
	
	//投票类型
	//单选and多选
	public static final int VOTE_TYPE_SINGLE_SELECT=0;
	public static final int VOTE_TYPE_MULTI_SELECT=1;

	//Vote的类型
	private int voteType=VOTE_TYPE_SINGLE_SELECT;
	private String title=null;
	private ArrayList<VoteBO>  voteItems=null;
	Context context=null;
	
	private ViewGroup rootView=null;  
 	private TextView titleView=null;
 	private ListView listView=null;
 	
 	int barMaxWidth=0;
	private VoteListAdapter voteAdapter=null;
	/**
	 * Starts false and is set to true by VoteImageClickListener after the first tap; once true,
	 * image taps are ignored and getView reveals results for each row it binds.
	 */
	Boolean voted=false;
	
	/**
	 * Gets one entry per inflated row view, added only when getView creates a row, not when it
	 * reuses one.
	 */
	private ArrayList<LinearLayout> slipLayouts=new ArrayList<LinearLayout>(); 
	
	public  abstract void doOnVoteClick(int itemIndex);
	
	/**
	 * 构造
	 * @param context
	 * @param title
	 * @param voteItems
	 */
	public SingleVoteWidget(Context context,String title, ArrayList<VoteBO> voteItems,
			int voteType) {
		super(context);
		this.context = context;
		this.title=title;
		this.voteItems=voteItems;
		rootView=(ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.vote_widget, null);
		titleView=(TextView) rootView.findViewById(R.id.vote_title);
		titleView.setText(this.title);
		listView=(ListView) rootView.findViewById(R.id.vote_list);
		voteAdapter=new VoteListAdapter(this,voteItems);
		listView.setAdapter(voteAdapter);
		addView(rootView);
	}  

	/**
	 * 得到这个投票Item的adapter以供显示
	 * @return
	 */
	public BaseAdapter getAdapter(){
		return voteAdapter;
	}
	/**
	 * 显示投票结果
	 */
	public void showResult(ViewHolder holder){
		holder.slipBgView.setVisibility(View.VISIBLE);
		holder.countView.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置一个item的投票选项内容
	 * @param items
	 */
	public void setVoteContent(ArrayList<VoteBO> items){
		this.voteItems=items;
		// The adapter keeps its own reference to the list, so both fields are replaced before
		// notifyDataSetChanged asks the list to rebind its rows.
		voteAdapter.items=items;
		voteAdapter.notifyDataSetChanged();
	}
	/**
	 * 设置一个item的投票选项标题
	 * @param title
	 */
	public void setVoteTitle(String title){
		this.title=title;
		if(titleView!=null){
			titleView.setText(this.title);
		}
	}	
	public void hideResult(ViewHolder holder){
		holder.slipBgView.setVisibility(View.GONE);
		holder.countView.setVisibility(View.GONE);
	}

	public static class ViewHolder  
	{
		final SingleVoteWidget owner;
		public ViewHolder(SingleVoteWidget owner) {
			super();
			this.owner = owner;
		}
		
		
	 	TextView itemNameView;
	 	LinearLayout slipView;//显示数据的滑条域
	 	LinearLayout slipBgView;
	 	TextView countView;
	 	ImageView voteImage;
	}

	public static class VoteListAdapter extends BaseAdapter {

	    private ArrayList<VoteBO> items = null;
	    public final SingleVoteWidget widget;

	    public VoteListAdapter(SingleVoteWidget owner, ArrayList<VoteBO> _items) {
	        widget = owner;
	        items = _items;
	    }

	    @Override
	    public int getCount() {
	        return items.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        if ((position >= 0) && (position < items.size())) {
	            return items.get(position);
	        }
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    /**
	     * 获得当前所有投票的票数
	     * 
	     * @return
	     */
	    public int getVoteCount() {
	        int result = 0;
	        // Sums the counts on each call; getView calls this once per row, so the cost grows
	        // with the square of the option count.
	        for (VoteBO vo : items) {
	            result += vo.getCount();
	        }
	        return result;
	    }

	    public void voteResultDynamicDisplay() {
	        // Each call starts a new thread running VoteResultAnimator on this adapter.
	        Thread thread = new Thread(new VoteResultAnimator(this));
	        thread.start();
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        // A click listener is attached and the bar is added to slipLayouts only when a row is
	        // inflated here; reused rows keep what they already had.
	        if (convertView == null) {
	            convertView = LayoutInflater.from(widget.context).inflate(R.layout.vote_list_item, null);
	            holder = new ViewHolder(widget);
	            holder.itemNameView = (TextView) convertView.findViewById(R.id.vote_list_item_voteitem);
	            holder.slipView = (LinearLayout) convertView.findViewById(R.id.vote_list_item_slip);
	            holder.slipBgView = (LinearLayout) convertView.findViewById(R.id.vote_list_item_slip_bg);
	            holder.countView = (TextView) convertView.findViewById(R.id.vote_list_item_count);
	            holder.voteImage = (ImageView) convertView.findViewById(R.id.vote_list_item_voteima);
	            holder.voteImage.setOnClickListener(new VoteImageClickListener(this));
	            widget.slipLayouts.add(holder.slipView);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // The tag is reset on every bind because a reused row can move to another position;
	        // VoteImageClickListener reads it as the voted index.
	        holder.voteImage.setTag(position);// 记住点击的是哪一个
	        if (widget.voted) {
	            widget.showResult(holder);
	        }
	        // The measured width of row 0's background becomes the full-bar width, and every later
	        // row reuses that value.
	        if (position == 0) {
	            widget.barMaxWidth = holder.slipBgView.getMeasuredWidth();
	        }
	        VoteBO vo = (VoteBO) items.get(position);
	        holder.itemNameView.setText(vo.getItemName());
	        holder.countView.setText(vo.getCount() + "");
	        // 计算滑条的长度的比例
	        double percent = 1.0 * vo.getCount() / getVoteCount();
	        int slipWidth = (int) (widget.barMaxWidth * percent);
	        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(slipWidth, LinearLayout.LayoutParams.FILL_PARENT);
	        holder.slipView.setLayoutParams(param);
	        return convertView;
	    }
	}

}
