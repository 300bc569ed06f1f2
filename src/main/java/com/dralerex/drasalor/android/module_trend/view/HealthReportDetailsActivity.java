/*
 * Shows one user's weekly or monthly health report and lets the viewer share it as one long image,
 * unless the report belongs to a friend. Intent extras pick the user and the report, and a
 * non-zero week id makes the report weekly. Loading runs as a chain of view callbacks. The details
 * response fills the header, trend charts and first/last evaluations, then the item response
 * splits metric ids 1 to 8 between the report view and the rows listed below it. Both of these
 * steps read firstEvaluate and lastEvaluate. Sharing renders a top banner and a bottom quote, then
 * captures and stitches the scroll view on a worker thread, saves a PNG and opens a share dialog.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.HealReportEvaluateVoBean;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportDetailsBean;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportWeekBean;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.ReportView;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_trend.HealthTrendTable;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.HealthReportOtherDataAdapter;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportDataBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportItem;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportOtherDataBean;
import com.dralerex.drasalor.android.module_trend.bean.WeekTrendListBean;
import com.dralerex.drasalor.android.module_trend.view.contract.ReportDetailContract;
import com.dralerex.drasalor.android.module_trend.view.presenter.ReportDetailPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The on...Loaded overrides are the contract's view callbacks. Each one binds what it receives,
 * and the two details callbacks then issue the item request that depends on that binding.
 */
public class HealthReportDetailsActivity extends BaseActivity<ReportDetailContract.ReportDetailView, ReportDetailPresenterImpl> implements ReportDetailContract.ReportDetailView {
    /**
     * Converter used for the weight change line and the metric rows; bindReportData fetches its
     * own local instance from the same getInstance accessor.
     */
    private UnitConverter unitHelper;
    private String weightUnit;
    private int screenWidth;
    private TextView titleTv;
    private ViewStub rightViewStub;
    private View lineView;
    private ImageView backIv;
    private RoundTextView shareTv;
    private NestedScrollView scrollView;
    /**
     * Dialog from the most recent share, dismissed and dropped in onDestroy.
     */
    private ShareDialogByImgFragment shareDialog;
    private RoundConstraintLayout headerLayout;
    private ImageView headImageIv;
    private TextView nickNameTv;
    private TextView firstDataTv;
    private TextView lastDataTv;
    /**
     * Receives the selected metric ids together with both evaluations from the item callbacks.
     */
    private ReportView reportView;
    /**
     * First and last evaluations of the period, replaced on every bindReportData; the item
     * callbacks and bindOtherData read them, so the details response must be bound before the item
     * ids arrive.
     */
    private HealReportEvaluateVoBean firstEvaluate;
    private HealReportEvaluateVoBean lastEvaluate;
    /**
     * True when viewing someone else's report: the share and custom entries hide, texts use a
     * third-person pronoun, and the bottom line is a fixed reminder instead of a random quote.
     */
    private boolean isFriend;
    private String headImgUrl;
    private int gender;
    private String nickName;
    /**
     * userMemberId and userType are sent with every request made by this screen and passed on to
     * the custom item picker.
     */
    private long userMemberId;
    private int userType;
    /**
     * Weight and fat trend charts, each fed only the non-zero points of the period's trend list.
     */
    private HealthTrendTable weightTable, fatTable;
    private TextView timeTv;
    private ImageView physiqueIv;
    private TextView physiqueTv;
    private RoundLinearLayout cardLayout;
    private TextView extraTv;
    private TextView countTitleTv;
    private ImageView imageIv;
    private TextView countTv;
    private TextView countDesTv;
    private TextView weightChangeTv;
    private TextView descriptionTv;
    private LinearLayout contentLayout;
    private TextView lastWeightTv;
    private TextView lastWeightTimeTv;
    private RoundLinearLayout fatChartLayout;
    private RoundLinearLayout trendLayout;
    private HealthTrendTable shareWeightTable;
    private HealthTrendTable shareFatTable;
    private RoundLinearLayout shareChartLayout;
    private TextView firstWeightTv;
    private TextView firstWeightTimeTv;
    private RecyclerView otherDataRv;
    private int[] cachedItemIds; // 报告图中展示的指标id
    private TextView bottomAlertTv;
    /**
     * Holds ids 1 to 8, one per itemNames entry; any of these ids not chosen for the report view
     * becomes a row in the list below.
     */
    private List<Integer> itemIdList;
    private TextView dailyAverageTv;
    private TextView dailyAverageTv1;
    /**
     * Physique labels, looked up by physique minus one, so judgeList must line up entry by entry
     * with both icon arrays.
     */
    private String[] judgeLabels;
    /**
     * The bottom quote or reminder without the date line, kept so createBottomBitmap prints the
     * same text into the shared image.
     */
    private String bottomAlertText;
    /**
     * Nine icons per set; gender 0 picks maleIconIds and any other value picks femaleIconIds,
     * indexed by physique minus one.
     */
    private int[] maleIconIds, femaleIconIds;
    /**
     * Indexed by fat level minus one, so only levels 1 to 6 have a name here.
     */
    private List<String> fatLevelNames;
    /**
     * Row titles indexed by item id minus one; the order must match the ids used by the report
     * view and the branches in bindOtherData.
     */
    private String[] itemNames = new String[]{"体重", "体脂率", "身体年龄", "健康评分", "BMI", "蛋白质", "肌肉", "骨骼肌"};
    private HealthReportOtherDataAdapter otherDataAdapter;
    /**
     * The same list instance is handed to otherDataAdapter, so bindOtherData refreshes rows by
     * clearing and refilling it rather than assigning a new list.
     */
    private List<HealthReportOtherDataBean> otherDataList = new ArrayList<>();
    /**
     * Set after the first layout pass from the nickname's on-screen bottom minus the status and
     * navigation bar heights; stays 0 until then.
     */
    private int topOffset;
    /**
     * Row where the shared capture starts: firstDataTv's screen top minus both bar heights plus
     * one, e.g. 600 - 72 - 126 + 1 = 403.
     */
    private int titleOffset;
    private int captureOffset;// 截屏时要去掉的高度
    /**
     * Handle of the running share task, so onDestroy can cancel it.
     */
    private Disposable disposable;

