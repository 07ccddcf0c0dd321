/*
 * Plain holder for the two rows and their lists; IMCoinfoViewUtil sets and reads every field.
 */
package cn.com.pelrara.publicinspect.im.coinfo;

import android.view.View;
import android.widget.ListView;

/**
 * 协同信息消息的视图结构（左右两侧各一行，行内为信息列表）
 */
public class IMCoinfoViewHolder {
	public View rowLeft;
	public ListView listViewLeft;
	public View rowRight;
	public ListView listViewRight;
}
