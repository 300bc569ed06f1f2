/*
 * Shows the running tab: the total running distance, the weather, recommended articles, and entry
 * points for outdoor, indoor and target runs, history, settings and manual records. initView runs
 * after the layout is inflated. It looks up the views, sizes the top area, wires throttled clicks,
 * asks the presenter for today's data, and observes weather and recommendation LiveData held in an
 * activity-scoped ViewModel. Outdoor and target clicks only record the chosen mode in targetMode
 * and outdoorMode and ask the host SportsActivity for its notice dialog. startSelectedRun later
 * reads those flags to launch the run. Sharing lazily inflates a ViewStub card, fills it, captures
 * it to a bitmap, saves it on an IO thread and opens a share dialog with the saved path.
 */
package com.gardelia.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.SportArticleRecommendAdapter;
import com.gardelia.bean.WeatherBean;
import com.gardelia.contract.TodayDataContract;
import com.gardelia.model.WeatherViewModel;
import com.gardelia.presenter.SportSettingPresenterImpl;
import com.gardelia.view.OutdoorAndIndoorActivity;
import com.gardelia.view.RunSettingActivity;
import com.gardelia.view.RuningHistoryActivity;
import com.gardelia.view.RunningTargetActivity;
import com.gardelia.view.SportsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.event.ManuallyRecordedSuccessfullyEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Acts as the TodayDataView of SportSettingPresenterImpl, which delivers the requested data
 * through showTodayData.
 */
public class SportRunningFragment extends BaseFragment<TodayDataContract.TodayDataView, SportSettingPresenterImpl> implements TodayDataContract.TodayDataView {
    /**
     * Compared with the resultCode that the history activity returns, not with a request code.
     * When it matches, the distance total is reloaded.
     */
    public static final int REQUEST_HISTORY_RESULT = 257;

    /**
     * Holds only the subscription of the most recent save-and-share pipeline, so that onDetach can
     * dispose it.
     */
    private Disposable disposable;
    private RoundLinearLayout runSettingLl;
    private ImpactTextView runNubTv;
    private ConstraintLayout recordCl;
    private RoundLinearLayout outdoorRunCl;
    private RoundLinearLayout indoorRunCl;
    private View targetRunningCl;
    private View runHistoryLl;
    private TextView desTv;
    private ViewStub shareViewStub;
    private View shareContainer;
    private TextView shareNubTv;
    private TextView shareDesTv;
    private TextView nicknameTv;
    private ImageView headImg;
    /**
     * Loaded on the first initShareView call, together with the other views of the share card.
     */
    private String[] slogans;
    /**
     * Holds the formatted total from showTodayData. It stays null until the first response, and
     * the share card then shows empty text.
     */
    private String distance;
    private BaseUserBean userBean;
    private RecyclerView recommendRv;
    private View topLayout;
    private ImageView weatherIv;
    private TextView weatherTv;
    /**
     * Root view of the fragment, kept so that views from the inflated share stub can be looked up
     * after inflation.
     */
    private View rootView5;
    /**
     * Header row of the recommendation list. It is inflated once and re-attached each time new
     * list data arrives.
     */
    private View headerView;
    private SportArticleRecommendAdapter recommendAdapter;
    private AlertDialog alertDialog;
    private NormalRoundBtnAlertDialog roundAlertDialog;
    /**
     * Set together with outdoorMode as an exclusive pair by the outdoor and target click handlers.
     * Both start false, so startSelectedRun does nothing until one of those tiles has been tapped.
     */
    private boolean targetMode;
    private boolean outdoorMode;
    private PermissiondDialogFragment permissionDialog;

    public SportRunningFragment() {
    }

