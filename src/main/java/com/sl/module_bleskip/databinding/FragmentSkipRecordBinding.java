/*
 * Declares typed handles for the views of fragment_skip_record and one bindable ClickActions
 * variable. By their names, the handles group into heat, number and time sections, each with a
 * chart, a total, a unit and a tip, around a scroll view. Callers get an instance only through the
 * static inflate and bind methods. These pass R.layout.fragment_skip_record to the data binding
 * library and cast what comes back. The concrete subclass supplies setClick, and the protected
 * constructor only stores each view it is handed.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.fragment.SkipRecordFragment;
import com.dralerex.drasalor.android.lib_common.widget.SkipHistogram;
import com.dralerex.drasalor.android.lib_common.widget.SkipTrendTable;

public abstract class FragmentSkipRecordBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clDetails;

    @NonNull
    public final ConstraintLayout clHeat;

    @NonNull
    public final ConstraintLayout clHeatTitle;

    @NonNull
    public final ConstraintLayout clNumber;

    @NonNull
    public final ConstraintLayout clNumberTitle;

    @NonNull
    public final ConstraintLayout clSubTitle;

    @NonNull
    public final ConstraintLayout clTime;

    @NonNull
    public final ConstraintLayout clTimeTitle;

    @NonNull
    public final ImageView ivHeat;

    @NonNull
    public final ImageView ivNumber;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivTime;

    @NonNull
    public final ImageView ivUser;

    /**
     * Typed as a plain View rather than a TextView, so any text or image call on it needs a cast
     * by the caller.
     */
    @NonNull
    public final View noData;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Heat uses a SkipHistogram while number and time use SkipTrendTable, so code that feeds data
     * to these three cannot treat them as one type.
     */
    @NonNull
    public final SkipHistogram stbHeat;

    @NonNull
    public final SkipTrendTable stbNumber;

    @NonNull
    public final SkipTrendTable stbTime;

    @NonNull
    public final TextView tvHeat;

    @NonNull
    public final TextView tvHeatTip;

    @NonNull
    public final TextView tvHeatUnit;

    @NonNull
    public final TextView tvLookAll;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvNumberTip;

    @NonNull
    public final TextView tvNumberUnit;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeInterval;

    @NonNull
    public final TextView tvTimeTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToday;

    @NonNull
    public final TextView tvTotalHeat;

    @NonNull
    public final TextView tvTotalNumber;

    @NonNull
    public final TextView tvTotalTime;

    @NonNull
    public final TextView tvWeek;

    /**
     * Null until the subclass's setClick runs; getClick returns it as it is, so callers must allow
     * for null.
     */
    @Bindable
    protected SkipRecordFragment.ClickActions mClick;

    protected FragmentSkipRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clDetails, ConstraintLayout clHeat, ConstraintLayout clHeatTitle,
        ConstraintLayout clNumber, ConstraintLayout clNumberTitle, ConstraintLayout clSubTitle,
        ConstraintLayout clTime, ConstraintLayout clTimeTitle, ImageView ivHeat, ImageView ivNumber,
        ImageView ivShare, ImageView ivTime, ImageView ivUser, View noData,
        NestedScrollView scrollView, SkipHistogram stbHeat, SkipTrendTable stbNumber,
        SkipTrendTable stbTime, TextView tvHeat, TextView tvHeatTip, TextView tvHeatUnit,
        TextView tvLookAll, TextView tvMonth, TextView tvNumber, TextView tvNumberTip,
        TextView tvNumberUnit, TextView tvTime, TextView tvTimeInterval, TextView tvTimeTip,
        TextView tvTitle, TextView tvToday, TextView tvTotalHeat, TextView tvTotalNumber,
        TextView tvTotalTime, TextView tvWeek) {
        // Each parameter is assigned to its final field exactly once. The parameter order is the
        // contract with the subclass constructor, which passes views from its bindings array in
        // this same order, so any reordering here must be matched there.
        super(_bindingComponent, _root, _localFieldCount);
        this.clDetails = clDetails;
        this.clHeat = clHeat;
        this.clHeatTitle = clHeatTitle;
        this.clNumber = clNumber;
        this.clNumberTitle = clNumberTitle;
        this.clSubTitle = clSubTitle;
        this.clTime = clTime;
        this.clTimeTitle = clTimeTitle;
        this.ivHeat = ivHeat;
        this.ivNumber = ivNumber;
        this.ivShare = ivShare;
        this.ivTime = ivTime;
        this.ivUser = ivUser;
        this.noData = noData;
        this.scrollView = scrollView;
        this.stbHeat = stbHeat;
        this.stbNumber = stbNumber;
        this.stbTime = stbTime;
        this.tvHeat = tvHeat;
        this.tvHeatTip = tvHeatTip;
        this.tvHeatUnit = tvHeatUnit;
        this.tvLookAll = tvLookAll;
        this.tvMonth = tvMonth;
        this.tvNumber = tvNumber;
        this.tvNumberTip = tvNumberTip;
        this.tvNumberUnit = tvNumberUnit;
        this.tvTime = tvTime;
        this.tvTimeInterval = tvTimeInterval;
        this.tvTimeTip = tvTimeTip;
        this.tvTitle = tvTitle;
        this.tvToday = tvToday;
        this.tvTotalHeat = tvTotalHeat;
        this.tvTotalNumber = tvTotalNumber;
        this.tvTotalTime = tvTotalTime;
        this.tvWeek = tvWeek;
    }

    /**
     * Abstract because recording the value and scheduling a rebind belong to the implementation.
     */
    public abstract void setClick(@Nullable SkipRecordFragment.ClickActions Click);

    @Nullable
    public SkipRecordFragment.ClickActions getClick() {
        return mClick;
    }

    @NonNull
    public static FragmentSkipRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload and the other ones without a component use the default component and route
        // through the deprecated overloads.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSkipRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's XML layout parameters are not applied until the caller adds
        // the view to a container.
        return (FragmentSkipRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_record, null, false, component);
    }

    @NonNull
    public static FragmentSkipRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSkipRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null parent supplies the root's layout parameters; attachToRoot true also adds the
        // root to that parent.
        return (FragmentSkipRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skip_record, root, attachToRoot, component);
    }

    public static FragmentSkipRecordBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_skip_record; the cast in the delegate relies
        // on the view coming from that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSkipRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSkipRecordBinding)bind(component, view, R.layout.fragment_skip_record);
    }
}
