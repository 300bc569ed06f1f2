/*
 * Shows the settings screen for running or walking: a voice broadcast switch, a keep-screen-on
 * switch and an entry to the offline map city list. Both switches load their saved state from the
 * same "SportSettingSp" preferences store, with the key picked by the sportType extra. Each toggle
 * writes the new value back at once and also sets this activity's result, so the caller receives
 * the code and extra of whichever switch changed last.
 */
package com.gardelia.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RunSettingActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView, voiceBroadcastView, offlineMapView;
    private View dividerView;

    private SpUtils musicSettingSp, screenSettingSp;
    private SwitchButton voiceBroadcastSwitch, screenOnSwitch;

    private int sportType;
    private boolean canPlayMusic, screenAlwaysOn;

    private Intent resultIntent;

    /**
     * Result codes given to setResult. Each toggle replaces the previous result, so switching
     * voice and then screen returns RESULT_SCREEN_SETTING with only the screen extra.
     */
    public static final int RESULT_MUSIC_SETTING = 0x35;
    public static final int RESULT_SCREEN_SETTING = 0x36;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound first, because every later step in this method reads them.
        bindViews();

        // The offline map entry stays visible only when runType is 1 or absent, since the default
        // is 1.
        if (getIntent().getIntExtra("runType", 1) != 1) {
            offlineMapView.setVisibility(View.GONE);
        }

        // 0, which is also the default, picks the running title, and any other value picks the
        // walking title. The switch keys test for 1 instead, so a value such as 2 gets the walking
        // title but the keys chosen for 0.
        sportType = getIntent().getIntExtra("sportType", 0);

        titleView.setBackgroundColor(Color.WHITE);
        if (sportType == 0) {
            titleView.setText(getResources().getString(R.string.RunningSetting));
        } else {
            titleView.setText(getResources().getString(R.string.WalkingSetting));
        }

        // Listeners are attached before the saved values are applied. Each init method below
        // therefore assigns its SpUtils field before calling setChecked, because the change
        // listener writes through that field.
        setListeners();
        initMusicSwitch();
        initScreenSwitch();
    }

    private void bindViews() {
        titleView = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.title_back_iv);
        dividerView = findViewById(R.id.line_view);
        voiceBroadcastView = findViewById(R.id.voice_broadcast_tv);
        voiceBroadcastSwitch = findViewById(R.id.voice_broadcast_switch);
        screenOnSwitch = findViewById(R.id.screen_on_switch);
        offlineMapView = findViewById(R.id.offline_map_tv);
    }

    private void setListeners() {
        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap finishes the activity once.
        RxView.clicks(backButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });

        RxView.clicks(voiceBroadcastView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {

            }
        });

        RxView.clicks(offlineMapView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                Intent intent = new Intent(mContext,MapCityListActivity.class);
                startActivity(intent);
            }
        });

        voiceBroadcastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                canPlayMusic = isChecked;
                musicSettingSp.putBoolean(sportType == 1 ? "isCanPalyWalkMusic" : "isCanPalyRunMusic", canPlayMusic);

                // A fresh Intent replaces any result the other switch set, so the caller sees only
                // this key.
                resultIntent = new Intent();
                resultIntent.putExtra(sportType == 1 ? "isCanPalyWalkMusic" : "isCanPalyRunMusic", canPlayMusic);
                setResult(RESULT_MUSIC_SETTING, resultIntent);
            }
        });

        screenOnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                screenAlwaysOn = isChecked;
                screenSettingSp.putBoolean(sportType == 1 ? "isRunScreenAlwaysOn" : "isWalkRunScreenAlwaysOn", screenAlwaysOn);

                resultIntent = new Intent();
                resultIntent.putExtra(sportType == 1 ? "isRunScreenAlwaysOn" : "isWalkRunScreenAlwaysOn", screenAlwaysOn);
                setResult(RESULT_SCREEN_SETTING, resultIntent);
            }
        });
    }

    private void initMusicSwitch() {
        musicSettingSp = new SpUtils(mContext, "SportSettingSp");
        // Voice broadcast defaults to on when nothing is stored yet, while screen-always-on below
        // defaults to off.
        canPlayMusic = musicSettingSp.getBoolean(sportType == 1 ? "isCanPalyWalkMusic" : "isCanPalyRunMusic", true);
        voiceBroadcastSwitch.setChecked(canPlayMusic);
    }

    private void initScreenSwitch() {
        screenSettingSp = new SpUtils(mContext, "SportSettingSp");
        screenAlwaysOn = screenSettingSp.getBoolean(sportType == 1 ? "isRunScreenAlwaysOn" :"isWalkRunScreenAlwaysOn" , false);
        screenOnSwitch.setChecked(screenAlwaysOn);
    }
}
