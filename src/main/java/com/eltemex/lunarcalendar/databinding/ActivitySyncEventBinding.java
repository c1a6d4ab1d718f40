/*
 * Gives typed access to the activity_sync_event views: the included toolbar binding, a banner row
 * and four text views. It also provides static factories that inflate R.layout.activity_sync_event
 * or bind a root that is already inflated. The overloads without a component fill in
 * DataBindingUtil's default component and delegate. The component-taking versions call
 * ViewDataBinding.inflateInternal or the inherited bind, after which the subclass sets every field
 * once through the protected constructor.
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

/**
 * Views of activity_sync_event: the toolbar binding, the account line and the three actions.
 */
public abstract class ActivitySyncEventBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  /**
   * A binding of the included toolbar layout, so the toolbar's children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvSyncAppToServer;

  @NonNull
  public final TextView tvSyncServerToApp;

  /**
   * Views are passed in alphabetical order of field name, and the subclass must keep that order.
   */
  protected ActivitySyncEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, LayoutToolbarBinding toolbar, TextView tvEmail, TextView tvLogout,
      TextView tvSyncAppToServer, TextView tvSyncServerToApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvLogout = tvLogout;
    this.tvSyncAppToServer = tvSyncAppToServer;
    this.tvSyncServerToApp = tvSyncServerToApp;
  }

  @NonNull
  public static ActivitySyncEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySyncEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes inflateInternal build the binding for activity_sync_event.
    return ViewDataBinding.<ActivitySyncEventBinding>inflateInternal(inflater, R.layout.activity_sync_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySyncEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySyncEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned root is unattached.
    return ViewDataBinding.<ActivitySyncEventBinding>inflateInternal(inflater, R.layout.activity_sync_event, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_sync_event layout.
   */
  public static ActivitySyncEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySyncEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_sync_event.
    return (ActivitySyncEventBinding)bind(component, view, R.layout.activity_sync_event);
  }
}
