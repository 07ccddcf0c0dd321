/*
 * Builds and fills the coinfo part of an IM chat row. findViews must run first because it creates
 * the IMCoinfoViewHolder and stores it on the main holder, where setInVisible and initViews both
 * read it. A bound row shows only the side that initViews turns on.
 */
package cn.com.pelrara.publicinspect.im.coinfo;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.im.IMChatListViewHolder;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 协同信息消息（包名 cn.com.pelrara.coinfo）的展现：标题与内容逐行列在消息一侧的列表中
 */
public class IMCoinfoViewUtil {

	public static void findViews(View parentView, IMChatListViewHolder holderMain, boolean isRightSide) {
		IMCoinfoViewHolder holder = new IMCoinfoViewHolder();
		holderMain.coinfoHolder = holder;
		holder.rowLeft = parentView.findViewById(R.id.im_chat_coinfo_row_left);
		holder.listViewLeft = (ListView) parentView.findViewById(R.id.im_chat_item_coinfo_listview_left);
		holder.rowRight = parentView.findViewById(R.id.im_chat_coinfo_row_right);
		holder.listViewRight = (ListView) parentView.findViewById(R.id.im_chat_item_coinfo_listview_right);
	}

	/**
	 * initViews shows one side and never hides the other, so a reused row needs this call first to
	 * clear a side left visible by an earlier message.
	 */
	public static void setInVisible(IMChatListViewHolder holderMain) {
		holderMain.coinfoHolder.rowLeft.setVisibility(View.GONE);
		holderMain.coinfoHolder.rowRight.setVisibility(View.GONE);
	}

	public static void initViews(Activity activity, IMChatListViewHolder holderMain, PelraraMsg msg, boolean isRightSide) {
		IMCoinfoViewHolder holder = holderMain.coinfoHolder;
		ListView listView = isRightSide ? holder.listViewRight : holder.listViewLeft;
		(isRightSide ? holder.rowRight : holder.rowLeft).setVisibility(View.VISIBLE);
		// A present title becomes the first line, then content is split on newlines, e.g. title
		// "T" with content "a\nb" gives T, a, b. String.split drops trailing empty parts, so
		// "a\n\n" yields only a, while empty content yields one empty line.
		List<String> lines = new ArrayList<String>();
		if (msg.getTitle() != null) {
			lines.add(msg.getTitle());
		}
		if (msg.getContent() != null) {
			for (String line : msg.getContent().split("\n")) {
				lines.add(line);
			}
		}
		// A new adapter is set on every bind, so no lines carry over from the message the row
		// showed before.
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, lines));
	}
}
