/*
 * Adapter that shows a list of name/value pairs as rows and dials a row's value when that row is
 * tapped. The list comes from setDataList, the hosting activity starts the dial intent, and the
 * context inflates the rows.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.TelephoneViewHolder;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class CGTelephoneActivity$MyAdapter extends BaseAdapter {

    /**
     * Must be set before the adapter is attached, since getCount, getItem and getView read it
     * without a null check.
     */
    private List<NameValueBO> dataList;

    public List<NameValueBO> getDataList() {
        return dataList;
    }

    public void setDataList(List<NameValueBO> dataList) {
        this.dataList = dataList;
    }
    protected Context context;

    final CGTelephoneActivity activity;


    public CGTelephoneActivity$MyAdapter(CGTelephoneActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TelephoneViewHolder holder;

        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // row's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cg_tel_list_item, null);

            holder = new TelephoneViewHolder(this);

            holder.numberText = (TextView) convertView.findViewById(R.id.cg_list_name);
            holder.nameText = (TextView) convertView.findViewById(R.id.cg_list_telephone);
            holder.icon = (ImageView) convertView.findViewById(R.id.cg_tel_pic);

            convertView.setTag(holder);
        } else {
            holder = (TelephoneViewHolder) convertView.getTag();
        }

        final String name = dataList.get(position).getName();
        final String value = dataList.get(position).getValue();

        // A new listener is set on every bind because a recycled row may now show another entry.
        // It captures this entry's value, trims it, and starts ACTION_VIEW on a tel: URI, which
        // opens the dialer.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + value.trim()));
                activity.startActivity(intent);
            }
        });

        // numberText shows the entry's name and nameText shows its value, matching the view ids
        // each was bound to above.
        holder.numberText.setText(name);
        holder.nameText.setText(value);

        return convertView;
    }
}
