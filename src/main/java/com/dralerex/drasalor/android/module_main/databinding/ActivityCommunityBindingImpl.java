/*
 * Concrete binding for activity_community. The static tables tell mapBindings where to put views
 * in a five-slot array: slot 0 holds the root ConstraintLayout, slot 1 the included title binding,
 * and slots 2 to 4 the two text views and the image. Changes are tracked as bits in mDirtyFlags:
 * 0x1 for the title container, 0x2 for the click handler and 0x4 for a full invalidate. Setters
 * and invalidateAll set bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock and pushes only the affected values into the title binding.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;
import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.view.CommunityActivity;

public class ActivityCommunityBindingImpl extends ActivityCommunityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the layout at slot 0 includes base_title_bind_no_line_layout, whose
        // binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_bind_no_line_layout"},
            new int[] {1},
            new int[] {R.layout.base_title_bind_no_line_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dralerex.drasalor.android.module_main.R.id.community_collect_tv, 2);
        sViewsWithIds.put(com.dralerex.drasalor.android.module_main.R.id.community_dynamic_tv, 3);
        sViewsWithIds.put(com.dralerex.drasalor.android.module_main.R.id.community_issue_iv, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityCommunityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must cover every slot index used below, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCommunityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the title binding is observed as field 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (BaseTitleBindNoLineLayoutBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the parent of the title binding, so the title's rebind requests go
        // through this one.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it. A full invalidate therefore sets the static
                // title text and, through the 0x6 mask in executeBindings, the click handler too.
                mDirtyFlags = 0x4L;
        }
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included title also counts as pending here.
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only clickHandler is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.clickHandler == variableId) {
            setClickHandler((CommunityActivity.CloseListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable CommunityActivity.CloseListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of clickHandler. requestRebind schedules executeBindings rather than
        // running it now.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title binding the same owner, so both follow the same lifecycle.
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleContainer((BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleContainer(BaseTitleBindNoLineLayoutBinding TitleContainer, int fieldId) {
        // Only a whole-object change (BR._all) of the title binding marks bit 0x1; any other field
        // id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setter running during binding sets fresh bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityActivity.CloseListener clickHandler = mClickHandler;
        // The 0x6 mask fires on a handler change (0x2) or a full invalidate (0x4). After
        // setClickHandler alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so setClick runs but the
        // title text is not set again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleContainer.setClick(clickHandler);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title text comes from a string resource and never changes, so it is set only on
            // a full invalidate.
            this.titleContainer.setTitle(getRoot().getResources().getString(com.dralerex.drasalor.android.module_main.R.string.myCommunity));
        }
        // Runs the title binding's pending work right after its values were set.
        executeBindingsOn(titleContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleContainer
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
