/*
 * Declares the typed handle for the home fragment layout. It has one final field per view with an
 * id, each set once by the constructor from arguments given in the same order. It also has two
 * bindable variables, a DeviceTypePager click handler and a HomeViewModel, whose setters a
 * subclass must supply. Callers get an instance from the static inflate overloads, which inflate
 * R.layout.fragment_home, or from bind, which takes a view already inflated from that layout. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated ones that take it.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.galleryRv.GalleryRecyclerView;
import com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment;
import com.dralerex.drasalor.android.module_main.view.ui.home.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout adBannerCl;
    @NonNull
    public final TextView adBannerCountDownNumTv;
    @NonNull
    public final ImageView adBannerIv;
    /**
     * Typed as a VideoView rather than a plain View, so callers can drive playback on it without a
     * cast.
     */
    @NonNull
    public final VideoView adBannerVideo;
    @NonNull
    public final LinearLayout babyScaleLl;
    @NonNull
    public final ImageView babyScaleNewIv;
    @NonNull
    public final LinearLayout dietNutritionalRecordLl;
    @NonNull
    public final ConstraintLayout dietRecordCl;
    @NonNull
    public final ConstraintLayout discoverActivitiesCl;
    @NonNull
    public final ImageView discoverSelectedActivitiesIv;
    @NonNull
    public final RecyclerView discoverSelectedActivitiesRv;
    @NonNull
    public final TextView discoverSelectedActivitiesTv;
    @NonNull
    public final ImageView distanceIv;
    @NonNull
    public final TextView distanceUnitTv;
    @NonNull
    public final TextView distanceValueTv;
    @NonNull
    public final LinearLayout eightElectrodeScaleLl;
    @NonNull
    public final ImageView eightElectrodeScaleNewIv;
    @NonNull
    public final LinearLayout fatScaleLl;
    @NonNull
    public final ImageView fatScaleNewIv;
    @NonNull
    public final LinearLayout femaleHealthLl;
    @NonNull
    public final ImageView femaleHealthNewIv;
    @NonNull
    public final LinearLayout freeHealthClinicLl;
    @NonNull
    public final ImageView freeHealthClinicNewIv;
    @NonNull
    public final ImageView homeAddIv;
    @NonNull
    public final LinearLayout homeDeviceTypeLl;
    @NonNull
    public final LinearLayout homeDeviceTypePage1Ll;
    @NonNull
    public final ImageView homeDeviceTypePage1Point;
    @NonNull
    public final LinearLayout homeDeviceTypePage2Ll;
    @NonNull
    public final ImageView homeDeviceTypePage2Point;
    @NonNull
    public final ConstraintLayout homeHaveDeviceShowLl;
    @NonNull
    public final ImageView homeIconMoreNextIv;
    @NonNull
    public final ImageView homeIconMorePreIv;
    @NonNull
    public final LinearLayout homeNoDeviceAddLl;
    /**
     * Kept as the concrete scroll container type so scroll calls need no cast.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView homeParentNs;
    /**
     * Typed as the pull-to-refresh layout class itself, so callers can use its refresh methods
     * directly.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout homeRefreshLayout;
    /**
     * Uses the module's own GalleryRecyclerView class, so the view in the layout must be that
     * class or a subclass of it for the cast in the subclass to succeed.
     */
    @NonNull
    public final GalleryRecyclerView homeSelectedDeviceGrv;
    @NonNull
    public final LinearLayout homeSelectedDeviceNameLl;
    @NonNull
    public final TextView homeSelectedDeviceNameTv;
    @NonNull
    public final TextView homeSelectedDeviceTypeTv;
    @NonNull
    public final TextView homeTitle;
    @NonNull
    public final TextView homeWeighingBtn;
    @NonNull
    public final ConstraintLayout nutritionalAdviceCl;
    @NonNull
    public final LinearLayout physicalTestLl;
    @NonNull
    public final ImageView physicalTestNewIv;
    @NonNull
    public final LinearLayout previewIndex1Ll;
    @NonNull
    public final TextView previewIndex1TitleTv;
    @NonNull
    public final TextView previewIndex1ValueTv;
    @NonNull
    public final LinearLayout previewIndex2Ll;
    @NonNull
    public final TextView previewIndex2TitleTv;
    @NonNull
    public final TextView previewIndex2ValueTv;
    @NonNull
    public final LinearLayout previewIndex3Ll;
    @NonNull
    public final TextView previewIndex3TitleTv;
    @NonNull
    public final TextView previewIndex3ValueTv;
    @NonNull
    public final LinearLayout previewIndex4Ll;
    @NonNull
    public final TextView previewIndex4TitleTv;
    @NonNull
    public final TextView previewIndex4ValueTv;
    /**
     * A separate container from previewIndex5Ll and previewIndex6Ll, stored in its own field and
     * set from its own argument.
     */
    @NonNull
    public final LinearLayout previewIndex56Ll;
    @NonNull
    public final LinearLayout previewIndex5Ll;
    @NonNull
    public final TextView previewIndex5TitleTv;
    @NonNull
    public final TextView previewIndex5ValueTv;
    @NonNull
    public final LinearLayout previewIndex6Ll;
    @NonNull
    public final TextView previewIndex6TitleTv;
    @NonNull
    public final TextView previewIndex6ValueTv;
    @NonNull
    public final LinearLayout previewIndexLl;
    @NonNull
    public final TextView readWarningTv;
    @NonNull
    public final ImageView riskWarningIv;
    @NonNull
    public final LinearLayout riskWarningLl;
    @NonNull
    public final TextView riskWarningTv;
    @NonNull
    public final LinearLayout skipLl;
    @NonNull
    public final ImageView skipNewIv;
    @NonNull
    public final LinearLayout weightScaleLl;
    @NonNull
    public final ImageView weightScaleNewIv;
    @Bindable
    protected HomeFragment.DeviceTypePager mClickHandler;
    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * Views arrive in alphabetical order of the field names, for example previewIndex56Ll before
     * previewIndex5Ll because '6' sorts before 'L'. Several neighbouring parameters share a type,
     * so swapping two arguments in a subclass call would still compile but would bind the wrong
     * views.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout adBannerCl, TextView adBannerCountDownNumTv, ImageView adBannerIv
        , VideoView adBannerVideo, LinearLayout babyScaleLl, ImageView babyScaleNewIv
        , LinearLayout dietNutritionalRecordLl, ConstraintLayout dietRecordCl
        , ConstraintLayout discoverActivitiesCl, ImageView discoverSelectedActivitiesIv
        , RecyclerView discoverSelectedActivitiesRv, TextView discoverSelectedActivitiesTv
        , ImageView distanceIv, TextView distanceUnitTv, TextView distanceValueTv
        , LinearLayout eightElectrodeScaleLl, ImageView eightElectrodeScaleNewIv
        , LinearLayout fatScaleLl, ImageView fatScaleNewIv, LinearLayout femaleHealthLl
        , ImageView femaleHealthNewIv, LinearLayout freeHealthClinicLl
        , ImageView freeHealthClinicNewIv, ImageView homeAddIv, LinearLayout homeDeviceTypeLl
        , LinearLayout homeDeviceTypePage1Ll, ImageView homeDeviceTypePage1Point
        , LinearLayout homeDeviceTypePage2Ll, ImageView homeDeviceTypePage2Point
        , ConstraintLayout homeHaveDeviceShowLl, ImageView homeIconMoreNextIv
        , ImageView homeIconMorePreIv, LinearLayout homeNoDeviceAddLl
        , androidx.core.widget.NestedScrollView homeParentNs
        , com.scwang.smart.refresh.layout.SmartRefreshLayout homeRefreshLayout
        , GalleryRecyclerView homeSelectedDeviceGrv, LinearLayout homeSelectedDeviceNameLl
        , TextView homeSelectedDeviceNameTv, TextView homeSelectedDeviceTypeTv, TextView homeTitle
        , TextView homeWeighingBtn, ConstraintLayout nutritionalAdviceCl, LinearLayout physicalTestLl
        , ImageView physicalTestNewIv, LinearLayout previewIndex1Ll, TextView previewIndex1TitleTv
        , TextView previewIndex1ValueTv, LinearLayout previewIndex2Ll, TextView previewIndex2TitleTv
        , TextView previewIndex2ValueTv, LinearLayout previewIndex3Ll, TextView previewIndex3TitleTv
        , TextView previewIndex3ValueTv, LinearLayout previewIndex4Ll, TextView previewIndex4TitleTv
        , TextView previewIndex4ValueTv, LinearLayout previewIndex56Ll
        , LinearLayout previewIndex5Ll, TextView previewIndex5TitleTv, TextView previewIndex5ValueTv
        , LinearLayout previewIndex6Ll, TextView previewIndex6TitleTv, TextView previewIndex6ValueTv
        , LinearLayout previewIndexLl, TextView readWarningTv, ImageView riskWarningIv
        , LinearLayout riskWarningLl, TextView riskWarningTv, LinearLayout skipLl
        , ImageView skipNewIv, LinearLayout weightScaleLl, ImageView weightScaleNewIv) {
        // The base class is set up first with the count of observable fields it must track, and
        // only then are the view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBannerCl = adBannerCl;
        this.adBannerCountDownNumTv = adBannerCountDownNumTv;
        this.adBannerIv = adBannerIv;
        this.adBannerVideo = adBannerVideo;
        this.babyScaleLl = babyScaleLl;
        this.babyScaleNewIv = babyScaleNewIv;
        this.dietNutritionalRecordLl = dietNutritionalRecordLl;
        this.dietRecordCl = dietRecordCl;
        this.discoverActivitiesCl = discoverActivitiesCl;
        this.discoverSelectedActivitiesIv = discoverSelectedActivitiesIv;
        this.discoverSelectedActivitiesRv = discoverSelectedActivitiesRv;
        this.discoverSelectedActivitiesTv = discoverSelectedActivitiesTv;
        this.distanceIv = distanceIv;
        this.distanceUnitTv = distanceUnitTv;
        this.distanceValueTv = distanceValueTv;
        this.eightElectrodeScaleLl = eightElectrodeScaleLl;
        this.eightElectrodeScaleNewIv = eightElectrodeScaleNewIv;
        this.fatScaleLl = fatScaleLl;
        this.fatScaleNewIv = fatScaleNewIv;
        this.femaleHealthLl = femaleHealthLl;
        this.femaleHealthNewIv = femaleHealthNewIv;
        this.freeHealthClinicLl = freeHealthClinicLl;
        this.freeHealthClinicNewIv = freeHealthClinicNewIv;
        this.homeAddIv = homeAddIv;
        this.homeDeviceTypeLl = homeDeviceTypeLl;
        this.homeDeviceTypePage1Ll = homeDeviceTypePage1Ll;
        this.homeDeviceTypePage1Point = homeDeviceTypePage1Point;
        this.homeDeviceTypePage2Ll = homeDeviceTypePage2Ll;
        this.homeDeviceTypePage2Point = homeDeviceTypePage2Point;
        this.homeHaveDeviceShowLl = homeHaveDeviceShowLl;
        this.homeIconMoreNextIv = homeIconMoreNextIv;
        this.homeIconMorePreIv = homeIconMorePreIv;
        this.homeNoDeviceAddLl = homeNoDeviceAddLl;
        this.homeParentNs = homeParentNs;
        this.homeRefreshLayout = homeRefreshLayout;
        this.homeSelectedDeviceGrv = homeSelectedDeviceGrv;
        this.homeSelectedDeviceNameLl = homeSelectedDeviceNameLl;
        this.homeSelectedDeviceNameTv = homeSelectedDeviceNameTv;
        this.homeSelectedDeviceTypeTv = homeSelectedDeviceTypeTv;
        this.homeTitle = homeTitle;
        this.homeWeighingBtn = homeWeighingBtn;
        this.nutritionalAdviceCl = nutritionalAdviceCl;
        this.physicalTestLl = physicalTestLl;
        this.physicalTestNewIv = physicalTestNewIv;
        this.previewIndex1Ll = previewIndex1Ll;
        this.previewIndex1TitleTv = previewIndex1TitleTv;
        this.previewIndex1ValueTv = previewIndex1ValueTv;
        this.previewIndex2Ll = previewIndex2Ll;
        this.previewIndex2TitleTv = previewIndex2TitleTv;
        this.previewIndex2ValueTv = previewIndex2ValueTv;
        this.previewIndex3Ll = previewIndex3Ll;
        this.previewIndex3TitleTv = previewIndex3TitleTv;
        this.previewIndex3ValueTv = previewIndex3ValueTv;
        this.previewIndex4Ll = previewIndex4Ll;
        this.previewIndex4TitleTv = previewIndex4TitleTv;
        this.previewIndex4ValueTv = previewIndex4ValueTv;
        this.previewIndex56Ll = previewIndex56Ll;
        this.previewIndex5Ll = previewIndex5Ll;
        this.previewIndex5TitleTv = previewIndex5TitleTv;
        this.previewIndex5ValueTv = previewIndex5ValueTv;
        this.previewIndex6Ll = previewIndex6Ll;
        this.previewIndex6TitleTv = previewIndex6TitleTv;
        this.previewIndex6ValueTv = previewIndex6ValueTv;
        this.previewIndexLl = previewIndexLl;
        this.readWarningTv = readWarningTv;
        this.riskWarningIv = riskWarningIv;
        this.riskWarningLl = riskWarningLl;
        this.riskWarningTv = riskWarningTv;
        this.skipLl = skipLl;
        this.skipNewIv = skipNewIv;
        this.weightScaleLl = weightScaleLl;
        this.weightScaleNewIv = weightScaleNewIv;
    }

    /**
     * Left abstract so the subclass decides how a new handler triggers a rebind.
     */
    public abstract void setClickHandler(@Nullable HomeFragment.DeviceTypePager clickHandler);

    @Nullable
    public HomeFragment.DeviceTypePager getClickHandler() {
        // Returns the field as it stands, which is null if nothing has been stored yet.
        return mClickHandler;
    }

    /**
     * Left abstract for the same reason as setClickHandler, since storing the view model is the
     * subclass's job.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls through to the deprecated overload with no parent, so the layout is inflated
        // without a parent and is never attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root may be null. If attachToRoot is true and root is given, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_home through the given component and returns
        // the binding for it, so the generic type must match what that layout maps to.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the view stays detached and no parent layout
        // params are applied to its root.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home,
            null, false, bindingComponent);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        // For a view tree that already exists, this binds it without inflating anything, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on R.layout.fragment_home mapping to a FragmentHomeBinding subclass, and
        // the view is expected to come from that layout.
        return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
    }
}
