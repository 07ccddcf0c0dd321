/*
 * Holds the views of one member cell built by GroupUserLayout, plus a flag marking the invite and
 * delete cells that toggleMode hides.
 */
package cn.com.pelrara.publicinspect.im.group;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.widget.RoundImageView;

public class GroupUserViewHolder {
	public LinearLayout rootLayout;
	public RoundImageView headView;
	public TextView nameView;
	public ImageView deleteView;
	public boolean isAddDelItem = false;// 是否为添加或删除项目

}
