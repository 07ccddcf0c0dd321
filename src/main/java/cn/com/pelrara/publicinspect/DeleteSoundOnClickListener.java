/*
 * Confirms deletion of one sound recording. It removes the recording from the report's sound list,
 * lowers the added-sound count at stage 2, removes its MediaStore audio row and its file, then
 * refreshes the grid.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;
import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;

public final class DeleteSoundOnClickListener implements DialogInterface.OnClickListener{
	final ReportMediaUtil reportUtil;
	final PublicReportBO report;
	final int position;
	final Activity activity;
	final GridView gridView;
	
	public DeleteSoundOnClickListener(ReportMediaUtil mediaUtil, PublicReportBO publicreportbo, int i, Activity activity1, GridView gridview)
	{
		reportUtil = mediaUtil;
		report = publicreportbo;
		position = i;
		activity = activity1;
		gridView = gridview;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		// The list entry is removed first, so the recording no longer shows in the report even if
		// the media-store delete below fails.
		String s = ((MultimediaBO)report.getSoundList().remove(position)).getFile();
		if(report.getStage() == 2)
			report.setSoundAddListCount(report.getSoundAddListCount() - 1);
		try
		{
			// Deletes the audio row whose _data column equals the file path, then the file itself.
			// A SQLiteException is logged, and the grid still refreshes afterwards.
			activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { s });
			(new File(s)).delete();
		}
		catch (SQLiteException e)
		{
			Logger.error("[ReportUtil]", "删除声音", e);
		}
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
	}
}
