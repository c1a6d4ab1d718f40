/*
 * Holds the views of R.layout.fragment_add_reminder and the binding of its included toolbar.
 * Static factories inflate the layout or attach to an existing view, and the overloads without a
 * component forward DataBindingUtil's default component to the deprecated ones, which call
 * ViewDataBinding. The fields are final and set once, so a binding always refers to the same views
 * and nested toolbar binding.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentAddReminderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerColor;

  /**
   * edtRemind is the TextInputLayout. The reminder text itself is read from edtRemindContent, the
   * TextInputEditText.
   */
  @NonNull
  public final TextInputLayout edtRemind;

  @NonNull
  public final TextInputEditText edtRemindContent;

  /**
   * radioLunar and radioSolar are held alongside segment, the SegmentedRadioGroup, and are its two
   * options.
   */
  @NonNull
  public final RadioButton radioLunar;

  @NonNull
  public final RadioButton radioSolar;

  @NonNull
  public final SegmentedRadioGroup segment;

  /**
   * switchAllDay is a SwitchCompat toggle, held apart from the date, time and repeat text views.
   */
  @NonNull
  public final SwitchCompat switchAllDay;

  /**
   * This is a nested binding, not a view. The toolbar's views are reached through its own fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvDefaultColor;

  /**
   * Date, time and repeat each have their own text view. The reminder form has one container, not
   * the start and end pair of the event form.
   */
  @NonNull
  public final TextView tvRemindDate;

  @NonNull
  public final TextView tvRemindRepeat;

  @NonNull
  public final TextView tvRemindTime;

  /**
   * Arguments are matched by position. Several share TextView or LinearLayout, so a misordered
   * argument still compiles but binds the wrong view.
   */
  protected FragmentAddReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, CardView cardViewColor, LinearLayout container,
      LinearLayout containerColor, TextInputLayout edtRemind, TextInputEditText edtRemindContent,
      RadioButton radioLunar, RadioButton radioSolar, SegmentedRadioGroup segment,
      SwitchCompat switchAllDay, LayoutToolbarBinding toolbar, TextView tvDefaultColor,
      TextView tvRemindDate, TextView tvRemindRepeat, TextView tvRemindTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.cardViewColor = cardViewColor;
    this.container = container;
    this.containerColor = containerColor;
    this.edtRemind = edtRemind;
    this.edtRemindContent = edtRemindContent;
    this.radioLunar = radioLunar;
    this.radioSolar = radioSolar;
    this.segment = segment;
    this.switchAllDay = switchAllDay;
    this.toolbar = toolbar;
    this.tvDefaultColor = tvDefaultColor;
    this.tvRemindDate = tvRemindDate;
    this.tvRemindRepeat = tvRemindRepeat;
    this.tvRemindTime = tvRemindTime;
  }

  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_add_reminder, using parent for layout params and attaching only
    // when attachToParent is true.
    return ViewDataBinding.<FragmentAddReminderBinding>inflateInternal(inflater, R.layout.fragment_add_reminder, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, returning a detached root.
    return ViewDataBinding.<FragmentAddReminderBinding>inflateInternal(inflater, R.layout.fragment_add_reminder, null, false, component);
  }

  public static FragmentAddReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from R.layout.fragment_add_reminder.
    return (FragmentAddReminderBinding)bind(component, view, R.layout.fragment_add_reminder);
  }
}
