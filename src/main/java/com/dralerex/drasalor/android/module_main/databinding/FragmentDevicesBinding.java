/*
 * Gives typed access to the views of the fragment_devices layout, including a ViewStub wrapped in
 * a ViewStubProxy, and holds one bindable DevicesClickHandler. A subclass finds the views and
 * passes them to the constructor, which only stores them in public final fields. The static
 * inflate and bind overloads each end in a deprecated variant that takes a binding component, with
 * the shorter forms supplying DataBindingUtil's default. The returned binding gets its concrete
 * behaviour, including setClick, from the subclass.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.ui.devices.DevicesFragment;

/**
 * Abstract because applying the click handler and running bindings are left to
 * FragmentDevicesBindingImpl.
 */
public abstract class FragmentDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 cardContainerVp;

  @NonNull
  public final ImageView coverImgSmallIv;

  /**
   * Held as a proxy rather than the ViewStub itself, because the stub is replaced once it
   * inflates. The proxy still gives access to the inflated view and to its binding, if there is
   * one.
   */
  @NonNull
  public final ViewStubProxy devicesAddEquipmentsViewStub;

  @NonNull
  public final TextView devicesFoodTv;

  @NonNull
  public final RecyclerView devicesHealthEquipmentRv;

  @NonNull
  public final TextView devicesHealthEquipmentTv;

  @NonNull
  public final ImageView devicesPop;

  @NonNull
  public final RecyclerView devicesRv;

  @NonNull
  public final TextView devicesTitle;

  @NonNull
  public final ConstraintLayout devicesToolsCl;

  @NonNull
  public final ConstraintLayout healthDevicesShoppingCl;

  @NonNull
  public final ConstraintLayout healthDevicesShoppingTextCl;

  @NonNull
  public final Guideline horizontalGl;

  @NonNull
  public final ImageView iconMoreWhiteTwoIv;

  @NonNull
  public final TextView nameZhTv;

  @NonNull
  public final LinearLayout smallPointLl;

  @NonNull
  public final ImageView toolsPeriodTv;

  @NonNull
  public final TextView toolsRecordStepsTv;

  @NonNull
  public final TextView toolsRecordStepsTvDesert;

  @NonNull
  public final TextView toolsRunningTv;

  @NonNull
  public final TextView toolsRunningTvDesert;

  @NonNull
  public final Guideline verticalGl;

  /**
   * Set by setClick in the subclass and read there when a click is dispatched; while it is null,
   * clicks are ignored.
   */
  @Bindable
  protected DevicesFragment.DevicesClickHandler mClick;

  /**
   * The views arrive in alphabetical field order, and the subclass reorders its slot array to
   * match. Adding a view means changing both this parameter list and that call.
   */
  protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 cardContainerVp, ImageView coverImgSmallIv,
      ViewStubProxy devicesAddEquipmentsViewStub, TextView devicesFoodTv,
      RecyclerView devicesHealthEquipmentRv, TextView devicesHealthEquipmentTv,
      ImageView devicesPop, RecyclerView devicesRv, TextView devicesTitle,
      ConstraintLayout devicesToolsCl, ConstraintLayout healthDevicesShoppingCl,
      ConstraintLayout healthDevicesShoppingTextCl, Guideline horizontalGl,
      ImageView iconMoreWhiteTwoIv, TextView nameZhTv, LinearLayout smallPointLl,
      ImageView toolsPeriodTv, TextView toolsRecordStepsTv, TextView toolsRecordStepsTvDesert,
      TextView toolsRunningTv, TextView toolsRunningTvDesert, Guideline verticalGl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainerVp = cardContainerVp;
    this.coverImgSmallIv = coverImgSmallIv;
    this.devicesAddEquipmentsViewStub = devicesAddEquipmentsViewStub;
    this.devicesFoodTv = devicesFoodTv;
    this.devicesHealthEquipmentRv = devicesHealthEquipmentRv;
    this.devicesHealthEquipmentTv = devicesHealthEquipmentTv;
    this.devicesPop = devicesPop;
    this.devicesRv = devicesRv;
    this.devicesTitle = devicesTitle;
    this.devicesToolsCl = devicesToolsCl;
    this.healthDevicesShoppingCl = healthDevicesShoppingCl;
    this.healthDevicesShoppingTextCl = healthDevicesShoppingTextCl;
    this.horizontalGl = horizontalGl;
    this.iconMoreWhiteTwoIv = iconMoreWhiteTwoIv;
    this.nameZhTv = nameZhTv;
    this.smallPointLl = smallPointLl;
    this.toolsPeriodTv = toolsPeriodTv;
    this.toolsRecordStepsTv = toolsRecordStepsTv;
    this.toolsRecordStepsTvDesert = toolsRecordStepsTvDesert;
    this.toolsRunningTv = toolsRunningTv;
    this.toolsRunningTvDesert = toolsRunningTvDesert;
    this.verticalGl = verticalGl;
  }

  /**
   * The subclass stores the handler and schedules a rebind; passing null turns click handling off.
   */
  public abstract void setClick(@Nullable DevicesFragment.DevicesClickHandler click);

  @Nullable
  public DevicesFragment.DevicesClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container or return it from onCreateView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to R.layout.fragment_devices; the component, which may be null, is passed through to
    // inflateInternal.
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, null, false, component);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment, root is usually the container and attachToRoot is false, because the fragment
    // manager attaches the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, component);
  }

  public static FragmentDevicesBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_devices, such as the one passed to onViewCreated;
    // uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id, then casts it to this type.
    return (FragmentDevicesBinding)bind(component, view, R.layout.fragment_devices);
  }
}
