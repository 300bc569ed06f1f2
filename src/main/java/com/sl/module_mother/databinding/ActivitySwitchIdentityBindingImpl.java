/*
 * Binds the identity-switch screen. An integer type chooses the image and two texts, a click
 * handler receives taps from two buttons, and an embedded title binding gets a fixed title and the
 * same handler. setType and setClick store the value, set bit 0x1 or 0x2 in mDirtyFlags and
 * request a rebind, while invalidateAll sets 0x4 for a full bind. executeBindings takes and clears
 * the flags under the object lock, recomputes only what those bits cover and always finishes by
 * running the title's bindings. Taps arrive in handleClick through ItemClickListener ids 1 and 2.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivitySwitchIdentityBindingImpl extends ActivitySwitchIdentityBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has eight slots. The root in slot 0 contains the mother title layout at slot
        // 5, and the two id-only layouts take slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {5},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switch_identity_top_ll, 6);
        sViewsWithIds.put(R.id.switch_identity_btn_ll, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding mboundView10;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySwitchIdentityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySwitchIdentityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.identityBtn.setTag(null);
        // The included title sits in slot 5 and is registered as a contained binding right after,
        // tying it to this binding.
        this.mboundView10 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView10);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This second round button is read from slot 4 and, unlike identityBtn in slot 3, is not
        // exposed on the base class.
        this.mboundView3 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4];
        this.mboundView3.setTag(null);
        this.switchIdentityIv.setTag(null);
        this.switchIdentityTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 2);
        // Id 1 goes to identityBtn and id 2 to the second button; handleClick maps them to
        // switchIdentityMode and execute.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The title binding is marked fully dirty too, because its bindings run inside this
        // binding's pass.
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
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false and leave the state untouched.
        if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable Integer Type) {
        this.type = Type;
        synchronized(this) {
            // Bit 0x1 alone reaches the image and text block through mask 0x5, but not the handler
            // or listener blocks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions Click) {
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
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter that runs mid-pass
        // flags the next pass instead of being overwritten.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer type = this.type;
        boolean typeEqualTo2 = false;
        com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions click = this.click;
        android.graphics.drawable.Drawable switchIdentityIvDrawable = null;
        int safeUnboxType = 0;
        java.lang.String identityBtnText = null;
        java.lang.String switchIdentityTvText = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null type unboxes to 0, so it takes the not-2 branch like every value other than
            // 2.
            safeUnboxType = androidx.databinding.ViewDataBinding.safeUnbox(type);
            typeEqualTo2 = (safeUnboxType) == (2);
            if((dirtyFlags & 0x5L) != 0) {
                if(typeEqualTo2) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


            // For example, type 2 gives the mom image, the switchIdentityPregnantWoman button text
            // and the IdentityMum label. Type 1 or null gives the pregnant image, the
            // switchIdentityMum button text and the IdentityPregnantWoman label.
            switchIdentityIvDrawable = typeEqualTo2? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.switchIdentityIv.getContext(), R.drawable._my_mom_image_switching_mode)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.switchIdentityIv.getContext(), R.drawable.my_pregnant_image_switching_mode));
            identityBtnText = typeEqualTo2? (this.identityBtn.getResources().getString(R.string.switchIdentityPregnantWoman)) : (this.identityBtn.getResources().getString(R.string.switchIdentityMum));
            switchIdentityTvText = typeEqualTo2? (this.switchIdentityTv.getResources().getString(R.string.IdentityMum)) : (this.switchIdentityTv.getResources().getString(R.string.IdentityPregnantWoman));
        }
        // The listeners and the fixed SwitchIdentity title are applied only on a full bind, since
        // neither depends on type or click.
        if ((dirtyFlags & 0x4L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.identityBtn, mCallback1, null);
            this.mboundView10.setTitle(getRoot().getResources().getString(R.string.SwitchIdentity));
            BaseUtilsKt.setDebouncingClickListener(this.mboundView3, mCallback2, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // These are applied under the same 0x5 mask used to compute the values, so the views
            // are never set from the null defaults.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.identityBtn, identityBtnText);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.switchIdentityIv, switchIdentityIvDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchIdentityTv, switchIdentityTvText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The handler is forwarded whenever it changes or on a full bind, so the title binding
            // holds the same handler as this one.
            this.mboundView10.setClick(click);
        }
        // The title's pending bindings always run last, after its title and handler have been set
        // in this pass.
        executeBindingsOn(mboundView10);
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickNotNull = false;
        // The handler is read once, so a concurrent setClick cannot swap it between the null check
        // and the call. With no handler, taps do nothing.
        com.sl.module_mother.view.SwitchIdentityActivity.IdentitySwitchActions click = this.click;

        switch(sourceId) {
            case 1: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.switchIdentityMode();
                }
                break;
            }
            case 2: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.execute();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): click
        flag 2 (0x4L): null
        flags 4, 6, 8 (0x10L, 0x40L, 0x100L): type == 2
        flags 3, 5, 7 (0x8L, 0x20L, 0x80L): type != 2
        flag mapping end*/
}
