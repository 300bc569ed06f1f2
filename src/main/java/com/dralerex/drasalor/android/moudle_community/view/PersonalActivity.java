/*
 * Shows one user's profile page: a header with avatar, names, counts and badges, a horizontal
 * strip of recommended users, and a JS-bridge web view that lists the user's posts. initView reads
 * the session user and presenter, then calls initData (intent extras, badge name arrays, the
 * remark/blacklist dialog, first presenter requests), then initViews (view lookup, listeners,
 * pull-to-refresh, scroll-driven toolbar fade), then initWebView (page load and bridge handlers).
 * Presenter results come back through the CommunityMainView callbacks, which write shared fields
 * such as followState, isMe, mainPageBean and pageUserId that click handlers and dialogs read
 * later. Follow, blacklist and remark changes are copied into the local AssignUserDao, posted on
 * BusManager and usually end in reloadPage. finish() hands followState back to whoever started the
 * page.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.UTakePhoto;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.event.UserUpdateEvent;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.PersonalBadgeAdapter;
import com.dralerex.drasalor.android.moudle_community.adapter.RecommendUserAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.RecommendUserBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommunityMainContract;
import com.dralerex.drasalor.android.moudle_community.event.ItemStateEvent;
import com.dralerex.drasalor.android.moudle_community.fragment.HeadImgFragment;
import com.dralerex.drasalor.android.moudle_community.model.UserPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.UserRelationPresenter;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * Registered with ARouter under this path; initData also reads targetUserId from the intent extra
 * itself (default 0), so plain Intent launches, like the ones this class makes for recommended
 * users and avatar taps, fill it as well.
 */
