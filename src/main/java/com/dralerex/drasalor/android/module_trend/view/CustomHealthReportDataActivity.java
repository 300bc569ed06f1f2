/*
 * Screen for choosing exactly five body indicators for a weekly or monthly health report, picked
 * from a three-column grid built from a string array. Each grid position maps to an id of position
 * plus one. One LinkedList holds the chosen ids in click order; the adapter reads it and the
 * submit button checks its size. A five-slot SparseArray places each id on the report preview. The
 * finish button turns to its active color and submits only when five ids are chosen. The
 * presenter's save callback then either returns RESULT_SAVED and closes the screen or shows a
 * failure toast.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.SaveFlag;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_trend.CustomDataHealthReportView;
import com.dralerex.drasalor.android.module_trend.GridSpacingItemDecoration;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.CustomDataHealthRecordAdapter;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportSaveContract;
import com.dralerex.drasalor.android.module_trend.view.presenter.ReportSavePresenterImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * function：自定义数据
 */
public class CustomHealthReportDataActivity extends BaseActivity<ReportSaveContract.ReportSaveView, ReportSavePresenterImpl> implements ReportSaveContract.ReportSaveView {

    /**
     * Upper limit in the grid click handler and also the exact count the finish button needs
     * before it submits.
     */
    private static final int MAX_SELECT_COUNT = 5;

    private TextView       titleTv;
    private ImageView      titleBackIv;
    private ViewStub       titleRightViewStub;
    private View           lineView;
    private RoundTextView  rightTv;
    private RecyclerView   recyclerView;
    private CustomDataHealthReportView        reportView;

    private CustomDataHealthRecordAdapter     reportAdapter;
    /**
     * Preview slots keyed 0 to 4, each holding a chosen item id or -1 when empty; filled in
     * initView before any grid click can happen.
     */
    private SparseArray<Integer> selectedItems;

    /**
     * Chooses whether the week or the month report id is sent, and which presenter save method is
     * called.
     */
    private boolean isWeekly;
    private long userMemberId;
    private int userType;
    private int healthReportMonthId, healthReportWeekId;//月报、周报id

