/*
 * Shows the user's credit history in a step-loading list. onCreate binds and styles the list and
 * reads the phone number from the stored personal record into telPhone without displaying it. It
 * then registers CreditHisLoadEvents and starts CreditHisLoadTask, each given this activity. The
 * adapter starts null and the history list empty, and nothing in this class changes them except
 * the static accessors at the end. onDestroy cancels a load still in progress; rows have no click
 * handling here.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CreditHisLoadEvents;
import cn.com.pelrara.publicinspect.CreditHisLoadTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

public class CreditHisListActivity extends BaseActivity
{
    private static String logTag = "[CreditHisListActivity]";
    // 积分历史ListView
    private StepLoadListView listView;
    // 积分历史ListViewAdapter
    private CreditHisAdapter adapter;
    // 上方button布局
    private ViewGroup topLayout;
    // 从服务器加载的积分历史记录
    private ArrayList<CreditAddBO> historyList = new ArrayList<CreditAddBO>();
    private Button backButton;// back button
    /**
     * Read only through getTelPhone3; nothing in this class displays it.
     */
    private String telPhone;
    // 数据加载进度条
    private ProgressBarWithText progressBar;
    // 数据加载失败提示
    private TextView loadFailView;
    // 数据加载线程
    private AsyncTask<Void, Void, ArrayList<CreditAddBO>> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credithistory);
        topLayout = (ViewGroup) findViewById(R.id.creditHis_top);
        backButton = (Button) findViewById(R.id.creditHis_backButton);
        progressBar = (ProgressBarWithText) findViewById(R.id.creditHis_list_data_overtimepross);
        listView = (StepLoadListView) findViewById(R.id.creditHis_list_listview);
        // Same list styling as the exchange list: the vote_divide drawable as divider, 2 dp
        // converted to pixels as its height, and dividers after headers.
        listView.getListView().setDivider(getResources().getDrawable(R.drawable.vote_divide));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
        listView.getListView().setHeaderDividersEnabled(true);
        loadFailView = (TextView) findViewById(R.id.creditHis_load_data_fail);
        // 返回按钮
        backButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        InfoPersonalDAO infoPersonalDao = new InfoPersonalDAO();
        InfoPersonalBO infoPersonalBo = infoPersonalDao.queryCurinfoPersonal();
        telPhone = infoPersonalBo.getTelPhone();
        // 设置load的监听器
        listView.setStepLoadEvents(new CreditHisLoadEvents(this));
        loadTask = new CreditHisLoadTask(this);
        loadTask.execute();

    }

    @Override
    protected void onDestroy()
    {
        // Cancels with interruption so a running load stops when the screen goes away, then drops
        // the reference.
        if (loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();

    }

    /**
     * Static accessors take the activity instance so code outside the class can reach its private
     * fields.
     */
    public static String getLogTag() { return logTag; }
    public static String getTelPhone3(CreditHisListActivity a) { return a.telPhone; }
    public static StepLoadListView getListView(CreditHisListActivity a) { return a.listView; }
    public static CreditHisAdapter getAdapter(CreditHisListActivity a) { return a.adapter; }
    public static void setAdapter(CreditHisListActivity a, CreditHisAdapter adapter) { a.adapter = adapter; }
    public static ViewGroup getTopLayout(CreditHisListActivity a) { return a.topLayout; }
    public static ArrayList<CreditAddBO> getHistoryList(CreditHisListActivity a) { return a.historyList; }
    /**
     * Takes a raw ArrayList, so the compiler does not check its elements; callers must fill it
     * with CreditAddBO, since getHistoryList returns it as a CreditAddBO list.
     */
    public static void setHistoryList(CreditHisListActivity a, ArrayList list) { a.historyList = list; }
    public static ProgressBarWithText getProgressBar(CreditHisListActivity a) { return a.progressBar; }
    public static TextView getLoadFailView(CreditHisListActivity a) { return a.loadFailView; }
    public static AsyncTask<Void, Void, ArrayList<CreditAddBO>> getLoadTask(CreditHisListActivity a) { return a.loadTask; }
}
