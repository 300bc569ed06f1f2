/*
 * Renders the walking screen inside a sports activity. It shows the user's total distance, the
 * weather and recommended articles, and it launches the settings, history, target-run and
 * outdoor-run screens, passing sport type 1 to each. On view creation, initView looks up the
 * views, sizes the top area, subscribes to the activity-scoped WeatherViewModel for weather and
 * articles, binds throttled click handlers and asks the presenter for the distance, which
 * showDistance displays. The two run tiles only record which mode was picked; startRunning, public
 * for the host, later acts on that choice. showShareView fills a lazily inflated share card,
 * captures it as a bitmap once the avatar load settles, saves it on an IO thread and opens a share
 * dialog with the file path.
 */
package com.gardelia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.gardelia.bean.DistanceBean;
import com.gardelia.bean.WeatherBean;
import com.gardelia.contract.DistanceContract;
import com.gardelia.model.WeatherViewModel;
import com.gardelia.presenter.DistancePresenterImpl;
import com.gardelia.view.OutdoorAndIndoorActivity;
import com.gardelia.view.RunSettingActivity;
import com.gardelia.view.RuningHistoryActivity;
import com.gardelia.view.RunningTargetActivity;
import com.gardelia.view.SportsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.event.ManuallyRecordedSuccessfullyEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Acts as the DistanceView of the DistancePresenterImpl that createPresenter returns; the context,
 * activity and presenter fields used throughout come from the base fragment.
 */
