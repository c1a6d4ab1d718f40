/*
 * Creates the activity_main binding from an inflated tree. The root DrawerLayout is slot 0, an
 * id-less RelativeLayout is slot 1, the included toolbar binding is slot 2, and the seven id views
 * fill slots 3 to 9. The constructor casts those slots into the base constructor, clears the
 * layout tags and marks everything dirty. The toolbar is watched as local field 0. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings are each passed on to it, so both
 * bindings rebind in the same pass.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu;
import com.eltemex.lunarcalendar.view.ListCalendar;
import com.eltemex.lunarcalendar.view.MonthCalendar;
import com.google.android.material.navigation.NavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots in all. setIncludes(1, ...) places the toolbar include inside slot
        // 1, the RelativeLayout, rather than the root, and stores its binding at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthCalendar, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.listCalendar, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.btnAddEvent, 7);
        sViewsWithIds.put(R.id.adViewBanner, 8);
        sViewsWithIds.put(R.id.navView, 9);
    }
    /**
     * It is private with no public field and is used below only to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the drawerLayout argument, so the base class's drawerLayout
        // field and the binding root are the same view.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[8]
            , (OneMoreFabMenu) bindings[7]
            , (FrameLayout) bindings[6]
            , (DrawerLayout) bindings[0]
            , (ListCalendar) bindings[5]
            , (MonthCalendar) bindings[3]
            , (NavigationView) bindings[9]
            , (ProgressBar) bindings[4]
            , (LayoutToolbarBinding) bindings[2]
            );
        this.mboundView1 = (RelativeLayout) bindings[1];
        // Both the root and the RelativeLayout were located by layout tags. Those tags are not
        // needed after mapping, and setRootTag then links the root to this binding.
        this.drawerLayout.setTag(null);
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate-all; bit 0x1 is left for toolbar changes recorded by
                // onChangeToolbar.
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
        // Pending work in the toolbar makes this binding pending too, even when its own flags are
        // 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is handed to the toolbar too, so the included binding follows the same
        // lifecycle as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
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
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
        // Only BR._all counts: the flags go from 0 to 0x1, or from 0x2 to 0x3, and returning true
        // asks the base class to rebind. Other property ids return false.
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
        // Runs the toolbar's pending bindings inside this pass instead of leaving them for a
        // separate rebind of the toolbar.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
