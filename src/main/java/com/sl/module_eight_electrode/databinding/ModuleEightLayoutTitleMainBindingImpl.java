/*
 * Concrete title bar binding that wires five of its six views to click listeners and routes each
 * click to the current TitleClickHandler. The constructor maps the inflated views into an array
 * and stores them through the parent constructor. It then creates one OnClickListener per
 * clickable view with a distinct source id and calls invalidateAll. A dirty-flag word, guarded by
 * synchronized blocks, records what changed; executeBindings snapshots and clears it and attaches
 * listeners only on a full rebind. Because listeners look up clickHandler when a click arrives,
 * swapping the handler later takes effect without re-attaching anything.
 */
package com.sl.module_eight_electrode.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ModuleEightLayoutTitleMainBindingImpl extends ModuleEightLayoutTitleMainBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: click handler changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    /**
     * The numbers in the callback names match the source ids given in the constructor, not the
     * view order: 1 back, 2 user head, 3 user name, 4 record, 5 history.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public ModuleEightLayoutTitleMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 6 views with no included layouts and no id table, filling the
        // array that the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleEightLayoutTitleMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are 0 weightTitle (the root), 1 back, 2 user head, 3 user name, 4 record and
        // 5 history. The argument order here follows the superclass constructor, not the slots.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        // Runs after mapBindings has already located the views, so clearing their tags cannot
        // affect the lookup.
        this.titleBackIv.setTag(null);
        this.titleHistoryIv.setTag(null);
        this.titleRecordIv.setTag(null);
        this.titleUserHead.setTag(null);
        this.titleUserName.setTag(null);
        this.weightTitle.setTag(null);
        setRootTag(root);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        // Leaves the flags at 0x2 so the first executeBindings attaches every listener; the
        // initial -1 lasts only until this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Only 0x2 causes work in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler variable id is recognised; any other id returns false and leaves
        // the binding unchanged. An object that is not a TitleClickHandler throws
        // ClassCastException at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((TitleClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable TitleClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Sets 0x1, which executeBindings never tests, so the requested pass only clears the
            // flag. The new handler still applies because each click reads this.clickHandler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during this pass sets bits
            // for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction dirtyFlags is 0x2 and the five bindClick calls
        // run. After a later setClickHandler the flags hold only 0x1 and this block is skipped.
        // weightTitle never receives a listener.
        if ((dirtyFlags & 0x2L) != 0) {
            BaseUtilsKt.bindClick(this.titleBackIv, mCallback1, null);
            BaseUtilsKt.bindClick(this.titleHistoryIv, mCallback5, null);
            BaseUtilsKt.bindClick(this.titleRecordIv, mCallback4, null);
            BaseUtilsKt.bindClick(this.titleUserHead, mCallback2, null);
            BaseUtilsKt.bindClick(this.titleUserName, mCallback3, null);
        }
    }

    // Dispatches a click by the source id given to each listener.
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies the field to a local before the null check, so the handler tested is
        // the one invoked even if the field is replaced meanwhile. Cases 2 and 3 both call
        // onUserClick, so the avatar and the name act alike; any other source id does nothing.
        switch(sourceId) {
            case 1: {
                boolean clickHandlerJavaLangObjectNull = false;
                TitleClickHandler clickHandler = this.clickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBackClick();
                }
                break;
            }
            case 2: {
                boolean clickHandlerJavaLangObjectNull = false;
                TitleClickHandler clickHandler = this.clickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onUserClick();
                }
                break;
            }
            case 3: {
                boolean clickHandlerJavaLangObjectNull = false;
                TitleClickHandler clickHandler = this.clickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onUserClick();
                }
                break;
            }
            case 4: {
                boolean clickHandlerJavaLangObjectNull = false;
                TitleClickHandler clickHandler = this.clickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onRecordClick();
                }
                break;
            }
            case 5: {
                boolean clickHandlerJavaLangObjectNull = false;
                TitleClickHandler clickHandler = this.clickHandler;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onHistoryClick();
                }
                break;
            }
        }
    }
}
