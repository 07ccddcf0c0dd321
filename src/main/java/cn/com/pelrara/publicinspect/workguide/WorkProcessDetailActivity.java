/*
 * Shows one work process. The WorkProcessBO received under the WorkProcessBO Intent key is the
 * starting value; a please-wait message is shown and a BaseAsyn task with a
 * WorkProcessDetailLoader is started. The loader gets the activity and can reach the process, the
 * loading flag and the message, title and content views through the public static accessors.
 * Tapping the message starts another load unless loading is true, and the back button or back key
 * cancels the task and finishes.
 */
package cn.com.pelrara.publicinspect.workguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.WorkProcessDetailLoader;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.io.Serializable;

public class WorkProcessDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private static String TAG = "[WorkProcessDetailActivity]";
	private TextView newsTitleView;
	private TextView msgView;
	private TextView processTitleView;
	private TextView contentView;
	private Button backButton;
	private BaseAsyn loadTask;
	/**
	 * Default instance used when the Intent carries no process.
	 */
	private WorkProcessBO process = new WorkProcessBO();
	/**
	 * Guards the retry tap; the shown code changes it only through setLoading.
	 */
	private boolean loading = false;

	public static WorkProcessBO getProcess(WorkProcessDetailActivity activity) {
		return activity.process;
	}

	/**
	 * Replaces the process object and returns the value just stored.
	 */
	public static WorkProcessBO setProcess(WorkProcessDetailActivity activity,
			WorkProcessBO process) {
		activity.process = process;
		return activity.process;
	}

	public static boolean setLoading(WorkProcessDetailActivity activity, boolean loading) {
		activity.loading = loading;
		return activity.loading;
	}

	public static TextView getMsgView(WorkProcessDetailActivity activity) {
		return activity.msgView;
	}

	public static TextView getProcessTitleView(WorkProcessDetailActivity activity) {
		return activity.processTitleView;
	}

	public static TextView getContentView(WorkProcessDetailActivity activity) {
		return activity.contentView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_process_detail);
		
		newsTitleView = (TextView)findViewById(R.id.news_edit_text);
		msgView = (TextView)findViewById(R.id.process_msg);
		processTitleView = (TextView)findViewById(R.id.process_title);
		contentView = (TextView)findViewById(R.id.process_content);
		backButton = (Button)findViewById(R.id.back);
		
		Intent intent = getIntent();
		if (intent != null){
			Serializable type = intent.getSerializableExtra("WorkProcessBO");
			if (type != null)
				process = (WorkProcessBO)type;
		}
		
		backButton.setOnClickListener(this);
		// The message starts visible, asking the user to wait while details are fetched, and it
		// also serves as a retry button.
		msgView.setVisibility(View.VISIBLE);
		msgView.setText("正在获取详细信息，请稍后...");
		msgView.setOnClickListener(this);
		
		loadDetail();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	
	/**
	 * Any earlier task is cancelled before a new BaseAsyn and loader are created, so only the
	 * newest load is referenced.
	 */
	private void loadDetail(){
		cancelLoadTask();
		
		loadTask = new BaseAsyn(WorkProcessDetailActivity.this);
		loadTask.setOnAysnListener(new WorkProcessDetailLoader(this));
		loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		try{
			switch(v.getId())
			{
			case R.id.back:
				closeActivity();
				break;
			case R.id.process_msg:
				// A tap while loading is true does nothing; otherwise the wait text is restored
				// and the detail is fetched again.
				if(!loading)
				{
					msgView.setText("正在获取详细信息，请稍后...");	
					loadDetail();
				}
				break;
			default:
				break;
			}
		}catch(Exception e)
		{
			
		}
	}
	
	private void closeActivity()
	{
		cancelLoadTask();
		finish();
	}
	
	private void cancelLoadTask(){
		// A task that is not yet cancelled is cancelled and cleared, so a running fetch is not
		// left to finish.
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean r = true;
		
		switch (keyCode)
		{
			// Back is consumed here and routed through closeActivity, so the task is cancelled
			// before finishing.
			case KeyEvent.KEYCODE_BACK:
				closeActivity();
				break;
				
		
			default:
				r = super.onKeyDown(keyCode, event);
				break;
		}
		
		return r;
	}

}
