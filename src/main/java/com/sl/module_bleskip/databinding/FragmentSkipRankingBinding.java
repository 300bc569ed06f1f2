/*
 * Declares typed handles for the views of fragment_skip_ranking and one bindable variable, a
 * CoverClickHandler. Callers obtain an instance only through the static inflate and bind methods.
 * Each of these ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_skip_ranking and casts the result to this type. setClick is left abstract for
 * the implementing subclass, which writes mClick; the protected constructor only stores the views
 * it is handed.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.SkipRankingFragment;

public abstract class FragmentSkipRankingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ConstraintLayout clRanking;

    @NonNull
    public final ImageView ivPull;

    @NonNull
    public final ImageView ivRanking;

    @NonNull
    public final ImageView ivStarBig;

    @NonNull
    public final ImageView ivStarSmall;

    @NonNull
    public final ImageView ivStartView;

    @NonNull
    public final TextView noData;

    @NonNull
    public final RecyclerView rvRanking;

    /**
     * The refresh layout is the layout root (slot 0 in the implementation), so every other view
     * here lies inside it.
     */
    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvRankingDate;

    @NonNull
    public final TextView tvRankingTip;

    @NonNull
    public final TextView tvSetPhone;

    /**
     * The implementation's setClick writes this field and reports BR.click; getClick returns it
     * unchanged, so it is null until setClick runs.
     */
    @Bindable
    protected SkipRankingFragment.CoverClickHandler mClick;

    protected FragmentSkipRankingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clParent, ConstraintLayout clRanking, ImageView ivPull,
        ImageView ivRanking, ImageView ivStarBig, ImageView ivStarSmall, ImageView ivStartView,
        TextView noData, RecyclerView rvRanking, SmartRefreshLayout smartRefresh, Space space,
        TextView tvRankingDate, TextView tvRankingTip, TextView tvSetPhone) {
        // _localFieldCount is the number of observable fields the base class tracks, and the
        // implementation passes 0. Each view is then stored once in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.clParent = clParent;
        this.clRanking = clRanking;
        this.ivPull = ivPull;
        this.ivRanking = ivRanking;
        this.ivStarBig = ivStarBig;
        this.ivStarSmall = ivStarSmall;
        this.ivStartView = ivStartView;
        this.noData = noData;
        this.rvRanking = rvRanking;
        this.smartRefresh = smartRefresh;
        this.space = space;
        this.tvRankingDate = tvRankingDate;
        this.tvRankingTip = tvRankingTip;
        this.tvSetPhone = tvSetPhone;
    }

    public abstract void setClick(@Nullable SkipRankingFragment.CoverClickHandler Click);

    @Nullable
    public SkipRankingFragment.CoverClickHandler getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentSkipRankingBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload and the other ones that take no component use
        // DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take
        // it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSkipRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the root comes back detached, and its XML layout
        // parameters are not resolved against any container.
        return (FragmentSkipRankingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_ranking, null, false, component);
    }

    @NonNull
    public static FragmentSkipRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSkipRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a parent lets the root's layout parameters come from that parent; attachToRoot
        // true also adds the root to it.
        return (FragmentSkipRankingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_ranking, root, attachToRoot, component);
    }

    public static FragmentSkipRankingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSkipRankingBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_skip_ranking; the cast relies on the view
        // coming from that layout.
        return (FragmentSkipRankingBinding)bind(component, view, R.layout.fragment_skip_ranking);
    }
}
