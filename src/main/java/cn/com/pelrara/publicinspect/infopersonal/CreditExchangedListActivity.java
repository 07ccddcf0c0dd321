/*
 * Lists the user's credit exchange records and opens the detail screen for a tapped row. onCreate
 * styles the step-loading list and shows the phone number from the stored personal record, or a
 * "not bound" prompt. It then registers CreditExchangedLoadEvents and starts
 * CreditExchangedLoadTask, each given this activity. The adapter starts null and the record list
 * empty; they change only through the static accessors at the end of the class. Row clicks come
 * back through onClick, which finds the record by the id CreditExchangedAdapter gave the row.
 * onDestroy cancels a running load.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CreditExchangedLoadEvents;
import cn.com.pelrara.publicinspect.CreditExchangedLoadTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;

public class CreditExchangedListActivity extends BaseActivity implements OnClickListener
{
    private static String logTag = "[CreditExchangedListActivity]";
    // 兑换历史ListView
    private StepLoadListView listView;
    // 兑换历史ListViewAdapter
    private CreditExchangedAdapter adapter;
    // 上方button布局
    private ViewGroup topLayout;
    // 从服务器加载的兑换记录
    private ArrayList<CreditDelBO> exchangedList = new ArrayList<CreditDelBO>();
    private Button backButton;// back button
    private TextView telPhoneView;
    private String telPhone;
    // 数据加载进度条
    private ProgressBarWithText progressBar;
    // 数据加载失败提示
    private TextView loadFailView;
    // 数据加载线程
    private AsyncTask<Void, Void, ArrayList<CreditDelBO>> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creditexchanged);
        topLayout = (ViewGroup) findViewById(R.id.credit_exchangeedHis_top);
        backButton = (Button) findViewById(R.id.credit_exchangeedHis_backButton);
        progressBar = (ProgressBarWithText) findViewById(R.id.credit_exchangedHis_list_data_overtimepross);
        listView = (StepLoadListView) findViewById(R.id.credit_exchangedHis_list_listview);
        // The divider drawable, its height of 2 dp converted to pixels, and header dividers are
        // all set on the ListView returned by getListView.
        listView.getListView().setDivider(getResources().getDrawable(R.drawable.vote_divide));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
        listView.getListView().setHeaderDividersEnabled(true);
        loadFailView = (TextView) findViewById(R.id.credit_exchangedHis_load_data_fail);
        // 联系电话
        telPhoneView = (TextView) findViewById(R.id.cellphone);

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
        // An empty phone string means no personal info is bound, so the prompt replaces the
        // number.
        if (!"".equals(telPhone))
            telPhoneView.setText(telPhone);
        else
            telPhoneView.setText("您还未绑定个人信息");

        // 设置load的监听器
        listView.setStepLoadEvents(new CreditExchangedLoadEvents(this));
        loadTask = new CreditExchangedLoadTask(this);
        loadTask.execute();

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling with interruption stops a load still running when the screen closes, then the
        // reference is dropped.
        if (loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();

    }

    // 点击事件
    @Override
    public void onClick(View v)
    {
        // Rows get their id from CreditExchangedAdapter as the record id. Views without an id
        // report View.NO_ID, which is -1, so the negative check skips them and only non-negative
        // record ids can open a detail screen.
        if (v == null)
            return;

        int viewId = v.getId();
        if (viewId < 0)
            return;
        // 跳转到兑换详情界面
        Intent intent = new Intent(this, CreditExcDetailActivity.class);
        // Every matching record overwrites the same "ExchangedId" extra, so with duplicate ids the
        // last match is sent; with no match the detail screen starts without that extra.
        for (int i = 0; i < exchangedList.size(); i++)
        {
            if (viewId == exchangedList.get(i).getRecordId())
                intent.putExtra("ExchangedId", exchangedList.get(i));

        }
        startActivity(intent);

    }

    /**
     * Static accessors take the activity instance and give code outside the class access to its
     * private fields. setExchangedList swaps the list that onClick searches, and setAdapter is the
     * only place the adapter field gets a value.
     */
    public static String getLogTag() { return logTag; }
    public static String getTelPhone2(CreditExchangedListActivity a) { return a.telPhone; }
    public static StepLoadListView getListView(CreditExchangedListActivity a) { return a.listView; }
    public static CreditExchangedAdapter getAdapter(CreditExchangedListActivity a) { return a.adapter; }
    public static void setAdapter(CreditExchangedListActivity a, CreditExchangedAdapter adapter) { a.adapter = adapter; }
    public static ViewGroup getTopLayout(CreditExchangedListActivity a) { return a.topLayout; }
    public static ArrayList<CreditDelBO> getExchangedList(CreditExchangedListActivity a) { return a.exchangedList; }
    public static void setExchangedList(CreditExchangedListActivity a, ArrayList<CreditDelBO> list) { a.exchangedList = list; }
    public static ProgressBarWithText getProgressBar(CreditExchangedListActivity a) { return a.progressBar; }
    public static TextView getLoadFailView(CreditExchangedListActivity a) { return a.loadFailView; }
    public static AsyncTask<Void, Void, ArrayList<CreditDelBO>> getLoadTask(CreditExchangedListActivity a) { return a.loadTask; }
}
