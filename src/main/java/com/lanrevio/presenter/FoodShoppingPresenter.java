/*
 * Drives the bottom bar of a food-selection screen: a count badge, a calorie total and a confirm
 * button, plus a slide-up panel listing the chosen foods for one time label. init must run first,
 * because it binds the views and loads the list from the local NutrtionPlanDao; addFood then
 * inserts or replaces entries by food id. Removing a food deletes it locally when its row is not
 * marked as added. Otherwise deleteFoods sends a removal, requestDietRecord re-queries the day's
 * record, and finishDeletion applies the local delete using the deletingAll, clickedPosition and
 * lastRecord values that removeFood left behind.
 */
package com.lanrevio.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.norvonor.netexpand.request.PostRequest;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.NutrtionPlanBreakAdapter;
import com.lanrevio.bean.DietRecordBean;
import com.lanrevio.bean.DietRecordEvent;
import com.lanrevio.view.AddFoodDetailsActivity;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class FoodShoppingPresenter {
    private static final String TAG = "FoodShoppingPresenter";

    /**
     * Callbacks for the host: onConfirm fires on a tap of the confirm button, and onChanged fires
     * after the selected list is altered by an add or a delete.
     */
    public interface OnFoodChangedListener {
        void onConfirm();

        void onChanged();
    }

    /**
     * The limit applies only to new foods, so an edit to a food the list already holds is
     * replaced even when the list is full.
     */
    private static final int MAX_SELECTED_FOODS = 20;

    /**
     * True while the current deletion is a clear-all started by removeFood(-1); finishDeletion
     * reads it to choose between deleting one row and deleting the whole time label.
     */
    private boolean deletingAll;
    private ImageView foodImage;

    private LinearLayout container;
    private RecyclerView recyclerView;

    private TextView countText;
    private TextView descText;

    private View maskView;

    /**
     * First database row found for the food being removed; finishDeletion deletes this row once
     * the server has confirmed the removal.
     */
    private NutrtionPlanBean lastRecord;
    private Activity activity;
    /**
     * Rebuilt on every tap of the close text; the delete paths dismiss it once a clear-all
     * completes.
     */
    private NormalRoundBtnAlertDialog clearDialog;

    private int timeLabelId;
    /**
     * Adapter position of the last tapped row, reset to -1 once that row is removed from foodList;
     * a value of -1 makes finishDeletion skip the single-food delete.
     */
    private int clickedPosition;

    /**
     * Backs the adapter directly, so in-place edits followed by notifyDataSetChanged appear
     * without handing the adapter a new list.
     */
    private List<NutrtionPlanBean> foodList = new ArrayList<>();

    private RoundTextView confirmButton;

    private java.lang.Long userId;

    private int userType;

    private String recordDate;

    /**
     * Rows loaded once by init; its contents are copied into foodList.
     */
    private List<NutrtionPlanBean> dbList;

    /**
     * Read from the "DietRecordId" preferences in init and sent with every server removal.
     */
    private int dietRecordId;

    private NutrtionPlanDao foodDao;

    private NutrtionPlanBreakAdapter adapter;

    private OnFoodChangedListener listener;

    /**
     * Distance the panel slides, computed in showContainer; before the first show it is 0, so a
     * hide then moves nothing and only hides the views.
     */
    private int containerHeight;

    /**
     * Holds the running show or hide animation so that a new tap or clearTempFoods can cancel it.
     */
    private ObjectAnimator slideAnimator;

    private List<NutrtionPlanBean> queriedList;

    /**
     * Set once a server removal succeeds and cleared once the diet record refresh completes. While
     * it is set, deleteFoods re-queries the record instead of sending the same removal again.
     */
    private boolean pendingRefresh;

    /**
     * The joined ids of the last removal sent to the server.
     */
    private String pendingFoodIds;

    /**
     * Adds up getAllFoodKcal over the items; for two items of 120 and 85 the result is 205. A null
     * or empty list gives 0.
     */
    private int sumKcal(List<NutrtionPlanBean> allList) {

        if (EmptyUtils.isEmpty(allList)) return 0;

        int kcal = 0;
        for (NutrtionPlanBean nutrtionPlanBean : allList) {
            kcal += nutrtionPlanBean.getAllFoodKcal();
        }

        return kcal;
    }

    /**
     * Appends "id," for each entry, then drops the trailing comma, so [3, 7, 12] gives "3,7,12".
     */
    private String joinIds(List<Integer> data) {
        StringBuilder foodIds = new StringBuilder();
        for (Integer id : data) {
            foodIds.append(id).append(",");
        }
        foodIds.deleteCharAt(foodIds.length() - 1);
        String foodIdsString = foodIds.toString();
        return foodIdsString;
    }

    /**
     * Posts to dietRecord/get. After a server removal, when pendingRefresh is set, success
     * completes the local delete. In every case it broadcasts the fetched record as a
     * DietRecordEvent on the bus.
     */
    private void requestDietRecord(Map<String, String> requestData) {
        HttpClient.send(new PostRequest("dietRecord/get"))
                .setParams(requestData)
                .execute(new HttpCallback<DietRecordBean>() {
                    @Override
                    public void onSuccess(DietRecordBean dataBean) {
                        if (pendingRefresh) {
                            // The flag is cleared before finishDeletion runs, so a later refresh
                            // that is not tied to a delete does not repeat the local removal.
                            pendingRefresh = false;
                            finishDeletion();

                            if (listener != null) {
                                listener.onChanged();
                            }

                            if (clearDialog != null && clearDialog.isShowing()) {
                                clearDialog.dismiss();
                            }

                            ToastUtils.showShortToast(AppUtils.getAppContext()
                                    , "删除成功");
                        }
                        // 获取饮食记录
                        BusManager.getBus().post(new DietRecordEvent(dataBean));
                    }

                    // pendingRefresh is left set here, so the next deleteFoods call for the same
                    // ids retries the refresh rather than the removal.
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtils.e(FoodShoppingPresenter.class.getSimpleName(), errCode + errMsg);
                    }
                });
    }

    /**
     * A foodId of -1 means clear everything for this time label. Every path ends either in an
     * immediate local delete with a toast or in a deleteFoods call that finishes asynchronously.
     */
    private void removeFood(int foodId) {
        deletingAll = false;
        if (foodId == -1) {
            deletingAll = true;
        }

        List<Integer> foodIds = new ArrayList<Integer>();

        List<NutrtionPlanBean> dbDeleteList = new ArrayList<>();
        if (deletingAll) {
            // Only rows marked isHasAdded are sent in the removal request. The remaining rows are
            // left for finishDeletion, which deletes every row of the time label.
            queriedList = foodDao.getByTimeLabelOrderedById(timeLabelId);
            if (!EmptyUtils.isEmpty(queriedList)) {
                for (NutrtionPlanBean nutrtionPlanBean : queriedList) {
                    if (nutrtionPlanBean.isHasAdded()) {
                        dbDeleteList.add(nutrtionPlanBean);
                        foodIds.add(nutrtionPlanBean.getFoodId());
                    }
                }
                // No row is marked as added, so all rows are deleted locally and no request is
                // made.
                if (EmptyUtils.isEmpty(dbDeleteList)) {
                    // 本地删除
                    for (NutrtionPlanBean nutrtionPlanBean : queriedList) {
                        foodDao.delete(nutrtionPlanBean);
                    }
                    foodList.clear();
                    refreshAdapter();
                    if (listener != null) {
                        listener.onChanged();
                    }

                    if (clearDialog != null && clearDialog.isShowing()) {
                        clearDialog.dismiss();
                    }

                    updateSummary(foodList);

                    ToastUtils.showShortToast(AppUtils.getAppContext(), "删除成功");
                } else {
                    // 网络端
                    deleteFoods(foodIds, dietRecordId, timeLabelId);
                }
            } else {
                // 本地删除
                foodList.clear();
                // With no rows stored for this time label, only the in-memory list needs emptying.
                refreshAdapter();
                if (listener != null) {
                    listener.onChanged();
                }

                if (clearDialog != null && clearDialog.isShowing()) {
                    clearDialog.dismiss();
                }

                updateSummary(foodList);

                ToastUtils.showShortToast(AppUtils.getAppContext(), "删除成功");
            }
        } else {
            // Only the first matching row is kept in lastRecord, and its added flag decides
            // between server and local removal.
            queriedList = foodDao.getByTimeLabelAndFood(timeLabelId, foodId);
            foodIds.add(foodId);
            if (!EmptyUtils.isEmpty(queriedList)) {
                lastRecord = queriedList.get(0);
                if (lastRecord.isHasAdded()) {
                    // 网络端
                    deleteFoods(foodIds, dietRecordId, timeLabelId);
                } else {
                    // 本地删除
                    foodDao.delete(lastRecord);
                    // The list entry is removed by position, not by id, so this relies on
                    // clickedPosition still matching the tapped row.
                    if (clickedPosition != -1) {
                        foodList.remove(clickedPosition);
                        clickedPosition = -1;
                        adapter.notifyDataSetChanged();
                    }

                    updateSummary(foodList);

                    if (listener != null) {
                        listener.onChanged();
                    }

                    ToastUtils.showShortToast(AppUtils.getAppContext(), "删除成功");
                }
            } else {
                // No stored row exists, so the food lived only in memory, and every entry with
                // this id is removed. The iterator's remove avoids the
                // ConcurrentModificationException that removing inside a for-each loop would
                // raise.
                if (!EmptyUtils.isEmpty(foodList)) {
                    for (Iterator<NutrtionPlanBean> ite = foodList.iterator(); ite.hasNext(); ) {
                        NutrtionPlanBean nutrtionPlanBean = ite.next();
                        if (nutrtionPlanBean.getFoodId() == foodId) {
                            ite.remove();
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                updateSummary(foodList);

                if (listener != null) {
                    listener.onChanged();
                }

                ToastUtils.showShortToast(AppUtils.getAppContext(), "删除成功");
            }
        }
    }

    /**
     * Posts the removal to dietRecord/removeFood. A true flag marks the refresh as pending before
     * re-querying the record for recordDate, userId and userType. A false flag only shows the
     * failure toast and leaves pendingRefresh unchanged.
     */
    private void removeFoodFromServer(Map<String, String> params) {
        HttpClient.send(new PostRequest("dietRecord/removeFood")
                .setParams(params))
                .execute(new HttpCallback<FlagBean>() {
                    @Override
                    public void onSuccess(FlagBean flagBean) {
                        if (flagBean.isFlag()) {
                            pendingRefresh = true;
                            // 删除成功
                            Map<String, String> requestData = new HashMap<>();
                            requestData.put("recordDate", recordDate);
                            requestData.put("userMemberId", String.valueOf(userId));
                            requestData.put("userType", String.valueOf(userType));

                            requestDietRecord(requestData);
                        } else {
                            ToastUtils.showShortToast(activity
                                    , activity.getString(R.string.DeleteFailed));
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // Clearing the flag here makes the next deleteFoods call send the removal
                        // again instead of only refreshing.
                        pendingRefresh = false;
                        ToastUtils.showShortToast(activity
                                , activity.getString(R.string.DeleteFailed));
                    }
                });
    }

    /**
     * Called from refreshAdapter the first time no adapter exists. A white footer with the height
     * of foodBottomMargin is added below the rows, and child clicks drive both deletion and
     * editing.
     */
    private void setupAdapter() {
        adapter = new NutrtionPlanBreakAdapter(R.layout.item_nutrtion_plan_layout, foodList, true, false);
        View view = new View(activity);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , activity.getResources().getDimensionPixelOffset(R.dimen.foodBottomMargin)));
        adapter.addFooterView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            // Remembers the swipe row found by the latest click so that the edit path can close it
            // before opening the editor.
            private SwipeItemLayout swipeItem;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before any check so that removeFood and finishDeletion can remove the
                // entry by position.
                clickedPosition = position;
                List<NutrtionPlanBean> foodList = FoodShoppingPresenter.this.foodList;
                if (foodList == null || foodList.isEmpty()) return;
                NutrtionPlanBean item = foodList.get(position);
                int foodId = item.getFoodId();

                // The clicked child sits two levels inside its SwipeItemLayout row.
                if (view.getParent().getParent() instanceof SwipeItemLayout) {
                    swipeItem = (SwipeItemLayout) view.getParent().getParent();
                }
                if (view.getId() == R.id.item_food_delete_tv) {
                    removeFood(foodId);
                } else if (view.getId() == R.id.item_nutrtion_plan_cl) {
                    if (swipeItem != null) {
                        swipeItem.close();
                    }
                    Intent intent = new Intent(activity, AddFoodDetailsActivity.class);
                    NutrtionPlanBean nutrtionPlanBean = foodList.get(position);
                    intent.putExtra("useSelf", true);
                    intent.putExtra("dataListBean", nutrtionPlanBean);
                    intent.putExtra("timeLabelId", timeLabelId);
                    intent.putExtra("foodClassId", nutrtionPlanBean.getFoodClassId());
                    // The edited food comes back in the result, and addFood replaces the entry
                    // with the same food id. The summary is refreshed separately because addFood
                    // does not update it.
                    new ActivityResultHelper(activity).start(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // handle ActivityResult
                            if (120 == resultCode) {
                                NutrtionPlanBean needUpdateBean = data.getParcelableExtra("nutrtionPlanBean");
                                addFood(needUpdateBean);
                                FoodShoppingPresenter.this.adapter.notifyDataSetChanged();
                                refreshSummary();
                            }
                        }
                    });
                    // Applied after the editor is started, so it opens with the bottom-dialog
                    // enter and exit animations.
                    activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                }
            }

        });
    }


    /**
     * setNewData receives the same foodList instance the adapter was built with.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setNewData(foodList);
        } else {
            setupAdapter();
        }
    }

    /**
     * An empty list greys the confirm button, hides the count and closes the panel. Otherwise the
     * count shows the number of foods and the text shows their calorie total. Hiding countText
     * also disables the food-image toggle, which checks its visibility.
     */
    private void updateSummary(List<NutrtionPlanBean> allList) {
        if (EmptyUtils.isEmpty(allList)) {
            confirmButton.getDelegate().setBackgroundColor(activity.getResources().getColor(R.color.color_CCCCCC));
            GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.add_food_no_select, foodImage);
            countText.setVisibility(View.GONE);
            descText.setText("未添加饮食");
            descText.setGravity(Gravity.LEFT);

            maskView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            GlideImageLoader.loadResNoCacheCrossFade(activity, R.drawable.add_food_select, foodImage);
            countText.setVisibility(View.VISIBLE);
            // Three foods show "3".
            countText.setText(String.valueOf(allList.size() + ""));

            descText.setGravity(Gravity.RIGHT);
            descText.setText("热量：" + sumKcal(allList) + "kcal");
        }
    }

    private void showContainer() {

        maskView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        refreshAdapter();
        // The height is summed from fixed dimensions rather than measured: dp_32, plus the
        // footer's foodBottomMargin, plus one dp_82 per food. For three foods that is dp_32 +
        // foodBottomMargin + 3 × dp_82, and the panel slides from that offset up to 0 over 500 ms.
        containerHeight
                = activity.getResources().getDimensionPixelOffset(R.dimen.dp_32)
                + activity.getResources().getDimensionPixelOffset(R.dimen.foodBottomMargin)
                + foodList.size() * activity.getResources().getDimensionPixelOffset(R.dimen.dp_82);
        slideAnimator = ObjectAnimator.ofFloat(container, "translationY", containerHeight, 0);
        slideAnimator.setDuration(500).start();
    }

    /**
     * The primary callback only closes the dialog and the panel. The secondary callback starts
     * clear-all through removeFood(-1) and leaves the dialog open until a delete path dismisses
     * it.
     */
    private NormalRoundBtnAlertDialog.Builder getBuild() {
        return new NormalRoundBtnAlertDialog.Builder(activity)
                .setContentText("确定要清空所有已选择的食物？")
                .setCancelable(false)
                .setContentTextColor(R.color.color_333333)
                .setSingleMode(false)
                .setLeftButtonText("清空").setLeftButtonTextColor(R.color.white).setLeftBgColor(R.color.colorAccent)
                .setRightBgColor(R.color.white).setRightButtonText("取消").setRightButtonTextColor(R.color.colorAccent)
                .setLeftListener(new DialogViewListener() {
                    @Override
                    public void onPrimaryClick(View view) {
                        if (clearDialog != null && clearDialog.isShowing()) {
                            clearDialog.dismiss();
                        }

                        hideContainer();
                    }

                    @Override
                    public void onSecondaryClick(View view) {
                        removeFood(-1);
                    }
                });
    }

    /**
     * Binds the bar's views from the activity layout. Each click stream uses throttleFirst of 500
     * ms, so only the first tap in each half-second window is handled.
     */
    private void initViews() {
        confirmButton = activity.findViewById(R.id.food_des_confrim_tv);
        foodImage = activity.findViewById(R.id.food_des_img);

        descText = activity.findViewById(R.id.food_des_tv);
        countText = activity.findViewById(R.id.food_des_nub_tv);
        recyclerView = activity.findViewById(R.id.food_des_rv);
        container = activity.findViewById(R.id.food_rv_container);

        TextView closeText = activity.findViewById(R.id.food_shopping_close);

        maskView = activity.findViewById(R.id.food_shopping_mask);

        RxView.clicks(maskView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit t) {
                        hideContainer();
                    }
                });

        RxView.clicks(foodImage)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit t) {
                        // Works only while the count is visible, that is while the list holds
                        // foods. Any running slide is cancelled first so that two slides never run
                        // together.
                        if (countText.getVisibility() == View.VISIBLE) {
                            if (slideAnimator != null)
                                slideAnimator.cancel();
                            // The mask's visibility stands for the panel being open.
                            if (maskView.getVisibility() == View.VISIBLE) {
                                hideContainer();
                            } else {
                                showContainer();
                            }
                        }
                    }
                });

        RxView.clicks(confirmButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit t) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });

        RxView.clicks(closeText)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onClick(Unit t) {
                        // A new dialog is built on every tap, so the show guard only ever checks
                        // this new instance.
                        clearDialog = getBuild().create();
                        if (clearDialog != null && !clearDialog.isShowing()) {
                            clearDialog.show();
                        }
                    }
                });

    }

    /**
     * Must run before any other public method, since it sets the activity, views, DAO and list.
     * Rows for the time label are appended to foodList rather than swapped in.
     */
    public void init(Activity activity, int timeLabelId, String recordDate, java.lang.Long userId, int userType) {
        this.activity = activity;
        this.timeLabelId = timeLabelId;
        this.recordDate = recordDate;
        this.userId = userId;
        this.userType = userType;

        SpUtils spHelper = new SpUtils(activity, "DietRecordId");
        // Read once here; later changes to the preference are not seen.
        dietRecordId = spHelper.getInt("dietRecordId");

        foodDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getNutrtionPlanDao();

        dbList = DaoDataBase.getInstance(AppUtils.getAppContext()).getNutrtionPlanDao().
                getByTimeLabelOrderedById(timeLabelId);

        foodList.addAll(dbList);

        initViews();
        refreshSummary();
    }

    public void refreshSummary() {
        updateSummary(foodList);
    }

    /**
     * For a single food, the row is deleted and the list entry removed only if clickedPosition is
     * still set. For clear-all, every row of this time label is deleted.
     */
    public void finishDeletion() {
        // Called from requestDietRecord once the server removal and the record refresh have both
        // succeeded.
        if (!deletingAll) {
            if (clickedPosition == -1) return;

            foodDao.delete(lastRecord);
            foodList.remove(clickedPosition);
            adapter.notifyDataSetChanged();
            clickedPosition = -1;
        } else {
            // Clear-all deletes every row stored for the time label, including rows that were
            // never sent to the server.
            for (NutrtionPlanBean nutrtionPlanBean : foodDao.getByTimeLabelOrderedById(timeLabelId)) {
                foodDao.delete(nutrtionPlanBean);
            }
            foodList.clear();
            refreshAdapter();
        }
        // Result 2 is set after each change, here and in addFood.
        activity.setResult(2);
        updateSummary(foodList);
    }

    public List<NutrtionPlanBean> getFoodList() {
        return foodList;
    }

    /**
     * The ids must be non-empty for joinIds. When a removal of the same ids is already pending,
     * only the diet record is re-queried.
     */
    public void deleteFoods(List<Integer> foodIds, int dietRecordId, int timeLabelId) {
        // For example, if removal of "5" succeeds but the refresh fails, pendingRefresh stays set
        // and pendingFoodIds is "5". A second call with [5] then only re-queries, while a call
        // with [5, 9] sends a new removal.
        String foodIdsString = joinIds(foodIds);
        if (!pendingRefresh || !foodIdsString.equals(pendingFoodIds)) {
            pendingFoodIds = foodIdsString;
            Map<String, String> params = new HashMap<>();
            params.put("foodIds", foodIdsString);
            params.put("dietRecordId", String.valueOf(dietRecordId));
            params.put("timeLabelId", String.valueOf(timeLabelId));
            removeFoodFromServer(params);
        } else {
            queryDietRecord(recordDate, userId, userType);
        }
    }

    /**
     * A null bean is ignored. A food whose id is already listed replaces that entry in place. A
     * new food goes to the front, unless 20 foods are already listed, in which case only a toast
     * is shown. The adapter is notified only if it exists, because it is created when the panel is
     * first shown.
     */
    public void addFood(NutrtionPlanBean needUpdateBean) {
        if (needUpdateBean == null) return;

        boolean containsFood = replaceExisting(needUpdateBean);

        if (!containsFood && foodList != null && foodList.size() >= MAX_SELECTED_FOODS) {
            ToastUtils.showShortToast(activity, "只能选择20种食物~");
            return;
        }

        if (!containsFood) {
            foodList.add(0, needUpdateBean);
            LogUtils.d(TAG, "没有食物 添加");
        }

        if (adapter != null) adapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onChanged();
        }
        activity.setResult(2);
    }

    /**
     * Replaces only the first entry with the same food id and reports whether one was found.
     */
    private boolean replaceExisting(NutrtionPlanBean needUpdateBean) {
        if (EmptyUtils.isEmpty(foodList)) return false;

        boolean containsFood = false;
        for (int i = 0; i < foodList.size(); i++) {
            if (foodList.get(i).getFoodId() == needUpdateBean.getFoodId()) {
                containsFood = true;
                foodList.set(i, needUpdateBean);
                LogUtils.d(TAG, "已有食物 替换");
                break;
            }
        }
        return containsFood;
    }

    public void setListener(OnFoodChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes every row whose added status is 0, across all time labels because the query takes no
     * label, then stops any slide in progress.
     */
    public void clearTempFoods() {
        List<NutrtionPlanBean> nutrtionPlanBeans = foodDao.getByAddedStatus(0);
        if (nutrtionPlanBeans != null && !nutrtionPlanBeans.isEmpty()) {
            for (NutrtionPlanBean nutrtionPlanBean : nutrtionPlanBeans) {
                DaoDataBase.getInstance(AppUtils.getAppContext())
                        .getNutrtionPlanDao()
                        .delete(nutrtionPlanBean);
            }
        }

        if (slideAnimator != null)
            slideAnimator.cancel();
    }

    private void hideContainer() {
        // Slides from 0 down to the last computed containerHeight over 500 ms. onAnimationEnd then
        // hides the panel and the mask; Animator.cancel also calls onAnimationEnd, so a cancelled
        // hide still hides them.
        slideAnimator = ObjectAnimator.ofFloat(container, "translationY", 0, containerHeight);
        slideAnimator.setDuration(500).start();

        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                container.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the same request as after a removal; on success, requestDietRecord still finishes a
     * pending delete if pendingRefresh is set.
     */
    public void queryDietRecord(String recordDate, java.lang.Long userId, int userType) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("recordDate", recordDate);
        requestData.put("userMemberId", String.valueOf(userId));
        requestData.put("userType", String.valueOf(userType));
        requestDietRecord(requestData);
    }

}
