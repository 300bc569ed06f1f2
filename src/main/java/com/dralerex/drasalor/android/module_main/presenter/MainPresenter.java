/*
 * Drives the main screen and combines several jobs. It relays remind-config, version and
 * push-switch requests to the view, and binds DownloadService to fetch an APK and forward its
 * progress. It also runs a one-shot AMap location fix whose coordinates and city go into
 * RequestContext and then into HttpClient's headers. handleData cancels the recorded alarms, picks
 * today's remaining reminder times and passes them to scheduleAlarms, which records each
 * PendingIntent for later cancelling. The location client, download connection and alarm state
 * live in fields that release, finishDownload and onDetachView tear down.
 */
package com.dralerex.drasalor.android.module_main.presenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RemindListBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.service.DownloadService;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_main.RemindBroadcast;
import com.dralerex.drasalor.android.module_main.contract.MainActivityContract;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainActivityContract.MainView> {

    /**
     * The model for all network requests here; the constructor also stores it in the inherited
     * mModel.
     */
    private MainActivityContract.MainActivityCallback model;
    /**
     * Created on the first startLocation and reused; release and onDetachView stop and destroy it.
     */
    private AMapLocationClient locationClient;
    /**
     * Built once; because the listener is created in the same block, a non-null option also means
     * the listener has been registered.
     */
    private AMapLocationClientOption locationOption;
    /**
     * Set by scheduleAlarms; while it is null, cancelAlarms does nothing.
     */
    private AlarmManager alarmManager;
    /**
     * Holds every PendingIntent added by scheduleAlarms; cancelAlarms cancels each one it holds.
     */
    private List<PendingIntent> pendingIntents;
    /**
     * Result of the last bindService call; finishDownload unbinds only when it is true.
     */
    private boolean isDownloadBound;
    /**
     * Created on the first downloadApk call and reused for later binds.
     */
    private ServiceConnection downloadConnection;
    /**
     * Checked together with secondaryConnection in release before unbinding.
     */
    private boolean isSecondaryBound;
    private ServiceConnection secondaryConnection;
    /**
     * Kept as a field so the same listener object can be unregistered in release and onDetachView.
     */
    private AMapLocationListener locationListener;

    public MainPresenter(MainActivityContract.MainActivityCallback model) {
        this.model = model;
        this.mModel = model;
    }

    private void cancelAlarms() {
        // With no AlarmManager yet, or an empty or null list, nothing is cancelled; the list
        // itself is left as it is.
        if (alarmManager != null && !EmptyUtils.isEmpty(pendingIntents)) {
            for (PendingIntent pendingIntent : pendingIntents) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    // Uses the most exact alarm the running API level offers
    private void scheduleAlarm(AlarmManager alarmManager, long scheduledTime, PendingIntent pendingIntent) {
        // From M, setExactAndAllowWhileIdle lets the alarm fire during Doze; from KitKat, set()
        // may be delayed for batching, so setExact is used; below KitKat, plain set is already
        // exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
        }
    }

    public void getRemindConfig(Map<String, String> params, Context mContext) {
        // The context and params go to getEvaluateRemind; a success goes to onDataLoaded, and a
        // failure's Throwable goes to onFail unchanged.
        model.getEvaluateRemind(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onDataLoaded(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    public void checkVersion(Map<String, String> params, Context mContext) {
        // The version result is handed to onVersionChecked as is; nothing is compared here.
        model.getAppVersion(mContext, params, new ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean response) {
                if (getView() != null) {
                    getView().onVersionChecked(response);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    public void getPushStatus(Map<String, String> paramas) {
        // Unlike the two requests above, this uses HttpCallback, so the view gets the raw error
        // code and message rather than a Throwable; a success goes to saveMessageSwitches.
        model.getMessageSwitch(paramas, new HttpCallback<DataBean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) {
                    getView().onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(DataBean bean) {
                if (getView() != null) {
                    getView().saveMessageSwitches(bean);
                }
            }
        });
    }

    public void downloadApk(final Context context, final String url) {
        // The connection and its download callback are built only on the first call; later calls
        // bind again with the same connection object.
        if (downloadConnection == null) {
            downloadConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast throws ClassCastException if the bound service returns any other
                    // binder type.
                    DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                    DownloadService downloadService = binder.getService();
                    // Progress percentages, the finished File and failure text are forwarded only
                    // while getView() is non-null.
                    downloadService.startDownload(url, new DownloadService.DownloadCallback() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onProgress(int percent) {
                            if (getView() != null) {
                                getView().onProgressChanged(percent);
                            }
                        }

                        @Override
                        public void onDownloaded(File file) {
                            if (getView() != null) {
                                getView().onDownloadFinished(file);
                            }
                        }

                        @Override
                        public void onFailure2(String msg) {
                            // Download failures reach the view as plain text through showMessage,
                            // not through onFail.
                            if (getView() != null) {
                                getView().showMessage(msg);
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }

            };

        }
        // BIND_AUTO_CREATE starts the service if it is not already running. The returned flag
        // records whether binding succeeded, and finishDownload checks it before unbinding.
        isDownloadBound = context.bindService(
                new Intent(context, DownloadService.class),
                downloadConnection,
                Context.BIND_AUTO_CREATE
        );
    }

    public void startLocation(final Context context) {
        // Only the first call sets up the client, options and listener; each later call just
        // starts the client again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            // The options are high accuracy, a single fix that should be the latest, address
            // lookup on (which supplies the city read below), a 20000 ms network timeout and no
            // cached location.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationOption.setNeedAddress(true);
            locationOption.setHttpTimeOut(20000);
            locationOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(locationOption);
            locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Error code 0 is a successful fix; any other code is ignored without a
                        // retry.
                        if (amapLocation.getErrorCode() == 0) {
                            double longitude = amapLocation.getLongitude();
                            double latitude = amapLocation.getLatitude();
                            LogUtils.d("SportsActivity", "longitude" + longitude + ",latitude" + latitude);
                            // Storing the location before buildHeaders means the headers passed to
                            // HttpClient are built from the context as just updated.
                            RequestContext.getInstance().setLocation(longitude, latitude, amapLocation.getCity());
                            HttpClient.getInstance().updateHeaders(RequestContext.getInstance().buildHeaders(context));
                        }
                    }
                }
            };
            locationClient.setLocationListener(locationListener);
        }
        // Runs on every call, including repeats after setup.
        locationClient.startLocation();
    }

    public void release(Context context) {
        // Any exception while stopping location or unbinding is printed and reported through
        // CrashReport.postCatchedException instead of reaching the caller.
        try {
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient.unRegisterLocationListener(locationListener);
            }
            if (secondaryConnection != null && isSecondaryBound) {
                context.unbindService(secondaryConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    // Schedules today's enabled reminders whose time has not passed yet
    public void handleData(DataBean data, Context context) {
        // cancelAlarms runs before the empty check, so an empty reminder list still cancels every
        // recorded alarm.
        List<RemindListBean> remindListBeans = data.getRemindList();
        cancelAlarms();

        if (remindListBeans.size() == 0) {
            return;
        }

        List<Long> scheduledTimes = new ArrayList<>();
        // remindDate counts Monday = 1 to Sunday = 7 (as the reminder screen saves it); Calendar
        // counts Sunday = 1 to Saturday = 7, so today is moved onto the reminders' scale.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;

        // Trace of today: Sunday (Calendar 1) gives (1+5)%7+1 = 7, Monday (2) gives 1 and Saturday
        // (7) gives 6. Only reminders with status 0 go on to the day check.
        for (int index = 0; index < remindListBeans.size(); index++) {
            if (remindListBeans.get(index).getStatus() != 0) {
                continue;
            }

            List<Integer> remindDate = remindListBeans.get(index).getRemindDate();

            // Each remindDate entry equal to today adds this reminder's time once, so a day listed
            // twice yields two identical times.
            for (int dayIndex = 0; dayIndex < remindDate.size(); dayIndex++) {
                if (today != remindDate.get(dayIndex)) {
                    continue;
                }

                // HH:mm reads only hour and minute; a remindTime that does not parse throws
                // ParseException, and that reminder is skipped for the day.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Calendar calendar = Calendar.getInstance();

                try {
                    sdf.parse(remindListBeans.get(index).getRemindTime());
                    // After parse, the format's own calendar holds the parsed hour and minute;
                    // year, month and day are then copied from now, so the time lands on today.
                    Calendar cal1 = sdf.getCalendar();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    cal1.set(Calendar.YEAR, year);
                    cal1.set(Calendar.MONTH, month);
                    cal1.set(Calendar.DAY_OF_MONTH, day);
                    cal1.set(Calendar.SECOND, 0);
                    long scheduledTime = cal1.getTime().getTime();
                    // The seconds and milliseconds of the current time are zeroed, so a reminder
                    // due in the current minute still counts as due.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long currentTime = calendar.getTime().getTime();

                    // Example: remindTime 08:30 with now at 08:30:45 gives both values as
                    // 08:30:00, so it is kept; at 08:31 it is dropped, since earlier times today
                    // are not scheduled.
                    if (scheduledTime >= currentTime) {
                        LogUtils.d("remindTime", cal1.getTime().toString());
                        scheduledTimes.add(scheduledTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // The old alarms were cancelled at the start, so only the reminders that remain ring.
        if (!EmptyUtils.isEmpty(scheduledTimes)) {
            scheduleAlarms(context, scheduledTimes);
        }
    }

    /**
     * Registers one RemindBroadcast alarm per time, with the time carried in the "time" extra.
     * Request codes restart at 0 on each call, so a later call reuses an earlier call's codes for
     * the same intent.
     */
    public void scheduleAlarms(final Context context, final List<Long> times) {
        if (pendingIntents == null) {
            pendingIntents = new ArrayList<>();
        }
        // Stored in the field so that cancelAlarms later reaches the same service.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (int i = 0; i < times.size(); i++) {
            long scheduledTime = times.get(i);
            Intent intent = new Intent(context, RemindBroadcast.class);
            intent.putExtra("time", scheduledTime);
            // Extras are not part of PendingIntent identity, so the request code i is what keeps
            // each time distinct within one call. FLAG_ONE_SHOT allows each intent to be sent only
            // once, and FLAG_UPDATE_CURRENT replaces the extras of an existing intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            // Recorded before the alarm is set, so cancelAlarms covers it even if scheduling
            // throws.
            pendingIntents.add(pendingIntent);
            scheduleAlarm(alarmManager, scheduledTime, pendingIntent);
        }
    }

    @Override
    public void onDetachView() {
        // The base detach and model refresh come first; then every request in HttpClientManager is
        // cancelled, the recorded alarms are cancelled, and location updates stop.
        super.onDetachView();
        model.refresh();
        HttpClientManager.getInstance().cancelAll();
        cancelAlarms();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    public void finishDownload(Context context) {
        // Calling this before any downloadApk does nothing, because the connection is still null.
        if (downloadConnection != null && isDownloadBound) {
            context.unbindService(downloadConnection);
        }
    }
}
