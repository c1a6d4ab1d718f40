/*
 * Draws a list of items as a vertical wheel on a canvas and lets the user drag, fling or tap it to
 * choose one. All motion goes through scrollOffset. Touch moves change it directly, the Scroller
 * animates it after release, and computeScroll copies the Scroller's position back. When a settle
 * started by ACTION_UP ends, computeScroll folds the offset into currentPosition and calls the
 * listener. setCurrentPosition writes the offset too but clears settleByUser. Row size comes from
 * text metrics, so computeItemHeight must run after any change to text size or spacing, before
 * onMeasure and onDraw use itemHeight.
 */
package com.eltemex.lunarcalendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.eltemex.lunarcalendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items drawn on a canvas. It scrolls and flings, snaps to an item and reports
 * the item the user settles on; positions set from code are not reported.
 */
public class WheelPicker<T> extends View {

    /**
     * setDataList stores the caller's list itself, and getDataList hands that same list back.
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * Index of the chosen item, kept in 0..size-1 by setDataList, setCurrentPosition and
     * computeScroll. In cyclic mode scrollOffset can be many laps away from currentPosition *
     * itemHeight.
     */
    private int currentPosition;
    /**
     * Rows shown above and below the middle one; the wheel is 2 * half + 1 rows tall, e.g. 2 gives
     * 5 rows.
     */
    private int halfVisibleItemCount;
    private int itemTextColor;
    private int selectedItemTextColor;
    private float itemTextSize;
    private float selectedItemTextSize;
    /**
     * Extra pixels added to each row's text height.
     */
    private int itemHeightSpace;
    /**
     * Horizontal room added on each side of the widest text in onMeasure.
     */
    private int itemWidthSpace;
    /**
     * When set, rows other than the selected one fade with their distance from the middle.
     */
    private boolean textGradual;
    private boolean zoomInSelectedItem;
    private boolean cyclic;
    private boolean showCurtain;
    private boolean showCurtainBorder;
    private int curtainColor;
    private int curtainBorderColor;
    /**
     * When set, its width alone sizes the wheel, and the items are not measured.
     */
    private String itemMaximumWidthText;
    private String indicatorText;
    private int indicatorTextColor;
    private float indicatorTextSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener<T> onWheelChangeListener;

