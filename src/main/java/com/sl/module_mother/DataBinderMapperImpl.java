/*
 * Finds the data-binding class for one of this module's layouts and answers the reverse lookups
 * that the binding runtime asks for. getDataBinder turns an R.layout id into a private ordinal
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and constructs the matching
 * BindingImpl with the given component and view. getLayoutId goes from a tag string back to an
 * R.layout id through InnerLayoutIdLookup, and convertBrIdToString goes from a variable id to its
 * name through InnerBrLookup. collectDependencies returns the mappers of three libraries. Every
 * table is filled once in a static initializer and only read afterwards, so instances carry no
 * state of their own.
 */
package com.sl.module_mother;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.databinding.ActivityAddBabyBindingImpl;
import com.sl.module_mother.databinding.ActivityBabyBindingImpl;
import com.sl.module_mother.databinding.ActivityBabyBleErrorBindingImpl;
import com.sl.module_mother.databinding.ActivityBabyEvaluationAndAdaviceBindingImpl;
import com.sl.module_mother.databinding.ActivityBabyReportShareBindingImpl;
import com.sl.module_mother.databinding.ActivityBindingDevicesBindingImpl;
import com.sl.module_mother.databinding.ActivityBleMotherBindingImpl;
import com.sl.module_mother.databinding.ActivityCompareMYBindingImpl;
import com.sl.module_mother.databinding.ActivityMYBabyHistoryBindingImpl;
import com.sl.module_mother.databinding.ActivityMYMotherHistoryBindingImpl;
import com.sl.module_mother.databinding.ActivityMYPregnantHistoryBindingImpl;
import com.sl.module_mother.databinding.ActivityMYSettingBindingImpl;
import com.sl.module_mother.databinding.ActivityModifyBabyInfoBindingImpl;
import com.sl.module_mother.databinding.ActivityModifyUserInfoBindingImpl;
import com.sl.module_mother.databinding.ActivityMotherNewBindingImpl;
import com.sl.module_mother.databinding.ActivityPregnantWomanBindingImpl;
import com.sl.module_mother.databinding.ActivityPregnantWomanCompareBindingImpl;
import com.sl.module_mother.databinding.ActivitySelectBabyTypeBindingImpl;
import com.sl.module_mother.databinding.ActivitySwitchIdentityBindingImpl;
import com.sl.module_mother.databinding.ActivitySwitchUnitMYBindingImpl;
import com.sl.module_mother.databinding.FragmentBabyAlertDialogBindingImpl;
import com.sl.module_mother.databinding.FragmentBabyTestBindingImpl;
import com.sl.module_mother.databinding.FragmentBabyTimeAlertDialogBindingImpl;
import com.sl.module_mother.databinding.FragmentBabyTrendStandardBindingImpl;
import com.sl.module_mother.databinding.FragmentBindingFailBindingImpl;
import com.sl.module_mother.databinding.FragmentBindingOverflowFailBindingImpl;
import com.sl.module_mother.databinding.FragmentBleBabyGuideBindingImpl;
import com.sl.module_mother.databinding.FragmentBleBabyMeasureBindingImpl;
import com.sl.module_mother.databinding.FragmentBleMotherGuideBindingImpl;
import com.sl.module_mother.databinding.FragmentBleMotherSuccessBindingImpl;
import com.sl.module_mother.databinding.FragmentBleMyMeasureBindingImpl;
import com.sl.module_mother.databinding.FragmentBlePregnantGuideBindingImpl;
import com.sl.module_mother.databinding.FragmentBlePregnantMotherMeasureBindingImpl;
import com.sl.module_mother.databinding.FragmentBlePregnantMotherSuccessBindingImpl;
import com.sl.module_mother.databinding.FragmentCreatMotherAccountBindingImpl;
import com.sl.module_mother.databinding.FragmentMYShareBindingImpl;
import com.sl.module_mother.databinding.FragmentMYTrendBabyBindingImpl;
import com.sl.module_mother.databinding.FragmentMotherMineBindingImpl;
import com.sl.module_mother.databinding.FragmentMotherTest1BindingImpl;
import com.sl.module_mother.databinding.FragmentPregnantTestBindingImpl;
import com.sl.module_mother.databinding.FragmentPregnantTrendBindingImpl;
import com.sl.module_mother.databinding.FragmentPregnantVisitorInfoBindingImpl;
import com.sl.module_mother.databinding.FragmentPregnantWeeksBindingImpl;
import com.sl.module_mother.databinding.FragmentSelectMotherAccountBindingImpl;
import com.sl.module_mother.databinding.ItemMotherHistoryCompareLayoutBindingImpl;
import com.sl.module_mother.databinding.ItemPregnantMotherHistoryCompareLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. It matches on the root view tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These ordinals exist to drive the switch in getDataBinder, because case labels must be
   * compile-time constants. Each must be positive and distinct: SparseIntArray.get returns 0 for
   * an unknown key, and getDataBinder reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYADDBABY = 1;

  private static final int LAYOUT_ACTIVITYBABY = 2;

  private static final int LAYOUT_ACTIVITYBABYBLEERROR = 3;

  private static final int LAYOUT_ACTIVITYBABYEVALUATIONANDADAVICE = 4;

  private static final int LAYOUT_ACTIVITYBABYREPORTSHARE = 5;

  private static final int LAYOUT_ACTIVITYBINDINGDEVICES = 6;

  private static final int LAYOUT_ACTIVITYBLEMOTHER = 7;

  private static final int LAYOUT_ACTIVITYCOMPAREMY = 8;

  private static final int LAYOUT_ACTIVITYMYBABYHISTORY = 9;

  private static final int LAYOUT_ACTIVITYMYMOTHERHISTORY = 10;

  private static final int LAYOUT_ACTIVITYMYPREGNANTHISTORY = 11;

  private static final int LAYOUT_ACTIVITYMYSETTING = 12;

  private static final int LAYOUT_ACTIVITYMODIFYBABYINFO = 13;

  private static final int LAYOUT_ACTIVITYMODIFYUSERINFO = 14;

  private static final int LAYOUT_ACTIVITYMOTHERNEW = 15;

  private static final int LAYOUT_ACTIVITYPREGNANTWOMAN = 16;

  private static final int LAYOUT_ACTIVITYPREGNANTWOMANCOMPARE = 17;

  private static final int LAYOUT_ACTIVITYSELECTBABYTYPE = 18;

  private static final int LAYOUT_ACTIVITYSWITCHIDENTITY = 19;

  private static final int LAYOUT_ACTIVITYSWITCHUNITMY = 20;

  private static final int LAYOUT_FRAGMENTBABYALERTDIALOG = 21;

  private static final int LAYOUT_FRAGMENTBABYTEST = 22;

  private static final int LAYOUT_FRAGMENTBABYTIMEALERTDIALOG = 23;

  private static final int LAYOUT_FRAGMENTBABYTRENDSTANDARD = 24;

  private static final int LAYOUT_FRAGMENTBINDINGFAIL = 25;

  private static final int LAYOUT_FRAGMENTBINDINGOVERFLOWFAIL = 26;

  private static final int LAYOUT_FRAGMENTBLEBABYGUIDE = 27;

  private static final int LAYOUT_FRAGMENTBLEBABYMEASURE = 28;

  private static final int LAYOUT_FRAGMENTBLEMOTHERGUIDE = 29;

  private static final int LAYOUT_FRAGMENTBLEMOTHERSUCCESS = 30;

  private static final int LAYOUT_FRAGMENTBLEMYMEASURE = 31;

  private static final int LAYOUT_FRAGMENTBLEPREGNANTGUIDE = 32;

  private static final int LAYOUT_FRAGMENTBLEPREGNANTMOTHERMEASURE = 33;

  private static final int LAYOUT_FRAGMENTBLEPREGNANTMOTHERSUCCESS = 34;

  private static final int LAYOUT_FRAGMENTCREATMOTHERACCOUNT = 35;

  private static final int LAYOUT_FRAGMENTMYSHARE = 36;

  private static final int LAYOUT_FRAGMENTMYTRENDBABY = 37;

  private static final int LAYOUT_FRAGMENTMOTHERMINE = 38;

  private static final int LAYOUT_FRAGMENTMOTHERTEST1 = 39;


  private static final int LAYOUT_FRAGMENTPREGNANTTEST = 41;

  private static final int LAYOUT_FRAGMENTPREGNANTTREND = 42;

  private static final int LAYOUT_FRAGMENTPREGNANTVISITORINFO = 43;

  private static final int LAYOUT_FRAGMENTPREGNANTWEEKS = 44;

  private static final int LAYOUT_FRAGMENTSELECTMOTHERACCOUNT = 45;

  private static final int LAYOUT_ITEMMOTHERHISTORYCOMPARELAYOUT = 46;

  private static final int LAYOUT_ITEMPREGNANTMOTHERHISTORYCOMPARELAYOUT = 47;

  /**
   * Maps an R.layout id to the ordinal above. The constructor argument is only an initial
   * capacity, and the static block fills the table. Any key never put here reads back as 0, which
   * getDataBinder treats as a layout this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // To add a layout to the module, add a put here, an ordinal constant, a case in getDataBinder
    // and an entry in InnerLayoutIdLookup. Without the put, the layout is treated as foreign and
    // getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_baby, LAYOUT_ACTIVITYADDBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby, LAYOUT_ACTIVITYBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_ble_error, LAYOUT_ACTIVITYBABYBLEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_evaluation_and_adavice, LAYOUT_ACTIVITYBABYEVALUATIONANDADAVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_report_share, LAYOUT_ACTIVITYBABYREPORTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_binding_devices, LAYOUT_ACTIVITYBINDINGDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_mother, LAYOUT_ACTIVITYBLEMOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compare_m_y, LAYOUT_ACTIVITYCOMPAREMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m_y_baby_history, LAYOUT_ACTIVITYMYBABYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m_y_mother_history, LAYOUT_ACTIVITYMYMOTHERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m_y_pregnant_history, LAYOUT_ACTIVITYMYPREGNANTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_m_y_setting, LAYOUT_ACTIVITYMYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_baby_info, LAYOUT_ACTIVITYMODIFYBABYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_user_info, LAYOUT_ACTIVITYMODIFYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mother_new, LAYOUT_ACTIVITYMOTHERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pregnant_woman, LAYOUT_ACTIVITYPREGNANTWOMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pregnant_woman_compare, LAYOUT_ACTIVITYPREGNANTWOMANCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_baby_type, LAYOUT_ACTIVITYSELECTBABYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_identity, LAYOUT_ACTIVITYSWITCHIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_unit_m_y, LAYOUT_ACTIVITYSWITCHUNITMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_alert_dialog, LAYOUT_FRAGMENTBABYALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_test, LAYOUT_FRAGMENTBABYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_time_alert_dialog, LAYOUT_FRAGMENTBABYTIMEALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_trend_standard, LAYOUT_FRAGMENTBABYTRENDSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_binding_fail, LAYOUT_FRAGMENTBINDINGFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_binding_overflow_fail, LAYOUT_FRAGMENTBINDINGOVERFLOWFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_baby_guide, LAYOUT_FRAGMENTBLEBABYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_baby_measure, LAYOUT_FRAGMENTBLEBABYMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_mother_guide, LAYOUT_FRAGMENTBLEMOTHERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_mother_success, LAYOUT_FRAGMENTBLEMOTHERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_my_measure, LAYOUT_FRAGMENTBLEMYMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_pregnant_guide, LAYOUT_FRAGMENTBLEPREGNANTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_pregnant_mother_measure, LAYOUT_FRAGMENTBLEPREGNANTMOTHERMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_pregnant_mother_success, LAYOUT_FRAGMENTBLEPREGNANTMOTHERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_creat_mother_account, LAYOUT_FRAGMENTCREATMOTHERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_m_y_share, LAYOUT_FRAGMENTMYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_m_y_trend_baby, LAYOUT_FRAGMENTMYTRENDBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mother_mine, LAYOUT_FRAGMENTMOTHERMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mother_test1, LAYOUT_FRAGMENTMOTHERTEST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pregnant_test, LAYOUT_FRAGMENTPREGNANTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pregnant_trend, LAYOUT_FRAGMENTPREGNANTTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pregnant_visitor_info, LAYOUT_FRAGMENTPREGNANTVISITORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pregnant_weeks, LAYOUT_FRAGMENTPREGNANTWEEKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_mother_account, LAYOUT_FRAGMENTSELECTMOTHERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mother_history_compare_layout, LAYOUT_ITEMMOTHERHISTORYCOMPARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pregnant_mother_history_compare_layout, LAYOUT_ITEMPREGNANTMOTHERHISTORYCOMPARELAYOUT);
  }

  /**
   * Builds the binding for one inflated layout in four steps: layout id to ordinal, ordinal to
   * case, tag check, then construction. An id this module does not own returns null before the
   * view's tag is read, so views from other modules' layouts are never rejected here. Example:
   * R.layout.fragment_baby_test maps to 22 and selects LAYOUT_FRAGMENTBABYTEST. A tag of
   * "layout/fragment_baby_test_0" then yields a new FragmentBabyTestBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Because absent keys give 0, this single lookup both checks that the layout belongs to this
    // module and picks the case to run.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Positive means the layout is owned here, since every ordinal defined above is at least 1.
    if(localizedLayoutId > 0) {
      // The tag is read only for owned layouts. A view with no tag cannot be matched to any
      // expected string, so it fails with a RuntimeException before the switch is entered.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string its layout accepts. equals is called on the
      // literal, so a tag of any type is allowed: a non-String tag simply fails the comparison and
      // reaches the throw naming the layout and the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDBABY: {
          if ("layout/activity_add_baby_0".equals(tag)) {
            // The component is handed to the binding constructor unchanged. This mapper neither
            // creates nor checks it, so a null component passes straight through.
            return new ActivityAddBabyBindingImpl(component, view);
          }
          // A tag that differs from the expected string means the view tree was not inflated from
          // this layout resource. Construction is refused here, and the received value is included
          // in the message.
          throw new IllegalArgumentException("The tag for activity_add_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBABY: {
          if ("layout/activity_baby_0".equals(tag)) {
            return new ActivityBabyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBABYBLEERROR: {
          if ("layout/activity_baby_ble_error_0".equals(tag)) {
            return new ActivityBabyBleErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baby_ble_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBABYEVALUATIONANDADAVICE: {
          if ("layout/activity_baby_evaluation_and_adavice_0".equals(tag)) {
            return new ActivityBabyEvaluationAndAdaviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baby_evaluation_and_adavice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBABYREPORTSHARE: {
          if ("layout/activity_baby_report_share_0".equals(tag)) {
            return new ActivityBabyReportShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_baby_report_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDINGDEVICES: {
          if ("layout/activity_binding_devices_0".equals(tag)) {
            return new ActivityBindingDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_binding_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLEMOTHER: {
          if ("layout/activity_ble_mother_0".equals(tag)) {
            return new ActivityBleMotherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_mother is invalid. Received: " + tag);
        }
        // The tag and message use the layout file name activity_compare_m_y, not the binding class
        // name ActivityCompareMY. Renaming the layout means changing the literal, the message, the
        // R.layout reference in both tables and the ordinal constant together.
        case  LAYOUT_ACTIVITYCOMPAREMY: {
          if ("layout/activity_compare_m_y_0".equals(tag)) {
            return new ActivityCompareMYBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compare_m_y is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYBABYHISTORY: {
          if ("layout/activity_m_y_baby_history_0".equals(tag)) {
            return new ActivityMYBabyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m_y_baby_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMOTHERHISTORY: {
          if ("layout/activity_m_y_mother_history_0".equals(tag)) {
            return new ActivityMYMotherHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m_y_mother_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPREGNANTHISTORY: {
          if ("layout/activity_m_y_pregnant_history_0".equals(tag)) {
            return new ActivityMYPregnantHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m_y_pregnant_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSETTING: {
          if ("layout/activity_m_y_setting_0".equals(tag)) {
            return new ActivityMYSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_m_y_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYBABYINFO: {
          if ("layout/activity_modify_baby_info_0".equals(tag)) {
            return new ActivityModifyBabyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_baby_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYUSERINFO: {
          if ("layout/activity_modify_user_info_0".equals(tag)) {
            return new ActivityModifyUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOTHERNEW: {
          if ("layout/activity_mother_new_0".equals(tag)) {
            return new ActivityMotherNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mother_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREGNANTWOMAN: {
          if ("layout/activity_pregnant_woman_0".equals(tag)) {
            return new ActivityPregnantWomanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pregnant_woman is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREGNANTWOMANCOMPARE: {
          if ("layout/activity_pregnant_woman_compare_0".equals(tag)) {
            return new ActivityPregnantWomanCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pregnant_woman_compare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBABYTYPE: {
          if ("layout/activity_select_baby_type_0".equals(tag)) {
            return new ActivitySelectBabyTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_baby_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHIDENTITY: {
          if ("layout/activity_switch_identity_0".equals(tag)) {
            return new ActivitySwitchIdentityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_identity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHUNITMY: {
          if ("layout/activity_switch_unit_m_y_0".equals(tag)) {
            return new ActivitySwitchUnitMYBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_unit_m_y is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYALERTDIALOG: {
          if ("layout/fragment_baby_alert_dialog_0".equals(tag)) {
            return new FragmentBabyAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_alert_dialog is invalid. Received: " + tag);
        }
        // Traced example: layoutId R.layout.fragment_baby_test gives 22 from the lookup, so this
        // case runs. The tag "layout/fragment_baby_test_0" matches and returns the binding. A tag
        // such as "layout/fragment_baby_test_1" does not match and throws.
        case  LAYOUT_FRAGMENTBABYTEST: {
          if ("layout/fragment_baby_test_0".equals(tag)) {
            return new FragmentBabyTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYTIMEALERTDIALOG: {
          if ("layout/fragment_baby_time_alert_dialog_0".equals(tag)) {
            return new FragmentBabyTimeAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_time_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBABYTRENDSTANDARD: {
          if ("layout/fragment_baby_trend_standard_0".equals(tag)) {
            return new FragmentBabyTrendStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_baby_trend_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDINGFAIL: {
          if ("layout/fragment_binding_fail_0".equals(tag)) {
            return new FragmentBindingFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_binding_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBINDINGOVERFLOWFAIL: {
          if ("layout/fragment_binding_overflow_fail_0".equals(tag)) {
            return new FragmentBindingOverflowFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_binding_overflow_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEBABYGUIDE: {
          if ("layout/fragment_ble_baby_guide_0".equals(tag)) {
            return new FragmentBleBabyGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_baby_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEBABYMEASURE: {
          if ("layout/fragment_ble_baby_measure_0".equals(tag)) {
            return new FragmentBleBabyMeasureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_baby_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEMOTHERGUIDE: {
          if ("layout/fragment_ble_mother_guide_0".equals(tag)) {
            return new FragmentBleMotherGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_mother_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEMOTHERSUCCESS: {
          if ("layout/fragment_ble_mother_success_0".equals(tag)) {
            return new FragmentBleMotherSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_mother_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEMYMEASURE: {
          if ("layout/fragment_ble_my_measure_0".equals(tag)) {
            return new FragmentBleMyMeasureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_my_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEPREGNANTGUIDE: {
          if ("layout/fragment_ble_pregnant_guide_0".equals(tag)) {
            return new FragmentBlePregnantGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_pregnant_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEPREGNANTMOTHERMEASURE: {
          if ("layout/fragment_ble_pregnant_mother_measure_0".equals(tag)) {
            return new FragmentBlePregnantMotherMeasureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_pregnant_mother_measure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLEPREGNANTMOTHERSUCCESS: {
          if ("layout/fragment_ble_pregnant_mother_success_0".equals(tag)) {
            return new FragmentBlePregnantMotherSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_pregnant_mother_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATMOTHERACCOUNT: {
          if ("layout/fragment_creat_mother_account_0".equals(tag)) {
            return new FragmentCreatMotherAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_creat_mother_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSHARE: {
          if ("layout/fragment_m_y_share_0".equals(tag)) {
            return new FragmentMYShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_m_y_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTRENDBABY: {
          if ("layout/fragment_m_y_trend_baby_0".equals(tag)) {
            return new FragmentMYTrendBabyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_m_y_trend_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTHERMINE: {
          if ("layout/fragment_mother_mine_0".equals(tag)) {
            return new FragmentMotherMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mother_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOTHERTEST1: {
          if ("layout/fragment_mother_test1_0".equals(tag)) {
            return new FragmentMotherTest1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mother_test1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREGNANTTEST: {
          if ("layout/fragment_pregnant_test_0".equals(tag)) {
            return new FragmentPregnantTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pregnant_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREGNANTTREND: {
          if ("layout/fragment_pregnant_trend_0".equals(tag)) {
            return new FragmentPregnantTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pregnant_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREGNANTVISITORINFO: {
          if ("layout/fragment_pregnant_visitor_info_0".equals(tag)) {
            return new FragmentPregnantVisitorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pregnant_visitor_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREGNANTWEEKS: {
          if ("layout/fragment_pregnant_weeks_0".equals(tag)) {
            return new FragmentPregnantWeeksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pregnant_weeks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTMOTHERACCOUNT: {
          if ("layout/fragment_select_mother_account_0".equals(tag)) {
            return new FragmentSelectMotherAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_mother_account is invalid. Received: " + tag);
        }
        // Item layouts are resolved exactly like screens. A row root bound through this mapper
        // must carry the tag layout/item_mother_history_compare_layout_0, or binding the row
        // throws.
        case  LAYOUT_ITEMMOTHERHISTORYCOMPARELAYOUT: {
          if ("layout/item_mother_history_compare_layout_0".equals(tag)) {
            return new ItemMotherHistoryCompareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mother_history_compare_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREGNANTMOTHERHISTORYCOMPARELAYOUT: {
          if ("layout/item_pregnant_mother_history_compare_layout_0".equals(tag)) {
            return new ItemPregnantMotherHistoryCompareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pregnant_mother_history_compare_layout is invalid. Received: " + tag);
        }
        // Each ordinal the static table holds has its own case above, so this branch is reached
        // only if that table gains a value without a matching case.
        default: {
          return null;
        }
      }
    }
    // Reached for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP. Null here means the
    // layout is not handled by this mapper; it does not mean that binding failed.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. Only the first element's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns at once, before views[0] is indexed, which would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For an owned layout a missing tag raises the same RuntimeException as in the single-view
      // method. Only views[0] is consulted, whatever the array length.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of by id. Example:
   * "layout/activity_baby_0" yields R.layout.activity_baby. A null tag or any unknown string, such
   * as one ending in _1, yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early also avoids touching InnerLayoutIdLookup, whose table is built only on first
    // access.
    if (tag == null) {
      return 0;
    }
    // A missing key gives a null Integer. It is turned into 0 here instead of being unboxed, which
    // would throw NullPointerException on the int return.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable from its numeric id, for example 18 gives
   * "clickHandler" and 22 gives "identity". An id with no entry, such as 4, gives null, because
   * SparseArray.get returns null for absent keys. That null reaches the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with fresh mapper instances on every call. Nothing is cached, so callers
   * that need the same objects must keep the returned list themselves.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java initializes a class when one of its static fields is first read, so this
   * table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values are variable names. The pairs must match the BR fields one for
     * one, or convertBrIdToString reports a name for the wrong variable.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Ids need not be contiguous. SparseArray keeps its keys sorted and finds them by binary
      // search, so a sparse set of ids costs nothing extra.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "click");
      sKeys.put(3, "data");
      sKeys.put(11, "male");
      sKeys.put(12, "mode");
      sKeys.put(16, "type");
      sKeys.put(18, "clickHandler");
      sKeys.put(19, "title");
      sKeys.put(20, "user");
      sKeys.put(21, "listener");
      sKeys.put(22, "identity");
    }
  }

  /**
   * Same holder arrangement as InnerBrLookup. This table is built on the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder accepts, and values are the R.layout ids.
     * The same layouts appear in INTERNAL_LAYOUT_ID_LOOKUP and in the switch, so all three must be
     * edited together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Every key ends in _0, matching the literals that getDataBinder compares against. A tag
      // changed in one place but not in the other makes getLayoutId and getDataBinder disagree
      // about the same view.
      sKeys.put("layout/activity_add_baby_0", R.layout.activity_add_baby);
      sKeys.put("layout/activity_baby_0", R.layout.activity_baby);
      sKeys.put("layout/activity_baby_ble_error_0", R.layout.activity_baby_ble_error);
      sKeys.put("layout/activity_baby_evaluation_and_adavice_0", R.layout.activity_baby_evaluation_and_adavice);
      sKeys.put("layout/activity_baby_report_share_0", R.layout.activity_baby_report_share);
      sKeys.put("layout/activity_binding_devices_0", R.layout.activity_binding_devices);
      sKeys.put("layout/activity_ble_mother_0", R.layout.activity_ble_mother);
      sKeys.put("layout/activity_compare_m_y_0", R.layout.activity_compare_m_y);
      sKeys.put("layout/activity_m_y_baby_history_0", R.layout.activity_m_y_baby_history);
      sKeys.put("layout/activity_m_y_mother_history_0", R.layout.activity_m_y_mother_history);
      sKeys.put("layout/activity_m_y_pregnant_history_0", R.layout.activity_m_y_pregnant_history);
      sKeys.put("layout/activity_m_y_setting_0", R.layout.activity_m_y_setting);
      sKeys.put("layout/activity_modify_baby_info_0", R.layout.activity_modify_baby_info);
      sKeys.put("layout/activity_modify_user_info_0", R.layout.activity_modify_user_info);
      sKeys.put("layout/activity_mother_new_0", R.layout.activity_mother_new);
      sKeys.put("layout/activity_pregnant_woman_0", R.layout.activity_pregnant_woman);
      sKeys.put("layout/activity_pregnant_woman_compare_0", R.layout.activity_pregnant_woman_compare);
      sKeys.put("layout/activity_select_baby_type_0", R.layout.activity_select_baby_type);
      sKeys.put("layout/activity_switch_identity_0", R.layout.activity_switch_identity);
      sKeys.put("layout/activity_switch_unit_m_y_0", R.layout.activity_switch_unit_m_y);
      sKeys.put("layout/fragment_baby_alert_dialog_0", R.layout.fragment_baby_alert_dialog);
      sKeys.put("layout/fragment_baby_test_0", R.layout.fragment_baby_test);
      sKeys.put("layout/fragment_baby_time_alert_dialog_0", R.layout.fragment_baby_time_alert_dialog);
      sKeys.put("layout/fragment_baby_trend_standard_0", R.layout.fragment_baby_trend_standard);
      sKeys.put("layout/fragment_binding_fail_0", R.layout.fragment_binding_fail);
      sKeys.put("layout/fragment_binding_overflow_fail_0", R.layout.fragment_binding_overflow_fail);
      sKeys.put("layout/fragment_ble_baby_guide_0", R.layout.fragment_ble_baby_guide);
      sKeys.put("layout/fragment_ble_baby_measure_0", R.layout.fragment_ble_baby_measure);
      sKeys.put("layout/fragment_ble_mother_guide_0", R.layout.fragment_ble_mother_guide);
      sKeys.put("layout/fragment_ble_mother_success_0", R.layout.fragment_ble_mother_success);
      sKeys.put("layout/fragment_ble_my_measure_0", R.layout.fragment_ble_my_measure);
      sKeys.put("layout/fragment_ble_pregnant_guide_0", R.layout.fragment_ble_pregnant_guide);
      sKeys.put("layout/fragment_ble_pregnant_mother_measure_0", R.layout.fragment_ble_pregnant_mother_measure);
      sKeys.put("layout/fragment_ble_pregnant_mother_success_0", R.layout.fragment_ble_pregnant_mother_success);
      sKeys.put("layout/fragment_creat_mother_account_0", R.layout.fragment_creat_mother_account);
      sKeys.put("layout/fragment_m_y_share_0", R.layout.fragment_m_y_share);
      sKeys.put("layout/fragment_m_y_trend_baby_0", R.layout.fragment_m_y_trend_baby);
      sKeys.put("layout/fragment_mother_mine_0", R.layout.fragment_mother_mine);
      sKeys.put("layout/fragment_mother_test1_0", R.layout.fragment_mother_test1);
      sKeys.put("layout/fragment_pregnant_test_0", R.layout.fragment_pregnant_test);
      sKeys.put("layout/fragment_pregnant_trend_0", R.layout.fragment_pregnant_trend);
      sKeys.put("layout/fragment_pregnant_visitor_info_0", R.layout.fragment_pregnant_visitor_info);
      sKeys.put("layout/fragment_pregnant_weeks_0", R.layout.fragment_pregnant_weeks);
      sKeys.put("layout/fragment_select_mother_account_0", R.layout.fragment_select_mother_account);
      sKeys.put("layout/item_mother_history_compare_layout_0", R.layout.item_mother_history_compare_layout);
      sKeys.put("layout/item_pregnant_mother_history_compare_layout_0", R.layout.item_pregnant_mother_history_compare_layout);
    }
  }
}
