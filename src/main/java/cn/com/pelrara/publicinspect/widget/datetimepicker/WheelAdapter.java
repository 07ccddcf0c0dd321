/*
 * Supplies a wheel's item text, item count and longest item length.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
