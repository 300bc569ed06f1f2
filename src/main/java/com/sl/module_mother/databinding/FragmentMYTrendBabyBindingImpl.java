/*
 * Applies a boolean male variable to a fixed set of views in the trend-baby layout and wires four
 * click callbacks. Setters record what changed as bits in mDirtyFlags (0x1 for male, 0x2 for the
 * click handler, 0x4 for a full rebind) and then request a rebind. executeBindings later takes and
 * clears those bits and updates only the views those bits cover. Colors and drawables are resolved
 * from resources on each pass that applies male. The click handler is never pushed to the views:
 * handleClick reads it at click time, so swapping handlers needs no view updates.
 */
package com.sl.module_mother.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.sl.module_mother.BR;
import com.sl.module_mother.R;
import com.sl.module_mother.click.ItemClickListener;

/**
 * Binds the trend-baby fragment layout. A single male flag switches colors and drawables between
 * the male and female resources. Four views forward their clicks to a TrendActionHandler
 * through handleClick.
 */
public class FragmentMYTrendBabyBindingImpl extends FragmentMYTrendBabyBinding implements ItemClickListener.ClickCallback {

    /**
     * Always null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 to 33 of the bindings array; slots below 12 hold the root at 0 and
     * the views this class binds to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so bindings count as pending before invalidateAll runs;
     * invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root FrameLayout taken from bindings slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Each callback is an ItemClickListener built with this binding and a source id from 1 to 4
     * that handleClick switches on.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.MY_trend_container, 12);
        sViewsWithIds.put(R.id.trend_baby_top_cl, 13);
        sViewsWithIds.put(R.id.MY_baby_trend_headImg, 14);
        sViewsWithIds.put(R.id.MY_baby_trend_month, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.trend_baby_bottom_cl, 17);
        sViewsWithIds.put(R.id.baby_table_cl, 18);
        sViewsWithIds.put(R.id.MY_trend_type_title_tv, 19);
        sViewsWithIds.put(R.id.MY_baby_trend_table, 20);
        sViewsWithIds.put(R.id.MY_trend_title_reference_detail_tv, 21);
        sViewsWithIds.put(R.id.baby_table_type_tv, 22);
        sViewsWithIds.put(R.id.trend_baby_table_interpretation_title, 23);
        sViewsWithIds.put(R.id.trend_baby_table_interpretation_ll, 24);
        sViewsWithIds.put(R.id.trend_baby_table_interpretation_value, 25);
        sViewsWithIds.put(R.id.trend_baby_table_interpretation_type, 26);
        sViewsWithIds.put(R.id.trend_baby_table_interpretation_des, 27);
        sViewsWithIds.put(R.id.baby_data_interpretation_cl, 28);
        sViewsWithIds.put(R.id.baby_interpretation_title, 29);
        sViewsWithIds.put(R.id.baby_data_process_view, 30);
        sViewsWithIds.put(R.id.baby_data_process_data_refer, 31);
        sViewsWithIds.put(R.id.tv1, 32);
        sViewsWithIds.put(R.id.qmui_empty_view, 33);
    }

    /**
     * 34 slots cover indexes 0 through 33, the largest index placed in sViewsWithIds.
     */
    public FragmentMYTrendBabyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private FragmentMYTrendBabyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing observable is tracked, which is why
        // onFieldChange always returns false. Each slot is cast to the view type the base
        // constructor expects, so slot positions and argument order must stay in step with the
        // layout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[1]
                , (com.sl.module_mother.widget.BabyTrendTable) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (com.sl.module_mother.widget.BabyDataProcessView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.ImageView) bindings[8]
                , (com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView) bindings[33]
                , (com.dralerex.drasalor.android.lib_common.widget.HorizontalConflictNestedScrollView) bindings[16]
                , (android.widget.TextView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[27]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.RadioGroup) bindings[4]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.TextView) bindings[32]
        );
        // Clears the tags mapBindings used to locate these views.
        this.babyTrendNickname.setTag(null);
        this.trendHistory.setTag(null);
        this.trendTitleReferenceTv.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trendBabyAddRecord.setTag(null);
        // Set after the generic clearing so the three type buttons keep distinct string tags: "0"
        // weight, "1" height, "2" head size.
        this.trendBabyHeadSizeBtn.setTag("2");
        this.trendBabyHeightBtn.setTag("1");
        this.trendBabyShareIv.setTag(null);
        this.trendBabyTitle.setTag(null);
        this.trendBabyTypeRg.setTag(null);
        this.trendBabyWeightBtn.setTag("0");
        // Marks the root view so this binding can be looked up from it later.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Schedules the first executeBindings with bit 0x4, which applies male (treated as false
        // while unset) and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing loses nothing: 0x4 alone passes both the 0x5 and 0x4 tests
        // in executeBindings, and no branch tests 0x2.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings or observed fields, so any nonzero dirty bit is the whole
        // answer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare; a value of the wrong type for male
        // or click fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.male == variableId) {
            setMale((Boolean) variable);
        }
        else if (BR.click == variableId) {
            setClickListener((com.sl.module_mother.fragment.MYTrendBabyFragment.TrendActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMale(@Nullable Boolean Male) {
        // Null is accepted; executeBindings unboxes null to false, so a null male shows the female
        // colors and drawables.
        this.mMale = Male;
        synchronized(this) {
            // Bit 0x1 is picked up by the 0x5 test in executeBindings; bits are OR-ed, so several
            // setter calls before the next pass are applied together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.male);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.sl.module_mother.fragment.MYTrendBabyFragment.TrendActionHandler Click) {
        // Read by handleClick at click time, not by executeBindings.
        this.mClickListener = Click;
        synchronized(this) {
            // No branch of executeBindings tests 0x2, so this bit only makes hasPendingBindings
            // report true until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never an observable change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every view in this pass sees the same value even if setMale
        // runs concurrently.
        java.lang.Boolean male = mMale;
        // These defaults never reach a view, because they are applied only under the same 0x5 test
        // that assigns them.
        int babyTrendNicknameAndroidColorColorBabyFemaleBabyTrendNicknameAndroidColorColorBabyMale = 0;
        int trendTitleReferenceTvAndroidColorColorBabyFemaleTrendTitleReferenceTvAndroidColorColorBabyMale = 0;
        int trendBabyTitleAndroidColorColorBabyFemaleTrendBabyTitleAndroidColorColorBabyMale = 0;
        android.graphics.drawable.Drawable trendHistoryAndroidDrawableShape20TrendHistoryAndroidDrawableShapeE3818eCorner20 = null;
        android.graphics.drawable.Drawable imageViewAndroidDrawableTrendImageChildLabelMaleSmallImageViewAndroidDrawableTrendImageChildLabelRedSmall = null;
        int trendBabyAddRecordAndroidColorColorBabyFemaleTrendBabyAddRecordAndroidColorColorBabyMale = 0;
        android.graphics.drawable.Drawable trendBabyHeightBtnAndroidDrawableSelectorTrendMaleTrendBabyHeightBtnAndroidDrawableSelectorTrendFemale = null;
        android.graphics.drawable.Drawable trendBabyTypeRgAndroidDrawableBgTrendBabyToolbarFemaleTrendBabyTypeRgAndroidDrawableBgTrendBabyToolbarMale = null;
        android.graphics.drawable.Drawable trendTitleReferenceTvAndroidDrawableBgTrendBabyStandardMaleTrendTitleReferenceTvAndroidDrawableBgTrendBabyStandardFemale = null;
        android.graphics.drawable.Drawable trendBabyAddRecordAndroidDrawableShape85b4f0Corner8StrokeTrendBabyAddRecordAndroidDrawableShapeE59da4Corner8Stroke = null;
        android.graphics.drawable.Drawable trendBabyWeightBtnAndroidDrawableSelectorTrendMaleTrendBabyWeightBtnAndroidDrawableSelectorTrendFemale = null;
        android.graphics.drawable.Drawable trendBabyHeadSizeBtnAndroidDrawableSelectorTrendMaleTrendBabyHeadSizeBtnAndroidDrawableSelectorTrendFemale = null;

        // Passes for bit 0x1 (male changed) or 0x4 (full rebind). Example: setMale(true) leaves
        // 0x1, and 0x1 & 0x5 = 0x1, so colors and drawables are reloaded; setClickListener alone
        // leaves 0x2, and 0x2 & 0x5 = 0, so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read male
                    boolean maleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(male);
            if((dirtyFlags & 0x5L) != 0) {
                if(maleBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
            }


                    // read male ? @color/color_baby_male : @color/color_baby_female
                    babyTrendNicknameAndroidColorColorBabyFemaleBabyTrendNicknameAndroidColorColorBabyMale = ((maleBoolean) ? (getColorFromResource(babyTrendNickname, R.color.color_baby_male)) : (getColorFromResource(babyTrendNickname, R.color.color_baby_female)));
                    // read male ? @color/color_baby_male : @color/color_baby_female
                    trendTitleReferenceTvAndroidColorColorBabyFemaleTrendTitleReferenceTvAndroidColorColorBabyMale = ((maleBoolean) ? (getColorFromResource(trendTitleReferenceTv, R.color.color_baby_male)) : (getColorFromResource(trendTitleReferenceTv, R.color.color_baby_female)));
                    // read male ? @color/color_baby_male : @color/color_baby_female
                    trendBabyTitleAndroidColorColorBabyFemaleTrendBabyTitleAndroidColorColorBabyMale = ((maleBoolean) ? (getColorFromResource(trendBabyTitle, R.color.color_baby_male)) : (getColorFromResource(trendBabyTitle, R.color.color_baby_female)));
                // read AppCompatResources.getDrawable(trendHistory.getContext(), male ? @drawable/shape_85b4f0_corner20 : @drawable/shape_e3818e_corner20)
                trendHistoryAndroidDrawableShape20TrendHistoryAndroidDrawableShapeE3818eCorner20 = androidx.appcompat.content.res.AppCompatResources.getDrawable(trendHistory.getContext(), maleBoolean ? R.drawable.shape_85b4f0_corner20 : R.drawable.shape_e3818e_corner20);
                // read AppCompatResources.getDrawable(trendTitleReferenceTv.getContext(), male ? @drawable/bg_trend_baby_standard_male : @drawable/bg_trend_baby_standard_female)
                trendTitleReferenceTvAndroidDrawableBgTrendBabyStandardMaleTrendTitleReferenceTvAndroidDrawableBgTrendBabyStandardFemale = androidx.appcompat.content.res.AppCompatResources.getDrawable(trendTitleReferenceTv.getContext(), maleBoolean ? R.drawable.bg_trend_baby_standard_male : R.drawable.bg_trend_baby_standard_female);
                // read AppCompatResources.getDrawable(imageView.getContext(), male ? @drawable/trend_image_child_label_male_small : @drawable/trend_image_child_label_red_small)
                imageViewAndroidDrawableTrendImageChildLabelMaleSmallImageViewAndroidDrawableTrendImageChildLabelRedSmall = androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), maleBoolean ? R.drawable.trend_image_child_label_male_small : R.drawable.trend_image_child_label_red_small);
                    // read male ? @color/color_baby_male : @color/color_baby_female
                    trendBabyAddRecordAndroidColorColorBabyFemaleTrendBabyAddRecordAndroidColorColorBabyMale = ((maleBoolean) ? (getColorFromResource(trendBabyAddRecord, R.color.color_baby_male)) : (getColorFromResource(trendBabyAddRecord, R.color.color_baby_female)));
                // read AppCompatResources.getDrawable(trendBabyHeightBtn.getContext(), male ? @drawable/selector_trend_male : @drawable/selector_trend_female)
                trendBabyHeightBtnAndroidDrawableSelectorTrendMaleTrendBabyHeightBtnAndroidDrawableSelectorTrendFemale = androidx.appcompat.content.res.AppCompatResources.getDrawable(trendBabyHeightBtn.getContext(), maleBoolean ? R.drawable.selector_trend_male : R.drawable.selector_trend_female);
                // read AppCompatResources.getDrawable(trendBabyTypeRg.getContext(), male ? @drawable/bg_trend_baby_toolbar_male : @drawable/bg_trend_baby_toolbar_female)
                trendBabyTypeRgAndroidDrawableBgTrendBabyToolbarFemaleTrendBabyTypeRgAndroidDrawableBgTrendBabyToolbarMale = maleBoolean ? AppCompatResources.getDrawable(trendBabyTypeRg.getContext(), R.drawable.bg_trend_baby_toolbar_male) : AppCompatResources.getDrawable(trendBabyTypeRg.getContext(), R.drawable.bg_trend_baby_toolbar_female);
                // read AppCompatResources.getDrawable(trendBabyAddRecord.getContext(), male ? @drawable/shape_85b4f0_corner8_stroke : @drawable/shape_e59da4_corner8_stroke)
                trendBabyAddRecordAndroidDrawableShape85b4f0Corner8StrokeTrendBabyAddRecordAndroidDrawableShapeE59da4Corner8Stroke = AppCompatResources.getDrawable(trendBabyAddRecord.getContext(), maleBoolean ? R.drawable.shape_85b4f0_corner8_stroke : R.drawable.shape_e59da4_corner8_stroke);
                // read AppCompatResources.getDrawable(trendBabyWeightBtn.getContext(), male ? @drawable/selector_trend_male : @drawable/selector_trend_female)
                trendBabyWeightBtnAndroidDrawableSelectorTrendMaleTrendBabyWeightBtnAndroidDrawableSelectorTrendFemale = maleBoolean ? AppCompatResources.getDrawable(trendBabyWeightBtn.getContext(), R.drawable.selector_trend_male) : AppCompatResources.getDrawable(trendBabyWeightBtn.getContext(), R.drawable.selector_trend_female);
                // read AppCompatResources.getDrawable(trendBabyHeadSizeBtn.getContext(), male ? @drawable/selector_trend_male : @drawable/selector_trend_female)
                trendBabyHeadSizeBtnAndroidDrawableSelectorTrendMaleTrendBabyHeadSizeBtnAndroidDrawableSelectorTrendFemale = maleBoolean ? AppCompatResources.getDrawable(trendBabyHeadSizeBtn.getContext(), R.drawable.selector_trend_male) : AppCompatResources.getDrawable(trendBabyHeadSizeBtn.getContext(), R.drawable.selector_trend_female);
            }

        // Same test as the block above, so every value applied here was computed in this pass.
        if ((dirtyFlags & 0x5L) != 0) {

            // The color was resolved through this view, using getColorFromResource with the male
            // or female color resource.
            this.babyTrendNickname.setTextColor(babyTrendNicknameAndroidColorColorBabyFemaleBabyTrendNicknameAndroidColorColorBabyMale);
            // The male case uses the 85b4f0 rounded shape and the female case the e3818e one,
            // replacing the whole background.
            ViewBindingAdapter.setBackground(this.trendHistory, trendHistoryAndroidDrawableShape20TrendHistoryAndroidDrawableShapeE3818eCorner20);
            ViewBindingAdapter.setBackground(this.trendTitleReferenceTv, trendTitleReferenceTvAndroidDrawableBgTrendBabyStandardMaleTrendTitleReferenceTvAndroidDrawableBgTrendBabyStandardFemale);
            this.trendTitleReferenceTv.setTextColor(trendTitleReferenceTvAndroidColorColorBabyFemaleTrendTitleReferenceTvAndroidColorColorBabyMale);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, imageViewAndroidDrawableTrendImageChildLabelMaleSmallImageViewAndroidDrawableTrendImageChildLabelRedSmall);
            ViewBindingAdapter.setBackground(this.trendBabyAddRecord, trendBabyAddRecordAndroidDrawableShape85b4f0Corner8StrokeTrendBabyAddRecordAndroidDrawableShapeE59da4Corner8Stroke);
            this.trendBabyAddRecord.setTextColor(trendBabyAddRecordAndroidColorColorBabyFemaleTrendBabyAddRecordAndroidColorColorBabyMale);
            // All three type buttons get the same selector resource for a given male value; only
            // the button whose drawable is loaded differs.
            ViewBindingAdapter.setBackground(this.trendBabyHeadSizeBtn, trendBabyHeadSizeBtnAndroidDrawableSelectorTrendMaleTrendBabyHeadSizeBtnAndroidDrawableSelectorTrendFemale);
            ViewBindingAdapter.setBackground(this.trendBabyHeightBtn, trendBabyHeightBtnAndroidDrawableSelectorTrendMaleTrendBabyHeightBtnAndroidDrawableSelectorTrendFemale);
            this.trendBabyTitle.setTextColor(trendBabyTitleAndroidColorColorBabyFemaleTrendBabyTitleAndroidColorColorBabyMale);
            ViewBindingAdapter.setBackground(this.trendBabyTypeRg, trendBabyTypeRgAndroidDrawableBgTrendBabyToolbarFemaleTrendBabyTypeRgAndroidDrawableBgTrendBabyToolbarMale);
            ViewBindingAdapter.setBackground(this.trendBabyWeightBtn, trendBabyWeightBtnAndroidDrawableSelectorTrendMaleTrendBabyWeightBtnAndroidDrawableSelectorTrendFemale);
        }
        // Only invalidateAll sets 0x4, so the debounced listeners are attached on the first pass
        // and again after any later invalidateAll; they do not depend on which handler is set.
        if ((dirtyFlags & 0x4L) != 0) {

            // Source ids: 1 for the history view, 2 for the reference title, 4 for add record, 3
            // for the share icon; handleClick maps each id to a TrendActionHandler method.
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.trendHistory, this.mCallback1, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.trendTitleReferenceTv, this.mCallback2, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.trendBabyAddRecord, this.mCallback4, null);
            com.dralerex.drasalor.android.lib_common.baseKt.BaseUtilsKt.setDebouncingClickListener(this.trendBabyShareIv, this.mCallback3, null);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // Read once so a concurrent setClickListener cannot swap the handler between the null
        // check and the call; a null handler makes every click a no-op.
        com.sl.module_mother.fragment.MYTrendBabyFragment.TrendActionHandler clickListener = mClickListener;
        // localize variables for thread safety
        switch(sourceId) {
        case 1: {
            if (clickListener != null) {
                // Source 1 is the trendHistory view.
                clickListener.openHistory();
            }
            break;
        }
        case 2: {
            if (clickListener != null) {
                // Source 2 is trendTitleReferenceTv.
                clickListener.showStandardDialog();
            }
            break;
        }
        case 3: {
            if (clickListener != null) {
                // Source 3 is trendBabyShareIv.
                clickListener.shareReport();
            }
            break;
        }
        case 4: {
            if (clickListener != null) {
                // Source 4 is trendBabyAddRecord.
                clickListener.showRecordWeightDialog();
            }
            break;
        }
        }
    }
}
