/*
 * Runs a password change off the UI thread: doInBackground asks the DAO for the result of changing
 * userId's password from oldPassword to newPassword and stores it on the fragment, and
 * onPostExecute then has the fragment update itself on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.config.UpdatePasswordDAO;
import cn.com.pelrara.publicinspect.util.config.UpdatePasswordFragment;

public final class UpdatePasswordTask extends AsyncTask<Object, Void, Object> {
    final int userId;
    final String oldPassword;
    final String newPassword;
    final UpdatePasswordFragment fragment;
    final UpdatePasswordDAO dao;

    public UpdatePasswordTask(UpdatePasswordFragment updatePasswordFragment, UpdatePasswordDAO updatePasswordDAO, int i, String str, String str2) {
        this.fragment = updatePasswordFragment;
        this.dao = updatePasswordDAO;
        this.userId = i;
        this.oldPassword = str;
        this.newPassword = str2;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // The result goes to the fragment rather than being returned, so update() has to read it
        // from there; AsyncTask guarantees this write happens before onPostExecute runs.
        UpdatePasswordFragment.setResult(this.fragment, this.dao.getUpdateResult(this.userId, this.oldPassword, this.newPassword));
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The obj parameter is always null here, since doInBackground returns null.
        this.fragment.update();
    }
}
