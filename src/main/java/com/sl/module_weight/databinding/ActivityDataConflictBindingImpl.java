/*
 * Concrete binding for the data-conflict page. It maps the inflated views into the base fields,
 * builds three IdClickListener objects with fixed source ids, and requests a first bind. On a full
 * refresh, executeBindings sets the title icon and text on the include and attaches the listeners.
 * A click then comes back through _internalCallbackOnIdClick, which picks the TitleBarCallback
 * method by source id. Dirty bits are 0x1 for the include, 0x2 for click and 0x4 for a full
 * refresh.
 */
package com.sl.module_weight.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;
import com.sl.module_weight.view.DataConflictActivity;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleImageLayoutBinding;

/**
 * Binds the unclaimed-data page: the title include, and the select-all box and the two buttons,
 * which call the click handler through source ids 1 (select all), 2 (delete) and 3 (confirm).
 */
public class ActivityDataConflictBindingImpl extends ActivityDataConflictBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the title include, 2-5 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The title include is slot 1 inside the root at slot 0, and its layout comes from the
        // common library.
        sIncludes.setIncludes(0,
            new String[] {"base_title_image_layout"},
            new int[] {1},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_image_layout});
        // These slot numbers must line up with the casts in the private constructor: 2 confirm, 3
        // delete, 4 checkbox, 5 list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_confirm_all, 2);
        sViewsWithIds.put(R.id.btn_delete_selected, 3);
        sViewsWithIds.put(R.id.chb_data_conflict_all, 4);
        sViewsWithIds.put(R.id.data_conflict_rv, 5);
    }
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ActivityDataConflictBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the include and four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDataConflictBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (CheckBox) bindings[4]
            , (RecyclerView) bindings[5]
            , (BaseTitleImageLayoutBinding) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Links the title include so its rebind requests go through this binding.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        // The listeners are built once and reused. Each carries a source id, so a single callback
        // method can tell the three views apart.
        mCallback1 = new IdClickListener(this, 1);
        mCallback2 = new IdClickListener(this, 2);
        mCallback3 = new IdClickListener(this, 3);
        // The listeners are assigned before this call, so the first bind attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes the next pass set the icon, the title and the listeners, and it also
                // matches the 0x6 click test.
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
        // Pending work in the title include counts too, since executeBindings forwards to it.
        return titleContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the click variable is handled here. Other ids return false.
        if (BR.click == variableId) {
            setClick((DataConflictActivity.TitleBarCallback) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable DataConflictActivity.TitleBarCallback Click) {
        this.click = Click;
        synchronized(this) {
            // 0x2 only re-sends click to the title include. The listeners stay as they are,
            // because they read this.click at the moment of the click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    // A change on the include field marks 0x1. The pass this triggers still runs
                    // executeBindingsOn on the include.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps changes made during the pass for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The include receives the same callback object as this page.
            this.titleContainer.setClick(click);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The icon, the title and the listeners depend on no variable, so they are set only on
            // a full refresh such as the first pass. A later setClick gives 0x2 and skips this
            // block.
            this.titleContainer.setImageUrl(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.weight_icon_data_mul));
            this.titleContainer.setTitleStr("数据认领");
            BaseUtilsKt.bindClick(this.chbDataConflictAll, mCallback1, null);
            BaseUtilsKt.bindClick(this.btnDeleteSelected, mCallback2, null);
            BaseUtilsKt.bindClick(this.btnConfirmAll, mCallback3, null);
        }
        // Runs the include's pending bindings after the values above have been set on it.
        executeBindingsOn(titleContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , View callbackArg_0) {
        // Read once into a local so the null check and the call use the same object. With no
        // handler set, clicks are ignored.
        DataConflictActivity.TitleBarCallback click = this.click;
        if (click == null) {
            return;
        }
        // A source id outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1:
                click.toggleSelectAll();
                break;
            case 2:
                click.deleteSelected();
                break;
            case 3:
                click.confirmSelected();
                break;
        }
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
