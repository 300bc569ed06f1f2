/*
 * Builds the account page: it shows the user's avatar, nickname and group-binding state, a
 * phone-binding banner, badge dots and a grid of entries that open other screens. When the page
 * first becomes visible, it schedules the nutrition mask and asks the presenter for user info.
 * Experience mode picks which query is used, and the answer arrives in onQueryCurUserBean or
 * onQueryUserBean. The normal-mode answer then triggers a user-detail request, and group binding
 * and unbinding results come back through the RecordContract callbacks. Several pieces are shared
 * through activity-scoped ViewModels: experience mode, current user type and message badge states.
 * A weak-reference Handler posts background and mask work so it runs after layout and is dropped
 * once the view is destroyed.
 */
package com.dralerex.drasalor.android.module_mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.project.lib_mask.nutrition_mask.NutritionMaskHelper;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.BindingDevicesEvent;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AppReviewBean;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.message.MessageModel;
import com.dralerex.drasalor.android.lib_common.utils.AESUtil;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.view_model.CurrentUserInfoViewModel;
import com.dralerex.drasalor.android.lib_common.view_model.ExperienceModeViewModel;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.RecordContract;
import com.dralerex.drasalor.android.module_mine.presenter.SettingsPresenter;
import com.dralerex.drasalor.android.module_mine.model.MainViewModel;
import com.dralerex.drasalor.android.module_mine.api.CompanyApi;
import com.dralerex.drasalor.android.module_mine.view.BindingGroupActivity;
import com.dralerex.drasalor.android.module_mine.view.BindingPhoneActivity;
import com.dralerex.drasalor.android.module_mine.view.FamilyManagementActivity;
import com.dralerex.drasalor.android.module_mine.view.GoalsActivity2;
import com.dralerex.drasalor.android.module_mine.view.HelpActivity;
import com.dralerex.drasalor.android.module_mine.view.MemberManageActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;
import com.dralerex.drasalor.android.module_mine.view.SwitchingUnitsActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Routed as "/mine/baseFg". It acts as both the view callback for SettingsPresenter and the click
 * listener for most rows, and onClick dispatches by view id.
 */
@Route(path = "/mine/baseFg")
public class MineFragment extends BaseFragment<RecordContract.Callback2, SettingsPresenter> implements View.OnClickListener, RecordContract.Callback2 {

    /**
     * Activity-scoped source of the badge dots. It is read in the status observer, and the help
     * and family screens' results write back to it.
     */
    private MessageModel messageModel;
    /**
     * 绑定手机号的请求码
     */
    private static final int REQUEST_CODE_BINDING_PHONE = 999;
    /**
     * 绑定集团的请求码
     */
    private static final int REQUEST_CODE_BINDING_GROUP = 222;

    private ImageView bgImageView;
    private TextView tvNickname;
    private TextView tvMember;
    private TextView tvGoals;
    private TextView tvBuyScale;
    private LinearLayout groupAccountLayout;
    private TextView tvBindingGroupStatus;
    private LinearLayout helpLayout;
    private TextView unusedTextView;
    private TextView tvSetting;
    private NormalCircleBtnChangeDialog hotlineDialog;
    private TextView serviceNumTv;
    private TextView serviceTimeTv;
    private TextView tvUnit;
    private TextView tvPhysique;
    private LinearLayout bindingLayout;
    private TextView tvBadgePipe;
    private ImageView closeBindingIv;
    private LinearLayout roundLayout, exportExcelLayout;
    private ImageView headImageView;
    /**
     * bindingText is shown with boundColor when a group is bound, and onClick compares the label
     * against it to decide between unbinding and binding. boundText is shown with unboundColor
     * after a successful unbind.
     */
    private String bindingText, boundText;
    private int boundColor;
    private int unboundColor;
    private String userMobilePhone;
    private NormalCircleBtnChangeDialog unbindDialog;
    private Space topSpace;
    private ImageView friendMsgDot;
    private ConstraintLayout friendLayout;
    private boolean isShowDot;
    private View feedbackDot;
    /**
     * Feedback-reply badge flag. It is passed to the help screen and cleared when that screen
     * returns its clear code.
     */
    private boolean isUnread = false;
    //当前用户的id
    private int currentUserId;
    private AlphaAnimation alphaAnimation;

