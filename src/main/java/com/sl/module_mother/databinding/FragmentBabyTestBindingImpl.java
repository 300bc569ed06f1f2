/*
 * Concrete binding for the baby test screen. It gathers the layout's views into one array indexed
 * by slot, hands them to the abstract parent, and in the first binding pass gives a click listener
 * to each of sixteen views and touch expansion to three status buttons. Each listener reports its
 * own number to handleClick, which reads the current ClickHandler at that moment and calls one of
 * its methods, so replacing the handler needs no rebinding. Dirty flags, guarded by synchronizing
 * on the binding, decide whether executeBindings rewires listeners, after which it runs any
 * binding inflated from the two view stubs.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

/**
 * Concrete binding. It wires sixteen click listeners, each carrying an id from 1 to 16, and routes
 * all of them through handleClick to the current ClickHandler.
 */
public class FragmentBabyTestBindingImpl extends FragmentBabyTestBinding implements ItemClickListener.ClickCallback {

    /**
     * Null because this layout has no included layouts carrying bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array built by mapBindings. Slots 18 to 48 are found this
     * way; slots 0 to 17 (the root and the views that get listeners) are found through binding
     * tags in the layout, which the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.visitor, 18);
        sViewsWithIds.put(R.id.mother_test_iv3, 19);
        sViewsWithIds.put(R.id.baby_head_iv, 20);
        sViewsWithIds.put(R.id.baby_nickname, 21);
        sViewsWithIds.put(R.id.mother_nickname_tips, 22);
        sViewsWithIds.put(R.id.smart_refresh, 23);
        sViewsWithIds.put(R.id.scrollView, 24);
        sViewsWithIds.put(R.id.test_baby_container, 25);
        sViewsWithIds.put(R.id.test_baby_evaluate_cl, 26);
        sViewsWithIds.put(R.id.weight_view, 27);
        sViewsWithIds.put(R.id.weight_error_tv, 28);
        sViewsWithIds.put(R.id.empty_layout, 29);
        sViewsWithIds.put(R.id.baby_empty_viewStub, 30);
        sViewsWithIds.put(R.id.cl2, 31);
        sViewsWithIds.put(R.id.test_baby_days_tv, 32);
        sViewsWithIds.put(R.id.test_baby_evaluate_time_tv, 33);
        sViewsWithIds.put(R.id.test_baby_weight_value, 34);
        sViewsWithIds.put(R.id.test_baby_weight_label, 35);
        sViewsWithIds.put(R.id.baby_evaluate_result_status_group, 36);
        sViewsWithIds.put(R.id.test_baby_days_tv1, 37);
        sViewsWithIds.put(R.id.test_baby_evaluate_time_tv1, 38);
        sViewsWithIds.put(R.id.test_baby_weight_diff_status, 39);
        sViewsWithIds.put(R.id.test_baby_weight_value1, 40);
        sViewsWithIds.put(R.id.test_baby_weight_label1, 41);
        sViewsWithIds.put(R.id.test_baby_height_diff_status, 42);
        sViewsWithIds.put(R.id.test_baby_height_value1, 43);
        sViewsWithIds.put(R.id.test_baby_height_label1, 44);
        sViewsWithIds.put(R.id.test_baby_headSize_diff_status, 45);
        sViewsWithIds.put(R.id.test_baby_headSize_value1, 46);
        sViewsWithIds.put(R.id.test_baby_headSize_label1, 47);
        sViewsWithIds.put(R.id.test_fg_recommend_activity_viewStub, 48);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 16. It has no id entry and no field in the parent, so it is reachable only here, where
     * it receives listener 15, which leads to allAdvice.
     */
    @NonNull
    private final android.widget.ImageView backImage;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener9;
    @Nullable
    private final android.view.View.OnClickListener clickListener5;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener13;
    @Nullable
    private final android.view.View.OnClickListener clickListener10;
    @Nullable
    private final android.view.View.OnClickListener clickListener6;
    @Nullable
    private final android.view.View.OnClickListener clickListener14;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    @Nullable
    private final android.view.View.OnClickListener clickListener7;
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener15;
    @Nullable
    private final android.view.View.OnClickListener clickListener11;
    @Nullable
    private final android.view.View.OnClickListener clickListener8;
    @Nullable
    private final android.view.View.OnClickListener clickListener16;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener12;

