/*
 * Holds typed references to seven views of the fragment_creat_mother_account layout and a bindable
 * CreateMotherAccountFragment.ClickHandler, and provides static factories that inflate that layout
 * or attach to an existing view. Non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and cast the result.
 * The subclass passes the located views through the protected constructor and implements setClick,
 * which getClick depends on.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.fragment.CreateMotherAccountFragment;

@SuppressWarnings("unchecked")
public abstract class FragmentCreatMotherAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView motherAccountBirthday;

  @NonNull
  public final ImageView motherAccountHeadimg;

  @NonNull
  public final TextView motherAccountHeight;

  @NonNull
  public final AppCompatEditText motherAccountNickname;

  @NonNull
  public final ImageView selectMotherCheckIv;

  @NonNull
  public final QMUIRoundButton selectMotherConfirm;

  @NonNull
  public final TextView selectMotherUserAgreeTv;

  /**
   * Null until setClick runs; the subclass's click handling reads this field on every tap, so it
   * may be replaced at any time.
   */
  @Bindable
  protected CreateMotherAccountFragment.ClickHandler click;

  /**
   * Each parameter is assigned to the field of the same name; motherAccountNickname is an
   * AppCompatEditText, the only editable view here.
   */
  protected FragmentCreatMotherAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView motherAccountBirthday, ImageView motherAccountHeadimg,
      TextView motherAccountHeight, AppCompatEditText motherAccountNickname,
      ImageView selectMotherCheckIv, QMUIRoundButton selectMotherConfirm,
      TextView selectMotherUserAgreeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motherAccountBirthday = motherAccountBirthday;
    this.motherAccountHeadimg = motherAccountHeadimg;
    this.motherAccountHeight = motherAccountHeight;
    this.motherAccountNickname = motherAccountNickname;
    this.selectMotherCheckIv = selectMotherCheckIv;
    this.selectMotherConfirm = selectMotherConfirm;
    this.selectMotherUserAgreeTv = selectMotherUserAgreeTv;
  }

  /**
   * Implementations must keep the handler in click for getClick to return it; null makes the
   * handler calls be skipped.
   */
  public abstract void setClick(
      @Nullable CreateMotherAccountFragment.ClickHandler click);

  @Nullable
  public CreateMotherAccountFragment.ClickHandler getClick() {
    return click;
  }

  @NonNull
  public static FragmentCreatMotherAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreatMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the returned root is detached and gets no parent
    // layout parameters.
    return (FragmentCreatMotherAccountBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_creat_mother_account, null, false, component);
  }

  @NonNull
  public static FragmentCreatMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreatMotherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCreatMotherAccountBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_creat_mother_account, root, attachToRoot, component);
  }

  /**
   * Use on a view already inflated from fragment_creat_mother_account; the cast assumes that
   * layout.
   */
  public static FragmentCreatMotherAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreatMotherAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCreatMotherAccountBinding)ViewDataBinding.bind(component, view, R.layout.fragment_creat_mother_account);
  }
}
