/*
 * Reacts to the month wheel of a WheelMain date picker by giving its day wheel a range of 1–31,
 * 1–30, 1–29 or 1–28. Months are matched against the longMonth and shortMonth lists passed in. A
 * month in neither list gets February handling, where the year is the year wheel's index plus
 * WheelMain.getStartYear().
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.datetimepicker.NumericWheelAdapter;
import cn.com.pelrara.publicinspect.widget.datetimepicker.OnWheelChangedListener;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelView;

import java.util.List;

/**
 * Month-wheel listener that resizes the day wheel for the new month.
 */
public final class WheelMonthChangeListener implements OnWheelChangedListener {
    public WheelMonthChangeListener(WheelMain wheelMain, List longMonth, List shortMonth) {
        this.wheelMain = wheelMain;
        this.longMonth = longMonth;
        this.shortMonth = shortMonth;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the zero-based month index; e.g. index 1 becomes month 2, February.
        int mMonth = newValue + 1;
        // contains compares against String values, so the lists must hold month numbers as Strings
        // such as "4"; Integers would never match.
        if (this.longMonth.contains(String.valueOf(mMonth))) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 31));
        } else if (this.shortMonth.contains(String.valueOf(mMonth))) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((WheelMain.getYearWheel(this.wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 4 == 0 && (WheelMain.getYearWheel(this.wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 100 != 0 || (WheelMain.getYearWheel(this.wheelMain).getCurrentItem() + WheelMain.getStartYear()) % 400 == 0) {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            WheelMain.getDayWheel(this.wheelMain).setAdapter(new NumericWheelAdapter(1, 28));
        }
    }

    final List longMonth;
    final List shortMonth;
    final WheelMain wheelMain;
}
