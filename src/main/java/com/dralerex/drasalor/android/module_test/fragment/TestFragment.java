/*
 * Drives a home screen that shows the current account's latest body-composition evaluation, weight
 * goal, feature cards, banner, recommendations and a report badge, and routes taps to other
 * screens. onCreateView builds the views and calls refreshData, which resolves the account through
 * the presenter. onQueryCurUserBean then fans out requests whose results return through the
 * HealthReportView callbacks, such as showLastMoreEvaluation, showEvaluationUnit and
 * showHealthReport. Those callbacks fill the views and share state through fields such as
 * accountType, userMemberId, deviceType, isInited and needRefresh. Experience mode swaps in a
 * virtual user fetched from the server and fed through the same onQueryCurUserBean path. On a
 * failed request it shows an error or no-network state, and a connectivity receiver rebuilds and
 * reloads once the network returns.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.project.lib_mask.NewUserGuideMask;
import com.project.lib_mask.nutrition_mask.NutritionMask;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.bean.ShowHealthReportDataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;
import com.dralerex.drasalor.android.lib_common.listener.MaskCallback;
import com.dralerex.drasalor.android.lib_common.chain.PopupChain;
import com.dralerex.drasalor.android.lib_common.chain.PopupManager;
import com.dralerex.drasalor.android.lib_common.chain.PopupRequest;
import com.dralerex.drasalor.android.lib_common.chain.PopupType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.VirtualListDao;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.event.Instance.SelectDataEvent;
import com.dralerex.drasalor.android.lib_common.event.PhysiqueEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UpdateTarget;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.test.IdlingResourceManager;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.view_model.ExperienceModeViewModel;
import com.dralerex.drasalor.android.lib_common.view_model.HealthReportModel;
import com.dralerex.drasalor.android.lib_common.widget.ArrowTextView;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.MyNestedScrollView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.lib_common.widget.WeightView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.ArticleRecommendAdapter;
import com.dralerex.drasalor.android.module_test.bean.GetLastMoreBean;
import com.dralerex.drasalor.android.module_test.contract.HealthReportContract;
import com.dralerex.drasalor.android.module_test.evaluation.HealthApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.TestFragmentPresenter;
import com.dralerex.drasalor.android.module_test.view2.AddMemberActivity;
import com.dralerex.drasalor.android.module_test.view.BleConnectActivity;
import com.dralerex.drasalor.android.module_test.view2.ExerciseAdviceActivity;
import com.dralerex.drasalor.android.module_test.view2.RecommedArticleActivity2;
import com.dralerex.drasalor.android.module_test.view2.RecommendActivitiesActivity;
import com.dralerex.drasalor.android.module_test.view2.RecordWeightActivity;
import com.belrofen.step.lib.ISportStepInterface;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.PermissionUtils;

/**
 * Registered under the router path "/test/baseFg". It acts as its own presenter view, as the click
 * listener for the views wired in initViews, and as the listener for the step-permission dialog's
 * buttons.
 */
@Route(path = "/test/baseFg")
public class TestFragment extends BaseFragment<HealthReportContract.HealthReportView, TestFragmentPresenter> implements View.OnClickListener, HealthReportContract.HealthReportView, PermissiondDialogFragment.PermissionListener {

    private static final int MSG_LOAD_DONE = 999;
    private static final String LOG_TAG = "TestFragment";
    /**
     * Used only in onDestroy, where it is removed from the handler queue.
     */
    private static final int MSG_TIMEOUT_CHECK = 66;
    /**
     * MainHandler re-sends this message to itself after MSG_SPLASH_DELAY milliseconds, so once it
     * has been posted it repeats every 5000 ms until onDestroy clears the queue.
     */
    private static final int MSG_KEEP_ALIVE = 102;
    /**
     * Serves two roles. It is the 5000 ms delay for MSG_DELAYED_FOLLOW and MSG_KEEP_ALIVE, and it
     * is also a message id: when a message with what 5000 arrives, MainHandler turns step sync on.
     */
    private static final int MSG_SPLASH_DELAY = 5000;
    /**
     * Posted from onCreateView for logged-in users. When it arrives, followAccount runs.
     */
    private static final int MSG_DELAYED_FOLLOW = 4;
    // 常量定义
    private static final long CLICK_THROTTLE_MS = 500;
    /**
     * Compared with the status returned by the target request in updateTargetView. Each of the
     * three values picks a status text and colour.
     */
    private static final int STATUS_IN_PROGRESS = 0;  // 进行中
    private static final int STATUS_COMPLETED = 1;    // 已完成
    private static final int STATUS_OVERDUE = 2;      // 已过期
    /**
     * Assigned in showEvaluationUnit when the start weight is above the target weight; any other
     * case stores 1. Stored in prefs and passed to the health punch screen.
     */
    private static final int TARGET_TYPE_LOSE = 2;    // 减脂目标
    private static final int DEFAULT_STEP_VALUE = 1;

    /**
     * Root of the inflated layout, kept because ViewStubs inflate into it later and because the
     * network receiver rebuilds the screen from it.
     */
    private View rootView4;
    private EmptyLayout emptyLayout;
    private TextView addDesText;
    private TextView userTypeText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts true and is cleared at the end of showLastMoreEvaluation; onUpdateTarget sets it
     * again. While true, getUnreadMedals does nothing and getTargetRecord2 runs even when the
     * fragment is not the visible page.
     */
    private boolean needRefresh = true;
    private ImageView headImage, topImage;
    private ImpactTextView nicknameView;
    private MyNestedScrollView scrollView;
    private WeightView weightView;
    private TestTextView bodyFatRateView;
    private CurrentUserInfoViewModel currentUserViewModel;
    private TestTextView scoreView;
    private TestTextView waterView;
    private TestTextView fatLevelView, proteinWeightView;
    private TestTextView bmiView, muscleWeightView;
    private TestTextView visceralFatView;
    private UnitConverter unitHelper;
    private ViewStub recommendActivityStub, bannerStub;
    private ViewStub recommendStub;
    private List<UserMemberBean> memberList = new ArrayList<>();
    /**
     * Id of the account whose data is shown, whether primary, member or virtual; set from
     * BaseUserBean.getCurrentId in applyUserBean and sent as id or userMemberId in most requests.
     */
    private Long userMemberId;
    /**
     * Derived in applyUserBean from the user type. When true, getTargetRecord2 hides the goals
     * block instead of querying.
     */
    private boolean isExperienceMode;//是否是体验模式
    private ConvenientBanner<Integer> bannerView;
    private LinearLayout recommendLayout;
    private int currentStep;
    private String gotoFatScale = "";
    private TextView recordWeightTip;
    private RelativeLayout goalsContainer;
    /**
     * Latest evaluation weight as returned, not unit-converted, passed to RecordWeightActivity as
     * the starting value.
     */
    private float currentWeight = 0.0f;
    private RoundTextView recordWeightButton;
    private FrameLayout virtualLayout;
    private Handler handler = new MainHandler(this);
    /**
     * Compared with the current time in the swipe-refresh listener; a swipe within
     * CLICK_THROTTLE_MS of it only stops the spinner.
     */
    private long lastSwipeTime;
    private BlurDialog addMemberDialog;
    /**
     * Copied from ExperienceModeViewModel on every loadUserInfo. When it is true, the guide mask
     * is skipped and virtual-mode buttons prompt for login.
     */
    private boolean notLoggedIn;
    /**
     * Timestamp of the last refresh that actually started; refreshData rejects calls within
     * CLICK_THROTTLE_MS of it.
     */
    private long lastRefreshTime;
    private ImageView experienceModeImage;
    private ImageView goalsEmptyImage;
    private View cardAllView;
    private View memberCardSportView;
    /**
     * Handle to the "lastEvaluation" prefs, created lazily by whichever of saveLastEvaluation or
     * showEvaluationUnit runs first.
     */
    private SpUtils lastEvaluationPrefs;
    private ArrowTextView goalsTipView;
    private ArrowTextView differWeightTipView;
    private TestTextView targetWeightView;
    private TestTextView differWeightView;
    private TestTextView differDaysView;
    private View moreLayout;
    private Button measureButton;
    /**
     * Create time of the latest evaluation. It is shown trimmed on screen and passed untrimmed to
     * the detail screen.
     */
    private String evaluateCreateTime;
    private TextView measureTimeText;
    private String headImgSmall;
    private String nickName;
    private BaseUserBean currentUserBean;
    private LinearLayout goalsLayout;
    private TextView goalsMoreText;
    private PermissiondDialogFragment permissionDialog;
    private String language = "zh";
    /**
     * Registered only from onFail when the device is offline and the fragment is visible. On the
     * first connectivity broadcast that finds a connection, it unregisters itself, rebuilds the
     * views and reloads.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断是否为网络状态改变的广播
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (NetworkUtils.isConnected()) {
                    // The flag guards the unregister because unregistering a receiver that is not
                    // registered throws IllegalArgumentException; clearing it also stops onDestroy
                    // from unregistering again.
                    if (receiverRegistered) {
                        TestFragment.this.context.unregisterReceiver(this);
                        receiverRegistered = false;
                    }
                    if (emptyLayout != null) {
                        // initRootView re-runs the view lookups, click bindings, observers and
                        // argument handling on the same root before the reload.
                        initRootView(rootView4);
                        refreshData();
                    }
                }
            }
        }
    };
    private NormalRoundBtnAlertDialog noTestDialog;
    private boolean isActivityShown;
    private int gender;
    private int userId;
    /**
     * Defaults to the primary type so that code that runs before the first user bean arrives, such
     * as initCards or bindRecordWeight, has a non-null type to compare.
     */
    private UserType accountType = UserType.TYPE_ACCOUNT_PRIMARY;
    private NormalRoundBtnAlertDialog measuredDialog;
    /**
     * Unit label shown next to weight values; refreshed from UnitConverter on each evaluation.
     */
    private String weightUnit = "kg";
    /**
     * Device type of the latest evaluation. Every weight conversion and formatting call passes it,
     * and it is forwarded to RecordWeightActivity and stored in prefs.
     */
    private int deviceType;
    private RecyclerView recommendRecyclerView;
    private ArticleRecommendAdapter articleAdapter;
    private List<RecommendListBean> recommendList = new ArrayList<>();
    private ViewStub cardAllStub, cardMemberStub;
    private View sportsAdviceLayout, healthLayout, nutritionLayout;
    private ImageView dietaryRecordImage;
    private String displayWeight;
    private View dietaryLayout;
    private RoundTextView trendBadge;
    private int smallTextSize;
    /**
     * Together with monthReportReady, these flags come from showHealthReport and are updated by
     * the HealthReportModel observer; they pick the badge text or remove the badge.
     */
    private boolean weekReportReady;
    private boolean monthReportReady;
    /**
     * Set when the banner is shown and cleared when an evaluation hides it. onPause and onResume
     * stop or restart auto-turning only while it is true.
     */
    private boolean bannerVisible;
    private ViewGroup contentContainer;
    private ServiceConnection stepServiceConnection;
    private ISportStepInterface stepInterface;
    private boolean stepServiceBound;
    private View dietaryRecordLayout;
    /**
     * Id of the latest evaluation; it is 0 or less when none exists. getFoodPlan sends it only
     * when positive, and the detail screen and nutrition plan receive it.
     */
    private int evaluateId;
    /**
     * Set by showFoodPlanData and cleared at the start of getFoodPlan, so checkFoodPlan only sees
     * the plan from the current request.
     */
    private FoodPlanDataBean foodPlan;
    private boolean receiverRegistered;
    /**
     * Host activity callback, set in onAttach only when the activity implements it. Every use
     * checks it for null.
     */
    private MaskCallback hostListener;
    private int userType;
    /**
     * Holds the last account-change event until a virtual user has been loaded in showExperience2.
     */
    private UserUpdateEvent pendingUpdateEvent;
    private ExperienceModeViewModel experienceViewModel;
    /**
     * Goal direction computed in showEvaluationUnit; starts at 0 until a goal with a parsable
     * target time has been processed.
     */
    private int targetType;

