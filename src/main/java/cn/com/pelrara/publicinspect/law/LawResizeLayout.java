/*
 * A relative layout that passes every size change to one optional listener, after the superclass
 * has handled it.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 法规页面根布局：尺寸变化（软键盘弹出、收起）时通知监听器
 */
public class LawResizeLayout extends RelativeLayout {
	private OnResizeListener listener;

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public LawResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are ignored. Setting a listener replaces the previous
		// one.
		if (listener != null)
			listener.OnResize(w, h, oldw, oldh);
	}
}
