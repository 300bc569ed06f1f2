/*
 * Data-binding implementation for the profile-editing screen. It maps the inflated views into
 * fields, wires seven views to numbered click callbacks and passes a ClickHandler into an included
 * title bar. Setting a variable raises a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then consumes those bits and redoes only the affected work. Clicks are routed
 * through onViewClick by callback id and reach the ClickHandler only when one has been set.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

public class ActivityModifyUserInfoSkipBindingImpl extends ActivityModifyUserInfoSkipBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the bindings array that mapBindings fills, with indices 0 to 14. The
        // title bar layout is included under the root at index 0, and its binding lands at index
        // 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_image_layout"},
            new int[] {8},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // The title labels at indices 9 to 14 have ids but no binding expressions. They are listed
        // here so that mapBindings still finds them and stores them for the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_head_img_title, 9);
        sViewsWithIds.put(R.id.user_nickname_title, 10);
        sViewsWithIds.put(R.id.user_gender_title, 11);
        sViewsWithIds.put(R.id.user_birthday_title, 12);
        sViewsWithIds.put(R.id.user_height_title, 13);
        sViewsWithIds.put(R.id.user_weight_title, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the included title layout. It receives the click handler and the title string,
     * and this binding rebinds it within its own pass.
     */
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding mboundView01;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 to mCallback7 are created once in the constructor. Each carries the id that
     * onViewClick switches on, from 1 for the avatar to 7 for save.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityModifyUserInfoSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates all 15 views from the inflated root in one pass and hands the array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityModifyUserInfoSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the lookup tags on the bound views once mapBindings has found them.
        this.infoSexTv.setTag(null);
        this.userBirthdayTv.setTag(null);
        this.userHeadImgIv.setTag(null);
        this.userHeightTv.setTag(null);
        this.userInfoConfirm.setTag(null);
        this.userNicknameTv.setTag(null);
        this.userWeightTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding) bindings[8];
        // Registers the included title binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        mCallback3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        mCallback4 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        mCallback5 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 5);
        mCallback6 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 6);
        mCallback7 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 7);
        // Leaves only the full-invalidation bit set, so the first executeBindings sets the title
        // text, the handler and all seven click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4 rather than ORing into them. That single bit
                // already makes executeBindings redo the title, the handler and all click
                // bindings, so the other bits are not needed.
                mDirtyFlags = 0x4L;
        }
        // The included title keeps its own flags, so it must be invalidated separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set, including the 0x4 from invalidateAll, means work is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts, because executeBindings rebinds it as
        // part of this pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for user and userClick. Any other id changes nothing and returns
        // false. An object of the wrong type for a known id fails with a ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.dralerex.drasalor.android.lib_common.bean.BaseUserBean) variable);
        }
        else if (BR.userClick == variableId) {
            setUserClick((com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.dralerex.drasalor.android.lib_common.bean.BaseUserBean User) {
        // The user is only stored. No bit is raised, no notify is sent and no rebind is requested,
        // because nothing in executeBindings reads mUser.
        this.mUser = User;
    }

    @Override
    public void setUserClick(@Nullable com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler UserClick) {
        this.mUserClick = UserClick;
        synchronized(this) {
            // Bit 0x2 makes the next pass hand the handler to the title bar. It does not re-attach
            // the click callbacks, which read mUserClick at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userClick);
        // Schedules executeBindings for later instead of running it now.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title observes the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is never a change to react to, so this
        // always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock the setters use. A bit raised during this
        // pass therefore survives for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so this pass uses one handler value even if setUserClick runs meanwhile.
        com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;

        // 0x6 covers userClick (0x2) and full invalidation (0x4). After setUserClick the flags are
        // 0x2, so only this block runs. On the first pass the flags are 0x4, so both blocks run.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView01.setClick(userClick);
        }
        // Runs on full invalidation only. The title string is a fixed resource and the callbacks
        // are final, so later passes skip this work.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView01.setTitleStr(getRoot().getResources().getString(R.string.personalData));
            // Attaches callbacks 1 to 7 in order to the avatar, nickname, sex, birthday, height,
            // weight and confirm views through the shared bindClick helper.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userHeadImgIv, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userNicknameTv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoSexTv, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userBirthdayTv, mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userHeightTv, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userWeightTv, mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userInfoConfirm, mCallback7, null);
        }
        // Runs the included title's pending bindings last, after setClick and setTitleStr have
        // updated it in this pass.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback was built with: 1 avatar, 2 nickname, 3 sex, 4
        // birthday, 5 height, 6 weight, 7 save. Each case copies mUserClick to a local before the
        // null check, so the handler cannot be cleared between the check and the call. With no
        // handler set, the click is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onAvatarClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onNicknameClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onSexClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onBirthdayClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onHeightClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onWeightClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // userClick
                com.sl.module_bleskip.view.ModifyUserInfoActivity.ClickHandler userClick = mUserClick;
                // userClick != null
                boolean userClickJavaLangObjectNull = false;



                userClickJavaLangObjectNull = (userClick) != (null);
                if (userClickJavaLangObjectNull) {


                    userClick.onSaveClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): userClick
        flag 2 (0x4L): null
    flag mapping end*/
}