    private int healthReportMonthId;
    private int healthReportWeekId;
    /**
     * Derived from healthReportWeekId being non-zero; it selects the request pair, the trend list
     * and every weekly or monthly text on screen and in the share.
     */
    private boolean isWeekly;
    private ImageView bgImageIv;
    private String pronoun;// 他、她或您
    /**
     * Pool for the owner's bottom line; each bind picks one at random, and the same pick goes into
     * the shared image.
     */
    private String[] quotes = new String[]{"工作勤奋，娱乐适度；对待朋友，不玩心术；处理事务，不躁不怒~ ", "用心对待，每一个日子都是幸福", "良好的健康状况，美好的愉快心情，是幸福最好的资金",
            "把当下的工作做得尽善尽美，这就是你能应付未来的唯一方法", "要成为一个优秀的人，就要用一颗开放的心去看待世界", "你当时所下的决心，只要路是自己选的，就不怕走远", "如果有选择，那就选择最好的；如果没有选择，那就努力做到最好",
            "相信梦想是价值的源泉，相信眼光决定未来的一切", "世界会向那些有目标和远见的人让路，加油", "健康是最好的天赋，知足为最大的财富", "一切伟大的行动和思想，都有一个微不足道的开始",
            "健康是智慧的条件，是愉快的秘诀", "健康是这样一个东西，它使你感到现在是一年中最好的时光", "人生最大的财富是希望，人生最大的资本是健康", "幸福的首要条件在于健康",
            "有规律的生活原是健康与长寿的秘诀", "健康是自然所能给我们准备的最公平最珍贵的礼物", "快乐首先在于有健康的身体", "理想的人是品德、健康、才能三位一体的人 ",
            "健康是长寿的伴侣，运动是健康的源泉"};


    @Override
    protected ReportDetailPresenterImpl createPresenter() {
        return new ReportDetailPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_report_details;
    }

    /**
     * Looks up views, wires the metric-row adapter and styles the title bar white over the image
     * header. It must run before readIntentArgs, which hides shareTv and customDataTv for friends
     * and writes texts into these views.
     */
    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        rightViewStub = findViewById(R.id.title_right_viewstub);
        lineView = findViewById(R.id.line_view);
        backIv = findViewById(R.id.title_back_iv);
        headImageIv = findViewById(R.id.health_report_headimg);
        nickNameTv = findViewById(R.id.health_report_nickName);
        firstDataTv = findViewById(R.id.health_report_first_data);
        lastDataTv = findViewById(R.id.health_report_last_data);
        reportView = findViewById(R.id.health_report_view);
        weightTable = findViewById(R.id.health_trend_weight_table);
        fatTable = findViewById(R.id.health_trend_fat_table);
        timeTv = findViewById(R.id.health_report_time_tv);
        physiqueIv = findViewById(R.id.health_report_physique_iv);
        physiqueTv = findViewById(R.id.health_report_physique_tv);
        countTitleTv = findViewById(R.id.health_report_count_title);
        imageIv = findViewById(R.id.image);
        countTv = findViewById(R.id.health_report_count_tv);
        countDesTv = findViewById(R.id.health_report_count_des_tv);
        weightChangeTv = findViewById(R.id.health_report_weight_change_tv);
        descriptionTv = findViewById(R.id.health_report_description_tv);
        lastWeightTv = findViewById(R.id.health_report_last_weight_tv);
        lastWeightTimeTv = findViewById(R.id.health_report_last_weight_time_tv);
        firstWeightTv = findViewById(R.id.health_report_first_weight_tv);
        firstWeightTimeTv = findViewById(R.id.health_report_first_weight_time_tv);
        otherDataRv = findViewById(R.id.health_report_other_data_rv);
        bottomAlertTv = findViewById(R.id.health_report_bottom_alert_tv);
        dailyAverageTv = findViewById(R.id.dailyAverageMeasurement);
        dailyAverageTv1 = findViewById(R.id.dailyAverageMeasurement1);

