/*
 * Binds the unit-switching screen layout: four unit views and an included title bar, all driven by
 * one click-actions variable. The constructor maps the inflated views, wraps each callback id in
 * an ItemClickListener and calls invalidateAll. The first executeBindings pass therefore sets the
 * title text and attaches debounced listeners to the four views. A tap reaches handleClick, which
 * reads the current click variable and calls the matching select method. mDirtyFlags, guarded by
 * synchronized(this), records what changed between setClick or invalidateAll and the next
 * executeBindings.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySwitchUnitMYBindingImpl extends ActivitySwitchUnitMYBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Six binding slots: index 0 is the root, 1 to 4 are the unit views and 5 is the included
        // title layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The title layout is included under the root (index 0), and its binding lands in slot 5,
        // which the constructor casts to the title binding type.
        sIncludes.setIncludes(0, new String[]{"base_title_mother_bind_no_line_layout"},
                new int[]{5}, new int[]{com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        // No view is mapped by id alone, so slots 1 to 4 come from the layout's binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;

    /**
     * Bit 0x1 marks a new click variable and bit 0x2 a full rebind; it starts at -1, but the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding titleBinding;

    public ActivitySwitchUnitMYBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySwitchUnitMYBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.sl.module_mother.widget.UnitView) bindings[2]
                , (com.sl.module_mother.widget.UnitView) bindings[1]
                , (com.sl.module_mother.widget.UnitView) bindings[4]
                , (com.sl.module_mother.widget.UnitView) bindings[3]
        );
        this.titleBinding = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[5];
        // Registers the included title binding as a child of this binding.
        setContainedBinding(this.titleBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.unitJin.setTag(null);
        this.unitKg.setTag(null);
        this.unitLb.setTag(null);
        this.unitOz.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        clickListener2 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        clickListener3 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        clickListener4 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        // Sets only the 0x2 bit, so the first executeBindings sets the title and listeners even
        // before setClick is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included title binding is invalidated as well, since this binding runs it only
        // through executeBindingsOn.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, so waiting on this binding also waits
        // for the title.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sl.module_mother.BR.click == variableId) {
            setClick((com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions) variable);
        } else {
            // Unknown ids return false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions Click) {
        this.click = Click;
        synchronized (this) {
            // Only bit 0x1 is set, so the next pass forwards the new value to the title bar and
            // leaves the unit listeners alone, since they read click on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included title binding uses the same lifecycle owner.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so nothing reaches this
        // method to trigger a rebind.
        return false;
    }

    @Override
    public final void handleClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean javaLangObjectNull = false;
        // click
        com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions click = this.click;

        // The click variable is read once into a local, so one tap uses a single snapshot, and a
        // null variable makes every case a no-op. Example: callbackId 4 comes from clickListener3
        // on unitLb and calls selectUnitOne.
        switch (callbackId) {
            case 1:
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {
                    click.selectUnitZero();
                }
                break;
            case 2:
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {
                    click.selectUnitTwo();
                }
                break;
            case 3:
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {
                    click.selectUnitThree();
                }
                break;
            case 4:
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {
                    click.selectUnitOne();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setClick arriving during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // click
        com.sl.module_mother.view.SwitchUnitMYActivity.UnitSwitchActions click = this.click;

        // Mask 0x3: the title bar receives the click variable both after setClick (0x1) and on a
        // full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleBinding.setClick(click);
        }
        // Runs only on a full rebind: the title text and the listeners do not depend on click, so
        // a later setClick skips them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBinding.setTitle(getRoot().getResources().getString(com.sl.module_mother.R.string.switchingUnit));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.unitJin, clickListener2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.unitKg, clickListener1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.unitLb, clickListener3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.unitOz, clickListener4, null);
        }
        // Runs after the title's setters so the included binding applies them in this same pass.
        executeBindingsOn(titleBinding);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
