/*
 * Cancel handler for the community update progress dialog that stops work when the user backs out
 * of the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.CommunityQueryActivity;

final class CommunityUpdateCancelListener implements DialogInterface.OnCancelListener{

    CommunityUpdateCancelListener(CommunityUpdateTask communityupdatetask) {
        updateTask = communityupdatetask;
    }
    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // Reaches the query activity through the update task and cancels that activity's query
        // task, with cancel(true) allowing its thread to be interrupted.
        CommunityQueryActivity.getQueryTask(updateTask.activity).cancel(true);
    }

    final CommunityUpdateTask updateTask;
}