        // The adapter holds otherDataList itself, so later changes go through that list plus
        // notifyDataSetChanged; nested scrolling is off so the rows scroll with the outer scroll
        // view.
        otherDataAdapter = new HealthReportOtherDataAdapter(R.layout.item_health_report_details_other_data_rv_layout, otherDataList);
        otherDataRv.setLayoutManager(new LinearLayoutManager(getContext()));
        otherDataRv.setAdapter(otherDataAdapter);
        otherDataRv.setNestedScrollingEnabled(false);
        customDataTv = findViewById(R.id.health_report_custom_data);
        scrollView = findViewById(R.id.scrollView);
        lineView.setVisibility(View.GONE);
        // The share button lives in a ViewStub, which can be inflated only once; the null check
        // inflates it on first binding and then finds the inflated right_tv.
        if (shareTv == null) {
            rightViewStub.inflate();
            shareTv = findViewById(R.id.right_tv);
        }
        // 标题栏处理
        titleTv.setTextColor(Color.WHITE);
        backIv.setBackgroundColor(Color.TRANSPARENT);
        backIv.setColorFilter(Color.WHITE);
        shareTv.setText(getString(R.string.share));
        shareTv.getDelegate().setBackgroundColor(Color.WHITE);
        shareTv.getDelegate().setRadiusHalfHeight(true);
        shareTv.setTextColor(getResources().getColor(R.color.colorAccent));
        shareTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5),
                getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5));
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        int bottomBarHeigth = ScreenUtils.getNavigationBarHeight(mActivity);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Posted so it runs after the first layout pass, when getLocationOnScreen and getHeight
        // report real positions; a share started before this runs crops with titleOffset still 0.
        nickNameTv.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                nickNameTv.getLocationOnScreen(location);
                topOffset = location[1] + nickNameTv.getHeight() - statusBarHeight - bottomBarHeigth;

                int[] location2 = new int[2];
                firstDataTv.getLocationOnScreen(location2);
                titleOffset = location2[1] - statusBarHeight - bottomBarHeigth + 1;
            }
        });
        titleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Entry to the custom item picker; it is hidden while the share image is built so it stays out
     * of the capture.
     */
    private TextView customDataTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // bindViews comes first because readIntentArgs writes to the views it finds, and
        // weightUnit must be set before the daily average labels format it.
        bindViews();
        ViewUtils.setTranslucentForImageView(mActivity, 0, backIv);
        unitHelper = UnitConverter.getInstance(getContext());
        weightUnit = unitHelper.getWeightUnit();
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        readIntentArgs();

        // Both labels use the same format string filled with the current weight unit.
        dailyAverageTv.setText(String.format(getString(R.string.DailyAverageMeasurement), weightUnit));
        dailyAverageTv1.setText(String.format(getString(R.string.DailyAverageMeasurement), weightUnit));

        // Height trimmed off the bottom of the capture, scaled from a 750-wide design: on a
        // 1080-pixel screen, 1080 * 301 / 750 = 433.44, cast to 433.
        captureOffset = (int) (ScreenUtils.getScreenWidth(getContext()) * 301.0f / 750);


        // throttleFirst drops taps within 500 ms of the last accepted one, so a burst of taps
        // starts one share. customDataTv is hidden so it stays out of the capture, and the share
        // observer shows it again however it ends.
        RxView.clicks(shareTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        customDataTv.setVisibility(View.GONE);
                        shareReport();
                    }
                });

        // Opens the custom item picker with the same user and report ids. A result code of 0x88
        // reruns the evaluate request, which chains into a new item request and rebinds the report
        // view and rows.
        RxView.clicks(customDataTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CustomHealthReportDataActivity.class);
                        intent.putExtra("isWeekly", isWeekly);
                        intent.putExtra("userType", userType);
                        intent.putExtra("userMemberId", userMemberId);
                        intent.putExtra("healthReportMonthId", healthReportMonthId);
                        intent.putExtra("healthReportWeekId", healthReportWeekId);
                        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Any other result code leaves the current report as it is.
                                if (resultCode == 0x88) {
                                    if (isWeekly) {
                                        requestWeekEvaluate();
                                    } else {
                                        requestMonthEvaluate();
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Reads the user and report from the intent, sets the weekly or monthly texts, starts the
     * evaluate request and builds the lookup tables. Missing extras fall back to 0, false or null.
     */
    private void readIntentArgs() {
        userMemberId = getIntent().getLongExtra("userMemberId", 0);
        userType = getIntent().getIntExtra("userType", 0);
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        headImgUrl = getIntent().getStringExtra("headImg");
        gender = getIntent().getIntExtra("gender", 0);
        nickName = getIntent().getStringExtra("nickName");

        // gender 0 selects 他 and any other value selects 她; the owner's own report always uses 您.
        if (isFriend) {
            shareTv.setVisibility(View.GONE);
            customDataTv.setVisibility(View.GONE);
            pronoun = gender == 0 ? "他" : "她";
        } else {
            pronoun = "您";
        }

        healthReportWeekId = getIntent().getIntExtra("healthReportWeekId", 0);
        healthReportMonthId = getIntent().getIntExtra("healthReportMonthId", 0);

        // A week id of 0 with a month id of 42 loads a monthly report; a non-zero week id wins
        // even when a month id is also given.
        isWeekly = healthReportWeekId != 0;

        ImageLoader2.loadAvatar(getContext(), headImgUrl, gender, headImageIv, R.dimen.dp_2, ContextCompat.getColor(getContext(), R.color.white));
        nickNameTv.setText(nickName + (isWeekly ? "-健康周报" : "-健康月报"));
        titleTv.setText(isWeekly ? "健康周报" : "健康月报");
        countTitleTv.setText(isWeekly ? String.format("本周%s与康衡亲密接触了", pronoun) : String.format("本月%s与康衡亲密接触了", pronoun));
        firstWeightTv.setText(isWeekly ? "本周第一次数据" : "本月第一次数据");
        lastWeightTv.setText(isWeekly ? "本周最后一次数据" : "本月最后一次数据");

        // The request goes out before the lookup tables below are built. The response handlers
        // read itemIdList, judgeLabels, the icon arrays and fatLevelNames, so those must be filled
        // before any response is delivered.
        if (isWeekly) {
            requestWeekEvaluate();
        } else {
            requestMonthEvaluate();
        }

        // Yields [1, 2, 3, 4, 5, 6, 7, 8].
        itemIdList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            itemIdList.add(i + 1);
        }

        judgeLabels = getResources().getStringArray(R.array.judgeList);
        maleIconIds = new int[]{R.drawable.otherdata_shape_icon_fat, R.drawable.otherdata_shape_icon_overfat, R.drawable.otherdata_shape_icon_obesity, R.drawable.otherdata_shape_icon_lowmuscle, R.drawable.otherdata_shape_icon_health, R.drawable.otherdata_shape_icon_highmuscle, R.drawable.otherdata_shape_icon_thin, R.drawable.otherdata_shape_icon_lowfat, R.drawable.otherdata_shape_icon_player};
        femaleIconIds = new int[]{R.drawable.otherdata_shape_icon_fat_female, R.drawable.otherdata_shape_icon_overfat_female, R.drawable.otherdata_shape_icon_obesity_female, R.drawable.otherdata_shape_icon_lowmuscle_female, R.drawable.otherdata_shape_icon_health_female, R.drawable.otherdata_shape_icon_highmuscle_female, R.drawable.otherdata_shape_icon_thin_female, R.drawable.otherdata_shape_icon_lowfat_female, R.drawable.otherdata_shape_icon_player_female};


        fatLevelNames = new ArrayList<>();
        fatLevelNames.add("较轻");
        fatLevelNames.add("正常");
        fatLevelNames.add("超重");
        fatLevelNames.add("肥胖一级");
        fatLevelNames.add("肥胖二级");
        fatLevelNames.add("肥胖三级");
    }

    // 请求月评测数据
    private void requestMonthEvaluate() {
        // The month and week requests build the same map except for the report id key,
        // healthReportMonthId or healthReportWeekId.
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportMonthId", String.valueOf(healthReportMonthId));
        presenter.loadMonthDetails(params);
    }

    // 请求周评测数据
    private void requestWeekEvaluate() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportWeekId", String.valueOf(healthReportWeekId));
        presenter.loadWeekDetails(params);
    }

    // 请求月趋势数据
    private void requestMonthTrend() {
        // Issued only from onMonthDetailsLoaded, after the evaluations that the item response
        // needs have been bound.
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportMonthId", String.valueOf(healthReportMonthId));
        presenter.loadMonthItem(params);
    }

    // 请求周趋势数据
    private void requestWeekTrend() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportWeekId", String.valueOf(healthReportWeekId));
        presenter.loadWeekItem(params);
    }

    /**
     * Binding comes before the item request so firstEvaluate and lastEvaluate are set by the time
     * the item ids arrive.
     */
    @Override
    public void onWeekDetailsLoaded(HealthReportDetailsBean dataBean) {
        bindReportData(dataBean.getHealthReportWeek());
        requestWeekTrend();
    }

    /**
     * The monthly report reuses bindReportData, since getHealthReportMonth yields the same bean
     * type as the weekly one.
     */
    @Override
    public void onMonthDetailsLoaded(HealthReportDetailsBean dataBean) {
        bindReportData(dataBean.getHealthReportMonth());
        requestMonthTrend();
    }

    /**
     * Fills the trend charts, period label, bottom line, physique, measurement count, weight
     * change and description from one report bean. It also replaces firstEvaluate and
     * lastEvaluate, which the item callbacks read later.
     */
    private void bindReportData(HealthReportWeekBean item) {
        String reportData = item.getData();

        // Gson maps the stored JSON text onto HealthReportDataBean; the evaluations and both trend
        // lists come from this single parse.
        HealthReportDataBean bean = GsonHolder.getGson().fromJson(reportData, HealthReportDataBean.class);
        firstEvaluate = bean.getFirstEvaluateVo();
        lastEvaluate = bean.getLastEvaluateVo();

        List<Double> weightArray = new ArrayList<>();
        List<Double> fatArray = new ArrayList<>();

        // Weekly reports read the week trend list and monthly ones the month list; both hold
        // WeekTrendListBean entries.
        List<WeekTrendListBean> trendList;
        if (isWeekly) {
            trendList = bean.getWeekTrendList();
        } else {
            trendList = bean.getMonthList();
        }

        // Same accessor as the field, fetched again as a local.
        UnitConverter unitHelper = UnitConverter.getInstance(getContext());

        String firstWeightDate = "";
        String lastWeightDate = "";
        String firstFatDate = "";
        String lastFatDate = "";
        // Points whose converted weight or fat equals 0 are left out of that chart, and each chart
        // takes its first and last dates from its own non-zero points. Example: weights 0, 60, 0,
        // 61 give weightArray [60, 61], dated by the second and fourth entries.
        for (int i = 0; i < trendList.size(); i++) {
            double weight = unitHelper.convertWeight(trendList.get(i).getWeight()); // 体重
            if (weight != 0) {
                if (EmptyUtils.isEmpty(firstWeightDate)) {
                    firstWeightDate = trendList.get(i).getRecordDate();
                }
                lastWeightDate = trendList.get(i).getRecordDate();
                weightArray.add(weight);
            }

            double fat = unitHelper.convertWeight(trendList.get(i).getFatWeight()); // 脂肪
            if (fat != 0) {
                if (EmptyUtils.isEmpty(firstFatDate)) {
                    firstFatDate = trendList.get(i).getRecordDate();
                }
                lastFatDate = trendList.get(i).getRecordDate();
                fatArray.add(fat);
            }
        }
        weightTable.setTrendData(weightArray, true, firstWeightDate, lastWeightDate);
        fatTable.setTrendData(fatArray, false, firstFatDate, lastFatDate);

        String startDate = item.getStartDate();
        String endDate = item.getEndDate();

        try {
            // Weekly shows the start and end dates. Monthly keeps the first seven characters of
            // the formatted end date, so that text needs at least seven characters.
            if (isWeekly) {
                timeTv.setText(TimeFormatUtils.formatDateTime(startDate) + " - " + TimeFormatUtils.formatDateTime(endDate));
            } else {
                timeTv.setText(TimeFormatUtils.formatDateTime(endDate).substring(0, 7));
            }
            // A ParseException here skips the rest of the block, so the period label and the
            // bottom line can stay unset.
            if (isFriend) {
                bottomAlertText = "多一点挂念，关注亲友们的身体健康";
                bottomAlertTv.setText("多一点挂念，关注亲友们的身体健康");
            } else {
                // Each bind draws a fresh random quote. The on-screen text adds the update date on
                // a second line, while bottomAlertText keeps only the quote for the shared image.
                bottomAlertText = quotes[new Random().nextInt(quotes.length)];
                bottomAlertTv.setText(bottomAlertText + "\n" + TimeFormatUtils.formatDateTime(endDate) + "更新");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // physique is 1-based: a value of 3 picks index 2 of the icon array and of judgeLabels,
        // while 0 or below leaves the previous icon and label in place.
        int physique = lastEvaluate.getPhysique();
        if (physique > 0) {
            if (gender == 0) {
                ImageLoader2.loadResource(maleIconIds[physique - 1], physiqueIv);
            } else {
                ImageLoader2.loadResource(femaleIconIds[physique - 1], physiqueIv);
            }
            physiqueTv.setText(judgeLabels[physique - 1]);
        }

        // The bands split at 10, 20 and 30 measurements: 15 falls in the second band, and 30 or
        // more falls in the last.
        countTv.setText(String.valueOf(bean.getEvaluateCount()));
        if (bean.getEvaluateCount() < 10) {
            countDesTv.setText("健康是智慧的条件，快乐的标志");
        } else if (bean.getEvaluateCount() < 20) {
            countDesTv.setText("为爱而跑，为快乐而跑，为健康而呐喊");
        } else if (bean.getEvaluateCount() < 30) {
            countDesTv.setText("健康是这样一个东西，它使你感到现在是一年中最好的时光");
        } else {
            countDesTv.setText("有健康，有希望，才有一切");
        }

        // The sign is tested on the difference rounded to one decimal in the display unit, so the
        // colour and wording follow the rounded change.
        float weight = this.unitHelper.convertFloat((float) (lastEvaluate.getWeight() - firstEvaluate.getWeight()));
        // Friends' reports drop the 您 prefix. A gain is shown in red and a loss in blue, both as
        // an absolute value with the unit, and no change uses color_333333.
        String text = isFriend ? (isWeekly ? "本周" : "本月") : (isWeekly ? "您本周" : "您本月");
        if (weight > 0) {
            weightChangeTv.setTextColor(Color.parseColor("#FFFF3340"));
            weightChangeTv.setText(text + "体重增长了" + Math.abs(weight) + weightUnit);
        } else if (weight < 0) {
            weightChangeTv.setTextColor(Color.parseColor("#59a1ec"));
            weightChangeTv.setText(text + "体重下降了" + Math.abs(weight) + weightUnit);
        } else {
            weightChangeTv.setTextColor(getResources().getColor(R.color.color_333333));
            weightChangeTv.setText(text + "体重没有变化");
        }
        String des = item.getDescription();
        // For friends, every 您 in the report description becomes the pronoun; replaceAll reads 您
        // as a regex, which matches it literally.
        if (isFriend) {
            if (des.contains("您"))
                des = des.replaceAll("您", pronoun);
        }

        descriptionTv.setText(des);
        // A parse failure leaves both date labels as they were.
        try {
            firstWeightTimeTv.setText(TimeFormatUtils.formatDateTime(firstEvaluate.getEvaluateDate()));
            lastWeightTimeTv.setText(TimeFormatUtils.formatDateTime(lastEvaluate.getEvaluateDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /***
     * 绘制剩余的参数
     */
    private void bindOtherData(List<Integer> otherItem) {
        // Builds the rows below the report view. Three fixed rows come first: fat level, visceral
        // fat and metabolic rate. Then comes one row per id in otherItem, each with a first value,
        // a last value and an up, down or null arrow. Ids must lie in 1 to 8, because itemNames
        // and the branches are keyed by id minus one.
        List<HealthReportOtherDataBean> dataSet = new ArrayList<>();

        // fatLevel is 1-based into fatLevelNames, so level 2 shows the second name; this row never
        // gets an arrow.
        dataSet.add(new HealthReportOtherDataBean("肥胖等级", fatLevelNames.get(firstEvaluate.getFatLevel() - 1), fatLevelNames.get(lastEvaluate.getFatLevel() - 1), null));
        dataSet.add(new HealthReportOtherDataBean("内脏脂肪指数", String.format("%.0f", firstEvaluate.getVisceralFatPercentage()), String.format("%.0f", lastEvaluate.getVisceralFatPercentage()), getTrendIcon(firstEvaluate.getVisceralFatPercentage(), lastEvaluate.getVisceralFatPercentage())));
        // The metabolic rate arrow compares the values after unitHelper.roundInteger, while the
        // visceral fat arrow compares the raw values.
        dataSet.add(new HealthReportOtherDataBean("基础代谢率", String.format("%.0f", firstEvaluate.getBmr()) + "kcal", String.format("%.0f", lastEvaluate.getBmr()) + "kcal", getTrendIcon(unitHelper.roundInteger(firstEvaluate.getBmr()), unitHelper.roundInteger(lastEvaluate.getBmr()))));

        for (int i = 0; i < otherItem.size(); i++) {
            String title = itemNames[otherItem.get(i) - 1];
            String first = "";
            String last = "";
            Integer icon = null;
            // itemId is the 0-based position in itemNames: id 1 (index 0) is weight and id 5
            // (index 4) is BMI.
            int itemId = otherItem.get(i) - 1;
            if (itemId == 0) {
                // Weight-type rows format each value with its own evaluation's device type, and
                // the arrow compares toDisplayWeight results, so first and last can come from
                // different device types.
                first = unitHelper.formatWeight(firstEvaluate.getWeight(), firstEvaluate.getDeviceType()) + weightUnit;
                last = unitHelper.formatWeight(lastEvaluate.getWeight(), lastEvaluate.getDeviceType()) + weightUnit;
                icon = getTrendIcon(unitHelper.toDisplayWeight((float) firstEvaluate.getWeight(), firstEvaluate.getDeviceType()), unitHelper.toDisplayWeight((float) lastEvaluate.getWeight(), lastEvaluate.getDeviceType()));
            } else if (itemId == 1) {
                first = String.format("%.1f", firstEvaluate.getFatPercentage() * 100) + "%";
                last = String.format("%.1f", lastEvaluate.getFatPercentage() * 100) + "%";
                icon = getTrendIcon(unitHelper.roundOneDecimal(firstEvaluate.getFatPercentage() * 100), unitHelper.roundOneDecimal(lastEvaluate.getFatPercentage() * 100));
            } else if (itemId == 2) {
                first = firstEvaluate.getBodyAge() + "岁";
                last = lastEvaluate.getBodyAge() + "岁";
                icon = getTrendIcon(firstEvaluate.getBodyAge(), lastEvaluate.getBodyAge());
            } else if (itemId == 3) {
                first = String.format("%.0f", firstEvaluate.getScore()) + "分";
                last = String.format("%.0f", lastEvaluate.getScore()) + "分";
                icon = getTrendIcon(unitHelper.roundInteger(firstEvaluate.getScore()), unitHelper.roundInteger(lastEvaluate.getScore()));
            } else if (itemId == 4) {
                first = String.format("%.1f", firstEvaluate.getBmi());
                last = String.format("%.1f", lastEvaluate.getBmi());
                icon = getTrendIcon(unitHelper.roundOneDecimal(firstEvaluate.getBmi()), unitHelper.roundOneDecimal(lastEvaluate.getBmi()));
            } else if (itemId == 5) {
                first = unitHelper.formatWeight(firstEvaluate.getProteinWeight(), firstEvaluate.getDeviceType()) + weightUnit;
                last = unitHelper.formatWeight(lastEvaluate.getProteinWeight(), lastEvaluate.getDeviceType()) + weightUnit;
                icon = getTrendIcon(unitHelper.toDisplayWeight((float) firstEvaluate.getProteinWeight(), firstEvaluate.getDeviceType()), unitHelper.toDisplayWeight((float) lastEvaluate.getProteinWeight(), lastEvaluate.getDeviceType()));
            } else if (itemId == 6) {
                first = unitHelper.formatWeight(firstEvaluate.getMuscleWeight(), firstEvaluate.getDeviceType()) + weightUnit;
                last = unitHelper.formatWeight(lastEvaluate.getMuscleWeight(), lastEvaluate.getDeviceType()) + weightUnit;
                icon = getTrendIcon(unitHelper.toDisplayWeight((float) firstEvaluate.getMuscleWeight(), firstEvaluate.getDeviceType()), unitHelper.toDisplayWeight((float) lastEvaluate.getMuscleWeight(), lastEvaluate.getDeviceType()));
            } else if (itemId == 7) {
                first = unitHelper.formatWeight(firstEvaluate.getBoneMuscleWeight(), firstEvaluate.getDeviceType()) + weightUnit;
                last = unitHelper.formatWeight(lastEvaluate.getBoneMuscleWeight(), lastEvaluate.getDeviceType()) + weightUnit;
                icon = getTrendIcon(unitHelper.toDisplayWeight((float) firstEvaluate.getBoneMuscleWeight(), firstEvaluate.getDeviceType()), unitHelper.toDisplayWeight((float) lastEvaluate.getBoneMuscleWeight(), lastEvaluate.getDeviceType()));
            }
            dataSet.add(new HealthReportOtherDataBean(title, first, last, icon));
        }

        // Refilling the shared list in place keeps the adapter and this activity on the same data.
        otherDataList.clear();
        otherDataList.addAll(dataSet);
        otherDataAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the down icon when the value fell, the up icon when it rose and null when the two
     * are equal; for example, 60.2 then 59.8 gives xia_icon.
     */
    private Integer getTrendIcon(double first, double last) {
        if (first > last) {
            return R.drawable.xia_icon;
        } else if (first < last) {
            return R.drawable.shang_icon;
        }
        return null;
    }

    // ------  分享相关

    private Bitmap captureScrollBitmap() {
        // Draws the whole scroll content, not only the visible part, because h sums the children's
        // full heights. The bitmap is h - captureOffset tall, which trims the bottom, and the
        // final crop starts at titleOffset to drop the header. Example: h 3000, captureOffset 433
        // and titleOffset 403 give a 2567-row drawing cropped to rows 403 to 2566, so 2164 rows
        // tall.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        Bitmap bitmap = null;
        // 创建对应大小的bitmap
        try {
            bitmap = Bitmap.createBitmap(screenWidth, h - captureOffset, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            scrollView.draw(canvas);
        } catch (OutOfMemoryError error) {
            LogUtils.e(error);
            // On OutOfMemoryError it retries once at the scroll view's own width; if that also
            // fails, the error is reported and null is returned after a toast.
            try {
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), h - captureOffset, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                scrollView.draw(canvas);
            } catch (OutOfMemoryError error2) {
                error2.printStackTrace();
                CrashReport.postCatchedException(error2);
            }
        }
        if (bitmap == null) {
            ToastUtils.show(getContext(), "分享失败");
            return null;
        }
        // The crop is scrollView.getWidth() wide and must fit inside the bitmap created above.
        return Bitmap.createBitmap(bitmap, 0, titleOffset, scrollView.getWidth(), h - captureOffset - titleOffset);
    }

    // 生成顶部区域图片
    private Bitmap createTopBitmap() {
        // Scales the top background drawable to the screen width using the 750 by 199 design
        // ratio, so a 1080-pixel screen gives 286 rows.
        int shareTopBgWidth = ScreenUtils.getScreenWidth(getContext());
        int shareTopBgHeight = (int) (ScreenUtils.getScreenWidth(getContext()) * 199.0f / 750);
        Drawable topDrawable = ContextCompat.getDrawable(getContext(), R.drawable.fx_bg_img_top);
        topDrawable.setBounds(0, 0, shareTopBgWidth, shareTopBgHeight);
        Bitmap topBitmap = Bitmap.createBitmap(shareTopBgWidth, shareTopBgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(topBitmap);
        topDrawable.draw(canvas);
        return topBitmap;
    }

    private Bitmap createBottomBitmap() {
        // Renders the bottom layout offscreen with bottomAlertText, so it has to run after
        // bindReportData has set that text.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_share_health_report_bottom, null);

        TextView tv = layout.findViewById(R.id.health_report_bottom_alert_tv);
        ImageView imageView = layout.findViewById(R.id.bg_bottom_iv);
        tv.setText(bottomAlertText);
        // 根据图片宽度换算出高度
        int shareTopBgHeight = (int) (ScreenUtils.getScreenWidth(getContext()) * 466.0f / 750);

        // An inflated view with no parent has no size, so it is measured with exact specs and laid
        // out before drawing. The bitmap then holds the full layout at 1080 * 466 / 750 = 671 rows
        // on a 1080-pixel screen.
        layout.layout(0, 0, screenWidth, shareTopBgHeight);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(shareTopBgHeight, View.MeasureSpec.EXACTLY);
        layout.measure(widthSpec, heightSpec);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(screenWidth, shareTopBgHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        layout.layout(0, 0, screenWidth, shareTopBgHeight);
        layout.draw(c);
        return bitmap;
    }

    /**
     * Checks both rendered pieces first. On a new thread it then captures the scroll view, stacks
     * top, capture and bottom into one bitmap and saves it as a PNG, and the path is handed to the
     * main thread, where the share dialog opens. Each observer callback makes customDataTv visible
     * again.
     */
    private void shareBitmaps(final Bitmap topBitmap, final Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            ToastUtils.show(getContext(), "保存失败，请稍后再试");
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap captureBitmap = captureScrollBitmap();
                // A failed capture completes without a path, so only onComplete runs: customDataTv
                // is restored and no dialog opens.
                if (captureBitmap == null) {
                    ToastUtils.show(getContext(), "分享失败");
                    emitter.onComplete();
                    return;
                }
                int width = topBitmap.getWidth();
                // The capture is drawn one row up so it overlaps the top image's last row, and the
                // total height shrinks by one to match. Example: top 286, capture 2164 and bottom
                // 671 give 3120 rows, with the capture starting at 285 and the bottom at 2449.
                int height = topBitmap.getHeight() + captureBitmap.getHeight() + bottomBitmap.getHeight() - 1;
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(result);
                // This fill shows through any transparent parts of the three pieces.
                canvas.drawColor(Color.parseColor("#F6F8F8"));
                canvas.drawBitmap(topBitmap, 0, 0, null);
                canvas.drawBitmap(captureBitmap, 0, topBitmap.getHeight() - 1, null);
                canvas.drawBitmap(bottomBitmap, 0, height - bottomBitmap.getHeight(), null);
                String shareParh = ShareBitmapHelper.savePngToPicturesDir(result, getContext(), "saveCache.png");

                // The composed bitmap is recycled once written, because only the saved file path
                // goes on.
                if (!result.isRecycled()) {
                    result.recycle();
                }
                emitter.onNext(shareParh);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel the task if the screen closes while the image is
                // still being built.
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // The dialog receives only the saved file path.
                shareDialog = ShareDialogByImgFragment.newInstance(s, (byte) -1);
                shareDialog.show(getSupportFragmentManager(), "ShareDialogByImgFragment");
                customDataTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
                ToastUtils.show(getContext(), "分享失败");
                customDataTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                customDataTv.setVisibility(View.VISIBLE);
            }
        });
    }

    // 格式化为几张长图后在分享
    private void shareReport() {
        // Renders the top banner offscreen with the nickname and report kind, using the 750 by 199
        // design ratio. The height spec is AT_MOST, but the final layout and the bitmap use
        // topImgHeight exactly, and the red fill shows only where the layout leaves pixels
        // transparent.
        int topImgHeight = (int) (ScreenUtils.getScreenWidth(getContext()) * 199.0f / 750);
        View topLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_share_health_report_top, null);
        topLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView shareNickNameTv = topLayout.findViewById(R.id.health_report_nickName);
        shareNickNameTv.setText(nickName + (isWeekly ? "-健康周报" : "-健康月报"));

        topLayout.layout(0, 0, screenWidth, topImgHeight);

        int topWidthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int topHeightSpec = View.MeasureSpec.makeMeasureSpec(topImgHeight, View.MeasureSpec.AT_MOST);
        topLayout.measure(topWidthSpec, topHeightSpec);
        topLayout.layout(0, 0, topLayout.getMeasuredWidth(), topImgHeight + 0);

        Bitmap bitmap = Bitmap.createBitmap(screenWidth, topImgHeight + 0, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.RED);
        topLayout.layout(0, 0, screenWidth, topImgHeight);
        topLayout.draw(c);

        // Both banner pieces are rendered here on the main thread; only the scroll capture and the
        // stitching run on the worker thread.
        shareBitmaps(bitmap, createBottomBitmap());
    }

    /**
     * Linear scan; duplicate entries in arr make no difference.
     */
    private boolean containsId(int[] arr, int obj) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == obj) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMonthItemLoaded(HealthReportItem item) {
        // itemValue is a comma-separated list of ids chosen for the report view, such as "1,3,5".
        // Those ids go to reportView with both evaluations, and the remaining ids of 1 to 8, here
        // [2, 4, 6, 7, 8], become rows. An empty value leaves both untouched, and a non-numeric
        // piece makes parseInt throw.
        String reportItem = item.getItemValue();
        if (!EmptyUtils.isEmpty(reportItem)) {
            String[] itemIds = reportItem.split(",");
            cachedItemIds = new int[itemIds.length];
            for (int i = 0; i < itemIds.length; i++) {
                cachedItemIds[i] = Integer.parseInt(itemIds[i]);
            }
            reportView.setData(cachedItemIds, firstEvaluate, lastEvaluate);

            List<Integer> otherDataIds = new ArrayList<>();
            for (int i = 0; i < itemIdList.size(); i++) {
                if (!containsId(cachedItemIds, itemIdList.get(i))) {
                    otherDataIds.add(itemIdList.get(i).intValue());
                }
            }
            LogUtils.d("剩余的id ：" + otherDataIds.toString());
            bindOtherData(otherDataIds);
        }
    }

    /**
     * This does the same as onMonthItemLoaded, but the parsed ids stay local and cachedItemIds
     * is not touched.
     */
    @Override
    public void onWeekItemLoaded(HealthReportItem item) {
        String reportItem = item.getItemValue();
        if (!EmptyUtils.isEmpty(reportItem)) {
            String[] itemIds = reportItem.split(",");
            int[] ids = new int[itemIds.length];
            for (int i = 0; i < itemIds.length; i++) {
                ids[i] = Integer.parseInt(itemIds[i]);
            }
            reportView.setData(ids, firstEvaluate, lastEvaluate);

            // An id outside 1 to 8 is passed to the report view but cannot remove a row, since
            // only itemIdList entries are tested.
            List<Integer> otherDataIds = new ArrayList<>();
            for (int i = 0; i < itemIdList.size(); i++) {
                if (!containsId(ids, itemIdList.get(i))) {
                    otherDataIds.add(itemIdList.get(i).intValue());
                }
            }
            LogUtils.d("剩余的id ：" + otherDataIds.toString());
            bindOtherData(otherDataIds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending share from reaching the observer, which would otherwise touch
        // views after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * When the base class supplies the current user, gender, nickname, avatar and title are
     * refreshed from it, and a null bean keeps the intent values. The new gender also decides the
     * icon set the next time physique is bound.
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean bean) {
        super.onQueryCurUserBean(bean);
        if (bean != null) {
            gender = bean.getGender();
            nickName = bean.getNickName();
            ImageLoader2.loadAvatar(getContext(), bean.getHeadImg(), gender, headImageIv, R.dimen.dp_2, ContextCompat.getColor(getContext(), R.color.white));
            nickNameTv.setText(nickName + (isWeekly ? "-健康周报" : "-健康月报"));
        }
    }

    /**
     * Returns the activity itself, which is a Context, for the helper calls throughout this class.
     */
    private Context getContext() {
        return this;
    }
}
