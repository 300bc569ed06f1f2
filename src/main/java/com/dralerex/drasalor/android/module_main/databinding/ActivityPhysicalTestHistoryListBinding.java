/*
 * Abstract base binding for the physical test history list layout. It exposes the list's
 * RecyclerView, the back image and the title text, plus a NavigationCallback variable for clicks.
 * A subclass constructor supplies the views and implements the setter. The static methods inflate
 * or bind the layout and return the binding typed as this class.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestHistoryListActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.R;

public abstract class ActivityPhysicalTestHistoryListBinding extends ViewDataBinding {
  /**
   * Public and final, so callers can use it straight after inflation, for example to attach an
   * adapter.
   */
  @NonNull
  public final RecyclerView physicalTestHistoryRv;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Read by the subclass's click dispatch. getClick returns it unchanged and gives null until a
   * callback is set.
   */
  @Bindable
  protected PhysicalTestHistoryListActivity.NavigationCallback mClick;

  protected ActivityPhysicalTestHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView physicalTestHistoryRv, ImageView titleBackIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.physicalTestHistoryRv = physicalTestHistoryRv;
    this.titleBackIv = titleBackIv;
    this.titleTv = titleTv;
  }

  /**
   * The subclass stores the callback and requests a rebind.
   */
  public abstract void setClick(@Nullable PhysicalTestHistoryListActivity.NavigationCallback click);

  @Nullable
  public PhysicalTestHistoryListActivity.NavigationCallback getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPhysicalTestHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, and attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<ActivityPhysicalTestHistoryListBinding>inflateInternal(inflater, R.layout.activity_physical_test_history_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhysicalTestHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityPhysicalTestHistoryListBinding>inflateInternal(inflater, R.layout.activity_physical_test_history_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPhysicalTestHistoryListBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast to succeed.
    return (ActivityPhysicalTestHistoryListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_physical_test_history_list);
  }
}
