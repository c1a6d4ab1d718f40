/*
 * Keeps the compass screen's views in step with a CompassViewModel. setModel and the LiveData
 * change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits, reads only the LiveData values whose bits are set, and writes azimuth,
 * haptic feedback and visibility states onto the views. The five observed LiveData fields use
 * local ids 0 to 4, which match dirty bits 0x1 to 0x10. The model itself is bit 0x20, and 0x40
 * forces a full refresh, which the constructor requests through invalidateAll so the first bind
 * writes every view.
 */
package com.eltemex.lunarcalendar.databinding;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.Azimuth;
import com.eltemex.lunarcalendar.view.CompassView;
import com.eltemex.lunarcalendar.view.CompassViewModel;

public class ActivityCompassBindingImpl extends ActivityCompassBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array so mapBindings can find views that have no
     * binding expression: slots 6 to 9 hold the toolbar, left icon, title and banner container,
     * while slots 1 to 5 are located by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.imgIconLeft, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.adViewBanner, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityCompassBindingImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        // mapBindings fills a 10-slot array: slot 0 is the root, 1 to 5 are tagged bound views and
        // 6 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields and must match the cases 0 to 4 in
        // onFieldChange; the casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[9]
                , (CompassView) bindings[1]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[2]
                , (CircularProgressIndicator) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (Toolbar) bindings[6]
                , (TextView) bindings[8]
        );
        // The tags were only needed by mapBindings to locate these views, so they are reset to
        // null once the fields hold the views.
        this.compass.setTag(null);
        this.locationContainer.setTag(null);
        this.locationLoadingIndicator.setTag(null);
        this.locationLoadingText.setTag(null);
        this.locationMissingPermissionText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40, not OR-ing it, replaces any pending bits; 0x40 lies inside every
            // group mask used in executeBindings (0x61, 0x6a, 0x64, 0x70, 0x62), so each view is
            // rewritten on the next pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This layout has no included child bindings, so pending work means only nonzero dirty
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable) {
        boolean variableSet = true;
        // Only BR.model belongs to this layout; any other id returns false so the caller can tell
        // the variable was not taken.
        if (BR.model == variableId) {
            setModel((CompassViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable
    CompassViewModel Model) {
        // 0x20 is in every group mask, so a new model (or null) makes every view re-read its
        // values and re-register each LiveData slot against the new model.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells anything observing this binding that its model property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // azimuth, 1 permission, 2 haptic feedback, 3 location, 4 true north.
        switch (localFieldId) {
            case 0: {
                return onChangeModelAzimuth((MutableLiveData<Azimuth>) object, fieldId);
            }
            case 1: {
                return onChangeModelAccessCoarseLocationPermissionGranted((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeModelHapticFeedback((MutableLiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeModelLocation((MutableLiveData<Location>) object, fieldId);
            }
            case 4: {
                return onChangeModelTrueNorth((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModelAzimuth(MutableLiveData<Azimuth> ModelAzimuth, int fieldId) {
        // A LiveData change arrives as BR._all; setting bit 0x1 and returning true makes the base
        // class schedule a rebind that refreshes the compass azimuth (group 0x61).
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAccessCoarseLocationPermissionGranted(MutableLiveData<Boolean> ModelAccessCoarseLocationPermissionGranted, int fieldId) {
        // Bit 0x2 feeds groups 0x6a and 0x62, so a permission change refreshes both the loading
        // indicator and text and the missing-permission text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelHapticFeedback(MutableLiveData<Boolean> ModelHapticFeedback, int fieldId) {
        // Bit 0x4 feeds group 0x64, which only updates the compass haptic feedback setting.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLocation(MutableLiveData<Location> ModelLocation, int fieldId) {
        // Bit 0x8 is in group 0x6a but not 0x62, so a location change updates the loading views
        // without touching the missing-permission text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTrueNorth(MutableLiveData<Boolean> ModelTrueNorth, int fieldId) {
        // Bit 0x10 feeds group 0x70, which only sets the location container's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mModel may be null; every read below is guarded, leaving the defaults 0f, false and 0
        // when there is no model or no value.
        CompassViewModel model = mModel;
        float modelAzimuthGetValueDegrees = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValueViewINVISIBLEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelHapticFeedbackGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValueViewVISIBLEViewINVISIBLE = 0;
        boolean modelLocationGetValueNull = false;
        boolean locationLoading = false;
        int locationLoadingViewVISIBLEViewINVISIBLE = 0;
        MutableLiveData<Azimuth> modelAzimuth = null;
        Azimuth modelAzimuthGetValue = null;
        MutableLiveData<Boolean> modelAccessCoarseLocationPermissionGranted = null;
        MutableLiveData<Boolean> modelHapticFeedback = null;
        MutableLiveData<Boolean> modelTrueNorth = null;
        MutableLiveData<Location> modelLocation = null;
        Location modelLocationGetValue = null;

        // 0x7f covers bits 0 to 6, the only bits set from outside; bits 0x80 and above are added
        // within this method to record which branch a condition took.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is azimuth, model and full refresh.
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    // read model.azimuth
                    modelAzimuth = model.getAzimuth();
                }
                // Re-registering slot 0 on each pass moves the observer to the current model's
                // LiveData; passing null drops any earlier observer on that slot.
                updateLiveDataRegistration(0, modelAzimuth);

                if (modelAzimuth != null) {
                    // read model.azimuth.getValue()
                    modelAzimuthGetValue = modelAzimuth.getValue();
                }

                // With no azimuth value the degrees stay 0f, so the compass is then set to 0.
                if (modelAzimuthGetValue != null) {
                    // read model.azimuth.getValue().degrees
                    modelAzimuthGetValueDegrees = modelAzimuthGetValue.getDegrees();
                }
            }
            // 0x6a is permission, location, model and full refresh; location is included because
            // the loading state below also depends on it.
            if ((dirtyFlags & 0x6aL) != 0) {

                if (model != null) {
                    // read model.accessCoarseLocationPermissionGranted
                    modelAccessCoarseLocationPermissionGranted = model.getAccessCoarseLocationPermissionGranted();
                }
                updateLiveDataRegistration(1, modelAccessCoarseLocationPermissionGranted);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.accessCoarseLocationPermissionGranted.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue = ViewDataBinding.safeUnbox(modelAccessCoarseLocationPermissionGranted != null ? modelAccessCoarseLocationPermissionGranted.getValue() : null);
                // 0x4000 (granted) or 0x2000 (not granted) is recorded here; 0x4000 alone decides
                // whether the location is read below, so with permission false
                // modelLocationGetValueNull stays false.
                if ((dirtyFlags & 0x6aL) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // 0x62 leaves out the location bit, so the missing-permission text is recomputed
                // only for permission, model or full-refresh changes; a null permission value
                // unboxes to false and shows the text.
                if ((dirtyFlags & 0x62L) != 0) {
                    if ((dirtyFlags & 0x62L) != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.accessCoarseLocationPermissionGranted.getValue()) ? View.INVISIBLE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValueViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
                }
            }
            // 0x64 is haptic feedback, model and full refresh; a null value unboxes to false.
            if ((dirtyFlags & 0x64L) != 0) {

                if (model != null) {
                    // read model.hapticFeedback
                    modelHapticFeedback = model.getHapticFeedback();
                }
                updateLiveDataRegistration(2, modelHapticFeedback);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.hapticFeedback.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelHapticFeedbackGetValue = ViewDataBinding.safeUnbox(modelHapticFeedback != null ? modelHapticFeedback.getValue() : null);
            }
            // 0x70 is true north, model and full refresh; the location container is visible only
            // when the value is true, so null hides it.
            if ((dirtyFlags & 0x70L) != 0) {

                if (model != null) {
                    // read model.trueNorth
                    modelTrueNorth = model.getTrueNorth();
                }
                updateLiveDataRegistration(4, modelTrueNorth);

                // read androidx.databinding.ViewDataBinding.safeUnbox(model.trueNorth.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValue = ViewDataBinding.safeUnbox(modelTrueNorth != null ? modelTrueNorth.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValue) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.trueNorth.getValue()) ? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValueViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValue) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // the location is only read once the permission has been granted
        if ((dirtyFlags & 0x4000L) != 0) {

            // Slot 3 is registered only on passes where permission is granted, because only then
            // is 0x4000 set.
            if (model != null) {
                // read model.location
                modelLocation = model.getLocation();
            }
            updateLiveDataRegistration(3, modelLocation);

            if (modelLocation != null) {
                // read model.location.getValue()
                modelLocationGetValue = modelLocation.getValue();
            }

            // read (model.location.getValue()) == (null)
            modelLocationGetValueNull = (modelLocationGetValue) == (null);
        }
        // locationLoading is true only when permission is granted and the location value is null;
        // for example granted with no fix yet shows the indicator and text, while not granted
        // hides them and shows the missing-permission text instead.
        if ((dirtyFlags & 0x6aL) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(model.accessCoarseLocationPermissionGranted.getValue()) ? (model.location.getValue()) == (null) : false
            locationLoading = ((androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValue) ? (modelLocationGetValueNull) : (false));
            if ((dirtyFlags & 0x6aL) != 0) {
                if (locationLoading) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            locationLoadingViewVISIBLEViewINVISIBLE = ((locationLoading) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setHapticFeedbackEnabled is only called when the build SDK level is at least 3.
            if (getBuildSdkInt() >= 3) {

                this.compass.setHapticFeedbackEnabled(androidxDatabindingViewDataBindingSafeUnboxModelHapticFeedbackGetValue);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Written on every pass through group 0x61, so a missing azimuth resets the compass to
            // 0f.
            this.compass.setAzimuth(modelAzimuthGetValueDegrees);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.locationContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelTrueNorthGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x6aL) != 0) {

            // The indicator and its text always share one visibility value.
            this.locationLoadingIndicator.setVisibility(locationLoadingViewVISIBLEViewINVISIBLE);
            this.locationLoadingText.setVisibility(locationLoadingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.locationMissingPermissionText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelAccessCoarseLocationPermissionGrantedGetValueViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.azimuth
        flag 1 (0x2L): model.accessCoarseLocationPermissionGranted
        flag 2 (0x4L): model.hapticFeedback
        flag 3 (0x8L): model.location
        flag 4 (0x10L): model.trueNorth
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flag 7 (0x80L), flag 8 (0x100L): safeUnbox(model.accessCoarseLocationPermissionGranted.getValue()) ? View.INVISIBLE : View.VISIBLE
        flag 9 (0x200L), flag 10 (0x400L): safeUnbox(model.accessCoarseLocationPermissionGranted.getValue()) ? (model.location.getValue()) == (null) : false
        flag 11 (0x800L), flag 12 (0x1000L): safeUnbox(model.trueNorth.getValue()) ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L), flag 14 (0x4000L): safeUnbox(model.accessCoarseLocationPermissionGranted.getValue())
    flag mapping end*/
}
