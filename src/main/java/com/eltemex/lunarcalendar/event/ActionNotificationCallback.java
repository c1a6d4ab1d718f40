/*
 * Callback reporting the Repeat value picked as a notification choice.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.models.Repeat;

public interface ActionNotificationCallback {
    void onItemNotificationClick(Repeat notify);
}
