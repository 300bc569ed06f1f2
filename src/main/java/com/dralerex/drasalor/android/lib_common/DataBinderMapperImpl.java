/*
 * Resolves the ten layouts of this module to their generated binding classes and back.
 * getDataBinder takes a layout resource id and looks it up in INTERNAL_LAYOUT_ID_LOOKUP to get a
 * local number from 1 to 10. It then switches on that number and builds the binding only if the
 * view's tag equals "layout/<layout name>_0". getLayoutId goes the other way, from that tag string
 * to the resource id, through LibCommonLayoutIdMap, and convertBrIdToString reads a separate
 * four-entry name table. The tag strings, local numbers and resource ids must stay consistent
 * across the lookup table, the switch and the tag map.
 */
package com.dralerex.drasalor.android.lib_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.FragmentBleRetoreBabyBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.FragmentBleRetoreBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.FragmentBleRetoreSkipBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.FragmentMYScaleAlertBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleTrendSharpBindingImpl;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleVisitorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are 1 to 10 and must stay above 0, because 0 is what SparseIntArray.get returns
   * for an unknown id, and getDataBinder treats anything not above 0 as a layout outside this
   * module.
   */
  private static final int LAYOUT_BASETITLEBINDNOLINELAYOUT = 1;

  private static final int LAYOUT_BASETITLEIMAGELAYOUT = 2;

  private static final int LAYOUT_BASETITLEMOTHERBINDNOLINELAYOUT = 3;

  private static final int LAYOUT_FRAGMENTBLERETORE = 4;

  private static final int LAYOUT_FRAGMENTBLERETOREBABY = 5;

  private static final int LAYOUT_FRAGMENTBLERETORESKIP = 6;

  private static final int LAYOUT_FRAGMENTMYSCALEALERT = 7;

  private static final int LAYOUT_LAYOUTTITLECENTERPLUS = 8;

  private static final int LAYOUT_LAYOUTTITLETRENDSHARP = 9;

  private static final int LAYOUT_LAYOUTTITLEVISITOR = 10;

  /**
   * Switching on these compile-time constants rather than on R.layout values keeps the case labels
   * constant expressions; capacity 10 matches the ten entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title_bind_no_line_layout, LAYOUT_BASETITLEBINDNOLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title_image_layout, LAYOUT_BASETITLEIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title_mother_bind_no_line_layout, LAYOUT_BASETITLEMOTHERBINDNOLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_retore, LAYOUT_FRAGMENTBLERETORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_retore_baby, LAYOUT_FRAGMENTBLERETOREBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_retore_skip, LAYOUT_FRAGMENTBLERETORESKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_m_y_scale_alert, LAYOUT_FRAGMENTMYSCALEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_center_plus, LAYOUT_LAYOUTTITLECENTERPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_trend_sharp, LAYOUT_LAYOUTTITLETRENDSHARP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_visitor, LAYOUT_LAYOUTTITLEVISITOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId R.layout.fragment_ble_retore gives 4, which selects the
    // fragment_ble_retore case; an id from another module gives 0 and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is treated as an error rather than a miss, so
        // the caller gets an exception instead of null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASETITLEBINDNOLINELAYOUT: {
          // equals is called on the literal, so a tag that is not a String, or that names another
          // layout, fails to match, and the case throws IllegalArgumentException carrying the
          // received tag.
          if ("layout/base_title_bind_no_line_layout_0".equals(tag)) {
            return new BaseTitleBindNoLineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_title_bind_no_line_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASETITLEIMAGELAYOUT: {
          if ("layout/base_title_image_layout_0".equals(tag)) {
            return new BaseTitleImageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_title_image_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASETITLEMOTHERBINDNOLINELAYOUT: {
          if ("layout/base_title_mother_bind_no_line_layout_0".equals(tag)) {
            return new BaseTitleMotherBindNoLineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_title_mother_bind_no_line_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLERETORE: {
          if ("layout/fragment_ble_retore_0".equals(tag)) {
            return new FragmentBleRetoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_retore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLERETOREBABY: {
          if ("layout/fragment_ble_retore_baby_0".equals(tag)) {
            return new FragmentBleRetoreBabyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_retore_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLERETORESKIP: {
          if ("layout/fragment_ble_retore_skip_0".equals(tag)) {
            return new FragmentBleRetoreSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ble_retore_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSCALEALERT: {
          if ("layout/fragment_m_y_scale_alert_0".equals(tag)) {
            return new FragmentMYScaleAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_m_y_scale_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLECENTERPLUS: {
          if ("layout/layout_title_center_plus_0".equals(tag)) {
            return new LayoutTitleCenterPlusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_center_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLETRENDSHARP: {
          if ("layout/layout_title_trend_sharp_0".equals(tag)) {
            return new LayoutTitleTrendSharpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_trend_sharp is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEVISITOR: {
          if ("layout/layout_title_visitor_0".equals(tag)) {
            return new LayoutTitleVisitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_visitor is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unlike the single-view overload, there is no switch here. For an id in the table it only
    // checks that the first view carries a tag, throws if it does not, and otherwise returns null.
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
    // A null tag maps to 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/layout_title_visitor_0" gives R.layout.layout_title_visitor; any string not
    // among the ten keys gives 0.
    Integer tmpVal = LibCommonLayoutIdMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give "_all", "click", "imageUrl" and "titleStr"; any other id gives null. These
    // ids are this module's own numbering, which differs from the top-level mapper's, where click
    // is 2, imageUrl is 10 and titleStr is 15.
    String tmpVal = LibCommonBrIdNames.brIdToName.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both entries also appear, in the same order and at the head, in the top-level mapper's list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, it fills its map only when first read, on the first getLayoutId call
   * with a non-null tag.
   */
  private static class LibCommonLayoutIdMap {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(10);

    static {
      // Keys must match the tags tested in getDataBinder character for character. The fully
      // qualified R here is the same class as the unqualified R used in INTERNAL_LAYOUT_ID_LOOKUP,
      // since that R resolves within this package.
      tagToLayoutId.put("layout/base_title_bind_no_line_layout_0", com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout);
      tagToLayoutId.put("layout/base_title_image_layout_0", com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout);
      tagToLayoutId.put("layout/base_title_mother_bind_no_line_layout_0", com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout);
      tagToLayoutId.put("layout/fragment_ble_retore_0", com.dralerex.drasalor.android.lib_common.R.layout.fragment_ble_retore);
      tagToLayoutId.put("layout/fragment_ble_retore_baby_0", com.dralerex.drasalor.android.lib_common.R.layout.fragment_ble_retore_baby);
      tagToLayoutId.put("layout/fragment_ble_retore_skip_0", com.dralerex.drasalor.android.lib_common.R.layout.fragment_ble_retore_skip);
      tagToLayoutId.put("layout/fragment_m_y_scale_alert_0", com.dralerex.drasalor.android.lib_common.R.layout.fragment_m_y_scale_alert);
      tagToLayoutId.put("layout/layout_title_center_plus_0", com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus);
      tagToLayoutId.put("layout/layout_title_trend_sharp_0", com.dralerex.drasalor.android.lib_common.R.layout.layout_title_trend_sharp);
      tagToLayoutId.put("layout/layout_title_visitor_0", com.dralerex.drasalor.android.lib_common.R.layout.layout_title_visitor);
    }
  }

  /**
   * Loaded on the first convertBrIdToString call; capacity 4 matches its entries.
   */
  private static class LibCommonBrIdNames {
    static final SparseArray<String> brIdToName = new SparseArray<String>(4);

    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "click");
      brIdToName.put(2, "imageUrl");
      brIdToName.put(3, "titleStr");
    }
  }
}
