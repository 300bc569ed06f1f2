/*
 * Binds a title bar made of a back button and a title text to two variables, a title string and a
 * click handler. Setters record a dirty bit and request a rebind; executeBindings later reads and
 * clears the bits and touches only the views whose bits are set. Taps on the back button go
 * through a listener with source id 1 into _internalCallbackOnClick, which calls the current
 * handler's onBackClick.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class BaseTitleBindNoLineLayoutBindingImpl extends BaseTitleBindNoLineLayoutBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mboundView1;

    private long mDirtyFlags = -1L;
    public BaseTitleBindNoLineLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected from the layout: index 0 is the root ConstraintLayout, 1 the
        // back button and 2 the title text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseTitleBindNoLineLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.titleBackIv.setTag(null);
        this.titleCl.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind; without it the back-button listener would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, because bit 0x4 alone enables both
                // blocks in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (BR.titleStr == variableId) {
            setTitle((String) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String TitleStr) {
        this.title = TitleStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStr);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x2 matches no block in executeBindings, so a new handler causes no view work;
            // it is read at tap time instead.
            mDirtyFlags |= 0x2L;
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
        // Copying and clearing under the lock means setters called during binding leave fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleStr = this.title;

        if ((dirtyFlags & 0x4L) != 0) {

            BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mboundView1, null);
        }
        // 0x5 is the title bit plus the full-bind bit: setTitle gives 0x1, 0x1 & 0x5 = 1, and the
        // text is set; setClick alone gives 0x2 & 0x5 = 0, so nothing runs.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, titleStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click = this.click;


        boolean clickJavaLangObjectNull = false;



        // With no handler set, a tap is ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {


            click.onBackClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): titleStr
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
