/*
 * Binds the trend report screen's layout to its views and passes one click callback into an
 * included title layout. Construction walks the inflated view tree once into a 53-slot array,
 * placing each view by the static include and id tables below. The slots are then handed to the
 * superclass fields, and the title binding is registered as a contained child. Dirty flags guarded
 * by this object's lock are the shared state: setters and the child's change callback set bits,
 * and executeBindings takes and clears them, pushes the handler to the title when needed, and then
 * runs the title's own bindings.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;

public class ActivityTrendReportBindingImpl extends ActivityTrendReportBinding  {

    /**
     * The root (slot 0) holds one include, the title layout, whose binding lands in slot 1; 53 is
     * the slot count also passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 2 through 52; the private constructor casts by these slot
     * numbers, so an entry moved here without changing the matching cast hands the wrong view to a
     * field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(53);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_trend_sharp"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_trend_sharp});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trendReport_scrollView, 2);
        sViewsWithIds.put(R.id.trend_weight_index, 3);
        sViewsWithIds.put(R.id.trend_header_container, 4);
        sViewsWithIds.put(R.id.trend_report_head_iv, 5);
        sViewsWithIds.put(R.id.trend_report_nickname, 6);
        sViewsWithIds.put(R.id.trend_report_nickname_tips, 7);
        sViewsWithIds.put(R.id.trend_weight_view, 8);
        sViewsWithIds.put(R.id.trend_weight_status, 9);
        sViewsWithIds.put(R.id.trend_report_sub_weight, 10);
        sViewsWithIds.put(R.id.trend_weight_seat, 11);
        sViewsWithIds.put(R.id.trend_weight_fat_grade, 12);
        sViewsWithIds.put(R.id.txt_targetWeight, 13);
        sViewsWithIds.put(R.id.trend_suggest_weight, 14);
        sViewsWithIds.put(R.id.trend_weight_contran1, 15);
        sViewsWithIds.put(R.id.trend_object_seat, 16);
        sViewsWithIds.put(R.id.trend_weight_fat_target, 17);
        sViewsWithIds.put(R.id.trend_object_weight_unit, 18);
        sViewsWithIds.put(R.id.txt_object_weight, 19);
        sViewsWithIds.put(R.id.trend_weight_change_content, 20);
        sViewsWithIds.put(R.id.trend_weight_image, 21);
        sViewsWithIds.put(R.id.trend_weight_target_unit, 22);
        sViewsWithIds.put(R.id.trend_weight_change, 23);
        sViewsWithIds.put(R.id.trend_report_weight_max, 24);
        sViewsWithIds.put(R.id.trend_weight_max_value, 25);
        sViewsWithIds.put(R.id.trend_weight_max_unit, 26);
        sViewsWithIds.put(R.id.txt_weight_max_tip, 27);
        sViewsWithIds.put(R.id.trend_report_weight_min, 28);
        sViewsWithIds.put(R.id.trend_weight_min_value, 29);
        sViewsWithIds.put(R.id.trend_weight_min_unit, 30);
        sViewsWithIds.put(R.id.txt_weight_min_tip, 31);
        sViewsWithIds.put(R.id.trend_bmi_content, 32);
        sViewsWithIds.put(R.id.trend_bmi_image, 33);
        sViewsWithIds.put(R.id.trend_bmi_target_unit, 34);
        sViewsWithIds.put(R.id.trend_bmi_max_value, 35);
        sViewsWithIds.put(R.id.txt_bmi_max_tip, 36);
        sViewsWithIds.put(R.id.trend_bmi_max_vertical_line, 37);
        sViewsWithIds.put(R.id.trend_bmi_min_value, 38);
        sViewsWithIds.put(R.id.txt_bmi_min_tip, 39);
        sViewsWithIds.put(R.id.trend_balance_content, 40);
        sViewsWithIds.put(R.id.trend_balance_image, 41);
        sViewsWithIds.put(R.id.trend_balance_target_unit, 42);
        sViewsWithIds.put(R.id.trend_balance_change_layout, 43);
        sViewsWithIds.put(R.id.trend_balance_result, 44);
        sViewsWithIds.put(R.id.trend_balance_result_value, 45);
        sViewsWithIds.put(R.id.trend_balance_result_unit, 46);
        sViewsWithIds.put(R.id.txt_balance_result_tip, 47);
        sViewsWithIds.put(R.id.trend_balance_result_vertical_line, 48);
        sViewsWithIds.put(R.id.trend_balance_status, 49);
        sViewsWithIds.put(R.id.trend_balance_status_layout, 50);
        sViewsWithIds.put(R.id.trend_balance_status_value, 51);
        sViewsWithIds.put(R.id.txt_balance_status_tip, 52);
    }
    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills the 53-entry array from the view tree, and the private constructor unpacks
     * it.
     */
    public ActivityTrendReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the number of observed local fields: the included title binding, watched
     * as local field 0 in onFieldChange. Each argument's slot follows the tables above; for
     * example, bindings[2] is the view with id trendReport_scrollView, cast to NestedScrollView.
     */
    private ActivityTrendReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.ImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (com.sl.module_weight.widget.WeightTrendView) bindings[8]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // As a contained binding, the title's rebinds are driven from this binding, which is why
        // executeBindings ends with executeBindingsOn for it.
        setContainedBinding(this.reportTitleContainer);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass, so the
        // still-null click handler is pushed to the title then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the full-invalidate bit is set; 0x4 falls inside the 0x6 mask in executeBindings,
        // so the next pass re-pushes the click handler even if it never changed.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        reportTitleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any own flag is set or the title still has unexecuted bindings; the flag
        // read is locked because every write to the flags is too.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reportTitleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_weight.view.TrendReportDetailActivity.ActionCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_weight.view.TrendReportDetailActivity.ActionCallback Click) {
        this.clickHandler = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleFieldChanged((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a titleLayout change marks bit 0x1 and returns true so a rebind follows. Bit 0x1 is
     * outside the 0x6 mask, so with flags 0x1 alone executeBindings skips setClick and only runs
     * the title's bindings.
     */
    private boolean onTitleFieldChanged(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding TrendReportTitleContainer, int fieldId) {
        if (fieldId == BR.titleLayout) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        reportTitleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for a later pass instead of being cleared with these.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_weight.view.TrendReportDetailActivity.ActionCallback clickHandler = this.clickHandler;
        // For example, after setClickHandler the flags are 0x2, and 0x2 & 0x6 = 0x2, so setClick
        // runs; after invalidateAll they are 0x4, and 0x4 & 0x6 = 0x4, so it runs as well.
        if ((dirtyFlags & 0x6L) != 0) {

            this.reportTitleContainer.setClick(clickHandler);
        }
        // Runs on every pass, after any setClick, whatever the flags were.
        executeBindingsOn(reportTitleContainer);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
