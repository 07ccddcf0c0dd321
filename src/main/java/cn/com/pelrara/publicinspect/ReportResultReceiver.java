/*
 * Receives the report-result broadcast for a SelfDealActivity. If the progress dialog is still
 * showing, it closes it and shows either a success dialog that finishes the activity or a failure
 * dialog that resets the report's state ID to 0. Separately from the dialogs, a report flagged
 * with needDelete 1 is deleted on its own thread.
 */
package cn.com.pelrara.publicinspect;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;

/**
 * 广播,监听上报结果的监听器.
 */
public final class ReportResultReceiver  extends BroadcastReceiver {
	//发起上报的activity
    final SelfDealActivity activity;

    public ReportResultReceiver(SelfDealActivity selfdealactivity)
    {
        super();
        activity = selfdealactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Other actions are ignored. The action match ignores case.
        if(ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(action))
        {
            // If the progress dialog is already gone, no result dialog appears, but the delete
            // check below still runs.
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
                // A missing result extra counts as failure.
                boolean result = intent.getBooleanExtra("result", false);
                if(result)
                {
                	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                	AlertDialog dialog = builder.setMessage(SelfDealActivity.getSuccessMessage(activity))
                			.setPositiveButton("确定", new FinishOnClickListener(this)).create();
                	dialog.show();
                } else
                {
                	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                	AlertDialog create = builder.setMessage("提交失败，请重新提交！或者在我的案件中重新提交")
                			.setPositiveButton("确定", new ResetStateOnClickListener(this)).create();
                	create.show();
                }
            }
            if(SelfDealActivity.getReport(activity).getNeedDelete() == 1)
            {
                Thread thread = new SelfDealDeleteReportThread(this);
                thread.start();
            }
        }
    }
}
