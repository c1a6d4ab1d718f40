/*
 * Base type for the lunar conversion screen's binding: it holds the layout's views as public final
 * fields and offers static inflate and bind methods that create or attach the concrete binding for
 * R.layout.activity_convert_lunar. The four-argument inflate and two-argument bind are the real
 * entry points; the shorter overloads fill in the default component and delegate to them.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.DatePicker;

public abstract class ActivityConvertLunarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final DatePicker datePickerLunar;

  /**
   * A nested binding for the included toolbar layout rather than a plain view, so its own views
   * are reached through this field.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout tvLabelLunar;

  @NonNull
  public final LinearLayout viewLabelSolar;

  /**
   * _localFieldCount is the number of observed fields the concrete subclass tracks; the remaining
   * arguments are stored unchanged.
   */
  protected ActivityConvertLunarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, DatePicker datePicker, DatePicker datePickerLunar,
      LayoutToolbarBinding toolbar, TextView tvDescription, LinearLayout tvLabelLunar,
      LinearLayout viewLabelSolar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.datePicker = datePicker;
    this.datePickerLunar = datePickerLunar;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvLabelLunar = tvLabelLunar;
    this.viewLabelSolar = viewLabelSolar;
  }

  @NonNull
  public static ActivityConvertLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConvertLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns the binding created for it; with
    // attachToRoot false the root is only used for layout parameters.
    return ViewDataBinding.<ActivityConvertLunarBinding>inflateInternal(inflater, R.layout.activity_convert_lunar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConvertLunarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConvertLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityConvertLunarBinding>inflateInternal(inflater, R.layout.activity_convert_lunar, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ActivityConvertLunarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConvertLunarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view comes from activity_convert_lunar, whose layout id is passed to
    // the base bind.
    return (ActivityConvertLunarBinding)bind(component, view, R.layout.activity_convert_lunar);
  }
}
