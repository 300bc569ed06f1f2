/*
 * Shows a nutrition page with a header image scaled to the screen width and a toggle button that
 * expands or collapses a list of recommended nutrient amounts. initView binds the views first,
 * then loads the image, then subscribes the toggle; the click handler reads the bound button, so
 * that order matters. The recommended list sits in a ViewStub that is inflated only on the first
 * expand, and later toggles just flip its visibility. The button's own text stands for the toggle
 * state, so no separate flag is kept.
 */
package com.lanrevio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.adapter.NutrientShowListAdapter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.NutrientItemBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class NutritionActivity extends BaseActivity {

    private ImageView backgroundImage;
    private ImageView backIcon;
    private TextView titleText;
    private RoundTextView mealManagementButton;
    private NutritionView nutritionView;
    private TextView nameText;
    private TextView timeText;
    private TextView nutrientTitleOne;
    private TextView fatValueText;
    private TextView nutrientTitleTwo;
    private TextView changeNutrientButton;
    private ViewStub moreViewStub;
    /**
     * Stays null until the ViewStub is inflated; the click handler uses that null to tell a first
     * expand from later ones.
     */
    private RecyclerView recommendList;
    private RecyclerView breakfastList;
    private RecyclerView lunchList;
    private RecyclerView dinnerList;

    /**
     * Looks up views in the activity_nutrition layout, but not recommendList, which only exists
     * once moreViewStub is inflated.
     */
    private void bindViews() {
        backgroundImage = findViewById(R.id.nutrition_bg_iv);
        titleText = findViewById(R.id.np_title_tv);
        backIcon = findViewById(R.id.np_title_back_iv);
        mealManagementButton = findViewById(R.id.np_meal_management_tv);
        nutritionView = findViewById(R.id.nb_nutrition_view);
        nameText = findViewById(R.id.nb_name);
        timeText = findViewById(R.id.nb_time);
        nutrientTitleOne = findViewById(R.id.nutrient_title1);
        fatValueText = findViewById(R.id.np_fat_value);
        nutrientTitleTwo = findViewById(R.id.nutrient_title2);
        moreViewStub = findViewById(R.id.nutrient_all_view_stub);
        changeNutrientButton = findViewById(R.id.np_change_nutrient_btn);
        breakfastList = findViewById(R.id.nutrition_plan_breakfast_rv);
        lunchList = findViewById(R.id.nutrition_plan_lunch_rv);
        dinnerList = findViewById(R.id.nutrition_plan_dinner_rv);
    }

    private void initChangeButton() {
        // throttleFirst lets through only the first click in each 500 ms window, so a quick double
        // tap toggles once instead of expanding and collapsing again.
        RxView.clicks(changeNutrientButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit value) {
                // The toggle state is read from the button text: if it shows the Collapse string
                // the list is open, so this branch closes it.
                if (NutritionActivity.this.getString(R.string.Collapse).equals(NutritionActivity.this.changeNutrientButton.getText())) {
                    NutritionActivity.this.changeNutrientButton.setText(R.string.more_nutrients);
                    //关闭状态
                    Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.nutrition_btn_more_close);
                    // setCompoundDrawables draws a drawable only inside its bounds, so the bounds
                    // are set to the intrinsic size first; with empty bounds the arrow would not
                    // show.
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                    NutritionActivity.this.changeNutrientButton.setCompoundDrawables(null, null, rightDrawable, null);
                    NutritionActivity.this.changeNutrientButton.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
                    // A null list means the stub was never inflated, so there is nothing to hide.
                    if (NutritionActivity.this.recommendList != null) {
                        NutritionActivity.this.recommendList.setVisibility(View.GONE);
                    }
                }else{
                    NutritionActivity.this.changeNutrientButton.setText(getString(R.string.Collapse));
                    //展开状态
                    Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.nutrition_btn_more_close);
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                    NutritionActivity.this.changeNutrientButton.setCompoundDrawables(null, null, rightDrawable, null);
                    NutritionActivity.this.changeNutrientButton.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
                    //没有list，说明是第一次点击，需要添加，否则show
                    if (NutritionActivity.this.recommendList != null) {
                        NutritionActivity.this.recommendList.setVisibility(View.VISIBLE);
                    }else{
                        // ViewStub.inflate may be called only once and throws on a second call;
                        // the null check on recommendList above keeps this to the first expand.
                        moreViewStub.inflate();
                        // This RecyclerView lives in the stub's layout, so it can be found only
                        // after inflation, and initRecommendList needs it non-null.
                        recommendList = findViewById(R.id.recommend_nutrient_rv);
                        initRecommendList();
                    }
                }
            }
        });
    }

    /**
     * Fills the inflated list with fixed data: four rows of three NutrientItemBean each, every
     * bean built with the amount text first and the nutrient name second, 12 items in all. Each
     * inner list becomes one row for NutrientShowListAdapter, which uses
     * item_recommend_nutrient_layout. The adapter is set up once, because this runs only on the
     * first expand.
     */
    private void initRecommendList() {
        recommendList.setLayoutManager(new LinearLayoutManager(mContext));
        List<List<NutrientItemBean>> mDatas=new ArrayList<>();
        List<NutrientItemBean> nutrientItemBeanList1 = new ArrayList<>();
        nutrientItemBeanList1.add(new NutrientItemBean("700.0微克","维生素A"));
        nutrientItemBeanList1.add(new NutrientItemBean("1.2毫克","维生素B1"));
        nutrientItemBeanList1.add(new NutrientItemBean("1.2毫克","维生素B2"));
        mDatas.add(nutrientItemBeanList1);

        List<NutrientItemBean> nutrientItemBeanList2 = new ArrayList<>();
        nutrientItemBeanList2.add(new NutrientItemBean("100.0微克","维生素C"));
        nutrientItemBeanList2.add(new NutrientItemBean("10.0毫克","维生素D"));
        nutrientItemBeanList2.add(new NutrientItemBean("14.0毫克","维生素E"));
        mDatas.add(nutrientItemBeanList2);

        List<NutrientItemBean> nutrientItemBeanList3 = new ArrayList<>();
        nutrientItemBeanList3.add(new NutrientItemBean("1500.0毫克","钠"));
        nutrientItemBeanList3.add(new NutrientItemBean("800.0毫克","钙"));
        nutrientItemBeanList3.add(new NutrientItemBean("120.0微克","碘"));
        mDatas.add(nutrientItemBeanList3);

        List<NutrientItemBean> nutrientItemBeanList4 = new ArrayList<>();
        nutrientItemBeanList4.add(new NutrientItemBean("20.0毫克","铁"));
        nutrientItemBeanList4.add(new NutrientItemBean("2000.0毫克","钾"));
        nutrientItemBeanList4.add(new NutrientItemBean("7.5毫克","锌"));
        mDatas.add(nutrientItemBeanList4);

        NutrientShowListAdapter showListAdapter=new NutrientShowListAdapter(R.layout.item_recommend_nutrient_layout,mDatas);
        recommendList.setAdapter(showListAdapter);

    }

    /**
     * Supplies the layout that holds every id that bindViews looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nutrition;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because the image load and the toggle subscription both use the fields
        // it fills.
        bindViews();
        // Loads the header at full screen width and a height of width * 383 / 750, truncated to
        // int; for a 1080 px wide screen that is 1080 * 383 / 750 = 551.52, so 551 px.
        GlideImageLoader.loadResResized(R.drawable.nutrition_bg, ScreenUtils.getScreenWidth(mContext),
                (int) (ScreenUtils.getScreenWidth(mContext) * 383.0f / 750.0f), backgroundImage);
        initChangeButton();
    }
}
