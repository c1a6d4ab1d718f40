/*
 * Exposes the event-detail layout's views as public final fields, with the toolbar held as a
 * nested LayoutToolbarBinding rather than a View. The protected constructor stores what a subclass
 * hands it. The static factories inflate or bind fragment_event_detail through ViewDataBinding,
 * using DataBindingUtil's default component when none is given.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

public abstract class FragmentEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final LinearLayout titleContent;

  /**
   * This is the binding of the included toolbar layout; its views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvDateLunar;

  @NonNull
  public final TextView tvDateSolar;

  @NonNull
  public final TextView tvDateZ;

  @NonNull
  public final TextView tvDateZodiac;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters run in field-name order, and a subclass call must match that order. The views are
   * stored as given and, being final, are never reassigned.
   */
  protected FragmentEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, CardView cardViewColor, LinearLayout titleContent,
      LayoutToolbarBinding toolbar, TextView tvDateInfo, TextView tvDateLunar, TextView tvDateSolar,
      TextView tvDateZ, TextView tvDateZodiac, TextView tvDescription, TextView tvDetailTitle,
      TextView tvNotification, TextView tvRepeat, TextView tvTime) {
    // The super call comes first, as Java requires, and receives the local field count from the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.cardViewColor = cardViewColor;
    this.titleContent = titleContent;
    this.toolbar = toolbar;
    this.tvDateInfo = tvDateInfo;
    this.tvDateLunar = tvDateLunar;
    this.tvDateSolar = tvDateSolar;
    this.tvDateZ = tvDateZ;
    this.tvDateZodiac = tvDateZodiac;
    this.tvDescription = tvDescription;
    this.tvDetailTitle = tvDetailTitle;
    this.tvNotification = tvNotification;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
  }

  /**
   * Inflates under root; attachToRoot decides whether the tree is also added to it.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component as an untyped Object; the overload above
   * delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventDetailBinding>inflateInternal(inflater, R.layout.fragment_event_detail, root, attachToRoot, component);
  }

  /**
   * For callers with no parent view: passes a null root and false.
   */
  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEventDetailBinding>inflateInternal(inflater, R.layout.fragment_event_detail, null, false, component);
  }

  /**
   * Use on a view already inflated from fragment_event_detail.
   */
  public static FragmentEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEventDetailBinding)bind(component, view, R.layout.fragment_event_detail);
  }
}
