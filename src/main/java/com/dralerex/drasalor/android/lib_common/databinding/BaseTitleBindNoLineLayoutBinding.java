/*
 * Abstract data-binding class for the base_title_bind_no_line_layout layout. It exposes the
 * layout's back button, container and title text view, plus two bindable variables: a title string
 * and a TitleClickHandler. Each static factory either inflates that layout or binds an existing
 * view, always by passing this layout id to ViewDataBinding, and then casts the result to this
 * type. A concrete subclass supplies setTitle and setClick.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler;

public abstract class BaseTitleBindNoLineLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton titleBackIv;

    @NonNull
    public final ConstraintLayout titleCl;

    @NonNull
    public final TextView titleTv;

    /**
     * These fields can only be read through the getters, so they change only through the abstract
     * setters. Until a setter runs, each field holds Java's default of null.
     */
    @Bindable
    protected String title;
    @Bindable
    protected TitleClickHandler click;

    /**
     * The three view references are final and are set once here, so they refer to the same views
     * for the whole life of the binding. The component and local field count are passed straight
     * to ViewDataBinding.
     */
    protected BaseTitleBindNoLineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton titleBackIv, ConstraintLayout titleCl, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBackIv = titleBackIv;
        this.titleCl = titleCl;
        this.titleTv = titleTv;
    }

    /**
     * Uses DataBindingUtil's default component. Bind receives this layout's id, so the view passed
     * in is expected to be the root of base_title_bind_no_line_layout.
     */
    public static BaseTitleBindNoLineLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseTitleBindNoLineLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        return (BaseTitleBindNoLineLayoutBinding) bind(_bindingComponent, view, R.layout.base_title_bind_no_line_layout);
    }

    /**
     * Delegates to the overload with no parent, so the inflated root is not attached to anything
     * and no parent supplies its layout parameters.
     */
    @NonNull
    public static BaseTitleBindNoLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a non-null root lets that parent produce the root's layout parameters. With
     * attachToRoot true, the new view is also added to that parent.
     */
    @NonNull
    public static BaseTitleBindNoLineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseTitleBindNoLineLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (BaseTitleBindNoLineLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_title_bind_no_line_layout, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static BaseTitleBindNoLineLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (BaseTitleBindNoLineLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_title_bind_no_line_layout, null, false, _bindingComponent);
    }

    @Nullable
    public TitleClickHandler getClick() {
        return click;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    /**
     * The handler type is the one TitleClickHandler import, which is the only type difference from
     * the mother variant of this title binding.
     */
    public abstract void setClick(@Nullable TitleClickHandler port);

    public abstract void setTitle(@Nullable String title);
}
