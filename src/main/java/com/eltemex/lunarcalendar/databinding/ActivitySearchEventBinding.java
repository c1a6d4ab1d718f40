/*
 * Exposes the views of the activity_search_event layout as typed final fields, which are filled
 * once through the protected constructor by the concrete binding for that layout. The static
 * inflate and bind methods are the ways to get an instance. The overloads without a component pass
 * DataBindingUtil's default component to the ones that take it. Those then call
 * ViewDataBinding.inflateInternal or the inherited bind with R.layout.activity_search_event.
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
 * Views of activity_search_event: the search toolbar binding, the empty-result view and the result
 * list.
 */
public abstract class ActivitySearchEventBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding of the included toolbar layout, not a plain view, so the toolbar's own children are
   * reached through this object.
   */
  @NonNull
  public final LayoutToolbarSearchBinding toolbar;

  @NonNull
  public final View viewNotFound;

  /**
   * Callers receive views the subclass has already looked up. _localFieldCount tells the base
   * class how many observed slots to reserve.
   */
  protected ActivitySearchEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, RecyclerView recyclerView, LayoutToolbarSearchBinding toolbar,
      View viewNotFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.viewNotFound = viewNotFound;
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on every call. The four-argument overload then does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which concrete binding inflateInternal builds. The result is returned as
    // this abstract type.
    return ViewDataBinding.<ActivitySearchEventBinding>inflateInternal(inflater, R.layout.activity_search_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root comes back unattached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ActivitySearchEventBinding>inflateInternal(inflater, R.layout.activity_search_event, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_search_event layout.
   */
  public static ActivitySearchEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind gets the component, the view and the layout id, and its result is cast
    // here. The view must therefore come from activity_search_event, or the cast cannot hold.
    return (ActivitySearchEventBinding)bind(component, view, R.layout.activity_search_event);
  }
}
