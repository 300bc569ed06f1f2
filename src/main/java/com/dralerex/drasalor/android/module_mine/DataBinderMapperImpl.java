/*
 * Maps this module's layout resource ids and binding property ids for the data-binding runtime,
 * and lists the mappers of the libraries it depends on. activity_device_permission is the only
 * layout known here. getDataBinder turns a view of it into ActivityDevicePermissionBindingImpl
 * after checking the root tag, getLayoutId maps that tag back to the layout id, and
 * convertBrIdToString names property ids 0 to 9.
 */
package com.dralerex.drasalor.android.module_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_mine.databinding.ActivityDevicePermissionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDEVICEPERMISSION = 1;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why callers test for a value above
   * 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_permission, LAYOUT_ACTIVITYDEVICEPERMISSION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids not registered here give 0 and fall through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEPERMISSION: {
          // The tag names the layout and its variant; any other tag on this layout throws instead
          // of returning null.
          if ("layout/activity_device_permission_0".equals(tag)) {
            return new ActivityDevicePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_permission is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No multi-root layouts are registered, so after the tag check this returns null for every
    // layout id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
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
    // An unknown tag maps to 0, the same not-found value used by the lookup above.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 9 return null, as SparseArray.get does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "hasBle");
      sKeys.put(3, "hasCamera");
      sKeys.put(4, "hasLocation");
      sKeys.put(5, "hasPhotoAlbum");
      sKeys.put(6, "hasReadStorage");
      sKeys.put(7, "hasSportStorage");
      sKeys.put(8, "imageUrl");
      sKeys.put(9, "titleStr");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_device_permission_0", R.layout.activity_device_permission);
    }
  }
}
