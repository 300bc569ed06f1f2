/*
 * Binds the Wi-Fi configuration layout: the button in slot 1 gets a debounced click listener, and
 * the included title bar gets a title string and the navigation handler. Setters and invalidateAll
 * set bits in mDirtyFlags under the object's lock and request a rebind. executeBindings then takes
 * a snapshot of the bits, clears them, and applies only the parts whose bits are set. A click goes
 * through mCallback2 to _internalCallbackOnClick with source id 1, which reads mHandler at click
 * time and calls onBackClick on it.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ModuleEightActivityWifiConfigurationBindingImpl extends ModuleEightActivityWifiConfigurationBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 slots: 0 is the root, 1 the button, 2 the title include, and 3 to 15 the views found
        // by id below. The button has no id entry, so it is found through its binding tag instead.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {2},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ble_not_connect_cl, 3);
        sViewsWithIds.put(R.id.ble_not_connect_iv, 4);
        sViewsWithIds.put(R.id.ble_not_connect_tv1, 5);
        sViewsWithIds.put(R.id.ble_not_connect_tv2, 6);
        sViewsWithIds.put(R.id.ble_has_connected_cl, 7);
        sViewsWithIds.put(R.id.wifi_configured_iv, 8);
        sViewsWithIds.put(R.id.wifi_configured_tv, 9);
        sViewsWithIds.put(R.id.wifi_configured_name_tv, 10);
        sViewsWithIds.put(R.id.select_wifi_cl, 11);
        sViewsWithIds.put(R.id.select_wifi_tv, 12);
        sViewsWithIds.put(R.id.expansion_wifi_iv, 13);
        sViewsWithIds.put(R.id.wifi_info_rv, 14);
        sViewsWithIds.put(R.id.wifi_other_tv, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The button is kept private and bound only here; it is not one of the public fields.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * A single listener, created in the constructor and reattached on every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ModuleEightActivityWifiConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityWifiConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, the first
        // one is slot 7.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // Created before invalidateAll, so the first executeBindings has a non-null listener to
        // attach.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout variable id is BR.clickHandler, and it routes to setHandler; any other id
        // returns false.
        if (BR.clickHandler == variableId) {
            setHandler((com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity.NavigationCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity.NavigationCallback Handler) {
        // Stores the handler before setting bit 0x2, so the next pass reads the new value.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding TitleInclude, int fieldId) {
        if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity.NavigationCallback handler = mHandler;

        // Bit 0x4 is set only by invalidateAll, which the constructor also calls. So the listener
        // and title are applied on full rebinds, not when only the handler changes. The title
        // string is read from resources at bind time.
        if ((dirtyFlags & 0x4L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback2, null);
            this.titleInclude.setTitle(getRoot().getResources().getString(R.string.wifiManagement));
        }
        // After setHandler the flags are 0x2, and 0x2 & 0x6 = 2, so the title bar gets the new
        // handler; a title-only change gives 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleInclude.setTitleClickHandler(handler);
        }
        // Runs the title binding's pending work in the same pass, so the title and handler just
        // set take effect together.
        executeBindingsOn(titleInclude);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize the handler for thread safety
        boolean handlerJavaLangObjectNull = false;
        com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity.NavigationCallback handler = mHandler;

        // True when a handler is set; with none, the click is dropped instead of throwing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onBackClick();
        }
    }
    // bit 0 (0x1L): title bar binding, bit 1 (0x2L): handler, bit 2 (0x4L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
