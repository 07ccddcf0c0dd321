/*
 * Confirms a report before sending. At stage 2 with any added photo, sound or video, it first asks
 * whether to append the media and reports only on a second confirmation; otherwise it reports at
 * once.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.util.MessageBox;

public final class ReportMediaConfirmClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportMediaConfirmClickListener (ReportActivity act) {
        this.activity = act;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Example: stage 2 with one added photo and no sound or video gives a sum of 1, so the
        // question is shown.
        if (ReportActivity.getReportBO(activity)
                    .getStage() == 2) {
            //且已存在追加的媒体文件
            if ((ReportActivity.getReportBO(activity)
                         .getPhotoAddListCount()
                    + ReportActivity.getReportBO(activity)
                              .getSoundAddListCount() + ReportActivity.getReportBO(activity)
                                                                .getVideoAddListCount()) > 0) {
                //提示确定追加媒体到当前上报中
                MessageBox.showMessage(activity,
                        "是否要追加上报多媒体？",
                        new ReportMediaSubmitClickListener(this),
                        null);

                // Returning here leaves the report to ReportMediaSubmitClickListener.
                return;
            }
        }

        ReportActivity.checkPhotoSizesAndReport(activity);

    }
}
