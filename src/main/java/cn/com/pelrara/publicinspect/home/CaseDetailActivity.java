/*
 * Shows one public case: reporter head image, name, time, state, description, report media,
 * check-record media, location, like and share controls, and a list that switches between system
 * processing records and public comments. onCreate reads the PublicReportBO from the "newsid" or
 * "PublicReportBO" extra, fills the views, and starts CaseCheckMediaAsyncTask and
 * LoadProgressAsynTask. The separate task and listener classes reach private state through the
 * static helpers and share loadingProgress, loadFailText and commentListView. Send tasks check
 * currentSendTask before acting, and onDestroy cancels and clears it.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.CaseCommentStepLoader;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TimeCount;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;
import cn.com.pelrara.publicinspect.widget.XGridView;

import com.blankj.utilcode.utils.EmptyUtils;

import java.io.File;
import java.util.ArrayList;

public class CaseDetailActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView headImage;// 报事人头像
	private TextView reporterNameText;// 报事人

	private TextView eventTimeText;// 事发时间
	private TextView stateText;// 报事状态

	private ViewGroup topBar;
	private Button backButton;// 返回按钮
	private TextView titleText;// 标题
	private TextView descText;// 事项描述

	private LinearLayout mediaGalleryLayout;// 报事附件全部控件

	XGridView checkMediaGrid;// 核查记录附件
	private ImageView goodImage;// 赞的图片
	private TextView goodText;// 赞的文字
	private ImageView shareImage;// 分享的图片

	private XGridView mediaGrid;// 报事附件列表
	private RelativeLayout locationLayout;// 地图容器
	private TextView locationText;// 位置描述

	Button goodButton;// 赞按钮
	private LinearLayout commentListLayout;// 评论信息全部控件

	private LinearLayout systemTabLayout;// 系统记录TabLayout
	private LinearLayout commentTabLayout;// 公开评论TabLayout
	LinearLayout mediaReportTab;
	LinearLayout mediaCheckTab;
	private View mediaCheckSelector;
	private View mediaReportSelector;

	View systemTabSelector;// 系统记录选中视图
	View commentTabSelector;// 公开评论选中视图
	ProgressBarWithText loadingProgress;// 评论加载进度条
	TextView loadFailText;// 评论加载失败提示
	StepLoadListViewNoScroll commentListView;// 评论列表
	LinearLayout commentInputLayout;// 评论发表
	EditText commentEdit;// 输入评论框
	private Button sendButton;// 发送评论按钮

	ScrollView commentScroll;

	private static String TAG = "[CaseDetailActivity]";
	private PublicReportBO report = null;// 案件对象
	private int caseType;// 案件类型

	String userPhone;// 用户手机号信息
	int selectedPosition = 0;
	int reportId;// 报事ID
	boolean hasCommented = false;// 是否已经评论过了
	boolean hasGood = false;// 是否已经点过赞了
	/**
	 * Built in onCreate on the send button with values of 10000 and 1000 milliseconds, and started
	 * after a comment is accepted for review.
	 */
	TimeCount sendCountdown;// 发送按钮倒计时
	/**
	 * Shared with refreshCommentsTask, which clears and refills it in place. discardComments sets
	 * it to null, after which no comment adapter is rebuilt.
	 */
	ArrayList<BaseCommBO> comments = new ArrayList<BaseCommBO>();
	NewsCommAdapter commAdapter;
	/**
	 * The task classes read refreshTask and currentSendTask; currentSendTask must be set and not
	 * cancelled for a send reply to be applied.
	 */
	CaseDetailActivity$refreshCommentsTask refreshTask;
	CaseDetailActivity$sendDataAsyncTask currentSendTask;
	private CaseDetailActivity$sendDataAsyncTask sendTask;
	ProcessesListAdapter processesAdapter;
	MediaAdapter mediaAdapter = null;
	
	public static PublicReportBO getReport(CaseDetailActivity caseDetailActivity) {
		return caseDetailActivity.report;
	}

	public static String getTAG() {
		return TAG;
	}

	/**
	 * Returns a raw ArrayList so the task classes can add the untyped rows returned from the
	 * server; the result may be null after discardComments.
	 */
	public static ArrayList getComments(CaseDetailActivity caseDetailActivity) {
		return caseDetailActivity.comments;
	}

	// 加载公开评论并启用分步加载
	static void loadComments(CaseDetailActivity caseDetailActivity) {
		// A new task is stored in refreshTask on each call, and the step loader installed after it
		// takes over paging in the shared list view.
		caseDetailActivity.refreshTask = new CaseDetailActivity$refreshCommentsTask(caseDetailActivity);
		caseDetailActivity.refreshTask.execute();
		caseDetailActivity.commentListView.setStepLoadEvents(new CaseCommentStepLoader(caseDetailActivity));
	}

	// 加载系统处理记录并关闭分步加载
	static void loadProcesses(CaseDetailActivity caseDetailActivity) {
		new CaseDetailActivity$LoadProgressAsynTask(caseDetailActivity).execute();
		// Clearing the step-load events stops comment paging from firing while process rows fill
		// the same list view.
		caseDetailActivity.commentListView.setStepLoadEvents(null);
	}

	/**
	 * sendDataAsyncTask calls this for every like reply except "empty".
	 */
	static boolean markGood(CaseDetailActivity caseDetailActivity) {
		caseDetailActivity.hasGood = true;
		return true;
	}

	public static NewsCommAdapter getCommAdapter(CaseDetailActivity caseDetailActivity) {
		return caseDetailActivity.commAdapter;
	}

	/**
	 * Returns null and leaves comments null; refreshCommentsTask calls this when the server reply
	 * is missing or not passed.
	 */
	static ArrayList discardComments(CaseDetailActivity caseDetailActivity) {
		caseDetailActivity.comments = null;
		return null;
	}

	// 隐藏输入法
	static void hideSoftInput(CaseDetailActivity caseDetailActivity) {
		InputMethodManager imm = (InputMethodManager) caseDetailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive is checked first, so the hide request is made only while the input method is
		// active; the scroll view supplies the window token.
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(caseDetailActivity.commentScroll.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	static boolean markCommented(CaseDetailActivity caseDetailActivity) {
		caseDetailActivity.hasCommented = true;
		return true;
	}

	/**
	 * Holds the last decoded default or cached head bitmap. It is cleared after the cached file is
	 * shown, and the image view keeps its own reference.
	 */
	private Bitmap headBitmap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry even though the comment box is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		setContentView(R.layout.activity_case_detail);
		headImage = (ImageView) findViewById(R.id.case_detail_head_img);
		reporterNameText = (TextView) findViewById(R.id.case_detail_report_name);
		eventTimeText = (TextView) findViewById(R.id.case_detail_eventTime_txt);
		stateText = (TextView) findViewById(R.id.case_detail_statename_txt);
		topBar = (ViewGroup) findViewById(R.id.news_detail_top);
		backButton = (Button) findViewById(R.id.info_news_backButton);
		titleText = (TextView) findViewById(R.id.tv_title);
		descText = (TextView) findViewById(R.id.report_desc);

		mediaGalleryLayout = (LinearLayout) findViewById(R.id.media_gallery_view);
		mediaGrid = (XGridView) findViewById(R.id.media_gallery);

		locationLayout = (RelativeLayout) findViewById(R.id.locationLL);
		locationText = (TextView) findViewById(R.id.location_desc);

		goodButton = (Button) findViewById(R.id.news_good_info_button);

		systemTabLayout = (LinearLayout) findViewById(R.id.ll_system_list);
		commentTabLayout = (LinearLayout) findViewById(R.id.ll_comment_list);
		commentListLayout = (LinearLayout) findViewById(R.id.comment_list_ll);

		systemTabSelector = findViewById(R.id.system_list_selector);
		commentTabSelector = findViewById(R.id.comment_list_selector);
		loadingProgress = (ProgressBarWithText) findViewById(R.id.comms_list_data_overtimepross);
		loadFailText = (TextView) findViewById(R.id.comms_load_data_fail);
		commentScroll = (ScrollView) findViewById(R.id.news_comments_scrollview);
		commentListView = (StepLoadListViewNoScroll) findViewById(R.id.comments_list_listview);

		commentListView.getListView().setDivider(getResources().getDrawable(R.drawable.vote_divide));
		commentListView.getListView().setDividerHeight(PublicInspectApp.dip2px(1.0F));

		commentInputLayout = (LinearLayout) findViewById(R.id.comms_ll);
		commentEdit = (EditText) findViewById(R.id.comms_edit_text);
		sendButton = (Button) findViewById(R.id.comms_send_button);
		mediaReportTab = (LinearLayout) findViewById(R.id.ll_media_report_tab);
		mediaCheckTab = (LinearLayout) findViewById(R.id.ll_media_check_tab);
		mediaReportSelector = findViewById(R.id.media_report_selector);
		mediaCheckSelector = findViewById(R.id.media_check_selector);

		goodImage=(ImageView)findViewById(R.id.case_detail_good_img);
		goodText=(TextView)findViewById(R.id.case_detail_good_text);
		shareImage=(ImageView)findViewById(R.id.case_detail_share_img);
		goodImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		
		// Stays -1 unless the intent carries a report with a non-negative ID; the phone, ID and
		// caseType (default 3) are read only in that case.
		reportId = -1;
		try
		{
			Intent dataIntent = getIntent();
			if (dataIntent != null)
			{
				// The "newsid" extra is tried first and "PublicReportBO" second; any exception
				// here is logged and onCreate carries on.
				report = (PublicReportBO) dataIntent.getSerializableExtra("newsid");
				if (report == null)
				{
					report = (PublicReportBO) dataIntent.getSerializableExtra("PublicReportBO");
				}
				if (report != null && report.getReportID() >= 0)
				{
					InfoPersonalBO infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
					userPhone = infoPersonal.getTelPhone();//电话
					reportId = report.getReportID();//案件ID
					caseType = dataIntent.getIntExtra("caseType", 3);
				}

			}
		}
		catch (Exception ex)
		{
			Logger.error(TAG, ex.getMessage());
		}
		// Started before the rest of the views are filled; its onPostExecute later shows or hides
		// mediaCheckTab and may click it.
		CaseDetailActivity$CaseCheckMediaAsyncTask checkMediaTask = new CaseDetailActivity$CaseCheckMediaAsyncTask(this);
		checkMediaTask.execute(new Integer[0]);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText.setText(report.getPubTaskNum() + "案件详情");

		// 优先使用本地缓存的头像
		if (new File(Directory.CACHE_HEADIMAGE + report.getCellPhone() + ".jpg").exists() == false) {
			if ((report.getPersonHeadImg() != null) && (!("".equals(report.getPersonHeadImg())))) {
				String headImg = "";
				headImg = report.getPersonHeadImg();
				ImageLoader.getInstance().load(
                        headImage,
                        R.drawable.pic_loading_mini,
                        HomeNewsDAO.getNewsImageChuang(headImg),
                        Directory.CACHE_HEADIMAGE + report.getCellPhone() + ".jpg",R.drawable.img_head);

			}
            else
            {
                // Only the gender value "女" picks the female picture; an empty or any other value
                // picks the male one.
                if(EmptyUtils.isNotEmpty(report.getPersonGender())&&report.getPersonGender().equalsIgnoreCase("女")){
                    headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_head_female);
                }else {
                    headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_head_male);
                }
                headImage.setImageBitmap(headBitmap);
            }
		}
		else
		{
			headBitmap = BitmapFactory.decodeFile(Directory.CACHE_HEADIMAGE + report.getCellPhone() + ".jpg");
			headImage.setImageBitmap(headBitmap);
			headBitmap=null;
		}

		reporterNameText.setText(report.getPersonName());
		eventTimeText.setText(report.getReportTime());
		stateText.setText(report.getCurStage());
		descText.setText(report.getContent());

		// With no media the gallery is hidden, but the adapter is still built and attached.
		if (report.getMediaNum() <= 0)
			mediaGalleryLayout.setVisibility(View.GONE);
		mediaAdapter = new MediaAdapter(this, report, R.drawable.add_album);
		mediaAdapter.setIsShowDeleteImg(false);
		mediaGrid.setAdapter(mediaAdapter);
		mediaGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mediaAdapter.notifyDataSetChanged();
		mediaGrid.setOnItemClickListener(new CaseDetailMediaItemClickListener(this));

		// CaseCheckMediaAsyncTask was started before this lookup, but it reads checkMediaGrid only
		// in onPostExecute. That runs on the UI thread, so it cannot run before onCreate returns.
		checkMediaGrid = (XGridView) findViewById(R.id.check_media_gallery);
		locationLayout.setVisibility(View.VISIBLE);
		locationText.setText(report.getAnjianAddr());
		locationLayout.setOnClickListener(this);

		sendCountdown = new TimeCount(sendButton, "发送", "已发送", 10000L, 1000L);
		commentListLayout.setVisibility(View.VISIBLE);
		commentInputLayout.setVisibility(View.VISIBLE);
		// The list area first shows processing records.
		CaseDetailActivity$LoadProgressAsynTask loadProgress=new CaseDetailActivity$LoadProgressAsynTask(this);
		loadProgress.execute();
		commentTabLayout.setOnClickListener(new CaseDetailCommentTabClickListener(this));
		systemTabLayout.setOnClickListener(new CaseDetailProcessTabClickListener(this));

		goodButton.setOnClickListener(new CaseDetailLikeClickListener(this));

		sendButton.setOnClickListener(new CaseDetailCommentSendClickListener(this));
		int isGood = report.getIsGood();
		if (isGood == 0)
		{// 当前案件是否已赞
			 goodImage.setBackgroundResource(R.drawable.good_clicked);
		}
		else
		{
			 goodImage.setBackgroundResource(R.drawable.good_normal);
		}
		int goodCount=report.getGoodNum();
		// A count of 0 or less shows an empty label: 0 gives "" and 7 gives "7".
		String good=goodCount>0?(goodCount + ""):"";
		goodText.setText(good);
	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows. For example, three rows of 40 px with a 1 px divider give 120 + 2 = 122 px.
	 */
	public void fixListViewHeight(ListView listView)
	{
		// 如果没有设置数据适配器，则直接返回
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.info_news_backButton:
				finish();
				break;
			case R.id.case_detail_share_img:
				CaseDAO.shareCase(CaseDetailActivity.this, report);
				break;
			case R.id.case_detail_good_img:
				CaseDAO.goodCase(CaseDetailActivity.this, report, goodImage, goodText);
				break;
			// The two media tabs exclude each other: the chosen tab gets the tinted background and
			// shows its grid and selector, while the other is set to white and its grid and
			// selector are hidden.
			case R.id.ll_media_report_tab:
				mediaReportTab.setBackgroundColor(0x6633B5E5);
				mediaCheckTab.setBackgroundColor(0xffffffff);
				mediaGrid.setVisibility(View.VISIBLE);
				mediaReportSelector.setVisibility(View.VISIBLE);
				checkMediaGrid.setVisibility(View.GONE);
				mediaCheckSelector.setVisibility(View.GONE);
				break;
			// CaseCheckMediaAsyncTask reaches this case through performClick once check media
			// exist.
			case R.id.ll_media_check_tab:
				mediaReportTab.setBackgroundColor(0xffffffff);
				mediaCheckTab.setBackgroundColor(0x6633B5E5);
				mediaGrid.setVisibility(View.GONE);
				mediaReportSelector.setVisibility(View.GONE);
				checkMediaGrid.setVisibility(View.VISIBLE);
				mediaCheckSelector.setVisibility(View.VISIBLE);
				break;
			case R.id.locationLL:
				if (report != null)
				{
					Intent map = new Intent();
					map.setClass(this, ChooseLocActivity.class);

					String[] locdata = new String[3];
					// Latitude and longitude are cast to int before becoming strings, so 31.7
					// becomes "31"; the address is the third entry of the "location" extra.
					locdata[0] = (int) report.getLatitude() + "";
					locdata[1] = (int) report.getLongitude() + "";
					locdata[2] = report.getAnjianAddr();

					map.putExtra("location", locdata);
					map.putExtra("mapModel", ChooseLocActivity.MAP_MODEL_VIEWLOC);
					CaseDetailActivity.this.startActivity(map);
				}

				break;
		}

	}

	@Override
	public void onDestroy()
	{
		// Each task is cancelled and dropped only if it is not already cancelled. Once
		// currentSendTask is null, the reply checks in sendDataAsyncTask fail and the reply is not
		// applied.
		if (sendTask != null)
		{
			// 如果要停止调用AsyncTask.cancel 方法，后台线程将继续运行直到doInBackground
			// (Object[]) 调用线程检查 isCancelled()返回。
			// 如果您要确保所有处理都停止，请检查isCancelled()返回并放弃，如果它是真实的
			if (!sendTask.isCancelled())
			{
				sendTask.cancel(true);
				sendTask = null;
			}
		}
		if (currentSendTask != null)
		{
			if (!currentSendTask.isCancelled())
			{
				currentSendTask.cancel(true);
				currentSendTask = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}
