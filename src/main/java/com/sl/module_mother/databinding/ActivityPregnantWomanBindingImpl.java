/*
 * Binds the pregnant-woman screen's layout to a click handler. The constructor places views into a
 * twelve-slot array, wraps three ItemClickListener objects with source ids 1 to 3, and asks for a
 * first binding pass. executeBindings, run after a rebind request, attaches those listeners to the
 * three LinearLayouts only on a full rebind. When an item is tapped, handleClick reads mClick at
 * that moment and dispatches by source id, so setClick never has to reinstall listeners.
 * mDirtyFlags is the state shared between the setters and executeBindings, and every access to it
 * synchronizes on the instance.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

public class ActivityPregnantWomanBindingImpl extends ActivityPregnantWomanBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each layout id to its slot in the bindings array. Slots 0 to 3 hold the root and
        // the three LinearLayouts, and slots 4 to 11 hold the views listed here, matching the
        // casts in the constructor.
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
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // Bit 0x1L: click variable changed, bit 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public ActivityPregnantWomanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the number of array slots, one past the highest index, 11, used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPregnantWomanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        mCallback1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        mCallback2 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        // Replaces the initial -1 in mDirtyFlags with the full-rebind bit, so the first
        // executeBindings pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind covers every other bit, so 0x2
                // alone is enough.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the click bit that executeBindings never
            // acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is known here; any other id leaves state untouched and returns
        // false.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.pregnant.PregnantWomanActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.pregnant.PregnantWomanActivity.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks the click bit. executeBindings only tests the full-rebind bit, so this rebind
            // changes no views, and handleClick picks up the new handler on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so
        // nothing here triggers a rebind.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Trigger Click callback
        // Callback Arg: callbackArg_0
        switch(sourceId) {
            // Ids other than 1, 2 or 3 match no case and the tap is ignored; case 1 comes from
            // mCallback1 on mboundView1.
            case 1: {
                // callback from ClickHandler.onTestClick()
                com.sl.module_mother.view.pregnant.PregnantWomanActivity.ClickHandler clickCallback = mClick;
                // Is clickCallback null?
                boolean javaLangObjectNull = false;




                // A null handler, whether setClick was never called or was given null, turns the
                // tap into a no-op.
                javaLangObjectNull = (clickCallback) != (null);
                if (javaLangObjectNull) {




                    clickCallback.onTestClick();
                }
                break;
            }
            case 2: {
                // callback from ClickHandler.onTrendClick()
                com.sl.module_mother.view.pregnant.PregnantWomanActivity.ClickHandler clickCallback1 = mClick;
                // Is clickCallback1 null?
                boolean javaLangObjectNull1 = false;




                javaLangObjectNull1 = (clickCallback1) != (null);
                if (javaLangObjectNull1) {




                    clickCallback1.onTrendClick();
                }
                break;
            }
            case 3: {
                // callback from ClickHandler.onMineClick()
                com.sl.module_mother.view.pregnant.PregnantWomanActivity.ClickHandler clickCallback2 = mClick;
                // Is clickCallback2 null?
                boolean javaLangObjectNull2 = false;




                javaLangObjectNull2 = (clickCallback2) != (null);
                if (javaLangObjectNull2) {




                    clickCallback2.onMineClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x2, so all three layouts get their
        // debounced listeners. After only setClick it is 0x1, the test fails, and nothing is
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView2, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback3, null);
        }
    }
}
