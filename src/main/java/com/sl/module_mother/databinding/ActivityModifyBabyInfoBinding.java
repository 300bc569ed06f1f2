/*
 * Exposes the views of the activity_modify_baby_info layout as final fields and holds two bindable
 * variables. A UserMemberBean named bean supplies the shown values, and a
 * ModifyBabyInfoActivity.ClickHandler named click receives taps. The concrete subclass implements
 * both setters and the view wiring. The static inflate and bind methods end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Callers create the
 * binding, then set bean and click in either order, since each setter raises its own flag.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.ModifyBabyInfoActivity;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;

public abstract class ActivityModifyBabyInfoBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton addBabyFemale;

  @NonNull
  public final QMUIRoundButton addBabyMale;

  @NonNull
  public final TextView babyBirthdayTitle;

  @NonNull
  public final TextView babyBirthdayTv;

  @NonNull
  public final TextView babyGenderTitle;

  @NonNull
  public final ImageView babyHeadImgIv;

  @NonNull
  public final TextView babyHeadImgTitle;

  @NonNull
  public final TextView babyHeightTitle;

  @NonNull
  public final TextView babyHeightTv;

  @NonNull
  public final TextView babyNicknameTitle;

  @NonNull
  public final TextView babyNicknameTv;

  /**
   * May be null; the concrete binding then shows zero for the numeric values and a null nickname.
   */
  @Bindable
  protected UserMemberBean bean;

  /**
   * Used on taps only while non-null; the concrete binding checks for null on every tap.
   */
  @Bindable
  protected ModifyBabyInfoActivity.ClickHandler click;

  /**
   * Each field takes the parameter of the same name, in declaration order, after the three values
   * handed to ViewDataBinding.
   */
  protected ActivityModifyBabyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton addBabyFemale, QMUIRoundButton addBabyMale, TextView babyBirthdayTitle,
      TextView babyBirthdayTv, TextView babyGenderTitle, ImageView babyHeadImgIv,
      TextView babyHeadImgTitle, TextView babyHeightTitle, TextView babyHeightTv,
      TextView babyNicknameTitle, TextView babyNicknameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBabyFemale = addBabyFemale;
    this.addBabyMale = addBabyMale;
    this.babyBirthdayTitle = babyBirthdayTitle;
    this.babyBirthdayTv = babyBirthdayTv;
    this.babyGenderTitle = babyGenderTitle;
    this.babyHeadImgIv = babyHeadImgIv;
    this.babyHeadImgTitle = babyHeadImgTitle;
    this.babyHeightTitle = babyHeightTitle;
    this.babyHeightTv = babyHeightTv;
    this.babyNicknameTitle = babyNicknameTitle;
    this.babyNicknameTv = babyNicknameTv;
  }

  /**
   * Abstract: the subclass stores the bean, raises its own dirty flag and schedules a rebind of
   * the bean-dependent views.
   */
  public abstract void setBean(@Nullable UserMemberBean bean);

  @Nullable
  public UserMemberBean getBean() {
    return bean;
  }

  /**
   * Abstract: the subclass stores the handler and forwards it to the included title bar on the
   * next pass.
   */
  public abstract void setClick(@Nullable ModifyBabyInfoActivity.ClickHandler click);

  @Nullable
  public ModifyBabyInfoActivity.ClickHandler getClick() {
    return click;
  }

  @NonNull
  public static ActivityModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityModifyBabyInfoBinding>inflateInternal(inflater, R.layout.activity_modify_baby_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the inflated root comes back detached.
    return ViewDataBinding.<ActivityModifyBabyInfoBinding>inflateInternal(inflater, R.layout.activity_modify_baby_info, null, false, component);
  }

  public static ActivityModifyBabyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyBabyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityModifyBabyInfoBinding.
    return (ActivityModifyBabyInfoBinding)bind(component, view, R.layout.activity_modify_baby_info);
  }
}
