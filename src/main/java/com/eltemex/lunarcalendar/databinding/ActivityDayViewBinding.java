/*
 * Exposes the twenty views of the activity_day_view layout as public final fields, so callers
 * reach them without searching the tree. The class declares no bindable variables and only carries
 * view references. A concrete subclass maps the tree and passes each view into the protected
 * constructor in a fixed argument order. inflate builds a new tree from R.layout.activity_day_view
 * and bind wraps an existing one. The overloads without a component argument forward to the
 * deprecated ones, passing DataBindingUtil's default component.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

/**
 * Views of activity_day_view, the day page shown on its own and included in activity_day_lunar.
 */
public abstract class ActivityDayViewBinding extends ViewDataBinding {
  /**
   * The subclass casts each mapped slot to the type declared here. If a view's class changes in
   * the layout but this type does not, building the binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final LinearLayout blackLuckyValue;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final RelativeLayout containerDay;

  @NonNull
  public final TextView dayOfMonthText;

  @NonNull
  public final TextView dayOfWeekText;

  @NonNull
  public final ImageView imageDayView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBtnAddEvent;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tvTietKhi;

  @NonNull
  public final TextView vnmDayOfMonthInText;

  @NonNull
  public final TextView vnmDayOfMonthText;

  @NonNull
  public final TextView vnmHourInText;

  @NonNull
  public final TextView vnmHourText;

  @NonNull
  public final TextView vnmMonthInText;

  @NonNull
  public final TextView vnmYearInText;

  @NonNull
  public final TextView vnmYearText;

  /**
   * Argument order must match the order of the subclass's casts. Many arguments share the type
   * TextView, so swapping two of them still compiles but wires the wrong view to a field.
   */
  protected ActivityDayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, TextView authorText, LinearLayout blackLuckyValue,
      TextView btnToday, RelativeLayout containerDay, TextView dayOfMonthText,
      TextView dayOfWeekText, ImageView imageDayView, ImageView imgBack, ImageView imgBtnAddEvent,
      TextView monthText, TextView noteText, TextView tvTietKhi, TextView vnmDayOfMonthInText,
      TextView vnmDayOfMonthText, TextView vnmHourInText, TextView vnmHourText,
      TextView vnmMonthInText, TextView vnmYearInText, TextView vnmYearText) {
    // _localFieldCount goes straight to ViewDataBinding. The day view subclass passes 0 because it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.authorText = authorText;
    this.blackLuckyValue = blackLuckyValue;
    this.btnToday = btnToday;
    this.containerDay = containerDay;
    this.dayOfMonthText = dayOfMonthText;
    this.dayOfWeekText = dayOfWeekText;
    this.imageDayView = imageDayView;
    this.imgBack = imgBack;
    this.imgBtnAddEvent = imgBtnAddEvent;
    this.monthText = monthText;
    this.noteText = noteText;
    this.tvTietKhi = tvTietKhi;
    this.vnmDayOfMonthInText = vnmDayOfMonthInText;
    this.vnmDayOfMonthText = vnmDayOfMonthText;
    this.vnmHourInText = vnmHourInText;
    this.vnmHourText = vnmHourText;
    this.vnmMonthInText = vnmMonthInText;
    this.vnmYearInText = vnmYearInText;
    this.vnmYearText = vnmYearText;
  }

  @NonNull
  public static ActivityDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component, which is
    // null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call: inflateInternal inflates the layout and returns
    // the binding created for it. root decides the layout parameters, and attachToRoot decides
    // whether the tree is added to root.
    return ViewDataBinding.<ActivityDayViewBinding>inflateInternal(inflater, R.layout.activity_day_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent layout parameters
    // until the caller attaches it.
    return ViewDataBinding.<ActivityDayViewBinding>inflateInternal(inflater, R.layout.activity_day_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_day_view layout.
   */
  public static ActivityDayViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDayViewBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil picks the binding from the layout id given here, so the cast holds only for
    // a view inflated from activity_day_view.
    return (ActivityDayViewBinding)bind(component, view, R.layout.activity_day_view);
  }
}
