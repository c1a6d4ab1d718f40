/*
 * Typed handle for the activity_wedding layout; the binding exposes no view fields and is useful
 * only for its root view. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.activity_wedding, and both bind overloads end in ViewDataBinding.bind. The forms
 * without a component argument supply DataBindingUtil's default component.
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

/**
 * Binding of activity_wedding, a layout with no views of its own.
 */
public abstract class ActivityWeddingBinding extends ViewDataBinding {
  /**
   * Takes no views, so a subclass passes only the component, the root and the observed-field
   * count.
   */
  protected ActivityWeddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWeddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWeddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeddingBinding>inflateInternal(inflater, R.layout.activity_wedding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWeddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWeddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the caller must attach the root.
    return ViewDataBinding.<ActivityWeddingBinding>inflateInternal(inflater, R.layout.activity_wedding, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_wedding layout.
   */
  public static ActivityWeddingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWeddingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWeddingBinding)bind(component, view, R.layout.activity_wedding);
  }
}
