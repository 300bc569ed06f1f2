/*
 * Shows a member-switching panel over a blurred background, listing the account holder and locally
 * stored members so the user can pick who the app works for. initView binds views and asks the
 * presenter for the user; the onQueryUserBean callback reads members from the local database,
 * fills the header, and builds the list adapter once. Tapping a row stores the member id in
 * UserSession and then opens the main screen, except for the visitor id. That id requests a
 * virtual account through the presenter: showProfile passes it to insertVirtualUser, which saves
 * it on an io thread and then opens the main screen. Footer buttons open AddMemberActivity, and
 * tapping the background closes the panel.
 */
package com.dralerex.drasalor.android.module_test.view2;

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
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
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
    private ImpactTextView nickNameText;
    /**
     * headImage shows the avatar of whoever the header represents; avatarImage is never assigned
     * here.
     */
    private ImageView headImage, avatarImage;
    /**
     * Header values, taken from the selected member when one is set, otherwise from the account
     * holder.
     */
    private String nickName, headImgSmall;
    private int gender;
    private RecyclerView memberRecyclerView;
    private TextView footerTextView, visitorFooterText,addMemberFooterText;
    private AddMemberListAdapter memberAdapter;
    private View motherModeLayout;
    /**
     * Every member row from the database; when a member is selected, that member is removed so it
     * is not listed twice.
     */
    private List<UserMemberBean> memberList;
    /**
     * Read from UserSession in onQueryUserBean; null or a value of 0 or less means no member is
     * selected.
     */
    private Long currentMemberId ;
    private UserMemberBean currentMember;
    private ViewGroup blurLayout;
    private ValueAnimator animator;

    private int unusedCount;
    /**
     * Goes through the overridden finish, so closing plays no transition.
     */
    private void closeSelf() {
        finish();
    }

    /**
     * footerTextView and addMemberFooterText are looked up by the same id and refer to the same
     * view. Each click stream uses throttleFirst(500 ms): only the first click in each 500 ms
     * window gets through, so a double tap cannot start two activities.
     */
    private void bindViews() {
        ConstraintLayout parentLayout = findViewById(R.id.test_fg_pp_parent);
        blurLayout = findViewById(R.id.blur_ll);
        headImage = findViewById(R.id.test_fg_headImg);
        nickNameText = findViewById(R.id.test_fg_nickname);
        toolbarLayout = findViewById(R.id.test_fg_toolbar_ll);
        memberRecyclerView = findViewById(R.id.test_fg_pp_rv);
        footerTextView = findViewById(R.id.item_addmember_footer_tv);
        View btRecord = findViewById(R.id.test_fg_record_weight);
        // INVISIBLE rather than GONE, so the record button still takes up its layout space.
        btRecord.setVisibility(View.INVISIBLE);
        addMemberFooterText = findViewById(R.id.item_addmember_footer_tv);
        motherModeLayout = findViewById(R.id.item_mother_mode_ll);
        visitorFooterText = findViewById(R.id.item_visitor_footer_tv);
        RxView.clicks(addMemberFooterText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit value) {
                navigateToAddMember();
            }
        });
        RxView.clicks(visitorFooterText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit value) {
                navigateToVisitorMode();
            }
        });
        // Tapping the root layout outside the panel dismisses the screen.
        RxView.clicks(parentLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit value) {
                closeSelf();
            }
        });

    }
    private void loadUserBean() {
        // onQueryUserBean is the view callback that handles the queried user; the list is built
        // there.
        presenter.queryUserBean(mContext);
    }
    /**
     * Opens the add-member form with the bottom-sheet animation and closes this panel so it is not
     * left underneath.
     */
    private void navigateToAddMember() {
        Intent intent = new Intent(mContext, AddMemberActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        finish();
    }

    /**
     * Same target screen, but the "VisitorPattern" extra set to true asks it to run in visitor
     * mode.
     */
    private void navigateToVisitorMode() {
        Intent intent = new Intent(mContext, AddMemberActivity.class);
        intent.putExtra("VisitorPattern", true);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        finish();
    }

    /**
     * For five or more entries the blur panel's height is set to the header plus five 60dp rows,
     * for example 154 + 5 × 60 = 454dp, so extra rows scroll inside that height.
     */
    private void setupMemberList(List<UserMemberBean> allMemberList) {

        int height = getResources().getDimensionPixelOffset(R.dimen.dp_60);
        int headHeight = getResources().getDimensionPixelOffset(R.dimen.dp_154);
        int listHeight =  headHeight + height * 5;
        if (allMemberList.size() >= 5){
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) blurLayout.getLayoutParams();
            params.height = listHeight;
        }

        memberAdapter = new AddMemberListAdapter(R.layout.item_add_member_list_layout, allMemberList);
        memberAdapter.setHeaderWithEmptyEnable(false);
        memberAdapter.setFooterWithEmptyEnable(true);
        memberRecyclerView.setAdapter(memberAdapter);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With a member selected, memberList has already lost that member's row, so 19 remaining
        // rows means 20 stored members; both branches hide the add-member footer at 20 stored
        // members.
        if (currentMemberId != null && currentMemberId > 0) {
            if (memberList.size() < 19) {
                addMemberFooterText.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterText.setVisibility(View.GONE);
            }
        } else {
            if (memberList.size() < 20) {
                addMemberFooterText.setVisibility(View.VISIBLE);
            } else {
                addMemberFooterText.setVisibility(View.GONE);
            }
        }
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data, whose row 0 is the account holder when a
                // member is selected. The session id is written before branching, so each branch,
                // including the presenter request, sees the new id.
                List<UserMemberBean> data = adapter.getData();
                if (data != null && data.size() > 0) {
                    Long memberId = data.get(position).getMemberId();
                    UserSession.getInstance().setUserMemberId(memberId);
                    // The visitor id asks the presenter for a virtual account with empty
                    // parameters; the reply arrives in showProfile.
                    if (memberId.equals(AppConstants.minusTwoLong)) {
                        //虚拟游客
                        presenter.getVirtualUser(new HashMap<>());
                    } else if (memberId == AppConstants.minusOneLong) {// 用户本人
                        // The account holder's row opens the main screen on tab 0 and then clears
                        // the stored member ids.
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                        UserSession.getInstance().resetMemberIds();
                        finish();
                    } else {
                        ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Builds the adapter only on the first callback; later callbacks leave the existing list
     * unchanged.
     */
    private void ensureMemberList(List<UserMemberBean> userCombList) {
        if (memberAdapter == null) {
            setupMemberList(userCombList);
        }
    }

    /**
     * Applied to every close path, so this screen always disappears without a transition
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blur ;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getIntent();
        bindViews();
        loadUserBean();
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
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // The account holder's id, converted to Long for the synthetic self row built below.
        Long userId = (long) baseUserBean.getUserId();
        memberList = DaoDataBase.getInstance(mContext).userMemberDao().queryAll();
        List<UserMemberBean> allMemberList = new ArrayList<>();
        currentMemberId = UserSession.getInstance().getUserMemberId();
        if (currentMemberId != null && currentMemberId > 0) {
            UserMemberBean member = DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().queryById(currentMemberId);
            // The selected id has no row in the database: the code reports a handled exception
            // listing all stored members, opens the error screen with code 5999, and returns
            // before touching any view.
            if (member == null) {
                CrashReport.postCatchedException(new IllegalArgumentException("Blur 查询不到数据" + DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().queryAll()));
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", "登录已失效，请重新登录")
                        .withInt("code", 5999)
                        .withTransition(0, 0).navigation();
                return;
            }
            // The header shows the selected member, and the account holder is inserted as row 0 of
            // the list.
            nickName = member.getNickName();
            headImgSmall = member.getHeadImgSmall();
            gender = member.getGender();

            // TextUtils.isEmpty is true for null as well as "", so missing image URLs and
            // nicknames become "". The member id minusOneLong marks this row so the click handler
            // treats it as the account holder.
            UserMemberBean bean = new UserMemberBean(baseUserBean.getBirthday(), baseUserBean.getGender(),
                    TextUtils.isEmpty(baseUserBean.getHeadImg()) ? "" : baseUserBean.getHeadImg(),
                    TextUtils.isEmpty(baseUserBean.getHeadImgSmall()) ? "" : baseUserBean.getHeadImgSmall(),
                    baseUserBean.getHeight(), AppConstants.minusOneLong,
                    TextUtils.isEmpty(baseUserBean.getNickName()) ? "" : baseUserBean.getNickName(), userId, 0);
            allMemberList.add(0, bean);
            if (!EmptyUtils.isListEmpty(memberList)) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would cause during iteration.
                Iterator<UserMemberBean> iterator = memberList.iterator();// 使用Iterator遍历删除本人
                while (iterator.hasNext()) {
                    UserMemberBean memberBean = iterator.next();
                    if (memberBean.getMemberId().equals(member.getMemberId())) {
                        iterator.remove();
                    }
                }
            }

        } else {
            // No member is selected: the header shows the account holder, and the list holds only
            // stored members.
            nickName = baseUserBean.getNickName();
            headImgSmall = baseUserBean.getHeadImgSmall();
            gender = baseUserBean.getGender();
        }

        allMemberList.addAll(memberList);
        nickNameText.setText(nickName);
        ImageLoader2.loadHeadImage(mContext, headImgSmall, gender, headImage);
        ensureMemberList(allMemberList);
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
    protected VirtualUserPresenter createPresenter() {
        return new VirtualUserPresenter();
    }

    @Override
    public void showProfile(DataBean dataBean) {
        // Only the first virtual account is used; a null or empty list is logged, and the screen
        // stays open.
        List<VirtualListBean> virtualList = dataBean.getVirtualList();
        if (virtualList == null || virtualList.isEmpty()) {
            LogUtils.d("查询虚拟账号空");
            return;
        }
        // The session switches to the virtual user before the database write starts.
        UserSession.getInstance().setVirtualIdAndResetMember(virtualList.get(0).getUserId());

        insertVirtualUser(virtualList.get(0));
    }

    @Override
    public void showProfileCount(Integer loginCount) {
        loginCount.intValue();
    }
    /**
     * The database work runs on an io thread. It replaces every stored virtual entry with this
     * bean, emits true, or emits false for a null bean. onNext also runs on an io thread
     * (observeOn io) and opens the main screen and finishes for both values.
     */
    public void insertVirtualUser(final VirtualListBean bean){
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                if (bean!=null){
                    VirtualListDao dao = DaoDataBase.getInstance(AppUtils.getContext()).virtualListDao();
                    dao.deleteAll();
                    dao.insert(bean);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }else {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtils.d("插入虚拟账号"+aBoolean);
                ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                finish();
            }
        });
    }

}
