package cn.com.pelrara.publicinspect.report;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.DeleteTaskReportThread;
import cn.com.pelrara.publicinspect.FinishTaskOnClickListener;
import cn.com.pelrara.publicinspect.ResetTaskStateOnClickListener;

/**
 * task to create a new report
 * AsyncTask<Params, Progress, Result>
 */
public class SelfDealActivity$NewReportTask extends
        AsyncTask<Object, Integer, Object> {
    /**
     * Keeps the activity to reach its dialog and report. doInBackground runs on a worker thread
     * and the other callbacks on the UI thread.
     */
    public final SelfDealActivity activity;

    public SelfDealActivity$NewReportTask(SelfDealActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

        // Progress is applied only while the dialog is showing.
        if (this.activity.progressDialog != null
                && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.setProgress(progress[0]);
        }
    }

    @Override
    protected Object doInBackground(Object... paramArrayOfObject) {
        ReportDAO createReportDAO = new ReportDAO();
        // The result is expected to be an Intent carrying a boolean "result" extra, or null.
        return createReportDAO.reportALL(
                (PublicReportBO) paramArrayOfObject[0], this.activity);

    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result shows nothing.
        if (result != null) {
            Intent intent = (Intent) result;
            // Outcome dialogs appear only while the progress dialog is still showing; otherwise
            // the result is not displayed.
            if (this.activity.progressDialog != null
                    && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
                if (intent.getBooleanExtra("result", false)) {
                    new AlertDialog.Builder(this.activity)
                            .setMessage(
                                    SelfDealActivity.getSuccessMessage(this.activity))
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new FinishTaskOnClickListener(this))
                            .create().show();
                }
                else {
                    new AlertDialog.Builder(this.activity)
                            .setMessage("提交失败，请重新提交！或者在我的案件中重新提交")
                            .setPositiveButton("确定",
                                    new ResetTaskStateOnClickListener(this))
                            .create().show();
                }
            }
            // Runs whether or not a dialog was shown, whenever the report is marked for deletion
            // (needDelete 1; onReport resets it to 0).
            if (SelfDealActivity.getReport(this.activity).getNeedDelete() == 1) {
                DeleteTaskReportThread thred = new DeleteTaskReportThread(
                        this);
                thred.start();
            }

        }
    }
}
