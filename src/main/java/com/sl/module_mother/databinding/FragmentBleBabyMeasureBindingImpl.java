/*
 * Binding for fragment_ble_baby_measure: mapBindings fills nine slots, and the constructor hands
 * eight views to the base class, clears the tags on errorButton and the root, creates one
 * ItemClickListener and calls invalidateAll. The first executeBindings attaches that listener to
 * errorButton through bindClick. Every later tap goes through handleClick to the RetryHandler held
 * at that moment. setClick and executeBindings share dirtyFlags under synchronized(this).
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

/**
 * A single ItemClickListener with source id 1 routes errorButton taps back here.
 */
public class FragmentBleBabyMeasureBindingImpl extends FragmentBleBabyMeasureBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 0 is the root and slot 1, absent here, is errorButton; these seven ids take slots 2
        // to 8, below the 9 passed to mapBindings.
        viewIdMap.put(R.id.diffuse_view, 2);
        viewIdMap.put(R.id.ble_messure_title, 3);
        viewIdMap.put(R.id.ble_measure_error_tv, 4);
        viewIdMap.put(R.id.ble_measure_fl, 5);
        viewIdMap.put(R.id.ble_error_iv, 6);
        viewIdMap.put(R.id.ble_baby_measure_tips, 7);
        viewIdMap.put(R.id.ble_error_tv, 8);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public FragmentBleBabyMeasureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private FragmentBleBabyMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slot 7 is babyMeasureTips, 1 errorButton,
        // 6 errorIv, 8 errorTv, 4 measureErrorTv, 5 measureFl, 3 messureTitle and 2 diffuseView.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
                , (com.airbnb.lottie.LottieAnimationView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (com.dralerex.drasalor.android.lib_common.widget.DiffuseView) bindings[2]
        );
        // errorButton is the only child view that executeBindings writes to, so it and the root
        // are the views whose tags are cleared.
        this.errorButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, so any pending bit 0 from setClick is dropped.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.click is accepted; a value that is not a RetryHandler makes the cast throw, and
        // any other id returns false.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BleBabyMeasureFragment.RetryHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BleBabyMeasureFragment.RetryHandler Click) {
        this.click = Click;
        synchronized (this) {
            // executeBindings never tests bit 0, so the pass this triggers binds nothing, and the
            // listener picks up the new handler on the next tap.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.sl.module_mother.fragment.BleBabyMeasureFragment.RetryHandler click = this.click;
        // Reading the field once keeps the null check and the retry call on the same handler; with
        // no handler set, a tap does nothing.
        if ((click != null)) {
            click.retry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a setClick during the pass keeps its bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // Bit 1 comes from the initial -1 and from invalidateAll, so the listener is attached on
        // full passes only.
        if ((dirtyFlags & 2) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.errorButton, this.clickListener, null);
        }
    }

    // flag mapping
    //   flag 0 (0x1L): click
    //   flag 1 (0x2L): null
    // flag mapping end
}
