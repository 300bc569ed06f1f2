/*
 * Wires the three tappable views of the baby time alert dialog to one ClickHandler. The
 * constructor maps the view tree into a ten-slot array, takes the views by index, creates three
 * ItemClickListener objects that call back into handleClick with an id, and schedules a first
 * binding pass. executeBindings attaches those listeners only on a full rebind, and handleClick
 * reads the current handler at tap time and dispatches on the id. mDirtyFlags is the state shared
 * between the setters and the binding pass, and every read or write of it synchronizes on this.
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

public class FragmentBabyTimeAlertDialogBindingImpl extends FragmentBabyTimeAlertDialogBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id take slots 4 to 9, slot 0 is the root and slots 1 to 3 are the tagged
        // views that receive listeners, which is why mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ble_restart_top_view, 4);
        sViewsWithIds.put(R.id.switch_scale_iv, 5);
        sViewsWithIds.put(R.id.alert_title, 6);
        sViewsWithIds.put(R.id.switch_scale_content, 7);
        sViewsWithIds.put(R.id.time_tv, 8);
        sViewsWithIds.put(R.id.bottom_two_group, 9);
    }
    // bit 0 (0x1L): click changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBabyTimeAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBabyTimeAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tags mapBindings used to locate slots 0 to 3 leaves those view tags free
        // for other code.
        this.babyAlertSingleTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchScaleCancel.setTag(null);
        this.switchScaleConfirm.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 2);
        // Ids do not follow the field names: mCallback3 carries id 2 and goes on switchScaleCancel
        // (onCancel), mCallback2 carries id 3 on switchScaleConfirm (onConfirm), mCallback1
        // carries id 1 on babyAlertSingleTv (onRightClick).
        mCallback2 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        // Replaces the initial -1 flags with 0x2, so the first pass takes the full-rebind branch
        // and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1, which executeBindings does not
                // act on anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false; a value of the wrong type for BR.click fails the
        // cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment.ClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            // executeBindings changes no view for bit 0x1; the new handler takes effect only
            // because handleClick reads this.click on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered there is nothing to react to, so no change ever
        // forces a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during the pass sets bits
            // for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The same three listener objects are reattached on each full rebind; nothing here depends
        // on which handler is set.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.babyAlertSingleTv, (android.view.View.OnClickListener)mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.switchScaleCancel, (android.view.View.OnClickListener)mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.switchScaleConfirm, (android.view.View.OnClickListener)mCallback2, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment.ClickHandler click = this.click;

        clickJavaLangObjectNull = (click) != (null);
        // While no handler is set, taps are dropped instead of failing.
        if (clickJavaLangObjectNull) {
            // An id other than 1, 2 or 3 matches no case and does nothing.
            switch(sourceId) {
                case 1: {
                    click.onRightClick();
                    break;
                }
                case 2: {
                    click.onCancel();
                    break;
                }
                case 3: {
                    click.onConfirm();
                    break;
                }
            }
        }
    }
}
