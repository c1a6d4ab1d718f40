/*
 * Binds the full-life fragment layout, which holds a toolbar include, a card, a lunar image,
 * sixteen life text lines, ten icons, a native ad template and a banner. The static tables give
 * each view a fixed slot in the array that mapBindings fills. The constructor reads those slots
 * into the superclass fields and links the toolbar binding as a child. No expressions are bound,
 * so the two-bit dirty mask only tracks whether this binding or the toolbar needs a rebind.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.eltemex.lunarcalendar.BR;
import com.eltemex.lunarcalendar.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class FragmentFullLifeBindingImpl extends FragmentFullLifeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 32 slots: 0 is the root, 1 is the toolbar include, and 2 to 31 come from sViewsWithIds.
        // This number, the count passed to mapBindings and the highest slot plus one must stay
        // equal.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order: the card, the lunar image, tvLife11 to tvLife16, then
        // the icon and text pairs 1 to 10, the ad template, and the banner last.
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.imgLunar, 3);
        sViewsWithIds.put(R.id.tvLife11, 4);
        sViewsWithIds.put(R.id.tvLife12, 5);
        sViewsWithIds.put(R.id.tvLife13, 6);
        sViewsWithIds.put(R.id.tvLife14, 7);
        sViewsWithIds.put(R.id.tvLife15, 8);
        sViewsWithIds.put(R.id.tvLife16, 9);
        sViewsWithIds.put(R.id.imgIcon1, 10);
        sViewsWithIds.put(R.id.tvLife1, 11);
        sViewsWithIds.put(R.id.imgIcon2, 12);
        sViewsWithIds.put(R.id.tvLife2, 13);
        sViewsWithIds.put(R.id.imgIcon3, 14);
        sViewsWithIds.put(R.id.tvLife3, 15);
        sViewsWithIds.put(R.id.imgIcon4, 16);
        sViewsWithIds.put(R.id.tvLife4, 17);
        sViewsWithIds.put(R.id.imgIcon5, 18);
        sViewsWithIds.put(R.id.tvLife5, 19);
        sViewsWithIds.put(R.id.imgIcon6, 20);
        sViewsWithIds.put(R.id.tvLife6, 21);
        sViewsWithIds.put(R.id.imgIcon7, 22);
        sViewsWithIds.put(R.id.tvLife7, 23);
        sViewsWithIds.put(R.id.imgIcon8, 24);
        sViewsWithIds.put(R.id.tvLife8, 25);
        sViewsWithIds.put(R.id.imgIcon9, 26);
        sViewsWithIds.put(R.id.tvLife9, 27);
        sViewsWithIds.put(R.id.imgIcon10, 28);
        sViewsWithIds.put(R.id.tvLife10, 29);
        sViewsWithIds.put(R.id.myTemplate, 30);
        sViewsWithIds.put(R.id.adViewBanner, 31);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentFullLifeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentFullLifeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 28 (imgIcon10) comes right after slot 10 (imgIcon1), and the card from
        // slot 2 comes last. A wrong index either fails its cast or binds a view of the same type
        // to the wrong field, so change this list together with the table.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[31]
            , (ImageView) bindings[10]
            , (ImageView) bindings[28]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            , (ImageView) bindings[16]
            , (ImageView) bindings[18]
            , (ImageView) bindings[20]
            , (ImageView) bindings[22]
            , (ImageView) bindings[24]
            , (ImageView) bindings[26]
            , (ImageView) bindings[3]
            , (TemplateView) bindings[30]
            , (LayoutToolbarBinding) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[29]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[25]
            , (TextView) bindings[27]
            , (CardView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the toolbar binding, so its rebinds are run from this binding's executeBindings
        // through executeBindingsOn.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the mask to bit 1 only. The toolbar's bit 0 is still covered, because the
                // toolbar is invalidated right after.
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
        // Pending work in the toolbar counts as pending here, even when this binding's own mask is
        // 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
        // Local field 0 is the only observed field, which matches the count of 1 passed to the
        // superclass; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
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
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
