/*
 * Holds the views of one case row so the list adapter can bind a report without looking each view
 * up again. The layouts split the row into header, action, content, footer, bottom and extra
 * sections. Some text views act as resend, delete and report buttons, and one acts as a sending
 * indicator. The holder also keeps the adapter that built it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspect.widget.XGridView;

public final class CaseItemViewHolder {
	public RelativeLayout headerLayout;
	public LinearLayout actionLayout;//上部
	public LinearLayout contentLayout;//中部
	public LinearLayout footerLayout;//下部
	
	public TextView idView;
	public TextView dateView;
	public ImageView statusIcon;
	public TextView stateView;
	public TextView resendButton;
	public TextView deleteButton;
	public TextView reportButton;
	/**
	 * Shown in place of the delete, resend and report buttons while a case is being submitted.
	 */
	public TextView sendingView;
	
	public LinearLayout bottomLayout;
	
	public LinearLayout extraLayout;//中部
	
	public ImageView mediaIcon;
	public TextView countView;
	public ImageView arrowIcon;
	
	public TextView titleView;
	public TextView contentView;
	public TextView addressView;
	public TextView typeView;
	public TextView commentView;
	public ImageView goodIcon;
	
	public ImageView photoView;
	
	public XGridView mediaGrid;
	/**
	 * Adapter this row belongs to, fixed at construction.
	 */
	final MyCaseListAdapter adapter;

	public CaseItemViewHolder(MyCaseListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
