/*
 * Serves as the top-level data binding mapper: it turns BR ids into property names and lists the
 * mappers of the other modules, while its own layout tables are empty. Because emptyLayoutIds has
 * no entries, both getDataBinder overloads return null and getLayoutId returns 0 for every input.
 * The bindings themselves come from the mappers returned by collectDependencies, which the data
 * binding library consults alongside this one.
 */
package com.dralerex.drasalor.android;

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
  /**
   * Has no entries, so get returns SparseIntArray's default of 0 for any layout id, and the tag
   * checks below never run.
   */
  private static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);

  /**
   * Ids run from 0 to 17, with "_all" at 0 and the rest in alphabetical order; an id outside that
   * range gives null from convertBrIdToString.
   */
  private static class BrIdNames {
    static final SparseArray<String> brIdToName = new SparseArray<String>(18);

    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "bean");
      brIdToName.put(2, "click");
      brIdToName.put(3, "data");
      brIdToName.put(4, "hasBle");
      brIdToName.put(5, "hasCamera");
      brIdToName.put(6, "hasLocation");
      brIdToName.put(7, "hasPhotoAlbum");
      brIdToName.put(8, "hasReadStorage");
      brIdToName.put(9, "hasSportStorage");
      brIdToName.put(10, "imageUrl");
      brIdToName.put(11, "male");
      brIdToName.put(12, "mode");
      brIdToName.put(13, "myClick");
      brIdToName.put(14, "titleName");
      brIdToName.put(15, "titleStr");
      brIdToName.put(16, "type");
      brIdToName.put(17, "viewModel");
    }
  }

  private static class LayoutIdMap {
    /**
     * Empty, so getLayoutId finds nothing and returns 0 for every non-null tag.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(0);
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brIdToName.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.sl.module_bleskip.DataBinderMapperImpl());
    result.add(new com.sl.module_eight_electrode.DataBinderMapperImpl());
    result.add(new com.sl.module_female_health.DataBinderMapperImpl());
    result.add(new com.sl.module_mother.DataBinderMapperImpl());
    result.add(new com.sl.module_weight.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.module_main.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.module_mine.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.module_test.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = emptyLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before views[0] is read, which would throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = emptyLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
