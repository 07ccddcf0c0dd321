/*
 * Binds CreditGuiZeBO rules to rows, showing each rule's type name and cost and, when enabled, a
 * button that starts a CreditConvertAsynTask for that rule. Rows are reused through a view holder
 * kept in the view tag, and the button's listener is replaced on every bind.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.CreditHuafeiViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 兑换规则列表：每行显示可兑换的奖励和所需积分；可兑换时按钮用一个单位的积分发起兑换。
 */
public class CreditHuafeiAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<CreditGuiZeBO> guiZeList;
    /**
     * Defaults to false, so buttons stay hidden until setIsCanClick(true); the setter does not
     * refresh rows, so call notifyDataSetChanged afterwards for visible rows to change.
     */
    private boolean isCanClick;

    public CreditHuafeiAdapter(Context context, ArrayList<CreditGuiZeBO> guiZeList)
    {
        this.context = context;
        this.guiZeList = guiZeList;
    }

    public void setIsCanClick(boolean isCanClick)
    {
        this.isCanClick = isCanClick;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list never asks the adapter for items from it.
        return guiZeList != null ? guiZeList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return guiZeList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The rule's own id serves as the row id, not the position.
        return guiZeList.get(position).getGuiZeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CreditHuafeiViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_huafei_list_item, null);
            holder = new CreditHuafeiViewHolder(this, (byte) 0);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.background_layout);
            holder.title = (TextView) convertView.findViewById(R.id.money_content);
            holder.content = (TextView) convertView.findViewById(R.id.mark_content);
            holder.button = (Button) convertView.findViewById(R.id.btn_convert);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CreditHuafeiViewHolder) convertView.getTag();
        }
        final CreditGuiZeBO guiZe = guiZeList.get(position);
        holder.title.setText(guiZe.getTypeName());
        // Example: a rule needing 100 points with a null unit name reads "100积分兑换1"; when a unit
        // name is present it is appended.
        holder.content.setText(guiZe.getNeedMark() + "积分兑换1" + (guiZe.getUnitName() == null ? "" : guiZe.getUnitName()));
        holder.button.setVisibility(isCanClick ? View.VISIBLE : View.GONE);
        // Set on every bind so a reused row converts the rule now at its position, not the one it
        // showed before.
        holder.button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each click starts a new task, so repeated taps start repeated conversions.
                new CreditConvertAsynTask(context, 1, guiZe).execute();
            }
        });
        return convertView;
    }
}
