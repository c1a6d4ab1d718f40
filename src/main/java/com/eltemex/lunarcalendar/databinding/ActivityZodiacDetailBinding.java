/*
 * Holds the views of activity_zodiac_detail: a banner container, a CreativeViewPager and the
 * included toolbar's binding. The inflate overloads go to ViewDataBinding.inflateInternal with
 * R.layout.activity_zodiac_detail, and the bind overloads go to ViewDataBinding.bind. The short
 * forms fill in DataBindingUtil's default component. The fields are final and are set once by the
 * protected constructor, whose caller must already have found each view.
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

import com.eltemex.lunarcalendar.R;
import com.tbuonomo.creativeviewpager.CreativeViewPager;

/**
 * Views of activity_zodiac_detail: the toolbar binding and the pager.
 */
public abstract class ActivityZodiacDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final CreativeViewPager creativeViewPagerView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the implementing class
   * passes 1, for the toolbar.
   */
  protected ActivityZodiacDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, CreativeViewPager creativeViewPagerView,
      LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.creativeViewPagerView = creativeViewPagerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityZodiacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZodiacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is inflated into root; otherwise root only supplies
    // layout params. The component may be null.
    return ViewDataBinding.<ActivityZodiacDetailBinding>inflateInternal(inflater, R.layout.activity_zodiac_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZodiacDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZodiacDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root has no layout params until it is added to a parent.
    return ViewDataBinding.<ActivityZodiacDetailBinding>inflateInternal(inflater, R.layout.activity_zodiac_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_zodiac_detail layout.
   */
  public static ActivityZodiacDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZodiacDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityZodiacDetailBinding)bind(component, view, R.layout.activity_zodiac_detail);
  }
}
