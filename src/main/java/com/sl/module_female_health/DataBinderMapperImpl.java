/*
 * Resolves this module's four data-binding layouts to their binding classes. getDataBinder first
 * maps a layout resource id to a small local code through layoutCodes. It then checks the root
 * view's tag against the expected tag string before constructing the matching binding. getLayoutId
 * does the reverse lookup, from tag to resource id. Variable ids are turned back into names
 * through BrIdLookup, and layouts that belong to other modules are left to the mappers returned by
 * collectDependencies.
 */
package com.sl.module_female_health;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityMainBindingImpl;
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl;
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityParaphraseBindingImpl;
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityToastNotifierSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can stand
   * for "not one of these layouts".
   */
  private static final int MAIN_LAYOUT_CODE = 1;
  private static final int MENSTRUAL_SETTING_LAYOUT_CODE = 2;
  private static final int PARAPHRASE_LAYOUT_CODE = 3;
  private static final int TOAST_SETTING_LAYOUT_CODE = 4;
  private static final SparseIntArray layoutCodes = new SparseIntArray(4);
  static {
    layoutCodes.put(R.layout.module_female_health_activity_main, MAIN_LAYOUT_CODE);
    layoutCodes.put(R.layout.module_female_health_activity_menstrual_period_setting, MENSTRUAL_SETTING_LAYOUT_CODE);
    layoutCodes.put(R.layout.module_female_health_activity_paraphrase, PARAPHRASE_LAYOUT_CODE);
    layoutCodes.put(R.layout.module_female_health_activity_toast_notifier_setting, TOAST_SETTING_LAYOUT_CODE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each mapper added here serves another module, so layouts and variable ids outside this
    // module are resolved there; the capacity of 3 matches the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3, for example 7, are absent from the SparseArray, so the result is null.
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: a layout id from another module is absent, so get returns 0, the block is
    // skipped and the method falls through to null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root tag names the layout variant the view came from; a view with no tag raises an
      // exception rather than yielding null.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  MAIN_LAYOUT_CODE: {
          // Only the variant tag ending in _0 is accepted; any other tag on a known layout raises
          // IllegalArgumentException that reports the received value.
          if ("layout/module_female_health_activity_main_0".equals(tag)) {
            return new ModuleFemaleHealthActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_female_health_activity_main is invalid. Received: " + tag);
        }
        case  MENSTRUAL_SETTING_LAYOUT_CODE: {
          if ("layout/module_female_health_activity_menstrual_period_setting_0".equals(tag)) {
            return new ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_female_health_activity_menstrual_period_setting is invalid. Received: " + tag);
        }
        case  PARAPHRASE_LAYOUT_CODE: {
          if ("layout/module_female_health_activity_paraphrase_0".equals(tag)) {
            return new ModuleFemaleHealthActivityParaphraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_female_health_activity_paraphrase is invalid. Received: " + tag);
        }
        case  TOAST_SETTING_LAYOUT_CODE: {
          if ("layout/module_female_health_activity_toast_notifier_setting_0".equals(tag)) {
            return new ModuleFemaleHealthActivityToastNotifierSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_female_health_activity_toast_notifier_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdLookup {
    /**
     * Keyed by binding variable id and holding that variable's name, for use by
     * convertBrIdToString.
     */
    static final SparseArray<String> brNames = new SparseArray<>(4);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "click");
      brNames.put(2, "imageUrl");
      brNames.put(3, "titleStr");
    }
  }

  private static class LayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so both tables must name
     * the same four layouts.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(4);

    static {
      layoutIds.put("layout/module_female_health_activity_main_0", R.layout.module_female_health_activity_main);
      layoutIds.put("layout/module_female_health_activity_menstrual_period_setting_0", R.layout.module_female_health_activity_menstrual_period_setting);
      layoutIds.put("layout/module_female_health_activity_paraphrase_0", R.layout.module_female_health_activity_paraphrase);
      layoutIds.put("layout/module_female_health_activity_toast_notifier_setting_0", R.layout.module_female_health_activity_toast_notifier_setting);
    }
  }
}
