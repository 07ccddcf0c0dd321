/*
 * Keeps the gallery's header in step with the page the user swipes to. It records the current
 * position and updates the "n/total" label. In select mode it also sets the selection and
 * original-picture icons for the item on screen.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;

public final class PageChangeListener implements
		ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	public PageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}
	public final void onPageSelected(int position){
		GalleryActivity.setCurrentPos(activity, position);
		// Position is zero-based, so the first page of 5 shows "1/5".
		GalleryActivity.getPageFlag(activity).setText(
				(position + 1) + "/" + GalleryActivity.getImageCount(activity));
		if (GalleryActivity.isSelectMode(activity)) { 
			// The selected icon is shown only when this exact item is in the selected list.
			if(GalleryActivity.getSelectedList(activity).contains(
					(GalleryActivity.getImageList(activity).get(position)))){
				GalleryActivity.getSelectButton(activity).setImageResource(
						R.drawable.g_pictures_selected);
			}else{
				GalleryActivity.getSelectButton(activity).setImageResource(
						R.drawable.g_picture_unselected);
			}
			// An isOriginalPic of 0 means the original option is off; any other value shows it as
			// selected.
			if (((GalleryActivity.ImageBo) GalleryActivity.getImageList(activity).get(position)).isOriginalPic == 0) {
				GalleryActivity.getOriginButton(activity).setImageResource(R.drawable.g_picture_unselected);
			}else{
				GalleryActivity.getOriginButton(activity).setImageResource(R.drawable.g_pictures_selected);
			}	
		}
	}
	public final void onPageScrolled(int position, float offset,
			int offsetPixels){
		return;
	}
	public final void onPageScrollStateChanged(int state){
		return;
	}
}
