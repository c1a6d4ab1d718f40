// Helper of the Firebase stand-ins (not a Firebase API): the real SDK is handed the application
// context by its init provider; here it is read from the running ActivityThread.
package com.google.firebase;

import android.content.Context;

public final class StandInContext {
    private StandInContext() {}

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
