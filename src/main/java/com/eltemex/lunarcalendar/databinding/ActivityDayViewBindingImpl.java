/*
 * Builds the activity_day_view binding by walking an inflated view tree once and storing the
 * twenty views it finds by id. The static table maps each view id to a slot in a 21-entry array,
 * with the root in slot 0. The private constructor hands those slots to the base class in its
 * argument order. There are no variables or observed fields, so setVariable, onFieldChange and
 * executeBindings do no binding work beyond clearing the dirty flag.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

public class ActivityDayViewBindingImpl extends ActivityDayViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no slots are reserved for nested bindings.
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root in slot 0. For example,
        // R.id.adViewBanner maps to 20, which becomes bindings[20] and then the adViewBanner
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageDayView, 1);
        sViewsWithIds.put(R.id.containerDay, 2);
        sViewsWithIds.put(R.id.imgBack, 3);
        sViewsWithIds.put(R.id.monthText, 4);
        sViewsWithIds.put(R.id.btnToday, 5);
        sViewsWithIds.put(R.id.imgBtnAddEvent, 6);
        sViewsWithIds.put(R.id.dayOfMonthText, 7);
        sViewsWithIds.put(R.id.dayOfWeekText, 8);
        sViewsWithIds.put(R.id.noteText, 9);
        sViewsWithIds.put(R.id.authorText, 10);
        sViewsWithIds.put(R.id.vnmHourText, 11);
        sViewsWithIds.put(R.id.vnmHourInText, 12);
        sViewsWithIds.put(R.id.vnmDayOfMonthText, 13);
        sViewsWithIds.put(R.id.vnmDayOfMonthInText, 14);
        sViewsWithIds.put(R.id.vnmYearText, 15);
        sViewsWithIds.put(R.id.vnmMonthInText, 16);
        sViewsWithIds.put(R.id.vnmYearInText, 17);
        sViewsWithIds.put(R.id.tvTietKhi, 18);
        sViewsWithIds.put(R.id.blackLuckyValue, 19);
        sViewsWithIds.put(R.id.adViewBanner, 20);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityDayViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the root plus the twenty ids above. Adding an id to the table also needs
        // a larger count and a matching constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityDayViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[20]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[18]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag the root view carried from the layout once mapping has used it.
        // setRootTag then links the root to this binding, so a later lookup on the same view can
        // find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means everything is invalid. hasPendingBindings only
                // checks whether the value is nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is read and written only inside synchronized(this), so a concurrent
            // hasPendingBindings sees either the value before this reset or the value after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
