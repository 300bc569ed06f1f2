/*
 * Binds the single click variable of fragment_mother_test1 and sends taps from seven views to it.
 * The constructor maps the tree into 27 slots, gives them to the superclass fields, builds seven
 * ItemClickListener objects and calls invalidateAll. executeBindings then attaches the listeners,
 * but only on a full pass. setClick marks bit 0x1, which no branch of executeBindings reads,
 * because handleClick reads mClick at each tap.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.MotherTestMFragment;

/**
 * Binds the click variable of fragment_mother_test1. Seven views forward taps to ClickActions
 * through ItemClickListener source ids 1 to 7.
 */
public class FragmentMotherTest1BindingImpl extends FragmentMotherTest1Binding implements ItemClickListener.ClickCallback {

    /**
     * Null because no included layouts are passed to mapBindings for this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with only an id take slots 8 to 26, and slots 0 to 7 hold the tagged views;
        // visitor, for example, goes to slot 8, which the constructor casts to a plain View.
        sViewsWithIds.put(R.id.visitor, 8);
        sViewsWithIds.put(R.id.mother_test_iv3, 9);
        sViewsWithIds.put(R.id.mother_head_iv, 10);
        sViewsWithIds.put(R.id.mother_nickname, 11);
        sViewsWithIds.put(R.id.mother_nickname_tips, 12);
        sViewsWithIds.put(R.id.smart_refresh, 13);
        sViewsWithIds.put(R.id.test_mother_container, 14);
        sViewsWithIds.put(R.id.weight_view, 15);
        sViewsWithIds.put(R.id.weight_reference_range_tv, 16);
        sViewsWithIds.put(R.id.mother_test_bodyFatRate_tv, 17);
        sViewsWithIds.put(R.id.mother_test_score_tv, 18);
        sViewsWithIds.put(R.id.cl_assessment, 19);
        sViewsWithIds.put(R.id.test_fg_water, 20);
        sViewsWithIds.put(R.id.test_fg_fatLevel, 21);
        sViewsWithIds.put(R.id.test_fg_proteinWeight, 22);
        sViewsWithIds.put(R.id.test_fg_bMI, 23);
        sViewsWithIds.put(R.id.test_fg_muscleWeight, 24);
        sViewsWithIds.put(R.id.test_fg_visceralFatPercentage, 25);
        sViewsWithIds.put(R.id.empty_layout, 26);
    }
    // dirty flags: 0x1 click, 0x2 all bindings
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The slot 7 image has no public field; it exists here only to carry the tap with source id 7.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.MotherTestMFragment.ClickActions Click) {
        // Bit 0x1 changes no view in executeBindings; the new value matters only when handleClick
        // next reads mClick.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.click);
        super.requestRebind();
    }

    public FragmentMotherTest1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 slots are indices 0 to 26, matching the highest index, 26, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMotherTest1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional against the superclass constructor; for example, slot 19
        // becomes clAssessment and slot 26 becomes emptyLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[26]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[18]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[23]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[21]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[24]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[22]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[25]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (com.sl.module_mother.widget.MotherWeightView) bindings[15]
            );
        // Clears the tags of the eight tagged views in slots 0 to 7, once each is held in a field.
        this.llSwitchBaby.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.motherManualRecordTv.setTag(null);
        this.motherTest1BackIv.setTag(null);
        this.motherTestTv.setTag(null);
        this.testHeaderContainer.setTag(null);
        this.testMotherTopContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new ItemClickListener(this, 6);
        // Field numbers and source ids differ: mCallback20 carries id 7, mCallback21 id 1 and
        // mCallback26 id 6. handleClick goes by the id alone.
        mCallback22 = new ItemClickListener(this, 2);
        mCallback24 = new ItemClickListener(this, 4);
        mCallback20 = new ItemClickListener(this, 7);
        mCallback25 = new ItemClickListener(this, 5);
        mCallback21 = new ItemClickListener(this, 1);
        mCallback23 = new ItemClickListener(this, 3);
        // Raises the all-bindings bit, so the first pass attaches all seven listeners even if
        // setClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so only this call, or the starting
                // -1, leads to listeners being attached.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting value -1 counts as pending until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // BR.click is the only id accepted; any other id returns false, and a value of the
            // wrong type throws at the cast.
            if (com.sl.module_mother.BR.click == variableId) {
                setClick((com.sl.module_mother.fragment.MotherTestMFragment.ClickActions) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setClick that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // After setClick alone the flags are 0x1, and 0x1 & 0x2 = 0, so the listeners are not
        // attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            // Pairs of view, id and action: llSwitchBaby 3 openBabyMode, mboundView7 7
            // openMeasureGuide, motherManualRecordTv 5 openWeightRecord, motherTest1BackIv 1
            // finishActivity, motherTestTv 6 onMeasureClick, testHeaderContainer 2 openSwitchMode,
            // testMotherTopContainer 4 onDetailClick.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.llSwitchBaby, this.mCallback23, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.mboundView7, this.mCallback20, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherManualRecordTv, this.mCallback25, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherTest1BackIv, this.mCallback21, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherTestTv, this.mCallback26, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testHeaderContainer, this.mCallback22, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testMotherTopContainer, this.mCallback24, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mClick afresh, so a tap before any setClick does nothing; ids outside 1
        // to 7 fall to default and also do nothing.
        switch(sourceId) {
            case 1: {
                // Reading into a local means the null check and the call use the same reference,
                // even if setClick runs in between.
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.finishActivity();
                }
                break;
                }
            case 2: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.openSwitchMode();
                }
                break;
                }
            case 3: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.openBabyMode();
                }
                break;
                }
            case 4: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.onDetailClick();
                }
                break;
                }
            case 5: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.openWeightRecord();
                }
                break;
                }
            case 6: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.onMeasureClick();
                }
                break;
                }
            case 7: {
                MotherTestMFragment.ClickActions click = mClick;
                if (click != null) {
                    click.openMeasureGuide();
                }
                break;
                }
            default:
                break;
        }
    }

}
