/*
 * Shows one volunteer activity, received as a serialized VolActBO under "actBO", and lets the user
 * join it, toggle a like, open the comment screen and page through its comments.
 * LoadActCommentsTask fetches comment pages. A load from index 1 with progress shown replaces the
 * list and adapter, and the scroll listener appends the page at nextStart when the scroll view
 * reaches the bottom. OptActivityAsynTask sends a join (type 1) or like (type 2) request and
 * updates the views only on success. The tasks and listeners share the loading flag, nextStart,
 * the comments list and the CacheUtil.isNeedRefreshActComm flag, which onResume checks to reload
 * from the first comment.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.RefreshReceiver;
import cn.com.pelrara.publicinspect.home.BaseCommBO;
import cn.com.pelrara.publicinspect.home.NewsCommAdapter;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.cache.CacheUtil;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.ArrayList;
import java.util.Hashtable;

public class VolActDetailActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton;
	private TextView titleView;
	private ImageView shareButton;
	
	ScrollView scrollView;
	
	private TextView nameView;
	private TextView addressView;
	private TextView timeView;
	private TextView actTimeView;
	private TextView joinNumView;
	private TextView organizerView;
	
	TextView likeNumView;
	ImageView likeIcon;
	private LinearLayout likeLayout;//点赞
	private LinearLayout commentInfoLayout;//评论布局
	private LinearLayout toCommentLayout;//点击跳转至评论
	private TextView commentEditText;//评论输入框
	
	private TextView descView;
	
	TextView joinButton;//参与按钮
	
	ProgressBarWithText loadingBar;
	TextView failView;
	StepLoadListViewNoScroll commentList;
	NewsCommAdapter commentAdapter;
	
	VolActBO act;
	private String TAG = "[VolActDetailActivity]";
	/**
	 * Each request asks for the inclusive range startIndex..startIndex+pageSize-1, so the first
	 * page is 1..10.
	 */
	int pageSize = 10; //默认10条评论
	/**
	 * Set after every load to startIndex + pageSize, so after the first page it is 11 and the next
	 * append asks for 11..20.
	 */
	int nextStart;
	ArrayList<BaseCommBO> comments = new ArrayList<BaseCommBO>(); //评论列表
	/**
	 * True from a task's onPreExecute until its onPostExecute; while it is true the scroll
	 * listener starts no further page.
	 */
	boolean loading=false;//是否在加载
	private BroadcastReceiver refreshReceiver;

	/**
	 * 从第一条重新加载评论
	 */
	public static void refreshComments(VolActDetailActivity activity) {
		// Index 1 with progress shown makes the task replace the list, adapter and total rather
		// than append.
		activity.loadComments(1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.volact_detail);
		
		backButton = (Button) findViewById(R.id.volact_detail_back);
		titleView = (TextView) findViewById(R.id.volact_detail_title);
		shareButton = (ImageView) findViewById(R.id.volact_detail_share);
		
		scrollView = (ScrollView) findViewById(R.id.volact_detail_scrollview);
		
		nameView = (TextView) findViewById(R.id.volact_detail_name);
		addressView = (TextView) findViewById(R.id.volact_detail_addr);
		timeView = (TextView) findViewById(R.id.volact_detail_time);
		actTimeView = (TextView) findViewById(R.id.volact_detail_acttime);
		joinNumView = (TextView) findViewById(R.id.volact_detail_joinnum);
		likeNumView=(TextView) findViewById(R.id.volact_detail_likenum);
		likeIcon=(ImageView) findViewById(R.id.volact_detail_ivlike);
		descView = (TextView) findViewById(R.id.volact_detail_desc);
		organizerView = (TextView) findViewById(R.id.volact_detail_orginizor);
		
		loadingBar = (ProgressBarWithText) findViewById(R.id.comms_list_data_overtimepross);
		failView = (TextView) findViewById(R.id.comms_load_data_fail);
		commentInfoLayout = (LinearLayout) findViewById(R.id.comment_info_ll);
		commentList = (StepLoadListViewNoScroll) findViewById(R.id.comments_list_listview);
		commentList.getListView().setDivider(getResources().getDrawable(R.drawable.vote_divide));
		commentList.getListView().setDividerHeight(PublicInspectApp.dip2px(1));
		
		likeLayout = (LinearLayout) findViewById(R.id.volact_detail_likell);
		toCommentLayout = (LinearLayout) findViewById(R.id.volact_detail_toComment);
		commentEditText = (TextView) findViewById(R.id.comms_edit_text);
		
		joinButton = (TextView) findViewById(R.id.volact_detail_join);
		
		// Without an activity object the screen closes before any listener or receiver is set up,
		// so refreshReceiver stays null and onDestroy must check it.
		act = (VolActBO) getIntent().getSerializableExtra("actBO");
		if (act == null){
			Toast.makeText(VolActDetailActivity.this, "传入参数错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Cleared before the first load so the onResume that follows onCreate does not start a
		// second full load on top of the one below.
		CacheUtil.isNeedRefreshActComm = false;
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		toCommentLayout.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		
		nameView.setText(act.getVolActName());
		addressView.setText("活动地址："+ act.getAddress());
		timeView.setText("活动时间："+ act.getStartTime() + "至" + act.getEndTime());
		actTimeView.setText("报名截至：" + act.getActivityTime());
		String peopleNum; //参与人数
		// A limit of zero or less means unlimited, e.g. 3 joined with limit 0 shows "3/无限制", and
		// with limit 20 shows "3/20".
		if (act.getPeopleNum() <= 0){
			peopleNum = "无限制";
		}else{
			peopleNum = act.getPeopleNum() + "";
		}
		joinNumView.setText(act.getJoinPeopleNum() + "/" + peopleNum);
		likeNumView.setText(act.getLikeNum() + "");
		descView.setText(act.getVolActDesc());

		organizerView.setText("主办方：" + (act.getOriginator()==null? "" : act.getOriginator()));
		
		// A status above 1 counts as already signed up, so the join button is disabled here.
		if (act.getStatus() > 1){ //已报名
			joinButton.setText("已报名");
			joinButton.setClickable(false);
			joinButton.setEnabled(false);
		}
		
		// Only 0 means not liked; any other value shows the liked icon.
		if(act.getIsMeLike() == 0)
		{//未点赞,显示"赞"图标
			likeIcon.setBackgroundResource(R.drawable.v2_notlike);
		}else{//已点过赞，显示"已点赞状态"图标
			likeIcon.setBackgroundResource(R.drawable.v2_like);
		}
		
		showCommentDraft();
		loadComments(1,true);
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					
					// The bottom is reached only on exact equality, e.g. content 2000 px tall,
					// viewport 800 px and scrollY 1200.
					int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
					if(scrollY ==0){
						System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
					}
					if((scrollY + height) == scrollViewMeasuredHeight)
					{
						// The next page is requested only when no load is running and fewer
						// comments are held than the total the list got from
						// VolActDAO.getTotalCommNum on the last full load.
						if(loading == false && comments!=null && comments.size()<commentList.getTotalNum())
						{
							loadComments(nextStart, false);
						}
					}
					break;
				}
				return false;
			}
		});
		
		commentList.setListViewOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the outer ScrollView from taking the list's touch events, so the list
				// handles its own gestures.
				scrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		// Unregistered in onDestroy; this receiver is only created once the activity object was
		// present.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.publicinspect.REFRESH_PELRARA_MSG");
		refreshReceiver = new RefreshReceiver(this);
		registerReceiver(refreshReceiver, intentFilter);
	}
	
	/**
	 * Drafts are keyed by activity id; a non-empty draft is shown with the "[草稿]" prefix,
	 * otherwise the placeholder text. onResume calls this again, so the text is current on return
	 * from the comment screen.
	 */
	private void showCommentDraft() {
		if(act!=null)
		{
			String draft = CacheUtil.volCommDraftCache.get(act.getVolActID());
			if(draft!=null && !"".equals(draft))
			{
				commentEditText.setText("[草稿]" + draft);
			}else{
				commentEditText.setText("我也有话要说...");
			}
		}
	}

	/**
	 * Builds a new task on each call because an AsyncTask instance can be executed only once.
	 */
	final void loadComments(final int startIndex, final boolean showProgress) {
		LoadActCommentsTask task = new LoadActCommentsTask(startIndex, showProgress);
		task.execute();
	}
	
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
	        case R.id.volact_detail_back:
	        	 finish();
	        	 break;
	        case R.id.volact_detail_likell:
	        	// Like and join share one task class; the number selects the request and the
	        	// messages.
	        	OptActivityAsynTask likeTask = new OptActivityAsynTask(this, 2);
	        	likeTask.execute();
	        	break;
	        case R.id.volact_detail_join:
	        	OptActivityAsynTask joinTask = new OptActivityAsynTask(this, 1);
	        	joinTask.execute();
	        	break;
	        case R.id.volact_detail_toComment:
	        	Intent intent=new Intent(this,VolActCommActivity.class);
	    		// Only the activity id is passed; the comment screen gets nothing else from here.
	    		intent.putExtra("volActID",act.getVolActID());
	    		startActivity(intent);
	    		break;
    	}
	}

	/**
	 * Loads one page of comments in the background and merges it into the activity's list on the
	 * UI thread, using the start index and progress mode fixed when it was created.
	 */
	public class LoadActCommentsTask extends AsyncTask<Object, Object, Hashtable<String, Object>>{
		final VolActDetailActivity detailActivity;
		private int startIndex;
		private boolean showProgress;
		public LoadActCommentsTask(int startIndex, boolean showProgress){
			this.detailActivity = VolActDetailActivity.this;
			this.startIndex = startIndex;
			this.showProgress = showProgress;
		}
		
		@Override
		protected void onPreExecute() {
			if(showProgress)
			{
				detailActivity.loadingBar.setVisibility(View.VISIBLE);
			}
			detailActivity.loading=true;
		}
		
		@Override
		protected void onPostExecute(Hashtable<String, Object> result) {
			ArrayList<BaseCommBO> actComms = null;
			// The DAO result is read as a Boolean under "bPass"; when it is false, actComms stays
			// null and counts as a failed load.
			boolean isSuccess = (Boolean)result.get("bPass");
			if (isSuccess){
				actComms=(ArrayList<BaseCommBO>) result.get("result");
				if(actComms != null)
				{
					// ArrayList.clone gives a shallow copy, so adding to the activity's list later
					// does not change the list the DAO returned.
					actComms = (ArrayList<BaseCommBO>) actComms.clone();
				}else{
					actComms = null;
				}
			}
			// Only full loads touch the loading bar and status text: null shows "数据加载失败", an empty
			// page shows "当前还没有数据". A failed or empty append leaves the screen as it was.
			if(showProgress)
			{
				detailActivity.loadingBar.setVisibility(View.GONE);
				if (actComms == null){
					detailActivity.failView.setText("数据加载失败");
					detailActivity.failView.setVisibility(View.VISIBLE);
				}else if (actComms.size() <= 0){
					detailActivity.failView.setText("当前还没有数据");
					detailActivity.failView.setVisibility(View.VISIBLE);
				}else{
					detailActivity.failView.setVisibility(View.GONE);
				}
			}
			// A full load replaces the list, total and adapter; an append adds each item to the
			// existing list and hands it back to the adapter.
			if (actComms != null && actComms.size() > 0){
				if(showProgress)
				{
					detailActivity.comments = actComms;
					detailActivity.commentList.setTotalNum(VolActDAO.getTotalCommNum());
					detailActivity.commentAdapter = new NewsCommAdapter(detailActivity, detailActivity.comments);
					detailActivity.commentList.getListView().setAdapter(detailActivity.commentAdapter);
				}else{
					if(actComms!=null)
					{
						for(int i=0;i<actComms.size();i++)
						{
							detailActivity.comments.add(actComms.get(i));
						}
					}
					detailActivity.commentAdapter.setListData(detailActivity.comments);
				}
			}
			if(CacheUtil.isNeedRefreshActComm){
				CacheUtil.isNeedRefreshActComm=false;
			}
			detailActivity.loading=false;
			// Advances even after a failed or empty load, e.g. an append from 11 that returns
			// nothing still sets nextStart to 21.
			detailActivity.nextStart = this.startIndex + detailActivity.pageSize;
		}

		@Override
		protected Hashtable<String, Object> doInBackground(Object... arg0) {
			// The end index is inclusive, so start 11 with pageSize 10 asks for 11..20 of this
			// activity's comments.
			return VolActDAO.getActCommListFromServivce(this.startIndex, 
					this.startIndex+detailActivity.pageSize-1, detailActivity.act.getVolActID());
		}
	}
	
	/**
	 * 报名参与或点赞志愿活动
	 */
	public class OptActivityAsynTask extends AsyncTask<Object, Object, CommonResult>{
		private XProgressDialog progressDialog;
		final VolActDetailActivity detailActivity;
		private Activity context;
		/**
		 * The constructor sets messages only for types 1 and 2; any other type leaves them null.
		 */
		private int actType; //1:参与报名 2:点赞
		private String successMessage = null; //成功提示
		private String failMessage = null; //失败提示
		public OptActivityAsynTask(Activity context, int actType){
			this.detailActivity = VolActDetailActivity.this;
			this.context = context;
			this.actType = actType;
			if (actType == 1)
			{
				this.successMessage = "报名成功！";
				this.failMessage = "报名失败！";
			}
			else if(actType==2)
			{
				this.successMessage = "点赞成功！";
				this.failMessage = "点赞失败！";
			}
		}
		
		@Override
		protected void onPreExecute() {
			// The modal dialog stays up until onPostExecute dismisses it.
			progressDialog = new XProgressDialog(context, R.style.xprogressdialog);
			progressDialog.setMessage("进行中...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Success needs error code 0 and an activity that is not finishing; any other case,
			// including code 0 while finishing, shows the failure toast with the server's error
			// text.
			if (result.getErrorCode() == 0 && context.isFinishing() == false){
				if (successMessage != null && ("").equals(successMessage) == false){
					Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
				}
				if(actType==1)
				{
					detailActivity.joinButton.setText("已报名");
					// Removing the listener stops repeat sign-ups; the text matches the state
					// onCreate shows for status above 1.
					detailActivity.joinButton.setOnClickListener(null);
				}
				else if(actType==2)
				{
					// The like toggles locally from isMeLike: 1 becomes 0 and a count of 5 becomes
					// 4, 0 becomes 1 and 5 becomes 6; other values change nothing.
					if(detailActivity.act.getIsMeLike() == 1)
					{
						detailActivity.act.setIsMeLike(0);
						detailActivity.likeIcon.setBackgroundResource(R.drawable.v2_notlike);
						int currentLikeNum=detailActivity.act.getLikeNum()-1;
						detailActivity.act.setLikeNum(currentLikeNum);
						detailActivity.likeNumView.setText(String.valueOf(currentLikeNum));
					}else if(detailActivity.act.getIsMeLike() == 0){
						detailActivity.act.setIsMeLike(1);
						detailActivity.likeIcon.setBackgroundResource(R.drawable.v2_like);
						int currentLikeNum=detailActivity.act.getLikeNum()+1;
						detailActivity.act.setLikeNum(currentLikeNum);
						detailActivity.likeNumView.setText(String.valueOf(currentLikeNum));
					}
				}
			}else{
				Toast.makeText(context, failMessage + "错误原因：" + result.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected CommonResult doInBackground(Object... arg0) {
			// Type 1 calls partInVolActivity and any other type calls modifyLikeNum, both with
			// this activity's id and 1.
			return this.actType == 1 ? VolActDAO.partInVolActivity(detailActivity.act.getVolActID(), 1) : VolActDAO.modifyLikeNum(detailActivity.act.getVolActID(), 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCommentDraft();
		// The flag is set outside this class and cleared in the load task's onPostExecute, so a
		// set flag brings one reload from the first comment.
		if (CacheUtil.isNeedRefreshActComm) {
			loadComments(1, true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early for lack of an activity object.
		if(refreshReceiver!=null)
		{
			unregisterReceiver(refreshReceiver);
		}
	}
}
