/*
 * Connects a ranking fragment's layout to a CoverClickHandler so that taps on clRanking and
 * tvSetPhone both reach onCoverClick. The constructor maps fourteen view slots and clears the
 * binding tags of the three tag-mapped views. It also creates two listeners with source ids 1 and
 * 2. invalidateAll sets the 0x2 flag and requests a rebind, after which executeBindings attaches
 * the listeners. setClick only records the handler and sets 0x1, since onViewClick reads mClick at
 * tap time.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

public class FragmentSkipRankingBindingImpl extends FragmentSkipRankingBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 13 are found by these view ids. Slots 0 to 2 (the refresh layout root,
        // clRanking and tvSetPhone) come from binding tags.
        sViewsWithIds.put(R.id.cl_parent, 3);
        sViewsWithIds.put(R.id.iv_pull, 4);
        sViewsWithIds.put(R.id.iv_star_big, 5);
        sViewsWithIds.put(R.id.iv_ranking, 6);
        sViewsWithIds.put(R.id.iv_star_small, 7);
        sViewsWithIds.put(R.id.tv_ranking_date, 8);
        sViewsWithIds.put(R.id.tv_ranking_tip, 9);
        sViewsWithIds.put(R.id.no_data, 10);
        sViewsWithIds.put(R.id.space, 11);
        sViewsWithIds.put(R.id.rv_ranking, 12);
        sViewsWithIds.put(R.id.iv_start_view, 13);
    }
    // listeners, numbered by their callback source id
    @Nullable
    private final android.view.View.OnClickListener onClickListener1;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;

    public FragmentSkipRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, slots 0 to 13, one more than the highest index 13
        // used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSkipRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.Space) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Only the three tag-mapped views have their tags cleared; the id-mapped ones carried
        // none.
        this.clRanking.setTag(null);
        this.smartRefresh.setTag(null);
        this.tvSetPhone.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        this.onClickListener2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 bit, which the full pass covers.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than BR.click. A non-null value of another type fails the
        // cast.
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.fragment.SkipRankingFragment.CoverClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_bleskip.fragment.SkipRankingFragment.CoverClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // ORs in the bit so that a pending 0x2 survives; with 0x1 alone, executeBindings
            // attaches nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        com.sl.module_bleskip.fragment.SkipRankingFragment.CoverClickHandler click = mClick;

        // Both ids lead to onCoverClick, so a tap on either view acts the same way. A null mClick
        // or any other id does nothing.
        switch(sourceId) {
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onCoverClick();
                }
                break;
            }
            case 2: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onCoverClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set during this pass wait
            // for the next one. Example: construction leaves 0x2, so the first pass binds both
            // listeners; a later setClick leaves 0x1 and binds nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.clRanking, onClickListener1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.tvSetPhone, onClickListener2, null);
        }
    }
    // dirty flags: 0x1L click changed, 0x2L full rebind
    private  long mDirtyFlags = -1L;
}
