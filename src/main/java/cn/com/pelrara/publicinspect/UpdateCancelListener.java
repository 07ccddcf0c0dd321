/*
 * When the progress dialog is cancelled, stops the UpdateVoluntterInfo task if it is still running
 * and shows a toast on that task's activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.VolunteerSetActvity;

/**
 * 取消修改
 * 
 */
public final class UpdateCancelListener implements DialogInterface.OnCancelListener
{
    final VolunteerSetActvity.UpdateVoluntterInfo task;

    public UpdateCancelListener(VolunteerSetActvity.UpdateVoluntterInfo volunteersetactvity$updatevoluntterinfo)
    {
        task = volunteersetactvity$updatevoluntterinfo;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
    	// A task that has finished or has already been cancelled gets no second cancel and no
    	// toast; cancel(true) also allows the running worker thread to be interrupted.
    	if(!task.isCancelled()
                && task.getStatus()!= AsyncTask.Status.FINISHED)
    	{
    		task.cancel(true);
            Toast.makeText(
                    VolunteerSetActvity.UpdateVoluntterInfo.getActivity(task),
                    "已取消修改",
                    Toast.LENGTH_SHORT).show();
    	}
    }
}
