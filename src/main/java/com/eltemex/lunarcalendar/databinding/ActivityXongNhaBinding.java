/*
 * Exposes the views of activity_xong_nha as final fields: a YearPicker, three TextViews, a
 * RecyclerView, a banner container and the included toolbar's binding. A subclass that has already
 * located the views does the construction. Callers get instances through the inflate overloads,
 * which end in ViewDataBinding.inflateInternal with R.layout.activity_xong_nha, or through bind on
 * a root that is already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.YearPicker;

/**
 * Views of activity_xong_nha: the toolbar binding, the year picker, the three result lines and the
 * list.
 */
public abstract class ActivityXongNhaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCung;

  @NonNull
  public final TextView tvMenh;

  @NonNull
  public final YearPicker yearPicker;

  /**
   * Arguments are matched by position, so a subclass must pass them in exactly this order. Here
   * tvCung comes before tvMenh, while the implementing class's slot table puts tvMenh first.
   */
  protected ActivityXongNhaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, RecyclerView recyclerView, LayoutToolbarBinding toolbar,
      TextView tvAge, TextView tvCung, TextView tvMenh, YearPicker yearPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvAge = tvAge;
    this.tvCung = tvCung;
    this.tvMenh = tvMenh;
    this.yearPicker = yearPicker;
  }

  @NonNull
  public static ActivityXongNhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot true the inflated layout is added to
    // root; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityXongNhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityXongNhaBinding>inflateInternal(inflater, R.layout.activity_xong_nha, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXongNhaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityXongNhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityXongNhaBinding>inflateInternal(inflater, R.layout.activity_xong_nha, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_xong_nha layout.
   */
  public static ActivityXongNhaBinding bind(@NonNull View view) {
    // Uses the default component and casts the binding that is found to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXongNhaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityXongNhaBinding)bind(component, view, R.layout.activity_xong_nha);
  }
}
