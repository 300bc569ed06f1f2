/*
 * Implements the title bar binding. It maps the six views from the inflated tree, creates five
 * click listeners once, and attaches them on the first binding pass. Clicks come back through
 * _internalCallbackOnIdClick with a numeric source id, and that method reads the current
 * clickHandler before calling the matching TitleClickHandler method, so replacing the handler
 * needs no listener rebind. mDirtyFlags, guarded by synchronizing on this, records pending work
 * between setClickHandler or invalidateAll and executeBindings.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.BR;
import com.sl.module_weight.click.IdClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class LayoutTitleWeightBindingImpl extends LayoutTitleWeightBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so mapBindings resolves all
        // six views from their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;

    public LayoutTitleWeightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array that mapBindings fills, with one slot per view
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutTitleWeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are: 0 is the root weightTitle, 1 the back icon, 2 the user head, 3 the
        // user name, 4 the record icon and 5 the history icon. Reordering these casts would bind
        // the wrong views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate the views, so they are not left on the
        // views.
        this.titleBackIv.setTag(null);
        this.titleHistoryIv.setTag(null);
        this.titleRecordIv.setTag(null);
        this.titleUserHead.setTag(null);
        this.titleUserName.setTag(null);
        this.weightTitle.setTag(null);
        setRootTag(root);
        // Each listener's number is a source id handled by the switch in
        // _internalCallbackOnIdClick. For example, mCallback3 carries 1 and is attached to
        // titleBackIv, so a tap on the back icon reaches case 1 and onBackClick.
        mCallback2 = new IdClickListener(this, 3);
        mCallback5 = new IdClickListener(this, 4);
        mCallback3 = new IdClickListener(this, 1);
        mCallback6 = new IdClickListener(this, 2);
        mCallback4 = new IdClickListener(this, 5);
        // Sets the full-rebind flag and schedules the first executeBindings, which is the pass
        // that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x2 already covers everything
                // executeBindings does. A pending 0x1 can be dropped without loss.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while either bit is set, that is, until executeBindings has taken and
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted, and any other id returns false. A value that is not a
        // TitleClickHandler throws ClassCastException at the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((TitleClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable TitleClickHandler Click) {
        this.clickHandler = Click;
        synchronized(this) {
            // This sets bit 0x1, but executeBindings acts only on 0x2, so the resulting pass
            // changes no views. The new handler still works, because the listeners read
            // clickHandler at click time.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the clickHandler property are notified before the rebind is requested.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there is no observed field whose change
        // could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a flag set while this pass runs
        // schedules a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind. Note the crossover: titleHistoryIv
            // gets mCallback4 (id 5) and titleRecordIv gets mCallback5 (id 4).
            BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mCallback3, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleHistoryIv, mCallback4, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleRecordIv, mCallback5, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleUserHead, mCallback6, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleUserName, mCallback2, null);
        }
    }

    // Dispatches clicks by source id: 1 back, 2 user head, 3 user name, 4 record, 5 history
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The handler is read when the click happens: a null handler turns the click into
                // a no-op, and a replaced handler takes effect at once.
                TitleClickHandler handler = clickHandler;
                boolean handlerNotNull = handler != null;
                if (handlerNotNull) {
                    handler.onBackClick();
                }
                break;
            }
            case 2: {
                TitleClickHandler handler = clickHandler;
                boolean handlerNotNull = handler != null;
                if (handlerNotNull) {
                    // Source ids 2 (user head) and 3 (user name) both call onSwitchUserClick.
                    handler.onSwitchUserClick();
                }
                break;
            }
            case 3: {
                TitleClickHandler handler = clickHandler;
                boolean handlerNotNull = handler != null;
                if (handlerNotNull) {
                    handler.onSwitchUserClick();
                }
                break;
            }
            case 4: {
                TitleClickHandler handler = clickHandler;
                boolean handlerNotNull = handler != null;
                if (handlerNotNull) {
                    handler.onRecordWeightClick();
                }
                break;
            }
            case 5: {
                TitleClickHandler handler = clickHandler;
                boolean handlerNotNull = handler != null;
                if (handlerNotNull) {
                    // Source id 5, which comes from titleHistoryIv, calls onVisitorClick.
                    handler.onVisitorClick();
                }
                break;
            }
        }
    }
    // 0x1L: clickHandler changed, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
