/*
 * Holds direct references to the views of the R.layout.compass_view layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin, and that twin calls into ViewDataBinding. So the object handed back is an
 * instance of a concrete subclass such as CompassViewBindingImpl, never of this abstract type. The
 * fields are final and set once in the constructor, so a binding keeps pointing at the same view
 * objects for its whole life.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

public abstract class CompassViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cardinalDirectionEastText;

  @NonNull
  public final AppCompatTextView cardinalDirectionNorthText;

  @NonNull
  public final AppCompatTextView cardinalDirectionSouthText;

  @NonNull
  public final AppCompatTextView cardinalDirectionWestText;

  @NonNull
  public final AppCompatImageView compassRoseImage;

  /**
   * There are twelve degree labels, one every 30 degrees from 0 to 330. They are declared in
   * alphabetical rather than numeric order, so degree120Text comes before degree30Text, and the
   * constructor parameters follow that same order.
   */
  @NonNull
  public final AppCompatTextView degree0Text;

  @NonNull
  public final AppCompatTextView degree120Text;

  @NonNull
  public final AppCompatTextView degree150Text;

  @NonNull
  public final AppCompatTextView degree180Text;

  @NonNull
  public final AppCompatTextView degree210Text;

  @NonNull
  public final AppCompatTextView degree240Text;

  @NonNull
  public final AppCompatTextView degree270Text;

  @NonNull
  public final AppCompatTextView degree300Text;

  @NonNull
  public final AppCompatTextView degree30Text;

  @NonNull
  public final AppCompatTextView degree330Text;

  @NonNull
  public final AppCompatTextView degree60Text;

  @NonNull
  public final AppCompatTextView degree90Text;

  /**
   * deviceHeadingIndicator and compassRoseImage are the only image views here; every other field
   * except statusContainer is a text view.
   */
  @NonNull
  public final AppCompatImageView deviceHeadingIndicator;

  /**
   * statusCardinalDirectionText and statusDegreesText are separate from the twelve fixed degree
   * labels and the four cardinal labels around the rose.
   */
  @NonNull
  public final AppCompatTextView statusCardinalDirectionText;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final AppCompatTextView statusDegreesText;

  /**
   * Arguments are bound purely by position. Most parameters share the type AppCompatTextView, so
   * swapping two of them still compiles but wires a field to the wrong view. _localFieldCount is
   * passed straight to the parent.
   */
  protected CompassViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cardinalDirectionEastText, AppCompatTextView cardinalDirectionNorthText,
      AppCompatTextView cardinalDirectionSouthText, AppCompatTextView cardinalDirectionWestText,
      AppCompatImageView compassRoseImage, AppCompatTextView degree0Text,
      AppCompatTextView degree120Text, AppCompatTextView degree150Text,
      AppCompatTextView degree180Text, AppCompatTextView degree210Text,
      AppCompatTextView degree240Text, AppCompatTextView degree270Text,
      AppCompatTextView degree300Text, AppCompatTextView degree30Text,
      AppCompatTextView degree330Text, AppCompatTextView degree60Text,
      AppCompatTextView degree90Text, AppCompatImageView deviceHeadingIndicator,
      AppCompatTextView statusCardinalDirectionText, ConstraintLayout statusContainer,
      AppCompatTextView statusDegreesText) {
    // The parent must be set up before any field assignment, as Java requires of super().
    super(_bindingComponent, _root, _localFieldCount);
    this.cardinalDirectionEastText = cardinalDirectionEastText;
    this.cardinalDirectionNorthText = cardinalDirectionNorthText;
    this.cardinalDirectionSouthText = cardinalDirectionSouthText;
    this.cardinalDirectionWestText = cardinalDirectionWestText;
    this.compassRoseImage = compassRoseImage;
    this.degree0Text = degree0Text;
    this.degree120Text = degree120Text;
    this.degree150Text = degree150Text;
    this.degree180Text = degree180Text;
    this.degree210Text = degree210Text;
    this.degree240Text = degree240Text;
    this.degree270Text = degree270Text;
    this.degree300Text = degree300Text;
    this.degree30Text = degree30Text;
    this.degree330Text = degree330Text;
    this.degree60Text = degree60Text;
    this.degree90Text = degree90Text;
    this.deviceHeadingIndicator = deviceHeadingIndicator;
    this.statusCardinalDirectionText = statusCardinalDirectionText;
    this.statusContainer = statusContainer;
    this.statusDegreesText = statusDegreesText;
  }

  /**
   * Pass attachToParent as true to add the inflated root to parent at once. Passing a parent with
   * false still lets the root's layout_ attributes be resolved against it.
   */
  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding class to build for
    // it.
    return ViewDataBinding.<CompassViewBinding>inflateInternal(inflater, R.layout.compass_view, parent, attachToParent, component);
  }

  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompassViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is returned detached, and its layout_ attributes have
    // no parent to supply layout params until it is added somewhere.
    return ViewDataBinding.<CompassViewBinding>inflateInternal(inflater, R.layout.compass_view, null, false, component);
  }

  /**
   * Use this on a view tree that was already inflated from compass_view, for example by
   * setContentView, instead of inflating a second copy.
   */
  public static CompassViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompassViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view really came from R.layout.compass_view, because the library picks
    // the binding class from the layout id given here.
    return (CompassViewBinding)bind(component, view, R.layout.compass_view);
  }
}
