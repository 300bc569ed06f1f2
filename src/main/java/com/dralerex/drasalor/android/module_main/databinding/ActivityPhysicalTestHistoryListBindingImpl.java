/*
 * Binds the physical test history list layout with a single click. The back image gets an
 * OnClickListener with source id 1, which executeBindings attaches only when invalidateAll has set
 * flag 0x2. setClick stores the NavigationCallback and sets 0x1, which no binding step reads,
 * because a click reads mClick at click time and calls onBack if it is non-null. The list and the
 * title are only handed to the base class, and nothing here sets their content.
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

public class ActivityPhysicalTestHistoryListBindingImpl extends ActivityPhysicalTestHistoryListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the back image, is absent from this table, but the constructor still reads it
        // from the array.
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.physical_test_history_rv, 3);
        sViewsWithIds.put(R.id.empty_view_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;

    public ActivityPhysicalTestHistoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4 of the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPhysicalTestHistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBackIv.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // The initial invalidation queues the first pass, which attaches the back listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is lost. This has no effect because
                // only 0x2 is tested.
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
        // Accepts only the click id. For any other id nothing changes, and false tells the caller
        // that this binding does not know the variable.
        if (BR.click == variableId) {
            setClick((com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestHistoryListActivity.NavigationCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestHistoryListActivity.NavigationCallback Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only marks the change; the click path picks up the new callback without a binding
            // pass.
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
            // The flags are cleared under the lock before use, so a change arriving during this
            // pass marks a fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBackIv.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // With no callback set, a tap on the back image is ignored.
                com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestHistoryListActivity.NavigationCallback clickLocal = mClick;
                if (clickLocal != null) {
                    clickLocal.onBack();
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
