/*
 * Gives typed access to the two id-bearing views of the fragment_month_view layout and the factory
 * methods that produce such a binding. Both inflate paths pass the fragment_month_view layout id
 * to ViewDataBinding.inflateInternal, and both bind paths pass it to ViewDataBinding.bind. The
 * library then constructs the concrete subclass, which supplies the views found in the layout to
 * the constructor here. Fields are final, so they hold the same views for the life of the binding.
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
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu;
import com.eltemex.varticalcalendarview.VerticalCalendarView;

/**
 * Views of fragment_month_view: the vertical calendar and the add menu.
 */
public abstract class FragmentMonthViewBinding extends ViewDataBinding {
  @NonNull
  public final OneMoreFabMenu btnAddEvent;

  @NonNull
  public final VerticalCalendarView calendarView;

  /**
   * Parameter order is btnAddEvent then calendarView. The subclass fills them from slots 2 and 1,
   * so the two must stay in step.
   */
  protected FragmentMonthViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OneMoreFabMenu btnAddEvent, VerticalCalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEvent = btnAddEvent;
    this.calendarView = calendarView;
  }

  @NonNull
  public static FragmentMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil. With a non-null root and attachToRoot
    // true, the result is also added as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthViewBinding>inflateInternal(inflater, R.layout.fragment_month_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is
    // attached nowhere.
    return ViewDataBinding.<FragmentMonthViewBinding>inflateInternal(inflater, R.layout.fragment_month_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_month_view layout.
   */
  public static FragmentMonthViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonthViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this type for the fragment_month_view layout id.
    return (FragmentMonthViewBinding)bind(component, view, R.layout.fragment_month_view);
  }
}
