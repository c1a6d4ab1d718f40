/*
 * Called with the new month and whether more events need loading.
 */
package com.eltemex.lunarcalendar.event;

import java.util.Calendar;

public interface OnMonthChangeListener {
    void onMonthChanged(Calendar month, boolean needLoadMoreEvent);
}
