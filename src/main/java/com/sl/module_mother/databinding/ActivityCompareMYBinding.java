/*
 * Declares the typed binding for the comparison screen, with final references to nine views of
 * that layout and two bindable variables: a user bean and a share-click handler. Every static
 * inflate and bind overload resolves to ViewDataBinding for the one layout resource and casts the
 * result. The variable setters are abstract, so the concrete binding can mark dirty bits and
 * schedule a rebind. The getters only return the stored fields.
 */
package com.sl.module_mother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.R;
import com.sl.module_mother.view.CompareMYActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;

public abstract class ActivityCompareMYBinding extends ViewDataBinding {
  /**
   * Written only through setUser, which stores the value here before requesting a rebind. Null is
   * accepted.
   */
  @Bindable
  protected BaseUserBean mUser;

  @Bindable
  protected CompareMYActivity.ShareClickHandler mClick;

  @NonNull
  public final ImageView evaluateCompareIv;

  @NonNull
  public final LinearLayout evaluateCompareLl;

  @NonNull
  public final SpringProgressView evaluateCompareProgress;

  @NonNull
  public final QMUIRoundButton evaluateCompareShare;

  @NonNull
  public final NestedScrollView evaluateConstrastScroll;

  @NonNull
  public final ImageView myShareBottomIv;

  @NonNull
  public final View myShareBottomView;

  @NonNull
  public final View shareTopView;

  @NonNull
  public final AppCompatImageButton titleBackIv;

  /**
   * The view arguments arrive already found and cast, so this constructor only stores them.
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityCompareMYBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView evaluateCompareIv, LinearLayout evaluateCompareLl,
      SpringProgressView evaluateCompareProgress, QMUIRoundButton evaluateCompareShare,
      NestedScrollView evaluateConstrastScroll, ImageView myShareBottomIv, View myShareBottomView,
      View shareTopView, AppCompatImageButton titleBackIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluateCompareIv = evaluateCompareIv;
    this.evaluateCompareLl = evaluateCompareLl;
    this.evaluateCompareProgress = evaluateCompareProgress;
    this.evaluateCompareShare = evaluateCompareShare;
    this.evaluateConstrastScroll = evaluateConstrastScroll;
    this.myShareBottomIv = myShareBottomIv;
    this.myShareBottomView = myShareBottomView;
    this.shareTopView = shareTopView;
    this.titleBackIv = titleBackIv;
  }

  /**
   * Implementations store the value in mUser and request a rebind. Assigning mUser directly would
   * set no dirty bit, so the views would not update.
   */
  public abstract void setUser(@Nullable BaseUserBean User);

  @Nullable
  public BaseUserBean getUser() {
    return mUser;
  }

  public abstract void setClick(@Nullable CompareMYActivity.ShareClickHandler Click);

  @Nullable
  public CompareMYActivity.ShareClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityCompareMYBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompareMYBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the inflated view stays unattached and gets
    // no layout params from a parent.
    return (ActivityCompareMYBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_compare_m_y, null, false, component);
  }

  @NonNull
  public static ActivityCompareMYBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, as the single-argument overload does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompareMYBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCompareMYBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_compare_m_y, root, attachToRoot, component);
  }

  public static ActivityCompareMYBinding bind(@NonNull View view) {
    // Attaches to a view of this layout that is already inflated, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompareMYBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view.
    return (ActivityCompareMYBinding)bind(component, view, R.layout.activity_compare_m_y);
  }
}
