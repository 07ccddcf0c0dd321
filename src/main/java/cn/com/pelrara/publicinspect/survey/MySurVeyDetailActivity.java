/*
 * Shows the details of one survey passed in the "surveyBO" intent extra and lets the user take
 * part in it. The take-part button hands control to UserTools.isShowLogin with a
 * SurveyVoteCallback bound to this activity, and getSurvey exposes the shown survey to code
 * holding the activity. Without the extra, the views keep their layout text and getSurvey returns
 * null.
 */
package cn.com.pelrara.publicinspect.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.SurveyVoteCallback;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.jinjiang.R;

public class MySurVeyDetailActivity extends BaseActivity {
	private Button backButton;
	private Button partInButton;

	private TextView titleView;
	private TextView createPeopleView;
	private TextView partInPeopleNumView;
	private TextView contentsView;
	private TextView createTimeView;
	private TextView endTimeView;
	private SurveyBO survey = null;

	public static SurveyBO getSurvey(MySurVeyDetailActivity activity) {
		return activity.survey;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_detail_activity);
		backButton = (Button) findViewById(R.id.survey_backButton);
		partInButton = (Button) findViewById(R.id.survey_partin_btn);
		titleView = (TextView) findViewById(R.id.survey_title);
		createPeopleView = (TextView) findViewById(R.id.survey_create_people);
		contentsView = (TextView) findViewById(R.id.survey_contents);
		partInPeopleNumView = (TextView) findViewById(R.id.survey_partin_people_num);
		createTimeView = (TextView) findViewById(R.id.survey_create_time);
		endTimeView = (TextView) findViewById(R.id.survey_end_time);

		partInButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each click builds a new SurveyVoteCallback; the survey itself is not passed
				// here, getSurvey gives access to it.
				UserTools.isShowLogin(MySurVeyDetailActivity.this,
						new SurveyVoteCallback(MySurVeyDetailActivity.this));

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		// get intent data
		survey = (SurveyBO) intent.getSerializableExtra("surveyBO");
		if (survey != null) {
			titleView.setText(survey.getSurveyName());
			createPeopleView.setText(survey.getCreateHuman());
			// Appending "" turns the count into a String; setText with a bare int would look it up
			// as a resource id.
			partInPeopleNumView.setText(survey.getHumanNum() + "");
			createTimeView.setText(survey.getCreateTime());
			endTimeView.setText(survey.getEndTime());
			contentsView.setText(survey.getSurveyDesc());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
