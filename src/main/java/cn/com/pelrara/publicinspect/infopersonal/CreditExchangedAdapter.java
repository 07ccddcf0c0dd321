/*
 * Feeds rows of exchange records to a list view. The adapter keeps its own shallow copy of the
 * record list, made in the constructor and replaced by setExchangedData. Each row shows used
 * credit, exchange count, unit, state and time. getView gives each row its record id as the view
 * id and registers the hosting context as the row's click listener, so that context must implement
 * View.OnClickListener.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.CreditExchangedViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class CreditExchangedAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Replaced wholesale by the clones below, so later edits to the caller's list do not reach the
     * rows until setExchangedData is called again.
     */
    private ArrayList<CreditDelBO> exchangedList = new ArrayList<CreditDelBO>();

    /**
     * The passed list must not be null, since it is cloned directly.
     */
    public CreditExchangedAdapter(Context context, ArrayList<CreditDelBO> exchangedInfoList)
    {
        this.context = context;
        this.exchangedList = (ArrayList<CreditDelBO>) exchangedInfoList.clone();
    }

    public void setExchangedData(ArrayList<CreditDelBO> exchangedInfoList)
    {
        // A null list is ignored and the current rows stay. The adapter does not call
        // notifyDataSetChanged itself, so the list view redraws only when something else does.
        if (exchangedInfoList != null)
        {
            this.exchangedList.clear();
            this.exchangedList = (ArrayList<CreditDelBO>) exchangedInfoList.clone();
        }
    }

    @Override
    public int getCount()
    {
        return exchangedList != null ? exchangedList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for an empty list instead of indexing into it.
        return (exchangedList != null && exchangedList.size() > 0) ? exchangedList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the record id as the row id whenever records exist, and falls back to the position
        // only for an empty list.
        return (exchangedList != null && exchangedList.size() > 0) ? exchangedList.get(position).getRecordId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CreditExchangedViewHolder holder;
        // 初始化每个Item
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.exchanged_list_item, null);
            holder = new CreditExchangedViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.exchanged_mark);// 积分
            holder.contentView = (TextView) convertView.findViewById(R.id.exchanged_fare);// 兑换数量
            holder.timeView = (TextView) convertView.findViewById(R.id.exchanged_unit);// 兑换单位
            holder.amountView = (TextView) convertView.findViewById(R.id.exchanged_item_state);// 兑换状态
            holder.statusView = (TextView) convertView.findViewById(R.id.exchanged_update_time);// 兑换时间
            convertView.setTag(holder);
        }
        else
        {
            holder = (CreditExchangedViewHolder) convertView.getTag();
        }
        // 给当前Item填充数据
        CreditDelBO temp = exchangedList.get(position);
        if (temp != null)
        {
            // The holder views are filled in this order: titleView gets the used credit,
            // contentView the count, timeView the unit, amountView the state and statusView the
            // time. Appending "" keeps numbers from being taken as resource ids by setText(int).
            holder.titleView.setText(temp.getUseCredit() + "");
            holder.contentView.setText(temp.getExchangedCount() + "");
            holder.timeView.setText(temp.getExchangedUnit());
            holder.amountView.setText(temp.getState());
            holder.statusView.setText(temp.getExchangedTime());
            // the list screen opens the record whose id the tapped row carries
            convertView.setId(temp.getRecordId());
            // The cast requires the context given to the constructor to be a View.OnClickListener;
            // any other context throws ClassCastException on the first filled row.
            convertView.setOnClickListener((View.OnClickListener) context);

        }
        return convertView;
    }

}
