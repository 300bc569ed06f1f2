package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.fragment.MotherMineFragment;

/**
 * Binds the mode and click variables of the mother mine layout. Mode picks a header image and two
 * text colours. Click receives taps from eight views, routed by the source ids 1 to 8 given to
 * ItemClickListener.
 */
public class FragmentMotherMineBindingImpl extends FragmentMotherMineBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that only need a field get slots 11 to 16 of the 17-slot array passed to
        // mapBindings. Slots 0 to 10 hold views the layout binds expressions to. Every index here
        // must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mother_mine_id, 11);
        sViewsWithIds.put(R.id.cl_items, 12);
        sViewsWithIds.put(R.id.mine_baby_management_group, 13);
        sViewsWithIds.put(R.id.mine_baby_management_left_iv, 14);
        sViewsWithIds.put(R.id.mine_baby_management_right_iv, 15);
        sViewsWithIds.put(R.id.mine_baby_management_view, 16);
    }
    // dirty flags: 0x1 mode, 0x2 click, 0x4 all bindings
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    @Override
    public void setMode(@Nullable java.lang.Integer Mode) {
        this.mMode = Mode;
        synchronized (this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock. Without it, a change made during a pass could be lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.mode);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // in a row lead to a single pass.
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.MotherMineFragment.MineActions Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.click);
        super.requestRebind();
    }

    public FragmentMotherMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMotherMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Bound views carry a tag that is used to find them while mapping. The tag is cleared once
        // the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mMotherMineBabyText.setTag(null);
        this.mMotherMineBodyFat.setTag(null);
        this.mMotherMineBodyFive.setTag(null);
        this.mMotherMineBodySeven.setTag(null);
        this.mMotherMineBodySix.setTag(null);
        this.mMotherMineBodyWeight.setTag(null);
        this.mMotherMineMotherText.setTag(null);
        this.mMotherMineSet.setTag(null);
        this.mMotherMineSetText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ItemClickListener(this, 8);
        mCallback11 = new ItemClickListener(this, 1);
        mCallback9 = new ItemClickListener(this, 4);
        mCallback16 = new ItemClickListener(this, 2);
        mCallback12 = new ItemClickListener(this, 6);
        mCallback6 = new ItemClickListener(this, 7);
        mCallback13 = new ItemClickListener(this, 3);
        mCallback17 = new ItemClickListener(this, 5);
        // Sets only the all-bindings bit 0x4, so the first pass both applies the mode look and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so a pass is reported pending even before invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // An unknown id returns false without touching any state, so the caller can tell this
            // layout has no such variable.
            if (com.sl.module_mother.BR.mode == variableId) {
                setMode((java.lang.Integer) variable);
            }
            else if (com.sl.module_mother.BR.click == variableId) {
                setClick((com.sl.module_mother.fragment.MotherMineFragment.MineActions) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock. A setter that runs while the views
            // are being updated sets its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mode = mMode;
        boolean modeInt0 = false;
        int motherMineMotherTextColor = 0;
        int motherMineSetColor = 0;
        android.graphics.drawable.Drawable mboundView1JavaLangObjectNullMboundView1AndroidGraphicsDrawableDrawable1mboundView1AndroidxAppcompatContentResResAppcompatResourcesGetDrawableMboundView1GetContextMoodMulModeInt001JavaLangObjectModeMyMomImageBgMyPreImageBg = null;

        // 0x5 is the mode bit 0x1 plus the all-bindings bit 0x4. The look is refreshed on a mode
        // change or a full rebind, never for the click bit 0x2 alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // read mode == 2
            modeInt0 = androidx.databinding.ViewDataBinding.safeUnbox(mode) == 2;
            if((dirtyFlags & 0x5L) != 0) {
                if(modeInt0) {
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

                // read (mode == 2) ? @drawable/my_mom_image_bg : @drawable/my_pre_image_bg
            mboundView1JavaLangObjectNullMboundView1AndroidGraphicsDrawableDrawable1mboundView1AndroidxAppcompatContentResResAppcompatResourcesGetDrawableMboundView1GetContextMoodMulModeInt001JavaLangObjectModeMyMomImageBgMyPreImageBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), modeInt0 ? R.drawable.my_mom_image_bg : R.drawable.my_pre_image_bg);
                // read (mode == 2) ? @color/color_E3818E : @color/color_EF80A8
            motherMineMotherTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(mMotherMineMotherText, modeInt0 ? R.color.color_E3818E : R.color.color_EF80A8);
            motherMineSetColor = androidx.databinding.ViewDataBinding.getColorFromResource(mMotherMineSet, modeInt0 ? R.color.color_E3818E : R.color.color_EF80A8);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1JavaLangObjectNullMboundView1AndroidGraphicsDrawableDrawable1mboundView1AndroidxAppcompatContentResResAppcompatResourcesGetDrawableMboundView1GetContextMoodMulModeInt001JavaLangObjectModeMyMomImageBgMyPreImageBg);
            this.mMotherMineMotherText.setTextColor(motherMineMotherTextColor);
            this.mMotherMineSet.setTextColor(motherMineSetColor);
        }
        // Listeners are attached only on a full rebind. A later setClick needs no new pass,
        // because each listener reads mClick at tap time.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBabyText, this.mCallback17, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBodyFat, this.mCallback16, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBodyFive, this.mCallback12, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBodySeven, this.mCallback9, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBodySix, this.mCallback13, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineBodyWeight, this.mCallback11, null);
            // Runs on the same full-rebind condition as the click bindings, with the constant 10.
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindValue(this.mMotherMineSetText, 10);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineSet, this.mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.ViewBindingAdaptersKt.bindClick(this.mMotherMineSetText, this.mCallback5, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mClick is read once into a local, so a setClick(null) from another thread cannot
                // land between the null check and the call. With no handler set, the tap is
                // ignored.
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBodyWeightClick();
                }
                break;
                }
            case 2: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBodyFatClick();
                }
                break;
                }
            case 3: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBodySixClick();
                }
                break;
                }
            case 4: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBodySevenClick();
                }
                break;
                }
            case 5: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBabyTextClick();
                }
                break;
                }
            case 6: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onBodyFiveClick();
                }
                break;
                }
            case 7: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onSetClick();
                }
                break;
                }
            // Source 8 comes from the set text and source 7 from the set view; both lead to
            // onSetClick.
            case 8: {
                MotherMineFragment.MineActions click = mClick;
                if (click != null) {
                    click.onSetClick();
                }
                break;
                }
            default:
                break;
        }
    }

}
