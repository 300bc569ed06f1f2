/*
 * Concrete binding for the main screen: it locates the layout's views, then wires three of them to
 * click handling. Three ClickListener instances, each carrying a source id, call back into
 * onClicked. onClicked forwards to the current handler's goBack, backToCurrentMonth or
 * openParaphrase. invalidateAll sets a dirty bit and requestRebind leads to executeBindings, which
 * installs the listeners on the back image, the back-to-today image and the paraphrase layout. The
 * click variable is read only when a click arrives, so replacing it needs no rebind.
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
import com.sl.module_female_health.view.FemaleHealthMainActivity;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ModuleFemaleHealthActivityMainBindingImpl extends ModuleFemaleHealthActivityMainBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Values are slots in the array that mapBindings fills; slots 0 to 3 are not listed because
    // those views are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.module_female_health_activity_main_title_cl, 4);
    sViewsWithIds.put(R.id.module_female_health_activity_main_title_tv, 5);
    sViewsWithIds.put(R.id.module_female_health_activity_main_selected_month_tv, 6);
    sViewsWithIds.put(R.id.module_female_health_activity_main_calendar_ll, 7);
    sViewsWithIds.put(R.id.module_female_health_activity_main_calendar_vf, 8);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_fl, 9);
    sViewsWithIds.put(R.id.module_female_health_activity_main_user_name_tv, 10);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_period_tv, 11);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_ovulation_date_tv, 12);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_easy_pregnancy_tv, 13);
    sViewsWithIds.put(R.id.module_female_health_activity_main_user_head_iv, 14);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_newest_ll, 15);
    sViewsWithIds.put(R.id.module_female_health_activity_main_forecast_newest_tv, 16);
    sViewsWithIds.put(R.id.module_female_health_activity_main_to_calibrate_tv, 17);
    sViewsWithIds.put(R.id.module_female_health_activity_main_menstrual_period_setting_cl, 18);
    sViewsWithIds.put(R.id.module_female_health_activity_main_menstrual_period_setting_iv, 19);
    sViewsWithIds.put(R.id.module_female_health_activity_main_toast_notifier_setting_cl, 20);
    sViewsWithIds.put(R.id.module_female_health_activity_main_toast_notifier_setting_iv, 21);
  }
  // views
  @NonNull
  private final android.widget.ScrollView scrollView;
  /**
   * One listener per clickable view, created in the constructor and reused across rebinds.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ModuleFemaleHealthActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the array size, covering slots 0 to 21, and 21 is the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ModuleFemaleHealthActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange returns
    // false. Slot indices must agree with sViewsWithIds; slot 17, for example, is the to_calibrate
    // view and becomes calibrateText.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.ViewFlipper) bindings[8]
      , (android.widget.TextView) bindings[13]
      , (android.widget.FrameLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[15]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[6]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[17]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
      , (android.widget.ImageView) bindings[21]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.TextView) bindings[10]
      );
    this.scrollView = (android.widget.ScrollView) bindings[0];
    // The root and the three tag-located views have their tags cleared after mapping, and
    // setRootTag then records this binding on the root view.
    this.scrollView.setTag(null);
    this.backImage.setTag(null);
    this.backTodayImage.setTag(null);
    this.paraphraseLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.sl.module_female_health.listener.ClickListener(this, 2);
    mCallback3 = new com.sl.module_female_health.listener.ClickListener(this, 3);
    mCallback1 = new com.sl.module_female_health.listener.ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks the initial full pass; assigning it outright replaces the all-ones
        // starting value, so only the listener setup is pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that setClick and executeBindings use.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id leaves the binding untouched and returns false, telling the caller that this
    // layout has no such variable.
    if (BR.click == variableId) {
      setClick((com.sl.module_female_health.view.FemaleHealthMainActivity.ViewActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable FemaleHealthMainActivity.ViewActions Click) {
    this.click = Click;
    synchronized(this) {
      // Bit 0x1 is set, but executeBindings tests only 0x2, so a new handler changes no view;
      // onClicked picks it up on the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags together under the lock means a flag set during this pass
    // survives to the next one instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // Worked case: after construction the flags are 0x2, so the listeners are attached; after
        // a lone setClick the flags are 0x1 and nothing runs here.
        if ((dirtyFlags & 0x2L) != 0) {
        BaseUtilsKt.setDebouncingClickListener(this.backImage, mCallback1, null);
        BaseUtilsKt.setDebouncingClickListener(this.backTodayImage, mCallback2, null);
        BaseUtilsKt.setDebouncingClickListener(this.paraphraseLayout, mCallback3, null);
    }
  }

  @Override
  public final void onClicked(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the id given to ClickListener: 1 for the back image, 2 for back-to-today, 3 for
    // the paraphrase layout. Each case reads the handler into a local once, so the null check and
    // the call see the same object; with a null handler the click does nothing.
    switch(sourceId) {
      case 1: {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.sl.module_female_health.view.FemaleHealthMainActivity.ViewActions click = this.click;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.goBack();
        }
        break;
      }
      case 2: {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.sl.module_female_health.view.FemaleHealthMainActivity.ViewActions click = this.click;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.backToCurrentMonth();
        }
        break;
      }
      case 3: {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.sl.module_female_health.view.FemaleHealthMainActivity.ViewActions click = this.click;



        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.openParaphrase();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
    flag mapping end*/
}
