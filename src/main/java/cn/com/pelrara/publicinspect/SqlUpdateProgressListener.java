/*
 * Progress callback for a resumable HTTP download of either the APK or the law data. Each call
 * writes the received byte count to a preference file chosen by type, then broadcasts it through
 * the intent and context held by UpdateBusiness.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

/**
 * Download progress callback that stores the bytes received so far and broadcasts them, keyed by
 * the item type given at construction.
 */
public final class SqlUpdateProgressListener implements HttpTransByBreakPoint.OnOperating
{
	final UpdateBusiness business;
	final String type;
	
	public SqlUpdateProgressListener(UpdateBusiness business, String type)
	{
		this.business = business;
		this.type = type;
	}
	
	@Override
	public final void doWhenOperating(long aProgressLength, long aNecessaryLength)
	{
		String spName = "";
		// Only "apk" and "Law" map to a preference file; other types leave spName unchanged.
		if ("apk".equals(this.type))
		{
			spName = "SP_APK";
		}
		else
		{
			if ("Law".equals(this.type))
			{
				// The city code is appended, so each city keeps its own progress. For example,
				// code "A1" gives "SP_NEW_RULEA1".
				spName = "SP_NEW_RULE" + SysConfig.getNowcitycode();
			}
		}
		Logger.info("[UpdateBusiness]", (new StringBuilder(String.valueOf(spName))).toString());
		// The progress is stored as a string of its int value, under the same key for both types.
		SharedPrefTool.setValue(spName, "APK_VERSION_DOWNLOAD_SIZE", (new StringBuilder(String.valueOf((int)aProgressLength))).toString());
		Logger.info("[UpdateBusiness]", (new StringBuilder("download_localLength")).append((int)aProgressLength).toString());
		// The shared intent from the business object is reused, so each call overwrites the
		// previous "size" extra before broadcasting.
		UpdateBusiness.getIntent(this.business).putExtra("size", (int)aProgressLength);
		// Receivers must read "size" as an int extra.
		UpdateBusiness.getContext(this.business).sendBroadcast(UpdateBusiness.getIntent(this.business));
	}
}
