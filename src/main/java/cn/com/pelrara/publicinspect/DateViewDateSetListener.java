/*
 * Copies a date chosen in a DatePickerDialog into the calendar held by a DateView, then refreshes
 * the text that view shows.
 */
package cn.com.pelrara.publicinspect;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.pelrara.publicinspect.widget.DateView;

import java.util.Calendar;

public final class DateViewDateSetListener implements DatePickerDialog.OnDateSetListener {
    public DateViewDateSetListener(DateView dateView) {
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayofmonth) {
        // DatePicker and Calendar.MONTH both count months from zero, so the month is stored
        // unchanged. The calendar's time-of-day fields keep their old values.
        this.dateView.date.set(Calendar.YEAR, year);
        this.dateView.date.set(Calendar.MONTH, month);
        this.dateView.date.set(Calendar.DAY_OF_MONTH, dayofmonth);
        this.dateView.updateContent(DateView.format.format(this.dateView.date.getTime()));
    }

    final DateView dateView;
}
