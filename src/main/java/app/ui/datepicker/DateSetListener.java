/*
 * Handles a DatePickerDialog result by writing the chosen date as year-month-day text into one of
 * two text fields of the QueryFragment, picked by the which value given at construction.
 */
package app.ui.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.attendance.ui.query.QueryFragment;

import app.attendance.ViewIds;

/**
 * 日期控件
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * which picks the target field, 0 or 1; any other value makes onDateSet do nothing.
     */
    public DateSetListener(@NonNull QueryFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    /**
     * DatePicker counts months from 0, so month + 1 is written; with %02d, month 0 and day 5
     * become 01 and 05.
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Format the selected date as text and put it into the TextView.
        String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
        // 0: begin date field, 1: end date field
        switch (which) {
            default:
                return;
            case 0:
                ((TextView) fragment.findView(ViewIds.editTextBeginDate)).setText(date);
                return;
            case 1:
                ((TextView) fragment.findView(ViewIds.editTextEndDate)).setText(date);
                return;
        }
    }

    public final @NonNull QueryFragment fragment;
    public final int which;
}
