/*
 * Fills the modify-baby-info screen from a UserMemberBean and routes taps to a
 * ModifyBabyInfoActivity.ClickHandler. The constructor maps the layout into a thirteen-slot array
 * and keeps the view references. It then builds five ItemClickListener objects with ids 1 to 5 and
 * calls invalidateAll. executeBindings reads the bean once per pass to set the birthday, avatar,
 * height and nickname. It also passes the handler and title to the included title bar and attaches
 * the listeners under the constant flag. handleClick switches on the listener id and calls the
 * matching handler method only when a handler is set.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;
import com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt;
import com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding;

public class ActivityModifyBabyInfoBindingImpl extends ActivityModifyBabyInfoBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: the root at 0, tagged views at 1 to 9, the title bar binding at 10 and
        // two id-only views at 11 and 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"base_title_mother_bind_no_line_layout"},
            new int[] {10},
            new int[] {com.dralerex.drasalor.android.lib_common.R.layout.base_title_mother_bind_no_line_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The gender and height titles have no binding expression, so they are found by id and
        // their tags are never cleared.
        sViewsWithIds.put(R.id.baby_gender_title, 11);
        sViewsWithIds.put(R.id.baby_height_title, 12);
    }
    // views
    @Nullable
    private final BaseTitleMotherBindNoLineLayoutBinding mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mClickShowUnsupportedToastAltAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickShowUnsupportedToastOtherAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickShowUnsupportedToastAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOnNicknameClickAndroidViewViewOnClickListener;
    @Nullable
    private final View.OnClickListener mClickOnAvatarClickAndroidViewViewOnClickListener;

    public ActivityModifyBabyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityModifyBabyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since no observable object is tracked. Slot numbers do not follow
        // field order: for example babyHeadImgTitle is slot 1, babyHeadImgIv 2 and babyHeightTv 9.
        // These indexes must agree with what mapBindings filled in.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to locate these views; setRootTag below records this
        // binding on the root.
        this.addBabyFemale.setTag(null);
        this.addBabyMale.setTag(null);
        this.babyBirthdayTitle.setTag(null);
        this.babyBirthdayTv.setTag(null);
        this.babyHeadImgIv.setTag(null);
        this.babyHeadImgTitle.setTag(null);
        this.babyHeightTv.setTag(null);
        this.babyNicknameTitle.setTag(null);
        this.babyNicknameTv.setTag(null);
        this.mboundView10 = (com.dralerex.drasalor.android.lib_common.databinding.BaseTitleMotherBindNoLineLayoutBinding) bindings[10];
        // Registers the title bar as a child binding. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings forward to it too.
        setContainedBinding(this.mboundView10);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mClickShowUnsupportedToastAltAndroidViewViewOnClickListener = new ItemClickListener(this, 5);
        this.mClickShowUnsupportedToastOtherAndroidViewViewOnClickListener = new ItemClickListener(this, 4);
        this.mClickShowUnsupportedToastAndroidViewViewOnClickListener = new ItemClickListener(this, 3);
        this.mClickOnNicknameClickAndroidViewViewOnClickListener = new ItemClickListener(this, 2);
        this.mClickOnAvatarClickAndroidViewViewOnClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with only the constant flag 0x4, yet every
                // block in executeBindings runs. 0x4 falls inside both the 0x5 mask for the bean
                // views and the 0x6 mask for the handler.
                mDirtyFlags = 0x4L;
        }
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar alone is enough to report true.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for BR.bean and BR.click and false for any other id.
        if (BR.bean == variableId) {
            setBean((com.dralerex.drasalor.android.lib_common.bean.UserMemberBean) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.dralerex.drasalor.android.lib_common.bean.UserMemberBean Bean) {
        // Stores the bean before raising flag 0x1, so the next pass reads the new value. Only the
        // bean views are refreshed, not the listeners or the title.
        this.bean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler Click) {
        // Flag 0x2 reaches only the title bar; taps read this.click when they happen.
        this.click = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    /**
     * No fields of the bean are observed, so changes made inside the same bean object appear only
     * after another setBean or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock the setters use, so a setter running during
        // this pass schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dralerex.drasalor.android.lib_common.bean.UserMemberBean bean = this.bean;
        com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;
        java.lang.String beanHeadImg = null;
        int beanGender = 0;
        java.lang.String beanBabyHeightTvResourcesGetStringRStringCm = null;
        java.lang.String beanNickName = null;
        int beanHeight = 0;
        int beanBirthday = 0;
        java.lang.String babyHeightTvResourcesGetStringRStringCm = null;

        // Mask 0x5 covers a new bean and invalidateAll. The height text is built even for a null
        // bean. Example: height 75 gives 75 followed by the R.string.cm text, and a null bean
        // gives 0 followed by it.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null bean the locals keep their defaults: gender, birthday and height 0,
            // image path and nickname null.
            if (bean != null) {
                // read bean.gender
                beanGender = bean.getGender();
                // read bean.headImg
                beanHeadImg = bean.getHeadImg();
                // read bean.nickName
                beanNickName = bean.getNickName();
                // read bean.birthday
                beanBirthday = bean.getBirthday();
                // read bean.height
                beanHeight = bean.getHeight();
            }


                // read babyHeightTv.resources
                babyHeightTvResourcesGetStringRStringCm = babyHeightTv.getResources().getString(R.string.cm);
                // read bean.height + babyHeightTv.resources.getString(R.string.cm)
                beanBabyHeightTvResourcesGetStringRStringCm = beanHeight + babyHeightTvResourcesGetStringRStringCm;
        }
        // Applies the values read above in the same pass. The birthday and avatar go through
        // BaseUtilsKt helpers, which receive 0 and null when the bean is null.
        if ((dirtyFlags & 0x5L) != 0) {

                BaseUtilsKt.setBirthdayText(this.babyBirthdayTv, (beanBirthday));
                BaseUtilsKt.loadBabyAvatar(this.babyHeadImgIv, (beanGender), (beanHeadImg));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.babyHeightTv, beanBabyHeightTvResourcesGetStringRStringCm);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.babyNicknameTv, beanNickName);
        }
        // Mask 0x6 covers a new handler and invalidateAll, but not a new bean.
        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView10.setClick(click);
        }
        // Listeners and the title depend on no variable and are applied only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

                BaseUtilsKt.setDebouncingClickListener(this.addBabyFemale, this.mClickShowUnsupportedToastAltAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.addBabyMale, this.mClickShowUnsupportedToastOtherAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.babyBirthdayTitle, this.mClickShowUnsupportedToastAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.babyHeadImgTitle, this.mClickOnAvatarClickAndroidViewViewOnClickListener, null);
                BaseUtilsKt.setDebouncingClickListener(this.babyNicknameTitle, this.mClickOnNicknameClickAndroidViewViewOnClickListener, null);

                this.mboundView10.setTitle(getRoot().getResources().getString(R.string.modifyBabyInformation));
        }
        // Runs the title bar's own pending bindings after it has received the handler and title.
        executeBindingsOn(mboundView10);
    }

    /**
     * Reads this.click at tap time; with no handler set, or after setClick(null), a tap does
     * nothing.
     */
    @Override
    public final void handleClick(int __methodId, android.view.View view) {
        switch(__methodId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onAvatarClick();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onNicknameClick();
                }
                break;
            }
            case 3: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showUnsupportedToast();
                }
                break;
            }
            case 4: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showUnsupportedToastOther();
                }
                break;
            }
            case 5: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.sl.module_mother.view.ModifyBabyInfoActivity.ClickHandler click = this.click;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.showUnsupportedToastAlt();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
