/*
 * Feeds a list of EmotionBO to a grid, showing each one as its drawable centred inside the cell,
 * with each item id equal to its position.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {
    private List<EmotionBO> emotions;
    private Context context;

    public EmotionGridViewAdapter(Context ctx,List<EmotionBO> emotions) {
        this.emotions=emotions;
        this.context=ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.emotion_gridview_item, null);
            ImageView imageView=(ImageView) convertView.findViewById(R.id.emotion_imageview);
            // The tag holds the ImageView itself, so a reused cell skips findViewById.
            convertView.setTag(imageView);
        }

        // Both new and reused cells take this path, so each cell gets its image set every time it
        // is bound.
        Object obj=convertView.getTag();
        ImageView image= (ImageView) obj;
        EmotionBO emotion=emotions.get(position);
        image.setImageResource(emotion.getResID());
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return convertView;
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public EmotionBO getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
