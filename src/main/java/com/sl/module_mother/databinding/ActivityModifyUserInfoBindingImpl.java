/*
 * Concrete binding for the modify-user-info screen. It resolves 13 view slots, wires six click
 * listeners to the handler and pushes user data into the text views. Setting user or click sets a
 * dirty bit (0x1 or 0x2) and requests a rebind. executeBindings later snapshots and clears the
 * bits under the lock and refreshes only the views whose inputs changed. The included title layout
 * is a child binding, and this class forwards the title, the click handler, the lifecycle owner,
 * invalidation and pending state to it. Each ItemClickListener calls handleClick with a fixed
 * source id, which maps to one handler method.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class ActivityModifyUserInfoBindingImpl extends ActivityModifyUserInfoBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot count 13 matches the mapBindings call; the root, slot 0, includes
        // base_title_mother_bind_no_line_layout, whose binding lands in slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {10},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        // Views that have ids but no binding expressions are placed in slots 11 and 12 so the
        // constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_headImg_iv, 11);
        sViewsWithIds.put(R.id.user_gender_title, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the included title bar; its title and click variables are set only through
     * this field in executeBindings.
     */
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding mboundView10;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ActivityModifyUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array whose index N holds the
        // view or included binding for slot N.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityModifyUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must line up with the superclass constructor's parameter order: for
        // example, slot 5 is addBabyFemale and slot 11 the head image.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // These views were located through their tags, which are cleared once found.
        this.addBabyFemale.setTag(null);
        this.addBabyMale.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[10];
        // Registering the include as a contained binding lets this binding drive it, as
        // executeBindingsOn does at the end of executeBindings.
        setContainedBinding(this.mboundView10);
        this.userBirthdayTitle.setTag(null);
        this.userBirthdayTv.setTag(null);
        this.userHeadImgTitle.setTag(null);
        this.userHeightTitle.setTag(null);
        this.userHeightTv.setTag(null);
        this.userNicknameTitle.setTag(null);
        this.userNicknameTv.setTag(null);
        // Associates the root view with this binding so that a later bindView on the same view
        // returns it.
        setRootTag(root);
        // listeners
        mCallback16 = new ItemClickListener(this, 6);
        mCallback13 = new ItemClickListener(this, 3);
        mCallback14 = new ItemClickListener(this, 4);
        mCallback12 = new ItemClickListener(this, 2);
        mCallback15 = new ItemClickListener(this, 5);
        mCallback11 = new ItemClickListener(this, 1);
        // Marks the setup state dirty so the first executeBindings installs the listeners and the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the 0x4 setup bit; since 0x4 & 0x5 = 0x4
                // is nonzero, the user-dependent texts also refresh on that pass.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included title as well so it re-renders along with this layout.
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
        // Pending work in the child counts as pending here, because executeBindings also runs the
        // child's bindings.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the BR id and returns false for any id this layout does not declare, so
     * callers can tell the value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.dralerex.drasalor.android.lib_common.bean.BaseUserBean) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler) variable);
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
            // OR keeps other pending bits; for example, after setClick (0x2), setUser makes the
            // flags 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        // requestRebind schedules the pass instead of running it at once, so several setters in a
        // row are handled by one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 is read by the 0x6 mask in executeBindings, which forwards the handler to
            // the title bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title binding gets the same owner so its lifecycle-aware observation
        // follows this screen.
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so there is never a field change to act
        // on.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        boolean callbackArg_1;
        // mClick is read at click time, not captured at bind time, so a new handler takes effect
        // without rebinding and a null handler makes every case do nothing.
        switch(sourceId) {
            // Id 1 comes from the head-image title row.
            case 1: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.onAvatarClick();
                }
                break;
            }
            // Id 2 comes from the nickname title row.
            case 2: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.openNicknameEditor();
                }
                break;
            }
            // Id 3 comes from the addBabyMale button.
            case 3: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.showUnsupportedToast();
                }
                break;
            }
            // Id 4 comes from the addBabyFemale button and calls a different handler method than
            // id 3.
            case 4: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.showUnsupported();
                }
                break;
            }
            // Id 5 comes from the height title row.
            case 5: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.openHeightPicker();
                }
                break;
            }
            // Id 6 comes from the birthday title row.
            case 6: {
                // click != null
                callbackArg_1 = mClick != null;
                if (callbackArg_1) {

                    // click
                    com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;

                    click.openTimePicker();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a setter that runs during this pass
        // re-marks its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when user is null: nickname null, birthday and height 0.
        java.lang.String user1NickName = null;
        int user1Birthday = 0;
        com.dralerex.drasalor.android.lib_common.bean.BaseUserBean user = mUser;
        com.sl.module_mother.view.ModifyUserInfoActivity.ActionHandler click = mClick;
        java.lang.String userHeightTvAndroidStringCm = null;
        int user1Height = 0;

        // 0x5 covers the user bit (0x1) and the setup bit (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user the height text still becomes "0" followed by the cm string; a
                // height of 165 gives "165" followed by it.
                if (user != null) {
                    // read user.nickName
                    user1NickName = user.getNickName();
                    // read user.birthday
                    user1Birthday = user.getBirthday();
                    // read user.height
                    user1Height = user.getHeight();
                }


                // read user.height + @string/cm
                userHeightTvAndroidStringCm = user1Height + userHeightTv.getResources().getString(R.string.cm);
        }

        // Runs only after invalidateAll, because the listeners and the title depend on no
        // variable.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view gets the listener whose source id handleClick maps to its action, wrapped
            // by the debouncing helper.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.addBabyFemale, mCallback14, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.addBabyMale, mCallback13, null);
            // The title comes from the personalData string, read through the root view's
            // resources.
            this.mboundView10.setTitle(getRoot().getResources().getString(R.string.personalData));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.userBirthdayTitle, mCallback16, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.userHeadImgTitle, mCallback11, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.userHeightTitle, mCallback15, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.userNicknameTitle, mCallback12, null);
        }
        // 0x6 is click (0x2) or setup (0x4), so the title bar receives the handler on the first
        // pass even while it is null.
        if ((dirtyFlags & 0x6L) != 0) {
                this.mboundView10.setClick(click);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The birthday goes to setBirthdayText as an int, and that helper produces the
            // displayed text.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setBirthdayText(this.userBirthdayTv, user1Birthday);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userHeightTv, userHeightTvAndroidStringCm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNicknameTv, user1NickName);
        }
        // Runs the included title's pending bindings in the same pass, so its title and click
        // update together with this layout.
        executeBindingsOn(mboundView10);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
