/*
 * Shows one list row per month, January 1900 through December 2099, each built from month_view
 * with 42 day_view cells. Days with events live in a map from a numeric day key to event ids.
 * addEvent and deleteEvent change that map and ask the adapter to rebind only the affected month,
 * and bind reads the map while filling each month. Row positions are (year - 1900) * 12 +
 * zero-based month.
 */
package com.eltemex.varticalcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.models.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Months stacked vertically, each with its label and six weeks of days showing the solar and
 * lunar day, a ring on today and a dot on days with events. Months passed in and reported are
 * 1-based.
 */
public class VerticalCalendarView extends RecyclerView {

    /**
     * eventId is 0 when hasEvent is false.
     */
    public interface OnDayClickListener {
        void onClick(long eventId, int dayOfMonth, int month, int year, boolean hasEvent);
    }

    private static final int FIRST_YEAR = 1900;
    /**
     * 200 years of 12 months, 2400 rows.
     */
    private static final int MONTH_COUNT = (2100 - FIRST_YEAR) * 12;

    /**
     * Ids keep insertion order, and a click reports the first one added for the day.
     */
    private final Map<Integer, LinkedHashSet<Long>> events = new HashMap<>();
    private final LinearLayoutManager layoutManager;
    @Nullable
    private OnDayClickListener onDayClickListener;

    public VerticalCalendarView(Context context) {
        this(context, null);
    }

    public VerticalCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setAdapter(new MonthAdapter());
        // Opens on the current month; dates outside the range land on the first or last row.
        layoutManager.scrollToPosition(positionOf(Calendar.getInstance()));
    }

    public void setOnDayClickListener(@Nullable OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    public void goToday() {
        // An offset of 0 places the current month's row at the top of the list.
        layoutManager.scrollToPositionWithOffset(positionOf(Calendar.getInstance()), 0);
    }

    /** Marks the day; the same id on the same day is kept once. */
    public void addEvent(long eventId, int dayOfMonth, int month, int year) {
        // month here is 1-based, the same scale bind uses when it adds 1.
        LinkedHashSet<Long> ids = events.get(key(dayOfMonth, month, year));
        if (ids == null) {
            ids = new LinkedHashSet<>();
            events.put(key(dayOfMonth, month, year), ids);
        }
        // A repeated id is not added again, and the month is not rebound.
        if (ids.add(eventId)) notifyMonth(month, year);
    }

    /** Clears the day's mark. */
    public void deleteEvent(int dayOfMonth, int month, int year) {
        // Removes every id for that day at once.
        if (events.remove(key(dayOfMonth, month, year)) != null) notifyMonth(month, year);
    }

    private void notifyMonth(int month, int year) {
        // Example: March 2024 gives 124 * 12 + 2 = 1490. Months outside the range only change the
        // map.
        int position = (year - FIRST_YEAR) * 12 + month - 1;
        if (getAdapter() != null && position >= 0 && position < MONTH_COUNT) {
            getAdapter().notifyItemChanged(position);
        }
    }

    private static int key(int dayOfMonth, int month, int year) {
        // Example: 15 March 2024 gives 20240315. Keys stay distinct while day and month are below
        // 100.
        return year * 10000 + month * 100 + dayOfMonth;
    }

    private static int positionOf(Calendar day) {
        int position = (day.get(Calendar.YEAR) - FIRST_YEAR) * 12 + day.get(Calendar.MONTH);
        return Math.max(0, Math.min(MONTH_COUNT - 1, position));
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.month_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            // Example: position 1490 binds year 2024 and month 2, the zero-based March.
            holder.bind(FIRST_YEAR + position / 12, position % 12);
        }

        @Override
        public int getItemCount() {
            return MONTH_COUNT;
        }
    }

    private class MonthHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        /**
         * Six weeks of seven days always cover a month however it falls.
         */
        private final View[] cells = new View[42];

        MonthHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_month);
            LinearLayout weeks = itemView.findViewById(R.id.weeks_container);
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(itemView.getContext());
                for (int column = 0; column < 7; column++) {
                    View cell = inflater.inflate(R.layout.day_view, week, false);
                    // Weight 1 with zero width gives the seven cells equal widths.
                    week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    cells[row * 7 + column] = cell;
                }
                weeks.addView(week);
            }
        }

        void bind(int year, int month) {
            Calendar day = Calendar.getInstance();
            // clear drops the time fields, so the date arithmetic below starts from midnight of
            // day 1.
            day.clear();
            day.set(year, month, 1);
            label.setText(new SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(day.getTime()));
            // Blank cells before day 1, e.g. a month starting on Wednesday (4) with weeks starting
            // on Sunday (1) gives 3.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar today = Calendar.getInstance();
            for (int i = 0; i < cells.length; i++) {
                View cell = cells[i];
                int dayOfMonth = i - offset + 1;
                if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                    cell.setVisibility(INVISIBLE);
                    // Holders are reused, so a hidden cell drops the click handler from a month it
                    // showed earlier.
                    cell.setOnClickListener(null);
                    continue;
                }
                cell.setVisibility(VISIBLE);
                // The same Calendar is reused; offset and daysInMonth were read before it moved.
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ((TextView) cell.findViewById(R.id.tv_day)).setText(String.valueOf(dayOfMonth));
                int[] lunar = LunarCalendar.convertSolar2LunarInVietnam(day.getTime());
                ((TextView) cell.findViewById(R.id.tvDayLunar)).setText(
                        lunar[0] == 1 ? lunar[0] + "/" + lunar[1] : String.valueOf(lunar[0]));
                boolean isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH)
                        && dayOfMonth == today.get(Calendar.DAY_OF_MONTH);
                cell.findViewById(R.id.today_circle).setVisibility(isToday ? VISIBLE : INVISIBLE);
                // bind's month is zero-based, while the keys from addEvent use 1-based months.
                final LinkedHashSet<Long> ids = events.get(key(dayOfMonth, month + 1, year));
                final boolean hasEvent = ids != null && !ids.isEmpty();
                cell.findViewById(R.id.circle).setVisibility(hasEvent ? VISIBLE : INVISIBLE);
                cell.setOnClickListener(v -> {
                    if (onDayClickListener != null) {
                        // Values are captured at bind time; the next change to the day's events
                        // rebinds the month through notifyMonth.
                        onDayClickListener.onClick(hasEvent ? ids.iterator().next() : 0, dayOfMonth, month + 1, year, hasEvent);
                    }
                });
            }
        }
    }
}
