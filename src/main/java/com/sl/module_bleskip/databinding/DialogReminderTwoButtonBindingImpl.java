/*
 * Implements the reminder dialog binding with two dirty bits, click and invalidate-all. The
 * constructor resolves ten slots, creates listeners with ids 1 and 2, and requests a first rebind.
 * executeBindings attaches the listeners to switchScaleCancel and switchScaleConfirm, and only on
 * a full pass. Each click reaches onViewClick, which forwards to the handler held at that moment,
 * so setClick changes behavior without reattaching listeners.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.dialog.ReminderTwoButtonDialog;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;

public class DialogReminderTwoButtonBindingImpl extends DialogReminderTwoButtonBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Each view that has an id but no expressions gets a fixed slot from
        // 3 to 9.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ble_restart_top_view, 3);
        sViewsWithIds.put(R.id.alert_title, 4);
        sViewsWithIds.put(R.id.iv_left, 5);
        sViewsWithIds.put(R.id.iv_right, 6);
        sViewsWithIds.put(R.id.v_line, 7);
        sViewsWithIds.put(R.id.switch_scale_content, 8);
        sViewsWithIds.put(R.id.time_tv, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogReminderTwoButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the two buttons at 1 and 2, and the id-only views at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogReminderTwoButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the root and the two bound buttons; the other views were found by id
        // through sViewsWithIds.
        this.switchScaleCancel.setTag(null);
        this.switchScaleConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewIdClickListener(this, 1);
        mCallback2 = new ViewIdClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.sl.module_bleskip.BR.click == variableId) {
            setClick((com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_bleskip.BR.click);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on a full pass. After setClick alone, dirtyFlags is 0x1 and 0x1 & 0x2 is zero,
        // so no listener is reattached.
        if ((dirtyFlags & 0x2L) != 0) {
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.switchScaleCancel, mCallback1, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.switchScaleConfirm, mCallback2, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // The handler is read once into a local, so the check and the call see the same
            // object. A null handler ignores the click.
            case 1: {
                ReminderTwoButtonDialog.ButtonClickHandler click = this.click;
                // com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler != null
                boolean javaLangObjectNull = false;
                // callback: click::onConfirmClick
                // com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler::onConfirmClick()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {

                    click.onConfirmClick();
                }
                break;
            }
            case 2: {
                ReminderTwoButtonDialog.ButtonClickHandler click = this.click;
                // com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler != null
                boolean javaLangObjectNull = false;
                // callback: click::onCancelClick
                // com.sl.module_bleskip.dialog.ReminderTwoButtonDialog.ButtonClickHandler::onCancelClick()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
