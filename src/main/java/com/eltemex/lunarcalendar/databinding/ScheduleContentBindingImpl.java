/*
 * Fills ScheduleContentBinding for schedule_content and keeps the nested toolbar binding in step
 * with it. The constructor maps seven slots, including the toolbar layout, registers the toolbar
 * as a contained binding and invalidates everything. Dirty state lives in mDirtyFlags under this
 * object's lock; invalidateAll, toolbar change callbacks and executeBindings update it.
 * Invalidation, pending checks, the lifecycle owner and execution are all passed on to the toolbar
 * binding.
 */
package com.eltemex.lunarcalendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;

public class ScheduleContentBindingImpl extends ScheduleContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root view, includes layout_toolbar, whose binding goes in slot 1. Together
        // with the five id views below, that makes seven slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.eltemex.lunarcalendar.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.monthCalendar, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.listCalendar, 4);
        sViewsWithIds.put(R.id.btnAddEvent, 5);
        sViewsWithIds.put(R.id.adViewBanner, 6);
    }

    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 a full invalidation. Starting at all ones keeps
     * the binding pending until the constructor's invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScheduleContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScheduleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local field 0, which onFieldChange routes to the
        // toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (com.eltemex.lunarcalendar.fab.OneMoreFabMenu) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.eltemex.lunarcalendar.view.ListCalendar) bindings[4]
            , (com.eltemex.lunarcalendar.view.MonthCalendar) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.eltemex.lunarcalendar.databinding.LayoutToolbarBinding) bindings[1]
            );

        this.contentRoot.setTag(null);
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar as well, so one call here marks both bindings for the next pass.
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
        // Pending is true if this binding's flags or the toolbar's are nonzero; for example, flags
        // of 0 with a dirty toolbar still give true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included layout observes under the same lifecycle.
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
        // Only a whole-object change (BR._all) sets bit 0x1, so flags of 0x0 become 0x1, or 0x2
        // becomes 0x3. Any other field id returns false and leaves the flags unchanged.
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
            mDirtyFlags = 0;
        }
        // Clears this binding's own flags first, then runs the toolbar binding's pending work.
        executeBindingsOn(toolbar);
    }
}
