/*
 * Shows a full-screen dialog for switching the active account: a header with the current profile,
 * a list of the other members, and footers for adding a member, visitor use and the mother modes.
 * onCreate builds the views and then asks VirtualUserPresenter for the user; the result returns
 * through onQueryUserBean, which builds the list once. Picking a row writes the member id into
 * UserSession and then opens MainActivity, or for the virtual row asks the presenter again, with
 * showProfile and saveVirtualUser finishing that path. The mother footers store motherUser and an
 * identity mode before routing on.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.VirtualListDao;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ChangeTrend;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.AddMemberListAdapter;
import com.dralerex.drasalor.android.module_test.contract.ProfileContract;
import com.dralerex.drasalor.android.module_test.presenter.VirtualUserPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BlurDialog extends Dialog implements ProfileContract.ProfileView {

    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private ViewGroup blurLayout;
    /**
     * Member id read from UserSession in onQueryUserBean; null or not above zero means no member
     * is selected and the main account is shown in the header.
     */
    private Long currentMemberId;
    /**
     * Rows loaded from the member table; onQueryUserBean removes the selected member from it, and
     * setupMemberList's add-footer limits count this already-trimmed list.
     */
    private List<UserMemberBean> memberList;
    private LinearLayout addMemberFooterLayout;
    private TextView addMemberFooterView;
    private TextView visitorFooterView;
    private RecyclerView memberRecyclerView;
    private AddMemberListAdapter memberAdapter;
    private ConstraintLayout toolbarLayout;
    private String nickname;
    private String headImgSmall;
    private int gender;
    private int statusBarHeight;
    private View motherModeLayout;
    private TextView motherChildFooterView;
    /**
     * Profile used by both mother footers; it is set from the main account or from the last stored
     * member flagged as mother, and null sends the user to account selection instead.
     */
    private BaseUserBean motherUser;
    private ImageView headImageView;
    private ImpactTextView nicknameView;
    private ImageView imageView;
    private UserMemberBean currentMemberBean;
    private int pendingCount;

    private class CustomLayoutManager2 extends LinearLayoutManager {
        private String tag = "CustomLayoutManager";

        public CustomLayoutManager2(Context context) {
            super(context);
        }

        @Override
        public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
            super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
        }

        public CustomLayoutManager2(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CustomLayoutManager2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    public interface OnActionListener {
        /**
         * 添加成员点击事件
         */
        void onAddMember();

        /**
         * 游客点击事件
         */
        void onVisitor();
    }

    /**
     * Receives add-member and visitor taps; it may stay null, in which case those footers only
     * dismiss the dialog.
     */
    private OnActionListener listener;

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    private VirtualUserPresenter presenter;
    private int flag;

    /**
     * statusbarHeight is used as the toolbar's top margin, because the translucent status flag set
     * in onCreate lets content draw under the status bar.
     */
    public BlurDialog(@NonNull Context context, int statusbarHeight) {
        super(context);
        statusBarHeight = statusbarHeight;
    }

    /**
     * Builds the list only on the first call; later calls leave the existing adapter and rows
     * unchanged, so new data does not refresh the list.
     */
    private void initAdapter(List<UserMemberBean> needList) {
        if (memberAdapter == null) {
            setupMemberList(needList);
        }
    }

    /**
     * 关闭
     */
    private void closeDialog() {
        dismiss();
    }

    protected VirtualUserPresenter createPresenter() {
        return new VirtualUserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android rejects window feature requests after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        presenter = new VirtualUserPresenter();

        setContentView(R.layout.activity_blur);

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mask));
        //设置一个悬浮窗口的宽和高
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Views are bound before loadUserData because the presenter callbacks write into
        // nicknameView, headImageView and the list.
        initViews();

        loadUserData();
    }

    private void initViews() {

        ConstraintLayout parent = findViewById(R.id.test_fg_pp_parent);
        blurLayout = findViewById(R.id.blur_ll);
        headImageView = findViewById(R.id.test_fg_headImg);
        nicknameView = findViewById(R.id.test_fg_nickname);
        toolbarLayout = findViewById(R.id.test_fg_toolbar_ll);
        memberRecyclerView = findViewById(R.id.test_fg_pp_rv);
        addMemberFooterView = findViewById(R.id.item_addmember_footer_tv);
        findViewById(R.id.test_fg_record_weight).setVisibility(View.INVISIBLE);

        addMemberFooterLayout = findViewById(R.id.item_addmember_footer_ll);
        motherChildFooterView = findViewById(R.id.item_mother_child_footer_tv);
        motherModeLayout = findViewById(R.id.item_mother_mode_ll);
        visitorFooterView = findViewById(R.id.item_visitor_footer_tv);

        ConstraintLayout.LayoutParams toolbarLayoutParams = (ConstraintLayout.LayoutParams) toolbarLayout.getLayoutParams();
        toolbarLayoutParams.topMargin = statusBarHeight;
        toolbarLayout.setLayoutParams(toolbarLayoutParams);

        // Every click stream uses throttleFirst, so only the first tap within each 500 ms window
        // is acted on, which stops double navigation or double dismissal.
        RxView.clicks(findViewById(R.id.item_addmember_footer_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        onAddMemberFooterClick();
                    }
                });
        RxView.clicks(findViewById(R.id.item_visitor_footer_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        onVisitorFooterClick();
                    }
                });
        // A tap on the root layout, outside the inner controls, closes the dialog.
        RxView.clicks(parent)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        closeDialog();
                    }
                });
        RxView.clicks(findViewById(R.id.item_pregnant_mother_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // No mother profile yet: clear the shared mother state and open account
                        // selection so one can be chosen.
                        if (motherUser == null) {
                            MotherInfoLiveData.Companion.getInstance().setValue(null);
                            ARouter.getInstance().build("/mother/SelectMotherAccountActivity").navigation();
                            dismiss();
                        } else {
                            // The profile is saved as JSON in the motherInfo store and published
                            // to MotherInfoLiveData, then the identity mode 3 is saved and
                            // published before navigating.
                            SpUtils spHelper = new SpUtils("motherInfo");
                            spHelper.putString("motherInfo", new Gson().toJson(motherUser));
                            MotherInfoLiveData.Companion.getInstance().setValue(motherUser);
                            SpUtils identitySpHelper = new SpUtils("identityMode");
                            identitySpHelper.putInt("identityMode", 3);
                            AppModeLiveData.Companion.getInstance().setValue(3);
                            ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation();
                            dismiss();
                        }
                    }
                });

        RxView.clicks(findViewById(R.id.item_mother_mode_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Same as the pregnant footer except that it stores identity mode 2 and
                        // opens MotherActivity, setting AppModeLiveData after navigation.
                        if (motherUser == null) {
                            MotherInfoLiveData.Companion.getInstance().setValue(null);
                            ARouter.getInstance().build("/mother/SelectMotherAccountActivity").navigation();
                            dismiss();
                        } else {
                            SpUtils spHelper = new SpUtils("motherInfo");
                            spHelper.putString("motherInfo", new Gson().toJson(motherUser));
                            MotherInfoLiveData.Companion.getInstance().setValue(motherUser);
                            SpUtils identitySpHelper = new SpUtils("identityMode");
                            identitySpHelper.putInt("identityMode", 2);
                            ARouter.getInstance().build("/mother/MotherActivity").navigation();
                            AppModeLiveData.Companion.getInstance().setValue(2);
                            dismiss();
                        }
                    }
                });

    }

    /**
     * Attaches this dialog as the view first so that the presenter's callbacks, onQueryUserBean
     * and showProfileCount, have a target.
     */
    private void loadUserData() {
        presenter.onAttachView(this);
        presenter.queryUserBean(getContext());
        presenter.onProfileStart();
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    private void onAddMemberFooterClick() {
        if (listener != null) {
            listener.onAddMember();
        }
        dismiss();
    }

    private void onVisitorFooterClick() {
        if (listener != null) {
            listener.onVisitor();
        }
        dismiss();
    }

    private void setupMemberList(List<UserMemberBean> needList) {
        // From four rows up the list height is fixed to four dp_60 rows minus dp_30, so the list
        // scrolls instead of growing; with three rows the layout's own height is kept.
        if (needList.size() >= 4) {
            int width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_60);
            ViewGroup.LayoutParams params = memberRecyclerView.getLayoutParams();
            params.height = width * 4 - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
            memberRecyclerView.setLayoutParams(params);
        }

        memberAdapter = new AddMemberListAdapter(R.layout.item_add_member_list_layout, needList);
        memberAdapter.setHeaderWithEmptyEnable(false);
        memberAdapter.setFooterWithEmptyEnable(true);
        memberRecyclerView.setAdapter(memberAdapter);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When a member is selected, its row was removed from memberList, so 19 remaining rows
        // correspond to 20 stored members; in both branches the add footer hides once 20 members
        // exist. Example: 19 stored with one selected leaves 18, which is under 19, so the footer
        // shows.
        if (currentMemberId != null && currentMemberId > 0) {
            if (memberList.size() < 19) {
                addMemberFooterLayout.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterLayout.setVisibility(View.GONE);
            }
        } else {
            if (memberList.size() < 20) {
                addMemberFooterLayout.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterLayout.setVisibility(View.GONE);
            }
        }

        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap stores the row's id in UserSession first, whichever branch then
                // handles it.
                List<UserMemberBean> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    Long memberId = list.get(position).getMemberId();
                    UserSession.getInstance().setMemberId(memberId);

                    // The virtual row only starts a request here; the dialog stays open until
                    // showProfile and saveVirtualUser finish.
                    if (memberId.equals(AppConstants.LONG_MINUS_TWO)) {
                        //虚拟账号
                        presenter.getVirtualUser(new HashMap<>());
                    } else if (memberId == AppConstants.LONG_MINUS_ONE) {
                        //主账号
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                        // Branch for the owner row built in onQueryUserBean; unlike other members
                        // it also resets the session's member ids before ChangeTrend is posted.
                        UserSession.getInstance().resetMemberIds();
                        BusManager.getBus().post(new ChangeTrend());
                        dismiss();
                    } else {
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                        BusManager.getBus().post(new ChangeTrend());
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void showProfile(DataBean dataBean) {
        List<VirtualListBean> virtualList = dataBean.getVirtualList();
        if (virtualList == null || virtualList.isEmpty()) {
            LogUtils.d("查询虚拟帐号空");
            return;
        }
        UserSession.getInstance().setVirtualIdAndClearMember(virtualList.get(0).getUserId());
        saveVirtualUser(virtualList.get(0));
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        // The main user's id, boxed as Long, is used both for a primary mother profile and as the
        // userId of the owner row.
        Long userId = (long) baseUserBean.getUserId();
        //主成员或成员标记孕妈与否
        if (baseUserBean.getMother() == 1) {
            LogUtils.d("MemberList", "主账号是母亲");
            baseUserBean.setCurrentId(userId);
            baseUserBean.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
            motherUser = baseUserBean;
        }

        memberList = DaoDataBase.getInstance(AppUtils.getApp()).userMemberDao().getAll();

        if (memberList != null) {
            if (!memberList.isEmpty()) {
                for (UserMemberBean memberBean : memberList) {
                    if (memberBean.getMother() == 1) {
                        // Builds a mother profile from the member row, keeping the main account's
                        // user id and using the member id as currentId.
                        BaseUserBean memberUser = new BaseUserBean();
                        memberUser.setUserId(baseUserBean.getUserId());
                        memberUser.setGender(memberBean.getGender());
                        memberUser.setHeight(memberBean.getHeight());
                        memberUser.setNickName(memberBean.getNickName());
                        memberUser.setBirthday(memberBean.getBirthday());
                        memberUser.setHeadImg(memberBean.getHeadImg());
                        memberUser.setCurrentId(memberBean.getMemberId());
                        memberUser.setUserType(UserType.TYPE_ACCOUNT_MEMBER);
                        motherUser = memberUser;
                        memberUser.setHeadImgSmall(memberBean.getHeadImgSmall());
                        LogUtils.d("MemberList", "成员账号是母亲");
                    }
                }
            }

        }


        List<UserMemberBean> memberBeans = new ArrayList<>();

        currentMemberId = UserSession.getInstance().getMemberId();
        // With a selected member, the header shows that member, the list starts with an owner row
        // for the main account, and the selected member is taken out of the list so it does not
        // appear twice.
        if (currentMemberId != null && currentMemberId > 0) {
            // 1. 置顶当前member帐号
            UserMemberBean userMemberBean = DaoDataBase.getInstance(AppUtils.getApp()).userMemberDao().getByMemberId(currentMemberId);
            // The session points to a member missing from the table: the crash report includes the
            // table contents, the error screen opens with code 5999, and no list is built.
            if (userMemberBean == null) {
                CrashReport.postCatchedException(new IllegalArgumentException("Blur 查询不到数据" + DaoDataBase.getInstance(AppUtils.getApp()).userMemberDao().getAll()));
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", "登录已失效，请重新登录")
                        .withInt("code", 5999)
                        .withTransition(0, 0)
                        .navigation();

                return;
            }

            nickname = userMemberBean.getNickName();
            headImgSmall = userMemberBean.getHeadImgSmall();
            gender = userMemberBean.getGender();


            // The owner row uses LONG_MINUS_ONE as its member id, which the item click handler
            // checks to detect the main account; empty image and name fields become empty strings.
            UserMemberBean ownerBean = new UserMemberBean(baseUserBean.getBirthday(),
                    baseUserBean.getGender(),
                    TextUtils.isEmpty(baseUserBean.getHeadImg()) ? "" : baseUserBean.getHeadImg(),
                    TextUtils.isEmpty(baseUserBean.getHeadImgSmall()) ? "" : baseUserBean.getHeadImgSmall(),
                    baseUserBean.getHeight(),
                    AppConstants.LONG_MINUS_ONE,
                    TextUtils.isEmpty(baseUserBean.getNickName()) ? "" : baseUserBean.getNickName(),
                    userId,
                    baseUserBean.getMother());
            memberBeans.add(0, ownerBean);
            // 2. 排除重复数据当前member帐号
            if (!EmptyUtils.isEmpty(memberList)) {
                // Removes through the iterator so memberList can be changed while it is walked;
                // every row with the selected id is dropped.
                for (Iterator<UserMemberBean> iterator = memberList.iterator(); iterator.hasNext(); ) {
                    UserMemberBean value = iterator.next();
                    if (value.getMemberId().equals(userMemberBean.getMemberId())) {
                        iterator.remove();
                    }
                }
            }

        } else {
            // No member is selected, so the header shows the main account and no owner row is
            // added.
            nickname = baseUserBean.getNickName();
            headImgSmall = baseUserBean.getHeadImgSmall();
            gender = baseUserBean.getGender();
        }

        // 3. 设置全部member
        memberBeans.addAll(memberList);
        nicknameView.setText(nickname);
        GlideImageLoader.loadAvatarDefault(getContext(), headImgSmall, gender, headImageView, R.dimen.dp_1,
                ContextCompat.getColor(getContext(), R.color.white));
        initAdapter(memberBeans);
    }

    /**
     * Clears the virtual-account table and inserts the given row on an io thread, emitting true; a
     * null row emits false. onNext also runs on an io thread and opens MainActivity and dismisses
     * whatever the flag is, while an error in the database work reaches the empty onError, so
     * neither navigation nor dismiss happens.
     */
    public void saveVirtualUser(final VirtualListBean virtualUser) {
        Observable<Boolean> o = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                if (virtualUser != null) {
                    VirtualListDao dao = DaoDataBase.getInstance(AppUtils.getApp()).virtualListDao();
                    dao.deleteAll();
                    dao.insert(virtualUser);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        });

        o.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean saveSucc) {
                        LogUtils.d("插入虚拟帐号" + saveSucc);
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                        dismiss();
                    }
                });
    }

    @Override
    public void showProfileCount(Integer profileExist) {
        // Zero hides the mother-mode footer and any other count shows it.
        if (profileExist == 0) {
            motherModeLayout.setVisibility(View.GONE);
        } else {
            motherModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The progress, current-user, user-and-member and failure callbacks are left empty, so they
     * change nothing in this dialog.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {

    }

    @Override
    public void onQueryUserAndUserMember(BaseUserBean userBean) {

    }

    @Override
    public void onFail(int code, String errorMsg) {

    }

    @Override
    public void onFail(Throwable e) {

    }
}
