/*
 * Shows and edits the foods recorded for one meal of a day's diet record: the meal is picked by
 * timeLabelId, where 1, 2 and 3 select the breakfast, lunch and dinner fields of
 * DietRecordResultVoBean. The foods come from the local NutrtionPlanDao and are shown in reverse
 * query order, between two headers and one footer. The first header shows the recommended kcal
 * range, the second the meal's nutrient values, and the footer the total kcal and how far it falls
 * outside the range. A delete goes dialog → FlagPresenter.submitFlagQuery → showFlagQuery, which
 * asks for the day's diet record again. The refresh itself happens when onDietRecordEvent receives
 * a DietRecordEvent. Adding or editing opens another screen for a result and reloads the list on
 * the matching result code.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrevio.R;
import com.lanrevio.adapter.NutrtionPlanBreakAdapter;
import com.lanrevio.contract.FlagQueryContract;
import com.lanrevio.bean.DietRecordEvent;
import com.lanrevio.bean.DietRecordResultVoBean;
import com.lanrevio.presenter.FlagPresenter;
import com.lanrevio.presenter.FoodShoppingPresenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyFoodActivity extends BaseActivity<FlagQueryContract.View2, FlagPresenter> implements View.OnClickListener, FlagQueryContract.View2 {
    /**
     * 食物详情页返回后需要刷新列表的结果码
     */
    public static final int REFRESH_RESULT_CODE = 34;
    private RecyclerView recyclerView;
    private TextView totalTv;//总计
    private TextView diffTv;//超标
    private TextView editorTv;//编辑
    private int totalKcal;//总热量
    private int diffKcal;//超标热量/差多少
    /**
     * Upper end of the meal's kcal range, read from dietRecord in initView; like minKcal it stays
     * 0 when timeLabelId is not 1, 2 or 3.
     */
    private int maxKcal;
    private int minKcal;
    /**
     * Meal selector from the intent: 1 reads the Bf* getters, 2 the Lunch* getters and 3 the
     * Dinner* getters; any other value matches none of the branches.
     */
    private int timeLabelId = 0;
    /**
     * The same list instance is passed to the adapter, so reloads clear and refill it in place
     * instead of assigning a new list.
     */
    private List<NutrtionPlanBean> foodList = new ArrayList<>();
    private NutrtionPlanBreakAdapter breakAdapter;
    private View headerView;
    private TextView cwTv;
    private TextView fatTv;
    private TextView proteinTv;
    private ImageView cwIv;
    private ImageView fatIv;
    private ImageView proteinIv;
    private ImageView diffIv;
    private String titleStr;
    /**
     * Index into the adapter's data, without header rows; the dismiss listener adds
     * getHeaderLayoutCount() to reach the row view.
     */
    private int selectedPosition;
    private String recordDate;
    private boolean isWeightLoss;
    private int selectedFoodId;
    private long userId;
    private int userType;
    private ImageView backIv;
    private TextView titleTv;
    private RoundTextView addTv;
    private ViewStub emptyViewStub;
    private ImageView emptyImageView;
    private View footerContainerView;
    /**
     * Screen height minus the status bar, the navigation bar and dp_47; set on every
     * buildFooterView call.
     */
    private int footerMinHeight;//footer最小高度
    private int navBarHeight;//虚拟导航栏高度
    private View emptyAddFoodView;
    private int topContainerHeight;
    private View contentView;
    /**
     * Set from the flag result of a delete request, so the next diet record refresh can show the
     * "deleted" toast once and then clear it.
     */
    private boolean isDeleting;

    /**
     * Recomputes footer visibility after layout, but only when the list's vertical scroll range
     * has actually changed since the last pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int scrollRangeCache;
        // Starts at Integer.MIN_VALUE so the first layout pass never equals it and always runs
        // updateFooterVisibility.
        public int lastScrollRange = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            int scrollRange = recyclerView.computeVerticalScrollRange();
            if (lastScrollRange == scrollRange)
                return;

            updateFooterVisibility(scrollRange);
            lastScrollRange = scrollRange;
        }
    };

    /**
     * Builds a comma-separated id string, e.g. [12, 7] gives "12,7" once the trailing comma is
     * removed. The list must not be empty: with no ids, deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException.
     */
    private String joinFoodIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (Integer foodId : ids) {
            builder.append(foodId).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

    /**
     * Returns one of two footers. With no foods it is an empty-state view sized to fill the screen
     * below the bars, and the edit label is hidden. Otherwise it is a summary view that sums each
     * food's kcal and compares the total with [minKcal, maxKcal]. editorTv and navBarHeight must
     * already be set by buildHeaderView.
     */
    private View buildFooterView() {
        View footerView = null;

        footerMinHeight = ScreenUtils.getScreenHeight(mContext) - getStatusBarHeight() - navBarHeight - getResources().getDimensionPixelOffset(R.dimen.dp_47);
        if (foodList == null || foodList.isEmpty()) {
            editorTv.setVisibility(View.GONE);
            foodList = new ArrayList<>();
            footerView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_add_food, null);
            // The empty-state footer adds dp_47 back, so its height equals the screen minus the
            // status and navigation bars.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerMinHeight + getResources().getDimensionPixelOffset(R.dimen.dp_47));
            footerView.setLayoutParams(layoutParams);
            emptyImageView = footerView.findViewById(R.id.empty_add_food_iv);
            GlideImageLoader.loadResNoCache(R.drawable.diet_img_no_food, emptyImageView);
        } else {
            editorTv.setVisibility(View.VISIBLE);
            footerView = LayoutInflater.from(mContext).inflate(R.layout.item_add_food_footer, null);
            diffTv = footerView.findViewById(R.id.add_food_footer_diff_tv);
            totalTv = footerView.findViewById(R.id.add_food_footer_toatal_tv);
            diffIv = footerView.findViewById(R.id.add_food_footer_iv);
            emptyAddFoodView = footerView.findViewById(R.id.empty_add_food_view);
            totalKcal = 0;
            diffKcal = 0;
            int size = foodList.size();
            for (int i = 0; i < size; i++) {
                totalKcal += foodList.get(i).getAllFoodKcal();
            }
            // A total inside the range, ends included, gives 0. With a range of 400–600, a total
            // of 700 gives +100, 300 gives −100 and 500 gives 0.
            if (totalKcal < minKcal) {
                diffKcal = totalKcal - minKcal;
            } else if (totalKcal > maxKcal) {
                diffKcal = totalKcal - maxKcal;
            } else {
                diffKcal = 0;
            }
            totalTv.setText(totalKcal + "kcal");
            // A positive difference shows "多吃了N kcal" in the over-limit color; a negative one
            // shows "还差N kcal" using its absolute value.
            if (diffKcal > 0) {
                diffTv.setText("多吃了" + diffKcal + "kcal");
                diffTv.setVisibility(View.VISIBLE);
                diffIv.setVisibility(View.VISIBLE);
                diffIv.setImageResource(R.drawable.diet_icon_total_more);
                diffTv.setTextColor(getResources().getColor(R.color.color_FA8677));
            } else if (diffKcal < 0) {
                diffTv.setVisibility(View.VISIBLE);
                diffIv.setVisibility(View.VISIBLE);
                diffTv.setText("还差" + Math.abs(diffKcal) + "kcal");
                diffIv.setImageResource(R.drawable.diet_icon_total_less);
                diffTv.setTextColor(getResources().getColor(R.color.color_82B1FD));
            } else {
                // INVISIBLE rather than GONE, so the footer keeps its layout when the total is in
                // range.
                diffTv.setVisibility(View.INVISIBLE);
                diffIv.setVisibility(View.INVISIBLE);
            }
        }

        return footerView;
    }


    /**
     * Builds the title header with the recommended range text. It also assigns editorTv and
     * navBarHeight, which buildFooterView reads, so it has to run first.
     */
    @NonNull
    private View buildHeaderView() {

        View headerWrap = LayoutInflater.from(mContext).inflate(R.layout.item_add_food_header, null);
        TextView recommendTv = headerWrap.findViewById(R.id.add_food_title_value);
        editorTv = headerWrap.findViewById(R.id.add_food_title_editor_tv);
        recommendTv.setText(String.format(getResources().getString(R.string.add_food_recommend), minKcal, maxKcal));
        recommendTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
        navBarHeight = ScreenUtils.getNavigationBarHeight(mActivity);
        return headerWrap;
    }

    /**
     * Builds the nutrient header and fills it at once through refreshNutritionHeader, so
     * headerView and dietRecord must be set before the call.
     */
    private View buildModifyHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_modify_food_header_layout, null);
        cwTv = headerView.findViewById(R.id.modify_food_cw_tv);
        proteinTv = headerView.findViewById(R.id.modify_food_protein_tv);
        fatTv = headerView.findViewById(R.id.modify_food_fat_tv);
        cwIv = headerView.findViewById(R.id.modify_food_cw_iv);
        proteinIv = headerView.findViewById(R.id.modify_food_protein_iv);
        fatIv = headerView.findViewById(R.id.modify_food_fat_iv);
        refreshNutritionHeader();
        return headerView;
    }

    private void bindViews() {
        backIv = findViewById(R.id.modify_food_back_iv);
        backIv.setOnClickListener(this);
        titleTv = findViewById(R.id.modify_food_center_tv);
        recyclerView = findViewById(R.id.modify_food_rv);
        addTv = findViewById(R.id.modify_food_add_tv);
        addTv.setOnClickListener(this);
    }

    /**
     * Asks for confirmation before removing one food. Confirming sends foodIds, dietRecordId and
     * timeLabelId to the presenter; the result comes back through showFlagQuery or onFail.
     */
    private void showDeleteDialog(final int foodId) {
        final NormalDialogFragment dialog = NormalDialogFragment.newMessage(getString(R.string.deleteFood));
        dialog.show(getSupportFragmentManager(), "NormalDialogFragment");
        dialog.setActionListener(new NormalDialogFragment.DialogActionListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                List<Integer> ids = new ArrayList<>();
                ids.add(foodId);
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("foodIds", joinFoodIds(ids));
                queryMap.put("dietRecordId", String.valueOf(dietRecord.getDietRecordId()));
                queryMap.put("timeLabelId", String.valueOf(timeLabelId));
                presenter.submitFlagQuery(queryMap);
            }
        });
        dialog.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // Adapter positions count the header rows, so the data index is shifted by the
                // header count to find the swiped row and close it on any dismissal.
                SwipeItemLayout itemLayout = (SwipeItemLayout) breakAdapter.getViewByPosition(selectedPosition + breakAdapter.getHeaderLayoutCount(), R.id.item_food_swipe);
                if (itemLayout != null) {
                    if (itemLayout.isOpen()) {
                        itemLayout.close();
                    }
                }
            }
        });
    }


    /**
     * Starts as the record passed in the intent and is replaced by each DietRecordEvent; both
     * nutrient headers and the kcal range read from it.
     */
    private DietRecordResultVoBean dietRecord;

    /**
     * Hides the nutrient header when the meal has no foods. Otherwise it writes the meal's actual
     * values and sets each icon from gap = should − actual. For a timeLabelId outside 1–3 the
     * texts and icons stay as they were.
     */
    private void refreshNutritionHeader() {
        if (EmptyUtils.isEmpty(foodList)) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        if (timeLabelId == 1) {
            cwTv.setText(dietRecord.getBfCwActual() + "");
            proteinTv.setText(dietRecord.getBfProteinActual() + "");
            fatTv.setText(dietRecord.getBfFatActual() + "");
            double cwgap = dietRecord.getBfCwShould() - dietRecord.getBfCwActual();
            double proteingap = dietRecord.getBfProteinShould() - dietRecord.getBfProteinActual();
            double fatgap = dietRecord.getBfFatShould() - dietRecord.getBfFatActual();
            updateDiffIcon(cwIv, cwgap);
            updateDiffIcon(proteinIv, proteingap);
            updateDiffIcon(fatIv, fatgap);
        } else if (timeLabelId == 2) {
            cwTv.setText(dietRecord.getLunchCwActual() + "");
            proteinTv.setText(dietRecord.getLunchProteinActual() + "");
            fatTv.setText(dietRecord.getLunchFatActual() + "");
            double cwgap = dietRecord.getLunchCwShould() - dietRecord.getLunchCwActual();
            double proteingap = dietRecord.getLunchProteinShould() - dietRecord.getLunchProteinActual();
            double fatgap = dietRecord.getLunchFatShould() - dietRecord.getLunchFatActual();
            updateDiffIcon(cwIv, cwgap);
            updateDiffIcon(proteinIv, proteingap);
            updateDiffIcon(fatIv, fatgap);
        } else if (timeLabelId == 3) {
            cwTv.setText(dietRecord.getDinnerCwActual() + "");
            proteinTv.setText(dietRecord.getDinnerProteinActual() + "");
            fatTv.setText(dietRecord.getDinnerFatActual() + "");
            double cwgap = dietRecord.getDinnerCwShould() - dietRecord.getDinnerCwActual();
            double proteingap = dietRecord.getDinnerProteinShould() - dietRecord.getDinnerProteinActual();
            double fatgap = dietRecord.getDinnerFatShould() - dietRecord.getDinnerFatActual();
            updateDiffIcon(cwIv, cwgap);
            updateDiffIcon(proteinIv, proteingap);
            updateDiffIcon(fatIv, fatgap);

        }


    }

    /**
     * Applies a ±0.5 dead zone to the gap. For example, should 30 and actual 28 gives gap 2 and
     * the decline icon; actual 31 gives −1 and the rise icon; a gap of 0.3 clears the icon.
     */
    private void updateDiffIcon(ImageView imageView, double gap) {
        if (gap >= 0.5) {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diet_add_icon_decline));
        } else if (gap <= -0.5) {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diet_add_icon_rise));
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Replaces the existing footer with a freshly built one so the totals match the current
     * foodList.
     */
    private void refreshFooter() {
        //刷新底部统计
        breakAdapter.removeAllFooterView();
        View footerView = buildFooterView();
        breakAdapter.setFooterView(footerView);
    }

    /**
     * Requeries the meal's foods from the database into the shared list and reverses it to match
     * the order used in initView. It then rebuilds the footer and sets result code 33, which the
     * screen that launched this one receives when it finishes.
     */
    private void reloadFoodList() {
        NutrtionPlanDao nutritionPlanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
        foodList.clear();
        foodList.addAll(nutritionPlanDao.queryByTimeLabelId(timeLabelId));
        for (int i = 0; i < foodList.size(); i++) {
            LogUtils.d("ModifyFoodActivity", "name : " + foodList.get(i).getFoodName());
        }
        Collections.reverse(foodList);
        breakAdapter.setNewData(foodList);
        breakAdapter.notifyDataSetChanged();
        breakAdapter.removeAllFooterView();
        View footerView = buildFooterView();
        breakAdapter.addFooterView(footerView);
        setResult(33);

    }

    private int unusedIndex = 0;

    /**
     * Hides emptyAddFoodView while the content's scroll range is at most footerMinHeight − dp_100,
     * and shows it once the list grows past that. The null checks cover the empty-state footer,
     * which never assigns this view.
     */
    private void updateFooterVisibility(int scrollRange) {
        if (scrollRange <= footerMinHeight - getResources().getDimensionPixelOffset(R.dimen.dp_100)) {
            if (emptyAddFoodView != null) {
                emptyAddFoodView.setVisibility(View.GONE);
            }
        } else {
            if (emptyAddFoodView != null) {
                emptyAddFoodView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Called after a delete request succeeds. It records the returned flag and requests the day's
     * diet record again; the list is refreshed later in onDietRecordEvent.
     */
    @Override
    public void showFlagQuery(FlagBean dataBean) {
        isDeleting = dataBean.isFlag();
        new FoodShoppingPresenter().queryDietRecord(recordDate, userId, userType);
    }

    /**
     * Refreshes the screen from a new diet record. cwTv is null until initView has built the
     * nutrient header, so earlier events are ignored. minKcal and maxKcal are not reread here, so
     * the footer keeps comparing against the range from the intent.
     */
    @Subscribe
    public void onDietRecordEvent(DietRecordEvent dietRecordEvent) {
        if (cwTv != null) {
            dietRecord = dietRecordEvent.getDietRecordBean().getDietRecordResultVo();
            reloadFoodList();
            refreshFooter();
            refreshNutritionHeader();
            //如果是删除
            if (isDeleting) {
                ToastUtils.showShortToast(mContext, getResources().getString(R.string.deletedSuccessfully));
                isDeleting = false;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_food;
    }


    /**
     * Reads the meal and user from the intent, loads the foods, and builds the header, nutrient
     * header and footer in that order before creating the adapter. Any exception in this setup is
     * logged and reported through CrashReport instead of being rethrown, which can leave the
     * screen partly bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            bindViews();
            isWeightLoss = new SpUtils(mContext, "isWeightLossSp").getBoolean("isWeightLoss");

            Intent intent = getIntent();
            userId = intent.getLongExtra("userId", 0L);
            userType = intent.getIntExtra("userType", 0);
            String title = intent.getStringExtra("title");
            titleTv.setText(title);
            titleStr = String.format(getString(R.string.addFood), title);
            addTv.setText(titleStr);
            timeLabelId = intent.getIntExtra("timeLabelId", 0);
            dietRecord = intent.getParcelableExtra("dietRecordResultVo");
            recordDate = intent.getStringExtra("recordDate");
            // Picks the meal's kcal range; a missing or other timeLabelId leaves both bounds at 0.
            if (timeLabelId == 1) {
                minKcal = dietRecord.getBfShouldKcalStart();
                maxKcal = dietRecord.getBfShouldKcalEnd();
            } else if (timeLabelId == 3) {
                minKcal = dietRecord.getDinnerShouldKcalStart();
                maxKcal = dietRecord.getDinnerShouldKcalEnd();
            } else if (timeLabelId == 2) {
                minKcal = dietRecord.getLunchShouldKcalStart();
                maxKcal = dietRecord.getLunchShouldKcalEnd();
            }

            NutrtionPlanDao nutritionPlanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
            foodList.clear();
            foodList.addAll(nutritionPlanDao.queryByTimeLabelId(timeLabelId));
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            View headerWrap = buildHeaderView();
            View modifyHeader = buildModifyHeaderView();
            View footerView = buildFooterView();
            // Reversed after the footer is built; the kcal sum does not depend on the order.
            Collections.reverse(foodList);
            breakAdapter = new NutrtionPlanBreakAdapter<>(R.layout.item_nutrtion_plan_layout, foodList);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            breakAdapter.addHeaderView(headerWrap);
            // Index 1 places the nutrient header below the title header.
            breakAdapter.addHeaderView(modifyHeader, 1);
            breakAdapter.addFooterView(footerView);
            breakAdapter.setHeaderWithEmptyEnable(true);
            recyclerView.setAdapter(breakAdapter);
            breakAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                private SwipeItemLayout swipeItem;

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position here is an index into the adapter's data, so it can be used with
                    // data.get directly.
                    selectedPosition = position;
                    List<NutrtionPlanBean> data = adapter.getData();
                    if (data == null || data.isEmpty()) return;
                    NutrtionPlanBean bean = data.get(position);
                    selectedFoodId = bean.getFoodId();
                    // The clicked child sits two levels inside the swipe row; the row is kept in a
                    // field, so a click outside a swipe row reuses the last one found.
                    if (view.getParent().getParent() instanceof SwipeItemLayout) {
                        swipeItem = (SwipeItemLayout) view.getParent().getParent();
                    }
                    if (view.getId() == R.id.item_food_delete_tv) {//删除
                        showDeleteDialog(selectedFoodId);
                    } else if (view.getId() == R.id.item_nutrtion_plan_cl) {
                        if (swipeItem != null) {
                            swipeItem.close();
                        }
                        Intent intent = new Intent(mContext, AddFoodDetailsActivity.class);
                        intent.putExtra("dataListBean", bean);
                        intent.putExtra("timeLabelId", Integer.valueOf(timeLabelId));
                        intent.putExtra("isUpdate", true);
                        intent.putExtra("recordDate", recordDate);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userType", userType);
                        // The details screen is opened in update mode, and the list reloads only
                        // when it returns REFRESH_RESULT_CODE.
                        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                if (REFRESH_RESULT_CODE == resultCode) {
                                    reloadFoodList();
                                }
                            }
                        });
                        mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }


                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.modify_food_back_iv) {
            finish();
        } else if (id == R.id.modify_food_add_tv) {//添加食物
            NutrtionPlanDao nutritionPlanDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
            List<NutrtionPlanBean> storedFoods = new ArrayList<>(nutritionPlanDao.queryByTimeLabelId(timeLabelId));
            // Caps a meal at 20 stored foods, counted from the database rather than the on-screen
            // list.
            if (storedFoods.size() >= 20) {
                ToastUtils.showShortToast(mContext, "只能选择20种食物~");
                return;
            }
            Intent intent = new Intent(mContext, AddFoodActivity.class);
            intent.putExtra("titleStr", titleStr);
            intent.putExtra("timeLabelId", timeLabelId);
            intent.putExtra("recordDate", recordDate);
            intent.putParcelableArrayListExtra("list", new ArrayList<>(storedFoods));
            new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    // Result code 121 from the add screen reloads the list and rechecks footer
                    // visibility at once, without waiting for the next layout pass.
                    if (121 == resultCode) {
                        reloadFoodList();
                        updateFooterVisibility(recyclerView.computeVerticalScrollRange());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener so it stops calling into recyclerView after destruction,
        // using the older method name on API 16 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        else
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Any presenter failure on this screen shows the delete-failed toast, since deletion is the
     * only request sent through FlagPresenter here.
     */
    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        ToastUtils.showShortToast(mContext, getResources().getString(R.string.DeleteFailed));
    }

    @Override
    protected FlagPresenter createPresenter() {
        return new FlagPresenter();
    }
}
