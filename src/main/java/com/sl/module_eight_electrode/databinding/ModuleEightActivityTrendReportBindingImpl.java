/*
 * Wires the trend report layout's views into typed fields and keeps the included title bar in step
 * with the report's click handler. A static table gives each view id a slot in a 43-entry array
 * that mapBindings fills from the inflated tree, and the private constructor passes those slots,
 * cast to their widget types, to the superclass. Setting the handler, or a title change reported
 * by the include, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads and
 * clears those bits and pushes the handler into the title binding. After construction, each read
 * or write of mDirtyFlags happens inside synchronized(this), so bits set during a pass are not
 * lost.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;

public class ModuleEightActivityTrendReportBindingImpl extends ModuleEightActivityTrendReportBinding {

    /**
     * Describes the one include: slot 0, the root, contains the title layout, and that layout's
     * binding lands in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 43 is the length of the bindings array: slot 0 is the root, slot 1 the include, and
        // slots 2 to 42 the views listed below. It must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_trend_sharp"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_trend_sharp});
        // Views listed here are found by id during mapping, and each value is the array slot the
        // constructor later reads back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trendReport_scrollView, 2);
        sViewsWithIds.put(R.id.trend_weight_index, 3);
        sViewsWithIds.put(R.id.trend_header_container, 4);
        sViewsWithIds.put(R.id.trend_report_head_iv, 5);
        sViewsWithIds.put(R.id.trend_report_nickname, 6);
        sViewsWithIds.put(R.id.trend_report_nickname_tips, 7);
        sViewsWithIds.put(R.id.trend_header_container_guide, 8);
        sViewsWithIds.put(R.id.trend_score_value, 9);
        sViewsWithIds.put(R.id.trend_bodyAge, 10);
        sViewsWithIds.put(R.id.trend_weight_view, 11);
        sViewsWithIds.put(R.id.trend_weight_status, 12);
        sViewsWithIds.put(R.id.trend_suggest_weight, 13);
        sViewsWithIds.put(R.id.trend_weight_fat_target, 14);
        sViewsWithIds.put(R.id.txt_object_weight, 15);
        sViewsWithIds.put(R.id.trend_report_body_type_cl, 16);
        sViewsWithIds.put(R.id.trend_report_body_type_value_tv, 17);
        sViewsWithIds.put(R.id.trend_report_body_type_tv, 18);
        sViewsWithIds.put(R.id.trend_report_fat_grade_cl, 19);
        sViewsWithIds.put(R.id.trend_report_fat_grade_value_tv, 20);
        sViewsWithIds.put(R.id.trend_report_fat_grade_tv, 21);
        sViewsWithIds.put(R.id.target_change_content_cl, 22);
        sViewsWithIds.put(R.id.target_change_text_tv, 23);
        sViewsWithIds.put(R.id.target_change_text_Iv, 24);
        sViewsWithIds.put(R.id.target_change_radarChart, 25);
        sViewsWithIds.put(R.id.reach_the_standard_cl, 26);
        sViewsWithIds.put(R.id.reach_the_standard_text_tv, 27);
        sViewsWithIds.put(R.id.reach_the_standard_text_Iv, 28);
        sViewsWithIds.put(R.id.protein_reach_the_standard_Iv, 29);
        sViewsWithIds.put(R.id.protein_reach_the_standard_Tv, 30);
        sViewsWithIds.put(R.id.protein_reach_the_standard_value_Tv, 31);
        sViewsWithIds.put(R.id.protein_cutting_line, 32);
        sViewsWithIds.put(R.id.bone_reach_the_standard_Iv, 33);
        sViewsWithIds.put(R.id.bone_reach_the_standard_Tv, 34);
        sViewsWithIds.put(R.id.bone_reach_the_standard_value_Tv, 35);
        sViewsWithIds.put(R.id.bone_cutting_line, 36);
        sViewsWithIds.put(R.id.recommended_standard_cl, 37);
        sViewsWithIds.put(R.id.recommended_standard_text_tv, 38);
        sViewsWithIds.put(R.id.recommended_standard_text_Iv, 39);
        sViewsWithIds.put(R.id.trend_standraWeight, 40);
        sViewsWithIds.put(R.id.trend_standFatPercentage, 41);
        sViewsWithIds.put(R.id.trend_standMuscle, 42);
    }
    /**
     * Root view taken from slot 0. Its tag is cleared once mapping has read it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ModuleEightActivityTrendReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled Object array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityTrendReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Field 0 is the included title binding,
        // which is why onFieldChange handles only case 0. Arguments follow the superclass
        // parameter order, not slot order; for example, the first one is slot 36. A cast that does
        // not match the layout's widget type throws ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.github.mikephil.charting.charts.RadarChart) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.sl.module_eight_electrode.widget.WeightTrendView) bindings[11]
            , (android.widget.TextView) bindings[15]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the title binding as a child, so its property changes reach onFieldChange and
        // its bindings run with this one.
        setContainedBinding(this.trendReportTitleContainer);
        // Tags the root with this binding, so a later lookup on the root view returns this
        // instance.
        setRootTag(root);
        // Ending with invalidateAll makes the first executeBindings push the current handler,
        // still null here, into the title bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        trendReportTitleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (trendReportTitleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_eight_electrode.view.EightElectrodeTrendReportDetailActivity.ReportClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_eight_electrode.view.EightElectrodeTrendReportDetailActivity.ReportClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        trendReportTitleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR.title change sets bit 0x1 and returns true; other properties of the include are
     * ignored here.
     */
    private boolean onTitleChanged(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBinding TitleInclude, int fieldId) {
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeTrendReportDetailActivity.ReportClickHandler clickHandler = mClickHandler;

        // Mask 0x6 covers the handler bit 0x2 and the full-rebind bit 0x4. After setClickHandler
        // the flags are 0x2, and 0x2 & 0x6 = 2, so setClick runs; a title-only change gives 0x1 &
        // 0x6 = 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.trendReportTitleContainer.setClick(clickHandler);
        }
        // Runs the title binding's own pending work in this pass, so it applies the handler just
        // set.
        executeBindingsOn(trendReportTitleContainer);
    }
    // bit 0 (0x1L): title bar binding, bit 1 (0x2L): click handler, bit 2 (0x4L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
