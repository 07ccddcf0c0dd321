/*
 * Scans external storage for mp3 and amr files on a background thread. The activity's loading view
 * is shown before the scan, then hidden afterwards while the list adapter is refreshed.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import cn.com.pelrara.publicinspect.multimedia.FileMusicPickerActivity;

/** 搜索外部存储录音文件
 * 
 */
public final class FileSearchTask extends AsyncTask<Void, Void, Void> {
    public FileSearchTask(FileMusicPickerActivity comp) {
        this.fileMusicPickerActivity = comp;
    }

    final FileMusicPickerActivity fileMusicPickerActivity;

    @Override
    protected Void doInBackground(Void... params) {
        // An exception from the scan is only printed, so onPostExecute still hides the loading
        // view and shows whatever was found before the failure.
        try {
            fileMusicPickerActivity.search(Environment.getExternalStorageDirectory(), new String[] { "mp3", "amr" });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        FileMusicPickerActivity.getLoadingView(fileMusicPickerActivity).setVisibility(View.GONE);
        // 通知数据源改变
        fileMusicPickerActivity.adapter.notifyDataSetChanged();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        FileMusicPickerActivity.getLoadingView(fileMusicPickerActivity).setVisibility(View.VISIBLE);
    }
}
