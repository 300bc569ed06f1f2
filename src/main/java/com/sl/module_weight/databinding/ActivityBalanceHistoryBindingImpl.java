/*
 * Binds the balance-history layout to its views. The constructor maps the inflated views into the
 * base-class fields, links the title include, marks everything dirty and asks for a rebind.
 * executeBindings then pushes the click handler and the fixed title into the title binding and
 * runs that binding's own pending work. setClick, onFieldChange and invalidateAll set bits in
 * mDirtyFlags under the object's lock, and executeBindings reads and clears them.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.view.BalanceHistoryDataActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

/**
 * Binds the balance history page: the title include gets the click handler and the title text.
 */
public class ActivityBalanceHistoryBindingImpl extends ActivityBalanceHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the title include, 2-10 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The title include is slot 1 inside the root at slot 0. Its layout id comes from the
        // common library's resources, not this module's.
        sIncludes.setIncludes(0,
            new String[] {"base_title_image_layout"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // Each id maps to the slot that mapBindings fills in the bindings array. These slot
        // numbers must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data_balance_history_rv, 2);
        sViewsWithIds.put(R.id.level_high_tv, 3);
        sViewsWithIds.put(R.id.level_low_tv, 4);
        sViewsWithIds.put(R.id.level_mid_tv, 5);
        sViewsWithIds.put(R.id.linear_title_content, 6);
        sViewsWithIds.put(R.id.recordDate_tv, 7);
        sViewsWithIds.put(R.id.yes_no_iv, 8);
        sViewsWithIds.put(R.id.yes_no_ll, 9);
        sViewsWithIds.put(R.id.yes_no_tv, 10);
    }

    public ActivityBalanceHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count: the root, the include and nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBalanceHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields. Changes to that field reach
        // onFieldChange with id 0.
        super(bindingComponent, root, 1
            , (SwipeMenuRecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (BaseTitleImageLayoutBinding) bindings[1]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // Links the title include to this binding, so the include's rebind requests go through
        // this one.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        // Starts a first pass with the full-refresh bit set, so that pass sets both the click and
        // the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough. The click branch tests 0x6 and the title branch
                // tests 0x4, so both run on the next pass.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, because executeBindingsOn only runs what is dirty
        // inside it.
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
        // Pending work in the title include also counts, because executeBindings forwards to it.
        return titleContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the click variable is known here. Any other id returns false, which tells the
        // caller the value was not applied.
        if (BR.click == variableId) {
            setClick((BalanceHistoryDataActivity.ToolbarActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable BalanceHistoryDataActivity.ToolbarActionHandler Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x2 reruns only the setClick on the title include, not the title text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the title include observes with the same lifecycle owner.
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change on field 0 marks 0x1. The pass this triggers still forwards to the
        // title include through executeBindingsOn.
        if (localFieldId == 0 && fieldId == BR._all) {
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
            // The flags are copied and cleared under the lock. Changes made during the pass
            // therefore set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x6 covers a new click (0x2) and a full refresh (0x4). Example: after setClick alone,
        // dirtyFlags is 0x2, so this branch runs and the title branch is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleContainer.setClick(click);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleContainer.setTitleStr("平衡力历史");
        }
        // Runs the include's own pending bindings now, after the values above have been set on it.
        executeBindingsOn(titleContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleContainer
        flag 1 (0x2L): click
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
