/*
 * Wires two clicks for the need-set-password layout: the back image and the reset-password text
 * each get their own OnClickListener, with source ids 1 and 2. One dirty-flag word tracks state.
 * invalidateAll sets 0x2, and only that bit makes executeBindings attach both listeners, while
 * setClick sets 0x1. A click routes through _internalCallbackOnClick, which reads the current
 * handler and calls onDismiss for id 1 or onResetPassword for id 2, and does nothing when no
 * handler is set.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener;

public class ActivityNeedSetPasswordBindingImpl extends ActivityNeedSetPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 3 is found by id. Slots 1 and 2, the back image and the reset text, are read
        // from the array without being listed, and slot 0 is the root.
        sViewsWithIds.put(R.id.need_set_password_tv, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    public ActivityNeedSetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four slots, 0 to 3, matching the highest index the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityNeedSetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 fill the base fields in the order needSetPasswordTv, resetPasswordTv,
        // titleBackIv.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetPasswordTv.setTag(null);
        this.titleBackIv.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Each listener carries its own id, which is how the single dispatch method tells the two
        // views apart.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1, which no binding step reads.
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
            setClick((com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity.PasswordActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity.PasswordActionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // The 0x1 bit is never tested, so a new handler needs no binding pass to take effect;
            // clicks read mClick directly.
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
        // Both listeners are attached together, once per invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBackIv.setOnClickListener(mCallback1);
            this.resetPasswordTv.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Copying into a local gives one consistent handler for both the null check and
                // the call.
                com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity.PasswordActionHandler clickLocal = mClick;
                if (clickLocal != null) {
                    clickLocal.onDismiss();
                }
                break;
            }
            case 2: {
                com.dralerex.drasalor.android.module_main.view.NeedSetPassWordActivity.PasswordActionHandler clickLocal = mClick;
                if (clickLocal != null) {
                    clickLocal.onResetPassword();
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
