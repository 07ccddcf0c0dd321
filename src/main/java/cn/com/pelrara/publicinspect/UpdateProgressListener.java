/*
 * Progress callback for HttpTransByBreakPoint that puts the reported size into the business's
 * intent and broadcasts that intent.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

public final class UpdateProgressListener implements
		HttpTransByBreakPoint.OnOperating 
{

	public UpdateProgressListener(UpdateBusiness business)
    {
		this.business=business;
	}

	public final void doWhenOperating(long size, long status) 
    {
		// The same intent object is reused, so each call overwrites the previous size extra before
		// sending.
		UpdateBusiness.getIntent(business).putExtra("size", (int) size);
		UpdateBusiness.getContext(business).sendBroadcast(UpdateBusiness.getIntent(business));
	}

	final UpdateBusiness business;
}
