/*
 * Defines a typed view handle for the pregnant mother history compare item layout. It exposes
 * seven view fields (no fat unit view) and two bindable variables, a CompareTagUnchecker and a
 * PregnantMotherItemBean, whose setters are abstract. Every static factory goes through
 * ViewDataBinding.inflateInternal or bind with
 * R.layout.item_pregnant_mother_history_compare_layout and casts the result to this type. The
 * getters return the protected fields that the concrete setters write.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.bean.PregnantMotherItemBean;

public abstract class ItemPregnantMotherHistoryCompareLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView fatView;
    @NonNull
    public final TextView fatTitleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView weightView;
    @NonNull
    public final TextView weightTitleView;
    @NonNull
    public final TextView weightUnitView;
    @NonNull
    public final FrameLayout closeFrame;

    /**
     * Written only by setClick in the concrete binding, which also marks the binding dirty;
     * getClick just reads it back.
     */
    @Bindable
    protected com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.CompareTagUnchecker mClick;
    /**
     * Written only by setData, which flags the text views for rewriting; getData may return null.
     */
    @Bindable
    protected PregnantMotherItemBean mData;

    /**
     * Views arrive in a fixed order: fat, fat title, time, weight, weight title, weight unit,
     * close frame. Each MYTrend parameter goes to the field in the same position, so the argument
     * order must follow that list.
     */
    protected ItemPregnantMotherHistoryCompareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView MYTrendFat, TextView MYTrendFatTitle, TextView MYTrendTime, TextView MYTrendWeight,
        TextView MYTrendWeightTitle, TextView MYTrendWeightUnit, FrameLayout itemCompareCloseFl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fatView = MYTrendFat;
        this.fatTitleView = MYTrendFatTitle;
        this.timeView = MYTrendTime;
        this.weightView = MYTrendWeight;
        this.weightTitleView = MYTrendWeightTitle;
        this.weightUnitView = MYTrendWeightUnit;
        this.closeFrame = itemCompareCloseFl;
    }

    public abstract void setClick(@Nullable com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.CompareTagUnchecker click);
    @Nullable
    public com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity.CompareTagUnchecker getClick() {
        return mClick;
    }

    public abstract void setData(@Nullable PregnantMotherItemBean data);
    @Nullable
    public PregnantMotherItemBean getData() {
        return mData;
    }
    @NonNull
    public static ItemPregnantMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPregnantMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPregnantMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemPregnantMotherHistoryCompareLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_pregnant_mother_history_compare_layout, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemPregnantMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPregnantMotherHistoryCompareLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_pregnant_mother_history_compare_layout, root, attachToRoot, component);
    }
    /**
     * The view must be the root of item_pregnant_mother_history_compare_layout, because bind looks
     * up the binding by that layout id before the cast.
     */
    public static ItemPregnantMotherHistoryCompareLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPregnantMotherHistoryCompareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemPregnantMotherHistoryCompareLayoutBinding)bind(component, view, R.layout.item_pregnant_mother_history_compare_layout);
    }
}
