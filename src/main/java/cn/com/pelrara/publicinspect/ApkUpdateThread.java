/*
 * Runs the package update on a worker thread when BasicDataService.apkBO is set. Only if the
 * package file then exists at Directory.getApkLocalPath() does it clear the shared
 * UpdateService.lstItems, reset the service when the update asked for it, and stop the service.
 */
package cn.com.pelrara.publicinspect;

import android.os.Looper;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

final class ApkUpdateThread extends Thread
{
	final UpdateServiceReceiver receiver;
	
	ApkUpdateThread(UpdateServiceReceiver receiver)
	{
		super();
		this.receiver = receiver;
	}
	
	@Override
	public final void run()
	{
		if (BasicDataService.apkBO != null)
		{
			boolean isNeedReset = (new UpdateBusiness(this.receiver.service, BasicDataService.apkBO)).update();
			File file = new File(Directory.getApkLocalPath());
			if (file.exists())
			{
				UpdateService.lstItems = null;
				if (isNeedReset)
				{
					// Gives this worker thread a Looper before UpdateService.reset() runs on it.
					Looper.prepare();
					UpdateService.reset();
				}
				Logger.info("[UpdateService]", "[BROADCAST_UPDATE_LISTITEMS_OK]之后退出");
				this.receiver.service.stopSelf();
			}
		}
	}
}
