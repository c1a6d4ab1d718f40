// Stand-in for com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerBinding (CreativeViewPager library), the
// binding of layout_creative_view_pager.xml.
package com.tbuonomo.creativeviewpager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.creativeviewpager.R;

public abstract class LayoutCreativeViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager creativeContentViewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView creativeHeaderRecycler;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout creativeRoot;

  @NonNull
  public final android.widget.Space creativeTopSpace;

  protected LayoutCreativeViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager.widget.ViewPager creativeContentViewPager,
      androidx.recyclerview.widget.RecyclerView creativeHeaderRecycler,
      androidx.constraintlayout.widget.ConstraintLayout creativeRoot, android.widget.Space creativeTopSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creativeContentViewPager = creativeContentViewPager;
    this.creativeHeaderRecycler = creativeHeaderRecycler;
    this.creativeRoot = creativeRoot;
    this.creativeTopSpace = creativeTopSpace;
  }

  @NonNull
  public static LayoutCreativeViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreativeViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCreativeViewPagerBinding>inflateInternal(inflater, R.layout.layout_creative_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreativeViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreativeViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCreativeViewPagerBinding>inflateInternal(inflater, R.layout.layout_creative_view_pager, null, false, component);
  }

  public static LayoutCreativeViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCreativeViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCreativeViewPagerBinding)bind(component, view, R.layout.layout_creative_view_pager);
  }
}
