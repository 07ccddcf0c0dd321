/*
 * Reports the outcome of a Tencent Weibo share request with a short toast on the share tool's
 * context. The result is cast to ModelResult; any non-null result counts as success, and null
 * shows the error toast.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Toast;

import cn.com.pelrara.publicinspect.sharetools.QQShareTool;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public final class QQShareCallback implements HttpCallback
{
	final QQShareTool tool;
	
	public QQShareCallback(QQShareTool tool)
	{
		this.tool = tool;
	}
	
	@Override
	public final void onResult(Object object)
	{
		ModelResult res = (ModelResult)object;
		if(res != null)
		{
			Toast.makeText(tool.mContext, "成功", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(tool.mContext, "发生异常", Toast.LENGTH_SHORT).show();
		}
	}
}
