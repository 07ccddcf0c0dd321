/*
 * Shows a user ranking list and the current user's own rank and score. onCreate binds the views,
 * reads the user type from the intent and calls startDownloadUserTask. That method starts the list
 * download, then fills the score area in one of three ways: a prompt to bind personal info when no
 * phone number is stored, the locally stored ranking in local-data mode, or a server lookup keyed
 * by the phone number.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity
{
	
	private static String logTag = "[UserListActivity]";
	private static UserListActivity instance = null;
	protected boolean isShowSuccessTip = false;
	protected StepLoadListView lstvUsers = null;
	public boolean isDownLoading = false;
	public static List<UserBO> mListUser = new ArrayList<UserBO>();
	private String telPhone;
	private InfoPersonalDAO personalDao = new InfoPersonalDAO();
	protected ProgressDialog dialog;
	private InfoPersonalBO personalInfo = new InfoPersonalBO();
	
	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Static accessor the background tasks use to read the current list.
	 */
	public static ArrayList getUserList(UserListActivity thiz ) {
		return thiz.userList;
	}

	public static UserListActivity getInstance() {
		if( instance == null )
			instance = new UserListActivity();
		return instance;
	}

	ArrayList<UserBO> userList = null;
	UserListAdapter adapter = null;
	ProgressBarWithText markProgress;
	TextView markPrompt;
	ProgressBarWithText listProgress;
	TextView listPrompt;
	/**
	 * User type sent with server list requests; 0 when the intent has no "userTypeID" extra.
	 */
	int userTypeId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.user_list);
		
		lstvUsers  = (StepLoadListView)findViewById( R.id.user_list_listview );
		lstvUsers.getListView().setDivider(new ColorDrawable(0x00000000));
		lstvUsers.getListView().setDividerHeight(1);
		
		markProgress = (ProgressBarWithText)findViewById( R.id.user_mark_pross );
		markPrompt = (TextView)findViewById( R.id.user_mark_prompt );
		
		listProgress = (ProgressBarWithText)findViewById( R.id.user_list_pross );
		listPrompt  =(TextView)findViewById( R.id.user_list_prompt );
		
		userTypeId = getIntent().getIntExtra("userTypeID", 0);
		
		// Must come after the views are bound, because the tasks and the score text use lstvUsers,
		// the progress bars and the prompts.
		startDownloadUserTask( UserDAO.ORDER_BY );
		
		Button btnBack = (Button) findViewById(R.id.user_list_btnBack);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void startDownloadUserTask( String orderBy ) {
		UserListActivity$DownloadUserTask task = new UserListActivity$DownloadUserTask(this, orderBy );
		task.start();
		
		// Read after the list task starts; the list download does not wait for this lookup.
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
		
		if (personalInfo != null) {
			telPhone = personalInfo.getTelPhone();
		}
		// A missing or empty phone number skips any score lookup.
		if ((telPhone == null || telPhone.equals(""))) {
			markProgress.setVisibility(View.GONE);
			markPrompt.setText("您还未绑定个人信息，\n请在个人信息中进行设置。");
		} else {
			// In local-data mode the rank and mark come from the stored personal record, without a
			// network call.
			if( SysConfig.isDBdata() ) {
				markProgress.setVisibility(View.GONE);
				markPrompt.setText("您排在第" + personalInfo.getRanking() + "名,拥有积分" + personalInfo.getMark() + "分。");
			}
			else {
				// The phone number is sent as extendIn, so the server returns this user's own
				// entry.
				UserListActivity$DownloadUserInfoAsyncTask downLoadTask = new UserListActivity$DownloadUserInfoAsyncTask(this, orderBy, telPhone);
				downLoadTask.execute();
			}
		}
	}
	
}
