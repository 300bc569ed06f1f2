/*
 * Holds typed references to the views of the fragment_discover layout and one bindable view model,
 * and offers static factories that inflate or bind that layout. Each factory ends in a
 * ViewDataBinding call that is given R.layout.fragment_discover, and the object it returns is cast
 * to this type. The overloads without a component first fetch DataBindingUtil's default component
 * and pass it on. The concrete subclass builds the object, hands every view to the protected
 * constructor in a fixed argument order, and implements setViewModel; getViewModel only reads what
 * that setter stored.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dralerex.drasalor.android.lib_common.widget.ScrollBridgeWebView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.ui.discover.DiscoverViewModel;

/**
 * Base class for inflating layout 'fragment_discover.xml'
 * This basically declares a View and then store into a @NonNull field
 */
abstract public class FragmentDiscoverBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout consumeCl;
    @NonNull
    public final TextView consumeDescTv;
    @NonNull
    public final ImageView consumeIv;
    @NonNull
    public final TextView consumeValueTv;
    @NonNull
    public final ConstraintLayout discoverActivitiesCl;
    @NonNull
    public final ImageView discoverAddIv;
    @NonNull
    public final TextView discoverAttentionTv;
    @NonNull
    public final ConstraintLayout discoverCommunityCl;
    @NonNull
    public final ImageButton discoverDynamicIvBtn;
    @NonNull
    public final ConstraintLayout discoverHealthCl;
    @NonNull
    public final TextView discoverHealthTv;
    @NonNull
    public final ImageView discoverPopIv;
    @NonNull
    public final ImageView discoverSelectedActivitiesIv;
    @NonNull
    public final RecyclerView discoverSelectedActivitiesRv;
    @NonNull
    public final TextView discoverSelectedActivitiesTv;
    @NonNull
    public final ConstraintLayout discoverSelectionDynamicsCl;
    @NonNull
    public final ImageView discoverSelectionDynamicsMoreIv;
    @NonNull
    public final TextView discoverSelectionDynamicsTv;
    @NonNull
    public final TextView discoverTitleTv;
    @NonNull
    public final TextView discoverTodayMotionAmountTv;
    @NonNull
    public final ConstraintLayout discoverTodayMotionCl;
    @NonNull
    public final TextView discoverTodayTimeTv;
    @NonNull
    public final ConstraintLayout distanceCl;
    @NonNull
    public final TextView distanceDescTv;
    @NonNull
    public final ImageView distanceIv;
    @NonNull
    public final TextView distanceValueTv;
    @NonNull
    public final ConstraintLayout durationCl;
    @NonNull
    public final TextView durationDescTv;
    @NonNull
    public final ImageView durationIv;
    @NonNull
    public final TextView durationValueTv;
    @NonNull
    public final TextView healthFitnessTv;
    @NonNull
    public final TextView healthFoodTv;
    @NonNull
    public final TextView healthHealthFitnessTv;
    @NonNull
    public final TextView healthReduceFatTv;
    @NonNull
    public final ScrollBridgeWebView hotWeb;
    @NonNull
    public final LottieAnimationView lottieAnimationView;
    /**
     * Stays null until setViewModel is called with a value; the subclass writes it, and
     * getViewModel returns it unchanged.
     */
    @Bindable
    protected DiscoverViewModel viewModel;

    /**
     * Arguments are matched by position, not by name, and several share a type. Swapping two
     * TextView or ImageView arguments still compiles but puts the wrong view into a field, so the
     * subclass's super call must list views in exactly this order. Some parameter names differ
     * from their fields: consume fills consumeCl and discoverAdd fills discoverAddIv.
     */
    protected FragmentDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout consume, TextView consumeDescTv, ImageView consumeIv, TextView consumeValueTv,
        ConstraintLayout discoverActivitiesCl, ImageView discoverAdd, TextView discoverAttentionTv,
        ConstraintLayout discoverCommunity, ImageButton discoverDynamicIvBtn, ConstraintLayout discoverHealthCl,
        TextView discoverHealthTv, ImageView discoverPop, ImageView discoverSelectedActivitiesIv,
        RecyclerView discoverSelectedActivitiesRv, TextView discoverSelectedActivitiesTv,
        ConstraintLayout discoverSelectionDynamicsCl, ImageView discoverSelectionDynamicsMoreIv,
        TextView discoverSelectionDynamicsTv, TextView discoverTitle, TextView discoverTodayMotionAmountTv,
        ConstraintLayout discoverTodayMotionCl, TextView discoverTodayTimeTv, ConstraintLayout distance,
        TextView distanceDescTv, ImageView distanceIv, TextView distanceValueTv, ConstraintLayout duration,
        TextView durationDescTv, ImageView durationIv, TextView durationValueTv, TextView healthFitnessTv,
        TextView healthFoodTv, TextView healthHealthFitnessTv, TextView healthReduceFatTv, ScrollBridgeWebView hotWeb,
        LottieAnimationView lottieAnimationView) {
        // Runs the ViewDataBinding setup with the component, root view and local field count
        // before any view field is assigned; the discover subclass passes a count of 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.consumeCl = consume;
        this.consumeDescTv = consumeDescTv;
        this.consumeIv = consumeIv;
        this.consumeValueTv = consumeValueTv;
        this.discoverActivitiesCl = discoverActivitiesCl;
        this.discoverAddIv = discoverAdd;
        this.discoverAttentionTv = discoverAttentionTv;
        this.discoverCommunityCl = discoverCommunity;
        this.discoverDynamicIvBtn = discoverDynamicIvBtn;
        this.discoverHealthCl = discoverHealthCl;
        this.discoverHealthTv = discoverHealthTv;
        this.discoverPopIv = discoverPop;
        this.discoverSelectedActivitiesIv = discoverSelectedActivitiesIv;
        this.discoverSelectedActivitiesRv = discoverSelectedActivitiesRv;
        this.discoverSelectedActivitiesTv = discoverSelectedActivitiesTv;
        this.discoverSelectionDynamicsCl = discoverSelectionDynamicsCl;
        this.discoverSelectionDynamicsMoreIv = discoverSelectionDynamicsMoreIv;
        this.discoverSelectionDynamicsTv = discoverSelectionDynamicsTv;
        this.discoverTitleTv = discoverTitle;
        this.discoverTodayMotionAmountTv = discoverTodayMotionAmountTv;
        this.discoverTodayMotionCl = discoverTodayMotionCl;
        this.discoverTodayTimeTv = discoverTodayTimeTv;
        this.distanceCl = distance;
        this.distanceDescTv = distanceDescTv;
        this.distanceIv = distanceIv;
        this.distanceValueTv = distanceValueTv;
        this.durationCl = duration;
        this.durationDescTv = durationDescTv;
        this.durationIv = durationIv;
        this.durationValueTv = durationValueTv;
        this.healthFitnessTv = healthFitnessTv;
        this.healthFoodTv = healthFoodTv;
        this.healthHealthFitnessTv = healthHealthFitnessTv;
        this.healthReduceFatTv = healthReduceFatTv;
        this.hotWeb = hotWeb;
        this.lottieAnimationView = lottieAnimationView;
    }

    /**
     * Implemented by the subclass, which stores the model, marks the binding dirty and asks for a
     * rebind; null is accepted and later makes every click do nothing.
     */
    public abstract void setViewModel(@Nullable DiscoverViewModel viewModel);

    @Nullable
    public DiscoverViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Deprecated because the component is typed as Object, yet it is still the path the
        // one-argument inflate takes.
        return (FragmentDiscoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover, null, false, component);
    }

    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, adding only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (FragmentDiscoverBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discover, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from fragment_discover instead of inflating a new one; it
     * resolves the default component and defers to the two-argument bind.
     */
    public static FragmentDiscoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDiscoverBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind with this layout id so the result is the binding for
        // this layout; the cast requires that view was inflated from fragment_discover.
        return (FragmentDiscoverBinding)bind(component, view, R.layout.fragment_discover);
    }
}
