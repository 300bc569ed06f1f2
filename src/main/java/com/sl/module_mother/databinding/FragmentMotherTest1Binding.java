/*
 * Declares the typed view references and the click variable for the fragment_mother_test1 layout,
 * plus the static factories that build a binding for it. Every inflate overload and bind goes
 * through ViewDataBinding with R.layout.fragment_mother_test1 and uses the default component
 * unless a component is given. A subclass such as FragmentMotherTest1BindingImpl fills the view
 * fields through the protected constructor. After construction only mClick changes, through the
 * abstract setClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MotherTestMFragment;
import com.sl.module_mother.widget.MotherWeightView;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView1;

/**
 * A subclass must implement setClick so that setting the value also marks the binding dirty and
 * requests a rebind; writing mClick directly would skip both.
 */
public abstract class FragmentMotherTest1Binding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor; none of them is rebound
     * afterwards.
     */
    @NonNull
    public final ConstraintLayout clAssessment;

    @NonNull
    public final QMUIEmptyNewView emptyLayout;

    @NonNull
    public final LinearLayout llSwitchBaby;

    @NonNull
    public final ImageView motherHeadIv;

    @NonNull
    public final QMUIRoundButton motherManualRecordTv;

    @NonNull
    public final TextView motherNickname;

    @NonNull
    public final TextView motherNicknameTips;

    @NonNull
    public final ImageView motherTest1BackIv;

    @NonNull
    public final TestTextView1 motherTestBodyFatRateTv;

    @NonNull
    public final ImageView motherTestIv3;

    @NonNull
    public final TestTextView1 motherTestScoreTv;

    @NonNull
    public final QMUIRoundButton motherTestTv;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final TestTextView1 testFgBMI;

    @NonNull
    public final TestTextView1 testFgFatLevel;

    @NonNull
    public final TestTextView1 testFgMuscleWeight;

    @NonNull
    public final TestTextView1 testFgProteinWeight;

    @NonNull
    public final TestTextView1 testFgVisceralFatPercentage;

    @NonNull
    public final TestTextView1 testFgWater;

    @NonNull
    public final ConstraintLayout testHeaderContainer;

    @NonNull
    public final ConstraintLayout testMotherContainer;

    @NonNull
    public final ConstraintLayout testMotherTopContainer;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View visitor;

    @NonNull
    public final TextView weightReferenceRangeTv;

    @NonNull
    public final MotherWeightView weightView;

    @Bindable
    protected MotherTestMFragment.ClickActions mClick;

    /**
     * The parameters are positional and must line up with the subclass's casts one for one;
     * _localFieldCount is how many observable fields the subclass watches, and the shown subclass
     * passes 0.
     */
    protected FragmentMotherTest1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clAssessment, QMUIEmptyNewView emptyLayout, LinearLayout llSwitchBaby,
        ImageView motherHeadIv, QMUIRoundButton motherManualRecordTv, TextView motherNickname,
        TextView motherNicknameTips, ImageView motherTest1BackIv,
        TestTextView1 motherTestBodyFatRateTv, ImageView motherTestIv3,
        TestTextView1 motherTestScoreTv, QMUIRoundButton motherTestTv,
        SmartRefreshLayout smartRefresh, TestTextView1 testFgBMI, TestTextView1 testFgFatLevel,
        TestTextView1 testFgMuscleWeight, TestTextView1 testFgProteinWeight,
        TestTextView1 testFgVisceralFatPercentage, TestTextView1 testFgWater,
        ConstraintLayout testHeaderContainer, ConstraintLayout testMotherContainer,
        ConstraintLayout testMotherTopContainer, View visitor, TextView weightReferenceRangeTv,
        MotherWeightView weightView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAssessment = clAssessment;
        this.emptyLayout = emptyLayout;
        this.llSwitchBaby = llSwitchBaby;
        this.motherHeadIv = motherHeadIv;
        this.motherManualRecordTv = motherManualRecordTv;
        this.motherNickname = motherNickname;
        this.motherNicknameTips = motherNicknameTips;
        this.motherTest1BackIv = motherTest1BackIv;
        this.motherTestBodyFatRateTv = motherTestBodyFatRateTv;
        this.motherTestIv3 = motherTestIv3;
        this.motherTestScoreTv = motherTestScoreTv;
        this.motherTestTv = motherTestTv;
        this.smartRefresh = smartRefresh;
        this.testFgBMI = testFgBMI;
        this.testFgFatLevel = testFgFatLevel;
        this.testFgMuscleWeight = testFgMuscleWeight;
        this.testFgProteinWeight = testFgProteinWeight;
        this.testFgVisceralFatPercentage = testFgVisceralFatPercentage;
        this.testFgWater = testFgWater;
        this.testHeaderContainer = testHeaderContainer;
        this.testMotherContainer = testMotherContainer;
        this.testMotherTopContainer = testMotherTopContainer;
        this.visitor = visitor;
        this.weightReferenceRangeTv = weightReferenceRangeTv;
        this.weightView = weightView;
    }

    public abstract void setClick(@Nullable MotherTestMFragment.ClickActions Click);

    @Nullable
    public MotherTestMFragment.ClickActions getClick() {
        // Returns the last value given to setClick, or null before any value is set.
        return mClick;
    }

    @NonNull
    public static FragmentMotherTest1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMotherTest1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout, attaching it to root only when attachToRoot is true, and returns
        // its binding; the cast fails if the layout maps to a different binding type.
        return (FragmentMotherTest1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mother_test1,
            root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMotherTest1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMotherTest1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view comes back detached.
        return (FragmentMotherTest1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mother_test1,
            null, false, component);
    }

    public static FragmentMotherTest1Binding bind(@NonNull View view) {
        // Binds to a view of this layout that has already been inflated, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMotherTest1Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_mother_test1 layout, or the cast cannot succeed.
        return (FragmentMotherTest1Binding) ViewDataBinding.bind(component, view, R.layout.fragment_mother_test1);
    }
}
