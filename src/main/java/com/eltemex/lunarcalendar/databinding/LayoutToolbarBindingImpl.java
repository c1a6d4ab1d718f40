/*
 * Concrete binding for layout_toolbar. Because the layout is a merge, it is built from an array of
 * root views rather than a single one. mapBindings puts the root Toolbar in slot 0 and the eight
 * id-bearing inner views in slots 1 to 8. The constructor hands the first root and the cast slots
 * to the superclass. There are no variables or expressions, so the dirty flag only tracks an
 * outstanding rebind, which executeBindings clears.
 */
package com.eltemex.lunarcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.R;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgIconLeft, 1);
        sViewsWithIds.put(R.id.viewMonthName, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.iconExpand, 4);
        sViewsWithIds.put(R.id.tvLunar, 5);
        sViewsWithIds.put(R.id.tvActionRight3, 6);
        sViewsWithIds.put(R.id.tvActionRight2, 7);
        // Ids follow the view order in the layout, so tvActionRight, the last one, lands in slot
        // 8, and mapBindings is told 9 slots: the root plus eight.
        sViewsWithIds.put(R.id.tvActionRight, 8);
    }

    public LayoutToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding root. Slot 0, filled from that root, is cast to Toolbar for
        // the toolbar field.
        super(bindingComponent, roots[0], 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (Toolbar) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            );
        // No mboundView0 field exists here; the root is exposed as toolbar, so its plain tag is
        // cleared through that field.
        this.toolbar.setTag(null);
        // Tags every root in the array with this binding, not only the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. Setting it makes hasPendingBindings true and asks for a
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
        // Accepts any variable id without storing it; this class has no variable fields.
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
            // With no view writes to make, the rebind consists only of zeroing the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
