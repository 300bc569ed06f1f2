/*
 * Binds the views of the health manager fragment layout and keeps a single click handler variable.
 * The static id table maps 14 view ids to slots 1 through 14 of a 15-slot array that mapBindings
 * fills by walking the inflated tree, with slot 0 holding the NestedScrollView root. The public
 * constructor builds that array, and the private one casts each slot and passes it to the
 * superclass constructor. A dirty-flag word, read and written under synchronized(this), records
 * whether a rebind is pending, and executeBindings clears it without writing to any view.
 */
package com.dralerex.drasalor.android.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralerex.drasalor.android.module_main.BR;
import com.dralerex.drasalor.android.module_main.R;

public class FragmentHealthManagerBindingImpl extends FragmentHealthManagerBinding {

    /**
     * A null table means mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view id with its slot in the bindings array, and the private
        // constructor reads the views back by these same indexes, so a slot number changed here
        // must be changed there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.health_manager_root, 1);
        sViewsWithIds.put(R.id.health_manager_title, 2);
        sViewsWithIds.put(R.id.manager_icon_iv, 3);
        sViewsWithIds.put(R.id.user_list_container_ll, 4);
        sViewsWithIds.put(R.id.user_select_rv, 5);
        sViewsWithIds.put(R.id.user_selected_container_cl, 6);
        sViewsWithIds.put(R.id.user_selected_cl, 7);
        sViewsWithIds.put(R.id.personal_info_tips_tv, 8);
        sViewsWithIds.put(R.id.personal_info_tv, 9);
        sViewsWithIds.put(R.id.personal_info_confirm_tv, 10);
        sViewsWithIds.put(R.id.last_service_container_cl, 11);
        sViewsWithIds.put(R.id.last_service_time_tv, 12);
        sViewsWithIds.put(R.id.manager_icon_more_iv, 13);
        sViewsWithIds.put(R.id.QA_container_ll, 14);
    }
    /**
     * The root comes from slot 0, which mapBindings fills with the root itself rather than through
     * the id table.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentHealthManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: slot 0 for the root plus the 14 slots from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHealthManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, and the views must follow the superclass
        // parameter order, so slot 14 goes first and slot 6 goes last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's own tag, then setRootTag stores this binding on the root so the view
        // can later be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind once construction is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value here makes hasPendingBindings return true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The answer depends on the flags alone, because this binding holds no nested bindings
            // to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted, and any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.click == variableId) {
            setClick((com.dralerex.drasalor.android.module_main.view.ui.healthmanager.HealthManagerFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.dralerex.drasalor.android.module_main.view.ui.healthmanager.HealthManagerFragment.ClickHandler Click) {
        // Stores the handler only, with no dirty flag set and no rebind requested.
        this.click = Click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
