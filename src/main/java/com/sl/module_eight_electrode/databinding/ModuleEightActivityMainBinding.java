/*
 * Holds a typed reference to each view in the main screen layout, along with a nested binding for
 * each of the two included title bars and a proxy for a target section that is inflated on demand.
 * A concrete subclass receives every view through the protected constructor and implements
 * setClickHandler. The static bindView and inflate methods give the layout resource to the data
 * binding runtime, which builds that subclass. The only bound variable is the click listener, kept
 * in clickHandler and read back through getClickHandler.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBinding;

/**
 * Exposes every view of the layout as a public final field set once in the constructor, so callers
 * reach views directly without looking them up by id.
 */
public abstract class ModuleEightActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bleConnectContainer;
    @NonNull
    public final TextView bmiDest;
    @NonNull
    public final ImageView bmiIv;
    @NonNull
    public final TextView bmiValue;
    @NonNull
    public final ConstraintLayout bodyFatRateCl;
    @NonNull
    public final TextView bodyFatRateDest;
    @NonNull
    public final ImageView bodyFatRateIv;
    @NonNull
    public final TextView bodyFatRateUnit;
    @NonNull
    public final TextView bodyFatRateValue;
    @NonNull
    public final ConstraintLayout eightElectrodeIndexCl;
    @NonNull
    public final TextView eightElectrodeIndexDesc;
    @NonNull
    public final ConstraintLayout eightElectrodeMeasureCl;
    @NonNull
    public final TextView eightElectrodeMySettingTv;
    @NonNull
    public final SmartRefreshLayout eightElectrodeSmartFl;
    @NonNull
    public final ConstraintLayout eightElectrodeTarget;
    @NonNull
    public final ConstraintLayout eightElectrodeTargetCl;
    /**
     * Wraps a ViewStub, so the target section it stands for does not exist until the stub is
     * inflated, and any binding it carries stays null until then.
     */
    @NonNull
    public final ViewStubProxy eightElectrodeTargetVs;
    @NonNull
    public final FrameLayout eightElectrodeTipsFl;
    @NonNull
    public final ConstraintLayout eightElectrodeTipsNormalCl;
    @NonNull
    public final ConstraintLayout eightElectrodeTipsWarnCl;
    @NonNull
    public final TextView eightElectrodeTipsWarnCountsTv;
    @NonNull
    public final TextView eightElectrodeTipsWarnDescTv;
    @NonNull
    public final ImageView eightElectrodeTipsWarnImg;
    @NonNull
    public final ImageView eightElectrodeTipsWarnMoreImg;
    @NonNull
    public final TextView eightElectrodeTrendReportTv;
    @NonNull
    public final ConstraintLayout healthScoreCl;
    @NonNull
    public final TextView healthScoreDest;
    @NonNull
    public final ImageView healthScoreIv;
    @NonNull
    public final TextView healthScoreUnit;
    @NonNull
    public final TextView healthScoreValue;
    @NonNull
    public final ConstraintLayout historyDataCl;
    @NonNull
    public final TextView historyDataMoreTv;
    @NonNull
    public final RecyclerView historyDataRl;
    @NonNull
    public final ConstraintLayout indexBmi;
    @NonNull
    public final ConstraintLayout indexBodyFatRate;
    @NonNull
    public final ConstraintLayout indexHealthScore;
    @NonNull
    public final ImageView measureDeviceIcon;
    @NonNull
    public final TextView measureEightElectrodeHintTv;
    @NonNull
    public final TextView measureValueTv;
    @NonNull
    public final TextView measureValueUnitTv;
    /**
     * One of the two title bar containers; titleLayout is included inside this one.
     */
    @NonNull
    public final RelativeLayout relTitleNomal;
    /**
     * The second title bar container, holding the included visitorTitleLayout.
     */
    @NonNull
    public final RelativeLayout relTitleVisitor;
    @NonNull
    public final TextView startMeasureTv;
    @NonNull
    public final TextView targetDifferenceValueTv;
    @NonNull
    public final TextView targetHadDoneTv;
    @NonNull
    public final ImageView targetMoreIv;
    @NonNull
    public final TextView targetMyTv;
    @NonNull
    public final TextView targetMyUnitTv;
    @NonNull
    public final ConstraintLayout targetMyValueCl;
    @NonNull
    public final TextView targetMyValueTv;
    /**
     * A nested binding for the included title layout rather than a view, so its own bound values
     * are set through its own setters, not through this class.
     */
    @NonNull
    public final ModuleEightLayoutTitleMainBinding titleLayout;
    @NonNull
    public final Guideline verticalGuideLine;
    @NonNull
    public final ConstraintLayout visitorNotDisplayPartCl;
    /**
     * A nested binding for the visitor title layout, which comes from a shared library module; the
     * subclass passes the click handler to it through setClick.
     */
    @NonNull
    public final LayoutTitleVisitorBinding visitorTitleLayout;
    @NonNull
    public final ConstraintLayout visitorTitleConstraint;
    /**
     * Written only by the subclass setter; while it is null, the subclass ignores clicks instead
     * of calling a listener method.
     */
    @Bindable
    protected EightElectrodeMainActivity.MainActionListener clickHandler;

    /**
     * The arguments must arrive in the same order as the fields; a mismatch assigns views of the
     * same type to the wrong field without any error. _localFieldCount is the number of observable
     * child fields the runtime tracks; the subclass passes 2, one for each included title binding.
     * The parameters title and visitorTitle fill titleLayout and visitorTitleLayout.
     */
    protected ModuleEightActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bleConnectContainer, TextView bmiDest, ImageView bmiIv, TextView bmiValue, ConstraintLayout bodyFatRateCl, TextView bodyFatRateDest, ImageView bodyFatRateIv, TextView bodyFatRateUnit, TextView bodyFatRateValue, ConstraintLayout eightElectrodeIndexCl, TextView eightElectrodeIndexDesc, ConstraintLayout eightElectrodeMeasureCl, TextView eightElectrodeMySettingTv, SmartRefreshLayout eightElectrodeSmartFl, ConstraintLayout eightElectrodeTarget, ConstraintLayout eightElectrodeTargetCl, ViewStubProxy eightElectrodeTargetVs, FrameLayout eightElectrodeTipsFl, ConstraintLayout eightElectrodeTipsNormalCl, ConstraintLayout eightElectrodeTipsWarnCl, TextView eightElectrodeTipsWarnCountsTv, TextView eightElectrodeTipsWarnDescTv, ImageView eightElectrodeTipsWarnImg, ImageView eightElectrodeTipsWarnMoreImg, TextView eightElectrodeTrendReportTv, ConstraintLayout healthScoreCl, TextView healthScoreDest, ImageView healthScoreIv, TextView healthScoreUnit, TextView healthScoreValue, ConstraintLayout historyDataCl, TextView historyDataMoreTv, RecyclerView historyDataRl, ConstraintLayout indexBmi, ConstraintLayout indexBodyFatRate, ConstraintLayout indexHealthScore, ImageView measureDeviceIcon, TextView measureEightElectrodeHintTv, TextView measureValueTv, TextView measureValueUnitTv, RelativeLayout relTitleNomal, RelativeLayout relTitleVisitor, TextView startMeasureTv, TextView targetDifferenceValueTv, TextView targetHadDoneTv, ImageView targetMoreIv, TextView targetMyTv, TextView targetMyUnitTv, ConstraintLayout targetMyValueCl, TextView targetMyValueTv, ModuleEightLayoutTitleMainBinding title, Guideline verticalGuideLine, ConstraintLayout visitorNotDisplayPartCl, LayoutTitleVisitorBinding visitorTitle, ConstraintLayout visitorTitleConstraint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bleConnectContainer = bleConnectContainer;
        this.bmiDest = bmiDest;
        this.bmiIv = bmiIv;
        this.bmiValue = bmiValue;
        this.bodyFatRateCl = bodyFatRateCl;
        this.bodyFatRateDest = bodyFatRateDest;
        this.bodyFatRateIv = bodyFatRateIv;
        this.bodyFatRateUnit = bodyFatRateUnit;
        this.bodyFatRateValue = bodyFatRateValue;
        this.eightElectrodeIndexCl = eightElectrodeIndexCl;
        this.eightElectrodeIndexDesc = eightElectrodeIndexDesc;
        this.eightElectrodeMeasureCl = eightElectrodeMeasureCl;
        this.eightElectrodeMySettingTv = eightElectrodeMySettingTv;
        this.eightElectrodeSmartFl = eightElectrodeSmartFl;
        this.eightElectrodeTarget = eightElectrodeTarget;
        this.eightElectrodeTargetCl = eightElectrodeTargetCl;
        this.eightElectrodeTargetVs = eightElectrodeTargetVs;
        this.eightElectrodeTipsFl = eightElectrodeTipsFl;
        this.eightElectrodeTipsNormalCl = eightElectrodeTipsNormalCl;
        this.eightElectrodeTipsWarnCl = eightElectrodeTipsWarnCl;
        this.eightElectrodeTipsWarnCountsTv = eightElectrodeTipsWarnCountsTv;
        this.eightElectrodeTipsWarnDescTv = eightElectrodeTipsWarnDescTv;
        this.eightElectrodeTipsWarnImg = eightElectrodeTipsWarnImg;
        this.eightElectrodeTipsWarnMoreImg = eightElectrodeTipsWarnMoreImg;
        this.eightElectrodeTrendReportTv = eightElectrodeTrendReportTv;
        this.healthScoreCl = healthScoreCl;
        this.healthScoreDest = healthScoreDest;
        this.healthScoreIv = healthScoreIv;
        this.healthScoreUnit = healthScoreUnit;
        this.healthScoreValue = healthScoreValue;
        this.historyDataCl = historyDataCl;
        this.historyDataMoreTv = historyDataMoreTv;
        this.historyDataRl = historyDataRl;
        this.indexBmi = indexBmi;
        this.indexBodyFatRate = indexBodyFatRate;
        this.indexHealthScore = indexHealthScore;
        this.measureDeviceIcon = measureDeviceIcon;
        this.measureEightElectrodeHintTv = measureEightElectrodeHintTv;
        this.measureValueTv = measureValueTv;
        this.measureValueUnitTv = measureValueUnitTv;
        this.relTitleNomal = relTitleNomal;
        this.relTitleVisitor = relTitleVisitor;
        this.startMeasureTv = startMeasureTv;
        this.targetDifferenceValueTv = targetDifferenceValueTv;
        this.targetHadDoneTv = targetHadDoneTv;
        this.targetMoreIv = targetMoreIv;
        this.targetMyTv = targetMyTv;
        this.targetMyUnitTv = targetMyUnitTv;
        this.targetMyValueCl = targetMyValueCl;
        this.targetMyValueTv = targetMyValueTv;
        this.titleLayout = title;
        this.verticalGuideLine = verticalGuideLine;
        this.visitorNotDisplayPartCl = visitorNotDisplayPartCl;
        this.visitorTitleLayout = visitorTitle;
        this.visitorTitleConstraint = visitorTitleConstraint;
    }

    /**
     * Binds a view tree that is already inflated from this layout instead of inflating a new one,
     * using the runtime default component.
     */
    public static ModuleEightActivityMainBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleEightActivityMainBinding bindViewWithComponent(@NonNull View view,
                                                                        @Nullable Object component) {
        // The cast holds because the runtime maps R.layout.module_eight_activity_main to the
        // concrete subclass when it builds the binding.
        return (ModuleEightActivityMainBinding)bind(component, view, R.layout.module_eight_activity_main);
    }

    /**
     * Inflates a detached tree; it is the same as inflateWithComponent with a null root, no
     * attach, and the default component.
     */
    @NonNull
    public static ModuleEightActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater,DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true, the inflated root is added to parent; with false, parent only
     * supplies the layout params for the root.
     */
    @NonNull
    public static ModuleEightActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component so callers need not supply one; the component can supply
        // binding adapters to the runtime.
        return inflateWithComponent( inflater, parent, attachToParent,DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ModuleEightActivityMainBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // All inflate paths end here, and inflateInternal both inflates the layout and creates the
        // binding object for it.
        return (ModuleEightActivityMainBinding)inflateInternal( inflater, R.layout.module_eight_activity_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ModuleEightActivityMainBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable Object component) {
        // A null root with no attach gives a root view that has no parent layout params until the
        // caller adds it somewhere.
        return (ModuleEightActivityMainBinding)inflateInternal( inflater, R.layout.module_eight_activity_main, null, false, component);
    }

    /**
     * The subclass stores the listener, marks it changed, and schedules a rebind so that the
     * included title bindings receive it as well.
     */
    public abstract void setClickHandler(@Nullable EightElectrodeMainActivity.MainActionListener clickHandler);

    @Nullable
    public EightElectrodeMainActivity.MainActionListener getClickHandler() {
        // Returns null until a handler is set, and whenever one has been cleared with null.
        return clickHandler;
    }
}
