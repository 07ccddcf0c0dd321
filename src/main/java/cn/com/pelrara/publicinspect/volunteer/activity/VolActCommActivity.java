/*
 * Screen for writing and sending a comment on one volunteer activity, whose id arrives as the int
 * extra "volActID". It reuses the report_comment layout with its ll_report_comm section hidden.
 * Unsent text is kept per activity id in CacheUtil.volCommDraftCache: it is restored in onCreate,
 * saved when the user leaves by the back button or the back key, and removed once a post succeeds.
 * Sending runs through UpdateVolActComment, which shows a cancelable progress dialog and calls
 * VolActDAO.commentVolActivity off the main thread. It then reports the outcome in a toast, and on
 * success it sets CacheUtil.isNeedRefreshActComm and closes the screen.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CommentDialogCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.CacheUtil;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.tencent.mm.sdk.platformtools.Log;

public class VolActCommActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TextView titleView;
	private EditText commentEdit;
	// 反馈按钮
	private Button commentButton;

	// 返回按钮
	private Button backButton;

	// 活动编号
	private int volActId;

	public VolActCommActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_comment);
		commentButton = (Button) findViewById(R.id.publicpoi_comment_button);
		titleView = (TextView) findViewById(R.id.publicpoi_detail_edit_text);
		commentEdit = (EditText) findViewById(R.id.publicpoi_comment_desc);
		backButton = (Button) this.findViewById(R.id.publicpoi_comment_backButton);
		findViewById(R.id.ll_report_comm).setVisibility(View.GONE);
		//activity id
		volActId = getIntent().getIntExtra("volActID", -1);
		// A missing extra yields -1, so any id of 0 or less closes the screen with a toast.
		if(volActId <= 0) {
			Toast.makeText(this, "传入数据错误~", Toast.LENGTH_SHORT).show();
			this.finish();
		}

		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		titleView.setText("评论");
		commentEdit.setHint("请输入评论信息，至少5字~");


		// A stored non-empty draft for this id refills the input box.
		String cacheInput = CacheUtil.volCommDraftCache.get(volActId);
		if (cacheInput != null && !"".equals(cacheInput)) {
			commentEdit.setText(cacheInput);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publicpoi_comment_button:
			String inputcontent = commentEdit.getText().toString();
			// Text shorter than 5 characters, empty text included, is rejected before any network
			// call; length counts UTF-16 chars.
			if (inputcontent.equals("") || inputcontent.length() < 5) {
				Toast.makeText(VolActCommActivity.this, "请至少输入5字~", Toast.LENGTH_SHORT).show();
			} else {
				// 需要上传评论
				new UpdateVolActComment(this, this, volActId, inputcontent)
						.execute();
			}
			break;
		case R.id.publicpoi_comment_backButton:
			saveDraftAndFinish();
			break;
		default:
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key is consumed (the method returns true) after the draft is saved; other keys
		// keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveDraftAndFinish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 返回保存草稿，并退出
	private void saveDraftAndFinish() {
		String etInput = commentEdit.getText().toString();
		// Empty text is not stored, so clearing the box leaves any earlier draft in the cache.
		if (etInput != null && etInput.length() > 0) {
			CacheUtil.volCommDraftCache.put(volActId, etInput);
		}
		finish();
	}

	/**
	 * 提交评论
	 */
	public static class UpdateVolActComment extends
			AsyncTask<Object, Object, CommonResult> {
		final VolActCommActivity activity;
		private Activity hostActivity;
		private int volActId;
		private String commentContent;
		private XProgressDialog progressDialog;

		/**
		 * Lets code that holds only the task reach the screen the task reports to.
		 */
		public static Activity getHostActivity(UpdateVolActComment task) {
			return task.hostActivity;
		}

		public UpdateVolActComment(VolActCommActivity activity,
				Activity hostActivity) {
			this.activity = activity;
			this.hostActivity = hostActivity;
		}

		public UpdateVolActComment(VolActCommActivity activity,
				Activity hostActivity, int volActId, String commentContent) {
			this.activity = activity;
			this.hostActivity = hostActivity;
			// 对应id
			this.volActId = volActId;
			// 反馈内容
			this.commentContent = commentContent;
		}

		@Override
		protected void onPreExecute() {
			// The dialog can be cancelled, and a CommentDialogCancelListener built on this task
			// handles the cancel.
			this.progressDialog = new XProgressDialog(
					UpdateVolActComment.this.hostActivity,
					R.style.xprogressdialog);
			this.progressDialog.setMessage("正在发送反馈");
			this.progressDialog.setCancelable(true);
			CommentDialogCancelListener listener = new CommentDialogCancelListener(
					this);
			progressDialog.setOnCancelListener(listener);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected CommonResult doInBackground(Object... params) {
			// The params passed to execute are not read; the id and the text come from the
			// constructor.
			CommonResult commentPublicPoiResult = VolActDAO
					.commentVolActivity(this.volActId, this.commentContent);
			return commentPublicPoiResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			 // An exception while dismissing the dialog is only logged, so the result is still
			 // reported.
			 try {
				 if(progressDialog != null) {
					 progressDialog.dismiss();
				 }
			 } catch (Exception e) {
			     Log.w("UpdatePOIComment", e.getMessage());
			 }
			// An error code of 0 means success; any other code shows the server's error
			// description.
			if (result.getErrorCode() == 0) {
				Toast.makeText(this.hostActivity,
						"反馈发送成功", Toast.LENGTH_SHORT).show();

				// 发送成功删除草稿
				CacheUtil.volCommDraftCache.remove(Integer.valueOf(volActId));
				
				// 通知主界面评论列表发生了改变，请刷新
				CacheUtil.isNeedRefreshActComm = true;
				
				// The screen closes only on success; on failure it stays open with the text
				// intact, so the user can send again.
				this.hostActivity.finish();
			} else {
				Toast.makeText(this.hostActivity,
						"反馈发送失败，" + result.getErrorDesc(), Toast.LENGTH_SHORT)
						.show();
			}

			super.onPostExecute(result);
		}

	}

}
