/*
 * Shows a short toast and finishes inside onCreate, so the activity never sets a layout and closes
 * as soon as it opens.
 */
package cn.com.pelrara.publicinspect.sharetools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 腾讯微博网页授权页面（未安装客户端时打开）；本版本不含腾讯微博网页授权，提示后关闭
 */
public class QQAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "暂不支持腾讯微博网页授权", Toast.LENGTH_SHORT).show();
		finish();
	}
}
