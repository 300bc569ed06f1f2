/*
 * Connects the success layout's views to click listeners and forwards each tap on the two buttons
 * to the ActionHandler stored in click. The constructor maps the views into an array, clears their
 * binding tags and creates the two listeners. It then calls invalidateAll, which sets dirty bit
 * 0x2 and schedules executeBindings, and that pass attaches the listeners to the confirm and
 * remeasure buttons. setClick only stores the handler and sets bit 0x1, which executeBindings does
 * not test, so the listeners stay as they are and handleClick uses whatever handler is current at
 * tap time. Dirty flags are read and written under this object's lock.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

public class FragmentBlePregnantMotherSuccessBindingImpl extends FragmentBlePregnantMotherSuccessBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 2 (root and both
        // buttons) are found through their binding tags instead, so they have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ble_success_tv, 3);
        sViewsWithIds.put(R.id.diffuse_view, 4);
        sViewsWithIds.put(R.id.ble_success_iv_container, 5);
        sViewsWithIds.put(R.id.lottieAnimationView, 6);
        sViewsWithIds.put(R.id.mother_measure_weight_tv, 7);
        sViewsWithIds.put(R.id.mother_measure_bodyFatRate_tv, 8);
    }
    // pending rebind flags; starts fully dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;

    public FragmentBlePregnantMotherSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBlePregnantMotherSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the confirm button and slot 1 the remeasure button; 0 observable fields are
        // registered, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.dralerex.drasalor.android.lib_common.widget.DiffuseView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[8]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to locate these views during mapping, so the views' tags are free
        // for other code.
        this.mboundView0.setTag(null);
        this.measureSuccessConfirmBtn.setTag(null);
        this.measureSuccessRemeasureBtn.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later, for
        // example with DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        this.mCallback9 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        this.mCallback10 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        // Runs last, so both listeners exist before the scheduled executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes exactly 0x2, the
                // bit that attaches the listeners.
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
        // BR.click is the only variable accepted; any other id returns false without changing
        // state.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BlePregnantMotherSuccessFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BlePregnantMotherSuccessFragment.ActionHandler Click) {
        this.click = Click;
        synchronized(this) {
            // 0x1 records the change, but executeBindings tests only 0x2, so the pass this
            // triggers just clears the flags.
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
        // Flags are copied and zeroed under the lock, so bits set by a concurrent setClick during
        // this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.measureSuccessConfirmBtn, mCallback9, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.measureSuccessRemeasureBtn, mCallback10, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int viewClickedId, android.view.View callbackArg_0) {
        switch(viewClickedId) {
            case 2:
            {
                // click != null
                boolean Click = false;
                // Reading click once into a local keeps the null check and the call on the same
                // handler even if setClick runs meanwhile; with no handler the tap is ignored.
                com.sl.module_mother.fragment.BlePregnantMotherSuccessFragment.ActionHandler clickHandler = click;

                Click = (clickHandler) != (null);
                if (Click) {
                    clickHandler.finishWithResult();
                }
                break;
            }
            case 1:
            {
                // click != null
                boolean Click = false;
                com.sl.module_mother.fragment.BlePregnantMotherSuccessFragment.ActionHandler clickHandler = click;

                Click = (clickHandler) != (null);
                if (Click) {
                    clickHandler.reportBleSuccess();
                }
                break;
            }
        }
    }
}
