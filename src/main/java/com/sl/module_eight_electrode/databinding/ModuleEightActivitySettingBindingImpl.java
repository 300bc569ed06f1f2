/*
 * Wires the settings layout to a SettingActions handler through a dirty-flag rebind cycle. The
 * constructor takes nine views from the inflated tree, creates seven click callbacks with source
 * ids 1 to 7, and then calls invalidateAll, which sets flag 0x2 and schedules executeBindings.
 * That pass attaches each callback to its text row with bindClick. A later click goes through the
 * callback into _internalCallbackOnClick. mDirtyFlags is the state shared between setters and the
 * rebind pass, and every read or write of it after construction holds the lock on this.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;

/**
 * Binds the seven text rows of the settings screen to a SettingActions handler. Every row gets an
 * OnClickListener carrying a source id, and _internalCallbackOnClick turns that id back into the
 * matching handler method.
 */
public class ModuleEightActivitySettingBindingImpl extends ModuleEightActivitySettingBinding implements com.sl.module_eight_electrode.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title view is found by id. It lands in slot 8 of the bindings array and reaches
        // the superclass as a plain View, while slots 0 to 7 are filled from the views that carry
        // binding tags.
        sViewsWithIds.put(R.id.title_include, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback pairs this binding with a fixed source id. The id, not the field name, picks
     * the SettingActions method in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ModuleEightActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 covers slots 0 to 8: the root ConstraintLayout at 0, the seven text rows at 1 to
        // 7 and the title view at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field is tracked, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            );
        // The binding tags were only needed to locate these views during mapBindings, so they are
        // cleared here.
        this.devicesText.setTag(null);
        this.memberText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionText.setTag(null);
        this.resetText.setTag(null);
        this.unitText.setTag(null);
        this.visitorText.setTag(null);
        this.wifiText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        // Runs last, once every callback field is assigned, so the scheduled executeBindings hands
        // bindClick real listeners rather than null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so 0x2 replaces a pending 0x1 and the all-ones
                // starting value. 0x2 alone is enough for executeBindings to attach every
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is handled. Any other id returns false so the caller knows the variable is
        // not bound here, and a value that is not a SettingActions fails in the cast.
        if (BR.click == variableId) {
            setClickHandler((com.sl.module_eight_electrode.view.EightElectrodeSettingActivity.SettingActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_eight_electrode.view.EightElectrodeSettingActivity.SettingActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings tests only 0x2, so setting 0x1 rebinds no view. A new handler still
            // takes effect on the next click, because the callback reads clickHandler then.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.click are told first, then requestRebind schedules the next
        // executeBindings.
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
        // The flags are copied and cleared under one lock. A setter running meanwhile sets its bit
        // for the following pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation passes this test. For example, after setClickHandler alone
        // dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so no listener is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener-to-row pairing fixes what each row does. devicesText gets id 7 and so
            // openAboutDevice, resetText gets id 6 and so handleDeviceStatus, and questionText
            // gets id 5 and so openFaq.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.devicesText, mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.memberText, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.questionText, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.resetText, mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.unitText, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.visitorText, mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.wifiText, mCallback2, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.sl.module_eight_electrode.view.EightElectrodeSettingActivity.SettingActions clickHandler = this.clickHandler;



        // clickHandler is read once into a local. A concurrent setClickHandler(null) therefore
        // cannot clear it between the check and the call. With no handler, clicks are ignored, and
        // unknown ids fall through silently.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // Adding a row means a new callback id in the constructor, a bindClick line above and a
        // matching case here. Each case runs its method only when a handler was present at the
        // start of this call.
        switch(sourceId) {
            case 1: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openMemberManage();
                }
                break;
            }
            case 2: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openWifiConfig();
                }
                break;
            }
            case 3: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openUnitSwitching();
                }
                break;
            }
            case 4: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.handleVisitorMode();
                }
                break;
            }
            case 5: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openFaq();
                }
                break;
            }
            case 6: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.handleDeviceStatus();
                }
                break;
            }
            case 7: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openAboutDevice();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
