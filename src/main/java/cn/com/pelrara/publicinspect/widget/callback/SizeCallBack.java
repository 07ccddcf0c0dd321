/*
 * Callback for a layout pass and for writing left and right bounds into an output array.
 */
package cn.com.pelrara.publicinspect.widget.callback;

public interface SizeCallBack {
	public void onGlobalLayout();
	public void getViewSize(int absg, int left, int right, int[] dst);
}
