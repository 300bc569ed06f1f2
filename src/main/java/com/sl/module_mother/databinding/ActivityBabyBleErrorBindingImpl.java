/*
 * Wires the BLE error layout. The constructor maps four views from the root and keeps the root
 * layout and the image view. It also builds one click callback and marks a full rebind pending.
 * executeBindings clears the dirty bits and, on a full rebind, sets a debounced click listener on
 * the image view. That click reaches handleClick, which calls close on the current listener.
 * Setting the listener only flips bit 0x1 and notifies, because the click reads mListener at the
 * moment it fires.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.view.BabyBleErrorActivity;

public class ActivityBabyBleErrorBindingImpl extends ActivityBabyBleErrorBinding implements ItemClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These two views take fixed slots 2 and 3. Slots 0 and 1 hold the root and the image view, so
    // mapBindings fills four entries.
    sViewsWithIds.put(R.id.ble_success_tv, 2);
    sViewsWithIds.put(R.id.lottie_animation_view, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView1;

  @Nullable
  private final View.OnClickListener mCallback1;

  // 0x1: listener, 0x2: full rebind
  private long mDirtyFlags = -1L;

  public ActivityBabyBleErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityBabyBleErrorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    mCallback1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x2 is set, and that is the bit executeBindings checks before attaching the click
      // listener.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.listener == variableId) {
      setListener((BabyBleErrorActivity.CloseListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable BabyBleErrorActivity.CloseListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A listener change alone (bit 0x1) attaches nothing new, since mCallback1 looks up mListener
    // on each click.
    if ((dirtyFlags & 0x2L) != 0) {
      com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback1, null);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void handleClick(int sourceId, View callbackArg_0) {
    // Copying to a local keeps the listener from changing between the null check and the call.
    BabyBleErrorActivity.CloseListener listener = mListener;
    if (listener != null) {
      listener.close();
    }
  }
}
