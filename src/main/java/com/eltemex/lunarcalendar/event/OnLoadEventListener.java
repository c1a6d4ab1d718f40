package com.eltemex.lunarcalendar.event;

/**
 * False while events are loading, true once the load has ended (whatever its outcome).
 */
public interface OnLoadEventListener {
    void onLoadEvent(boolean success);
}
