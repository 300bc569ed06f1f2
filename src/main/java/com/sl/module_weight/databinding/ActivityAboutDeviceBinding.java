/*
 * Declares typed handles for the views of the activity_about_device layout, plus a click variable
 * whose setter is left to a subclass. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, so callers receive the concrete
 * subclass cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Each view field is final and filled once in the
 * constructor, so views can be reached only after inflate or bind has run.
 */
package com.sl.module_weight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.R;
import com.sl.module_weight.view.AboutDeviceActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

/**
 * Databinding
 */
public abstract class ActivityAboutDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final TextView addressValueTv;
    @NonNull
    public final TextView cmidTv;
    @NonNull
    public final TextView cmidValueTv;
    @NonNull
    public final TextView codeTv;
    @NonNull
    public final TextView codeValueTv;
    /**
     * Container of the device info rows; it is typed as ConstraintLayout, unlike the TextView
     * fields around it.
     */
    @NonNull
    public final ConstraintLayout devicesInfoCl;
    @NonNull
    public final TextView madeTv;
    @NonNull
    public final TextView madeValueTv;
    @NonNull
    public final TextView modelTv;
    @NonNull
    public final TextView modelValueTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView nameValueTv;
    @NonNull
    public final TextView numberTv;
    @NonNull
    public final TextView numberValueTv;
    @NonNull
    public final TextView productTv;
    @NonNull
    public final TextView productValueTv;
    @NonNull
    public final LinearLayout successIdentityLl;
    @NonNull
    public final TextView timeTv;
    /**
     * A nested binding for the included title layout, not a View; its own variables are set
     * through this object.
     */
    @NonNull
    public final LayoutTitleCenterPlusBinding titleInclude;
    @NonNull
    public final TextView useridTv;
    @NonNull
    public final TextView useridValueTv;
    @NonNull
    public final TextView uuidTv;
    @NonNull
    public final TextView uuidValueTv;
    @NonNull
    public final TextView versionTv;
    @NonNull
    public final TextView versionValueTv;
    /**
     * Observable layout variable. Change it through setClick so the subclass can mark it dirty and
     * schedule a rebind.
     */
    @Bindable
    protected AboutDeviceActivity.TitleBarActionListener click;

    /**
     * The views arrive in the order the subclass takes them from its mapped bindings array.
     * Swapping two arguments of the same type would still compile but bind the wrong views.
     * _localFieldCount tells the base class how many observed fields it tracks.
     */
    protected ActivityAboutDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressTv,
                                         TextView addressValueTv, TextView cmidTv, TextView cmidValueTv, TextView codeTv,
                                         TextView codeValueTv, ConstraintLayout devicesInfoCl, TextView madeTv,
                                         TextView madeValueTv, TextView modelTv, TextView modelValueTv, TextView nameTv,
                                         TextView nameValueTv, TextView numberTv, TextView numberValueTv, TextView productTv,
                                         TextView productValueTv, LinearLayout successIdentityLl, TextView timeTv,
                                         LayoutTitleCenterPlusBinding titleInclude, TextView useridTv,
                                         TextView useridValueTv, TextView uuidTv, TextView uuidValueTv, TextView versionTv,
                                         TextView versionValueTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressTv = addressTv;
        this.addressValueTv = addressValueTv;
        this.cmidTv = cmidTv;
        this.cmidValueTv = cmidValueTv;
        this.codeTv = codeTv;
        this.codeValueTv = codeValueTv;
        this.devicesInfoCl = devicesInfoCl;
        this.madeTv = madeTv;
        this.madeValueTv = madeValueTv;
        this.modelTv = modelTv;
        this.modelValueTv = modelValueTv;
        this.nameTv = nameTv;
        this.nameValueTv = nameValueTv;
        this.numberTv = numberTv;
        this.numberValueTv = numberValueTv;
        this.productTv = productTv;
        this.productValueTv = productValueTv;
        this.successIdentityLl = successIdentityLl;
        this.timeTv = timeTv;
        this.titleInclude = titleInclude;
        this.useridTv = useridTv;
        this.useridValueTv = useridValueTv;
        this.uuidTv = uuidTv;
        this.uuidValueTv = uuidValueTv;
        this.versionTv = versionTv;
        this.versionValueTv = versionValueTv;
    }


    /**
     * Returns the value last stored by setClick, or null before any call.
     */
    @Nullable
    public AboutDeviceActivity.TitleBarActionListener getClick() {
        return click;
    }

    /**
     * The subclass implements this and also flags the change and schedules a rebind.
     */
    public abstract void setClick(@Nullable AboutDeviceActivity.TitleBarActionListener click);

    /**
     * Inflates with no parent and without attaching, so the root view gets no parent layout
     * params.
     */
    @NonNull
    public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater
            inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view that is already inflated; that view must come from activity_about_device.
     */
    public static ActivityAboutDeviceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());

    }
    /**
     * Every parent-aware inflate funnels into this overload. root and attachToRoot behave as in
     * LayoutInflater.inflate, and component may be null.
     */
    @NonNull
    @Deprecated
    public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
                                                             component) {
        return ((ActivityAboutDeviceBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_about_device, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        return ((ActivityAboutDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_about_device, null, false, component));
    }

    /**
     * Gets or creates the binding for view through the base class's bind with this layout id.
     */
    @Deprecated
    public static ActivityAboutDeviceBinding bind(@NonNull View view, @Nullable Object
            component) {
        return (ActivityAboutDeviceBinding) bind(component, view, R.layout.activity_about_device);
    }
}
