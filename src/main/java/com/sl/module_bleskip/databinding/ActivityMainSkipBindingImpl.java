/*
 * Wires the main screen's bottom tabs to a TabSelector: seven tappable icons and labels each get a
 * listener whose id onViewClick maps to one tab. No values are pushed into views; the only work
 * executeBindings does is attach those listeners on the setup pass. Taps read mClick at the moment
 * they happen, so setClick changes behavior without rewiring, and its dirty bit is never tested.
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;

public class ActivityMainSkipBindingImpl extends ActivityMainSkipBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    /**
     * No included layouts. Three views are found by resource id at slots 8 to 10, while slots 1 to
     * 7 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sl.module_bleskip.R.id.skip_vp2, 8);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.cl_bottom, 9);
        sViewsWithIds.put(com.sl.module_bleskip.R.id.skip_ranking_tv, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Seven listeners, numbered 1 to 7 to match the cases in onViewClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Fills 11 slots from the view tree: the root at 0, the tapped icons and labels at 1 to 7, and
     * the id-mapped views at 8 to 10.
     */
    public ActivityMainSkipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainSkipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false. The ranking
        // label comes from slot 10, found by id, so it has no tag cleared and gets no click
        // handler here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the marker tags on the root and on the seven tapped views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skipHomeIv.setTag(null);
        this.skipHomeTv.setTag(null);
        this.skipMineIv.setTag(null);
        this.skipMineTv.setTag(null);
        this.skipRankingIv.setTag(null);
        this.skipRecordIv.setTag(null);
        this.skipRecordTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        mCallback6 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 6);
        mCallback7 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 7);
        mCallback5 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 5);
        mCallback3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        mCallback1 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        // Sets the setup bit 0x2, so the first executeBindings attaches all seven listeners.
        invalidateAll();
    }

    /**
     * Resets the pending bits to just 0x2, the only bit executeBindings reads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including bit 0x1 left by setClick, until the
     * next executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only the click id; any other id returns false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.view.SkipMainActivity.TabSelector) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, sets bit 0x1, notifies observers and requests a rebind; that rebind
     * attaches nothing new, because the listeners already read mClick on each tap.
     */
    @Override
    public void setClick(@Nullable com.sl.module_bleskip.view.SkipMainActivity.TabSelector Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Maps listener ids to tabs: 1 and 2 select home, 3 and 4 select record, 5 selects ranking,
     * and 6 and 7 select mine, so an icon and its label act alike. A tap while mClick is null does
     * nothing.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectRecord();
                }
                break;
            }
            case 2: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectHome();
                }
                break;
            }
            case 6: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectMine();
                }
                break;
            }
            case 7: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectMine();
                }
                break;
            }
            case 5: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectRanking();
                }
                break;
            }
            case 3: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectRecord();
                }
                break;
            }
            case 1: {
                // click != null
                boolean javaLangObjectNull = false;
                // click
                com.sl.module_bleskip.view.SkipMainActivity.TabSelector click = mClick;



                javaLangObjectNull = (click) != (null);
                if (javaLangObjectNull) {


                    click.selectHome();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so a setter that runs meanwhile marks the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Setup pass only: the home icon and label get listeners 1 and 2, the record icon and
        // label 3 and 4, the ranking icon 5, and mine 6 and 7. After setClick alone, dirtyFlags is
        // 0x1, and 0x1 & 0x2 = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipHomeIv, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipHomeTv, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipMineIv, mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipMineTv, mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipRankingIv, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipRecordIv, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipRecordTv, mCallback4, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
