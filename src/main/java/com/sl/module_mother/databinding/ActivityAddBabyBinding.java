/*
 * Abstract binding for the activity_add_baby layout. It exposes the layout's views as public
 * fields along with a bindable clickHandler, and offers static helpers that inflate or bind the
 * layout. Each helper without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(). Those counterparts reach ViewDataBinding's bind or
 * inflateInternal with R.layout.activity_add_baby.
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

import com.sl.module_mother.R;
import com.sl.module_mother.view.AddBabyActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;

public abstract class ActivityAddBabyBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBabyAlert;

  @NonNull
  public final TextView addBabyFemale;

  @NonNull
  public final TextView addBabyMale;

  @NonNull
  public final TextView motherAccountBirthday;

  @NonNull
  public final ImageView motherAccountHead;

  @NonNull
  public final AppCompatEditText motherAccountNickname;

  @NonNull
  public final BaseTitleBindNoLineLayoutBinding titleContainer;

  /**
   * The subclass's setClickHandler stores this value and schedules a rebind; getClickHandler only
   * reads it back.
   */
  @Bindable
  protected AddBabyActivity.ClickHandler clickHandler;

  /**
   * The motherAccountHeadimg argument is stored in the motherAccountHead field; the other views
   * keep their names.
   */
  protected ActivityAddBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addBabyAlert, TextView addBabyFemale, TextView addBabyMale,
      TextView motherAccountBirthday, ImageView motherAccountHeadimg,
      AppCompatEditText motherAccountNickname, BaseTitleBindNoLineLayoutBinding titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBabyAlert = addBabyAlert;
    this.addBabyFemale = addBabyFemale;
    this.addBabyMale = addBabyMale;
    this.motherAccountBirthday = motherAccountBirthday;
    this.motherAccountHead = motherAccountHeadimg;
    this.motherAccountNickname = motherAccountNickname;
    this.titleContainer = titleContainer;
  }

  /**
   * Implementations must store the handler and request a rebind so the new value reaches the
   * views.
   */
  public abstract void setClickHandler(@Nullable AddBabyActivity.ClickHandler clickHandler);

  @Nullable
  public AddBabyActivity.ClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Binds a view that is already inflated; the cast assumes it was inflated from
   * activity_add_baby.
   */
  public static ActivityAddBabyBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBabyBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddBabyBinding)bind(component, view, R.layout.activity_add_baby);
  }

  @NonNull
  public static ActivityAddBabyBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponentNoRoot(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters, or none if it is null.
   */
  @NonNull
  public static ActivityAddBabyBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBabyBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddBabyBinding)inflateInternal(inflater, R.layout.activity_add_baby, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddBabyBinding inflateViewWithComponentNoRoot(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the caller has to attach the returned root
    // view to a parent itself.
    return (ActivityAddBabyBinding)inflateInternal(inflater, R.layout.activity_add_baby, null, false, component);
  }
}
