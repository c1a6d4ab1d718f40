/*
 * Holds the full-life layout's views as public final fields: ten icons, a lunar image, sixteen
 * text views, a card, a banner container, a native ad template view and the toolbar as a nested
 * LayoutToolbarBinding. The protected constructor takes these thirty-one handles in field-name
 * order and stores them. The static inflate and bind factories go through ViewDataBinding with
 * fragment_full_life and fall back to DataBindingUtil's default component.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.eltemex.lunarcalendar.R;

public abstract class FragmentFullLifeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewBanner;

  @NonNull
  public final ImageView imgIcon1;

  /**
   * imgIcon10 follows imgIcon1 because fields are in name order, not numeric order. In the same
   * way, tvLife10 to tvLife16 come before tvLife2.
   */
  @NonNull
  public final ImageView imgIcon10;

  @NonNull
  public final ImageView imgIcon2;

  @NonNull
  public final ImageView imgIcon3;

  @NonNull
  public final ImageView imgIcon4;

  @NonNull
  public final ImageView imgIcon5;

  @NonNull
  public final ImageView imgIcon6;

  @NonNull
  public final ImageView imgIcon7;

  @NonNull
  public final ImageView imgIcon8;

  @NonNull
  public final ImageView imgIcon9;

  @NonNull
  public final ImageView imgLunar;

  /**
   * A TemplateView from the Google native ad templates library, typed as such rather than as a
   * plain View.
   */
  @NonNull
  public final TemplateView myTemplate;

  /**
   * Not a View: this is the binding of the included toolbar layout, and its views are reached
   * through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvLife1;

  @NonNull
  public final TextView tvLife10;

  @NonNull
  public final TextView tvLife11;

  @NonNull
  public final TextView tvLife12;

  @NonNull
  public final TextView tvLife13;

  @NonNull
  public final TextView tvLife14;

  @NonNull
  public final TextView tvLife15;

  @NonNull
  public final TextView tvLife16;

  @NonNull
  public final TextView tvLife2;

  @NonNull
  public final TextView tvLife3;

  @NonNull
  public final TextView tvLife4;

  @NonNull
  public final TextView tvLife5;

  @NonNull
  public final TextView tvLife6;

  @NonNull
  public final TextView tvLife7;

  @NonNull
  public final TextView tvLife8;

  @NonNull
  public final TextView tvLife9;

  @NonNull
  public final CardView view;

  /**
   * Parameters follow field order, so a subclass must pass imgIcon10 third and tvLife10 sixteenth.
   * Swapping two TextViews or two ImageViews still compiles but attaches each name to the wrong
   * view.
   */
  protected FragmentFullLifeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewBanner, ImageView imgIcon1, ImageView imgIcon10, ImageView imgIcon2,
      ImageView imgIcon3, ImageView imgIcon4, ImageView imgIcon5, ImageView imgIcon6,
      ImageView imgIcon7, ImageView imgIcon8, ImageView imgIcon9, ImageView imgLunar,
      TemplateView myTemplate, LayoutToolbarBinding toolbar, TextView tvLife1, TextView tvLife10,
      TextView tvLife11, TextView tvLife12, TextView tvLife13, TextView tvLife14,
      TextView tvLife15, TextView tvLife16, TextView tvLife2, TextView tvLife3, TextView tvLife4,
      TextView tvLife5, TextView tvLife6, TextView tvLife7, TextView tvLife8, TextView tvLife9,
      CardView view) {
    // Must come first; the local field count passes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBanner = adViewBanner;
    this.imgIcon1 = imgIcon1;
    this.imgIcon10 = imgIcon10;
    this.imgIcon2 = imgIcon2;
    this.imgIcon3 = imgIcon3;
    this.imgIcon4 = imgIcon4;
    this.imgIcon5 = imgIcon5;
    this.imgIcon6 = imgIcon6;
    this.imgIcon7 = imgIcon7;
    this.imgIcon8 = imgIcon8;
    this.imgIcon9 = imgIcon9;
    this.imgLunar = imgLunar;
    this.myTemplate = myTemplate;
    this.toolbar = toolbar;
    this.tvLife1 = tvLife1;
    this.tvLife10 = tvLife10;
    this.tvLife11 = tvLife11;
    this.tvLife12 = tvLife12;
    this.tvLife13 = tvLife13;
    this.tvLife14 = tvLife14;
    this.tvLife15 = tvLife15;
    this.tvLife16 = tvLife16;
    this.tvLife2 = tvLife2;
    this.tvLife3 = tvLife3;
    this.tvLife4 = tvLife4;
    this.tvLife5 = tvLife5;
    this.tvLife6 = tvLife6;
    this.tvLife7 = tvLife7;
    this.tvLife8 = tvLife8;
    this.tvLife9 = tvLife9;
    this.view = view;
  }

  /**
   * attachToRoot true adds the tree to root; false uses root for layout parameters only.
   */
  @NonNull
  public static FragmentFullLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component as an Object; the overload above delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentFullLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFullLifeBinding>inflateInternal(inflater, R.layout.fragment_full_life, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent.
   */
  @NonNull
  public static FragmentFullLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFullLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false attachment to inflateInternal.
    return ViewDataBinding.<FragmentFullLifeBinding>inflateInternal(inflater, R.layout.fragment_full_life, null, false, component);
  }

  /**
   * Binds to an existing view inflated from fragment_full_life instead of inflating a new one.
   */
  public static FragmentFullLifeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFullLifeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding result to this type.
    return (FragmentFullLifeBinding)bind(component, view, R.layout.fragment_full_life);
  }
}
