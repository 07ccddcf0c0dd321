/*
 * Renders MoreListBo items as a title and an image inflated from the layout given at construction.
 * getCount returns 0, so a list using this adapter asks it for no rows.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.Model.MoreListBo;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class MoreListHeaderApater extends ArrayAdapter<MoreListBo>{
   private Activity activity;
   private int layoutResId;
	public MoreListHeaderApater(Activity activity, int layoutResId){
        // No backing list is passed to the superclass, so items exist only through ArrayAdapter's
        // add methods.
        super(activity, layoutResId);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }
	@Override
	public int getCount() {
		return 0;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem reads ArrayAdapter's own list, so position must be below the number of items
		// added.
		MoreListBo item = getItem(position);
		  //拿到视图
        LayoutInflater inflater = activity.getLayoutInflater();
        View viewItem = inflater.inflate(layoutResId, null);
        TextView title=(TextView)viewItem.findViewById(R.id.more_list_header_title);
        ImageView image=(ImageView)viewItem.findViewById(R.id.more_list_header_image);
        title.setText(item.getTitle());
        image.setImageResource(item.getImageResource());
        // The image's existing layout params are changed in place to wrap content, which needs the
        // inflated layout to have given the image params.
        LayoutParams params=image.getLayoutParams();
        params.width=LayoutParams.WRAP_CONTENT;
        params.height=LayoutParams.WRAP_CONTENT;
		return viewItem;
	}

}
