/*
 * Binds the trend title bar. It maps five views, tracks pending work in a dirty-flag word, and
 * routes clicks from four of those views to the current TitleClickHandler. The constructor builds
 * four click relays, each tagged with a source id, and then calls invalidateAll, so the first
 * executeBindings pass attaches them through setDebouncingClickListener. A click comes back
 * through _internalCallbackOnClick with the relay's id, and that method calls onBackClick,
 * onUserClick or onHistoryClick on the handler. Replacing the handler with setClick only sets bit
 * 0 and does not reattach listeners, because the relays read the field on each click.
 */
package com.dralerex.drasalor.android.lib_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.lib_common.BR;

public class LayoutTitleTrendSharpBindingImpl extends LayoutTitleTrendSharpBinding implements com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // With no included layouts and no views looked up by id alone, all five mapped views are the
    // ones that carry bindings.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Relay names do not match their source ids: mCallback5 carries id 4 (history icon), mCallback3
   * id 2 (user head), mCallback4 id 3 (user name) and mCallback2 id 1 (back icon).
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  @Nullable
  private final android.view.View.OnClickListener mCallback4;

  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  // bit 0 (0x1L): click changed, bit 1 (0x2L): full rebind
  private long mDirtyFlags = -1L;

  public LayoutTitleTrendSharpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 is the number of mapped views, and the private constructor unpacks indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutTitleTrendSharpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 0 is the root ConstraintLayout, then 1 is the back icon, 2 the user head, 3 the user
    // name and 4 the history icon.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the tags the views carried from the layout, after mapping has read them.
    this.titleBackIv.setTag(null);
    this.titleHistoryIv.setTag(null);
    this.titleUserHead.setTag(null);
    this.titleUserName.setTag(null);
    this.weightTrendTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 4);
    mCallback3 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 2);
    mCallback4 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 3);
    mCallback2 = new com.dralerex.drasalor.android.lib_common.generated.callback.OnClickListener(this, 1);
    // Runs last so the relays exist before the first executeBindings pass attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 1 alone triggers the full listener pass, which
        // covers any pending bit 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, including bit 0 from setClick, although executeBindings acts only on
        // bit 1.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the click variable is recognised. Any other id returns false and changes nothing, and a
    // value of the wrong type makes the cast throw ClassCastException.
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
    // The field is written outside the lock, and clicks read it directly, so the new handler takes
    // effect on the next click even before a rebind runs.
    this.click = Click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to super is 0, so no observed field can report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing inside the lock keeps any flags set during this pass for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full rebind attaches listeners. For example, after construction the flags are 0x2 and
    // all four listeners attach; a later setClick leaves 0x1, so this branch is skipped and the
    // existing relays stay.
    if ((dirtyFlags & 0x2L) != 0) {
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mCallback2, null);
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleHistoryIv, mCallback5, null);
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleUserHead, mCallback3, null);
        com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.titleUserName, mCallback4, null);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Ids 2 and 3 both call onUserClick, so the head and the name act alike, and an unknown id
    // does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click1 = click;
        // Copying the field first keeps a concurrent setClick(null) from clearing it between the
        // null check and the call.
        boolean clickJavaLangObjectNull1 = false;
        clickJavaLangObjectNull1 = (click1) != (null);
        if (clickJavaLangObjectNull1) {
          click1.onBackClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click2 = click;
        boolean clickJavaLangObjectNull2 = false;
        clickJavaLangObjectNull2 = (click2) != (null);
        if (clickJavaLangObjectNull2) {
          click2.onUserClick();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click3 = click;
        boolean clickJavaLangObjectNull3 = false;
        clickJavaLangObjectNull3 = (click3) != (null);
        if (clickJavaLangObjectNull3) {
          click3.onUserClick();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull4 = false;
        com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler click4 = click;
        clickJavaLangObjectNull4 = (click4) != (null);
        if (clickJavaLangObjectNull4) {
          click4.onHistoryClick();
        }
        break;
      }
    }
  }
}
