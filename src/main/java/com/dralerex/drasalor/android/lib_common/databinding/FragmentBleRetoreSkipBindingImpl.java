/*
 * Routes taps on five views of a layout to a BleRestartBabyFragment.ClickHandler. The constructor
 * maps the views and creates five callback OnClickListener instances, each carrying a fixed source
 * id. It then requests a first rebind, during which executeBindings attaches those listeners to
 * their views. When a tap arrives, _internalCallbackOnClick reads the current clickHandler and
 * chooses the handler method by source id. mDirtyFlags, guarded by synchronized(this), records
 * which bindings still have to run.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.R;

public class FragmentBleRetoreSkipBindingImpl extends FragmentBleRetoreSkipBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here by layout id land in slots 5 to 9 of the ten-slot bindings array.
        // Slots 0 to 4 hold the root and the four other views that receive click listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alert_title, 5);
        sViewsWithIds.put(R.id.iv_left, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.ble_restart_content, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView bleRestartIv;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener dismissIvListener;
    @Nullable
    private final android.view.View.OnClickListener settingsListener;
    @Nullable
    private final android.view.View.OnClickListener noopListener;
    @Nullable
    private final android.view.View.OnClickListener enableListener;
    @Nullable
    private final android.view.View.OnClickListener dismissListener;

    public FragmentBleRetoreSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the ten-slot array indexed as in the
        // table above, and the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBleRetoreSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.enableButton.setTag(null);
        this.settingsButton.setTag(null);
        this.bleRestartTopView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bleRestartIv = (android.widget.ImageView) bindings[4];
        this.bleRestartIv.setTag(null);
        setRootTag(root);
        // listeners
        dismissIvListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 5);
        // Source ids map to views as follows: 1 root layout, 2 top view, 3 enable button, 4
        // settings button, 5 close image. The same numbers must appear in the switch in
        // _internalCallbackOnClick.
        settingsListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 4);
        noopListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
        enableListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 3);
        dismissListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
        // invalidateAll comes last so that every listener field is already assigned when the first
        // executeBindings pass reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, the bit with no variable behind it. It is the one bit
                // executeBindings tests, so setting it makes the listeners get attached again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts here, including 0x1 from setClickHandler, even though
            // executeBindings has no work tied to that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false and changes nothing. A value that
        // is not a ClickHandler fails the cast.
        if (BR.click == variableId) {
            setClickHandler((com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment.ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings never tests 0x1, so replacing the handler attaches nothing new. The
            // existing listeners read this.clickHandler at tap time, so the next tap already
            // reaches the new handler.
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
        com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment.ClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // With no handler set, every tap is dropped.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



                    // Ids 1 and 5 both call dismissDialog, so tapping the root layout or the close
                    // image has the same effect. Id 2 gives taps on the top view their own
                    // consumeClick call.
                    switch(sourceId) {
                        case 1:
                            clickHandler.dismissDialog();
                            break;
                        case 2:
                            clickHandler.consumeClick();
                            break;
                        case 3:
                            clickHandler.enableBluetooth();
                            break;
                        case 4:
                            clickHandler.openSettingsAndDismiss();
                            break;
                        case 5:
                            clickHandler.dismissDialog();
                            break;
                    }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // marks its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, because invalidateAll overwrote the
        // all-ones start. Since 0x2 & 0x2 is nonzero, each of the five views gets its listener
        // through setDebouncingClickListener with a null third argument. A pass with only 0x1 set
        // skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.enableButton, this.enableListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.settingsButton, this.settingsListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.bleRestartTopView, this.noopListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.rootLayout, this.dismissListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.bleRestartIv, this.dismissIvListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
