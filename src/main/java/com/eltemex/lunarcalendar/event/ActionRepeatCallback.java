/*
 * Callback reporting the Repeat value tapped in a repeat chooser list.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.models.Repeat;

public interface ActionRepeatCallback {
    void onItemRepeatClick(Repeat repeat);
}
