/*
 * Binds a list of task-handling trail records to list rows. getCount, getItem and getItemId index
 * straight into the list given to the constructor, and getView inflates a row, fills a holder with
 * its views and styles the row by position. The first row gets the current-stage icon and colour,
 * and every other row gets the past-stage ones, so the caller must put the current step first.
 * Each row shows the handler's name, a rewritten action name, the detail text when it passes a
 * filter, and the action time or a placeholder.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.ProcessesListViewHolder;

import com.blankj.utilcode.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 轨迹Adapter
 *
 */
public class ProcessesListAdapter extends BaseAdapter
{
    /**
     * 上下文
     */
    private Context               context;
    /**
     * 轨迹数据
     */
    ArrayList<RecordProcessBO>    processes;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param processes 轨迹数据
     */
    public ProcessesListAdapter(Context context, ArrayList<RecordProcessBO> processes)
    {
        this.context = context;
        // The list is stored by reference, so later changes by the caller show up on the next
        // getCount and getView; it must not be null, since getCount calls size() on it.
        this.processes = processes;
    }

    @Override
    public int getCount()
    {
        return processes.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return processes.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        // The position itself is the id, so an id only names the same record while the list keeps
        // its order.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RecordProcessBO dataOdj = (RecordProcessBO) getItem(position);
        ProcessesListViewHolder holder = new ProcessesListViewHolder(this);

        // Each call inflates a new row without reading convertView, then attaches the holder to
        // that row as its tag.
        View view = LayoutInflater.from(context).inflate(R.layout.g_task_processes_list_item, null);
        holder.container = (LinearLayout) view.findViewById(R.id.process_list_item_llt); // 容器
        holder.titleView = (TextView) view.findViewById(R.id.process_list_item_human); // 操作人
        holder.dateView = (TextView) view.findViewById(R.id.process_list_item_time); // 操作时间
        holder.typeView = (TextView) view.findViewById(R.id.process_list_item_process); // 操作过程
        holder.stateView = (TextView) view.findViewById(R.id.process_list_item_transopinion); // 转办意见
        holder.addressView = (TextView) view.findViewById(R.id.process_list_item_stage); // 阶段
        holder.iconView = (ImageView) view.findViewById(R.id.process_list_item_task_stage_icon); // 阶段对应的小图标
        view.setTag(holder);

        String des = dataOdj.getDetail();
        if (des != null && !dataOdj.getDetail().equalsIgnoreCase("") && !dataOdj.getDetail().equalsIgnoreCase("null") && !des.contains("："))
        {
            if (des.contains(":"))
            {}
        }

        // Position 0 is drawn as the current step and every later position as a past step,
        // whatever the record holds.
        if (position != 0)
        {
            holder.iconView.setImageResource(R.drawable.g_task_stage_past);

            holder.titleView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_past_textview));
            holder.typeView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_past_textview));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_past_textview));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_past_textview));
        }
        else
        {
            holder.iconView.setImageResource(R.drawable.g_task_stage_current);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_current_textview));
            holder.typeView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_current_textview));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_current_textview));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.g_task_process_stage_current_textview));
        }

        //操作人
        holder.titleView.setText(dataOdj.getHumanName());
        
        //操作过程
        String actionName = dataOdj.getActionName();
        // A null or empty action name is shown as 无.
        String actionNameRes = "无";
        if(EmptyUtils.isNotEmpty(actionName)){
            // Each department prefix gets the handler's unit appended, e.g. with unit A, 二级处置部门
            // becomes 二级处置部门：A, and 市指挥中心 becomes 市指挥中心：指挥中心.
            actionNameRes = actionName.replace("市专业部门",
                                               "市专业部门：" + dataOdj.getHumanUnit())
                                      .replace("二级处置部门", "二级处置部门：" + dataOdj.getHumanUnit())
                                      .replace("市指挥中心", "市指挥中心：指挥中心");
            // The check is needed because the step above may already have produced 市指挥中心：指挥中心;
            // replacing 指挥中心 in that text again would nest the prefix twice. A bare 指挥中心 still
            // becomes 市指挥中心：指挥中心.
            if(!actionNameRes.contains("市指挥中心")){
                actionNameRes = actionNameRes.replace("指挥中心","市指挥中心：指挥中心");
            }
            
            // This runs on every non-empty name, e.g. 监督中心 becomes 市指挥中心：监督中心.
            actionNameRes = actionNameRes.replace("监督中心","市指挥中心：监督中心");
        }
        holder.typeView.setText(actionNameRes);
        
        //处置意见 
        String detail = dataOdj.getDetail();
        // The detail line is shown only when it is non-empty and does not contain 意见; otherwise it
        // is removed from the layout with GONE, so it takes no space.
        if (!EmptyUtils.isEmpty(detail) && !detail.contains("意见")) // 转办意见
        {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(detail);
        }
        else
        {
            holder.stateView.setVisibility(View.GONE);
        }

        //时间
        String time = dataOdj.getActionTime();
        // An empty or null time is shown as 当前.
        if (time != null && !time.equals("")) // 时间
        {
            holder.dateView.setText(time);
        }
        else
        {
            holder.dateView.setText("当前");
        }

        view.setClickable(false);

        return view;
    }

}
