/*
 * Callback reporting a wheel's value change from the old to the new value.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
