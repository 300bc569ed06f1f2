/*
 * Binds fragment_record_month and hands taps from its clickable views to a ClickHandler held in
 * mClick. At construction, mapBindings fills a 45-slot array. Slot 0 is the root, slots 1 to 11
 * are the views that carry click bindings, and slots 12 to 44 are the id-only views listed in
 * sViewsWithIds. The superclass receives all of them as typed fields. executeBindings attaches the
 * listeners only on the full invalidation. onViewClick reads mClick at the moment of each tap, so
 * replacing the handler never needs a rebind.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

/**
 * Concrete binding for fragment_record_month. It sends eleven click targets to one dispatcher,
 * onViewClick, and tells them apart by a per-view source id.
 */
public class FragmentRecordMonthBindingImpl extends FragmentRecordMonthBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound by this class.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.no_data lands in
        // slot 12 and R.id.tv_tip in slot 44, which is why mapBindings is asked for 45 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.no_data, 12);
        sViewsWithIds.put(R.id.cl_details, 13);
        sViewsWithIds.put(R.id.iv_number, 14);
        sViewsWithIds.put(R.id.tv_number, 15);
        sViewsWithIds.put(R.id.tv_number_tip, 16);
        sViewsWithIds.put(R.id.iv_time, 17);
        sViewsWithIds.put(R.id.tv_time, 18);
        sViewsWithIds.put(R.id.tv_time_tip, 19);
        sViewsWithIds.put(R.id.iv_heat, 20);
        sViewsWithIds.put(R.id.tv_heat, 21);
        sViewsWithIds.put(R.id.tv_heat_tip, 22);
        sViewsWithIds.put(R.id.iv_bpm, 23);
        sViewsWithIds.put(R.id.tv_bpm, 24);
        sViewsWithIds.put(R.id.tv_bpm_tip, 25);
        sViewsWithIds.put(R.id.tv_time_interval, 26);
        sViewsWithIds.put(R.id.rv_list, 27);
        sViewsWithIds.put(R.id.scrollView, 28);
        sViewsWithIds.put(R.id.cl_number, 29);
        sViewsWithIds.put(R.id.tv_total_number, 30);
        sViewsWithIds.put(R.id.stb_number, 31);
        sViewsWithIds.put(R.id.cl_time, 32);
        sViewsWithIds.put(R.id.tv_total_time, 33);
        sViewsWithIds.put(R.id.stb_time, 34);
        sViewsWithIds.put(R.id.cl_heat, 35);
        sViewsWithIds.put(R.id.tv_total_heat, 36);
        sViewsWithIds.put(R.id.stb_heat, 37);
        sViewsWithIds.put(R.id.cl_bpm, 38);
        sViewsWithIds.put(R.id.tv_total_bpm, 39);
        sViewsWithIds.put(R.id.stb_bpm, 40);
        sViewsWithIds.put(R.id.cl_bpm_intensity, 41);
        sViewsWithIds.put(R.id.cc_view, 42);
        sViewsWithIds.put(R.id.cl_bpm_intensity_desc, 43);
        sViewsWithIds.put(R.id.tv_tip, 44);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The listeners are built once in the constructor and kept for the life of the binding. Each
     * one holds only this binding and its source id, never the handler itself.
     */
    @Nullable
    private final android.view.View.OnClickListener level5ClickListener;
    @Nullable
    private final android.view.View.OnClickListener level1ClickListener;
    @Nullable
    private final android.view.View.OnClickListener level2ClickListener;
    @Nullable
    private final android.view.View.OnClickListener timeTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener numberTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener level3ClickListener;
    @Nullable
    private final android.view.View.OnClickListener heatTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener shareClickListener;
    @Nullable
    private final android.view.View.OnClickListener level4ClickListener;
    @Nullable
    private final android.view.View.OnClickListener bpmTitleClickListener;
    @Nullable
    private final android.view.View.OnClickListener lookAllClickListener;

    public FragmentRecordMonthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The inflated root is mapped into the 45-slot array, which the private constructor then
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentRecordMonthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which matches
        // onFieldChange ignoring every change.
        super(bindingComponent, root, 0
            , (com.dralerex.drasalor.android.lib_common.widget.CircleChartView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (com.dralerex.drasalor.android.lib_common.widget.MoveButton) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[28]
            , (com.dralerex.drasalor.android.lib_common.widget.SkipHistogramBgLineMore) bindings[40]
            , (com.dralerex.drasalor.android.lib_common.widget.SkipHistogram) bindings[37]
            , (com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable) bindings[31]
            , (com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable) bindings[34]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            );
        // After mapping, the tags of the eleven clickable views and of the root are cleared.
        // setRootTag then marks the root as belonging to this binding.
        this.bpmTitleLayout.setTag(null);
        this.heatTitleLayout.setTag(null);
        this.numberTitleLayout.setTag(null);
        this.timeTitleLayout.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.level1Text.setTag(null);
        this.level2Text.setTag(null);
        this.level3Text.setTag(null);
        this.level4Text.setTag(null);
        this.level5Text.setTag(null);
        this.lookAllText.setTag(null);
        setRootTag(root);
        // listeners
        level5ClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 9);
        // Source ids work as follows: 1 to 4 are the number, time, heat and bpm titles, 5 to 9 are
        // level texts 1 to 5, 10 is share, and 11 is look-all. onViewClick switches on these ids,
        // so a new clickable view needs an unused id here and a matching case there.
        level1ClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 5);
        level2ClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 6);
        timeTitleClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        numberTitleClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        level3ClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 7);
        heatTitleClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        shareClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 10);
        level4ClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 8);
        bpmTitleClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        lookAllClickListener = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 11);
        // Sets the full-invalidation flag and requests a rebind, so the first executeBindings pass
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending flags with 0x2, the only bit executeBindings acts on. A
                // pending 0x1 from setClick is lost, but it has no effect there anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true while any flag is set. That includes the 0x1 left by setClick,
            // even though the next pass binds nothing for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click belongs to this layout. Any other id returns false, so the caller knows
        // the variable was not taken. A value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.fragment.RecordWeekFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.fragment.RecordWeekFragment.ClickHandler Click) {
        // Stores the handler first, then sets flag 0x1, notifies observers of BR.click and asks
        // for a rebind. executeBindings has no branch for 0x1. The new handler therefore takes
        // effect on the next tap through onViewClick, not through any rebinding.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        boolean hasClickForItem4 = false;
        boolean hasClickForShare = false;
        boolean hasClickForDetails = false;
        boolean hasClickForItem0 = false;
        boolean hasClickForItem1 = false;
        boolean hasClickForItem2 = false;
        boolean hasClickForItem3 = false;
        boolean hasClickForNumber = false;
        boolean hasClickForBpm = false;
        boolean hasClickForTime = false;
        boolean hasClickForHeat = false;
        // mClick is read once into a local, so the null check and the call use the same handler
        // even if setClick replaces it in between. A tap while no handler is set does nothing.
        com.sl.module_bleskip.fragment.RecordWeekFragment.ClickHandler Click = mClick;



        // For example, tapping the third level text fires the listener built with id 7. It lands
        // in case 7, which calls selectItem2. A source id outside 1 to 11 matches no case and is
        // ignored.
        switch(sourceId) {
            case 1: {
                // Click != null
                hasClickForNumber = (Click) != (null);
                if (hasClickForNumber) {


                    Click.scrollToNumber();
                }
                break;
            }
            case 2: {
                // Click != null
                hasClickForTime = (Click) != (null);
                if (hasClickForTime) {


                    Click.scrollToTime();
                }
                break;
            }
            case 3: {
                // Click != null
                hasClickForHeat = (Click) != (null);
                if (hasClickForHeat) {


                    Click.scrollToHeat();
                }
                break;
            }
            case 4: {
                // Click != null
                hasClickForBpm = (Click) != (null);
                if (hasClickForBpm) {


                    Click.scrollToBpm();
                }
                break;
            }
            case 5: {
                // Click != null
                hasClickForItem0 = (Click) != (null);
                if (hasClickForItem0) {


                    Click.selectItem0();
                }
                break;
            }
            case 6: {
                // Click != null
                hasClickForItem1 = (Click) != (null);
                if (hasClickForItem1) {


                    Click.selectItem1();
                }
                break;
            }
            case 7: {
                // Click != null
                hasClickForItem2 = (Click) != (null);
                if (hasClickForItem2) {


                    Click.selectItem2();
                }
                break;
            }
            case 8: {
                // Click != null
                hasClickForItem3 = (Click) != (null);
                if (hasClickForItem3) {


                    Click.selectItem3();
                }
                break;
            }
            case 9: {
                // Click != null
                hasClickForItem4 = (Click) != (null);
                if (hasClickForItem4) {


                    Click.selectItem4();
                }
                break;
            }
            case 10: {
                // Click != null
                hasClickForShare = (Click) != (null);
                if (hasClickForShare) {


                    Click.share();
                }
                break;
            }
            case 11: {
                // Click != null
                hasClickForDetails = (Click) != (null);
                if (hasClickForDetails) {


                    Click.openDetails();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives while binding
        // runs sets fresh flags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full invalidation from invalidateAll attaches listeners. The listeners hold no
        // handler state, so they need no rebinding when click changes.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each of the eleven clickable views receives its own listener through bindClick in
            // this one pass, all with null as the third argument.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.bpmTitleLayout, bpmTitleClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.heatTitleLayout, heatTitleClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.numberTitleLayout, numberTitleClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.timeTitleLayout, timeTitleClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.shareButton, shareClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.level1Text, level1ClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.level2Text, level2ClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.level3Text, level3ClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.level4Text, level4ClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.level5Text, level5ClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.lookAllText, lookAllClickListener, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
