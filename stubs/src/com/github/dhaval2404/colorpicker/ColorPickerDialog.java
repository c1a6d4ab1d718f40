// Stand-in for com.github.dhaval2404.colorpicker.ColorPickerDialog (ColorPicker library): a dialog
// with a grid of colour swatches in the given shape, the default colour marked. Picking a swatch
// closes the dialog and tells the listener the colour and its "#RRGGBB" form.
package com.github.dhaval2404.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.colorpicker.listener.ColorListener;
import com.github.dhaval2404.colorpicker.model.ColorShape;

import java.util.Locale;

/**
 * Only a fixed grid of twenty swatches is offered here, whereas the library's ColorPickerDialog
 * lets the user choose any colour from a spectrum.
 */
public class ColorPickerDialog {
    private static final String[] COLORS = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
            "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
            "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#000000"};

    private ColorPickerDialog() {}

    public static class Builder {
        private final Context context;
        private String title;
        private ColorShape shape = ColorShape.CIRCLE;
        private String defaultColor;
        private ColorListener listener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder setColorShape(@NonNull ColorShape colorShape) {
            shape = colorShape;
            return this;
        }

        @NonNull
        public Builder setDefaultColor(@NonNull String color) {
            defaultColor = color;
            return this;
        }

        @NonNull
        public Builder setColorListener(@NonNull ColorListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            float density = context.getResources().getDisplayMetrics().density;
            int size = (int) (40 * density);
            int margin = (int) (6 * density);
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(5);
            grid.setPadding(margin * 3, margin * 2, margin * 3, 0);
            // A title left unset shows none here; the library falls back to "Choose Color".
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(grid)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            for (String hex : COLORS) {
                int color = Color.parseColor(hex);
                GradientDrawable swatch = new GradientDrawable();
                swatch.setShape(shape == ColorShape.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                swatch.setColor(color);
                if (defaultColor != null && hex.equalsIgnoreCase(defaultColor)) {
                    swatch.setStroke((int) (3 * density), Color.GRAY);
                }
                View view = new View(context);
                view.setBackground(swatch);
                view.setContentDescription(hex);
                // A tap closes the dialog and reports at once, whereas the library reports only
                // when its positive button is pressed.
                view.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onColorSelected(color, String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF));
                    }
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(margin, margin, margin, margin);
                grid.addView(view, params);
            }
            dialog.show();
        }
    }
}
