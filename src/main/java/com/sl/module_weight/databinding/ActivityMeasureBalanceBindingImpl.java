/*
 * Concrete binding for the balance page, which has no included layout. The two title images are
 * found through their binding tags at slots 1 and 2, and the fragment container by its id at slot
 * 3. Both debounced listeners are attached on the first pass. A tap reaches
 * _internalCallbackOnIdClick, which forwards to whatever handler is set at that moment. Bit 0x1
 * marks a new handler and 0x2 a full refresh.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;
import com.sl.module_weight.view.MeasureBalanceActivity;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * The balance page: the title's back picture and history icon go to click (onBackClick,
 * onHistoryClick), below them the navigation fragment.
 */
public class ActivityMeasureBalanceBindingImpl extends ActivityMeasureBalanceBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes here, so only the id map is needed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainerView, 3);
    }
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ActivityMeasureBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the back image, the history image and the fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMeasureBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no locally observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the tags that were used to find these views once they have been mapped.
        this.titleBackIv.setTag(null);
        this.titleHistoryIv.setTag(null);
        setRootTag(root);
        // listeners: 1 back, 2 history
        mCallback1 = new IdClickListener(this, 1);
        mCallback2 = new IdClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that executeBindings tests, so the next pass attaches both
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no child binding, so only this object's flags count.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.click == variableId) {
            setClick((MeasureBalanceActivity.BalanceActivityActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable MeasureBalanceActivity.BalanceActivityActions Click) {
        this.click = Click;
        synchronized(this) {
            // The listeners read click at tap time, so a new handler takes effect without
            // re-attaching them.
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
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full refresh, such as the first pass.
            BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mCallback1, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleHistoryIv, mCallback2, null);
        }
    }

    @Override
    public final void _internalCallbackOnIdClick(int sourceId , View callbackArg_0) {
        // Read once into a local so the null check and the call use the same object. With no
        // handler set, taps are ignored.
        MeasureBalanceActivity.BalanceActivityActions handler = click;
        if (handler == null) {
            return;
        }
        // Source id 1 is the back image and 2 the history image. Any other id does nothing.
        switch(sourceId) {
            case 1:
                handler.onBackClick();
                break;
            case 2:
                handler.onHistoryClick();
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
