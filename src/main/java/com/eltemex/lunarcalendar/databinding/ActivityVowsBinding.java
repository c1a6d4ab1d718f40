/*
 * Gives typed access to the views of the activity_vows layout: a banner container, a RecyclerView
 * and the binding of the included toolbar layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_vows, and both bind overloads end in
 * ViewDataBinding.bind. Callers therefore get a ready binding without naming the class that
 * implements it. The fields are final and are set once by the protected constructor, which a
 * subclass calls after it has found the views.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.R;

/**
 * Views of activity_vows: the toolbar binding and the list.
 */
public abstract class ActivityVowsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final RecyclerView recyclerViewVows;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Only subclasses construct this; _localFieldCount is handed to ViewDataBinding unchanged and
   * sizes its table of observed fields.
   */
  protected ActivityVowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, RecyclerView recyclerViewVows, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.recyclerViewVows = recyclerViewVows;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityVowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, so the result is the same as calling the
    // four-argument form with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVowsBinding>inflateInternal(inflater, R.layout.activity_vows, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVowsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached and the caller must attach the
    // binding's root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVowsBinding>inflateInternal(inflater, R.layout.activity_vows, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_vows layout.
   */
  public static ActivityVowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVowsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVowsBinding)bind(component, view, R.layout.activity_vows);
  }
}
