/*
 * Binds a device permission screen's state to its views. It holds nullable Boolean flags and a
 * click handler; each setter other than setNotificationPermitted stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the row texts whose bits are set. A full pass, marked by bit 0x80, also sets the
 * included title's text, gives it the click handler and attaches debounced click listeners to six
 * rows. Row clicks come back through onItemClick, which maps each listener's number to a handler
 * method when a handler is set.
 */
package com.dralerex.drasalor.android.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.module_mine.BR;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.click.SourceClickListener;

/**
 * Implements ItemClickCallback so this binding can be passed as the callback to each
 * SourceClickListener built in the constructor; onItemClick is the overriding method that receives
 * the listener's number.
 */
public class ActivityDevicePermissionBindingImpl extends ActivityDevicePermissionBinding implements SourceClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 14 binding slots, so mapBindings returns an array of that length; the
        // constructor casts each slot to its view type by index.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Declares that the root view in slot 0 contains one include of
        // base_title_bind_no_line_layout, whose binding lands in slot 13 and becomes
        // includedTitle.
        sIncludes.setIncludes(0,
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {13},
            new int[] { com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        // With no id-to-slot table, mapBindings fills slots only from the layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final BaseTitleBindNoLineLayoutBinding includedTitle;
    /**
     * The mboundView fields hold bound views that the base class does not expose by name; the
     * number in each name is its slot in the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the inflated root once and returns the 14-slot array the private
     * constructor casts from.
     */
    public ActivityDevicePermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDevicePermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // never has a field to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to locate each view, leaving the views' tags free
        // for other use.
        this.accessCameraTv.setTag(null);
        this.accessExerciseHealthCl.setTag(null);
        this.accessExerciseHealthTv.setTag(null);
        this.accessLocationCl.setTag(null);
        this.accessLocationTv.setTag(null);
        this.accessPhotoAlbum.setTag(null);
        this.readPhoneStorageTv.setTag(null);
        this.includedTitle = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[13];
        // Registers the include as a child binding so lifecycle and rebind handling reach it.
        setContainedBinding(this.includedTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 6);
        // Together with mCallback6 above, there is one listener per clickable row, and each number
        // matches a case in onItemClick. executeBindings attaches 1 to accessLocationCl, 2 to
        // mboundView3, 3 to mboundView5, 4 to mboundView7, 5 to mboundView9 and 6 to
        // accessExerciseHealthCl.
        mCallback2 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 2);
        mCallback5 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 5);
        mCallback1 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 1);
        mCallback4 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 4);
        mCallback3 = new com.dralerex.drasalor.android.module_mine.click.SourceClickListener(this, 3);
        // Queues the first pass with bit 0x80 set, so every text, the title and all row listeners
        // are filled at least once even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only 0x80 is enough for a full refresh because every mask tested in
        // executeBindings includes 0x80; it also replaces any bits set earlier.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The include has its own dirty state, so it must be invalidated separately for its views
        // to refresh too.
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.notificationPermitted == variableId) {
            setNotificationPermitted((java.lang.Boolean) variable);
        }
        else if (BR.phoneStoragePermitted == variableId) {
            setPhoneStoragePermitted((java.lang.Boolean) variable);
        }
        else if (BR.photoAlbumPermitted == variableId) {
            setPhotoAlbumPermitted((java.lang.Boolean) variable);
        }
        else if (BR.exerciseHealthPermitted == variableId) {
            setExerciseHealthPermitted((java.lang.Boolean) variable);
        }
        else if (BR.cameraPermitted == variableId) {
            setCameraPermitted((java.lang.Boolean) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler) variable);
        }
        else if (BR.locationPermitted == variableId) {
            setLocationPermitted((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationPermitted(@Nullable java.lang.Boolean HasSportStorage) {
        this.mNotificationPermitted = HasSportStorage;
    }
    @Override
    public void setPhoneStoragePermitted(@Nullable java.lang.Boolean HasReadStorage) {
        this.mPhoneStoragePermitted = HasReadStorage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.phoneStoragePermitted);
        super.requestRebind();
    }
    @Override
    public void setPhotoAlbumPermitted(@Nullable java.lang.Boolean HasPhotoAlbum) {
        this.mPhotoAlbumPermitted = HasPhotoAlbum;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.photoAlbumPermitted);
        super.requestRebind();
    }
    @Override
    public void setExerciseHealthPermitted(@Nullable java.lang.Boolean HasCamera) {
        this.mExerciseHealthPermitted = HasCamera;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.exerciseHealthPermitted);
        super.requestRebind();
    }
    @Override
    public void setCameraPermitted(@Nullable java.lang.Boolean HasBle) {
        this.mCameraPermitted = HasBle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cameraPermitted);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setLocationPermitted(@Nullable java.lang.Boolean HasLocation) {
        this.mLocationPermitted = HasLocation;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.locationPermitted);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter that runs while the views are
        // being updated sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so one pass uses a single consistent set of values even
        // if a setter changes a field meanwhile.
        java.lang.Boolean phoneStoragePermitted = mPhoneStoragePermitted;
        java.lang.Boolean photoAlbumPermitted = mPhotoAlbumPermitted;
        java.lang.Boolean exerciseHealthPermitted = mExerciseHealthPermitted;
        java.lang.Boolean locationPermitted = mLocationPermitted;
        com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
        java.lang.Boolean cameraPermitted = mCameraPermitted;

        java.lang.String stringValueOfPhoneStoragePermittedReadStorageSgetReadPhoneStorageTvGetResourcesGetStringRStringRead = null;
        java.lang.String stringValueOfPhotoAlbumPermittedAccessPhotoAlbumSgetAccessPhotoAlbumGetResourcesGetStringRStringAccess = null;
        java.lang.String stringValueOfExerciseHealthPermittedAccessCameraSgetAccessCameraTvGetResourcesGetStringRStringAccess = null;
        java.lang.String stringValueOfLocationPermittedAccessBleSgetBleTextGetResourcesGetStringRStringAccess = null;
        java.lang.String stringValueOfCameraPermittedAccessLocationSgetAccessLocationTvGetResourcesGetStringRStringAccess = null;

        // Worked case: after setPhoneStoragePermitted(true), the flags are 0x2, and 0x2 & 0x82 is
        // non-zero, so the allow string is chosen. The photo album test is 0x2 & 0x84 = 0, so that
        // row keeps its old text. A null Boolean is unboxed by safeUnbox to false and so picks the
        // prohibit string.
        if ((dirtyFlags & 0x82L) != 0) {
            stringValueOfPhoneStoragePermittedReadStorageSgetReadPhoneStorageTvGetResourcesGetStringRStringRead = androidx.databinding.ViewDataBinding.safeUnbox(phoneStoragePermitted)
                ?readPhoneStorageTv.getResources().getString(R.string.allowPermission)
                :readPhoneStorageTv.getResources().getString(R.string.prohibitPermission);
            // The allow or prohibit string is used as the format pattern, with the row's label
            // string as its single argument.
            stringValueOfPhoneStoragePermittedReadStorageSgetReadPhoneStorageTvGetResourcesGetStringRStringRead = java.lang.String.format(stringValueOfPhoneStoragePermittedReadStorageSgetReadPhoneStorageTvGetResourcesGetStringRStringRead, readPhoneStorageTv.getResources().getString(R.string.ReadStorage));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            stringValueOfPhotoAlbumPermittedAccessPhotoAlbumSgetAccessPhotoAlbumGetResourcesGetStringRStringAccess = androidx.databinding.ViewDataBinding.safeUnbox(photoAlbumPermitted)
                ?accessPhotoAlbum.getResources().getString(R.string.allowPermission)
                :accessPhotoAlbum.getResources().getString(R.string.prohibitPermission);
            // Same pattern, with the photo album label filled into the chosen allow or prohibit
            // string.
            stringValueOfPhotoAlbumPermittedAccessPhotoAlbumSgetAccessPhotoAlbumGetResourcesGetStringRStringAccess = java.lang.String.format(stringValueOfPhotoAlbumPermittedAccessPhotoAlbumSgetAccessPhotoAlbumGetResourcesGetStringRStringAccess, accessPhotoAlbum.getResources().getString(R.string.AccessPhotoAlbum));
        }
        if ((dirtyFlags & 0x88L) != 0) {
            stringValueOfExerciseHealthPermittedAccessCameraSgetAccessCameraTvGetResourcesGetStringRStringAccess = androidx.databinding.ViewDataBinding.safeUnbox(exerciseHealthPermitted)
                ?accessCameraTv.getResources().getString(R.string.allowPermission)
                :accessCameraTv.getResources().getString(R.string.prohibitPermission);
            stringValueOfExerciseHealthPermittedAccessCameraSgetAccessCameraTvGetResourcesGetStringRStringAccess = java.lang.String.format(stringValueOfExerciseHealthPermittedAccessCameraSgetAccessCameraTvGetResourcesGetStringRStringAccess, accessCameraTv.getResources().getString(R.string.AccessCamera));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // This block is keyed to bit 0x10 and reads cameraPermitted, filling the AccessBle
            // label into the chosen string for mboundView6.
            stringValueOfLocationPermittedAccessBleSgetBleTextGetResourcesGetStringRStringAccess = androidx.databinding.ViewDataBinding.safeUnbox(cameraPermitted)
                ?mboundView6.getResources().getString(R.string.allowPermission)
                :mboundView6.getResources().getString(R.string.prohibitPermission);
            stringValueOfLocationPermittedAccessBleSgetBleTextGetResourcesGetStringRStringAccess = java.lang.String.format(stringValueOfLocationPermittedAccessBleSgetBleTextGetResourcesGetStringRStringAccess, mboundView6.getResources().getString(R.string.AccessBle));
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Keyed to bit 0x40 and locationPermitted; the result goes to accessLocationTv.
            stringValueOfCameraPermittedAccessLocationSgetAccessLocationTvGetResourcesGetStringRStringAccess = androidx.databinding.ViewDataBinding.safeUnbox(locationPermitted)
                ?accessLocationTv.getResources().getString(R.string.allowPermission)
                :accessLocationTv.getResources().getString(R.string.prohibitPermission);
            stringValueOfCameraPermittedAccessLocationSgetAccessLocationTvGetResourcesGetStringRStringAccess = java.lang.String.format(stringValueOfCameraPermittedAccessLocationSgetAccessLocationTvGetResourcesGetStringRStringAccess, accessLocationTv.getResources().getString(R.string.AccessLocation));
        }
        // From here each view is updated only under the same mask that built its string, so a
        // string left null is never written to a view.
        if ((dirtyFlags & 0x88L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessCameraTv, stringValueOfExerciseHealthPermittedAccessCameraSgetAccessCameraTvGetResourcesGetStringRStringAccess);
        }
        // Runs only on a full pass: the listeners and title text do not depend on any variable, so
        // they are set once after invalidateAll rather than on every setter call.
        if ((dirtyFlags & 0x80L) != 0) {

                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.accessExerciseHealthCl, mCallback6, null);
            // This row's text is built from fixed resources and no flag, so it changes only on a
            // full pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessExerciseHealthTv, java.lang.String.format(accessExerciseHealthTv.getResources().getString(R.string.prohibitPermission), accessExerciseHealthTv.getResources().getString(R.string.AccessPhotoAlbum)));
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.accessLocationCl, mCallback1, null);
            // read getResources().getString(R.string.SetPrivacyAuthorization)
            java.lang.String getResourcesGetStringRStringSetPrivacyAuthorization = getRoot().getResources().getString(R.string.SetPrivacyAuthorization);
            // Sets the title through the include's own setter; the include applies it when
            // executeBindingsOn runs at the end of this pass.
            includedTitle.setTitle(getResourcesGetStringRStringSetPrivacyAuthorization);

                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback2, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView5, mCallback3, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView7, mCallback4, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView9, mCallback5, null);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessLocationTv, stringValueOfCameraPermittedAccessLocationSgetAccessLocationTvGetResourcesGetStringRStringAccess);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessPhotoAlbum, stringValueOfPhotoAlbumPermittedAccessPhotoAlbumSgetAccessPhotoAlbumGetResourcesGetStringRStringAccess);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readPhoneStorageTv, stringValueOfPhoneStoragePermittedReadStorageSgetReadPhoneStorageTvGetResourcesGetStringRStringRead);
        }
        // 0xa0 covers bit 0x20 from setClick and the full-pass bit, so the title gets the handler
        // both at start and after each change, including a change to null.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.includedTitle.setClick(click);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringValueOfLocationPermittedAccessBleSgetBleTextGetResourcesGetStringRStringAccess);
        }
        // Runs the included title's pending bindings in the same pass, so the title text and
        // handler set above reach its views now.
        executeBindingsOn(includedTitle);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // Case 1 comes from accessLocationCl.
            case 1: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull1 = false;
                callbackBindingNull1 = (click) != (null);
                if (callbackBindingNull1) {

                    click.onLocationClick();
                }
                break;
            }
            // Cases 2 and 3 come from two different rows, mboundView3 and mboundView5, yet both
            // call the same handler method.
            case 2: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull2 = false;
                callbackBindingNull2 = (click) != (null);
                if (callbackBindingNull2) {

                    click.onCameraOrBleClick();
                }
                break;
            }
            case 3: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull3 = false;
                callbackBindingNull3 = (click) != (null);
                if (callbackBindingNull3) {

                    click.onCameraOrBleClick();
                }
                break;
            }
            // Case 4 comes from the mboundView7 row.
            case 4: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull4 = false;
                callbackBindingNull4 = (click) != (null);
                if (callbackBindingNull4) {

                    click.onPhotoAlbumClick();
                }
                break;
            }
            // Case 5 comes from the mboundView9 row.
            case 5: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull5 = false;
                callbackBindingNull5 = (click) != (null);
                if (callbackBindingNull5) {

                    click.onReadStorageClick();
                }
                break;
            }
            // Case 6 comes from accessExerciseHealthCl.
            case 6: {
                com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity.DevicePermissionHandler click = mClick;
                boolean callbackBindingNull6 = false;
                callbackBindingNull6 = (click) != (null);
                if (callbackBindingNull6) {

                    click.onExerciseHealthClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
