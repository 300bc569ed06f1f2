package com.sl.module_bleskip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.BR;
import com.dralerex.drasalor.android.lib_common.R;

/**
 * Both clickable views share one listener type, and the source id given at construction decides
 * which action runs.
 */
public class ActivitySettingHeartRateBindingImpl extends ActivitySettingHeartRateBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 slots: root 0, settingTarget 1, heartRateShakeTv 2, the included title binding 3, and
        // the id views 4 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits under the root (index 0) and lands in slot 3. Its layout comes from
        // lib_common's R, which is the R imported here.
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {3},
            new int[] {R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new SparseIntArray();
        // Ids are qualified with the module's R because the imported R belongs to lib_common.
        sViewsWithIds.put(com.sl.module_bleskip.R.id.img_right, 4);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.tv_rate, 5);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.item_push_switch, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding mboundView02;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivitySettingHeartRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySettingHeartRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.dralerex.drasalor.android.lib_common.widget.SwitchButton) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.heartRateShakeTv.setTag(null);
        this.mboundView02 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[3];
        // Registers the included binding so it is rebound along with this one.
        setContainedBinding(this.mboundView02);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingTarget.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 must match the cases in onViewClick.
        mCallback1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) means "bind everything". It matches every mask in executeBindings,
                // for example 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so all three blocks run.
                mDirtyFlags = 0x4L;
        }
        // The included title binding is refreshed too, or it would keep stale values.
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.titleName == variableId) {
            setTitleName((String) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.view.SettingHeartRateActivity.HeartRateActions) variable);
        }
        else {
            // Unknown ids return false, and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable String TitleName) {
        this.titleName = TitleName;
        synchronized(this) {
            // The flag is set before requestRebind so the next pass sees titleName as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.SettingHeartRateActivity.HeartRateActions Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so a setter that runs during this pass leaves its
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one value for the whole pass, even if a setter runs concurrently.
        java.lang.String titleName = this.titleName;
        com.sl.module_bleskip.view.SettingHeartRateActivity.HeartRateActions click = this.click;
        // 0x5 is the titleName flag (0x1) or the full-rebind flag (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView02.setTitle(titleName);
        }
        // Listeners are attached only on a full rebind. They read this.click when tapped, so
        // changing click never needs them reattached.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.heartRateShakeTv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingTarget, mCallback1, null);
        }
        // 0x6 is the click flag (0x2) or the full-rebind flag (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView02.setClick(click);
        }
        // Runs the included binding's pending work now instead of on its own schedule.
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleName
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is settingTarget and calls onRateClick. Source 2 is heartRateShakeTv and calls
        // onIgnore.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click
                com.sl.module_bleskip.view.SettingHeartRateActivity.HeartRateActions click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // With no click handler set, a tap does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRateClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click
                com.sl.module_bleskip.view.SettingHeartRateActivity.HeartRateActions click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onIgnore();
                }
                break;
            }
        }
    }
}
