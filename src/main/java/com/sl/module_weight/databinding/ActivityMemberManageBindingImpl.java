/*
 * Concrete member-management binding: it resolves five view slots from the inflated tree, drives
 * the included title-bar binding, and routes the add-member tap through an IdClickListener back
 * into _internalCallbackOnIdClick, which calls openMemberInfo on the current handler. mDirtyFlags
 * records pending work: 0x1 after setClickHandler, 0x2 after invalidateAll, which the constructor
 * calls once. executeBindings consumes those bits. It sets the constant click listener, icon and
 * title on 0x2, pushes the handler to the title bar on either bit, then lets the included binding
 * run.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;
import com.sl.module_weight.view.MemberManageActivity;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public class ActivityMemberManageBindingImpl extends ActivityMemberManageBinding implements IdClickListener.IdClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots in total; the include declared on the root (slot 0) lands in slot 2 as a
    // LayoutTitleCenterPlusBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {2},
            new int[] { com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
    // Views with an id but no binding expression: tip_tv fills slot 3 and member_list_rv fills
    // slot 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tip_tv, 3);
    sViewsWithIds.put(R.id.member_list_rv, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final LayoutTitleCenterPlusBinding mboundView2;

  public ActivityMemberManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The resulting array holds the root ConstraintLayout at 0, addMemberTv at 1, the title
    // binding at 2, tipTv at 3 and memberListRv at 4, matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityMemberManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    this.addMemberTv.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (LayoutTitleCenterPlusBinding) bindings[2];
    setContainedBinding(this.mboundView2);
    setRootTag(root);
    // listeners
    mCallback1 = new IdClickListener(this, 1);
    // Runs after mCallback1 is assigned, because the first executeBindings attaches that listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment replaces the all-ones starting value. The 0x3 test in executeBindings
      // still matches 0x2, so the handler is pushed too.
      mDirtyFlags = 0x2L;
    }
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included title binding counts as pending here as well.
    if (mboundView2.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.clickHandler is refused with false; a value of the wrong type fails at
    // the cast.
    if (BR.clickHandler == variableId) {
      setClickHandler((MemberManageActivity.ActivityActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable MemberManageActivity.ActivityActionHandler Click) {
    this.mClickHandler = Click;
    synchronized(this) {
      // OR keeps a pending 0x2, so a full invalidate is not lost when the handler is set before
      // the first pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so there is never a change to react
    // to.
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
    MemberManageActivity.ActivityActionHandler clickHandler = mClickHandler;

    // Only on a full invalidate: these values never change, so a later setClickHandler alone
    // (flags 0x1) skips this block.
    if ((dirtyFlags & 0x2L) != 0) {
        BaseUtilsKt.bindClick(this.addMemberTv, mCallback1, null);
        mboundView2.setIcon(
          AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.weight_icon_scan));
        mboundView2.setTitle(getRoot().getResources().getString(R.string.memberManagement));
    }
    // Example: flags 0x1 after setClickHandler gives 0x1 & 0x3 = 0x1, so only the title bar's
    // handler is updated.
    if((dirtyFlags & 0x3L) != 0) {
        mboundView2.setTitleClickHandler(clickHandler);
    }
        // Runs the title binding's pending work after its setters above, so it picks up the new
        // icon, title and handler in one pass.
        executeBindingsOn(mboundView2);
  }

  @Override
  public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {

    // localize variables for thread safety
    // clickHandler
    MemberManageActivity.ActivityActionHandler clickHandler = mClickHandler;
    // clickHandler != null
    boolean clickHandlerJavaLangObjectNull = false;



    // sourceId is ignored because mCallback1 is the only listener; a tap while no handler is set
    // does nothing.
    clickHandlerJavaLangObjectNull = (clickHandler) != (null);
    if (clickHandlerJavaLangObjectNull) {




      clickHandler.openMemberInfo();
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickHandler
      flag 1 (0x2L): null
    flag mapping end*/
}
