/*
 * Implements the devices binding. It locates the layout's views, wraps the ViewStub in a proxy,
 * attaches six click listeners and routes each click to the current DevicesClickHandler.
 * Construction builds a 23-slot view array with mapBindings, passes typed entries to the base
 * class and creates one listener per clickable view, each with its own source id. invalidateAll
 * and setClick record dirty bits under the object lock and ask for a rebind. executeBindings takes
 * and clears those bits, attaches the listeners on the 0x2 bit, then runs any pending bindings of
 * the stub's inflated layout. _internalCallbackOnClick reads mClick when a click arrives and turns
 * the source id into a handler call.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener;
import com.dralerex.drasalor.android.module_main.view.ui.devices.DevicesFragment;

/**
 * Concrete binding for the devices screen. Clicks come back through ClickCallback, keyed by the
 * source id given to each OnClickListener.
 */
public class FragmentDevicesBindingImpl extends FragmentDevicesBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for views without expression bindings, mapped to slots 7 to 22; slots 1 to 6 hold
        // the tagged clickable views and slot 0 holds the root NestedScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.devices_pop, 7);
        sViewsWithIds.put(R.id.devices_title, 8);
        sViewsWithIds.put(R.id.devices_tools_cl, 9);
        sViewsWithIds.put(R.id.vertical_gl, 10);
        sViewsWithIds.put(R.id.horizontal_gl, 11);
        sViewsWithIds.put(R.id.health_devices_shopping_cl, 12);
        sViewsWithIds.put(R.id.card_container_vp, 13);
        sViewsWithIds.put(R.id.health_devices_shopping_text_cl, 14);
        sViewsWithIds.put(R.id.nameZh_tv, 15);
        sViewsWithIds.put(R.id.icon_more_white_two_iv, 16);
        sViewsWithIds.put(R.id.coverImgSmall_iv, 17);
        sViewsWithIds.put(R.id.small_point_ll, 18);
        // The ViewStub takes slot 19, and the constructor wraps it in a ViewStubProxy before
        // passing it on.
        sViewsWithIds.put(R.id.devices_add_equipments_viewStub, 19);
        sViewsWithIds.put(R.id.devices_rv, 20);
        sViewsWithIds.put(R.id.devices_health_equipment_tv, 21);
        sViewsWithIds.put(R.id.devices_health_equipment_rv, 22);
    }
    /**
     * Bit 0x1 marks a new click handler and bit 0x2 a full rebind; the starting value of -1 is
     * overwritten by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * One listener per clickable view, reused on every rebind; the number in the field name is not
     * the source id.
     */
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback33;

    public FragmentDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0, tagged views at 1 to 6, and id-mapped views at 7 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the slot assignments above and with the layout; bindings[19]
        // is wrapped before it reaches the base class.
        super(bindingComponent, root, 0
            , (ViewPager2) bindings[13]
            , (ImageView) bindings[17]
            , new ViewStubProxy((ViewStub) bindings[19])
            , (TextView) bindings[5]
            , (RecyclerView) bindings[22]
            , (TextView) bindings[21]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[20]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[14]
            , (Guideline) bindings[11]
            , (ImageView) bindings[16]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (Guideline) bindings[10]
            );
        // Gives the proxy this binding as its container, which the proxy uses when the stub
        // inflates.
        this.devicesAddEquipmentsViewStub.setContainingBinding(this);
        // Clears the tags that mapBindings used to find the six clickable views and the root.
        this.devicesFoodTv.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.toolsPeriodTv.setTag(null);
        this.toolsRecordStepsTv.setTag(null);
        this.toolsRecordStepsTvDesert.setTag(null);
        this.toolsRunningTv.setTag(null);
        this.toolsRunningTvDesert.setTag(null);
        // Stores this binding on the root so that bind on that view can return it.
        setRootTag(root);
        // the second argument is the source id dispatched in onClick
        mCallback31 = new OnClickListener(this, 5);
        mCallback34 = new OnClickListener(this, 3);
        mCallback32 = new OnClickListener(this, 1);
        mCallback36 = new OnClickListener(this, 6);
        mCallback35 = new OnClickListener(this, 4);
        mCallback33 = new OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 alone; that bit covers all listener work, so
                // dropping 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for 0x1 alone too, although that bit triggers no listener work by
            // itself.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable is not part of this layout.
        if (BR.click == variableId) {
            setClick((DevicesFragment.DevicesClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable DevicesFragment.DevicesClickHandler Click) {
        // No rebind is needed to route clicks to the new handler, because _internalCallbackOnClick
        // reads mClick at click time.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the base was constructed with a local field
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a concurrent setClick land in a
            // later pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Traced through _internalCallbackOnClick: toolsRunningTv (id 1) and toolsRunningTvDesert
        // (3) call onSportsSelected(0), toolsRecordStepsTv (2) and toolsRecordStepsTvDesert (4)
        // call onSportsSelected(1), devicesFoodTv (5) calls onDietRecordClicked, and toolsPeriodTv
        // (6) calls onFemaleHealthClicked.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.devicesFoodTv, mCallback31, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.toolsPeriodTv, mCallback36, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.toolsRecordStepsTv, mCallback33, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.toolsRecordStepsTvDesert, mCallback35, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.toolsRunningTv, mCallback32, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.toolsRunningTvDesert, mCallback34, null);
        }
        // Checked on every pass, dirty or not. Before the stub is inflated, or when its layout has
        // no binding, getBinding returns null and this step is skipped.
        if (devicesAddEquipmentsViewStub.getBinding() != null) {
            // Runs the inner binding's pending work now so that it stays in step with this one.
            executeBindingsOn(devicesAddEquipmentsViewStub.getBinding());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_1) {
        // localize variables for thread safety
        DevicesFragment.DevicesClickHandler click = mClick;

        // With no handler set, clicks are dropped.
        if (click == null) {
            return;
        }
        // 0: running views, 1: step recording views
        switch (sourceId) {
            case 1:
                click.onSportsSelected(0);
                break;
            case 2:
                click.onSportsSelected(1);
                break;
            case 3:
                click.onSportsSelected(0);
                break;
            case 4:
                click.onSportsSelected(1);
                break;
            case 5:
                click.onDietRecordClicked();
                break;
            case 6:
                click.onFemaleHealthClicked();
                break;
            // Unknown source ids are ignored.
            default:
                break;
        }
    }
}
