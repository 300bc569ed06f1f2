/*
 * Concrete binding for the report share layout. It places an included title bar binding at slot 2
 * and a round button at slot 1, next to the views held by its base class. mDirtyFlags uses 0x2 for
 * a new ShareActions target and 0x4 for a full refresh. executeBindings passes the click target on
 * to the title bar, and on a full refresh it also sets the title text and attaches the button's
 * listener. Invalidation, pending checks, lifecycle owner and execution are all passed on to the
 * included binding, so both refresh together. A button click calls showShareDialog on whatever
 * target is set at click time.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;

public class ActivityBabyReportShareBindingImpl extends ActivityBabyReportShareBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 10 binding slots. The root at slot 0 contains one include,
        // base_title_mother_bind_no_line_layout, placed at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {2},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_mother.R.id.scrollView, 3);
        sViewsWithIds.put(com.sl.module_mother.R.id.baby_report_iv, 4);
        sViewsWithIds.put(com.sl.module_mother.R.id.view, 5);
        sViewsWithIds.put(com.sl.module_mother.R.id.baby_name_iv, 6);
        sViewsWithIds.put(com.sl.module_mother.R.id.baby_name_tv, 7);
        sViewsWithIds.put(com.sl.module_mother.R.id.iv1, 8);
        sViewsWithIds.put(com.sl.module_mother.R.id.pregnant_compare_bottom_iv, 9);
    }
    // views
    @Nullable
    private final com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityBabyReportShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 matches the highest slot, 9, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBabyReportShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView2 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[2];
        // Registers the included binding as a child so it is tied to this binding's rebinds.
        setContainedBinding(this.mboundView2);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh also redraws the title bar's own
        // bindings.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending while the included title bar still has work, even when this
        // binding's flags are clear.
        if (mboundView2.hasPendingBindings()) {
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
            setClick((com.sl.module_mother.view.BabyReportShareActivity.ShareActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.dralerex.drasalor.android.lib_common.bean.BaseUserBean Bean) {
        // Sets no dirty bit and sends no change notification, so no rebind follows. Nothing in
        // executeBindings reads mUser.
        this.mUser = Bean;
    }
    @Override
    public void setClick(@Nullable com.sl.module_mother.view.BabyReportShareActivity.ShareActions Click) {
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
        // Passed on so the included title bar observes the same lifecycle as this binding.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Listener - click
        com.sl.module_mother.view.BabyReportShareActivity.ShareActions mClick = this.mClick;
        boolean mClickJavaLangObjectNull = false;

        mClickJavaLangObjectNull = (mClick) != (null);
        if (mClickJavaLangObjectNull) {
            // Does nothing until a non-null ShareActions has been set.
            mClick.showShareDialog();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sl.module_mother.view.BabyReportShareActivity.ShareActions mClick = this.mClick;
        // The 0x6 mask matches either a new click target (0x2) or a full refresh (0x4). Example:
        // after the constructor, flags are 0x4, so the title bar gets mClick even while it is
        // null. A later setClick leaves 0x2, and only this call runs.
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView2.setClick(mClick);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title text and the button listener are applied only on a full refresh, because
            // neither depends on a variable.
            mboundView2.setTitle(getRoot().getResources().getString(com.sl.module_mother.R.string.BabyReportPreview));
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, mCallback2, null);
        }
        // Runs the included binding's pending work in this same pass, after its click target and
        // title are set.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
