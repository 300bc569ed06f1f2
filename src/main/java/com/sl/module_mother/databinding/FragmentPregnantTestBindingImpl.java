/*
 * Concrete binding for the pregnancy test layout: it finds each view once, wraps the product
 * recommendation stub, and sends taps on four views to the fragment's click actions. The
 * constructor fills a bindings array from ids and binding tags, keeps two views that only it
 * needs, and builds one keyed listener per tapped view. It then calls invalidateAll, so the first
 * executeBindings pass attaches those listeners with the debouncing helper. Taps return through
 * handleClick, which dispatches on the key using the handler set at tap time. A synchronized
 * dirty-flag word carries pending work from setters into the rebinding pass.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;

/**
 * Implementing the callback lets the four ItemClickListener instances route back into handleClick,
 * each with its own key.
 */
public class FragmentPregnantTestBindingImpl extends FragmentPregnantTestBinding implements com.sl.module_mother.click.ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by resource id take slots 5 to 19. Slots 0 to 4 are located by binding
        // tags: rootLayout, testHeaderContainer, the two buttons and headImageView. Slots must
        // stay unique.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pregnant_head_iv, 5);
        sViewsWithIds.put(R.id.pregnant_nickname, 6);
        sViewsWithIds.put(R.id.pregnant_nickname_tips, 7);
        sViewsWithIds.put(R.id.smart_refresh, 8);
        sViewsWithIds.put(R.id.pregnant_test_container, 9);
        sViewsWithIds.put(R.id.test_baby_container, 10);
        sViewsWithIds.put(R.id.pre_weight_bg_fl, 11);
        sViewsWithIds.put(R.id.pregnant_weight_view, 12);
        sViewsWithIds.put(R.id.weight_reference_diff_tv, 13);
        sViewsWithIds.put(R.id.weight_reference_range_tv, 14);
        sViewsWithIds.put(R.id.pregnant_test_last_weight_tv, 15);
        sViewsWithIds.put(R.id.pregnant_test_last_bmi_tv, 16);
        sViewsWithIds.put(R.id.empty_layout, 17);
        sViewsWithIds.put(R.id.visitor, 18);
        sViewsWithIds.put(R.id.test_fg_recommend_products_stub, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * headImageView fills slot 4 and is a different view from pregnantHeadIv in slot 5. Only
     * headImageView gets a listener, and a tap on it calls openBleGuide.
     */
    @NonNull
    private final android.widget.ImageView headImageView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * The numbers in these names do not match the dispatch keys: mCallback25 carries key 4,
     * mCallback26 key 2, mCallback23 key 3 and mCallback24 key 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public FragmentPregnantTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array: the highest slot (19) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each array index must move together with its argument position. Slot 19 holds the raw
     * ViewStub, which is wrapped here so it can be inflated later.
     */
    private FragmentPregnantTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[17]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[16]
            , (com.dralerex.drasalor.android.lib_common.widget.TestTextView1) bindings[15]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            , (com.sl.module_mother.widget.MotherWeightView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            , (android.view.View) bindings[18]
            );
        // The parent class has no field for the root or the head image view, so this class keeps
        // its own references to both.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headImageView = (android.widget.ImageView) bindings[4];
        this.headImageView.setTag(null);
        // Clears the binding tags on the tag-located views now that their slots are filled,
        // leaving getTag free for other code.
        this.pregnantManualRecordTv.setTag(null);
        this.pregnantTestTv.setTag(null);
        // Ties the proxy to this binding so that, when the stub is inflated later, the result can
        // be linked back to this binding.
        this.recommendProductsStub.setContainingBinding(this);
        this.testHeaderContainer.setTag(null);
        // Records this binding on the root view so a later lookup on that root finds it.
        setRootTag(root);
        // listeners
        mCallback25 = new com.sl.module_mother.click.ItemClickListener(this, 4);
        mCallback26 = new com.sl.module_mother.click.ItemClickListener(this, 2);
        mCallback23 = new com.sl.module_mother.click.ItemClickListener(this, 3);
        mCallback24 = new com.sl.module_mother.click.ItemClickListener(this, 1);
        // Schedules the first pass. Until it runs, none of the four tapped views has a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones start value; this bit is the only one that
                // makes executeBindings do work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bit 0x1 from setClickHandler also counts as pending, although on its own it changes
            // no views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than clickHandler returns false, because no other variable exists in this
        // layout; a value of the wrong type fails the cast.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions ClickHandler) {
        // handleClick reads this field at tap time, so a new handler applies to the next tap
        // without reattaching listeners.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset happen together under the lock, so a bit set during this pass
            // survives until the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full refresh, since the listener objects never change. Key 4 goes
            // to the head image, key 2 to the manual record button, key 3 to the test button and
            // key 1 to the header container.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.headImageView, mCallback25, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.pregnantManualRecordTv, mCallback26, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.pregnantTestTv, mCallback23, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.testHeaderContainer, mCallback24, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int __internalCallbackId, android.view.View callbackArg_0) {
        // If no handler is set the tap is dropped. Otherwise key 4 calls openBleGuide, key 2
        // openWeightRecord, key 3 openBleDevice and key 1 openSwitchMode, as wired in
        // executeBindings.
        switch(__internalCallbackId) {
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openBleGuide();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openWeightRecord();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openBleDevice();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.sl.module_mother.view.pregnant.PregnantTestFragment.ClickActions clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.openSwitchMode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
