/*
 * Declares the view handles for the fragment_choose_edit_event layout as final fields set once by
 * the constructor: a title, a radio group with two radio buttons, and cancel and save text views.
 * Instances come from the static inflate and bind factories, which pass that layout id to
 * ViewDataBinding helpers. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

public abstract class FragmentChooseEditEventBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioAllEvent;

  @NonNull
  public final RadioGroup radioGroupChoose;

  @NonNull
  public final RadioButton radioOnlyEvent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChooseTitle;

  @NonNull
  public final TextView tvSave;

  /**
   * The constructor is protected, so a subclass passes the views in, and its call must follow the
   * parameter order here.
   */
  protected FragmentChooseEditEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioAllEvent, RadioGroup radioGroupChoose, RadioButton radioOnlyEvent,
      TextView tvCancel, TextView tvChooseTitle, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioAllEvent = radioAllEvent;
    this.radioGroupChoose = radioGroupChoose;
    this.radioOnlyEvent = radioOnlyEvent;
    this.tvCancel = tvCancel;
    this.tvChooseTitle = tvChooseTitle;
    this.tvSave = tvSave;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentChooseEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseEditEventBinding>inflateInternal(inflater, R.layout.fragment_choose_edit_event, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @NonNull
  public static FragmentChooseEditEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseEditEventBinding>inflateInternal(inflater, R.layout.fragment_choose_edit_event, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentChooseEditEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseEditEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding result to this type.
    return (FragmentChooseEditEventBinding)bind(component, view, R.layout.fragment_choose_edit_event);
  }
}
