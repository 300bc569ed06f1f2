/*
 * Binds the personal screen layout to a PersonalViewModel and a PersonalFragment.PersonalActions
 * handler, and routes seven clickable views to numbered callbacks. The constructor maps the view
 * tree into a 19-slot array and passes most views to the superclass. It keeps the root
 * NestedScrollView itself, resets view tags, creates the callbacks and marks the binding dirty.
 * executeBindings attaches all seven callbacks when bit 0x4 is set. _internalCallbackOnClick
 * forwards each click to the current view model, for five of them, or to the current handler, for
 * the other two.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;

public class FragmentPersonalBindingImpl extends FragmentPersonalBinding implements com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 18 are found by view id. Slots 0 to 8 are not listed here; they are the root
        // and the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_ll_community_line, 9);
        sViewsWithIds.put(R.id.item_ll_badge_line, 10);
        sViewsWithIds.put(R.id.personal_user_bg, 11);
        sViewsWithIds.put(R.id.personal_pop, 12);
        sViewsWithIds.put(R.id.personal_title, 13);
        sViewsWithIds.put(R.id.personal_user_name_tv, 14);
        sViewsWithIds.put(R.id.item_ll_guide_tv, 15);
        sViewsWithIds.put(R.id.setting_account_ll, 16);
        sViewsWithIds.put(R.id.personal_hot_line_tx, 17);
        sViewsWithIds.put(R.id.personal_server_time_tv, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mRootNestedScroll;
    /**
     * Seven click callbacks, each forwarding to _internalCallbackOnClick with its own source id
     * from 1 to 7. They are final, so they are created once and survive every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills 19 slots, indices 0 to 18, before the private constructor reads them.
     */
    public FragmentPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Takes views from the array by fixed index, in the superclass parameter order. An index
     * paired with the wrong cast would throw ClassCastException during construction. A local field
     * count of 0 means onFieldChange never has a field to handle.
     */
    private FragmentPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            );
        // Resets the tags on every view in slots 0 to 8.
        this.itemLlBadgeTv.setTag(null);
        this.itemLlCommunityTv.setTag(null);
        // The root scroll view is not a superclass field, so this class keeps its own reference,
        // taken from slot 0.
        this.mRootNestedScroll = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mRootNestedScroll.setTag(null);
        this.personalHomepageTv.setTag(null);
        this.personalItemLl.setTag(null);
        this.personalMessageIv.setTag(null);
        this.personalServiceInformationCl.setTag(null);
        this.personalUserHeadIconIv.setTag(null);
        this.tvMineSettings.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.dralerex.drasalor.android.module_main.generated.callback.OnClickListener(this, 1);
        // Must come after the callbacks are created, because the pass it schedules attaches them.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 instead of OR-ing it in. This drops only the 0x1 and 0x2 bits,
     * and executeBindings never acts on those.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including the all-ones starting value.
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
     * Returns false for unknown ids so the caller knows the value was ignored. A value of the
     * wrong type fails the cast with ClassCastException, while null clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClickHandler((com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment.PersonalActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the base class's bindable field, then sets bit 0x1 under the lock and notifies
     * observers. Callbacks 1 and 7 read this.clickHandler at click time, so the new handler works
     * without re-attaching listeners.
     */
    @Override
    public void setClickHandler(@Nullable com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment.PersonalActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2. Callbacks 2 to 6 read this.viewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Nothing observable is registered, so no field change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a setter running mid-pass leaves its bit for
     * the next pass. Trace: the constructor leaves 0x4 and setClickHandler makes it 0x5. This pass
     * sees 0x5, and 0x5 & 0x4 = 0x4, so all seven listeners are attached. A later setViewModel
     * gives 0x2, and 0x2 & 0x4 = 0, so nothing is rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Each view gets its callback through the shared bindClick helper, with null as the
            // third argument, following the pairing listed at the callbacks.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.itemLlBadgeTv, this.mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.itemLlCommunityTv, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.personalHomepageTv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.personalMessageIv, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.personalServiceInformationCl, this.mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.personalUserHeadIconIv, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvMineSettings, this.mCallback6, null);
        }
    }

    /**
     * One entry point for all seven callbacks. An id outside 1 to 7 matches no case and does
     * nothing, and the clicked view argument is unused.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Cases 4, 2, 6, 5 and 3 each call a different view model navigation method. A null
            // view model ignores the click.
            case 4:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToCommunity();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToPersonal();
                }
                break;
            }
            case 6:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToSetting();
                }
                break;
            }
            // Cases 7 and 1 go to the handler instead: showCallDialog for
            // personalServiceInformationCl and openMessageManage for personalMessageIv.
            case 7:
            {
                // localize variables for thread safety
                // clickHandler
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment.PersonalActions personalActions = this.clickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (personalActions) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    personalActions.showCallDialog();
                }
                break;
            }
            case 5:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToBadgeManage();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // viewModel
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel.navigateToCheckInformation();
                }
                break;
            }
            // Uses the suffixed local names so they do not clash with the case 7 locals, but it
            // follows the same guard: no handler set means no action.
            case 1:
            {
                // localize variables for thread safety
                // clickHandler
                com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment.PersonalActions personalActions1 = this.clickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull1 = false;


                clickHandlerJavaLangObjectNull1 = (personalActions1) != (null);
                if (clickHandlerJavaLangObjectNull1) {


                    personalActions1.openMessageManage();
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
