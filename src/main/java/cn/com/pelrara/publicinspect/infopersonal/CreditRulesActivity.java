/*
 * Shows the credit rules screen: onCreate looks up the views, wires the back button to finish, and
 * starts a CreditRulesLoadTask with this activity. After lookup, nothing in this class fills the
 * list, sets an adapter or changes the progress and text views. Those fields are exposed through
 * static accessors so code outside the class, such as the task it starts, can reach them.
 * onDestroy cancels the task if it is still running.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CreditRulesLoadTask;
import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;

/**
 * 积分规则：列出各积分来源及其分值，由 CreditRulesLoadTask 加载。
 */
public class CreditRulesActivity extends BaseActivity
{
    private Button backButton;
    private StepLoadListViewNoScroll ruleListView;
    /**
     * Null until set through setAdapter; this class never attaches it to ruleListView itself.
     */
    private CreditRulesAdapter adapter;
    private ProgressBarWithText progressBar;
    private TextView failText;
    private TextView descText;
    // 规则说明(来源ID不大于0的记录)
    private String pendingValue;
    /**
     * setRules replaces this list object, so any adapter still holding the previous list keeps
     * showing that one.
     */
    private ArrayList<NameValueBO> rules = new ArrayList<NameValueBO>();
    /**
     * Kept so onDestroy can cancel a load that is still running when the screen closes.
     */
    private AsyncTask<Object, Object, Object> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_rules);
        backButton = (Button) findViewById(R.id.credit_backButton);
        ((TextView) findViewById(R.id.news_edit_text)).setText("积分规则");
        progressBar = (ProgressBarWithText) findViewById(R.id.news_list_data_overtimepross);
        failText = (TextView) findViewById(R.id.news_load_data_fail);
        descText = (TextView) findViewById(R.id.creditDesc);
        ruleListView = (StepLoadListViewNoScroll) findViewById(R.id.credit_rule_listview);
        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        loadTask = new CreditRulesLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling before super.onDestroy means onPostExecute never runs, so results cannot
        // reach views that are being torn down; the field is then cleared.
        if (loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    /**
     * Each getter returns the live field object, not a copy, so changes made through it affect
     * this activity directly.
     */
    public static AsyncTask<Object, Object, Object> getLoadTask(CreditRulesActivity a) { return a.loadTask; }
    public static String getPendingValue(CreditRulesActivity a) { return a.pendingValue; }
    public static void setPendingValue(CreditRulesActivity a, String value) { a.pendingValue = value; }
    public static ArrayList<NameValueBO> getRules(CreditRulesActivity a) { return a.rules; }
    public static void setRules(CreditRulesActivity a, ArrayList<NameValueBO> rules) { a.rules = rules; }
    public static StepLoadListViewNoScroll getRuleListView(CreditRulesActivity a) { return a.ruleListView; }
    public static CreditRulesAdapter getAdapter(CreditRulesActivity a) { return a.adapter; }
    public static void setAdapter(CreditRulesActivity a, CreditRulesAdapter adapter) { a.adapter = adapter; }
    public static TextView getFailText(CreditRulesActivity a) { return a.failText; }
    public static TextView getDescText(CreditRulesActivity a) { return a.descText; }
    public static ProgressBarWithText getProgressBar(CreditRulesActivity a) { return a.progressBar; }
}
