/*
 * Binds the finished-balance fragment layout and routes a click on the clear icon to the current
 * CancelDialogLauncher. The constructor maps 12 slots, clears the used tags, creates one
 * IdClickListener with number 1 and calls invalidateAll, which sets flag 0x2 so the first
 * executeBindings attaches that listener. setClickHandler only stores the handler and sets flag
 * 0x1; the listener reads mClickHandler when clicked and calls showCancelDialog when it is not
 * null.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_weight.BR;
import com.sl.module_weight.click.IdClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class FragmentBalanceFinishedBindingImpl extends FragmentBalanceFinishedBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Slots 2 to 11 are views found by id; slot 0 is the root and slot 1 the clear icon,
        // neither of which appears here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_finished_tip_tv, 2);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_result_cl, 3);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_range, 4);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_value_tv, 5);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_unit_tv, 6);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_standard, 7);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_fine, 8);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_range_tv, 9);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_standard_tv, 10);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_fine_tv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FragmentBalanceFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Resets the tags mapBindings used to find the clear icon and the root.
        this.balanceFinishedClearIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IdClickListener(this, 1);
        // Leaves flag 0x2 set so the first pass attaches the clear icon's listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the one flag executeBindings checks before attaching the listener.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.click is accepted; a wrong value type fails the cast, and any other id returns
        // false.
        if (BR.click == variableId) {
            setClickHandler((com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Flag 0x1 keeps hasPendingBindings true until the next pass; the listener needs no
            // re-attachment because it reads mClickHandler when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so a change made during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setClickHandler alone the flags are 0x1, and 0x1 & 0x2 = 0, so the listener is not
        // attached again.
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.balanceFinishedClearIv, clickListener, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because only one listener, number 1, exists; a null handler
        // makes the click do nothing.
        com.sl.module_weight.fragment.BalanceFinishedFragment.CancelDialogLauncher clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.showCancelDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
