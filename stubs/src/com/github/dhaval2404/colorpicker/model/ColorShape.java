// Stand-in for com.github.dhaval2404.colorpicker.model.ColorShape (ColorPicker library).
package com.github.dhaval2404.colorpicker.model;

public enum ColorShape {
    /**
     * Only CIRCLE exists here. The library's enum also offers a square shape.
     */
    CIRCLE
}
