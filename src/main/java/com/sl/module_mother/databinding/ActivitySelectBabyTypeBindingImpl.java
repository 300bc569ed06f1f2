/*
 * Binds the baby-type selection screen. It maps the inflated layout into view fields, including an
 * embedded title bar, attaches five debounced click listeners on the first bind, and forwards the
 * click handler to the title bar. Each listener is an ItemClickListener with its own source id,
 * and a click comes back through handleClick: ids 1 and 2 go to selectBorn, 3 and 4 to
 * selectUnborn, and 5 to showConfirmDialog on the current handler. Setters and title changes raise
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * under the object lock and applies only the parts they cover.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;

public class ActivitySelectBabyTypeBindingImpl extends ActivitySelectBabyTypeBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has nine binding slots. The root in slot 0 holds the title layout include at
        // slot 6, and the two id-only views take slots 7 and 8, so mapBindings fills indexes 0 to
        // 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {6},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.baby_type_tv, 7);
        sViewsWithIds.put(R.id.select_mother_user_agree_tv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root view and fills a 9-slot array using the include and id tables,
     * and the private constructor then takes typed views from that array.
     */
    public ActivitySelectBabyTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySelectBabyTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, which onFieldChange treats as the embedded
        // title binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) bindings[6]
            );
        this.babyTypeBorn.setTag("1");
        this.babyTypeBornCheck.setTag("1");
        this.confirmButton.setTag(null);
        this.babyTypeUnborn.setTag(null);
        this.babyTypeUnbornCheck.setTag("0");
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // listeners
        mCallback5 = new ItemClickListener(this, 5);
        // Each listener carries the id that handleClick switches on. The instances are created
        // once and reused on every rebind.
        mCallback3 = new ItemClickListener(this, 3);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Only the initial-bind bit is left set, replacing the all-ones field initializer, so the
        // first executeBindings attaches the listeners and passes the handler to the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The title is invalidated too, because its own bindings are only run by executeBindingsOn
        // at the end of this binding's pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the embedded title counts as pending here, since it is executed only
        // through this binding.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is known here; any other id returns false, so the caller can
        // tell the variable was not applied.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.SelectBabyTypeActivity.BabyTypeClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.SelectBabyTypeActivity.BabyTypeClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 0x2 only re-forwards the handler to the title. The listeners read this.mClick
            // when a click happens, so they are not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the title binding. A change to its title property sets bit 0x1, which
        // makes hasPendingBindings true and schedules a pass that runs the title's bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseTitle((com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseTitle(com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding BaseTitle, int fieldId) {
        if (fieldId == BR.title) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to the title binding as well, so both observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets new bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_mother.view.SelectBabyTypeActivity.BabyTypeClickHandler click = this.mClick;

        // Bit 0x4 is set only by invalidateAll, so listeners are attached on the first bind or a
        // full invalidation and not on each handler change.
        if ((dirtyFlags & 0x4L) != 0) {
            BaseUtilsKt.setDebouncingClickListener(this.babyTypeBorn, mCallback1, null);
            BaseUtilsKt.setDebouncingClickListener(this.babyTypeBornCheck, mCallback2, null);
            BaseUtilsKt.setDebouncingClickListener(this.confirmButton, mCallback5, null);
            BaseUtilsKt.setDebouncingClickListener(this.babyTypeUnborn, mCallback3, null);
            BaseUtilsKt.setDebouncingClickListener(this.babyTypeUnbornCheck, mCallback4, null);
        }
        // Mask 0x6 covers a new handler (0x2) or a full rebind (0x4). For example, after setClick
        // alone dirtyFlags is 0x2, so only this block runs.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleBar.setClick(click);
        }
        // The title's pending bindings run in the same pass, whichever bits were set.
        executeBindingsOn(titleBar);
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickNotNull = false;
        // The handler is read once into a local, so a concurrent setClick cannot change it between
        // the null check and the call. With no handler, the click is dropped.
        com.sl.module_mother.view.SelectBabyTypeActivity.BabyTypeClickHandler click = this.mClick;

        switch(sourceId) {
            case 3: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.selectUnborn();
                }
                break;
            }
            case 4: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.selectUnborn();
                }
                break;
            }
            case 5: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.showConfirmDialog();
                }
                break;
            }
            case 1: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.selectBorn();
                }
                break;
            }
            case 2: {
                clickNotNull = (click) != (null);
                if (clickNotNull) {
                    click.selectBorn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): baseTitle
        flag 1 (0x2L): click
        flag 2 (0x4L): null
        flag mapping end*/
}
