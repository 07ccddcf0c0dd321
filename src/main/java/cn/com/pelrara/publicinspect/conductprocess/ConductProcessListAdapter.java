package cn.com.pelrara.publicinspect.conductprocess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * Feeds ConductProcessBO items to a list view, showing only each item's name. The data list is
 * held by reference, not copied. getCount and getItem read it directly, so data must be set
 * through the three-argument constructor or setData before the list view uses the adapter.
 */
public class ConductProcessListAdapter extends BaseAdapter {
    private Context context;
    private List<ConductProcessBO> data;

    public ConductProcessListAdapter() {

    }

    public ConductProcessListAdapter(Context context) {
        this.context = context;
    }

    public ConductProcessListAdapter(Context context, List<ConductProcessBO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The count is read from the list on every call, so items added to the shared list show up
        // after notifyDataSetChanged.
        return this.data.size();
    }

    @Override
    public ConductProcessBO getItem(int position) {
        return this.data.get(position);
    }

    public void setData(List<ConductProcessBO> data) {
        this.data = data;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as its tag. Only a new row is inflated and
        // looks up its name view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.conductprocess_list_item, null);
            holder = new ViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConductProcessBO news = getItem(position);

        holder.name.setText(news.getName());
        return convertView;
    }
}
