/*
 * Callback reporting a tapped color item together with its list position.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.models.UIColor;

public interface ActionColorCallback {
    void onItemColorClick(UIColor color, int position);
}
