/*
 * Declares the typed view fields and the bindable click handler for the baby alert dialog layout,
 * plus static factories that bind an existing view or inflate the layout. Each factory without a
 * component argument fills in DataBindingUtil's default component and delegates to a deprecated
 * overload. That overload calls bind or inflateInternal with R.layout.fragment_baby_alert_dialog
 * and casts the result. The generated subclass fills the fields through the protected constructor
 * and implements setClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MYBabyAlertDialogFragment;

public abstract class FragmentBabyAlertDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView alertTitle;
    @NonNull
    public final TextView babyAlertSingleTv;
    @NonNull
    public final ConstraintLayout bleRestartTopView;
    @NonNull
    public final Group bottomTwoGroup;
    @NonNull
    public final QMUIRoundButton switchScaleCancel;
    @NonNull
    public final QMUIRoundButton switchScaleConfirm;
    @NonNull
    public final TextView switchScaleContent;
    @NonNull
    public final ImageView switchScaleIv;
    /**
     * Bindable handler: only a subclass's setClick assigns it, and getClick returns it as last
     * set, or null until then.
     */
    @Bindable
    protected MYBabyAlertDialogFragment.ClickHandler click;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * view arguments are stored as they come into the final fields.
     */
    protected FragmentBabyAlertDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView alertTitle, TextView babyAlertSingleTv,
            ConstraintLayout bleRestartTopView, Group bottomTwoGroup,
            QMUIRoundButton switchScaleCancel, QMUIRoundButton switchScaleConfirm,
            TextView switchScaleContent, ImageView switchScaleIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertTitle = alertTitle;
        this.babyAlertSingleTv = babyAlertSingleTv;
        this.bleRestartTopView = bleRestartTopView;
        this.bottomTwoGroup = bottomTwoGroup;
        this.switchScaleCancel = switchScaleCancel;
        this.switchScaleConfirm = switchScaleConfirm;
        this.switchScaleContent = switchScaleContent;
        this.switchScaleIv = switchScaleIv;
    }

    public static FragmentBabyAlertDialogBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBabyAlertDialogBinding bindView(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, so the binding bind returns is
        // of this type.
        return ((FragmentBabyAlertDialogBinding) (bind(component, view, R.layout.fragment_baby_alert_dialog)));
    }

    @NonNull
    public static FragmentBabyAlertDialogBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBabyAlertDialogBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a null parent, LayoutInflater ignores the root view's layout parameters, and
        // attachToParent decides whether the root is added to parent.
        return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBabyAlertDialogBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ((FragmentBabyAlertDialogBinding) (inflateInternal(inflater, R.layout.fragment_baby_alert_dialog, parent, attachToParent, component)));
    }

    @Deprecated
    @NonNull
    public static FragmentBabyAlertDialogBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, which is where the single-argument
        // inflateView ends up.
        return ((FragmentBabyAlertDialogBinding) (inflateInternal(inflater, R.layout.fragment_baby_alert_dialog, null, false, component)));
    }

    public abstract void setClick(
            @Nullable MYBabyAlertDialogFragment.ClickHandler Click);

    @Nullable
    public MYBabyAlertDialogFragment.ClickHandler getClick() {
        return click;
    }
}
