/*
 * Concrete binding for the baby test layout: it locates each view once, then routes taps on four
 * views to the fragment's action handler. The constructor fills a bindings array from view ids and
 * binding tags, builds one keyed click listener per tapped view, and calls invalidateAll. The
 * first executeBindings pass then attaches those listeners through the debouncing helper. Each tap
 * returns through handleClick, which dispatches on the key using whatever handler is set at that
 * moment. A synchronized dirty-flag word carries pending work from the setters into the rebinding
 * pass.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

/**
 * Implementing the callback lets each ItemClickListener built in the constructor call back into
 * handleClick with its own integer key.
 */
public class FragmentMotherTestBabyBindingImpl extends FragmentMotherTestBabyBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    /**
     * Null because the layout embeds no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Ids fill slots 5 to 26, while slots 0 to 4
        // belong to views found by binding tags: the root refresh layout, both buttons and both
        // evaluation data containers. Every value here must therefore be unique and above 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.test_baby_container, 5);
        sViewsWithIds.put(R.id.test_baby_evaluate_cl, 6);
        sViewsWithIds.put(R.id.weight_view, 7);
        sViewsWithIds.put(R.id.weight_error_tv, 8);
        sViewsWithIds.put(R.id.test_baby_days_tv, 9);
        sViewsWithIds.put(R.id.test_baby_evaluate_time_tv, 10);
        sViewsWithIds.put(R.id.test_baby_weight_value, 11);
        sViewsWithIds.put(R.id.test_baby_weight_label, 12);
        sViewsWithIds.put(R.id.test_baby_height_value, 13);
        sViewsWithIds.put(R.id.test_baby_height_label, 14);
        sViewsWithIds.put(R.id.test_baby_headSize_value, 15);
        sViewsWithIds.put(R.id.test_baby_headSize_label, 16);
        sViewsWithIds.put(R.id.test_baby_days_tv1, 17);
        sViewsWithIds.put(R.id.test_baby_evaluate_time_tv1, 18);
        sViewsWithIds.put(R.id.test_baby_weight_value1, 19);
        sViewsWithIds.put(R.id.test_baby_weight_label1, 20);
        sViewsWithIds.put(R.id.test_baby_height_value1, 21);
        sViewsWithIds.put(R.id.test_baby_height_label1, 22);
        sViewsWithIds.put(R.id.test_baby_headSize_value1, 23);
        sViewsWithIds.put(R.id.test_baby_headSize_label1, 24);
        sViewsWithIds.put(R.id.baby_evaluate_result_tv, 25);
        sViewsWithIds.put(R.id.empty_layout, 26);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    /**
     * The numbers in these names do not match the dispatch keys: mCallback22 carries key 1,
     * mCallback23 key 4, mCallback20 key 2 and mCallback21 key 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    /**
     * 27 is the length of the bindings array, one more than the highest slot, 26. mapBindings
     * walks the view tree once and fills each slot from sViewsWithIds or from a view's binding
     * tag.
     */
    public FragmentMotherTestBabyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each array index must move together with its argument position. For example, bindings[0] is
     * the root SmartRefreshLayout and goes to smartRefresh, and bindings[1] is the manual record
     * button.
     */
    private FragmentMotherTestBabyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[26]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (com.sl.module_mother.widget.MotherWeightView) bindings[7]
            );
        // Clears the binding tags on the five tag-located views; once the slots are filled the
        // tags are no longer needed, and getTag is left free for other code.
        this.motherManualRecordTv.setTag(null);
        this.motherTestTv.setTag(null);
        this.smartRefresh.setTag(null);
        this.testBabyEvaluateDataCl.setTag(null);
        this.testBabyEvaluateDataCl1.setTag(null);
        // Records this binding on the root view so that a later bind or DataBindingUtil.getBinding
        // on that root can find it.
        setRootTag(root);
        // listeners
        mCallback22 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        mCallback23 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        mCallback20 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        mCallback21 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        // Sets the full-refresh bit and schedules a pass. Until that pass runs, none of the four
        // views responds to taps, because the listeners are attached only in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones start value of
                // mDirtyFlags. Bit 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setClickHandler, even though that
            // bit alone causes no view updates.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // clickHandler is the only variable this layout declares, so any other id returns false to
        // tell the caller nothing was applied. A value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler ClickHandler) {
        // A new handler takes effect on the next tap without reattaching listeners, because
        // handleClick reads this field at tap time and executeBindings ignores bit 0x1.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // The read and reset happen together under the lock, so a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners never change, so they are attached only on a full refresh (bit 0x2).
            // Key 1 goes to the manual record button, key 2 to the test button, and keys 3 and 4
            // to the two evaluation data containers. The third argument is passed as null.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.motherManualRecordTv, mCallback22, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.motherTestTv, mCallback20, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.testBabyEvaluateDataCl, mCallback21, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.testBabyEvaluateDataCl1, mCallback23, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int __internalCallbackId, android.view.View callbackArg_0) {
        // If no handler is set the tap is dropped. Keys 3 and 4 both call openBabyHistory, so
        // either evaluation data container opens the same history.
        switch(__internalCallbackId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.recordWeight();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openBabyHistory();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.confirmOrRetry();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.fragment.MotherTestBabyFragment.ActionHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openBabyHistory();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
