/*
 * Lays out day, month, year and gender wheels side by side in equal widths. The month wheel is
 * fixed to 1..12, and updateDays rebuilds the day wheel whenever the year or month changes, so it
 * always matches that month. Each wheel change reports gender, year, month and day to the
 * listener. Month and day are wheel positions, which are 0-based, shifted to 1-based values on the
 * way in and out.
 */
package com.eltemex.lunarcalendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.eltemex.lunarcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Day, month (1-based), year and gender wheels. The wheels take the attributes given to the
 * picker. The day wheel offers the days of the selected month and year.
 */
public class DatePicker extends LinearLayout {
    private final WheelPicker<Integer> dayPicker;
    private final WheelPicker<Integer> monthPicker;
    private final YearPicker yearPicker;
    private final GenderPicker genderPicker;
    private OnDateSelectedListener onDateSelectedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = new WheelPicker<>(context);
        monthPicker = new WheelPicker<>(context);
        yearPicker = new YearPicker(context);
        genderPicker = new GenderPicker(context);
        // The widest text is set to two digits so the wheels size for values up to 31 and 12.
        dayPicker.setItemMaximumWidthText("00");
        monthPicker.setItemMaximumWidthText("00");
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) months.add(month);
        monthPicker.setDataList(months);
        // The picker's attributes are read once, applied to all four wheels, then recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePicker, defStyleAttr, 0);
        for (WheelPicker<?> wheel : new WheelPicker<?>[]{dayPicker, monthPicker, yearPicker, genderPicker}) {
            wheel.applyDatePickerStyle(a);
            // Width 0 with weight 1 splits the row equally among the four wheels.
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        a.recycle();
        // This must run after the month list is set and yearPicker exists, because it reads
        // getYear and getMonth.
        updateDays();

        dayPicker.setOnWheelChangeListener((day, position) -> dateChanged());
        // Month and year changes rebuild the day list before reporting, so the reported day is
        // read against the new month.
        monthPicker.setOnWheelChangeListener((month, position) -> {
            updateDays();
            dateChanged();
        });
        yearPicker.setOnYearSelectedListener(year -> {
            updateDays();
            dateChanged();
        });
        genderPicker.setOnGenderSelectedListener(gender -> dateChanged());
    }

    /** Number of days of a month (1-based) of a year. */
    static int daysInMonth(int year, int month) {
        // The month is shifted to 0-based for GregorianCalendar. February gives 29 in a leap year
        // and 28 otherwise.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateDays() {
        int days = daysInMonth(getYear(), getMonth());
        // The list is kept when its size already matches, so the current day position is left
        // alone.
        if (dayPicker.getDataList().size() == days) return;
        List<Integer> list = new ArrayList<>();
        for (int day = 1; day <= days; day++) list.add(day);
        dayPicker.setDataList(list);
    }

    private void dateChanged() {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(genderPicker.getSelectedGender(), getYear(), getMonth(), getDay());
        }
    }

    public void setDate(int year, int month, int day) {
        setDate(year, month, day, true);
    }

    /** Selects a date (month 1-based); the day is kept within the month. */
    public void setDate(int year, int month, int day, boolean smoothScroll) {
        yearPicker.setSelectedYear(year, smoothScroll);
        // The wheel position is 0-based, so month 1 is position 0.
        monthPicker.setCurrentPosition(month - 1, smoothScroll);
        // Days are refreshed before the day is set, so the position applies to the new month's
        // list.
        updateDays();
        dayPicker.setCurrentPosition(day - 1, smoothScroll);
    }

    public int getYear() {
        return yearPicker.getSelectedYear();
    }

    public int getMonth() {
        // The position is shifted back to a 1-based month.
        return monthPicker.getCurrentPosition() + 1;
    }

    public int getDay() {
        return dayPicker.getCurrentPosition() + 1;
    }

    public YearPicker getYearPicker() {
        return yearPicker;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVisibleGender(int visibility) {
        genderPicker.setVisibility(visibility);
    }

    public void setSelectedItemTextColor(int color) {
        dayPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        yearPicker.setSelectedItemTextColor(color);
        genderPicker.setSelectedItemTextColor(color);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public interface OnDateSelectedListener {
        /**
         * gender is the text selected on the gender wheel.
         */
        void onDateSelected(String gender, int year, int month, int day);
    }
}
