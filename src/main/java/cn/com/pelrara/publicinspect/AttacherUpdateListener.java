/*
 * Refreshes a photo-zoom attacher once an image load finishes. It holds the attacher so its layout
 * can be recomputed for the newly set image.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.cache.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

final class AttacherUpdateListener implements ImageLoader.OnFinishListener {
	final GalleryPagerAdapter adapter;
	final PhotoViewAttacher attacher;

	AttacherUpdateListener(GalleryPagerAdapter adapter,
			PhotoViewAttacher attacher) {
		this.adapter = adapter;
		this.attacher = attacher;
	}

	/**
	 * Calls update() so the attacher recomputes its scaling for the drawable the loader has just
	 * set.
	 */
	public final void onFinish() {
		this.attacher.update();
	}
}
