/*
 * Fills the inherited wheel with consecutive Integer years and keeps selectedYear in step with it.
 * A change to either end of the range rebuilds the list through updateYears, which then reselects
 * the stored year clamped into the new range. The wheel listener set in the constructor records
 * each year the user settles on and forwards it to onYearSelectedListener.
 */
package com.eltemex.lunarcalendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.eltemex.lunarcalendar.R;

import java.util.ArrayList;
import java.util.List;

/** A wheel of the years from startYear to endYear. */
public class YearPicker extends WheelPicker<Integer> {
    private int startYear;
    private int endYear;
    private int selectedYear;
    private OnYearSelectedListener onYearSelectedListener;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads only the YearPicker attributes; the defaults give 201 years.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YearPicker);
        try {
            startYear = a.getInt(R.styleable.YearPicker_startYear, 1900);
            endYear = a.getInt(R.styleable.YearPicker_endYear, 2100);
        } finally {
            a.recycle();
        }
        selectedYear = startYear;
        // The four-digit sample fixes the width, so measuring does not scan every year.
        setItemMaximumWidthText("0000");
        updateYears();
        // This bridge is the wheel's only listener, so calling setOnWheelChangeListener on a
        // YearPicker replaces it.
        setOnWheelChangeListener((year, position) -> {
            selectedYear = year;
            if (onYearSelectedListener != null) onYearSelectedListener.onYearSelected(year);
        });
    }

    private void updateYears() {
        List<Integer> years = new ArrayList<>();
        // If endYear is below startYear the list is empty, and the reselect below does nothing.
        for (int year = startYear; year <= endYear; year++) years.add(year);
        setDataList(years);
        // Keeps the same year rather than the same index, e.g. moving start from 1900 to 2000 with
        // 1990 selected clamps to 2000 at index 0.
        setSelectedYear(selectedYear, false);
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
        updateYears();
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
        updateYears();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    /** Selects a year, kept within startYear..endYear. */
    public void setSelectedYear(int year, boolean smoothScroll) {
        // Example: 2150 with endYear 2100 becomes 2100, index 200 when the range starts at 1900.
        selectedYear = Math.max(startYear, Math.min(year, endYear));
        setCurrentPosition(selectedYear - startYear, smoothScroll);
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        onYearSelectedListener = listener;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }
}
