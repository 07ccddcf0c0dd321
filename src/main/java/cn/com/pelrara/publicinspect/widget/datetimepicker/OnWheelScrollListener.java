/*
 * Callbacks marking when a wheel starts and finishes scrolling.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);
	
    void onScrollingFinished(WheelView wheel);
}
