/*
 * Base type for the day-view screen's binding: it exposes the coordinator, drawer, navigation view
 * and the nested day-view binding as public final fields. Static inflate and bind methods create
 * or attach the concrete binding for R.layout.activity_day_lunar; the shorter overloads pass the
 * default component to the four-argument inflate or two-argument bind.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.eltemex.lunarcalendar.R;

public abstract class ActivityDayLunarBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The included day-view layout is reached through its own binding instead of a plain view.
   */
  @NonNull
  public final ActivityDayViewBinding dayView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * The concrete subclass supplies the observed-field count and the mapped views, which are stored
   * unchanged.
   */
  protected ActivityDayLunarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, ActivityDayViewBinding dayView, DrawerLayout drawerLayout,
      NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.dayView = dayView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public static ActivityDayLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_day_lunar; with attachToRoot false the parent only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityDayLunarBinding>inflateInternal(inflater, R.layout.activity_day_lunar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayLunarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return ViewDataBinding.<ActivityDayLunarBinding>inflateInternal(inflater, R.layout.activity_day_lunar, null, false, component);
  }

  public static ActivityDayLunarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayLunarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_day_lunar.
    return (ActivityDayLunarBinding)bind(component, view, R.layout.activity_day_lunar);
  }
}