    /**
     * mapBindings walks the inflated tree once and fills 49 slots, 0 to 48, where 48 is the
     * highest slot in sViewsWithIds. Raising a slot number without raising this count would put it
     * out of range.
     */
    public FragmentBabyTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers must line up with the parent's parameter order. For example, slot 6 goes to the
     * parameter babySetBle and so ends up in babyBleErrorLl, and slots 30 and 48 are ViewStubs
     * wrapped in new proxies rather than passed directly. The 0 tells the parent there are no
     * observable fields, which matches onFieldChange never reporting one.
     */
    private FragmentBabyTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[30])
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[29]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[47]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[44]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[41]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[48])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (com.sl.module_mother.widget.MotherWeightView) bindings[27]
            );
        // Links the proxy back to this binding, so a binding created when the stub inflates is
        // available from getBinding() and gets run at the end of executeBindings.
        this.emptyViewStub.setContainingBinding(this);
        // Clears the binding tag mapBindings used to find the view, so no layout marker is left in
        // the tag; every slot from 0 to 17 is cleared this way in this constructor.
        this.babyManualRecordLl.setTag(null);
        this.babyScaleZero.setTag(null);
        this.babyBleErrorLl.setTag(null);
        this.babyTestBackIv.setTag(null);
        this.imgCourse.setTag(null);
        this.llSwitchBaby.setTag(null);
        // Slot 0 is the layout root; it has no field in the parent and is kept here so its tag can
        // be cleared too.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[16];
        this.backImage.setTag(null);
        this.testBabyEvaluateDataCl.setTag(null);
        this.testBabyEvaluateDataCl1.setTag(null);
        this.testBabyHeadSizeLabel.setTag(null);
        this.testBabyHeadSizeStatus.setTag(null);
        this.testBabyHeadSizeValue.setTag(null);
        this.testBabyHeightLabel.setTag(null);
        this.testBabyHeightStatus.setTag(null);
        this.testBabyHeightValue.setTag(null);
        this.testBabyWeightStatus.setTag(null);
        this.recommendViewStub.setContainingBinding(this);
        this.testHeaderContainer.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root)
        // later finds it.
        setRootTag(root);
        // listeners
        clickListener9 = new ItemClickListener(this, 9);
        clickListener5 = new ItemClickListener(this, 5);
        clickListener1 = new ItemClickListener(this, 1);
        clickListener13 = new ItemClickListener(this, 13);
        clickListener10 = new ItemClickListener(this, 10);
        clickListener6 = new ItemClickListener(this, 6);
        clickListener14 = new ItemClickListener(this, 14);
        clickListener2 = new ItemClickListener(this, 2);
        clickListener7 = new ItemClickListener(this, 7);
        clickListener3 = new ItemClickListener(this, 3);
        clickListener15 = new ItemClickListener(this, 15);
        clickListener11 = new ItemClickListener(this, 11);
        clickListener8 = new ItemClickListener(this, 8);
        clickListener16 = new ItemClickListener(this, 16);
        clickListener4 = new ItemClickListener(this, 4);
        clickListener12 = new ItemClickListener(this, 12);
        // Schedules the first binding pass; until it runs no view has a listener, because
        // listeners are only attached in executeBindings.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, the bit that wires listeners, replacing rather than adding to
     * them. Any pending 0x1 from setClick is dropped, which changes nothing because
     * executeBindings never tests 0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, which includes the all-ones start value and the 0x2 left by the
     * constructor until the first pass clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that know only a variable id; it returns true only for BR.click.
     * A value of the wrong type for that id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, then sets bit 0x1 and announces BR.click. Since executeBindings only
     * acts on 0x2, the rebind requested here rewires nothing; the new handler takes effect on the
     * next tap because handleClick reads mClick each time.
     */
    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * Always false: no observable fields are registered, so there is never a tracked change to act
     * on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Called by a listener with its number. Several numbers share a method: 8, 9 and 10 (height
     * value, label and status) all call knowAdvice2, and 11, 12 and 13 (head size value, label and
     * status) all call knowAdvice. Numbers outside 1 to 16 fall into the empty default and are
     * ignored.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // For example, a tap on babyTestBackIv carries number 1 and ends here.
                    click.onBack();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.changeMember();
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.switchMother();
                }
                break;
            }
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.recordWeightHand();
                }
                break;
            }
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from babyScaleZero, which holds listener 5.
                    click.measureLast();
                }
                break;
            }
            case 6: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.reConnectBle();
                }
                break;
            }
            case 7: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.openEvaluation();
                }
                break;
            }
            case 8: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.knowAdvice2();
                }
                break;
            }
            case 9: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from testBabyHeightLabel, which holds listener 9.
                    click.knowAdvice2();
                }
                break;
            }
            case 10: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.knowAdvice2();
                }
                break;
            }
            case 11: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.knowAdvice();
                }
                break;
            }
            case 12: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.knowAdvice();
                }
                break;
            }
            case 13: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.knowAdvice();
                }
                break;
            }
            case 14: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    // Reached from testBabyEvaluateDataCl1, which holds listener 14.
                    click.openHistory();
                }
                break;
            }
            case 15: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.allAdvice();
                }
                break;
            }
            case 16: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.fragment.BabyTestNewFragment.ClickHandler click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.openMeasureGuide();
                }
                break;
            }
            default: {
            }
        }
    }

    /**
     * Takes a copy of the flags and clears them under the lock. A setClick arriving during this
     * pass then sets a fresh bit and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll and by the all-ones start value, so listeners are
        // attached on the first pass and again after each invalidateAll. Because the listener
        // objects are fixed in the constructor, repeating this binds the same objects again.
        if ((dirtyFlags & 0x2L) != 0) {
            // Listener 4 on babyManualRecordLl leads to recordWeightHand; each call here pairs one
            // view with the listener whose number picks its case in handleClick.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.babyManualRecordLl, this.clickListener4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.babyScaleZero, this.clickListener5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.babyBleErrorLl, this.clickListener6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.babyTestBackIv, this.clickListener1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.imgCourse, this.clickListener16, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.llSwitchBaby, this.clickListener3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.backImage, this.clickListener15, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyEvaluateDataCl, this.clickListener7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyEvaluateDataCl1, this.clickListener14, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeadSizeLabel, this.clickListener12, null);
            // The three status buttons each get setTouchExpand with 20; testBabyWeightStatus gets
            // only that and no listener.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.testBabyHeadSizeStatus, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeadSizeStatus, this.clickListener13, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeadSizeValue, this.clickListener11, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeightLabel, this.clickListener9, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.testBabyHeightStatus, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeightStatus, this.clickListener10, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testBabyHeightValue, this.clickListener8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.testBabyWeightStatus, 20);
            // testHeaderContainer carries listener 2, so a tap on the header calls changeMember.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.testHeaderContainer, this.clickListener2, null);
        }
        // A stub's binding exists only after the stub is inflated, so each one is checked for null
        // before it is run; once inflated, it is run in every pass of this binding.
        if (emptyViewStub.getBinding() != null) {
            executeBindingsOn(emptyViewStub.getBinding());
        }
        if (recommendViewStub.getBinding() != null) {
            executeBindingsOn(recommendViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
