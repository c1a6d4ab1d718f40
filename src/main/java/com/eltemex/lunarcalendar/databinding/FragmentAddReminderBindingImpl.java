/*
 * Binds the add-reminder screen. A static table gives each view id a slot in a 16-entry array:
 * slot 0 is the root RelativeLayout and slot 1 is the included toolbar layout. The public
 * constructor has mapBindings walk the inflated tree into that array, passes the typed views to
 * the superclass, becomes the toolbar's container and marks itself dirty. mDirtyFlags is read and
 * written under synchronized(this). invalidateAll and onChangeToolbar set bits in it, and
 * executeBindings clears them and then runs the toolbar's bindings.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;

public class FragmentAddReminderBindingImpl extends FragmentAddReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 16 must match the count passed to mapBindings in the constructor: the root, the
        // toolbar and the fourteen ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Root slot 0 holds one include of layout_toolbar, which mapBindings places in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 2 through 15; the root and the include need no entry here.
        sViewsWithIds.put(R.id.edtRemind, 2);
        sViewsWithIds.put(R.id.edtRemindContent, 3);
        sViewsWithIds.put(R.id.segment, 4);
        sViewsWithIds.put(R.id.radioSolar, 5);
        sViewsWithIds.put(R.id.radioLunar, 6);
        sViewsWithIds.put(R.id.switchAllDay, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.tvRemindDate, 9);
        sViewsWithIds.put(R.id.tvRemindTime, 10);
        sViewsWithIds.put(R.id.tvRemindRepeat, 11);
        sViewsWithIds.put(R.id.containerColor, 12);
        sViewsWithIds.put(R.id.cardViewColor, 13);
        sViewsWithIds.put(R.id.tvDefaultColor, 14);
        sViewsWithIds.put(R.id.adViewBanner, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAddReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, with the toolbar as field 0 in
        // onFieldChange. Arguments follow the superclass parameter order, not slot order, so
        // adViewBanner comes first, from slot 15.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (com.eltemex.lunarcalendar.view.SegmentedRadioGroup) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which the mapping ties to no variable, so setting it just forces
                // a pass. Bit 0x1 is left for toolbar changes.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: a pending rebind in the included toolbar counts as pending
        // here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and the value is dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the included toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only BR._all sets the toolbar bit. A change to one named field returns false and marks
        // nothing.
        switch (fieldId) {
            // fieldId 0 means every field changed
            case BR._all: {
                synchronized(this) {
                        // For example, after invalidateAll the flags are 0x2 and become 0x3 here.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so anything marked during that call waits
            // for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
