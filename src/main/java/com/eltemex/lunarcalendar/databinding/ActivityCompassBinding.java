/*
 * Holds typed references to the views of the activity_compass layout plus one bindable variable,
 * model, of type CompassViewModel. Callers get an instance from inflate, which builds the view
 * tree from R.layout.activity_compass, or from bind, which attaches to a tree already inflated
 * from that layout. Both routes go through ViewDataBinding, and a concrete subclass then fills the
 * fields through the protected constructor. After that the caller sets the model through the
 * abstract setModel, and getModel returns whatever is currently stored in mModel.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.CompassView;
import com.eltemex.lunarcalendar.view.CompassViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Base binding for R.layout.activity_compass, with the variable model. */
@SuppressWarnings("deprecation")
public abstract class ActivityCompassBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so it refers to the same view
     * for the whole life of the binding.
     */
    @NonNull
    public final LinearLayout adViewBanner;
    @NonNull
    public final CompassView compass;
    @NonNull
    public final ImageView imgIconLeft;
    @NonNull
    public final ConstraintLayout locationContainer;
    @NonNull
    public final CircularProgressIndicator locationLoadingIndicator;
    @NonNull
    public final AppCompatTextView locationLoadingText;
    @NonNull
    public final AppCompatTextView locationMissingPermissionText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected CompassViewModel mModel;

    /**
     * The view arguments are stored as given, in the order the subclass passes them. The
     * superclass receives the component, the root and the count of observed local fields.
     */
    protected ActivityCompassBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adViewBanner, CompassView compass, ImageView imgIconLeft, ConstraintLayout locationContainer, CircularProgressIndicator locationLoadingIndicator, AppCompatTextView locationLoadingText, AppCompatTextView locationMissingPermissionText, Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewBanner = adViewBanner;
        this.compass = compass;
        this.imgIconLeft = imgIconLeft;
        this.locationContainer = locationContainer;
        this.locationLoadingIndicator = locationLoadingIndicator;
        this.locationLoadingText = locationLoadingText;
        this.locationMissingPermissionText = locationMissingPermissionText;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable CompassViewModel model);

    @Nullable
    public CompassViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with DataBindingUtil's default component, which
        // is null unless one has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_compass against root. When attachToRoot is
        // false, root only supplies layout parameters and the returned tree stays detached.
        return ViewDataBinding.<ActivityCompassBinding>inflateInternal(inflater, R.layout.activity_compass, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the root view gets no parent layout parameters
        // until the caller adds it to a container or sets it as content.
        return ViewDataBinding.<ActivityCompassBinding>inflateInternal(inflater, R.layout.activity_compass, null, false, bindingComponent);
    }
    public static ActivityCompassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCompassBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id given here decides which binding DataBindingUtil builds, so the cast holds
        // only when view is the root of an activity_compass tree.
        return (ActivityCompassBinding)bind(bindingComponent, view, R.layout.activity_compass);
    }
}
