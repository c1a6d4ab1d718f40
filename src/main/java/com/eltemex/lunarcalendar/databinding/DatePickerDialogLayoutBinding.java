/*
 * Holds the four views of R.layout.date_picker_dialog_layout: a banner container, the app's own
 * DatePicker and two text views. The static factories either inflate the layout or bind to a view
 * already inflated from it. The overloads without a component argument forward the default
 * component to the deprecated ones, which hand the work to ViewDataBinding.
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

public abstract class DatePickerDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final DatePicker datePickerLunar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChoose;

  /**
   * Views are assigned by position, and tvCancel and tvChoose share a type, so swapping those two
   * arguments compiles but crosses the fields.
   */
  protected DatePickerDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, DatePicker datePickerLunar, TextView tvCancel, TextView tvChoose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.datePickerLunar = datePickerLunar;
    this.tvCancel = tvCancel;
    this.tvChoose = tvChoose;
  }

  @NonNull
  public static DatePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DatePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent set to false, parent is used only to resolve the root's layout params.
    return ViewDataBinding.<DatePickerDialogLayoutBinding>inflateInternal(inflater, R.layout.date_picker_dialog_layout, parent, attachToParent, component);
  }

  @NonNull
  public static DatePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DatePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attach.
    return ViewDataBinding.<DatePickerDialogLayoutBinding>inflateInternal(inflater, R.layout.date_picker_dialog_layout, null, false, component);
  }

  public static DatePickerDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DatePickerDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.date_picker_dialog_layout.
    return (DatePickerDialogLayoutBinding)bind(component, view, R.layout.date_picker_dialog_layout);
  }
}
