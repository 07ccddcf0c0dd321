/*
 * Shifts a left bound by a button's measured width plus MenuHorizontalScrollView.ENLARGE_WIDTH,
 * cached on each layout pass.
 */
package cn.com.pelrara.publicinspect.widget.callback;

import android.widget.Button;

import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView;

public class SizeCallBackForMenu implements SizeCallBack {

	private Button button;
	private int enlargedWidth;
	public SizeCallBackForMenu(Button button)
	{
		this.button = button;
	}
	
	@Override
	public void onGlobalLayout() {
		enlargedWidth = button.getMeasuredWidth()+MenuHorizontalScrollView.ENLARGE_WIDTH;
	}

	@Override
	public void getViewSize(int absg, int left, int right, int[] dst) {
		dst[0] = left;
		dst[1] = right;
		if(absg != 1)
		{
			// Needs onGlobalLayout first, else the shift is 0; left 0 with a cached 150 gives
			// -150.
			dst[0] = left - enlargedWidth;
		}
	}

}
