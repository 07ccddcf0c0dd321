/*
 * Shows a row of page-indicator dots, one inflated item per page. select highlights one dot and
 * sets the normal drawable on all the others.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionNaviLayout extends LinearLayout{
    /**
     * Holds the inner dot view of each inflated item, not the item layout, so the backgrounds are
     * set on the dot itself.
     */
    List<View> dots;
    int count;
    public EmotionNaviLayout(Context context, int count) {
        super(context);
        this.count=count;
        dots=new ArrayList<View>();

        for(int i=0;i<count;i++){
            final LayoutInflater inflater=LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.emotion_navi_item, null);
            addView(layout);
            View view=layout.findViewById(R.id.emotion_envi_view);
            dots.add(view);
        }

        // Highlights the first dot at start; with a count of 0, select returns at once and no dot
        // is touched.
        select(0);
    }

    public void select(int pos){
        // Out-of-range positions are ignored. For example, select(3) with a count of 3 leaves
        // every dot as it was.
        if(pos<0 || pos>=count){
            return;
        }
        if(dots==null || pos>=dots.size()){
            return;
        }
        for(int i=0;i<count;i++){
            if(i==pos){
                dots.get(i).setBackgroundResource(R.drawable.emotion_navi_select);
            }else{
                dots.get(i).setBackgroundResource(R.drawable.emotion_navi_normal);
            }
        }
    }
}
