/*
 * Declares typed handles for the views of the activity_balance_history layout, plus a click
 * variable of type BalanceHistoryDataActivity.ToolbarActionHandler whose setter is left abstract
 * for a subclass. The static inflate and bind overloads resolve through ViewDataBinding with that
 * layout id. They use DataBindingUtil.getDefaultComponent() when no component is given. Fields are
 * final and set once by the constructor, so they are usable only after inflation or binding.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.view.BalanceHistoryDataActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

/**
 * Databinding
 */

public abstract class ActivityBalanceHistoryBinding extends ViewDataBinding {
    /**
     * Typed as the common library's SwipeMenuRecyclerView, so code that uses this field works
     * against that type rather than a plain RecyclerView.
     */
    @NonNull
    public final SwipeMenuRecyclerView dataBalanceHistoryRv;
    @NonNull
    public final TextView levelHighTv;
    @NonNull
    public final TextView levelLowTv;
    @NonNull
    public final TextView levelMidTv;
    @NonNull
    public final LinearLayout linearTitleContent;
    @NonNull
    public final TextView recordDateTv;
    /**
     * A nested binding for the included title layout, not a View; its views and variables are
     * reached through this object.
     */
    @NonNull
    public final BaseTitleImageLayoutBinding titleContainer;
    @NonNull
    public final ImageView yesNoIv;
    @NonNull
    public final LinearLayout yesNoLl;
    @NonNull
    public final TextView yesNoTv;
    /**
     * Bindable layout variable. Set it through setClick so the subclass can flag the change and
     * schedule a rebind.
     */
    @Bindable
    protected BalanceHistoryDataActivity.ToolbarActionHandler click;

    /**
     * The parameters follow the order in which the subclass passes its mapped views. Swapping two
     * arguments of the same type would still compile but bind the wrong views.
     */
    protected ActivityBalanceHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeMenuRecyclerView dataBalanceHistoryRv, TextView levelHighTv, TextView levelLowTv, TextView levelMidTv, LinearLayout linearTitleContent, TextView recordDateTv, BaseTitleImageLayoutBinding titleContainer, ImageView yesNoIv, LinearLayout yesNoLl, TextView yesNoTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataBalanceHistoryRv = dataBalanceHistoryRv;
        this.levelHighTv = levelHighTv;
        this.levelLowTv = levelLowTv;
        this.levelMidTv = levelMidTv;
        this.linearTitleContent = linearTitleContent;
        this.recordDateTv = recordDateTv;
        this.titleContainer = titleContainer;
        this.yesNoIv = yesNoIv;
        this.yesNoLl = yesNoLl;
        this.yesNoTv = yesNoTv;
    }

    /**
     * Returns null until setClick has been called.
     */
    @Nullable
    public BalanceHistoryDataActivity.ToolbarActionHandler getClick() {
        return click;
    }

    /**
     * The subclass implements this and also flags the change and requests a rebind.
     */
    public abstract void setClick(@Nullable BalanceHistoryDataActivity.ToolbarActionHandler click);

    /**
     * Inflates with no parent and without attaching, by way of the component overload below.
     */
    @NonNull
    public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater
                                                                inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from activity_balance_history, because the result is cast to this type.
     */
    public static ActivityBalanceHistoryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());

    }

    /**
     * Every parent-aware inflate ends here; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    @NonNull
    @Deprecated
    public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
                                                                component) {
        return ((ActivityBalanceHistoryBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_balance_history, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ((ActivityBalanceHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_balance_history, null, false, component));
    }

    /**
     * Delegates to the base class's bind with this layout id.
     */
    @Deprecated
    public static ActivityBalanceHistoryBinding bind(@NonNull View view, @Nullable Object
            component) {
        return (ActivityBalanceHistoryBinding) bind(component, view, R.layout.activity_balance_history);
    }
}
