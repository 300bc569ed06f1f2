/*
 * Concrete binding for activity_about_device. The static block maps each view id to a slot in a
 * 27-entry array. The constructor fills that array with mapBindings, hands the slots to the
 * abstract class's fields, and schedules a first full binding. Changes are recorded as bits in
 * mDirtyFlags under the object's lock. executeBindings reads and clears those bits in one step,
 * pushes the click handler, icon and title into the included title binding, and then runs that
 * binding's own pending work.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sl.module_weight.BR;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

/**
 * Databinding
 */
public class ActivityAboutDeviceBindingImpl extends ActivityAboutDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // There are 27 slots: 0 is the root, 1 is the included title layout, and 2 to 26 are the
        // id-mapped views below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        // The root (slot 0) includes layout_title_center_plus into slot 1, which is why
        // titleInclude is a binding object rather than a plain view.
        includedLayouts.setIncludes(0, new String[]{"layout_title_center_plus"}, new int[]{1}, new int[]
                {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.sl.module_weight.R.id.time_tv, 2);
        viewIdMap.put(com.sl.module_weight.R.id.devices_info_cl, 3);
        viewIdMap.put(com.sl.module_weight.R.id.version_tv, 4);
        viewIdMap.put(com.sl.module_weight.R.id.version_value_tv, 5);
        viewIdMap.put(com.sl.module_weight.R.id.userid_tv, 6);
        viewIdMap.put(com.sl.module_weight.R.id.userid_value_tv, 7);
        viewIdMap.put(com.sl.module_weight.R.id.name_tv, 8);
        viewIdMap.put(com.sl.module_weight.R.id.name_value_tv, 9);
        viewIdMap.put(com.sl.module_weight.R.id.model_tv, 10);
        viewIdMap.put(com.sl.module_weight.R.id.model_value_tv, 11);
        viewIdMap.put(com.sl.module_weight.R.id.uuid_tv, 12);
        viewIdMap.put(com.sl.module_weight.R.id.uuid_value_tv, 13);
        viewIdMap.put(com.sl.module_weight.R.id.cmid_tv, 14);
        viewIdMap.put(com.sl.module_weight.R.id.cmid_value_tv, 15);
        viewIdMap.put(com.sl.module_weight.R.id.number_tv, 16);
        viewIdMap.put(com.sl.module_weight.R.id.number_value_tv, 17);
        viewIdMap.put(com.sl.module_weight.R.id.code_tv, 18);
        viewIdMap.put(com.sl.module_weight.R.id.code_value_tv, 19);
        viewIdMap.put(com.sl.module_weight.R.id.product_tv, 20);
        viewIdMap.put(com.sl.module_weight.R.id.product_value_tv, 21);
        viewIdMap.put(com.sl.module_weight.R.id.made_tv, 22);
        viewIdMap.put(com.sl.module_weight.R.id.made_value_tv, 23);
        viewIdMap.put(com.sl.module_weight.R.id.address_tv, 24);
        viewIdMap.put(com.sl.module_weight.R.id.address_value_tv, 25);
        viewIdMap.put(com.sl.module_weight.R.id.success_identity_ll, 26);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityAboutDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent
            bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includedLayouts, viewIdMap));
    }

    private ActivityAboutDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                           View root, Object[] bindings) {
        // The argument order matches the abstract constructor. For example, slot 24 (address_tv)
        // goes to addressTv, and slot 1 goes to titleInclude. A local field count of 1 is the
        // title binding, observed as local field 0.
        super(bindingComponent, root, 1, (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[18], (TextView) bindings[19], (ConstraintLayout) bindings[3], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[21], (LinearLayout) bindings[26], (TextView) bindings[2], (LayoutTitleCenterPlusBinding) bindings[1], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root; setRootTag then stores this
        // binding on the root view so bind can find it later.
        this.rootLayout.setTag(null);
        // Registers the included binding as a child so its changes are observed by this binding.
        setContainedBinding(this.titleInclude);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or its included title binding has something
            // queued.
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the full-rebind bit.
            // The title binding is invalidated as well.
            mDirtyFlags = 0x4L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle.
        titleInclude.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleFieldChange((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTitleFieldChange(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding TitleInclude, int fieldId) {
        // Only a whole-object change (BR._all) of the title binding is recorded; other field ids
        // are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.click is handled. Any other id returns false, which tells callers the variable
        // does not belong to this layout.
        if (BR.click == variableId) {
            setClick((com.sl.module_weight.view.AboutDeviceActivity.TitleBarActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_weight.view.AboutDeviceActivity.TitleBarActionListener Click) {
        this.click = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        // notifyPropertyChanged informs observers of click, and requestRebind schedules
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change that arrives during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_weight.view.AboutDeviceActivity.TitleBarActionListener click = this.click;
        // The mask 0x6 covers both a new click and a full invalidation. For example, after only
        // setClick the flags are 0x2. Then 0x2 & 0x6 is 2, so the handler is passed, and 0x2 & 0x4
        // is 0, so the icon and title are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleInclude.setTitleClickHandler(click);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The icon and title are fixed resources, so they are set only on a full rebind (bit
            // 0x4), such as the one the constructor triggers.
            this.titleInclude.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.sl.module_weight.R.drawable.weight_icon_scan));
            this.titleInclude.setTitle(getRoot().getResources().getString(com.sl.module_weight.R.string.aboutDevices));
        }
        // Runs the included binding's own pending bindings after its variables were set above.
        executeBindingsOn(titleInclude);
    }
}
