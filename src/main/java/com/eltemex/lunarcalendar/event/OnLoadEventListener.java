package com.eltemex.lunarcalendar.event;

/**
 * A false value signals a failed load. No error detail is carried.
 */
public interface OnLoadEventListener {
    void onLoadEvent(boolean success);
}
