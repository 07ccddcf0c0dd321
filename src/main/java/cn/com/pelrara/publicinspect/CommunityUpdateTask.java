/*
 * Sends the current user's district, street and community IDs to the server in the background,
 * showing a cancellable progress dialog in the meantime. onPreExecute shows the dialog.
 * doInBackground loads the stored personal record, replaces its three location IDs with those of
 * the activity's user and uploads it. onPostExecute turns the server's reply into a toast. When
 * the reply is "0", the same record is rebuilt and saved locally. The activity is finished in
 * every outcome.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.CommunityQueryActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

public final class CommunityUpdateTask extends AsyncTask {

    public CommunityUpdateTask(CommunityQueryActivity _activity)
    {
        activity = _activity;
    }

    @Override
	protected Object doInBackground(Object[] params)
    {
        InfoPersonalDAO economyAccountRequest = new InfoPersonalDAO();
        // Starts from the locally stored personal record, so only the three location fields change
        // before the upload.
        InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
        infoPersonalBO.setDistrictID(CommunityQueryActivity.getUser(activity).getDistrictID());
        infoPersonalBO.setStreetID(CommunityQueryActivity.getUser(activity).getStreetID());
        infoPersonalBO.setCommunityID(CommunityQueryActivity.getUser(activity).getCommunityID());
        // The reply string decides the outcome in onPostExecute, where null counts as failure.
        String ret = InfoPersonalDAO.setCommunityInfoToServer(infoPersonalBO);
        return ret;
    }

    @Override
	protected void onPostExecute(Object result)
    {
        String ret = (String)result;
        // Closes the dialog created in onPreExecute before any toast, whatever the reply.
        progressDialog.dismiss();
        if (ret != null)
        {
            // "0" means success and "1" means the user was not found; any other non-null reply is
            // shown as a failure.
            if ("0".equals(ret))
            {
                Toast.makeText(activity, "更新社区信息成功", Toast.LENGTH_SHORT).show();

                InfoPersonalDAO economyAccountRequest = new InfoPersonalDAO();
                // Reloads and patches the record again on the UI thread so the saved local copy
                // carries the IDs that were just sent.
                InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
                infoPersonalBO.setDistrictID(CommunityQueryActivity.getUser(activity).getDistrictID());
                infoPersonalBO.setStreetID(CommunityQueryActivity.getUser(activity).getStreetID());
                infoPersonalBO.setCommunityID(CommunityQueryActivity.getUser(activity).getCommunityID());

                new InfoPersonalDAO().saveInfoPerson(infoPersonalBO);
            }
            else if ("1".equals(ret))
            {
                Toast.makeText(activity, "用户不存在", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(activity, "更新社区信息失败", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, "更新社区信息失败", Toast.LENGTH_SHORT).show();
        }
        // Closes the query screen after success and after each kind of failure alike.
        activity.finish();
    }

    @Override
	protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍候...");
        // A back press cancels the dialog, which makes CommunityUpdateCancelListener cancel the
        // activity's query task.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CommunityUpdateCancelListener(this));

        progressDialog.show();
    }

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null before the task
     * starts.
     */
    ProgressDialog progressDialog;
    final CommunityQueryActivity activity;
}
