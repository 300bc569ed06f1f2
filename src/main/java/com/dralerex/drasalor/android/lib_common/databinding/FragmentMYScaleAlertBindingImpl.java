/*
 * Wires the scale alert layout to a MYScaleAlertFragment.ClickHandler. Taps on the close image and
 * the cancel button both reach onCloseClick, and taps on the switch button reach onConfirmClick.
 * The constructor maps the views, creates three callback OnClickListener instances carrying source
 * ids 1 to 3, and requests a first rebind in which executeBindings attaches them. The handler is
 * read only when a tap arrives. mDirtyFlags, guarded by synchronized(this), tracks which bindings
 * still must run.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.R;

public class FragmentMYScaleAlertBindingImpl extends FragmentMYScaleAlertBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 9 of the ten-slot bindings array come from these layout ids. Slots 0 to 3
        // hold the root, the cancel button, the switch button and the close image; of these, the
        // root gets no listener.
        sViewsWithIds.put(R.id.ble_restart_top_view, 4);
        sViewsWithIds.put(R.id.alert_title, 5);
        sViewsWithIds.put(R.id.iv_left, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.switch_scale_content, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivClose;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener confirmListener;
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    @Nullable
    private final android.view.View.OnClickListener cancelListener;

    public FragmentMYScaleAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMYScaleAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in parameter order, which differs from slot order. For
        // example, slot 4 (the top view) is passed second and slot 1 (the cancel button) is passed
        // fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[3];
        this.ivClose.setTag(null);
        this.switchScaleCancel.setTag(null);
        this.switchScaleSwitch.setTag(null);
        setRootTag(root);
        // listeners
        confirmListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
        // Source ids map to views as follows: 1 cancel button, 2 switch button, 3 close image.
        // _internalCallbackOnClick switches on the same numbers.
        closeListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 3);
        cancelListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
        // Called after the listener fields are assigned, because the rebind it requests reads
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit with no variable behind it, and setting only it schedules the
                // listener wiring.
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
        if (BR.click == variableId) {
            setClickHandler((com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment.ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new handler attaches nothing. The existing
            // listeners pick it up on the next tap because _internalCallbackOnClick reads the
            // field each time.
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment.ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // A tap while no handler is set does nothing.
        if (clickHandlerJavaLangObjectNull) {



                    // Ids 1 and 3 both call onCloseClick, so the cancel button and the close image
                    // behave alike.
                    switch(sourceId) {
                        case 1:
                            clickHandler.onCloseClick();
                            break;
                        case 2:
                            clickHandler.onConfirmClick();
                            break;
                        case 3:
                            clickHandler.onCloseClick();
                            break;
                    }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps the bit of a setter that runs during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a fresh binding holds 0x2 and enters this block, which gives each of the three
        // views its listener through setDebouncingClickListener. A pass with only 0x1 set skips
        // the block.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.ivClose, this.closeListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.switchScaleCancel, this.cancelListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.switchScaleSwitch, this.confirmListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
