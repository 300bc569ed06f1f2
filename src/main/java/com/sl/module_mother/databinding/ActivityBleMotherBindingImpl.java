/*
 * Binds a layout that holds a fragment container and an included title bar, and passes one click
 * callback down to the title bar. Setting the callback marks a dirty bit and schedules a rebind.
 * executeBindings then forwards the callback into the included title binding and runs that
 * binding's own pending work. invalidateAll, hasPendingBindings and setLifecycleOwner also reach
 * into the included binding, so both bindings stay in step.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;

public class ActivityBleMotherBindingImpl extends ActivityBleMotherBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has three binding slots: the root at index 0, the included title at 1 and the
        // fragment container at 2. The include is registered on the root (index 0) and fills slot
        // 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The fragment container has no binding tag, so it is found by its id and placed in slot
        // 2.
        sViewsWithIds.put(com.sl.module_mother.R.id.nav_host_ble_fragment, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding mboundView01;

    public ActivityBleMotherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBleMotherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            );
        this.mboundView01 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[1];
        // Registering the included binding ties it to this one, so its bindings run when this
        // binding executes.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's binding tag is cleared now that the root is held in a field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit, so
        // the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Combined with the 0x3 mask in executeBindings, it
                // makes the first pass push the click callback even if setClick was never called.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here too, because this
        // binding drives it.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is known here. Any other id returns false, so the caller can
        // tell the variable was not set.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.BleMotherActivity.BackFinishCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.BleMotherActivity.BackFinishCallback Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the callback as changed. For example, after setClick alone dirtyFlags
            // is 0x1, and 0x1 & 0x3 is non-zero, so the next pass forwards the callback.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is forwarded so the included title binding follows the same lifecycle as
        // this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during the pass
            // marks its change for the following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_mother.view.BleMotherActivity.BackFinishCallback click = mClick;

        if ((dirtyFlags & 0x3L) != 0) {
            mboundView01.setClick(click);
        }
        // Runs the included binding's pending bindings right away, so the title bar is current
        // when this pass ends.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
