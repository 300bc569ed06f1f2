/*
 * Binds the comparison screen to a user and a share handler, and drives an included title-bar
 * binding. Each setter stores its value, marks a dirty bit and requests a rebind. executeBindings
 * then reads a snapshot of the bits and updates only the views tied to what changed. The included
 * binding mboundView11 is kept in step: invalidation, pending checks, the lifecycle owner and
 * execution are all passed on to it. The share button's debounced listener routes through
 * handleClick to ShareEventHandler.showShareFragment.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.dralerex.drasalor.android.lib_common.R;

public class ActivityPregnantWomanCompareBindingImpl extends ActivityPregnantWomanCompareBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty-one slots: indices 0 to 3 hold tagged views and the include, and 5 to 20 hold the
        // ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Places the included title layout inside the root (index 0) and stores its binding in
        // slot 4. The layout resource resolves through the imported lib_common R, while the module
        // ids below are fully qualified.
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {4},
            new int[] {R.layout.base_title_mother_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_mother.R.id.scrollView, 5);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_top_cl, 6);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_weight_title, 7);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_fat_title, 8);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_weight_title_iv, 9);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_fat_title_iv, 10);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_days, 11);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_left_time, 12);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_right_time, 13);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_time_line_view, 14);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_left_weight, 15);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_right_weight, 16);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_weight_line_view, 17);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_left_bmi, 18);
        sViewsWithIds.put(com.sl.module_mother.R.id.pre_compare_right_bmi, 19);
        sViewsWithIds.put(com.sl.module_mother.R.id.pregnant_compare_bottom_iv, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding mboundView11;

    // Bit 0x1L: user changed, bit 0x2L: click changed, bit 0x4L: full rebind
    private long mDirtyFlags = -1L;

    public ActivityPregnantWomanCompareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityPregnantWomanCompareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (com.dralerex.drasalor.android.lib_common.widget.TestTextView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.view.View) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.view.View) bindings[17]
        , (com.dralerex.drasalor.android.lib_common.widget.TestTextView) bindings[7]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[20]
        , (androidx.core.widget.NestedScrollView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 holds the include's binding, not a view. Registering it as contained links it to
        // this binding as its container.
        this.mboundView11 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.mboundView3.setTag(null);
        // nicknameText belongs to the parent's fields but is bound here, so its tag is cleared
        // like the other bound views.
        this.nicknameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The included binding is invalidated as well, so its
                // own views refresh in the same pass.
                mDirtyFlags = 0x4L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here, even when this
        // binding's own bits are clear.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.dralerex.drasalor.android.lib_common.bean.BaseUserBean) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity.ShareEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.dralerex.drasalor.android.lib_common.bean.BaseUserBean User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity.ShareEventHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Trigger Click callback
        // Callback Arg: callbackArg_0
        // callback from ShareEventHandler.showShareFragment()
        com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity.ShareEventHandler clickCallback = mClick;
        // Is clickCallback null?
        boolean javaLangObjectOn = false;


        // sourceId is ignored because mCallback4 is the only callback. A null handler turns the
        // tap into a no-op.
        javaLangObjectOn = (clickCallback) != (null);
        if (javaLangObjectOn) {

            clickCallback.showShareFragment();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so a setter called mid-pass
        // re-marks its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults matter only when user is null: gender 0 and a null image and nickname
        // still reach the avatar and text setters in the 0x5 block.
        int userGender = 0;
        com.dralerex.drasalor.android.lib_common.bean.BaseUserBean user = mUser;
        java.lang.String userHeadImg = null;
        java.lang.String userNickName = null;
        com.sl.module_mother.view.pregnant.PregnantWomanCompareActivity.ShareEventHandler click = mClick;

        // 0x5 means the user bit or the full-rebind bit. Example: after setUser alone dirtyFlags
        // is 0x1, so 0x1 & 0x5 is non-zero and the user fields are read, while the 0x6 and 0x4
        // blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (user != null) {
                    // read user.gender
                    userGender = user.getGender();
                    // read user.headImg
                    userHeadImg = user.getHeadImg();
                    // read user.nickName
                    userNickName = user.getNickName();
                }
        }
        // 0x6 means the click bit or full rebind. The same handler is handed to the title bar, so
        // both share one ShareEventHandler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView11.setClick(click);
        }
        // Only a full rebind sets the title text and the button listener, since neither depends on
        // a variable.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView11.setTitle(getRoot().getResources().getString(com.sl.module_mother.R.string.ComparisonPreview));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback4, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setUserAvatar(this.mboundView2, userGender, userHeadImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userNickName);
        }
        // Runs the included binding's pending work, such as the click and title just set on it,
        // within this pass.
        executeBindingsOn(mboundView11);
    }
}
