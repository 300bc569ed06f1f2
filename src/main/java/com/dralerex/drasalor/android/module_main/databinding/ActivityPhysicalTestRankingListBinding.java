/*
 * Gives typed access to the views of the activity_physical_test_ranking_list layout and to one
 * bindable click handler. It creates instances by inflating that layout or by binding a root view
 * that is already inflated. A subclass locates each view and passes it to the constructor, which
 * stores it in a public final field, so callers read views directly instead of looking them up by
 * id. Every inflate and bind overload ends in a deprecated variant that takes a binding component,
 * and the shorter forms supply the default component. The handler is stored here, but setClick
 * stays abstract because only the subclass knows how to apply it.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.physicaltest.PhysicalTestRankingListActivity;

/**
 * Abstract because storing the handler and running bindings are left to
 * ActivityPhysicalTestRankingListBindingImpl; callers still get instances through the static
 * factories below.
 */
public abstract class ActivityPhysicalTestRankingListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crownIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final TextView guoTv;

  @NonNull
  public final TextView overHighPercentLeftTv;

  @NonNull
  public final TextView overHighPercentRightTv;

  @NonNull
  public final TextView overHighPercentTv;

  @NonNull
  public final RecyclerView physicalTestListRv;

  @NonNull
  public final TextView rankingTv;

  @NonNull
  public final TextView shengTv;

  @NonNull
  public final TextView shiTv;

  @NonNull
  public final LinearLayout switchScopeLl;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final TextView xianTv;

  @Bindable
  protected PhysicalTestRankingListActivity.TabClickHandler mClick;

  /**
   * The view arguments arrive in alphabetical field order, not in layout order. The subclass casts
   * each one from the slot array built by mapBindings, so adding a view means changing both this
   * list and that call.
   */
  protected ActivityPhysicalTestRankingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView crownIv, TextView dateTv, TextView gradeTv, TextView guoTv,
      TextView overHighPercentLeftTv, TextView overHighPercentRightTv, TextView overHighPercentTv,
      RecyclerView physicalTestListRv, TextView rankingTv, TextView shengTv, TextView shiTv,
      LinearLayout switchScopeLl, ImageView titleBackIv, FrameLayout titleFl, TextView xianTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crownIv = crownIv;
    this.dateTv = dateTv;
    this.gradeTv = gradeTv;
    this.guoTv = guoTv;
    this.overHighPercentLeftTv = overHighPercentLeftTv;
    this.overHighPercentRightTv = overHighPercentRightTv;
    this.overHighPercentTv = overHighPercentTv;
    this.physicalTestListRv = physicalTestListRv;
    this.rankingTv = rankingTv;
    this.shengTv = shengTv;
    this.shiTv = shiTv;
    this.switchScopeLl = switchScopeLl;
    this.titleBackIv = titleBackIv;
    this.titleFl = titleFl;
    this.xianTv = xianTv;
  }

  /**
   * Implemented by the subclass, which both stores the handler and marks it dirty; getClick
   * returns whatever was stored last, possibly null.
   */
  public abstract void setClick(
      @Nullable PhysicalTestRankingListActivity.TabClickHandler click);

  @Nullable
  public PhysicalTestRankingListActivity.TabClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityPhysicalTestRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysicalTestRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to R.layout.activity_physical_test_ranking_list; the component, which may be null, is
    // passed straight to inflateInternal.
    return ViewDataBinding.<ActivityPhysicalTestRankingListBinding>inflateInternal(inflater, R.layout.activity_physical_test_ranking_list, null, false, component);
  }

  @NonNull
  public static ActivityPhysicalTestRankingListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot true also adds the inflated view to
    // it, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysicalTestRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhysicalTestRankingListBinding>inflateInternal(inflater, R.layout.activity_physical_test_ranking_list, root, attachToRoot, component);
  }

  public static ActivityPhysicalTestRankingListBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhysicalTestRankingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding class is looked up by the layout id passed here and then cast to this type.
    return (ActivityPhysicalTestRankingListBinding)bind(component, view, R.layout.activity_physical_test_ranking_list);
  }
}
