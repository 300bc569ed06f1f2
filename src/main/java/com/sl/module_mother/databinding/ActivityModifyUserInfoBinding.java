/*
 * Abstract view binding for the modify-user-info layout. It holds final references to the layout's
 * two QMUI round buttons, its text views and the head image, plus two bindable variables: the user
 * shown and the click handler. The static factories inflate or bind
 * R.layout.activity_modify_user_info through ViewDataBinding. The non-deprecated ones only add
 * DataBindingUtil's default component before delegating. The concrete subclass implements setUser
 * and setClick and stores the values that getUser and getClick return.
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
import com.sl.module_mother.view.ModifyUserInfoActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;

/**
 * The view fields are set once in the constructor from views the subclass resolves, so they point
 * at the same views for the binding's whole life.
 */
public abstract class ActivityModifyUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton addBabyFemale;

  @NonNull
  public final QMUIRoundButton addBabyMale;

  @NonNull
  public final TextView userBirthdayTitle;

  @NonNull
  public final TextView userBirthdayTv;

  @NonNull
  public final TextView userGenderTitle;

  @NonNull
  public final ImageView userHeadImgIv;

  @NonNull
  public final TextView userHeadImgTitle;

  @NonNull
  public final TextView userHeightTitle;

  @NonNull
  public final TextView userHeightTv;

  @NonNull
  public final TextView userNicknameTitle;

  @NonNull
  public final TextView userNicknameTv;

  /**
   * User whose nickname, birthday and height fill the text views; setUser writes it and flags the
   * change for rebinding.
   */
  @Bindable
  protected BaseUserBean mUser;

  /**
   * Click handler for the rows and buttons; it may be null, and then clicks do nothing.
   */
  @Bindable
  protected ModifyUserInfoActivity.ActionHandler mClick;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityModifyUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton addBabyFemale, QMUIRoundButton addBabyMale, TextView userBirthdayTitle,
      TextView userBirthdayTv, TextView userGenderTitle, ImageView userHeadImgIv,
      TextView userHeadImgTitle, TextView userHeightTitle, TextView userHeightTv,
      TextView userNicknameTitle, TextView userNicknameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBabyFemale = addBabyFemale;
    this.addBabyMale = addBabyMale;
    this.userBirthdayTitle = userBirthdayTitle;
    this.userBirthdayTv = userBirthdayTv;
    this.userGenderTitle = userGenderTitle;
    this.userHeadImgIv = userHeadImgIv;
    this.userHeadImgTitle = userHeadImgTitle;
    this.userHeightTitle = userHeightTitle;
    this.userHeightTv = userHeightTv;
    this.userNicknameTitle = userNicknameTitle;
    this.userNicknameTv = userNicknameTv;
  }

  public abstract void setUser(@Nullable BaseUserBean user);

  @Nullable
  public BaseUserBean getUser() {
    return mUser;
  }

  public abstract void setClick(@Nullable ModifyUserInfoActivity.ActionHandler click);

  @Nullable
  public ModifyUserInfoActivity.ActionHandler getClick() {
    return mClick;
  }

  @Deprecated
  @NonNull
  public static ActivityModifyUserInfoBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view tree that the caller must attach
    // itself.
    return ViewDataBinding.<ActivityModifyUserInfoBinding>inflateInternal(inflater, R.layout.activity_modify_user_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityModifyUserInfoBinding inflateViewAttachWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyUserInfoBinding>inflateInternal(inflater, R.layout.activity_modify_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyUserInfoBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyUserInfoBinding inflateViewAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyUserInfoBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout; the cast relies on that
    // layout resolving to this class.
    return (ActivityModifyUserInfoBinding)bind(component, view, R.layout.activity_modify_user_info);
  }

  public static ActivityModifyUserInfoBinding bindView(@NonNull View view) {
    // Same lookup with the default component.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
