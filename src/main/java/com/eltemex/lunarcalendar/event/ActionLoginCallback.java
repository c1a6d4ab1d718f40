/*
 * Callback with the two outcomes of a login step: success or cancellation.
 */
package com.eltemex.lunarcalendar.event;

public interface ActionLoginCallback {
    void onLoginSuccess();

    void onCancel();
}
