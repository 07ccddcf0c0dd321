/*
 * Shows a survey one question per page, with back, submit, previous and next buttons. onCreate
 * wires the views to a shared VoteClickListener, replaces the static VoteHandler and starts the
 * login check. loadSurveyInfo reads the survey id, fetches the questions through SurveyDAO, sorts
 * them and posts QuestionPageRefresher to that handler. showCurrentQuestion builds each page once
 * from currentPage and caches it in pageViews. The click listener moves currentPage and gathers
 * answers for submission. The public static methods give helper classes in another package access
 * to fields that are private or package-private here.
 */
package cn.com.pelrara.publicinspect.vote;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ExitCancelListener;
import cn.com.pelrara.publicinspect.LoginCheckCallback;
import cn.com.pelrara.publicinspect.QuestionOrderComparator;
import cn.com.pelrara.publicinspect.QuestionPageRefresher;
import cn.com.pelrara.publicinspect.SurveyDetailsLoader;
import cn.com.pelrara.publicinspect.VoteFinishListener;
import cn.com.pelrara.publicinspect.VoteHandler;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.survey.SurveyItemBO;
import cn.com.pelrara.publicinspect.survey.SurveyQuestionBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 调查问卷的页面组件
 */
public class VoteActivity extends BaseActivity {
    private Button backButton;
    private Button rightButton;
    private Button beforePageButton;
    private Button nextPageButton;
    private TextView titleView;
    private View pageSwitchParent;
    private View.OnClickListener clickListener;

    ProgressDialog progressDialog;
    String phoneNumber;

    /**
     * The handler is static, and each onCreate replaces it, so this returns the one created by the
     * most recent activity instance.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static String setPhoneNumber(VoteActivity activity, String number) {
        activity.phoneNumber = number;
        return activity.phoneNumber;
    }

    public static void loadSurveyDetails(VoteActivity activity) {
        Thread thread = new Thread(new SurveyDetailsLoader(activity), "query Survey Details");
        thread.start();
    }

    public static void showCurrentQuestion(VoteActivity activity) {
        activity.showCurrentQuestion();
    }

    public static void updateNavigationButtons(VoteActivity activity) {
        activity.updateNavigationButtons();
    }

    public static boolean enableEditing(VoteActivity activity) {
        activity.editable = true;
        return true;
    }

    public static Button getRightButton(VoteActivity activity) {
        return activity.rightButton;
    }

    public static ProgressDialog getProgressDialog(VoteActivity activity) {
        return activity.progressDialog;
    }

    public static void loadSurveyInfo(VoteActivity activity) {
        // Falls back to 0 when the intent has no surveyID extra, replacing the field's initial 1.
        activity.SURVEY_ID = activity.getIntent().getIntExtra("surveyID", 0);
        Map<String, Object> infoMap = SurveyDAO.getPublicSurveyInfo(activity.phoneNumber, activity.SURVEY_ID, null);
        if (infoMap != null && infoMap.size() > 0) {
            // The unchecked cast relies on the DAO putting SurveyQuestionBO objects under
            // quesList.
            activity.questions = (List) infoMap.get("quesList");
            activity.takePartInStatus = (Integer) infoMap.get("isTakePartIn");
            // With no questions, questionCount stays 0 and currentPage stays -1, so
            // showCurrentQuestion later returns without drawing anything.
            if (activity.questions != null && activity.questions.size() > 0) {
                activity.questionCount = activity.questions.size();
                activity.currentPage = 0;
                // 根据QuesOrder由小到大排序
                Collections.sort(activity.questions, new QuestionOrderComparator(activity));
                // Uses the static handler, so onCreate must already have run.
                handler.post(new QuestionPageRefresher(activity));
            }
        }
    }

    public static int getTakePartInStatus(VoteActivity activity) {
        return activity.takePartInStatus;
    }

    public static List getQuestions(VoteActivity activity) {
        return activity.questions;
    }

    public static View getPageSwitchParent(VoteActivity activity) {
        return activity.pageSwitchParent;
    }

    public static String getPhoneNumber(VoteActivity activity) {
        return activity.phoneNumber;
    }

    /**
     * This is static, so the colour resource is read once per process; 0 means it has not been
     * read yet.
     */
    private static int unfilledSlipColor = 0;// 未进过度使用的进度条的颜色
    FrameLayout contentFrame = null;
    // 存放所有的View
    SparseArray<View> pageViews = new SparseArray<View>(10);
    // 存放所有的问题（包括答案）
    List<SurveyQuestionBO> questions = null;
    // 1：未参与   0：已参与
    private int takePartInStatus = -1;
    public int SURVEY_ID = 1;
    // 问题总数
    private int questionCount = 0;
    // 当前的页面
    int currentPage = -1;

