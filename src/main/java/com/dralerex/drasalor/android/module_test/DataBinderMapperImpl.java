/*
 * Data-binding mapper for this module. It declares no bound layouts, so both getDataBinder
 * overloads return null and getLayoutId resolves every tag to 0. collectDependencies hands the
 * framework three other mappers to search for bindings. BR ids are turned into names through a
 * small static table.
 */
package com.dralerex.drasalor.android.module_test;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // layout id -> internal binding index; this module declares no bound layouts
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework consults these three dependent mappers for layouts this module does not bind
    // itself.
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 1 and 2 return null.
    return BrIdNames.NAMES.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // LAYOUT_IDS is empty, so get returns 0 and this check cannot pass. The method then returns
    // null.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, gives 0.
    Integer layoutId = LayoutTags.IDS.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Same guard as the single-view overload, with an empty or null array skipped first.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutTags {
    static final HashMap<String, Integer> IDS = new HashMap<>(0);
  }

  private static class BrIdNames {
    static final SparseArray<String> NAMES = new SparseArray<>(3);

    static {
      NAMES.put(0, "_all");
      NAMES.put(1, "click");
      NAMES.put(2, "titleStr");
    }
  }
}