    /**
     * Result code sent back only after the server confirms the save.
     */
    public static final int RESULT_SAVED = 136;//保存自定义指标数据
    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        titleTv = findViewById(R.id.title_tv);
        titleBackIv = findViewById(R.id.title_back_iv);
        titleRightViewStub = findViewById(R.id.title_right_viewstub);
        lineView = findViewById(R.id.line_view);
        recyclerView = findViewById(R.id.custom_health_report_data_rv);
        reportView = findViewById(R.id.custom_report_view);
        // A ViewStub can be inflated only once, so the null check keeps a second call from
        // inflating it again.
        if (rightTv == null) {
            titleRightViewStub.inflate();
            rightTv = findViewById(R.id.right_tv);
        }
        rightTv.setText(getString(R.string.finish));
        rightTv.getDelegate().setRadiusHalfHeight(true);
        rightTv.setTextColor(Color.WHITE);
        rightTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5),
                getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5));
    }

    //移除项
    private void removeItemById(int selectedNumber, List<Integer> selectIds) {
        // Turns a zero-based grid position into the one-based item id stored in the list, then
        // removes only the first match.
        selectedNumber += 1;
        for (int i = 0; i < selectIds.size(); i++) {
            if (selectIds.get(i) == selectedNumber) {
                selectIds.remove(i);
                break;
            }
        }
    }

    private void setupRecyclerView(final List<Integer> selectedIds, List<String> itemTags) {
        reportAdapter = new CustomDataHealthRecordAdapter(R.layout.item_custom_data_health_report_layout, itemTags, selectedIds);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reportAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp_13), getResources().getDimensionPixelOffset(R.dimen.dp_18)));
        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ids start at 1, so the first grid cell is id 1 and the third cell is id 3.
                int id = position + 1;
                if (selectedIds.contains(id)) {//已选中，去除选中
                    Iterator<Integer> it = selectedIds.iterator();
                    while (it.hasNext()) {
                        Integer i = it.next();
                        if (i.equals(id)) {
                            it.remove();
                            //报告上去除选中
                            int indexInView = selectedItems.indexOfValue(i);
                            selectedItems.put(indexInView, -1);
                        }
                    }
                } else {//未选中，若未超出5项则选中
                    // A sixth selection is refused with a toast and nothing changes, so the list
                    // never holds more than five ids.
                    if (selectedIds.size() >= MAX_SELECT_COUNT) {
                        ToastUtils.showShortToast(mContext, "您已选择" + MAX_SELECT_COUNT + "项身体指标数据，请取消任意一项指标后再次选择");
                        return;
                    }
                    selectedIds.add(id);
                    //将选中项依次添加到自定义的报告视图上
                    int indexInView = selectedItems.indexOfValue(-1);
                    selectedItems.put(indexInView, id);
                }
                // The preview, the adapter's id list and the one changed cell are all refreshed,
                // so the highlight and preview stay in step.
                reportView.setData(selectedItems);
                reportAdapter.setItemIds(selectedIds);
                reportAdapter.notifyItemChanged(position);

                updateSubmitButton();
            }
        });
    }

    private void updateSubmitButton(){
        // Active color only at exactly five chosen ids; any other count shows the inactive color,
        // matching the submit check.
        if (reportAdapter.getItemIds().size() == MAX_SELECT_COUNT) {
            rightTv.getDelegate().setBackgroundColor(Color.parseColor("#FF27C689"));
        } else {
            rightTv.getDelegate().setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    @Override
    public void onWeekItemSaved(SaveFlag dataBean) {
        // On success, the caller gets RESULT_SAVED and this screen closes; on failure, the screen
        // stays open with the current selection kept.
        if (dataBean.isSaveFlag()){
            setResult(RESULT_SAVED);
            finish();
        } else {
            ToastUtils.showShortToast(mContext,"修改失败");
        }
    }

    @Override
    public void onMonthItemSaved(SaveFlag dataBean) {
        if (dataBean.isSaveFlag()){
            setResult(RESULT_SAVED);
            finish();
        } else {
            ToastUtils.showShortToast(mContext,"修改失败");
        }
    }

    @Override
    protected ReportSavePresenterImpl createPresenter() {
        return new ReportSavePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_health_report_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
        titleTv.setText("自定义数据展示");

        Intent intent = getIntent();
        // Missing extras fall back to false or 0, so a missing flag leads to the monthly save.
        isWeekly = intent.getBooleanExtra("isWeekly",false);
        userMemberId = intent.getLongExtra("userMemberId",0);
        userType = intent.getIntExtra("userType",0);
        healthReportMonthId = intent.getIntExtra("healthReportMonthId",0);
        healthReportWeekId = intent.getIntExtra("healthReportWeekId",0);

        // This same list instance is handed to the adapter and changed in place by the click
        // handler.
        LinkedList<Integer> selectedIds = new LinkedList<>();
        String[] reportCustomDta = getResources().getStringArray(R.array.reportCustomDta);
        setupRecyclerView(selectedIds, Arrays.asList(reportCustomDta));

        updateSubmitButton();
        selectedItems = new SparseArray<>();
        for (int i = 0; i < 5; i++) {
            selectedItems.put(i, -1);
        }
        reportView.setData(selectedItems);

        // throttleFirst passes only the first tap in each 500 ms window, so a quick double tap
        // does not send two save requests.
        RxView.clicks(rightTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        List<Integer> itemIds = reportAdapter.getItemIds();
                        // With fewer than five ids the tap does nothing, and no message is shown.
                        if (itemIds.size() == MAX_SELECT_COUNT) {
                            Map<String, String> requestMap = new HashMap<>();
                            requestMap.put("userMemberId", String.valueOf(userMemberId));
                            requestMap.put("userType", String.valueOf(userType));
                            StringBuilder sb = new StringBuilder();
                            for (Integer itemId : itemIds) {
                                sb.append(itemId);
                                sb.append(",");
                            }
                            // Ids are joined in click order and the trailing comma is cut off; ids
                            // [3,5,7,1,2] give "3,5,7,1,2". The size check means the builder is
                            // never empty here.
                            requestMap.put("itemValue", sb.toString().substring(0, sb.length() - 1));
                            // Only one report id key goes into the request, either the week id or
                            // the month id.
                            if (isWeekly){
                                requestMap.put("healthReportWeekId", String.valueOf(healthReportWeekId));
                                presenter.saveWeekItem(requestMap);
                            } else {
                                requestMap.put("healthReportMonthId", String.valueOf(healthReportMonthId));
                                presenter.saveMonthItem(requestMap);
                            }
                        }
                    }
                });

    }
}
