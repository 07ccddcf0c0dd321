/*
 * Base class for the app's activities. On creation it applies ActivityHelper's configuration and
 * registers the activity with the PublicInspectApp instance, and finish() removes it from that
 * list again before closing. Every onResume repaints the title bar in the theme color stored in
 * AppSetting, so a theme changed on another screen shows when the user returns here. After setting
 * their layout, subclasses call buildTitle to fill the title and link the back button to finish(),
 * and they use makeToast for short messages.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.ActivityHelper;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.ThemeUtils;

public abstract class BaseActivity extends Activity {

	private final String TAG = "[BaseTitleActivity]";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.configHelper(this);
		// The app-level list only loses this activity through finish(), which is why finish() is
		// overridden below.
		PublicInspectApp.getInstance().addActivity(this);
	}

	@Override
	public void finish() {
		// 关闭当前activity时，将其移除列表。
		PublicInspectApp.getInstance().removeActivity(this);
		super.finish();
	}

	/**
	 * 标题栏代码
	 * 
	 * @param pageTitle
	 *            标题栏标题
	 * @param btnIsVisibility
	 *            返回按钮是否可见
	 * @param rootLayout
	 *            标题栏所在的布局
	 * @param pageTitleTextViewId
	 *            标题栏文本
	 * @param btnId
	 *            标题栏返回按钮
	 */
	public void buildTitle(final String pageTitle, boolean btnIsVisibility, final ViewGroup rootLayout,
			int pageTitleTextViewId, int btnId) {
		TextView tvTitle = (TextView) rootLayout.findViewById(pageTitleTextViewId); // 页面标题
		// Both ids must resolve inside rootLayout, because the result is used without a null
		// check.
		final Button btnBack = (Button) rootLayout.findViewById(btnId);
		tvTitle.setText(pageTitle);
		if (btnIsVisibility) {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			btnBack.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题栏背景色
	 */
	public void setTitleBackgroundColor() {
		int themePosition = AppSetting.getThemeColor();
		// AppSetting stores a row index into ThemeUtils.themeColorArr, and column 0 of that row
		// holds a color resource id. For example, a stored position of 2 reads themeColorArr[2][0]
		// and passes it to getColor.
		int themeColor = ThemeUtils.themeColorArr[themePosition][0];
		// 修改标题栏背景色
		View titleView = findViewById(R.id.page_title);
		// Known title-bar ids are tried in a fixed order and only the first one present in the
		// layout is painted. A screen that has none of them keeps its own background.
		if (titleView != null) {
			titleView.setBackgroundColor(getResources().getColor(themeColor));
		} else {
			titleView = findViewById(R.id.home_title_bar);
			if (titleView != null) {
				titleView.setBackgroundColor(getResources().getColor(themeColor));
			} else {
				titleView = findViewById(R.id.law_browser_top);
				if (titleView != null) {
					titleView.setBackgroundColor(getResources().getColor(themeColor));
				} else {

					titleView = findViewById(R.id.contact_title_bar);
					if (titleView != null) {
						titleView.setBackgroundColor(getResources().getColor(themeColor));
					} else {
						titleView = findViewById(R.id.webview_title);
						if (titleView != null) {
							titleView.setBackgroundColor(getResources().getColor(themeColor));
						}
					}
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBackgroundColor(); // 设置标题栏背景色
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param toastString
	 *            提示文本
	 */
	public void makeToast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 弹出提示信息
	 * 
	 * @param resid
	 *            String资源id
	 */
	public void makeToast(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}

}
