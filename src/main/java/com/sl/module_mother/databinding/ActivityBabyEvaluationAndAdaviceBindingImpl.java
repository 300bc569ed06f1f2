/*
 * Concrete binding for the baby evaluation layout. It maps 22 view slots onto the base-class
 * fields and sends back-button clicks to the current FinishListener. mDirtyFlags records pending
 * work: 0x1 marks a new click listener and 0x2 marks a full refresh. invalidateAll and setClick
 * set bits under a lock and request a rebind. executeBindings later copies and clears the bits
 * under the same lock. handleClick reads mClick at the moment of the click, so a listener set
 * after the first binding pass still receives clicks without the view listener being attached
 * again.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

public class ActivityBabyEvaluationAndAdaviceBindingImpl extends ActivityBabyEvaluationAndAdaviceBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the index into the bindings array. Slots 0 and 1, the root and the back
        // button, are not listed here, and the constructor clears their tags.
        sViewsWithIds.put(R.id.iv1, 2);
        sViewsWithIds.put(R.id.evaluation_baby_data_cl, 3);
        sViewsWithIds.put(R.id.evaluation_nickname_tv, 4);
        sViewsWithIds.put(R.id.evaluation_days_tv, 5);
        sViewsWithIds.put(R.id.evaluation_baby_weight_value, 6);
        sViewsWithIds.put(R.id.evaluation_baby_weight_unit, 7);
        sViewsWithIds.put(R.id.evaluation_baby_weight_label, 8);
        sViewsWithIds.put(R.id.evaluation_baby_weight_status, 9);
        sViewsWithIds.put(R.id.evaluation_baby_height_value, 10);
        sViewsWithIds.put(R.id.evaluation_baby_height_label, 11);
        sViewsWithIds.put(R.id.evaluation_baby_height_status, 12);
        sViewsWithIds.put(R.id.evaluation_baby_headSize_value, 13);
        sViewsWithIds.put(R.id.evaluation_baby_headSize_label, 14);
        sViewsWithIds.put(R.id.evaluation_baby_headSize_status, 15);
        sViewsWithIds.put(R.id.evaluate_baby_iv, 16);
        sViewsWithIds.put(R.id.evaluation_baby_result_cl, 17);
        sViewsWithIds.put(R.id.evaluation_baby_result_ll, 18);
        sViewsWithIds.put(R.id.evaluation_baby_result_title_iv, 19);
        sViewsWithIds.put(R.id.evaluation_baby_result_title_tv, 20);
        sViewsWithIds.put(R.id.evaluation_baby_result_tv, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityBabyEvaluationAndAdaviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, covering slots 0 through 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityBabyEvaluationAndAdaviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used to locate this view so it does not stay on the view after
        // binding.
        this.mboundView0.setTag(null);
        this.titleBackIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        // Must come after mCallback1 is assigned, because the full refresh it schedules attaches
        // mCallback1 to the back button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 bit. This does no harm, since
                // executeBindings only tests 0x2.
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
        if (BR.click == variableId) {
            // The cast throws ClassCastException if the value passed for BR.click is not a
            // FinishListener.
            setClick((com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity.FinishListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity.FinishListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // The 0x1 bit alone attaches nothing in executeBindings. The new listener takes effect
            // because handleClick reads mClick directly.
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
        // Listener - click
        com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity.FinishListener mClick = this.mClick;
        boolean mClickJavaLangObjectNull = false;


        // A click before any setClick, or after setClick(null), does nothing.
        mClickJavaLangObjectNull = (mClick) != (null);
        if (mClickJavaLangObjectNull) {




            mClick.execute();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set while bindings run are kept for
            // the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves 0x2, so the first pass attaches mCallback1. A later
        // setClick leaves only 0x1, so the listener is not attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mCallback1, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
