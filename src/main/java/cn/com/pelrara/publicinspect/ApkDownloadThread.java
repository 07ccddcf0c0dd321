/*
 * Downloads an update file on a background thread and installs it if the file exists once the
 * download call returns. The save path is "update/", then an optional sub-directory and separator,
 * then the file name. For example, subDir "x" and fileName "a.apk" give "update/x" + separator +
 * "a.apk".
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;

public final class ApkDownloadThread extends Thread
{

	public ApkDownloadThread(XGridViewAdapter xgridviewadapter, String dirName, String fileName, String url, File apkFile)
	{
		this.adapter = xgridviewadapter;
		this.subDir = dirName;
		this.fileName = fileName;
		this.downloadUrl = url;
		this.apkFile = apkFile;
	}

	@Override
	public final void run()
	{
		String savePath = "update/";
		// A null or empty sub-directory leaves the file directly under "update/".
		if(this.subDir != null && !"".equals(this.subDir))
			savePath = (new StringBuilder(String.valueOf(savePath))).append(this.subDir).append(File.separator).toString();
		savePath = (new StringBuilder(String.valueOf(savePath))).append(this.fileName).toString();

		UpdateService.apkDownLoad.download(this.downloadUrl, savePath, SysConfig.serverURL);
		// The existence check runs right after download returns, so installation happens only if
		// the file is present at that moment.
		if(this.apkFile.exists())
			XGridViewAdapter.installApk(XGridViewAdapter.getFragment(this.adapter) != null ? XGridViewAdapter.getFragment(this.adapter).getMainActivity() : XGridViewAdapter.getActivity(this.adapter), this.apkFile);

	}

	final XGridViewAdapter adapter;
	final String subDir;
	final String fileName;
	final String downloadUrl;
	final File apkFile;
}
