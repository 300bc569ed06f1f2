/*
 * Binds the fragment_select_mother_account layout, which holds an empty-state view, an agreement
 * check image and text, a confirm button, a content Group, a no-value tip and an account
 * RecyclerView, plus a bindable click handler. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind, all keyed
 * to R.layout.fragment_select_mother_account. DataBindingUtil.getDefaultComponent() is used when
 * no component is passed. A subclass provides the views through the constructor and implements
 * setClick.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.SelectMotherAccountFragment;
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView;

public abstract class FragmentSelectMotherAccountBinding extends ViewDataBinding {
  /**
   * Changed only through the subclass's setClick; getClick returns it as stored, and it is null
   * until a handler is set.
   */
  @Bindable
  protected SelectMotherAccountFragment.ClickHandler mClick;

  @NonNull
  public final QMUIEmptyNewView emptyView;

  @NonNull
  public final ImageView agreeCheckBox;

  @NonNull
  public final QMUIRoundButton confirmButton;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides all the views it
   * references together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView noValueTips;

  @NonNull
  public final TextView userAgreeText;

  @NonNull
  public final RecyclerView accountRecycler;

  /**
   * Parameters keep layout-style names (qmuiEmptyView, selectMotherCheckIv, selectRv and so on)
   * while the fields use other names, and the assignments below are the only link between them. A
   * subclass must therefore pass views in parameter order; for example, the fifth view argument,
   * selectMotherNoValueTips, becomes noValueTips.
   */
  protected FragmentSelectMotherAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIEmptyNewView qmuiEmptyView, ImageView selectMotherCheckIv,
      QMUIRoundButton selectMotherConfirm, Group selectMotherGroup, TextView selectMotherNoValueTips,
      TextView selectMotherUserAgreeTv, RecyclerView selectRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = qmuiEmptyView;
    this.agreeCheckBox = selectMotherCheckIv;
    this.confirmButton = selectMotherConfirm;
    this.contentGroup = selectMotherGroup;
    this.noValueTips = selectMotherNoValueTips;
    this.userAgreeText = selectMotherUserAgreeTv;
    this.accountRecycler = selectRv;
  }

  /**
   * Abstract; the implementing subclass decides how the handler is stored and applied to the
   * views.
   */
  public abstract void setClick(@Nullable SelectMotherAccountFragment.ClickHandler click);

  @Nullable
  public SelectMotherAccountFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentSelectMotherAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate overloads that take a component end in inflateInternal with this layout id; the
    // explicit type argument fixes the return type.
    return ViewDataBinding.<FragmentSelectMotherAccountBinding>inflateInternal(inflater, R.layout.fragment_select_mother_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectMotherAccountBinding>inflateInternal(inflater, R.layout.fragment_select_mother_account, null, false, component);
  }

  /**
   * For an existing view of this layout; delegates with the default component, and the component
   * overload casts the generic result to this type.
   */
  public static FragmentSelectMotherAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectMotherAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSelectMotherAccountBinding)bind(component, view, R.layout.fragment_select_mother_account);
  }
}
