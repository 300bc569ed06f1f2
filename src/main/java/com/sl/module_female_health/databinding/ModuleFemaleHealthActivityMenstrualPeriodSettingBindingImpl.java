/*
 * Completes the menstrual-period-setting binding. The constructor maps nine view slots, keeps the
 * unnamed LinearLayouts that need clicks, creates five ClickListener instances numbered 1 to 5,
 * and calls invalidateAll. The next executeBindings sees flag 0x2 and attaches the five listeners
 * through BaseUtilsKt.setDebouncingClickListener. A click then arrives in onClicked with its
 * number, which picks one ClickHandler method on the handler stored at that moment. mDirtyFlags is
 * read and cleared under the object's lock, so a flag set during a pass is kept for the next one.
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

public class ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl extends ModuleFemaleHealthActivityMenstrualPeriodSettingBinding implements ClickListener.ClickCallback {

  /**
   * Null because this layout has no included layouts that need their own binding.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Only the three date TextViews are found by id;
    // the other slots come from the layout's binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.module_female_health_menstrual_period_setting_start_of_period_date_tv, 6);
    sViewsWithIds.put(R.id.module_female_health_menstrual_period_setting_duration_of_period_date_tv, 7);
    sViewsWithIds.put(R.id.module_female_health_menstrual_period_setting_interval_of_period_date_tv, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Rows at slots 3 to 5 have no public field. They are kept so that listeners 3, 4 and 5 can be
   * attached to them.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  /**
   * One listener per clickable view. Each number passed to a ClickListener becomes the sourceId
   * that onClicked switches on.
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

  public ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, covering indexes 0 to 8; 8 is the highest index used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ModuleFemaleHealthActivityMenstrualPeriodSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, so nothing registers for property changes and onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[7]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[6]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag only on views found by tag. The date TextViews, found by id, keep
    // their tags.
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.moduleFemaleHealthMenstrualPeriodSettingBackIv.setTag(null);
    this.moduleFemaleHealthMenstrualPeriodSettingHeadImg.setTag(null);
    // Records this binding on the root view, so a later lookup from that view returns this
    // binding.
    setRootTag(root);
    // listeners
    mCallback1 = new com.sl.module_female_health.listener.ClickListener(this, 1);
    mCallback2 = new com.sl.module_female_health.listener.ClickListener(this, 2);
    mCallback3 = new com.sl.module_female_health.listener.ClickListener(this, 3);
    mCallback4 = new com.sl.module_female_health.listener.ClickListener(this, 4);
    mCallback5 = new com.sl.module_female_health.listener.ClickListener(this, 5);
    // Queues the first binding pass, which is the pass that attaches the click listeners.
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
        // True while any flag is set, including a lone 0x1 left by setClickHandler.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only BR.clickHandler (18); any other id returns false and changes nothing. A value
    // of the wrong type fails the cast with ClassCastException, while null passes.
    if (BR.clickHandler == variableId) {
      setClickHandler((com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler ClickHandler) {
    // A new handler takes effect without rewiring, because onClicked reads this.clickHandler on
    // every click. Flag 0x1 only marks that a pass is pending.
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers registered for BR.clickHandler that the value changed.
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since this binding observes no local fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear happen together under the lock, so flags set after this point survive
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are attached only when flag 0x2 is set. For example, a fresh binding holds 0x2,
    // and setClickHandler makes it 0x3; 0x3 & 0x2 is non-zero, so all five listeners are attached.
    // A later handler change alone gives 0x1, and 0x1 & 0x2 = 0, so nothing is re-attached.
    if ((dirtyFlags & 0x2L) != 0) {
        BaseUtilsKt.setDebouncingClickListener(this.moduleFemaleHealthMenstrualPeriodSettingBackIv, mCallback1, null);
        BaseUtilsKt.setDebouncingClickListener(this.moduleFemaleHealthMenstrualPeriodSettingHeadImg, mCallback2, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback3, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView4, mCallback4, null);
        BaseUtilsKt.setDebouncingClickListener(this.mboundView5, mCallback5, null);
    }
  }

  @Override
  public final void onClicked(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the number given to the ClickListener. An id outside 1 to 5 matches no case and
    // is ignored.
    switch(sourceId) {
      case 1: {
        // Copied to a local so the null check and the call see the same handler. A null handler
        // turns the click into a no-op.
        com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.onBack();
        }
        break;
      }
      case 2: {
        com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.showSelectUserDialog();
        }
        break;
      }
      case 3: {
        com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.showStartOfPeriodDialog();
        }
        break;
      }
      case 4: {
        com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.showDurationOfPeriodDialog();
        }
        break;
      }
      case 5: {
        com.sl.module_female_health.view.FemaleHealthMenstrualPeriodSettingActivity.ClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            clickHandler.showIntervalOfPeriodDialog();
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
