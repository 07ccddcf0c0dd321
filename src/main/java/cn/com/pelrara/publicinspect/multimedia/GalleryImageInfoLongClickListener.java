/*
 * Handles a long press on one gallery page by showing the info of the image at that page's
 * position.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.view.View;

import cn.com.pelrara.publicinspect.GalleryPagerAdapter;

public class GalleryImageInfoLongClickListener
  implements View.OnLongClickListener
{
  final GalleryPagerAdapter adapter;
  /**
   * Fixed when the listener is made, so it must still index the activity's image list while the
   * listener stays attached.
   */
  final int position;
  
  public GalleryImageInfoLongClickListener(GalleryPagerAdapter paramGalleryPagerAdapter, int paramInt)
  {
    adapter = paramGalleryPagerAdapter;
    position = paramInt;
  }
  
  public boolean onLongClick(View paramView)
  {
    // Looks up the image by the position captured when the listener was made. Returning false
    // leaves the long click unconsumed, so other handlers still run.
    GalleryPagerAdapter.showImageInfo(adapter, (GalleryActivity.ImageBo)GalleryActivity.getImageList(adapter.activity).get(position));
    return false;
  }
}
