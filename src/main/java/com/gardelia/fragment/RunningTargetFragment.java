/*
 * Lets the user pick a sport target on a ruler and then opens the next screen with it. onCreate
 * reads targetType and sportType from the arguments, and initView fills the ruler with the values
 * for that target type and wires the button. On click the selected ruler index is looked up in
 * resultDate and packed into a targetBundle. Walking clears stored sport data and opens the sport
 * screen directly, while any other sportType goes to the run-type chooser first.
 */
package com.gardelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.view.ChooseRunTypeActivity;
import com.gardelia.view.OutdoorAndIndoorActivity;
import com.gardelia.view.RulerViewKt;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 运动目标设置fragment
 */
public class RunningTargetFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    private int targetType; // 目标类型 0距离 1时长 2热量 3步数
    private int sportType;// 运动方式  0 跑步  1 走路

    public RunningTargetFragment() {
    }

    public static RunningTargetFragment newInstance(int targetType, int sportType) {
        RunningTargetFragment fragment = new RunningTargetFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, targetType);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_running;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetType = getArguments().getInt(ARG_PARAM1);
            sportType = getArguments().getInt("sportType");
        }
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RulerViewKt ruler = view.findViewById(R.id.target_ruler_view);
        Button targetSetting = view.findViewById(R.id.fg_target_run_btn);

        // Only sportType 0 gets the next label; any other value shows the walking label.
        targetSetting.setText(getString(sportType == 0 ? R.string.next : R.string.beginWalking));

        // showDate holds display strings and is filled only for durations; resultDate holds the
        // values passed on, index for index with what the ruler shows. A targetType outside 0 to 3
        // adds no items to either.
        List<String> showDate = new ArrayList<>();
        List<String> resultDate = new ArrayList<>();
        if (targetType == 0) {
            // 目标距离
            for (int i = 0; i < 50; i++) {
                // Distances 1.00 to 50.00 km in whole steps; index 4 preselects "5.00".
                String a = String.valueOf(i + 1) + ".00";
                resultDate.add(a);
            }
            ruler.setItems(resultDate);
            ruler.setLabel("目标距离（公里）");
            ruler.setSelectedItem(4);
        } else if (targetType == 1) {
            // 目标时长
            for (int i = 0; i < 60; i++) {
                int minutes = i + 1;
                int min = (minutes / 6);
                // Each step adds ten minutes: for i = 2 the total is 30, shown as "00:30:00"; for
                // i = 5 it is 60, shown as "01:00:00"; the last entry is 600, shown as "10:00:00".
                // resultDate keeps the minute totals.
                int s = minutes * 10 - min * 60;
                String a = "" + (min < 10 ? "0" + min : min) + ":" + (s < 10 ? "0" + s : s) + ":" + "00";
                showDate.add(a);
                String b = String.valueOf(minutes * 10);
                resultDate.add(b);
            }
            ruler.setItems(showDate);
            ruler.setLabel("目标时长");
            // Index 2 preselects 30 minutes.
            ruler.setSelectedItem(2);
        } else if (targetType == 2) {
            // 热量
            for (int i = 0; i < 200; i++) {
                // Values 50 to 10000 in steps of 50; index 3 preselects "200".
                String a = String.valueOf((i + 1) * 50);
                resultDate.add(a);
            }
            ruler.setItemsWithEnergy(resultDate, true);
            ruler.setLabel("目标消耗热量（kcal）");
            ruler.setSelectedItem(3);
        } else if (targetType == 3) {
            // 步数
            for (int i = 0; i < 600; i++) {
                // Values 100 to 60000 in steps of 100; index 4 preselects "500".
                String a = String.valueOf((i + 1) * 100);
                resultDate.add(a);
            }
            ruler.setItems(resultDate);
            ruler.setLabel("目标步数");
            ruler.setSelectedItem(4);
        }
        // Read once outside the click handler; for calories, the entry at the ruler's index is
        // added only when the array is long enough to have one.
        String[] caloriesList = getResources().getStringArray(R.array.caloriesList);
        // 下一步 / 开始
        RxView.clicks(targetSetting).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // The ruler index maps into resultDate, so for durations the value sent is
                        // the minute total rather than the displayed time.
                        int index = ruler.getSelectedItem();
                        String targetValue = resultDate.get(index);
                        Bundle targetBundle = new Bundle();
                        targetBundle.putInt("targetType", targetType);
                        targetBundle.putString("targetVal", targetValue);
                        if (targetType == 2 && index < caloriesList.length) {
                            targetBundle.putString("targetCaloriesValue", caloriesList[index]);
                        }

                        if (sportType == 1) {
                            // 走路：清空缓存后直接开始运动
                            new SpUtils(context, "SportSp").clear();
                            DaoDataBase.getInstance(AppUtils.getContext()).sportDao().deleteAll();
                            SoundEffectPlayer.getInstance().load();

                            // 启动运动页面
                            Intent intent = new Intent(context, OutdoorAndIndoorActivity.class);
                            // runType and sportType are both fixed at 1 on the walking path.
                            intent.putExtra("runType", 1);
                            intent.putExtra("sportType", 1);
                            intent.putExtra("targetBundle", targetBundle);
                            startActivity(intent);
                        } else {
                            // 跑步：先选择跑步方式
                            Intent intent = new Intent(context, ChooseRunTypeActivity.class);
                            // Only the target bundle is passed on; run type and sport type are not
                            // set here.
                            intent.putExtra("targetBundle", targetBundle);
                            startActivity(intent);
                        }

                    }
                });
    }
}
