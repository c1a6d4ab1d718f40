/*
 * Renders one day cell of the month grid and reports taps on it. When a MonthDayDecoratorFactory
 * is given, the holder gets a decorator that does all rendering in bindView. Otherwise bindView
 * fills the layout's solar and lunar labels, text colours and background itself. A tap updates
 * MonthCalendarHelper's selected day and notifies the listener with the date from the latest
 * bindView, so bindView must run before a tap is handled.
 */
package com.eltemex.lunarcalendar.internal.ui.month.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.event.OnDayChangeListener;
import com.eltemex.lunarcalendar.internal.ui.month.MonthCalendarHelper;
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.MonthDayDecorator;
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.factory.MonthDayDecoratorFactory;
import com.eltemex.lunarcalendar.internal.utils.DateUtils;
import com.eltemex.lunarcalendar.models.EventModel;
import com.eltemex.lunarcalendar.models.Holiday;
import com.eltemex.lunarcalendar.models.LunarCalendar;

import java.util.Calendar;
import java.util.List;

public class MonthDayHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    /**
     * Last date passed to bindView. The click handler reads it at tap time, so a recycled holder
     * reports its current date, while a holder that was never bound passes null.
     */
    private Calendar day;
    /**
     * Set only when no decorator factory is given. In decorator mode these views stay null and
     * bindView never touches them.
     */
    private ViewGroup mMonthViewContent;
    private TextView dayNumberView, dayLunarView;
    private final View itemView;
    private final boolean displayDaysOutOfMonth;
    private MonthDayDecorator monthDayDecorator;

    public MonthDayHolder(Context context, View itemView, boolean displayDaysOutOfMonth, final OnDayChangeListener onDateChangeListener, MonthDayDecoratorFactory dayDecoratorFactory) {
        super(itemView);
        this.mContext = context;
        this.itemView = itemView;
        this.displayDaysOutOfMonth = displayDaysOutOfMonth;
        // Without a listener a tap does nothing, and the selected day is not updated either.
        itemView.setOnClickListener(v -> {
            if (onDateChangeListener != null) {
                MonthCalendarHelper.updateSelectedDay(day);
                onDateChangeListener.onDayChanged(day);
            }
        });

        // A non-null factory replaces the three view lookups, so bindView's default branch works
        // only for holders built without a factory.
        if (dayDecoratorFactory != null) {
            monthDayDecorator = dayDecoratorFactory.createMonthDayDecorator(itemView);
        } else {
            this.mMonthViewContent = itemView.findViewById(R.id.month_view_content);
            this.dayNumberView = itemView.findViewById(R.id.month_view_item_content);
            this.dayLunarView = itemView.findViewById(R.id.month_view_lunar);
        }
    }

    public void bindView(final Calendar date, final Calendar currentMonth, List<EventModel> events, boolean isSelected, boolean isToday) {
        this.day = date;
        if (monthDayDecorator != null) {
            monthDayDecorator.onBindDayView(itemView, date, currentMonth, events, isSelected, isToday);
        } else {
            // Days outside currentMonth are gray when shown. Sundays and holidays inside the month
            // use the weekend colour. Every bind sets a colour, so a reused view loses today's white.
            if (displayDaysOutOfMonth && !DateUtils.isSameMonth(date, currentMonth)) {
                dayNumberView.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                dayLunarView.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            } else {
                // Reached for every day when displayDaysOutOfMonth is false, so days of
                // neighbouring months then also get the weekend or regular colour.
                Holiday holiday = LunarCalendar.getHoliday(date.getTime());
                if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || holiday != null) {
                    dayNumberView.setTextColor(ContextCompat.getColor(mContext, R.color.color_weekend));
                    dayLunarView.setTextColor(ContextCompat.getColor(mContext, R.color.color_weekend));
                } else {
                    dayNumberView.setTextColor(ContextCompat.getColor(mContext, R.color.text_day_month));
                    dayLunarView.setTextColor(ContextCompat.getColor(mContext, R.color.text_day_month));
                }
            }
            dayNumberView.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            // When element 0 is 1, the label also shows element 1. For example, {1, 8, ...}
            // displays "1/8" and {15, 8, ...} displays "15".
            int[] lunarDate = LunarCalendar.convertSolar2LunarInVietnam(date.getTime());
            if (lunarDate[0] == 1) {
                dayLunarView.setText(lunarDate[0] + "/" + lunarDate[1]);
            } else {
                dayLunarView.setText(String.valueOf(lunarDate[0]));
            }

            // Runs after the colours above so that today's white text overrides them. Today gets
            // the today background whether selected or not, and a selected other day keeps its
            // colour on the selected background. Only unselected cells that are not today are
            // reset to transparent, which clears a background left by an earlier bind.
            if (isSelected) {
                if (isToday) {
                    mMonthViewContent.setBackgroundResource(R.drawable.event_today_background);
                    dayNumberView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    dayLunarView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else
                    mMonthViewContent.setBackgroundResource(R.drawable.event_selected_background);
            } else {
                if (isToday) {
                    mMonthViewContent.setBackgroundResource(R.drawable.event_today_background);
                    dayNumberView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    dayLunarView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    mMonthViewContent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // Events show as an indicator below the lunar label. A null or empty list clears it,
            // because a recycled view may still carry an earlier day's indicator.
            if (events != null && !events.isEmpty()) {
                dayLunarView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(mContext, R.drawable.event_indicator));
            } else {
                dayLunarView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
