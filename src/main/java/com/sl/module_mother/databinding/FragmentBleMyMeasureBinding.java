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
import com.sl.module_mother.fragment.BleMYMeasureFragment;
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView;

/**
 * Binding for fragment_ble_my_measure, holding the error button, error image, title and
 * DiffuseView. A nullable StartClickHandler supplies the start action.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentBleMyMeasureBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton bleErrorButton;

  @NonNull
  public final ImageView bleErrorIv;

  @NonNull
  public final TextView bleMessureTitle;

  @NonNull
  public final DiffuseView diffuseView;

  /**
   * May be null. The setter is abstract and left to the subclass.
   */
  @Bindable
  protected BleMYMeasureFragment.StartClickHandler mClick;

  /**
   * Views are assigned in argument order, so callers must pass them in the same positions.
   */
  protected FragmentBleMyMeasureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton bleErrorButton, ImageView bleErrorIv,
      TextView bleMessureTitle, DiffuseView diffuseView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleErrorButton = bleErrorButton;
    this.bleErrorIv = bleErrorIv;
    this.bleMessureTitle = bleMessureTitle;
    this.diffuseView = diffuseView;
  }

  public abstract void setClick(@Nullable BleMYMeasureFragment.StartClickHandler Click);

  @Nullable
  public BleMYMeasureFragment.StartClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not applied until it is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBleMyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_my_measure, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBleMyMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBleMyMeasureBinding>inflateInternal(inflater, R.layout.fragment_ble_my_measure, null, false, component);
  }

  /**
   * Expects the root of a fragment_ble_my_measure inflation.
   */
  public static FragmentBleMyMeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleMyMeasureBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBleMyMeasureBinding)bind(component, view, R.layout.fragment_ble_my_measure);
  }
}
