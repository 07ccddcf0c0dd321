/*
 * Lets a user rate a finished report as one of three levels and add a written comment, then sends
 * both through ReportDAO.updateSatisfy on a background task. The report arrives as a serialized
 * "reportBO" extra. If it already has a satisfaction ID above 0, the screen only shows the stored
 * rating and text. selectedIndex is the state shared by the icons and the submit button: -1 means
 * no choice, 0 to 2 pick the icons in ratingIcons order. The value sent is index plus one, and
 * read-only mode maps a stored ID back with minus one.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.SatisfyCommentCancelListener;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

/**
 * 评价
 */
public class ReportSatisfyActivity extends BaseActivity implements
		View.OnClickListener {

	private Button submitButton;
	private Button backButton;
	private EditText commentEdit;
	private PublicReportBO report;
	private ImageView verygoodIcon;
	private ImageView goodIcon;
	private ImageView badIcon;
	private String satisfyValue;
	/**
	 * The order here is very good, good, bad, and it fixes what selectedIndex 0, 1 and 2 mean.
	 */
	private ArrayList<ImageView> ratingIcons = new ArrayList<ImageView>();
	private int selectedIndex = -1;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_comment);
		submitButton = (Button) this.findViewById(R.id.publicpoi_comment_button);
		commentEdit = (EditText) this.findViewById(R.id.publicpoi_comment_desc);
		backButton = (Button) this.findViewById(R.id.publicpoi_comment_backButton);
		verygoodIcon = (ImageView) this.findViewById(R.id.report_comm_verygood);
		goodIcon = (ImageView) this.findViewById(R.id.report_comm_good);
		badIcon = (ImageView) this.findViewById(R.id.report_comm_bad);
		ratingIcons.add(verygoodIcon);
		ratingIcons.add(goodIcon);
		ratingIcons.add(badIcon);
		report = (PublicReportBO) getIntent()
				.getSerializableExtra("reportBO");
		// Without a report the activity closes at once and returns before any listeners are set.
		if (report == null) {
			Toast.makeText(ReportSatisfyActivity.this, "传入数据错误~",
					Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		backButton.setOnClickListener(this);
		// Read-only mode: submit and icons get no listeners and are made unclickable, so only back
		// works. A stored ID of 2 selects index 1, the good icon.
		if (report.getSatisfyID() > 0) {
			submitButton.setEnabled(false);
			submitButton.setClickable(false);
			verygoodIcon.setClickable(false);
			goodIcon.setClickable(false);
			badIcon.setClickable(false);
			selectRating((report.getSatisfyID() - 1));
			commentEdit.setText(report.getSatisfyContent());
		} else {
			submitButton.setOnClickListener(this);
			verygoodIcon.setOnClickListener(this);
			goodIcon.setOnClickListener(this);
			badIcon.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_comm_verygood:
			selectRating(0);
			break;
		case R.id.report_comm_good:
			selectRating(1);
			break;
		case R.id.report_comm_bad:
			selectRating(2);
			break;
		case R.id.publicpoi_comment_button:
			// Submitting needs a chosen level and a comment of at least 5 characters; for example,
			// "好的" has length 2 and is rejected.
			if (selectedIndex < 0) {
				Toast.makeText(ReportSatisfyActivity.this, "请先选择评价！",
						Toast.LENGTH_SHORT).show();
			} else {
				satisfyValue = String.valueOf(selectedIndex + 1);
				String content = commentEdit.getText().toString();
				if (content.equals("") || content.length() < 5) {
					Toast.makeText(this, "请至少输入5字~", Toast.LENGTH_SHORT)
							.show();
				} else {
					UpdateReportComment comment = new UpdateReportComment(
							this, this, report.getReportID(), satisfyValue,
							content);
					comment.execute();
				}
			}
			break;
		case R.id.publicpoi_comment_backButton:
			this.finish();
			break;
		}
	}

	/**
	 * Works as a toggle: tapping the selected icon turns it off and resets selectedIndex to -1;
	 * tapping another turns it on and all others off. An index at or past the list size changes
	 * nothing, so a stored ID above 3 shows no rating.
	 */
	private void selectRating(int index) {
		if (ratingIcons != null && ratingIcons.size() > index) {
			for (int i = 0; i < ratingIcons.size(); i++) {
				if (i == index) {
					if (selectedIndex == index && selectedIndex != -1) {
						ratingIcons.get(i).setImageResource(
								R.drawable.btn_check_off);
						selectedIndex = -1;
					} else {
						ratingIcons.get(i).setImageResource(
								R.drawable.btn_check_on);
						selectedIndex = index;
					}
				} else {
					ratingIcons.get(i).setImageResource(R.drawable.btn_check_off);
				}
			}
		}
	}

	/**
	 * 发送评价
	 */
	public static class UpdateReportComment extends AsyncTask<Object, Object, CommonResult> {

		private Activity activity;
		private XProgressDialog progressDialog;
		private int reportId;
		private String satisfyLevel;
		private String content;
		final ReportSatisfyActivity reportActivity;

		/**
		 * Static accessor for the activity the task shows its dialog and toasts on.
		 */
		public static Activity getActivity(UpdateReportComment updatePOIComment) {
			return updatePOIComment.activity;
		}

		/**
		 * This constructor leaves reportId at 0 and satisfyLevel and content null, and
		 * doInBackground sends those fields as they are.
		 */
		public UpdateReportComment(ReportSatisfyActivity reportSatisfyActivity,
				Activity activity) {
			super();
			this.reportActivity = reportSatisfyActivity;
			this.activity = activity;
		}

		public UpdateReportComment(ReportSatisfyActivity reportSatisfyActivity,
				Activity activity, int reportId, String satisfyLevel, String content) {
			super();
			this.reportActivity = reportSatisfyActivity;
			this.activity = activity;
			this.reportId = reportId;
			this.satisfyLevel = satisfyLevel;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
			progressDialog.setMessage("正在发送反馈"); // set message
			progressDialog.setCancelable(true);
			// The dialog can be cancelled, and the task itself is handed to
			// SatisfyCommentCancelListener.
			progressDialog.setOnCancelListener(new SatisfyCommentCancelListener(
					this));
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// An exception from dismissing the dialog is only logged, so the result below is still
			// handled.
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				Log.w("UpdatePOIComment", e.getMessage());
			}
			// Error code 0 is success and closes the rating screen; on failure the screen stays
			// open with its input, so the user can submit again.
			if (result.getErrorCode() == 0) {
				Toast.makeText(activity, "反馈发送成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "反馈发送失败，" + result.getErrorDesc(),
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected CommonResult doInBackground(Object... params) {

			// The params argument is ignored; all request data comes from the constructor fields.
			return ReportDAO.updateSatisfy(reportId, satisfyLevel, content);
		}
	}
}
