/*
 * Shows one body-measurement evaluation as two ViewPager pages, a detail page and a summary page,
 * each opened from a Bundle holding its own URL. initView first finds the views, then
 * parseIntentAndLoad picks one of three modes: guest mother, guest, or the current user. The
 * current-user mode waits for the user LiveData before it runs. Each mode builds detailUrl and
 * summaryUrl, fills the pager and asks the presenter for the report, which showEvaluation or
 * showEvaluationResult then stores in healthReport. The share button either reloads (no report
 * yet) or opens ShareMeasureActivity, and share-dialog requests capture shareScrollView into a
 * bitmap that is handed to the dialog.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean;
import com.dralerex.drasalor.android.lib_common.bean.ISPassEvaluateDataListBean;
import com.sl.module_mother.bean.LastEvaluateBean;
import com.dralerex.drasalor.android.lib_common.bean.OtherEvaluate;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.widget.NavigationView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_test.BodyReportHelper;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.OnUpdateListener;
import com.dralerex.drasalor.android.module_test.adapter.OtherDataPagerAdapter;
import com.dralerex.drasalor.android.module_test.adapter.OtherEvaluateAdapter;
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterNew;
import com.dralerex.drasalor.android.module_test.contract.Evaluation;
import com.dralerex.drasalor.android.module_test.model.EvaluationModel;
import com.dralerex.drasalor.android.module_test.presenter.EvaluationPresenter;
import com.dralerex.drasalor.android.module_test.view.ShareMeasureActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/test/MeasureDetailsActivity2")
public class MeasureDetailsActivity2 extends BaseActivity<Evaluation.View2, EvaluationPresenter>
    implements View.OnClickListener,
    OnUpdateListener,
    Evaluation.View2,
    ShareDialogByActionFragment1.ShareRequestListener {

    /**
     * Written as "pageType" into the two page Bundles: 1 marks the detail page and 2 the summary
     * page.
     */
    public static final int PAGE_TYPE_EVALUATE = 1;
    public static final int PAGE_TYPE_SUMMARY = 2;
    /**
     * The only message ActivityWeakHandler acts on; onDestroy removes any pending copy.
     */
    private static final int MSG_SHOW_SHARE_DIALOG = 1;
    /**
     * The handler reaches the activity through a WeakReference, so a queued message does not keep
     * a destroyed activity reachable.
     */
    private Handler handler = new ActivityWeakHandler(this);

    /**
     * 评估详情页面地址
     */
    private String detailUrl;
    /**
     * 深度分析页面地址
     */
    private String summaryUrl;

    /**
     * These launch extras are filled by ARouter injection, and parseIntentAndLoad reads them again
     * with explicit defaults (false, 0, null), except isGuestMother, which initViews reads.
     */
    @Autowired
    int evaluateId;
    @Autowired
    String createTime;
    @Autowired
    boolean isGuest;
    @Autowired
    boolean isGuestMother;
    @Autowired
    boolean isNoNeedMainUpdate;
    @Autowired
    GuestEvaluaDataBean guestEvaluaData;
    @Autowired
    LastEvaluateBean guestEvaluaDataMother;

    private RoundTextView shareButton;
    private RoundTextView historyButton;

    /**
     * Set by showShareDialog and cleared on dismiss and in onDestroy, so it is null whenever no
     * share dialog is open.
     */
    private ShareDialogByActionFragment1 shareDialog;
    /**
     * Holds the image from the latest successful capture; captureShareImage only overwrites it
     * when a capture returns.
     */
    private Bitmap shareBitmap;

    /**
     * These user fields are set only on the current-user path (the friend branch sets just
     * userMemberId, userType and nickName), and setupViewPager copies them into both page Bundles.
     */
    private boolean isVirtual;
    private String headImg, nickName;
    private int gender, userType;
    private long userMemberId;
    /**
     * Stays null until the presenter delivers a report; notifyUpdated uses null to decide whether
     * to reload.
     */
    private HealthReportBean healthReport;

    private SpringProgressView springProgress;

    private ViewPager contentPager;
    private TextView firstTabText;
    private TextView secondTabText;
    private NavigationView tabIndicator;
    private ViewStub shareStub;
    private NestedScrollView shareScrollView;

    /**
     * isGuestMother is read here because the history button is styled before parseIntentAndLoad
     * runs. In guest-mother mode that button is only recoloured and gets no click listener.
     */
    private void initViews() {
        isGuestMother = getIntent().getBooleanExtra("isGuestMother", false);

        ImageView bgView = (ImageView) findViewById(R.id.measure_detail_bg);
        shareButton = (RoundTextView) findViewById(R.id.measure_detail_share_btn);
        ImageView backButton = (ImageView) findViewById(R.id.item_measure_title_back_img);
        contentPager = (ViewPager) findViewById(R.id.measure_detail_vp);
        firstTabText = (TextView) findViewById(R.id.item_measure_title1_tv);
        secondTabText = (TextView) findViewById(R.id.item_measure_title2_tv);
        tabIndicator = (NavigationView) findViewById(R.id.item_measure_title_dynamicline);
        historyButton = (RoundTextView) findViewById(R.id.item_measure_title_history);
        shareStub = (ViewStub) findViewById(R.id.view_stub_share);

        shareButton.setOnClickListener(this);

        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        backButton.setOnClickListener(this);

        if (isGuestMother) {
            historyButton.setTextColor(getResources().getColor(R.color.color_E3818E));
        } else {
            historyButton.setOnClickListener(this);
        }
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);
        // getTop() is 0 until layout has run, so loading the background waits until the pager has
        // been laid out. Its height is then the pager's top offset.
        contentPager.post(new Runnable() {
            @Override
            public void run() {
                if(isGuestMother){
                    ImageLoader2.loadBackground(R.drawable.bg_e3818e, screenWidth, contentPager.getTop(), bgView);
                }else{
                    ImageLoader2.loadBackground(R.drawable.trend_data_contrast_bg, screenWidth, contentPager.getTop(), bgView);
                }
            }
        });

        // Inflating the stub adds measure_share_rv, measure_share_scroll and the other share views
        // to the activity, so later findViewById calls can find them. A ViewStub can be inflated
        // only once.
        shareStub.inflate();
    }

    /**
     * Builds the header row for the shared report list from healthReportBean, except the head
     * image and gender, which come from the healthReport field, so that field must already be
     * non-null.
     */
    @NonNull
    private View createHeaderView(HealthReportBean healthReportBean) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_measure_data_share, null);
        ImageView userHead = (ImageView) headerView.findViewById(R.id.iv_head);
        ImageLoader2.loadHeadImage(mContext,
            healthReport.getHeadImg(), healthReport.getGender(),
            userHead,
            R.dimen.dp_1,
            getResources().getColor(R.color.white));
        // shareScrollView is looked up in the activity layout, not in the header, and this is the
        // only place it is assigned.
        shareScrollView = findViewById(R.id.measure_share_scroll);

        TextView userBaseInfo = (TextView) headerView.findViewById(R.id.tv_user_health_report);
        TextView tvMeasureTime = (TextView) headerView.findViewById(R.id.tv_measure_time);

        userBaseInfo.setText(
            BodyReportHelper.getReportTitle(healthReportBean));
        // The time line is the report's base text, a full-width colon, then the date.
        tvMeasureTime.setText(new StringBuilder(healthReportBean.getBaseTextDateTime())
            .append("：")
            .append(healthReportBean.getDate()));

        ImageView bodyIcon = (ImageView) headerView.findViewById(R.id.iv_health_shape_icon);
        bodyIcon.setImageResource(
            BodyReportHelper.getPhysiqueIconRes(healthReportBean.getPhysique(),
                healthReportBean.getGender()));
        TextView bodyName = (TextView) headerView.findViewById(R.id.tv_shape_name);
        String physiqueText = healthReportBean.getPhysiqueText();
        bodyName.setText(TextUtils.isEmpty(physiqueText) ? "--" : healthReportBean.getPhysiqueText());

        TextView bodyScore = (TextView) headerView.findViewById(R.id.tv_body_score);
        TextView scoreUnit = (TextView) headerView.findViewById(R.id.score_unit);
        String score = healthReportBean.getScore();
        // The last character of the score is dropped before display, so "72X" shows "72" and "0X"
        // shows "--" with the unit cleared. A one-character score shows an empty text. An empty
        // score leaves both views as the layout set them.
        if (!TextUtils.isEmpty(score)) {
            String s = score.substring(0, score.length() - 1);
            if (TextUtils.equals("0", s)) {
                s = "--";
                scoreUnit.setText("");
            }
            bodyScore.setText(s);
        }

        String age = healthReportBean.getBodyAge();
        TextView bodyAge = (TextView) headerView.findViewById(R.id.tv_body_age);
        TextView ageUnit = (TextView) headerView.findViewById(R.id.age_unit);
        if (!TextUtils.isEmpty(age)) {
            // Same rule as the score: drop the last character, and show "--" with no unit when
            // what remains is "0".
            String s = age.substring(0, age.length() - 1);
            if (TextUtils.equals("0", s)) {
                s = "--";
                ageUnit.setText("");
            }
            bodyAge.setText(s);
        }

        TextView basicMetabolize = (TextView) headerView.findViewById(R.id.tv_basic_metabolize);
        TextView basicMetabolizeUnit = (TextView) headerView.findViewById(R.id.basic_metabolize_unit);
        OtherEvaluate otherEvaluate = healthReportBean.getOtherEvaluate();
        String evaluaValue = "";
        String evaluaUnit = "";
        // Takes the value and unit of the first entry whose code is "bmr". If the list is null or
        // nothing matches, both stay empty and the metabolism views are left untouched.
        if (otherEvaluate != null) {
            List<OtherEvaluate.OtherEvaluaListBean> otherEvaluaListBeans = otherEvaluate.getOtherEvaluaList();
            if (otherEvaluaListBeans != null) {
                for (OtherEvaluate.OtherEvaluaListBean bean : otherEvaluaListBeans) {
                    if (TextUtils.equals("bmr", bean.getEvaluaCode())) {
                        evaluaValue = bean.getEvaluaValue();
                        evaluaUnit = bean.getEvaluaUnit();
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(evaluaValue)) {
            // Unlike score and age, this value is shown whole: "0" becomes "--" with no unit, and
            // any other value is shown with the unit from the same entry.
            if (TextUtils.equals("0", evaluaValue)) {
                evaluaValue = "--";
                basicMetabolizeUnit.setText("");
            } else {
                basicMetabolizeUnit.setText(evaluaUnit);
            }
            basicMetabolize.setText(evaluaValue);
        }
        return headerView;
    }

    /**
     * loadEvaluateData sends its queries through this presenter, which is built around a fresh
     * EvaluationModel.
     */
    @Override
    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(new EvaluationModel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_details2;
    }

    /**
     * The order matters: parseIntentAndLoad uses shareButton, historyButton and contentPager,
     * which initViews assigns first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initViews();
        parseIntentAndLoad(savedInstanceState);
    }

    /**
     * Follows the same three modes as parseIntentAndLoad. Guest mother sends a fixed nickname and
     * the mother bean. Guest sends the nickname stored in "VisitorPattern" preferences. The
     * current user is queried by evaluateId, userType and userMemberId, so on that path it must
     * run after the observer has set those fields.
     */
    private void loadEvaluateData() {
        if (isGuestMother) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
            params.put("createTime", createTime);
            params.put("guestNickName", "好妈妈");
            presenter.queryLastEvaluation(params, guestEvaluaDataMother, mContext);
        } else if (isGuest) {
            SpUtils spUtils = new SpUtils(mContext, "VisitorPattern");
            Map<String, String> params = new HashMap<>();
            params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
            params.put("createTime", createTime);
            params.put("guestNickName", spUtils.getString("nickName"));
            presenter.queryGuestEvaluation(params, guestEvaluaData, mContext);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("bodyEvaluaId", String.valueOf(evaluateId));
            params.put("userType", String.valueOf(userType));
            params.put("userMemberId", String.valueOf(userMemberId));
            presenter.queryEvaluation(params, mContext);
        }
    }

    /**
     * Captures the whole share scroll view from offset 0. An OutOfMemoryError leads to one retry,
     * and a second one is swallowed. A toast is shown and false returned when shareBitmap is null.
     */
    private boolean captureShareImage() {
        try {
            shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareScrollView, 0, -1);
        } catch (OutOfMemoryError e) {
            // 内存不足时再尝试一次
            try {
                shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(shareScrollView, 0, -1);
            } catch (OutOfMemoryError outOfMemoryError) {

            }
        }
        if (shareBitmap == null) {
            ToastUtils.show(mContext, getResources().getString(R.string.ShareTheFailure));
            return false;
        }
        return true;
    }

    /**
     * Fills the share views: the evaluated items, with the header, in a vertical list, and the
     * filtered other evaluations in a 3-column grid that also gets the device type. Nothing is
     * bound when the helper finds no evaluated items.
     */
    private void bindHealthReport(HealthReportBean healthReports) {
        List<ISPassEvaluateDataListBean> evaluates = BodyReportHelper.collectEvaluateItems(healthReports);
        if (evaluates == null || evaluates.isEmpty()) {
            return;
        }
        RecyclerView rvHealthReport = (RecyclerView) findViewById(R.id.measure_share_rv);
        ShareHealthReportAdapterNew newDataAdapter = new ShareHealthReportAdapterNew(
            evaluates, healthReports
        );
        rvHealthReport.setLayoutManager(new LinearLayoutManager(mContext));
        newDataAdapter
            .addHeaderView(createHeaderView(healthReports));
        rvHealthReport.setAdapter(newDataAdapter);

        RecyclerView rvOtherEvaluate = (RecyclerView) findViewById(R.id.rv_other_evaluate);
        rvOtherEvaluate.setNestedScrollingEnabled(false);
        OtherEvaluate otherEvaluates = healthReports.getOtherEvaluate();

        int deviceType = healthReports.getDeviceType();
        if (otherEvaluates != null) {
            List<OtherEvaluate.OtherEvaluaListBean> otherEvaluateList = otherEvaluates.getOtherEvaluaList();
            List<OtherEvaluate.OtherEvaluaListBean> otherEvaluaListBeans = BodyReportHelper.filterOtherEvaluates(otherEvaluateList);
            if (!(otherEvaluaListBeans == null || otherEvaluaListBeans.isEmpty())) {
                rvOtherEvaluate.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvOtherEvaluate
                    .setAdapter(new OtherEvaluateAdapter(R.layout.item_other_evaluate, otherEvaluaListBeans, deviceType));
            }
        }

        List<ISPassEvaluateDataListBean> passEvaluateDataList = healthReports.getPassEvaluateDataList();
        List<ISPassEvaluateDataListBean> notEvaluateDataList = healthReports.getNotEvaluateDataList();

        // When both the passed and the not-evaluated lists are empty, the grid and the bottom
        // rounded view get the same background colour.
        if(EmptyUtils.isEmpty(passEvaluateDataList) && EmptyUtils.isEmpty(notEvaluateDataList)){
            rvOtherEvaluate.setBackgroundColor(getResources().getColor(R.color.color_0D02CA9F));
            RoundTextView bottomRadiusView = (RoundTextView) findViewById(R.id.bottom_radius_view);
            bottomRadiusView.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_0D02CA9F));
        }

    }

    /**
     * Chooses the mode, with isGuestMother checked before isGuest. The two guest modes add the
     * bean's fields, as a query string, to fixed guest endpoints. Only the guest branch
     * Uri-encodes its nickname. Any exception is printed, sent to Bugly and logged, and the screen
     * is left as far as it got.
     */
    private void parseIntentAndLoad(Bundle savedInstanceState) {
        try {
            isNoNeedMainUpdate = getIntent().getBooleanExtra("isNoNeedMainUpdate", false);
            isGuest = getIntent().getBooleanExtra("isGuest", false);
            evaluateId = getIntent().getIntExtra("evaluateId", 0);
            createTime = getIntent().getStringExtra("createTime");
            guestEvaluaData = getIntent().getParcelableExtra("guestEvaluaData");
            guestEvaluaDataMother = getIntent().getParcelableExtra("guestEvaluaDataMother");
            int userId = UserSession.getInstance().getUserId(mContext);

            if (isGuestMother) {
                String params = buildQueryFromJson(JSON.toJSONString(guestEvaluaDataMother));
                SpUtils sp = new SpUtils(mContext, "VisitorPattern");
                nickName = "好妈妈";
                detailUrl = InitHelper.baseUrl
                    + "evalua/getGuestEvaluaDetails_3_1_1ForMother?"
                    + "userId="
                    + userId
                    + "&nickName="
                    + nickName
                    + "&bodyEvaluaTime="
                    + createTime
                    + "&"
                    + params;
                summaryUrl = InitHelper.baseUrl
                    + "evalua/getGuestEvaluateSummarize_3_2_5ForMother?"
                    + "userId="
                    + userId
                    + "&createTime="
                    + createTime
                    + "&guestNickName="
                    + nickName
                    + "&"
                    + params;
                // For guests the member id is the session user id, so the pages receive it as
                // "curId".
                userMemberId = userId;
                setupViewPager();
                loadEvaluateData();
            } else if (isGuest) {
                String params = buildQueryFromJson(JSON.toJSONString(guestEvaluaData));
                SpUtils sp = new SpUtils(mContext, "VisitorPattern");
                nickName = sp.getString("nickName");
                detailUrl = InitHelper.baseUrl
                    + "evalua/getGuestEvaluaDetails_3_1_1?"
                    + "userId="
                    + userId
                    + "&nickName="
                    + Uri.encode(nickName)
                    + "&bodyEvaluaTime="
                    + createTime
                    + "&"
                    + params;
                summaryUrl = InitHelper.baseUrl
                    + "evalua/getGuestEvaluateSummarize_3_2_5?"
                    + "userId="
                    + userId
                    + "&createTime="
                    + createTime
                    + "&guestNickName="
                    + Uri.encode(nickName)
                    + "&"
                    + params;
                userMemberId = userId;
                setupViewPager();
                loadEvaluateData();
            } else {
                // The ViewModel is scoped to this activity. The observer fires on each user
                // emission while the activity is started, and each emission rebuilds the URLs,
                // resets the pager adapter and queries again.
                ViewModelProvider viewModelProvider = new ViewModelProvider(this);
                CurrentUserInfoViewModel currentUserInfoViewModel = viewModelProvider.get(CurrentUserInfoViewModel.class);
                currentUserInfoViewModel.getCurrentUser().observe(this, new Observer<BaseUserBean>() {
                    @Override
                    public void onChanged(BaseUserBean bean) {
                        int friendId = UserSession.getInstance().getFriendId();
                        // A positive friend id overrides the current user. The friend is queried
                        // as a primary account, sharing is hidden, and the nickname is read from
                        // "friendSp" preferences (default ""). headImg, gender and isVirtual keep
                        // their previous values.
                        if(friendId > 0){
                            userMemberId = friendId;
                            userType = UserType.TYPE_ACCOUNT_PRIMARY.getUserType();
                            shareButton.setVisibility(View.INVISIBLE);
                            nickName = new SpUtils(mContext, "friendSp").getString("friendName","");

                        }else if (bean != null) {
                            userMemberId = bean.getCurrentId();
                            userType = bean.getUserType().getUserType();
                            headImg = bean.getHeadImg();
                            nickName = bean.getNickName();
                            gender = bean.getGender();
                            isVirtual = bean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL);
                        }

                        // Example: userMemberId 12, userType 1, a friend, and evaluateId 5 give
                        // "...getEvaluaDetails_3_1_1?userMemberId=12&userType=1&isFriend=true&bodyEvaluaId=5".
                        detailUrl = InitHelper.baseUrl
                            + "evalua/getEvaluaDetails_3_1_1?"
                            + "userMemberId="
                            + userMemberId
                            + "&userType="
                            + userType;
                        summaryUrl = InitHelper.baseUrl
                            + "evalua/getEvaluateSummarize_3_2_5?"
                            + "userMemberId="
                            + userMemberId
                            + "&userType="
                            + userType;
                        if(friendId > 0){
                            detailUrl = detailUrl + "&isFriend=true";
                            summaryUrl = summaryUrl + "&isFriend=true";
                        }
                        // The default evaluateId of 0 leaves bodyEvaluaId out of both URLs.
                        if (evaluateId > 0) {
                            detailUrl += "&bodyEvaluaId="+evaluateId;
                            summaryUrl += "&bodyEvaluaId="+evaluateId;
                        }
                        setupViewPager();
                        loadEvaluateData();
                    }
                });

            }

            // This runs right after the mode branch, so in current-user mode the button is hidden
            // before the observer has fired.
            if(isNoNeedMainUpdate){
                    historyButton.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            LogUtils.e(e);
        }
    }

    /**
     * Turns the bean into JSON with fastjson, parses that JSON back into a Map, and encodes the
     * map as a query string.
     */
    private static String buildQueryFromJson(String jsonStr) {
        return buildQueryString(JSON.parseObject(jsonStr, Map.class));
    }

    /**
     * Writes each entry as "&key=value" with both parts Uri-encoded, then drops the leading "&".
     * For example, {a:1, b:"x y"} gives "a=1&b=x%20y". Null values turn into "null", the order
     * follows the map's iteration order, and a null or empty map gives "".
     */
    private static String buildQueryString(Map<String, Object> params) {
        StringBuilder queryBuilder = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = String.valueOf(entry.getValue());
                queryBuilder.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(value));
            }

            if (queryBuilder.length() > 0) {
                queryBuilder.delete(0, 1);
            }
        }
        return String.valueOf(queryBuilder);
    }


    /**
     * This is the share button's path. With no report yet, it queries again and shows a retry
     * toast. Otherwise it opens ShareMeasureActivity with gender and the report, and gender is 0
     * unless the current-user branch set it.
     */
    @Override
    public void notifyUpdated() {
        if(healthReport == null){
            loadEvaluateData();
            ToastUtils.show(mContext, getString(com.dralerex.drasalor.android.module_test.R.string.dataLoadFailureAndRetry));
            return;
        }
        Intent intent = new Intent(this, ShareMeasureActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("healthReportBean", healthReport);
        startActivity(intent);
    }

    /**
     * bmp is the captured share image.
     */
    private void shareImage(final Bitmap bmp) {
        // A null image shows a toast and stops the dialog's progress. Otherwise the image becomes
        // a UMImage that is its own thumbnail, wrapped in a ShareAction and handed to the dialog
        // together with the bitmap.
        if (bmp == null) {
            ToastUtils.show(mContext, "保存失败，请稍后再试");
            shareDialog.hideProgress();
            return;
        }

        UMImage image = new UMImage(mContext, bmp);
        image.setThumb(image);
        ShareAction action = new ShareAction(mActivity);
        action.withMedia(image);

        if(shareDialog != null){
            shareDialog.share2(action, bmp);
        }

    }

    /**
     * The two Bundles differ only in pageType and url. On the current-user path this can run once
     * per user emission, and each call sets a new adapter on the pager.
     */
    private void setupViewPager() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", PAGE_TYPE_EVALUATE);
        bundle1.putString("url", detailUrl);
        bundle1.putBoolean("isGuest", isGuest);
        bundle1.putBoolean("isGuestMother", isGuestMother);
        bundle1.putInt("evaluateId", evaluateId);
        bundle1.putString("nickName", nickName);
        bundle1.putString("createTime", createTime);
        bundle1.putLong("curId", userMemberId);
        bundle1.putInt("curType", userType);
        bundle1.putString("headImg", headImg);
        bundle1.putBoolean("isVirtual", isVirtual);
        bundle1.putInt("gender", gender);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", PAGE_TYPE_SUMMARY);
        bundle2.putString("url", summaryUrl);
        bundle2.putBoolean("isGuest", isGuest);
        bundle2.putBoolean("isGuestMother", isGuestMother);
        bundle2.putInt("evaluateId", evaluateId);
        bundle2.putString("nickName", nickName);
        bundle2.putString("createTime", createTime);
        bundle2.putLong("curId", userMemberId);
        bundle2.putInt("curType", userType);
        bundle2.putString("headImg", headImg);
        bundle2.putBoolean("isVirtual", isVirtual);
        bundle2.putInt("gender", gender);

        LogUtils.d(TAG, "体脂秤详情页面->评估详情：" + detailUrl + "         \n"
            + " 深度分析：" + summaryUrl);
        OtherDataPagerAdapter adapter =
            new OtherDataPagerAdapter(getSupportFragmentManager(),
                new Bundle[]{bundle1, bundle2});
        contentPager.setAdapter(adapter);

        // Tab widths are known only after layout. Each tab's indicator segment is inset by half
        // the tab width minus dp_11, so it is 2×dp_11 wide and centred. For example, a tab at
        // 100–200 with dp_11 = 11px gets padding 39 and a segment at 139–161.
        firstTabText.post(new Runnable() {
            @Override
            public void run() {
                int paddingFirst = (firstTabText.getRight() - firstTabText.getLeft()) / 2 - getResources().getDimensionPixelSize(R.dimen.dp_11);
                int paddingSEnd = (secondTabText.getRight() - secondTabText.getLeft()) / 2 - getResources().getDimensionPixelSize(R.dimen.dp_11);

                tabIndicator.setStartLeft(firstTabText.getLeft() + paddingFirst);
                tabIndicator.setStartRight(firstTabText.getRight() - paddingFirst);
                tabIndicator.setEndLeft(secondTabText.getLeft() + paddingSEnd);
                tabIndicator.setEndRight(secondTabText.getRight() - paddingSEnd);
                tabIndicator.setPageSelected(0);
            }
        });
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset drives the indicator's slide. Only at rest (offset 0) are the tab
                // colours and the selected page fixed, with the selected tab white and the other
                // tab white_80.
                tabIndicator.setCurrentCount(positionOffset);
                if (positionOffset == 0) {
                    if (position == 0) {
                        firstTabText.setTextColor(getResources().getColor(R.color.white));
                        secondTabText.setTextColor(getResources().getColor(R.color.white_80));
                    } else {
                        firstTabText.setTextColor(getResources().getColor(R.color.white_80));
                        secondTabText.setTextColor(getResources().getColor(R.color.white));
                    }
                    tabIndicator.setPageSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setPageSelected(position);
                if (position == 0) {
                    firstTabText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    secondTabText.setTextColor(getResources().getColor(R.color.white_80));
                } else {
                    firstTabText.setTextColor(getResources().getColor(R.color.white_80));
                    secondTabText.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showEvaluation(DataBean data) {
        // Both result callbacks replace healthReport with the report in data, so data must not be
        // null. This one also logs the report as JSON.
        healthReport = data.getHealthReport();

        LogUtils.logLongMessage("体脂秤获取健康报告", new Gson().toJson(healthReport));
    }

    @Override
    public void showEvaluationResult(DataBean data) {
        healthReport = data.getHealthReport();
    }

    /**
     * Dispatches by view id. The share button goes through notifyUpdated, and the history button
     * opens the history route with isBackTest=true.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_measure_title1_tv) {
            contentPager.setCurrentItem(0);
        } else if (id == R.id.item_measure_title2_tv) {
            contentPager.setCurrentItem(1);
        } else if (id == R.id.item_measure_title_back_img) {
            finish();
        } else if (id == R.id.measure_detail_share_btn) {
            notifyUpdated();
        } else if (id == R.id.item_measure_title_history) {
            ARouter.getInstance().build("/trend/HistoryRecord2Activity")
                .withBoolean("isBackTest",true)
                .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message keeps the handler from calling showShareDialog after the
        // activity is destroyed.
        contentPager.clearOnPageChangeListeners();
        handler.removeMessages(MSG_SHOW_SHARE_DIALOG);
        if (shareDialog != null) {
            shareDialog = null;
        }
    }

    /**
     * Acts only on MSG_SHOW_SHARE_DIALOG and does nothing once the activity is gone. The cast
     * means the activity it is given must be a MeasureDetailsActivity2.
     */
    static class ActivityWeakHandler extends Handler {

        WeakReference<Activity> activityRef;

        public ActivityWeakHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeasureDetailsActivity2 mActivity = (MeasureDetailsActivity2) activityRef.get();
            if (msg.what == MSG_SHOW_SHARE_DIALOG
                && mActivity != null) {
                mActivity.showShareDialog();
            }
        }
    }

    /**
     * Each call creates a new dialog, and the dismiss listener clears the field so that later code
     * sees no open dialog.
     */
    private void showShareDialog() {
        shareDialog = ShareDialogByActionFragment1.newInstance();
        shareDialog.show(getSupportFragmentManager(), ShareDialogByActionFragment1.class.getSimpleName());
        shareDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                shareDialog = null;
            }
        });
    }

    @Override
    public void onShareRequested() {
        // The capture is posted to the scroll view so it runs on the UI thread after pending
        // layout. On failure, captureShareImage has already shown the toast, so only the dialog's
        // progress is stopped.
        shareScrollView.post(new Runnable() {
            @Override
            public void run() {
                if(captureShareImage()){
                    shareImage(shareBitmap);
                }else{
                    shareDialog.hideProgress();
                }

            }
        });
    }

    @Override
    protected void setStatusBar() {
        // The status bar is made transparent and top_view is pushed below it, the navigation bar
        // is white, and its icons switch to dark automatically.
        ImmersionBar.with(this)
            .titleBarMarginTop(R.id.top_view)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init();
    }
}
