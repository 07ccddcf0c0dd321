/*
 * Grows the person button's touch area by 60 pixels on each side and 100 above and below, through
 * a TouchDelegate set on its parent. Run it after the button is laid out, or the hit rectangle it
 * starts from is empty.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class ButtonTouchAreaExpander implements Runnable
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public ButtonTouchAreaExpander(HomeActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 扩大个人按钮的触发区域
	 */
	@Override
	public final void run()
	{
		Rect r = new Rect();
		Button personButton = HomeActivity.getPersonButton(activity);
		personButton.getHitRect(r);
		int top = 100;
		int bottom = 100;
		int left = 60;
		int right = 60;
		// Example: a hit rect of left 0, top 0, right 80, bottom 40 becomes left -60, top -100,
		// right 140, bottom 140.
		r.top -= top;
		r.bottom += bottom;
		r.left -= left;
		r.right += right;
		TouchDelegate touchDelegate = new TouchDelegate(r, personButton);
		// The delegate is set only when the parent is a View, and it overwrites any earlier
		// delegate on that parent.
		if (View.class.isInstance(personButton.getParent()))
			((View)personButton.getParent()).setTouchDelegate(touchDelegate);
	}
}
