/*
 * Gives typed access to the three views of schedule_header, an icon, a text and a LinearLayout
 * with the id headerRoot, and the static factories that produce the binding. The inflate overloads
 * pass the schedule_header layout id to ViewDataBinding.inflateInternal, and the bind overloads
 * pass it to ViewDataBinding.bind. The library then constructs the concrete subclass, which hands
 * the found views to the constructor here. Because the fields are final, each view reference stays
 * fixed for the life of the binding.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

/**
 * Views of schedule_header, the header of the corner drawer. Its root carries the id header_root.
 */
public abstract class ScheduleHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TextView headerText;

  /**
   * Order is headerIcon, headerRoot, headerText. The subclass must supply the views in exactly
   * this order.
   */
  protected ScheduleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerIcon, LinearLayout headerRoot, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerIcon = headerIcon;
    this.headerRoot = headerRoot;
    this.headerText = headerText;
  }

  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component. With root non-null and attachToRoot true, the header is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduleHeaderBinding>inflateInternal(inflater, R.layout.schedule_header, root, attachToRoot, component);
  }

  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the header is inflated alone and gets no layout params from a
    // parent.
    return ViewDataBinding.<ScheduleHeaderBinding>inflateInternal(inflater, R.layout.schedule_header, null, false, component);
  }

  /**
   * The view must be the root of an inflated schedule_header layout.
   */
  public static ScheduleHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduleHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the library to return a ScheduleHeaderBinding for the schedule_header
    // layout id.
    return (ScheduleHeaderBinding)bind(component, view, R.layout.schedule_header);
  }
}
