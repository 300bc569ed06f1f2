/*
 * Binds the home screen layout to a HomeViewModel and a HomeFragment.DeviceTypePager click
 * handler, and routes four clickable views to numbered callbacks. The constructor maps the
 * inflated view tree into a 72-slot array, passes the views to the superclass, resets view tags,
 * creates the callbacks and marks the binding dirty. The setters only store the new variable and
 * schedule a rebind. executeBindings attaches the callbacks when the 0x4 bit is set. At click
 * time, _internalCallbackOnClick reads whichever view model or handler is current, so replacing
 * either one needs no new listeners.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is what mapBindings receives for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to their slot in the bindings array. Slots 5 to 71 are found this
        // way. Slots 0 to 4 are not listed here; they are the root and the four views whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the array index the matching view lands at. For example, home_parent_ns
        // goes to slot 5, which the constructor then casts to NestedScrollView.
        sViewsWithIds.put(R.id.home_parent_ns, 5);
        sViewsWithIds.put(R.id.ad_banner_cl, 6);
        sViewsWithIds.put(R.id.ad_banner_iv, 7);
        sViewsWithIds.put(R.id.ad_banner_video, 8);
        sViewsWithIds.put(R.id.ad_banner_count_down_num_tv, 9);
        sViewsWithIds.put(R.id.home_title, 10);
        sViewsWithIds.put(R.id.distance_iv, 11);
        sViewsWithIds.put(R.id.distance_value_tv, 12);
        sViewsWithIds.put(R.id.distance_unit_tv, 13);
        sViewsWithIds.put(R.id.home_device_type_ll, 14);
        sViewsWithIds.put(R.id.home_device_type_page1_ll, 15);
        sViewsWithIds.put(R.id.eight_electrode_scale_ll, 16);
        sViewsWithIds.put(R.id.eight_electrode_scale_new_iv, 17);
        sViewsWithIds.put(R.id.fat_scale_ll, 18);
        sViewsWithIds.put(R.id.fat_scale_new_iv, 19);
        sViewsWithIds.put(R.id.weight_scale_ll, 20);
        sViewsWithIds.put(R.id.weight_scale_new_iv, 21);
        sViewsWithIds.put(R.id.physical_test_ll, 22);
        sViewsWithIds.put(R.id.physical_test_new_iv, 23);
        sViewsWithIds.put(R.id.home_device_type_page2_ll, 24);
        sViewsWithIds.put(R.id.skip_ll, 25);
        sViewsWithIds.put(R.id.skip_new_iv, 26);
        sViewsWithIds.put(R.id.baby_scale_ll, 27);
        sViewsWithIds.put(R.id.baby_scale_new_iv, 28);
        sViewsWithIds.put(R.id.free_health_clinic_ll, 29);
        sViewsWithIds.put(R.id.free_health_clinic_new_iv, 30);
        sViewsWithIds.put(R.id.female_health_ll, 31);
        sViewsWithIds.put(R.id.female_health_new_iv, 32);
        sViewsWithIds.put(R.id.home_device_type_page1_point, 33);
        sViewsWithIds.put(R.id.home_device_type_page2_point, 34);
        sViewsWithIds.put(R.id.discover_activities_cl, 35);
        sViewsWithIds.put(R.id.discover_selected_activities_tv, 36);
        sViewsWithIds.put(R.id.discover_selected_activities_iv, 37);
        sViewsWithIds.put(R.id.discover_selected_activities_rv, 38);
        sViewsWithIds.put(R.id.home_have_device_show_ll, 39);
        sViewsWithIds.put(R.id.home_selected_device_name_ll, 40);
        sViewsWithIds.put(R.id.home_selected_device_name_tv, 41);
        sViewsWithIds.put(R.id.home_selected_device_type_tv, 42);
        sViewsWithIds.put(R.id.home_selected_device_grv, 43);
        sViewsWithIds.put(R.id.home_weighing_btn, 44);
        sViewsWithIds.put(R.id.preview_index_ll, 45);
        sViewsWithIds.put(R.id.risk_warning_ll, 46);
        sViewsWithIds.put(R.id.risk_warning_tv, 47);
        sViewsWithIds.put(R.id.risk_warning_iv, 48);
        sViewsWithIds.put(R.id.read_warning_tv, 49);
        sViewsWithIds.put(R.id.preview_index_1_ll, 50);
        sViewsWithIds.put(R.id.preview_index_1_title_tv, 51);
        sViewsWithIds.put(R.id.preview_index_1_value_tv, 52);
        sViewsWithIds.put(R.id.preview_index_2_ll, 53);
        sViewsWithIds.put(R.id.preview_index_2_title_tv, 54);
        sViewsWithIds.put(R.id.preview_index_2_value_tv, 55);
        sViewsWithIds.put(R.id.preview_index_3_ll, 56);
        sViewsWithIds.put(R.id.preview_index_3_title_tv, 57);
        sViewsWithIds.put(R.id.preview_index_3_value_tv, 58);
        sViewsWithIds.put(R.id.preview_index_4_ll, 59);
        sViewsWithIds.put(R.id.preview_index_4_title_tv, 60);
        sViewsWithIds.put(R.id.preview_index_4_value_tv, 61);
        sViewsWithIds.put(R.id.preview_index_5_6_ll, 62);
        sViewsWithIds.put(R.id.preview_index_5_ll, 63);
        sViewsWithIds.put(R.id.preview_index_5_title_tv, 64);
        sViewsWithIds.put(R.id.preview_index_5_value_tv, 65);
        sViewsWithIds.put(R.id.preview_index_6_ll, 66);
        sViewsWithIds.put(R.id.preview_index_6_title_tv, 67);
        sViewsWithIds.put(R.id.preview_index_6_value_tv, 68);
        sViewsWithIds.put(R.id.diet_nutritional_record_ll, 69);
        sViewsWithIds.put(R.id.diet_record_cl, 70);
        sViewsWithIds.put(R.id.nutritional_advice_cl, 71);
    }
    /**
     * Click callbacks, one per clickable view. Each forwards to _internalCallbackOnClick with its
     * own source id from 1 to 4. They are final, so they are created once in the constructor and
     * reused for every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Public entry point. mapBindings walks the root and fills a 72-entry array, indices 0 to 71,
     * before the private constructor reads from it.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view from the array by fixed index, in the order the superclass constructor
     * declares its parameters. An index paired with the wrong cast would throw ClassCastException
     * here. The 0 passed as the local field count means no observable fields are tracked, which is
     * why onFieldChange always returns false.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.VideoView) bindings[8]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[70]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (com.dralerex.drasalor.android.module_main.galleryRv.GalleryRecyclerView) bindings[43]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            );
        // Resets the tags on the views that carry bindings. setRootTag then records this binding
        // on the root view.
        this.homeAddIv.setTag(null);
        this.homeIconMoreNextIv.setTag(null);
        this.homeIconMorePreIv.setTag(null);
        this.homeNoDeviceAddLl.setTag(null);
        this.homeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 4);
        // Runs last, once the callbacks exist. It sets the 0x4 bit so that the first
        // executeBindings pass attaches them.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, so pending 0x1 or 0x2 bits are dropped. Nothing is lost
     * by this, because executeBindings acts only on 0x4. Example: flags 0x3 become 0x4, and the
     * next pass re-attaches all four listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including the all-ones starting value of
     * mDirtyFlags. It reads the flag under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its id. It returns false for ids this layout does not declare, so
     * the caller can tell the value was ignored. A non-null value of the wrong type throws
     * ClassCastException at the cast, while null passes and clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClickHandler((com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment.DeviceTypePager) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dralerex.drasalor.android.module_main.view.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler first, then sets bit 0x1 under the lock, notifies observers of the click
     * property and schedules a rebind. The 0x1 bit changes nothing in executeBindings. The new
     * handler still takes effect because callbacks 2 and 3 read mClickHandler when the click
     * happens.
     */
    @Override
    public void setClickHandler(@Nullable com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment.DeviceTypePager ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    /**
     * Same pattern as setClickHandler, with bit 0x2. Callbacks 1 and 4 use the new view model on
     * their next click.
     */
    @Override
    public void setViewModel(@Nullable com.dralerex.drasalor.android.module_main.view.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to react to, and no
     * rebind is triggered from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock. A setter that runs during this pass then sets
     * bits for the next pass instead of having them wiped. Trace: the constructor leaves 0x4 and
     * setViewModel makes it 0x6. This pass sees 0x6, and 0x6 & 0x4 = 0x4, so the four listeners
     * are attached. A later setClickHandler leaves 0x1, and 0x1 & 0x4 = 0, so nothing is
     * re-attached.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Each call hands the view and its callback to the shared bindClick helper, with null
            // as the third argument. The pairings are the ones listed where the callbacks are
            // created.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.homeAddIv, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.homeIconMoreNextIv, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.homeIconMorePreIv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.homeNoDeviceAddLl, this.mCallback4, null);
        }
    }

    /**
     * Receives every click from the four callbacks, keyed by source id. An id outside 1 to 4
     * matches no case and does nothing. callbackArg_0, the clicked view, is not used.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Callbacks 2 and 3 drive the device-type pager. When no handler has been set, the
            // click is ignored.
            case 2:
            {
                // localize variables for thread safety
                // clickHandler
                com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment.DeviceTypePager deviceTypePager = mClickHandler;
                // deviceTypePager != null
                boolean deviceTypePagerJavaLangObjectNull = false;


                deviceTypePagerJavaLangObjectNull = (deviceTypePager) != (null);
                if (deviceTypePagerJavaLangObjectNull) {


                    deviceTypePager.showFirstPage();
                }
                break;
            }
            // Callbacks 1 and 4 both call navigateAfterPhoneCheck, so homeAddIv and
            // homeNoDeviceAddLl behave the same. A null view model ignores the click.
            case 1:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateAfterPhoneCheck();
                }
                break;
            }
            // Same null guard as case 2, but it shows the second page.
            case 3:
            {
                // localize variables for thread safety
                // clickHandler
                com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment.DeviceTypePager deviceTypePager = mClickHandler;
                // deviceTypePager != null
                boolean deviceTypePagerJavaLangObjectNull = false;


                deviceTypePagerJavaLangObjectNull = (deviceTypePager) != (null);
                if (deviceTypePagerJavaLangObjectNull) {


                    deviceTypePager.showSecondPage();
                }
                break;
            }
            case 4:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.home.HomeViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateAfterPhoneCheck();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
