/*
 * Screen that lists the user's messages. onCreate binds the toolbar, progress bar, failure text
 * and step-loading list. It sets the title from the "title" extra or a default, starts a first
 * load with progress shown, and registers MsgRefreshReceiver for the refresh broadcast. Loading is
 * handed to MsgLoadTask, which receives the activity itself. Public static accessors give other
 * classes the private progress bar, list view, message list, adapter and selected index, plus a
 * reload entry point. onDestroy cancels the running task and unregisters the receiver.
 */
package cn.com.pelrara.publicinspect.msg;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MsgLoadTask;
import cn.com.pelrara.publicinspect.MsgRefreshReceiver;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息展示
 */
public class MsgListActivity extends BaseActivity
{
    /***日志标志*/
    private final String logTag = "[MsgListActivity]";
    /***ToolBar返回按钮*/
    private Button backButton = null;
    /***ToolBar标题*/
    private TextView titleView = null;
    /***进度条*/
    private ProgressBarWithText overtimeProgress = null;
    /***加载失败提示信息*/
    private TextView loadFailView = null;
    /***加载的列表控件*/
    private StepLoadListView listView = null;
    /***任务*/
    private AsyncTask<Void, Integer, Object> loadTask = null;
    /**消息广播接收器*/
    private BroadcastReceiver receiver;

    private final int firstType = 1;
    private final int secondType = 2;
    private final int thirdType = 3;

    /**
     * 消息管理器
     */
    public MsgManager manager = MsgManager.getInstance();
    /**
     * 标题参数
     */
    private String title = null;

    private boolean firstLoad = true;
    /***选择项*/
    private int selectedIndex = 0;
    /***消息列表*/
    private List<PelraraMsg> msgList = new ArrayList<PelraraMsg>();
    private int state = 0;
    private MsgListAdapter adapter;

    /* 静态访问方法 */
    public static int setSelectedIndex(MsgListActivity activity, int selectedIndex)
    {
        // Stores the value and returns it unchanged, so a caller can assign and use it in one
        // expression; setAdapter follows the same pattern.
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static MsgListAdapter setAdapter(MsgListActivity activity, MsgListAdapter adapter)
    {
        activity.adapter = adapter;
        return adapter;
    }

    public static void reload(MsgListActivity activity)
    {
        // Later loads run without the progress indicator, unlike the first load started in
        // onCreate.
        activity.loadMessages(false);
    }

    public static ProgressBarWithText getOvertimeProgress(MsgListActivity activity)
    {
        return activity.overtimeProgress;
    }

    /**
     * Hands out the activity's own list instance, so callers change the list the activity holds
     * rather than a copy made here.
     */
    public static List getMsgList(MsgListActivity activity)
    {
        return activity.msgList;
    }

    public static StepLoadListView getStepLoadListView(MsgListActivity activity)
    {
        return activity.listView;
    }

    public static MsgListAdapter getAdapter(MsgListActivity activity)
    {
        return activity.adapter;
    }

    public static int getSelectedIndex(MsgListActivity activity)
    {
        return activity.selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity);
        backButton = (Button) findViewById(R.id.info_msg_backButton);
        titleView = (TextView) findViewById(R.id.msg_title);
        overtimeProgress = (ProgressBarWithText) findViewById(R.id.msg_list_data_overtimepross);
        loadFailView = (TextView) findViewById(R.id.msg_load_data_fail);
        listView = (StepLoadListView) findViewById(R.id.msg_list_listview);
        // A colour of zero is fully transparent, so together with the one-dip height converted to
        // pixels, rows are separated by a blank one-dip gap.
        listView.getListView().setDivider(new ColorDrawable(0x00000000));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(1.0F));
        title = this.getIntent().getStringExtra("title");
        // A missing or empty extra falls back to the default title meaning "My messages".
        if (title != null && !"".equals(title))
        {
            titleView.setText(title);
        }
        else
        {
            titleView.setText("我的消息");
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MsgListActivity.this.finish();
            }
        });

        /*加载消息*/
        loadMessages(true);
        
        //注册消息广播     
        IntentFilter filter = new IntentFilter();
        // The receiver reacts only to this one action and is given the activity so it can act on
        // this screen when the action arrives.
        filter.addAction("cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG");
        receiver = new MsgRefreshReceiver(this);

        // Registered once here and unregistered in onDestroy; Android reports a leaked receiver if
        // an activity is destroyed while one is still registered.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (loadTask != null)
        {
            // cancel(true) allows the background thread to be interrupted, and clearing the field
            // drops the reference to the task.
            loadTask.cancel(true);
            loadTask = null;
        }

        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * 异步加载消息数据
     * @param showProgress 是否显示进度提示条
     */
    private void loadMessages(boolean showProgress)
    {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once; the field keeps just the latest task, which is the one onDestroy cancels.
        loadTask = new MsgLoadTask(MsgListActivity.this, showProgress);
        loadTask.execute();
    }
}
