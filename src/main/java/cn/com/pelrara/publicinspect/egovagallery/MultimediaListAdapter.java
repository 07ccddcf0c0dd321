/*
 * Binds a grid of media file names, each resolved against a base directory, to thumbnails with a
 * selection toggle. Video names get a frame thumbnail, image names load through the path loader,
 * and any other name gets a placeholder. Tapping the select icon adds or removes the file in
 * selectMediaList, updates the icon and the dim overlay, and reports the whole selection plus all
 * names to MediaPickResult. Tapping the thumbnail reports only the row position.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity.ImageBo;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;

import java.util.ArrayList;
import java.util.List;

public class MultimediaListAdapter extends CommonAdapter<String> {

    /**
     * Outlives each bind, so a selection survives scrolling; it is public and callers can read or
     * change it directly.
     */
    public ArrayList<ImageBo> selectMediaList=new ArrayList<>();
    private String basePath;
    MediaPickResult mediaPickResult;
    public MultimediaListAdapter(Context context, List<String> data, int layoutId,String basePath,MediaPickResult mediaPickResult) {
        super(context, data, layoutId);
        this.basePath=basePath;
        this.mediaPickResult=mediaPickResult;
    }

    @Override
    public void convert(ViewHolderHelper helper, String item, final int position) {
        // Each bind starts from the unselected look, and the check at the end restores the
        // selected look. A reused row therefore never shows the state of its earlier item.
        helper.setImageResource(R.id.id_item_select, R.drawable.g_picture_unselected);
        if (MultimediaTools.isVideo(item)) {
            helper.setImageBitmap(R.id.id_item_image, MultimediaTools.getVideoThumbnail(basePath+"/"+item));
        } else if (MultimediaTools.isImage(item)) {
            helper.setImageByUrl(R.id.id_item_image, basePath + "/" + item);
        } else {
            helper.setImageResource(R.id.id_item_image, R.drawable.g_pictures_no);
        }


        final ImageView imageView = helper.getView(R.id.id_item_image);
        final ImageView selectView = helper.getView(R.id.id_item_select);
        // Clears a dim overlay left over from the earlier item this reused row held.
        imageView.setColorFilter(null);

        // A new object is built on every bind, so contains and remove find a match only through
        // ImageBo's equality, not by identity.
        final ImageBo bo=new ImageBo(basePath + "/" + item);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the selection. For example, tapping an unselected file adds it, switches
                // to the selected icon and dims the image with a translucent black filter; a
                // second tap undoes all three.
                if (selectMediaList.contains(bo)) {
                        selectMediaList.remove(bo);
                    selectView.setImageResource(R.drawable.g_picture_unselected);
                    imageView.setColorFilter(null);
                } else {
                        selectMediaList.add(bo);
                    selectView.setImageResource(R.drawable.g_pictures_selected);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                }

                if(mediaPickResult!=null)
                {
                    // Passes the live list, not a copy, together with every name the adapter
                    // holds.
                    mediaPickResult.onSelect(selectMediaList,datas);
                }

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mediaPickResult!=null)
                {
                    // position is captured when the row is bound, so the listener reports the
                    // index of the item the row shows at that moment.
                    mediaPickResult.onPicClick(position);
                }
            }
        });

        // Reapplies the selected look after the reset at the top of this method.
        if (selectMediaList.contains(bo)) {
            selectView.setImageResource(R.drawable.g_pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    public interface MediaPickResult
    {
        void onPicClick(int index);
        void onSelect(List<ImageBo> selectedList, List<String> allList);
    }
}