    /*九宫格代码*/
    private TextView tvDynamic;
    private TextView tvBodyDimension;
    private TextView tvCollect;
    private ConstraintLayout checkMsgLayout;
    private MainViewModel mainViewModel;
    //是否展示家庭报告的小红点
    private Boolean isShowFamilyReportDot;

    private Long virtualUserMemberId;
    private Long memberId;

    public static final int MSG_UPDATE_BACKGROUND = 297;

    public static final int MSG_SHOW_MASK = 304;

    public static final int MSG_RESERVED_305 = 305;


    private boolean isHeaderVisible;

    /**
     * Holds the fragment only weakly, so queued messages do not keep a closed fragment in memory.
     * Messages that arrive after the fragment is collected are ignored, and so is any what code
     * other than the two handled here.
     */
    static class FragmentHandler extends Handler {
        WeakReference<MineFragment> fragmentRef;

        public FragmentHandler(MineFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_UPDATE_BACKGROUND:
                        // arg1 carries the vertical offset computed in initView, which excludes
                        // the banner extra.
                        int offsetY = msg.arg1;
                        ImageLoader2.loadBackground(R.drawable.me_background, ScreenUtils.getScreenWidth(fragment.context), offsetY, fragment.bgImageView);
                        break;
                    case MSG_SHOW_MASK:
                        fragment.showNutritionMask();
                        break;

                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Subscribe
    public void onUserUpdate(UserUpdateEvent userUpdateEvent) {
        refreshUserInfo();
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        refreshUserInfo();
    }

    /**
     * Created while the fragment is constructed, so it exists before any lifecycle method posts to
     * it.
     */
    private Handler handler = new FragmentHandler(this);


    /**
     * 绘制九宫格视图
     */
    private void bindViews(View rootView) {
        // Lookups must run before bindClickEvents and every later view access, because these
        // fields start out null.
        topSpace = rootView.findViewById(R.id.top_space);
        friendLayout = rootView.findViewById(R.id.mine_friend_ll);
        friendLayout.setOnClickListener(this);
        bgImageView = rootView.findViewById(R.id.mine_bg_iv);
        roundLayout = rootView.findViewById(R.id.roundLinearLayout);
        friendMsgDot = rootView.findViewById(R.id.has_friend_msg_dot);
        feedbackDot = rootView.findViewById(R.id.is_Feedback_dot);

        tvBindingGroupStatus = rootView.findViewById(R.id.mine_binding_group_status);

        closeBindingIv = rootView.findViewById(R.id.mine_close_binding_iv);
        closeBindingIv.setOnClickListener(this);
        bindingLayout = rootView.findViewById(R.id.mine_binding_fl);
        bindingLayout.setOnClickListener(this);

        /*九宫格id查找*/
        headImageView = rootView.findViewById(R.id.mine_head_iv);
        tvNickname = rootView.findViewById(R.id.mine_nickname_tv);
        checkMsgLayout = rootView.findViewById(R.id.mine_checkmsg_ll);
        checkMsgLayout.setOnClickListener(this);

        tvBadgePipe = rootView.findViewById(R.id.mine_badge_pipe_tv);

        tvDynamic = rootView.findViewById(R.id.mine_dynamic_tv);
        tvDynamic.setOnClickListener(this);

        tvBodyDimension = rootView.findViewById(R.id.tv_mine_body_dimension);
        tvBodyDimension.setOnClickListener(this);

        tvCollect = rootView.findViewById(R.id.mine_collect_tv);
        tvCollect.setOnClickListener(this);
        tvBadgePipe.setOnClickListener(this);
        /*九宫格id查找*/
        tvMember = rootView.findViewById(R.id.mine_member_tv);
        tvMember.setOnClickListener(this);

        tvGoals = rootView.findViewById(R.id.mine_goals_tv);
        tvGoals.setOnClickListener(this);
        tvBuyScale = rootView.findViewById(R.id.mine_buy_scale_tv);
        tvBuyScale.setOnClickListener(this);
        groupAccountLayout = rootView.findViewById(R.id.mine_group_account_ll);
        groupAccountLayout.setOnClickListener(this);
        helpLayout = rootView.findViewById(R.id.mine_help_ll);
        helpLayout.setOnClickListener(this);
        tvSetting = rootView.findViewById(R.id.mine_setting_tv);
        tvSetting.setOnClickListener(this);

        serviceNumTv = rootView.findViewById(R.id.mine_servicenum_tx);
        tvPhysique = rootView.findViewById(R.id.tv_mine_body_physique);

        tvUnit = rootView.findViewById(R.id.mine_unit_tv);
        tvUnit.setOnClickListener(this);
        exportExcelLayout = rootView.findViewById(R.id.export_excel_ll);
        exportExcelLayout.setOnClickListener(this);
    }

    /**
     * Refetches the bound devices for the logged-in user, passing the id as a string together with
     * the session's user type. mainViewModel must already exist, which createPresenter ensures.
     */
    private void refreshBindingDevices() {
        String userId = String.valueOf(UserSession.getInstance().getUserId(context));
        int userType = UserSession.getInstance().getUserType(context);

        mainViewModel.fetchUserDevices(userId, userType);
    }

    /**
     * Last badge array delivered by MessageModel. The help result callback changes key 7 in this
     * same object and publishes it again, so every observer sees the cleared state.
     */
    private SparseBooleanArray badgeStates;

    /**
     * Sends only the current user id to the presenter. Any exception while building or sending the
     * request is printed and swallowed, so the page keeps running.
     */
    private void requestUserDetail() {
        try {
            Map<String, String> params = new HashMap<>(8);
            params.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
            presenter.addRecord(params, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bgTargetY is the background offset used while the phone-binding banner is visible.
     * Subtracting bgOffsetPx gives the offset used when the banner is hidden.
     */
    private int bgTargetY;
    private int bgOffsetPx;

    /**
     * 服务热线弹窗
     */
    private void showHotlineDialog() {
        // Builds a new dialog each time it is called. Cancel only closes it, while Call passes the
        // hotline string to AppUtils.callPhone and then closes it.
        hotlineDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.call))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hotlineDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.callPhone(context, getString(R.string.HOTLINEValue));
                        hotlineDialog.dismiss();
                    }
                })
                .create();
        hotlineDialog.show();
    }

