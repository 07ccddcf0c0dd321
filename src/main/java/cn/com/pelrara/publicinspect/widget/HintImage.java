/*
 * A row of indicator images built by setSize. The child at selectedIndex shows the hover resource
 * and all the others show the normal one. setSelection moves the highlight, and the resource
 * setters repaint the existing children in place. setSize is the only method that adds children,
 * so the other methods see images only after it has run.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 带提示功能进度条，将当前进度在进度条上用多个可设定的小图片显示
 * 字段size实现ImageView的动态生成
 * 
 */
public class HintImage extends LinearLayout
{
	private int size = 0;// 小图片的数量
	private int resNormal = R.drawable.hintimage_normal;// 默认模式下的小图片
	private int resHover = R.drawable.hintimage_hover;//选中模式下的小图片
	/**
	 * Kept across setSize, so a rebuilt row highlights the same index if that index still exists.
	 */
	private int selectedIndex = 0;//选中的小图片索引号

	public HintImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HintImage(Context context)
	{
		super(context);
	}

	public int getSize()
	{
		return size;
	}

	/**
	 * 建立小图片
	 * @param size
	 */
	public void setSize(int size)
	{
		this.size = size;
		this.removeAllViews();
		for (int i = 0; i < size; i++)
		{
			ImageView img = new ImageView(getContext());
			if (i == selectedIndex)
				img.setImageResource(resHover);
			else
				img.setImageResource(resNormal);
			this.addView(img);
		}
	}

	public int getResNormal()
	{
		return resNormal;
	}

	/**
	 * 设置每个默认的小图片
	 * @param resNormal
	 */
	public void setResNormal(int resNormal)
	{
		this.resNormal = resNormal;
		// Loops up to size, which equals the child count only after setSize has built the row;
		// before that, size is 0 and nothing is repainted.
		for (int i = 0; i < size; i++)
		{
			if (i != selectedIndex)
				((ImageView) (getChildAt(i))).setImageResource(resNormal);
		}
	}

	public int getResHover()
	{
		return resHover;
	}

	/**
	 * 设置当前选中的小图片
	 * @param resHover
	 */
	public void setResHover(int resHover)
	{
		this.resHover = resHover;
		if (selectedIndex < getChildCount() && selectedIndex >= 0)
			((ImageView) (getChildAt(selectedIndex))).setImageResource(resHover);
	}

	/**
	 * 设置当前选中的小图片索引号，并将以前选中的小图片设为正常状态
	 * @param selIdx
	 */
	public void setSelection(int selIdx)
	{
		//改变上一次被选中的小图片的样式
		if (selectedIndex < getChildCount() && selectedIndex >= 0)
			((ImageView) (getChildAt(selectedIndex))).setImageResource(resNormal);
		//获取当前小图片的索引，并改变其样式
		selectedIndex = Math.min(Math.max(selIdx, 0), getChildCount() - 1);
		// With no children the clamp gives min(0, -1) = -1, so this guard skips the repaint. With
		// 5 images and selIdx 9, the clamp gives 4.
		if (selectedIndex < getChildCount() && selectedIndex >= 0)
			((ImageView) (getChildAt(selectedIndex))).setImageResource(resHover);
	}
}
