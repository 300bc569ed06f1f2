/*
 * Implements the mother measure binding: it locates five views, passes them to the base
 * constructor and routes retry-button clicks to the RetryListener in mClick. The constructor
 * creates one ItemClickListener and calls invalidateAll. The first executeBindings therefore sees
 * flag 0x2 and attaches that listener to btnRetry through BaseUtilsKt.setDebouncingClickListener.
 * handleClick reads mClick at each click, which is why setClick's flag 0x1 needs no work in
 * executeBindings.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.BlePregnantMotherMeasureFragment;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class FragmentBlePregnantMotherMeasureBindingImpl extends FragmentBlePregnantMotherMeasureBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The three id-only views take slots 2 to 4. Slot 0 is the root and slot 1 is the retry
        // button, which is found by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diffuse_view, 2);
        sViewsWithIds.put(R.id.ble_messure_title, 3);
        sViewsWithIds.put(R.id.ble_error_iv, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBlePregnantMotherMeasureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, covering indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentBlePregnantMotherMeasureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.dralerex.drasalor.android.lib_common.widget.DiffuseView) bindings[2]
        );
        // Clears the binding tag on the retry button and, below, on the root once mapping no
        // longer needs them.
        this.btnRetry.setTag(null);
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
            // Assignment replaces the all-ones starting value and any pending 0x1; only 0x2 causes
            // the listener to be attached.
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
        // Any id other than click is ignored and reported with false.
        if (BR.click == variableId) {
            setClick((BlePregnantMotherMeasureFragment.RetryListener) variable);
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
    public void setClick(@Nullable BlePregnantMotherMeasureFragment.RetryListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy then clear under the lock, so flags set while binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.btnRetry, mCallback1, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // A single read of mClick means the null check and onRetry use the same listener; when it
        // is null the click does nothing.
        BlePregnantMotherMeasureFragment.RetryListener click = mClick;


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
