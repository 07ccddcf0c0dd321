/*
 * Widens the tap area of the host activity's person button by installing a TouchDelegate on its
 * parent view. It must run after layout, because getHitRect before layout gives an empty
 * rectangle.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

import cn.com.pelrara.publicinspect.home.HomeActivity;

/**
 * 扩大按钮的触发区域
 */
public final class ButtonTouchAreaEnlarger implements Runnable
{
	/** 内部宿主Activity实例 */
	final HomeActivity activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public ButtonTouchAreaEnlarger(HomeActivity activity)
	{
		this.activity = activity;
	}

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
		// Values are pixels in the parent's coordinates, so a hit rect of (10, 20, 110, 70) grows
		// to (-50, -80, 170, 170).
		r.top -= top;
		r.bottom += bottom;
		r.left -= left;
		r.right += right;
		TouchDelegate touchDelegate = new TouchDelegate(r, personButton);
		// Only a View parent can hold a delegate, and setting it replaces any delegate that parent
		// already had.
		if (View.class.isInstance(personButton.getParent()))
			((View)personButton.getParent()).setTouchDelegate(touchDelegate);
	}
}
