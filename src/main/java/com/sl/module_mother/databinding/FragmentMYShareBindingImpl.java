/*
 * Binds the share-panel layout, a FrameLayout root with six LinearLayout buttons. Each button gets
 * its own ItemClickListener carrying a source id from 1 to 6, and handleClick turns that id into
 * one call on the ShareClickHandler held in mClick. The handler is the only bound variable:
 * setClick flags bit 0x1, while bit 0x2 drives the listener attachment in executeBindings. Since
 * handleClick reads mClick at tap time, changing the handler needs no re-attachment, and a null
 * handler makes taps no-ops.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;

public class FragmentMYShareBindingImpl extends FragmentMYShareBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone;
     * mapBindings locates all seven views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each mCallbackN is the ItemClickListener built in the constructor for source id N; being
     * final, the same instances are attached on every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentMYShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the count of tagged views: index 0 is the root FrameLayout and indexes 1 to 6
        // are the buttons passed to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMYShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are tracked, which matches onFieldChange always returning
        // false; the bindings indexes follow the superclass parameter order, not numeric order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the binding markers once the views are mapped; setRootTag then
        // attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.shareQqButton.setTag(null);
        this.shareQqSpaceButton.setTag(null);
        this.shareSaveButton.setTag(null);
        this.shareSinaButton.setTag(null);
        this.shareWechatButton.setTag(null);
        this.shareWechatFriendButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.sl.module_mother.click.ItemClickListener(this, 5);
        mCallback6 = new com.sl.module_mother.click.ItemClickListener(this, 6);
        mCallback3 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        mCallback4 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        mCallback2 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        mCallback1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 flag, which is harmless because
                // executeBindings only acts on 0x2; it also replaces the all-ones initial value of
                // mDirtyFlags.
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
        // Only BR.click is accepted; any other id returns false, and a value of the wrong type
        // fails the cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only bit 0x1 is set, so a new handler does not re-attach listeners; the existing
            // ones read mClick on the next tap.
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
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the ItemClickListener; an id outside 1 to 6 matches no
        // case and is ignored. Each case copies mClick into a local once, so a concurrent
        // setClick(null) cannot cause a NullPointerException between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onCancelClick();
                }
                break;
            }
            case 2: {
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onSinaClick();
                }
                break;
            }
            case 3: {
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onQqClick();
                }
                break;
            }
            case 4: {
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onWeixinClick();
                }
                break;
            }
            case 5: {
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onWeixinCircleClick();
                }
                break;
            }
            case 6: {
                // click
                com.sl.module_mother.fragment.MYShareFragment.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                        click.onQzoneClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setClick arriving mid-bind raises a
            // fresh flag and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on full invalidation (0x2); a handler-only change (0x1)
        // skips this block. Which handler method a button triggers depends on the callback it
        // receives here, e.g. shareQqButton gets mCallback3, which handleClick routes to
        // onQqClick.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareQqButton, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareQqSpaceButton, mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareSaveButton, mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareSinaButton, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareWechatButton, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.shareWechatFriendButton, mCallback2, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
