/*
 * Fetches the full details of one volunteer activity by its ID in doInBackground. Back on the UI
 * thread, it shows a failure toast when the server returns null, or else opens
 * VolActDetailActivity with the fetched object. The adapter is used only to get the Context for
 * the toast and the launch.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDetailActivity;
import cn.com.pelrara.publicinspect.volunteer.activity.VolactListAdapter;

/**
 * 点击活动后从服务器取活动详情，再打开详情页(extra "actBO")。
 */
public final class VolActClickTask extends AsyncTask<Void, Void, VolActBO>
{
    final VolactListAdapter adapter;
    final VolActBO bo;

    public VolActClickTask(VolactListAdapter adapter, VolActBO bo)
    {
        this.adapter = adapter;
        this.bo = bo;
    }

    @Override
    protected VolActBO doInBackground(Void... params)
    {
        // Runs on the worker thread. Only the list item's ID is sent, and the returned object, not
        // the list item, goes to the detail page.
        return VolActDAO.getActDetailFromServivce(bo.getVolActID());
    }

    @Override
    protected void onPostExecute(VolActBO result)
    {
        Context context = VolactListAdapter.getContext(adapter);
        if (result == null)
        {
            Toast.makeText(context, "获取活动详情失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, VolActDetailActivity.class);
        // putExtra compiles only because VolActBO is Serializable or Parcelable; the detail page
        // reads it back under this same key.
        intent.putExtra("actBO", result);
        context.startActivity(intent);
    }
}
