/*
 * Wires the cancel button, the switch button and an icon of the fragment_ble_retore layout to a
 * ClickHandler. The three OnClickListener objects are built once in the constructor and attached
 * only on the full-invalidate pass, through BaseUtilsKt.setDebouncingClickListener. Each one
 * forwards its source id to _internalCallbackOnClick, which reads the current handler at that
 * moment. So setClick only records the handler and its dirty bit and never touches a view.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener;

/**
 * Routes three clickable views to the ClickHandler. Cancel (source id 1) calls dismissDialog.
 * The switch (2) calls enableBluetoothAndDismiss. The icon (3) calls disableBluetooth.
 */
public class FragmentBleRetoreBindingImpl extends FragmentBleRetoreBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no binding tag take slots 4 to 7 of the bindings array, after
        // the four tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.ble_restart_top_view, 4);
        sViewsWithIds.put(R.id.ble_restart_iv, 5);
        sViewsWithIds.put(R.id.alert_title, 6);
        sViewsWithIds.put(R.id.ble_restart_content, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivRestartIcon;
    @Nullable
    private final android.view.View.OnClickListener mSwitchCallback;
    @Nullable
    private final android.view.View.OnClickListener mIconCallback;
    @Nullable
    private final android.view.View.OnClickListener mCancelCallback;

    public FragmentBleRetoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the total slot count: four tagged views plus the four id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBleRetoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (ble_restart_iv) becomes the public bleRestartIv. The clickable icon is a
        // different view, in slot 3, kept privately as ivRestartIcon.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.bleRestartCancel.setTag(null);
        this.bleRestartSwitch.setTag(null);
        // The base class exposes neither the root nor the slot-3 icon, so this class keeps them
        // itself.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivRestartIcon = (android.widget.ImageView) bindings[3];
        this.ivRestartIcon.setTag(null);
        setRootTag(root);
        // listeners
        mSwitchCallback = new OnClickListener(this, 2);
        mIconCallback = new OnClickListener(this, 3);
        mCancelCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them. A pending click bit is not
                // needed afterwards, because executeBindings reacts only to this bit.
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
            setClick((com.dralerex.drasalor.android.lib_common.fragment.BleRestartFragment.ClickHandler) variable);
        }
        else {
            // Any id other than click returns false, so a caller can tell the variable was not
            // taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.lib_common.fragment.BleRestartFragment.ClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            // Flag 0 only makes hasPendingBindings true and triggers a rebind that changes no
            // view, because the listeners look up the handler at click time.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x2, so the three listeners are attached with a null
        // third argument. After a later setClick the flags are 0x1, and 0x1 & 0x2 = 0, so the
        // listeners stay as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.bleRestartCancel, mCancelCallback, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.bleRestartSwitch, mSwitchCallback, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.ivRestartIcon, mIconCallback, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // Copied once so the null check and the call use the same handler even if setClick runs
        // meanwhile; a null handler or an unknown source id ignores the click.
        com.dralerex.drasalor.android.lib_common.fragment.BleRestartFragment.ClickHandler click = this.click;

        switch(sourceId) {
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click != null
                    click.enableBluetoothAndDismiss();
                }
                break;
            }
            case 3: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click != null
                    click.disableBluetooth();
                }
                break;
            }
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // click != null
                    click.dismissDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
