/*
 * Reports download progress for the update package: each callback saves the bytes received so far
 * in shared preferences, logs them, and broadcasts them as the "size" extra of the
 * UpdateBusiness's intent.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public final class ApkProgressListener implements HttpTransByBreakPoint.OnOperating
{
	final UpdateBusiness business;
	
	public ApkProgressListener(UpdateBusiness business)
	{
		this.business = business;
	}
	
	@Override
	public final void doWhenOperating(long aProgressLength, long aNecessaryLength)
	{
		// The count is cast to int, so counts past Integer.MAX_VALUE wrap; for example, 1048576
		// bytes is stored as the string "1048576".
		SharedPrefTool.setValue("SP_APK", "APK_VERSION_DOWNLOAD_SIZE", (new StringBuilder(String.valueOf((int)aProgressLength))).toString());
		Logger.info("[UpdateBusiness]", (new StringBuilder("downloadApk_localLength_")).append((int)aProgressLength).toString());
		UpdateBusiness.getIntent(this.business).putExtra("size", (int)aProgressLength);
		UpdateBusiness.getContext(this.business).sendBroadcast(UpdateBusiness.getIntent(this.business));
	}
}
