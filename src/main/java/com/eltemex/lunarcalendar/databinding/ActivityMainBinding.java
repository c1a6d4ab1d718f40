/*
 * Gives typed access to the activity_main views, including a DrawerLayout, a NavigationView,
 * MonthCalendar and ListCalendar views, a OneMoreFabMenu and the nested binding of the toolbar
 * layout. A subclass maps the inflated tree and passes each reference to the protected
 * constructor. inflate builds a new tree and bind wraps an existing one, both through
 * ViewDataBinding with R.layout.activity_main.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu;
import com.eltemex.lunarcalendar.view.ListCalendar;
import com.eltemex.lunarcalendar.view.MonthCalendar;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of activity_main. The toolbar is included in the untagged content view of the drawer,
 * which the binding keeps as a tagged slot.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final OneMoreFabMenu btnAddEvent;

  @NonNull
  public final FrameLayout container;

  /**
   * In the subclass's mapping this is slot 0, the root of the layout, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListCalendar listCalendar;

  @NonNull
  public final MonthCalendar monthCalendar;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The included toolbar's views are reached through this binding's own fields. The subclass
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, OneMoreFabMenu btnAddEvent, FrameLayout container,
      DrawerLayout drawerLayout, ListCalendar listCalendar, MonthCalendar monthCalendar,
      NavigationView navView, ProgressBar progressBar, LayoutToolbarBinding toolbar) {
    // The subclass passes 1 for its single observed field, the toolbar binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.btnAddEvent = btnAddEvent;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.listCalendar = listCalendar;
    this.monthCalendar = monthCalendar;
    this.navView = navView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned DrawerLayout stays detached until the caller
    // adds it, for example with setContentView.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.activity_main decides the binding class, so the cast holds only for a root inflated
    // from that layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
