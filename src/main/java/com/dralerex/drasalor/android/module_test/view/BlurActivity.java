/*
 * Shows a member switcher over a blurred panel. On start it asks the presenter for the user and
 * reads the stored members from the local database, then fills the header and builds the list
 * once. Tapping a row stores that member id in UserSession and returns to the main screen. A row
 * with LONG_MINUS_TWO instead asks the presenter for virtual users, and showProfile saves the
 * first one locally before returning. Footer texts open AddMemberActivity in normal or visitor
 * mode, and tapping the parent layout closes the screen.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.VirtualListDao;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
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

public class BlurActivity extends BaseActivity<ProfileContract.ProfileView, VirtualUserPresenter> implements ProfileContract.ProfileView {

    private ConstraintLayout toolbarLayout;
    private ImageView headImage;
    private ImpactTextView nicknameText;
    private RecyclerView memberRecyclerView;
    private ValueAnimator animator = null;
    private AddMemberListAdapter memberAdapter;
    /**
     * Holds the stored members minus the supervised sub-account. The footer caps count this list,
     * not the displayed list with its extra main-account row.
     */
    private List<UserMemberBean> members;
    /**
     * Holds the session member id, not the account user id. A value above zero means a sub-account
     * is being supervised, which lowers the footer cap from 20 to 19.
     */
    private Long userId;
    private String nickName;
    private String headImgSmall;
    private int gender;
    private UserMemberBean currentMember;
    private TextView footerTextView;
    private TextView addMemberFooterText;
    private View motherModeLayout;
    private ViewGroup blurLayout;
    private ImageView avatarImage;

    private int pendingCount;
    private TextView visitorFooterText;

    @Override
    protected VirtualUserPresenter createPresenter() {
        return new VirtualUserPresenter();
    }

    private void initViews() {

        ConstraintLayout parentLayout = findViewById(R.id.test_fg_pp_parent);
        blurLayout = findViewById(R.id.blur_ll);
        headImage = findViewById(R.id.test_fg_headImg);
        nicknameText = findViewById(R.id.test_fg_nickname);
        toolbarLayout = findViewById(R.id.test_fg_toolbar_ll);
        memberRecyclerView = findViewById(R.id.test_fg_pp_rv);
        footerTextView = findViewById(R.id.item_addmember_footer_tv);
        findViewById(R.id.test_fg_record_weight).setVisibility(View.INVISIBLE);
        addMemberFooterText = findViewById(R.id.item_addmember_footer_tv);
        motherModeLayout = findViewById(R.id.item_mother_mode_ll);
        visitorFooterText = findViewById(R.id.item_visitor_footer_tv);

        // throttleFirst drops repeat taps within 500 ms, so a double tap cannot start
        // AddMemberActivity twice.
        RxView.clicks(addMemberFooterText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(@io.reactivex.annotations.NonNull Unit o) {
                openAddMember();
            }
        });
        RxView.clicks(visitorFooterText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(@io.reactivex.annotations.NonNull Unit o) {
                openVisitorAddMember();
            }
        });
        RxView.clicks(parentLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(@io.reactivex.annotations.NonNull Unit o) {
                exit();
            }
        });
        // The list is filled later in onQueryUserBean, not here.
        queryUserInfo();
    }

    private void exit() {
        finish();
    }


    private void queryUserInfo() {
        presenter.queryUserBean(mContext);
    }

    private void openAddMember() {
        // 打开新的界面 添加成员
        Intent intent = new Intent(mContext, AddMemberActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        // Finishing right after the start means this screen is not left below AddMemberActivity.
        finish();
    }

    private void openVisitorAddMember() {
        // 打开新的界面 添加成员
        Intent intent = new Intent(mContext, AddMemberActivity.class);
        // The VisitorPattern extra is the only difference from openAddMember.
        intent.putExtra("VisitorPattern", true);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_blur;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getIntent();
        initViews();
    }

    private void ensureMemberList(List<UserMemberBean> members) {
        // The adapter is built only once. Later calls leave the existing adapter and its data as
        // they are, so fresher members do not reach the list.
        if (memberAdapter == null) {
            setupMemberList(members);
        }
    }

    private void setupMemberList(List<UserMemberBean> members) {

        int categoryDivider = getResources().getDimensionPixelOffset(R.dimen.dp_154);
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_60);
        // For example, if the two dimensions resolve to 154 and 60 px, the cap is 154 + 60 * 5 =
        // 454 px.
        int maxHeight = categoryDivider + itemHeight * 5;
        int currentSize = members.size();
        // This check uses the parameter, which is the displayed list. Only five or more rows cap
        // the panel height; shorter lists keep the layout height.
        if (currentSize >= 5) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) blurLayout.getLayoutParams();
            params.height = maxHeight;
        }
        memberAdapter = new AddMemberListAdapter(R.layout.item_add_member_list_layout, members);
        memberAdapter.setHeaderWithEmptyEnable(false);
        memberAdapter.setFooterWithEmptyEnable(true);
        memberRecyclerView.setAdapter(memberAdapter);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // In supervision mode the footer shows while fewer than 19 stored members remain,
        // otherwise while fewer than 20. For example, 18 members with a supervised id shows it,
        // and 19 hides it.
        if (userId != null && userId > 0L) {
            // 监管模式
            if (this.members.size() < 19) {
                addMemberFooterText.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterText.setVisibility(View.GONE);
            }
        } else {
            if (this.members.size() < 20) {
                addMemberFooterText.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterText.setVisibility(View.GONE);
            }
        }

        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<UserMemberBean> dataBeans = baseQuickAdapter.getData();
                // Guards against a click arriving on an empty or null data list.
                if (dataBeans == null || dataBeans.size() <= 0) {
                    return;
                }
                Long memberId = dataBeans.get(position).getMemberId();
                // The session is updated before branching, so even the virtual-account row leaves
                // LONG_MINUS_TWO stored as the member id.
                UserSession.getInstance().setMemberId(memberId);
                if (memberId.equals(AppConstants.LONG_MINUS_TWO)){
                    presenter.getVirtualUser(new HashMap<>());
                    return;
                }
                // The main-account row built in onQueryUserBean carries LONG_MINUS_ONE. Picking it
                // also resets the session member ids, which ends supervision mode.
                if (memberId == AppConstants.LONG_MINUS_ONE) {
                    ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                    UserSession.getInstance().resetMemberIds();
                    finish();
                } else {
                    // Any real member id stays in the session for the main screen to use.
                    ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                    finish();
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
    }

    public void insertVirtualUser(final VirtualListBean virtualUser) {
        // The database work runs on the IO scheduler, off the main thread. The emitted Boolean
        // tells whether a user was given.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                if (virtualUser != null) {
                    VirtualListDao dao = DaoDataBase.getInstance(AppUtils.getContext()).virtualListDao();
                    // Deleting first leaves the table holding only this one virtual account.
                    dao.deleteAll();
                    dao.insert(virtualUser); // 清除以前的用户信息 插入数据库
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            // A database failure lands here and does nothing, so the screen stays open.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean insertResult) {
                LogUtils.d("插入虚拟帐号" + insertResult);
                ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onQueryUserBean(BaseUserBean userBean) {
        super.onQueryUserBean(userBean);

        // This local variable shadows the field and holds the account's own id, used for the
        // main-account row.
        Long userId = (long) userBean.getUserId();

        members = DaoDataBase.getInstance(mContext).memberDao().getAll();
        List<UserMemberBean> list = new ArrayList<>();
        Long memberId = UserSession.getInstance().getMemberId();
        // The field takes the session member id, not the account id.
        this.userId = memberId;
        if (memberId != null && memberId > 0) {
            UserMemberBean subAccountBean = DaoDataBase.getInstance(AppUtils.getContext()).memberDao().getByMemberId(this.userId);
            if (subAccountBean == null) {
                // A supervised id with no stored record is reported to crash reporting, and the
                // user is sent to the error screen with code 5999. Returning here leaves the list
                // unbuilt.
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Blur 查询不到数据" + DaoDataBase.getInstance(AppUtils.getContext()).memberDao().getAll());
                CrashReport.postCatchedException(illegalArgumentException);

                ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", "登录已失效，请重新登录").withInt("code", 5999).withTransition(0, 0).navigation();
                return;
            }
            this.nickName = subAccountBean.getNickName();
            this.headImgSmall = subAccountBean.getHeadImgSmall();
            this.gender = subAccountBean.getGender();


            // Builds a row for the main account with member id LONG_MINUS_ONE. Empty or null image
            // and name strings become "".
            UserMemberBean currentUser = new UserMemberBean(userBean.getBirthday(), userBean.getGender(), TextUtils.isEmpty(userBean.getHeadImg()) ? "" : userBean.getHeadImg(), TextUtils.isEmpty(userBean.getHeadImgSmall()) ? "" : userBean.getHeadImgSmall()
                    , userBean.getHeight(), AppConstants.LONG_MINUS_ONE, TextUtils.isEmpty(userBean.getNickName()) ? "" : userBean.getNickName(), userId, 0);
            // Index 0 keeps the main account at the top of the list.
            list.add(0, currentUser);

            if (!EmptyUtils.isEmpty(members)) {
                // Removing through the iterator avoids a ConcurrentModificationException. This
                // drops the supervised sub-account, which is already shown in the header.
                Iterator<UserMemberBean> ite = members.iterator();
                while (ite.hasNext()) {
                    UserMemberBean memberBean = ite.next();
                    Long memberId1 = memberBean.getMemberId();
                    if (memberId1.equals(subAccountBean.getMemberId())) {
                        ite.remove();
                    }
                }
            }

        } else {
            this.nickName = userBean.getNickName();
            this.headImgSmall = userBean.getHeadImgSmall();
            this.gender = userBean.getGender();
        }

        // For example, with session member 7 and stored members [5, 7, 9], the list is [main(-1),
        // 5, 9]. With no session member it is [5, 7, 9].
        list.addAll(members);
        nicknameText.setText(nickName);
        GlideImageLoader.loadAvatarCircleDefault(mContext, headImgSmall, gender, headImage);
        ensureMemberList(list);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d(getClass().toString() + "onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d(getClass().toString() + "onSaveInstanceState");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish() call, so the screen closes with no transition animation.
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void showProfileCount(Integer count) {
        count.intValue();
    }

    @Override
    public void showProfile(DataBean dataBean) {
        List<VirtualListBean> virtualList = dataBean.getVirtualList();
        if (virtualList == null||virtualList.isEmpty()){
            LogUtils.d("查询虚拟帐号空");
            return;
        }
        // Only the first virtual account is used. The session switches to it before the database
        // write starts.
        UserSession.getInstance().setVirtualIdAndClearMember(virtualList.get(0).getUserId());
        insertVirtualUser(virtualList.get(0));
    }
}
