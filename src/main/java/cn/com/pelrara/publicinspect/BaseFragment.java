/*
 * Fragment version of the BaseActivity title helpers, for fragments hosted by MainActivity. The
 * back button pops MainActivity's back stack instead of finishing an activity. On each onResume
 * the title bar is recolored from the stored theme, using the fragment's root view for the
 * lookups.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.ThemeUtils;

/**
 * Activity内部的Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 获取所附加的Activity
	 * 
	 * @return MainActivity
	 */
	public MainActivity getMainActivity() {
		// This cast assumes the host is MainActivity; any other host throws ClassCastException.
		return (MainActivity) getActivity();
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
		final Button btnBack = (Button) rootLayout.findViewById(btnId);
		tvTitle.setText(pageTitle);
		if (btnIsVisibility) {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Going back means popping the host's fragment stack, so the host activity
					// stays open.
					getMainActivity().popBackStack();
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
		int themeColor = ThemeUtils.themeColorArr[themePosition][0];
		// 修改标题栏背景色
		View titleView = getView().findViewById(R.id.page_title);
		// getView() must be non-null here, so onCreateView has to return a view. The ids are tried
		// in the same order as in BaseActivity.
		if (titleView != null) {
			titleView.setBackgroundColor(getResources().getColor(themeColor));
		} else {
			titleView = getView().findViewById(R.id.home_title_bar);
			if (titleView != null) {
				titleView.setBackgroundColor(getResources().getColor(themeColor));
			} else {
				titleView = getView().findViewById(R.id.law_browser_top);
				if (titleView != null) {
					titleView.setBackgroundColor(getResources().getColor(themeColor));
				} else {

					titleView = getView().findViewById(R.id.contact_title_bar);
					if (titleView != null) {
						titleView.setBackgroundColor(getResources().getColor(themeColor));
					} else {
						titleView = getView().findViewById(R.id.webview_title);
						if (titleView != null) {
							titleView.setBackgroundColor(getResources().getColor(themeColor));
						}
					}
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleBackgroundColor(); // 设置标题栏背景色
	}

}
