/*
 * Drives the unit-switching screen: three row layouts send clicks to a UnitSwitchListener, and the
 * included title layout gets its text and click handler from this binding. Three flag bits record
 * what changed: title invalidation (0x1), a new click (0x2) and full invalidation (0x4).
 * executeBindings chooses its work from these bits and then runs the title binding's own pass. The
 * title binding is tracked as local field 0, so its changes come back through onFieldChange.
 * Invalidation, pending checks and the lifecycle owner are forwarded to it.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_eight_electrode.BR;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public class ModuleEightActivitySwitchUnitBindingImpl extends ModuleEightActivitySwitchUnitBinding implements com.sl.module_eight_electrode.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all. The included title layout is found inside the root (slot 0) and
        // stored at slot 4, where the constructor casts it to LayoutTitleCenterPlusBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {4},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        sViewsWithIds = new android.util.SparseIntArray();
        // The checkboxes are found by id and have no bindings of their own. They fill slots 5 to
        // 7: kg at 5, jin at 6 and lb at 7.
        sViewsWithIds.put(com.sl.module_eight_electrode.R.id.kg_cb, 5);
        sViewsWithIds.put(com.sl.module_eight_electrode.R.id.jin_cb, 6);
        sViewsWithIds.put(com.sl.module_eight_electrode.R.id.lb_cb, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ModuleEightActivitySwitchUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivitySwitchUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the included title binding, watched as field 0 once
        // setContainedBinding registers it.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (LayoutTitleCenterPlusBinding) bindings[4]
            );
        this.jinLayout.setTag(null);
        this.kgLayout.setTag(null);
        this.lbLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers titleBinding so that its invalidations reach onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.titleBinding);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The title binding is invalidated as well, so its own
                // views refresh in the same cycle.
                mDirtyFlags = 0x4L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending title pass also counts, because it is this binding's executeBindings that runs
        // it.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity.UnitSwitchListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity.UnitSwitchListener Click) {
        this.click = Click;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask in executeBindings, so a new click reaches the title
            // binding on the next pass without reattaching the row listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title binding observes the same lifecycle as this one.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChange((LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChange(LayoutTitleCenterPlusBinding Title, int fieldId) {
        // Only a whole-binding invalidation of the title sets 0x1, and other field ids are
        // ignored. The 0x1 bit selects neither branch in executeBindings, so such a pass only runs
        // executeBindingsOn(titleBinding).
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
        long dirtyFlags = 0;
        java.lang.String titleBindingTitleStrResources = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity.UnitSwitchListener click = this.click;

        // On a full rebind, the three row listeners are attached and the switchingUnit string is
        // loaded as the title.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.jinLayout, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.kgLayout, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.lbLayout, mCallback3, null);
                titleBindingTitleStrResources = getRoot().getResources().getString(com.sl.module_eight_electrode.R.string.switchingUnit);
                this.titleBinding.setTitle(titleBindingTitleStrResources);
        }
        // Mask 0x6 covers both a new click and a full rebind. For example, after setClick alone
        // dirtyFlags is 0x2, and 0x2 & 0x6 is 0x2, so the title gets the new handler while the row
        // listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                this.titleBinding.setTitleClickHandler(click);
        }
        // Runs last so that the title binding applies the title text and handler set earlier in
        // this same pass.
        executeBindingsOn(titleBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.sl.module_eight_electrode.view.EightElectrodeSwitchingUnitActivity.UnitSwitchListener click = this.click;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // The ids match the callbacks attached in executeBindings: 1 on kgLayout calls selectKg, 2
        // on jinLayout calls selectJin and 3 on lbLayout calls selectLb. With no listener, a click
        // does nothing.
        clickJavaLangObjectNull = (click) != (null);
        switch(sourceId) {
            case 1: {
                if (clickJavaLangObjectNull) {
                    click.selectKg();
                }
                break;
            }
            case 2: {
                if (clickJavaLangObjectNull) {
                    click.selectJin();
                }
                break;
            }
            case 3: {
                if (clickJavaLangObjectNull) {
                    click.selectLb();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
