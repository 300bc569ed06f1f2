/*
 * Shows one member's weekly or monthly health report and lets the user share it as a single
 * stitched image. initView reads the intent extras, decides week versus month by whether a week id
 * was passed, and asks the presenter for details. The onWeekDetailsLoaded or onMonthDetailsLoaded
 * callback hands the report bean to bindReportData, which parses its JSON data string and fills
 * the weight trend chart, the weight and BMI changes, the BMI scale and the fat level scale. The
 * share button renders a header bitmap and an advice footer from detached layouts, then on a
 * background thread captures the scroll content, stitches the three together, saves a PNG and
 * shows a share dialog on the main thread. Binding should run before sharing so the footer has its
 * advice text, and a posted layout pass must measure avatarTop before the capture crops with it.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.HealReportEvaluateVoBean;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportDetailsBean;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportWeekBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_trend.HealthTrendTable;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportDataBean;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Serves as the view for ReportDetailContract and owns the ReportDetailPresenterImpl built in
 * createPresenter. Report beans enter the screen through the detail callbacks below.
 */
public class HealthReportDetailByRecordActivity extends BaseActivity<ReportDetailContract.ReportDetailView, ReportDetailPresenterImpl>
        implements ReportDetailContract.ReportDetailView {

    private ConstraintLayout rootLayout;
    private TextView recordTimeView;

    private TextView titleView;
    private TextView nickNameView;
    private ImageView backButton;
    private ImageView pendingImageView;
    private ViewStub rightViewStub;
    private ImageView bgImageView;
    private ImageView headImageView;
    private View headImgLayout;
    private TextView weightDiffTitleView;
    private TextView weightDiffView;
    private HealthTrendTable weightTrendTable;
    private RoundLinearLayout trendWeightLayout;
    private ImageView recordReportView;
    private TextView bmiChangeTitleView;
    private TextView bmiChangeValueView;
    private ImageView bmiChangeIcon;

    private ImageView bmiIcon;
    private TextView valueView;
    private TextView unitView;
    private LinearLayout valueLayout;
    private TextView nameView;
    private ConstraintLayout nameValueLayout;

    private RoundTextView line1View;
    private RoundTextView line2View;
    private RoundTextView line3View;
    private TextView label1View;
    private TextView label2View;
    private TextView label3View;
    private TextView label4View;
    private TextView minValueView;
    private TextView maxValueView;
    private View lineView;

    private ImageView fatLevelIcon;
    private TextView fatLevelValueView;
    private TextView fatLevelNameView;
    private RoundTextView fatLine1;
    private RoundTextView fatLine2;
    private RoundTextView fatLine3;
    private RoundTextView fatLine4;
    private RoundTextView fatLine5;
    private RoundTextView fatLine6;
    private TextView fatLevelLabel1;
    private TextView fatLevelLabel2;
    private TextView fatLevelLabel3;
    private TextView fatLevelLabel5;
    private TextView fatLevelLabel6;
    private TextView bottomAlertView;
    private TextView fatLevelTitleView;
    private TextView fatLevelFirstView;
    private TextView fatLevelLastView;

    /**
     * Indexed by fat level minus one, so levels 1 to 6 map to the six names. A level of 0 or above
     * 6 throws inside bindReportData's try block, and that block stops at the lookup.
     */
    private static final String[] fatLevelNames = {"较轻", "正常", "超重", "肥胖一级", "肥胖二级", "肥胖三级"};
    /**
     * Set in initView from whether healthReportWeekId is nonzero. It switches the trend list, the
     * date text, the titles and the share header between week and month.
     */
    private boolean isWeekReport;
    private TextView dailyAverageView;
    private RoundTextView shareButton;
    private long userMemberId;
    private int userType;
    private int weekReportId;
    private int monthReportId;

    /**
     * Obtained in initView and used by bindReportData for every weight value and by initView for
     * the unit symbol labels.
     */
    private UnitConverter unitConverter;

    @Override
    public void onWeekItemLoaded(HealthReportItem dataBean) {

    }

    @Override
    public void onMonthItemLoaded(HealthReportItem dataBean) {

    }

    /**
     * Weekly path: the payload comes from getHealthReportWeek and goes to the shared binder.
     */
    @Override
    public void onWeekDetailsLoaded(HealthReportDetailsBean dataBean) {
        bindReportData(dataBean.getHealthReportWeek());
    }

    /**
     * Monthly path: getHealthReportMonth returns the same HealthReportWeekBean type, so one binder
     * serves both. Which trend list gets read depends on isWeekReport, not on which callback ran.
     */
    @Override
    public void onMonthDetailsLoaded(HealthReportDetailsBean dataBean) {
        bindReportData(dataBean.getHealthReportMonth());
    }

    /**
     * First and last evaluations of the period, parsed from the report's JSON. Every change value
     * on the screen is computed as last minus first.
     */
    private HealReportEvaluateVoBean firstEvaluate;
    private HealReportEvaluateVoBean lastEvaluate;

    /**
     * Fills every report section from one bean. Gson parsing and the trend loop run before the try
     * block, so a malformed data string or a missing trend list escapes to the caller. From the
     * date text onward, any exception is printed, and the sections not yet reached are left unset.
     */
    private void bindReportData(HealthReportWeekBean weekBean) {

        String jsonData = weekBean.getData();
        // The bean carries its details as a JSON string in getData, which is parsed here with the
        // shared Gson instance.
        HealthReportDataBean dataBean = GsonProvider.getGson().fromJson(jsonData, HealthReportDataBean.class);

        firstEvaluate = dataBean.getFirstEvaluateVo();
        lastEvaluate = dataBean.getLastEvaluateVo();
        // 设置体重曲线图
        List<WeekTrendListBean> weekTrendListBeanList;
        // Holds only the nonzero converted weights, in list order, so zero readings get no point
        // on the chart.
        List<Double> weightDataList = new ArrayList<>();

        if (isWeekReport) {
            weekTrendListBeanList = dataBean.getWeekTrendList();
        } else {
            weekTrendListBeanList = dataBean.getMonthList();
        }
        String fristData = "";
        String lastData = "";

        // Zero weights are skipped, and the first and last dates come only from kept entries.
        // Example: converted weights 0, 60.2, 0, 61.0 give the list [60.2, 61.0], take fristData
        // from the second entry and take lastData from the fourth.
        for (int i = 0; i < weekTrendListBeanList.size(); i++) {
            // 如果数据为0，则丢弃
            double weight = unitConverter.convertDecimal(weekTrendListBeanList.get(i).getWeight());
            if (weight != 0) {
                if (EmptyUtils.isEmpty(fristData)) {
                    fristData = weekTrendListBeanList.get(i).getRecordDate();
                }
                lastData = weekTrendListBeanList.get(i).getRecordDate();
                weightDataList.add(weight);
            }
        }
        weightTrendTable.setTrendData(weightDataList, true, fristData, lastData);

        String startDate = weekBean.getStartDate();
        String endDate = weekBean.getEndDate();

        try {
            // Weeks show a start-to-end range. Months keep only the first seven characters of the
            // formatted end date. If that text is shorter than seven characters, substring throws
            // and the catch block absorbs it.
            if (isWeekReport) {
                recordTimeView.setText(TimeFormatUtils.formatDate(startDate) + " - " + TimeFormatUtils.formatDate(endDate));
            } else {
                String endDateText = TimeFormatUtils.formatDate(endDate);
                recordTimeView.setText(endDateText.substring(0, 7));
            }

            // Each weight goes through convertForDevice with its own evaluation's device type, and
            // the difference is taken only after both conversions.
            double lastW = lastEvaluate.getWeight();
            double firstW = firstEvaluate.getWeight();

            lastW = unitConverter.convertForDevice((float) lastW, lastEvaluate.getDeviceType());
            firstW = unitConverter.convertForDevice((float) firstW, firstEvaluate.getDeviceType());
            double weightDiff = lastW - firstW;

            String timeRangeText = isWeekReport ? "本周" : "本月";

            // The sign picks the wording and the advice line, and the magnitude is shown to one
            // decimal. Example: last 60.5 and first 61.2 give -0.7, so the "decreased" title,
            // "0.7" and adviceTexts[1] are used. Only an exact 0.0 takes the unchanged branch; a
            // difference of 0.04 takes the increase branch and prints 0.0.
            if (weightDiff > 0) {
                weightDiffTitleView.setText(timeRangeText + "体重增长了");
                weightDiffView.setText(String.format("%.1f", Math.abs(weightDiff)));
                bottomAlertText = adviceTexts[0];
            } else if (weightDiff < 0) {
                weightDiffTitleView.setText(timeRangeText + "体重下降了");
                weightDiffView.setText(String.format("%.1f", Math.abs(weightDiff)));
                bottomAlertText = adviceTexts[1];
            } else {
                weightDiffTitleView.setText(timeRangeText + "的体重没有变化");
                weightDiffView.setText("0.0");
                bottomAlertText = adviceTexts[2];
            }

            // Friend reports replace the advice with a fixed care message and leave out the update
            // date. bottomAlertText is overwritten too, because captureBottomBitmap puts this
            // field into the shared image.
            if (isFriend) {
                bottomAlertText = "多一点挂念，关注亲友们的身体健康";
                bottomAlertView.setText("多一点挂念，关注亲友们的身体健康");
            } else {
                bottomAlertView.setText(bottomAlertText + "\n" + TimeFormatUtils.formatDate(endDate) + "更新");
            }

            bmiChangeTitleView.setText(timeRangeText + "BMI变化");
            // Unlike the weight change, the BMI difference goes through roundDoubleOne before the
            // sign test, so the colour and the arrow follow the rounded value. The zero branch
            // clears the arrow icon.
            double bmiDiff = unitConverter.roundDoubleOne(lastEvaluate.getBmi() - firstEvaluate.getBmi());
            if (bmiDiff > 0) {
                bmiChangeValueView.setText(String.format("%.1f", Math.abs(bmiDiff)));
                bmiChangeValueView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF5C6B));
                bmiChangeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.shang_icon));
            } else if (bmiDiff < 0) {
                bmiChangeValueView.setText(String.format("%.1f", Math.abs(bmiDiff)));
                bmiChangeValueView.setTextColor(ContextCompat.getColor(mContext, R.color.color_37A2F2));
                bmiChangeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.xia_icon));
            } else {
                bmiChangeValueView.setText("0.0");
                bmiChangeValueView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                bmiChangeIcon.setImageDrawable(null);
            }

            // 设置BMI
            double bmi = lastEvaluate.getBmi();
            int color;
            // Only the segment for the current band is recoloured: below bmiMin gives line1 in
            // blue, at or above bmiMax gives line3 in red, and anything else gives line2 in green.
            // Example with min 18.5 and max 24.0: 24.0 is red because the upper test is inclusive,
            // and 18.5 is green because the lower test is strict. The chosen colour also tints the
            // value text.
            if (bmi < lastEvaluate.getBmiMin()) {

                color = ContextCompat.getColor(mContext, R.color.color_59A1EC);
                bmiIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.data_icon_bmi_blue));
                line1View.getDelegate().setBackgroundColor(color);

            } else if (bmi >= lastEvaluate.getBmiMax()) {
                color = ContextCompat.getColor(mContext, R.color.color_FE3F5C);
                bmiIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.data_icon_bmi_red));
                line3View.getDelegate().setBackgroundColor(color);
            } else {
                color = ContextCompat.getColor(mContext, R.color.color_16C895);
                bmiIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.data_icon_bmi_gree));
                line2View.getDelegate().setBackgroundColor(color);
            }
            valueView.setTextColor(color);
            valueView.setText(String.format("%.1f", lastEvaluate.getBmi()));
            // The band bounds come from the last evaluation, so the scale shows the limits in
            // force at the end of the period.
            minValueView.setText(String.format("%.1f", lastEvaluate.getBmiMin()));
            maxValueView.setText(String.format("%.1f", lastEvaluate.getBmiMax()));


            // Fat levels start at 1. Names are looked up at level minus one, and colours come from
            // fatLevelColor, which has only three groups: level 1, level 2 and everything else.
            int firstLevel = firstEvaluate.getFatLevel();
            int lastLevel = lastEvaluate.getFatLevel();

            fatLevelTitleView.setText(isWeekReport? "本周肥胖等级变化": "本月肥胖等级变化");

            // The first level gets a trailing dash so the two texts read as "first-last" side by
            // side.
            fatLevelFirstView.setText(fatLevelNames[firstLevel - 1] + "-");
            fatLevelFirstView.setTextColor(fatLevelColor(mContext, firstLevel));
            fatLevelLastView.setText(fatLevelNames[lastLevel - 1]);
            fatLevelLastView.setTextColor(fatLevelColor(mContext, lastLevel));

            fatLevelIcon.setImageDrawable(ContextCompat.getDrawable(mContext, fatLevelIconRes(lastLevel)));
            fatLevelValueView.setText(fatLevelNames[lastLevel - 1]);
            fatLevelValueView.setTextColor(fatLevelColor(mContext, lastLevel));
            // Levels 1 to 5 highlight their own segment, and default covers 6. Any value outside 1
            // to 6 has already thrown at the name lookup above, so it never reaches this switch.
            switch (lastLevel) {
                case 1:
                    fatLine1.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
                case 2:
                    fatLine2.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
                case 3:
                    fatLine3.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
                case 4:
                    fatLine4.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
                case 5:
                    fatLine5.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
                default:
                    fatLine6.getDelegate().setBackgroundColor(fatLevelColor(mContext, lastLevel));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps type 0, type 1 and any other value to three separate colour resources.
     */
    private static int trendLineColor(Context context, int type) {
        switch (type) {
            case 0:
                return ContextCompat.getColor(context, R.color.color_59A1EC);
            case 1:
                return ContextCompat.getColor(context, R.color.color_00DB93);
            default:
                return ContextCompat.getColor(context, R.color.color_FD3E46);
        }
    }

    /**
     * Three-way mapping for level 1, level 2 and any other level, each to its own colour resource.
     */
    private static int lineColorForLevel(Context context, int lastLevel) {
        switch (lastLevel) {
            case 1:
                return ContextCompat.getColor(context, R.color.color_8FC0F2);
            case 2:
                return ContextCompat.getColor(context, R.color.color_00DFAB);
            default:
                return ContextCompat.getColor(context, R.color.color_FE4036);
        }
    }

    /**
     * Levels 1 and 2 each get their own colour. Every other level, including 3 to 6 and invalid
     * values, shares the third colour, which matches the grouping in fatLevelIconRes.
     */
    private static int fatLevelColor(Context context, int fatLevel) {
        final int color;
        if (fatLevel == 1) {
            color = ContextCompat.getColor(context, R.color.color_59A1EC);
        } else if (fatLevel == 2) {
            color = ContextCompat.getColor(context, R.color.color_16C895);
        } else {
            color = ContextCompat.getColor(context, R.color.color_FE3F5C);
        }
        return color;
    }

    /**
     * Three icons for level 1, level 2 and all other levels, mirroring fatLevelColor's grouping.
     */
    private static int fatLevelIconRes(int fatLevel) {
        switch (fatLevel) {
            case 1:
                return R.drawable.test_share_data_icon_fat_blue;
            case 2:
                return R.drawable.data_icon_fat_green;
            default:
                return R.drawable.data_icon_fat_red;
        }
    }
    /**
     * Height of the page's top header, set in initView as screen width × 301 / 750.
     * captureScrollContent subtracts it from the captured height.
     */
    private int headerHeight;

    /**
     * Builds the share header from a layout inflated with no parent, so it has no size until it is
     * measured and laid out by hand; skipping those steps would make draw render nothing. Height
     * is screen width × 199 / 750, so a 1080-pixel-wide screen gives 286. The view is measured
     * with that height as an AT_MOST limit, laid out at exactly that height, and drawn over white.
     * The footer is rendered the same way, and both go to shareBitmaps.
     */
    private void shareReport() {
        int titleWidth = ScreenUtils.getScreenWidth(mContext);
        int titleHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 199f / 750);
        View topView = LayoutInflater.from(mContext).inflate(R.layout.item_share_health_report_top, null);
        topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView nickNameView = topView.findViewById(R.id.health_report_nickName);
        nickNameView.setText(nickName + (isWeekReport ? "-健康周报" : "-健康月报"));
        topView.layout(0, 0, titleWidth, titleHeight);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.AT_MOST);
        topView.measure(widthMeasureSpec, heightMeasureSpec);
        topView.layout(0, 0, topView.getMeasuredWidth(), titleHeight);
        Bitmap topBitmap = Bitmap.createBitmap(titleWidth, 0 + titleHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(topBitmap);
        canvas.drawColor(Color.WHITE);
        topView.layout(0, 0, titleWidth, titleHeight);
        topView.draw(canvas);
        Bitmap bottomBitmap = captureBottomBitmap();
        shareBitmaps(topBitmap, bottomBitmap);
    }

    private ConstraintLayout fatLevelRoot;

    private RoundConstraintLayout recordLayout;

    /**
     * Advice line chosen in bindReportData. captureBottomBitmap copies it into the shared footer,
     * so sharing before details have loaded gives a footer with no advice text.
     */
    private String bottomAlertText;

    private String nickName;
    private TextView weightUnitView;
    private String headImgUrl;
    private int gender;
    private int screenWidth;
    private NestedScrollView scrollView;

    /**
     * Screen offsets measured after the first layout in initViews, with status and navigation bar
     * heights subtracted. avatarTop is where the crop of the captured scroll content starts.
     */
    private int nickNameTop;
    private int avatarTop;
    /**
     * Subscription of the latest share job, disposed in onDestroy. Each new share overwrites it.
     */
    private Disposable disposable;

    /**
     * Binds all views by id, styles the title bar as white over the background image, and sets up
     * the share button from the title ViewStub.
     */
    private void initViews() {
        rightViewStub = findViewById(R.id.title_right_viewstub);
        lineView = findViewById(R.id.line_view);
        bgImageView = findViewById(R.id.bg_iv);
        titleView = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.title_back_iv);
        headImageView = findViewById(R.id.health_report_headimg);
        headImgLayout = findViewById(R.id.health_report_headimg_ll);
        nickNameView = findViewById(R.id.health_report_nickName);
        recordReportView = findViewById(R.id.record_report_view);
        weightDiffTitleView = findViewById(R.id.weight_diff_title);
        weightDiffView = findViewById(R.id.weight_diff);
        recordTimeView = findViewById(R.id.record_time_tv);
        weightTrendTable = findViewById(R.id.health_trend_weight_table);
        trendWeightLayout = findViewById(R.id.health_trend_weight_cl);
        bmiChangeTitleView = findViewById(R.id.bmi_change_title);
        bmiChangeValueView = findViewById(R.id.bmi_change_value);
        bmiChangeIcon = findViewById(R.id.bmi_change_iv);
        bmiIcon = findViewById(R.id.iv_icon);
        valueView = findViewById(R.id.tv_value);
        unitView = findViewById(R.id.tv_unit);
        valueLayout = findViewById(R.id.ll_value);
        nameView = findViewById(R.id.tv_name);
        nameValueLayout = findViewById(R.id.cl_name_and_value);
        line1View = findViewById(R.id.line1);
        line2View = findViewById(R.id.line2);
        line3View = findViewById(R.id.line3);
        label1View = findViewById(R.id.tv_label1);
        label2View = findViewById(R.id.tv_label2);
        label3View = findViewById(R.id.tv_label3);
        minValueView = findViewById(R.id.tv_min_value);
        maxValueView = findViewById(R.id.tv_max_value);

        rootLayout = findViewById(R.id.cl_root);
        fatLevelIcon = findViewById(R.id.fatlevel_iv_icon);
        fatLevelValueView = findViewById(R.id.fatlevel_tv_value);
        fatLevelNameView = findViewById(R.id.fatlevel_tv_name);
        fatLine1 = findViewById(R.id.fatlevel_line1);
        fatLine2 = findViewById(R.id.fatlevel_line2);
        fatLine3 = findViewById(R.id.fatlevel_line3);
        fatLine4 = findViewById(R.id.fatlevel_line4);
        fatLine5 = findViewById(R.id.fatlevel_line5);
        fatLine6 = findViewById(R.id.fatlevel_line6);
        fatLevelLabel1 = findViewById(R.id.fatlevel_tv_label1);
        fatLevelLabel2 = findViewById(R.id.fatlevel_tv_label2);
        fatLevelLabel3 = findViewById(R.id.fatlevel_tv_label3);
        label4View = findViewById(R.id.tv_label4);
        fatLevelLabel5 = findViewById(R.id.fatlevel_tv_label5);
        fatLevelLabel6 = findViewById(R.id.fatlevel_tv_label6);

        fatLevelRoot = findViewById(R.id.fatlevel_root);

        recordLayout = findViewById(R.id.health_report_record_rl);
        bottomAlertView = findViewById(R.id.health_report_bottom_alert_tv);
        fatLevelTitleView = findViewById(R.id.fat_level_title_tv);
        fatLevelFirstView = findViewById(R.id.fat_level_first_tv);
        fatLevelLastView = findViewById(R.id.fat_level_last_tv);
        weightUnitView = findViewById(R.id.weight_diff_unit);
        scrollView = findViewById(R.id.scrollView);
        dailyAverageView = findViewById(R.id.dailyAverageMeasurement);

        lineView.setVisibility(View.GONE);
        // The null check guards the inflate because a ViewStub can be inflated only once. After
        // the first inflate the stub has left its parent, so a second inflate would throw
        // IllegalStateException.
        if (shareButton == null) {
            rightViewStub.inflate();
            shareButton = findViewById(R.id.right_tv);
        }
        titleView.setTextColor(Color.WHITE);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setColorFilter(Color.WHITE);
        shareButton.setText(this.getString(R.string.share));
        shareButton.getDelegate().setBackgroundColor(Color.WHITE);
        shareButton.getDelegate().setRadiusHalfHeight(true);
        shareButton.setTextColor(getResources().getColor(R.color.colorAccent));
        shareButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5),
                getResources().getDimensionPixelOffset(R.dimen.dp_14),
                getResources().getDimensionPixelOffset(R.dimen.dp_5));

        // getLocationOnScreen reports screen coordinates, so both bar heights are subtracted from
        // the measured tops below.
        int statusHeight = ScreenUtils.getStatusBarHeight(mContext);
        int bottomHeight = ScreenUtils.getNavigationBarHeight(mActivity);
        int defaultMarginTop = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // 延迟获取昵称的Y坐标
        nickNameView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from a posted Runnable so it executes after the first layout pass, when
                // locations and heights are real. Example: a record view at screen y 900 with a
                // 75-pixel status bar and no navigation bar gives avatarTop 825.
                int[] location = new int[2];
                nickNameView.getLocationOnScreen(location);
                nickNameTop = location[1] + nickNameView.getHeight() - statusHeight - bottomHeight;
                // 获取记录视图的y坐标top
                int[] location2 = new int[2];
                recordReportView.getLocationOnScreen(location2);
                avatarTop = location2[1] - statusHeight - bottomHeight;
            }
        });

        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the scroll content to a bitmap and crops it to form the middle of the shared image.
     * Height is the sum of the scroll view's children minus headerHeight. The crop starts at
     * avatarTop and is screenWidth wide, so shareBitmaps must set screenWidth first. Example:
     * children 2400 tall, headerHeight 433 and avatarTop 825 give a 1967-pixel bitmap cropped to
     * 1142 rows.
     */
    private Bitmap captureScrollContent() {
        Bitmap bitmap = null;
        int scrollViewHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            scrollViewHeight += child.getHeight();
        }

        try {
            bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollViewHeight - headerHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            scrollView.draw(canvas);
        } catch (OutOfMemoryError e) {
            LogUtils.e(e);
            try {
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollViewHeight - headerHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                scrollView.draw(canvas);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                CrashReport.postCatchedException(ex);
            }
        }
        // 如果依旧失败，返回null，由调用方提示分享失败
        if (null == bitmap) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, avatarTop, screenWidth, scrollViewHeight - headerHeight - avatarTop);
    }

    /**
     * Footer counterpart of the header in shareReport. It is inflated without a parent, given
     * bottomAlertText, measured against screen width × 466 / 750 (671 on a 1080-pixel screen), and
     * drawn over white at that fixed size.
     */
    private Bitmap captureBottomBitmap() {
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.item_share_health_report_bottom, null);
        TextView bottomAlertView = bottomView.findViewById(R.id.health_report_bottom_alert_tv);
        bottomAlertView.setText(bottomAlertText);
        int bottomWidth = ScreenUtils.getScreenWidth(mContext);
        int bottomHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 466f / 750);
        bottomView.layout(0, 0, bottomWidth, bottomHeight);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(bottomWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.AT_MOST);
        bottomView.measure(widthMeasureSpec, heightMeasureSpec);
        bottomView.layout(0, 0, bottomView.getMeasuredWidth(), bottomView.getMeasuredHeight());
        Bitmap mBottom = Bitmap.createBitmap(bottomWidth, bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBottom);
        canvas.drawColor(Color.WHITE);
        bottomView.layout(0, 0, bottomWidth, bottomHeight);
        bottomView.draw(canvas);
        return mBottom;
    }

    // 将顶部图片、页面截图和底部图片拼接后分享
    private void shareBitmaps(final Bitmap topBitmap, final Bitmap bottomBitmap) {
        // Set on the calling thread before the background job starts, because captureScrollContent
        // reads this field for its crop width. If either pre-rendered bitmap is null, no job
        // starts and a save-failed toast is shown instead.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        if (null != topBitmap && null != bottomBitmap) {
            Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // Runs on a new thread. A null capture is turned into an error, so the
                            // observer shows the share-failed toast.
                            Bitmap middleBitmap = captureScrollContent();
                            if (null == middleBitmap) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new IllegalStateException("分享失败"));
                                }
                                return;
                            }

                            // Width follows the header. Height is the sum of the three parts minus
                            // one, because the middle is drawn one pixel up over the header's last
                            // row and the footer sits flush with the bottom. Example: 286 + 1142 +
                            // 671 − 1 = 2098; the middle spans 285 to 1427 and the footer starts
                            // at 2098 − 671 = 1427, so there is no gap. The grey fill shows
                            // wherever a part is narrower than the header.
                            int sumWidth = topBitmap.getWidth();
                            int sumHeight = topBitmap.getHeight() + middleBitmap.getHeight() + bottomBitmap.getHeight() - 1;
                            Bitmap resultBitmap = Bitmap.createBitmap(sumWidth, sumHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(resultBitmap);
                            canvas.drawColor(Color.parseColor("#F6F8F8"));
                            canvas.drawBitmap(topBitmap, 0f, 0f, null);
                            canvas.drawBitmap(middleBitmap, 0f, topBitmap.getHeight() - 1, null);
                            canvas.drawBitmap(bottomBitmap, 0f, sumHeight - bottomBitmap.getHeight(), null);

                            // 保存图片后分享
                            String fileName = "saveCache.png";
                            // The stitched bitmap is written to a PNG and recycled right after
                            // saving, since only the returned path goes on to the dialog.
                            String shareImgPath = ShareBitmapHelper.savePngToPicturesDir(resultBitmap, mContext, fileName);
                            if (!resultBitmap.isRecycled()) {
                                resultBitmap.recycle();
                            }
                            emitter.onNext(shareImgPath);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // Keeps the handle so onDestroy can cancel a job still running when the
                        // screen closes. This stops onNext from showing a dialog on a destroyed
                        // activity.
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(String imgPath) {
                            ShareDialogByImgFragment shareDialogFragment = ShareDialogByImgFragment.newInstance(imgPath, (byte) -1);
                            shareDialogFragment.show(getSupportFragmentManager(), "ShareDialogByImgFragment");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(mContext, "分享失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
        }
    }

    private boolean isFriend;

    /**
     * Empty override; initView makes the status bar translucent through ViewUtils instead.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_report_detail_by_record;
    }

    /**
     * initViews must run first, since the share button is inflated there and hidden below for
     * friend reports. The unit converter is set before the detail request because bindReportData
     * converts every weight with it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();

        unitConverter = UnitConverter.getInstance(mContext);
        ViewUtils.setStatusBarTranslucent(mActivity, 0, backButton);

        // Screen width × 301 / 750, which gives 433 on a 1080-pixel-wide screen.
        headerHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 301f / 750);
        userMemberId = getIntent().getLongExtra("userMemberId", 0L);
        userType = getIntent().getIntExtra("userType", 0);
        weekReportId = getIntent().getIntExtra("healthReportWeekId", 0);
        monthReportId = getIntent().getIntExtra("healthReportMonthId", 0);
        // Any nonzero week id makes this a weekly report. Otherwise the month id is used,
        // including when both extras are absent and default to 0.
        isWeekReport = weekReportId != 0;
        titleView.setText(isWeekReport ? "健康周报" : "健康月报");
        isFriend = getIntent().getBooleanExtra("isFriend", false);
        if (isFriend) {
            shareButton.setVisibility(View.GONE);
        }
        weightUnitView.setText(unitConverter.getUnitSymbol());
        dailyAverageView.setText(String.format(getString(R.string.DailyAverageMeasurement), unitConverter.getUnitSymbol()));
        headImgUrl = getIntent().getStringExtra("headImg");
        gender = getIntent().getIntExtra("gender", 0);
        nickName = getIntent().getStringExtra("nickName");

        GlideImageLoader.loadAvatarDefault(mContext, headImgUrl, gender, headImageView, R.dimen.dp_2, ContextCompat.getColor(mContext, R.color.white));

        nickNameView.setText(nickName + (isWeekReport ? "-健康周报" : "-健康月报"));
        if (isWeekReport) {
            // 请求周数据
            requestWeekDetail();
        } else {
            requestMonthDetail();
        }

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a quick
        // double tap starts only one share job.
        RxView.clicks(shareButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit o) {
                        shareReport();
                    }
                });
    }

    /**
     * Chosen by the sign of the weight change: index 0 for a gain, 1 for a loss, 2 for no change.
     */
    private String[] adviceTexts = {
            "建议您合理控制膳食，注意营养均衡，多进行运动 ",
            "建议您注意营养均衡，要坚持每天运动，坚持才是胜利",
            "合理均衡膳食，提高自身免疫力，适当进行运动提高身体素质"
    };

    /**
     * Sends member id, user type and the week report id, all as strings, to
     * presenter.loadWeekDetails.
     */
    private void requestWeekDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportWeekId", String.valueOf(weekReportId));
        presenter.loadWeekDetails(params);
    }

    /**
     * Same parameters as the weekly detail request, but passed to presenter.loadWeekItem.
     */
    private void requestWeekSummary() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportWeekId", String.valueOf(weekReportId));
        presenter.loadWeekItem(params);
    }

    /**
     * Monthly counterpart of the detail request, keyed by healthReportMonthId and sent to
     * presenter.loadMonthDetails.
     */
    private void requestMonthDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportMonthId", String.valueOf(monthReportId));
        presenter.loadMonthDetails(params);
    }

    /**
     * Same monthly parameters, passed to presenter.loadMonthItem.
     */
    private void requestMonthSummary() {
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", String.valueOf(userMemberId));
        params.put("userType", String.valueOf(userType));
        params.put("healthReportMonthId", String.valueOf(monthReportId));
        presenter.loadMonthItem(params);
    }

    @Override
    protected ReportDetailPresenterImpl createPresenter() {
        return new ReportDetailPresenterImpl();
    }

    /**
     * Calls super first, then disposes any pending share job so its main-thread observer is not
     * called after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
