/*
 * Confirms deletion of one photo from a report. It removes the entry at the stored position from
 * the photo list, lowers the added-photo count at stage 2, deletes the file through
 * MultimediaTools and refreshes the grid.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.report.util.ReportMediaUtil;

public final class DeletePhotoOnClickListener implements DialogInterface.OnClickListener {
	final ReportMediaUtil reportUtil;
	final PublicReportBO report;
	final int position;
	final GridView gridView;
	
	public DeletePhotoOnClickListener(ReportMediaUtil mediaUtil, PublicReportBO publicreportbo, int i, GridView gridview)
	{
		reportUtil = mediaUtil;
		report = publicreportbo;
		position = i;
		gridView = gridview;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		// The position is fixed when the listener is built, so it must still point at the same
		// entry of the photo list when the button is pressed.
		String s = ((MultimediaBO)report.getPhotoList().remove(position)).getFile();
		// Only at stage 2 is the added-photo count lowered along with the list.
		if(report.getStage() == 2)
			report.setPhotoAddListCount(report.getPhotoAddListCount() - 1);
		MultimediaTools.deletePhotoFromSystem(s);
		((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
	}
	
}
