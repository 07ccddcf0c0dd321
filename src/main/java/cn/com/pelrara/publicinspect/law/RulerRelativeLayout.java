/*
 * Overlays a draggable ruler on a list. A small bar on the right edge marks the position within
 * displayList. Dragging in the right-hand strip selects the matching list row and shows that
 * entry's text in a centred hint. setDisplayList, refreshRuler and setTopStretchHeight all place
 * the bar again at the last position, so changing the list or the top offset keeps it consistent.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PublicInspectApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 法规列表右侧的标尺：滑块跟随列表位置，拖动标尺时定位列表并显示该位置条目的摘要
 */
public class RulerRelativeLayout extends RelativeLayout {
	private List displayList = new ArrayList();
	private ListView contentListView;
	private int topStretchHeight;
	private int stretchPos;
	private final TextView stretch;
	private final TextView hint;

	public RulerRelativeLayout(Context context) {
		super(context);
		stretch = new TextView(context);
		stretch.setBackgroundColor(0x88888888);
		LayoutParams lp = new LayoutParams(PublicInspectApp.dip2px(16), PublicInspectApp.dip2px(40));
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(stretch, lp);
		hint = new TextView(context);
		hint.setBackgroundColor(0xcc333333);
		hint.setTextColor(Color.WHITE);
		hint.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		lp.rightMargin = PublicInspectApp.dip2px(20);
		addView(hint, lp);
	}

	public void setContentListView(ListView listView) {
		contentListView = listView;
	}

	public void setTopStretchHeight(int height) {
		topStretchHeight = height;
		setRulerStretchPos(stretchPos);
	}

	public List getDisplayList() {
		return displayList;
	}

	public void setDisplayList(List list) {
		refreshRuler(list);
	}

	public void refreshRuler(Object list) {
		// Anything that is not a List, null included, becomes an empty list.
		displayList = list instanceof List ? (List) list : new ArrayList();
		setRulerStretchPos(stretchPos);
	}

	/** 将滑块移到第pos条对应的标尺位置 */
	public void setRulerStretchPos(int pos) {
		stretchPos = pos;
		int range = getHeight() - topStretchHeight - stretch.getHeight();
		int count = displayList.size();
		// Maps the position linearly onto the track. With a 500-pixel range and 11 items, pos 4
		// sits 500 * 4 / 10 = 200 pixels down. With one item, or no room yet before layout, the
		// bar stays at the top offset.
		int offset = (count > 1 && range > 0) ? range * Math.min(pos, count - 1) / (count - 1) : 0;
		stretch.setTranslationY(topStretchHeight + offset);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// 只响应标尺所在的右侧区域，其它位置的触摸交给下层列表
		if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - 2 * stretch.getWidth())
			return false;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			hint.setVisibility(GONE);
			return true;
		}
		int count = displayList.size();
		int range = getHeight() - topStretchHeight;
		if (count == 0 || range <= 0)
			return true;
		// Maps the touch height to an entry over the whole height below the top offset, clamped to
		// the list. With a range of 600 and 30 items, a touch 100 pixels below the offset gives
		// 100 * 30 / 600 = entry 5.
		int pos = Math.max(0, Math.min(count - 1, (int) ((event.getY() - topStretchHeight) * count / range)));
		hint.setText(String.valueOf(displayList.get(pos)));
		hint.setVisibility(VISIBLE);
		if (contentListView != null)
			contentListView.setSelection(pos);
		setRulerStretchPos(pos);
		return true;
	}
}
