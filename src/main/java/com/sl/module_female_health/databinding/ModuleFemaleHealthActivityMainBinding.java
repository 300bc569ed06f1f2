/*
 * Declares typed references to the views of the female-health main screen layout, plus one
 * bindable click-handler variable. The concrete subclass supplies the views in the constructor's
 * fixed parameter order and implements setClick. inflate creates the layout through
 * ViewDataBinding.inflateInternal, while bind attaches to an existing view through the binder
 * mappers, which build the subclass once the root tag matches. Callers reach views through the
 * public final fields and hand in actions through setClick.
 */
package com.sl.module_female_health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sl.module_female_health.R;
import com.sl.module_female_health.view.FemaleHealthMainActivity;

public abstract class ModuleFemaleHealthActivityMainBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a binding keeps the same
   * view references for its whole life.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView backTodayImage;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final ViewFlipper calendarFlipper;

  @NonNull
  public final TextView easyPregnancyText;

  @NonNull
  public final FrameLayout forecastFrame;

  @NonNull
  public final LinearLayout forecastNewestLayout;

  @NonNull
  public final TextView forecastNewestText;

  @NonNull
  public final TextView ovulationDateText;

  @NonNull
  public final TextView forecastPeriodText;

  @NonNull
  public final ConstraintLayout menstrualSettingLayout;

  @NonNull
  public final ImageView menstrualSettingImage;

  @NonNull
  public final LinearLayout paraphraseLayout;

  @NonNull
  public final TextView selectedMonthText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Field names differ from the constructor parameter names; calibrateText, for example, receives
   * the ToCalibrateTv parameter.
   */
  @NonNull
  public final TextView calibrateText;

  @NonNull
  public final ConstraintLayout toastSettingLayout;

  @NonNull
  public final ImageView toastSettingImage;

  @NonNull
  public final ImageView userHeadImage;

  @NonNull
  public final TextView userNameText;

  /**
   * The only bindable variable; it stays null until setClick is called, and the subclass reads it
   * when a click arrives.
   */
  @Bindable
  protected FemaleHealthMainActivity.ViewActions click;

  /**
   * Parameter order is the contract with the subclass's super call. Swapping two parameters of the
   * same type, such as the back and back-to-today ImageViews, would compile but wire the wrong
   * view to a field. _localFieldCount is passed straight on to ViewDataBinding.
   */
  protected ModuleFemaleHealthActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView moduleFemaleHealthActivityMainBackIv,
      ImageView moduleFemaleHealthActivityMainBackTodayIv,
      LinearLayout moduleFemaleHealthActivityMainCalendarLl,
      ViewFlipper moduleFemaleHealthActivityMainCalendarVf,
      TextView moduleFemaleHealthActivityMainForecastEasyPregnancyTv,
      FrameLayout moduleFemaleHealthActivityMainForecastFl,
      LinearLayout moduleFemaleHealthActivityMainForecastNewestLl,
      TextView moduleFemaleHealthActivityMainForecastNewestTv,
      TextView moduleFemaleHealthActivityMainForecastOvulationDateTv,
      TextView moduleFemaleHealthActivityMainForecastPeriodTv,
      ConstraintLayout moduleFemaleHealthActivityMainMenstrualPeriodSettingCl,
      ImageView moduleFemaleHealthActivityMainMenstrualPeriodSettingIv,
      LinearLayout moduleFemaleHealthActivityMainParaphraseLl,
      TextView moduleFemaleHealthActivityMainSelectedMonthTv,
      ConstraintLayout moduleFemaleHealthActivityMainTitleCl,
      TextView moduleFemaleHealthActivityMainTitleTv,
      TextView moduleFemaleHealthActivityMainToCalibrateTv,
      ConstraintLayout moduleFemaleHealthActivityMainToastNotifierSettingCl,
      ImageView moduleFemaleHealthActivityMainToastNotifierSettingIv,
      ImageView moduleFemaleHealthActivityMainUserHeadIv,
      TextView moduleFemaleHealthActivityMainUserNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = moduleFemaleHealthActivityMainBackIv;
    this.backTodayImage = moduleFemaleHealthActivityMainBackTodayIv;
    this.calendarLayout = moduleFemaleHealthActivityMainCalendarLl;
    this.calendarFlipper = moduleFemaleHealthActivityMainCalendarVf;
    this.easyPregnancyText = moduleFemaleHealthActivityMainForecastEasyPregnancyTv;
    this.forecastFrame = moduleFemaleHealthActivityMainForecastFl;
    this.forecastNewestLayout = moduleFemaleHealthActivityMainForecastNewestLl;
    this.forecastNewestText = moduleFemaleHealthActivityMainForecastNewestTv;
    this.ovulationDateText = moduleFemaleHealthActivityMainForecastOvulationDateTv;
    this.forecastPeriodText = moduleFemaleHealthActivityMainForecastPeriodTv;
    this.menstrualSettingLayout = moduleFemaleHealthActivityMainMenstrualPeriodSettingCl;
    this.menstrualSettingImage = moduleFemaleHealthActivityMainMenstrualPeriodSettingIv;
    this.paraphraseLayout = moduleFemaleHealthActivityMainParaphraseLl;
    this.selectedMonthText = moduleFemaleHealthActivityMainSelectedMonthTv;
    this.titleLayout = moduleFemaleHealthActivityMainTitleCl;
    this.titleText = moduleFemaleHealthActivityMainTitleTv;
    this.calibrateText = moduleFemaleHealthActivityMainToCalibrateTv;
    this.toastSettingLayout = moduleFemaleHealthActivityMainToastNotifierSettingCl;
    this.toastSettingImage = moduleFemaleHealthActivityMainToastNotifierSettingIv;
    this.userHeadImage = moduleFemaleHealthActivityMainUserHeadIv;
    this.userNameText = moduleFemaleHealthActivityMainUserNameTv;
  }

  /**
   * The subclass implements this and also marks itself dirty and notifies BR.click; a null handler
   * is accepted.
   */
  public abstract void setClick(@Nullable FemaleHealthMainActivity.ViewActions click);

  @Nullable
  public FemaleHealthMainActivity.ViewActions getClick() {
    return click;
  }

  /**
   * Through the delegation chain this is inflate with no parent, attachToRoot false and the
   * default component.
   */
  @NonNull
  public static ModuleFemaleHealthActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot go unchanged to inflateInternal, together with the default component.
   */
  @NonNull
  public static ModuleFemaleHealthActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated overloads take the component as Object and always pass the main layout id, so
   * this class inflates only that layout.
   */
  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleFemaleHealthActivityMainBinding>inflateInternal(inflater, R.layout.module_female_health_activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModuleFemaleHealthActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleFemaleHealthActivityMainBinding>inflateInternal(inflater, R.layout.module_female_health_activity_main, null, false, component);
  }

  /**
   * Binds a view that has already been inflated; the mapper rejects it unless its root tag is the
   * main layout's tag.
   */
  public static ModuleFemaleHealthActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleFemaleHealthActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl.getDataBinder builds
    // ModuleFemaleHealthActivityMainBindingImpl for this layout id once the tag matches.
    return (ModuleFemaleHealthActivityMainBinding)bind(component, view, R.layout.module_female_health_activity_main);
  }
}
