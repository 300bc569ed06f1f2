/*
 * Maps the comparison screen's views into slots, shows the user's avatar from gender and head
 * image, and wires the share and back buttons to debounced click listeners. Setters record which
 * variable changed in a bit set and request a rebind. executeBindings later reads and clears those
 * bits under a lock and updates only the affected views. Both buttons route to handleClick, which
 * reads the current handler at click time, so replacing the handler needs no change to the
 * listeners.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivityCompareMYBindingImpl extends ActivityCompareMYBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding tags are found by id and fill slots 4 to 9. Slots 0 to 3 come from
        // the root and the tagged views.
        sViewsWithIds.put(R.id.evaluate_constrast_scroll, 4);
        sViewsWithIds.put(R.id.evaluate_compare_progress, 5);
        sViewsWithIds.put(R.id.share_top_view, 6);
        sViewsWithIds.put(R.id.evaluate_compare_ll, 7);
        sViewsWithIds.put(R.id.my_share_bottom_view, 8);
        sViewsWithIds.put(R.id.my_share_bottom_iv, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityCompareMYBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root and three tagged views at 0 to 3, plus six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCompareMYBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.dralerex.drasalor.android.lib_common.widget.SpringProgressView) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            );
        // Tagged views have their binding tags cleared once they are held in fields.
        this.evaluateCompareIv.setTag(null);
        this.evaluateCompareShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBackIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 2);
        mCallback2 = new ItemClickListener(this, 1);
        // Called last, after the listeners exist, because the first pass installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Both the avatar mask 0x5 and the listener mask 0x4
                // include it, so the first pass sets the avatar and installs the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids match neither branch and return false.
        if (BR.user == variableId) {
            setUser((com.dralerex.drasalor.android.lib_common.bean.BaseUserBean) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.CompareMYActivity.ShareClickHandler) variable);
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
            // 0x1 & 0x5 is non-zero, so a new user refreshes the avatar on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_mother.view.CompareMYActivity.ShareClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings matches 0x2 alone, so a new handler triggers a pass that
            // changes no views. The listeners pick up the handler on the next click.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are reset under the lock, so changes made during the pass set fresh bits
            // for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String userHeadImg = null;
        com.dralerex.drasalor.android.lib_common.bean.BaseUserBean user = mUser;
        int userGender = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user, gender stays 0 and the head image stays null, and those
                // defaults are still passed to setUserAvatar.
                if (user != null) {
                    // read user.gender
                    userGender = user.getGender();
                    // read user.headImg
                    userHeadImg = user.getHeadImg();
                }


                // Example: after setUser, dirtyFlags is 0x1 and 0x1 & 0x5 = 0x1, so this runs.
                // After setClick only, 0x2 & 0x5 = 0, so it is skipped.
                BaseUtilsKt.setUserAvatar(this.evaluateCompareIv, userGender, userHeadImg);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener objects never change, so they are installed only on a full refresh.
            BaseUtilsKt.setDebouncingClickListener(this.evaluateCompareShare, mCallback3, null);
            BaseUtilsKt.setDebouncingClickListener(this.titleBackIv, mCallback2, null);
        }
    }
    // Dispatches a click to the handler bound for the given source id
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // mClick is read when the click happens, so a click before setClick, or after the handler
        // is set to null, does nothing.
        switch(sourceId) {
            case 2: {
                com.sl.module_mother.view.CompareMYActivity.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 2 is the share button.
                    click.onShareClicked();
                }
                break;
            }
            case 1: {
                com.sl.module_mother.view.CompareMYActivity.ShareClickHandler click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Source 1 is the back button.
                    click.execute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
