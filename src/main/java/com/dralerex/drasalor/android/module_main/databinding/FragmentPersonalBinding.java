/*
 * Declares the view references and the two bindable variables for the personal screen layout, and
 * leaves the setters abstract for a concrete binding to implement. A subclass supplies every view
 * through the constructor and writes viewModel and clickHandler from its setters. The static
 * inflate and bind methods all pass the fragment_personal layout id to the data binding library.
 * They use the default binding component unless a caller passes one.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment;
import com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel;

public abstract class FragmentPersonalBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so they keep pointing at the
   * same views for the life of the binding.
   */
  @NonNull
  public final View itemLlBadgeLine;

  @NonNull
  public final TextView itemLlBadgeTv;

  @NonNull
  public final View itemLlCommunityLine;

  @NonNull
  public final TextView itemLlCommunityTv;

  @NonNull
  public final TextView itemLlGuideTv;

  @NonNull
  public final TextView personalHomepageTv;

  @NonNull
  public final TextView personalHotLineTx;

  @NonNull
  public final LinearLayout personalItemLl;

  @NonNull
  public final ImageView personalMessageIv;

  @NonNull
  public final ImageView personalPop;

  @NonNull
  public final TextView personalServerTimeTv;

  @NonNull
  public final ConstraintLayout personalServiceInformationCl;

  @NonNull
  public final TextView personalTitle;

  @NonNull
  public final ConstraintLayout personalUserBg;

  @NonNull
  public final ImageView personalUserHeadIconIv;

  @NonNull
  public final TextView personalUserNameTv;

  @NonNull
  public final TextView settingAccountLl;

  @NonNull
  public final TextView tvMineSettings;

  /**
   * Written by the subclass setters. The getters return the last value set, which is null until a
   * setter runs or if null was passed.
   */
  @Bindable
  protected PersonalViewModel viewModel;

  @Bindable
  protected PersonalFragment.PersonalActions clickHandler;

  /**
   * The subclass passes views in exactly this parameter order. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View itemLlBadgeLine, TextView itemLlBadgeTv, View itemLlCommunityLine,
      TextView itemLlCommunityTv, TextView itemLlGuideTv, TextView personalHomepageTv,
      TextView personalHotLineTx, LinearLayout personalItemLl, ImageView personalMessageIv,
      ImageView personalPop, TextView personalServerTimeTv,
      ConstraintLayout personalServiceInformationCl, TextView personalTitle,
      ConstraintLayout personalUserBg, ImageView personalUserHeadIconIv, TextView personalUserNameTv,
      TextView settingAccountLl, TextView tvMineSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLlBadgeLine = itemLlBadgeLine;
    this.itemLlBadgeTv = itemLlBadgeTv;
    this.itemLlCommunityLine = itemLlCommunityLine;
    this.itemLlCommunityTv = itemLlCommunityTv;
    this.itemLlGuideTv = itemLlGuideTv;
    this.personalHomepageTv = personalHomepageTv;
    this.personalHotLineTx = personalHotLineTx;
    this.personalItemLl = personalItemLl;
    this.personalMessageIv = personalMessageIv;
    this.personalPop = personalPop;
    this.personalServerTimeTv = personalServerTimeTv;
    this.personalServiceInformationCl = personalServiceInformationCl;
    this.personalTitle = personalTitle;
    this.personalUserBg = personalUserBg;
    this.personalUserHeadIconIv = personalUserHeadIconIv;
    this.personalUserNameTv = personalUserNameTv;
    this.settingAccountLl = settingAccountLl;
    this.tvMineSettings = tvMineSettings;
  }

  /**
   * FragmentPersonalBindingImpl implements both setters by storing the value, setting a dirty bit,
   * notifying observers and requesting a rebind.
   */
  public abstract void setViewModel(@Nullable PersonalViewModel viewModel);

  public abstract void setClickHandler(@Nullable PersonalFragment.PersonalActions clickHandler);

  @Nullable
  public PersonalViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public PersonalFragment.PersonalActions getClickHandler() {
    return clickHandler;
  }

  /**
   * Overload that uses the default binding component. attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads that take the component explicitly. The non-deprecated inflate methods
   * delegate to these.
   */
  @Deprecated
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalBinding>inflateInternal(inflater, R.layout.fragment_personal, null, false, component);
  }

  /**
   * Returns the binding for a view that has already been inflated, using the default component.
   */
  public static FragmentPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind call is cast to this type.
    return (FragmentPersonalBinding)bind(component, view, R.layout.fragment_personal);
  }
}
