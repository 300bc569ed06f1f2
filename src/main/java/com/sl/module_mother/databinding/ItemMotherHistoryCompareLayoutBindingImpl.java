/*
 * Shows a UserHistoryItemBean's weight and fat strings and their units in four text views, and
 * routes clicks on the close frame to the handler's uncheckItem. Setters and invalidateAll record
 * pending work as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock, then updates only the views the set bits cover. The click
 * listener is built once in the constructor and installed only when the 0x4 bit is set. The
 * handler is read again on every click, so replacing it needs no rebind.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.bean.UserHistoryItemBean;
import com.sl.module_mother.click.ItemClickListener;

public class ItemMotherHistoryCompareLayoutBindingImpl extends ItemMotherHistoryCompareLayoutBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id; each value is that view's slot in the
        // bindings array, after slots 0 to 5, which hold the root and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_mother.R.id.MY_trend_time, 6);
        sViewsWithIds.put(com.sl.module_mother.R.id.MY_trend_weight_title, 7);
        sViewsWithIds.put(com.sl.module_mother.R.id.MY_trend_fat_title, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ItemMotherHistoryCompareLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root frame, 1 to 5 are the bound views, and 6 to 8 are the id-only
        // views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMotherHistoryCompareLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field map: 3 fat, 8 fat title, 4 fat unit, 6 time, 1 weight, 7 weight title, 2
        // weight unit, 5 close frame. The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Clears the tags mapBindings used to find the bound views. timeView and the two title
        // views were found by id, so they keep their tags.
        this.fatView.setTag(null);
        this.fatUnitView.setTag(null);
        this.weightView.setTag(null);
        this.weightUnitView.setTag(null);
        this.closeFrame.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new ItemClickListener(this, 1);
        // Leaves only the 0x4 bit set, so the first executeBindings writes the four texts (null
        // data gives null text) and installs the close listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so pending 0x1 or 0x2 bits are dropped. No update is
                // lost, because 0x4 alone already selects every step in executeBindings.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Any id other than clickHandler or data returns false, telling the caller the variable is
        // not part of this layout. A value of the wrong type fails the cast.
        if (com.sl.module_mother.BR.clickHandler == variableId) {
            setClick((com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler) variable);
        }
        else if (com.sl.module_mother.BR.data == variableId) {
            setData((UserHistoryItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings true, but no step in executeBindings depends on it,
            // because handleClick reads mClick when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable UserHistoryItemBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so the next executeBindings rewrites all four text
            // views but does not reinstall the listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.sl.module_mother.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under one lock means a setter that runs during this pass keeps its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUnitWeightStr = null;
        java.lang.String dataUnitFatStr = null;
        java.lang.String dataWeightStr = null;
        java.lang.String dataFatStr = null;
        com.sl.module_mother.bean.UserHistoryItemBean data = mData;

        // Example: after setData alone, dirtyFlags is 0x2. 0x2 & 0x6 is nonzero, so the texts are
        // refreshed, and 0x2 & 0x4 is zero, so the listener block is skipped. If data is null, all
        // four strings stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.unitWeightStr
                    dataUnitWeightStr = data.getUnitWeightStr();
                    // read data.unitFatStr
                    dataUnitFatStr = data.getUnitFatStr();
                    // read data.weightStr
                    dataWeightStr = data.getWeightStr();
                    // read data.fatStr
                    dataFatStr = data.getFatStr();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fatView, dataFatStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fatUnitView, dataUnitFatStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightView, dataWeightStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightUnitView, dataUnitWeightStr);
        }
        // Only invalidateAll sets 0x4, so the close listener is installed once per invalidation,
        // not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.closeFrame, this.mClickCallback, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.sl.module_mother.view.MYMotherHistoryActivity.CompareItemClickHandler clickHandler = mClick;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // A null handler makes the click do nothing. The clicked view is passed through to
        // uncheckItem unchanged.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.uncheckItem(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
