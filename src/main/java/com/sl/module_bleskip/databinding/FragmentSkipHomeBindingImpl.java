/*
 * Concrete binding for the home screen: it resolves every view reference, wraps the recommend view
 * stub and connects nine click listeners to the navigation handler. Construction fills a 37-slot
 * array through mapBindings, passes the slots by position to the parent constructor, clears lookup
 * tags, builds the listeners and calls invalidateAll. That sets bit 0x2 and requests a rebind;
 * executeBindings then attaches each listener to its view and flushes the recommend stub's binding
 * if it exists. setClick only stores the handler and sets bit 0x1, because onViewClick reads
 * this.click at click time. Every method that reads or writes dirtyFlags does so inside
 * synchronized(this).
 */
package com.sl.module_bleskip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_bleskip.BR;
import com.sl.module_bleskip.R;

/**
 * Every click listener carries a source id and routes back into onViewClick. Ids
 * 1 to 9 each lead to exactly one handler method.
 */
public class FragmentSkipHomeBindingImpl extends FragmentSkipHomeBinding implements com.sl.module_bleskip.clicklistener.ViewIdClickListener.OnViewIdClickListener {

    /**
     * Null, so mapBindings resolves no included layout bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 10 to 36 of the bindings array. Slots 0 to 9 do not appear here; they
     * are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Example: the view with id tv_home_user_name lands in bindings[10], which is passed as
        // tvHomeUserName and stored in userNameText.
        viewIdMap.put(R.id.tv_home_user_name, 10);
        viewIdMap.put(R.id.tv_num, 11);
        viewIdMap.put(R.id.tv_num_tip, 12);
        viewIdMap.put(R.id.tv_time, 13);
        viewIdMap.put(R.id.tv_heat, 14);
        viewIdMap.put(R.id.tv_heart_rate, 15);
        viewIdMap.put(R.id.tv_time_tip, 16);
        viewIdMap.put(R.id.tv_heat_tip, 17);
        viewIdMap.put(R.id.tv_heart_rate_tip, 18);
        viewIdMap.put(R.id.tv_freedom, 19);
        viewIdMap.put(R.id.tv_freedom_module, 20);
        viewIdMap.put(R.id.iv_freedom, 21);
        viewIdMap.put(R.id.iv_freedom_small, 22);
        viewIdMap.put(R.id.tv_count_down, 23);
        viewIdMap.put(R.id.tv_count_down_module, 24);
        viewIdMap.put(R.id.iv_count_down, 25);
        viewIdMap.put(R.id.iv_count_down_small, 26);
        viewIdMap.put(R.id.tv_time_down, 27);
        viewIdMap.put(R.id.tv_time_down_module, 28);
        viewIdMap.put(R.id.iv_time_down, 29);
        viewIdMap.put(R.id.iv_time_down_small, 30);
        viewIdMap.put(R.id.iv_today, 31);
        viewIdMap.put(R.id.tv_today_num, 32);
        viewIdMap.put(R.id.tv_today_duration, 33);
        viewIdMap.put(R.id.tv_today_heart, 34);
        viewIdMap.put(R.id.iv_arrows, 35);
        // Slot 36 holds the raw ViewStub, which the constructor wraps in a ViewStubProxy.
        viewIdMap.put(R.id.test_fg_recommend_activity_viewStub, 36);
    }
    /**
     * Each callback is created once in the constructor and kept for the binding's lifetime. The
     * field number is not the source id; mCallback2, for example, carries id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentSkipHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the slot count, one above the highest index (36) in viewIdMap. A smaller count
        // would leave the last views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, includedLayouts, viewIdMap));
    }
    /**
     * Traced slot to field mapping: bindings[0] is the SmartRefreshLayout root, then 1 userLayout,
     * 2 skipBackImage, 3 storeImage, 4 userImage, 5 fileImage, 6 freedomLayout, 7 countDownLayout,
     * 8 timeDownLayout and 9 todayNumLayout. Slots from 10 up follow viewIdMap.
     */
    private FragmentSkipHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[36])
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the tags of the ten views in slots 0 to 9, which were located by tag rather than
        // through viewIdMap.
        this.countDownLayout.setTag(null);
        this.freedomLayout.setTag(null);
        this.timeDownLayout.setTag(null);
        this.userLayout.setTag(null);
        this.fileImage.setTag(null);
        this.storeImage.setTag(null);
        this.userImage.setTag(null);
        this.todayNumLayout.setTag(null);
        this.skipBackImage.setTag(null);
        this.refreshLayout.setTag(null);
        // Links the stub to this binding, so the binding created when the stub inflates is the one
        // executeBindings later flushes.
        this.recommendViewStub.setContainingBinding(this);
        // Stores this binding on the root view, so a later bind or DataBindingUtil.getBinding on
        // that root returns it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 6);
        // Each listener gets this binding and a source id, and onViewClick switches on that id.
        // The id decides the handler method, not the field name.
        mCallback5 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 2);
        mCallback6 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 1);
        mCallback7 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 9);
        mCallback8 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 7);
        mCallback9 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 3);
        mCallback10 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 8);
        mCallback2 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 4);
        mCallback3 = new com.sl.module_bleskip.clicklistener.ViewIdClickListener(this, 5);
        // Comes last so that the listener fields are already set when the scheduled
        // executeBindings reads them.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 and does not OR it in, so a pending 0x1 is dropped;
     * executeBindings has no work for 0x1 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // dirtyFlags starts with every bit set, but the constructor's call here replaces
                // it with 0x2. Only bit 0x1 (setClick) and bit 0x2 (this method) are used
                // afterwards.
                dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings resets all bits to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by BR id. Only BR.click is accepted; any other id returns false and changes
     * nothing. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is stored before the flag is set, so listeners use it on the next click even if
     * no rebind has run yet. notifyPropertyChanged lets observers of the click property react.
     */
    @Override
    public void setClick(@Nullable com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler Click) {
        this.click = Click;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Schedules executeBindings. With only bit 0x1 set, that pass attaches nothing, but it
        // still flushes the recommend stub's binding.
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so this never triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Called by the ViewIdClickListeners with the id they were built with. An id outside 1 to 9
     * matches no case and does nothing.
     */
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // While the handler is null, as it is before setClick, the click is ignored.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from userLayout through mCallback6 (id 1).
                    click.openRecordDetails();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from skipBackImage through mCallback5 (id 2).
                    click.finishActivity();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from storeImage through mCallback9 (id 3).
                    click.openBuyScale();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from userImage through mCallback2 (id 4).
                    click.openModifyUserInfo();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from fileImage through mCallback3 (id 5).
                    click.enableWeightPrompt();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from freedomLayout through mCallback4 (id 6).
                    click.startBleSkip();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from countDownLayout through mCallback8 (id 7).
                    click.startCountDownSkip();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from timeDownLayout through mCallback10 (id 8).
                    click.startSecondCountDownSkip();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.sl.module_bleskip.fragment.SkipHomeFragment.SkipNavigationHandler click = this.click;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached from todayNumLayout through mCallback7 (id 9).
                    click.openSkipTab();
                }
                break;
            }
        }
    }

    /**
     * Works on a snapshot of the flags taken under the lock, then resets them. A setClick that
     * arrives mid-pass sets a fresh bit and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x2 attaches listeners. Because listeners read this.click when clicked, a new
        // handler needs no re-attachment.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view and callback pair up by source id. Example: countDownLayout gets
            // mCallback8, whose id 7 leads onViewClick to startCountDownSkip.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.countDownLayout, this.mCallback8, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.freedomLayout, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.timeDownLayout, this.mCallback10, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userLayout, this.mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.fileImage, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.storeImage, this.mCallback9, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.userImage, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.todayNumLayout, this.mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.skipBackImage, this.mCallback5, null);
        }
        // The stub has a binding only after it is inflated. Until then this step is skipped;
        // afterwards each pass also flushes that binding's pending work.
        if (recommendViewStub.getBinding() != null) {
            executeBindingsOn(recommendViewStub.getBinding());
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
