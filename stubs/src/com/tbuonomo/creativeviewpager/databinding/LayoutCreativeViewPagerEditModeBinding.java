// Stand-in for com.tbuonomo.creativeviewpager.databinding.LayoutCreativeViewPagerEditModeBinding (CreativeViewPager library), the
// binding of layout_creative_view_pager_edit_mode.xml.
package com.tbuonomo.creativeviewpager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.creativeviewpager.R;

public abstract class LayoutCreativeViewPagerEditModeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout editModeContentLayout;

  @NonNull
  public final android.widget.LinearLayout editModeHeaderLayout;

  protected LayoutCreativeViewPagerEditModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout editModeContentLayout,
      android.widget.LinearLayout editModeHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editModeContentLayout = editModeContentLayout;
    this.editModeHeaderLayout = editModeHeaderLayout;
  }

  @NonNull
  public static LayoutCreativeViewPagerEditModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreativeViewPagerEditModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCreativeViewPagerEditModeBinding>inflateInternal(inflater, R.layout.layout_creative_view_pager_edit_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreativeViewPagerEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreativeViewPagerEditModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCreativeViewPagerEditModeBinding>inflateInternal(inflater, R.layout.layout_creative_view_pager_edit_mode, null, false, component);
  }

  public static LayoutCreativeViewPagerEditModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCreativeViewPagerEditModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCreativeViewPagerEditModeBinding)bind(component, view, R.layout.layout_creative_view_pager_edit_mode);
  }
}
