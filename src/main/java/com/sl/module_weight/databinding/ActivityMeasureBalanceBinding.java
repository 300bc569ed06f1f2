/*
 * Abstract binding for the activity_measure_balance layout. It exposes the fragment container and
 * the two title images, plus the bindable BalanceActivityActions handler. setClick is left to the
 * concrete subclass, and the static inflate and bind methods resolve the layout through the
 * default binding component.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import androidx.fragment.app.FragmentContainerView;

import com.sl.module_weight.view.MeasureBalanceActivity;

/**
 * Databinding
 */
public abstract class ActivityMeasureBalanceBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainerView;
    @NonNull
    public final ImageView titleBackIv;
    @NonNull
    public final ImageView titleHistoryIv;
    /**
     * Read by getClick and by the subclass's click dispatch, and changed only through setClick.
     */
    @Bindable
    protected MeasureBalanceActivity.BalanceActivityActions click;

    /**
     * The fields are filled once here from views the subclass has already found, and never
     * reassigned.
     */
    protected ActivityMeasureBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView fragmentContainerView, ImageView titleBackIv, ImageView titleHistoryIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainerView = fragmentContainerView;
        this.titleBackIv = titleBackIv;
        this.titleHistoryIv = titleHistoryIv;
    }

    @Nullable
    public MeasureBalanceActivity.BalanceActivityActions getClick() {
        return click;
    }

    public abstract void setClick(@Nullable MeasureBalanceActivity.BalanceActivityActions click);

    @NonNull
    public static ActivityMeasureBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_measure_balance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMeasureBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_measure_balance, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMeasureBalanceBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, with the layout id choosing the binding.
        return (ActivityMeasureBalanceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_measure_balance);
    }
}
