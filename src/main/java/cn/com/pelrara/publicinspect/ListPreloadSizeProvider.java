/*
 * Supplies preload sizes by asking the ListPreloader for each item's dimensions. Both position
 * arguments are ignored, so the size depends only on the item.
 */
package cn.com.pelrara.publicinspect;

import com.bumptech.glide.ListPreloader;

public final class ListPreloadSizeProvider implements ListPreloader.PreloadSizeProvider {
	final ListPreloader preloader;

	public ListPreloadSizeProvider(ListPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public final int[] getPreloadSize(Object item, int adapterPosition, int itemPosition) {
		return preloader.getDimensions(item);
	}
}
