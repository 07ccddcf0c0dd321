/*
 * A radar search panel inflated from a layout, with a pointer image, a tip text, a board image and
 * a background frame that holds MapRadarPoint markers. startRadarAnim shows the pointer and runs
 * the loaded rotation with a linear interpolator. stopRadarAnim hides the pointer and clears the
 * animation. getScale turns the set search radius into a ratio using the board image's measured
 * height, so it depends on setSearchRadius and on layout having run.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.radar.MapRadarPoint;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * 地图雷达搜索面板
 */
public class MapRadarPanel extends LinearLayout
{

	private final String logTag = "[MapRadarPanel]";

	// 初始化内容显示
	private ImageView pointerImage; // 指针
	private TextView tipsText; // 提示文本
	private Animation radarAnim; // 雷达指针动画
	private LinearLayout panelLayout;

	/**
	 * Public so callers can add markers. removeMapRadaroint removes only its MapRadarPoint
	 * children and leaves the other children in place.
	 */
	public FrameLayout map_radar_layout_bg;//雷达图标层
	private ImageView boardImage;
	private int searchRadius = 0;//搜索半径

	public MapRadarPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public MapRadarPanel(Context context)
	{
		super(context);
		initView(context);
	}

	/**
	 * 初始化界面信息
	 * */
	private void initView(Context context)
	{
		// Inflated with a null root; the MATCH_PARENT params below decide how it fills this panel.
		this.panelLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.map_radar_panel, null);
		pointerImage = (ImageView) panelLayout.findViewById(R.id.map_radar_imageview_pointer);
		tipsText = (TextView) panelLayout.findViewById(R.id.map_radar_tips);
		map_radar_layout_bg = (FrameLayout) panelLayout.findViewById(R.id.map_radar_layout_bg);
		boardImage = (ImageView) panelLayout.findViewById(R.id.map_radar_imageview_board);

		radarAnim = AnimationUtils.loadAnimation(context, R.anim.map_radar_pointer);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the pointer turning at a constant speed, with no easing at
		// the loop ends.
		radarAnim.setInterpolator(lin);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(panelLayout, params);
	}

	/**
	 * 动画完成的回调
	 * */
	public interface CallBack
	{
		void onAnimationEnd();
	}

	/**
	 * 移出雷达定位标记
	 * */
	public void removeMapRadaroint()
	{
		View child;
		// Iterates from the last child down so that removing a child does not shift the indexes
		// still to be visited.
		for (int i = this.map_radar_layout_bg.getChildCount() - 1; i >= 0; i--)
		{
			child = this.map_radar_layout_bg.getChildAt(i);
			if (child instanceof MapRadarPoint)
				this.map_radar_layout_bg.removeView(child);
		}
	}

	/**
	 * 开始雷达指针动画
	 * */
	public void startRadarAnim()
	{
		Logger.info(logTag, "startRadarAnim");
		if (this.radarAnim != null)
		{
			// Made visible again because stopRadarAnim hides the pointer.
			if (this.pointerImage.getVisibility() != VISIBLE)
				this.pointerImage.setVisibility(VISIBLE);
			this.pointerImage.startAnimation(radarAnim);
		}
	}

	/**
	 * 停止雷达指针动画
	 * */
	public void stopRadarAnim()
	{
		Logger.info(logTag, "stopRadarAnim");
		if (this.pointerImage.getVisibility() != GONE)
			this.pointerImage.setVisibility(GONE);
		// Clearing the animation returns the pointer to its untransformed position.
		this.pointerImage.clearAnimation();
	}

	/**
	 * 设置提示文本
	 * 
	 * @param tips
	 * */
	public void setRadarTip(String tips)
	{
		this.tipsText.setText(tips);
	}

	public void setSearchRadius(int searchRadius)
	{
		// Defaults to 0. getScale divides by twice this value, so it should be set before the
		// scale is read.
		this.searchRadius = searchRadius;
	}

	/**
	 * 雷达图标高度
	 * @return
	 */
	public int getBoardHeight()
	{
		// getHeight is 0 until the board image has been laid out.
		return this.boardImage.getHeight();
	}

	/**
	 * 当前缩放比率
	 * @return
	 */
	public double getScale()
	{
		// Board height times a fixed factor, divided by the search diameter. For example, height
		// 630 and radius 500 give 630 × 0.6746… = 425, and 425 / 1000 = 0.425. The division is in
		// double, so a radius of 0 gives Infinity, or NaN if the height is also 0.
		return (this.getBoardHeight() * 0.6746031746031746) / (searchRadius*2);
	}
}
