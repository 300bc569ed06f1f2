/*
 * Keeps a title bar's text and back button in step with two bound values, a title string and a
 * Callback2. Each setter stores its value, sets a dirty bit under the object's lock and requests a
 * rebind. executeBindings later takes and clears all bits at once and writes only the views those
 * bits affect. The back button's listener is attached once, on the full-invalidate pass, and reads
 * the current callback at click time, so swapping the callback never touches the view.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2;
import com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener;

/**
 * Binds the title bar. Back-button clicks go to the Callback2 in click. The title string
 * is shown in titleTv.
 */
public class BaseTitleMotherBindNoLineLayoutBindingImpl extends BaseTitleMotherBindNoLineLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public BaseTitleMotherBindNoLineLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 3 tagged views into an array by tag index; there are no
        // included layouts and no id-only views, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BaseTitleMotherBindNoLineLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate these views during mapping; the root is then tagged with
        // this binding instead.
        this.titleBackIv.setTag(null);
        this.titleCl.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Leaves only flag 2 set, so the first executeBindings both attaches the back-button
        // listener and writes the title, which is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setTitle((java.lang.String) variable);
        }
        else if (BR.click == variableId) {
            setClick((Callback2) variable);
        }
        else {
            // Ids this layout does not use leave the binding unchanged and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String TitleStr) {
        this.title = TitleStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStr);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable Callback2 Click) {
        this.click = Click;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // Flag 0 or flag 2 rewrites the text. After construction the flags are 0x4, and 0x4 & 0x5
        // = 0x4, so the text is set. After only setTitle they are 0x1, so the text is rewritten
        // and the listener is left alone. After only setClick, 0x2 & 0x5 = 0, so no view changes.
        long titleDirty = dirtyFlags & 0x5L;

        if ((dirtyFlags & 0x4L) != 0) {
            this.titleBackIv.setOnClickListener(mCallback1);
        }

        if ((titleDirty) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        // The field is read once so the null check and the call use the same callback even if
        // setClick runs meanwhile; with no callback the click is ignored. sourceId is not checked
        // because the only listener has id 1.
        Callback2 click = this.click;

        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            click.execute();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
