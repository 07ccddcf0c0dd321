package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.LawSearchViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 法规查询的adapter
 */
public class LawSearchActivity$LawSearchAdapter extends ArrayAdapter<LawItemBO> {
    final LawSearchActivity activity;

    private LayoutInflater inflater;

    private List<LawItemBO> items = null;
    private int itemLayoutId = 0;

    public LawSearchActivity$LawSearchAdapter(LawSearchActivity activity, Context context,
                                              int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = objects;
        this.itemLayoutId = textViewResourceId;
    }

    /**
     * 获取可见的记录列表
     */
    public ArrayList<LawItemBO> getVisibleList() {
        ArrayList<LawItemBO> visibleList = new ArrayList<LawItemBO>();
        for (LawItemBO lawItem : items) {
            if (lawItem.getLevel() > 4) {
                if (lawItem.isVisible() == true) {
                    visibleList.add(lawItem);
                }
            } else {
                visibleList.add(lawItem);
            }
        }

        return visibleList;
    }

    @Override
    public int getCount() {
        return getVisibleList().size();
    }

    @Override
    public LawItemBO getItem(int arg0) {
        return getVisibleList().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids must be numeric strings, or parseLong throws.
        return Long.parseLong(getVisibleList().get(arg0).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LawSearchViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(itemLayoutId, null);
            viewHolder = new LawSearchViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.law_search_list_item_content);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.law_search_list_item_stretchima);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.law_search_list_item_lawname);
            viewHolder.childLayout = (LinearLayout) convertView.findViewById(R.id.law_search_list_item_lawbar);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.law_search_list_item_stretchima_rlt);
            convertView.setTag(viewHolder);
            // Runs only when a new row view is inflated, not when one is recycled.
            activity.rulerLayout.refreshRuler(activity.rulerLayout.getDisplayList());
        } else {
            viewHolder = (LawSearchViewHolder) convertView.getTag();
        }

        LawItemBO item = getVisibleList().get(position);
        // Keeps the ruler marker following the row being drawn.
        activity.rulerLayout.setRulerStretchPos(position);
        if (item.getLevel() > 4) {
            if (item.isVisible()) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.childLayout.setVisibility(View.GONE);
                String child_str = item.getName();
                SpannableString msp = new SpannableString(child_str);
                // With a null keyword the clause text is not set, so a recycled view would keep
                // its earlier text.
                if (activity.searchKeyWord != null) {
                    // The keyword is quoted so characters like "." or "(" match literally instead
                    // of as regex syntax.
                    Pattern p = Pattern.compile(Pattern.quote(activity.searchKeyWord)); // 搜索的敏感字符串
                    Matcher m = p.matcher(msp);

                    // 把需要搜索的字符串标为红色
                    while (m.find()) {
                        int start = m.start(); // 搜索到字符的开始下标
                        int end = m.end(); // 搜索到字符的结束下标
                        msp.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewHolder.titleView.setBackgroundResource(R.drawable.case_list_item_bg);
                    viewHolder.titleView.setTextSize(18);
                    viewHolder.titleView.setGravity(Gravity.LEFT);
                    viewHolder.titleView.setText(msp);
                }
            } else {
                viewHolder.childLayout.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.childLayout.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.GONE);
            if (item.isExpanded()) {
                viewHolder.iconView.setBackgroundResource(R.drawable.law_view_stretch_down);
            } else {
                viewHolder.iconView.setBackgroundResource(R.drawable.law_view_stretch_up);
            }
            // The number in brackets is the heading's matching clause count, e.g. "Name (5)".
            viewHolder.countView.setText(item.getName() + " (" + item.getSearchChildCount() + ")");
        }

        // Tags and listeners are reset every time because views are recycled across rows of both
        // kinds; onClick reads the item from the tag.
        viewHolder.itemLayout.setTag(item);
        viewHolder.itemLayout.setOnClickListener(activity);
        viewHolder.countView.setTag(item);
        viewHolder.countView.setOnClickListener(activity);
        viewHolder.titleView.setTag(item);
        viewHolder.titleView.setOnClickListener(activity);

        return convertView;
    }

}
