/*
 * Binds the about-device layout to a click listener and a fixed title bar. The static tables give
 * each view a slot in a 27-entry array that mapBindings fills from the root view, and the private
 * constructor casts those slots into the superclass fields. Setters and invalidation raise bits in
 * mDirtyFlags. executeBindings then reads and clears those bits under the lock and pushes the
 * listener, icon and title string into the included title binding. Lifecycle, invalidation and
 * pending checks are also forwarded to that included binding, so parent and child refresh
 * together.
 */
package com.sl.module_eight_electrode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;

public class ModuleEightActivityAboutDeviceBindingImpl extends ModuleEightActivityAboutDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 27 is the total slot count: the root at 0, the included title at 1 and the id-mapped
        // views at 2 through 26. The constructor passes the same count to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The include sits directly under the root view (index 0), and its binding lands in slot 1
        // of the bindings array.
        sIncludes.setIncludes(0,
            new String[] {"layout_title_center_plus"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs a layout id with a slot index, and the private constructor reads these
        // same indexes. A view moved here must also move in the cast list, or the wrong view type
        // is cast.
        sViewsWithIds.put(R.id.time_tv, 2);
        sViewsWithIds.put(R.id.devices_info_cl, 3);
        sViewsWithIds.put(R.id.version_tv, 4);
        sViewsWithIds.put(R.id.version_value_tv, 5);
        sViewsWithIds.put(R.id.userid_tv, 6);
        sViewsWithIds.put(R.id.userid_value_tv, 7);
        sViewsWithIds.put(R.id.name_tv, 8);
        sViewsWithIds.put(R.id.name_value_tv, 9);
        sViewsWithIds.put(R.id.model_tv, 10);
        sViewsWithIds.put(R.id.model_value_tv, 11);
        sViewsWithIds.put(R.id.uuid_tv, 12);
        sViewsWithIds.put(R.id.uuid_value_tv, 13);
        sViewsWithIds.put(R.id.cmid_tv, 14);
        sViewsWithIds.put(R.id.cmid_value_tv, 15);
        sViewsWithIds.put(R.id.number_tv, 16);
        sViewsWithIds.put(R.id.number_value_tv, 17);
        sViewsWithIds.put(R.id.code_tv, 18);
        sViewsWithIds.put(R.id.code_value_tv, 19);
        sViewsWithIds.put(R.id.product_tv, 20);
        sViewsWithIds.put(R.id.product_value_tv, 21);
        sViewsWithIds.put(R.id.made_tv, 22);
        sViewsWithIds.put(R.id.made_value_tv, 23);
        sViewsWithIds.put(R.id.address_tv, 24);
        sViewsWithIds.put(R.id.address_value_tv, 25);
        sViewsWithIds.put(R.id.success_identity_ll, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ModuleEightActivityAboutDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the filled slot array that the
        // private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityAboutDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields: only the included title (local field 0)
        // is tracked, as onFieldChange shows.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root ConstraintLayout, which no superclass field exposes.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the title as a child binding, so its changes arrive in onFieldChange as local
        // field 0.
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass sets the title text, icon and
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet both blocks in executeBindings run, because 0x4 falls
                // inside the 0x6 mask as well.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its own views refresh in the same pass.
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
        // Any id other than BR.click returns false, which tells the caller that this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_eight_electrode.view.EightElectrodeAboutDeviceActivity.ActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_eight_electrode.view.EightElectrodeAboutDeviceActivity.ActionListener Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x2 makes the next pass hand the new listener to the title, even when that
            // listener is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleInclude((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleInclude(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding TitleInclude, int fieldId) {
        // Only a whole-object change of the included binding raises bit 0x1; any other field id
        // returns false and is ignored.
        if (fieldId == BR._all) {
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
            // Copying the bits and zeroing them inside the lock means a setter called during this
            // pass raises bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_eight_electrode.view.EightElectrodeAboutDeviceActivity.ActionListener click = this.click;
        // For example, after only setClick, dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so only
        // the handler is reassigned and the icon and title block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                this.titleInclude.setTitleClickHandler(click);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // The icon and title are resource constants, so they are reloaded only on full
                // invalidation.
                this.titleInclude.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.eight_electrode_icon_scan));
                this.titleInclude.setTitle(getRoot().getResources().getString(R.string.aboutDevices));
        }
        // Runs the title binding's own pending work after its variables have been set here.
        executeBindingsOn(titleInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleInclude
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
