/*
 * Supplies the concrete binding for the first alert layout: it collects the layout's views, passes
 * them to FragmentFirstAlertBinding, and routes clicks on agreeTv and refuseTv to a
 * FirstAlertFragment.AlertActions listener. The constructor builds two source-id listeners and
 * calls invalidateAll, so the first executeBindings pass attaches them with BaseUtilsKt.bindClick.
 * After that, setListener only requests a rebind, because each click reads this.listener at the
 * moment it fires.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener;

public class FragmentFirstAlertBindingImpl extends FragmentFirstAlertBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by view id. Slot 0 is the root, and slots 1 and 2 are the tagged
        // refuseTv and agreeTv views. That gives the count of 6 below.
        sViewsWithIds.put(R.id.privacy_reminder_title, 3);
        sViewsWithIds.put(R.id.privacy_reminder_content_scroll_view, 4);
        sViewsWithIds.put(R.id.privacy_reminder_content, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentFirstAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by slot, and the private constructor reads each
        // view from its fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFirstAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, matching onFieldChange returning false;
        // the casts must keep the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to find the root and the two tagged views, leaving those tags free
        // for other use.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.agreeTv.setTag(null);
        this.refuseTv.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 2);
        // Each listener's integer is the sourceId that _internalCallbackOnClick switches on.
        this.mCallback1 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 leads to view work, so this single pass is what attaches both click
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first pass, and again after each
            // setListener until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than listener returns false without changing state.
        if (BR.listener == variableId) {
            setListener((com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment.AlertActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment.AlertActions Click) {
        this.listener = Click;
        synchronized(this) {
            // No view work follows from this bit. Listeners read this.listener at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setter that runs mid-pass
            // schedules a further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // agreeTv uses id 2, which calls onAgree. refuseTv uses id 1, which calls
            // onPrimaryClick.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.agreeTv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.refuseTv, this.mCallback1, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dralerex.drasalor.android.module_main.fragment.FirstAlertFragment.AlertActions click = this.listener;
        // Any sourceId other than 1 or 2 does nothing, and so does a click while no listener is
        // set.
        switch(sourceId) {
            case 1: {
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onPrimaryClick();
                }
                break;
            }
            case 2: {
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onAgree();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
