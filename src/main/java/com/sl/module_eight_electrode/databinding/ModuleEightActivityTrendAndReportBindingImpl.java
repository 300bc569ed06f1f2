/*
 * Connects a data-bound screen of nine tappable body-index rows, a report button and an included
 * title bar to the IndexSelectionHandler held in click. Three dirty bits drive rebinding:
 * invalidateAll sets 0x4, setClick sets 0x2, and a title change in the included binding sets 0x1.
 * executeBindings takes and clears these bits under the lock, then runs only the blocks whose mask
 * they hit. Clicks take a separate path: each OnClickListener reports its source id to
 * _internalCallbackOnClick, which reads click at that moment and calls one handler method, or does
 * nothing if click is null. The included title binding shares this binding's lifecycle owner,
 * invalidation and pending-state checks.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

/**
 * Binds the trend-and-report layout. Implementing OnClickListener.Listener lets each OnClickListener created
 * below send its clicks back to _internalCallbackOnClick, tagged with its own source id.
 */
public class ModuleEightActivityTrendAndReportBindingImpl extends ModuleEightActivityTrendAndReportBinding implements OnClickListener.Listener {

    /**
     * mapBindings reads this to place the included title layout; it is filled once in the static
     * block below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array, for views found by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 51 matches the count passed to mapBindings: slots 0 to 9 hold tagged views, slot 10
        // holds the include, and slots 11 to 50 hold the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        // The title layout included under slot 0 is stored in slot 10 and becomes trendTitleContainer.
        sIncludes.setIncludes(0, 
            new String[] {"base_title_image_layout"},
            new int[] {10},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // Each entry puts the view with that id at the given slot, so R.id.trend_table lands in
        // bindings[12], which the constructor casts to WeightDayTrendTable.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.target_trend_cl, 11);
        sViewsWithIds.put(R.id.trend_table, 12);
        sViewsWithIds.put(R.id.target_trend_text, 13);
        sViewsWithIds.put(R.id.index_weight, 14);
        sViewsWithIds.put(R.id.index_weight_line, 15);
        sViewsWithIds.put(R.id.index_bfr, 16);
        sViewsWithIds.put(R.id.index_bfr_line, 17);
        sViewsWithIds.put(R.id.index_bmr, 18);
        sViewsWithIds.put(R.id.index_bmr_line, 19);
        sViewsWithIds.put(R.id.index_muscle, 20);
        sViewsWithIds.put(R.id.index_muscle_line, 21);
        sViewsWithIds.put(R.id.index_axungia, 22);
        sViewsWithIds.put(R.id.index_axungia_line, 23);
        sViewsWithIds.put(R.id.index_protein, 24);
        sViewsWithIds.put(R.id.index_protein_line, 25);
        sViewsWithIds.put(R.id.index_bone, 26);
        sViewsWithIds.put(R.id.index_bone_line, 27);
        sViewsWithIds.put(R.id.index_water, 28);
        sViewsWithIds.put(R.id.index_water_line, 29);
        sViewsWithIds.put(R.id.weight_index, 30);
        sViewsWithIds.put(R.id.trend_report_sub_weight, 31);
        sViewsWithIds.put(R.id.trend_weight_value, 32);
        sViewsWithIds.put(R.id.trend_weight_unit, 33);
        sViewsWithIds.put(R.id.txt_targetWeight, 34);
        sViewsWithIds.put(R.id.need_weight_value, 35);
        sViewsWithIds.put(R.id.need_weight_unit, 36);
        sViewsWithIds.put(R.id.txt_needWeight, 37);
        sViewsWithIds.put(R.id.guideline, 38);
        sViewsWithIds.put(R.id.standard_fat_cl, 39);
        sViewsWithIds.put(R.id.standard_fat_min_value_tv, 40);
        sViewsWithIds.put(R.id.standard_fat_min_value_unit, 41);
        sViewsWithIds.put(R.id.standard_fat_wave, 42);
        sViewsWithIds.put(R.id.standard_fat_max_value_tv, 43);
        sViewsWithIds.put(R.id.standard_fat_max_value_unit, 44);
        sViewsWithIds.put(R.id.txt_standard_fat, 45);
        sViewsWithIds.put(R.id.need_standard_fat_value, 46);
        sViewsWithIds.put(R.id.need_standard_fat_unit, 47);
        sViewsWithIds.put(R.id.txt_needStandard_fat, 48);
        sViewsWithIds.put(R.id.trend_button_contran, 49);
        sViewsWithIds.put(R.id.trend_text_tip, 50);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * weightLayout through waterLayout come from bindings[1] to bindings[8], and executeBindings
     * gives them listeners 1 to 8.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout weightLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout weightTypeLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout bodyFatLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout muscleLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout fatGradeLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boneLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout proteinLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout waterLayout;
    /**
     * Each listener is created once in the constructor with the id its name ends in, and is final,
     * so views keep the same instance across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4. After
     * each executeBindings it stays 0 until something sets 0x1, 0x2 or 0x4 again.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 51-slot array, and the private constructor
     * then pulls each view out by slot.
     */
    public ModuleEightActivityTrendAndReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type in the layout, or a ClassCastException is thrown during
     * construction.
     */
    private ModuleEightActivityTrendAndReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. The only one is trendTitleContainer, with local field
        // id 0, and onFieldChange handles exactly that id.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[9]
            , (android.view.View) bindings[38]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.sl.module_eight_electrode.widget.WeightDayTrendTable) bindings[12]
            , (android.widget.TextView) bindings[50]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            );
        // Clears the binding tag the layout put on each expression-bound view; mapBindings has
        // already used that tag to place the view in the array.
        this.createReportButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.weightLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.weightLayout.setTag(null);
        this.weightTypeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.weightTypeLayout.setTag(null);
        this.bodyFatLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.bodyFatLayout.setTag(null);
        this.muscleLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.muscleLayout.setTag(null);
        this.fatGradeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.fatGradeLayout.setTag(null);
        this.boneLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.boneLayout.setTag(null);
        this.proteinLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.proteinLayout.setTag(null);
        this.waterLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.waterLayout.setTag(null);
        // Registers this binding as the parent of the included title binding.
        setContainedBinding(this.trendTitleContainer);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback8 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 6);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Runs after the listeners exist, so the first executeBindings pass finds all nine
        // non-null when it attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 or 0x2, and nothing is lost: 0x4 alone
                // enters both blocks of executeBindings, and the title binding is flushed on every
                // pass.
                mDirtyFlags = 4L;
        }
        // Invalidating the included binding too means a full rebind also redraws the title bar.
        trendTitleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit of this binding counts, even 0x1, which leads only to the title flush.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, because it consults the included binding's own state.
        if (trendTitleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.click. For any other id the value is ignored, and false tells
        // the caller this layout has no such variable. A value of the wrong type throws
        // ClassCastException in the cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2 so the next pass gives the new handler to the title binding. The click listeners
     * need no rebind, because they read click at click time.
     */
    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title binding gets the same owner, so both observe under one lifecycle.
        trendTitleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBinding((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change of BR.title is reported, and true schedules a rebind. A 0x1 alone matches
     * neither mask in executeBindings, so only executeBindingsOn(trendTitleContainer) does any work.
     */
    private boolean onChangeTitleBinding(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding TitleBinding, int fieldId) {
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made while this pass runs sets fresh
        // bits and causes another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click is read once before the blocks run, so this pass uses a single handler even if
        // setClick runs meanwhile.
        com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
        java.lang.String titleMyWeightConstantTrendReport1 = null;

        // Only invalidateAll sets 0x4, so the listeners, image and title text are set on the first
        // pass and after later full invalidations, not on each setClick. Listener ids map to views
        // as 1 weightLayout, 2 weightTypeLayout, 3 bodyFatLayout, 4 muscleLayout, 5
        // fatGradeLayout, 6 boneLayout, 7 proteinLayout, 8 waterLayout and 9 createReportButton.
        if ((dirtyFlags & 0x4L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.createReportButton, this.mCallback9, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightLayout, this.mCallback1, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightTypeLayout, this.mCallback2, null);
            BaseUtilsKt.setDebouncingClickListener(this.bodyFatLayout, this.mCallback3, null);
            BaseUtilsKt.setDebouncingClickListener(this.muscleLayout, this.mCallback4, null);
            BaseUtilsKt.setDebouncingClickListener(this.fatGradeLayout, this.mCallback5, null);
            BaseUtilsKt.setDebouncingClickListener(this.boneLayout, this.mCallback6, null);
            BaseUtilsKt.setDebouncingClickListener(this.proteinLayout, this.mCallback7, null);
            BaseUtilsKt.setDebouncingClickListener(this.waterLayout, this.mCallback8, null);
            // The title image is set to null on each full pass. The text is R.string.trend_report,
            // resolved through the root view's resources, so it follows the current configuration.
            trendTitleContainer.setImageUrl(null);
            android.content.res.Resources titleMyWeightConstantTrendReport1Resources = getRoot().getResources();
            titleMyWeightConstantTrendReport1 = titleMyWeightConstantTrendReport1Resources.getString(R.string.trend_report);
            trendTitleContainer.setTitleStr(titleMyWeightConstantTrendReport1);
        }
        // 0x6 is 0x2 or 0x4. For example, setClick leaves 0x2, and 0x2 & 0x6 = 2, so the new
        // handler reaches the title. A title change leaves 0x1, and 0x1 & 0x6 = 0, so this step is
        // skipped. A null click is passed on as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            trendTitleContainer.setClick(click);
        }
        // Runs on every pass whatever the flags, so pending work in the included title binding is
        // done now, after the setters above.
        executeBindingsOn(trendTitleContainer);
    }

    // dispatches the click of the listener created with the given source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies click first, and a null handler makes the tap do nothing. Ids 1 to 8
        // call the method for their row, and id 9 calls openTrendReport; the pairing of views to
        // ids is made in executeBindings.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectWeight();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectBodyFatRate();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectBmr();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectMuscleMass();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectFatMass();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectProtein();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectBoneMass();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.selectWaterContent();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.sl.module_eight_electrode.view.EightElectrodeTrendAndReportActivity.IndexSelectionHandler click = this.click;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openTrendReport();
                }
                break;
            }
            // The constructor creates listeners only with ids 1 to 9, and any other id is ignored
            // here.
            default:
                break;
        }
    }
}
