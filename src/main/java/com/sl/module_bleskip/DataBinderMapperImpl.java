package com.sl.module_bleskip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.databinding.ActivityBleSkipBindingImpl;
import com.sl.module_bleskip.databinding.ActivityCountDownBleSkipBindingImpl;
import com.sl.module_bleskip.databinding.ActivityMainSkipBindingImpl;
import com.sl.module_bleskip.databinding.ActivityModifyUserInfoSkipBindingImpl;
import com.sl.module_bleskip.databinding.ActivityRecordDetailsBindingImpl;
import com.sl.module_bleskip.databinding.ActivitySettingChangeBindingImpl;
import com.sl.module_bleskip.databinding.ActivitySettingHeartRateBindingImpl;
import com.sl.module_bleskip.databinding.ActivitySettingSkipBindingImpl;
import com.sl.module_bleskip.databinding.ActivitySettingSoundSwitchBindingImpl;
import com.sl.module_bleskip.databinding.DialogReminderTwoButtonBindingImpl;
import com.sl.module_bleskip.databinding.FragmentRecordMonthBindingImpl;
import com.sl.module_bleskip.databinding.FragmentRecordTodayBindingImpl;
import com.sl.module_bleskip.databinding.FragmentRecordWeekBindingImpl;
import com.sl.module_bleskip.databinding.FragmentSkipHomeBindingImpl;
import com.sl.module_bleskip.databinding.FragmentSkipMineBindingImpl;
import com.sl.module_bleskip.databinding.FragmentSkipRankingBindingImpl;
import com.sl.module_bleskip.databinding.FragmentSkipRecordBindingImpl;
import com.sl.module_bleskip.databinding.FragmentSkipRecordNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 18 without gaps. None may be 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYBLESKIP = 1;

  private static final int LAYOUT_ACTIVITYCOUNTDOWNBLESKIP = 2;

  private static final int LAYOUT_ACTIVITYMAINSKIP = 3;

  private static final int LAYOUT_ACTIVITYMODIFYUSERINFOSKIP = 4;

  private static final int LAYOUT_ACTIVITYRECORDDETAILS = 5;

  private static final int LAYOUT_ACTIVITYSETTINGCHANGE = 6;

  private static final int LAYOUT_ACTIVITYSETTINGHEARTRATE = 7;

  private static final int LAYOUT_ACTIVITYSETTINGSKIP = 8;

  private static final int LAYOUT_ACTIVITYSETTINGSOUNDSWITCH = 9;

  private static final int LAYOUT_DIALOGREMINDERTWOBUTTON = 10;

  private static final int LAYOUT_FRAGMENTRECORDMONTH = 11;

  private static final int LAYOUT_FRAGMENTRECORDTODAY = 12;

  private static final int LAYOUT_FRAGMENTRECORDWEEK = 13;

  private static final int LAYOUT_FRAGMENTSKIPHOME = 14;

  private static final int LAYOUT_FRAGMENTSKIPMINE = 15;

  private static final int LAYOUT_FRAGMENTSKIPRANKING = 16;

  private static final int LAYOUT_FRAGMENTSKIPRECORD = 17;

  private static final int LAYOUT_FRAGMENTSKIPRECORDNEW = 18;

  /**
   * Maps R.layout resource ids to the local ids above, with 18 slots for the 18 layouts. Adding a
   * layout needs a constant, an entry here, a switch case below and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_skip, LAYOUT_ACTIVITYBLESKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_count_down_ble_skip, LAYOUT_ACTIVITYCOUNTDOWNBLESKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_skip, LAYOUT_ACTIVITYMAINSKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_user_info_skip, LAYOUT_ACTIVITYMODIFYUSERINFOSKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_details, LAYOUT_ACTIVITYRECORDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_change, LAYOUT_ACTIVITYSETTINGCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_heart_rate, LAYOUT_ACTIVITYSETTINGHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_skip, LAYOUT_ACTIVITYSETTINGSKIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_sound_switch, LAYOUT_ACTIVITYSETTINGSOUNDSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reminder_two_button, LAYOUT_DIALOGREMINDERTWOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_month, LAYOUT_FRAGMENTRECORDMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_today, LAYOUT_FRAGMENTRECORDTODAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_week, LAYOUT_FRAGMENTRECORDWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_home, LAYOUT_FRAGMENTSKIPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_mine, LAYOUT_FRAGMENTSKIPMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_ranking, LAYOUT_FRAGMENTSKIPRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_record, LAYOUT_FRAGMENTSKIPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_record_new, LAYOUT_FRAGMENTSKIPRECORDNEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id that was not put into the table above reads back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts outside this module skip the switch and reach the null return at the end.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout with no tag is rejected before any tag is compared.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: "layout/", then the layout name, then "_0". Any other
      // tag, including the tag of another layout, throws IllegalArgumentException naming the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLESKIP: {
          // Calling equals on the literal means a tag that is not a String fails the match instead
          // of throwing ClassCastException.
          if ("layout/activity_ble_skip_0".equals(tag)) {
            return new ActivityBleSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTDOWNBLESKIP: {
          if ("layout/activity_count_down_ble_skip_0".equals(tag)) {
            return new ActivityCountDownBleSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_count_down_ble_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINSKIP: {
          if ("layout/activity_main_skip_0".equals(tag)) {
            return new ActivityMainSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYUSERINFOSKIP: {
          if ("layout/activity_modify_user_info_skip_0".equals(tag)) {
            return new ActivityModifyUserInfoSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_user_info_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDDETAILS: {
          if ("layout/activity_record_details_0".equals(tag)) {
            return new ActivityRecordDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGCHANGE: {
          if ("layout/activity_setting_change_0".equals(tag)) {
            return new ActivitySettingChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGHEARTRATE: {
          if ("layout/activity_setting_heart_rate_0".equals(tag)) {
            return new ActivitySettingHeartRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSKIP: {
          if ("layout/activity_setting_skip_0".equals(tag)) {
            return new ActivitySettingSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_skip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSOUNDSWITCH: {
          if ("layout/activity_setting_sound_switch_0".equals(tag)) {
            return new ActivitySettingSoundSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_sound_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMINDERTWOBUTTON: {
          if ("layout/dialog_reminder_two_button_0".equals(tag)) {
            return new DialogReminderTwoButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reminder_two_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDMONTH: {
          if ("layout/fragment_record_month_0".equals(tag)) {
            return new FragmentRecordMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_month is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDTODAY: {
          if ("layout/fragment_record_today_0".equals(tag)) {
            return new FragmentRecordTodayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_today is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDWEEK: {
          if ("layout/fragment_record_week_0".equals(tag)) {
            return new FragmentRecordWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_week is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKIPHOME: {
          if ("layout/fragment_skip_home_0".equals(tag)) {
            return new FragmentSkipHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skip_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKIPMINE: {
          if ("layout/fragment_skip_mine_0".equals(tag)) {
            return new FragmentSkipMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skip_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKIPRANKING: {
          if ("layout/fragment_skip_ranking_0".equals(tag)) {
            return new FragmentSkipRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skip_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKIPRECORD: {
          if ("layout/fragment_skip_record_0".equals(tag)) {
            return new FragmentSkipRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skip_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKIPRECORDNEW: {
          if ("layout/fragment_skip_record_new_0".equals(tag)) {
            return new FragmentSkipRecordNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skip_record_new is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for a positive local id outside 1..18, which the table above never produces.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. No layout here is handled for multiple views, so this
    // overload returns null for every input that does not throw.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that getDataBinder
    // relies on.
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag checks in getDataBinder: the same 18 strings map back to their R.layout
    // ids, so a renamed tag must change in both places.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..13 give null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.module_mine.DataBinderMapperImpl());
    result.add(new com.dralerex.drasalor.android.module_test.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is "_all", and the other names sit in alphabetical order at ids 1..13.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "click");
      sKeys.put(3, "hasBle");
      sKeys.put(4, "hasCamera");
      sKeys.put(5, "hasLocation");
      sKeys.put(6, "hasPhotoAlbum");
      sKeys.put(7, "hasReadStorage");
      sKeys.put(8, "hasSportStorage");
      sKeys.put(9, "imageUrl");
      sKeys.put(10, "titleName");
      sKeys.put(11, "titleStr");
      sKeys.put(12, "user");
      sKeys.put(13, "userClick");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds 18 up to a 32-slot table with a resize threshold of 24, so the 18 entries fit
     * without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_ble_skip_0", R.layout.activity_ble_skip);
      sKeys.put("layout/activity_count_down_ble_skip_0", R.layout.activity_count_down_ble_skip);
      sKeys.put("layout/activity_main_skip_0", R.layout.activity_main_skip);
      sKeys.put("layout/activity_modify_user_info_skip_0", R.layout.activity_modify_user_info_skip);
      sKeys.put("layout/activity_record_details_0", R.layout.activity_record_details);
      sKeys.put("layout/activity_setting_change_0", R.layout.activity_setting_change);
      sKeys.put("layout/activity_setting_heart_rate_0", R.layout.activity_setting_heart_rate);
      sKeys.put("layout/activity_setting_skip_0", R.layout.activity_setting_skip);
      sKeys.put("layout/activity_setting_sound_switch_0", R.layout.activity_setting_sound_switch);
      sKeys.put("layout/dialog_reminder_two_button_0", R.layout.dialog_reminder_two_button);
      sKeys.put("layout/fragment_record_month_0", R.layout.fragment_record_month);
      sKeys.put("layout/fragment_record_today_0", R.layout.fragment_record_today);
      sKeys.put("layout/fragment_record_week_0", R.layout.fragment_record_week);
      sKeys.put("layout/fragment_skip_home_0", R.layout.fragment_skip_home);
      sKeys.put("layout/fragment_skip_mine_0", R.layout.fragment_skip_mine);
      sKeys.put("layout/fragment_skip_ranking_0", R.layout.fragment_skip_ranking);
      sKeys.put("layout/fragment_skip_record_0", R.layout.fragment_skip_record);
      sKeys.put("layout/fragment_skip_record_new_0", R.layout.fragment_skip_record_new);
    }
  }
}
