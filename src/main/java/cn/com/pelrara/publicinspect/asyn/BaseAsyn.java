/*
 * Runs a listener-supplied job on AsyncTask's background thread, optionally behind a modal
 * progress dialog. Callers set the message and the listener before execute(). onPreExecute shows
 * the dialog only for a non-empty message, and doInBackground delegates to the listener.
 * onPostExecute then dismisses the dialog and hands the result back to that same listener.
 */
package cn.com.pelrara.publicinspect.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class BaseAsyn extends AsyncTask<Object, Object, Object> {

    private ProgressDialog progressDialog;
    private Context context = null;
    private String preExecuteMsg = "";
    private OnAysnListener listener;

    public BaseAsyn(Context context) {
        super();
        this.context = context;
    }

    public void setPreExecuteMsg(String preExecuteMsg) {
        this.preExecuteMsg = preExecuteMsg;
    }

    @Override
    protected void onPreExecute() {
        // A null or empty message skips the dialog and leaves progressDialog null, so
        // onPostExecute has nothing to dismiss.
        if ((this.preExecuteMsg != null) && (!"".equals(this.preExecuteMsg))) {
            progressDialog = ProgressDialog.show(this.context, "请稍候...",this.preExecuteMsg, true);
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // Without a listener the task still completes and returns a fresh placeholder Object.
        return this.listener != null ? this.listener.doInBackground() : new Object();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (this.progressDialog != null){
            this.progressDialog.dismiss();
        }
        if (this.listener != null){
            this.listener.onPostExecute(result);
        }
    }

    public void setOnAysnListener(final OnAysnListener onAysnListener) {
        this.listener = onAysnListener;
    }

    public static interface OnAysnListener {
        public Object doInBackground();
        public void onPostExecute(Object result);
    }

}
