/*
 * Maps this module's layout resource ids to their generated data-binding classes. getDataBinder
 * first translates a resource id into a local code from 1 to 12. It then checks the root view's
 * tag against the expected "layout/..._0" string before building the binding. getLayoutId does the
 * reverse, going from a tag string to a resource id. collectDependencies lists the mappers of the
 * other modules that binding also consults. convertBrIdToString names binding variables by their
 * numeric id.
 */
package com.sl.module_eight_electrode;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.databinding.ModuleEightActivityAboutDeviceBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityDataConflictBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberHistoryDataBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberInfoBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberManageBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivitySettingBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivitySwitchUnitBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityTrendAndReportBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityTrendReportBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightActivityWifiConfigurationBindingImpl;
import com.sl.module_eight_electrode.databinding.ModuleEightLayoutTitleMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 so that 0, which SparseIntArray returns for a missing key, can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ABOUTDEVICE = 1;

  private static final int LAYOUT_DATACONFLICT = 2;

  private static final int LAYOUT_MAIN = 3;

  private static final int LAYOUT_MEMBERHISTORYDATA = 4;

  private static final int LAYOUT_MEMBERINFO = 5;

  private static final int LAYOUT_MEMBERMANAGE = 6;

  private static final int LAYOUT_SETTING = 7;

  private static final int LAYOUT_SWITCHUNIT = 8;

  private static final int LAYOUT_TRENDANDREPORT = 9;

  private static final int LAYOUT_TRENDREPORT = 10;

  private static final int LAYOUT_WIFICONFIGURATION = 11;

  private static final int LAYOUT_TITLEMAIN = 12;

  /**
   * Keyed by R.layout id. Each of the twelve layouts has exactly one local code, and the switch in
   * getDataBinder needs a case for each code.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_about_device, LAYOUT_ABOUTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_data_conflict, LAYOUT_DATACONFLICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_main, LAYOUT_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_member_history_data, LAYOUT_MEMBERHISTORYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_member_info, LAYOUT_MEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_member_manage, LAYOUT_MEMBERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_setting, LAYOUT_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_switch_unit, LAYOUT_SWITCHUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_trend_and_report, LAYOUT_TRENDANDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_trend_report, LAYOUT_TRENDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_activity_wifi_configuration, LAYOUT_WIFICONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_eight_layout_title_main, LAYOUT_TITLEMAIN);
  }

  /**
   * Returns new instances on each call. Its three entries are the base adapters mapper, the
   * com.chad.library mapper and the lib_common mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not in the table, so it yields 0 here and falls through to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless root cannot be matched to a layout, so it fails loudly instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTDEVICE: {
          // The tag must equal the exact string for this layout. A root view carrying any other
          // layout's tag throws below instead of getting the wrong binding class.
          if ("layout/module_eight_activity_about_device_0".equals(tag)) {
            return new ModuleEightActivityAboutDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_about_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DATACONFLICT: {
          if ("layout/module_eight_activity_data_conflict_0".equals(tag)) {
            return new ModuleEightActivityDataConflictBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_data_conflict is invalid. Received: " + tag);
        }
        case  LAYOUT_MAIN: {
          if ("layout/module_eight_activity_main_0".equals(tag)) {
            return new ModuleEightActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERHISTORYDATA: {
          if ("layout/module_eight_activity_member_history_data_0".equals(tag)) {
            return new ModuleEightActivityMemberHistoryDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_member_history_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERINFO: {
          if ("layout/module_eight_activity_member_info_0".equals(tag)) {
            return new ModuleEightActivityMemberInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_member_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERMANAGE: {
          if ("layout/module_eight_activity_member_manage_0".equals(tag)) {
            return new ModuleEightActivityMemberManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_member_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTING: {
          if ("layout/module_eight_activity_setting_0".equals(tag)) {
            return new ModuleEightActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHUNIT: {
          if ("layout/module_eight_activity_switch_unit_0".equals(tag)) {
            return new ModuleEightActivitySwitchUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_switch_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDANDREPORT: {
          if ("layout/module_eight_activity_trend_and_report_0".equals(tag)) {
            return new ModuleEightActivityTrendAndReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_trend_and_report is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDREPORT: {
          if ("layout/module_eight_activity_trend_report_0".equals(tag)) {
            return new ModuleEightActivityTrendReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_trend_report is invalid. Received: " + tag);
        }
        case  LAYOUT_WIFICONFIGURATION: {
          if ("layout/module_eight_activity_wifi_configuration_0".equals(tag)) {
            return new ModuleEightActivityWifiConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_activity_wifi_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEMAIN: {
          if ("layout/module_eight_layout_title_main_0".equals(tag)) {
            return new ModuleEightLayoutTitleMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_eight_layout_title_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP, because every known local code
    // either returns or throws inside its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the table, such as "layout/other_0", gives null here and so 0, which is the
    // same answer as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts bound from several root views. Only the first view's tag is checked, and a
   * layout of this module with a tagless first view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this module has a case for the multi-view form, so every call that does not
    // throw ends here with null.
    return null;
  }

  /**
   * Kept in a nested class so that the tag map is built on first use of sKeys, not when the mapper
   * class loads. Its entries must match the tag strings tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/module_eight_activity_about_device_0", R.layout.module_eight_activity_about_device);
      sKeys.put("layout/module_eight_activity_data_conflict_0", R.layout.module_eight_activity_data_conflict);
      sKeys.put("layout/module_eight_activity_main_0", R.layout.module_eight_activity_main);
      sKeys.put("layout/module_eight_activity_member_history_data_0", R.layout.module_eight_activity_member_history_data);
      sKeys.put("layout/module_eight_activity_member_info_0", R.layout.module_eight_activity_member_info);
      sKeys.put("layout/module_eight_activity_member_manage_0", R.layout.module_eight_activity_member_manage);
      sKeys.put("layout/module_eight_activity_setting_0", R.layout.module_eight_activity_setting);
      sKeys.put("layout/module_eight_activity_switch_unit_0", R.layout.module_eight_activity_switch_unit);
      sKeys.put("layout/module_eight_activity_trend_and_report_0", R.layout.module_eight_activity_trend_and_report);
      sKeys.put("layout/module_eight_activity_trend_report_0", R.layout.module_eight_activity_trend_report);
      sKeys.put("layout/module_eight_activity_wifi_configuration_0", R.layout.module_eight_activity_wifi_configuration);
      sKeys.put("layout/module_eight_layout_title_main_0", R.layout.module_eight_layout_title_main);
    }
  }

  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all", and 1 to 4 hold the binding variable names. convertBrIdToString reads
     * from here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "imageUrl");
      sKeys.put(3, "myClick");
      sKeys.put(4, "titleStr");
    }
  }
}