    /**
     * With measure true, it disables the new-user guide and shows the nutrition mask over the
     * dietary record card. Otherwise it hides that mask and asks the host to draw a guide around
     * the avatar and the record-weight button.
     */
    private void showMask(boolean measure) {
        if (notLoggedIn) return;
        if (measure) {
            NewUserGuideMask.disableGuide();
            NutritionMask.show(dietaryRecordImage, dietaryRecordLayout, scrollView, getChildFragmentManager());
        } else {
            NutritionMask.hide();
            // Posting defers the measuring until after the next layout pass, when the button and
            // avatar have real sizes and screen positions.
            recordWeightButton.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been hidden or detached by the time the runnable runs;
                    // measuring then would report unusable positions.
                    if (TestFragment.this.isVisible()) {
                        //记录体重按钮的位置
                        int[] loc1 = new int[2];
                        recordWeightButton.getLocationOnScreen(loc1);
                        RectF rectFactual1 = new RectF();
                        // Converts the top-left screen position and size into a rectangle; a
                        // button at (40, 600) sized 200 by 80 gives the rectangle (40, 600, 240,
                        // 680).
                        rectFactual1.set(loc1[0], loc1[1], loc1[0] + recordWeightButton.getWidth(), loc1[1] + recordWeightButton.getHeight());
                        //获取头像的位置
                        int[] loc2 = new int[2];
                        headImage.getLocationOnScreen(loc2);
                        RectF rectFactual2 = new RectF();
                        rectFactual2.set(loc2[0], loc2[1], loc2[0] + headImage.getWidth(), loc2[1] + headImage.getHeight());
                        if (hostListener != null) {
                            hostListener.showGuide(rectFactual2, rectFactual1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the member card set and hides the primary set. The member ViewStub is inflated only
     * the first time, because a ViewStub can inflate only once; later calls just make the existing
     * card visible again.
     */
    private void initMemberCards(View rootView) {
        if (cardAllView != null) {
            cardAllView.setVisibility(View.GONE);
        }
        if (memberCardSportView == null) {
            cardMemberStub.inflate();
            memberCardSportView = rootView.findViewById(R.id.test_fg_member_card_sport);
            sportsAdviceLayout = rootView.findViewById(R.id.test_sports_advice_ll);
            nutritionLayout = rootView.findViewById(R.id.test_nutrtion_ll);
            healthLayout = rootView.findViewById(R.id.test_health_ll);
            dietaryLayout = rootView.findViewById(R.id.test_dietary_record_ll);
        } else {
            memberCardSportView.setVisibility(View.VISIBLE);
        }
        //运动建议
        RxView.clicks(sportsAdviceLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
                    if (notLoggedIn) {
                        ToastUtils.show(context, getString(R.string.not_login_virtual_tip));
                    } else {
                        ToastUtils.show(context, getString(R.string.checkUserMode));
                    }
                } else {
                    startActivity(new Intent(context, ExerciseAdviceActivity.class));
                }
            }
        });
        //今日营养建议
        RxView.clicks(nutritionLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                getFoodPlan();
            }
        });
        //健康打卡
        RxView.clicks(healthLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
                    if (notLoggedIn) {
                        ToastUtils.show(context, getString(R.string.not_login_virtual_tip));
                    } else {
                        ToastUtils.show(context, getString(R.string.checkUserMode));
                    }
                } else {
                    // The health punch screen receives the goal direction last computed in
                    // showEvaluationUnit.
                    ARouter.getInstance().build("/healthPunch/HealthPunchActivity")
                            .withInt("targetType", targetType)
                            .navigation();
                }
            }
        });
        //饮食记录
        RxView.clicks(dietaryLayout).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
                    if (notLoggedIn) {
                        ToastUtils.show(context, getString(R.string.not_login_virtual_tip));
                    } else {
                        ToastUtils.show(context, getString(R.string.checkUserMode));
                    }
                } else {
                    ARouter.getInstance().build("/nutrition/DietRecordActivity")
                            .navigation();
                }
            }
        });
    }

    /**
     * Tells the user that no evaluation was taken today and the day's nutrition suggestion was
     * refreshed. The only button dismisses the dialog and opens the plan with needShowNewPlan set.
     */
    private void showNoTestDialog() {
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        noTestDialog = builder.setTitleVisible(false).setContentText("今天您没有进行评测，系统给您更新推荐了今日营养建议")
                .setContentTextSize(14).setCancelable(false).setContentTextColor(R.color.color_333333).setSingleButtonText("立即查看").setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (noTestDialog != null) {
                            if (noTestDialog.isShowing()) {
                                noTestDialog.dismiss();
                            }
                        }
                        openNutritionPlan(true);
                    }
                }).create();
        if (noTestDialog != null) {
            if (!noTestDialog.isShowing()) {
                noTestDialog.show();
            }
        }
    }

    /**
     * Hides both card variants; used by resetValues when the account has no evaluation yet.
     */
    private void hideCards(View rootView) {
        if (cardAllView != null) {
            cardAllView.setVisibility(View.GONE);
        }
        if (memberCardSportView != null) {
            memberCardSportView.setVisibility(View.GONE);
        }
        if (!accountType.equals(UserType.TYPE_ACCOUNT_PRIMARY)) {
        }
    }

    /**
     * Primary-account counterpart of initMemberCards. cardAllView is assigned only after the stub
     * inflates, so its null check tells whether the stub has been inflated and the clicks wired.
     */
    private void initPrimaryCards(View rootView) {
        if (memberCardSportView != null) {
            memberCardSportView.setVisibility(View.GONE);
        }
        if (cardAllView == null) {
            cardAllStub.inflate();
            View healthPunch = rootView.findViewById(R.id.test_nutrtion_health_puch_rl);
            View sportAdvice = rootView.findViewById(R.id.test_sport_advice);
            View nutritionPlan = rootView.findViewById(R.id.test_nutrtion_plan_rl);
            dietaryRecordLayout = rootView.findViewById(R.id.test_all_sports_dietary_record_ll);
            dietaryRecordImage = (ImageView) rootView.findViewById(R.id.test_all_sports_dietary_record_iv);
            cardAllView = rootView.findViewById(R.id.test_fg_card_all);
            //运动建议
            RxView.clicks(sportAdvice).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit unit) {
                    startActivity(new Intent(context, ExerciseAdviceActivity.class));
                }
            });

            //营养方案
            RxView.clicks(nutritionPlan).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit unit) {
                    getFoodPlan();
                }
            });

            RxView.clicks(healthPunch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit unit) {
                    ARouter.getInstance().build("/healthPunch/HealthPunchActivity").navigation();
                }
            });
            //饮食记录
            RxView.clicks(dietaryRecordLayout).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit unit) {
                    ARouter.getInstance().build("/nutrition/DietRecordActivity")
                            .navigation();
                }
            });

        } else {
            cardAllView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases. Not measured shows the no-weigh text with no icon. Measured with deviceType 5
     * shows the record text with the scale drawable in the left slot. Any other measured device
     * hides the tip.
     */
    private void updateWeightTip(boolean measured, int deviceType) {
        if (!measured) {
            recordWeightTip.setVisibility(View.VISIBLE);
            recordWeightTip.setText(getString(R.string.noWeighAlert));
            recordWeightTip.setCompoundDrawables(null, null, null, null);
        } else if (deviceType == 5) {
            recordWeightTip.setText(getString(R.string.recordWeighAlert));
            Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.manual_weight_img_scale);
            if (rightDrawable != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so the intrinsic
                // size has to be set first or the icon would have zero size.
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }
            recordWeightTip.setCompoundDrawables(rightDrawable, null, null, null);
            recordWeightTip.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_4));
            recordWeightTip.setVisibility(View.VISIBLE);
        } else {
            recordWeightTip.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current account, gender, name, avatar, experience flag, evaluation id and plan to
     * the nutrition plan screen in one bundle. The router postcard is turned into a plain Intent
     * so ActivityResultHelper can launch it; the result callback does nothing.
     */
    private void openNutritionPlan(boolean todayNew) {
        Bundle bundle = new Bundle();
        bundle.putLong("curUserId", userMemberId);
        bundle.putInt("curUserType", userType);
        bundle.putInt("curGender", gender);
        bundle.putString("curUserName", nickName);
        bundle.putString("curUserHeadImg", headImgSmall);
        bundle.putBoolean("isVirtual", isExperienceMode);
        bundle.putInt("bodyEvaluaId", evaluateId);
        bundle.putBoolean("isFromMain", true);
        bundle.putParcelable("foodPlanDataBean", foodPlan);
        bundle.putBoolean("needShowNewPlan", todayNew);
        Postcard nutritionPlan = ARouter.getInstance().build("/nutrition/NutritionPlanActivity").withBundle("nutritionPlanBundle", bundle);
        Intent intent = IntentRouter.getInstance().buildIntent(nutritionPlan, context);
        new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
            }
        });
    }

    /**
     * Decides what a tap on the nutrition card does once a plan has arrived. It compares only the
     * calendar day of the plan's creation time with today, so a plan created earlier the same day
     * opens directly, while an older one first shows the no-test dialog.
     */
    private void checkFoodPlan() {
        if (foodPlan != null && foodPlan.getCreateDate() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Date parse = sdf.parse(foodPlan.getCreateDate());
                String createDay = formatter.format(parse);
                String currentDay = formatter.format(new Date());
                boolean isSameDay = currentDay.equals(createDay);
                if (isSameDay) {
                    openNutritionPlan(false);
                } else {
                    showNoTestDialog();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // No plan or no create date means the plan is still being calculated. A cancelable
            // dialog says so and its button only dismisses it.
            NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
            foodPlanDialog = builder.setTitleVisible(false).setContentText("营养建议正在计算中，请稍后").setContentTextSize(14).setCancelable(true).setContentTextColor(R.color.color_333333).setSingleButtonText("知道了").setSingleListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (foodPlanDialog != null) {
                        if (foodPlanDialog.isShowing()) {
                            foodPlanDialog.dismiss();
                        }
                    }
                }
            }).create();
            if (foodPlanDialog != null) {
                if (!foodPlanDialog.isShowing()) {
                    foodPlanDialog.show();
                }
            }
        }
    }

    private NormalRoundBtnAlertDialog foodPlanDialog;

    /**
     * Clears the visitor prefs each time the root view is initialised; the user-info observer in
     * setupListeners refills them while a virtual account is shown.
     */
    private void initVisitorPattern() {
        SpUtils sp = new SpUtils(context, "VisitorPattern");
        sp.clear();
    }

    /**
     * Sends a user who has not been marked and has no evaluation to the registration-success
     * screen once, and everyone else to the Bluetooth connect screen. The key is the user id
     * followed by the literal suffix, so user 42 uses "42isFirstTimeMeasure"; a missing key reads
     * as -1, which counts as unmarked.
     */
    private void checkFirstMeasure() {
        SpUtils sp = new SpUtils(context, "isFirstTimeMeasure");
        int flag = sp.getInt(userId + "isFirstTimeMeasure", -1);
        // When the fragment is not added, this branch is skipped and the else branch checks
        // isAdded again, so nothing is opened and the flag stays unset.
        if (flag < 1 && !isInited && isAdded()) {
            sp.putInt(userId + "isFirstTimeMeasure", 1);
            ARouter.getInstance().build("/main/RegistSuccessActivity").navigation();
        } else {
            if (isAdded()) {
                Intent intent = new Intent(context, BleConnectActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Shown from the banner's last page. Outside touches do not close it, and the width is 70
     * percent of the dialog's reference width.
     */
    private void showMeasuredDialog() {
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        measuredDialog = builder.setWidthRatio(0.7f).setTouchOutside(false).setContentText(getString(R.string.YouMeasuredIt)).setSingleButtonText(getString(R.string.ISee)).setSingleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                measuredDialog.dismiss();
            }
        }).create();
        measuredDialog.show();
    }

    /**
     * Publishes whether an evaluation exists, in a separate slot for the primary and member
     * accounts; the virtual account's state is not stored.
     */
    private void updateEvaluateState() {
        if (accountType.equals(UserType.TYPE_ACCOUNT_PRIMARY)) {
            InitHelper.getInstance().setMeasured(isInited);
        } else if (accountType.equals(UserType.TYPE_ACCOUNT_MEMBER)) {
            InitHelper.getInstance().setMemberMeasured(isInited);
        }
    }

    /**
     * Looks up every view reused by later methods and routes taps on the avatar, nickname, goals
     * views, more layout and back button to onClick. It must run before bindRecordWeight and
     * setupListeners, which use these fields.
     */
    private void initViews(View rootView) {
        goalsLayout = rootView.findViewById(R.id.item_test_goals);
        goalsTipView = rootView.findViewById(R.id.test_fg_goals_tip);
        goalsEmptyImage = rootView.findViewById(R.id.test_fg_goals_empty);
        goalsEmptyImage.setOnClickListener(this);
        goalsMoreText = rootView.findViewById(R.id.test_fg_goals_more);
        goalsMoreText.setOnClickListener(this);
        targetWeightView = rootView.findViewById(R.id.test_fg_target_weight);
        differWeightView = rootView.findViewById(R.id.test_fg_differ_weight);
        differWeightTipView = rootView.findViewById(R.id.test_fg_differ_weight_tip);
        differDaysView = rootView.findViewById(R.id.test_fg_differ_days);
        goalsContainer = rootView.findViewById(R.id.test_fg_goals_rl);
        goalsContainer.setOnClickListener(this);
        recordWeightButton = rootView.findViewById(R.id.test_fg_record_weight);
        recordWeightTip = rootView.findViewById(R.id.test_fg_record_weight_tip);
        virtualLayout = rootView.findViewById(R.id.test_fg_virtual_rl);
        headImage = rootView.findViewById(R.id.test_fg_headImg);
        topImage = rootView.findViewById(R.id.test_fg_top_iv);
        headImage.setOnClickListener(this);
        nicknameView = rootView.findViewById(R.id.test_fg_nickname);
        rootView.findViewById(R.id.back_iv).setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        userTypeText = rootView.findViewById(R.id.test_user_type);
        addDesText = rootView.findViewById(R.id.test_fg_add_des_tv);
        recommendActivityStub = rootView.findViewById(R.id.test_fg_recommend_activity_viewStub);
        recommendStub = rootView.findViewById(R.id.test_fg_recommend_viewStub);
        moreLayout = rootView.findViewById(R.id.test_fg_more_layout);
        moreLayout.setOnClickListener(this);
        measureButton = rootView.findViewById(R.id.test_fg_measure_btn);
        bannerStub = rootView.findViewById(R.id.test_convenientBanner_viewStub);
        cardAllStub = rootView.findViewById(R.id.test_view_stub_card_all);
        cardMemberStub = rootView.findViewById(R.id.test_view_stub_card_member);
        scrollView = rootView.findViewById(R.id.test_fg_scrollview);
        emptyLayout = rootView.findViewById(R.id.test_empty_layout);
        headImage.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        //体验模式
        experienceModeImage = rootView.findViewById(R.id.test_experience_mode_iv);
        experienceModeRight = rootView.findViewById(R.id.test_experience_mode_right);

        measureTimeText = rootView.findViewById(R.id.test_fg_measure_time);
        bodyFatRateView = rootView.findViewById(R.id.test_fg_bodyFatRate_tv);
        scoreView = rootView.findViewById(R.id.test_fg_score_tv);
        weightView = rootView.findViewById(R.id.test_fg_weigth_tv);
        waterView = rootView.findViewById(R.id.test_fg_water);
        fatLevelView = rootView.findViewById(R.id.test_fg_fatLevel);
        proteinWeightView = rootView.findViewById(R.id.test_fg_proteinWeight);
        bmiView = rootView.findViewById(R.id.test_fg_bMI);
        muscleWeightView = rootView.findViewById(R.id.test_fg_muscleWeight);
        visceralFatView = rootView.findViewById(R.id.test_fg_visceralFatPercentage);
        //监听滑动事件去加载数据
        refreshLayout = rootView.findViewById(R.id.swiper_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        refreshLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.sp_12);

    }

    /**
     * Sends the follow request only while the stored flag is false; showActivityRecommend sets
     * that flag when the response reports success, so later calls stop sending.
     */
    private void followVirtualAccount2() {
        SpUtils account = new SpUtils(context, "followVirtualAccount");
        boolean is = account.getBoolean("isFollowVirtualAccount", false);
        if (!is) {
            Map<String, String> map = new HashMap<>(2);
            map.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
            presenter.followVirtualAccount(map);
        }
    }

    /**
     * Maps a state code to a trend icon: 1 gives the up icon, 2 the down icon, and any other code
     * gives null, which leaves the value without an icon.
     */
    private Drawable getTrendIcon(int trendFlag) {
        if (trendFlag == 1) {
            return ContextCompat.getDrawable(context, R.drawable.test_test_icon_up);
        } else if (trendFlag == 2) {
            return ContextCompat.getDrawable(context, R.drawable.test_test_icon_down);
        }
        return null;
    }

    /**
     * Asks for the first page of evaluations for the shown account, whose result arrives in
     * showLastMoreEvaluation.
     */
    private void getLastEvaluation() {
        Map<String, String> map = new HashMap<>(3);
        map.put("id", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        map.put("page", String.valueOf(1));
        presenter.getLastEvalua(map);
    }

    /**
     * Skips the request while the fragment is not the visible page or a full refresh is still
     * pending, and for any non-primary account.
     */
    private void getUnreadMedals() {
        if (!getUserVisibleHint() || needRefresh) {
            return;
        }
        if (accountType.equals(UserType.TYPE_ACCOUNT_PRIMARY)) {
            Map<String, String> map = new HashMap<>(2);
            map.put("userId", String.valueOf(userId));
            presenter.onMedalGetUnReadList(map);
        }
    }

    private void getFoodPlan() {
        if (presenter != null) {
            // Clearing the old plan first means checkFoodPlan never acts on a plan from a previous
            // request.
            foodPlan = null;
            HashMap<String, String> map = new HashMap<>(5);
            if (evaluateId > 0) {
                map.put("bodyEvaluaId", String.valueOf(evaluateId));
            }
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            map.put("fromIndex", "0");
            presenter.saveGetFoodPlan(map);
        }
    }


    private void getTargetRecord2() {
        // Returns only when the fragment is not visible and no refresh is pending; a pending
        // refresh forces the query even for a hidden fragment.
        if (!getUserVisibleHint() && !needRefresh) {
            return;
        }
        if (!isExperienceMode) {
            if (presenter != null && context != null) {
                Map<String, String> map = new HashMap<>(3);
                map.put("userId", String.valueOf(userMemberId));
                map.put("userType", String.valueOf(userType));
                presenter.getTargetRecord(map);
            }
        } else {
            goalsLayout.setVisibility(View.GONE);
        }
    }

    private void getHealthReport() {
        Map<String, String> map = new HashMap<>(3);
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        presenter.getWeekMonthShowHealthReport(map);
    }

    /**
     * Copies identity fields from the bean into the fragment's state and updates the nickname and
     * avatar. The virtual account uses a separate avatar loader that also takes the gender.
     */
    private void applyUserBean(BaseUserBean bean) {
        userId = bean.getUserId();
        userMemberId = bean.getCurrentId();
        userType = bean.getUserType().getUserType();
        accountType = bean.getUserType();
        isExperienceMode = bean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL);
        headImgSmall = bean.getHeadImgSmall();
        nickName = bean.getNickName();
        gender = bean.getGender();
        nicknameView.setText(bean.getNickName());
        if (UserType.TYPE_ACCOUNT_VIRTUAL == accountType) {
            ImageLoader2.loadVirtualAvatar(context, bean.getHeadImgSmall(), headImage, gender, R.dimen.dp_1, ContextCompat.getColor(context, R.color.white));
        } else {
            ImageLoader2.loadAvatar(context, bean.getHeadImgSmall(), bean.getGender(), headImage, R.dimen.dp_1, ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * From Android 10 onward, activity recognition is a runtime permission. Request code 1 is
     * matched in onRequestPermissionsResult; on older versions the sports screen opens directly.
     */
    private void checkActivityPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACTIVITY_RECOGNITION")) {
                startSportsActivity();
            } else {
                requestPermissions(new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 1);
            }
        } else {
            startSportsActivity();
        }

    }

    /**
     * Fills the screen from an evaluation that exists. The banner is hidden and bannerVisible
     * cleared so onResume does not restart it, then the cards for the account type are shown.
     */
    private void showLastEvaluation(GetLastMoreBean getLastMoreBean) {
        int deviceType = getLastMoreBean.getDeviceType();
        if (bannerView != null) {
            bannerVisible = false;
            bannerView.setVisibility(View.GONE);
        }
        //设置最新一条
        initCards(rootView4);
        //是否有测量体重
        updateWeightTip(true, deviceType);
        if (getLastMoreBean.isCheckedData()) {
            measureTimeText.setVisibility(View.VISIBLE);
            // Drops the last three characters of the create time; a value of 19 characters is
            // shown as its first 16. The stored time must be at least three characters long.
            String time = evaluateCreateTime.substring(0, evaluateCreateTime.length() - 3);
            measureTimeText.setText(String.format(getString(R.string.settingDateTime), time));
        } else {
            measureTimeText.setVisibility(View.GONE);
        }

        // Every weight goes through the converter with the evaluation's deviceType, so the gauge,
        // the change and the standard range use the same unit.
        float weight = unitHelper.toDisplayWeight(getLastMoreBean.getWeight(), deviceType);
        displayWeight = unitHelper.formatWeight(getLastMoreBean.getWeight(), deviceType);
        float changeWeight = unitHelper.toDisplayWeight(getLastMoreBean.getDifferWeight(), deviceType);
        float weightHigh = unitHelper.toDisplayWeight(getLastMoreBean.getSwMax(), deviceType);
        float weightLow = unitHelper.toDisplayWeight(getLastMoreBean.getSwMin(), deviceType);
        weightView.updateWeight(weight, weightLow, weightHigh, getLastMoreBean.getWeightState(), getLastMoreBean.getWeightStateCode(), changeWeight);

        //体脂率
        bodyFatRateView.setNumericResult(deviceType, unitHelper.formatDecimal(getLastMoreBean.getFatPercentage() * 100), "%");
        //测评得分
        scoreView.setNumericResult(deviceType, String.valueOf(getLastMoreBean.getScore()), getString(R.string.testGoal));
        //水分
        waterView.setNumericResultWithDrawable(deviceType, unitHelper.formatWeight(getLastMoreBean.getWaterWeight(), deviceType), weightUnit, getTrendIcon(getLastMoreBean.getWaterWeightStateCode()), true);
        //脂肪等级
        fatLevelView.setResultCentered(getLastMoreBean.getFatLevelState(), true);
        //蛋白质
        proteinWeightView.setNumericResultWithDrawable(deviceType, unitHelper.formatWeight((float) getLastMoreBean.getProteinWeight(), deviceType), weightUnit, getTrendIcon(getLastMoreBean.getProteinWeightStateCode()), true);
        //bmi
        bmiView.setNumericResultWithDrawable(getLastMoreBean.getBmi(), unitHelper.formatDecimal(getLastMoreBean.getBmi()), "", getTrendIcon(getLastMoreBean.getBmiStateCode()), true);
        //骨骼肌
        muscleWeightView.setNumericResultWithDrawable(deviceType, unitHelper.formatWeight((float) getLastMoreBean.getMuscleWeight(), deviceType), weightUnit, getTrendIcon(getLastMoreBean.getMuscleWeightStateCode()), true);
        //内脏脂肪
        visceralFatView.setNumericResultWithDrawable(deviceType, String.valueOf((int) getLastMoreBean.getVisceralFatPercentage()), "", getTrendIcon(getLastMoreBean.getVisceralFatPercentageStateCode()), true);
    }

    /**
     * Builds the report badge once, as a rounded gradient label added to the activity's content
     * frame above the bottom navigation. Later calls skip building and only re-sync the badge text
     * through observeHealthReport.
     */
    private void showTrendBadge() {
        if (trendBadge == null) {
            SpUtils spUtils = new SpUtils(context, "bottomNavigation");
            int height = spUtils.getInt("top", 0);
            // The horizontal anchor is three tenths of the screen width; on a 1080 px screen that
            // is 216 + 108 = 324.
            float left = (ScreenUtils.getScreenWidth(context) / 5f) + ScreenUtils.getScreenWidth(context) / 10f;
            TextPaint paint = new TextPaint();
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_10));
            float width = paint.measureText(getString(R.string.trend));
            // Shifts right by half the width of the trend label plus one pixel; a 40 px label
            // moves 324 to 345.
            left = (int) (left + width / 2f + 1);
            height = height + 1;
            trendBadge = new RoundTextView(context);
            trendBadge.setTextColor(Color.WHITE);
            trendBadge.setTextSize(10f);
            trendBadge.getDelegate().setCornerRadiusTL(getResources().getDimensionPixelOffset(R.dimen.dp_14));
            trendBadge.getDelegate().setCornerRadiusTR(getResources().getDimensionPixelOffset(R.dimen.dp_14));
            trendBadge.getDelegate().setCornerRadiusBR(getResources().getDimensionPixelOffset(R.dimen.dp_14));
            trendBadge.getDelegate().setGradientColors(Color.parseColor("#fa7572"), Color.parseColor("#ec5856"));
            trendBadge.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_3),
                    getResources().getDimensionPixelOffset(R.dimen.dp_2),
                    getResources().getDimensionPixelOffset(R.dimen.dp_3),
                    getResources().getDimensionPixelOffset(R.dimen.dp_2));
            trendBadge.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (contentContainer == null) {
                contentContainer = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
            contentContainer.addView(trendBadge);
            // The content view is a FrameLayout, so addView converts the plain layout params into
            // FrameLayout params and this cast holds.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) trendBadge.getLayoutParams();
            layoutParams.topMargin = height;
            layoutParams.leftMargin = (int) left;
        }
        observeHealthReport();
    }

    /**
     * Fills the goal card. The weight gap is the absolute difference, and the direction text
     * depends on targetType. For a lose goal of 60 with current weight 62.5, the gap is 2.5 and
     * the text reads need-to-lose.
     */
    private void updateTargetView(int status, float targetWeight, float currentWeight, int days, int targetType, boolean isDue) {
        int trendColor = 0;
        int statusColor = getResources().getColor(R.color.color_333333);
        String trendText = "";
        String statusText = "";
        float differ = Math.abs(currentWeight - targetWeight);
        String days_str = "剩余天数";
        // With no gap, the trend text stays empty and its colour stays 0.
        if (differ != 0) {
            if (targetType == TARGET_TYPE_LOSE) {
                trendText = "需减";
                trendColor = getResources().getColor(R.color.color_7897F0);
            } else {
                trendText = "需增";
                trendColor = getResources().getColor(R.color.color_F88D81);
            }
        }

        // 确定目标状态的文本和颜色
        int textColor;
        if (status == STATUS_IN_PROGRESS) {
            statusText = "进行中";
            textColor = getResources().getColor(R.color.color_F7C348);
        } else if (status == STATUS_COMPLETED) {
            statusText = "完成目标";
            textColor = getResources().getColor(R.color.color_63D798);

            // A completed goal with a remaining gap relabels the gap as below or above the target
            // and recolours the gap value to match.
            if (differ != 0) {
                if (targetType == TARGET_TYPE_LOSE) {
                    trendText = "偏低";
                    trendColor = getResources().getColor(R.color.color_7897F0);
                } else {
                    trendText = "偏高";
                    trendColor = getResources().getColor(R.color.color_F88D81);
                }
                differWeightView.setResultColor(trendColor);
                differWeightView.setLableColor(trendColor);
            }
        } else if (status == STATUS_OVERDUE) {
            statusText = "未完成目标";
            days_str = "已逾期";
            textColor = getResources().getColor(R.color.color_F88D81);
            // 处理逾期状态的颜色
            if (isDue) {
                statusColor = textColor;
            }
        } else {
            textColor = 0;
        }
        differDaysView.setResultColor(statusColor);
        differDaysView.setLableColor(statusColor);
        differDaysView.setBottomColor(statusColor);
        differDaysView.setBottomText(days_str);
        goalsTipView.setTextAndBackground(statusText, textColor);
        targetWeightView.setResultStr(unitHelper.formatWeight(targetWeight, deviceType));
        targetWeightView.setLable(unitHelper.getUnitLabel());
        differDaysView.setResultStr(days + "");
        differWeightTipView.setTextAndBackground(trendText, trendColor);
        differWeightView.setResultStr(unitHelper.formatWeight(differ, deviceType));
        differWeightView.setLable(unitHelper.getUnitLabel());
    }

    /**
     * Wires the retry button, swipe refresh and the shared user-info observer. initRootView can
     * run again after a reconnect, so this can run more than once.
     */
    private void setupListeners() {
        emptyLayout.setContentView(refreshLayout);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Inside the window, the swipe only stops the spinner; refreshData also applies
                // its own 500 ms guard.
                if (System.currentTimeMillis() - lastSwipeTime < CLICK_THROTTLE_MS) {
                    lastSwipeTime = System.currentTimeMillis();
                    refreshLayout.setRefreshing(false);
                    return;
                }
                refreshData();
                if (recommendLayout == null) {
                    Map<String, String> map = new HashMap<>(1);
                    presenter.onGetActivityRecommend(map);
                }
            }
        });

        //观察切换账号 最新用户信息
        if (getActivity() == null) {
            return;
        }
        currentUserViewModel = new ViewModelProvider(getActivity()).get(CurrentUserInfoViewModel.class);
        // Dropping earlier observers first keeps repeated setupListeners calls from stacking
        // duplicate callbacks.
        currentUserViewModel.getUserInfo().removeObservers(this);
        currentUserViewModel.getUserInfo().observe(this, new Observer<BaseUserBean>() {
            @Override
            public void onChanged(BaseUserBean userBean) {
                currentUserBean = userBean;
                // accountType is already current here, because onQueryCurUserBean applies the bean
                // before posting it. For the virtual account, the profile is mirrored into the
                // visitor prefs.
                if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
                    SpUtils sp = new SpUtils(context, "VisitorPattern");
                    sp.putString("birthday", "" + userBean.getBirthday());
                    sp.putInt("gender", userBean.getGender());
                    sp.putString("height", "" + userBean.getHeight());
                    sp.putString("nickName", userBean.getNickName());
                }
            }
        });
    }

    /**
     * Single entry point for reloading. A call within 500 ms of the last accepted one only stops
     * the spinner; calls at 1000 ms and 1300 ms start one load. Accepted calls mark the test
     * idling resource busy and resolve the user again.
     */
    private synchronized void refreshData() {
        if (activity == null) return;

        long now = System.currentTimeMillis();

        // 刷新间隔过短时直接返回
        if (now - lastRefreshTime < CLICK_THROTTLE_MS) {
            LogUtils.d("TestFragment", "刷新间隔太短 返回");
            refreshLayout.setRefreshing(false);
            return;
        }
        lastRefreshTime = now;
        IdlingResourceManager.getInstance().getState().setActive(false);
        loadUserInfo();
    }

    /**
     * Inflates the recommendation stub once, then on every call rebuilds the header and adapter
     * over the shared recommendList. The header opens the full article list, and an item opens its
     * article as a dynamic of type "1".
     */
    private void initRecommendList() {
        if (recommendRecyclerView == null) {
            recommendStub.inflate();
            recommendRecyclerView = rootView4.findViewById(R.id.test_fg_recommend_rv);
            recommendRecyclerView.setFocusable(false);
            recommendRecyclerView.setNestedScrollingEnabled(false);
        }
        // 初始化 HeaderView
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_recommend_header_layout, recommendRecyclerView, false);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        articleAdapter = new ArticleRecommendAdapter(com.dralerex.drasalor.android.module_test.R.layout.item_article_recommend_layout, recommendList);
        articleAdapter.setHeaderWithEmptyEnable(false);
        articleAdapter.addHeaderView(headerView);
        recommendRecyclerView.setAdapter(articleAdapter);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecommedArticleActivity2.class));
            }
        });
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecommendListBean> datas = articleAdapter.getData();
                // Guards the lookup when the adapter's data is empty.
                if (!EmptyUtils.isEmpty(datas)) {
                    int articleId = datas.get(position).getArticleId();
                    ARouter.getInstance().build("/community/DynamicInfoActivity")
                            .withString("dynamicId", String.valueOf(articleId))
                            .withString("dynamicType", "1")
                            .navigation();
                }
            }
        });
    }

    /**
     * Rebuilds the screen on a given root. Views must be looked up first because the binding and
     * listener methods use them. It then reads the launch arguments, which must be present.
     */
    private void initRootView(View rootView) {
        initViews(rootView);
        // The header image is sized at 250/750 of the screen width, so a 1080 px screen gets a
        // 1080 by 360 image.
        ImageLoader2.loadSized(R.drawable.index_bg, ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenWidth(context) * 250 / 750.0F), topImage);
        bindRecordWeight();
        setupListeners();
        //访客模式相关
        initVisitorPattern();

        unitHelper = UnitConverter.getInstance(context);
        gotoFatScale = getArguments().getString("GOTOFATSCALE");
        String createTime = getArguments().getString("createTime");
        // This local value from the arguments, not the evaluateId field, is what the detail screen
        // receives.
        int evaluateId = getArguments().getInt("evaluateId");
        LogUtils.d("hmo", "去体脂秤测评页面，gotoFatScale：" + gotoFatScale);
        // "gotoTest" runs the first-measure check and "gotoDetail" opens the detail of the
        // evaluation named in the arguments; any other value or null does neither.
        if (gotoFatScale != null && gotoFatScale.equals("gotoTest")) {
            checkFirstMeasure();
        }
        if (gotoFatScale != null && gotoFatScale.equals("gotoDetail")) {
            ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                    .withInt("evaluateId", evaluateId)
                    .withString("createTime", createTime)
                    .navigation();
        }
    }

    private void followAccount() {
        followVirtualAccount2();
    }

    /**
     * Puts the screen into the no-evaluation state: banner shown, cards hidden, tip set to
     * not-measured, every metric set to "--", trend icons removed and unit labels refreshed.
     * displayWeight is emptied so the more layout no longer opens details.
     */
    private void resetValues() {
        initBanner();
        hideCards(rootView4);
        //是否有测量体重
        updateWeightTip(false, deviceType);
        displayWeight = "";
        weightView.reset();
        measureTimeText.setVisibility(View.GONE);
        goalsLayout.setVisibility(View.GONE);
        bodyFatRateView.setResultStr("--");
        bodyFatRateView.setCenter(false);
        scoreView.setResultStr("--");
        scoreView.setCenter(false);
        waterView.setResultStr("--");
        waterView.setRightDrawable(null);
        waterView.setLable(unitHelper.getUnitLabel());
        fatLevelView.setResultStr("--");
        proteinWeightView.setResultStr("--");
        proteinWeightView.setRightDrawable(null);
        proteinWeightView.setLable(unitHelper.getUnitLabel());
        bmiView.setResultStr("--");
        bmiView.setRightDrawable(null);
        muscleWeightView.setResultStr("--");
        muscleWeightView.setRightDrawable(null);
        muscleWeightView.setLable(unitHelper.getUnitLabel());
        visceralFatView.setResultStr("--");
        visceralFatView.setRightDrawable(null);
    }

    //测一下
    private void bindRecordWeight() {
        RxView.clicks(recordWeightButton).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                if (hostListener != null) {
                    hostListener.onRecordWeightClick();
                }
                if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
                    if (notLoggedIn) {
                        ToastUtils.show(context, getString(R.string.not_login_virtual_tip));
                    } else {
                        ToastUtils.show(context, getString(R.string.body_dimen_virtual_tip));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, RecordWeightActivity.class);
                    intent.putExtra("deviceType", deviceType);
                    intent.putExtra("weight", currentWeight);
                    startActivity(intent);
                    // The transition override is applied right after startActivity so the record
                    // screen slides in from the bottom.
                    activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                }
            }
        });
        RxView.clicks(measureButton).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                checkFirstMeasure();
            }
        });
        //退出体验模式
        RxView.clicks(experienceModeRight).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // A visitor who is not logged in leaves the screen for login; a logged-in user
                // switches experience mode in place.
                if (notLoggedIn) {
                    ARouter.getInstance().build("/main/LoginAndRegistActivity").navigation();
                    activity.finish();
                } else {
                    toggleExperienceMode();
                }
            }
        });
    }

    private View experienceModeRight;

    /**
     * The virtual account gets a toast instead of the dialog. Otherwise a blur dialog offset by
     * the status bar height offers adding a real member or entering visitor setup, and each action
     * checks isAdded before launching.
     */
    private void openAddMember() {
        if (hostListener != null) {
            hostListener.onAddMemberClick();
        }
        if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
            ToastUtils.showLong(context, getString(R.string.exitExperienceModeAddMember));
        } else {
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            addMemberDialog = new BlurDialog(context, statusBarHeight);
            addMemberDialog.show();
            addMemberDialog.setListener(new BlurDialog.OnActionListener() {
                @Override
                public void onAddMember() {//实体添加成员
                    if (isAdded()) {
                        Intent intent = new Intent(context, AddMemberActivity.class);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                }

                @Override
                public void onVisitor() {//体验模式
                    if (isAdded()) {
                        Intent intent = new Intent(getContext(), AddMemberActivity.class);
                        intent.putExtra("VisitorPattern", true);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
                    }
                }
            });
        }
    }

    /**
     * A visitor with no virtual id yet is sent into experience mode. Every other case asks the
     * presenter for the current user bean, which comes back in onQueryCurUserBean.
     */
    private void loadUserInfo() {
        notLoggedIn = experienceViewModel.notLoggedIn.getValue();
        if (getActivity() != null && notLoggedIn && UserSession.getInstance().getVirtualId() == -1) {
            toggleExperienceMode();
        } else {
            presenter.queryCurUserBean(context);
        }
    }

    private void showExperience2() {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(userId));
        presenter.showExperience(map);
    }

    private void getMemberByUserId() {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(userId));
        // Calls cancelRequest with the "getByUserId" key before issuing the new member query.
        HttpClient.cancelRequest("getByUserId");
        presenter.onUserMemberGetByUserId(map);
    }


    private void getEvaluateUnit() {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(userId));
        presenter.onGetEvaluateUnit(map);
    }


    /**
     * The gender is sent so the server picks a matching virtual user; the reply is handled by
     * showExperience2(DataBean).
     */
    private void getVirtualUser2(int gender) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("gender", String.valueOf(gender));
        presenter.getVirtualUser(map);
    }

    private void startSportsActivity() {
        Postcard sportsActivity = ARouter.getInstance().build("/sports/SportsActivity")
                .withInt("currentStep", currentStep);
        Intent intent2 = IntentRouter.getInstance().buildIntent(sportsActivity, context);
        startActivity(intent2);
    }

    /**
     * Caches the latest evaluation in the "lastEvaluation" prefs. It runs after
     * applyLastEvaluation, so deviceType and isInited already match this evaluation. Only the
     * primary account also stores its selection flag, create time and its own weight under
     * separate keys.
     */
    private void saveLastEvaluation(GetLastMoreBean getLastMoreBean) {
        if (lastEvaluationPrefs == null) {
            lastEvaluationPrefs = new SpUtils(context, "lastEvaluation");
        }
        SharedPreferences.Editor edit = lastEvaluationPrefs.edit().putFloat("userWeight", unitHelper.convertWeight(getLastMoreBean.getWeight()))
                .putInt("deviceType", deviceType)
                .putBoolean("isMeasured", isInited)
                .putFloat("lastUserWeight", getLastMoreBean.getLastWeight());
        if (accountType.equals(UserType.TYPE_ACCOUNT_PRIMARY)) {
            edit.putBoolean("isSelected", getLastMoreBean.isCheckedData())
                    .putString("createTime", getLastMoreBean.getCreateTime())
                    .putFloat("main_account_weight", unitHelper.convertWeight(getLastMoreBean.getWeight()));
        }
        edit.apply();
    }

    /**
     * Shows the no-evaluation banner, creating and inserting it into the stub's frame only once.
     * The pages are the buy image while no evaluation exists, followed by the no-data image. The
     * height is 190/750 of the screen width, so 1080 px gives 273.
     */
    private void initBanner() {
        bannerVisible = true;
        List<Integer> images = new ArrayList<>();
        if (bannerView == null) {
            bannerView = new ConvenientBanner<>(context);
            int height = (int) (190 * 1f * ScreenUtils.getScreenWidth(context) / 750);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            bannerStub.inflate();
            FrameLayout bannerLayout = rootView4.findViewById(R.id.test_banner_cl);
            bannerLayout.addView(bannerView);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        if (!isInited) {
            images.add(R.drawable.home_img_buy);
        }
        images.add(R.drawable.test_bg_suggestion_no_data);
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return (R.layout.item_test_banner_layout);
            }
        }, images);
        //设置那个是ViewPager的指示器
        bannerView.setPageIndicator(new int[]{R.drawable.test_banner_point2, R.drawable.test_banner_point1})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(true);
        bannerView.setFirstItemPos(0);
        //设置自动翻页间隔时间
        bannerView.startTurning(3000);
        bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                LogUtils.d("bander", "TestFragment position=" + i);
                // The last page opens the already-measured dialog and any earlier page opens the
                // buy-scale screen; with two pages, index 1 shows the dialog and index 0 opens the
                // shop.
                if (i == images.size() - 1) {
                    showMeasuredDialog();
                } else {
                    Postcard buyScaleActivity = ARouter.getInstance().build("/main/BuyScaleActivity")
                            .withInt("position", 0);
                    Intent intent1 = IntentRouter.getInstance().buildIntent(buyScaleActivity, context);
                    startActivity(intent1);
                }

            }
        });
        // The indicator row comes from the banner library's own layout and is lifted 17 dp from
        // the bottom edge.
        LinearLayout linTurningPage = bannerView.findViewById(R.id.loPageTurningPoint);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linTurningPage.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_17);
        linTurningPage.setLayoutParams(layoutParams);
    }

    /**
     * setValue notifies the observer in setupListeners; LiveData requires it on the main thread.
     */
    private void postUserBean(BaseUserBean userBean) {
        currentUserViewModel.getUserInfo().setValue(userBean);
    }

    /**
     * Stores the evaluation's key fields before showing anything, because showLastEvaluation and
     * resetValues read deviceType, evaluateCreateTime, weightUnit and isInited from the fields. An
     * evaluation id of 0 or less counts as no evaluation.
     */
    private void applyLastEvaluation(GetLastMoreBean getLastMoreBean) {
        evaluateId = getLastMoreBean.getEvaluateId();
        evaluateCreateTime = getLastMoreBean.getCreateTime();
        weightUnit = unitHelper.getUnitLabel();
        isInited = getLastMoreBean.getEvaluateId() > 0;
        deviceType = getLastMoreBean.getDeviceType();
        currentWeight = getLastMoreBean.getWeight();
        updateEvaluateState();
        LogUtils.e(LOG_TAG, "最近体重：" + getLastMoreBean.getWeight());
        if (isInited) {
            showLastEvaluation(getLastMoreBean);
        } else {
            resetValues();
        }
        emptyLayout.showContent();
        emptyLayout.setBackgroundColor(0);
        refreshLayout.setRefreshing(false);
    }

    private void hideExperienceMode() {
        experienceModeImage.setVisibility(View.GONE);
        experienceModeRight.setVisibility(View.GONE);
    }

    /**
     * Gender 0 selects the first drawable; any other value selects the second.
     */
    private void showExperienceMode(int maleImageId, int femaleImageId) {
        experienceModeImage.setVisibility(View.VISIBLE);
        experienceModeRight.setVisibility(View.VISIBLE);
        if (gender == 0) {
            ImageLoader2.loadResource(context, maleImageId, experienceModeImage);
        } else {
            ImageLoader2.loadResource(context, femaleImageId, experienceModeImage);
        }
    }

    /**
     * Hides the account label and add hint for the virtual account; primary and member accounts
     * each get their own label text.
     */
    private void updateUserTypeView(UserType userType) {
        LogUtils.d("hmo", "体脂秤设置用户，用户---" + userType.getName() + "---" + "用户类型---" + userType.getUserType());
        if (UserType.TYPE_ACCOUNT_VIRTUAL == userType) {
            addDesText.setVisibility(View.GONE);
            userTypeText.setVisibility(View.GONE);
        } else if (UserType.TYPE_ACCOUNT_PRIMARY == userType) {
            addDesText.setVisibility(View.VISIBLE);
            userTypeText.setVisibility(View.VISIBLE);
            userTypeText.setText(getString(R.string.userPrimaryAccount));
        } else if (UserType.TYPE_ACCOUNT_MEMBER == userType) {
            addDesText.setVisibility(View.VISIBLE);
            userTypeText.setVisibility(View.VISIBLE);
            userTypeText.setText(getString(R.string.userMemberAccount));
        }
    }

    /**
     * The virtual account gets the exit-mode images right away. Other accounts ask the server
     * whether to offer experience mode, and that reply sets the images.
     */
    private void updateExperienceButton(GetLastMoreBean getLastMoreBean) {
        if (accountType == null || virtualLayout == null) {
            return;
        }
        if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
            showExperienceMode(R.drawable.homepage_experience_exit_male, R.drawable.homepage_experience_exit_female);
        } else {
            showExperience2();
        }
    }

    /**
     * Every account type other than primary, including the virtual account, gets the member card
     * set.
     */
    private void initCards(View view) {
        if (!accountType.equals(UserType.TYPE_ACCOUNT_PRIMARY)) {
            initMemberCards(view);
        } else {
            initPrimaryCards(view);
        }
    }

    private void observeHealthReport() {
        // Index 0 holds the weekly flag and index 1 the monthly flag; the branches copy the two
        // fields into the array.
        boolean[] checkState = {false, false};
        if (weekReportReady && monthReportReady) {
            checkState[0] = true;
            checkState[1] = true;
        } else if (weekReportReady) {
            checkState[0] = true;
        } else if (monthReportReady) {
            checkState[1] = true;
        }
        if (getActivity() == null) {
            return;
        }
        HealthReportModel healthReportModel = new ViewModelProvider(getActivity()).get(HealthReportModel.class);
        // The value is set before observing, so the observer is called with these flags as soon as
        // the fragment is active. Other holders of the activity-scoped model can later change the
        // badge text through it.
        healthReportModel.reportFlags.setValue(checkState);
        healthReportModel.reportFlags.removeObservers(this);
        healthReportModel.reportFlags.observe(this, new Observer<boolean[]>() {
            @Override
            public void onChanged(boolean[] booleans) {
                // Week only sets the weekly label, month only the monthly label, and both set the
                // combined label. With neither, the badge is removed and nulled so showTrendBadge
                // builds a new one next time.
                if (booleans != null) {
                    if (trendBadge != null) {
                        weekReportReady = booleans[0];
                        monthReportReady = booleans[1];
                        if (weekReportReady && monthReportReady) {
                            trendBadge.setText("健康周报/月报");
                        } else if (weekReportReady) {
                            trendBadge.setText("健康周报");
                        } else if (monthReportReady) {
                            trendBadge.setText("健康月报");
                        } else {
                            if (contentContainer != null) {
                                contentContainer.removeView(trendBadge);
                                trendBadge = null;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * The dialog's message identifies which dialog was answered. For the permanent-denial message,
     * the positive button opens the app settings, and a toast asks the user to do it manually if
     * that throws.
     */
    @Override
    public void onPositiveClick(String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (msg.equals(getString(R.string.stepAlert))) {
            try {
                AppSettingsOpener opener = new AppSettingsOpener(activity);
                opener.openSettings();
            } catch (Exception e) {
                ToastUtils.show(context, "自动跳转失败，请您前往设置界面，开启健身运动权限");
            }
        } else if (getString(R.string.RejectionWillNotBeSavedStep).equals(msg)) {

        }
    }

    /**
     * Stores the unit flag from the response in the "units" prefs, then loads the latest
     * evaluation.
     */
    @Override
    public void showFoodPlan(DataBean response) {
        topImage.setVisibility(View.VISIBLE);
        int unit = response.getUnit();
        SpUtils sp = new SpUtils(context, "units");
        sp.putInt("unitsFlag", unit);
        getLastEvaluation();
    }

    /**
     * A successful save of step data is reported to SportUtils.
     */
    @Override
    public void showMonthHealthReport(DataBean response) {
        if (response.isSaveFlag()) {
            LogUtils.d(LOG_TAG, "计步数据保存成功");
            SportUtils.onStepSaved(context);
        }
    }

    /**
     * Queues the unread medals as a badge popup, then runs the popup chain starting from the
     * queued goal reminder, or from an empty request when none is queued.
     */
    @Override
    public void showMedalUnreadList(DataBean response) {
        List<UserMedalListBean> list = response.getUnReadList();
        PopupRequest build = new PopupRequest.Builder().setMedalList(list).build();
        PopupManager.getInstance().addRequest(PopupType.POPUP_BADGE, build);
        PopupChain chain = new PopupChain();
        PopupRequest popup2 = PopupManager.getInstance().getRequest(PopupType.POPUP_MYTARGET);
        if (popup2 == null) {
            popup2 = new PopupRequest();
        }
        popup2.activity = activity;
        chain.execute(popup2);
    }

    @Subscribe
    public void onUpdateTarget(UpdateTarget updateTarget) {
        // Forcing needRefresh makes the target query go out even if the fragment is not the
        // visible page.
        needRefresh = true;
        getTargetRecord2();
    }

    @Subscribe
    public void onSelectData(SelectDataEvent event) {
        if (event.isUpdateData()) {
            getLastEvaluation();
        }
    }

    @Override
    protected TestFragmentPresenter createPresenter() {
        return new TestFragmentPresenter(new HealthApiImpl());
    }

    @Subscribe
    public void onPhysiqueEvent(PhysiqueEvent physiqueEvent) {
        LogUtils.d(LOG_TAG, "通知刷新我的体质" + physiqueEvent);
    }

    //添加成员，更换账号
    @Subscribe
    public void onUserUpdate(UserUpdateEvent event) {
        pendingUpdateEvent = event;
        if (presenter != null && UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
            presenter.queryUserAndUserMemberBean(context);
        } else {
            refreshData();
        }
    }

    /**
     * Leaving experience mode clears the saved mode and virtual id and then refreshes. If the user
     * is still not logged in, loadUserInfo finds no virtual id and enters the mode again. Entering
     * saves the mode, shows a progress view and fetches a virtual user for the current gender.
     */
    public void toggleExperienceMode() {
        if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(accountType)) {
            UserSession.getInstance().saveVirtualMode(context, false);
            showExperienceMode(R.drawable.homepage_experience_male, R.drawable.homepage_experience_female);
            UserSession.getInstance().resetVirtualId();
            refreshData();
        } else {
            UserSession.getInstance().saveVirtualMode(context, true);
            showExperienceMode(R.drawable.homepage_experience_exit_male, R.drawable.homepage_experience_exit_female);
            showProgress();
            getVirtualUser2(gender);
        }
    }

    /**
     * Replaces the recommendation data, and builds the list only when the response has items.
     */
    @Override
    public void showVirtualAccount(DataBean response) {
        recommendList.clear();
        List<RecommendListBean> datas = response.getRecommendList();
        if (!EmptyUtils.isEmpty(datas)) {
            recommendList.addAll(datas);
            initRecommendList();
        }
    }

    /**
     * Records whether a goal exists and resets the stored goal direction to -1 until a goal is
     * parsed. The goals block is shown only when an evaluation exists. Medal lookup runs
     * afterwards in every case.
     */
    @Override
    public void showEvaluationUnit(DataBean response) {
        boolean flag = response.isHasTarget();
        SpUtils sp = new SpUtils(context, "myTarget");
        sp.putBoolean("isHasTarget", flag);

        SpUtils sp1 = new SpUtils(context, "isWeightLossSp");
        sp1.putBoolean("isWeightLoss", flag);
        sp1.putInt("targetType", -1);
        if (lastEvaluationPrefs == null) {
            lastEvaluationPrefs = new SpUtils(context, "lastEvaluation");
        }
        lastEvaluationPrefs.putInt("targetType", -1);
        if (isInited) {
            goalsLayout.setVisibility(View.VISIBLE);
            if (!flag) {
                // The empty-goal image spans the screen width minus the dp_38 margin, with a
                // 670:200 ratio. If dp_38 resolves to 114 px on a 1080 px screen, that gives 966
                // by 288.
                int w = (int) (ScreenUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.dp_38));
                int h = (int) (w * 200f / 670f);
                ImageLoader2.loadSized(R.drawable.target_img_set, w, h, goalsEmptyImage);
                goalsEmptyImage.setVisibility(View.VISIBLE);
                goalsContainer.setVisibility(View.GONE);
                goalsMoreText.setVisibility(View.GONE);
                goalsTipView.setVisibility(View.GONE);
            } else {
                goalsEmptyImage.setVisibility(View.GONE);
                goalsContainer.setVisibility(View.VISIBLE);
                goalsMoreText.setVisibility(View.VISIBLE);
                goalsTipView.setVisibility(View.VISIBLE);
                int status = response.getStatus();
                float targetWeight = response.getTargetWeight();
                float currentWeight = response.getCurrentWeight();
                // Days are shown unsigned; the overdue case relies on the label and isDue instead
                // of a sign.
                int days = Math.abs(response.getDifferDays());
                float startWeight = response.getStartWeight();

                boolean isDue = false;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    Date tDate = sdf.parse(response.getTargetTime());
                    if (tDate != null) {
                        long currentTime = System.currentTimeMillis();
                        long target = tDate.getTime();
                        isDue = (currentTime - target) > 0;
                    }
                    // A start of 70 and target of 60 gives 10, a lose goal; a start of 55 and
                    // target of 60 gives -5, stored as 1.
                    float diff = startWeight - targetWeight;
                    if (diff > 0) {
                        targetType = TARGET_TYPE_LOSE;
                    } else {
                        targetType = 1;
                    }
                    sp1.putBoolean("isWeightLoss", targetType == TARGET_TYPE_LOSE);
                    sp1.putInt("targetType", targetType);
                    lastEvaluationPrefs.putInt("targetType", targetType);
                    updateTargetView(status, targetWeight, currentWeight, days, targetType, isDue);
                    // The reminder is only queued here; it is shown when showMedalUnreadList runs
                    // the popup chain.
                    if (response.isNeedRemind()) {
                        PopupRequest popup1 = new PopupRequest.Builder().setNeedRemind(response.isNeedRemind()).setStatus(status).setTargetWeight(targetWeight).setCurrentWeight(currentWeight).build();
                        PopupManager.getInstance().addRequest(PopupType.POPUP_MYTARGET, popup1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        getUnreadMedals();
    }

    /**
     * Applies and caches the evaluation, then loads the goal when one exists or the medals
     * otherwise. needRefresh is cleared only at the end, so a first-load medal call from here
     * returns early.
     */
    @Override
    public void showLastMoreEvaluation(GetLastMoreBean getLastMoreBean) {
        applyLastEvaluation(getLastMoreBean);
        saveLastEvaluation(getLastMoreBean);
        updateExperienceButton(getLastMoreBean);
        if (isInited) {
            getTargetRecord2();
        } else {
            getUnreadMedals();
        }
        if(scrollView!=null){
            scrollView.scrollTo(0,0);
        }
        showMask(isInited);
        needRefresh = false;
        topImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArticleRecommend(DataBean response) {

    }

    /**
     * Replaces the locally stored member list with the server's list, clearing the remembered
     * member ids when it is empty. Database errors are only printed.
     */
    @Override
    public void showSplashActivity(DataBean response) {
        memberList.clear();
        memberList.addAll(response.getUserMemberList());

        try {
            DaoDataBase.getInstance(context).userMemberDao().deleteAll();
            if (!EmptyUtils.isEmpty(memberList)) {
                for (UserMemberBean bean : memberList) {
                    DaoDataBase.getInstance(context).userMemberDao().insert(bean);
                }
            } else {
                UserSession.getInstance().resetMemberIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a campaign popup once per campaign id by comparing with the id stored in "activitySp".
     * The page address gets the campaign id, language and user id as query parameters, so base U,
     * id 7, "zh" and user 42 give U?activityId=7&language=zh&userId=42.
     */
    @Override
    public void showUserMember(final DataBean response) {
        isActivityShown = true;
        if (response != null && response.getActivityId() > 0) {
            SpUtils sp = new SpUtils(context, "activitySp");
            int activityId = sp.getInt("activityId", -1);
            if (activityId == response.getActivityId()) {
                return;
            }
            response.getType();
            String url = String.format("%s?activityId=%s&language=%s&userId=%s", response.getActivityUrl(), response.getActivityId(), language, userId);
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putInt("activityId", response.getActivityId());
            bundle.putInt("type", response.getType());
            bundle.putString("title", response.getTitle());
            bundle.putString("shareContent", response.getShareContent());
            bundle.putString("shareImg", response.getShareImgUrl());
            bundle.putString("shareTitle", response.getShareTitle());
            bundle.putString("imgUrl", response.getActivityImgUrl());
            SplashActivityFragment fragment = SplashActivityFragment.newInstance(bundle);
            fragment.show(getChildFragmentManager(), "SplashActivityFragment");
        }
    }

    /**
     * After the base class cancels its requests, it scrolls to the top, reloads and clears the
     * lazy-load flag.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if(scrollView!=null){
            scrollView.scrollTo(0,0);
        }
        refreshData();
        isLazyLoaded = false;
    }

    /**
     * True shows the enter-experience images; false hides both experience views.
     */
    @Override
    public void showFlag(FlagBean response) {
        if (response.isFlag()) {
            showExperienceMode(R.drawable.homepage_experience_male, R.drawable.homepage_experience_female);
        } else {
            experienceModeImage.setVisibility(View.GONE);
            experienceModeRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFoodPlanData(FoodPlanDataBean response) {
        foodPlan = response;
        checkFoodPlan();
    }

    /**
     * Marks the follow as done so followVirtualAccount2 stops sending it.
     */
    @Override
    public void showActivityRecommend(DataBean response) {
        if (response.isFlag()) {
            new SpUtils(context, "followVirtualAccount").putBoolean("isFollowVirtualAccount", true);
        }
    }

    /**
     * Each banner page loads its drawable at the same 190/750 ratio as the banner itself.
     */
    private class BannerHolder extends Holder<Integer> {
        private ImageView imageView;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.test_banner_iv);
        }

        @Override
        public void updateUI(Integer data) {
            int width = ScreenUtils.getScreenWidth(context);
            int height = (int) (width * 190.0F / 750.0F);
            ImageLoader2.loadSized(data, width, height, imageView);
        }
    }

    /**
     * Stores the first virtual user as the only local entry and remembers its id. It then feeds a
     * bean built from it through onQueryCurUserBean, as if the presenter had returned it. An empty
     * list clears the "userInfo" prefs and closes the activity.
     */
    @Override
    public void showExperience2(DataBean response) {
        List<VirtualListBean> virtualList = response.getVirtualList();
        if (!EmptyUtils.isEmpty(virtualList)) {
            VirtualListBean virtualListBean = virtualList.get(0);
            DaoDataBase daoDataBase = DaoDataBase.getInstance(AppUtils.getAppContext());
            VirtualListDao virtualDao = daoDataBase.virtualUserDao();
            virtualDao.deleteAll();
            virtualDao.insert(virtualListBean);
            dismissProgress();
            UserSession.getInstance().setVirtualId(virtualListBean.getUserId());
            //重置账号创建完毕状态
            if (pendingUpdateEvent != null) {
                pendingUpdateEvent = null;
            }
            BaseUserBean userBean = new BaseUserBean();
            userBean.setCurrentId(virtualListBean.getUserId());
            userBean.setUserType(UserType.TYPE_ACCOUNT_VIRTUAL);
            userBean.setNickName(virtualListBean.getNickName());
            userBean.setBirthday(virtualListBean.getBirthday());
            userBean.setGender(virtualListBean.getGender());
            userBean.setHeadImg(virtualListBean.getHeadImg());
            userBean.setHeadImgSmall(virtualListBean.getHeadImgSmall());
            userBean.setHeight(virtualListBean.getHeight());
            onQueryCurUserBean(userBean);

            StandardOneButtonDialog standardOneButtonDialog = StandardOneButtonDialog.Factory.newInstanceWithArgs(-1, "您已进入无痕体验模式", "知道了", "", true);
            standardOneButtonDialog.show(getParentFragmentManager(), "StandardOneButtonDialog");
        } else {
            //退出体验模式
            ToastUtils.showText("体验模式数据获取失败");
            SpUtils sp = new SpUtils("userInfo");
            sp.clear();
            activity.finish();
        }
    }

    @Override
    public void showWeekHealthReport(ShowHealthReportDataBean response) {

    }

    /**
     * Stores both report flags and builds or re-syncs the badge while an activity is attached.
     */
    @Override
    public void showHealthReport(ShowHealthReportDataBean response) {
        weekReportReady = response.getHealthReportWeek();
        monthReportReady = response.getHealthReportMonth();
        if (activity != null) {
            showTrendBadge();
        }
    }

    /**
     * For the rationale message, the negative button asks for the permission again; for other
     * messages except the settings prompt, the sports screen opens anyway.
     */
    @Override
    public void onNegativeClick(String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (msg.equals(getString(R.string.stepAlert))) {

        } else if (getString(R.string.RejectionWillNotBeSavedStep).equals(msg)) {
            requestPermissions(new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 1);
        } else {
            startSportsActivity();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guide and click callbacks reach the host only when it implements MaskCallback.
        // onDetach drops the reference.
        if (context instanceof MaskCallback) {
            hostListener = (MaskCallback) context;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and nickname both open the add-member flow.
        if (id == R.id.test_fg_headImg || id == R.id.test_fg_nickname) {
            openAddMember();
        } else if (id == R.id.test_fg_more_layout) {
            // displayWeight is non-empty only after showLastEvaluation, so details open only when
            // an evaluation is shown.
            if (displayWeight != null && !TextUtils.isEmpty(displayWeight)) {
                ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                        .withInt("evaluateId", evaluateId)
                        .withString("createTime", evaluateCreateTime)
                        .navigation();

            }
        } else if (id == R.id.test_fg_recommend_products_ll) {
            Intent intent = new Intent(context, RecommendActivitiesActivity.class);
            intent.putExtra("identityMode", 1);
            intent.putExtra("userType", userType);
            intent.putExtra("userId", userMemberId);
            startActivity(intent);
        } else if (id == R.id.test_fg_goals_more || id == R.id.test_fg_goals_rl) {
            //我的目标
            Postcard goalsActivity = ARouter.getInstance().build("/mine/GoalsActivity2");
            Intent intent2 = IntentRouter.getInstance().buildIntent(goalsActivity, activity);
            // The goal is re-queried on return whatever the result code, so edits made on the goal
            // screens appear here.
            new ActivityResultHelper(activity).startForResult(intent2, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    getTargetRecord2();
                }
            });
        } else if (id == R.id.test_fg_goals_empty) {
            Postcard setGoalsActivit = ARouter.getInstance().build("/mine/SetGoalsActivity")
                    .withBoolean("isReset", true)
                    .withBoolean("isFromMain", true);
            Intent intent = IntentRouter.getInstance().buildIntent(setGoalsActivit, context);
            new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    getTargetRecord2();
                }
            });
        } else if (id == R.id.back_iv) {
            requireActivity().finish();
        }
    }

    /**
     * The experience view model is fetched before refreshData runs, because loadUserInfo reads it.
     * The delayed follow is scheduled only for logged-in users.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        experienceViewModel = new ViewModelProvider(requireActivity()).get(ExperienceModeViewModel.class);
        rootView4 = inflater.inflate(R.layout.fragment_test, container, false);
        initRootView(rootView4);
        if (!experienceViewModel.notLoggedIn.getValue()) {
            handler.sendEmptyMessageDelayed(MSG_DELAYED_FOLLOW, MSG_SPLASH_DELAY);
        }
        experienceViewModel.notLoggedIn.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // When the user becomes logged in while the saved mode is still virtual,
                // experience mode is switched off.
                if (!aBoolean && UserSession.getInstance().isVirtualMode(context)) {
                    toggleExperienceMode();
                }
            }
        });
        refreshData();
        return rootView4;
    }


    /**
     * Clears all pending handler messages so no delayed follow, sync or keep-alive runs
     * afterwards. It unregisters the receiver, unbinds the step service when bound, drops queued
     * popups and closes the add-member dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshLayout.setRefreshing(false);
        handler.removeMessages(MSG_TIMEOUT_CHECK);
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
        if (stepServiceBound && getActivity() != null) {
            getActivity().unbindService(stepServiceConnection);
        }
        PopupManager.getInstance().clearAll();
        if (addMemberDialog != null && addMemberDialog.isShowing()) {
            addMemberDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        // Dropping the host reference keeps guide callbacks from reaching an activity the fragment
        // has left.
        super.onDetach();
        if (hostListener != null) {
            hostListener = null;
        }
    }

    /**
     * An online failure shows the error page. An offline failure shows the no-network page and
     * registers the receiver only while the fragment is visible. Clearing isLazyLoaded lets the
     * next load start over.
     */
    @Override
    public void onFail(int code, String message) {
        super.onFail(code, message);
        isLazyLoaded = false;
        LogUtils.d(getClass().getName() + "onFail");
        refreshLayout.setRefreshing(false);
        topImage.setVisibility(View.GONE);
        if (NetworkUtils.isConnected()) {
            emptyLayout.showError();
            emptyLayout.setBackgroundColor(Color.WHITE);
        } else {
            if (emptyLayout != null && isVisible()) {
                emptyLayout.showNoNetwork();
                emptyLayout.setBackgroundColor(Color.WHITE);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(networkReceiver, filter);
                receiverRegistered = true;
            }
        }
    }

    /**
     * Same handling as the code-and-message variant, with the stack trace printed first.
     */
    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        throwable.printStackTrace();
        isLazyLoaded = false;
        LogUtils.d(getClass().getName() + "onFail");
        refreshLayout.setRefreshing(false);
        topImage.setVisibility(View.GONE);
        if (NetworkUtils.isConnected()) {
            emptyLayout.showError();
            emptyLayout.setBackgroundColor(Color.WHITE);
        } else {
            if (emptyLayout != null && isVisible()) {
                emptyLayout.showNoNetwork();
                emptyLayout.setBackgroundColor(Color.WHITE);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(networkReceiver, filter);
                receiverRegistered = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning is paused only while the banner is actually shown; onResume restarts it at
        // the same 3000 ms interval.
        if ((bannerView != null) && bannerVisible) {
            bannerView.stopTurning();
        }
    }

    /**
     * Applies the user before posting it, so the observer sees the right accountType. The primary
     * account loads its goal, members and a delayed message 2, with any earlier pending one
     * removed. Other accounts load the evaluation directly; every account loads the health report.
     */
    @Override
    public void onQueryCurUserBean(BaseUserBean userBean) {
        applyUserBean(userBean);
        updateUserTypeView(userBean.getUserType());
        postUserBean(userBean);
        LogUtils.d("onQueryCurUserBean  ", userBean.getUserType().getName());
        if (UserType.TYPE_ACCOUNT_PRIMARY.equals(userBean.getUserType())) {
            getEvaluateUnit();
            getMemberByUserId();
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 4000);
        } else {
            getLastEvaluation();
        }
        getHealthReport();
    }

    @Override
    public void onQueryUserAndUserMember(BaseUserBean userBean) {
        super.onQueryUserAndUserMember(userBean);
        // The virtual user is chosen with the gender of the freshly queried bean.
        getVirtualUser2(userBean.getGender());
    }

    private void onDelayedUpdate() {

    }

    /**
     * A grant opens the sports screen. A denial with no rationale allowed usually means the user
     * chose not to be asked again, so the dialog points to settings; otherwise the rationale
     * dialog offers another request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startSportsActivity();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, "android.permission.ACTIVITY_RECOGNITION")) {
                    permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.stepAlert));
                    permissionDialog.show(getChildFragmentManager(), "sdPermissionFragment");
                    permissionDialog.setListener(this);
                } else {
                    permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.RejectionWillNotBeSavedStep));
                    permissionDialog.show(getChildFragmentManager(), "sdPermissionFragment");
                    permissionDialog.setListener(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((bannerView != null) && bannerVisible) {
            bannerView.startTurning(3000);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the refresh layout below the title bar area managed by the immersion bar library.
        ImmersionBar.setTitleBarMarginTop(getActivity(), refreshLayout);
    }

    /**
     * Holds the fragment weakly so delayed messages do not keep a destroyed fragment in memory;
     * each message is dropped once the fragment has been collected.
     */
    static class MainHandler extends Handler {
        WeakReference<TestFragment> fragmentRef;

        private MainHandler(TestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TestFragment fragment = fragmentRef.get();
            if (fragment != null) {
                int msgId = msg.what;
                if (MSG_KEEP_ALIVE == msgId) {
                    fragment.handler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, MSG_SPLASH_DELAY);
                } else if (MSG_SPLASH_DELAY == msgId) {
                    SportUtils.setStepSync(fragment.context, true);
                } else if (2 == msgId) {
                    fragment.onDelayedUpdate();
                } else if (MSG_DELAYED_FOLLOW == msgId) {
                    fragment.followAccount();
                }
            }
        }
    }
}
