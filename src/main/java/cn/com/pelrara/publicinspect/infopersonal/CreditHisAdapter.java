/*
 * Feeds credit history rows to a list view from its own shallow copy of a CreditAddBO list. Each
 * row shows the activity info, participation time and credit change, with positive changes marked
 * by a plus sign. getView inflates a fresh row on every call and does not reuse convertView.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class CreditHisAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<CreditAddBO> historyList = new ArrayList<CreditAddBO>();

    public CreditHisAdapter(Context context, ArrayList<CreditAddBO> historyList)
    {
        this.context = context;
        // The list passed in must not be null because it is cloned directly; later changes to it
        // do not reach this adapter.
        this.historyList = (ArrayList<CreditAddBO>) historyList.clone();
    }

    /**
     * Replaces the rows with a copy of the given list; null keeps the current rows, and the list
     * view redraws only after notifyDataSetChanged.
     */
    public void setExchangedData(ArrayList<CreditAddBO> historyInfoList)
    {
        if (historyInfoList != null)
        {
            this.historyList.clear();
            this.historyList = (ArrayList<CreditAddBO>) historyInfoList.clone();
        }
    }

    @Override
    public int getCount()
    {
        return historyList != null ? historyList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return (historyList != null && historyList.size() > 0) ? historyList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is the record id whenever records exist; only an empty list falls back to the
        // position.
        return (historyList != null && historyList.size() > 0) ? historyList.get(position).getRecordId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 初始化每个Item
        RelativeLayout listItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.credithis_list_item,
                null);

        TextView actInfoView = (TextView) listItem.findViewById(R.id.credithis_item_actinfo);// 活动信息
        TextView timeView = (TextView) listItem.findViewById(R.id.credithis_item_time);// 参加活动的时间
        TextView creditChangedView=(TextView) listItem.findViewById(R.id.credithis_item_creditchanged);

        // 给当前Item填充数据
        CreditAddBO creditAdd = historyList.get(position);
        if (creditAdd != null)
        {
            actInfoView.setText(creditAdd.getActivInfo());
            timeView.setText(creditAdd.getPartInTime());
            // Positive changes get an explicit "+", e.g. 5 shows "+5". Negative values keep their
            // own minus, e.g. -3 shows "-3", and 0 shows "0".
            if(creditAdd.getCreditChanged()>0)
            {
                creditChangedView.setText("+"+creditAdd.getCreditChanged());
                
            }
            else
            {
                creditChangedView.setText(creditAdd.getCreditChanged()+"");
            }
        }
        return listItem;

    }

}
