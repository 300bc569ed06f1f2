/*
 * Concrete binding for fragment_skip_record_new that resolves eleven view slots, stores them
 * through the superclass constructor and routes taps on five views to the inherited click handler.
 * The constructor creates one ViewIdClickListener per clickable view, each with a source id, and
 * calls invalidateAll so the first executeBindings attaches them. Taps come back to onViewClick,
 * which reads click at that moment and calls the method chosen by the id. mDirtyFlags, guarded by
 * synchronized(this), records whether the listeners still need attaching (0x2) and whether the
 * handler changed (0x1).
 */
package com.sl.module_bleskip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;
import com.sl.module_bleskip.clicklistener.ViewIdClickListener;
import com.sl.module_bleskip.fragment.SkipRecordFragment;

public class FragmentSkipRecordNewBindingImpl extends FragmentSkipRecordNewBinding implements ViewIdClickListener.OnViewIdClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 6–10 are found by view id. Slots 0–5 hold the root and the five clickable views,
        // which are found through their binding tags.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.iv_user, 6);
        viewIdMap.put(R.id.tv_title, 7);
        viewIdMap.put(R.id.iv_share, 8);
        viewIdMap.put(R.id.cl_sub_title, 9);
        viewIdMap.put(R.id.skip_vp2, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener weekClickListener;
    @Nullable
    private final android.view.View.OnClickListener monthClickListener;
    @Nullable
    private final android.view.View.OnClickListener listTrendClickListener;
    @Nullable
    private final android.view.View.OnClickListener todayClickListener;
    @Nullable
    private final android.view.View.OnClickListener historyClickListener;

    public FragmentSkipRecordNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    /**
     * Slot order matters: bindings[1] becomes history, [2] listTrend, [3] today, [4] week and [5]
     * month, so a wrong index or type fails here with a ClassCastException.
     */
    private FragmentSkipRecordNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[8]
                , (ImageView) bindings[6]
                , (androidx.viewpager2.widget.ViewPager2) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the tags that marked these views for mapBindings once they are resolved.
        this.history.setTag(null);
        this.listTrend.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.month.setTag(null);
        this.today.setTag(null);
        this.week.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        weekClickListener = new ViewIdClickListener(this, 4);
        monthClickListener = new ViewIdClickListener(this, 5);
        listTrendClickListener = new ViewIdClickListener(this, 2);
        todayClickListener = new ViewIdClickListener(this, 3);
        historyClickListener = new ViewIdClickListener(this, 1);
        // Sets the flags to 0x2 so the first executeBindings attaches all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2. A dropped 0x1 causes no view work to be lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((SkipRecordFragment.ClickActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable SkipRecordFragment.ClickActions Click) {
        this.click = Click;
        synchronized (this) {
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
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        if (sourceId == 1) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.click;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.openRecordDetails();
            }
        } else if (sourceId == 2) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.click;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.toggleTrend();
            }
        } else if (sourceId == 3) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.click;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectToday();
            }
        } else if (sourceId == 4) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.click;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectWeek();
            }
        } else if (sourceId == 5) {
            // localize variables for thread safety
            // click
            com.sl.module_bleskip.fragment.SkipRecordFragment.ClickActions click = this.click;
            // click != null
            boolean clickJavaLangObjectNull = false;

            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {
                click.selectMonth();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 leads to work, since the five listener objects are fixed at construction and
        // need attaching just once per invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.history, this.historyClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.listTrend, this.listTrendClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.month, this.monthClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.today, this.todayClickListener, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.week, this.weekClickListener, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
