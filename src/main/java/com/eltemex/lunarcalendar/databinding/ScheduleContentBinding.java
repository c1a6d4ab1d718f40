/*
 * Declares the typed view holder for the schedule_content layout. Public final fields expose the
 * adViewBanner LinearLayout, the fab menu, the root RelativeLayout, the list and month calendars,
 * the progress bar and the nested toolbar binding. The constructor only stores the views a
 * subclass passes in. Each static inflate and bind method ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.schedule_content, and DataBindingUtil's default component is used when the
 * caller gives none.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu;
import com.eltemex.lunarcalendar.view.ListCalendar;
import com.eltemex.lunarcalendar.view.MonthCalendar;

@SuppressWarnings("deprecation")
public abstract class ScheduleContentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout adViewBanner;
    @NonNull
    public final OneMoreFabMenu btnAddEvent;
    @NonNull
    public final RelativeLayout contentRoot;
    @NonNull
    public final ListCalendar listCalendar;
    @NonNull
    public final MonthCalendar monthCalendar;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The included toolbar layout is held as its own binding rather than as a view, so its views
     * are reached through this field's members.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;
    /**
     * _localFieldCount tells ViewDataBinding how many observed slots to set aside; the subclass
     * passes 1, for the toolbar binding.
     */
    protected ScheduleContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adViewBanner, OneMoreFabMenu btnAddEvent, RelativeLayout contentRoot, ListCalendar listCalendar, MonthCalendar monthCalendar, ProgressBar progressBar, LayoutToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewBanner = adViewBanner;
        this.btnAddEvent = btnAddEvent;
        this.contentRoot = contentRoot;
        this.listCalendar = listCalendar;
        this.monthCalendar = monthCalendar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
    @NonNull
    public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ScheduleContentBinding>inflateInternal(inflater, R.layout.schedule_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent: root is null and attachToRoot is false, so the caller must add
     * the returned root view to a hierarchy.
     */
    @NonNull
    @Deprecated
    public static ScheduleContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ScheduleContentBinding>inflateInternal(inflater, R.layout.schedule_content, null, false, bindingComponent);
    }
    public static ScheduleContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view that is already inflated, and the cast assumes it came from schedule_content.
     */
    @Deprecated
    public static ScheduleContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ScheduleContentBinding)bind(bindingComponent, view, R.layout.schedule_content);
    }

}
