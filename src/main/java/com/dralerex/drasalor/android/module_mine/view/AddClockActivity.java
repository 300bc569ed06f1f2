/*
 * Shows a screen for creating or editing a weekly reminder. The user toggles days of the week and
 * picks an hour and a minute on two wheels, then Save sends the choice to the presenter. The
 * integer extra "clockType" picks the mode: 0 adds a new reminder, starting with every day checked
 * and the current time, and 1 edits a RemindListBean passed in as "clockInfo". initView must look
 * up the views before initTimeData fills the wheels. Results come back through onProfile and
 * onStats, which post a RemindEvent on the bus and close the screen when the save succeeds.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RemindListBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.api.EvaluateRemindRepository;
import com.dralerex.drasalor.android.module_mine.contract.ProfileContract;
import com.dralerex.drasalor.android.module_mine.presenter.AccountPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddClockActivity extends BaseActivity<ProfileContract.Callback2, AccountPresenter> implements ProfileContract.Callback2, View.OnClickListener {
    //monday...sunday
    private RoundTextView mondayTv;
    private RoundTextView tuesdayTv;
    private RoundTextView wednesdayTv;
    private RoundTextView thursdayTv;
    private RoundTextView fridayTv;
    private RoundTextView saturdayTv;
    private RoundTextView sundayTv;

    /**
     * One flag per weekday; getRemindDateStr numbers them 1 (Monday) to 7 (Sunday) when building
     * the request.
     */
    private boolean mondayChecked = false;
    private boolean tuesdayChecked = false;
    private boolean wednesdayChecked = false;
    private boolean thursdayChecked = false;
    private boolean fridayChecked = false;
    private boolean saturdayChecked = false;
    private boolean sundayChecked = false;

    private CircleButton saveBtn;

    private WheelView hourWheel, minuteWheel;

    /**
     * Two-digit text of the current wheel selections, such as "07" and "30", kept current by the
     * wheel listeners.
     */
    private String hourStr, minuteStr;

    /**
     * Built only when Save is pressed, as hourStr + ":" + minuteStr.
     */
    private String remindTime;

    //clockType:0是添加闹钟，1是修改闹钟
    private int clockType;
    /**
     * Starting wheel indices; each index equals the hour or minute value because the wheel lists
     * run from "00" upward.
     */
    private int hour, minute;

    private Toolbar toolbar;
    private TextView titleView;
    private RemindListBean remindBean;
    /**
     * Set only in edit mode, from the bean, and sent only by updateRemind.
     */
    private int evaluateRemindId;

    /**
     * Sends remindDate, remindTime and userId to presenter.saveProfile; userId is read from the
     * "userInfo" preferences. Any exception is printed and swallowed, so the screen stays open
     * with no message.
     */
    private void addRemind() {
        try {
            Map<String, String> paras = new HashMap<>(2);
            paras.put("remindDate", getRemindDateStr());
            paras.put("remindTime", remindTime);
            paras.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            presenter.saveProfile(paras, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as addRemind plus evaluateRemindId, which names the reminder being changed;
     * sent through presenter.saveSettings.
     */
    private void updateRemind() {
        try {
            Map<String, String> paras = new HashMap<>(2);
            paras.put("evaluateRemindId", String.valueOf(evaluateRemindId));
            paras.put("remindDate", getRemindDateStr());
            paras.put("remindTime", remindTime);
            paras.put("userId", String.valueOf(new SpUtils(mContext, "userInfo").getValue("userId")));
            presenter.saveSettings(paras, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initTimeData, which uses the wheels and the day views looked up here. The
     * day views and the Save button all route clicks to onClick.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        // A colour value of 0 is fully transparent, so the layout behind the toolbar shows
        // through.
        toolbar.setBackgroundColor(0);
        toolbar.setNavigationIcon(R.drawable.public_btn_white_back);
        mondayTv = findViewById(R.id.clock_table_MON_tv);
        mondayTv.setOnClickListener(this);

        tuesdayTv = findViewById(R.id.clock_table_TUE_tv);
        tuesdayTv.setOnClickListener(this);

        wednesdayTv = findViewById(R.id.clock_table_WED_tv);
        wednesdayTv.setOnClickListener(this);

        thursdayTv = findViewById(R.id.clock_table_THU_tv);
        thursdayTv.setOnClickListener(this);

        fridayTv = findViewById(R.id.clock_table_FRI_tv);
        fridayTv.setOnClickListener(this);

        saturdayTv = findViewById(R.id.clock_table_SAT_tv);
        saturdayTv.setOnClickListener(this);

        sundayTv = findViewById(R.id.clock_table_SUN_tv);
        sundayTv.setOnClickListener(this);

        saveBtn = findViewById(R.id.add_clock_save_btn);
        saveBtn.setOnClickListener(this);

        hourWheel = findViewById(R.id.clock_wl1);//hour
        minuteWheel = findViewById(R.id.clock_wl2);//minute
    }

    /**
     * Joins the checked day numbers in Monday-to-Sunday order, e.g. Monday, Wednesday and Sunday
     * give "1,3,7". With no day checked it returns an empty string, which onClick treats as
     * invalid.
     */
    private String getRemindDateStr() {
        List<Integer> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        if (mondayChecked) {
            list.add(1);
        }
        if (tuesdayChecked) {
            list.add(2);
        }
        if (wednesdayChecked) {
            list.add(3);
        }
        if (thursdayChecked) {
            list.add(4);
        }
        if (fridayChecked) {
            list.add(5);
        }
        if (saturdayChecked) {
            list.add(6);
        }
        if (sundayChecked) {
            list.add(7);
        }
        // Adds a comma after every number except the last, so no trailing comma is sent.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
            {
                builder.append(list.get(i));
                break;
            }
            builder.append(list.get(i)).append(",");
        }
        return builder.toString();
    }

    private void initTimeData() {
        Intent intent = getIntent();
        // A missing extra counts as 0, the add mode.
        clockType = intent.getIntExtra("clockType", 0);
        if (clockType == 0) {
            mondayChecked = true;
            tuesdayChecked = true;
            wednesdayChecked = true;
            thursdayChecked = true;
            fridayChecked = true;
            saturdayChecked = true;
            sundayChecked = true;
            //default clock time
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String date = simpleDateFormat.format(new Date());
            hour = Integer.parseInt(date.substring(0, 2));
            minute = Integer.parseInt(date.substring(3, 5));
        } else if (clockType == 1) {
            // Edit mode expects a RemindListBean under "clockInfo" whose remind time is in the
            // same "HH:mm" form, since it is parsed at the same offsets below.
            remindBean = (RemindListBean) intent.getSerializableExtra("clockInfo");
            String date = remindBean.getRemindTime();
            evaluateRemindId = remindBean.getEvaluateRemindId();
            // Day numbers outside 1 to 7 set no flag.
            for (int i : remindBean.getRemindDate()) {
                if (i == 1) {
                    mondayChecked = true;
                }
                if (i == 2) {
                    tuesdayChecked = true;
                }
                if (i == 3) {
                    wednesdayChecked = true;
                }
                if (i == 4) {
                    thursdayChecked = true;
                }
                if (i == 5) {
                    fridayChecked = true;
                }
                if (i == 6) {
                    saturdayChecked = true;
                }
                if (i == 7) {
                    sundayChecked = true;
                }
                updateDayStyle(mondayChecked, mondayTv);
                updateDayStyle(tuesdayChecked, tuesdayTv);
                updateDayStyle(wednesdayChecked, wednesdayTv);
                updateDayStyle(thursdayChecked, thursdayTv);
                updateDayStyle(fridayChecked, fridayTv);
                updateDayStyle(saturdayChecked, saturdayTv);
                updateDayStyle(sundayChecked, sundayTv);
            }

            hour = Integer.parseInt(date.substring(0, 2));
            minute = Integer.parseInt(date.substring(3, 5));
        }
        // Builds "00" to "23", so list index and hour value match and setCurrentItem(hour) selects
        // the right entry. An hour outside 0 to 23 would make hourList.get(hour) throw.
        ArrayList<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }

        // Seeds the strings from the starting time, so saving without touching a wheel still sends
        // that time.
        hourStr = String.valueOf(hourList.get(hour));
        minuteStr = String.valueOf(minuteList.get(minute));
        hourWheel.setAdapter(new ArrayWheelAdapter<>(hourList));
        hourWheel.setCurrentItem(hour);
        hourWheel.setTextSizes(getResources().getDimension(R.dimen.dp_45), getResources().getDimension(R.dimen.dp_43));
        hourWheel.setTextColors(Color.WHITE, getResources().getColor(R.color.color_D8D8D8));
        hourWheel.setShowCenterLine(false);

        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteList));
        minuteWheel.setTextSizes(getResources().getDimension(R.dimen.dp_45), getResources().getDimension(R.dimen.dp_43));
        minuteWheel.setTextColors(Color.WHITE, getResources().getColor(R.color.color_D8D8D8));
        minuteWheel.setShowCenterLine(false);
        minuteWheel.setCurrentItem(minute);

        // Keep hourStr and minuteStr in step with the wheels; onClick reads only these strings,
        // not the wheels.
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourStr = hourList.get(index);
            }
        });

        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minuteStr = minuteList.get(index);
            }
        });

    }

    /**
     * Selected days get white text on a filled dark pill. Unselected days get dark text on white
     * with a dark outline. Both use a 1-wide stroke and a radius of half the height.
     */
    private void updateDayStyle(boolean isClicked, RoundTextView tv) {
        RoundViewDelegate delegate = tv.getDelegate();
        if (isClicked) {
            tv.setTextColor(getResources().getColor(R.color.white));
            delegate.setStrokeColor(getResources().getColor(R.color.color_333333));
            delegate.setBackgroundColor(getResources().getColor(R.color.color_333333));
            delegate.setStrokeWidth(1);
            delegate.setRadiusHalfHeight(true);
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_333333));
            delegate.setBackgroundColor(getResources().getColor(R.color.white));
            delegate.setStrokeColor(getResources().getColor(R.color.color_333333));
            delegate.setStrokeWidth(1);
            delegate.setRadiusHalfHeight(true);
        }
    }

    /**
     * On success it closes the screen, posts a "ChangeRemind" event so subscribers can refresh,
     * and shows a success toast. Otherwise it shows a failure toast and stays open.
     */
    @Override
    public void onProfile(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            finish();
            BusManager.getBus().post(new RemindEvent().setChangeRemind("ChangeRemind"));
            ToastUtils.showToast(mContext, getString(R.string.saveSuccess), Toast.LENGTH_SHORT);
        }else {
            ToastUtils.showToast(mContext, getString(R.string.saveFailed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts the same "ChangeRemind" event and closes the screen when the update flag is set. It
     * shows no toast in either case.
     */
    @Override
    public void onStats(DataBean dataBean) {
        if (dataBean.isUpdateFlag()) {
            BusManager.getBus().post(new RemindEvent().setChangeRemind("ChangeRemind"));
            finish();
        }
    }

    /**
     * The presenter gets an EvaluateRemindRepository, through which saveProfile and saveSettings
     * reach their data source.
     */
    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(new EvaluateRemindRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_clock;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must exist before initTimeData configures the wheels and restyles the day views.
        initViews();
        initTimeData();
    }

    /**
     * Day taps flip that day's flag and restyle its view at once, so flag and look stay in step.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clock_table_MON_tv) {
            mondayChecked = !mondayChecked;
            updateDayStyle(mondayChecked, mondayTv);
        } else if (id == R.id.clock_table_TUE_tv) {
            tuesdayChecked = !tuesdayChecked;
            updateDayStyle(tuesdayChecked, tuesdayTv);
        } else if (id == R.id.clock_table_WED_tv) {
            wednesdayChecked = !wednesdayChecked;
            updateDayStyle(wednesdayChecked, wednesdayTv);
        } else if (id == R.id.clock_table_THU_tv) {
            thursdayChecked = !thursdayChecked;
            updateDayStyle(thursdayChecked, thursdayTv);
        } else if (id == R.id.clock_table_FRI_tv) {
            fridayChecked = !fridayChecked;
            updateDayStyle(fridayChecked, fridayTv);
        } else if (id == R.id.clock_table_SAT_tv) {
            saturdayChecked = !saturdayChecked;
            updateDayStyle(saturdayChecked, saturdayTv);
        } else if (id == R.id.clock_table_SUN_tv) {
            sundayChecked = !sundayChecked;
            updateDayStyle(sundayChecked, sundayTv);
        } else if (id == R.id.add_clock_save_btn) {
            // Saving with no day checked is refused with a toast.
            if (getRemindDateStr() == null || getRemindDateStr().length() == 0)
            {
                ToastUtils.showShortToast(mContext, getString(R.string.remindTheDateOne));
            }
            else {
                // Uses the strings last set by the wheel listeners or by initTimeData.
                remindTime = hourStr + ":" + minuteStr;
                if (TextUtils.isEmpty(remindTime)) {
                    remindTime = "00:00";
                }

                // A clockType other than 0 or 1 sends nothing.
                if (clockType == 0) {
                    addRemind();
                } else if (clockType == 1) {
                    updateRemind();
                }
            }
        }
    }

    /**
     * The empty body replaces whatever status-bar setup the base class would do with nothing.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onFail(Throwable e) {
        // The base handling runs first. A ServerException then also shows its own message, while
        // other errors get only the base handling.
        super.onFail(e);
        if (e instanceof ServerException) {
            ToastUtils.showToast(mContext, ((ServerException) e).getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(toolbar!=null){
            toolbar.setTitle("");
        }
    }
}
