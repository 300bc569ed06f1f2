package com.sl.module_bleskip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.R;

/**
 * This layout declares no variables, so binding only maps views and tracks a single "rebind all"
 * flag.
 */
public class ActivitySettingChangeBindingImpl extends ActivitySettingChangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so numbering starts at
        // 1, and every number here must match the index cast in the private constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.binding_name_ll, 1);
        sViewsWithIds.put(R.id.identify_vv, 2);
        sViewsWithIds.put(R.id.binding_phone_ll, 3);
        sViewsWithIds.put(R.id.binding_phone_status, 4);
        sViewsWithIds.put(R.id.binding_modify_pwd_ll, 5);
        sViewsWithIds.put(R.id.email_bottom_line, 6);
        sViewsWithIds.put(R.id.account_union_ll, 7);
        sViewsWithIds.put(R.id.binding_qq_ll, 8);
        sViewsWithIds.put(R.id.binding_qq_status, 9);
        sViewsWithIds.put(R.id.binding_wechat_ll, 10);
        sViewsWithIds.put(R.id.binding_wechat_status, 11);
        sViewsWithIds.put(R.id.binding_sina_ll, 12);
        sViewsWithIds.put(R.id.binding_sina_status, 13);
        sViewsWithIds.put(R.id.sa_logout_tv, 14);
        sViewsWithIds.put(R.id.mother_mine_service_phone, 15);
        sViewsWithIds.put(R.id.mother_mine_service_time, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root in slot 0 plus the 16 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySettingChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[14]
            );
        // The root has no id, so it is taken from slot 0, not from a field of the parent class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind() on the same view finds it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so it is assigned rather than OR-ed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here. The value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply. Clearing the flags is what makes hasPendingBindings report false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
