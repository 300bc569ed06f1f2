/*
 * Binds the BLE measure layout: it maps the inflated views into a fixed slot array, hands them to
 * the FragmentBleMyMeasureBinding base constructor and wires the retry button to a RetryHandler
 * variable. The constructor builds one ItemClickListener and calls invalidateAll, so the first
 * executeBindings sees flag 0x2 and attaches that listener to the retry button. setClick and
 * setVariable store the handler and raise flag 0x1, which executeBindings never tests. handleClick
 * reads mClick at click time instead, so a handler set later works without rebinding, and a null
 * handler makes the button do nothing.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.BleMYMeasureFragment;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * Also serves as the ClickCallback for its own ItemClickListener, so retry clicks come back into
 * handleClick.
 */
public class FragmentBleMyMeasureBindingImpl extends FragmentBleMyMeasureBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression fill slots 2 to 6 of the bindings array.
        // Slot 0 is the root and slot 1 is the error button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diffuse_view, 2);
        sViewsWithIds.put(R.id.ble_messure_title, 3);
        sViewsWithIds.put(R.id.ble_error_iv, 4);
        sViewsWithIds.put(R.id.ble_measure_error_tv, 5);
        sViewsWithIds.put(R.id.ble_measure_fl, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBleMyMeasureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each index from 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentBleMyMeasureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the retry button, is absent from sViewsWithIds and so was located through its
        // binding tag.
        super(bindingComponent, root, 0
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.dralerex.drasalor.android.lib_common.widget.DiffuseView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
        );
        // Clears the binding tags on the retry button and, below, on the root once mapping no
        // longer needs them.
        this.retryButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the field's all-ones starting value and any pending 0x1 with 0x2, the only
            // flag executeBindings acts on, so the first pass attaches the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the click variable is accepted; any other id changes nothing and returns false.
        if (BR.click == variableId) {
            setClick((BleMYMeasureFragment.RetryHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClick(@Nullable BleMYMeasureFragment.RetryHandler Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers and schedules a rebind, although with only flag 0x1 set that rebind
        // changes no view.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a flag raised during this pass is
            // kept for the next one rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.retryButton, mCallback1, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // Reads mClick once, so the null check and the call use the same handler even if setClick
        // runs meanwhile; with null the click is ignored.
        BleMYMeasureFragment.RetryHandler click = mClick;


        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.onRetry();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
