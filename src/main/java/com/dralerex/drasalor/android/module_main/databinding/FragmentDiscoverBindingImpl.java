/*
 * Supplies the concrete discover binding: it locates the layout's views, hands them to
 * FragmentDiscoverBinding, and wires six clickable views to DiscoverViewModel navigation calls.
 * Construction maps 37 view slots, creates one click listener for each source id from 1 to 6, and
 * calls invalidateAll, so the first executeBindings pass attaches the listeners through
 * BaseUtilsKt.bindClick. Later setViewModel calls only set a dirty bit and request a rebind,
 * because each click reads the current viewModel field when it happens. mDirtyFlags is the state
 * shared between setters and the binding pass, and every access after its initializer is made
 * under the object's lock.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the six listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id.
 */
public class FragmentDiscoverBindingImpl extends FragmentDiscoverBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 36 are looked up by view id. Slot 0 is the root FrameLayout and slots 1 to 6
        // are the tagged clickable views, which is why the constructor asks for 37 slots. Each
        // slot number must match the index the constructor reads; for example, R.id.consume is
        // slot 19 and becomes consumeCl.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discover_pop, 7);
        sViewsWithIds.put(R.id.discover_title, 8);
        sViewsWithIds.put(R.id.lottieAnimationView, 9);
        sViewsWithIds.put(R.id.discover_today_motion_cl, 10);
        sViewsWithIds.put(R.id.distance, 11);
        sViewsWithIds.put(R.id.distance_iv, 12);
        sViewsWithIds.put(R.id.distance_value_tv, 13);
        sViewsWithIds.put(R.id.distance_desc_tv, 14);
        sViewsWithIds.put(R.id.duration, 15);
        sViewsWithIds.put(R.id.duration_iv, 16);
        sViewsWithIds.put(R.id.duration_value_tv, 17);
        sViewsWithIds.put(R.id.duration_desc_tv, 18);
        sViewsWithIds.put(R.id.consume, 19);
        sViewsWithIds.put(R.id.consume_iv, 20);
        sViewsWithIds.put(R.id.consume_value_tv, 21);
        sViewsWithIds.put(R.id.consume_desc_tv, 22);
        sViewsWithIds.put(R.id.discover_today_motion_amount_tv, 23);
        sViewsWithIds.put(R.id.discover_today_time_tv, 24);
        sViewsWithIds.put(R.id.discover_community, 25);
        sViewsWithIds.put(R.id.discover_health_tv, 26);
        sViewsWithIds.put(R.id.discover_health_cl, 27);
        sViewsWithIds.put(R.id.discover_activities_cl, 28);
        sViewsWithIds.put(R.id.discover_selected_activities_tv, 29);
        sViewsWithIds.put(R.id.discover_selected_activities_iv, 30);
        sViewsWithIds.put(R.id.discover_selected_activities_rv, 31);
        sViewsWithIds.put(R.id.discover_selection_dynamics_cl, 32);
        sViewsWithIds.put(R.id.discover_selection_dynamics_tv, 33);
        sViewsWithIds.put(R.id.discover_selection_dynamics_more_iv, 34);
        sViewsWithIds.put(R.id.hot_web, 35);
        sViewsWithIds.put(R.id.discover_dynamic_iv_btn, 36);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDiscoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 37-element array indexed by slot, so the private constructor can
        // read each view by its fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange returning false. The casts follow the base constructor's parameter order,
        // so slot 1 goes to discoverAddIv, slot 3 to healthFoodTv and slot 35 to hotWeb.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageButton) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.dralerex.drasalor.android.lib_common.widget.ScrollBridgeWebView) bindings[35]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            );
        // Clears the tags by which mapBindings found slots 1 to 6, leaving those tags free for
        // other use; the root's tag is cleared the same way below.
        this.discoverAddIv.setTag(null);
        this.discoverAttentionTv.setTag(null);
        this.healthFitnessTv.setTag(null);
        this.healthFoodTv.setTag(null);
        this.healthHealthFitnessTv.setTag(null);
        this.healthReduceFatTv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        this.mCallback3 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 3);
        // The integer passed to each of these listeners is the sourceId that
        // _internalCallbackOnClick switches on, so the number, not the field name, decides which
        // navigation call runs.
        this.mCallback5 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 5);
        this.mCallback1 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 1);
        this.mCallback4 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 4);
        this.mCallback6 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 6);
        this.mCallback2 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x2 and schedules the first binding pass; without it the six views would never
        // receive their listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops the all-ones starting value, leaving only the
                // bit that executeBindings tests for attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // setViewModel until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails in the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.dralerex.drasalor.android.module_main.view.ui.discover.DiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dralerex.drasalor.android.module_main.view.ui.discover.DiscoverViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 causes no view work in executeBindings; it only makes hasPendingBindings
            // report true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // the pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the bit set by invalidateAll attaches listeners, so a pass caused by setViewModel
        // alone, with flags 0x1, updates no view.
        if ((dirtyFlags & 0x2L) != 0) {

            // The pairs are discoverAddIv with id 1, discoverAttentionTv with 2, healthFoodTv with
            // 3, healthReduceFatTv with 4, healthFitnessTv with 5 and healthHealthFitnessTv with
            // 6.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.discoverAddIv, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.discoverAttentionTv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.healthFitnessTv, this.mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.healthFoodTv, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.healthHealthFitnessTv, this.mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.healthReduceFatTv, this.mCallback4, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dralerex.drasalor.android.module_main.view.ui.discover.DiscoverViewModel viewModel = this.viewModel;
        // With no view model set, every case returns without doing anything, so clicks before
        // setViewModel are dropped.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                viewModel.navigateBindingOrDevices();
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                viewModel.navigateMyFocus();
                break;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                // Ids 3 to 6 each call navigateHealthChannel with the id minus 3; for example, a
                // click on healthReduceFatTv, id 4, passes 1.
                viewModel.navigateHealthChannel(0);
                break;
            }
            case 4: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                viewModel.navigateHealthChannel(1);
                break;
            }
            case 5: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                viewModel.navigateHealthChannel(2);
                break;
            }
            case 6: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (viewModelJavaLangObjectNull) {
                    return;
                }

                viewModel.navigateHealthChannel(3);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
