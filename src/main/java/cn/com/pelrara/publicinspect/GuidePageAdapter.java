/*
 * Feeds a ViewPager from a fixed list of already-built views, using each view itself as the page
 * key. Pages are added to and removed from the pager by position, and no state is saved.
 */
package cn.com.pelrara.publicinspect;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
	private List<View> views;
	
	public GuidePageAdapter(List<View> views) {
		// The list is kept by reference; getCount and the page methods read it live.
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return views.size();
		
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
	
	@Override
	public Parcelable saveState() {
		// Returns null, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

}
