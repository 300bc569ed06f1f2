/*
 * Completes the reminder-settings binding. It maps eleven view slots, keeps five unnamed views for
 * clicks, creates seven ClickListener instances numbered 1 to 7, and lets invalidateAll queue the
 * first pass. That pass sees flag 0x2 and attaches the listeners through
 * BaseUtilsKt.setDebouncingClickListener. Each click returns to onClicked with its number, which
 * selects one ReminderClickHandler method on the handler current at that moment. setClickHandler
 * only stores the handler and sets flag 0x1, which executeBindings does not act on.
 */
package com.sl.module_female_health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_female_health.BR;
import com.sl.module_female_health.R;
import com.sl.module_female_health.listener.ClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ModuleFemaleHealthActivityToastNotifierSettingBindingImpl extends ModuleFemaleHealthActivityToastNotifierSettingBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because this layout has no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 10 are found by id; slots 0 to 7 come from the layout's binding tags.
    sViewsWithIds.put(R.id.start_of_period_date_tv, 8);
    sViewsWithIds.put(R.id.ovulation_date_tv, 9);
    sViewsWithIds.put(R.id.easy_pregnancy_date_tv, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * An ImageView with no public field. Listener 1 is attached to it, and that listener calls
   * closePage.
   */
  @NonNull
  private final android.widget.ImageView mboundView1;
  /**
   * Rows 5 to 7 carry listeners 5, 6 and 7, which call pickPeriodDay, pickOvulationDay and
   * pickEasyPregnancyDay.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  @NonNull
  private final android.widget.LinearLayout mboundView7;
  /**
   * Seven listeners, one per clickable view. The number given to each becomes the sourceId that
   * onClicked receives.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  public ModuleFemaleHealthActivityToastNotifierSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots, covering indexes 0 to 10; 10 is the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ModuleFemaleHealthActivityToastNotifierSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[10]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[8]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Tags are cleared on the eight views found by binding tag. The three date TextViews, found by
    // id, keep theirs.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.LinearLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.appReminderSwitchIv.setTag(null);
    this.calendarReminderSwitchIv.setTag(null);
    this.memReminderSwitchIv.setTag(null);
    // Records this binding on the root view so a later lookup from that view returns it.
    setRootTag(root);
    // listeners
    mCallback1 = new com.sl.module_female_health.listener.ClickListener(this, 1);
    mCallback2 = new com.sl.module_female_health.listener.ClickListener(this, 2);
    mCallback3 = new com.sl.module_female_health.listener.ClickListener(this, 3);
    mCallback4 = new com.sl.module_female_health.listener.ClickListener(this, 4);
    mCallback5 = new com.sl.module_female_health.listener.ClickListener(this, 5);
    mCallback6 = new com.sl.module_female_health.listener.ClickListener(this, 6);
    mCallback7 = new com.sl.module_female_health.listener.ClickListener(this, 7);
    // Queues the first pass, which is the one that attaches all seven listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR, so a pending 0x1 is dropped. Nothing is lost, because
        // executeBindings acts only on 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any flag is set, including a lone 0x1 from setClickHandler.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only BR.clickHandler (18) and returns false for any other id. A wrong type fails the
    // cast with ClassCastException, while null passes.
    if (BR.clickHandler == variableId) {
      setClickHandler((com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler ClickHandler) {
    // Stored before the flag is set. onClicked reads this field on every click, so the new handler
    // applies without rewiring.
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    // A rebind with only 0x1 set changes no view; it just clears the flag.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since there are no observed local fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so flags set during the pass are kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after construction the flags are 0x2, and setClickHandler makes them 0x3. 0x3 & 0x2
    // = 0x2, so all seven listeners are attached. A later setClickHandler alone leaves 0x1, and
    // 0x1 & 0x2 = 0, so nothing is re-attached.
    if ((dirtyFlags & 0x2L) != 0) {
        BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback1, null);
        BaseUtilsKt.setDebouncingClickListener(this.appReminderSwitchIv, mCallback2, null);
        BaseUtilsKt.setDebouncingClickListener(this.calendarReminderSwitchIv, mCallback3, null);
        BaseUtilsKt.setDebouncingClickListener(this.memReminderSwitchIv, mCallback4, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView5, mCallback5, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView6, mCallback6, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView7, mCallback7, null);
    }
  }

  @Override
  public final void onClicked(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the number given to the ClickListener. Ids outside 1 to 7 match no case and are
    // ignored.
    switch(sourceId) {
      case 1: {
        // Copied to a local so the check and the call see the same handler. A null handler turns
        // the click into a no-op.
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.closePage();
        }
        break;
      }
      case 2: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.toggleAppReminder();
        }
        break;
      }
      case 3: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.onCalendarToggle();
        }
        break;
      }
      case 4: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.toggleMemReminder();
        }
        break;
      }
      case 5: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.pickPeriodDay();
        }
        break;
      }
      case 6: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.pickOvulationDay();
        }
        break;
      }
      case 7: {
        com.sl.module_female_health.view.FemaleHealthToastNotifierSettingActivity.ReminderClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.pickEasyPregnancyDay();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickHandler
      flag 1 (0x2L): null
    flag mapping end*/
}
