/*
 * Resizes the width of a material bottom sheet. The first layout captures the sheet and sets its
 * starting width, and each slide callback recomputes the width from the offset. Both paths go
 * through updateWidth, which also pins the sheet to the end edge.
 */
package com.eltemex.lunarcalendar.corner.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eltemex.lunarcalendar.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that, when behavior_horizontal_peekHeight is set, is only that wide (in the end
 * corner) while collapsed and widens to behavior_expanded_width (default: the parent's width) as it
 * slides up, reaching it at the slide offset behavior_horizontalExpandingRatio.
 */
public class CornerSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Zero means unset, which leaves the sheet's width untouched.
     */
    private int horizontalPeekWidth;
    private int expandedWidth = -1;
    private float horizontalExpandingRatio = 0.2f;
    private V sheet;

    public CornerSheetBehavior() {
        super();
    }

    public CornerSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerSheetBehavior_Layout);
        try {
            horizontalPeekWidth = a.getDimensionPixelSize(R.styleable.CornerSheetBehavior_Layout_behavior_horizontal_peekHeight, 0);
            expandedWidth = a.getDimensionPixelSize(R.styleable.CornerSheetBehavior_Layout_behavior_expanded_width, -1);
            // Absent attributes keep the field defaults; -1 for the expanded width means the
            // parent's width is used.
            horizontalExpandingRatio = a.getFloat(R.styleable.CornerSheetBehavior_Layout_behavior_horizontalExpandingRatio, horizontalExpandingRatio);
        } finally {
            a.recycle();
        }
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                updateWidth(slideOffset);
            }
        });
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (sheet == null) {
            sheet = child;
            // The first layout sets the width for the current state: collapsed starts narrow, and
            // any other state starts at full width.
            updateWidth(getState() == STATE_COLLAPSED ? 0f : 1f);
        }
        return handled;
    }

    private void updateWidth(float slideOffset) {
        // A missing sheet, an unset peek width, or a parent that is not a View leaves the layout
        // as it is.
        if (sheet == null || horizontalPeekWidth <= 0 || !(sheet.getParent() instanceof View)) return;
        int full = expandedWidth > 0 ? expandedWidth : ((View) sheet.getParent()).getWidth();
        // Example: ratio 0.2 and offset 0.1 give progress 0.5, so with peek 200 and full 1000 the
        // width is 600. Offsets of 0.2 or more give 1000 and negative offsets give 200. A ratio of
        // 0 or less always gives full width.
        float progress = horizontalExpandingRatio <= 0f ? 1f : Math.min(1f, Math.max(0f, slideOffset / horizontalExpandingRatio));
        int width = Math.round(horizontalPeekWidth + (full - horizontalPeekWidth) * progress);
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        // the narrow sheet sits in the end corner
        if (lp instanceof CoordinatorLayout.LayoutParams) ((CoordinatorLayout.LayoutParams) lp).gravity = Gravity.END;
        // Setting layout params requests a new layout, so it is done only when the width changes.
        if (lp.width != width) {
            lp.width = width;
            sheet.setLayoutParams(lp);
        }
    }
}
