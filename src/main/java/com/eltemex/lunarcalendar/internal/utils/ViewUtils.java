/*
 * Converts density-independent pixels to device pixels for the context's screen density.
 */
package com.eltemex.lunarcalendar.internal.utils;

import android.content.Context;
import android.util.TypedValue;

public final class ViewUtils {

    public static int convertDipToPixels(int dp, Context context) {
        // The cast drops the fractional part instead of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
