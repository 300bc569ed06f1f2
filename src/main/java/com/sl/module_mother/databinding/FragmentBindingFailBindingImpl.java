/*
 * Connects four tappable views of the binding failure screen to one BindingFailClickHandler. The
 * constructor maps the view tree into a ten-slot array, takes views by index, builds four
 * ItemClickListener objects carrying ids 1 to 4, and schedules a first binding pass.
 * executeBindings attaches the listeners only when the full-rebind bit is set, and handleClick
 * fetches the current handler on each tap and calls the method matching the id. mDirtyFlags links
 * the setters to the binding pass and is read and written only while synchronized on this.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

public class FragmentBindingFailBindingImpl extends FragmentBindingFailBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id in slots 5 to 9, slot 0 is the root and slots 1 to 4 are
        // tagged views that receive listeners, hence 10 slots.
        sViewsWithIds.put(R.id.binding_fail_tv, 5);
        sViewsWithIds.put(R.id.binding_fail_iv, 6);
        sViewsWithIds.put(R.id.binding_fail_cause_tv, 7);
        sViewsWithIds.put(R.id.personal_hot_line_tx, 8);
        sViewsWithIds.put(R.id.personal_server_time_tv, 9);
    }
    // bit 0 (0x1L): click changed, bit 1 (0x2L): full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentBindingFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBindingFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clearing the tags mapBindings used to locate slots 0 to 4 leaves those view tags free
        // for other code.
        this.bindingFailKnowBtn.setTag(null);
        this.bindingFailSetBleTv.setTag(null);
        this.bindingFailSkipTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personalServiceInformationCl.setTag(null);
        // Keeps this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Turns the initial -1 into 0x2 so the first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1, which has no effect in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until the first binding pass clears the flags, and again after each
            // setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a value of another type fails the cast with ClassCastException.
        if (BR.click == variableId) {
            setClick((com.sl.module_mother.fragment.BindingFailFragment.BindingFailClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.fragment.BindingFailFragment.BindingFailClickHandler Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x1 changes no view; a new handler is used because handleClick reads this.click
            // at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock makes bits set during the pass carry
            // over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The service information ConstraintLayout gets a listener as a whole, so a tap anywhere
        // in it reaches showHotlineDialog unless a child view consumes the touch.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.bindingFailKnowBtn, (android.view.View.OnClickListener)mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.bindingFailSetBleTv, (android.view.View.OnClickListener)mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.bindingFailSkipTv, (android.view.View.OnClickListener)mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.personalServiceInformationCl, (android.view.View.OnClickListener)mCallback4, null);
        }
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean clickJavaLangObjectNull = false;
        com.sl.module_mother.fragment.BindingFailFragment.BindingFailClickHandler click = this.click;

        clickJavaLangObjectNull = (click) != (null);
        // Without a handler every tap is dropped quietly.
        if (clickJavaLangObjectNull) {
            // Ids outside 1 to 4 match no case and do nothing.
            switch(sourceId) {
                case 1: {
                    click.goBackToDevices();
                    break;
                }
                case 2: {
                    click.requestBluetooth();
                    break;
                }
                case 3: {
                    click.navigateToMain();
                    break;
                }
                case 4: {
                    click.showHotlineDialog();
                    break;
                }
            }
        }
    }
}