@Route(path = "/community/PersonalActivity")
public class PersonalActivity extends BaseActivity<CommunityMainContract.CommunityMainView, UserRelationPresenter>
        implements View.OnClickListener, CommunityMainContract.CommunityMainView {

    /**
     * Id of the profile owner; sent in follow, badge and page requests and compared with user ids
     * that the web page reports on avatar taps.
     */
    @Autowired
    int targetUserId;

    private BridgeWebView webView;
    private EmptyLayout dynamicEmptyLayout;
    private EmptyLayout emptyLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView nickText;
    private ImageView sexIcon;
    private RoundTextView checkInfoButton;
    private TextView signatureText;
    private RoundTextView constellationText;
    private RoundTextView tvPlace;
    private RoundTextView tvJoinTime;
    private TextView personalFansText;
    private TextView personalFollowText;
    private TextView badgeNullText;
    private TextView badgeToolText;
    private View badgeLine;
    private TextView followNickText;
    private TextView tvFans;
    private TextView tvFocus;
    private RecyclerView badgeRecycler;
    private RoundTextView tvShare;
    private RoundTextView tvShare2;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private ConstraintLayout maybeFunnyLayout;
    private TextView tvLookMore;
    private NormalCircleBtnChangeDialog deleteDialog;
    private TextView tvUploadCover;
    private ImageView coverImage;
    private ImageView othersHomepageArrow;
    private RecyclerView recommendRecycler;
    private RecommendUserAdapter recommendAdapter;
    private UserRelationPresenter relationPresenter;

    /**
     * Follow relation to the target, taken from the main page or a follow/blacklist result; the
     * code treats 1 or 2 as the cancel-follow branch that also allows a remark, 3 as the branch
     * that offers cancel_defriend and hides the focus arrow, and any other value as the follow
     * branch.
     */
    private int followState;
    private String followNickName;
    private String targetUserName;
    private String targetHeadImg;
    int targetGender;
    private IdentityImageView headVipView;
    private RelativeLayout toolbar;
    private ImageView titleBackIcon;
    private NormalSelectionDialog moreDialog;
    private NormalSelectionDialog operateDialog;
    /**
     * Set only when onMainPageLoaded runs with refreshHeader true, so a count-only refresh keeps
     * the previous value.
     */
    private boolean isMe;
    private int loginUserId;
    private int userType;
    /**
     * Owner id of the post picked in the web page, kept as the raw string; both the bridge handler
     * and showDynamicMenu parse it with Integer.parseInt, so it must be numeric.
     */
    private String dynamicUserId;
    /**
     * When true and the page is not the user's own, fans and follow counts and both share/more
     * buttons are hidden, and the scroll listener keeps the buttons hidden.
     */
    private boolean zhiMeiAccount;

    /**
     * Badge names loaded from string arrays in initData; each array is read by the same index as
     * the matching icon array below.
     */
    private String[] comboNames;
    private String[] funNames;
    private String[] communityNames;
    private String[] renownNames;
    /**
     * Icon tables indexed by a medal's item value; onBannerLoaded pairs entry i here with entry i
     * of comboNames, so the order must line up with the string array. Category 0 uses this table,
     * 1 the fun table, 2 the community table and 3 the renown table.
     */
    private Integer[] comboBadgeIcons = {
            R.drawable.badge_three_combo,
            R.drawable.badge_five_combo,
            R.drawable.badge_seven_combo,
            R.drawable.badge_fourteen_combo,
            R.drawable.badge_twenty_one_combo,
            R.drawable.badge_thirty_combo,
            R.drawable.badge_fifty_combo,
            R.drawable.badge_one_hundred_and_fifty_combo,
            R.drawable.badge_three_hundred_combo
    };

    private int[] funBadgeIcons = {
            R.drawable.badge_health_nut,
            R.drawable.badge_happy_birthday,
            R.drawable.badge_best_author,
            R.drawable.badge_reduce_fat,
            R.drawable.badge_2018
    };
    private int[] renownBadgeIcons = {
            R.drawable.badge_almost_famous,
            R.drawable.badge_best,
            R.drawable.badge_name_widely_known
    };

    private int[] communityBadgeIcons = {
            R.drawable.badge_small_scale_chopper,
            R.drawable.badge_activist,
            R.drawable.badge_future_star,
            R.drawable.badge_meet_by_chance,
            R.drawable.badge_social_rookie,
            R.drawable.badge_social_star
    };

    /**
     * Rows for the badge strip; cleared and refilled each time onBannerLoaded receives a non-empty
     * medal list.
     */
    private List<BadgeItemBean> badgeItems = new ArrayList<>();
    /**
     * Target id as echoed by the main page response; the DAO lookups, bus events and the web
     * changeName message use this value, while requests use targetUserId from the intent.
     */
    private int pageUserId;
    private MainPageBean mainPageBean;
    private MainPageBean.CountMapBean countMap;
    private int badgeCount;
    /**
     * Decides whether onMainPageLoaded rebinds name, avatar, gender, isMe, hidden and followState;
     * onRemindEvent clears it so a follow change elsewhere refreshes counts without redrawing the
     * header.
     */
    private boolean refreshHeader = true;
    /**
     * Guard so the sliderBottom call to the web page goes out once per batch; pushDataLoadFinish
     * and reloadPage clear it so the next scroll to the bottom asks again.
     */
    boolean sliderBottomSent = false;
    /**
     * Registered by the web view client only when the page fails or finishes while offline; once
     * connectivity returns it reloads the posts page with the saved URL and headers.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compares against the literal broadcast action string that the filter in the web view
            // client registers for.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (NetworkUtils.isNetworkConnected()) {
                    if (dynamicEmptyLayout != null) {
                        //有网状态重新 reload
                        webView.loadUrl(dynamicUrl, requestHeaders);
                    }
                }
            }
        }
    };

    /**
     * Dialog for choosing the cover image source; built anew on each tap of tv_upload_cover.
     */
    private NormalSelectionDialog avatarDialog;
    private NormalSelectionDialog reportDialog;
    /**
     * Built once in initWebView from the community base URL, the session user and the target;
     * reused by every reload.
     */
    private String dynamicUrl;
    /**
     * Collect state of the post chosen in the web page; set by onHotDynamicsLoaded and flipped by
     * the collect and uncollect results, and read when the post menu is built and tapped.
     */
    private boolean collected;
    /**
     * Id of the post last chosen through clickDynamicSelectBut; collect, uncollect, delete and
     * report all send this same value, so they act on that post.
     */
    private int dynamicId;
    private String loginUserIdText;
    private AssignUserDao assignUserDao;
    /**
     * When true, bindUserInfo hides the follow button on another user's page.
     */
    private boolean hidden;
    private NormalSelectionDialog dynamicMenuDialog;
    private int dynamicType;
    /**
     * Copied from the page's ifReport value; any non-zero value adds the report entry to the post
     * menu.
     */
    private int reportable;

    /**
     * 请求关注
     */
    private void requestFollow() {
        // Sends the session user and targetUserId to the presenter's requestBanner; onClick calls
        // this when followState is not 1, 2 or 3.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("followUserId", String.valueOf(targetUserId));
        relationPresenter.requestBanner(params, mContext);
    }

    /**
     * 删除动态确认弹窗
     */
    private void showDeleteDialog() {
        // Kept in a field so both button listeners can dismiss it; the right button deletes the
        // post in dynamicId first and then closes the dialog, the left one only closes it.
        deleteDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("您确定要删除吗？")
                .setLeftButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.cancel))
                .setRightButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDynamic();
                        deleteDialog.dismiss();
                    }
                }).create();

        deleteDialog.show();
    }

    private void uncollectDynamic() {
        // Uses the dynamicId and loginUserId captured earlier; showDynamicMenu calls this for
        // someone else's post when collected is true.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(loginUserId));
        relationPresenter.requestCategories(params, mContext);
    }

    private void deleteDynamic() {
        // Sends the post id and session user to requestNoticeCount; reached only through the
        // confirmation in showDeleteDialog.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(loginUserId));
        relationPresenter.requestNoticeCount(params, mContext);
    }

    /**
     * Runs after initData and before initWebView in initView; initWebView relies on webView,
     * dynamicEmptyLayout and refreshLayout being found here.
     */
    private void initViews() {
        dynamicEmptyLayout = findViewById(R.id.personal_dynamic_empty);
        scrollView = findViewById(R.id.personal_scroll);
        webView = findViewById(R.id.personal_dynamic_web);
        titleText = findViewById(R.id.personal_title);
        toolbar = findViewById(R.id.personal_toolbar);
        tvShare = findViewById(R.id.tv_share);
        tvShare2 = findViewById(R.id.tv_share_2);
        tvShare.setOnClickListener(this);
        tvShare2.setOnClickListener(this);
        tvUploadCover = findViewById(R.id.tv_upload_cover);
        tvUploadCover.setOnClickListener(this);
        coverImage = findViewById(R.id.iv_cover);
        othersHomepageArrow = findViewById(R.id.iv_others_homepage_arrow);
        othersHomepageArrow.setOnClickListener(this);
        maybeFunnyLayout = findViewById(R.id.layout_maybe_have_funny);
        tvLookMore = findViewById(R.id.tv_look_more);
        tvLookMore.setOnClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout);

        recommendRecycler = findViewById(R.id.rv_recommend);
        // Starts with an empty list; onRecommendUsersLoaded later fills it, and child clicks
        // update rows in place.
        recommendAdapter = new RecommendUserAdapter(R.layout.item_recommend_user, new ArrayList());
        recommendRecycler.setAdapter(recommendAdapter);
        // Opens another instance of this activity for the tapped user and passes the row position;
        // that instance's finish() returns the position and its final followState under
        // resultCodeRecommendFollow, and the callback below writes the state back into the row.
        // Example: row 2 followed on the child page comes back as position 2 with the new state
        // and only row 2 is redrawn.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, PersonalActivity.class);
                RecommendUserBean.RecommendListBean bean = (RecommendUserBean.RecommendListBean) recommendAdapter.getData().get(position);
                intent.putExtra("targetUserId", bean.getUserId());
                intent.putExtra(keyFromRecommendPagePosition, position);
                ActivityResultHelper mActivityResultHelper = new ActivityResultHelper(mActivity);
                mActivityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == resultCodeRecommendFollow && data != null) {
                            int recommendPosition = data.getIntExtra("recommend_position", -1);
                            int recommendFollowState = data.getIntExtra("recommend_followState", -1);
                            // Position -1 means the extra was absent; the getItem check keeps a
                            // row removed in the meantime from being updated.
                            if (recommendPosition != -1 && recommendAdapter != null && recommendAdapter.getItem(recommendPosition) != null) {
                                ((RecommendUserBean.RecommendListBean) recommendAdapter.getItem(recommendPosition)).setState(recommendFollowState);
                                recommendAdapter.notifyItemChanged(recommendPosition);
                            }
                        }
                    }
                });
            }
        });
        recommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // iv_del only drops the row from the local list; tv_focus sends a request chosen
                // by the row's stored state, passing the view and position so the row can be
                // restyled when a result with that same view and position comes back.
                int id = view.getId();
                if (id == R.id.iv_del) {
                    recommendAdapter.remove(position);
                } else if (id == R.id.tv_focus) {
                    RecommendUserBean.RecommendListBean bean = (RecommendUserBean.RecommendListBean) recommendAdapter.getData().get(position);
                    if (bean != null) {
                        int followState = bean.getState();
                        Map<String, String> params = new HashMap<>(2);
                        // A row in state 1 or 2 goes to requestItemFollow, any other state to
                        // requestItemLike; the state saved in the bean by onItemFollowChanged or
                        // onItemLikeChanged picks the branch on the next tap.
                        if (followState == 2 || followState == 1) {
                            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                            params.put("followUserId", String.valueOf(bean.getUserId()));
                            relationPresenter.requestItemFollow(params, view, position);
                        } else {
                            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                            params.put("followUserId", String.valueOf(bean.getUserId()));
                            relationPresenter.requestItemLike(params, view, position);
                        }
                    }

                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(linearLayoutManager);

        // titleBackIcon and backButton are looked up with the same id, so the white/black tint set
        // by the scroll listener lands on the back button.
        titleBackIcon = findViewById(R.id.personal_back);
        badgeNullText = findViewById(R.id.personal_badge_null);

        backButton = findViewById(R.id.personal_back);
        backButton.setOnClickListener(this);
        nickText = findViewById(R.id.personal_nick_tv);
        followNickText = findViewById(R.id.tv_follow_nick_name);
        sexIcon = findViewById(R.id.personal_sex_iv);
        checkInfoButton = findViewById(R.id.personal_checkinfo_tv);
        checkInfoButton.setOnClickListener(this);
        signatureText = findViewById(R.id.tv_signature);
        constellationText = findViewById(R.id.tv_constellation);
        tvPlace = findViewById(R.id.tv_place);
        tvJoinTime = findViewById(R.id.tv_join_time);
        constellationText = findViewById(R.id.tv_constellation);
        tvFans = findViewById(R.id.tv_fans);
        tvFans.setOnClickListener(this);
        personalFansText = findViewById(R.id.personal_fans_tv);
        personalFansText.setOnClickListener(this);
        personalFollowText = findViewById(R.id.personal_follow_tv);
        tvFocus = findViewById(R.id.tv_focus);
        tvFocus.setOnClickListener(this);
        personalFollowText.setOnClickListener(this);

        headVipView = findViewById(R.id.personal_head_vip_view);
        headVipView.setOnClickListener(this);
        badgeToolText = findViewById(R.id.personal_badge_tool);
        badgeToolText.setOnClickListener(this);
        badgeLine = findViewById(R.id.personal_badge_line);
        badgeRecycler = findViewById(R.id.personal_badge_rv);
        // Lets the empty layout switch between the web view and its error or no-network states.
        dynamicEmptyLayout.setContentView(webView);

        refreshLayout = findViewById(R.id.personal_refresh);
        // Only pull-to-refresh is used, with load-more off; the web page loads more posts itself
        // through the sliderBottom handler.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2F);
        refreshLayout.setHeaderTriggerRate(1);
        // The spinning icon lives inside the refresh header, so it is looked up through
        // refreshLayout.
        ImageView refreshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator stops in onPageFinished once the reloaded posts page
                // finishes loading.
                reloadPage();
            }
        });
        // The icon's rotation starts in onHeaderStartAnimator() and is cleared in both onHeaderReleased() and onHeaderFinish().
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderStartAnimator(header, headerHeight, extendHeight);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                refreshIcon.startAnimation(animation); //开始动画
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                refreshIcon.clearAnimation();  //停止动画
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();  //停止动画
            }
        });
        // Toolbar background and title start fully transparent; lines at the end of this method
        // apply this value.
        float bgAlpha = 0f;
        // Scroll distance over which the toolbar fades in; 96dp is 288px on a 3x screen.
        int alhphaScrollHeight = DensityUtils.dpToPx(this, 96);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Listener fields keep the last computed values between scroll events.
            int alpha;
            String alphaHex;
            float ratio;
            private String alphaUIColor;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom of the visible area expressed inside the web view: visible height plus
                // scrollY minus the top of dynamicEmptyLayout. Example: height 1800, scrollY 2500,
                // top 1200 gives 3100; with a web view 3150 tall, 3100 > 3050, so the page is
                // asked for more posts.
                int webViewVisibleHeight = v.getHeight();
                int webScreenHeight = scrollY;
                int webViewScrollHeight = webViewVisibleHeight + (webScreenHeight - dynamicEmptyLayout.getTop());
                int webViewContentHeight = webView.getHeight();
                if (webViewScrollHeight > (webViewContentHeight - 100)) {
                    if (!sliderBottomSent) {
                        // Sends a fixed payload; the reply is only logged, and sliderBottomSent
                        // stays true until pushDataLoadFinish or reloadPage resets it.
                        webView.callHandler("sliderBottom", "6666", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                //返回值,回调函数
                                LogUtils.d("data+" + data);
                            }
                        });
                        sliderBottomSent = true;
                    }
                }

                // Maps scroll position to 0..255 and caps it. Example with 288px fade height:
                // scrollY 144 gives 127, scrollY 600 gives 531, capped to 255.
                alpha = (int) ((float) scrollY / alhphaScrollHeight * 255);
                if (alpha >= 255) {
                    alpha = 255;
                }
                // lastAlpha starts at -1, so the first scroll event always applies; later events
                // with an unchanged alpha skip the bar and button work.
                if (alpha != lastAlpha) {
                    lastAlpha = alpha;
                    // Past the fade height the background is pinned at full opacity.
                    if (scrollY <= alhphaScrollHeight) {
                        toolbar.getBackground().mutate().setAlpha(alpha);
                    } else {//滑动位置大于渐变高度之后，Toolbar透明度不需要继续改变
                        toolbar.getBackground().mutate().setAlpha(255);
                    }
                    // At fully transparent the status bar is transparent with light icons, the
                    // back icon white and tvShare shown; at fully opaque the bar is white with
                    // dark icons, the back icon black and tvShare2 shown. Values in between leave
                    // the buttons as they were, and for another user's zhiMei page both stay
                    // hidden.
                    if (alpha == 0) {
                        ImmersionBar.with(mActivity).statusBarColor(R.color.transparent).statusBarDarkFont(false).titleBarMarginTop(R.id.top_space).init();
                        titleBackIcon.setColorFilter(Color.WHITE);
                        if (!zhiMeiAccount || isMe) {
                            tvShare2.setVisibility(View.GONE);
                            tvShare.setVisibility(View.VISIBLE);
                        } else {
                            tvShare2.setVisibility(View.GONE);
                            tvShare.setVisibility(View.GONE);
                        }

                    } else if (alpha == 255) {
                        ImmersionBar.with(mActivity).statusBarColor(R.color.white).statusBarDarkFont(true, 0.4f).titleBarMarginTop(R.id.top_space).init();
                        titleBackIcon.setColorFilter(Color.BLACK);
                        if (!zhiMeiAccount || isMe) {
                            tvShare.setVisibility(View.GONE);
                            tvShare2.setVisibility(View.VISIBLE);
                        } else {
                            tvShare.setVisibility(View.GONE);
                            tvShare2.setVisibility(View.GONE);
                        }
                    }
                }

                // Overscroll can give a negative scrollY and so a negative alpha; it stops here
                // before the hex colour and title alpha are built.
                if (alpha < 0) {
                    return;
                }

                //当透明度为个位数时，需要补“0”
                alphaHex = Integer.toHexString(alpha).length() > 1 ? Integer.toHexString(alpha) : "0" + Integer.toHexString(alpha);
                alphaUIColor = "#" + alphaHex + "ffffff";
                // Caching the colour string keeps ImmersionBar from being rebuilt on scroll events
                // that produce the same colour.
                if (!alphaUIColor.equals(lastStatusBarColor)) {
                    lastStatusBarColor = alphaUIColor;
                    ImmersionBar.with(mActivity).statusBarColor(lastStatusBarColor).titleBarMarginTop(R.id.top_space).init();
                }

                // Title fades in over the same distance: scrollY 144 of 288 gives alpha 0.5,
                // anything past 288 gives 1.
                ratio = (float) scrollY / alhphaScrollHeight;
                if (ratio > 1) {
                    ratio = 1f;
                }
                if (lastTitleAlpha != ratio) {
                    lastTitleAlpha = ratio;
                    titleText.setAlpha(ratio);
                }
            }


        });
        toolbar.getBackground().mutate().setAlpha((int) bgAlpha);
        titleText.setAlpha(bgAlpha);
    }

    private void loadUserBadges() {
        // Sends only the target id, with no session user, to requestMainPage; initData calls it on
        // every first load and reload.
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", String.valueOf(targetUserId));
        relationPresenter.requestMainPage(params, mContext);
    }

    private void loadDynamicCollectState() {
        // Sends the post id, the session user and the post type; called from clickDynamicSelectBut
        // when the post belongs to someone else. onHotDynamicsLoaded sets collected before it
        // opens the menu, so the first entry reads collect or uncollect correctly.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(loginUserId));
        params.put("type", String.valueOf(dynamicType));
        relationPresenter.requestFocusUsers(params, mContext);
    }

    private void loadMainPage() {
        // Sends session user and target to requestRecommendUsers; called from initData, from both
        // bus subscribers and after the info editor returns.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("targetUserId", String.valueOf(targetUserId));
        relationPresenter.requestRecommendUsers(params, mContext);
    }

    /**
     * Built once in initWebView and reused for every loadUrl, including the reload from the
     * reconnect receiver.
     */
    private Map<String, String> requestHeaders;

    /**
     * Set whenever networkReceiver is registered; onDestroy unregisters only when it is true.
     */
    private boolean receiverRegistered;

    /**
     * 初始化和JS交互
     */
    private void initWebView() {
        // Network images stay blocked until onPageFinished sees a connection, so text renders
        // first.
        requestHeaders = RequestContext.getInstance().buildHeaders(mContext);
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setBlockNetworkImage(true);
        // Example: loginUserId 12 and targetUserId 34 give communityUrl +
        // "dynamicDetails/getPersonalDynamicView?userId=12&otherUserId=34".
        dynamicUrl = InitHelper.communityUrl + "dynamicDetails/getPersonalDynamicView?userId=" + loginUserId + "&otherUserId=" + targetUserId;
        webView.loadUrl(dynamicUrl, requestHeaders);
        //动态图片点击
        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                // isFastClick drops taps that come too close together, so one tap opens one
                // preview.
                if (ClickUtils.isFastClick()) return;
                JSONObject jsonObject = JSON.parseObject(data);
                int position = jsonObject.getIntValue("selectIndex");
                JSONArray jsonArray = jsonObject.getJSONArray("imgList");
                JSONArray jsonArray1 = jsonObject.getJSONArray("gifFirstList");
                ArrayList<String> gifImgList = new ArrayList<>();
                ArrayList<String> imgList = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String url = jsonArray.getString(i);
                        imgList.add(url);
                    }

                    if (jsonArray1 != null && jsonArray1.size() > 0) {
                        for (int i = 0; i < jsonArray1.size(); i++) {
                            String uri = jsonArray1.getString(i);
                            gifImgList.add(uri);
                        }
                    }
                    ArrayList<String> imgFileList = CommunityUtils.removeEmptyAndDuplicate(imgList);
                    ArrayList<String> gifPhotos = CommunityUtils.removeEmptyAndDuplicate(gifImgList);
                    me.iwf.photopicker.PhotoPreview.builder()
                            .setPhotos(imgFileList)
                            .setGifFirstPhotos(gifPhotos)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .setShowSaveButton(true)
                            .start(PersonalActivity.this);
                }
            }
        });

        // Hands the page's raw JSON to the detail launcher. On result code 170, a deleted post is
        // removed from the page and nothing else happens; otherwise a praise change other than -1
        // is forwarded, and the page is always told to refresh that post's comments. The returned
        // dynamicId must be numeric for Integer.parseInt. onActivityResult handles request 0x00ab
        // the same way.
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                DynamicInfoLauncher.startDynamicInfoWithCallback(data, mActivity, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == 170) {
                            String dynamicPraiseId = data.getStringExtra("dynamicId");
                            int changePraise = data.getIntExtra("changePraise", -1);
                            boolean deleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
                            if (deleteCommunity) {
                                webView.callHandler("deleteDynamicId", String.valueOf(dynamicPraiseId), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        //返回值,回调函数
                                        LogUtils.d("callBack" + data);
                                    }
                                });
                                return;
                            }
                            if (changePraise != -1) {
                                JSONObject obj = new JSONObject();
                                obj.put("dynamicPraiseId", dynamicPraiseId);
                                obj.put("changePraise", changePraise);

                                String msg = obj.toJSONString();

                                webView.callHandler("change_praise", msg, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                            BridgeCommentBean bean = new BridgeCommentBean();
                            bean.setDynamicsId(Integer.parseInt(dynamicPraiseId));
                            String msg = JSON.toJSONString(bean);
                            webView.callHandler("changeComment", msg, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                        }
                    }
                });
            }
        });

        // Status 1000 shows dynamicStatusText as a toast when present; any other status opens
        // ErrorAlertActivity with statusText and the code, with no transition animation.
        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject obj = JSON.parseObject(data);
                int status = obj.getIntValue("status");
                String msg = obj.getString("statusText");
                String dynamicMsg = obj.getString("dynamicStatusText");
                if (status != 1000) {
                    ARouter.getInstance()
                            .build("/main/ErrorAlertActivity")
                            .withString("msg", msg)
                            .withInt("code", status)
                            .withTransition(0, 0)
                            .navigation();
                } else {
                    if (!TextUtils.isEmpty(dynamicMsg)) {
                        ToastUtils.showShortToast(mContext, dynamicMsg);
                    }
                }
            }
        });

        /**
         * 动态选择菜单
         */
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                if (ClickUtils.isFastClick()) return;
                JSONObject obj = JSON.parseObject(data);
                dynamicId = obj.getIntValue("dynamicId");
                dynamicType = obj.getIntValue("dynamicType");
                dynamicUserId = obj.getString("dynamicUserId");
                reportable = obj.getIntValue("ifReport");
                if (Integer.parseInt(dynamicUserId) == loginUserId) {
                    showDynamicMenu();
                } else {
                    loadDynamicCollectState();
                }
            }
        });

        /**
         * 动态分享按钮
         */
        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                if (ClickUtils.isFastClick()) return;
                JSONObject obj = JSON.parseObject(data);
                int dynamicId = obj.getIntValue("dynamicId");
                Intent intent = new Intent(mContext, CommunityShareActivity.class);
                intent.putExtra("dynamicId", String.valueOf(dynamicId));
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });

        /*
        点击头像
        */
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) return;
                if (ClickUtils.isFastClick()) return;
                JSONObject obj = JSON.parseObject(data);
                String userId = obj.getString("userId");
                if (userId != null && !userId.isEmpty()) {
                    if (userId.equals(String.valueOf(targetUserId))) {
                        //当前主页用户，不跳转
                        return;
                    } else {
                        //跳转其它用户个人中心
                        navigationIntent.setClass(mContext, PersonalActivity.class);
                        navigationIntent.putExtra("targetUserId", Integer.parseInt(userId));
                        startActivity(navigationIntent);
                    }
                }
            }
        });


        /**
         * 话题标签点击
         */
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject obj = JSON.parseObject(data);
                String topicId = obj.getString("topicId");
                if (topicId != null && !topicId.isEmpty()) {
                    navigationIntent.setClass(mContext, TopicDetailsActivity.class);
                    navigationIntent.putExtra("topicId", Integer.parseInt(topicId));
                    startActivity(navigationIntent);
                }
            }
        });

        // onPageFinished always stops the refresh indicator. With a connection it unblocks network
        // images, turns on automatic image loading if it was off and shows the content; offline it
        // shows the no-network state and registers networkReceiver so the page reloads on
        // reconnection.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.finishRefresh();
                if (NetworkUtils.isNetworkConnected()) {
                    //有网络
                    webView.getSettings().setBlockNetworkImage(false);
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    dynamicEmptyLayout.showContent();
                } else {
                    if (dynamicEmptyLayout != null) {
                        dynamicEmptyLayout.showNoNetwork();
                        ImageView imageView = dynamicEmptyLayout.findViewById(R.id.no_network_iv);
                        if (imageView != null) {
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, (int) PersonalActivity.this.getResources().getDimension(R.dimen.dp_29), 0, 0);
                        }
                        IntentFilter mIntentFilter = new IntentFilter();
                        mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        mContext.registerReceiver(networkReceiver, mIntentFilter);
                        receiverRegistered = true;
                    }
                }
            }

            // With a connection a load error shows the error state on white; offline it registers
            // networkReceiver and shows the no-network state, as onPageFinished does.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (NetworkUtils.isNetworkConnected()) {
                    //有网络
                    dynamicEmptyLayout.showError();
                    dynamicEmptyLayout.setBackgroundColor(Color.WHITE);
                } else {
                    if (dynamicEmptyLayout != null) {
                        IntentFilter mIntentFilter = new IntentFilter();
                        mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        mContext.registerReceiver(networkReceiver, mIntentFilter);
                        receiverRegistered = true;
                        dynamicEmptyLayout.showNoNetwork();
                        ImageView imageView = dynamicEmptyLayout.findViewById(R.id.no_network_iv);
                        if (imageView != null) {
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, (int) PersonalActivity.this.getResources().getDimension(R.dimen.dp_29), 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling the handler stops the load on any SSL certificate error instead of
                // proceeding.
                sslErrorHandler.cancel();
            }
        });

        //动态分页初始化完成
        webView.registerHandler("pushDataLoadFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                sliderBottomSent = false;
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.d("fan hui zhi " + data);
                }
            }
        });
    }

    /**
     * Created in initData and reused for avatar and topic navigation; each use sets the class and
     * adds extras on the same object.
     */
    private Intent navigationIntent;

    /**
     * Extra keys other screens use to tell this page which list row opened it; the values are read
     * in initData.
     */
    public final static String keyFromContactBookPosition = "key_from_contact_book_position";
    public final static String keyFromRecommendPagePosition = "key_from_recommend_page_position";
    /**
     * When not -1, follow and blacklist changes post an ItemStateEvent carrying this row position.
     */
    private int contactBookPosition = -1;
    /**
     * When not -1 and the page is not the user's own, finish() returns this position with
     * followState under resultCodeRecommendFollow.
     */
    private int recommendPosition = -1;
    /**
     * Passed in every FollowRemarkNickEvent, -1 when the extra is absent.
     */
    private int detailSourcePosition;

    /**
     * Runs from initView and again from each reloadPage, so it rebuilds navigationIntent, re-reads
     * the extras, rebuilds the operate dialog and resends the page and badge requests.
     */
    private void initData() {
        navigationIntent = new Intent();
        targetUserId = getIntent().getIntExtra("targetUserId", 0);
        funNames = getResources().getStringArray(R.array.mFunVals);
        comboNames = getResources().getStringArray(R.array.mComboVals);
        communityNames = getResources().getStringArray(R.array.mCommunityVals);
        renownNames = getResources().getStringArray(R.array.mRenownVals);
        contactBookPosition = getIntent().getIntExtra(keyFromContactBookPosition, -1);
        recommendPosition = getIntent().getIntExtra(keyFromRecommendPagePosition, -1);
        detailSourcePosition = getIntent().getIntExtra("intent_key_from_page_to_personal_detail", -1);
        initOperateDialog();
        loadMainPage();
        loadUserBadges();
    }

    /**
     * 初始化备注/拉黑Dialog
     */
    private void initOperateDialog() {
        // Items are filled later by showRemarkDefriendDialog and vary with followState and isMe,
        // so the listener matches buttons by their text, not by position.
        operateDialog = new NormalSelectionDialog.Builder(this)
                //设置是否显示标题
                .setTitleVisible(false)
                //设置条目高度
                .setItemHeight(50)
                //条目宽度,（0-1）
                .setItemWidth(0.9f)
                //设置条目文字颜色
                .setItemTextColor(R.color.color_333333)
                //设置条目文字大小
                .setItemTextSize(16)
                //取消按钮文字
                .setCancelText(getString(R.string.cancel))
                //设置条目监听事件
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, final int position) {
                        String str = button.getText().toString();
                        if (TextUtils.equals(str, getString(R.string.cancel_defriend))
                                || TextUtils.equals(str, getString(R.string.defriend))) {
                            //拉黑或解除拉黑
                            Map params = new HashMap<>(2);
                            params.put("userId", loginUserIdText);
                            params.put("blackUserId", targetUserId);
                            if (followState == 3) {
                                relationPresenter.requestRecommend(params);
                            } else {
                                relationPresenter.requestBlackCheck(params);
                            }
                        } else if (TextUtils.equals(str, getString(R.string.remark))) {
                            // Opens the remark editor with the current remark; result code 1024
                            // with data brings back the new remark.
                            Intent intent = new Intent(mContext, RemarkActivity.class);
                            intent.putExtra("key_remark_nick", followNickName);
                            intent.putExtra("followUserId", targetUserId);
                            ActivityResultHelper mActivityResultHelper = new ActivityResultHelper(mActivity);
                            mActivityResultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                                @Override
                                public void onResult(int resultCode, Intent data) {
                                    if (resultCode == 1024 && data != null) {
                                        String updateRemarkName = data.getStringExtra("intent_key_update_remark_name");
                                        Log.e(PersonalActivity.class.getSimpleName(), "updateRemarkName = " + followNickName);
                                        // An unchanged remark does nothing; a changed one updates
                                        // the header, mainPageBean, the bus, the cached DAO row
                                        // and the web page.
                                        if (!TextUtils.equals(updateRemarkName, followNickName)) {
                                            followNickName = updateRemarkName;
                                            mainPageBean.setFollowNickName(followNickName);
                                            // An empty remark restores the real nickname in both
                                            // the nick line and the title and hides the "昵称："
                                            // (nickname) line.
                                            if (TextUtils.isEmpty(followNickName)) {
                                                followNickText.setVisibility(View.GONE);
                                                nickText.setText(targetUserName);
                                                titleText.setText(mainPageBean.getTargetUserName());
                                            } else {
                                                followNickText.setVisibility(View.VISIBLE);
                                                nickText.setText(followNickName);
                                                followNickText.setText(new StringBuffer("昵称：").append(targetUserName).toString());
                                                titleText.setText(followNickName);
                                            }

                                            // Lets the screen that opened this page update its
                                            // row, identified by detailSourcePosition and
                                            // pageUserId.
                                            BusManager.getBus().post(new FollowRemarkNickEvent(detailSourcePosition, String.valueOf(pageUserId), updateRemarkName));
                                            // Only an existing cached row is updated; no new row
                                            // is created here.
                                            List<AssignUserBean> haveFollowedBeans = assignUserDao.getByUserId(pageUserId);
                                            if (haveFollowedBeans != null && !haveFollowedBeans.isEmpty()) {
                                                AssignUserBean haveFollowedBean = haveFollowedBeans.get(0);
                                                haveFollowedBean.setFollowNickName(updateRemarkName);
                                                assignUserDao.update(haveFollowedBean);
                                            }

                                            // Message for the page's changeName handler, for
                                            // example {"userId":34,"name":"Amy"}.
                                            JSONObject obj = new JSONObject();
                                            obj.put("userId", pageUserId);
                                            obj.put("name", updateRemarkName);
                                            String msg = obj.toJSONString();
                                            webView.callHandler("changeName", msg, new CallBackFunction() {
                                                @Override
                                                public void onCallBack(String data) {
                                                    //返回值,回调函数
                                                    LogUtils.d(PersonalActivity.class.getSimpleName(), "change followNick name, result = " + data);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                        // The dialog closes after every item tap, whichever branch ran.
                        operateDialog.dismiss();
                    }
                })
                //点击外部是否关闭
                .setTouchOutside(true)
                //创建
                .create();
    }

    /**
     * Called from onMainPageLoaded only while refreshHeader is true. Draws the avatar with an 8dp
     * border, adds the VIP mark when userType is 1, and uses the man icon for gender 0 and the
     * woman icon otherwise.
     */
    private void bindUserInfo() {

        headVipView.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_8));
        headVipView.setBorderColor(R.color.white);
        ImageView bigImageView = headVipView.getBigImageView();
        ImageView vipImageView = headVipView.getSmallImageView();
        if (userType == 1) {
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, vipImageView);
        }
        GlideImageLoader.loadAvatarByGender(mContext, targetHeadImg, targetGender, bigImageView);
        if (targetGender == 0) {
            GlideImageLoader.loadResNoCache(R.drawable.me_homepage_icon_man, sexIcon);
        } else {
            GlideImageLoader.loadResNoCache(R.drawable.me_homepage_icon_woman, sexIcon);
        }
        nickText.setText(targetUserName);
        // On another user's page the follow button is hidden when hidden is true; otherwise it is
        // styled for followState, and state 3 also hides the focus arrow. Both share buttons read
        // "more" because onClick opens the remark/blacklist menu for other users.
        if (!isMe) {
            othersHomepageArrow.setVisibility(View.VISIBLE);
            if (hidden) {
                checkInfoButton.setVisibility(View.GONE);
            } else {
                if (followState == 3) {
                    othersHomepageArrow.setVisibility(View.GONE);
                }
                CommunityUtils.applyFollowButtonState(mContext, checkInfoButton, followState);
            }
            tvShare.setText(R.string.more);
            tvShare2.setText(R.string.more);
        }
    }

    /**
     * -1 cannot be produced by the clamped alpha, so the first scroll event always updates the
     * toolbar.
     */
    private int lastAlpha = -1;
    private float lastTitleAlpha;
    /**
     * Starts null, so the first non-negative alpha always sets the status bar colour.
     */
    private String lastStatusBarColor;

    /**
     * 发表举报评论
     */
    private void sendDynamicComment(String content) {
        // Sends the chosen report reason as content, with the selected post and session user, to
        // requestFeedList.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(loginUserId));

        relationPresenter.requestFeedList(params, mContext);
    }

    /**
     * Whether the recommended-users panel is open; onBlackStatusLoaded resets it to closed.
     */
    private boolean focusExpanded;
    /**
     * Set by onRecommendUsersLoaded, after which toggling the panel stops requesting the list
     * again.
     */
    private boolean recommendLoaded;

    /**
     * Flips the panel, swaps the arrow icon and shows or hides the layout; until a recommendation
     * result arrives, each toggle sends a new request keyed by pageUserId, so the main page must
     * have loaded for that id to be set.
     */
    private void toggleFocusPanel() {
        focusExpanded = !focusExpanded;
        int arrowRes = focusExpanded ? R.drawable.others_homepage_btn_focus_open : R.drawable.others_homepage_btn_focus_close;
        othersHomepageArrow.setImageResource(arrowRes);
        if (!recommendLoaded) {
            Map<String, String> params = new HashMap<>(2);
            params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            params.put("followUserId", String.valueOf(pageUserId));
            relationPresenter.requestFollowers(params);
        }
        maybeFunnyLayout.setVisibility(focusExpanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Used by pull-to-refresh and after follow and blacklist results; setting refreshHeader makes
     * the next main page result redraw the header, and initData resends the requests before the
     * posts page reloads.
     */
    private void reloadPage() {
        refreshHeader = true;
        sliderBottomSent = false;
        initData();
        webView.loadUrl(dynamicUrl, requestHeaders);
    }

    /**
     * 解除关注
     */
    private void cancelFollow() {
        // onClick calls this when followState is 1 or 2; it sends session user and target to
        // requestHotDynamics.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("followUserId", String.valueOf(targetUserId));

        relationPresenter.requestHotDynamics(params, mContext);
    }


    /**
     * 收藏动态
     */
    private void collectDynamic() {
        // Sends the selected post and session user to requestFocusState; chosen from the post menu
        // when collected is false.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(loginUserId));

        relationPresenter.requestFocusState(params, mContext);
    }


    /**
     * 显示举报选项列表
     */
    private void showReportDialog() {
        // Four fixed reasons: sexual or illegal content, harassment or abuse, ads or promotion,
        // and other; the tapped text itself becomes the report content.
        ArrayList<String> options = new ArrayList<>();
        options.add("色情或违法信息");
        options.add("骚扰谩骂");
        options.add("广告、推销");
        options.add("其他");
        reportDialog = new NormalSelectionDialog.Builder(mContext)
                //设置是否显示标题
                .setTitleVisible(false)
                //设置条目高度
                .setItemHeight(50)
                //条目宽度,（0-1）
                .setItemWidth(0.9f)
                //设置条目文字颜色
                .setItemTextColor(R.color.color_333333)
                //设置条目文字大小
                .setItemTextSize(16)
                //取消按钮文字
                .setCancelText(getString(R.string.cancel))
                //设置条目监听事件
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, final int position) {
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDialog.dismiss();
                            sendDynamicComment(options.get(position));
                        }
                    }
                })
                //点击外部是否关闭
                .setTouchOutside(true)
                //创建
                .create();

        reportDialog.setItems(options);
        reportDialog.show();
    }

    private void showDynamicMenu() {
        // Its own post gets only delete; someone else's gets collect or uncollect by the collected
        // flag, plus report when reportable is non-zero.
        final int ownerId = Integer.parseInt(dynamicUserId);
        ArrayList<String> options = new ArrayList<>();
        if (ownerId == loginUserId) {
            options.add("删除");
        } else {
            if (collected) {
                options.add("取消收藏");
            } else {
                options.add("收藏");
            }
            if (reportable != 0) {
                options.add("举报");
            }
        }

        dynamicMenuDialog = new NormalSelectionDialog.Builder(mContext)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, final int position) {
                        // Position 0 is delete for the owner, otherwise uncollect or collect;
                        // position 1 is report for other users' posts. Example: another user's
                        // collected, reportable post shows uncollect then report, so tap 0
                        // uncollects and tap 1 opens the reason list.
                        switch (position) {
                            case 0:
                                if (ownerId == loginUserId) {
                                    showDeleteDialog();
                                } else if (collected) {
                                    uncollectDynamic();
                                } else {
                                    collectDynamic();
                                }
                                dynamicMenuDialog.dismiss();
                                break;
                            case 1:
                                if (ownerId != loginUserId) {
                                    showReportDialog();
                                }
                                dynamicMenuDialog.dismiss();
                                break;
                            case 2:
                                dynamicMenuDialog.dismiss();
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        dynamicMenuDialog.setItems(options);
        dynamicMenuDialog.show();
    }


    /**
     * Remark appears only on another user's page with state 1 or 2; state 3 offers cancel_defriend
     * and every other state offers defriend. The one dialog is reused, its items replaced each
     * time, and shown only if not already open.
     */
    private void showRemarkDefriendDialog() {
        ArrayList<String> ops = new ArrayList<>();
        if (!isMe && (followState == 1 || followState == 2)) {
            ops.add(getString(R.string.remark));
        }
        if (followState == 3) {
            ops.add(getString(R.string.cancel_defriend));
        } else {
            ops.add(getString(R.string.defriend));
        }
        operateDialog.setItems(ops);
        if (!operateDialog.isShowing()) {
            operateDialog.show();
        }
    }

    /**
     * Offers camera or album. Camera images are cropped to 800x800 and album images to 1000x1000,
     * both compressed with a max size of 300. The first returned image's path is sent as coverImg
     * with the user id stored in "userInfo" preferences to requestTopUsers. Cancel does nothing,
     * and failure only prints the stack trace.
     */
    private void showAvatarPicker() {

        ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.takepicture));
        options.add(getString(R.string.ChooseFromYourMobilePhoneAbum));

        avatarDialog = new NormalSelectionDialog.Builder(this)
                //设置是否显示标题
                .setTitleVisible(false)
                //设置条目高度
                .setItemHeight(50)
                //条目宽度,（0-1）
                .setItemWidth(0.9f)
                //设置条目文字颜色
                .setItemTextColor(R.color.color_333333)
                //设置条目文字大小
                .setItemTextSize(16)
                //取消按钮文字
                .setCancelText(getString(R.string.cancel))
                //设置条目监听事件
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, final int position) {
                        switch (position) {
                            case 0:
                                avatarDialog.dismiss();
                                UTakePhoto.with(mActivity).openCamera()
                                        .setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build())
                                        .setCrop(new CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                        .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                                            @Override
                                            public void takeCancel() {

                                            }

                                            @Override
                                            public void takeFailure(TakeException exception) {
                                                exception.printStackTrace();
                                            }

                                            @Override
                                            public void takeSuccess(List<Uri> imageList) {
                                                Uri uri = imageList.get(0);
                                                LogUtils.d("compressPath", uri);
                                                SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
                                                int userId = mSpHelper.getInt("userId");
                                                Map<String, String> params = new HashMap<>(2);
                                                params.put("userId", String.valueOf(userId));
                                                params.put("coverImg", uri.getPath());
                                                relationPresenter.requestTopUsers(params, mContext);
                                            }
                                        });
                                break;
                            case 1:
                                avatarDialog.dismiss();
                                UTakePhoto.with(mActivity).openAlbum().setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build())
                                        .setCrop(new CropOptions.Builder().setWithOwnCrop(true).setCropWidth(1000).setCropHeight(1000).build())
                                        .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                                            @Override
                                            public void takeCancel() {

                                            }

                                            @Override
                                            public void takeFailure(TakeException exception) {
                                                exception.printStackTrace();
                                            }

                                            @Override
                                            public void takeSuccess(List<Uri> imageList) {
                                                Uri uri = imageList.get(0);
                                                SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
                                                int userId = mSpHelper.getInt("userId");
                                                Map<String, String> params = new HashMap<>(2);
                                                params.put("userId", String.valueOf(userId));
                                                params.put("coverImg", uri.getPath());
                                                relationPresenter.requestTopUsers(params, mContext);
                                            }
                                        });
                                break;
                        }
                    }
                })
                //点击外部是否关闭
                .setTouchOutside(true)
                //创建
                .create();
        avatarDialog.setItems(options);
        avatarDialog.show();
    }


    @Override
    protected UserRelationPresenter createPresenter() {
        // BaseActivity keeps this presenter as presenter; initView copies it into
        // relationPresenter before any request is sent.
        return new UserRelationPresenter(new UserPresenter());
    }

    @Override
    public void onBannerLoaded(DataBean dataBean) {
        // A non-empty medal list rebuilds the strip and the "徽章 (n)" (badges) count; a null or
        // empty list hides the strip and shows the no-badge text.
        List<UserMedalListBean> userMedalList = dataBean.getUserMedalList();

        if (userMedalList != null && !userMedalList.isEmpty()) {

            if (badgeItems != null) {
                badgeItems.clear();
            }

            badgeRecycler.setVisibility(View.VISIBLE);
            badgeNullText.setVisibility(View.GONE);
            badgeCount = userMedalList.size();
            badgeToolText.setText("徽章 (" + badgeCount + ")");

            // Each medal's category picks the table and item indexes it, so item must fit that
            // table. Example: category 0, item 2 gives badge_seven_combo with comboNames[2].
            // Categories other than 0–3 are skipped.
            for (UserMedalListBean b : userMedalList) {
                int category = b.getCategory();
                int item = b.getItem();
                if (category == 0) {
                    badgeItems.add(new BadgeItemBean(comboBadgeIcons[item], comboNames[item], true, category, b.getGetTime()));
                } else if (category == 1) {
                    badgeItems.add(new BadgeItemBean(funBadgeIcons[item], funNames[item], true, category, b.getGetTime()));
                } else if (category == 2) {
                    badgeItems.add(new BadgeItemBean(communityBadgeIcons[item], communityNames[item], true, category, b.getGetTime()));
                } else if (category == 3) {
                    badgeItems.add(new BadgeItemBean(renownBadgeIcons[item], renownNames[item], true, category, b.getGetTime()));
                }
            }

            // A new adapter is made on each load; tapping any badge opens the badge manager for
            // the target.
            PersonalBadgeAdapter adapter = new PersonalBadgeAdapter(R.layout.item_personal_badge_layout, badgeItems);
            badgeRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            badgeRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ARouter.getInstance().build("/community/BadgeManageActivity")
                            .withInt("targetUserId", targetUserId)
                            .navigation();
                }
            });
        } else {
            badgeRecycler.setVisibility(View.GONE);
            badgeNullText.setVisibility(View.VISIBLE);
        }
    }

    public void finishActivity() {
    }

    @Override
    public void onMainPageLoaded(MainPageBean mainPageBean) {
        // A null result is ignored and leaves the page as it was.
        if (mainPageBean == null) return;

        this.mainPageBean = mainPageBean;
        //星座
        String constellation = mainPageBean.getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            constellationText.setVisibility(View.VISIBLE);
            constellationText.setText(constellation);
        } else {
            constellationText.setVisibility(View.GONE);
        }

        //签名
        String signature = mainPageBean.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(signature);
        } else {
            signatureText.setVisibility(View.GONE);
        }

        //所在地
        String province = mainPageBean.getProvince();
        String city = mainPageBean.getCity();

        // Both parts empty shows the drasalor_planet text; otherwise they are joined, so
        // "Zhejiang" and "Hangzhou" become "Zhejiang · Hangzhou".
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            tvPlace.setText(getString(R.string.drasalor_planet));
        } else {
            tvPlace.setText(province + " · " + city);
        }

        //注册时间
        pageUserId = mainPageBean.getTargetUserId();
        tvJoinTime.setText(mainPageBean.getRegisterTime() + getString(R.string.join_drasalor_planet));

        // fans
        countMap = mainPageBean.getCountMap();
        zhiMeiAccount = mainPageBean.isZhiMei();
        // zhiMei pages hide all fan and follow views; others show the counts. Nothing changes when
        // countMap is null.
        if (countMap != null) {
            if (mainPageBean.isZhiMei()) {
                tvFans.setVisibility(View.GONE);
                personalFansText.setVisibility(View.GONE);
                personalFollowText.setVisibility(View.GONE);
                tvFocus.setVisibility(View.GONE);
            } else {
                personalFansText.setText(String.valueOf(countMap.getFansCount()));
                personalFollowText.setText(String.valueOf(countMap.getFollowCount()));
            }
        }

        // Header fields change only on a full refresh; a count-only refresh from onRemindEvent
        // keeps the earlier name, follow state and isMe.
        if (refreshHeader) {
            targetUserName = mainPageBean.getTargetUserName();
            targetHeadImg = mainPageBean.getTargetHeadImg();
            isMe = mainPageBean.isIsMe();
            hidden = mainPageBean.isHide();
            followState = mainPageBean.getFollowState();
            targetGender = mainPageBean.getTargetGender();
            userType = mainPageBean.getTargetUserType();
            bindUserInfo();
        }

        // The cover upload button follows isMe, which may come from an earlier full refresh.
        tvUploadCover.setVisibility(isMe ? View.VISIBLE : View.GONE);
        if (zhiMeiAccount && !isMe) {
            tvShare.setVisibility(View.GONE);
            tvShare2.setVisibility(View.GONE);
        }

        // A remark replaces the nickname in the title and nick line and shows the real name after
        // "昵称：" (nickname); with no remark the title shows the real name.
        followNickName = mainPageBean.getFollowNickName();
        if (TextUtils.isEmpty(followNickName)) {
            titleText.setText(mainPageBean.getTargetUserName());
            followNickText.setVisibility(View.GONE);
        } else {
            titleText.setText(followNickName);
            followNickText.setVisibility(View.VISIBLE);
            nickText.setText(followNickName);
            followNickText.setText(new StringBuffer("昵称：").append(targetUserName).toString());
        }

        // An empty cover URL leaves the current cover image in place.
        if (!TextUtils.isEmpty(mainPageBean.getCoverImg())) {
            GlideImageLoader.loadUrl(mainPageBean.getCoverImg(), coverImage);
        }
    }



    @Override
    public void onItemLikeChanged(int followState, View view, int position) {
        // Restyles the row's follow button with the extra false flag and saves the state in the
        // row bean, so the next tap on that row takes the matching branch.
        RoundTextView tv = view.findViewById(R.id.tv_focus);
        CommunityUtils.applyFollowButtonState(mContext, tv, followState, false);
        ((RecommendUserBean.RecommendListBean) recommendAdapter.getData().get(position)).setState(followState);
    }

    @Override
    public void onFeedListLoaded(DataBean dataBean) {
        // On another user's page this announces the follow change, updates the contact-book row if
        // one opened the page, restyles the button and opens the recommendation panel if it is
        // closed.
        followState = dataBean.getFollowState();
        if (!isMe) {

            BusManager.getBus().post(new RemindEvent().setUpdateFollow(true));
            if (contactBookPosition != -1) {
                BusManager.getBus().post(new ItemStateEvent(contactBookPosition, followState));
            }

            CommunityUtils.applyFollowButtonState(mContext, checkInfoButton, followState);

            //检测db是否保存当前用户的关注状态
            List<AssignUserBean> updateBeans = assignUserDao.getByUserId(pageUserId);
            if (!EmptyUtils.isEmpty(updateBeans)) {
                AssignUserBean userBean = updateBeans.get(0);
                assignUserDao.delete(userBean);
            }
            if (!TextUtils.isEmpty(mainPageBean.getTargetUserName())) {
                AssignUserBean newUserBean = new AssignUserBean();
                newUserBean.setHeadImg(mainPageBean.getTargetHeadImg());
                newUserBean.setNickName(mainPageBean.getTargetUserName());
                newUserBean.setFollowNickName(mainPageBean.getFollowNickName());
                newUserBean.setUserId(pageUserId);
                newUserBean.setGender(mainPageBean.getTargetGender());
                newUserBean.setUserType(0);
                assignUserDao.insert(newUserBean);
            }

            if (!focusExpanded) toggleFocusPanel();
        }
    }

    @Override
    public void onTopUsersLoaded(DataBean dataBean) {
        // Same announcement and button update as onFeedListLoaded; state 0 also drops the remark
        // from the header, then the cached row is removed and the page reloads.
        followState = dataBean.getFollowState();
        if (!isMe) {
            BusManager.getBus().post(new RemindEvent().setUpdateFollow(true));
            if (contactBookPosition != -1) {
                BusManager.getBus().post(new ItemStateEvent(contactBookPosition, followState));
            }
            if (followState == 0 && followNickText.getVisibility() == View.VISIBLE) {
                followNickText.setVisibility(View.GONE);
                nickText.setText(targetUserName);
                titleText.setText(targetUserName);
            }

            CommunityUtils.applyFollowButtonState(mContext, checkInfoButton, followState);

            assignUserDao.deleteByUserId(pageUserId);
            reloadPage();
        }
    }

    /**
     * 关注状态更新时刷新主页信息
     */
    @Subscribe
    public void onRemindEvent(IEvent iEvent) {
        if (iEvent != null) {
            if (iEvent instanceof RemindEvent) {
                RemindEvent event = (RemindEvent) iEvent;
                boolean updateRecommend = event.isUpdateFollow();
                if (updateRecommend) {
                    if (!isFinishing()) {
                        refreshHeader = false;
                        loadMainPage();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onUserUpdate(UserUpdateEvent event) {
        refreshHeader = true;
        loadMainPage();
        if (webView != null && requestHeaders != null && dynamicUrl != null) {
            webView.loadUrl(dynamicUrl, requestHeaders);
        }
    }

    @Override
    public void onMessageShown(String msg) {
        // The message is loaded as an image URL into the cover, and the page scrolls to the top so
        // the new cover is in view.
        GlideImageLoader.loadUrl(msg, coverImage);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onCategoriesLoaded(DataBean dataBean) {
        // Clears collected so the next post menu offers collect; the toast reads "uncollect
        // succeeded".
        if (dataBean.isDeleteFlag()) {
            collected = false;
            ToastUtils.showShortToast(mContext, "取消收藏成功");
        }
    }

    @Override
    public void onNoticeCountLoaded(DataBean dataBean) {
        // On success the toast reads "deleted", and the web page is told to drop the post in
        // dynamicId.
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(mContext, "删除成功");
            webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //返回值,回调函数
                    LogUtils.d("callBack" + data);
                }
            });
        }
    }

    @Override
    public void onFeedTabsLoaded(DataBean dataBean) {
        // Sets collected so the next post menu offers uncollect; the toast reads "collected".
        if (dataBean.isSaveFlag()) {
            collected = true;
            ToastUtils.showShortToast(mContext, "收藏成功");
        }
    }

    @Override
    public void finish() {
        if (!isMe && recommendPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("recommend_position", recommendPosition);
            intent.putExtra("recommend_followState", followState);
            setResult(resultCodeRecommendFollow, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("followStatus", followState);
            setResult(resultCodeFollowStatus, intent);
        }
        super.finish();
    }

    @Override
    public void onItemFollowChanged(int followState, View view, int position) {
        // Same row update as onItemLikeChanged, keeping the view and bean state in step.
        RoundTextView tv = view.findViewById(R.id.tv_focus);
        CommunityUtils.applyFollowButtonState(mContext, tv, followState, false);
        ((RecommendUserBean.RecommendListBean) recommendAdapter.getData().get(position)).setState(followState);
    }

    @Override
    public void onBlackStatusLoaded(BlackOperateBean bean) {
        followState = 0;
        CommunityUtils.applyFollowButtonState(mContext, checkInfoButton, followState);
        othersHomepageArrow.setVisibility(View.VISIBLE);
        focusExpanded = false;
        int arrowRes = R.drawable.others_homepage_btn_focus_close;
        othersHomepageArrow.setImageResource(arrowRes);

        if (contactBookPosition != -1) {
            BusManager.getBus().post(new ItemStateEvent(contactBookPosition, followState));
        }
        BusManager.getBus().post(new FollowRemarkNickEvent(detailSourcePosition, String.valueOf(pageUserId), targetUserName));
        reloadPage();
    }

    @Override
    public void onBlackOperateLoaded(BlackOperateBean bean) {
        followState = 3;
        CommunityUtils.applyFollowButtonState(mContext, checkInfoButton, 3);
        othersHomepageArrow.setVisibility(View.GONE);
        if (maybeFunnyLayout.getVisibility() == View.VISIBLE) {
            maybeFunnyLayout.setVisibility(View.GONE);
        }
        if (contactBookPosition != -1) {
            BusManager.getBus().post(new ItemStateEvent(contactBookPosition, followState));
        }
        BusManager.getBus().post(new FollowRemarkNickEvent(detailSourcePosition, String.valueOf(pageUserId), targetUserName));
        assignUserDao.deleteByUserId(pageUserId);
        reloadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void onHotDynamicsLoaded(DataBean dataBean) {
        collected = dataBean.isCollected();
        showDynamicMenu();
    }

    @Override
    public void onFocusUsersLoaded(DataBean dataBean) {
        // The toast reads "report succeeded".
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(mContext, "举报成功");
        }
    }

    @Override
    public void onRecommendUsersLoaded(RecommendUserBean bean) {
        // Marked loaded even when bean is null, which stops toggleFocusPanel from requesting
        // again; the empty view shows when the list is empty.
        recommendLoaded = true;
        if (bean != null) {
            List<RecommendUserBean.RecommendListBean> recommendUserList = bean.getRecommendList();
            recommendAdapter.setEmptyView(R.layout.layout_no_recommend_friend);
            recommendAdapter.setNewData(recommendUserList);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The session ids, presenter and DAO must be set before initData, whose requests and
        // dialog listeners read them.
        loginUserId = UserSession.getInstance().loadUserId(mContext);
        relationPresenter = presenter;
        loginUserIdText = String.valueOf(UserSession.getInstance().loadUserId(mContext));
        assignUserDao = DaoDataBase.getInstance(AppUtils.getContext()).getAssignUserDao();
        initData();
        initViews();
        initWebView();
    }

    @Override
    protected void setStatusBar() {
        // Starts with a transparent status bar over the cover; the scroll listener then switches
        // colours as the toolbar fades in.
        ImmersionBar.with(mActivity).transparentStatusBar().titleBarMarginTop(R.id.top_space).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The info editor opened from onClick with requestCodeCheckInfo returns
        // resultCodeCheckInfo after a save, which triggers a full header refresh.
        if (requestCode == requestCodeCheckInfo && resultCode == resultCodeCheckInfo) {
            refreshHeader = true;
            loadMainPage();
        } else if (requestCode == 0x00ab && resultCode == 0x00aa) {
            String dynamicPraiseId = data.getStringExtra("dynamicId");
            int changePraise = data.getIntExtra("changePraise", -1);
            boolean deleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
            if (deleteCommunity) {
                webView.callHandler("deleteDynamicId", String.valueOf(dynamicPraiseId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        //返回值,回调函数
                        LogUtils.d("callBack" + data);
                    }
                });
                return;
            }
            if (changePraise != -1) {
                JSONObject obj = new JSONObject();
                obj.put("dynamicPraiseId", dynamicPraiseId);
                obj.put("changePraise", changePraise);

                String msg = obj.toJSONString();

                webView.callHandler("change_praise", msg, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
            BridgeCommentBean bean = new BridgeCommentBean();
            bean.setDynamicsId(Integer.parseInt(dynamicPraiseId));
            String msg = JSON.toJSONString(bean);
            webView.callHandler("changeComment", msg, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    /**
     * Request and result pair for the profile info editor launched from the follow/edit button.
     */
    private static final int requestCodeCheckInfo = 176;
    private static final int resultCodeCheckInfo = 175;
    /**
     * Public so screens that start this page can tell the two kinds of finish() result apart.
     */
    public static final int resultCodeRecommendFollow = 108;
    public static final int resultCodeFollowStatus = 173;
    public static final int resultCodeReserved = 174;
    private static final int alphaScrollHeightDp = 96;
    private static final int minAlpha = 0;
    private static final int maxAlpha = 255;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.personal_back) {
            finish();
        } else if (vId == R.id.personal_checkinfo_tv) {
            // Until the main page has loaded, taps on the follow/edit button do nothing.
            if (mainPageBean == null) return;

            // On the user's own page this opens the info editor with current values; on another
            // user's page state 1 or 2 cancels the follow, state 3 opens the remark/blacklist
            // menu, which offers cancel_defriend, and any other state follows.
            if (isMe) {
                ARouter.getInstance().build("/mine/CheckInformationActivity")
                        .withInt("userType", 1)
                        .withString("signature", mainPageBean.getSignature())
                        .withString("constellation", mainPageBean.getConstellation())
                        .withString("province", mainPageBean.getProvince())
                        .withString("city", mainPageBean.getCity())
                        .navigation(this, requestCodeCheckInfo);
            } else {
                if (followState == 2 || followState == 1) {
                    cancelFollow();
                } else if (followState == 3) {
                    showRemarkDefriendDialog();
                } else {
                    requestFollow();
                }
            }

        } else if (vId == R.id.personal_fans_tv || vId == R.id.tv_fans) {
            // Fans and follow lists get the target id as a string extra, while the badge manager
            // gets it as an int.
            ARouter.getInstance().build("/community/FansListActivity")
                    .withString("targetUserId", String.valueOf(targetUserId))
                    .navigation();
        } else if (vId == R.id.personal_follow_tv || vId == R.id.tv_focus) {
            ARouter.getInstance().build("/community/FollowListActivity")
                    .withString("targetUserId", String.valueOf(targetUserId))
                    .navigation();
        } else if (vId == R.id.personal_badge_tool) {
            ARouter.getInstance().build("/community/BadgeManageActivity")
                    .withInt("targetUserId", targetUserId)
                    .navigation();
        } else if (vId == R.id.personal_head_vip_view) {
            // Opens a dialog fragment with the current avatar URL and gender.
            HeadImgFragment.newInstance(targetHeadImg, targetGender).show(getSupportFragmentManager(), "headImg");
        } else if (vId == R.id.tv_upload_cover) {
            showAvatarPicker();
        } else if (vId == R.id.iv_others_homepage_arrow) {
            toggleFocusPanel();
        } else if (vId == R.id.tv_look_more) {
            startActivity(new Intent(mContext, RecommendFriendActivity.class));
        } else if (vId == R.id.tv_share || vId == R.id.tv_share_2) {
            // Own page opens the share card with a snapshot of the profile, counts defaulting to 0
            // without countMap; another user's page opens the remark/blacklist menu, matching the
            // "more" label.
            if (mainPageBean == null) return;

            if (isMe) {
                Intent intent = new Intent(mContext, HomeShareActivity.class);
                //数据参数
                intent.putExtra("targetHeadImg", mainPageBean.getTargetHeadImg());
                intent.putExtra("targetUserType", mainPageBean.getTargetUserType());
                intent.putExtra("nickName", targetUserName);
                intent.putExtra("targetGender", mainPageBean.getTargetGender());
                intent.putExtra("fansCount", countMap != null ? countMap.getFansCount() : 0);
                intent.putExtra("followCount", countMap != null ? countMap.getFollowCount() : 0);
                intent.putExtra("dynamicCount", countMap != null ? countMap.getDynamicCount() : 0);
                intent.putExtra("registerTime", mainPageBean.getRegisterTime());
                intent.putExtra("badge_count", badgeCount);
                intent.putExtra("signature", mainPageBean.getSignature());
                startActivity(intent);
                this.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            } else {
                showRemarkDefriendDialog();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        if (networkReceiver != null && receiverRegistered) {
            mContext.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }
}
