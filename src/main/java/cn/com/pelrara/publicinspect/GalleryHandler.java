/*
 * Reacts to the message that ends the media scan. It dismisses the progress dialog, shows the
 * folder popup for the last-selected folder, and then selects a folder if there are any.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.ImageFloder;

public final class GalleryHandler extends Handler
{
	 
	 public GalleryHandler(PelraraGalleryActivity egovagalleryactivity)
	    {
	        activity=egovagalleryactivity;
	    }

	    
	    @Override
	    public void handleMessage(Message message)
	    {
	        PelraraGalleryActivity.getProgressDialog(activity).dismiss();
	        // The last-selected folder may be null here, and it goes to the popup as is, before
	        // any fallback is chosen.
	        ImageFloder imagefloder = PelraraGalleryActivity.findLastSelectedFolder(PelraraGalleryActivity.getFolders(activity));
	        PelraraGalleryActivity.showDirPopup(activity,imagefloder);
	        // With a null or empty folder list nothing is selected. Otherwise the first folder in
	        // the list is used when no folder was selected last.
	        if(PelraraGalleryActivity.getFolders(activity)==null||PelraraGalleryActivity.getFolders(activity).size()<=0)
	        {       
	        }else
	        {
	        	if(imagefloder==null)
	            imagefloder = (ImageFloder)PelraraGalleryActivity.getFolders(activity).get(0);
	        	activity.selected(imagefloder);
	        }
	    }
	    
	    final PelraraGalleryActivity activity;
}
