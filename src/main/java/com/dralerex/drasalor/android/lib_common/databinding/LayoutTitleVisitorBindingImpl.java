/*
 * Binds the visitor title bar. It maps four views, tracks pending work in a dirty-flag word, and
 * routes clicks from the exit text and the history icon to the current TitleClickHandler. The
 * constructor builds two click relays tagged with source ids and then calls invalidateAll, so the
 * first executeBindings pass attaches them through setDebouncingClickListener. A click lands in
 * _internalCallbackOnClick, which calls onBackClick for id 1 and onHistoryClick for id 2. setClick
 * only sets bit 0, because the relays read the handler field on each click.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;
import com.dralerex.drasalor.android.lib_common.R;

public class LayoutTitleVisitorBindingImpl extends LayoutTitleVisitorBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the exit icon is found by id, and it is stored at index 3. It gets no listener, and its
    // tag is not cleared below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.visitor_exit_icon, 3);
  }

  /**
   * mCallback6 carries id 2 (history icon) and mCallback7 carries id 1 (exit text).
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  // bit 0 (0x1L): click changed, bit 1 (0x2L): full rebind
  private long mDirtyFlags = -1L;

  public LayoutTitleVisitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped: index 0 is the exit ConstraintLayout, 1 the exit text, 2 the history
    // icon and 3 the exit icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutTitleVisitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        );
    this.visitorExitText.setTag(null);
    this.visitorTitleExit.setTag(null);
    this.visitorTitleHistoryIv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
    mCallback7 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
    // Runs after both relays exist, so the first binding pass can attach them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 alone is enough, because that bit drives the listener pass.
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id returns false, and a value of the wrong type makes the cast throw
    // ClassCastException.
    if (BR.click == variableId) {
      setClick((com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler Click) {
    // The field is written before the lock, and the relays read it on click, so a new handler
    // applies without reattaching listeners.
    this.click = Click;
    synchronized(this) {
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full rebind attaches listeners. A flag word of 0x1 from setClick alone skips this,
    // and the existing relays stay.
    if ((dirtyFlags & 0x2L) != 0) {
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.visitorExitText, mCallback7, null);
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.visitorTitleHistoryIv, mCallback6, null);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    boolean clickJavaLangObjectNull1 = false;
    boolean clickJavaLangObjectNull2 = false;
    // Both locals read the field once, before the switch, so the handler cannot change between the
    // null check and the call. A null handler makes either click a no-op, and an unknown id does
    // nothing.
    com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click1 = click;

    com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click2 = click;
    switch(sourceId) {
      case 1: {
        // Id 1 comes from the exit text and calls onBackClick.
        clickJavaLangObjectNull2 = (click2) != (null);
        if (clickJavaLangObjectNull2) {
          click2.onBackClick();
        }
        break;
      }
      case 2: {
        clickJavaLangObjectNull1 = (click1) != (null);
        if (clickJavaLangObjectNull1) {
          click1.onHistoryClick();
        }
        break;
      }
    }
  }
}
