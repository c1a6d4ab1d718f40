/*
 * Typed holder for the schedule_fragment layout that exposes its cornerDrawer view. Inflate
 * overloads given no component use DataBindingUtil's default one and end in
 * ViewDataBinding.inflateInternal with R.layout.schedule_fragment. The bind overloads wrap a view
 * already inflated from that layout.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.corner.drawer.CornerDrawer;

@SuppressWarnings("deprecation")
public abstract class ScheduleFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CornerDrawer cornerDrawer;
    /**
     * Only stores the drawer view, which the caller passes already found in the inflated layout.
     */
    protected ScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CornerDrawer cornerDrawer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cornerDrawer = cornerDrawer;
    }
    @NonNull
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ScheduleFragmentBinding>inflateInternal(inflater, R.layout.schedule_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ScheduleFragmentBinding>inflateInternal(inflater, R.layout.schedule_fragment, null, false, bindingComponent);
    }
    public static ScheduleFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ScheduleFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ScheduleFragmentBinding)bind(bindingComponent, view, R.layout.schedule_fragment);
    }

}
