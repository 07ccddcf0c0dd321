/*
 * Sina Weibo SDK download listener that only reacts to cancellation, showing a short toast in the
 * share tool's context.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.sharetools.SinaShareTool;

import com.sina.weibo.sdk.api.IWeiboDownloadListener;

public final class SinaDownloadListener implements IWeiboDownloadListener {
	final SinaShareTool shareTool;

	public SinaDownloadListener(SinaShareTool sinaShareTool) {
		shareTool = sinaShareTool;
	}

	@Override
	public void onCancel() {
		Toast.makeText(shareTool.mContext, "取消下载", Toast.LENGTH_SHORT).show();
	}
}