    // 记录是否可以编辑
    private boolean editable = false;

    private static Handler handler = null;
    private int status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.vote);
        backButton = (Button) findViewById(R.id.vote_back);
        contentFrame = (FrameLayout) findViewById(R.id.vote_content_frame);
        pageSwitchParent = findViewById(R.id.vote_page_switch_parent);
        titleView = (TextView) findViewById(R.id.vote_title);
        titleView.setVisibility(View.VISIBLE);
        rightButton = (Button) findViewById(R.id.vote_title_right_btn);
        beforePageButton = (Button) findViewById(R.id.vote_before_page);
        nextPageButton = (Button) findViewById(R.id.vote_next_page);

        if (unfilledSlipColor == 0) {
            unfilledSlipColor = getResources().getColor(R.color.vote_progress_slip_not);
        }

        clickListener = new VoteClickListener(this);
        backButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        beforePageButton.setOnClickListener(clickListener);
        nextPageButton.setOnClickListener(clickListener);

        // This is created before the login check, so anything the check triggers can already post
        // to it.
        handler = new VoteHandler(this);

        UserTools.isShowLogin(this, new LoginCheckCallback(this));
    }

    /**
     * 更新分页按钮的状态
     */
    private void updateNavigationButtons() {
        // Clamps currentPage into the range 0 to questionCount - 1 and hides the button at each
        // end. Example: with 3 questions, page 3 becomes 2 and the next button is hidden. The
        // click listener shows a page before calling this, so hiding the buttons is what keeps the
        // index in range.
        if (currentPage <= 0) {
            currentPage = 0;
            beforePageButton.setVisibility(View.INVISIBLE);
        } else {
            beforePageButton.setVisibility(View.VISIBLE);
        }
        if (currentPage >= (questionCount - 1)) {
            currentPage = questionCount - 1;
            nextPageButton.setVisibility(View.INVISIBLE);
        } else {
            nextPageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换到结果显示页面
     */
    public void enterIntoResPage() {
        // 进入调查结果页
        takePartInStatus = 5;
        // Setting status to 5 makes showExitConfirm finish without asking. The cache is cleared
        // because the cached pages hold adapters built while editing was allowed, and clearing it
        // lets them be rebuilt read-only.
        currentPage = 0;
        updateNavigationButtons();
        editable = false;
        // 去掉选择过的标识
        pageViews.clear();
        rightButton.setVisibility(View.GONE);
        showCurrentQuestion();
    }

    /**
     * 显示当前的问题
     */
    private void showCurrentQuestion() {
        // Nothing is drawn before questions load or when the survey is empty.
        if (questionCount == 0 || currentPage == -1) {
            return;
        }
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        frameParam.gravity = Gravity.TOP;
        // A page built earlier is reattached as it is, keeping its adapter and selections, so a
        // change to editable takes effect only after pageViews is cleared.
        View cachedView = pageViews.get(currentPage);
        if (cachedView != null) {
            contentFrame.removeAllViews();
            cachedView.setLayoutParams(frameParam);
            contentFrame.addView(cachedView);
            return;
        }
        // 取得当前的问题
        SurveyQuestionBO question = questions.get(currentPage);
        List<SurveyItemBO> items = question.getItemList();
        VoteAdaptor.BaseVoteAdaptor vAdapter = null;
        // Types 0 and 1 use the single-choice adapter, 2 uses the multi-choice adapter and 3 uses
        // the fill-in adapter.
        switch (question.getQuestionType()) {
        case 0:
        case 1:// 判断题
            vAdapter = new VoteAdaptor.SingleChoiceAdapter(this, (ArrayList<SurveyItemBO>) items);
            break;
        case 2:
            vAdapter = new VoteAdaptor.MutiVoteAdaptor(this, (ArrayList<SurveyItemBO>) items);
            break;
        case 3://填空题
            vAdapter = new VoteAdaptor.FillInBlankAdapter(this, (ArrayList<SurveyItemBO>) items);
            break;
        default:
            break;
        }
        if (vAdapter != null) {
            vAdapter.setEdit(editable);
        }

        // For any other type the method returns before removing views, so the previous page stays
        // on screen and nothing is cached.
        if (question.getQuestionType() < 0 || question.getQuestionType() > 3){
            return;
        }

        contentFrame.removeAllViews();
        VoteWidget voteWidget = new VoteWidget(this);
        voteWidget.getTitle().setText(question.getQuestionName());
        voteWidget.getContentList().setAdapter(vAdapter);
        if (questionCount > 1) {
            // 进度条
            LinearLayout progressBg = voteWidget.getVoteProcessBg();
            // Adds one segment per question, all with equal weight and a 2-pixel gap after every
            // segment but the last. Segments up to and including the current page use the filled
            // drawable. Example: with 4 questions on page 1, segments 0 and 1 are filled, 2 and 3
            // are not, and the text reads 2/4.
            for (int i = 0; i < questionCount; i++) {
                View tmpView = new View(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
                param.weight = 1;
                if (i != questionCount - 1) {
                    param.setMargins(0, 0, 2, 0);
                }
                if (i <= currentPage) {
                    tmpView.setBackgroundResource(R.drawable.vote_progress_slip);
                } else {
                    tmpView.setBackgroundColor(unfilledSlipColor);
                }
                tmpView.setLayoutParams(param);
                progressBg.addView(tmpView);
            }
            voteWidget.setProgressText((currentPage + 1) + "/" + questionCount);
        } else {
            // 进度条和百分比
            voteWidget.setVoteProgressVisibility(View.GONE);
        }
        voteWidget.getLayout().setLayoutParams(frameParam);

        // Cached under the page index and reused the next time that page is shown.
        pageViews.put(currentPage, voteWidget.getLayout());
        contentFrame.addView(voteWidget.getLayout());
    }


    @Override
    public void onBackPressed() {

        showExitConfirm();
    }

    /**
     * 退出提示
     */
    final void showExitConfirm() {
        // Asks for confirmation only while status is 1 (not yet taken part); any other status,
        // including 5 after the results page opens, finishes the activity at once.
        if (takePartInStatus == 1) {// 开始调查
            // 弹出询问框
            new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alert_dialog_title)
                                         .setMessage("您确定放弃此次作答？").setPositiveButton(R.string.alert_dialog_ok, new VoteFinishListener(this))
                                         .setNegativeButton(R.string.alert_dialog_cancel, new ExitCancelListener(this)).show();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 调查问卷组件使用到的消息处理状态
     */
    public static class VoteStatus {
        public static final int MSG_TOAST = 0;// 弹出提示
        public static final int MSG_VALIDATE = 1;// 验证电话号码
        public static final int MSG_LOAD = 2;// 获取问卷信息
        public static final int MSG_REPORT_SUCCESS = 3;// 上报调查问卷成功
        public static final int MSG_REPORT_FALI = 4;// 上报调查问卷失败
        public static final int MSG_ALREADY_IN = 5;// 已经参与过
        public static final int MSG_UNKNOWN_EX = 6;// 未知异常

    }


}
