/*
 * Shows today's step count, the current week's step chart, the step target and weather on one
 * screen, and builds a shareable image of them. initView wires the views, observes the shared
 * weather data, asks the presenter for the user and binds the step service. Once the user arrives,
 * onQueryUserBean loads the week's records and the target, and results come back through
 * showStepRecord, showTargetStep and showStepData. After the service connects, a Handler polls it
 * every 5 seconds, and each poll updates the progress ring, speed, calories, today's bar in the
 * chart and the activity result. Sharing crops the step area from the window, places it in a
 * lazily inflated layout, captures that layout and saves it as a PNG before opening the share
 * dialog.
 */
package com.gardelia.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.bean.TargetStepBean;
import com.gardelia.model.WeatherViewModel;
import com.gardelia.contract.StepContract;
import com.gardelia.presenter.StepRecordPresenterImpl;
import com.gardelia.view.SportStepProgress;
import com.gardelia.view.StepDetailsActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.SportStepWeekTime;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.StepShowView;
import com.dralerex.drasalor.android.lib_common.widget.TriangleView;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SportStepFragment extends BaseFragment<StepContract.StepView, StepRecordPresenterImpl> implements StepContract.StepView {

    /**
     * Repeating poll message, sent first from onServiceConnected and then re-sent by StepHandler
     * after each refresh, until onDestroy clears the queue.
     */
    private static final int MSG_REFRESH_STEP = 0x221;//刷新步数
    /**
     * Sent 5 seconds after the target hint is shown; a new click removes any pending one first, so
     * the hint stays up for 5 seconds after the latest click.
     */
    private static final int MSG_HIDE_ALERT = 0x222;//隐藏目标设定弹窗
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    /**
     * Starts from the fragment argument in onCreate and is replaced by the service value on every
     * poll once the service is bound.
     */
    private long currentStep;
    private ConstraintLayout stepContainer;
    private SportStepProgress stepProgress;
    private ImpactTextView stepNumTv, speedTv, stepTimeTv, kcalTv;
    private TextView weekTv, moreTv;
    private StepShowView stepShowView;
    private ImageView alertIcon, weatherIcon;
    private ViewStub alertViewStub, shareViewStub;
    private TextView weatherDesTv;
    private ISportStepInterface stepService;
    private ServiceConnection serviceConnection;
    /**
     * Result of startAndBindService; onDestroy unbinds only when this is true.
     */
    private boolean serviceBound;
    private View rootView2;
    private String firstRecordDate;//第一条步数记录的时间

    private Group stepGroup;
    private NestedScrollView shareContainer;
    private TextView shareNicknameTv;
    private ImageView shareImageView, shareHeadImageView;

    /**
     * End margin for the hint's triangle, measured after layout in initViews and applied when the
     * hint stub is first inflated.
     */
    private int alertMarginEnd;

    /**
     * Week chart data from showStepRecord; stays null until that reply arrives, which disables the
     * details link and the today update in refreshStepCount.
     */
    private ArrayList<StepRecordList> weekRecords;
    private SportStepWeekTime weekTime;
    /**
     * Set by showStepData after a successful save, so uploadStepRecords sends the history at most
     * until one save succeeds.
     */
    private boolean dataSaved;
    /**
     * Holds the subscription of the latest save-and-share job so onDestroy can dispose it.
     */
    private Disposable disposable;
    private String temperatureText, aqiText;
    private int weatherImgRes;
    /**
     * Screen positions of the step number and the chart, filled only after the first layout pass;
     * showShareDialog does nothing while topLocation is still null.
     */
    private int[] topLocation, stepViewLocation;
    private int stepViewHeight;
    private String headImg;
    private String nickName;
    private int targetStep;
    private int userId;
    private int gender;

    /**
     * StepHandler keeps only a weak reference to this fragment, so queued messages do not keep a
     * destroyed fragment alive.
     */
    private Handler handler = new StepHandler(this);


    private void initViews(View rootView) {
        stepProgress = rootView.findViewById(R.id.step_progress);

        stepNumTv = rootView.findViewById(R.id.step_nub_tv);
        speedTv = rootView.findViewById(R.id.step_speed_tv);
        stepTimeTv = rootView.findViewById(R.id.step_time_tv);
        kcalTv = rootView.findViewById(R.id.step_kcal_tv);
        weekTv = rootView.findViewById(R.id.step_week_tv);

        stepShowView = rootView.findViewById(R.id.step_view);
        // The post runs after layout, so the heights and screen positions read inside are real
        // values rather than zero.
        final int stepOffset = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        stepShowView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                // Chart height plus a 20dp offset; captureScreen adds this to the chart's top to
                // find where the share crop ends.
                stepViewHeight = stepShowView.getHeight() + stepOffset;
                topLocation = new int[2];
                stepViewLocation = new int[2];
                stepNumTv.getLocationOnScreen(topLocation);
                stepShowView.getLocationOnScreen(stepViewLocation);
            }
        });

        alertIcon = rootView.findViewById(R.id.step_alert_iv);
        moreTv = rootView.findViewById(R.id.step_more_tv);
        alertViewStub = rootView.findViewById(R.id.step_alert_view_stub);

        shareViewStub = rootView.findViewById(R.id.share_viewstub);
        stepContainer = rootView.findViewById(R.id.sport_step_cl);
        weatherIcon = rootView.findViewById(R.id.weather_icon);
        weatherDesTv = rootView.findViewById(R.id.weather_des_tv);


        final int defaultValue = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        // Measured after layout because width and margins are not known before. For example, a
        // 40px icon with a 16px end margin and a 10px offset gives 20 + 16 - 10 = 26px.
        alertIcon.post(new Runnable() {
            @Override
            public void run() {
                int iconWidth = alertIcon.getWidth();
                int marginEnd = ((ViewGroup.MarginLayoutParams) alertIcon.getLayoutParams()).getMarginEnd();
                alertMarginEnd = iconWidth / 2 + marginEnd - defaultValue;
            }
        });
    }

    /**
     * Crops the window's drawing cache to full screen width, starting at top and ending at bottom
     * plus stepViewHeight. For example, top 300, bottom 600 and stepViewHeight 500 give a
     * 1100px-tall crop starting at row 300. Any exception is logged and reported, and the method
     * returns null.
     */
    private Bitmap captureScreen(int top, int bottom) {
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            Rect outRect = new Rect();
            decorView.getWindowVisibleDisplayFrame(outRect);
            int width = ScreenUtils.getScreenWidth(context);
            int height = stepViewHeight + bottom;
            decorView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(),
                    0, top, width, height - top);
            decorView.destroyDrawingCache();
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(tag, "top :" + top + " bottom:" + bottom + " stepViewHeight:" + stepViewHeight);
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the current week's records; weekTime must already be set by initView and userId by
     * onQueryUserBean. The reply arrives in showStepRecord.
     */
    private void loadWeekSteps() {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", weekTime.getStartDate());
        map.put("endDate", weekTime.getEndDate());
        map.put("userId", String.valueOf(userId));
        presenter.requestStepData(map);
    }

    /**
     * Requests the user's step target; the reply arrives in showTargetStep.
     */
    private void loadUserSteps() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        presenter.requestTargetStep(map);
    }

    /**
     * Only the step count goes into the arguments; onCreate reads it back into currentStep.
     */
    public static SportStepFragment newInstance(int step) {
        SportStepFragment fragment = new SportStepFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PARAM1, step);
        fragment.setArguments(args);
        return fragment;
    }

    private void captureShareContainer() {
        // Posted so the inflated share layout has been laid out before capture; the capture is
        // skipped if the fragment is no longer visible.
        shareContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) return;
                Bitmap bitmap = null;
                // An OutOfMemoryError triggers exactly one more attempt, and a second failure
                // leaves bitmap null so the failure toast is shown.
                try {
                    bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareContainer, 0, -1);
                } catch (OutOfMemoryError e) {
                    try {
                        bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareContainer, 0, -1);
                    } catch (OutOfMemoryError t) {
                        //重试失败，不再重试
                    }
                }

                if (bitmap == null) {
                    ToastUtils.show(context, getResources().getString(R.string.ShareTheFailure));
                    return;
                }

                saveAndShareBitmap(bitmap);
            }
        });
    }

    private void saveAndShareBitmap(final Bitmap bitmap) {
        //在子线程中保存
        if (bitmap == null) {
            ToastUtils.show(context, "保存失败，请稍后再试");
            return;
        }
        // Saving runs on an IO thread and the dialog is opened on the main thread. The bitmap is
        // recycled right after it is written, so it must not be used again after this call.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String path = ShareBitmapHelper.savePngToPicturesDir(bitmap,
                        context, "saveCache.png");
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                emitter.onNext(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String path) {
                        // The save may finish after the fragment is detached, and showing a dialog
                        // then would use a child FragmentManager that is no longer valid.
                        if (!isAdded()) return;
                        ShareDialogByImgFragment
                                .newInstance(path, DynamicShareCategoryEnum.计步首页.getChannel())
                                .show(getChildFragmentManager(), "ShareDialogByImgFragment");

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) return;
                        ToastUtils.show(context, getString(R.string.ShareTheFailure));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onClick(final View rootView) {

        // throttleFirst ignores clicks within 1 second of an accepted one.
        RxView.clicks(alertIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        // The stub can be inflated only once, so stepGroup doubles as the flag
                        // that it has already happened.
                        if (stepGroup == null) {
                            alertViewStub.inflate();
                            stepGroup = rootView.findViewById(R.id.step_group);
                            TriangleView triangleView = rootView.findViewById(R.id.triangleView);
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
                            marginLayoutParams.setMarginEnd(alertMarginEnd);
                        }
                        stepGroup.setVisibility(View.VISIBLE);
                        handler.removeMessages(MSG_HIDE_ALERT);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_ALERT, 5000);
                    }
                });

        RxView.clicks(moreTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        // The details screen needs the week list, so the click does nothing until
                        // showStepRecord has filled it.
                        if (EmptyUtils.isEmptyList(weekRecords)) return;
                        Intent intent = new Intent(context, StepDetailsActivity.class);
                        intent.putExtra("title", weekTime.getTitle());
                        intent.putExtra("firstRecordDate", firstRecordDate);
                        intent.putExtra("currentRecordStep", currentStep);
                        intent.putParcelableArrayListExtra("list", weekRecords);
                        new ActivityResultHelper(activity)
                                .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Result code 51 from the details screen triggers a reload
                                        // of the week's records; any other result leaves the chart
                                        // as it is.
                                        if (resultCode == 51) {
                                            loadWeekSteps();
                                        }
                                    }
                                });
                    }
                });
        stepProgress.setOnClickSetTargetListener(new SportStepProgress.OnTargetClickListener() {
            @Override
            public void onTargetClick() {
                if (!isAdded()) return;
                final StepTargetFragment stepTargetFragment = StepTargetFragment.newInstance(targetStep);
                stepTargetFragment.show(getChildFragmentManager(), "StepTargetFragment");
                stepTargetFragment.setOnTargetSelectedListener(new StepTargetFragment.OnTargetSelectedListener() {
                    @Override
                    public void onTargetSelected(int target) {
                        // The target is stored and shown even when the fragment is no longer
                        // added; only the dismiss is skipped in that case.
                        targetStep = target;
                        stepProgress.setTargetStep(target);
                        if (!isAdded()) return;
                        stepTargetFragment.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Uploads the service's history at most until one save succeeds; showStepData sets
     * dataSaved. Nothing is sent while the service is unbound, the JSON or the list is empty, or
     * userId is not yet above 0.
     */
    private void uploadStepRecords() {
        if (stepService != null && !dataSaved) {
            try {
                String stepRecordListJson = stepService.getStepRecordsJson();
                if (EmptyUtils.isEmpty(stepRecordListJson)) return;

                List<StepRecordList> stepRecordList = GsonHolder.getGson().fromJson(stepRecordListJson, new TypeToken<List<StepRecordList>>() {
                }.getType());
                LogUtils.d(tag, "上传步数，stepRecordList：" + stepRecordListJson + ",userId:" + userId);
                if (!EmptyUtils.isEmptyList(stepRecordList) && userId > 0) {
                    for (StepRecordList recordList : stepRecordList) {
                        LogUtils.d(tag, "计步历史 ：" + recordList.getRecordDate() + "---->" + recordList.getStepNumber());
                    }
                    // The userId field only gates the upload, while the request sends the id read
                    // from UserSession.
                    Map map = new HashMap();
                    map.put("stepRecordList", stepRecordList);
                    map.put("userId", UserSession.getInstance().getUserId(context));
                    presenter.saveStepRecord(map);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前返回按钮返回的步数
     */
    private void setResultStep() {
        // Called on every refresh so the hosting activity always has the latest count under result
        // code 65 when the screen is closed.
        Intent data = new Intent();
        data.putExtra("currentStep", currentStep);
        activity.setResult(65, data);
    }

    private void updateWeather(int weatherImgRes, String aqiText, String temperatureText, int aqiTextColor) {
        this.weatherImgRes = weatherImgRes;
        this.aqiText = aqiText;
        this.temperatureText = temperatureText;
        if (weatherIcon != null) {
            weatherIcon.setImageDrawable(ContextCompat.getDrawable(context, weatherImgRes));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(temperatureText)
                .append("℃")
                .append("    ")
                .append("空气  ").append(aqiText);
        if (weatherDesTv != null) {
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            // Colours only the trailing AQI text. For example, temperature "26" and AQI "45" give
            // "26℃    空气  45", and the span covers its last 2 characters.
            spannableString.setSpan(new ForegroundColorSpan(aqiTextColor), spannableString.length() - aqiText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            weatherDesTv.setText(spannableString);
        }
    }


    /*
     * 绑定计步服务
     * */
    private void bindStepService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The poll is started here, so step updates begin only after the service connects.
                // An exception in the first refresh is caught, and in that case the repeating poll
                // is not scheduled.
                stepService = ISportStepInterface.Stub.asInterface(service);
                try {
                    refreshStepCount();
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_STEP, 5000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                uploadStepRecords();//绑定成功立即上传步数记录
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // If the user has not loaded yet, the upload attempted on connection is skipped by the
        // userId check and tried again from onQueryUserBean.
        serviceBound = TodayStepManager.startAndBindService(activity, serviceConnection);
    }

    /*
     * 刷新界面步数
     * */
    private void refreshStepCount() {
        // Without a bound service, the display keeps the last known count, such as the argument
        // value during the first call from initView.
        if (stepService != null) {
            try {
                currentStep = stepService.getCurrentTimeSportStep();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d(tag, "5秒一次刷新步数：" + currentStep);

        setResultStep();
        stepProgress.setTodayStep((int) currentStep);
        String format = SportUtils.formatSpeed(currentStep);
        // A zero count shows a plain "0" instead of the formatted speed.
        speedTv.setText(currentStep == 0 ? "0" : format);
        kcalTv.setText(SportUtils.formatKcal(context, currentStep));
        //更新图表数据当天
        if (!EmptyUtils.isEmptyList(weekRecords)) {
            // Calendar gives Sunday 1 and Monday 2, so Monday maps to index 0 and Sunday to the
            // last entry. For example, Wednesday (4) updates index 2.
            int datOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (datOfWeek == 1) {//如果是周天那么直接取最后一个
                weekRecords.get(weekRecords.size() - 1).setStepNumber(currentStep);
            } else {
                weekRecords.get(datOfWeek - 2).setStepNumber(currentStep);
            }
            // Only today's entry is overwritten in place before the chart is redrawn; the other
            // days keep the values from showStepRecord.
            stepShowView.updateData(weekRecords, false);
        }
    }

    @Override
    public void showStepData(DataBean dataBean) {
        // A failed save leaves dataSaved false, so a later uploadStepRecords call sends the
        // history again.
        if (dataBean.isSaveFlag()) {
            dataSaved = true;
           LogUtils.d("Step", "计步界面计步数据保存成功");
            SportUtils.onStepRecordSaved(context);
        }
    }

    public void showShareDialog() {
        // Returns early until the layout pass in initViews has recorded the positions, so a share
        // requested before then does nothing.
        if (stepShowView == null || stepNumTv == null || topLocation == null) return;
        LogUtils.d("内存", "截图前 >>>> " + (Runtime.getRuntime().freeMemory() / 1024f / 1024f));
        Bitmap bitmap = captureScreen(topLocation[1], stepViewLocation[1]);
        if (bitmap == null) {
            ToastUtils.show(context, getString(R.string.ShareTheFailure));
            return;
        }
        // The share layout is inflated on first use and its views are cached for later shares.
        if (shareContainer == null) {
            shareViewStub.inflate();
            shareContainer = rootView2.findViewById(R.id.sport_share_container);
            shareNicknameTv = rootView2.findViewById(R.id.sport_nickname);
            shareImageView = rootView2.findViewById(R.id.sport_shaer_iv);
            shareHeadImageView = rootView2.findViewById(R.id.sport_head_img);
        }
        shareNicknameTv.setText(nickName);
        shareImageView.setImageBitmap(bitmap);
        // Capture happens whether or not the avatar loads, so a failed avatar still yields a share
        // image.
        ImageLoader2.loadHeadImage(context, headImg, gender, shareHeadImageView, new GlideImageLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                captureShareContainer();
            }

            @Override
            public void onFailure() {
                captureShareContainer();
            }
        });

    }

    @Override
    public void showStepRecord(DataBean dataBean) {
        firstRecordDate = dataBean.getFirstRecordDate();
        LogUtils.d("currentStep", firstRecordDate);
        // With a positive count, the builder that includes today's count is used, so today's bar
        // does not wait for the first poll.
        if (currentStep > 0) {
            weekRecords = SportUtils.buildWeekRecordsWithToday(dataBean.getRecordMap(), currentStep);
        } else {
            weekRecords = SportUtils.buildWeekRecords(dataBean.getRecordMap());
        }
        stepShowView.updateData(weekRecords, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_step;
    }

    @Override
    public void showTargetStep(TargetStepBean dataBean) {
        targetStep = dataBean.getTargetStep();
        stepProgress.setTargetStep(targetStep);
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        rootView2 = rootView;
        initViews(rootView);
        // Weather comes from a ViewModel scoped to the activity, so updates posted there by the
        // activity reach this fragment while it is started.
        new ViewModelProvider(requireActivity()).get(WeatherViewModel.class).weatherLiveData.observe(this, weatherBean ->
                updateWeather(weatherBean.getImgId(), weatherBean.getAqi(), weatherBean.getTemperature(), weatherBean.getApiColor()));
        // Must be set before the user query returns, because loadWeekSteps and the details click
        // read it.
        weekTime = SportUtils.getWeekTime(0);

        weekTv.setText(weekTime.getTitle());
        onClick(rootView);
        // The user reply drives the week, target and upload requests through onQueryUserBean.
        presenter.queryUserBean(context);
        bindStepService();
        refreshStepCount();
        // When the progress view reports its label as clear, its top and bottom margins are
        // dropped.
        if (stepProgress.isLabelClear()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stepProgress.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            stepProgress.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentStep = getArguments().getInt(KEY_PARAM1, 0);
            LogUtils.d("获取到的当日步数1、" + currentStep);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both the 5-second poll and a pending hint hide, so StepHandler receives no
        // further messages.
        handler.removeCallbacksAndMessages(null);
        if (serviceConnection != null && getActivity() != null && serviceBound) {
            getActivity().unbindService(serviceConnection);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean userVo) {
        super.onQueryUserBean(userVo);
        if (userVo == null) return;
        headImg = userVo.getHeadImg();
        nickName = userVo.getNickName();
        gender = userVo.getGender();
        // userId must be set before the two loads, because both requests put it in their
        // parameters.
        userId = userVo.getUserId();
        loadWeekSteps();
        loadUserSteps();
        // the service may have connected before the user arrived
        uploadStepRecords();
    }

    @Override
    protected StepRecordPresenterImpl createPresenter() {
        return new StepRecordPresenterImpl();
    }

    static class StepHandler extends Handler {
        WeakReference<Fragment> fragmentRef;

        public StepHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SportStepFragment fragment = (SportStepFragment) fragmentRef.get();
            switch (msg.what) {
                case MSG_HIDE_ALERT://隐藏设定目标弹窗
                    if (fragment != null) {
                        fragment.stepGroup.setVisibility(View.GONE);
                    }
                    break;
                case MSG_REFRESH_STEP:
                    if (fragment != null) {
                        //刷新步数
                        fragment.refreshStepCount();
                        // Re-sending after each refresh keeps the 5-second loop going until
                        // onDestroy removes the pending message.
                        fragment.handler.sendEmptyMessageDelayed(MSG_REFRESH_STEP, 5000);
                    }
                    break;
            }
        }
    }

}
