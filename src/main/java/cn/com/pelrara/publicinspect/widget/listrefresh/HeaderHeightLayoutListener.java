/*
 * Copies the header content's height into its ListViewRefresh owner after the first global layout,
 * then unregisters itself.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

import android.view.ViewTreeObserver;

public class HeaderHeightLayoutListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{

	@Override
	public void onGlobalLayout()
	{
		// Saves the height of the header content after the first layout; ListViewRefresh uses it
		// as the pull-to-release threshold.
		owner.headerContentHeight = owner.headerContent.getHeight();
		// Removed after the first run so the value is read once.
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * Package-private, so only this package can create the listener even though the class is
	 * public.
	 */
	HeaderHeightLayoutListener(ListViewRefresh listviewrefresh)
	{
		owner = listviewrefresh;
	}

	final ListViewRefresh owner;
}
