/*
 * Counts today's steps from the hardware step counter, which reports a running total since the
 * device booted. The service keeps an offset so that the total minus the offset equals today's
 * steps, and resets the offset when the date changes. It saves snapshots to the database at
 * intervals and on destroy, and serves the live count and per-day history through the binder.
 * currentStep is volatile because binder calls read it on other threads while sensor callbacks
 * write it.
 */
package com.belrofen.step.lib;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.TodayStepDataDao;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 计步服务：按计步传感器的累计值算出今天的步数，定时存进 TODAY_STEP_DATA，
 * 通过 ISportStepInterface 提供给界面
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private SensorManager sensorManager;
    private TodayStepDataDao stepDao;
    private String today;
    private volatile int currentStep = StepConstants.DEFAULT_STEP;
    /**
     * 今天步数为 0 时传感器的累计值；收到第一个读数前为最大值，第一个读数就会重新定起点
     */
    private long sensorOffset = Long.MAX_VALUE;
    private long lastSaveTime;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return currentStep;
        }

        @Override
        public String getStepRecordsJson() {
            return GsonHolder.getGson().toJson(recentRecords());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        stepDao = DaoDataBase.getInstance(this).todayStepDataDao();
        // The date is kept as yyyy-MM-dd text and compared as a string to detect a new day.
        today = DateFormatUtils.formatNow(DATE_PATTERN);
        // 服务重启后接着今天已存的步数计
        List<TodayStepData> saved = stepDao.findLatestByDate(today);
        if (!saved.isEmpty()) {
            // Restores the first record returned for today, so the first sensor reading continues
            // from that count instead of from 0.
            currentStep = (int) saved.get(0).getStep();
        }
        // Starting the save timer here avoids a save on the very first reading.
        lastSaveTime = System.currentTimeMillis();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter, no listener is registered and the count stays at its restored
        // value.
        if (stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long counter = (long) event.values[0];
        String now = DateFormatUtils.formatNow(DATE_PATTERN);
        if (!now.equals(today)) {
            // 跨天：先存前一天的步数，新的一天从 0 开始
            saveStep();
            today = now;
            currentStep = StepConstants.DEFAULT_STEP;
            // Example: a total of 10500 at the date change sets the offset to 10500, so a later
            // total of 10530 means 30 steps.
            sensorOffset = counter;
        } else if (counter - sensorOffset < currentStep) {
            // 第一个读数，或手机重启后累计值从头开始：接着今天已有的步数计
            sensorOffset = counter - currentStep;
        }
        // Trace: with 2000 steps restored, a first reading of 50000 sets the offset to 48000, so
        // currentStep stays 2000. After a reboot the total restarts low, and the same branch keeps
        // today's count.
        currentStep = (int) (counter - sensorOffset);
        // Saves at most once per SAVE_INTERVAL_MILLIS, measured from the last save.
        if (System.currentTimeMillis() - lastSaveTime >= StepConstants.SAVE_INTERVAL_MILLIS) {
            saveStep();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void saveStep() {
        // The timer resets even when no row is inserted, so an unchanged count waits a full
        // interval again.
        lastSaveTime = System.currentTimeMillis();
        // Skips the insert when a row with the same date and step count already exists, so
        // repeated saves of an unchanged count add no duplicate rows.
        if (stepDao.findByDateAndStep(today, currentStep).isEmpty()) {
            stepDao.insert(new TodayStepData(null, today, lastSaveTime, currentStep));
        }
    }

    /**
     * 每天一条：当天最后存的步数，今天用当前步数
     */
    private List<StepRecordList> recentRecords() {
        // TreeMap sorts by the yyyy-MM-dd key, which is also date order, so records come out
        // oldest first.
        Map<String, TodayStepData> latestByDay = new TreeMap<>();
        for (TodayStepData data : stepDao.getAll()) {
            TodayStepData latest = latestByDay.get(data.getToday());
            // Keeps the row with the largest save time for each day; on a tie, the later row from
            // getAll wins.
            if (latest == null || data.getDate() >= latest.getDate()) {
                latestByDay.put(data.getToday(), data);
            }
        }
        // Today's entry is always replaced by the live count, even if that count has not been
        // saved yet.
        latestByDay.put(today, new TodayStepData(null, today, System.currentTimeMillis(), currentStep));
        List<StepRecordList> records = new ArrayList<>();
        for (TodayStepData data : latestByDay.values()) {
            StepRecordList record = new StepRecordList();
            record.setRecordDate(data.getToday());
            record.setStepNumber(data.getStep());
            records.add(record);
        }
        return records;
    }

    @Override
    public void onDestroy() {
        // Stops sensor readings, then stores the final count before the service goes away.
        sensorManager.unregisterListener(this);
        saveStep();
        super.onDestroy();
    }
}
