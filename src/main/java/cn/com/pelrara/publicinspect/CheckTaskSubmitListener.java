/*
 * Confirms submission of a check task and decides whether to ask about extra media first or to go
 * straight to the size check and report in CheckTaskActivity.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspect.util.MessageBox;

public class CheckTaskSubmitListener implements OnClickListener{

	CheckTaskActivity activity;
	public CheckTaskSubmitListener(CheckTaskActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 询问是否上报多媒体
		if (CheckTaskActivity.getReportBO(activity).getStage() == 2
				&& (CheckTaskActivity.getReportBO(activity).getPhotoAddListCount()
						+ CheckTaskActivity.getReportBO(activity).getSoundAddListCount() + CheckTaskActivity
						.getReportBO(activity).getVideoAddListCount()) > 0) {

			// Stage 2 is what ReportCheckThread sets after a report passes; with, for example, 1
			// photo, 0 sounds and 0 videos added, the sum is 1, so the user is asked before the
			// media are sent.
			MessageBox.showMessage(activity, "是否要追加上报多媒体？"
					, new CheckTaskNestedClickListener(this)
					,null);
			
		} else {

			CheckTaskActivity.checkMediaSizeAndReport(activity);
		}		
	}
}
