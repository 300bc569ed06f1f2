/*
 * Implements the member info binding. It finds the views of the layout once and tracks changes in
 * a three-bit dirty word. On a rebind it gives the included title its click handler, icon and
 * title text, and attaches a click listener to each editable row and to both buttons. Setters and
 * the include mark bits under the object lock; executeBindings takes and clears them, applies only
 * the matching groups, and then rebinds the include. Every tap reaches _internalCallbackOnIdClick
 * through an IdClickListener that holds a fixed id, and that id picks the handler method, so the
 * listener a view gets decides what a tap on it does.
 */
package com.sl.module_weight.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.sl.module_weight.BR;
import com.sl.module_weight.R;
import com.sl.module_weight.click.IdClickListener;

public class ActivityMemberInfoBindingImpl extends ActivityMemberInfoBinding implements IdClickListener.IdClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots: the root at 0, the wrapping LinearLayout at 1, the five rows at 2 to
        // 6, the two buttons at 7 and 8, the title include at 9, and the views found only by id at
        // 10 to 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The include sits inside the root (index 0), and its binding goes to slot 9.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_center_plus"},
            new int[] {9},
            new int[] { com.dralerex.drasalor.android.lib_common.R.layout.layout_title_center_plus});
        // Maps the views that are found by id alone to their slots, so they need no tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_head_iv, 10);
        sViewsWithIds.put(R.id.info_nickname_tv, 11);
        sViewsWithIds.put(R.id.info_hight_tv, 12);
        sViewsWithIds.put(R.id.info_sex_tv, 13);
        sViewsWithIds.put(R.id.info_birthday_tv, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Held only so that its tag can be cleared; nothing is bound to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMemberInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMemberInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, the title include, which is local field 0 in onFieldChange.
        // cancelButton is slot 8 and confirmButton is slot 7, and these indices must agree with
        // the static block.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) bindings[9]
            );
        // Clears the binding markers on the tagged views once they have been found.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.infoBirthdayLl.setTag(null);
        this.infoHeadLl.setTag(null);
        this.infoHeightLl.setTag(null);
        this.infoNicknameLl.setTag(null);
        this.infoSexLl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the include to this binding so that its changes arrive as local field 0.
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // listeners
        this.mCallback7 = new IdClickListener(this, 6);
        this.mCallback5 = new IdClickListener(this, 4);
        this.mCallback3 = new IdClickListener(this, 2);
        this.mCallback6 = new IdClickListener(this, 5);
        this.mCallback4 = new IdClickListener(this, 3);
        this.mCallback2 = new IdClickListener(this, 1);
        this.mCallback1 = new IdClickListener(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits, including the initial all-ones value, because 0x4 alone makes
                // every block run.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated on its own flags, not through this word.
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler) variable);
        }
        else {
            // Any other id returns false. An object of the wrong type for clickHandler throws
            // ClassCastException at the cast above.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Sets only the handler bit, so the next pass sends the handler to the title again and
            // skips the listener and icon block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner as this binding.
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleInclude((com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleInclude(com.dralerex.drasalor.android.lib_common.databinding.LayoutTitleCenterPlusBinding TitleInclude, int fieldId) {
        // Only a whole-object change of the include is accepted, and it sets 0x1. No block below
        // tests that bit, but the include is rebound at the end of every pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a setter that races with this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable = null;
        com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;

        // Runs on a full rebind only. For example, on the first pass dirtyFlags is 0x4, so the
        // scan icon is loaded here and the listeners are bound once.
        if ((dirtyFlags & 0x4L) != 0) {
            javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.weight_icon_scan);
        }
        // Runs when 0x2 or 0x4 is set. A null handler is passed to the title unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleInclude.setTitleClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The resulting taps are: cancelButton gives id 7, confirmDelete; confirmButton gives
            // id 6, submit; the birthday row gives id 4, showBirthdayPicker; the head row gives id
            // 1, onAvatarClick; the height row gives id 3, showHeightPicker; the nickname row
            // gives id 2, editNickname; the sex row gives id 5, showSexSelector.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.cancelButton, mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.confirmButton, mCallback7, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoBirthdayLl, mCallback5, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoHeadLl, mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoHeightLl, mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoNicknameLl, mCallback3, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.bindClick(this.infoSexLl, mCallback6, null);

            // The icon and title text are set only on a full rebind, because neither depends on
            // the handler.
            this.titleInclude.setIcon(javalangObjectImageUrlImageViewAndroidLibCommonReimageDrawable);
            this.titleInclude.setTitle(getRoot().getResources().getString(R.string.memberData));
        }
        // Runs on every pass, so the include applies the values set above.
        executeBindingsOn(titleInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnIdClick(int sourceId , android.view.View callbackArg_0) {

        // Each case copies the handler into a local once and skips the call when it is null. Taps
        // made before setClickHandler, or after the handler is set to null, do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onAvatarClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.editNickname();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showHeightPicker();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showBirthdayPicker();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.showSexSelector();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.submit();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                com.sl.module_weight.view.MemberInfoActivity.MemberInfoClickHandler clickHandler = this.clickHandler;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.confirmDelete();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleInclude
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
