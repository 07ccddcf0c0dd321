/*
 * A small view that draws one filled circle of radius 4 at radar coordinates measured from the
 * centre of its parent view group. The coordinate constructor starts the view hidden and loads the
 * breathing-out and breathing-in animations into static fields shared by all points. The load
 * happens only while inAnimation is still null. The paint is likewise one static instance set up
 * once in the static block.
 */
package cn.com.pelrara.publicinspect.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * @description <p>
 * 	地图雷达，也可以称为地图上一个啊气泡，一个可以呼吸的东东--封装点的基本操作</p>
 */
public class MapRadarPoint extends View {
	/**
	 * Shared by every point; filled by the first point built with coordinates.
	 */
	public static Animation OutAnimation;
	public static Animation inAnimation;
	private ViewGroup parentLayout;
	/**
	 * Translucent light grey with anti-aliasing, set in the static block below and used for every
	 * point.
	 */
	private static Paint paint = new Paint();
	private float radarX;// 地图上水平位置像素坐标
	private float radarY;// 地图上竖直位置像素坐标
	String tag = "MapRadarPoint";

	static {
		paint.setColor(Color.argb(200, 230, 230, 230));
		paint.setAntiAlias(true);
	}

	public MapRadarPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapRadarPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapRadarPoint(Context context, float radarX, float radarY) {
		super(context);
		// Starts hidden, so the point stays off screen until its visibility is changed.
		setVisibility(GONE);
		if (inAnimation == null) {
			OutAnimation = AnimationUtils.loadAnimation(context,
					R.anim.map_radar_breathing_out);
			inAnimation = AnimationUtils.loadAnimation(context,
					R.anim.map_radar_breathing_in);
		}
		this.radarX = radarX;
		this.radarY = radarY;
	}

	public MapRadarPoint(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The parent must be a ViewGroup. Its bounds are in its own parent's coordinates, and the
		// origin is moved to their midpoint, e.g. left 0, right 400, top 0, bottom 600 gives (200,
		// 300), so radarX and radarY are offsets from that centre.
		int left = ((ViewGroup) this.getParent()).getLeft();
		int right = ((ViewGroup) this.getParent()).getRight();
		int top = ((ViewGroup) this.getParent()).getTop();
		int bottom = ((ViewGroup) this.getParent()).getBottom();
		// Saving and restoring keeps the translation from affecting anything drawn later on the
		// same canvas.
		canvas.save();
		canvas.translate((left + right) / 2, (bottom + top) / 2);
		canvas.drawCircle(radarX, radarY, 4, paint);
		canvas.restore();
	}

	/**
	 * The stored float is widened to double on return.
	 */
	public double getRadarX() {
		return radarX;
	}

	public void setRadarX(float radarX) {
		this.radarX = radarX;
	}

	public double getRadarY() {
		return radarY;
	}

	public void setRadarY(float radarY) {
		this.radarY = radarY;
	}

	public ViewGroup getParentLayOut() {
		return parentLayout;
	}

	/**
	 * Only stores the reference that getParentLayOut returns; onDraw uses the real parent from
	 * getParent().
	 */
	public void setParent(ViewGroup parentLayout) {
		this.parentLayout = parentLayout;
	}
}
