/*
 * A concrete subclass maps an inflated tree and passes its views into the protected constructor.
 * inflate creates the tree and bind adopts an existing one. Both go through ViewDataBinding with
 * R.layout.activity_dream_number, and the short overloads use DataBindingUtil's default component.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltemex.lunarcalendar.R;

/**
 * Views of activity_dream_number: the toolbar binding, the search field and the result list.
 */
public abstract class ActivityDreamNumberBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a binding rather than a view, and its own fields reach the toolbar's children. The
   * subclass registers it as a contained binding, so rebinding this binding also reaches the
   * toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  protected ActivityDreamNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, EditText edtSearch, RecyclerView recyclerView,
      LayoutToolbarBinding toolbar) {
    // The subclass passes 1 here: one observed local field, which is this toolbar binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.edtSearch = edtSearch;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDreamNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDreamNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDreamNumberBinding>inflateInternal(inflater, R.layout.activity_dream_number, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDreamNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDreamNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityDreamNumberBinding>inflateInternal(inflater, R.layout.activity_dream_number, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_dream_number layout.
   */
  public static ActivityDreamNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDreamNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding, so the cast holds only for a root inflated from
    // activity_dream_number.
    return (ActivityDreamNumberBinding)bind(component, view, R.layout.activity_dream_number);
  }
}