    /**
     * Stores the user under the key that onCreate reads back. The user's nickname and avatar later
     * fill the share card.
     */
    public static SportRunningFragment newInstance(BaseUserBean baseUserBean) {
        final SportRunningFragment fragment = new SportRunningFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("baseUserBean", baseUserBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each click stream uses throttleFirst, so repeated taps inside the window fire once. The
     * target tile uses 500 ms and the others use 1 s.
     */
    private void bindClickListeners() {
        RxView.clicks(runSettingLl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        Intent intent = new Intent(context, RunSettingActivity.class);
                        startActivity(intent);
                    }
                });
        RxView.clicks(outdoorRunCl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        // The run is not launched here. startSelectedRun reads this flag pair to
                        // decide that an outdoor run (type 1) is wanted.
                        targetMode = false;
                        outdoorMode = true;
                        if (getActivity() != null && getActivity() instanceof SportsActivity) {
                            ((SportsActivity) getActivity()).showSportNotifyDialog();
                        }
                    }
                });
        RxView.clicks(indoorRunCl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        // The indoor run passes type 0 straight to startRun. It sets no mode flags
                        // and skips the activity's notice dialog.
                        startRun(0);
                    }
                });
        RxView.clicks(runHistoryLl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        Intent intent1 = new Intent(context, RuningHistoryActivity.class);
                        // The helper launches the history screen and hands its result code to the
                        // callback below.
                        new ActivityResultHelper(activity).startForResult(intent1, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == REQUEST_HISTORY_RESULT) {
                                    loadSportData();
                                }
                            }
                        });
                    }
                });
        RxView.clicks(recordCl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        // A new record sheet is created on each click and shown through the child
                        // fragment manager.
                        final RunningRecordFragment runningRecordFragment = new RunningRecordFragment();
                        runningRecordFragment.show(getChildFragmentManager(), "RunningRecordFragment");
                    }
                });
        RxView.clicks(targetRunningCl)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit ignored) {
                        targetMode = true;
                        outdoorMode = false;
                        if (getActivity() != null && getActivity() instanceof SportsActivity) {
                            ((SportsActivity) getActivity()).showSportNotifyDialog();
                        }
                    }
                });
    }

    private void observeWeather() {
        if (getActivity() == null) {
            return;
        }
        // The ViewModel is scoped to the activity, so the weather data is shared with the
        // activity. It is observed only while this fragment's view exists.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        WeatherViewModel weatherViewModel = viewModelProvider.get(WeatherViewModel.class);
        weatherViewModel.weatherLiveData.observe(getViewLifecycleOwner(), new Observer<WeatherBean>() {
            @Override
            public void onChanged(WeatherBean weatherBean) {
                // Every field is read from weatherBean without a null check, so the LiveData must
                // only emit non-null values.
                updateWeather(weatherBean.getImgId(), weatherBean.getAqi(), weatherBean.getTemperature(),weatherBean.getApiColor());
            }
        });
    }

    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void initViews(View view) {
        rootView5 = view;
        topLayout = view.findViewById(R.id.top_cl);
        weatherIv = view.findViewById(R.id.run_weather_iv);
        weatherTv = view.findViewById(R.id.run_weather_tv);
        runSettingLl = view.findViewById(R.id.run_setting_ll);
        runNubTv = view.findViewById(R.id.sport_running_nub_tv);
        recordCl = view.findViewById(R.id.record_cl);
        outdoorRunCl = view.findViewById(R.id.outdoor_run_cl);
        indoorRunCl = view.findViewById(R.id.indoor_running_cl);
        targetRunningCl = view.findViewById(R.id.target_running_cl);
        runHistoryLl = view.findViewById(R.id.run_history_ll);
        desTv = view.findViewById(R.id.run_des_tv);
        shareViewStub = view.findViewById(R.id.run_share_view_stub);
        recommendRv = view.findViewById(R.id.recommend_rv);
    }

    /**
     * The bottom space is the line height of 16sp text, plus dp_7, plus 230/1334 of the screen
     * height. On a 1334 px screen, dp230 is 230. With a 42 px line and 14 px for dp_7 the space is
     * 286. If the top area starts at y=100 on a raw height of 1334, its height becomes
     * 1334-100-286=948.
     */
    private void adjustTopLayoutHeight() {
        Paint p = new Paint();
        p.setTextSize(AutoSizeUtils.sp2px(context, 16));
        final float distanceHeight = p.descent() - p.ascent();
        final float dp7 = getResources().getDimension(R.dimen.dp_7);
        final float dp230 = AutoSizeConfig.getInstance().getScreenHeight() * 230 / 1334f;
        final int bottomSpaceHeight = (int) (distanceHeight + dp7 + dp230);
        // The raw screen size is used, so the computed height is measured against the full
        // physical height.
        final int screenHeightRaw = ScreenUtils.getRawScreenSize(context)[1];
        // Posted because getLocationOnScreen gives a usable position only after the view has been
        // laid out.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the fragment is removed, and then the resize is
                // skipped.
                if (!isAdded()) {
                    return;
                }
                int[] location = new int[2];
                topLayout.getLocationOnScreen(location);
                final int startY = location[1];
                ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
                layoutParams.height = screenHeightRaw - startY - bottomSpaceHeight;
                topLayout.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Reads the user set by newInstance. Without arguments, userBean stays null and the share flow
     * never starts a capture.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            userBean = arguments.getParcelable("baseUserBean");
        }
    }

    /**
     * runType 0 means indoor and 1 means outdoor, as the callers pass them. A preference flag
     * makes the notice dialog appear at most once. After that, every call clears the stored run
     * state and launches the run directly.
     */
    private void startRun(final int runType) {
        final SpUtils sportPermissionSp = new SpUtils(context, "SportPermissionSp");
        final boolean permissionHasShown = sportPermissionSp.getBoolean("SportPermissionSp", false);
        if (permissionHasShown) { // 已经显示过，再也不看
            // The SportSp preferences and all sport rows are cleared before the new run activity
            // starts, so it does not pick up data from an earlier run.
            new SpUtils(context, "SportSp").clear();
            DaoDataBase.getInstance(AppUtils.getAppContext()).sportDao().deleteAll();
            // Sound effects are preloaded before the run screen opens.
            SoundEffectPlayer.getInstance().load();
            Intent intent = new Intent(context, OutdoorAndIndoorActivity.class);
            intent.putExtra("runType", runType);
            startActivity(intent);
        } else {
            // The flag is written before branching, so the recursive call below takes the first
            // branch and recurses only once.
            sportPermissionSp.putBoolean("SportPermissionSp", true);
            // On SDK levels below 26 no dialog is shown and the run starts directly through the
            // branch above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The intent is built up front because the dialog's button listener captures it.
                final Intent outdoorIntent = new Intent(context, OutdoorAndIndoorActivity.class);
                outdoorIntent.putExtra("runType", runType);
                SoundEffectPlayer.getInstance().load();
                roundAlertDialog = new NormalRoundBtnAlertDialog.Builder(context)
                        .setContentText("\u4e3a\u4e86\u4fdd\u8bc1\u8fd0\u52a8\u8bb0\u5f55\u7684\u51c6\u786e\u6027\uff0c\u8bf7\u5230\u8bbe\u7f6e\u9875\u4e2d\u4fee\u6539[\u8fd0\u52a8\u6743\u9650\u8bbe\u7f6e]\u3002")
                        .setCancelable(false)
                        .setSingleMode(false)
                        .setLeftButtonText("\u7a0d\u540e")
                        .setTouchOutside(false)
                        .setLeftButtonTextColor(R.color.colorAccent)
                        .setRightButtonText("\u786e\u5b9a")
                        .setRightButtonTextColor(R.color.white)
                        .setLeftListener(new DialogViewListener() {
                            // Dismisses the dialog and opens the run screen with the prebuilt
                            // intent.
                            @Override
                            public void onSecondaryClick(View view) {
                                if (roundAlertDialog!=null && roundAlertDialog.isShowing()) {
                                    roundAlertDialog.dismiss();
                                }
                                startActivity(outdoorIntent); // 直接开始跑步
                            }

                            // Dismisses the dialog, then opens the sports permission screen
                            // through the router. runType and isNeedOpenRunning are added as
                            // extras to that screen's intent.
                            @Override
                            public void onPrimaryClick(View view) {
                                if (roundAlertDialog!=null && roundAlertDialog.isShowing()) {
                                    roundAlertDialog.dismiss();
                                }
                                // 前往设置页
                                Postcard postcard = ARouter.getInstance().build("/mine/SportsPermissionActivity");
                                final Intent intent = IntentRouter.getInstance().buildIntent(postcard, context);
                                intent.putExtra("isNeedOpenRunning", true);
                                intent.putExtra("runType", runType);
                                startActivity(intent);
                            }
                        })
                        .create();
                // Shown only when creation returned a dialog that is not already showing.
                if (roundAlertDialog != null && !roundAlertDialog.isShowing()) {
                    roundAlertDialog.show();
                }
            } else {
                startRun(runType);
            }
        }
    }

    @Override
    protected SportSettingPresenterImpl createPresenter() {
        return new SportSettingPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_running;
    }

    /**
     * Only events with sport type 0 reload the total. Other sport types are ignored by this tab.
     */
    @Subscribe
    public void onManualRecordSuccess(ManuallyRecordedSuccessfullyEvent event) {
        if (event.getSportType() == 0) {
            loadSportData();
        }
    }

    /**
     * The order matters. initViews fills the fields that every later step uses. initRecommendList
     * creates the adapter before observeRecommend can deliver data, because observeRecommend skips
     * delivery while the adapter is null.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initViews(view);
        adjustTopLayoutHeight();
        initRecommendList();
        desTv.setText("\u8dd1\u6b65\u603b\u516c\u91cc");
        bindClickListeners();
        loadSportData();
        observeRecommend();
        observeWeather();
    }

    /**
     * Disposing stops a pending save from delivering its path after the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * This is a public entry point for sharing. ViewStub.inflate may be called only once, so
     * shareContainer being non-null marks the stub as already inflated and the lookups are
     * skipped. The slogan, distance and avatar are refreshed on every call.
     */
    public void initShareView() {
        if (shareViewStub == null) {
            return;
        }
        if (shareContainer == null) {
            shareViewStub.inflate();
            shareNubTv = rootView5.findViewById(R.id.run_share_nub_tv);
            shareContainer = rootView5.findViewById(R.id.run_share_container_cl);
            shareDesTv = rootView5.findViewById(R.id.run_share_des_tv);
            slogans = getResources().getStringArray(R.array.slogan);
            nicknameTv = rootView5.findViewById(R.id.sport_nickname);
            headImg = rootView5.findViewById(R.id.sport_head_img);
            // run_des_tv is looked up again from the root after inflation, and the same label is
            // set on it.
            TextView desTv = rootView5.findViewById(R.id.run_des_tv);
            desTv.setText("\u8dd1\u6b65\u603b\u516c\u91cc");
        }
        // nextInt(3) yields 0 to 2, so the slogan array needs at least three entries.
        shareDesTv.setText(slogans[new Random().nextInt(3)]);
        shareNubTv.setText(distance);
        // The capture starts only from the avatar callback. When userBean is null, nothing is
        // captured or shared.
        if (userBean != null) {
            nicknameTv.setText(userBean.getNickName());
            // Success and failure both go on to capture, so a missing avatar still produces a
            // share image.
            GlideImageLoader.loadAvatarCallback(context, userBean.getHeadImg(), userBean.getGender(), headImg, new GlideImageLoader.LoadCallback() {
                @Override
                public void onSuccess() {
                    captureAndShare();
                }

                @Override
                public void onFailure() {
                    captureAndShare();
                }
            });
        }
    }

    /**
     * Posted so that the capture runs after the filled-in card has been laid out. The isVisible
     * check drops it if the fragment is no longer shown.
     */
    private void captureAndShare() {
        shareContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) {
                    return;
                }
                Bitmap bitmap = null;
                // On OutOfMemoryError the capture is tried a second time. The finally block then
                // reports the result, but only while the fragment is still added: a toast if the
                // bitmap is null, otherwise the save step.
                try {
                    try {
                        bitmap = ShareBitmapHelper.getInstance().captureView(shareContainer);
                    } catch (OutOfMemoryError e) {
                        // retry the capture once after running out of memory
                        try {
                            bitmap = ShareBitmapHelper.getInstance().captureView(shareContainer);
                        } catch (OutOfMemoryError exception) {
                            exception.printStackTrace();
                        }
                    }
                } finally {
                    if (isAdded()) {
                        if (bitmap == null) {
                            ToastUtils.showShortToast(context, getResources().getString(R.string.ShareTheFailure));
                        } else {
                            saveAndShareBitmap(bitmap);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null bitmap shows a toast and returns. Otherwise the PNG is written on an IO thread, and
     * the resulting path is handled on the main thread.
     */
    private void saveAndShareBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showShortToast(context, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        } else {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // The bitmap is recycled right after it is written, so the caller must not use
                    // it again once this pipeline has run.
                    final String filePath = ShareBitmapHelper.savePngToPicturesDir(bitmap, context, "saveCache.png");
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // Only one path is emitted and onComplete is never signalled, so the
                    // observer's onComplete is not reached.
                    emitter.onNext(filePath);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that onDetach can dispose the pipeline.
                            disposable = d;
                        }

                        @Override
                        public void onNext(String s) {
                            // The path arrives asynchronously, and the dialog needs an attached
                            // child fragment manager.
                            if (!isAdded()) {
                                return;
                            }
                            // The share dialog receives the saved file path and the channel of the
                            // running-page share category.
                            ShareDialogByImgFragment.newInstance(s, DynamicShareCategoryEnum.跑步页面.getChannel())
                                    .show(getChildFragmentManager(), "ShareDialogByImgFragment");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure while saving lands here. The bitmap is recycled unless the
                            // save step already did so.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (isAdded()) {
                                ToastUtils.showShortToast(context, getResources().getString(R.string.ShareTheFailure));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Null or empty lists are ignored, so the previous articles stay visible.
     */
    private void observeRecommend() {
        if (getActivity() == null) {
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        WeatherViewModel weatherViewModel = viewModelProvider.get(WeatherViewModel.class);
        weatherViewModel.recommendListLiveData.observe(getViewLifecycleOwner(), new Observer<List<RecommendListBean>>() {
            @Override
            public void onChanged(List<RecommendListBean> recommendListBeans) {
                if (recommendAdapter != null && !EmptyUtils.isEmpty(recommendListBeans)) {
                    recommendAdapter.setNewData(recommendListBeans);
                    // The header is removed before it is added again, so repeated emissions do not
                    // stack copies of the same header.
                    recommendAdapter.removeAllHeaderView();
                    recommendAdapter.addHeaderView(headerView);
                }
            }
        });
    }

    /**
     * The request carries only the user id as a string. The result comes back through
     * showTodayData.
     */
    private void loadSportData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestTodayData(params);
    }

    /**
     * Locale.CHINA keeps '.' as the decimal separator. %.2f rounds to two places, so 3.456 shows
     * as "3.46". The same string is kept in distance for the share card.
     */
    @Override
    public void showTodayData(DataBean dataBean) {
        distance = String.format(Locale.CHINA, "%.2f", dataBean.getDistance());
        runNubTv.setText(distance);
    }

    /**
     * aqi is appended last, so the span from length minus aqi.length() to the end colours exactly
     * the AQI text. For a 20-character text with aqi "45", that is characters 18 to 20. Each view
     * is null-checked on its own.
     */
    private void updateWeather(int imgId, String aqi, String temperature, int apiColor) {
        if (weatherIv != null) {
            weatherIv.setImageDrawable(ContextCompat.getDrawable(context, imgId));
        }
        final StringBuilder sb = new StringBuilder()
                .append(temperature)
                .append("\u2103")
                .append("    ")
                .append("\u7a7a\u6c14  ")
                .append(aqi);
        if (weatherTv != null) {
            SpannableString spannableString = new SpannableString(sb.toString());
            spannableString.setSpan(new ForegroundColorSpan(apiColor), spannableString.length() - aqi.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            weatherTv.setText(spannableString);
        }

    }

    /**
     * The header is inflated without a parent and is attached only when observeRecommend receives
     * data. Nested scrolling is turned off on the list.
     */
    private void initRecommendList() {
        recommendRv.setNestedScrollingEnabled(false);
        headerView = LayoutInflater.from(context).inflate(R.layout.item_sport_recommend_header_layout, null);
        recommendRv.setLayoutManager(new CustomLayoutManager(context, RecyclerView.VERTICAL, false));
        recommendRv.setNestedScrollingEnabled(false);
        recommendAdapter = new SportArticleRecommendAdapter(R.layout.item_sport_article_recommend_layout);
        recommendRv.setAdapter(recommendAdapter);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/test/RecommedArticleActivity2")
                        .withString("ReadTitle", "\u8fd0\u52a8\u5065\u8eab")
                        .navigation();
            }
        });
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article id is taken from the adapter's data at the clicked position and
                // opened as a community detail with dynamicType "1". An empty list makes the click
                // do nothing.
                final List<RecommendListBean> data = recommendAdapter.getData();
                if (EmptyUtils.isEmpty(data)) {
                    return;
                }
                final int articleId = data.get(position).getArticleId();
                ARouter.getInstance()
                        .build("/community/DynamicInfoActivity")
                        .withString("dynamicId", String.valueOf(articleId))
                        .withString("dynamicType", "1")
                        .navigation();
            }
        });
    }

    /**
     * This is the public entry that acts on the tile chosen earlier, and only while the fragment
     * is added. Outdoor goes through startRun(1), including its one-time dialog and cleanup.
     * Target mode opens RunningTargetActivity directly.
     */
    public void startSelectedRun() {
        if (outdoorMode && isAdded()) {
            startRun(1);
        } else if (targetMode && isAdded()) {
            Intent intent = new Intent(context, RunningTargetActivity.class);
            startActivity(intent);
        }
    }
}
