/*
 * Connects the settings screen's views to a MYSettingActivity.SettingActions handler and to an
 * included title bar binding. The constructor maps the layout into a ten-slot array and takes the
 * view references from it. It then builds seven ItemClickListener objects with ids 1 to 7 and
 * calls invalidateAll to schedule the first pass. executeBindings consumes mDirtyFlags: the click
 * flag pushes the handler into the title bar, and the constant flag also sets the title text and
 * attaches the listeners. A tap reaches handleClick, which switches on the listener's id and calls
 * the matching handler method only when a handler is set.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding;

public class ActivityMYSettingBindingImpl extends ActivityMYSettingBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, tagged views at 1 to 7, the included title bar binding at 8
        // and the id-only view at 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {8},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // mother_mine_service_time has no binding expression, so it is found by id into slot 9
        // rather than by tag, and the constructor leaves its tag alone.
        sViewsWithIds.put(R.id.mother_mine_service_time, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final BaseTitleMotherBindNoLineLayoutBinding mboundView10;
    @Nullable
    private final View.OnClickListener mClickOpenSecurityAccountAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickShowHotlineDialogActionAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickShowErrorAlertAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOpenPrivacyAgreementAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOpenSwitchUnitAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOpenPrivacyPolicyAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOpenAboutUsAndroidViewViewOnClickListener;

    public ActivityMYSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array that the private constructor reads by index; those indexes
        // must agree with sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMYSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is tracked, which is also why
        // onFieldChange returns false. Arguments follow the superclass parameter order, not slot
        // order. Slot 7 becomes highlightText, 9 serviceTimeTv, 3 aboutUsTv, 1
        // accountManagementTv, 6 strokeButton, 5 privacyPolicyTv, 2 switchingUnitTv and 4
        // userProtocolTv.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate each view; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[8];
        // Registers the title bar as a child binding. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings each forward to it as well.
        setContainedBinding(this.mboundView10);
        this.highlightText.setTag(null);
        this.aboutUsTv.setTag(null);
        this.accountManagementTv.setTag(null);
        this.strokeButton.setTag(null);
        this.privacyPolicyTv.setTag(null);
        this.switchingUnitTv.setTag(null);
        this.userProtocolTv.setTag(null);
        setRootTag(root);
        // listeners
        this.mClickOpenSecurityAccountAndroidViewViewOnClickListener = new ItemClickListener(this, 1);
        this.mClickShowHotlineDialogActionAndroidViewViewOnClickListener = new ItemClickListener(this, 7);
        this.mClickShowErrorAlertAndroidViewViewOnClickListener = new ItemClickListener(this, 6);
        this.mClickOpenPrivacyAgreementAndroidViewViewOnClickListener = new ItemClickListener(this, 4);
        this.mClickOpenSwitchUnitAndroidViewViewOnClickListener = new ItemClickListener(this, 2);
        this.mClickOpenPrivacyPolicyAndroidViewViewOnClickListener = new ItemClickListener(this, 5);
        this.mClickOpenAboutUsAndroidViewViewOnClickListener = new ItemClickListener(this, 3);
        // Raises the constant flag so the first executeBindings pass applies the title, the
        // listeners and the handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial all-ones value with 0x2. The 0x3
                // mask in executeBindings includes 0x2, so the handler is still pushed to the
                // title bar even though flag 0x1 is clear.
                mDirtyFlags = 0x2L;
        }
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the title bar binding is dirty, even if this binding's own
        // flags are clear.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted; any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.MYSettingActivity.SettingActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.MYSettingActivity.SettingActions Click) {
        // The field is written before the flag is raised, so a pass that sees flag 0x1 also sees
        // the new handler. This flag refreshes only the title bar; the listeners read this.click
        // at tap time and need no rebinding.
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use. A setter that runs
        // during this pass therefore raises a flag for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;

        // Example: after setClick alone dirtyFlags is 0x1, so this block runs (0x1 & 0x3 is
        // nonzero) but the next does not (0x1 & 0x2 is 0). After invalidateAll it is 0x2 and both
        // run.
        if ((dirtyFlags & 0x3L) != 0) {

                mboundView10.setClick(click);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Title text and listeners depend on no variable, so they are applied only under
                // the constant flag, which only invalidateAll sets.
                this.mboundView10.setTitle(getRoot().getResources().getString(R.string.settings));
                BaseUtilsKt.setDebouncingClickListener(this.highlightText, this.mClickShowHotlineDialogActionAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.aboutUsTv, this.mClickOpenAboutUsAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.accountManagementTv, this.mClickOpenSecurityAccountAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.strokeButton, this.mClickShowErrorAlertAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.privacyPolicyTv, this.mClickOpenPrivacyAgreementAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.switchingUnitTv, this.mClickOpenSwitchUnitAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.userProtocolTv, this.mClickOpenPrivacyPolicyAndroidViewViewOnClickListener, null);
        }
        // Runs the title bar's own pending bindings after it has received the handler and title
        // above.
        executeBindingsOn(mboundView10);
    }

    /**
     * Reads this.click at tap time; a tap before setClick, or after setClick(null), does nothing.
     */
    @Override
    public final void handleClick(int __methodId, android.view.View view) {
        switch(__methodId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.openSecurityAccount();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.openSwitchUnit();
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.openAboutUs();
                }
                break;
            }
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.openPrivacyAgreement();
                }
                break;
            }
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.openPrivacyPolicy();
                }
                break;
            }
            case 6: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showErrorDialog();
                }
                break;
            }
            case 7: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.MYSettingActivity.SettingActions click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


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
        flag 1 (0x2L): null
    flag mapping end*/
}
