/*
 * Gives typed access to the views of the fragment_baby_trend_standard layout: a title, two check
 * icons, two labels and a confirm button, plus a click handler the layout can read. Instances come
 * from the inflate overloads, which inflate that layout, or the bind overloads, which attach to an
 * already inflated view. Each passes the layout id to ViewDataBinding and casts the result, and
 * the handler is set with setClick and read with getClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.fragment.BabyTrendStandardFragment;

public abstract class FragmentBabyTrendStandardBinding extends ViewDataBinding {

    @NonNull
    public final TextView alertTitle;
    @NonNull
    public final ImageView yesCheckIv;
    @NonNull
    public final TextView domesticStandardTv;
    @NonNull
    public final ImageView noCheckIv;
    @NonNull
    public final TextView internationalStandardTv;
    @NonNull
    public final Button standardConfirmTv;

    @Bindable
    protected BabyTrendStandardFragment.TrendStandardClickHandler mClick;

    protected FragmentBabyTrendStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView alertTitle, ImageView domesticStandardIv, TextView domesticStandardTv,
        ImageView internationalStandardIv, TextView internationalStandardTv, Button standardConfirmTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTitle = alertTitle;
        // The domestic icon argument is kept as yesCheckIv and the international icon as
        // noCheckIv, so code that toggles the checks must use these field names.
        this.yesCheckIv = domesticStandardIv;
        this.domesticStandardTv = domesticStandardTv;
        this.noCheckIv = internationalStandardIv;
        this.internationalStandardTv = internationalStandardTv;
        this.standardConfirmTv = standardConfirmTv;
    }

    public abstract void setClick(@Nullable BabyTrendStandardFragment.TrendStandardClickHandler Click);

    @Nullable
    public BabyTrendStandardFragment.TrendStandardClickHandler getClick() {
        // Null until a handler has been set.
        return mClick;
    }

    @NonNull
    public static FragmentBabyTrendStandardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component and, through the four-argument overload, no
        // parent and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBabyTrendStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBabyTrendStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because this layout id is the one generated for this binding class.
        return (FragmentBabyTrendStandardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_baby_trend_standard, root, attachToRoot, component);
    }

    public static FragmentBabyTrendStandardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBabyTrendStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object
            dataBindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (FragmentBabyTrendStandardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_baby_trend_standard, null, false, dataBindingComponent);
    }

    @Deprecated
    public static FragmentBabyTrendStandardBinding bind(@NonNull View view, @Nullable Object
            dataBindingComponent) {
        // Binds the given view, which must be the root of this layout, rather than inflating a new
        // one.
        return (FragmentBabyTrendStandardBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.fragment_baby_trend_standard);
    }
}
