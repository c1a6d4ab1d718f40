/*
 * Builds a vertical speed-dial menu. The constructor reads the styled attributes and inflates the
 * menu resource into option rows, each a label plus a small floating button, then appends the main
 * floating button last so it sits under the options. Rows start hidden. Tapping the main button
 * runs expand or collapse, which show or hide every row, rotate the main button, and set or clear
 * the background. Taps on a row's button or label, and on the main button when it is expanded with
 * enable_main_as_action, go through report, which forwards the id to the OptionsClick listener and
 * may collapse the menu.
 */
package com.eltemex.lunarcalendar.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eltemex.lunarcalendar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating action button that opens the options of a menu (attribute content_options) above it,
 * each a small button with a label, and reports the option tapped.
 */
public class OneMoreFabMenu extends LinearLayout {

    /**
     * Option rows in menu order, added before the main button; expand and collapse walk this list
     * to show or hide them.
     */
    private final List<View> optionRows = new ArrayList<>();
    private FloatingActionButton mainButton;
    private OptionsClick optionsClick;
    /**
     * True while the rows are shown; the main button's click reads it to choose between expanding,
     * collapsing and reporting itself.
     */
    private boolean expanded;
    private boolean closeOnClick;
    private boolean rotateMainButton;
    private boolean mainAsAction;
    /**
     * 0 is the default when the attribute is absent, and expand then leaves the background alone;
     * collapse clears the background in either case.
     */
    private int expandedBackgroundColor;

    public OneMoreFabMenu(Context context) {
        this(context, null);
    }

    public OneMoreFabMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoreFabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stacks children top to bottom and pins them to the bottom end, so the options grow
        // upward from the main button in the corner.
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // The finally block recycles the TypedArray even if building a button throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OneMoreFabMenu, defStyleAttr, 0);
        try {
            closeOnClick = a.getBoolean(R.styleable.OneMoreFabMenu_close_on_click, true);
            rotateMainButton = a.getBoolean(R.styleable.OneMoreFabMenu_rotate_main_button, true);
            mainAsAction = a.getBoolean(R.styleable.OneMoreFabMenu_enable_main_as_action, false);
            expandedBackgroundColor = a.getColor(R.styleable.OneMoreFabMenu_expanded_background_color, 0);
            ColorStateList mainColor = a.getColorStateList(R.styleable.OneMoreFabMenu_color_main_button);
            ColorStateList secondaryColor = a.getColorStateList(R.styleable.OneMoreFabMenu_color_secondary_buttons);
            ColorStateList labelTextColor = a.getColorStateList(R.styleable.OneMoreFabMenu_label_text_color);
            int labelBackgroundColor = a.getColor(R.styleable.OneMoreFabMenu_label_background_color, 0);
            Drawable labelBackground = a.getDrawable(R.styleable.OneMoreFabMenu_label_background_drawable);
            int mainSize = a.getInt(R.styleable.OneMoreFabMenu_size_main_button, FloatingActionButton.SIZE_NORMAL);
            int secondarySize = a.getInt(R.styleable.OneMoreFabMenu_size_secondary_buttons, FloatingActionButton.SIZE_MINI);

            int menuRes = a.getResourceId(R.styleable.OneMoreFabMenu_content_options, 0);
            // 0 means there is no content_options attribute, which leaves only the main button.
            if (menuRes != 0) {
                // The PopupMenu only supplies a Menu object to inflate into; this code never shows
                // it.
                Menu menu = new PopupMenu(context, this).getMenu();
                new android.view.MenuInflater(context).inflate(menuRes, menu);
                for (int i = 0; i < menu.size(); i++) {
                    // Rows are added before the main button, so the first menu item ends up at the
                    // top, farthest from the main button.
                    addOption(menu.getItem(i), secondaryColor, secondarySize, labelTextColor,
                            labelBackgroundColor, labelBackground);
                }
            }

            mainButton = new FloatingActionButton(context);
            // R.id.main_option is also the id report passes when the main button acts as an
            // action, so a listener can tell it apart from the menu items.
            mainButton.setId(R.id.main_option);
            mainButton.setSize(mainSize);
            if (mainColor != null) mainButton.setBackgroundTintList(mainColor);
            mainButton.setImageDrawable(a.getDrawable(R.styleable.OneMoreFabMenu_main_action_drawable));
            mainButton.setOnClickListener(v -> {
                // When expanded with mainAsAction, the tap is reported as main_option instead of
                // collapsing, and report still collapses the menu if close_on_click is on.
                // Otherwise the tap toggles the menu.
                if (expanded && mainAsAction) report(R.id.main_option);
                else if (expanded) collapse();
                else expand();
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(16), dp(8), dp(16), dp(16));
            addView(mainButton, lp);
        } finally {
            a.recycle();
        }
    }

    private void addOption(MenuItem item, ColorStateList color, int size, ColorStateList labelTextColor,
                           int labelBackgroundColor, Drawable labelBackground) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        TextView label = new TextView(getContext());
        label.setText(item.getTitle());
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        if (labelTextColor != null) label.setTextColor(labelTextColor);
        // A drawable takes precedence over a plain color. The drawable is copied through its
        // constant state and mutated, so each label gets its own instance instead of sharing
        // state. A color of 0 leaves the label's default background.
        if (labelBackground != null) label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
        else if (labelBackgroundColor != 0) label.setBackgroundColor(labelBackgroundColor);
        row.addView(label);

        FloatingActionButton button = new FloatingActionButton(getContext());
        // The button takes the menu item's id, which is also the id report passes on.
        button.setId(item.getItemId());
        button.setSize(size);
        button.setImageDrawable(item.getIcon());
        if (color != null) button.setBackgroundTintList(color);
        LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        blp.setMargins(dp(12), dp(4), dp(24), dp(4));
        row.addView(button, blp);

        // The button and the label share one listener, so tapping either reports the item id.
        OnClickListener click = v -> report(item.getItemId());
        button.setOnClickListener(click);
        label.setOnClickListener(click);
        row.setVisibility(GONE);
        optionRows.add(row);
        addView(row);
    }

    /**
     * Forwards the id only when a listener has been set, then collapses if close_on_click is on
     * (it defaults to true).
     */
    private void report(int optionId) {
        if (optionsClick != null) optionsClick.onOptionClick(optionId);
        if (closeOnClick) collapse();
    }

    private void expand() {
        expanded = true;
        for (View row : optionRows) row.setVisibility(VISIBLE);
        // Animates the main button to 45 degrees; collapse animates it back to 0.
        if (rotateMainButton) mainButton.animate().rotation(45f);
        if (expandedBackgroundColor != 0) setBackgroundColor(expandedBackgroundColor);
    }

    private void collapse() {
        expanded = false;
        for (View row : optionRows) row.setVisibility(GONE);
        if (rotateMainButton) mainButton.animate().rotation(0f);
        // Removes any background, including one set in XML, not only the expanded color.
        setBackground(null);
    }

    public void setOptionsClick(OptionsClick optionsClick) {
        this.optionsClick = optionsClick;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates the result; for example, 16
        // dp at density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Receives the menu item id of the option tapped. */
    public interface OptionsClick {
        void onOptionClick(Integer optionId);
    }
}
