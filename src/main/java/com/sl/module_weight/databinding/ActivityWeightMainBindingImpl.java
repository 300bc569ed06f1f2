/*
 * Binds the weight main screen layout: it maps the inflated view tree into typed fields, wires ten
 * clickable views to handler methods, and keeps two included title bindings and two view stubs in
 * step with this binding. A ViewActionHandler set through setClickListener or
 * setVariable(BR.click) is stored in mClickListener and pushed into both title bindings on the
 * next pass. Changes are recorded as bits in mDirtyFlags under the object lock, and
 * executeBindings takes and clears those bits; view click listeners are attached only in a pass
 * that follows invalidateAll. A click reaches _internalCallbackOnIdClick with its listener's
 * number, which reads the current handler and calls the matching method, or does nothing while the
 * handler is null.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_weight.BR;
import com.sl.module_weight.click.IdClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivityWeightMainBindingImpl extends ActivityWeightMainBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 56 binding slots, the same count later passed to mapBindings, so slot indices
        // run from 0 to 55.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(56);
        // The first argument is the slot of the parent view holding the include:
        // layout_title_weight sits inside slot 1 and its binding is stored at slot 13, while
        // layout_title_visitor below sits inside slot 2 and is stored at slot 14.
        sIncludes.setIncludes(1, 
            new String[] {"layout_title_weight"},
            new int[] {13},
            new int[] {com.sl.module_weight.R.layout.layout_title_weight});
        sIncludes.setIncludes(2, 
            new String[] {"layout_title_visitor"},
            new int[] {14},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_visitor});
        // Maps view ids to slots 15 to 55 for views that are found by id; apart from the two stubs
        // at 37 and 47, this binding only exposes them and sets nothing on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_weight.R.id.visitor_title_constraint, 15);
        sViewsWithIds.put(com.sl.module_weight.R.id.weight_smart_fl, 16);
        sViewsWithIds.put(com.sl.module_weight.R.id.measure_device_icon, 17);
        sViewsWithIds.put(com.sl.module_weight.R.id.measure_weight_status_tv, 18);
        sViewsWithIds.put(com.sl.module_weight.R.id.measure_value_tv, 19);
        sViewsWithIds.put(com.sl.module_weight.R.id.measure_value_unit_tv, 20);
        sViewsWithIds.put(com.sl.module_weight.R.id.weight_index, 21);
        sViewsWithIds.put(com.sl.module_weight.R.id.bmi_value, 22);
        sViewsWithIds.put(com.sl.module_weight.R.id.bmi_dest, 23);
        sViewsWithIds.put(com.sl.module_weight.R.id.bmi_iv, 24);
        sViewsWithIds.put(com.sl.module_weight.R.id.standard_weight_cl, 25);
        sViewsWithIds.put(com.sl.module_weight.R.id.standard_weight_value, 26);
        sViewsWithIds.put(com.sl.module_weight.R.id.unit, 27);
        sViewsWithIds.put(com.sl.module_weight.R.id.bmi_standard_weight_dest, 28);
        sViewsWithIds.put(com.sl.module_weight.R.id.standard_iv, 29);
        sViewsWithIds.put(com.sl.module_weight.R.id.suggest_weight_cl, 30);
        sViewsWithIds.put(com.sl.module_weight.R.id.suggest_add_minus, 31);
        sViewsWithIds.put(com.sl.module_weight.R.id.suggest_weight_value, 32);
        sViewsWithIds.put(com.sl.module_weight.R.id.suggest_unit, 33);
        sViewsWithIds.put(com.sl.module_weight.R.id.bmi_suggest_weight_dest, 34);
        sViewsWithIds.put(com.sl.module_weight.R.id.suggest_iv, 35);
        sViewsWithIds.put(com.sl.module_weight.R.id.weight_index_desc, 36);
        sViewsWithIds.put(com.sl.module_weight.R.id.weight_balance_vs, 37);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_test_tv, 38);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_tv, 39);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_range, 40);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_value_tv, 41);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_standard, 42);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_fine, 43);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_range_tv, 44);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_standard_tv, 45);
        sViewsWithIds.put(com.sl.module_weight.R.id.balance_status_fine_tv, 46);
        sViewsWithIds.put(com.sl.module_weight.R.id.weight_target_vs, 47);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_my_tv, 48);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_my_value_cl, 49);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_my_value_tv, 50);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_my_unit_tv, 51);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_difference_value_tv, 52);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_had_done_tv, 53);
        sViewsWithIds.put(com.sl.module_weight.R.id.target_more_iv, 54);
        sViewsWithIds.put(com.sl.module_weight.R.id.vertical_guideLine, 55);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * contentLayout is slot 3; it is held here because this class attaches a click listener to it,
     * and rootLayout is slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener5;
    /**
     * clickListener1 goes on contentLayout and ends in onIndexDescClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    /**
     * clickListener8 goes on weightBalanceCl and ends in toMeasureBalance.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener8;
    /**
     * clickListener6 goes on balanceTimeIv and ends in onBalanceHistoryClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener6;
    /**
     * clickListener2 goes on weightMeasureCl and ends in onWeightHistoryClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    /**
     * clickListener10 goes on weightMySettingTv and ends in onSettingClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener10;
    /**
     * clickListener9 goes on weightTrendReportTv and ends in onTrendReportClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener9;
    /**
     * clickListener3 goes on indexBmi and ends in onBmiClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    /**
     * clickListener7 goes on indexSuggestWeight and ends in onSuggestWeightClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener7;
    /**
     * clickListener4 goes on indexStandardWeight and ends in onStandardWeightClick.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener4;

    public ActivityWeightMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor once mapBindings has filled a 56-slot array from
        // the root view, using the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private ActivityWeightMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, one slot for each included title binding (0 for
        // visitorTitle, 1 for title), then hands the mapped slots to the parent's fields; slots 37
        // and 47 are wrapped in ViewStubProxy because those views are stubs until inflated.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (com.sl.module_weight.databinding.LayoutTitleWeightBinding) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[55]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[37])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[47])
            , (android.widget.TextView) bindings[11]
            );
        // Resets the tags that mapBindings used to locate the views this binding drives, slots 0
        // to 12.
        this.balanceTimeIv.setTag(null);
        this.indexBmi.setTag(null);
        this.indexStandardWeight.setTag(null);
        this.indexSuggestWeight.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.relTitleNormal.setTag(null);
        this.relTitleVisitor.setTag(null);
        // Makes this binding the container of each included title binding, so their rebinds run
        // from this binding's passes.
        setContainedBinding(this.title);
        setContainedBinding(this.visitorTitle);
        this.weightBalanceCl.setTag(null);
        // When a stub inflates, its binding gets this binding as its container; until then
        // getBinding returns null, which executeBindings checks.
        this.weightBalanceVs.setContainingBinding(this);
        this.weightMeasureCl.setTag(null);
        this.weightMySettingTv.setTag(null);
        this.weightTargetCl.setTag(null);
        this.weightTargetVs.setContainingBinding(this);
        this.weightTrendReportTv.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        clickListener5 = new IdClickListener(this, 5);
        clickListener1 = new IdClickListener(this, 1);
        clickListener8 = new IdClickListener(this, 8);
        clickListener6 = new IdClickListener(this, 6);
        clickListener2 = new IdClickListener(this, 2);
        clickListener10 = new IdClickListener(this, 10);
        clickListener9 = new IdClickListener(this, 9);
        clickListener3 = new IdClickListener(this, 3);
        clickListener7 = new IdClickListener(this, 7);
        clickListener4 = new IdClickListener(this, 4);
        // Leaves only flag 0x8 set, so the first executeBindings attaches every listener and
        // pushes the handler into both titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone drives both branches of executeBindings,
                // because 0x8 lies inside the 0xc mask, so no earlier bit is needed.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own dirty flags, so each is invalidated separately.
        title.invalidateAll();
        visitorTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has any dirty bit or either included title binding still has
        // work; the own check takes the same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (visitorTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.click is accepted; a value of another type fails the cast with
        // ClassCastException, and any other id returns false so the caller knows the variable does
        // not belong here.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClickListener((com.sl.module_weight.WeightMainActivity.ViewActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.sl.module_weight.WeightMainActivity.ViewActionHandler ClickListener) {
        this.mClickListener = ClickListener;
        // Sets only flag 0x4, so the next pass pushes the new handler into the titles but leaves
        // the view listeners alone; those read mClickListener when clicked and see the new handler
        // at once.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of BR.click are notified before the rebind that applies the change is
        // requested.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is forwarded to both included bindings.
        title.setLifecycleOwner(lifecycleOwner);
        visitorTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping, 0 for visitorTitle and 1 for title; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVisitorTitle((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding) object, fieldId);
            case 1 :
                return onChangeTitle((com.sl.module_weight.databinding.LayoutTitleWeightBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.sl.module_weight.databinding.LayoutTitleWeightBinding TitleBinding, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) counts: it sets flag 0x2 and returns true so a
            // rebind is scheduled, while any single-field change returns false.
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVisitorTitle(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding VisitorTitleBinding, int fieldId) {
        switch (fieldId) {
            // Same rule as onChangeTitle, but it marks flag 0x1 for the visitor title.
            case BR._all :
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
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // clickListener
        com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;

        // Runs only when 0x8 is set, which happens after invalidateAll; a later setClickListener
        // (flag 0x4) leaves these listeners attached, since they look up mClickListener at click
        // time.
        if ((dirtyFlags & 0x8L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.balanceTimeIv, clickListener6, null);
            BaseUtilsKt.setDebouncingClickListener(this.indexBmi, clickListener3, null);
            BaseUtilsKt.setDebouncingClickListener(this.indexStandardWeight, clickListener4, null);
            BaseUtilsKt.setDebouncingClickListener(this.indexSuggestWeight, clickListener7, null);
            BaseUtilsKt.setDebouncingClickListener(this.contentLayout, clickListener1, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightBalanceCl, clickListener8, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightMeasureCl, clickListener2, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightMySettingTv, clickListener10, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightTargetCl, clickListener5, null);
            BaseUtilsKt.setDebouncingClickListener(this.weightTrendReportTv, clickListener9, null);
        }
        // The 0xc mask is 0x4 | 0x8: after setClickListener the flags are 0x4, and 0x4 & 0xc =
        // 0x4, so both titles get the handler; after a title-only change the flags are 0x2, and
        // 0x2 & 0xc = 0, so they do not.
        if ((dirtyFlags & 0xcL) != 0) {
            title.setClickHandler(clickListener);
            visitorTitle.setClick(clickListener);
        }
        // Both includes are bound on every pass whatever bits were set; their own flags decide
        // what they redo.
        executeBindingsOn(title);
        executeBindingsOn(visitorTitle);
        // A stub's binding is null until the stub is inflated, so it is bound only from then on.
        if (weightBalanceVs.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(weightBalanceVs.getBinding());
        }
        if (weightTargetVs.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(weightTargetVs.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number the listener was built with; the clicked view argument is not
        // read, and a number with no case does nothing.
        switch(sourceId) {
            case 5: {
                // Every case reads mClickListener at click time and skips the call while no
                // handler is set, so clicks before setClickListener are ignored.
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onTargetClick();
                }
                break;
            }
            case 1: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onIndexDescClick();
                }
                break;
            }
            case 8: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.toMeasureBalance();
                }
                break;
            }
            case 6: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onBalanceHistoryClick();
                }
                break;
            }
            case 2: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onWeightHistoryClick();
                }
                break;
            }
            case 10: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onSettingClick();
                }
                break;
            }
            case 9: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onTrendReportClick();
                }
                break;
            }
            case 3: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onBmiClick();
                }
                break;
            }
            case 7: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onSuggestWeightClick();
                }
                break;
            }
            case 4: {
                com.sl.module_weight.WeightMainActivity.ViewActionHandler clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onStandardWeightClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visitorTitle
        flag 1 (0x2L): title
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
