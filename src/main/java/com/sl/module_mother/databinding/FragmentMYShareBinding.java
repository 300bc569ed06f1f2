/*
 * Holds typed references to six LinearLayout views of the fragment_m_y_share layout and a bindable
 * ShareClickHandler kept in mClick, with static factories that inflate the layout or attach to an
 * existing view. Overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated ones. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_m_y_share and cast the result.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.R;
import com.sl.module_mother.fragment.MYShareFragment;

@SuppressWarnings("unchecked")
public abstract class FragmentMYShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout shareQqButton;

  @NonNull
  public final LinearLayout shareQqSpaceButton;

  @NonNull
  public final LinearLayout shareSaveButton;

  @NonNull
  public final LinearLayout shareSinaButton;

  @NonNull
  public final LinearLayout shareWechatButton;

  @NonNull
  public final LinearLayout shareWechatFriendButton;

  @Bindable
  protected MYShareFragment.ShareClickHandler mClick;

  /**
   * Parameter names differ from field names, so pairing is by position: myShareQq fills
   * shareQqButton, myShareQqSpace fills shareQqSpaceButton, myShareSave fills shareSaveButton, and
   * so on; a subclass must pass the views in this order.
   */
  protected FragmentMYShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout myShareQq, LinearLayout myShareQqSpace, LinearLayout myShareSave,
      LinearLayout myShareSina, LinearLayout myShareWechat,
      LinearLayout myShareWechatFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareQqButton = myShareQq;
    this.shareQqSpaceButton = myShareQqSpace;
    this.shareSaveButton = myShareSave;
    this.shareSinaButton = myShareSina;
    this.shareWechatButton = myShareWechat;
    this.shareWechatFriendButton = myShareWechatFriend;
  }

  /**
   * Implementations must store the handler in mClick, because getClick returns that field.
   */
  public abstract void setClick(@Nullable MYShareFragment.ShareClickHandler click);

  @Nullable
  public MYShareFragment.ShareClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentMYShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMYShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so the root gets no parent layout parameters and the
    // caller must attach it.
    return (FragmentMYShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_m_y_share, null,
        false, component);
  }

  @NonNull
  public static FragmentMYShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMYShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMYShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_m_y_share, root,
        attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_m_y_share; the cast assumes that layout.
   */
  public static FragmentMYShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMYShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMYShareBinding)ViewDataBinding.bind(component, view, R.layout.fragment_m_y_share);
  }
}