    /**
     * Never below 1, so the divisions by itemHeight in drawing, snapping and reporting cannot
     * divide by zero.
     */
    private int itemHeight;
    /** Pixel offset of the wheel: item i is centred when it is i * itemHeight. */
    private int scrollOffset;
    private float lastTouchY;
    private float downY;
    private boolean dragging;
    /**
     * Set on ACTION_UP and cleared by computeScroll once it has reported, so each user settle is
     * reported once.
     */
    private boolean settleByUser;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are resolved against defStyleAttr, so a theme style can supply them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker, defStyleAttr, 0);
        try {
            currentPosition = a.getInt(R.styleable.WheelPicker_currentItemPosition, 0);
            halfVisibleItemCount = a.getInt(R.styleable.WheelPicker_halfVisibleItemCount, 2);
            itemTextColor = a.getColor(R.styleable.WheelPicker_itemTextColor, Color.GRAY);
            selectedItemTextColor = a.getColor(R.styleable.WheelPicker_selectedTextColor, Color.BLACK);
            itemTextSize = a.getDimension(R.styleable.WheelPicker_itemTextSize, sp(16));
            selectedItemTextSize = a.getDimension(R.styleable.WheelPicker_selectedTextSize, sp(20));
            itemHeightSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_itemHeightSpace, (int) dp(12));
            itemWidthSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_itemWidthSpace, (int) dp(16));
            textGradual = a.getBoolean(R.styleable.WheelPicker_textGradual, true);
            zoomInSelectedItem = a.getBoolean(R.styleable.WheelPicker_zoomInSelectedItem, true);
            cyclic = a.getBoolean(R.styleable.WheelPicker_wheelCyclic, false);
            showCurtain = a.getBoolean(R.styleable.WheelPicker_wheelCurtain, false);
            showCurtainBorder = a.getBoolean(R.styleable.WheelPicker_wheelCurtainBorder, true);
            curtainColor = a.getColor(R.styleable.WheelPicker_wheelCurtainColor, 0x22000000);
            curtainBorderColor = a.getColor(R.styleable.WheelPicker_wheelCurtainBorderColor, Color.LTGRAY);
            itemMaximumWidthText = a.getString(R.styleable.WheelPicker_itemMaximumWidthText);
            indicatorText = a.getString(R.styleable.WheelPicker_indicatorText);
            // These two defaults reuse the selected colour and item size read just above, so they
            // must stay after those reads.
            indicatorTextColor = a.getColor(R.styleable.WheelPicker_indicatorTextColor, selectedItemTextColor);
            indicatorTextSize = a.getDimension(R.styleable.WheelPicker_indicatorTextSize, itemTextSize);
        } finally {
            a.recycle();
        }
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        // Runs last because it needs both text sizes and itemHeightSpace.
        computeItemHeight();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void computeItemHeight() {
        // Uses the larger of the two sizes so a zoomed selected row still fits in one row.
        paint.setTextSize(Math.max(itemTextSize, selectedItemTextSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Example: ascent -16 and descent 4 give ceil(20) = 20, plus a spacing of 12 makes
        // itemHeight 32.
        itemHeight = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + itemHeightSpace);
        // Puts the wheel back on currentPosition, dropping any part-row offset measured in the old
        // row height.
        scrollOffset = currentPosition * itemHeight;
    }

    /** Takes the wheel attributes given to a DatePicker that holds this wheel. */
    void applyDatePickerStyle(TypedArray a) {
        // Each read falls back to the current value, so only attributes given on the DatePicker
        // override the wheel's own.
        halfVisibleItemCount = a.getInt(R.styleable.DatePicker_halfVisibleItemCount, halfVisibleItemCount);
        itemTextColor = a.getColor(R.styleable.DatePicker_itemTextColor, itemTextColor);
        selectedItemTextColor = a.getColor(R.styleable.DatePicker_selectedTextColor, selectedItemTextColor);
        itemTextSize = a.getDimension(R.styleable.DatePicker_itemTextSize, itemTextSize);
        selectedItemTextSize = a.getDimension(R.styleable.DatePicker_selectedTextSize, selectedItemTextSize);
        itemHeightSpace = a.getDimensionPixelSize(R.styleable.DatePicker_itemHeightSpace, itemHeightSpace);
        itemWidthSpace = a.getDimensionPixelSize(R.styleable.DatePicker_itemWidthSpace, itemWidthSpace);
        textGradual = a.getBoolean(R.styleable.DatePicker_textGradual, textGradual);
        zoomInSelectedItem = a.getBoolean(R.styleable.DatePicker_zoomInSelectedItem, zoomInSelectedItem);
        cyclic = a.getBoolean(R.styleable.DatePicker_wheelCyclic, cyclic);
        showCurtain = a.getBoolean(R.styleable.DatePicker_wheelCurtain, showCurtain);
        showCurtainBorder = a.getBoolean(R.styleable.DatePicker_wheelCurtainBorder, showCurtainBorder);
        curtainColor = a.getColor(R.styleable.DatePicker_wheelCurtainColor, curtainColor);
        curtainBorderColor = a.getColor(R.styleable.DatePicker_wheelCurtainBorderColor, curtainBorderColor);
        // Row height depends on the new sizes, so it is recomputed before asking for a new layout.
        computeItemHeight();
        requestLayout();
        invalidate();
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        // Keeps the position inside the new list; an empty list leaves it at 0.
        if (currentPosition >= this.dataList.size()) currentPosition = Math.max(0, this.dataList.size() - 1);
        // Stops any running animation so it does not keep moving over the new data.
        scroller.forceFinished(true);
        scrollOffset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Selects an item; with smoothScroll the wheel turns to it. The listener is not called. */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        // An empty list has nothing to select, and currentPosition keeps its value.
        if (dataList.isEmpty()) return;
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        int target = position * itemHeight;
        if (cyclic) {
            // turn the short way from where the wheel is now
            int size = dataList.size() * itemHeight;
            // base is the start of the lap that holds scrollOffset.
            int base = Math.floorDiv(scrollOffset, size) * size;
            target = base + target;
            // Example: 10 items of 30 px make size 300. From scrollOffset 2730 (item 1), position
            // 9 gives target 2970. That is 240 ahead, more than 150, so target becomes 2670 and
            // the wheel turns back 2 rows across the wrap.
            if (target - scrollOffset > size / 2) target -= size;
            else if (scrollOffset - target > size / 2) target += size;
        }
        currentPosition = position;
        // Keeps computeScroll from reporting when this move ends, and also drops a user settle
        // still pending.
        settleByUser = false;
        scroller.forceFinished(true);
        // A detached view gets no draw passes to drive the Scroller, so it jumps to the target
        // instead.
        if (smoothScroll && isAttachedToWindow()) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
        } else {
            scrollOffset = target;
        }
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        onWheelChangeListener = listener;
    }

    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same size as computeItemHeight, so the width fits the zoomed selected text.
        paint.setTextSize(Math.max(itemTextSize, selectedItemTextSize));
        float textWidth = 0;
        if (itemMaximumWidthText != null) {
            textWidth = paint.measureText(itemMaximumWidthText);
        } else {
            // Without a sample text the width is the widest String.valueOf of the items, which
            // rescans the whole list on every measure.
            for (T item : dataList) textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        if (indicatorText != null) {
            paint.setTextSize(indicatorTextSize);
            // Counted twice because the items stay centred while the indicator sits on the right,
            // so both sides get its width.
            textWidth += paint.measureText(indicatorText) * 2;
        }
        int width = (int) textWidth + itemWidthSpace * 2 + getPaddingLeft() + getPaddingRight();
        // Example: itemHeight 32 and halfVisibleItemCount 2 give 32 * 5 = 160 px plus vertical
        // padding.
        int height = itemHeight * (halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        // Centre of the area inside the padding; item text is centred on centerX and the middle
        // row sits on centerY.
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        if (showCurtain) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            // The curtain is a band one row tall across the full width behind the middle row.
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        if (showCurtainBorder) {
            paint.setColor(curtainBorderColor);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        }
        // Curtain and border are drawn even when there is nothing to list.
        if (size == 0) return;
        // floorDiv rounds down for the negative offsets a cyclic wheel can reach, e.g. offset -10
        // with height 32 gives -1.
        int first = Math.floorDiv(scrollOffset, itemHeight);
        // One extra row above and two below cover rows only partly scrolled into view at the
        // edges.
        for (int i = first - halfVisibleItemCount - 1; i <= first + halfVisibleItemCount + 2; i++) {
            int index = i;
            // Wraps any row number onto the list, e.g. -1 becomes size - 1. A non-cyclic wheel
            // skips rows past either end.
            if (cyclic) index = Math.floorMod(i, size);
            else if (i < 0 || i >= size) continue;
            // Example: offset 64 and height 32 put row 2 exactly on centerY.
            float y = centerY + i * itemHeight - scrollOffset;
            // 0 on the middle row up to 1 at half + 1 rows away. With half 2 and height 32, a row
            // 48 px off gives 48 / 96 = 0.5, so alpha is 127.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (halfVisibleItemCount + 1f)));
            // A row counts as selected only within half a row of the middle, so during a drag the
            // highlight moves once the next row passes halfway.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            // setColor also resets the alpha, so the fade of the previous row does not carry over.
            paint.setColor(selected ? selectedItemTextColor : itemTextColor);
            paint.setTextSize(selected && zoomInSelectedItem ? selectedItemTextSize : itemTextSize);
            if (textGradual && !selected) paint.setAlpha((int) (255 * (1f - distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent + descent centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(dataList.get(index)), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        if (indicatorText != null) {
            paint.setColor(indicatorTextColor);
            paint.setTextSize(indicatorTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            paint.getTextBounds(indicatorText, 0, indicatorText.length(), bounds);
            // Right edge sits half of itemWidthSpace inside the right padding, vertically centred
            // on the middle row.
            canvas.drawText(indicatorText, getWidth() - getPaddingRight() - bounds.width() - itemWidthSpace / 2f,
                    centerY + bounds.height() / 2f, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means a disabled or empty wheel does not receive the rest of the
        // gesture.
        if (!isEnabled() || dataList.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling where it is.
                scroller.forceFinished(true);
                // Stops a scrolling parent from taking over the vertical moves.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchY = downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves within touchSlop of the down point still count as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    // Moving the finger up makes the offset grow, which brings later items into
                    // the middle; clamp stops a non-cyclic wheel at either end.
                    scrollOffset = clamp(scrollOffset + (int) (lastTouchY - event.getY()));
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                settleByUser = true;
                if (!dragging) {
                    // a tap on a row above or below the middle turns the wheel to that row
                    float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
                    // Example: a tap 70 px below the middle with height 32 gives round(2.19) = 2,
                    // so the wheel turns two rows on. A tap on the middle row only snaps.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset + rows * itemHeight) - scrollOffset, 250);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because an upward finger (negative velocity) must
                    // increase the offset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    // The end point is moved to a row boundary so the fling stops on an item.
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // A slow release just snaps to the nearest row.
                    scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset, 200);
                }
                // No break: ACTION_UP goes on to recycle the tracker below.
                invalidate();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int minOffset() {
        // A cyclic wheel is bounded only by half the int range. Drawing and reporting fold
        // positions back into the list with floorMod.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        // Offset at which the last item is centred.
        return cyclic ? Integer.MAX_VALUE / 2 : (dataList.size() - 1) * itemHeight;
    }

    private int clamp(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    private int snap(int offset) {
        // Rounds to the nearest row and clamps, e.g. 50 with height 32 gives round(1.56) = 2, so
        // 64.
        return clamp(Math.round(offset / (float) itemHeight) * itemHeight);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while an animation is still running, including its
        // final step.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
            // Reporting waits until the animation has ended.
            if (!scroller.isFinished()) return;
        }
        if (settleByUser && scroller.isFinished()) {
            settleByUser = false;
            // Example: offset -64 with height 32 and 10 items gives round(-2) = -2, and floorMod
            // gives 8.
            int position = Math.floorMod(Math.round(scrollOffset / (float) itemHeight), dataList.size());
            currentPosition = position;
            if (onWheelChangeListener != null) onWheelChangeListener.onWheelSelected(dataList.get(position), position);
        }
    }

    /** Called when the user leaves the wheel on an item. */
    public interface OnWheelChangeListener<T> {
        /**
         * position is the index within the data list, always in 0..size-1.
         */
        void onWheelSelected(T item, int position);
    }
}
