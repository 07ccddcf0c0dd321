/*
 * Shows the credit exchange rules and titles the screen as either the exchange page or a
 * rules-only page, depending on an intent flag. onCreate reads "isCanConvert", binds and styles
 * the rule list, prepares a progress dialog, wires the back button and starts
 * CreditHuaFeiRulesLoadTask with this activity. The rule list, adapter, description views and the
 * four pending-exchange fields have no logic in this class; they are read and written only through
 * the static accessors at the end. onDestroy cancels a running load and dismisses the dialog.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CreditHuaFeiRulesLoadTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;

/**
 * 积分兑换首页，进行积分兑换页面的布局。
 */
public class CreditHuaFeiActivity extends BaseActivity
{
    private String logTag = "[CreditHuaFeiActivity]";
    private Button backButton;// back button
    // 规则列表的stepview控件
    private StepLoadListViewNoScroll listView;
    // 规则列表的adapter
    private CreditHuafeiAdapter adapter;
    // 数据加载进度条
    private ProgressBarWithText progressBar;
    // 从服务器加载的兑换规则
    private ArrayList<CreditGuiZeBO> guiZeList = new ArrayList<CreditGuiZeBO>();
    // 数据加载失败提示
    private TextView loadFailView;
    // 数据加载线程
    private AsyncTask<Void, Void, ArrayList<CreditGuiZeBO>> loadTask;
    // 说明提示
    private TextView descTitleView;
    private TextView descView;
    private TextView descTitle2View;
    private TextView desc2View;
    /**
     * One listener that dispatches on the clicked view's id; only the back button's id is handled,
     * and any other id falls through with no action.
     */
    private View.OnClickListener backClickListener;
    /**
     * These four start null and get values only through their static setters.
     */
    private String convertTypeName;// 兑换了什么
    private String convertUnit;// 兑换单位
    private String convertUniqueId;// 唯一标识
    private String convertHuman;// 被兑换人信息
    /**
     * Set once in onCreate; it picks the title and is exposed through isCanConvert.
     */
    private boolean canConvert;
    private TextView titleView;// 头部标题
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credithuafei);
        // 初始化数据
        canConvert = Boolean.valueOf(getIntent().getBooleanExtra("isCanConvert", true));
        backButton = (Button) findViewById(R.id.credit_backButton);
        progressBar = (ProgressBarWithText) findViewById(R.id.news_list_data_overtimepross);
        loadFailView = (TextView) findViewById(R.id.news_load_data_fail);
        descTitleView = (TextView) findViewById(R.id.creditDescTitle);
        descView = (TextView) findViewById(R.id.creditDesc);
        listView = (StepLoadListViewNoScroll) findViewById(R.id.credit_rule_listview);
        // A transparent divider with a height of 2 dp, converted to pixels, leaves a gap between
        // rule items rather than a visible line.
        listView.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        // 设置各个Item之间的间距
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
        descTitle2View = (TextView) findViewById(R.id.creditDescTitle2);
        desc2View = (TextView) findViewById(R.id.creditDesc2);
        titleView = (TextView) findViewById(R.id.news_edit_text);
        if (canConvert)
        {
            titleView.setText("积分兑换");
        }
        else
        {
            titleView.setText("积分兑换规则");
        }
        // The dialog is only created and configured here; nothing in this class shows it, and
        // onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍后...");
        progressDialog.setMessage("正在处理中,请稍后...");

        // 描述
        descView.setVisibility(View.VISIBLE);

        // 设置单击监听器
        backClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switch (view.getId())
                {

                case R.id.credit_backButton:
                {
                    finish();
                    break;
                }
                default:
                    break;
                }
            }
        };

        backButton.setOnClickListener(backClickListener);
        loadTask = new CreditHuaFeiRulesLoadTask(this);
        loadTask.execute();

    }

    @Override
    protected void onDestroy()
    {
        if (loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Dismissing before the activity goes away keeps the dialog window from outliving it; the
        // field is then cleared.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();

    }

    /**
     * Static accessors take the activity instance. getGuiZeList returns the same list object each
     * time, since there is no setter for it, and setAdapter is the only way the adapter field gets
     * a value.
     */
    public static AsyncTask<Void, Void, ArrayList<CreditGuiZeBO>> getLoadTask(CreditHuaFeiActivity a) { return a.loadTask; }
    public static StepLoadListViewNoScroll getListView(CreditHuaFeiActivity a) { return a.listView; }
    public static CreditHuafeiAdapter getAdapter(CreditHuaFeiActivity a) { return a.adapter; }
    public static void setAdapter(CreditHuaFeiActivity a, CreditHuafeiAdapter adapter) { a.adapter = adapter; }
    public static ArrayList<CreditGuiZeBO> getGuiZeList(CreditHuaFeiActivity a) { return a.guiZeList; }
    public static ProgressBarWithText getProgressBar(CreditHuaFeiActivity a) { return a.progressBar; }
    public static TextView getLoadFailView(CreditHuaFeiActivity a) { return a.loadFailView; }
    public static TextView getDescTitleView(CreditHuaFeiActivity a) { return a.descTitleView; }
    public static TextView getDescView(CreditHuaFeiActivity a) { return a.descView; }
    public static TextView getDescTitle2View(CreditHuaFeiActivity a) { return a.descTitle2View; }
    public static TextView getDesc2View(CreditHuaFeiActivity a) { return a.desc2View; }
    public static String getConvertTypeName(CreditHuaFeiActivity a) { return a.convertTypeName; }
    public static void setConvertTypeName(CreditHuaFeiActivity a, String s) { a.convertTypeName = s; }
    public static String getConvertUnit(CreditHuaFeiActivity a) { return a.convertUnit; }
    public static void setConvertUnit(CreditHuaFeiActivity a, String s) { a.convertUnit = s; }
    public static String getConvertUniqueId(CreditHuaFeiActivity a) { return a.convertUniqueId; }
    public static void setConvertUniqueId(CreditHuaFeiActivity a, String s) { a.convertUniqueId = s; }
    public static String getConvertHuman(CreditHuaFeiActivity a) { return a.convertHuman; }
    public static void setConvertHuman(CreditHuaFeiActivity a, String s) { a.convertHuman = s; }
    public static boolean isCanConvert(CreditHuaFeiActivity a) { return a.canConvert; }
}
