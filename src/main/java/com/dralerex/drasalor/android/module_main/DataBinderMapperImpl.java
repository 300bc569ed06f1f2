/*
 * Turns layout ids and tags into binding objects for this module's twelve layouts. A layout id
 * first goes through a sparse lookup to an internal code from 1 to 12. The root view's tag is then
 * checked against the matching "layout/<name>_0" string before the binding is constructed.
 * getLayoutId runs the same mapping in reverse, from tag string to layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies hands back the
 * mappers of three other binding modules.
 */
package com.dralerex.drasalor.android.module_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.databinding.ActivityCommunityBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.ActivityCreatFileBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.ActivityDeviceManagementBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.ActivityNeedSetPasswordBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.ActivityPhysicalTestHistoryListBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.ActivityPhysicalTestRankingListBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentDevicesBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentDiscoverBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentFirstAlertBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentHealthManagerBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentHomeBindingImpl;
import com.dralerex.drasalor.android.module_main.databinding.FragmentPersonalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYCOMMUNITY = 1;

  private static final int LAYOUT_ACTIVITYCREATFILE = 2;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGEMENT = 3;

  private static final int LAYOUT_ACTIVITYNEEDSETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYPHYSICALTESTHISTORYLIST = 5;

  private static final int LAYOUT_ACTIVITYPHYSICALTESTRANKINGLIST = 6;

  private static final int LAYOUT_FRAGMENTDEVICES = 7;

  private static final int LAYOUT_FRAGMENTDISCOVER = 8;

  private static final int LAYOUT_FRAGMENTFIRSTALERT = 9;

  private static final int LAYOUT_FRAGMENTHEALTHMANAGER = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTPERSONAL = 12;

  /**
   * Maps each R.layout id of this module to its internal code. The capacity of 12 matches the
   * twelve entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community, LAYOUT_ACTIVITYCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_creat_file, LAYOUT_ACTIVITYCREATFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_management, LAYOUT_ACTIVITYDEVICEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_need_set_password, LAYOUT_ACTIVITYNEEDSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physical_test_history_list, LAYOUT_ACTIVITYPHYSICALTESTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physical_test_ranking_list, LAYOUT_ACTIVITYPHYSICALTESTRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_alert, LAYOUT_FRAGMENTFIRSTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_manager, LAYOUT_FRAGMENTHEALTHMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module reads as 0 here, fails the check below and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the inflated layout variant. A known layout whose root has no tag is
      // an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMUNITY: {
          // Only the tag ending in _0 is accepted. For example, a fragment_home id with tag
          // "layout/fragment_home_0" builds FragmentHomeBindingImpl, while any other tag throws
          // below instead of returning null.
          if ("layout/activity_community_0".equals(tag)) {
            return new ActivityCommunityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_community is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATFILE: {
          if ("layout/activity_creat_file_0".equals(tag)) {
            return new ActivityCreatFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_creat_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMANAGEMENT: {
          if ("layout/activity_device_management_0".equals(tag)) {
            return new ActivityDeviceManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEEDSETPASSWORD: {
          if ("layout/activity_need_set_password_0".equals(tag)) {
            return new ActivityNeedSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_need_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHYSICALTESTHISTORYLIST: {
          if ("layout/activity_physical_test_history_list_0".equals(tag)) {
            return new ActivityPhysicalTestHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_physical_test_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHYSICALTESTRANKINGLIST: {
          if ("layout/activity_physical_test_ranking_list_0".equals(tag)) {
            return new ActivityPhysicalTestRankingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_physical_test_ranking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICES: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new FragmentDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if ("layout/fragment_discover_0".equals(tag)) {
            return new FragmentDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTALERT: {
          if ("layout/fragment_first_alert_0".equals(tag)) {
            return new FragmentFirstAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTHMANAGER: {
          if ("layout/fragment_health_manager_0".equals(tag)) {
            return new FragmentHealthManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, since every matching case either
    // returns or throws.
    return null;
  }

  /**
   * Same lookup for a layout whose root holds several views. The tag is read from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input yields null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. So for any of this module's layouts, a tagged first view still
      // ends in null and an untagged one throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding variable id to name. SparseArray.get returns null outside ids 0 to 4; for example, 4
    // gives "viewModel" and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: this table is built the first time convertBrIdToString touches it, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0, "_all", stands for every variable at once rather than one named variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "imageUrl");
      sKeys.put(3, "titleStr");
      sKeys.put(4, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal, character for character, the tags tested in getDataBinder, or getLayoutId
     * and getDataBinder will disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_community_0", R.layout.activity_community);
      sKeys.put("layout/activity_creat_file_0", R.layout.activity_creat_file);
      sKeys.put("layout/activity_device_management_0", R.layout.activity_device_management);
      sKeys.put("layout/activity_need_set_password_0", R.layout.activity_need_set_password);
      sKeys.put("layout/activity_physical_test_history_list_0", R.layout.activity_physical_test_history_list);
      sKeys.put("layout/activity_physical_test_ranking_list_0", R.layout.activity_physical_test_ranking_list);
      sKeys.put("layout/fragment_devices_0", R.layout.fragment_devices);
      sKeys.put("layout/fragment_discover_0", R.layout.fragment_discover);
      sKeys.put("layout/fragment_first_alert_0", R.layout.fragment_first_alert);
      sKeys.put("layout/fragment_health_manager_0", R.layout.fragment_health_manager);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
    }
  }
}
