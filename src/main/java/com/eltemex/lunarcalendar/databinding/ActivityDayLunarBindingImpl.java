/*
 * Concrete binding for the day-view screen, whose root is the drawer layout and whose single
 * observed field is the included day-view binding. It has no variables of its own; invalidation,
 * pending checks, lifecycle owner and execution all pass through to that nested binding, so both
 * rebind together.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;

public class ActivityDayLunarBindingImpl extends ActivityDayLunarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 4 slots match mapBindings; the activity_day_view include on the root (index 0) goes
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"activity_day_view"},
            new int[] {1},
            new int[] {R.layout.activity_day_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.navView, 3);
    }

    public ActivityDayLunarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the drawer root at 0, the day-view binding at 1 and the coordinator
        // and navigation view at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDayLunarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 becomes drawerLayout; local field count 1 covers the day-view binding
        // as field 0.
        super(bindingComponent, root, 1
            , (CoordinatorLayout) bindings[2]
            , (ActivityDayViewBinding) bindings[1]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[3]
            );
        // Links the day-view binding as a child so its changes arrive through onFieldChange as
        // field 0.
        setContainedBinding(this.dayView);
        // The root's binding tag was only needed for mapping and is reset before setRootTag stores
        // this binding on it.
        this.drawerLayout.setTag(null);
            setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the nested binding is invalidated on its own right
                // after.
                mDirtyFlags = 0x2L;
        }
        dayView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending day-view rebind keeps this binding pending even with its own bits cleared.
        if (dayView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData observed by the day-view binding follow the same
        // lifecycle.
        dayView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDayView((ActivityDayViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDayView(ActivityDayViewBinding DayView, int fieldId) {
        // Bit 0x1 records a day-view change; returning true lets the base class schedule a rebind.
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
            // Nothing here depends on expressions, so the pass only clears the bits and runs the
            // day-view binding's pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(dayView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dayView
        flag 1 (0x2L): null
    flag mapping end*/
}
