/*
 * Shows one body measurement as a two-page ViewPager, a report page and a summary page, each built
 * from a bundle that carries a server URL. loadIntentData reads the extras and builds url and
 * summaryUrl, either from the guest data or from the friend or current user, then calls setupPager
 * and requestEvaluaData. For non-guests this happens inside a user-info observer, so it runs again
 * on each new value. The presenter callbacks store the returned report in healthReport, which the
 * share button needs before it opens ShareMeasureActivity. A second share path captures scrollView
 * into a bitmap and passes it to the share dialog.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.dralerex.drasalor.android.lib_common.bean.OtherEvaluate;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.widget.NavigationView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.BodyReportHelper;
import com.dralerex.drasalor.android.module_test.OnUpdateListener;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.OtherDataPagerAdapter;
import com.dralerex.drasalor.android.module_test.adapter.OtherEvaluateAdapter;
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterNew;
import com.dralerex.drasalor.android.module_test.contract.GuestEvaluaContract;
import com.dralerex.drasalor.android.module_test.model.GuestEvaluationRemoteModel;
import com.dralerex.drasalor.android.module_test.presenter.GuestEvaluationPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/test/MeasureDetailsActivity2")
public class MeasureDetailsActivity2 extends BaseActivity<GuestEvaluaContract.GuestEvaluaView, GuestEvaluationPresenter>
        implements View.OnClickListener, OnUpdateListener, GuestEvaluaContract.GuestEvaluaView, ShareDialogByActionFragment1.ShareRequestListener {
    /**
     * The only message code ActivityHandler handles; onDestroy removes any pending ones.
     */
    private static final int MSG_SHOW_SHARE_DIALOG = 1;

    /**
     * Put into each page bundle as "pageType"; the report page sits at index 0 and the summary
     * page at index 1.
     */
    public static final int PAGE_TYPE_REPORT = 1;
    public static final int PAGE_TYPE_SUMMARY = 2;

    /**
     * Set by ARouter injection and then read again from the same extras in loadIntentData; a value
     * above 0 adds bodyEvaluaId to the non-guest URLs.
     */
    @Autowired
    int evaluateId;
    @Autowired
    String createTime;
    @Autowired
    boolean isGuest;
    @Autowired
    boolean isNoNeedMainUpdate;
    /**
     * Guest-only input: flattened into query parameters for both guest URLs and passed to the
     * guest presenter request.
     */
    @Autowired
    GuestEvaluaDataBean guestEvaluaData;
    /**
     * gender, headImg and isVirtual are set only from the user bean, so the friend path leaves
     * them at their previous values.
     */
    private int gender;
    private boolean isVirtual;
    private String nickName;
    private ViewPager viewPager;
    private TextView titleTextOne;
    private TextView titleTextTwo;
    private NavigationView navigationView;
    /**
     * Written by both presenter callbacks; it stays null until a response arrives, which
     * notifyUpdated checks.
     */
    private HealthReportBean healthReport;
    private String url;
    /**
     * The login user id in guest mode, the friend id when a friend is being viewed, and otherwise
     * the current member id from the user bean.
     */
    private long userMemberId;
    private int userType;
    private String headImg;
    private String summaryUrl;
    private SpringProgressView progressView;
    private RoundTextView historyBtn;
    private RoundTextView shareBtn;
    private ViewStub shareViewStub;
    private Bitmap shareBitmap;
    /**
     * Created by showShareDialog and set back to null on dismiss and in onDestroy;
     * onShareRequested and shareImage call into it.
     */
    private ShareDialogByActionFragment1 shareDialog;
    /**
     * Looked up in buildShareHeaderView and captured by captureShareBitmap.
     */
    private NestedScrollView scrollView;
    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it alive.
     */
    private Handler handler=new ActivityHandler(this);

    @Override
    protected GuestEvaluationPresenter createPresenter() {
        return new GuestEvaluationPresenter(new GuestEvaluationRemoteModel());
    }

    @Override
    public void showGuestList(DataBean data) {
        healthReport=data.getHealthReport();
    }

    @Override
    public void notifyUpdated() {
        // Runs when the share button is tapped. With no report yet, it fires another request and
        // asks the user to retry, so a later tap can succeed once a callback has filled
        // healthReport.
        if(healthReport==null){
            requestEvaluaData();
            ToastUtils.showShortToast(mContext,getString(R.string.dataLoadFailureAndRetry));
            return;
        }
        Intent intent=new Intent(this, ShareMeasureActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("healthReportBean",healthReport);
        startActivity(intent);
    }

    @Override
    public void showGuestEvaluation(DataBean data) {
        healthReport=data.getHealthReport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_details2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must exist first, because loadIntentData calls setupPager, which uses viewPager
        // and the title views, and it may also hide historyBtn.
        initViews();
        loadIntentData(savedInstanceState);
    }

    private void initViews() {
        ImageView bgImage = findViewById(R.id.measure_detail_bg);//背景图
        shareBtn=findViewById(R.id.measure_detail_share_btn);
        shareViewStub = findViewById(R.id.view_stub_share);
        shareBtn.setOnClickListener(this);
        ImageView backBtn = findViewById(R.id.item_measure_title_back_img);//返回
        backBtn.setOnClickListener(this);
        historyBtn = findViewById(R.id.item_measure_title_history);//历史记录
        historyBtn.setOnClickListener(this);
        titleTextOne = findViewById(R.id.item_measure_title1_tv);//报告tab
        titleTextOne.setOnClickListener(this);
        titleTextTwo = findViewById(R.id.item_measure_title2_tv);//统计概要tab
        titleTextTwo.setOnClickListener(this);
        navigationView = findViewById(R.id.item_measure_title_dynamicline);//动态线
        viewPager = findViewById(R.id.measure_detail_vp);
        //背景图处理
        final int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Posted so the pager has been laid out; the background image is then sized to the screen
        // width by the pager's top offset.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader.loadImageWithSize(R.drawable.trend_data_contrast_bg,screenWidth, viewPager.getTop(), bgImage);
            }
        });
        // Inflated at once so the views it holds can be found by id later.
        shareViewStub.inflate();
    }

    private void loadIntentData(Bundle savedInstanceState) {
        // Any exception while reading extras or building URLs is printed, reported through Bugly
        // and logged instead of propagating; if it occurs before setupPager, no pages are set.
        try {
            // Reads the extras again with fixed defaults (false, 0, null), replacing the injected
            // values.
            isNoNeedMainUpdate = getIntent().getBooleanExtra("isNoNeedMainUpdate", false);
            isGuest = getIntent().getBooleanExtra("isGuest", false);
            evaluateId = getIntent().getIntExtra("evaluateId", 0);
            createTime = getIntent().getStringExtra("createTime");
            guestEvaluaData = getIntent().getParcelableExtra("guestEvaluaData");
            final int userIdInt = UserSession.getInstance().loadUserId(mContext);
            if (isGuest) {
                Object data = guestEvaluaData;
                // Turns the guest bean into JSON and then into key=value pairs; for example, a
                // bean serialized as {"a":1,"b":"x"} yields "a=1&b=x", which is appended to both
                // guest URLs.
                String params = MeasureDetailsActivity2.toParamsFromJson(JSON.toJSONString(data));
                nickName = new SpUtils(mContext, "VisitorPattern").getString("nickName");
                // Both guest URLs carry the login user id, the visitor nickname from the
                // "VisitorPattern" preferences and createTime, with the nickname and time
                // Uri-encoded.
                url = InitHelper.baseUrl + "evalua/getGuestEvaluaDetails_3_1_1?userId=" + userIdInt + "&nickName=" + Uri.encode(nickName) + "&bodyEvaluaTime=" + Uri.encode(createTime) + "&" + params;
                summaryUrl = InitHelper.baseUrl + "evalua/getGuestEvaluateSummarize_3_2_5?userId=" + userIdInt + "&createTime=" + Uri.encode(createTime) + "&guestNickName=" + Uri.encode(nickName) + "&" + params;

                userMemberId = userIdInt;
                setupPager();
                requestEvaluaData();
            } else {
                // Non-guest setup waits for user info; each value the observer receives rebuilds
                // the URLs, replaces the pager adapter and requests the data again.
                CurrentUserInfoViewModel currentUserInfoViewModel = new ViewModelProvider(this).get(CurrentUserInfoViewModel.class);
                currentUserInfoViewModel.getCurrentUserInfo().observe(this, new Observer<BaseUserBean>() {
                    @Override
                    public void onChanged(BaseUserBean baseUserBean) {
                        int friendUserId = UserSession.getInstance().getFriendId();

                        // A friend id above 0 means a friend's report is shown: the user type is
                        // primary, sharing is hidden and the name comes from the "friendSp"
                        // preferences.
                        if (friendUserId > 0) {
                            userMemberId = friendUserId;
                            userType = UserType.TYPE_ACCOUNT_PRIMARY.getUserType();

                            shareBtn.setVisibility(View.INVISIBLE);

                            SpUtils friendSpHelper = new SpUtils(mContext, "friendSp");
                            nickName = friendSpHelper.getStringOrDefault("friendName", "");
                        } else if (baseUserBean != null) {
                            userMemberId = baseUserBean.getCurrentId();
                            userType = baseUserBean.getUserType().getUserType();
                            headImg = baseUserBean.getHeadImg();
                            nickName = baseUserBean.getNickName();
                            gender = baseUserBean.getGender();
                            isVirtual = baseUserBean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL);
                        }
                        // Example: userMemberId 42, userType 1 and evaluateId 7 with no friend
                        // give
                        // "...getEvaluaDetails_3_1_1?userMemberId=42&userType=1&bodyEvaluaId=7".
                        url = InitHelper.baseUrl + "evalua/getEvaluaDetails_3_1_1?userMemberId=" + userMemberId + "&userType=" + userType;
                        summaryUrl = InitHelper.baseUrl + "evalua/getEvaluateSummarize_3_2_5?userMemberId=" + userMemberId + "&userType=" + userType;

                        if (friendUserId > 0) {
                            url += ("&isFriend=true");
                            summaryUrl += ("&isFriend=true");
                        }

                        // An evaluateId of 0 or less leaves bodyEvaluaId out of both URLs.
                        if (evaluateId > 0) {
                            url = url + "&bodyEvaluaId=" + evaluateId;
                            summaryUrl = summaryUrl + "&bodyEvaluaId=" + evaluateId;
                        }
                        setupPager();
                        requestEvaluaData();
                    }
                });
            }
            // Callers that set isNoNeedMainUpdate get no history entry in the title bar.
            if (isNoNeedMainUpdate) {
                historyBtn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            LogUtils.e(e);
        }
    }

    private void requestEvaluaData(){
        // Guests send the user id, createTime, the visitor nickname and guestEvaluaData to
        // onGuestEvaluationStart, and the answer comes back through showGuestEvaluation. Others
        // send bodyEvaluaId, userType and userMemberId as strings to onGuestListStart, and the
        // answer comes back through showGuestList.
        if (isGuest) {
            SpUtils visitorSpHelper = new SpUtils(mContext, "VisitorPattern");
            Map<String, String> map = new HashMap<>();
            map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            map.put("createTime", createTime);
            map.put("guestNickName", visitorSpHelper.getString("nickName"));
            presenter.onGuestEvaluationStart(map,guestEvaluaData,mContext);
        } else {
            Map<String, String> map = new HashMap<>();
            // An evaluateId of 0 is sent as "0" here, although it is left out of the URLs.
            map.put("bodyEvaluaId",String.valueOf(evaluateId));
            map.put("userType",String.valueOf(userType));
            map.put("userMemberId",String.valueOf(userMemberId));
            presenter.onGuestListStart(map,mContext);
        }
    }

    /**
     * Goes through JSON so the query keys are the bean's serialized property names and values.
     */
    private static String toParamsFromJson(String jsonString) {
        Map<String, Object> params = JSON.parseObject(jsonString, Map.class);

        return MeasureDetailsActivity2.mapToQueryString(params);
    }

    /**
     * Prefixes each entry with "&" and then removes the first one; a null or empty map gives "".
     * Example: {userId=5, sex=1} gives "userId=5&sex=1", in the map's iteration order, and a null
     * value is written as "null".
     */
    private static String mapToQueryString(Map<String, Object> map) {
        StringBuilder string = new StringBuilder();

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                string.append("&").append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
            }
            if (string.length() > 0 )
                string.delete(0, 1);
        }
        return String.valueOf(string);
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab only switches the page; the page-change listener set in setupPager
        // recolors the tabs and moves the indicator.
        int id = v.getId();
        if (id == R.id.item_measure_title1_tv) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.item_measure_title2_tv) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.item_measure_title_back_img) {
            finish();
        } else if (id == R.id.item_measure_title_history) {
            // Opens the history screen with isBackTest set to true.
            ARouter.getInstance().build("/trend/HistoryRecord2Activity").withBoolean("isBackTest", true).navigation();
        } else if (id == R.id.measure_detail_share_btn) {
            // The share button goes through notifyUpdated, not the bitmap-capture path.
            notifyUpdated();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pager listeners and any queued show-dialog message so nothing runs against
        // the finished activity.
        viewPager.clearOnPageChangeListeners();
        handler.removeMessages(MSG_SHOW_SHARE_DIALOG);
        if(shareDialog!=null)
            shareDialog=null;
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and pushes top_view down by the status bar height.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.top_view)
                .statusBarColor(R.color.transparent)
                .init();
    }

    /**
     * Builds two bundles that differ only in pageType and url, and hands them to
     * OtherDataPagerAdapter. Each call replaces the adapter and adds another page-change listener.
     */
    private void setupPager() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", PAGE_TYPE_REPORT);
        bundle1.putString("url", url);
        bundle1.putBoolean("isGuest", isGuest);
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
        bundle2.putInt("evaluateId", evaluateId);
        bundle2.putString("nickName", nickName);
        bundle2.putString("createTime", createTime);
        bundle2.putLong("curId", userMemberId);
        bundle2.putInt("curType", userType);
        bundle2.putString("headImg", headImg);
        bundle2.putBoolean("isVirtual", isVirtual);
        bundle2.putInt("gender", gender);
        LogUtils.d(TAG, url + "         /n       " + summaryUrl);
        Bundle[] bundles = {bundle1, bundle2};

        viewPager.setAdapter(new OtherDataPagerAdapter(getSupportFragmentManager(), bundles));
        // Posted so the tabs are measured. The indicator is centered on each tab with width
        // 2×dp_11, using offset = half the tab width − dp_11. Example: a tab from 40 to 140 px
        // with dp_11 = 22 px gives offset 28, so the indicator runs from 68 to 112.
        titleTextOne.post(new Runnable() {//矫正动态线
            @Override
            public void run() {
                int offsetOne = (titleTextOne.getRight() - titleTextOne.getLeft()) / 2 - getResources().getDimensionPixelSize(R.dimen.dp_11);
                int offsetTwo = (titleTextTwo.getRight() - titleTextTwo.getLeft()) / 2 - getResources().getDimensionPixelSize(R.dimen.dp_11);
                navigationView.setStartLeft(titleTextOne.getLeft() + offsetOne);
                navigationView.setStartRight(titleTextOne.getRight() - offsetOne);
                navigationView.setEndLeft(titleTextTwo.getLeft() + offsetTwo);
                navigationView.setEndRight(titleTextTwo.getRight() - offsetTwo);
                navigationView.setPageSelected(0);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // v is the fraction scrolled from page i toward i+1, and the indicator follows it.
                // When v is 0 the pager has settled on page i, so the tab colors and the selection
                // are set for i.
                navigationView.setCurrentCount(v);
                if (v == 0) {
                    if (i == 0) {
                        titleTextOne.setTextColor(getResources().getColor(R.color.white));
                        titleTextTwo.setTextColor(getResources().getColor(R.color.white_80));
                    } else {
                        titleTextOne.setTextColor(getResources().getColor(R.color.white_80));
                        titleTextTwo.setTextColor(getResources().getColor(R.color.white));
                    }
                    navigationView.setPageSelected(i);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // The selected tab turns white and the other turns white_80.
                navigationView.setPageSelected(i);
                if (i == 0) {
                    titleTextOne.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    titleTextTwo.setTextColor(getResources().getColor(R.color.white_80));
                } else {
                    titleTextOne.setTextColor(getResources().getColor(R.color.white_80));
                    titleTextTwo.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onShareRequested() {
        // Called back by the share dialog; posting to scrollView runs the capture after pending
        // layout. On failure the dialog's progress is hidden.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (captureShareBitmap()){
                    shareImage(shareBitmap);
                }else{
                    shareDialog.hideProgress();
                }
            }
        });
    }

    /**
     * Handles only MSG_SHOW_SHARE_DIALOG and does nothing once the activity has been collected.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeasureDetailsActivity2 activity = (MeasureDetailsActivity2) activityRef.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_SHARE_DIALOG:
                    activity.showShareDialog();
                    break;
            }
        }
    }
    /**
     * Creates a new dialog on each call; dismissing it clears the field so later calls see null.
     */
    private void showShareDialog(){
        shareDialog=ShareDialogByActionFragment1.newInstance();
        shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");
        shareDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                shareDialog=null;
            }
        });
    }

    /**
     * A null bitmap shows a toast and hides the dialog progress. Otherwise the bitmap is wrapped
     * in a UMImage that is also its own thumbnail, and the share action is given to the dialog if
     * it still exists.
     */
    private void shareImage(Bitmap bitmap) {
        if(bitmap==null){
            ToastUtils.showShortToast(mContext,"保存失败，请稍后再试");
            shareDialog.hideProgress();
        }else{
            UMImage image = new UMImage(mContext,bitmap);//bitmap文件
            image.setThumb(image);
            ShareAction action = new ShareAction(mActivity);
            action.withMedia(image);
            if(shareDialog!=null){
                shareDialog.share2(action,bitmap);
            }
        }
    }

    @NonNull
    private View buildShareHeaderView(HealthReportBean healthReportBean) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_measure_data_share,null);
        ImageView headPortraitView = headerView.findViewById(R.id.iv_head);
        GlideImageLoader.loadHeadImageWithBorder(mContext,healthReport.getHeadImg(),healthReport.getGender(),headPortraitView,R.dimen.dp_1,getResources().getColor(R.color.white));
        scrollView=findViewById(R.id.measure_share_scroll);

        TextView tvUserHealthReport = headerView.findViewById(R.id.tv_user_health_report);
        TextView tvMeasureTime = headerView.findViewById(R.id.tv_measure_time);
        tvUserHealthReport.setText(BodyReportHelper.getHealthReportTitle(healthReportBean));
        tvMeasureTime.setText(healthReportBean.getBaseTextDateTime()+"："+healthReportBean.getDate());

        ImageView physiqueFlag = headerView.findViewById(R.id.iv_health_shape_icon);
        physiqueFlag.setImageResource(BodyReportHelper.getPhysiqueIconRes(healthReportBean.getPhysique(),healthReportBean.getGender()));

        TextView tvShapeName = headerView.findViewById(R.id.tv_shape_name);
        tvShapeName.setText(TextUtils.isEmpty(healthReportBean.getPhysiqueText()) ? "--" : healthReportBean.getPhysiqueText());

        TextView bodyScoreTV = headerView.findViewById(R.id.tv_body_score);
        TextView scoreUnit = headerView.findViewById(R.id.score_unit);


        String score = healthReportBean.getScore();
        if (!TextUtils.isEmpty(score)) {
            // Drops the last character before display, e.g. "85X" shows "85". A result of "0"
            // shows "--" and clears the unit label, and an empty score leaves the view untouched.
            String scoreStr = score.substring(0, score.length() - 1);
            if (TextUtils.equals("0",scoreStr)){
                scoreUnit.setText("");
                scoreStr = "--";
            }
            bodyScoreTV.setText(scoreStr);
        }

        String bodyAge = healthReportBean.getBodyAge();

        TextView bodyAgeTV = headerView.findViewById(R.id.tv_body_age);
        TextView ageUnit = headerView.findViewById(R.id.age_unit);

        if (!TextUtils.isEmpty(bodyAge)) {
            // Same rule as the score: the last character is dropped, and "0" becomes "--" with no
            // unit.
            String ageStr = bodyAge.substring(0, bodyAge.length() - 1);
            if (TextUtils.equals("0", ageStr)){
                ageUnit.setText("");
                ageStr = "--";
            }
            bodyAgeTV.setText(ageStr);
        }

        TextView tvBasicMetabolize = headerView.findViewById(R.id.tv_basic_metabolize);
        TextView basicMetabolizeUnit = headerView.findViewById(R.id.basic_metabolize_unit);

        String value;
        String unit;
        OtherEvaluate otherEvaluate = healthReportBean.getOtherEvaluate();
        if (otherEvaluate != null) {
            // Uses only the first entry whose code is "bmr"; an empty value leaves the view as it
            // was, and "0" shows "--" without a unit.
            List<OtherEvaluate.OtherEvaluaListBean> list = otherEvaluate.getOtherEvaluaList();

            if (list != null) {
                Iterator<OtherEvaluate.OtherEvaluaListBean> iterator = list.iterator();
                OtherEvaluate.OtherEvaluaListBean bean;
                while (iterator.hasNext()) {
                    bean = iterator.next();
                    if (TextUtils.equals("bmr", bean.getEvaluaCode())) {
                        value = bean.getEvaluaValue();
                        unit = bean.getEvaluaUnit();
                        if (!TextUtils.isEmpty(value)) {
                            if (TextUtils.equals("0",value)){
                                basicMetabolizeUnit.setText("");
                                value = "--";
                            }else{
                                basicMetabolizeUnit.setText(unit);
                            }
                            tvBasicMetabolize.setText(value);
                        }
                        break;
                    }
                }
            }
        }
        return headerView;
    }

    private void setupShareReportList(HealthReportBean healthReportBean) {
        // Nothing is built when the helper returns no evaluation rows. Otherwise the list gets the
        // header view and rows, and the other indicators go into a three-column grid.
        List<ISPassEvaluateDataListBean> dataList = BodyReportHelper.getEvaluateDataList(healthReportBean);
        if (dataList != null && !dataList.isEmpty()) {
            RecyclerView shareRecyclerView = findViewById(R.id.measure_share_rv);
            BaseQuickAdapter<ISPassEvaluateDataListBean, BaseViewHolder> adapter = new ShareHealthReportAdapterNew(dataList, healthReportBean);
            shareRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.addHeaderView(buildShareHeaderView(healthReportBean));
            shareRecyclerView.setAdapter(adapter);

            RecyclerView otherEvaluateRv = findViewById(R.id.rv_other_evaluate);
            otherEvaluateRv.setNestedScrollingEnabled(false);
            OtherEvaluate otherEvaluate = healthReportBean.getOtherEvaluate();
            int deviceType = healthReportBean.getDeviceType();
            if (otherEvaluate != null) {
                List<OtherEvaluate.OtherEvaluaListBean> otherList = BodyReportHelper.filterOtherEvaluaList(otherEvaluate.getOtherEvaluaList());
                if (otherList != null && !otherList.isEmpty()) {
                    otherEvaluateRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                    otherEvaluateRv.setAdapter(new OtherEvaluateAdapter(R.layout.item_other_evaluate, otherList, deviceType));
                }
            }

            List<ISPassEvaluateDataListBean> passEvaluateDataList = healthReportBean.getPassEvaluateDataList();
            List<ISPassEvaluateDataListBean> notEvaluateDataList = healthReportBean.getNotEvaluateDataList();
            //两组评价数据都为空时，其他指标区域与底部圆角使用浅色背景
            if (EmptyUtils.isEmpty(passEvaluateDataList) && EmptyUtils.isEmpty(notEvaluateDataList)) {
                Resources resources = getResources();
                otherEvaluateRv.setBackgroundColor(resources.getColor(R.color.color_0D02CA9F));
                RoundTextView bottomRadiusView = findViewById(R.id.bottom_radius_view);
                bottomRadiusView.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_0D02CA9F));
            }
        }
    }

    private boolean captureShareBitmap(){
        // Captures scrollView with the arguments 0 and -1, and tries exactly once more after an
        // OutOfMemoryError; a second one is swallowed. If both attempts throw, shareBitmap keeps
        // its earlier value. A null result shows the failure toast and returns false.
        try{
            shareBitmap= ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView,0, -1);
        }catch (OutOfMemoryError e){
            try {
                shareBitmap= ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView,0, -1);
            } catch (OutOfMemoryError error) {}
        }
        if(shareBitmap==null){
            ToastUtils.showShortToast(mContext,getResources().getString(R.string.ShareTheFailure));
            return false;
        }else{
            return true;
        }
    }
}
