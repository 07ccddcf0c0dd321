/*
 * Handles the confirm button of a cache-clearing dialog and deletes the file groups whose checkbox
 * is ticked, unless the app is in offline data mode. checkedItems and itemTypes are parallel by
 * index. Each type code picks one of the file lists passed in, or sets the WebView cache flag.
 */
package cn.com.pelrara.publicinspect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class CacheClearListener implements android.content.DialogInterface.OnClickListener
{
	final Context context;
	final boolean[] checkedItems;
	/**
	 * Holds Integer codes: -1 for database files, 0 for images, 1 for temp files, 2 for logs and 3
	 * for the WebView cache. It must be at least as long as checkedItems.
	 */
	final List itemTypes;
	final ArrayList dbFiles;
	final ArrayList dbSizeFiles;
	final ArrayList imageFiles;
	final ArrayList tempFiles;
	final ArrayList logFiles;
	
	public CacheClearListener(Context context, boolean[] checkedItems, List itemTypes, ArrayList dbFiles, ArrayList dbSizeFiles, ArrayList imageFiles, ArrayList tempFiles, ArrayList logFiles) 
	{
		this.context = context;
		this.checkedItems = checkedItems;
		this.itemTypes = itemTypes;
		this.dbFiles = dbFiles;
		this.dbSizeFiles = dbSizeFiles;
		this.imageFiles = imageFiles;
		this.tempFiles = tempFiles;
		this.logFiles = logFiles;
	}
	@Override
	public final void onClick(final DialogInterface dialogInterface1, int which)
	{
		Boolean isSelect = false;
		// In offline data mode only a warning toast is shown, and the dialog stays open.
		if (SysConfig.isDBdata())
		{
			Toast.makeText(this.context, "您处于离线状态，不建议清除缓存", 0).show();
		}
		else
		{
			dialogInterface1.dismiss();
			final DialogInterface progressDialog = ProgressDialog.show(this.context, "正在清除缓存", "请稍候...");
			for (int i = 0; i < this.checkedItems.length; i++)
			{
				if (this.checkedItems[i])
				{
					// This is set before the switch, so a ticked item with an unlisted code still
					// counts as a selection.
					isSelect = true;
					switch ((Integer)this.itemTypes.get(i))
					{
						case -1:
							FileUtil.deleteDbFiles(this.dbFiles);
							// The database size baseline is recomputed from dbSizeFiles after the
							// deletion.
							FileUtil.dbDefaultSize = FileUtil.getFileSize(this.dbSizeFiles);
							break;
						case 0:
							FileUtil.deleteFiles(this.imageFiles);
							break;
						case 1:
							FileUtil.deleteFiles(this.tempFiles);
							break;
						case 2:
							FileUtil.deleteFiles(this.logFiles);
							break;
						case 3:
							SysConfig.setIsClearWebViewCache(true);
					}
				}
			}
			progressDialog.dismiss();
			Toast.makeText(this.context, isSelect ? "缓存清除完毕" : "没有选择清除的缓存项目", Toast.LENGTH_SHORT).show();
		}
	}
}
