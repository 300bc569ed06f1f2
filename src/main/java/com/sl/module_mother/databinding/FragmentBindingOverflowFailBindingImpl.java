/*
 * Concrete binding for fragment_binding_overflow_fail: mapBindings collects the root and six views
 * into a seven-slot array, and the constructor hands that array to the base class. No view is
 * bound to an expression, so executeBindings only clears the dirty flags. The view model is stored
 * without triggering a rebind.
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

public class FragmentBindingOverflowFailBindingImpl extends FragmentBindingOverflowFailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 0 is the root and these six ids take slots 1 to 6; every index must stay below the 7
   * passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.binding_fail_tv, 1);
    viewIdMap.put(R.id.binding_fail_iv, 2);
    viewIdMap.put(R.id.binding_fail_name_tv, 3);
    viewIdMap.put(R.id.binding_fail_cause_tv, 4);
    viewIdMap.put(R.id.binding_fail_know_btn, 5);
    viewIdMap.put(R.id.binding_success_users_tv, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public FragmentBindingOverflowFailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
  }

  private FragmentBindingOverflowFailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not the slot order: slot 4 is causeTv, 2
    // failIv, 5 knowButton, 3 failNameTv, 1 failTv and 6 successUsersTv.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 1, and hasPendingBindings reports true until executeBindings clears it.
        dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data selects the view model; any other id returns false and changes nothing.
    if (BR.data == variableId) {
      setViewModel((com.sl.module_mother.viewModel.BindingDevicesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.sl.module_mother.viewModel.BindingDevicesViewModel ViewModel) {
    // This neither sets a dirty bit nor calls notifyPropertyChanged, so observers of the viewModel
    // property are not told of the change.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
