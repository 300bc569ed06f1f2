/*
 * Implements the baby alert dialog binding: it maps ten views from the inflated layout, wires four
 * of them to the bound ClickHandler and routes each tap through handleClick. The constructor
 * builds one ItemClickListener per callback id and calls invalidateAll. The first executeBindings
 * pass therefore attaches debounced listeners to the single-action text, the top image and the two
 * round buttons. Each tap reads the handler anew, so swapping handlers through setClick needs no
 * listener changes. mDirtyFlags, guarded by synchronized(this), records pending work between
 * setters and executeBindings.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.R;

public class FragmentBabyAlertDialogBindingImpl extends FragmentBabyAlertDialogBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without binding tags are found by id in slots 5 to 9; slots 0 to 4 hold the root
        // and the four tagged views, ten in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ble_restart_top_view, 5);
        sViewsWithIds.put(R.id.switch_scale_iv, 6);
        sViewsWithIds.put(R.id.alert_title, 7);
        sViewsWithIds.put(R.id.switch_scale_content, 8);
        sViewsWithIds.put(R.id.bottom_two_group, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView rootImage;
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;

    /**
     * Bit 0x1 is set by setClick and bit 0x2 by invalidateAll; executeBindings acts only on 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentBabyAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBabyAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[6]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.babyAlertSingleTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The image in slot 4 has no public field and is kept here so it can receive a click
        // listener.
        this.rootImage = (android.widget.ImageView) bindings[4];
        this.rootImage.setTag(null);
        this.switchScaleCancel.setTag(null);
        this.switchScaleConfirm.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        clickListener4 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        clickListener1 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        clickListener2 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        // Sets the 0x2 bit so the first executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.sl.module_mother.BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.MYBabyAlertDialogFragment.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.MYBabyAlertDialogFragment.ClickHandler Click) {
        this.click = Click;
        synchronized (this) {
            // Sets bit 0x1, which executeBindings has no step for; the new handler takes effect
            // because handleClick reads click on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public final void handleClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickClickNull = false;
        // click
        com.sl.module_mother.fragment.MYBabyAlertDialogFragment.ClickHandler click = this.click;

        // One snapshot of click is taken per tap, and a null handler makes every case do nothing.
        // Example: a tap on switchScaleConfirm arrives with id 3 and calls onRightClick.
        switch (callbackId) {
            case 1:
                clickClickNull = (click) != (null);
                if (clickClickNull) {
                    click.onConfirm();
                }
                break;
            case 2:
                clickClickNull = (click) != (null);
                if (clickClickNull) {
                    click.onLeftClick();
                }
                break;
            case 3:
                clickClickNull = (click) != (null);
                if (clickClickNull) {
                    click.onRightClick();
                }
                break;
            case 4:
                clickClickNull = (click) != (null);
                if (clickClickNull) {
                    click.onCancel();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind (0x2), meaning the first pass after
        // construction or after invalidateAll, because they do not depend on click.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.babyAlertSingleTv, clickListener1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.rootImage, clickListener4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.switchScaleCancel, clickListener2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.switchScaleConfirm, clickListener3, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
