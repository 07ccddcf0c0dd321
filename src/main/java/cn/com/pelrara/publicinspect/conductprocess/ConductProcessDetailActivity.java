/*
 * Displays every text field of one ConductProcessBO in its own TextView. The screen starts with
 * the object passed in the launching Intent under the key "ConductProcessBO", then at once starts
 * a background load through BaseAsyn with a DetailLoadListener bound to this activity. Static
 * accessors take the activity as an argument and let other classes read or replace its private
 * detail, set its loading flag, and reach the scroll view and message view. Tapping the message
 * view starts another load while no load is marked as running. Leaving by the back button or the
 * back key cancels any task before the activity finishes.
 */
package cn.com.pelrara.publicinspect.conductprocess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.DetailLoadListener;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.Serializable;

/**
 * 处理流程详情Activity层
 */
public class ConductProcessDetailActivity extends BaseActivity implements View.OnClickListener {
    private static String logTag = "[ConductProcessDetailActivity]";
    private Button backButton;
    private TextView newsEditText;
    private TextView processMsgView;
    private ScrollView contentScroll;
    private TextView conductObjView;
    private TextView conductConditionView;
    private TextView conductEvidenceView;
    private TextView conductNeedMaterialView;
    private TextView winConductProcessView;
    private TextView netConductProcessView;
    private TextView legalTimeLimitView;
    private TextView promiseTimeLimitView;
    private TextView feeStandardView;
    private TextView conductWinView;
    private TextView inspectTelView;

    /**
     * Starts as an empty object, so showDetail has something to read even if no Intent extra
     * arrives. It is replaced by the Intent's object in onCreate, or through setDetail.
     */
    private ConductProcessBO detail = new ConductProcessBO();

    private BaseAsyn asyncTask;
    /**
     * Only setLoading changes this flag. The message view's click handler reads it to avoid
     * starting a second load while one is marked as running.
     */
    private boolean loading = false;

    /**
     * Static accessors on the activity instance give code outside the class access to private
     * state, without adding instance getters.
     */
    public static ConductProcessBO getDetail(ConductProcessDetailActivity activity) {
        return activity.detail;
    }

    public static ConductProcessBO setDetail(ConductProcessDetailActivity activity, ConductProcessBO detail) {
        activity.detail = detail;
        return detail;
    }

    public static boolean setLoading(ConductProcessDetailActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static ScrollView getContentScroll(ConductProcessDetailActivity activity) {
        return activity.contentScroll;
    }

    public static TextView getProcessMsgView(ConductProcessDetailActivity activity) {
        return activity.processMsgView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conductprocess_detail);

        newsEditText = (TextView) findViewById(R.id.news_edit_text);
        processMsgView = (TextView) findViewById(R.id.process_msg);
        backButton = (Button) findViewById(R.id.back);

        contentScroll = (ScrollView) findViewById(R.id.content);
        conductObjView = (TextView) findViewById(R.id.conductObj);
        conductConditionView = (TextView) findViewById(R.id.conductCondition);
        conductEvidenceView = (TextView) findViewById(R.id.conductEvidence);
        conductNeedMaterialView = (TextView) findViewById(R.id.conductNeedMaterial);
        winConductProcessView = (TextView) findViewById(R.id.winConductProcess);
        netConductProcessView = (TextView) findViewById(R.id.netConductProcess);
        legalTimeLimitView = (TextView) findViewById(R.id.legalTimeLimit);
        promiseTimeLimitView = (TextView) findViewById(R.id.promiseTimeLimit);
        feeStandardView = (TextView) findViewById(R.id.feeStandard);
        conductWinView = (TextView) findViewById(R.id.conductWin);
        inspectTelView = (TextView) findViewById(R.id.inspectTel);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read under the same key that the list screen uses when it starts this
            // activity. If the extra is missing, the default empty detail is kept.
            Serializable obj = intent.getSerializableExtra("ConductProcessBO");
            if (obj != null) {
                detail = (ConductProcessBO) obj;
            }
        }

        backButton.setOnClickListener(this);

        // The message view is shown with a waiting text and also acts as the retry button, which
        // is handled in onClick.
        processMsgView.setVisibility(View.VISIBLE);
        processMsgView.setText("正在获取详细信息，请稍后...");
        processMsgView.setOnClickListener(this);

        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies every detail field into its view through toDisplayText, so empty fields show a
     * placeholder. When detail is null, the views keep their previous text.
     */
    public static void showDetail(ConductProcessDetailActivity activity) {
        if (activity.detail != null) {
            activity.conductObjView.setText(toDisplayText(activity.detail.getConductObj()));
            activity.conductConditionView.setText(toDisplayText(activity.detail.getConductCondition()));
            activity.conductEvidenceView.setText(toDisplayText(activity.detail.getConductEvidence()));
            activity.conductNeedMaterialView.setText(toDisplayText(activity.detail.getConductNeedMaterial()));
            activity.winConductProcessView.setText(toDisplayText(activity.detail.getWinConductProcess()));
            activity.netConductProcessView.setText(toDisplayText(activity.detail.getNetConductProcess()));
            activity.legalTimeLimitView.setText(toDisplayText(activity.detail.getLegalTimeLimit()));
            activity.promiseTimeLimitView.setText(toDisplayText(activity.detail.getPromiseTimeLimit()));
            activity.feeStandardView.setText(toDisplayText(activity.detail.getFeeStandard()));
            activity.conductWinView.setText(toDisplayText(activity.detail.getConductWin()));
            activity.inspectTelView.setText(toDisplayText(activity.detail.getInspectTel()));
        }
    }

    /**
     * Empty or null values become a placeholder; the result is then passed through Html.fromHtml,
     * so tags are stripped and entities decoded, e.g. "a&amp;b" shows as "a&b".
     */
    private static String toDisplayText(String str) {
        if (str == null || "".equals(str)) {
            str = "暂无内容";
        }
        str = Html.fromHtml(str).toString();
        return str;
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown while handling a click is swallowed, so a failed retry leaves the
        // screen as it is.
        try {
            int id = view.getId();
            switch (id) {
                case R.id.back: {
                    exit();
                    break;
                }
                case R.id.process_msg: {
                    // A retry is allowed only while loading is false. The waiting text is restored
                    // before the new load starts.
                    if (!loading) {
                        processMsgView.setText("正在获取详细信息，请稍后...");
                        loadDetail();
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 退出应用或返回上一步
     */
    private void exit() {
        // The task is cancelled before finish, so a running load does not outlive the screen.
        cancelTask();

        finish();
    }

    /**
     * 取消工作线程
     */
    private void cancelTask() {
        // A task that is not yet cancelled is cancelled and dropped, so no running task is left
        // beside a new one.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    /**
     * 加载数据
     */
    private void loadDetail() {
        // Any earlier task is cancelled first, and a fresh BaseAsyn is built for each load instead
        // of being reused.
        cancelTask();

        asyncTask = new BaseAsyn(this);
        asyncTask.setOnAysnListener(new DetailLoadListener(this));
        asyncTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // The back key takes the same path as the back button, so the task is cancelled as
            // well. Returning true consumes the event.
            case KeyEvent.KEYCODE_BACK: {
                exit();
                handled = true;
                break;
            }
            default: {
                handled = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return handled;
    }

}
