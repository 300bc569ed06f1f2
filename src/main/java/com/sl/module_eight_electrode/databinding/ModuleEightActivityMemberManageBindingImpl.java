/*
 * Connects the member management layout to a title bar listener. The constructor takes views from
 * a six-slot array, stores the included title bar and creates one click listener for the
 * add-member row. On a full invalidation executeBindings applies that listener, the title text and
 * an empty icon, and it passes the listener to the title bar whenever the listener changes. A tap
 * on the row calls openMemberInfo on the current listener.
 */
package com.sl.module_eight_electrode.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_eight_electrode.BR;
import com.sl.module_eight_electrode.R;
import com.sl.module_eight_electrode.generated.callback.OnClickListener;
import com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity;
import com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding;

public class ModuleEightActivityMemberManageBindingImpl extends ModuleEightActivityMemberManageBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root include sits at slot 2, the id-only views at 3 to 5, and the
        // add-member row at 1; mapBindings gets the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {2},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tip_tv, 3);
        sViewsWithIds.put(R.id.member_list_rv, 4);
        sViewsWithIds.put(R.id.add_member_tv, 5);
    }
    // views
    @Nullable
    private final LayoutTitleCenterPlusBinding titleInclude;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ModuleEightActivityMemberManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleEightActivityMemberManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.addMemberLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registered as a child so its bindings run, and its pending state is checked, together
        // with this one.
        this.titleInclude = (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) bindings[2];
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sl.module_eight_electrode.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which drives the setup block in executeBindings; the title
                // include is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is BR.click although the property is clickHandler; any other id returns
        // false and changes nothing.
        if (BR.click == variableId) {
            setClickHandler((com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity.TitleBarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity.TitleBarListener Click) {
        // Bit 0x1 marks only the listener, so setting it does not rerun the setup block.
        this.clickHandler = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock, so setter calls made during binding mark
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EightElectrodeMemberManageActivity.TitleBarListener clickHandler = this.clickHandler;

        // Example: after invalidateAll the flags are 0x2, so this block attaches the row listener,
        // clears the title icon with null and sets the management title. After only
        // setClickHandler they are 0x1, and 0x1 & 0x2 is 0, so the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.addMemberLayout, mCallback1, (java.lang.Long)null);
            this.titleInclude.setIcon(null);
            this.titleInclude.setTitle(getRoot().getResources().getString(R.string.memberManagement));
        }
        // Mask 0x3 runs on either a new listener or a full invalidation, so the title bar holds
        // the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleInclude.setTitleClickHandler(clickHandler);
        }
        // Flushes the include after its values were set above.
        executeBindingsOn(titleInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Read at tap time; a tap before any listener is set does nothing. sourceId is not
        // checked, so any listener routed here opens member info.
        final com.sl.module_eight_electrode.view.EightElectrodeMemberManageActivity.TitleBarListener clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.openMemberInfo();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
