/*
 * Gives typed access to the views of the fragment_vows_detail layout, plus the child binding of
 * the toolbar layout it includes, and the static factories that create the binding. The toolbar
 * field is a LayoutToolbarBinding rather than a view, so its own fields give access to the
 * toolbar's inner views. Inflate overloads call ViewDataBinding.inflateInternal with the
 * fragment_vows_detail layout id, and bind overloads call ViewDataBinding.bind with it. The
 * concrete subclass then passes the found views and the child binding to the constructor here.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

/**
 * Views of fragment_vows_detail, also the layout of the web page screen: the toolbar binding, the
 * progress bar and the web view.
 */
public abstract class FragmentVowsDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Arguments arrive in the order adViewBanner, progress, toolbar, webView. The subclass takes
   * them from slots 4, 2, 1 and 3, so order changes must be mirrored there.
   */
  protected FragmentVowsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, ProgressBar progress, LayoutToolbarBinding toolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentVowsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component. If root is non-null and attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVowsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVowsDetailBinding>inflateInternal(inflater, R.layout.fragment_vows_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVowsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVowsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated root is neither attached nor given layout params
    // from a parent.
    return ViewDataBinding.<FragmentVowsDetailBinding>inflateInternal(inflater, R.layout.fragment_vows_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_vows_detail layout.
   */
  public static FragmentVowsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVowsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the library returns for this layout id, so the view must come from
    // fragment_vows_detail.
    return (FragmentVowsDetailBinding)bind(component, view, R.layout.fragment_vows_detail);
  }
}
