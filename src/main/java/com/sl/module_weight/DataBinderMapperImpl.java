/*
 * Maps this module's layout resource ids to data binding classes, and maps tag strings back to
 * layout ids. getDataBinder turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string for
 * that layout and builds the matching binding. getLayoutId and convertBrIdToString answer reverse
 * lookups from the two nested static tables, and collectDependencies returns three further
 * mappers. Every table is filled in a static initializer and is only read after that.
 */
package com.sl.module_weight;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.databinding.ActivityAboutDeviceBindingImpl;
import com.sl.module_weight.databinding.ActivityBalanceHistoryBindingImpl;
import com.sl.module_weight.databinding.ActivityDataConflictBindingImpl;
import com.sl.module_weight.databinding.ActivityMeasureBalanceBindingImpl;
import com.sl.module_weight.databinding.ActivityMemberHistoryBindingImpl;
import com.sl.module_weight.databinding.ActivityMemberInfoBindingImpl;
import com.sl.module_weight.databinding.ActivityMemberManageBindingImpl;
import com.sl.module_weight.databinding.ActivitySettingBindingImpl;
import com.sl.module_weight.databinding.ActivityTrendAndReportBindingImpl;
import com.sl.module_weight.databinding.ActivityTrendReportBindingImpl;
import com.sl.module_weight.databinding.ActivityWeightMainBindingImpl;
import com.sl.module_weight.databinding.FragmentBalanceFinishedBindingImpl;
import com.sl.module_weight.databinding.LayoutTitleWeightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * left to mean that a layout does not belong to this module.
   */
  private static final int LAYOUT_ABOUTDEVICE = 1;

  private static final int LAYOUT_BALANCEHISTORY = 2;

  private static final int LAYOUT_DATACONFLICT = 3;

  private static final int LAYOUT_MEASUREBALANCE = 4;

  private static final int LAYOUT_MEMBERHISTORY = 5;

  private static final int LAYOUT_MEMBERINFO = 6;

  private static final int LAYOUT_MEMBERMANAGE = 7;

  private static final int LAYOUT_SETTING = 8;

  private static final int LAYOUT_TRENDANDREPORT = 9;

  private static final int LAYOUT_TRENDREPORT = 10;

  private static final int LAYOUT_WEIGHTMAIN = 11;

  private static final int LAYOUT_FRAGMENTBALANCEFINISHED = 12;

  private static final int LAYOUT_LAYOUTTITLEWEIGHT = 13;

  /**
   * The capacity of 13 holds one entry per layout. Keys are R.layout ids and values are the
   * constants above, so R.layout.activity_setting maps to 8.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_device, LAYOUT_ABOUTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_balance_history, LAYOUT_BALANCEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_conflict, LAYOUT_DATACONFLICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_measure_balance, LAYOUT_MEASUREBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_history, LAYOUT_MEMBERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_info, LAYOUT_MEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_manage, LAYOUT_MEMBERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trend_and_report, LAYOUT_TRENDANDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trend_report, LAYOUT_TRENDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weight_main, LAYOUT_WEIGHTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balance_finished, LAYOUT_FRAGMENTBALANCEFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_weight, LAYOUT_LAYOUTTITLEWEIGHT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered here, such as a layout from another library, yields 0, skips the whole
    // block and makes the method return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout known to this module but with an untagged root view is an error here rather than
      // a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTDEVICE: {
          // The tag must equal this exact string. A view inflated for this layout id but carrying
          // any other tag throws IllegalArgumentException, and the message names the layout and
          // the received tag.
          if ("layout/activity_about_device_0".equals(tag)) {
            return new ActivityAboutDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_device is invalid. Received: " + tag);
        }
        case  LAYOUT_BALANCEHISTORY: {
          if ("layout/activity_balance_history_0".equals(tag)) {
            return new ActivityBalanceHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_balance_history is invalid. Received: " + tag);
        }
        case  LAYOUT_DATACONFLICT: {
          if ("layout/activity_data_conflict_0".equals(tag)) {
            return new ActivityDataConflictBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_conflict is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREBALANCE: {
          if ("layout/activity_measure_balance_0".equals(tag)) {
            return new ActivityMeasureBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERHISTORY: {
          if ("layout/activity_member_history_0".equals(tag)) {
            return new ActivityMemberHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERINFO: {
          if ("layout/activity_member_info_0".equals(tag)) {
            return new ActivityMemberInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERMANAGE: {
          if ("layout/activity_member_manage_0".equals(tag)) {
            return new ActivityMemberManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDANDREPORT: {
          if ("layout/activity_trend_and_report_0".equals(tag)) {
            return new ActivityTrendAndReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trend_and_report is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDREPORT: {
          if ("layout/activity_trend_report_0".equals(tag)) {
            return new ActivityTrendReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trend_report is invalid. Received: " + tag);
        }
        case  LAYOUT_WEIGHTMAIN: {
          if ("layout/activity_weight_main_0".equals(tag)) {
            return new ActivityWeightMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weight_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBALANCEFINISHED: {
          if ("layout/fragment_balance_finished_0".equals(tag)) {
            return new FragmentBalanceFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_balance_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEWEIGHT: {
          if ("layout/layout_title_weight_0".equals(tag)) {
            return new LayoutTitleWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_weight is invalid. Received: " + tag);
        }
        // The table only stores the values 1 to 13, and each of them has a case, so this branch
        // runs only if a constant is added to the table without a matching case.
        default: {
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. A null or empty array returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a layout of this module it checks only that the first view has a tag, throwing if it is
    // null. Every path that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unregistered tag give 0, the same not-found value the SparseIntArray
    // lookup uses.
    if (tag == null) {
      return 0;
    }
    // The tag strings here are the same ones that getDataBinder checks, so
    // getLayoutId("layout/activity_setting_0") returns R.layout.activity_setting, and that id maps
    // to LAYOUT_SETTING.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5, so callers receive null rather than
    // an exception for an unknown binding variable id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. A new list with new mapper
    // instances is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable id to name table in a nested class, so that the table is built on
   * first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 5 and their names. Id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "imageUrl");
      sKeys.put(3, "titleStr");
      sKeys.put(4, "clickHandler");
      sKeys.put(5, "titleLayout");
    }
  }

  /**
   * Maps each tag string to its R.layout id, which is the reverse of the tag check in
   * getDataBinder. A HashMap is used because the keys are strings, and an unknown key returns
   * null, which getLayoutId turns into 0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_about_device_0", R.layout.activity_about_device);
      sKeys.put("layout/activity_balance_history_0", R.layout.activity_balance_history);
      sKeys.put("layout/activity_data_conflict_0", R.layout.activity_data_conflict);
      sKeys.put("layout/activity_measure_balance_0", R.layout.activity_measure_balance);
      sKeys.put("layout/activity_member_history_0", R.layout.activity_member_history);
      sKeys.put("layout/activity_member_info_0", R.layout.activity_member_info);
      sKeys.put("layout/activity_member_manage_0", R.layout.activity_member_manage);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_trend_and_report_0", R.layout.activity_trend_and_report);
      sKeys.put("layout/activity_trend_report_0", R.layout.activity_trend_report);
      sKeys.put("layout/activity_weight_main_0", R.layout.activity_weight_main);
      sKeys.put("layout/fragment_balance_finished_0", R.layout.fragment_balance_finished);
      sKeys.put("layout/layout_title_weight_0", R.layout.layout_title_weight);
    }
  }
}
