/*
 * An info panel with a light grey background that fills its parent and holds one LinearLayout
 * content area, which callers fill through getInfLayout. getPanelIn brings the panel to the front,
 * slides it in from the left or right, and shows it. getPanelOut slides it toward a side and sets
 * it GONE. Both slides move 435 px over 300 ms.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 信息面板，可从左侧或右侧移入、移出。
 */
public class InfPanel extends RelativeLayout
{

	/**
	 * 内容区布局
	 */
	private LinearLayout infLayout;

	public InfPanel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public InfPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public InfPanel(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		Context context = this.getContext();
		//设置父布局样式
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Sets its own params; a parent that adds this view with other params replaces them.
		this.setLayoutParams(layoutParams);
		// Opaque light grey.
		this.setBackgroundColor(0xffeeeeee);

		//设置内容区布局样式
		this.infLayout = new LinearLayout(context);
		// A clickable view consumes the touches it receives, so taps on the content area stop
		// there.
		infLayout.setClickable(true);
		LinearLayout.LayoutParams infLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(infLayout, infLayoutParams);
	}

	/**
	 * 移入到指定位置，a、左侧进入；b、右侧进入
	 * 
	 * @param isFromLeft
	 *            ： a、左侧进入：true；b、右侧进入：false
	 * */
	public void getPanelIn(boolean isFromLeft)
	{
		Animation anim;
		// Raised above its siblings so the slide-in is drawn on top of them.
		this.bringToFront();
		if (isFromLeft)
		{
			// 左侧进入
			anim = new TranslateAnimation(-435, 0, 0, 0);
			anim.setDuration(300);
			anim.setFillEnabled(true);
			// Fill-after keeps the panel at the end offset 0 once the animation finishes.
			anim.setFillAfter(true);
		}
		else
		{
			// 右侧进入
			anim = new TranslateAnimation(435, 0, 0, 0);
			anim.setDuration(300);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
		}
		// The 435 offsets are raw pixels, not scaled by screen density.
		this.startAnimation(anim);
		this.setVisibility(VISIBLE);
	}

	/**
	 * 移出到指定位置，a、左侧移出；b、右侧移出
	 * 
	 * @param isLeft
	 *            ： a、左侧移出：true；b、右侧移出：false
	 * */
	public void getPanelOut(boolean isLeft)
	{
		Animation anim;
		if (isLeft)
		{
			// 左侧移出
			anim = new TranslateAnimation(0, -435, 0, 0);
			anim.setDuration(300);
		}
		else
		{
			anim = new TranslateAnimation(0, 435, 0, 0);
			anim.setDuration(300);

		}
		this.startAnimation(anim);
		// Set right after the slide-out starts; unlike the slide-in, this animation has no
		// fill-after.
		this.setVisibility(GONE);
	}

	public LinearLayout getInfLayout()
	{
		return infLayout;
	}

}
