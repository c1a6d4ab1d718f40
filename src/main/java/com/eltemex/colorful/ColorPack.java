/*
 * Wraps a colour resource id and resolves it to an ARGB value through the application context that
 * Colorful holds, so initColorful must run first.
 */
package com.eltemex.colorful;


import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** The colour values of a theme colour. */
public final class ColorPack {
    @ColorRes
    private final int normal;

    ColorPack(@ColorRes int normal) {
        this.normal = normal;
    }

    public Value normal() {
        return new Value(ContextCompat.getColor(Colorful.context(), normal));
    }

    /** One ARGB colour. */
    public static final class Value {
        private final int color;

        Value(int color) {
            this.color = color;
        }

        public int asInt() {
            return color;
        }

        /** "#RRGGBB", as Color.parseColor reads it. */
        public String asHex() {
            // Masking drops the alpha byte: 0x80123456 gives "#123456".
            return String.format("#%06X", 0xFFFFFF & color);
        }
    }
}
