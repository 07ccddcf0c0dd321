/*
 * Turns a check-result broadcast into a dialog on CheckTaskActivity: success leads to finishing
 * the screen, failure leads to a retry handler.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public class CheckResultReceiver extends BroadcastReceiver {

	CheckTaskActivity activity;
	public CheckResultReceiver(CheckTaskActivity ctka){
		super();
		activity = ctka;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if(ReportDAO.BROADCAST_CHECK_RESULT.equalsIgnoreCase(action)){
			
			// Reacts only while the submit progress dialog is showing, so a late or repeated
			// result broadcast shows nothing.
			if(activity.progressDialog!=null && activity.progressDialog.isShowing()){
				
				activity.progressDialog.dismiss();
				// A broadcast without the extra counts as a failure.
				boolean result = intent.getBooleanExtra("result", false);
				if(result){					
					new AlertDialog.Builder(activity)
						.setMessage(CheckTaskActivity.getSuccessMessage(activity))
						.setPositiveButton("确定",new CheckResultFinishListener(this))
						.create().show();			
				}else{
					
					// The retry listener resets the report's state ID to 0 and leaves the screen
					// open.
					new AlertDialog.Builder(activity)
						.setMessage("提交失败，请重新提交！" + "或者在"+activity.getString(R.string.func_anjian)+"中重新提交")
						.setPositiveButton("确定",new CheckResultRetryListener(this))
						.create().show();
				}
			}
		}		
	}
}
