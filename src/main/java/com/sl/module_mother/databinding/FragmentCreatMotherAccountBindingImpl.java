/*
 * Binds the account-creation layout: it maps thirteen views, attaches eight click listeners and
 * routes each tap to the ClickHandler in click. Construction maps views into a 13-slot array and
 * clears binding tags on every view except the check image. It then builds listeners keyed by the
 * numbers 1 to 8 and calls invalidateAll. The resulting pass, with dirty bit 0x2, attaches
 * listeners to five unnamed views, the head image, the check image and the confirm button, and
 * widens the touch area of the two images. setClick only stores the handler and sets bit 0x1, so
 * listeners are not reattached, and handleClick uses the handler current at tap time.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

public class FragmentCreatMotherAccountBindingImpl extends FragmentCreatMotherAccountBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 9 to 12 (nickname, birthday, height, agreement text) are found by id; slots 0
        // to 8 are located through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mother_account_nickname, 9);
        sViewsWithIds.put(R.id.mother_account_birthday, 10);
        sViewsWithIds.put(R.id.mother_account_height, 11);
        sViewsWithIds.put(R.id.select_mother_user_agree_tv, 12);
    }
    // pending rebind flags; starts fully dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed views in slots 1, 3, 4, 5 and 6 are kept privately so executeBindings can attach
     * listeners to them; slot 0 is the root LinearLayout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * The number passed when each listener is built, not the field's suffix, selects the case in
     * handleClick; for example mCallback10 carries 6.
     */
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback13;

    public FragmentCreatMotherAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 gives one array slot for each index 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCreatMotherAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the head image, 7 the agreement check image and 8 the confirm button, and the
        // EditText sits in slot 9; field count 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.motherAccountHeadimg.setTag(null);
        // Unlike the other views, the check image keeps the string tag "1" instead of null, so
        // that tag is present on the view handleClick case 7 passes to toggleAgreement.
        this.selectMotherCheckIv.setTag("1");
        this.selectMotherConfirm.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        this.mCallback10 = new com.sl.module_mother.click.ItemClickListener(this, 6);
        this.mCallback6 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        this.mCallback11 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        this.mCallback7 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        this.mCallback12 = new com.sl.module_mother.click.ItemClickListener(this, 7);
        this.mCallback8 = new com.sl.module_mother.click.ItemClickListener(this, 5);
        this.mCallback13 = new com.sl.module_mother.click.ItemClickListener(this, 8);
        // Called after all eight listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with just 0x2, the bit that triggers
                // listener setup in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only BR.click is accepted; other ids return false and change nothing.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so this rebind reattaches nothing; the
            // listeners read click when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so flags set by a concurrent setClick are kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only after invalidateAll; a pass triggered solely by setClick skips all listener
        // setup.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView4, mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView5, mCallback8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView6, mCallback10, null);
            // Only the head image and the check image get setTouchExpand, with 20 and 10
            // respectively, each applied just before that view's listener.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.motherAccountHeadimg, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.motherAccountHeadimg, mCallback11, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.selectMotherCheckIv, 10);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.selectMotherCheckIv, mCallback12, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.selectMotherConfirm, mCallback13, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int viewClickedId, android.view.View callbackArg_0) {
        // Cases 1, 3 and 6 all call hideKeyboard; each case reads click into a local and skips the
        // call when it is null, so taps before setClick do nothing.
        switch(viewClickedId) {
            case 1:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    mClick.hideKeyboard();
                }
                break;
            }
            case 2:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    // A tap on the head image arrives here through number 2.
                    mClick.openPhotoPicker();
                }
                break;
            }
            case 3:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    mClick.hideKeyboard();
                }
                break;
            }
            case 4:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    // Reached from the slot 4 view via mCallback7.
                    mClick.showBirthdayPicker();
                }
                break;
            }
            case 5:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    // Reached from the slot 5 view via mCallback8.
                    mClick.openHeightPicker();
                }
                break;
            }
            case 6:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    mClick.hideKeyboard();
                }
                break;
            }
            case 7:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    // The only case that passes the tapped view on, which here is the check image
                    // carrying tag "1".
                    mClick.toggleAgreement(callbackArg_0);
                }
                break;
            }
            case 8:
            {
                // mClick  != null
                boolean mClickMClickMClick = false;
                @Nullable com.sl.module_mother.fragment.CreateMotherAccountFragment.ClickHandler mClick = click;

                mClickMClickMClick = (mClick) != (null);
                if (mClickMClickMClick) {
                    // Reached from the confirm button via mCallback13.
                    mClick.submitProfile();
                }
                break;
            }
        }
    }
}
