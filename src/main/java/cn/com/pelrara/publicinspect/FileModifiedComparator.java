/*
 * Orders file names from one directory by the last-modified time of the files they name, newest
 * first, so it can sort gallery listings. Each name is joined to the directory with a slash before
 * its file is looked up.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator
		implements Comparator
{

		public FileModifiedComparator(PelraraGalleryActivity egovagalleryactivity,String s)
		{
			activity = egovagalleryactivity;
			directory = s;
		}

		@Override
		public int compare(Object first, Object second)
		{
			return compareModifiedTime((String)first, (String)second);
		}

		// Newest files first.
		private int compareModifiedTime(String name1, String name2)
		{
			int i=0;
			try
			{
				String s2 = (new StringBuilder()).append(directory).append("/").toString();
				// name1's time is subtracted from name2's, so a newer name1 gives a negative diff
				// and sorts earlier. For example, name1 at 2000 ms and name2 at 1000 ms give
				// -1000, and compare returns -1. File.lastModified returns 0 for a missing file,
				// so such names sort last.
				long diff = (new File((new StringBuilder()).append(s2).append(name2).toString())).lastModified() - (new File((new StringBuilder()).append(s2).append(name1).toString())).lastModified();
				// The long difference is reduced to its sign rather than cast to int, which would
				// overflow for large gaps.
				i = diff > 0 ? 1 : (diff < 0 ? -1 : 0);
			}
			catch(Exception exception)
			{
				// On any failure the pair counts as equal (0).
				exception.printStackTrace();
				Logger.error("PelraraGalleryActivity", "\u56fe\u7247\u6309\u7167\u65f6\u95f4\u6392\u5e8f\u5f02\u5e38\u3002");
			}
			
			return i;
		}
		
		final PelraraGalleryActivity activity;

		final String directory;

}
