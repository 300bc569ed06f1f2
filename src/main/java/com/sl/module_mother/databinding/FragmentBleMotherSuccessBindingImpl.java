/*
 * Maps 11 view slots onto the parent's fields and builds two click listeners with ids 1 and 2,
 * which a full rebind attaches to the remeasure and confirm buttons. On a click, handleClick picks
 * the handler method by id, and that method reads mClick at that moment. mDirtyFlags, guarded by
 * synchronized(this), links setClick, invalidateAll and executeBindings.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * Binding for the success screen. Both buttons route through handleClick via
 * ClickCallback.
 */
public class FragmentBleMotherSuccessBindingImpl extends FragmentBleMotherSuccessBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places the unbound views in slots 3 to 10; slots 0 to 2 hold the root and the two
        // buttons. For example, mother_measure_bodyFatRate_tv goes to slot 8, which becomes
        // tvFatPercentage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ble_success_tv, 3);
        sViewsWithIds.put(R.id.diffuse_view, 4);
        sViewsWithIds.put(R.id.ble_success_iv_container, 5);
        sViewsWithIds.put(R.id.lottieAnimationView, 6);
        sViewsWithIds.put(R.id.mother_measure_weight_tv, 7);
        sViewsWithIds.put(R.id.mother_measure_bodyFatRate_tv, 8);
        sViewsWithIds.put(R.id.mother_measure_fat_level_tv, 9);
        sViewsWithIds.put(R.id.mother_measure_score_tv, 10);
    }
    // dirty bits: 0x1 click variable changed, 0x2 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built with id 2 and attached to measureSuccessConfirmBtn, so it leads to
     * onFinishWithResultClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Built with id 1 and attached to measureSuccessRemeasureBtn, so it leads to onBleDoneClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentBleMotherSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 entries, for slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBleMotherSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked. bindings[2] is the confirm button and bindings[1] the
        // remeasure button, passed in the order the parent constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.dralerex.drasalor.android.lib_common.widget.DiffuseView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[8]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[9]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[10]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.measureSuccessConfirmBtn.setTag(null);
        // Clears the tags on the root and the two bound buttons, slots 0 to 2.
        this.measureSuccessRemeasureBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        mCallback3 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        // The listeners already exist when the first full bind is scheduled here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit, which executeBindings never tests.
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
        // Other ids return false; a value of the wrong type under BR.click fails the cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BleMotherSuccessFragment.SuccessActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BleMotherSuccessFragment.SuccessActions Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets only 0x1, so no view work follows; the handler is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen together under the lock, so bits set during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only on a full rebind, since they are fixed at construction.
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.bindClick(this.measureSuccessConfirmBtn, mCallback4, null);
            BaseUtilsKt.bindClick(this.measureSuccessRemeasureBtn, mCallback3, null);
        }
    }
    // callback impls
    private void onFinishWithResultClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.sl.module_mother.fragment.BleMotherSuccessFragment.SuccessActions click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // With a null handler, the click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.onConfirm();
        }
    }
    private  void onBleDoneClick(int sourceId , android.view.View callbackArg_0){
    // localize variables for thread safety
    // click
    com.sl.module_mother.fragment.BleMotherSuccessFragment.SuccessActions click = mClick;
    // click != null
    boolean clickJavaLangObjectNull = false;



    // Same null guard as in onFinishWithResultClick, calling onDisconnect.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {




        click.onDisconnect();
    }
}
@Override
public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // The remeasure button's id 1 leads to onDisconnect, and the confirm button's id 2 leads
        // to onConfirm; other ids are ignored.
        switch(sourceId) {
            case 1: {
                onBleDoneClick(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                onFinishWithResultClick(sourceId, callbackArg_0);
            }
        }
    }
}
