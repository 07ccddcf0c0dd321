/*
 * Accepts names by media kind, fixed when the filter is built: video names when the flag is true,
 * image names otherwise. The scan uses it to count a folder's files.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;

import java.io.File;
import java.io.FilenameFilter;

final class MediaFileFilter
		implements FilenameFilter
{

		MediaFileFilter(ImageScanRunnable imagescanrunnable, boolean flag)
		{
			owner = imagescanrunnable;
			// The flag is kept as is, so the choice cannot change during a listing.
			video = flag;
		}

		@Override
		public boolean accept(File dir, String filename)
		{
			boolean result = false;
			if(video)
			{
				result = MultimediaTools.isVideo(filename);
			} else
			{
				result = MultimediaTools.isImage(filename);
			}
			return result;
		}
		
		final ImageScanRunnable owner;
		final boolean video;

}
