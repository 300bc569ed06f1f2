/*
 * Binds the data-conflict layout. mapBindings fills a 12-slot array: the checkbox and the two
 * buttons in slots 1 to 3, the included title in 4, and id-mapped views in 5 to 11. Three
 * listeners are created once in the constructor and attached on full invalidation. When tapped,
 * each one reads the current click callback and calls select-all, delete or confirm on it.
 * executeBindings hands click to the title when it, or the full-invalidation bit, is dirty, and
 * dirty bits are swapped out under the instance lock.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;

/**
 * Each OnClickListener carries a source id and hands taps back to _internalCallbackOnClick.
 */
public class ModuleEightActivityDataConflictBindingImpl extends ModuleEightActivityDataConflictBinding implements com.sl.module_eight_electrode.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots: the root at 0, tagged views at 1 to 3, the include at 4 and id-mapped views at
        // 5 to 11. The constructor passes the same count to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[] {"base_title_image_layout"},
            new int[] {4},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // These indexes must agree with the casts in the private constructor; for example, slot 11
        // becomes dataConflictRv.
        sViewsWithIds.put(R.id.data_conflict_cl, 5);
        sViewsWithIds.put(R.id.linear_title_content, 6);
        sViewsWithIds.put(R.id.linear_txt_content, 7);
        sViewsWithIds.put(R.id.tvBornTimeValue, 8);
        sViewsWithIds.put(R.id.tvWeightValue, 9);
        sViewsWithIds.put(R.id.tvBMIValue, 10);
        sViewsWithIds.put(R.id.data_conflict_rv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback0;

    public ModuleEightActivityDataConflictBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityDataConflictBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnConfirmAll is slot 3
        // and btnDeleteSelected is slot 2.
        super(bindingComponent, root, 1
            , (com.dralerex.drasalor.android.lib_common.widget.RoundTextView) bindings[3]
            , (com.dralerex.drasalor.android.lib_common.widget.RoundTextView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slots 1 to 3 are not in sViewsWithIds, so they are found by the binding tags in the
        // layout, and those tags are cleared once mapped.
        this.btnConfirmAll.setTag(null);
        this.btnDeleteSelected.setTag(null);
        this.chbDataConflictAll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the title as a child binding, so its changes reach onFieldChange as local field 0.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 2);
        // Field names do not follow the source ids: mCallback1 carries 2 (delete), mCallback2
        // carries 3 (confirm) and mCallback0 carries 1 (select all). executeBindings pairs each
        // view with its callback by these ids.
        mCallback2 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 3);
        mCallback0 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        // The listeners are created before invalidateAll, so the first binding pass has them ready
        // to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone drives both blocks in executeBindings, since 0x4 & 0x6 is nonzero.
                mDirtyFlags = 0x4L;
        }
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title also counts as pending for this binding.
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback) variable);
        }
        else {
            // Any id other than BR.click returns false, which signals that the variable is not
            // part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x2 refreshes only the title's click handler. The button listeners read
            // this.click at tap time, so they need no rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleContainer((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleContainer(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding TitleContainer, int fieldId) {
        // Only a whole-object change of the title raises bit 0x1; other field ids are ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the bits out inside the lock keeps bits raised by concurrent setters for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback click = this.click;
        // The listeners and the title resources do not depend on click, so they are set only on
        // full invalidation; for example, dirtyFlags of 0x2 skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
                // mCallback2 (id 3) goes to the confirm-all button, so a tap on it reaches
                // confirmSelected.
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.btnConfirmAll, mCallback2, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.btnDeleteSelected, mCallback1, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.chbDataConflictAll, mCallback0, null);
                this.titleContainer.setImageUrl(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.eight_electrode_icon_data_mul));
                this.titleContainer.setTitleStr(getRoot().getResources().getString(R.string.data_conflict));
        }
        // For example, after setClick alone, 0x2 & 0x6 is nonzero, so only this block runs.
        if ((dirtyFlags & 0x6L) != 0) {
                this.titleContainer.setClick(click);
        }
        // Runs the title's own pending bindings after click has been handed to it.
        executeBindingsOn(titleContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId identifies which listener fired: 1 is the checkbox, 2 the delete button and 3
        // the confirm button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback click = this.click;



                // click is read into a local once, so the null check and the call use the same
                // object. With no callback set, the tap does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.toggleSelectAll();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Tapping btnDeleteSelected ends here, through mCallback1.
                    click.deleteSelected();
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_eight_electrode.view.EightElectrodeDataConflictActivity.EditModeCallback click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Tapping btnConfirmAll ends here, through mCallback2.
                    click.confirmSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleContainer
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
