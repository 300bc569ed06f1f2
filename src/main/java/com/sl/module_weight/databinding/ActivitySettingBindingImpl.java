/*
 * Concrete settings binding: it fills twelve view slots from the inflated tree and gives seven
 * clickable views their own IdClickListener, each built with a distinct id from 1 to 7. A tap on
 * any of them comes back into _internalCallbackOnIdClick. There, the switch picks one
 * ActivityActions method by that id and calls it on the handler read at that moment.
 * executeBindings only attaches the listeners, and only when bit 0x2 from invalidateAll is set.
 * The handler is never pushed into views, so setClickHandler changes behaviour without needing a
 * pass.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;
import com.sl.module_weight.view.SettingActivity;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements IdClickListener.IdClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No include slots are needed; title_include is reached by id only, which is why the base
    // exposes it as a plain View.
    sIncludes = null;
    // Id-only views take slots 8 to 11: title include, unit text, hotline text, server time text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_include, 8);
    sViewsWithIds.put(R.id.setting_unit_tv, 9);
    sViewsWithIds.put(R.id.setting_hot_line_tx, 10);
    sViewsWithIds.put(R.id.setting_server_time_tv, 11);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: 0 is the root, 1 to 7 are the clickable views found by their binding tags, and
    // 8 to 11 come from the id table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot-to-field mapping by cast order: 6 devices, 10 hotline, 1 member, 4 question, 5 reset,
    // 11 server time, 7 service-information container, 9 unit, 3 visitor, 8 title include, 2 unit
    // toggle.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[11]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[3]
      , (android.view.View) bindings[8]
      , (android.widget.ImageView) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the tagged, clickable views have their tags cleared; the four id-only views are left as
    // they are.
    this.settingDevicesTv.setTag(null);
    this.settingMemberTv.setTag(null);
    this.settingQuestionTv.setTag(null);
    this.settingResetTv.setTag(null);
    this.settingServiceInformationCl.setTag(null);
    this.settingVisitorTv.setTag(null);
    this.unitToggleIv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new IdClickListener(this, 2);
    mCallback6 = new IdClickListener(this, 6);
    mCallback4 = new IdClickListener(this, 4);
    mCallback5 = new IdClickListener(this, 5);
    mCallback1 = new IdClickListener(this, 1);
    mCallback7 = new IdClickListener(this, 7);
    mCallback3 = new IdClickListener(this, 3);
    // Called last so the first pass finds all seven listeners assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Unlike the member-management binding, there is no included binding to invalidate here, so
      // only this binding's own flag is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // With no included bindings, pending work is decided by this binding's flags alone.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.clickHandler is refused with false; a value of the wrong type fails at
    // the cast.
    if (BR.clickHandler == variableId) {
      setClickHandler((SettingActivity.ActivityActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable SettingActivity.ActivityActions Click) {
    this.mClickHandler = Click;
    synchronized(this) {
      // Bit 0x1 has no branch in executeBindings; a new handler takes effect on the next tap
      // because each case reads mClickHandler afresh.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a setter running during the pass marks bits for the next
      // pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Set only on a full invalidate; the listeners are fixed objects, so one attachment per
    // invalidate is enough.
    if ((dirtyFlags & 0x2L) != 0) {
        BaseUtilsKt.bindClick(this.settingDevicesTv, mCallback6, null);
        BaseUtilsKt.bindClick(this.settingMemberTv, mCallback1, null);
        BaseUtilsKt.bindClick(this.settingQuestionTv, mCallback4, null);
        BaseUtilsKt.bindClick(this.settingResetTv, mCallback5, null);
        BaseUtilsKt.bindClick(this.settingServiceInformationCl, mCallback7, null);
        BaseUtilsKt.bindClick(this.settingVisitorTv, mCallback3, null);
        BaseUtilsKt.bindClick(this.unitToggleIv, mCallback2, null);
    }
  }

  @Override
  public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {
    // Any sourceId outside 1 to 7 matches no case, and the tap is dropped.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          clickHandler.openMemberManage();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          // Reached from unitToggleIv: a tap there fires mCallback2 with id 2, and this case runs
          // toggleUnit.
          clickHandler.toggleUnit();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          clickHandler.showVisitorDialog();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          clickHandler.openFaq();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          clickHandler.showResetDialog();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          clickHandler.openAboutDevice();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        // clickHandler
        SettingActivity.ActivityActions clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




          // Reached from the settingServiceInformationCl container, not from settingHotLineTx,
          // which has no listener in this binding: a tap on the container sends id 7 here.
          clickHandler.showHotlineDialog();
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
