/*
 * Shows a list of IMAddItemBO entries as rows built from im_chat_add_item, each with the item's
 * icon as its background and its name as text. Rows are reused through an IMAddItemViewHolder kept
 * in the view tag. Tapping a row passes the item's ID and -1 to the callback given to
 * setItemClickCallBack, if one is set.
 */
package cn.com.pelrara.publicinspect.im.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BaseListAdapter;
import cn.com.pelrara.publicinspect.IMAddItemViewHolder;
import cn.com.pelrara.publicinspect.itf.ICallBack;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class IMAddAdapter extends BaseListAdapter<IMAddItemBO> {
    /**
     * Stays null until setItemClickCallBack is called, and taps are ignored while it is null.
     */
    ICallBack<Integer> itemClickCallBack = null;
    public IMAddAdapter(Context context) {
        super(context);
    }

    public void setItemClickCallBack(ICallBack<Integer> itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IMAddItemBO bo = dataList.get(position);
        IMAddItemViewHolder holder = null;
        // A row is inflated and its holder stored in the tag only when no reused view is passed
        // in, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_add_item, null);
            holder = new IMAddItemViewHolder(this);
            holder.photoView = convertView.findViewById(R.id.im_chat_add_item_icon);
            holder.nameView = convertView.findViewById(R.id.im_chat_add_item_name);
            convertView.setTag(holder);
        } else {
            holder = (IMAddItemViewHolder) convertView.getTag();
        }
        // Both fields are set on every call because a reused view still shows the previous item's
        // icon and name.
        holder.photoView.setBackgroundResource(bo.getIconID());
        holder.nameView.setText(bo.getName());

        //点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind, so a reused row reports the ID of the item
                // now shown, captured in bo.
                if(itemClickCallBack != null) {
                    itemClickCallBack.onResult(bo.getID(),-1);
                }
            }
        });

        return convertView;
    }
}
