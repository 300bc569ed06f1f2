/*
 * Connects the trend-and-report screen's layout to code: it locates the layout's views into fields
 * by slot index, attaches two click listeners, and keeps an included title layout in step. A long
 * of dirty bits records pending work, with 0x1 for the included title binding, 0x2 for the click
 * handler and 0x4 for the full first-time setup. invalidateAll and setClickHandler set bits and
 * request a rebind, and executeBindings takes and clears them before it touches any view. Clicks
 * come back through IdClickListener carrying a source id, and _internalCallbackOnIdClick forwards
 * them to the current handler if one is set.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;

public class ActivityTrendAndReportBindingImpl extends ActivityTrendAndReportBinding implements IdClickListener.IdClickCallback {

    /**
     * Describes the one included layout, the title bar, which sits inside the root view at slot 0
     * and is stored at slot 3.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    static {
        // Capacity 25 matches the slot count passed to mapBindings: slot 0 is the root, slots 1
        // and 2 hold the two clickable views, 3 the included title, and 4 to 24 the views that
        // only need an id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0,
                new String[] {"base_title_image_layout"},
                new int[] {3},
                new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // Maps view ids to slots for views reached by id rather than by binding tag; each slot
        // must be unique and below 25, or a view lands in the wrong constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trend_report_constraint, 4);
        sViewsWithIds.put(R.id.tvTrend_tip, 5);
        sViewsWithIds.put(R.id.trend_table, 6);
        sViewsWithIds.put(R.id.weight_index, 7);
        sViewsWithIds.put(R.id.trend_report_sub_weight, 8);
        sViewsWithIds.put(R.id.trend_weight_seat, 9);
        sViewsWithIds.put(R.id.trend_weight_value, 10);
        sViewsWithIds.put(R.id.trend_weight_unit, 11);
        sViewsWithIds.put(R.id.txt_targetWeight, 12);
        sViewsWithIds.put(R.id.trend_vertical_line_conlayout, 13);
        sViewsWithIds.put(R.id.trend_vertical_line1, 14);
        sViewsWithIds.put(R.id.trend_vertical_line, 15);
        sViewsWithIds.put(R.id.trend_suggest_weight, 16);
        sViewsWithIds.put(R.id.trend_weight_contran1, 17);
        sViewsWithIds.put(R.id.trend_object_weight_value, 18);
        sViewsWithIds.put(R.id.trend_object_weight_unit, 19);
        sViewsWithIds.put(R.id.txt_object_weight, 20);
        sViewsWithIds.put(R.id.trend_weight_contran2, 21);
        sViewsWithIds.put(R.id.txt_weight_compliance, 22);
        sViewsWithIds.put(R.id.trend_button_contran, 23);
        sViewsWithIds.put(R.id.trend_text_tip, 24);
    }

    public ActivityTrendAndReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 25-entry array, one view or
        // included binding per slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityTrendAndReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included title binding, tracked as
        // local field id 0 in onFieldChange. The casts are positional, so their order must match
        // the superclass constructor's parameters.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.sl.module_weight.widget.WeightDayTrendTable) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags used to find these views during mapping are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.createReportButton.setTag(null);
        // Registers the included title binding as a child of this one.
        setContainedBinding(this.trendTitleContainer);
        this.trendUnitToggleIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IdClickListener(this, 2);
        mCallback2 = new IdClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x4 so the first executeBindings runs the
        // one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits collapse to 0x4. The handler is still
                // applied, since the 0x6 test in executeBindings also matches 0x4.
                mDirtyFlags = 0x4L;
        }
        trendTitleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts, so true can come from the child
        // alone.
        if (trendTitleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.clickHandler is accepted; any other id returns false and leaves the binding
        // untouched.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_weight.view.TrendAndReportActivity.TrendClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_weight.view.TrendAndReportActivity.TrendClickHandler Click) {
        this.mClickHandler = Click;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings pass the new handler on to the title bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTrendTitleContainer((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrendTitleContainer(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding TrendTitleContainer, int fieldId) {
        // Only a whole-object change of the included binding sets bit 0x1; a change to a single
        // field of it returns false.
        if (fieldId == BR._all) {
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
        trendTitleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change arriving during this pass
            // sets fresh bits and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_weight.view.TrendAndReportActivity.TrendClickHandler clickHandler = mClickHandler;

        // Bit 0x4 is set only by invalidateAll, so the listeners, the null image URL and the title
        // string are applied on full invalidation only.
        if ((dirtyFlags & 0x4L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.createReportButton, mCallback1, null);
            trendTitleContainer.setImageUrl(null);
                trendTitleContainer.setTitleStr(getRoot().getResources().getString(R.string.trend_report));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.trendUnitToggleIv, mCallback2, null);
        }
        // 0x6 covers bit 0x2 (handler changed) and bit 0x4 (full invalidation); for example flags
        // 0x2 give 0x2 & 0x6 = 0x2, so the title bar gets the handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.trendTitleContainer.setClick(clickHandler);
        }
        // Runs the included binding's own pending work after its values were set above.
        executeBindingsOn(trendTitleContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each IdClickListener in the constructor; with no handler
        // set, either click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.sl.module_weight.view.TrendAndReportActivity.TrendClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.toggleWeightUnit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sl.module_weight.view.TrendAndReportActivity.TrendClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.openTrendDetail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trendTitleContainer
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
