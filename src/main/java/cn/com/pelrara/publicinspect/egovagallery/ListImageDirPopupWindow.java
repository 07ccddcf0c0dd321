/*
 * Shows a popup list of image folders, each row giving the folder name, its first image, its image
 * count followed by a fixed suffix, and its path, and marks the folder that is currently selected.
 * The constructor stores the starting selection. initViews fills the list from the inherited datas
 * list. initEvents makes a row tap replace the selection and pass it to the listener set through
 * setOnImageDirSelected. initEvents uses dirListView, so initViews must have run before it.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {

    private ListView dirListView;

    /**
     * Compared by reference in convert, so only the very same object held in datas gets the mark;
     * an equal but separate folder instance does not.
     */
    ImageFloder selectedDir;

    public ListImageDirPopupWindow(int width, int height,
                                   List<ImageFloder> datas, View convertView, ImageFloder folder) {
        super(convertView, width, height, true, datas);
        this.selectedDir = folder;
    }

    @Override
    public void initViews() {
        dirListView = (ListView) findViewById(R.id.id_list_dir);
        dirListView.setAdapter(new CommonAdapter<ImageFloder>(context, datas,
                R.layout.g_list_dir_item) {

            @Override
            public void convert(ViewHolderHelper helper, ImageFloder item,int pos) {
                helper.setText(R.id.id_dir_item_name, item.getFolderName());
                helper.setImageByUrl(R.id.id_dir_item_image,
                        item.getFirstImagePath());
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
                helper.setText(R.id.id_dir_path,item.getDir());
                // Both branches set the visibility because a row view can be reused, and it may
                // still show the mark from the item it held before.
                if (item == selectedDir) {
                    helper.setVisible(R.id.id_mark, View.VISIBLE);
                } else {
                    helper.setVisible(R.id.id_mark, View.GONE);
                }
            }
        });

    }

    @Override
    public void init() {

    }

    private OnImageDirSelected dirSelectedListener;
    public void setOnImageDirSelected(OnImageDirSelected listener)
    {
        this.dirSelectedListener = listener;
    }

    @Override
    public void initEvents()
    {
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // Only the field changes here. The marks on the rows follow the next time convert
                // binds them.
                selectedDir = datas.get(position);
                if (dirSelectedListener != null)
                {
                    dirSelectedListener.selected(selectedDir);
                }

            }
        });
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    public interface OnImageDirSelected
    {
        void selected(ImageFloder floder);
    }
}
