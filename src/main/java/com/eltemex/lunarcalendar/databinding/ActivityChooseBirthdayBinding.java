/*
 * Declares the choose-birthday screen's views as final fields and offers static inflate and bind
 * entry points, all tied to R.layout.activity_choose_birthday. The non-deprecated overloads pass
 * DataBindingUtil's default component to their deprecated twins. Those twins call
 * ViewDataBinding's inflateInternal or bind with the layout id.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.DatePicker;

/**
 * Views of activity_choose_birthday: the toolbar binding, the birth date picker and the lunar year
 * result.
 */
public abstract class ActivityChooseBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final Button btnSeen;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ImageView imgLunar;

  /**
   * A nested binding for the included toolbar layout rather than a view; the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvNameLunar;

  /**
   * Each field is set once here from views found by the concrete subclass, which also passes the
   * number of observed fields it tracks.
   */
  protected ActivityChooseBirthdayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adViewBanner, Button btnSeen, DatePicker datePicker,
      ImageView imgLunar, LayoutToolbarBinding toolbar, TextView tvNameLunar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.btnSeen = btnSeen;
    this.datePicker = datePicker;
    this.imgLunar = imgLunar;
    this.toolbar = toolbar;
    this.tvNameLunar = tvNameLunar;
  }

  @NonNull
  public static ActivityChooseBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is true, the
    // inflated tree is added to root.
    return ViewDataBinding.<ActivityChooseBirthdayBinding>inflateInternal(inflater, R.layout.activity_choose_birthday, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityChooseBirthdayBinding>inflateInternal(inflater, R.layout.activity_choose_birthday, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_choose_birthday layout.
   */
  public static ActivityChooseBirthdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseBirthdayBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class, which relies on the view having been inflated from
    // activity_choose_birthday.
    return (ActivityChooseBirthdayBinding)bind(component, view, R.layout.activity_choose_birthday);
  }
}
