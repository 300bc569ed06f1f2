/*
 * Defines a typed view handle for the mother history compare item layout. It exposes eight view
 * fields that the constructor fills once, and two bindable variables, a CompareItemClickHandler
 * and a UserHistoryItemBean, whose setters are abstract. Every static factory goes through
 * ViewDataBinding.inflateInternal or bind with R.layout.item_mother_history_compare_layout and
 * casts the result to this type. Callers assign data and the click handler through the abstract
 * setters, and the getters return the protected fields those setters write.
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
import com.sl.module_mother.bean.UserHistoryItemBean;

public abstract class ItemMotherHistoryCompareLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView fatView;
    @NonNull
    public final TextView fatTitleView;
    @NonNull
    public final TextView fatUnitView;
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
    protected com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler mClick;
    /**
     * Written only by setData, which also flags the text views for rewriting; getData returns
     * whatever was last set, possibly null.
     */
    @Bindable
    protected UserHistoryItemBean mData;

    /**
     * Views arrive in a fixed order: fat, fat title, fat unit, time, weight, weight title, weight
     * unit, close frame. Each MYTrend parameter goes to the field in the same position, so a
     * caller that swaps arguments puts views into the wrong fields.
     */
    protected ItemMotherHistoryCompareLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView MYTrendFat, TextView MYTrendFatTitle, TextView MYTrendFatUnit, TextView MYTrendTime,
        TextView MYTrendWeight, TextView MYTrendWeightTitle, TextView MYTrendWeightUnit,
        FrameLayout itemCompareCloseFl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fatView = MYTrendFat;
        this.fatTitleView = MYTrendFatTitle;
        this.fatUnitView = MYTrendFatUnit;
        this.timeView = MYTrendTime;
        this.weightView = MYTrendWeight;
        this.weightTitleView = MYTrendWeightTitle;
        this.weightUnitView = MYTrendWeightUnit;
        this.closeFrame = itemCompareCloseFl;
    }

    public abstract void setClick(@Nullable com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler click);
    @Nullable
    public com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler getClick() {
        return mClick;
    }

    public abstract void setData(@Nullable UserHistoryItemBean data);
    @Nullable
    public UserHistoryItemBean getData() {
        return mData;
    }
    @NonNull
    public static ItemMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemMotherHistoryCompareLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_mother_history_compare_layout, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ItemMotherHistoryCompareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMotherHistoryCompareLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_mother_history_compare_layout, root, attachToRoot, component);
    }
    /**
     * The view must be the root of item_mother_history_compare_layout, because bind looks up the
     * binding by that layout id before the cast.
     */
    public static ItemMotherHistoryCompareLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMotherHistoryCompareLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMotherHistoryCompareLayoutBinding)bind(component, view, R.layout.item_mother_history_compare_layout);
    }
}
