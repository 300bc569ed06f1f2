/*
 * Binds the device management layout. The constructor maps the layout's views into an array,
 * passes most of them to the base class and wires one click listener onto the binding-devices text
 * view. All state is one dirty-flag word: setClickHandler sets 0x1, invalidateAll sets 0x2, and
 * executeBindings reads and clears the word, attaching the listener only when 0x2 is set. A click
 * goes through OnClickListener with source id 1 to _internalCallbackOnClick, which reads the
 * current handler and calls openSelectDevices if one is set.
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

public class ActivityDeviceManagementBindingImpl extends ActivityDeviceManagementBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1 are absent
        // here, and the constructor reads them as the root LinearLayout and the binding-devices
        // TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.no_devices_layout, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.bg_iv, 5);
        sViewsWithIds.put(R.id.binding_devices_iv, 6);
        sViewsWithIds.put(R.id.device_rv, 7);
        sViewsWithIds.put(R.id.switch_devices_tv, 8);
        sViewsWithIds.put(R.id.tip_tv, 9);
        sViewsWithIds.put(R.id.title_tv, 10);
        sViewsWithIds.put(R.id.title_back_iv, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    public ActivityDeviceManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 12 covers slots 0 through 11, the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityDeviceManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, consistent with onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bindingDevicesTv.setTag(null);
        setRootTag(root);
        // The listener is created once and reused, so every binding pass attaches the same object.
        // Its id 1 selects the branch in _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        // Sets flag 0x2 so the first binding pass attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. This has no effect because
                // executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler id is accepted. Any other id leaves state unchanged and returns
        // false, and a value of the wrong type fails the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.dralerex.drasalor.android.module_main.view.DeviceManagementActivity.DeviceActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.dralerex.drasalor.android.module_main.view.DeviceManagementActivity.DeviceActionHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Sets only 0x1, which executeBindings never reads. The new handler still takes effect
            // because the click path reads mClickHandler when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this reports that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidation sets 0x2, so the listener is attached on the first pass and after each
        // invalidateAll, not after setClickHandler alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bindingDevicesTv.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Copying the handler into a local lets one null check cover the call. With no
                // handler set, the click does nothing.
                com.dralerex.drasalor.android.module_main.view.DeviceManagementActivity.DeviceActionHandler clickHandlerLocal = mClickHandler;
                if (clickHandlerLocal != null) {
                    clickHandlerLocal.openSelectDevices();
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
