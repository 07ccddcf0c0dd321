/*
 * Queries the media store for images or videos, depending on the gallery's content type, and
 * builds the activity's folder list from the parent directories of the files it finds. Each new
 * directory gets an ImageFloder with its newest file and a count of matching names. The directory
 * with the most files becomes the current one. Directories already seen are tracked in the
 * activity's scanned-path set, which is cleared when the scan ends; message 272 then goes to the
 * activity's handler.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.ImageFloder;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

public final class ImageScanRunnable
    implements Runnable
{

	public ImageScanRunnable(PelraraGalleryActivity egovagalleryactivity)
	{
		activity = egovagalleryactivity;
	}

	@Override
	public void run()
	{
		Uri uri = null;
		String as[] = null;
		String s;
		boolean flag = PelraraGalleryActivity.getContentType(activity)==1;
		if(flag)
		{
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			as = (new String[] {
					"video/mp4", "video/mpeg"
			});
		} else
		{
			uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			as = (new String[] {
					"image/png", "image/jpeg"
			});
		}
		
	    // The selection matches either of the two MIME types and excludes any path containing the
	    // listed help or map folders. Rows are ordered by date_modified.
	    Cursor cursor = activity.getContentResolver().query(uri, null, (new StringBuilder()).append("(").append("mime_type").append("=? or ").append("mime_type").append("=?) ")
		.toString()+" and _data not like '%/help/helpfiles%' "+" and _data not like '%/help/help.files%' "+" and _data not like '%/Map/part%' "
		, as, "date_modified");
	    while(cursor.moveToNext())
	    {
	        // Failures are caught per row and logged, so one bad row does not end the scan.
	        try
	        {
	        	s = cursor.getString(cursor.getColumnIndex("_data"));
	        	
	        	File file = (new File(s)).getParentFile();
	        	if(file != null)
	        	{
	        		String parentPath = file.getAbsolutePath();
	        		// Many files share a parent, so only the first file seen in a directory
	        		// creates its folder entry.
	        		if(!PelraraGalleryActivity.getScannedPaths(activity).contains(parentPath))
	        		{
	        			PelraraGalleryActivity.getScannedPaths(activity).add(parentPath);
	        			ImageFloder imagefloder = new ImageFloder();
	        			imagefloder.setDir(parentPath);
	        			imagefloder.setFirstImagePath(PelraraGalleryActivity.getNewestImage(activity,parentPath));
	        			// The count comes from the directory listing filtered by the same
	        			// image-or-video choice, not from the number of media store rows.
	        			String folder[] = file.list(new MediaFileFilter(this, flag));
	        			int count = folder.length;
	        			imagefloder.setCount(count);
	        			// Folders whose name equals their folder name are appended; all others are
	        			// inserted at the front.
	        			if(imagefloder.getName().equals(imagefloder.getFolderName()))
	        				PelraraGalleryActivity.getFolders(activity).add(imagefloder);
	        			else
	        				PelraraGalleryActivity.getFolders(activity).add(0, imagefloder);
	        			// Remember the folder holding the most media files.
	        			if(count>PelraraGalleryActivity.getSelectedIndex(activity))
	        			{
	        				// The selected index holds the largest count seen so far. For example,
	        				// counts 3, 7 and 5 leave it at 7, with the second directory as
	        				// current.
	        				PelraraGalleryActivity.setSelectedIndex(activity,count);
	        				PelraraGalleryActivity.setCurrentDir(activity,file);
	        			}
	        		}
	        	}
	        	
	        	
	        }catch(Exception exception)
	        {
	            exception.printStackTrace();
	            Logger.error("PelraraGalleryActivity", "\u521d\u59cb\u5316\u76ee\u5f55\u5f02\u5e38\u3002");
	        }
	    }
	    // The scanned set is cleared only after the loop, so the next scan starts empty. The
	    // handler message is sent last, so the folder list is complete when it is handled.
	    cursor.close();
	    PelraraGalleryActivity.clearScannedPaths(activity);
	    PelraraGalleryActivity.getHandler(activity).sendEmptyMessage(272);
	}

	final PelraraGalleryActivity activity;

}
