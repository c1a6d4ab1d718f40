/*
 * Builds a vertical LinearLayout from attributes: an optional header on top, then an optional
 * content view given the remaining height, each with an optional background colour. Both are
 * created once in the constructor and exposed through the getters.
 */
package com.eltemex.lunarcalendar.corner.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eltemex.lunarcalendar.R;

/**
 * A sheet made of a header above a content view, both inflated from the layouts named by the
 * header_view and content_view attributes.
 */
public class CornerDrawer extends LinearLayout {
    private View header;
    private View content;

    public CornerDrawer(Context context) {
        this(context, null);
    }

    public CornerDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The shorter constructors delegate here, so every creation path reads the attributes and
        // inflates the children.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerDrawer, defStyleAttr, 0);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int headerLayout = a.getResourceId(R.styleable.CornerDrawer_header_view, 0);
            // A resource id of 0 means the attribute is absent, so that part is not inflated and
            // its getter returns null.
            if (headerLayout != 0) {
                // Inflated against this parent without attaching, so the layout params of its own
                // root are kept when it is added.
                header = inflater.inflate(headerLayout, this, false);
                // hasValue guards the colour, so an unset attribute keeps the inflated layout's
                // own background.
                if (a.hasValue(R.styleable.CornerDrawer_header_color)) {
                    header.setBackgroundColor(a.getColor(R.styleable.CornerDrawer_header_color, 0));
                }
                addView(header);
            }
            int contentLayout = a.getResourceId(R.styleable.CornerDrawer_content_view, 0);
            if (contentLayout != 0) {
                content = inflater.inflate(contentLayout, this, false);
                if (a.hasValue(R.styleable.CornerDrawer_content_color)) {
                    content.setBackgroundColor(a.getColor(R.styleable.CornerDrawer_content_color, 0));
                }
                // Zero height with weight 1 makes the content fill whatever height the header
                // leaves.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
                addView(content, lp);
            }
        } finally {
            a.recycle();
        }
    }

    public View getHeader() {
        return header;
    }

    public View getContent() {
        return content;
    }
}
