/*
 * Shows a list of name/value pairs as rows, with the name on the main label and the value as
 * "+value分" on the right label.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 积分规则列表：每行为积分来源名称和可得积分。
 */
public class CreditRulesAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<NameValueBO> rules;

    public CreditRulesAdapter(Context context, ArrayList<NameValueBO> rules)
    {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows. getItem and getView still index
        // the list directly, since the list view only asks for positions below this count.
        return rules != null ? rules.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a missing row view is inflated. A recycled one is reused as is, and both labels are
        // overwritten below, so no text from an earlier row remains.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_rule_item, null);
        NameValueBO rule = rules.get(position);
        ((TextView) convertView.findViewById(R.id.main_label)).setText(rule.getName());
        ((TextView) convertView.findViewById(R.id.right_label)).setText("+" + rule.getValue() + "分");
        return convertView;
    }
}
