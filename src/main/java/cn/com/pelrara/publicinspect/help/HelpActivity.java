/*
 * Shows a help page in an embedded WebView, first unpacking it from a bundled zip asset when the
 * page file is missing, and steps back through page history on the Back key. onCreate sets up the
 * window, the view and the file, and onKeyDown then uses the webView field that onCreate assigned.
 */
package cn.com.pelrara.publicinspect.help;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.HelpCloseListener;
import cn.com.pelrara.publicinspect.HelpWebChromeClient;
import cn.com.pelrara.publicinspect.HelpWebViewClient;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.Zip;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

public class HelpActivity extends BaseActivity {

	private WebView webView = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Window features have to be requested before setContentView below, because Android
			// rejects feature requests once content is set.
			getWindow().requestFeature(Window.FEATURE_PROGRESS);
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

			this.setProgressBarVisibility(true);
			setProgressBarIndeterminateVisibility(true);
			this.setContentView(R.layout.help);

			Logger.debug("[HelpActivity]", "Create HelpActivity");

			this.webView = (WebView) findViewById(R.id.help_wvContent);
			webView.setWebViewClient(new HelpWebViewClient(HelpActivity.this));
			webView.setWebChromeClient(new HelpWebChromeClient(HelpActivity.this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setNeedInitialFocus(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

			// 不存在文件, 则需要从附件拷贝到根目录
			String strFile = Directory.FILE_HELP.toString();
			// When the page is missing, help.zip is copied from the assets to the root path,
			// unpacked there and then deleted. The unzip runs only if the copy reports success,
			// and any failure is only logged, so the existence check below decides the outcome.
			if (!new File(strFile).exists()) {
				try {
					AssetManager asset = this.getAssets();
					if (FileUtil.copyAssetToSDCard(asset, "help.zip", Directory.ROOT_PATH + "help.zip")) {
						Zip.unZip(Directory.ROOT_PATH + "help.zip", Directory.ROOT_PATH.toString(), true);
						(new File(Directory.ROOT_PATH + "help.zip")).delete();
					}
				} catch (Exception exp) {
					Logger.error("[HelpActivity]", "系统帮助加载失败. strFile=" + strFile, exp);
				}
			}

			if (new File(strFile).exists()) {
				String strUrl = "file://" + strFile;
				webView.loadUrl(strUrl);
			} else {
				MessageBox.showMessage(HelpActivity.this, "加载系统帮助失败, 可退出并重新登录社管通后再次尝试.", new HelpCloseListener(HelpActivity.this));
			}
		} catch (Exception exp) {
			Logger.error("[HelpActivity]", "加载系统帮助失败: " + exp.getMessage(), exp);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK :
				Logger.debug("[HelpActivity]", "Deal with BACK message");

				WebBackForwardList history = webView.copyBackForwardList();
				if (history != null) {
					// Back moves through WebView history only from index 2 or higher. At index 2,
					// goBack moves to index 1; at index 0 or 1 the key is passed to the
					// superclass.
					if (history.getCurrentIndex() != 1 && history.getCurrentIndex() != 0 && history.getSize() != 0) {
						webView.goBack();
						bHandled = true;
					}
				}

				break;
		}

		if (!bHandled)
			return super.onKeyDown(keyCode, event);
		else
			return bHandled;
	}
}
