// Stand-in for com.github.dhaval2404.colorpicker.listener.ColorListener (ColorPicker library).
package com.github.dhaval2404.colorpicker.listener;

import androidx.annotation.NonNull;

public interface ColorListener {
    void onColorSelected(int color, @NonNull String colorHex);
}
