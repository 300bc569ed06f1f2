/*
 * Shows one community topic: a collapsing header with image, title, description and participant
 * count sits above a two-page pager of hot and newest item fragments. initView reads the topic id,
 * binds views, builds the pager and its tab indicator, and wires the app bar offset listener that
 * fades the toolbar in. It also sets up pull-to-refresh, then asks the presenter for topic details
 * unless the id is -1. The presenter's answer arrives in showCollect, which fills the header and
 * tells each fragment whether its list is empty. The publish button opens a release screen, and
 * its result code decides whether to reload and switch to the newest page.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator;
import com.dralerex.drasalor.android.lib_common.widget.RoundRelativeLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.TopicHeaderPagerBehavior;
import com.dralerex.drasalor.android.moudle_community.adapter.CommunityViewPagerAdapter;
import com.dralerex.drasalor.android.moudle_community.fragment.TopicHotItemFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.TopicNewItemFragment;
import com.dralerex.drasalor.android.moudle_community.contract.CollectContract;
import com.dralerex.drasalor.android.moudle_community.model.TopicDetailModel;
import com.dralerex.drasalor.android.moudle_community.presenter.TopicFollowPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

public class TopicDetailsActivity extends BaseActivity<CollectContract.TopicFollowView, TopicFollowPresenterImpl> implements CollectContract.TopicFollowView, View.OnClickListener, TopicHeaderPagerBehavior.HeaderScrollListener {

    /**
     * Injected by annotation, but initView overwrites it from the intent extra "topicId" with a
     * default of -1; -1 stops the first detail request.
     */
    @Autowired
    int topicId;
    /**
     * Result codes compared in the release screen's result callback in onClick: 211 reloads the
     * details and switches to page 1, 212 only switches to page 1.
     */
    public static final int RESULT_POSTED = 211;
    public static final int RESULT_SAVED = 212;

    private TextView participantText, toolbarTitle, subtitleText, contentText, moreButton, releaseButton;
    private ImageView detailImage, backButton;
    private boolean loading;
    private Drawable placeholderDrawable;
    private RoundRelativeLayout contentLayout;
    private CaterpillarIndicator tabIndicator;
    private AppBarLayout appBar;
    private RelativeLayout toolbarLayout;
    private ViewPager viewPager;
    private CommunityViewPagerAdapter pagerAdapter;
    private TopicHeaderPagerBehavior headerBehavior;
    /**
     * Copied from the latest topic response in showCollect and used there to choose each
     * fragment's empty state.
     */
    private boolean hasNewest;
    private boolean hasHot;
    /**
     * Filled by showCollect and forwarded to the release screen, so it stays null if publish is
     * pressed before the first response arrives.
     */
    private String topicTitle;
    private SpUtils dynamicSpStore;//动态保存SP

    private SmartRefreshLayout refreshLayout;

    /**
     * Must run before initView wires its listeners, since those use the views looked up here. The
     * toolbar's own icon and title are cleared because a separate back image and title text are
     * used. This activity handles clicks for the more, back and release buttons.
     */
    private void bindViews() {
        dynamicSpStore = new SpUtils(mContext, "saveDynamicSp");
        detailImage = (ImageView) findViewById(R.id.topic_details_iv);
        subtitleText = (TextView) findViewById(R.id.topic_details_subtitle);
        contentText = (TextView) findViewById(R.id.topic_details_content);
        participantText = (TextView) findViewById(R.id.topic_details_readNum);
        moreButton = (TextView) findViewById(R.id.topic_details_more);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(null);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_rl);
        appBar = (AppBarLayout) findViewById(R.id.topic_details_appBar);
        moreButton.setOnClickListener(this);
        contentLayout = (RoundRelativeLayout) findViewById(R.id.topic_details_content_cl);
        tabIndicator = (CaterpillarIndicator) findViewById(R.id.topic_details_toolbar_line);
        viewPager = (ViewPager) findViewById(R.id.topic_details_vp);
        backButton = (ImageView) findViewById(R.id.topic_details_back);
        backButton.setOnClickListener(this);
        toolbarTitle = (TextView) findViewById(R.id.topic_details_toolbar_title);
        releaseButton = (TextView) findViewById(R.id.experience_report_bottom_btn);
        releaseButton.setOnClickListener(this);
    }


    /**
     * 判断服务是否运行
     *
     * @param context
     * @param className
     * @return
     */
    public boolean isServiceRunning(Context context, String className) {
        // Scans every running service the manager reports, with no cap on the count, and matches
        // the class name exactly; an empty list returns false at once.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList.size() <= 0) {
            return false;
        }
        boolean isRunning = false;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        // refreshLayout is assigned in initView only after bindViews, so a call before that point
        // does nothing.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    public void showLoading() {
        loading = true;
    }

    @Override
    public void showCollect(DataBean bean) {
        // With a null topic nothing changes, and the refresh is not finished here either.
        TopicBean topic = bean.getTopic();
        if (topic != null) {

            hasHot = topic.isHasHot();
            hasNewest = topic.isHasNewest();
            // Index 0 is the hot fragment and index 1 the newest one, matching the order built in
            // initView; reordering that list breaks these casts.
            TopicHotItemFragment hotItemFragment = (TopicHotItemFragment) pagerAdapter.getItem(0);
            //两个列表都没有数据时结束刷新
            if (!hasNewest && !hasHot) {
                finishRefresh();
            }

            if (hotItemFragment != null) {
                // For example, hasHot false shows the hot list's empty state, while the newest
                // fragment both sets its empty state and reloads.
                hotItemFragment.setShowEmpty(!hasHot);
            }
            TopicNewItemFragment newItemFragment = (TopicNewItemFragment) pagerAdapter.getItem(1);
            if (newItemFragment != null) {
                newItemFragment.setEmptyStateAndReload(!hasNewest);
            }

            Fragment hotFragment = pagerAdapter.getItem(0);
            topicTitle = topic.getTitle();
            ImageLoader2.loadImage(topic.getDetailImg(), detailImage);
            subtitleText.setText("#" + topicTitle + "#");
            contentText.setText(topic.getDescription());
            // Participant count goes through the community number formatter before being wrapped
            // in the text.
            participantText.setText("已有" + com.dralerex.drasalor.android.moudle_community.CommunityUtils.formatLikeNum(topic.getParticipateNumber()) + "人参与");
            toolbarTitle.setText("#" + topicTitle + "#");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The intent extra wins over any injected value; a missing extra gives -1.
        topicId = getIntent().getIntExtra("topicId", -1);

        bindViews();

        //布局完成后测量文本宽度，超过两行时显示更多
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                TextPaint paint = contentText.getPaint();
                paint.setTextSize(contentText.getTextSize());
                int width = (int) paint.measureText(contentText.getText().toString());

                if (width > contentText.getWidth() * 2) {
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }
            }
        });

        // Fragment order must match the indicator labels below ("hot" then "newest") and the
        // getItem indices used in showCollect.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TopicHotItemFragment.newInstance(String.valueOf(topicId)));
        fragments.add(TopicNewItemFragment.newInstance(String.valueOf(topicId)));

        pagerAdapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, R.id.topic_details_vp);

        viewPager.setAdapter(pagerAdapter);

        List<CaterpillarIndicator.IndicatorItem> datas = new ArrayList<>();
        datas.add(new CaterpillarIndicator.IndicatorItem("最热"));
        datas.add(new CaterpillarIndicator.IndicatorItem("最新"));
        // Starts on tab 0, the hot list, and links the indicator to the pager for swipes and taps.
        tabIndicator.init(0, datas, viewPager);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // state starts at the middle value, so the first time either edge is reached its
            // styling always runs.
            private static final int STATE_TOP = 1;
            private static final int STATE_COLLAPSED = 2;
            private static final int STATE_MIDDLE = 3;

            private int state = STATE_MIDDLE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d(TAG, verticalOffset + "," + appBarLayout.getTotalScrollRange());
                // Fraction of the range scrolled, scaled to 0–255 and truncated; for example, an
                // offset of -150 in a range of 300 gives 0.5 × 255 = 127.5, which becomes 127 (hex
                // "7f").
                int alpha = (int) ((Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange()) * 255);

                String alphaString;
                // Builds a two-digit hex alpha: a value over 255 has three digits and is clamped
                // to "FF", and a single digit is zero-padded, so 5 becomes "05".
                if (Integer.toHexString(alpha).length() > 2){
                    alphaString = "FF";
                }else if (Integer.toHexString(alpha).length() > 1){
                    alphaString = Integer.toHexString(alpha);
                }else {
                    alphaString = "0" + Integer.toHexString(alpha);
                }
                // As the header collapses, the toolbar goes from clear white to solid white, and
                // the title and back icon from clear black to solid black.
                String colorString = "#" + alphaString + "ffffff";
                String titleColor = "#" + alphaString + "000000";

                // The status bar is recolored on every callback; at either edge the branch below
                // then replaces this styling.
                ImmersionBar.with(mActivity).statusBarColor(colorString).titleBarMarginTop(R.id.top_space).init();

                // The edge branches restyle only when state differs from their own constant. The
                // middle branch sets the middle state, so going top, middle, top repeats the top
                // styling.
                if (Math.abs(verticalOffset) == 0) {//展开
                    if (state != STATE_TOP) {
                        ImmersionBar.with(mActivity).statusBarColor(R.color.transparent).statusBarDarkFont(false).titleBarMarginTop(R.id.top_space).init();
                        // Expanded: clear toolbar, white back arrow over the image, title hidden.
                        toolbarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        backButton.setColorFilter(Color.WHITE);
                        toolbarTitle.setVisibility(View.GONE);
                    }

                    state = STATE_TOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                    if (state != STATE_COLLAPSED) {
                        // Collapsed: solid white toolbar, black back arrow, visible title and dark
                        // status bar icons.
                        toolbarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        backButton.setColorFilter(Color.BLACK);
                        toolbarTitle.setVisibility(View.VISIBLE);
                        ImmersionBar.with(mActivity).statusBarColor(R.color.white).statusBarDarkFont(true, 0.4f).titleBarMarginTop(R.id.top_space).init();
                    }

                    state = STATE_COLLAPSED;
                } else {// 中
                    // Unlike the edges, the middle styling is applied on every offset change, with
                    // no state check.
                    toolbarTitle.setVisibility(View.VISIBLE);
                    int color = Color.parseColor(colorString);
                    int tColor = Color.parseColor(titleColor);
                    toolbarLayout.setBackgroundColor(color);
                    toolbarTitle.setTextColor(tColor);
                    backButton.setColorFilter(tColor);
                    state = STATE_MIDDLE;
                }

            }
        });


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.topic_details_refresh);
        // Only pull-down refresh is used. Finger motion is halved, the header can be dragged to
        // twice its height, and a release at its full height triggers a refresh; the bounce back
        // takes 300 ms.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        // The spinning image sits inside the refresh header, so it is looked up through the
        // refresh layout.
        final ImageView refreshIv = (ImageView) refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新回调
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull refetches the details; showCollect itself ends the refresh only when both
                // lists report no data.
                requestTopicDetail();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {//刷新头部旋转动画
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                // The rotation starts when the header starts animating and is cleared on both
                // release and finish, so it never keeps spinning after a refresh.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                animation.setInterpolator(new LinearInterpolator());
                refreshIv.startAnimation(animation);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIv.clearAnimation();

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
                refreshIv.clearAnimation();
            }
        });


        // With no topic id, no request is made here, though a pull-to-refresh still sends one with
        // "-1".
        if (topicId != -1) {
            requestTopicDetail();
        }

    }

    public void hideLoading() {
        loading = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.topic_details_more) {
            // A two-line maximum counts as the collapsed state. It expands to unlimited lines with
            // the close icon, and otherwise collapses back to two lines with the more icon.
            // setBounds is needed because setCompoundDrawables draws using the drawable's existing
            // bounds.
            if (contentText.getMaxLines() == 2) {
                moreButton.setText("收起");
                Drawable tDrawable = ContextCompat.getDrawable(mContext, R.drawable.topic_details_btn_close);
                tDrawable.setBounds(0, 0, tDrawable.getMinimumWidth(), tDrawable.getMinimumHeight());
                moreButton.setCompoundDrawables(null, null, tDrawable, null);
                contentText.setMaxLines(Integer.MAX_VALUE);
            } else {
                moreButton.setText("查看更多");
                Drawable tDrawable = ContextCompat.getDrawable(mContext, R.drawable.topic_details_btn_more);
                tDrawable.setBounds(0, 0, tDrawable.getMinimumWidth(), tDrawable.getMinimumHeight());
                moreButton.setCompoundDrawables(null, null, tDrawable, null);
                contentText.setMaxLines(2);
            }
        } else if (id == R.id.experience_report_bottom_btn) {
            //有动态正在发布 禁止发布提示
            if (DaoDataBase.getInstance(AppUtils.getContext()).dynamicDao().getAll().size() > 0) {
                ToastUtils.show(mContext, "动态正在发布中，请稍后再试");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext, DynamicReleaseActivity.class);
            intent.putExtra("topicId", topicId);
            intent.putExtra("topicTitle", topicTitle);

            // The helper delivers the release screen's result code to the callback, which acts
            // only on the two codes declared above.
            ActivityResultHelper resultHelper = new ActivityResultHelper(mActivity);
            resultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_POSTED) {//成功发布动态，刷新数据
                        requestTopicDetail();
                        viewPager.setCurrentItem(1);
                    } else if (resultCode == RESULT_SAVED) {//保存动态
                        viewPager.setCurrentItem(1);
                    }
                }
            });
        } else if (id == R.id.topic_details_back) {
            // Closes this screen only; no result is set here.
            finish();
        }
    }

    @Override
    protected void setStatusBar() {
        // Initial status bar: transparent and laid out below the toolbar, with a white navigation
        // bar; the offset listener restyles it while scrolling.
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.toolbar).navigationBarColor(R.color.white).autoNavigationBarDarkModeEnable(true).init();
    }

    /**
     * Only the input's alpha is kept, scaled by the factor and truncated; for example, alpha 200
     * with factor 0.5 gives argb(100, 0, 128, 0).
     */
    public int scaleColorAlpha(final int color, final float factor) {
        // 按比例缩放透明度，RGB固定为(0, 128, 0)
        int alpha = Color.alpha(color);
        int originAlpha = (int) (alpha * factor);
        int originRed = 0;
        int originGreen = 128;
        int originBlue = 0;

        return Color.argb(originAlpha, originRed, originGreen, originBlue);
    }

    @Override
    protected TopicFollowPresenterImpl createPresenter() {
        // Supplies the presenter that requestTopicDetail calls, backed by the topic detail model.
        return new TopicFollowPresenterImpl(new TopicDetailModel());
    }

    public void requestTopicDetail() {
        // The only parameter is the topic id as a string, so an id of -1 is sent as "-1".
        Map<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        presenter.requestCollect(params, mContext);
    }

    /**
     * Returns the id resolved in initView, or -1 when the intent had none.
     */
    public int getTopicId() {
        return topicId;
    }
}
