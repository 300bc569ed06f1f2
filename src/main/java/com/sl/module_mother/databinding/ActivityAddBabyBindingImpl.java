/*
 * Binds the add-baby layout. The constructor maps the inflated views into slots, stores them,
 * creates seven ItemClickListeners with ids 1 to 7 and calls invalidateAll. Setters and a BR.title
 * change in the included title binding set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then runs only the matching
 * branches. Click listeners are attached once, on a full rebind, and route through handleClick,
 * which reads the current clickHandler at click time, so a later setClickHandler only has to pass
 * the handler to the title layout.
 */
package com.sl.module_mother.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.sl.module_mother.view.AddBabyActivity;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleBindNoLineLayoutBinding;

public class ActivityAddBabyBindingImpl extends ActivityAddBabyBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, contains one include, base_title_bind_no_line_layout, whose binding
        // lands in slot 8 and becomes titleContainer.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"base_title_bind_no_line_layout"}, new int[]{8}, new int[]{com.dralerex.drasalor.android.lib_common.R.layout.base_title_bind_no_line_layout});
        // Views with an id but no binding expression get fixed slots 9 to 11, so the constructor
        // can cast them by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_baby_alert, 9);
        sViewsWithIds.put(R.id.mother_account_nickname, 10);
        sViewsWithIds.put(R.id.mother_account_birthday, 11);
    }

    // 0x1: titleContainer changed, 0x2: clickHandler changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final FrameLayout mboundView1;

    @Nullable
    private final View.OnClickListener mCallback3;

    @NonNull
    private final FrameLayout mboundView3;

    @Nullable
    private final View.OnClickListener mCallback4;

    @NonNull
    private final FrameLayout mboundView4;

    @Nullable
    private final View.OnClickListener mCallback1;

    @NonNull
    private final QMUIRoundButton mboundView7;

    @Nullable
    private final View.OnClickListener mCallback7;

    @Nullable
    private final View.OnClickListener mCallback5;

    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback6;

    public ActivityAddBabyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array (0 to 11) from the root and the two static tables; the
        // private constructor then reads it by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAddBabyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 9 alert, 6 female, 5 male, 11 birthday, 2 head, 10 nickname, 8 title
        // binding. The count 1 reserves local field 0 for titleContainer, which onFieldChange
        // handles.
        super(bindingComponent, root, 1, (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[11], (ImageView) bindings[2], (AppCompatEditText) bindings[10], (BaseTitleBindNoLineLayoutBinding) bindings[8]);
        // Tags that identified the bound views during mapping are cleared once the views are
        // stored.
        this.addBabyFemale.setTag(null);
        this.addBabyMale.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (QMUIRoundButton) bindings[7];
        this.mboundView7.setTag(null);
        this.motherAccountHead.setTag(null);
        // Registers the included binding as a child so this binding receives its property changes.
        setContainedBinding(this.titleContainer);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        // Each id passed here picks a case in handleClick; for example, id 7 goes on mboundView7
        // and calls onSubmitClick.
        mCallback4 = new ItemClickListener(this, 4);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback7 = new ItemClickListener(this, 7);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback6 = new ItemClickListener(this, 6);
        // Starts with bit 4 set, so the first executeBindings runs both branches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here: bit 4 satisfies both the 4 test and the
            // 6 test in executeBindings.
            mDirtyFlags = 4L;
        }
        // The included binding is invalidated as well, so its own views are redone in the same
        // pass.
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false and leaves state unchanged.
        if (BR.clickHandler == variableId) {
            setClickHandler((AddBabyActivity.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable AddBabyActivity.ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // Bit 2 marks a handler change; executeBindings then runs only the branch tested with
            // mask 6.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title binding is given the same lifecycle owner.
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is titleContainer, the only observed field, matching the count 1
            // passed to the superclass.
            case 0:
                return onChangeTitleContainer((BaseTitleBindNoLineLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleContainer(BaseTitleBindNoLineLayoutBinding titleContainer, int fieldId) {
        // Only a BR.title change sets bit 1 and returns true; other field ids are reported as
        // unhandled.
        if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change made during binding sets
        // new bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once so both branches use the same value.
        AddBabyActivity.ClickHandler clickHandler = this.clickHandler;

        // Listeners are attached only on a full rebind. They are final and dispatch through
        // handleClick, which reads clickHandler when clicked, so a new handler needs no new
        // listeners.
        if ((dirtyFlags & 4) != 0) {
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.addBabyFemale, this.mCallback6, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.addBabyMale, this.mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView1, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView3, this.mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView4, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.mboundView7, this.mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setTouchExpand(this.motherAccountHead, 20);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.motherAccountHead, this.mCallback2, null);

            // The title text comes from the addBaby string resource of the root view's resources.
            this.titleContainer.setTitle(getRoot().getResources().getString(R.string.addBaby));
        }
        // Mask 6 covers bits 2 and 4. For example, after setClickHandler alone dirtyFlags is 2: 2
        // & 4 is 0, so the listener block is skipped, while 2 & 6 is 2, so the title layout
        // receives the handler.
        if ((dirtyFlags & 6) != 0) {
            this.titleContainer.setClick(clickHandler);
        }
        // Flushes the included binding inside this pass instead of waiting for its own scheduled
        // rebind.
        executeBindingsOn(titleContainer);
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Ids 1 and 3 (the containers in slots 1 and 3) both call hideKeyboard. Ids 2, 4, 5, 6 and
        // 7 map to avatar, birthday, male, female and submit. Each case does nothing while
        // clickHandler is null.
        switch (sourceId) {
            case 3:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.hideKeyboard()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.hideKeyboard();
                }
                break;
            }
            case 4:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.onBirthdayClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.onBirthdayClick();
                }
                break;
            }
            case 1:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.hideKeyboard()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.hideKeyboard();
                }
                break;
            }
            case 7:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.onSubmitClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.onSubmitClick();
                }
                break;
            }
            case 5:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.onMaleClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.onMaleClick();
                }
                break;
            }
            case 2:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.onAvatarClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.onAvatarClick();
                }
                break;
            }
            case 6:
            {
                // AddBabyActivity clickHandler
                AddBabyActivity.ClickHandler clickHandler2 = clickHandler;
                // clickHandler.onFemaleClick()
                boolean clickHandlerJavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler2.onFemaleClick();
                }
                break;
            }
        }
    }
}
