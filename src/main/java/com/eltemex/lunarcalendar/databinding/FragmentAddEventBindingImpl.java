/*
 * Concrete binding for the add-event form. It nests the toolbar binding in slot 1, maps 19 views
 * by id into slots 2 to 20, and keeps the root RelativeLayout from slot 0. mDirtyFlags uses bit
 * 0x1 for a change reported by the toolbar binding and bit 0x2 for invalidateAll. executeBindings
 * clears both bits and then runs the toolbar's pending bindings. invalidateAll, hasPendingBindings
 * and setLifecycleOwner all forward to the toolbar as well, so from outside the two bindings
 * behave as one.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;

public class FragmentAddEventBindingImpl extends FragmentAddEventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the same 21 slots. setIncludes(0, ...) records that the
        // view in slot 0 holds one include, tagged layout_toolbar, whose binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.eltemex.lunarcalendar.R.layout.layout_toolbar});
        // Every field except toolbar is found by id. Each index here must match the slot that the
        // private constructor casts for that field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtTitle, 2);
        sViewsWithIds.put(R.id.edtTitleContent, 3);
        sViewsWithIds.put(R.id.segment, 4);
        sViewsWithIds.put(R.id.radioSolar, 5);
        sViewsWithIds.put(R.id.radioLunar, 6);
        sViewsWithIds.put(R.id.switchAllDay, 7);
        sViewsWithIds.put(R.id.container1, 8);
        sViewsWithIds.put(R.id.tvEventStartDate, 9);
        sViewsWithIds.put(R.id.tvEventStartTime, 10);
        sViewsWithIds.put(R.id.container2, 11);
        sViewsWithIds.put(R.id.tvEventEndDate, 12);
        sViewsWithIds.put(R.id.tvEventEndTime, 13);
        sViewsWithIds.put(R.id.tvEventRepeat, 14);
        sViewsWithIds.put(R.id.tvNotification, 15);
        sViewsWithIds.put(R.id.containerColor, 16);
        sViewsWithIds.put(R.id.cardViewColor, 17);
        sViewsWithIds.put(R.id.tvDefaultColor, 18);
        sViewsWithIds.put(R.id.edtDescriptionContent, 19);
        sViewsWithIds.put(R.id.adViewBanner, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * 21 is the slot count: the root, the included toolbar and the 19 id-mapped views.
     */
    public FragmentAddEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAddEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0, the toolbar binding handled in
        // onFieldChange. Casts follow the parent's parameter order, for example adViewBanner from
        // slot 20 and toolbar from slot 1.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (com.eltemex.lunarcalendar.view.SegmentedRadioGroup) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            );
        // The root is kept here because the parent holds no field for it. The cast fails if the
        // root element is not a RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the toolbar binding to this one as its container, before the first invalidateAll
        // reaches it.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is kept apart from the toolbar's bit 0x1, so an invalidation and a toolbar
                // change are recorded separately.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar too makes its views bind again on the next pass.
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
        // The toolbar is asked only after this binding's own lock is released, and a pending
        // nested binding counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on so the nested binding follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the toolbar, registered as the only local field. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only a whole-binding change, BR._all, marks bit 0x1 and returns true. Any narrower
        // fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared together. The toolbar is then run whichever bits were set.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work after the flags are reset, so a change reported
        // during it sets a fresh bit.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
    flag mapping end*/
}
