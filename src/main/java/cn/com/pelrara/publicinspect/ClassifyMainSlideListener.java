/*
 * Reacts to slide list movements on the category screen by switching the main adapter's showLast
 * flag, passing the currently selected index along.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.classification.ClassifyMainFragment;
import cn.com.pelrara.publicinspect.widget.SlideListView.SlideListViewListener;

/**
 * 分类画面滑动菜单的监听: while the sub list covers the menu only the category tags are shown,
 * once the menu opens the full rows come back.
 */
public final class ClassifyMainSlideListener implements SlideListViewListener {
	final ClassifyMainFragment fragment;
	public ClassifyMainSlideListener(ClassifyMainFragment fragment){
		this.fragment = fragment;
	}
	private void showLast(boolean showLast) {
		// The adapter may not exist yet when a slide event arrives; the event is then ignored.
		if (ClassifyMainFragment.getMainAdapter(fragment) != null)
			ClassifyMainFragment.getMainAdapter(fragment).setShowLast(showLast, ClassifyMainFragment.getSelectedIndex(fragment));
	}
	public void doEnterMain() {
		showLast(true);
	}
	public void doLeaveMain() {
		showLast(false);
	}
	public void doMoveLeft() {
	}
	public void doMoveRight() {
		showLast(false);
	}
}
