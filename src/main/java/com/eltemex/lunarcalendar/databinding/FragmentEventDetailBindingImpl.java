/*
 * Binds the event-detail screen. Slot 0 is the root RelativeLayout, slot 1 is the included
 * toolbar, and slots 2 to 14 are the views in the static table, giving the 15 passed to
 * mapBindings. The constructor hands typed views to the superclass, links the toolbar as a
 * contained binding and invalidates. mDirtyFlags is guarded by synchronized(this). invalidateAll
 * and onChangeToolbar set it, and executeBindings clears it and then runs the toolbar's own
 * bindings. Invalidation and the lifecycle owner are also passed down to the toolbar.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;

public class FragmentEventDetailBindingImpl extends FragmentEventDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 15 has to agree with the count given to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits in the root at slot 0 and is bound into slot 1 from layout_toolbar.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleContent, 2);
        sViewsWithIds.put(R.id.cardViewColor, 3);
        sViewsWithIds.put(R.id.tvDetailTitle, 4);
        sViewsWithIds.put(R.id.tvDateSolar, 5);
        sViewsWithIds.put(R.id.tvDateLunar, 6);
        sViewsWithIds.put(R.id.tvDateZ, 7);
        sViewsWithIds.put(R.id.tvDateInfo, 8);
        sViewsWithIds.put(R.id.tvDateZodiac, 9);
        sViewsWithIds.put(R.id.tvTime, 10);
        sViewsWithIds.put(R.id.tvRepeat, 11);
        sViewsWithIds.put(R.id.tvNotification, 12);
        sViewsWithIds.put(R.id.tvDescription, 13);
        sViewsWithIds.put(R.id.adViewBanner, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the toolbar at id 0. Views are passed in superclass
        // parameter order: the first, adViewBanner, is slot 14, and tvDateInfo comes from slot 8.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the toolbar's container before invalidateAll touches the
        // toolbar.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, a bit with no variable behind it, to force a pass.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar as well, so both bindings rebind.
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
        // The toolbar is checked outside the lock, after this binding's own flags.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because local field 0 is the toolbar.
                return onChangeToolbar((com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // BR._all marks bit 0x1 and returns true; for example, 0x2 becomes 0x3. Any other field id
        // leaves the flags unchanged.
        switch (fieldId) {
            // fieldId 0 means every field changed
            case BR._all: {
                synchronized(this) {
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
            // No expressions read the flags, so they are just reset before the toolbar's bindings
            // run.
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
