/*
 * Turns the 57 view slots of the main screen layout into typed fields, wires eleven click targets
 * to one shared dispatcher, and passes the click handler down to the two included title bindings.
 * A dirty flag word holds one bit for each included binding, one for the handler, and one for a
 * full invalidate. Setters set bits and request a rebind, and executeBindings takes and clears the
 * word under the object lock before acting on it. Each click listener carries a numeric source id,
 * and _internalCallbackOnClick switches on that id to call the matching MainActionListener method,
 * doing nothing while no handler is set.
 */
package com.sl.module_eight_electrode.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;

public class ModuleEightActivityMainBindingImpl extends ModuleEightActivityMainBinding implements OnClickListener.Listener {

    /**
     * Tells mapBindings that slot 1 hosts the included title layout in slot 14 and that slot 2
     * hosts the visitor title layout in slot 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 56; these views have ids but no bound expressions, so
     * mapBindings finds them by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root FrameLayout of the layout, taken from slot 0.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Despite its name, this field is filled from slot 3, as the constructor shows; it is the
     * click target for source id 1.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Each mCallbackN forwards a click to _internalCallbackOnClick with the id it received at
     * construction. The suffix does not match the id: for example, mCallback13 carries id 8.
     */
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Bits follow the flag mapping at the end of the class. The field starts at -1 (all bits set),
     * and the constructor's invalidateAll replaces that with 8 before any binding pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        // 57 slots cover indices 0 through 56, and every index used below must stay under this
        // count.
        sIncludes = new ViewDataBinding.IncludedLayouts(57);
        sIncludes.setIncludes(1
                , new String[]{"module_eight_layout_title_main"}
                , new int[]{14}
                , new int[]{R.layout.module_eight_layout_title_main});
        sIncludes.setIncludes(2
                , new String[]{"layout_title_visitor"}
                , new int[]{15}
                , new int[]{com.dralerex.drasalor.android.lib_common.R.layout.layout_title_visitor});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.visitor_title_constraint, 16);
        sViewsWithIds.put(R.id.eight_electrode_smart_fl, 17);
        sViewsWithIds.put(R.id.measure_eight_electrode_hint_tv, 18);
        sViewsWithIds.put(R.id.measure_device_icon, 19);
        sViewsWithIds.put(R.id.measure_value_tv, 20);
        sViewsWithIds.put(R.id.measure_value_unit_tv, 21);
        sViewsWithIds.put(R.id.eight_electrode_index_cl, 22);
        sViewsWithIds.put(R.id.bmi_value, 23);
        sViewsWithIds.put(R.id.bmi_dest, 24);
        sViewsWithIds.put(R.id.bmi_iv, 25);
        sViewsWithIds.put(R.id.body_fat_rate_cl, 26);
        sViewsWithIds.put(R.id.body_fat_rate_value, 27);
        sViewsWithIds.put(R.id.body_fat_rate_unit, 28);
        sViewsWithIds.put(R.id.body_fat_rate_dest, 29);
        sViewsWithIds.put(R.id.body_fat_rate_iv, 30);
        sViewsWithIds.put(R.id.health_score_cl, 31);
        sViewsWithIds.put(R.id.health_score_value, 32);
        sViewsWithIds.put(R.id.health_score_unit, 33);
        sViewsWithIds.put(R.id.health_score_dest, 34);
        sViewsWithIds.put(R.id.health_score_iv, 35);
        sViewsWithIds.put(R.id.eight_electrode_index_desc, 36);
        sViewsWithIds.put(R.id.eight_electrode_tips_normal_cl, 37);
        sViewsWithIds.put(R.id.eight_electrode_tips_warn_cl, 38);
        sViewsWithIds.put(R.id.eight_electrode_tips_warn_img, 39);
        sViewsWithIds.put(R.id.eight_electrode_tips_warn_desc_tv, 40);
        sViewsWithIds.put(R.id.eight_electrode_tips_warn_counts_tv, 41);
        sViewsWithIds.put(R.id.eight_electrode_tips_warn_more_img, 42);
        sViewsWithIds.put(R.id.visitor_not_display_part_cl, 43);
        sViewsWithIds.put(R.id.vertical_guideLine, 44);
        sViewsWithIds.put(R.id.eight_electrode_target, 45);
        sViewsWithIds.put(R.id.eight_electrode_target_vs, 46);
        sViewsWithIds.put(R.id.target_my_tv, 47);
        sViewsWithIds.put(R.id.target_my_value_cl, 48);
        sViewsWithIds.put(R.id.target_my_value_tv, 49);
        sViewsWithIds.put(R.id.target_my_unit_tv, 50);
        sViewsWithIds.put(R.id.target_difference_value_tv, 51);
        sViewsWithIds.put(R.id.target_had_done_tv, 52);
        sViewsWithIds.put(R.id.target_more_iv, 53);
        sViewsWithIds.put(R.id.history_data_cl, 54);
        sViewsWithIds.put(R.id.history_data_rl, 55);
        sViewsWithIds.put(R.id.ble_connect_container, 56);
    }

    public ModuleEightActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and places each tagged view, id-listed view and
        // included binding into its slot of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    private ModuleEightActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets up the two observed child fields, index 0 for visitorTitleLayout and index 1
        // for titleLayout, as onFieldChange expects. The casts must match the slot contents: for
        // example, slot 56 must be the FrameLayout bleConnectContainer, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[56]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.TextView) bindings[29]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (android.widget.TextView) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[46])
                , (android.widget.FrameLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[40]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[32]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
                , (android.widget.TextView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[55]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[52]
                , (android.widget.ImageView) bindings[53]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[50]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
                , (android.widget.TextView) bindings[49]
                , (com.sl.module_eight_electrode.databinding.ModuleEightLayoutTitleMainBinding) bindings[14]
                , (androidx.constraintlayout.widget.Guideline) bindings[44]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
                , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        );
        // Clears the tags that mapBindings used to find the views that carry click bindings, so
        // those tags are free again.
        this.eightElectrodeMeasureCl.setTag(null);
        this.eightElectrodeMySettingTv.setTag(null);
        this.eightElectrodeTargetCl.setTag(null);
        // Links the stub to this binding so that, once the stub is inflated, its binding can be
        // reached and executeBindings also runs it.
        this.eightElectrodeTargetVs.setContainingBinding(this);
        this.eightElectrodeTipsFl.setTag(null);
        this.eightElectrodeTrendReportTv.setTag(null);
        this.historyDataMoreTv.setTag(null);
        this.indexBmi.setTag(null);
        this.indexBodyFatRate.setTag(null);
        this.indexHealthScore.setTag(null);
        // Root and slot 3 have no public field, so they are kept privately; slot 3 still needs a
        // reference because a click listener is attached to it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView1.setTag(null);
        this.relTitleNomal.setTag(null);
        this.relTitleVisitor.setTag(null);
        this.startMeasureTv.setTag(null);
        // Registers both included bindings as children of this binding.
        setContainedBinding(this.titleLayout);
        setContainedBinding(this.visitorTitleLayout);
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback13 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 8);
        // Source ids map to targets and actions as follows: 1 slot 3 refresh, 2 measure area, 3
        // start measure, 4 BMI, 5 body fat, 6 health score, 7 tips, 8 trend report, 9 settings, 10
        // target, 11 history.
        mCallback10 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 11);
        mCallback4 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 9);
        mCallback11 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 5);
        mCallback8 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 10);
        mCallback2 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 3);
        // Sets flag 8 and requests a rebind, so the first pass attaches every click listener and
        // passes the still-null handler down.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits 0x1 or 0x2 are replaced. Flag 8
            // passes both the 0x8 and the 0xc tests, so a full pass still runs every branch.
            mDirtyFlags = 8;
        }
        // Children are invalidated as well, so their own views refresh on the same rebind.
        titleLayout.invalidateAll();
        visitorTitleLayout.invalidateAll();
        // Schedules executeBindings instead of running it at once, so several changes made
        // together merge into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (visitorTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.clickHandler is accepted. Any other id returns false so a generic caller can
        // tell the variable does not belong to this layout. A value of the wrong type makes the
        // cast below throw.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_eight_electrode.view.EightElectrodeMainActivity.MainActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_eight_electrode.view.EightElectrodeMainActivity.MainActionListener ClickHandler) {
        // The field is stored before the bit is set, so a pass triggered by the bit always reads
        // the new handler.
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x4 makes the next pass send the handler to both title bindings. The click
            // listeners read the field at click time, so they do not need rebinding.
            mDirtyFlags |= 0x4L;
        }
        // Notifies any registered property callbacks that clickHandler changed.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
        this.visitorTitleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisitorTitleLayout((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding) object, fieldId);
            case 1:
                return onChangeTitleLayout((com.sl.module_eight_electrode.databinding.ModuleEightLayoutTitleMainBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleLayout(com.sl.module_eight_electrode.databinding.ModuleEightLayoutTitleMainBinding TitleLayout, int fieldId) {
        // Only a change to the whole child binding (BR._all) sets the bit; changes to single
        // fields of the child return false and request nothing here.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisitorTitleLayout(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding VisitorTitleLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1 makes hasPendingBindings report work, and each pass rebinds
                // visitorTitleLayout through executeBindingsOn.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one handler value for the whole pass, even if setClickHandler runs at
        // the same time.
        com.sl.module_eight_electrode.view.EightElectrodeMainActivity.MainActionListener clickHandler = this.clickHandler;

        // Listeners are attached only on a full invalidate, which means once after construction
        // unless invalidateAll is called again.
        if ((dirtyFlags & 0x8L) != 0) {
            // The third argument is null for every target. Each target gets its id-tagged
            // listener; for example, the measure area gets mCallback14, id 2, which calls
            // openMeasureDetailWeb.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.eightElectrodeMeasureCl, this.mCallback14, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.eightElectrodeMySettingTv, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.eightElectrodeTargetCl, this.mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.eightElectrodeTipsFl, this.mCallback12, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.eightElectrodeTrendReportTv, this.mCallback13, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.historyDataMoreTv, this.mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.indexBmi, this.mCallback10, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.indexBodyFatRate, this.mCallback11, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.indexHealthScore, this.mCallback8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.mboundView1, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.startMeasureTv, this.mCallback6, null);
        }
        // 0xc is 0x4 | 0x8, so the handler goes down on a handler change or on a full invalidate.
        // For example, flags 0x4 pass this test and skip the block above.
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleLayout.setClickHandler(clickHandler);
            // The visitor title binding names its setter setClick instead of setClickHandler.
            this.visitorTitleLayout.setClick(clickHandler);
        }
        // Children are rebound at the end of each pass, after they have received the handler
        // above.
        executeBindingsOn(titleLayout);
        executeBindingsOn(visitorTitleLayout);
        // getBinding stays null until the stub is inflated, so the target section is rebound only
        // after it exists.
        if (eightElectrodeTargetVs.getBinding() != null) {
            executeBindingsOn(eightElectrodeTargetVs.getBinding());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean clickHandlerJavaLangObjectNull = false;
        com.sl.module_eight_electrode.view.EightElectrodeMainActivity.MainActionListener clickHandler = this.clickHandler;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        switch(sourceId) {
            // Id 1 comes from the slot 3 layout and calls onRefresh.
            case 1: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onRefresh();
                }
                break;
            }
            // Id 8 comes from eightElectrodeTrendReportTv.
            case 8: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.openTrendAndReport();
                }
                break;
            }
            // Id 2 comes from eightElectrodeMeasureCl.
            case 2: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.openMeasureDetailWeb();
                }
                break;
            }
            // Id 7 comes from eightElectrodeTipsFl and opens the same page as id 2.
            case 7: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.openMeasureDetailWeb();
                }
                break;
            }
            // Id 9 comes from eightElectrodeMySettingTv.
            case 9: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.openSettings();
                }
                break;
            }
            // Id 3 comes from startMeasureTv.
            case 3: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onMeasureButtonClick();
                }
                break;
            }
            // Id 4 comes from indexBmi.
            case 4: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.toggleBmiIndex();
                }
                break;
            }
            // Id 10 comes from eightElectrodeTargetCl.
            case 10: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.showTargetWeightDialog();
                }
                break;
            }
            // Id 6 comes from indexHealthScore.
            case 6: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.toggleHealthScoreIndex();
                }
                break;
            }
            // Id 11 comes from historyDataMoreTv.
            case 11: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.openMemberHistory();
                }
                break;
            }
            // Id 5 comes from indexBodyFatRate.
            case 5: {
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.toggleBodyFatIndex();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): visitorTitleLayout
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
