/*
 * Gives typed access to the activity_upgrade_pro views: the toolbar binding, the buy button and a
 * banner row. It also provides static ways to inflate R.layout.activity_upgrade_pro or bind a root
 * that is already inflated. Overloads without a component supply DataBindingUtil's default
 * component and delegate. The concrete subclass sets the three fields once through the protected
 * constructor.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

/**
 * Views of activity_upgrade_pro: the toolbar binding and the buy button.
 */
public abstract class ActivityUpgradeProBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final Button btnBuy;

  /**
   * A binding of the included toolbar, so its views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The parameter order is alphabetical, and the subclass must pass views in that order.
   */
  protected ActivityUpgradeProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, Button btnBuy, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.btnBuy = btnBuy;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityUpgradeProBinding>inflateInternal(inflater, R.layout.activity_upgrade_pro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpgradeProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpgradeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the caller places the returned view.
    return ViewDataBinding.<ActivityUpgradeProBinding>inflateInternal(inflater, R.layout.activity_upgrade_pro, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_upgrade_pro layout.
   */
  public static ActivityUpgradeProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_upgrade_pro.
    return (ActivityUpgradeProBinding)bind(component, view, R.layout.activity_upgrade_pro);
  }
}
