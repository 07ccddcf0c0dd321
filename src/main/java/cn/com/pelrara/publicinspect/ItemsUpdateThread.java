/*
 * Applies each pending update from the shared UpdateService.lstItems on a worker thread, skipping
 * items of type "apk". The result of each update is ignored, and nothing runs when the list is
 * null.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.update.UpdateService;

import java.util.Iterator;

final class ItemsUpdateThread extends Thread
{
	final UpdateServiceReceiver receiver;
	
	ItemsUpdateThread(UpdateServiceReceiver receiver)
	{
		super();
		this.receiver = receiver;
	}
	
	@Override
	public final void run()
	{
		if (UpdateService.lstItems != null)
		{
			Iterator iterator = UpdateService.lstItems.iterator();
			while (iterator.hasNext())
			{
				UpdateItemBO item = (UpdateItemBO)iterator.next();
				if (!"apk".equals(item.getType()))
				{
					new UpdateBusiness(this.receiver.service, item).update();
				}
			}
		}
	}
}
