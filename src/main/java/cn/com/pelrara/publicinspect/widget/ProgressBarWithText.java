/*
 * Loading indicator laid out horizontally and centered: a small indeterminate circular ProgressBar
 * followed by the g_loading text. The one-argument constructor delegates with null attributes so
 * the indicator can be built in code.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 加载提示：居中的小圆形进度条加“加载中”文字。
 */
public class ProgressBarWithText extends LinearLayout {
	public ProgressBarWithText(Context context) {
		this(context, null);
	}

	public ProgressBarWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText(R.string.g_loading);
		// Left padding of 8 dp, truncated to whole pixels: at density 2.0 this is 16 px.
		text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		addView(text);
	}
}
