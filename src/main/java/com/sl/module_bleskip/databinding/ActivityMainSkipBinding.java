/*
 * Declares the view handles and the tab-selection listener for the skipping module's main screen,
 * plus factories that inflate or bind that layout. Each inflate or bind overload leads to the
 * library's inflateInternal or bind with the activity_main_skip layout, and uses the default
 * binding component when none is given. The concrete class behind the returned object supplies
 * setClick.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.SkipMainActivity;

/**
 * Holds only final view references, set once in the constructor; all click handling lives in the
 * concrete subclass.
 */
public abstract class ActivityMainSkipBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView skipHomeIv;

    @NonNull
    public final TextView skipHomeTv;

    @NonNull
    public final ImageView skipMineIv;

    @NonNull
    public final TextView skipMineTv;

    @NonNull
    public final ImageView skipRankingIv;

    @NonNull
    public final TextView skipRankingTv;

    @NonNull
    public final ImageView skipRecordIv;

    @NonNull
    public final TextView skipRecordTv;

    @NonNull
    public final ViewPager2 skipVp2;

    /**
     * Current tab listener, exposed as a bindable property and read back through getClick.
     */
    @Bindable
    protected SkipMainActivity.TabSelector mClick;

    /**
     * Receives the views the subclass has already located, in this fixed order, and keeps them for
     * the binding's lifetime; _localFieldCount is how many observable fields the subclass watches.
     */
    protected ActivityMainSkipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clBottom, ImageView skipHomeIv, TextView skipHomeTv,
        ImageView skipMineIv, TextView skipMineTv, ImageView skipRankingIv,
        TextView skipRankingTv, ImageView skipRecordIv, TextView skipRecordTv,
        ViewPager2 skipVp2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBottom = clBottom;
        this.skipHomeIv = skipHomeIv;
        this.skipHomeTv = skipHomeTv;
        this.skipMineIv = skipMineIv;
        this.skipMineTv = skipMineTv;
        this.skipRankingIv = skipRankingIv;
        this.skipRankingTv = skipRankingTv;
        this.skipRecordIv = skipRecordIv;
        this.skipRecordTv = skipRecordTv;
        this.skipVp2 = skipVp2;
    }

    /**
     * Implementations need to store the listener in mClick, because getClick returns that field.
     */
    public abstract void setClick(@Nullable SkipMainActivity.TabSelector click);

    @Nullable
    public SkipMainActivity.TabSelector getClick() {
        return mClick;
    }

    /**
     * Uses the default component; when attachToRoot is false the root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityMainSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ActivityMainSkipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMainSkipBinding>inflateInternal(inflater, R.layout.activity_main_skip, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMainSkipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainSkipBinding>inflateInternal(inflater, R.layout.activity_main_skip, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from activity_main_skip, using the default component.
     */
    public static ActivityMainSkipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainSkipBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's result to this binding type.
        return (ActivityMainSkipBinding)bind(component, view, R.layout.activity_main_skip);
    }
}