    /**
     * Null until the first non-null user bean arrives. Until then the body-dimension
     * virtual-account check does not block, because the constant's equals against null is false.
     */
    private UserType userType;

    private void observeCurrentUser() {
        if (getActivity() != null) {
            CurrentUserInfoViewModel currentUserInfoVm = new ViewModelProvider(getActivity()).get(CurrentUserInfoViewModel.class);
            // The observer uses the activity as its lifecycle owner, so it stays registered for
            // the activity's lifetime rather than this fragment's view. If getActivity is null,
            // nothing is observed and userType stays null.
            currentUserInfoVm.getUserInfo().observe(getActivity(), new Observer<BaseUserBean>() {
                @Override
                public void onChanged(BaseUserBean baseUserBean) {
                    if (baseUserBean == null) return;
                    userType = baseUserBean.getUserType();
                }
            });
        }
    }

    /**
     * Reused between clicks while it is non-null. downloadExcel resets it to null, so the next
     * export click builds a fresh dialog.
     */
    private WeightStandardOneButtonDialog exportDialogHolder = null;

    @SuppressLint("QueryPermissionsNeeded")
    private void downloadExcel() {
        // This dismiss and reset must come first. After that, the URL is built from the user id
        // encrypted by AESUtil and sent as keyWord, with deviceType fixed at 0. It is opened with
        // ACTION_VIEW so whatever handles the link performs the download, and any failure is only
        // logged.
        exportDialogHolder.dismiss();
        exportDialogHolder = null;
        try {
            String userId = String.valueOf(UserSession.getInstance().getUserId(context));

            String keywork = AESUtil.encrypt(userId);

            String url = InitHelper.baseUrl + "evalua/downLoadEvaluaExcel?keyWord=" + keywork + "&deviceType=0";

            LogUtils.d("Excel下载链接\uD83D\uDD17" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String argParam1Value;
    private String argParam2Value;
    private ExperienceModeViewModel experienceModeVm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1Value = getArguments().getString(ARG_PARAM1);
            argParam2Value = getArguments().getString(ARG_PARAM2);
        }
        // Activity-scoped, so the experience-mode flag is shared with the host and its other
        // fragments. Many click handlers unbox its current value.
        experienceModeVm = new ViewModelProvider(requireActivity()).get(ExperienceModeViewModel.class);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        bindViews(rootView);
        bindClickEvents();
        // The underline covers the whole label, from index 0 to its length, and the label itself
        // opens the hotline dialog.
        String text = getString(R.string.HOTLINE) + "：" + getString(R.string.HOTLINEValue);
        SpannableString ss = new SpannableString(text);
        UnderlineSpan span = new UnderlineSpan();
        ss.setSpan(span, 0, text.length(), 0);
        serviceNumTv.setText(ss);
        serviceNumTv.setOnClickListener(this);
        serviceTimeTv = rootView.findViewById(R.id.mine_servicetime_tv);
        serviceTimeTv.setText("(" + getString(R.string.serviceTime) + "：" + getString(R.string.serviceTimeValue) + ")");
        rootView.findViewById(R.id.mine_food_library_tv).setOnClickListener(this);

        bgOffsetPx = getResources().getDimensionPixelOffset(R.dimen.dp_23);

        // Runs after the layout pass so the location and height are measured. It is skipped if the
        // fragment is not visible by then.
        roundLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) return;
                int[] location = new int[2];
                roundLayout.getLocationOnScreen(location);
                int TopY = location[1];
                int visibleHeight = roundLayout.getHeight();

                // For example, a top of 400 px, a height of 200 px and an extra of 46 px give 400
                // + 46 + 100 = 546 for bgTargetY. The message then carries 546 − 46 = 500.
                bgTargetY = 0 + TopY + bgOffsetPx + visibleHeight / 2;

                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_BACKGROUND;
                msg.arg1 = bgTargetY - bgOffsetPx;
                handler.sendMessage(msg);

            }
        });

        bindingText = getResources().getString(R.string.isBinding);
        boundColor = ContextCompat.getColor(context, R.color.color_333333);

        boundText = getResources().getString(R.string.ImmediatelyBinding);
        unboundColor = ContextCompat.getColor(context, R.color.color_999999);

        // 观察 ViewModel
        observeCurrentUser();
        // 红点：宿主页面的 MessageModel 载入的未读状态（5 亲友消息，6 亲友健康报告，7 反馈回复）
        messageModel = new ViewModelProvider(requireActivity()).get(MessageModel.class);
        // Observed with the fragment as owner, so dot updates stop when the fragment's lifecycle
        // ends. The friend dot shows when either the friend-message flag or the family-report flag
        // is set.
        messageModel.getStatusLiveData().observe(this, new Observer<SparseBooleanArray>() {
            @Override
            public void onChanged(SparseBooleanArray states) {
                badgeStates = states;
                isShowDot = states.get(5);
                isShowFamilyReportDot = states.get(6);
                isUnread = states.get(7);
                friendMsgDot.setVisibility(isShowDot || isShowFamilyReportDot ? View.VISIBLE : View.GONE);
                feedbackDot.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            }
        });
        // The request is made before observing. The observer still receives the latest value once
        // it becomes active.
        mainViewModel.fetchAppReview(RequestContext.getInstance().getHeaders(context));
        mainViewModel.getAppReviewLiveData().observe(this, new Observer<AppReviewBean>() {
            @Override
            public void onChanged(AppReviewBean appReviewBean) {
                LogUtils.d("xyz", "是否展示excel下载的入口,0不显示入口，1显示入口:" + appReviewBean.getShowExcel());
                // A value of 1 shows the export row, and any other value hides it.
                if (appReviewBean.getShowExcel() == 1) {
                    exportExcelLayout.setVisibility(View.VISIBLE);
                } else {
                    exportExcelLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected SettingsPresenter createPresenter() {
        // mainViewModel is created here, next to the presenter, and not through ViewModelProvider.
        // initView and refreshBindingDevices depend on it, so this must run before them.
        mainViewModel = new MainViewModel();
        return new SettingsPresenter(new CompanyApi());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机号返回码
        if (requestCode == REQUEST_CODE_BINDING_PHONE &&
                resultCode == 888) {
            // Only this exact request and result code pair hides the banner. Any other result
            // leaves it as it is.
            if (bindingLayout != null) {
                bindingLayout.setVisibility(View.GONE);
            }
        }
        // A successful group binding updates the label and caches isBindGroup. The label text is
        // what later clicks use to choose unbinding.
        if (requestCode == REQUEST_CODE_BINDING_GROUP && resultCode == 333) {
            tvBindingGroupStatus.setText(bindingText);
            tvBindingGroupStatus.setTextColor(boundColor);
            userInfoCache.putBoolean("isBindGroup", true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.mine_close_binding_iv) {
            bindingLayout.setVisibility(View.GONE);
            // Hiding the banner also redraws the background without the banner extra, matching the
            // has-phone branch of onQueryUserBean.
            ImageLoader2.loadBackground(R.drawable.me_background, ScreenUtils.getScreenWidth(context), bgTargetY - bgOffsetPx, bgImageView);
        } else if (id == R.id.mine_binding_fl) {
            Intent intent = new Intent();
            intent.setClass(context, BindingPhoneActivity.class);
            startActivityForResult(intent, REQUEST_CODE_BINDING_PHONE);
        } else if (id == R.id.mine_checkmsg_ll) {
            // In experience mode this entry only shows a toast. The same guard protects member
            // management, group account, food library and family entries.
            if (experienceModeVm.experienceMode.getValue().booleanValue()) {
                ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                return;
            }
            ARouter.getInstance().build("/community/PersonalActivity")
                    .withInt("targetUserId", UserSession.getInstance().getUserId(context))
                    .navigation();
        } else if (id == R.id.mine_member_tv) {
            if (experienceModeVm.experienceMode.getValue().booleanValue()) {
                ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                return;
            }
            Intent intent = new Intent();
            intent.setClass(context, MemberManageActivity.class);
            startActivity(intent);
        } else if (id == R.id.mine_goals_tv) {
            //        目标设置
            virtualUserMemberId = UserSession.getInstance().getVirtualId();
            memberId = UserSession.getInstance().getUserMemberId();
            // Any positive virtual id blocks goal setting. Otherwise the measured check depends on
            // the login: a member login needs the member to have measured, and a primary login
            // needs the primary account to have measured.
            if (virtualUserMemberId != null && virtualUserMemberId > 0) {
                ToastUtils.showMessage(context, getString(R.string.virtual_cannot_set_goal));
                return;
            }

            if (memberId != null && memberId > 0) {// 若以成员登录，检查成员是否测量
                if (!InitHelper.getInstance().getMemberMeasured()) {
                    ToastUtils.showMessage(context, getString(R.string.noTestDialogTitle));
                    return;
                }
            } else {// 不是成员登录，检查主账号是否测量
                if (!InitHelper.getInstance().isMeasured()) {
                    ToastUtils.showMessage(context, getString(R.string.noTestDialogTitle));
                    return;
                }
            }

            Intent intent3 = new Intent();
            intent3.setClass(context, GoalsActivity2.class);
            startActivity(intent3);
        } else if (id == R.id.mine_group_account_ll) {
            if (experienceModeVm.experienceMode.getValue().booleanValue()) {
                ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                return;
            }
            // The current label text is the binding state here. If it equals bindingText, the
            // unbind dialog opens; otherwise the binding screen opens for a result.
            if (tvBindingGroupStatus.getText().toString().trim()
                    .equals(bindingText)) {
                showUnbindDialog();
                return;
            }
            Intent intent2 = new Intent();
            intent2.setClass(context, BindingGroupActivity.class);
            startActivityForResult(intent2, REQUEST_CODE_BINDING_GROUP);

        } else if (id == R.id.mine_help_ll) {
            Intent intent = new Intent();
            intent.setClass(context, HelpActivity.class);
            intent.putExtra("IS_UN_READ", isUnread);
            // Only result code 10010 clears the feedback dot, resets isUnread and republishes key
            // 7 as false. Any other result changes nothing.
            new ActivityResultHelper(activity)
                    .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (resultCode == 10010) {
                                feedbackDot.setVisibility(View.GONE);
                                isUnread = false;
                                if (badgeStates != null) {
                                    badgeStates.put(7, false);
                                    messageModel.getStatusLiveData().setValue(badgeStates);
                                }
                            }
                        }
                    });
        } else if (id == R.id.mine_setting_tv) {
            Intent intent = new Intent();
            intent.setClass(context, SettingActivity.class);
            // Passes the current boxed experience-mode value. The result callback does nothing
            // with it.
            intent.putExtra("isVirtualMode", experienceModeVm.experienceMode.getValue());
            new ActivityResultHelper(activity)
                    .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {

                        }
                    });
        } else if (id == R.id.mine_servicenum_tx) {
            showHotlineDialog();
        }
         /*九宫格跳转链接*/
        else if (R.id.mine_badge_pipe_tv == id) {
            ARouter.getInstance().build("/community/BadgeManageActivity").navigation();
        } else if (id == R.id.mine_dynamic_tv) {
            ARouter.getInstance().build("/community/MyDynamicActivity").navigation();
        } else if (id == R.id.tv_mine_body_dimension) {
            // Uses the user type from CurrentUserInfoViewModel, so only a bean marked virtual
            // blocks this entry.
            if (UserType.TYPE_ACCOUNT_VIRTUAL.equals(userType)) {
                ToastUtils.showMessageRes(context, R.string.body_dimen_virtual_tip);
                return;
            }
            ARouter.getInstance().build("/mine/LastestBodyDimensionDataActivity").navigation();
        } else if (id == R.id.mine_collect_tv) {
            ARouter.getInstance().build("/community/MyCollectionActivity").navigation();
        }

        else if(id == R.id.mine_unit_tv){
            Intent intent = new Intent();
            intent.setClass(context, SwitchingUnitsActivity.class);
            startActivity(intent);
        }

        else if(R.id.mine_food_library_tv == id){
            if (experienceModeVm.experienceMode.getValue().booleanValue()) {
                ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                return;
            }
            ARouter.getInstance().build("/nutrition/MealManagementActivity").navigation();
        }else if (R.id.mine_friend_ll == id){
            if (experienceModeVm.experienceMode.getValue().booleanValue()) {
                ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                return;
            }

            Intent intent = new Intent();
            intent.setClass(context, FamilyManagementActivity.class);
            intent.putExtra("isShowDot", isShowDot);
            intent.putExtra("isShowFamilyHealthReportDot", isShowFamilyReportDot);
            // Whatever result comes back, badge status is reloaded for the session user, and the
            // status observer then redraws both dots.
            new ActivityResultHelper(activity).startForResult(intent,new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if(messageModel!=null) messageModel.loadMessageStatus(UserSession.getInstance().getUserId(context));
                }
            });
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All pending messages are removed so no queued background or mask work touches views
        // after they are torn down. The final call also clears any other message or callback.
        handler.removeMessages(MSG_UPDATE_BACKGROUND);
        handler.removeMessages(MSG_SHOW_MASK);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFail(Throwable ex) {
        super.onFail(ex);
    }

    private boolean isLoadingData;
    private boolean isRefreshing;

    private void refreshUserInfo() {
        // The presenter answers asynchronously: the experience-mode query returns in
        // onQueryCurUserBean, and the normal query returns in onQueryUserBean.
        if (experienceModeVm.experienceMode.getValue()) {
            presenter.queryCurUserBean(context);
        } else {
            presenter.queryUserBean(context);
        }
        // userInfoCache is created only here. onActivityResult, onRecords and
        // onRecordSummary write to it, so this must have run before any of them.
        userInfoCache = new SpUtils(context,
                "userInfo");
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        // A null bean leaves the previous nickname, avatar and phone in place. The banner is still
        // hidden, and the background is still drawn without the banner extra.
        if (baseUserBean != null) {

            userMobilePhone = baseUserBean.getMobilePhone();
            // The current id is narrowed from a boxed long to an int.
            currentUserId = baseUserBean.getCurrentId().intValue();
            tvNickname.setText(baseUserBean.getNickName());
            String imgUrl = baseUserBean.getHeadImg();
            // An empty or null avatar URL is passed on as an empty string, so ImageLoader2 gets a
            // non-null value.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "";
            }

            ImageLoader2.loadAvatar(context, imgUrl, baseUserBean.getGender(),
                    headImageView, R.dimen.dp_2, ContextCompat.getColor(context, R.color.white));

        }
        bindingLayout.setVisibility(View.GONE);
        ImageLoader2.loadBackground(R.drawable.me_background, ScreenUtils.getScreenWidth(context), bgTargetY - bgOffsetPx, bgImageView);
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        if (baseUserBean != null) {
            userMobilePhone = baseUserBean.getMobilePhone();
            currentUserId = baseUserBean.getCurrentId().intValue();
            tvNickname.setText(baseUserBean.getNickName());
            String imgUrl = baseUserBean.getHeadImg();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "";
            }
            ImageLoader2.loadAvatar(context, imgUrl, baseUserBean.getGender(),
                    headImageView, R.dimen.dp_2, ContextCompat.getColor(context, R.color.white));
        }else{
            // 没有用户信息时取当前登录用户的id
            currentUserId = UserSession.getInstance().getUserId(context);
        }
        // With a phone number, the banner is hidden and the background uses bgTargetY minus the
        // extra. Without one, the banner shows and the full bgTargetY is used, moving the image by
        // bgOffsetPx.
        if (hasMobilePhone()) {
            bindingLayout.setVisibility(View.GONE);
            ImageLoader2.loadBackground(R.drawable.me_background, ScreenUtils.getScreenWidth(context), bgTargetY - bgOffsetPx, bgImageView);
        } else {
            bindingLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadBackground(R.drawable.me_background, ScreenUtils.getScreenWidth(context), bgTargetY, bgImageView);
        }
        // The detail request runs only after the normal user query returns, never after the
        // experience-mode query.
        requestUserDetail();
    }


    private boolean unusedFlag;
    private SpUtils userInfoCache;


    /**
     * True only when a non-empty phone number was read from the latest non-null user bean.
     */
    private boolean hasMobilePhone() {
        return !TextUtils.isEmpty(userMobilePhone);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ImmersionBar pads topSpace by the status bar height so the content starts below the bar.
        ImmersionBar.setTitleBar(getActivity(), topSpace);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Log.e(tag, "loadData: 对用户可见");
        // The mask is queued first, but the Handler runs it only after this method returns, which
        // is after the user query has been sent.
        scheduleMaskCheck();
        refreshUserInfo();
    }

    private void showUnbindDialog() {
        // A new dialog replaces the field each time. Confirm sends the unbind request, and Cancel
        // only closes the dialog.
        unbindDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText(getString(R.string.UnbundlingPrompt))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result arrives asynchronously in onRecordSummary. The dialog is
                        // dismissed right away, without waiting for it.
                        unbindGroup();
                        unbindDialog.dismiss();
                    }
                })
                .create();
        // The dialog is shown only when it is not already on screen.
        if ((!(unbindDialog == null)) && (!unbindDialog.isShowing())) {
            unbindDialog.show();
        }
    }

    private void unbindGroup() {
        try {
            Map<String, String> parmas = new HashMap<>(8);
            // Only the session user id is sent, and any exception is printed instead of being
            // reported to the user.
            parmas.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
            presenter.updateRecord(parmas, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建带参数的 MineFragment
     */
    public static MineFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle and are read back in onCreate under the
        // same keys.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void onBindingDevicesEvent(BindingDevicesEvent bindingDevices) {
        // Only a successful binding event triggers a device refresh; failures are ignored.
        if (bindingDevices.getSuccess()){
            refreshBindingDevices();
        }
    }

    /**
     * 查询是否绑定集团
     */
    @Override
    public void onRecords(DataBean result) {
        // A non-zero org code sets the bound label and caches true. A zero code caches false but
        // leaves the label text unchanged.
        if (result.getOrgCode() != 0) {
            tvBindingGroupStatus.setText(bindingText);
            tvBindingGroupStatus.setTextColor(boundColor);
            userInfoCache.putBoolean(
                    "isBindGroup", true);
        } else {
            userInfoCache.putBoolean(
                    "isBindGroup", false);
        }
    }

    /**
     * 解绑集团结果
     */
    @Override
    public void onRecordSummary(DataBean result) {
        // Only a positive unbind flag changes the label and the cache. Both outcomes show a short
        // toast.
        if (result.isUnbindFlag()) {
            tvBindingGroupStatus.setText(boundText);
            tvBindingGroupStatus.setTextColor(unboundColor);
            userInfoCache.putBoolean(
                    "isBindGroup", false);
            ToastUtils.showWithDuration(context,
                    getString(R.string.UnbundlingSuccess),
                    Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showWithDuration(context,
                    getString(R.string.UnbundlingFailed),
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRecordDetail(DataBean dataBean) {

    }

    @Subscribe
    public void onUserUpdated(UserUpdateEvent event) {
        // Both this method and onUserUpdate take UserUpdateEvent. This one re-queries the normal
        // user bean only outside experience mode.
        if (!experienceModeVm.experienceMode.getValue()) {
            presenter.queryUserBean(context);
        }
    }

    /**
     * 点击事件
     */
    private void bindClickEvents() {
        // Read once when the clicks are bound. The avatar and nickname handlers keep this captured
        // value, so later mode changes do not reach them.
        Boolean isVirtualMode = experienceModeVm.experienceMode.getValue();
        // With throttleFirst, the first click in each 500 ms window passes, and further clicks in
        // that window are dropped.
        RxView.clicks(tvPhysique)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {

                        virtualUserMemberId = UserSession.getInstance().getVirtualId();
                        memberId = UserSession.getInstance().getUserMemberId();

                        // Any positive virtual id blocks the physique screen. Otherwise a positive
                        // member id sends that id with the member type, and any other case sends
                        // the session user id with the primary type.
                        if (virtualUserMemberId != null && virtualUserMemberId > 0) {
                            ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                            return;
                        }

                        long userMemberId;// 当前设备的用户id
                        int userType;// 当前设备的用户type
                        if (memberId != null && memberId > 0) {// 成员登录，用户id取成员的id，用户类型取成员用户
                            userMemberId = memberId;
                            userType = UserType.TYPE_ACCOUNT_MEMBER.getUserType();
                        } else {// 主帐号登录，用户id取主账号的id，用户类型取主账号用户
                            userMemberId = UserSession.getInstance().getUserId(context);
                            userType = UserType.TYPE_ACCOUNT_PRIMARY.getUserType();
                        }
                        ARouter.getInstance().build("/nutrition/MY_PHYSIQUE_ACTIVITY")
                                .withLong("userMemberId", userMemberId)
                                .withInt("userType", userType)
                                .withBoolean("isFromMineFragment", true)
                                .navigation();
                    }
                });

        RxView.clicks(headImageView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        if (isVirtualMode) {
                            ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                            return;
                        }
                        // The avatar and nickname open the same route with identical extras.
                        ARouter.getInstance().build("/mine/CheckInformationActivity")
                                .withBoolean("needLoadMainInformation", true)
                                .withInt("userType", 1)
                                .navigation();
                    }
                });
        RxView.clicks(tvNickname)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        if (isVirtualMode) {
                            ToastUtils.showMessage(context, getString(R.string.checkUserMode));
                            return;
                        }
                        ARouter.getInstance().build("/mine/CheckInformationActivity")
                                .withBoolean("needLoadMainInformation", true)
                                .withInt("userType", 1)
                                .navigation();
                    }
                });

        RxView.clicks(exportExcelLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        showExportDialog();
                    }
                });

    }

    private void scheduleMaskCheck() {
        // Posts the mask work to the message queue rather than running it now, so it happens after
        // the current lifecycle call finishes.
        handler.sendEmptyMessage(MSG_SHOW_MASK);
    }

    private void showExportDialog() {
        String message = "我们将为您导出直到目前为止主账户及成员上秤测量的所有历史数据。每天仅能导出一次。";

        if (exportDialogHolder == null) {
            exportDialogHolder = WeightStandardOneButtonDialog.Factory.newInstance(message,
                    "Excel表",
                    "导出并下载", "提示",
                    false,
                    -1);
        }

        // show runs only when the dialog is neither added nor visible, so repeated clicks do not
        // stack copies. The listeners are reattached on every call.
        if (!exportDialogHolder.isAdded() && !exportDialogHolder.isVisible()) {
            exportDialogHolder.show(getFragmentManager(), "WeightStandardOneButtonDialog");
        }

        exportDialogHolder.setCancelable(true);
        // Both dialog buttons start the same export.
        exportDialogHolder.withKnowListener(new WeightStandardOneButtonDialog.OnKnowListener() {
            @Override
            public void onKnow(@NonNull View view) {
                downloadExcel();
            }
        });

        exportDialogHolder.withSettingListener(new WeightStandardOneButtonDialog.OnSettingListener() {
            @Override
            public void onSetting(@NonNull View view) {
                downloadExcel();
            }
        });
    }

    private void showNutritionMask() {
        // Skipped if the fragment is no longer attached when the queued message runs. The mask is
        // anchored to the physique row and hosted by the child fragment manager.
        if (isAdded()){
            NutritionMaskHelper.show(tvPhysique, getChildFragmentManager());
        }
    }
}
