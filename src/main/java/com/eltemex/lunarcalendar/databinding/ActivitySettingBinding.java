/*
 * Holds typed references to the activity_setting views: the included toolbar binding, a card, a
 * row layout, a list and four switches. It also offers static ways to obtain them, either by
 * inflating R.layout.activity_setting or by binding a root that is already inflated. The short
 * inflate and bind overloads add DataBindingUtil's default component and delegate to the
 * component-taking ones. Those call ViewDataBinding.inflateInternal or the inherited bind, and the
 * concrete subclass then assigns every field exactly once through the protected constructor.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.R;

/**
 * Views of activity_setting: the toolbar binding, the theme colour list, the widget colour row and
 * the switches.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final LinearLayout colorWidget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchColor;

  @NonNull
  public final SwitchCompat switchDisplayEvent;

  @NonNull
  public final SwitchCompat switchModeCalendar;

  @NonNull
  public final SwitchCompat switchSchedule;

  /**
   * A binding of the included toolbar layout, so the toolbar's views are reached through it rather
   * than directly.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Parameters are in alphabetical order of field name, from adViewBanner to toolbar, not in
   * layout order. The subclass must pass its views in exactly this order.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, CardView cardViewColor, LinearLayout colorWidget,
      RecyclerView recyclerView, SwitchCompat switchColor, SwitchCompat switchDisplayEvent,
      SwitchCompat switchModeCalendar, SwitchCompat switchSchedule, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.cardViewColor = cardViewColor;
    this.colorWidget = colorWidget;
    this.recyclerView = recyclerView;
    this.switchColor = switchColor;
    this.switchDisplayEvent = switchDisplayEvent;
    this.switchModeCalendar = switchModeCalendar;
    this.switchSchedule = switchSchedule;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards. The inflation itself happens in the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching. The caller is responsible for placing the returned
    // root.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_setting layout.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for the view. The cast holds only
    // when the view was inflated from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
