/*
 * Comment screen for the POI given by the "poiID" extra. Tapping one of three icons picks level 1
 * to 3, and submit needs a level and at least 5 characters. UpdatePOIComment then shows a
 * cancelable progress dialog, calls PublicPOIDAO.updatePOIComment in the background, and on error
 * code 0 shows success and closes the screen; otherwise it shows failure with the server's
 * description.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CommentUpdateCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

/**
 * 对兴趣点（extra "poiID"）的评价：选一个等级并至少写5个字后提交
 */
public class PublicPOICommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent; if the extra is absent it stays null and is sent as is.
	 */
	private String poiID;
	private EditText commentEdit;
	private ImageView[] levelIcons;
	/**
	 * 0 means no level picked yet, and submit refuses it.
	 */
	private int level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_comment);
		poiID = getIntent().getStringExtra("poiID");
		commentEdit = (EditText) findViewById(R.id.publicpoi_comment_desc);
		// Array order gives the level: verygood is 1, good is 2, bad is 3.
		levelIcons = new ImageView[] { (ImageView) findViewById(R.id.report_comm_verygood),
				(ImageView) findViewById(R.id.report_comm_good), (ImageView) findViewById(R.id.report_comm_bad) };
		for (ImageView icon : levelIcons) {
			icon.setOnClickListener(this);
		}
		findViewById(R.id.publicpoi_comment_backButton).setOnClickListener(this);
		findViewById(R.id.publicpoi_comment_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.publicpoi_comment_backButton) {
			finish();
		} else if (v.getId() == R.id.publicpoi_comment_button) {
			String content = commentEdit.getText().toString();
			if (level == 0) {
				Toast.makeText(this, "请先选择评价！", Toast.LENGTH_SHORT).show();
			} else if (content.length() < 5) {
				Toast.makeText(this, "请至少输入5字~", Toast.LENGTH_SHORT).show();
			} else {
				new UpdatePOIComment(this, poiID, level, content).execute();
			}
		} else {
			// 等级按图标顺序为1~3
			for (int i = 0; i < levelIcons.length; i++) {
				levelIcons[i].setImageResource(levelIcons[i] == v ? R.drawable.btn_check_on : R.drawable.btn_check_off);
				if (levelIcons[i] == v) {
					level = i + 1;
				}
			}
		}
	}

	/**
	 * 发送评价
	 */
	public static class UpdatePOIComment extends AsyncTask<Object, Object, CommonResult> {
		/**
		 * Holds the activity for the task's whole life; it is used for the dialog, the toasts and
		 * finish.
		 */
		private final PublicPOICommentActivity activity;
		private final String poiID;
		private final int level;
		private final String content;
		private XProgressDialog progressDialog;

		public UpdatePOIComment(PublicPOICommentActivity activity, String poiID, int level, String content) {
			this.activity = activity;
			this.poiID = poiID;
			this.level = level;
			this.content = content;
		}

		public static Context getHostActivity(UpdatePOIComment task) {
			return task.activity;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
			progressDialog.setMessage("正在发送评论");
			// The dialog can be cancelled, and a CommentUpdateCancelListener for this task handles
			// that.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new CommentUpdateCancelListener(this));
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(Object... params) {
			// Runs off the UI thread with the values captured when the task was built, so later
			// edits on screen do not change what is sent.
			return PublicPOIDAO.updatePOIComment(poiID, level, content);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			progressDialog.dismiss();
			// A null result counts as failure, and the message then has no description after the
			// comma.
			if (result != null && result.getErrorCode() == 0) {
				Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "评论失败，" + (result == null ? "" : result.getErrorDesc()), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