public class SportWalkingFragment
        extends BaseFragment<DistanceContract.DistanceView, DistancePresenterImpl>
        implements DistanceContract.DistanceView {

    private RoundLinearLayout settingLayout;
    private RoundLinearLayout historyLayout;

    /**
     * Target and outdoor tiles. Their click handlers set the two selection flags below, so at most
     * one of the flags is ever true.
     */
    private RoundLinearLayout targetRunLayout;
    private RoundLinearLayout outdoorRunLayout;

    //跑步运动距离
    private ImpactTextView runNumberView;
    private TextView runDescView;

    //天气页面
    private TextView weatherTextView;
    private ImageView weatherIconView;
    private RoundLinearLayout weatherLayout;

    private View topWalkLayout;
    private View shareContainerView;
    private TextView shareDescView;
    private TextView shareNumberView;
    private ImageView shareHeadImageView;
    private TextView shareNicknameView;
    private BaseUserBean baseUser;

    //仅户外跑选中
    private boolean outdoorRunSelected;

    //目标跑选中
    private boolean targetRunSelected;

    //跑步距离
    private String distanceText = "0.0";

    /**
     * Stub for the share card. showShareView inflates it at most once, because a ViewStub can only
     * be inflated once.
     */
    private ViewStub shareViewStub;
    /**
     * Kept from initView so that showShareView can find the views that exist only after the stub
     * is inflated.
     */
    private View rootView;
    /**
     * Held in a field so that the dialog's own button listeners can dismiss it.
     */
    private NormalRoundBtnAlertDialog permissionDialog;

    private RecyclerView recommendRecyclerView;
    private SportArticleRecommendAdapter recommendAdapter;
    private View recommendHeaderView;

    /**
     * Holds the subscription of the save-and-share pipeline in showShareDialog, assigned in its
     * onSubscribe; onDetach disposes it so that a pending result is dropped.
     */
    private Disposable clickDisposable;

    /**
     * Wires the four action tiles with RxBinding. throttleFirst passes the first click and drops
     * any further click within the next second, so a double tap opens only one screen.
     */
    private void bindClickListeners() {
        RxView.clicks(settingLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                Intent intent = new Intent(context, RunSettingActivity.class);
                intent.putExtra("sportType", 1);
                startActivity(intent);
            }
        });

        RxView.clicks(targetRunLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                // The flags are only recorded here; startRunning reads them later to decide which
                // screen to open.
                targetRunSelected = true;
                outdoorRunSelected = false;
                // The notice dialog belongs to the host activity; in any other host the click only
                // sets the flags.
                if (getActivity() != null && getActivity() instanceof SportsActivity) {
                    ((SportsActivity) getActivity()).showSportNotifyDialog();
                }
            }
        });

        RxView.clicks(outdoorRunLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                outdoorRunSelected = true;
                targetRunSelected = false;
                if (getActivity() != null && getActivity() instanceof SportsActivity) {
                    ((SportsActivity) getActivity()).showSportNotifyDialog();
                }
            }
        });

        RxView.clicks(historyLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                //历史记录
                Intent intent = new Intent(context, RuningHistoryActivity.class);
                intent.putExtra("sportType", 1);
                // The result comes back through ActivityResultHelper's callback. Only result code
                // 257 reloads the distance; any other code leaves the shown value as it is.
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 257) {
                            loadRunningDistance();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the user in the argument bundle so that it is restored with the fragment. onCreate
     * reads it back into baseUser, which showShareView uses for the nickname and avatar.
     */
    public static SportWalkingFragment newInstance(BaseUserBean baseUser) {
        Bundle args = new Bundle();
        SportWalkingFragment fragment = new SportWalkingFragment();
        args.putParcelable("baseUserBean", baseUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Event-bus handler. It reloads the distance only for events of sport type 1, the type this
     * fragment passes to every screen it opens.
     */
    @Subscribe
    public void onManualRecordSuccess(ManuallyRecordedSuccessfullyEvent manuallyRecordedSuccessfullyEvent) {
        if (manuallyRecordedSuccessfullyEvent.getSportType() == 1) {
            loadRunningDistance();
        }
    }

    @Override
    protected DistancePresenterImpl createPresenter() {
        return new DistancePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_walking;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, baseUser stays null.
        if (getArguments() != null) {
            baseUser = (BaseUserBean) getArguments().getParcelable("baseUserBean");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Disposes the save-and-share subscription if it is still running, so that its onNext no
        // longer runs after detach.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);

        // Saved for showShareView, which inflates the stub later and looks up its views from this
        // root.
        rootView = root;

        // Must run first, because every following step uses the view fields it assigns.
        initViews(root);

        adjustTopLayoutHeight();

        initRecommendList();

        // Both observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed and are registered again with each new view.
        observeRecommendList();

        observeWeather();

        runDescView.setText(getString(R.string.walKilometer));

        bindClickListeners();

        // Each view creation asks for the distance again; the history result and the manual-record
        // event call the same method.
        loadRunningDistance();
    }

    private void initViews(View root) {
        shareViewStub = root.findViewById(R.id.walking_share_view_stub);
        topWalkLayout = root.findViewById(R.id.top_walk_cl);
        weatherIconView = root.findViewById(R.id.walking_weather_iv);
        weatherTextView = root.findViewById(R.id.walking_weather_tv);
        weatherLayout = root.findViewById(R.id.walking_weather_rl);
        historyLayout = root.findViewById(R.id.walking_history_ll);
        settingLayout = root.findViewById(R.id.walking_setting_ll);
        runDescView = root.findViewById(R.id.run_des_tv);
        runNumberView = root.findViewById(R.id.sport_running_nub_tv);
        outdoorRunLayout = root.findViewById(R.id.outdoor_run_cl);
        targetRunLayout = root.findViewById(R.id.target_running_cl);
        recommendRecyclerView = root.findViewById(R.id.recommend_rv);
    }

    /**
     * Sets the top area's height so that the space left below it, down to the bottom of the
     * screen, equals topHeight: one 16sp text line, plus dp_7, plus a part that scales with screen
     * height.
     */
    private void adjustTopLayoutHeight() {
        Paint textPaint = new Paint();
        // textHeight is the line height of 16sp text, computed as descent minus ascent of the
        // paint.
        textPaint.setTextSize(AutoSizeUtils.sp2px(context, 16));
        float textHeight = textPaint.descent() - textPaint.ascent();
        float recommendTitleHeight = getResources().getDimension(R.dimen.dp_7) + textHeight;
        // Scales 230 by the ratio of screen height to 1334, giving 460 px for a 2668 px tall
        // screen and 230 px for a 1334 px one.
        float tireBottom = 230 * AutoSizeConfig.getInstance().getScreenHeight() / 1334.0f;

        //计算顶部布局高度
        int topHeight = (int) (recommendTitleHeight + tireBottom);

        // Raw screen height in pixels, read from index 1 of the returned size pair.
        int screenHeight = ScreenUtils.getRawScreenSize(context)[1];

        // Posted so that the view has been laid out and getLocationOnScreen returns its real top.
        // isAdded guards against the runnable running after the fragment is removed.
        topWalkLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    int[] res = new int[2];
                    topWalkLayout.getLocationOnScreen(res);

                    // For example, a 2340 px screen, a view top at 300 and a topHeight of 400 give
                    // a height of 1640 px.
                    int finalHeight = screenHeight - res[1] - topHeight;

                    ViewGroup.LayoutParams params = topWalkLayout.getLayoutParams();
                    params.height = finalHeight;

                    topWalkLayout.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Sends the logged-in user's id, as a string, to the presenter; showDistance displays the
     * answer.
     */
    private void loadRunningDistance() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestDistance(map);
    }

    /**
     * Sets up the article list with nested scrolling turned off. The header is inflated here but
     * attached only once data arrives.
     */
    private void initRecommendList() {
        recommendRecyclerView.setNestedScrollingEnabled(false);
        // Inflated without a parent, so it stays a detached view until the adapter adds it as its
        // header.
        recommendHeaderView = LayoutInflater.from(context).inflate(R.layout.item_sport_recommend_header_layout, null);
        recommendRecyclerView.setLayoutManager(new CustomLayoutManager(context, RecyclerView.VERTICAL, false));
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new SportArticleRecommendAdapter(R.layout.item_sport_article_recommend_layout);

        recommendRecyclerView.setAdapter(recommendAdapter);

        // The header opens the article list screen through an ARouter path with a fixed title
        // extra.
        recommendHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/test/RecommedArticleActivity2")
                        .withString("ReadTitle", "运动健身")
                        .navigation();
            }
        });

        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecommendListBean> data = recommendAdapter.getData();
                // With an empty data list the click is ignored. Otherwise the article id is passed
                // as the string dynamicId, together with dynamicType "1".
                if (!EmptyUtils.isEmpty(data)) {
                    int articleId = data.get(position).getArticleId();

                    ARouter.getInstance().build("/community/DynamicInfoActivity")
                            .withString("dynamicId", String.valueOf(articleId))
                            .withString("dynamicType", "1").navigation();
                }
            }
        });
    }

    /**
     * Returns early when the fragment is not attached to an activity, since the ViewModel is
     * obtained from the activity's ViewModelProvider.
     */
    private void observeRecommendList() {
        if (getActivity() == null) {
            return;
        }

        WeatherViewModel weatherViewModel =
                new ViewModelProvider(this.getActivity()).get(WeatherViewModel.class);

        // The ViewModel is activity-scoped, so other fragments of the same activity share this
        // list. It is observed only while this fragment's view exists.
        weatherViewModel.recommendListLiveData.observe(getViewLifecycleOwner(), new Observer<List<RecommendListBean>>() {
            @Override
            public void onChanged(List<RecommendListBean> recommendListBeans) {
                // A null or empty list is ignored, so the previous items stay visible.
                if (recommendAdapter != null && !EmptyUtils.isEmpty(recommendListBeans)) {
                    recommendAdapter.setNewData(recommendListBeans);

                    // Removing the header before adding it keeps exactly one header when the list
                    // is emitted again.
                    recommendAdapter.removeAllHeaderView();

                    recommendAdapter.addHeaderView(recommendHeaderView);
                }
            }
        });
    }

    /**
     * Uses the same activity-scoped WeatherViewModel instance as observeRecommendList, since both
     * are obtained from the same activity provider.
     */
    private void observeWeather() {
        if (getActivity() == null) {
            return;
        }

        WeatherViewModel weatherViewModel =
                new ViewModelProvider(this.getActivity()).get(WeatherViewModel.class);

        weatherViewModel.weatherLiveData.observe(getViewLifecycleOwner(), new Observer<WeatherBean>() {
            @Override
            public void onChanged(WeatherBean weatherBean) {
                // Passes the four weather fields on; the view stays unchanged until the LiveData
                // first holds a value.
                updateWeatherView(weatherBean.getImgId(), weatherBean.getAqi(),
                        weatherBean.getTemperature(), weatherBean.getApiColor());
            }
        });
    }

    /**
     * Shows the weather icon and a line made of the temperature, a fixed label and the AQI text,
     * with only the AQI coloured.
     */
    private void updateWeatherView(int imgId, String aqi, String temperature, int apiColor) {
        if (weatherIconView != null) {
            weatherIconView.setImageDrawable(ContextCompat.getDrawable(context, imgId));
        }

        // For example, temperature "26" and aqi "45" give "26℃", four spaces, the label, two
        // spaces and then "45".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(temperature)
                .append("℃")
                .append("    ").append("空气").append("  ")
                .append(aqi);

        if (weatherTextView != null) {
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            // The span covers the last aqi.length() characters, which are exactly the appended
            // aqi, so for "45" only those two characters take apiColor.
            spannableString.setSpan(new ForegroundColorSpan(apiColor),
                    spannableString.length() - aqi.length(),
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            weatherTextView.setText(spannableString);
        }
    }

    /**
     * A distance of zero or less leaves both the view and distanceText unchanged, so the share
     * card keeps the previous or default value.
     */
    @Override
    public void showDistance(DistanceBean dataBean) {
        if (dataBean.getDistance() > 0.0d) {
            BigDecimal distanceBigDecimal = new BigDecimal(dataBean.getDistance());
            // Rounds half up to two places: 3.14159 shows "3.14", 5.126 shows "5.13" and 3 shows
            // "3.00".
            distanceBigDecimal = distanceBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String distance = distanceBigDecimal.toString();
            distanceText = distance;
            runNumberView.setText(distance);
        }
    }

    /**
     * Acts on the tile chosen earlier. Outdoor goes through the permission check with run type 1,
     * and target opens the target screen. If neither flag is set or the fragment is not added,
     * nothing happens.
     */
    public void startRunning() {
        if (outdoorRunSelected && isAdded()) {
            checkPermissionAndStart(1);
        } else if (targetRunSelected && isAdded()) {
            Intent intent = new Intent(context, RunningTargetActivity.class);
            intent.putExtra("sportType", 1);
            startActivity(intent);
        }
    }

    /**
     * On the first call, on API 26 and above, it shows the notice dialog and starts or redirects
     * from one of the dialog's buttons. On later calls it clears the saved sport state and opens
     * the run screen directly.
     */
    private void checkPermissionAndStart(int runType) {
        SpUtils spHelper = new SpUtils(context, "SportPermissionSp");
        // The flag is written before the dialog appears, so the permission prompt shows at most
        // once per install. Below API 26 no dialog is shown and the run starts at once through the
        // else branch.
        boolean isRequested = spHelper.getBoolean("SportPermissionSp", false);

        if (!isRequested) {
            spHelper.putBoolean("SportPermissionSp", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Built before the dialog so that the "later" button can start this same run; the
                // sound effects are loaded now, before either button is pressed.
                Intent runIntent = new Intent(context, OutdoorAndIndoorActivity.class);
                runIntent.putExtra("runType", runType);
                runIntent.putExtra("sportType", 1);
                SoundEffectPlayer.getInstance().load();

                //首次使用时提示运动权限设置
                permissionDialog = new NormalRoundBtnAlertDialog.Builder(context)
                        .setContentText("为了保证运动记录的准确性，请到设置页中修改[运动权限设置]。")
                        .setCancelable(false)
                        .setSingleMode(false)
                        .setLeftButtonText("稍后")
                        .setTouchOutside(false)
                        .setLeftButtonTextColor(R.color.colorAccent)
                        .setRightButtonText("确定")
                        .setRightButtonTextColor(R.color.white)
                        .setLeftListener(new DialogViewListener() {
                            @Override
                            public void onSecondaryClick(View view) {
                                // Dismisses the dialog first, then starts the run directly with
                                // the prepared intent.
                                if (permissionDialog != null) {
                                    if (permissionDialog.isShowing()) {
                                        permissionDialog.dismiss();
                                    }
                                }

                                startActivity(runIntent);
                            }

                            @Override
                            public void onPrimaryClick(View view) {
                                if (permissionDialog != null) {
                                    if (permissionDialog.isShowing()) {
                                        permissionDialog.dismiss();
                                    }
                                }

                                // Converts the ARouter route into a plain Intent so that extras
                                // can be added; isNeedOpenRunning and runType are handed to the
                                // permission screen.
                                Postcard build =
                                        ARouter.getInstance().build("/mine/SportsPermissionActivity");

                                Intent intent = IntentRouter.getInstance().buildIntent(build, context);
                                intent.putExtra("isNeedOpenRunning", true);
                                intent.putExtra("runType", runType);

                                startActivity(intent);
                            }
                        }).create();

                // The dialog is shown only if create returned one that is not already showing.
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            } else {
                checkPermissionAndStart(runType);
            }
        } else {
            // Before each later run, the SportSp preferences and every stored record row are
            // deleted, so nothing saved earlier remains in them.
            new SpUtils(context, "SportSp").clear();

            DaoDataBase.getInstance(AppUtils.getApp()).getRecordDao().deleteAll();

            SoundEffectPlayer.getInstance().load();
            Intent intent = new Intent(context, OutdoorAndIndoorActivity.class);
            intent.putExtra("runType", runType);
            intent.putExtra("sportType", 1);
            startActivity(intent);
        }
    }

    /**
     * Needs initView to have run, and returns when the stub is missing. A null shareContainerView
     * marks the stub as not yet inflated, so the card views are looked up only on the first call.
     */
    public void showShareView() {
        if (shareViewStub == null) {
            return;
        }
        if (shareContainerView == null) {
            shareViewStub.inflate();
            shareNumberView = rootView.findViewById(R.id.run_share_nub_tv);
            shareContainerView = rootView.findViewById(R.id.run_share_container_cl);
            shareDescView = rootView.findViewById(R.id.run_share_des_tv);
            shareNicknameView = rootView.findViewById(R.id.sport_nickname);
            shareHeadImageView = rootView.findViewById(R.id.sport_head_img);

            TextView runDest = rootView.findViewById(R.id.run_des_tv);
            runDest.setText("健走总公里");
        }

        // Uses the last positive distance, or "0.0" if none has arrived.
        shareNumberView.setText(distanceText);

        //获取資源文件的對象
        String[] strArr = getResources().getStringArray(R.array.slogan);
        // nextInt(3) returns 0, 1 or 2, so the slogan array must hold at least three entries.
        int num = new Random().nextInt(3);
        //在使用資源文件
        shareDescView.setText(strArr[num]);
        shareNicknameView.setText(baseUser.getNickName());

        // The capture waits for the avatar load. Both success and failure capture the card, so a
        // failed avatar load still produces a card.
        GlideImageLoader.loadAvatarCallback(context, baseUser.getHeadImg(),
                baseUser.getGender(), shareHeadImageView, new GlideImageLoader.LoadCallback() {

                    @Override
                    public void onSuccess() {
                        captureShareBitmap();
                    }

                    @Override
                    public void onFailure() {
                        captureShareBitmap();
                    }
                });
    }

    /**
     * Posted so that the capture runs after the new text and avatar have been laid out; it is
     * skipped when the fragment is not visible.
     */
    private void captureShareBitmap() {
        shareContainerView.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {

                    Bitmap shareBitmap = null;
                    try {
                        shareBitmap = ShareBitmapHelper.getInstance().captureView(shareContainerView);
                    } catch (OutOfMemoryError e) {
                        try {
                            shareBitmap = ShareBitmapHelper.getInstance().captureView(shareContainerView);
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                        }
                    } finally {
                        // Runs whether or not the capture succeeded. A null bitmap shows the
                        // failure toast, otherwise the dialog opens; isAdded guards the use of
                        // getResources and context.
                        if (isAdded()) {
                            if (shareBitmap == null) {
                                ToastUtils.showShortToast(context, getResources().getString(R.string.ShareTheFailure));
                            } else {
                                showShareDialog(shareBitmap);
                            }
                        }
                    }
                }
            }
        });
    }

    private void showShareDialog(Bitmap shareBitmap) {
        if (shareBitmap == null) {
            ToastUtils.showShortToast(context, "保存失败，请稍后再试");
            return;
        }

        // Writes the PNG under a fixed file name on an IO thread, then delivers the path on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String picturePath =
                        ShareBitmapHelper.savePngToPicturesDir(shareBitmap, context, "saveCache.png");

                // Recycled right after saving, because only the file path is needed from here on.
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }

                emitter.onNext(picturePath);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onDetach can dispose it.
                        clickDisposable = d;
                    }

                    @Override
                    public void onNext(String path) {
                        // The save may finish after the fragment is removed, in which case no
                        // dialog is shown.
                        if (!isAdded()) {
                            return;
                        }

                        ShareDialogByImgFragment.newInstance(path, DynamicShareCategoryEnum.跑步页面.getChannel())
                                .show(getChildFragmentManager(), "ShareDialogByImgFragment");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Recycles only when the error arrived before subscribe had recycled the
                        // bitmap.
                        if (!shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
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
