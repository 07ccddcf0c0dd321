/*
 * Filters directory entries by name for the gallery. When its content type equals 1, video names
 * are accepted; for any other value, image names are accepted.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;

import java.io.File;
import java.io.FilenameFilter;

public final class GalleryMediaFilter
    implements FilenameFilter
{

    public GalleryMediaFilter(PelraraGalleryActivity egovagalleryactivity)
    {
    	activity = egovagalleryactivity;
    }

    @Override
    public boolean accept(File file, String s)
    {
        // Only the name decides. The File argument is ignored, and the type is fetched on each
        // call.
        boolean flag = PelraraGalleryActivity.getContentType(activity) == 1;
        boolean flag1 = false;
        if(flag)
            flag1 = MultimediaTools.isVideo(s);
        else
            flag1 = MultimediaTools.isImage(s);
        return flag1;
    }
    
    final PelraraGalleryActivity activity;
}
