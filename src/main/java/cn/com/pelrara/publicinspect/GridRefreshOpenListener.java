/*
 * After a media download from a case row succeeds, redraws that row's media grid so the downloaded
 * item shows its new state, then opens the file with the adapter's context.
 */
package cn.com.pelrara.publicinspect;

import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.File;

public final class GridRefreshOpenListener implements MediaDownloadTask.OnDownloadSuccessListener {
	final MyCaseListAdapter adapter;
	final XGridView gridView;
	final File file;

	public GridRefreshOpenListener(MyCaseListAdapter adapter,
			XGridView gridView, File file) {
		this.adapter = adapter;
		this.gridView = gridView;
		this.file = file;
	}

	@Override
	public final void doWhenDownloadSuccess() {

		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
		// The cast above requires the grid's adapter to be a BaseAdapter.
		FileUtil.openMedia(adapter.context, file);

	}

}
