/*
 * Holds references to the views of R.layout.fragment_add_event, plus the binding of its included
 * toolbar layout. Callers read and write the form through these fields, the factories build or
 * attach the binding, and every factory ends in ViewDataBinding with this layout's id. Fields are
 * final and fixed at construction.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.SegmentedRadioGroup;

public abstract class FragmentAddEventBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout containerColor;

  /**
   * The description is a plain EditText, while the title uses a TextInputLayout and
   * TextInputEditText pair.
   */
  @NonNull
  public final EditText edtDescriptionContent;

  /**
   * edtTitle is the TextInputLayout. The typed title itself is read from edtTitleContent.
   */
  @NonNull
  public final TextInputLayout edtTitle;

  @NonNull
  public final TextInputEditText edtTitleContent;

  /**
   * radioLunar and radioSolar are held alongside segment, the SegmentedRadioGroup, and are the two
   * choices offered inside it.
   */
  @NonNull
  public final RadioButton radioLunar;

  @NonNull
  public final RadioButton radioSolar;

  @NonNull
  public final SegmentedRadioGroup segment;

  @NonNull
  public final SwitchCompat switchAllDay;

  /**
   * This is a nested binding rather than a view, so toolbar views are reached through its own
   * fields, and rebinding and invalidation are passed on to it by the concrete class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvDefaultColor;

  /**
   * There are separate text views for the start and end date and time. container1 and container2
   * are held alongside them.
   */
  @NonNull
  public final TextView tvEventEndDate;

  @NonNull
  public final TextView tvEventEndTime;

  @NonNull
  public final TextView tvEventRepeat;

  @NonNull
  public final TextView tvEventStartDate;

  @NonNull
  public final TextView tvEventStartTime;

  @NonNull
  public final TextView tvNotification;

  /**
   * The parameters are positional. Many share LinearLayout or TextView, so a misordered argument
   * compiles but binds the wrong view.
   */
  protected FragmentAddEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, CardView cardViewColor, LinearLayout container1,
      LinearLayout container2, LinearLayout containerColor, EditText edtDescriptionContent,
      TextInputLayout edtTitle, TextInputEditText edtTitleContent, RadioButton radioLunar,
      RadioButton radioSolar, SegmentedRadioGroup segment, SwitchCompat switchAllDay,
      LayoutToolbarBinding toolbar, TextView tvDefaultColor, TextView tvEventEndDate,
      TextView tvEventEndTime, TextView tvEventRepeat, TextView tvEventStartDate,
      TextView tvEventStartTime, TextView tvNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.cardViewColor = cardViewColor;
    this.container1 = container1;
    this.container2 = container2;
    this.containerColor = containerColor;
    this.edtDescriptionContent = edtDescriptionContent;
    this.edtTitle = edtTitle;
    this.edtTitleContent = edtTitleContent;
    this.radioLunar = radioLunar;
    this.radioSolar = radioSolar;
    this.segment = segment;
    this.switchAllDay = switchAllDay;
    this.toolbar = toolbar;
    this.tvDefaultColor = tvDefaultColor;
    this.tvEventEndDate = tvEventEndDate;
    this.tvEventEndTime = tvEventEndTime;
    this.tvEventRepeat = tvEventRepeat;
    this.tvEventStartDate = tvEventStartDate;
    this.tvEventStartTime = tvEventStartTime;
    this.tvNotification = tvNotification;
  }

  @NonNull
  public static FragmentAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_add_event, resolving layout params against parent when one is
    // given.
    return ViewDataBinding.<FragmentAddEventBinding>inflateInternal(inflater, R.layout.fragment_add_event, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return ViewDataBinding.<FragmentAddEventBinding>inflateInternal(inflater, R.layout.fragment_add_event, null, false, component);
  }

  public static FragmentAddEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.fragment_add_event.
    return (FragmentAddEventBinding)bind(component, view, R.layout.fragment_add_event);
  }
}
