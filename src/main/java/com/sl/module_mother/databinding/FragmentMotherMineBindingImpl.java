/*
 * Keeps the mother mine layout in step with two bound variables, identity and listener, and turns
 * taps on nine views into calls on the listener. Each setter stores its value, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views each bit covers. The constructor maps the view tree
 * into a 16-slot array, hands the slots to the superclass fields, builds nine ItemClickListener
 * objects and ends with invalidateAll, so the first pass runs every binding.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.MotherMineFragment;

/**
 * Binds the identity and listener variables of the mother mine layout. Identity 2 (mother) picks
 * the mother header image and colour, any other identity the pregnancy ones. The listener receives
 * taps from nine views, routed by the source ids 1 to 9 given to ItemClickListener.
 */
public class FragmentMotherMineBindingImpl extends FragmentMotherMineBinding implements ItemClickListener.ClickCallback {

    /**
     * Null because no included layouts are passed to mapBindings for this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that only need a field get slots 11 to 15. Slots 1 to 10 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        // mother_mine_id lands in slot 11, which the constructor casts to a TextView for the
        // superclass; the next four puts fill slots 12 to 15 the same way.
        sViewsWithIds.put(R.id.mother_mine_id, 11);
        sViewsWithIds.put(R.id.mine_baby_management_group, 12);
        sViewsWithIds.put(R.id.mine_baby_management_left_iv, 13);
        sViewsWithIds.put(R.id.mine_baby_management_right_iv, 14);
        sViewsWithIds.put(R.id.mine_baby_management_view, 15);
    }
    // dirty flags: 0x1 identity, 0x2 listener, 0x4 all bindings
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks root and fills an array of 16 slots, indices 0 to 15, from tagged views
     * and sViewsWithIds; adding a bound view to the layout means raising this size and adding a
     * cast below.
     */
    public FragmentMotherMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMotherMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so onFieldChange has nothing to watch;
        // each cast must match the view type in the layout, or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slots 0 and 1, the root and the header image, get private fields because only this class
        // binds them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag that marked each view for mapBindings is cleared once the view is in its slot,
        // leaving the view's tag free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.babyHelpTv.setTag(null);
        this.babyManagementTv.setTag(null);
        this.babySettingTv.setTag(null);
        this.buyTv.setTag(null);
        this.switchIdentityTv.setTag(null);
        this.headIv.setTag(null);
        this.nicknameTv.setTag(null);
        this.servicePhoneTv.setTag(null);
        this.serviceTimeTv.setTag(null);
        // Links the root view to this binding so that DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // Each callback holds this binding and its own source id; the id, not the view, picks the
        // handleClick branch, so mCallback1 on headIv and mCallback2 on nicknameTv both reach
        // onModifyUserInfoClick.
        mCallback2 = new ItemClickListener(this, 2);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback7 = new ItemClickListener(this, 7);
        mCallback8 = new ItemClickListener(this, 8);
        mCallback9 = new ItemClickListener(this, 9);
        // Raises the all-bindings bit, so the first pass attaches the listeners and applies
        // identity even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing. 0x4 alone passes every check in
                // executeBindings, since 0x4 & 0x5 = 0x4, which is not 0.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left counts as pending; the starting value -1 counts too, until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than identity and listener return false and leave the state unchanged; a value
        // of the wrong type throws ClassCastException at the cast.
        if (com.sl.module_mother.BR.identity == variableId) {
            setIdentity((java.lang.Integer) variable);
        }
        else if (com.sl.module_mother.BR.listener == variableId) {
            setListener((MotherMineFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIdentity(@Nullable java.lang.Integer Identity) {
        // The field is written before the dirty bit is raised, so the rebind requested below reads
        // the new value.
        this.mIdentity = Identity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.identity);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable MotherMineFragment.ClickHandler Listener) {
        // Bit 0x2 is read by no branch of executeBindings, so a new listener changes no view;
        // handleClick picks it up at the next tap.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can reach this method, so it
        // reports none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer identity = mIdentity;
        boolean identityInt2 = false;
        int nicknameTvTextColor = 0;
        android.graphics.drawable.Drawable mboundView1IdentityInt2MyMomImageBgMyPreImageBg = null;

        // 0x5 is the identity bit plus the all-bindings bit; the listener bit alone changes no view.
        if ((dirtyFlags & 0x5L) != 0) {
                // read identity == 2
            identityInt2 = androidx.databinding.ViewDataBinding.safeUnbox(identity) == 2;
                // read (identity == 2) ? @drawable/my_mom_image_bg : @drawable/my_pre_image_bg
            mboundView1IdentityInt2MyMomImageBgMyPreImageBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), identityInt2 ? R.drawable.my_mom_image_bg : R.drawable.my_pre_image_bg);
                // read (identity == 2) ? @color/color_E3818E : @color/color_EF80A8
            nicknameTvTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(nicknameTv, identityInt2 ? R.color.color_E3818E : R.color.color_EF80A8);
        }
        // Same mask as the block above, so the values computed there are always the ones applied.
        // With identity null, safeUnbox gives 0, 0 == 2 is false, and my_pre_image_bg with
        // color_EF80A8 are set.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1IdentityInt2MyMomImageBgMyPreImageBg);
            this.nicknameTv.setTextColor(nicknameTvTextColor);
        }
        // Listeners are attached only on a full rebind; each one reads mListener at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            // Pairs of view and source id: headIv 1, nicknameTv 2, babyManagementTv 3,
            // babySettingTv 4, switchIdentityTv 5, babyHelpTv 6, buyTv 7, servicePhoneTv 8,
            // serviceTimeTv 9.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.headIv, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.nicknameTv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.babyManagementTv, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.babySettingTv, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.switchIdentityTv, this.mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.babyHelpTv, this.mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.buyTv, this.mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.servicePhoneTv, this.mCallback8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.serviceTimeTv, this.mCallback9, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // mListener is read once into a local; with no listener set, the tap is ignored.
        MotherMineFragment.ClickHandler listener = mListener;
        if (listener == null) {
            return;
        }
        // Ids 1 and 2 share onModifyUserInfoClick, and ids 8 and 9 share onHotlineClick; any id
        // outside 1 to 9 falls to default and does nothing.
        switch(sourceId) {
            case 1:
            case 2: {
                listener.onModifyUserInfoClick();
                break;
            }
            case 3: {
                listener.onBabyManagementClick();
                break;
            }
            case 4: {
                listener.onSettingClick();
                break;
            }
            case 5: {
                listener.onSwitchIdentityClick();
                break;
            }
            case 6: {
                listener.onHelpClick();
                break;
            }
            case 7: {
                // Source id 7 comes from buyTv.
                listener.onPlaceholderClick();
                break;
            }
            case 8:
            case 9: {
                listener.onHotlineClick();
                break;
            }
            default:
                break;
        }
    }
}
