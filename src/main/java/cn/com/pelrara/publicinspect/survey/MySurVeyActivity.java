/*
 * Shows the current user's survey list in a step-loading list view. Surveys come in the
 * "surveyList" intent extra; when that is missing or empty, an empty list is bound to the adapter
 * and a MySurveyLoadTask is started for this activity, otherwise the passed list is shown
 * directly. In both cases MySurveyLoadEvents is attached for further loading, and the static
 * getters hand out the list, progress bar and empty-list hint view to code that holds the
 * activity. The load task is cancelled when the activity is destroyed.
 */
package cn.com.pelrara.publicinspect.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.MySurveyLoadEvents;
import cn.com.pelrara.publicinspect.MySurveyLoadTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalMessageBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MySurVeyActivity extends BaseActivity {
	protected ArrayList<InfoPersonalMessageBO> mMessageBOList = new ArrayList<InfoPersonalMessageBO>();
	protected StepLoadListView mStepLoadListView = null;
	public MySurVeyListAdapter adapter = null;
	public String mCellPhone = null;// 手机号
	private List<SurveyBO> surveyList;
	private ProgressBarWithText progressBar;
	/**
	 * Kept so onDestroy can cancel it; stays null when the list came in the intent.
	 */
	private AsyncTask<Object, Object, Object> loadTask;

	public static final String MAIN_CONTEXT = "main_activity_context";
	public static final String REPORT_TYPE = "report_type";
	public static final String CELLPHONE = "cellphone";

	public static TextView getNoCaseHintView(MySurVeyActivity activity) {
		return activity.noCaseHintView;
	}

	private SurveyDAO surveyDAO = null;
	private ViewGroup contentView = null; // 容器布局文件
	private Button backButton = null; // 返回按钮
	private Context context = null;

	private TextView titleView = null;
	private TextView surveyNumView = null;

	private TextView noCaseHintView = null;

	private String title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_list);
		progressBar = (ProgressBarWithText) findViewById(R.id.survey_list_data_overtimepross);
		mStepLoadListView = (StepLoadListView) findViewById(R.id.survey_list_listview);
		// Dividers are made transparent and 1dp high, converted to pixels by
		// PublicInspectApp.dip2px, so rows keep a small gap without a visible line.
		mStepLoadListView.getListView()
				.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mStepLoadListView.getListView().setDividerHeight(
				PublicInspectApp.dip2px(1));

		backButton = (Button) findViewById(R.id.survey_list_back);
		titleView = (TextView) findViewById(R.id.survey_list_title);

		surveyNumView = (TextView) findViewById(R.id.survey_num);

		noCaseHintView = (TextView) findViewById(R.id.nocase_hint);

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// Unchecked cast of the serialized extra; a missing extra gives null, which the check
		// below handles.
		surveyList = (List<SurveyBO>) intent.getSerializableExtra("surveyList");
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		// Reads the phone number of the current personal record; a null record from
		// queryCurinfoPersonal would throw here.
		mCellPhone = infoPersonalDAO.queryCurinfoPersonal().getTelPhone(); // get cellphone number
		title = intent.getStringExtra("title");
		// The adapter is bound before the task starts, and it holds this same list object, not a
		// copy.
		if (surveyList == null || surveyList.isEmpty()) {
			surveyList = new ArrayList<SurveyBO>();
			setupAdapter();

			loadTask = new MySurveyLoadTask(this);
			loadTask.execute();

		} else {

			setupAdapter();
		}

		// A null or empty title leaves whatever text the layout defines.
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		}
	}

	private void setupAdapter() {
		adapter = new MySurVeyListAdapter(this);
		adapter.setmData(surveyList);
		mStepLoadListView.getListView().setAdapter(adapter);
		mStepLoadListView.setStepLoadEvents(new MySurveyLoadEvents(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt a running task; the field is then cleared so the task is no
		// longer referenced.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Returns the raw List, so callers get no element type; it is the same object the adapter
	 * shows.
	 */
	public static List getSurveyList(MySurVeyActivity activity) {
		return activity.surveyList;
	}

	public static ProgressBarWithText getProgressBar(MySurVeyActivity activity) {
		return activity.progressBar;
	}
}
