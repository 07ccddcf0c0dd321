/*
 * Opens a gallery item in an external viewer when its photo view is tapped. Only video paths whose
 * file exists are opened; taps on pictures do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

final class PhotoTapListener implements
		uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
	final GalleryPagerAdapter adapter;
	final String path;

	PhotoTapListener(GalleryPagerAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	public final void onPhotoTap(View view, float x, float y) {
		try {
			File file = new File(this.path);
			if ((MultimediaTools.isVideo(this.path)) && (file.exists())) {
			    // The adapter's context is used to launch the viewer for the file.
			    FileUtil.openFile(this.adapter.context, file);
				return;
			}
		} catch (Exception e) {
			// Errors from opening the file are logged and the tap is otherwise ignored.
			Logger.error("[GalleryActivity]", "查看图片发生异常！", e);
		}
	}
}
