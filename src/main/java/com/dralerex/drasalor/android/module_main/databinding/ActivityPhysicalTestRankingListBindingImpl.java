/*
 * Implements the ranking list binding. It locates the layout's views once, wires five of them to
 * click listeners, and forwards each click to the current TabClickHandler. The constructor builds
 * a view array through mapBindings, hands the typed entries to the base class, then creates one
 * listener per clickable view, each tagged with a source id. invalidateAll and setClick set bits
 * in mDirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits and, when 0x2 is set, attaches the listeners. At click time
 * _internalCallbackOnClick reads mClick and maps the source id to one handler method, so a handler
 * set after binding still receives clicks.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestRankingListActivity;

/**
 * Concrete binding for the ranking list screen. It implements ClickCallback, so each shared
 * OnClickListener instance reports back here with its own source id.
 */
public class ActivityPhysicalTestRankingListBindingImpl extends ActivityPhysicalTestRankingListBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for views that have no expression bindings, each mapped to the array slot that the
        // constructor casts and passes to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crown_iv, 6);
        sViewsWithIds.put(R.id.grade_tv, 7);
        sViewsWithIds.put(R.id.ranking_tv, 8);
        sViewsWithIds.put(R.id.date_tv, 9);
        sViewsWithIds.put(R.id.title_fl, 10);
        sViewsWithIds.put(R.id.overHighPercentLeft_tv, 11);
        sViewsWithIds.put(R.id.overHighPercent_tv, 12);
        sViewsWithIds.put(R.id.overHighPercentRight_tv, 13);
        sViewsWithIds.put(R.id.switch_scope_ll, 14);
        sViewsWithIds.put(R.id.physical_test_list_rv, 15);
    }
    /**
     * Bit 0x1 marks a changed click handler and bit 0x2 marks a full rebind. The field starts with
     * every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Each listener is created once and reused on every rebind; its source id, not the number in
     * its field name, picks the handler method.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public ActivityPhysicalTestRankingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the array that mapBindings fills: the root at 0, tagged views at 1 to
        // 5, and id-mapped views at 6 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPhysicalTestRankingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers must match sViewsWithIds and the layout's tags, otherwise the wrong
        // view is cast or a ClassCastException follows.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the tagged views and the root.
        this.guoTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shengTv.setTag(null);
        this.shiTv.setTag(null);
        this.titleBackIv.setTag(null);
        this.xianTv.setTag(null);
        // Stores this binding on the root so that a later bind or getBinding on that view can find
        // it.
        setRootTag(root);
        // the second argument is the source id dispatched in onClick
        mCallback2 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 5);
        mCallback5 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 2);
        // Marks the full rebind as pending so the first executeBindings attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing them, which drops 0x1; nothing is lost
                // because 0x2 alone drives all the work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also returns true when only 0x1 is set, even though executeBindings does no work for
            // that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell the variable does not belong
        // to this layout.
        if (BR.click == variableId) {
            // A value of another type throws ClassCastException here.
            setClick((PhysicalTestRankingListActivity.TabClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable PhysicalTestRankingListActivity.TabClickHandler Click) {
        // Assigned outside the lock; clicks use whatever value is current when they arrive, so no
        // listener rebinding is needed.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered for BR.click, then schedules a rebind.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the base constructor received a local field
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made while bindings run sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. Traced through _internalCallbackOnClick,
        // titleBackIv (id 1) calls onBackClick, xianTv (2) calls onLevel3Click, shiTv (3) calls
        // onLevel2Click, shengTv (4) calls onLevel1Click, and guoTv (5) calls onLevel0Click.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.guoTv, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.shengTv, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.shiTv, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.titleBackIv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.xianTv, mCallback4, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_1) {
        // localize variables for thread safety
        PhysicalTestRankingListActivity.TabClickHandler click = mClick;

        // With no handler set, the click is dropped without error.
        if (click == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                click.onBackClick();
                break;
            case 2:
                click.onLevel3Click();
                break;
            case 3:
                click.onLevel2Click();
                break;
            case 4:
                click.onLevel1Click();
                break;
            case 5:
                click.onLevel0Click();
                break;
            default:
                // Unknown source ids are ignored.
                break;
        }
    }
}
