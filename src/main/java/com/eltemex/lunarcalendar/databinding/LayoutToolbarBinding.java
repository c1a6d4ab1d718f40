/*
 * Gives typed access to the views of layout_toolbar: the Toolbar itself, two images, five text
 * views and the viewMonthName container. It also provides the static factories that produce the
 * binding. Inflate overloads hand the layout_toolbar id to ViewDataBinding.inflateInternal, and
 * bind overloads hand it to ViewDataBinding.bind. The library then builds the concrete subclass,
 * which passes every found view to the constructor here. When another layout includes this one, as
 * fragment_vows_detail does, an instance of this type becomes that binding's toolbar field, and
 * callers reach the inner views through it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

/**
 * Views of layout_toolbar, a merge layout whose single root is the Toolbar. The other views lie
 * inside the Toolbar.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconExpand;

  @NonNull
  public final ImageView imgIconLeft;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActionRight;

  @NonNull
  public final TextView tvActionRight2;

  @NonNull
  public final TextView tvActionRight3;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewMonthName;

  /**
   * Nine views arrive in a fixed order, iconExpand first and viewMonthName last. The subclass
   * fills each one from a numbered slot, so any reordering must be made on both sides.
   */
  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconExpand, ImageView imgIconLeft, Toolbar toolbar, TextView tvActionRight,
      TextView tvActionRight2, TextView tvActionRight3, TextView tvLunar, TextView tvTitle,
      LinearLayout viewMonthName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconExpand = iconExpand;
    this.imgIconLeft = imgIconLeft;
    this.toolbar = toolbar;
    this.tvActionRight = tvActionRight;
    this.tvActionRight2 = tvActionRight2;
    this.tvActionRight3 = tvActionRight3;
    this.tvLunar = tvLunar;
    this.tvTitle = tvTitle;
    this.viewMonthName = viewMonthName;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component. A non-null root with attachToRoot true makes the
    // inflated views children of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is built on its own and nothing is attached.
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_toolbar layout.
   */
  public static LayoutToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library's result for the layout_toolbar id is this type, so the view
    // must be that layout's root.
    return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
  }
}
