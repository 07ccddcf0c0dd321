/*
 * Wraps the inflated task list screen so a caller can reach its title, back and report buttons,
 * count label, empty hint and paged list. Either constructor obtains a root view, then initViews
 * looks up each child and attaches a fresh TaskListAdapter whose row clicks open
 * CheckTaskActivity. The caller fills the adapter, then calls refreshCaseNumContent and showHint
 * to keep the count and empty state in step with it.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查任务列表UI元素绑定辅助类
 */
public class TaskListHolder
{
    // 列表展示
    private ViewGroup rootView = null;

    private Button reportButton = null;// 上报快捷按钮
    private Button backButton = null;// 返回按钮

    /**
     * Used both to inflate the layout and to start CheckTaskActivity on a row click, and the click
     * handler adds no new-task flag, so it should be an Activity context.
     */
    Context context = null;
    /**
     * Kept apart from the adapter: initViews never passes it in, so replacing it through
     * setReportBOList does not change the rows shown.
     */
    protected ArrayList<PublicReportBO> mReportBOList = new ArrayList<PublicReportBO>();// 业务对象

    TaskListAdapter taskListAdapter = null;

    private List<FuncBo> funcList;//快捷操作按钮列表

    /* 带有listView,plsView，前进，后退按钮的控件 */
    protected StepLoadListView mStepLoadListView = null;

    private TextView titleTextView = null; // 页面标题

    // 共有多少巡查任务
    private TextView txtCaseNum = null;
    private TextView txtNoCaseHint = null;

    public TaskListHolder(Context context)
    {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.tasklist_list, null);
        initViews();
    }

    public TaskListHolder(Context context, TaskListHolder taskListHolder)
    {
        this.context = context;
        // 复用已有holder的根视图
        rootView = taskListHolder.getView();
        // Looks the children up in the shared root and sets a new adapter and click listener on
        // its list, so the earlier holder's adapter no longer backs that list.
        initViews();


        // The report button stays visible only when funcList holds an entry whose layout name
        // equals "mycase" ignoring case; a null or empty list hides it.
        boolean isContainReport = false;
        if (funcList != null && funcList.size() > 0)
            for (int i = 0; i < funcList.size(); i++)
            {
                if (funcList.get(i).getLayoutName().equalsIgnoreCase("mycase"))
                {
                    isContainReport = true;
                    break;
                }
            }
        if (isContainReport)
        {
            reportButton.setVisibility(View.VISIBLE);
        }
        else
        {
            reportButton.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化View对象
     */
    private void initViews()
    {
        taskListAdapter = new TaskListAdapter(context);

        mStepLoadListView = (StepLoadListView) rootView.findViewById(R.id.case_list_listview);
        reportButton = (Button) rootView.findViewById(R.id.case_list_title_right_btn);
        backButton = (Button) rootView.findViewById(R.id.case_list_back);
        titleTextView = (TextView) rootView.findViewById(R.id.case_list_title);

        txtCaseNum = (TextView) rootView.findViewById(R.id.case_num);
        txtNoCaseHint = (TextView) rootView.findViewById(R.id.nocase_hint);

        mStepLoadListView.getListView().setAdapter(taskListAdapter);

        mStepLoadListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // A null item is ignored; otherwise the whole PublicReportBO goes into the Intent
                // under the key "reportBO", the key any reader of the extra has to use.
                PublicReportBO bo = taskListAdapter.getItem(i);
                if (bo != null)
                {
                    Intent intent = new Intent(context, CheckTaskActivity.class);
                    intent.putExtra("reportBO", bo);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 页面显示隐藏无数据提示，listView显示隐藏
     *
     * @param show
     */
    public void showHint(boolean show)
    {
        // The hint and the list are toggled together so exactly one of them is visible, and the
        // hint text is set again each time it is shown.
        if (show)
        {
            txtNoCaseHint.setVisibility(View.VISIBLE);
            txtNoCaseHint.setText("暂无任务！");
            mStepLoadListView.setVisibility(View.GONE);
        }
        else
        {
            txtNoCaseHint.setVisibility(View.GONE);
            mStepLoadListView.setVisibility(View.VISIBLE);
        }
    }

    public int getLayout()
    {
        return R.layout.case_list;
    }

    public TaskListAdapter getTaskListAdapter()
    {
        return taskListAdapter;
    }

    public ViewGroup getView()
    {
        return rootView;
    }

    public ArrayList<PublicReportBO> getReportBOList()
    {
        return mReportBOList;
    }

    public TextView getTitleTextView()
    {
        return titleTextView;
    }

    public void setReportBOList(ArrayList<PublicReportBO> reportBOList)
    {
        this.mReportBOList = reportBOList;
    }

    public StepLoadListView getStepLoadListView()
    {
        return mStepLoadListView;
    }


    public Button getReportButton()
    {
        return reportButton;
    }

    public Button getBackButton()
    {
        return backButton;
    }

    public TextView getmTxtCaseNum()
    {
        return txtCaseNum;
    }

    /**
     * Wraps the given text in parentheses, e.g. "7" is shown as "(7)".
     */
    public void setmTxtCaseNumContent(String num)
    {
        this.txtCaseNum.setText("(" + num + ")");
    }

    public TextView getTxtNoCaseHint()
    {
        return txtNoCaseHint;
    }

    /**
     * 刷新案件数量
     */
    public void refreshCaseNumContent()
    {
        // Counts rows straight from the adapter's data and falls back to "0" when the adapter or
        // its data is null; with 12 rows the label reads "(12)".
        String str = "0";
        if(taskListAdapter != null && taskListAdapter.getmData() != null)
            str = "" + taskListAdapter.getmData().size();
        txtCaseNum.setText("(" + str + ")");
    }
}
