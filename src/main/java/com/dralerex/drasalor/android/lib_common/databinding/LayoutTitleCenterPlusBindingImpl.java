/*
 * Pushes a title string and an icon drawable into the title bar views, and routes taps on the back
 * image and the right icon to a TitleClickHandler. Each setter sets its own bit in mDirtyFlags and
 * asks for a rebind. executeBindings then updates only the views whose bits are set, and also runs
 * pending bindings inside the inflated right-side stub. Taps come back through
 * _internalCallbackOnClick with a source id, and the handler is read at that moment.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.R;

public class LayoutTitleCenterPlusBindingImpl extends LayoutTitleCenterPlusBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 of the six-slot array come from these ids. Slots 0 to 3 hold the root, the
        // title text, the back image and the right icon.
        sViewsWithIds.put(R.id.title_right_viewstub, 4);
        sViewsWithIds.put(R.id.line_view, 5);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rightListener;
    @Nullable
    private final android.view.View.OnClickListener backListener;

    public LayoutTitleCenterPlusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutTitleCenterPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rightIcon.setTag(null);
        this.titleBackIv.setTag(null);
        // Lets a binding created when the stub inflates be reached through getBinding at the end
        // of executeBindings.
        this.titleRightViewstub.setContainingBinding(this);
        this.titleRootCl.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        rightListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
        // Source id 1 is the back image and id 2 is the right icon, matching the switch in
        // _internalCallbackOnClick.
        backListener = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still refreshes everything on the next pass, because every test
                // in executeBindings includes that bit: 0xa for the icon, 0x8 for the listeners
                // and 0x9 for the title.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false and changes nothing. A value of the wrong type fails its
        // cast.
        if (BR.titleStr == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.imageUrl == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.click == variableId) {
            setTitleClickHandler((com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleClickHandler(@Nullable com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler ClickHandler) {
        this.titleClickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings never tests 0x4, so a new handler needs no rebind work. The click
            // callback reads titleClickHandler at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable ImageUrl) {
        this.icon = ImageUrl;
        synchronized(this) {
            // Only the 0xa test sees bit 0x2, so an icon change updates just the right image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String TitleStr) {
        this.title = TitleStr;
        synchronized(this) {
            // Only the 0x9 test sees bit 0x1, so a title change updates just the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler clickHandler = this.titleClickHandler;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // Taps while no handler is set are ignored.
        if (clickHandlerJavaLangObjectNull) {



                    switch(sourceId) {
                        case 1:
                            clickHandler.onBackClick();
                            break;
                        case 2:
                            clickHandler.onRightClick();
                            break;
                    }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter that runs during this pass marks
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        // Read after the snapshot, so these may already hold a value whose bit waits for the
        // following pass. That pass then applies the value again.
        java.lang.String title = this.title;
        android.graphics.drawable.Drawable icon = this.icon;
        // Example: after setTitle alone the flags are 0x1. Both 0x1 & 0xa and 0x1 & 0x8 are zero,
        // while 0x1 & 0x9 is 1, so only the title text is set.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightIcon, icon);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.rightIcon, this.rightListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, this.backListener, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
        // A stub that has not been inflated has no binding and is skipped. Once it is inflated,
        // its pending bindings run in this same pass.
        if (titleRightViewstub.getBinding() != null) {
            executeBindingsOn(titleRightViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): icon
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
