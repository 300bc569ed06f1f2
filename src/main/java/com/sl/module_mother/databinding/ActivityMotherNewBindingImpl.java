/*
 * Concrete binding for the mother screen. It resolves 12 slots, of which slots 1 to 3 are the
 * three tab containers that receive click listeners. The only variable is the tab handler:
 * setClick sets bit 0x1 and requests a rebind. executeBindings acts only on bit 0x2, which
 * invalidateAll sets, to install the debounced listeners. Taps reach handleClick with source ids 1
 * to 3, and handleClick reads mClick at that moment, so a new handler applies at once and a null
 * one makes taps do nothing.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class ActivityMotherNewBindingImpl extends ActivityMotherNewBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Slots 4 to 11 hold views that have ids but no expressions; slots 0 to 3 are the root and
        // the three tab containers, which carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mother_vp2, 4);
        sViewsWithIds.put(R.id.mother_bottom_ll, 5);
        sViewsWithIds.put(R.id.mother_test_iv, 6);
        sViewsWithIds.put(R.id.mother_test_tv, 7);
        sViewsWithIds.put(R.id.mother_trend_iv, 8);
        sViewsWithIds.put(R.id.mother_trend_tv, 9);
        sViewsWithIds.put(R.id.mother_mine_iv, 10);
        sViewsWithIds.put(R.id.mother_mine_tv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityMotherNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than the highest slot index, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMotherNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters: slot 5 is the bottom bar and slot 4 the
        // pager.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // The root and the tab containers were located through their tags, which are cleared once
        // found.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Associates the root view with this binding so that a later bindView on the same view
        // returns it.
        setRootTag(root);
        // listeners
        mCallback5 = new ItemClickListener(this, 3);
        mCallback3 = new ItemClickListener(this, 1);
        mCallback4 = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit 0x2 is set, and executeBindings checks only that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings exist here, so only this binding's own flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is declared; any other id returns false.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.MotherNewActivity.TabClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.MotherNewActivity.TabClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is recorded, but executeBindings has no branch keyed on it; the handler is
            // read live in handleClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so this always reports no change.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        boolean callbackArg_1;
        // Id 1 runs onTestClick, id 2 onTrendClick and id 3 onMineClick, each only when a handler
        // is set.
        switch(sourceId) {
            case 1: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.MotherNewActivity.TabClickHandler click = mClick;

                    click.onTestClick();
                }
                break;
            }
            case 2: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.MotherNewActivity.TabClickHandler click = mClick;

                    click.onTrendClick();
                }
                break;
            }
            case 3: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.MotherNewActivity.TabClickHandler click = mClick;

                    click.onMineClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during this pass
            // re-marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs on the first pass after invalidateAll; a later setClick alone (0x1 & 0x2 = 0) skips
        // this block.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView2, mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback5, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
