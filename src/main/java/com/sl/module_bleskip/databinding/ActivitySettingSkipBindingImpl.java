/*
 * Binds the settings screen layout to a SettingNavigationActions handler. The constructor maps the
 * inflated view tree into a slot array, wraps eight clickable views in ViewIdClickListeners with
 * ids 1 to 8, and requests a first rebind. executeBindings consumes the dirty bits and pushes the
 * handler and the settings title string into the included title binding. It attaches the listeners
 * only on a full rebind. Clicks come back through onViewClick, which reads the current handler at
 * click time, so changing the handler with setClick needs no listener reattachment. mDirtyFlags is
 * shared state and is guarded by synchronizing on this.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;
import com.sl.module_bleskip.view.SettingActivity;

public class ActivitySettingSkipBindingImpl extends ActivitySettingSkipBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots, matching the count passed to mapBindings. Slot 9 holds the included title
        // layout, nested inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {9},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        // Views that have ids but no binding expressions get fixed slots 10 and 11, so the base
        // class can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_switching_Unit_tv, 10);
        sViewsWithIds.put(R.id.mother_mine_service_time, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root and fills a 12-element array using the include and id tables above.
     * The private constructor then picks views out of that array.
     */
    public ActivitySettingSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySettingSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields; nothing is observed, which is why
        // onFieldChange always returns false. Arguments follow the base constructor's order, not
        // slot order, so slot 8 is passed first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView9 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[9];
        // Registering the included binding lets it take part in this binding's rebinds and
        // lifecycle.
        setContainedBinding(this.mboundView9);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the root and the bound views.
        this.mboundView0.setTag(null);
        this.motherMineServicePhone.setTag(null);
        this.settingAboutHeartRate.setTag(null);
        this.settingAboutUsTv.setTag(null);
        this.settingAccountManagementTv.setTag(null);
        this.settingExitBtn.setTag(null);
        this.settingPrivacyPolicyTv.setTag(null);
        this.settingSoundSwitch.setTag(null);
        this.settingUserProtocolTv.setTag(null);
        // Stores this binding on root, so a later lookup on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback6 = new ViewIdClickListener(this, 6);
        mCallback4 = new ViewIdClickListener(this, 4);
        mCallback2 = new ViewIdClickListener(this, 2);
        mCallback8 = new ViewIdClickListener(this, 8);
        mCallback7 = new ViewIdClickListener(this, 7);
        mCallback5 = new ViewIdClickListener(this, 5);
        mCallback3 = new ViewIdClickListener(this, 3);
        mCallback1 = new ViewIdClickListener(this, 1);
        // Must run after the listeners are created, because the first executeBindings pass
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.sl.module_bleskip.BR.click == variableId) {
            setClick((com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions Click) {
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_bleskip.BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringStrSettings = null;
        com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions click = this.click;

        // Mask 0x3 covers click (0x1) and invalidate-all (0x2). After setClick alone, dirtyFlags
        // is 0x1, so only this branch runs and the title receives the new handler.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView9.setClick(click);
        }
        // The title text and click listeners do not depend on the handler, so they are set only on
        // a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
                androidStringStrSettings = getRoot().getResources().getString(R.string.settings);

                this.mboundView9.setTitle(androidStringStrSettings);
                // Listener ids map to views out of sequence (id 8 to motherMineServicePhone, id 2
                // to settingAboutHeartRate). Read the onViewClick cases against these calls.
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.motherMineServicePhone, mCallback8, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingAboutHeartRate, mCallback2, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingAboutUsTv, mCallback4, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingAccountManagementTv, mCallback1, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingExitBtn, mCallback7, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingPrivacyPolicyTv, mCallback6, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingSoundSwitch, mCallback3, null);
                com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.settingUserProtocolTv, mCallback5, null);
        }
        // Runs the included title binding's pending bindings in the same pass, so its title and
        // handler are applied now.
        executeBindingsOn(mboundView9);
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // The handler is read once into a local, so the null check and the call see the same
            // object even if setClick runs concurrently. A null handler ignores the click. Id 1 is
            // attached to settingAccountManagementTv.
            case 1: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::openSettingChange
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::openSettingChange()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {

                    click.openSettingChange();
                }
                break;
            }
            // Id 2 is attached to settingAboutHeartRate.
            case 2: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::onHeartRateClick
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::onHeartRateClick()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.onHeartRateClick();
                }
                break;
            }
            // Id 3 is attached to settingSoundSwitch.
            case 3: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::openSoundSwitch
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::openSoundSwitch()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.openSoundSwitch();
                }
                break;
            }
            case 4: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::openPrivacyAgreement
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::openPrivacyAgreement()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.openPrivacyAgreement();
                }
                break;
            }
            case 5: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::openPrivacyPolicy
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::openPrivacyPolicy()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.openPrivacyPolicy();
                }
                break;
            }
            case 6: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::openAboutUs
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::openAboutUs()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.openAboutUs();
                }
                break;
            }
            case 7: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::showErrorAlert
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::showErrorAlert()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.showErrorAlert();
                }
                break;
            }
            // Id 8 is attached to motherMineServicePhone.
            case 8: {
                SettingActivity.SettingNavigationActions click = this.click;
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions != null
                boolean javaLangObjectNull = false;
                // callback: click::showHotlineDialog
                // com.sl.module_bleskip.view.SettingActivity.SettingNavigationActions::showHotlineDialog()
                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.showHotlineDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
