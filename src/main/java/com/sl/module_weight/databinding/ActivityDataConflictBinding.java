/*
 * Abstract binding for the activity_data_conflict layout. It holds the two buttons, the select-all
 * checkbox, the list and the included title binding, plus the bindable click callback. The
 * concrete subclass supplies setClick. The static inflate and bind methods go through the default
 * binding component, which resolves the layout id to its binding.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_weight.view.DataConflictActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;

/**
 * Databinding
 */
public abstract class ActivityDataConflictBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirmAll;
    @NonNull
    public final Button btnDeleteSelected;
    @NonNull
    public final CheckBox chbDataConflictAll;
    @NonNull
    public final RecyclerView dataConflictRv;
    @NonNull
    public final BaseTitleImageLayoutBinding titleContainer;
    /**
     * Read by getClick and by the subclass's click dispatch, and changed only through setClick.
     */
    @Bindable
    protected DataConflictActivity.TitleBarCallback click;

    /**
     * The final fields are filled once here, from views the subclass has already found.
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected ActivityDataConflictBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirmAll, Button btnDeleteSelected, CheckBox chbDataConflictAll, RecyclerView dataConflictRv, BaseTitleImageLayoutBinding titleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmAll = btnConfirmAll;
        this.btnDeleteSelected = btnDeleteSelected;
        this.chbDataConflictAll = chbDataConflictAll;
        this.dataConflictRv = dataConflictRv;
        this.titleContainer = titleContainer;
    }

    @Nullable
    public DataConflictActivity.TitleBarCallback getClick() {
        return click;
    }

    public abstract void setClick(@Nullable DataConflictActivity.TitleBarCallback click);

    @NonNull
    public static ActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_data_conflict, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDataConflictBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the returned root view is not attached to anything.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_data_conflict, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDataConflictBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The layout id tells which binding to build.
        return (ActivityDataConflictBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_data_conflict);
    }
}
