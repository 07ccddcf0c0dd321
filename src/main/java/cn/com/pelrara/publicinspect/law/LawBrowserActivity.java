/*
 * Shows the full text of the law named by the LawActivity.LAW_NAME extra, in views built in code:
 * a top bar holding the name, above a scrolling text view. The text joins the names of the items
 * under the last type that matches the name. Tapping the text slides the scroll view by the bar's
 * height and hands the bar to a show or hide animation listener.
 */
package cn.com.pelrara.publicinspect.law;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LawBrowserHideAnimationListener;
import cn.com.pelrara.publicinspect.LawBrowserShowAnimationListener;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 法规全文浏览（本地数据）：extra lawName 指定法规，点击正文显示或隐藏顶部标题栏
 */
public class LawBrowserActivity extends BaseActivity implements View.OnClickListener {
	private ViewGroup topBar;
	private ScrollView scroll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String lawName = getIntent().getStringExtra(LawActivity.LAW_NAME);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		topBar = new LinearLayout(this);
		topBar.setId(R.id.law_browser_top);
		TextView title = new TextView(this);
		title.setText(lawName);
		topBar.addView(title);
		root.addView(topBar);
		TextView content = new TextView(this);
		content.setOnClickListener(this);
		scroll = new ScrollView(this);
		scroll.addView(content);
		root.addView(scroll);
		setContentView(root);

		LawLocalDAO dao = new LawLocalDAO();
		StringBuilder text = new StringBuilder();
		ArrayList<LawItemBO> types = dao.loadLawDicTypeByKeyword(dao.getLawDicTypeList(null), lawName);
		// Only the last matching type is used. When nothing matches, items stays null and the
		// empty-content message is shown.
		ArrayList<LawItemBO> items = types.isEmpty() ? null : dao.getLawDicItemList(types.get(types.size() - 1));
		for (int i = 0; items != null && i < items.size(); i++)
			text.append(items.get(i).getName());
		content.setText(text.length() > 0 ? text : "该法律法规的内容为空");
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE counts as hidden, so both INVISIBLE and GONE lead to the
		// show animation.
		boolean show = topBar.getVisibility() != View.VISIBLE;
		// 正文滑过标题栏的高度后再切换标题栏的显示
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, show ? topBar.getHeight() : -topBar.getHeight());
		animation.setDuration(300);
		animation.setAnimationListener(show ? new LawBrowserShowAnimationListener(this, topBar)
				: new LawBrowserHideAnimationListener(this, topBar));
		scroll.startAnimation(animation);
	}
}
