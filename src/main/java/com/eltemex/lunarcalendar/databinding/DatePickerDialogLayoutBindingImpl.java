/*
 * Finds the views of the date picker dialog layout and hands them to the superclass. There is no
 * included layout; the lunar DatePicker, two text views and a banner container are found by id. A
 * single dirty bit marks a pending rebind, but executeBindings binds nothing and only clears the
 * bit, so the binding works as a typed view holder.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.view.DatePicker;

public class DatePickerDialogLayoutBindingImpl extends DatePickerDialogLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five slots: 0 is the root and 1 to 4 are the id-mapped views. mapBindings is called with
        // the same count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.datePickerLunar, 1);
        sViewsWithIds.put(R.id.tvCancel, 2);
        sViewsWithIds.put(R.id.tvChoose, 3);
        sViewsWithIds.put(R.id.adViewBanner, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DatePickerDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DatePickerDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields. The views are passed in superclass order: the banner from
        // slot 4 first, and the two text views from slots 2 and 3 last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (DatePicker) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so every call leaves the mask at 0x1 until the next
                // rebind.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
