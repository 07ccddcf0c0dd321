/*
 * Connects the media list adapter's pick callbacks to the gallery activity. A tap opens the full
 * gallery view at the tapped position. A change in the selection updates the preview and select
 * labels with the current counts.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.egovagallery.MultimediaListAdapter.MediaPickResult;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity.ImageBo;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPickListener
    implements MediaPickResult
{
    public GalleryPickListener(PelraraGalleryActivity egovagalleryactivity)
    {
    	activity = egovagalleryactivity;
    }

    @Override
    public void onPicClick(int i)
    {
        // The gallery list is built from the activity's media names, resolved to paths and wrapped
        // as ImageBo items. The current preview set and the tapped index i are passed with it.
        PelraraGalleryActivity.openGallery(activity, PelraraGalleryActivity.toImageBoList(PelraraGalleryActivity.resolvePaths(activity, PelraraGalleryActivity.getMediaNames(activity))), PelraraGalleryActivity.getPreviewImages(activity), true, i);
    }

    @Override
    public void onSelect(List<ImageBo> list, List<String> paths)
    {
        PelraraGalleryActivity.setPreviewImages(activity, (ArrayList)list);
        // With nothing selected, the preview label shows only the total path count. Otherwise it
        // shows selected over total; for example, 2 of 5 gives 2/5 inside the parentheses.
        if(list.size()<=0)
            PelraraGalleryActivity.getPreviewView(activity).setText((new StringBuilder()).append("\u9884\u89c8(").append(paths.size()).append(")").toString());
        else
            PelraraGalleryActivity.getPreviewView(activity).setText((new StringBuilder()).append("\u9884\u89c8(").append(list.size()).append("/").append(paths.size()).append(")").toString());
        // The select label shows the selected count, including 0.
        PelraraGalleryActivity.getSelectView(activity).setText((new StringBuilder()).append("\u9009\u62e9(").append(list.size()).append(")").toString());
    }
    final PelraraGalleryActivity activity;
}
