/*
 * Callback through which a chooser reports which scope of change was picked.
 */
package com.eltemex.lunarcalendar.event;

/**
 * type 1: only this occurrence; type 2: every occurrence.
 */
public interface ActionChooseCallback {
    void onActionChooseSuccess(int type);
}
