/*
 * Exposes the sound-switch settings layout to callers: final view fields, the bindable titleName
 * and click variables, and static inflate and bind factories that all resolve to
 * activity_setting_sound_switch. The subclass implements the setters so that each change schedules
 * a rebind. The getters return the last value set and do not force pending bindings to run.
 */
package com.sl.module_bleskip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.view.SettingSoundSwitchActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;

public abstract class ActivitySettingSoundSwitchBinding extends ViewDataBinding {

  @NonNull
  public final SwitchButton itemPushSwitch;

  @NonNull
  public final TextView soundVoice;

  @NonNull
  public final BaseTitleBindNoLineLayoutBinding title;

  @Bindable
  protected String titleName;

  @Bindable
  protected SettingSoundSwitchActivity.SoundSwitchActions click;

  /**
   * The subclass resolves these views from the mapped slot array before passing them in. title is
   * itself a binding for the included title layout.
   */
  protected ActivitySettingSoundSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton itemPushSwitch, TextView soundVoice,
      BaseTitleBindNoLineLayoutBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPushSwitch = itemPushSwitch;
    this.soundVoice = soundVoice;
    this.title = title;
  }

  /**
   * Implementations must store the value and schedule a rebind; writing the field alone does not
   * update any view.
   */
  public abstract void setTitleName(@Nullable String titleName);

  @Nullable
  public String getTitleName() {
    return titleName;
  }

  public abstract void setClick(@Nullable SettingSoundSwitchActivity.SoundSwitchActions click);

  @Nullable
  public SettingSoundSwitchActivity.SoundSwitchActions getClick() {
    return click;
  }

  @NonNull
  public static ActivitySettingSoundSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingSoundSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSoundSwitchBinding>inflateInternal(inflater, R.layout.activity_setting_sound_switch, root, attachToRoot, component);
  }

  /**
   * Use this overload when a parent is available. With attachToRoot true, the inflated view is
   * added to root immediately.
   */
  @NonNull
  public static ActivitySettingSoundSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingSoundSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingSoundSwitchBinding>inflateInternal(inflater, R.layout.activity_setting_sound_switch, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_setting_sound_switch, using the default component.
   */
  public static ActivitySettingSoundSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingSoundSwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingSoundSwitchBinding)bind(component, view, R.layout.activity_setting_sound_switch);
  }
}
