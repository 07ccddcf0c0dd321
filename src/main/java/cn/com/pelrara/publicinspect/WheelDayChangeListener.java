/*
 * Resizes the day wheel when the year wheel changes. It chooses 31, 30, 29 or 28 days from the
 * selected month and the new year.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.datetimepicker.NumericWheelAdapter;
import cn.com.pelrara.publicinspect.widget.datetimepicker.OnWheelChangedListener;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelView;

import java.util.List;

public final class WheelDayChangeListener implements OnWheelChangedListener {
    public WheelDayChangeListener(WheelMain wheelMain, List longMonth, List shortMonth) {
        this.wheelMain = wheelMain;
        this.longMonth = longMonth;
        this.shortMonth = shortMonth;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is read as an offset from the start year. The month is the month wheel's
        // zero-based item plus one, matched as a string against the two lists.
        int year_num = WheelMain.getStartYear() + newValue;
        if (this.longMonth.contains(String.valueOf(1 + WheelMain.getMonthWheel(this.wheelMain).getCurrentItem()))) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 31));
        } else if (this.shortMonth.contains(String.valueOf(1 + WheelMain.getMonthWheel(this.wheelMain).getCurrentItem()))) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 30));
        } else if (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 28));
        }
    }

    final List longMonth;
    final List shortMonth;
    final WheelMain wheelMain;
}
