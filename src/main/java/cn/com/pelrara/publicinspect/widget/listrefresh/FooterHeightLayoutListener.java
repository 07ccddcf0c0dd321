/*
 * Copies the footer content's height into its ListViewRefresh owner after the first global layout,
 * then unregisters, so the owner's pull-up threshold is read exactly once.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

import android.view.ViewTreeObserver;

class FooterHeightLayoutListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{

	@Override
	public void onGlobalLayout()
	{
		// Saves the height of the footer content after the first layout as the pull-up release
		// threshold.
		owner.footerContentHeight = owner.footerContent.getHeight();
		// Removed after the first run so later layouts do not change the threshold.
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	FooterHeightLayoutListener(ListViewRefresh listviewrefresh)
	{
		owner = listviewrefresh;
	}

	final ListViewRefresh owner;
}
