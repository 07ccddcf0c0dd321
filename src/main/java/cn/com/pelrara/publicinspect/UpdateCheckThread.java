/*
 * Checks the server for updates for the current city and applies them on a worker thread. The
 * fetched list is stored in the shared UpdateService.lstItems, and UpdateService.checking is true
 * while the fetch runs; a failed connection is broadcast. Items are dispatched by name: the law
 * item's metadata is saved for later, while event types and SQL items are updated at once. The
 * registered law-update listener is called last and then cleared.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateDAO;
import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.update.UpdateLocalDAO;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.Iterator;

public final class UpdateCheckThread extends Thread
{
	final UpdateService service;
	
	public UpdateCheckThread(UpdateService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public final void run()
	{
		// Nothing is checked when SysConfig.isPelraraData is set.
		if (!SysConfig.isPelraraData)
		{
			Intent intent;
			UpdateDAO dao = new UpdateDAO();
			UpdateService.checking = true;
			UpdateService.lstItems = dao.getUpdateItems(UpdateLocalDAO.getLocalVersionsFromSP(SysConfig.getNowcitycode(), 1), SysConfig.isPelraraData);
			UpdateService.checking = false;
			// This is broadcast even when a list came back; the loop below still runs on whatever
			// was returned.
			if (!dao.isOnline)
			{
				intent = new Intent("cn.com.pelrara.publicinspector.SERVER_CONNECT_REERROR");
				this.service.sendBroadcast(intent);
			}
			// Last "Law" item found, handed to the finish listener
			UpdateItemBO lawItem = null;
			if ((UpdateService.lstItems != null) && (UpdateService.lstItems.size() > 0))
			{
				Iterator iterator = UpdateService.lstItems.iterator();
				while (iterator.hasNext())
				{
					UpdateItemBO item = (UpdateItemBO)iterator.next();
					if ("Law".equals(item.getName()))
					{
						// Law items are not downloaded here. Their version, name, size, remark and
						// url are saved under a per-city key, SP_NEW_RULE followed by the city
						// code.
						String[] tags = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", "APK_VERSION_REMARK", "APK_VERSION_URL" };
						String[] values = { item.getVersion(), item.getName(), (new StringBuilder(String.valueOf(item.getSize()))).toString(), item.getRemark(), item.getUrl() };
						SharedPrefTool.setValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), tags, values);
						lawItem = item;
					}
					else
					{
						boolean flag;
						if ("eventtype".equals(item.getName()))
						{
							// The version is recorded only when the update succeeds, so a failed
							// item keeps its old version in preferences.
							flag = (new UpdateBusiness(this.service, item)).update();
							if (flag)
							{
								SharedPrefTool.setValue("SP_CUR_EVENTTYPE_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", item.getVersion());
								Logger.info("[UpdateService]", "更新大小类成功");
							}
							else
							{
								Logger.info("[UpdateService]", "更新大小类失败");
							}
						}
						else if ("commonsql".equalsIgnoreCase(item.getName()))
						{
							flag = (new UpdateBusiness(this.service, item)).update();
							if (flag)
							{
								SharedPrefTool.setValue("SP_CUR_UPDATESQL_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", item.getVersion());
								Logger.info("[UpdateService]", "更新commonsql成功");
							}
							else
							{
								Logger.info("[UpdateService]", "更新commonsql失败");
							}
						}
						else if ("ExtendSQL".equals(item.getName()))
						{
							flag = (new UpdateBusiness(this.service, item)).update();
							if (flag)
							{
								Logger.info("[UpdateService]", "更新扩展字段成功");
							}
							else
							{
								Logger.info("[UpdateService]", "更新扩展字段失败");
							}
						}
					}
					// Runs for every item, recognised or not.
					SysConfig.setIsClearWebViewCache(true);
				}
			}
			else
			{
				Logger.info("[UpdateService]", "stopSelf2");	
				// An empty or null list stops the service, yet the law listener below is still
				// notified.
				this.service.stopSelf();
			}
			if (UpdateService.getLawUpdate() != null)
			{
				// lawItem is null when no law item came back.
				UpdateService.getLawUpdate().onFinish(lawItem);
				UpdateService.clearLawUpdate();
			}
		}
	}
}
