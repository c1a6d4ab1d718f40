package com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator;

import android.view.View;

/**
 * Receives each week day header view with its name for custom binding.
 */
public interface WeekDayDecorator {
    /**
     * @param itemView - the custom view
     * @param index    - the index of <code>name</code> in week days map
     * @param name     - week day name
     */
    void onBindWeekDayView(View itemView, int index, String name);
}
