/*
 * Runs the message center: a SegmentControl and a ViewPager over four pages, each with a red-dot
 * flag. The pages are MessageCommentFragment, MessageLikeFragment, MessageAssignFragment and
 * MessageFansFragment. readIntentExtras decides where the flags come from. On a push launch it
 * asks SecondaryListPresenter and builds the pager in onPraiseSuccess or onFail; otherwise it
 * reads the flags from the intent and builds the pager at once. Opening a page clears its flag,
 * redraws the dots and sets an activity result carrying all four flags. Expression callbacks from
 * ExpressionGridFragment are forwarded to the fragment at currentPosition.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.widget.SegmentControl;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.PraiseContract;
import com.dralerex.drasalor.android.moudle_community.fragment.MessageAssignFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.MessageCommentFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.MessageFansFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.MessageLikeFragment;
import com.dralerex.drasalor.android.moudle_community.presenter.SecondaryListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/community/MessageManageActivity")
public class MessageManageActivity extends
        BaseActivity<PraiseContract.PraiseView, SecondaryListPresenter>
        implements ExpressionGridFragment.ExpressionDeleteClickListener, ExpressionGridFragment.ExpressionSelectedListener, PraiseContract.PraiseView {

    private SegmentControl segmentControl;

    private ViewPager viewPager;

    /**
     * Red-dot flags, one per page, where true shows a dot on that segment. readIntentExtras or the
     * server reply overwrites them before setupViewPager reads them.
     */
    @Autowired
    boolean showCommentPoint;

    @Autowired
    boolean showFollowPoint;

    @Autowired
    boolean showLikePoint;

    @Autowired
    boolean showAssignPoint;

    private CommunityViewPagerAdapter pagerAdapter;

    /**
     * True when the screen was opened from a notification; the flags then come from the server
     * instead of the intent.
     */
    private boolean isFromPush;

    //要显示的页面下标，-1 表示不指定
    private int messageType;

    /**
     * When true, finish also opens the main screen, and does so once.
     */
    private boolean isBackMain;

    /**
     * Index of the page last reported by onPageSelected. It starts at 0 and routes expression
     * callbacks to the visible fragment.
     */
    private int currentPosition;

    /**
     * The title and toolbar colour are set before readIntentExtras, which may build the pager
     * immediately or wait for a server reply.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitle("消息");
        readIntentExtras();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_manage;
    }

    @Override
    protected SecondaryListPresenter createPresenter() {
        return new SecondaryListPresenter();
    }

    /**
     * Builds the pages once the flags are known; it is called from readIntentExtras,
     * onPraiseSuccess or onFail. The fragment order fixes page indices 0 to 3, which
     * onPageSelected, updatePointsAndResult and messageType all rely on.
     */
    private void setupViewPager() {
        segmentControl = findViewById(R.id.message_manage_sc);
        segmentControl.setRedPoints(showCommentPoint,
                showFollowPoint, showAssignPoint, showLikePoint);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MessageCommentFragment());
        fragmentList.add(new MessageLikeFragment());
        fragmentList.add(new MessageAssignFragment());
        fragmentList.add(new MessageFansFragment());
        viewPager = findViewById(R.id.message_manage_vp);
        pagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(),
                fragmentList, R.id.message_manage_vp);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the segment control in step with swipes, clears the opened page's flag, and
            // records the index for later expression routing.
            @Override
            public void onPageSelected(int position) {
                segmentControl.setSelectedIndex(position);
                updatePointsAndResult(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Segment taps move the pager, which fires onPageSelected when the page changes, so the
        // flag and result updates also run for taps.
        segmentControl.setOnSegmentChangedListener(new SegmentControl.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                viewPager.setCurrentItem(newSelectedIndex);
            }
        });
        // A limit of size - 1, here 3, keeps all four pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // A messageType from 0 to 3 opens that page directly; the default of -1 leaves the pager
        // on page 0.
        if (messageType > -1) {
            viewPager.setCurrentItem(messageType);
        }
    }

    /**
     * 读取intent传递的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        //判断是否是通知点击进入的
        isFromPush = intent.getBooleanExtra("isFromPush", false);
        isBackMain = intent.getBooleanExtra("isBackMain", false);
        messageType = intent.getIntExtra("messageType", -1);
        //从通知进入时向服务器查询红点状态，否则使用传入的值

        if (isFromPush) {
            requestMessageStatus();
        } else {
            // On this path the comment flag is always cleared, whatever the intent or injection
            // set. The other three flags default to false when their extras are absent.
            showCommentPoint = false;
            showFollowPoint = intent.getBooleanExtra("showFollowPoint", false);
            showLikePoint = intent.getBooleanExtra("showLikePoint", false);
            showAssignPoint = intent.getBooleanExtra("showAssignPoint", false);
            setupViewPager();
        }

    }




    @Override
    public void onExpressionSelected(String content) {
        // Inserts the picked expression into the current page's fragment. Only the comment and
        // assign pages take input, so on the like and fans pages the call does nothing.
        Fragment fragment = pagerAdapter.getItem(currentPosition);
        if (fragment instanceof MessageCommentFragment) {
            ((MessageCommentFragment) fragment).insertExpression(content);
        } else if (fragment instanceof MessageAssignFragment) {
            ((MessageAssignFragment) fragment).insertExpression(content);
        }
    }

    @Override
    public void expressionDeleteClick(View v) {
        // Delete clicks also go to the current page: the comment page answers with
        // showExpressionPanel and the assign page with toggleExpressionPanel. The like and fans
        // pages ignore them.
        Fragment fragment = pagerAdapter.getItem(currentPosition);
        if (fragment instanceof MessageCommentFragment) {
            ((MessageCommentFragment) fragment).showExpressionPanel(v);
        } else if (fragment instanceof MessageAssignFragment) {
            ((MessageAssignFragment) fragment).toggleExpressionPanel(v);
        }
    }

    /**
     * 更新结果
     */
    private void updatePointsAndResult(int index) {
        // 列表需传入的属性，哪个界面显示红点，就返回给列表
        if (0 == index) {
            // Page index maps to flag as 0 comments, 1 likes, 2 assign and 3 follow. For example,
            // opening index 1 sets showLikePoint to false and leaves the other three as they were.
            showCommentPoint = false;
        } else if (1 == index) {
            showLikePoint = false;
        } else if (2 == index) {
            showAssignPoint = false;
        } else if (3 == index) {
            showFollowPoint = false;
        }
        // The result intent carries all four flags so the caller can update its own dots. It is
        // replaced on every page change and always uses result code 10086.
        Intent intent = new Intent();
        intent.putExtra("showCommentPoint", showCommentPoint);
        intent.putExtra("showLikePoint", showLikePoint);
        intent.putExtra("showAssignPoint", showAssignPoint);
        intent.putExtra("showFollowPoint", showFollowPoint);
        setResult(10086, intent);
        //更新红点
        segmentControl.setRedPoints(showCommentPoint,
                showFollowPoint, showAssignPoint, showLikePoint);
    }

    /**
     * 请求消息红点状态
     */
    private void requestMessageStatus() {
        Map<String, String> params = new HashMap<>();
        // The user id from UserSession is sent as a string under the key userId. The reply arrives
        // through onPraiseSuccess or onFail, which then build the pager.
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        presenter.requestPraise(params, mContext);
    }

    @Override
    public void onPraiseSuccess(DataBean dataBean) {
        showCommentPoint = dataBean.isShowCommentPoint();
        showFollowPoint = dataBean.isShowFollowPoint();
        showLikePoint = dataBean.isShowLikePoint();
        // The assign page's flag is taken from the reply's refer flag.
        showAssignPoint = dataBean.isShowReferPoint();
        setupViewPager();
    }

    @Override
    public void onFail(int errorCode, String msg) {
        super.onFail(errorCode, msg);
        // On failure every dot is hidden, but the pager is still built so the screen can be used.
        showCommentPoint = false;
        showFollowPoint = false;
        showLikePoint = false;
        showAssignPoint = false;
        setupViewPager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only acts once the pager exists. While a push launch is still waiting for the server,
        // the new messageType is ignored and the old one is used when the pager is built.
        if (viewPager != null) {
            messageType = intent.getIntExtra("messageType", -1);
            if(pagerAdapter != null){
                // All pages are refreshed before switching to the requested one.
                pagerAdapter.refreshAll();
            }
            if (messageType > -1) {
                viewPager.setCurrentItem(messageType);
            }
        }
    }

    @Override
    public void finish() {
        // The flag is cleared before navigating, so a repeated finish call goes straight to
        // super.finish without opening the main screen again.
        if(isBackMain){
            isBackMain = false;
            ARouter.getInstance().build("/main/MainActivity")
                    .withTransition(R.anim.in_from_right, R.anim.out_to_left)
                    .navigation(this);
            super.finish();
        }else{
            super.finish();
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
