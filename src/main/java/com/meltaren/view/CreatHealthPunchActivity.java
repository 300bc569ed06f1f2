/*
 * Lets the user choose a range of punch dates and then passes that range to the target-selection
 * screen. initView binds the views and asks the presenter for the current user. onQueryCurUserBean
 * submits that user's id and type, and the presenter answers through onDataLoaded with the flag
 * stored in todayAvailable. Both date labels open the same CalendarActivity and share one
 * selectedDates list. When the calendar returns, showSelectedDates redraws the labels, the day
 * count and the confirm button. Confirm forwards the first and last dates of that list.
 */
package com.meltaren.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.view.presenter.FlagPresenter;
import com.meltaren.view.contract.TodayAvailabilityContract;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CreatHealthPunchActivity extends BaseActivity<TodayAvailabilityContract.View2, FlagPresenter> implements TodayAvailabilityContract.View2 {
    private TextView titleText;
    private ImageView titleBackIcon;
    private TextView startTimeText;
    private TextView endTimeText;
    private RoundTextView confirmButton;
    /**
     * Dates returned by the calendar, in the order it returns them. Index 0 is treated as the
     * start and the last index as the end. The list stays null until the first successful pick,
     * and it is sent back to the calendar so an earlier choice can be shown again.
     */
    private ArrayList<Calendar> selectedDates;
    private TextView punchDaysText;
    /**
     * Stays false until onDataLoaded runs, so a calendar opened before the presenter answers
     * receives false.
     */
    private boolean todayAvailable;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
        startTimeText = (TextView) findViewById(R.id.punch_start_time_select_tv);
        endTimeText = (TextView) findViewById(R.id.punch_end_time_select_tv);
        punchDaysText = (TextView) findViewById(R.id.create_punch_days);
        confirmButton = (RoundTextView) findViewById(R.id.create_punch_confirm_tv);

        titleText.setText("创建健康打卡");

        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // opens one calendar, not two.
        RxView.clicks(startTimeText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                Intent intent = new Intent(mContext, CalendarActivity.class);
                intent.putExtra("isTodayAvailability", todayAvailable);
                // On the first open there is no selection, so the calendar gets no "dateList"
                // extra at all.
                if(!EmptyUtils.isEmpty(selectedDates)) {
                    intent.putParcelableArrayListExtra("dateList", selectedDates);
                }
                new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only result code 307 replaces the selection; any other result keeps the
                        // previous list and labels.
                        if(resultCode == 307) {
                            selectedDates = data.getParcelableArrayListExtra("dateList");
                            showSelectedDates(selectedDates);
                        }
                    }
                });
                // Called right after the calendar is started so that screen uses the bottom-dialog
                // enter and exit animations.
                CreatHealthPunchActivity.this.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });

        // Same flow as the start label: either label edits the whole range, not just one end of
        // it.
        RxView.clicks(endTimeText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                Intent intent = new Intent(mContext, CalendarActivity.class);
                intent.putExtra("isTodayAvailability", todayAvailable);
                if(!EmptyUtils.isEmpty(selectedDates)) {
                    intent.putParcelableArrayListExtra("dateList", selectedDates);
                }
                new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if(resultCode == 307) {
                            selectedDates = data.getParcelableArrayListExtra("dateList");
                            showSelectedDates(selectedDates);
                        }
                    }
                });

                CreatHealthPunchActivity.this.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });

        RxView.clicks(confirmButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                //跳转到选择目标界面
                if(!EmptyUtils.isEmpty(selectedDates)) {
                    Intent intent = new Intent(mContext, SelectTargetActivity.class);
                    intent.putExtra("startTime", selectedDates.get(0).toNetString());
                    intent.putExtra("endTime", selectedDates.get(selectedDates.size() - 1).toNetString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The presenter takes string values only, so the id and type are converted with String.valueOf
     * before submitting.
     */
    private void submitUserInfo(Long userMemberId, int userType) {
        Map<String, String> submitMap = new HashMap<>();
        submitMap.put("userMemberId", String.valueOf(userMemberId));
        submitMap.put("userType", String.valueOf(userType));
        presenter.submit(submitMap);
    }

    /**
     * An empty or null list only turns the button grey and leaves the labels as they were. A
     * non-empty list fills the count (five dates show "5"), the gradient and both labels.
     */
    private void showSelectedDates(ArrayList<Calendar> selectedDates) {
        if(EmptyUtils.isEmpty(selectedDates)) {
            confirmButton.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
        } else {
            punchDaysText.setText(""+selectedDates.size());
            confirmButton.getDelegate().setGradientColors(ContextCompat.getColor(mContext, R.color.color_63D798), ContextCompat.getColor(mContext, R.color.color_58DBAE));
            startTimeText.setText(selectedDates.get(0).toYearString());
            startTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            startTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
            endTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            endTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
            endTimeText.setText(selectedDates.get(selectedDates.size() - 1).toYearString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_health_punch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        // Starts the chain queryCurUserBean → onQueryCurUserBean → submitUserInfo →
        // presenter.submit → onDataLoaded.
        presenter.queryCurUserBean(mContext);
    }

    @Override
    protected FlagPresenter createPresenter() {
        return new FlagPresenter();
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // With no user nothing is submitted, so onDataLoaded is not reached from here and
        // todayAvailable stays false.
        if(baseUserBean != null) {
            submitUserInfo(baseUserBean.getCurrentId(), baseUserBean.getUserType().getUserType());//提交数据
        }
    }

    @Override
    public void onDataLoaded(FlagBean dataBean) {
        todayAvailable = dataBean.isFlag();
    }
}
