/*
 * Binds the baby screen's layout. The constructor maps views into 12 slots, stores the root and
 * the three tab containers, creates three ItemClickListeners and calls invalidateAll.
 * executeBindings takes and clears mDirtyFlags under the lock, and on a full rebind attaches the
 * debounced listeners to the tab containers. Because handleClick reads clickHandler at click time,
 * setting a new handler changes behaviour without reattaching anything.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.view.BabyActivity;

/**
 * Concrete binding for activity_baby. The three tab containers get ItemClickListeners with ids 1
 * to 3, which handleClick maps to onTestClick, onTrendClick and onMineClick.
 */
public class ActivityBabyBindingImpl extends ActivityBabyBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 4 to 11; slots 0 to 3 hold
        // the root and the three clickable tab containers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mother_vp2, 4);
        sViewsWithIds.put(R.id.mother_bottom_ll, 5);
        sViewsWithIds.put(R.id.mother_test_iv, 6);
        sViewsWithIds.put(R.id.mother_test_tv, 7);
        sViewsWithIds.put(R.id.mother_trend_iv, 8);
        sViewsWithIds.put(R.id.mother_trend_tv, 9);
        sViewsWithIds.put(R.id.mother_mine_iv, 10);
        sViewsWithIds.put(R.id.mother_mine_tv, 11);
    }

    // 0x1: clickHandler changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    @NonNull
    private final LinearLayout mboundView1;

    @Nullable
    private final View.OnClickListener mCallback3;

    @NonNull
    private final LinearLayout mboundView2;

    @Nullable
    private final View.OnClickListener mCallback2;

    @NonNull
    private final LinearLayout mboundView3;

    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityBabyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (0 to 11) that the private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityBabyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so nothing is observed and onFieldChange always returns
        // false. Slot order: 5 bottom bar, 10 and 11 mine, 6 and 7 test, 8 and 9 trend, 4 pager.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (ImageView) bindings[10], (TextView) bindings[11], (ImageView) bindings[6], (TextView) bindings[7], (ImageView) bindings[8], (TextView) bindings[9], (ViewPager2) bindings[4]);
        // Tags that identified the bound views during mapping are cleared once the views are
        // stored.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        // Sets bit 2 so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bit 1, which executeBindings never tests.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false.
        if (BR.clickHandler == variableId) {
            setClickHandler((BabyActivity.TabClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable BabyActivity.TabClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // executeBindings tests only bit 2, so this bit just marks a pending pass; the
            // listeners already read the new handler through handleClick.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change made during binding sets
        // new bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 2 is set only by invalidateAll, so the listeners are attached on a full rebind and
        // not on handler changes.
        if ((dirtyFlags & 2) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView2, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, this.mCallback3, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Ids are 1 for test, 2 for trend and 3 for mine, as set in the constructor. Each case
        // does nothing while clickHandler is null.
        switch (sourceId) {
            case 1:
            {
                // BabyActivity clickHandler
                BabyActivity.TabClickHandler clickHandler = this.clickHandler;
                // clickHandler.onTestClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onTestClick();
                }
                break;
            }
            case 3:
            {
                // BabyActivity clickHandler
                BabyActivity.TabClickHandler clickHandler = this.clickHandler;
                // clickHandler.onMineClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onMineClick();
                }
                break;
            }
            case 2:
            {
                // BabyActivity clickHandler
                BabyActivity.TabClickHandler clickHandler = this.clickHandler;
                // clickHandler.onTrendClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onTrendClick();
                }
                break;
            }
        }
    }
}
