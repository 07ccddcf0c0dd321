/*
 * Shows the news item passed in the intent, records a view, and lets the user like it and post
 * comments. Server calls run off the UI thread. sendAction runs on the app executor and posts
 * results back through the shared handler. refreshCommentsTask is a thread that loads the first
 * comment page and then posts the loading state, the data and the final state, in that order.
 * Helper classes outside this class reach the private views and lists through the static getters.
 * A file-type news item shows an attachment link that opens a local copy, or downloads the file
 * first if there is none.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AttachmentSizeTask;
import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.DownloadFailToastListener;
import cn.com.pelrara.publicinspect.NewsCommentLoadEvents;
import cn.com.pelrara.publicinspect.OpenDownloadedFileListener;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.ShowCommentsLoadingRunnable;
import cn.com.pelrara.publicinspect.UpdateCommentsStateRunnable;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.img.UImageloader;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 新闻详情：标题、时间、内容、图片或附件，赞，评论列表与发表评论。
 * 启动参数 "newsid" 为 HomeNewsBO 对象。
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String logTag = "[NewsDetailActivity]";
	private HomeNewsBO news;
	private TextView attachText;
	private View loadingView;
	private TextView emptyView;
	private EditText commentEdit;
	private StepLoadListViewNoScroll commentListView;
	/**
	 * refreshCommentsTask replaces this list on success and sets it to null on a failed load, so
	 * code reading it through getCommList must allow for null.
	 */
	private ArrayList<BaseCommBO> commList = new ArrayList<BaseCommBO>();
	private NewsCommAdapter commAdapter;
	/**
	 * Created during field initialization of the activity, so runnables posted from worker threads
	 * run on the looper of the thread that built the activity.
	 */
	final Handler handler = new Handler();

	public static String getLogTag() {
		return logTag;
	}

	public static HomeNewsBO getNewsBO(NewsDetailActivity activity) {
		return activity.news;
	}

	public static TextView getAttachView(NewsDetailActivity activity) {
		return activity.attachText;
	}

	public static View getLoadingView(NewsDetailActivity activity) {
		return activity.loadingView;
	}

	public static TextView getEmptyView(NewsDetailActivity activity) {
		return activity.emptyView;
	}

	public static ArrayList getCommList(NewsDetailActivity activity) {
		return activity.commList;
	}

	public static NewsCommAdapter getCommAdapter(NewsDetailActivity activity) {
		return activity.commAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = (HomeNewsBO) getIntent().getSerializableExtra("newsid");
		// Without the news object the screen closes before setContentView, so no view field is
		// set.
		if (news == null) {
			finish();
			return;
		}
		setContentView(R.layout.newsdetailfragment);
		((Button) findViewById(R.id.info_news_backButton)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(news.getTitle());
		((TextView) findViewById(R.id.info_views_head_time)).setText(news.getCreateTime());
		((TextView) findViewById(R.id.news_read_count)).setText("阅读 " + (news.getReadCount() + 1));
		((TextView) findViewById(R.id.news_txt)).setText(news.getContent());
		findViewById(R.id.news_good_info_button).setOnClickListener(this);
		findViewById(R.id.comms_send_button).setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.comms_edit_text);
		attachText = (TextView) findViewById(R.id.news_attach);
		loadingView = findViewById(R.id.comms_list_data_overtimepross);
		emptyView = (TextView) findViewById(R.id.comms_load_data_fail);
		ImageView image = (ImageView) findViewById(R.id.img);
		String path = news.getImagePath();
		// A null or empty image path hides both the image and the attachment text.
		if (path == null || "".equals(path)) {
			image.setVisibility(View.GONE);
			attachText.setVisibility(View.GONE);
		} else if (news.getNewsTypeID() == HomeNewsBO.TYPE_FILE) {
			// 文件库新闻的文件作为附件：显示名称和大小，点击下载后打开
			image.setVisibility(View.GONE);
			attachText.setOnClickListener(this);
			// The task gets the local copy path, the server path and the file name. The attachment
			// text also gets this activity as its click listener.
			new AttachmentSizeTask(this, attachPath(), path, new File(path).getName()).execute();
		} else {
			attachText.setVisibility(View.GONE);
			// The image is fetched through the server's process servlet, using a query built from
			// the stored path.
			UImageloader.load(SysConfig.getServerURL() + "/home/MIServlet/process.htm?" + HomeNewsDAO.getNewsImageChuang(path), image);
		}
		// The adapter starts with the empty list, which refreshCommentsTask later replaces through
		// setListData.
		commAdapter = new NewsCommAdapter(this, commList);
		commentListView = (StepLoadListViewNoScroll) findViewById(R.id.comments_list_listview);
		commentListView.getListView().setAdapter(commAdapter);
		commentListView.setStepLoadEvents(new NewsCommentLoadEvents(this));
		// showResult is false, so the view is recorded without a login check or toast, even when
		// the phone is null or empty.
		sendAction(ActionType.SCAN_NEWS, null, false);
		new refreshCommentsTask(this).start();
	}

	private String attachPath() {
		// The local copy keeps only the file name of the server path, placed under the attachment
		// directory. onCreate and the click handler both use this method, so they agree on the
		// location.
		return Directory.ATTACH_PATH.toString() + new File(news.getImagePath()).getName();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.info_news_backButton) {
			finish();
		} else if (id == R.id.news_attach) {
			File file = new File(attachPath());
			if (file.exists()) {
				startActivity(FileUtil.openFile(file.getPath()));
			} else {
				// The attachment directory is created first so the download has somewhere to
				// write.
				file.getParentFile().mkdirs();
				MediaDownloadTask task = new MediaDownloadTask(this);
				task.setOnDownloadSuccessListener(new OpenDownloadedFileListener(this, file.getPath()));
				task.setOnDownloadFailListener(new DownloadFailToastListener(this));
				// The download is given the query built from the path plus the local target. On
				// success OpenDownloadedFileListener opens the file, and on failure
				// DownloadFailToastListener shows a message.
				task.execute(HomeNewsDAO.getNewsImageChuang(news.getImagePath()), file.getPath());
			}
		} else if (id == R.id.news_good_info_button) {
			// No local check stops repeat likes; the server's "already" result is what reports
			// one.
			sendAction(ActionType.GIVE_GOOD, null, true);
		} else if (id == R.id.comms_send_button) {
			// Trimming means whitespace-only text counts as empty.
			String content = commentEdit.getText().toString().trim();
			if (content.length() == 0) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				sendAction(ActionType.COMMENT, content, true);
			}
		}
	}

	/**
	 * 后台提交新闻操作（浏览、赞、评论）；showResult 为 true 时提示结果，评论成功后刷新评论列表
	 */
	private void sendAction(final int actionType, final String content, final boolean showResult) {
		// The phone is read on the calling thread and captured before the worker starts.
		final String phone = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		// Only actions the user triggers need a phone; the silent view record goes out with
		// whatever phone value exists.
		if (showResult && (phone == null || "".equals(phone))) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		PublicInspectApp.getInstance().getExcutorService().execute(new Runnable() {
			@Override
			public void run() {
				// This blocks on the worker thread. The returned string decides the message below.
				final String result = HomeNewsDAO.setNewsInfoByService(0, news.getNewsId(), actionType, phone, content);
				// For the silent view record the result is discarded and nothing is posted.
				if (!showResult)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// "already" is checked first, then null or "empty" as failure. Any other
						// string counts as success, and a comment or a like is chosen by
						// actionType.
						if ("already".equals(result)) {
							Toast.makeText(NewsDetailActivity.this, "您已经赞过了", Toast.LENGTH_SHORT).show();
						} else if (result == null || "empty".equals(result)) {
							Toast.makeText(NewsDetailActivity.this, "提交失败，请稍候重试", Toast.LENGTH_SHORT).show();
						} else if (actionType == ActionType.COMMENT) {
							commentEdit.setText("");
							Toast.makeText(NewsDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
							// A fresh thread reloads page 1 so the new comment appears.
							new refreshCommentsTask(NewsDetailActivity.this).start();
						} else {
							Toast.makeText(NewsDetailActivity.this, "赞+1", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * 重新加载第一页评论
	 */
	public static class refreshCommentsTask extends Thread {
		/**
		 * The thread holds the activity and reaches its private fields directly.
		 */
		public final NewsDetailActivity activity;

		public refreshCommentsTask(NewsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.handler.post(new ShowCommentsLoadingRunnable(this));
			// Loads page 1 with 10 comments per page, blocking this thread. All three posts go
			// through the same handler, so they run in order.
			final Hashtable<String, Object> result = new NewsCommDAO().getCommsFromServivce(0, activity.news.getNewsId(), 1, 10);
			activity.handler.post(new Runnable() {
				@Override
				@SuppressWarnings("unchecked")
				public void run() {
					// KEY_PASS decides the outcome. On success, KEY_RESULT holds the list and
					// NewsCommDAO.getTotalComms gives the total the paging list uses.
					if ((Boolean) result.get(NewsCommDAO.KEY_PASS)) {
						activity.commList = (ArrayList<BaseCommBO>) result.get(NewsCommDAO.KEY_RESULT);
						activity.commentListView.setTotalNum(NewsCommDAO.getTotalComms());
						activity.commAdapter.setListData(activity.commList);
						activity.commAdapter.notifyDataSetChanged();
					} else {
						// On failure only the field is set to null, and the adapter keeps showing
						// its previous data.
						activity.commList = null;
					}
				}
			});
			// Posted after the data runnable, so the state update sees the new list.
			activity.handler.post(new UpdateCommentsStateRunnable(this));
		}
	}
}
