/*
 * Shows one community post. The post body is a bridged web page inside a NestedScrollView, and a
 * native comment list, like, collect, share and comment input sit around it. Control runs from
 * handleIntent to loadDynamicContent, then showUnpinned builds the page URL and sets up the web
 * view. When the page reports ready, onWebPageReady sends the follow-up requests, including the
 * first comment page. Requests go to the presenter as parameter maps and results return through
 * the show* callbacks and onFail, which share state such as selectedPosition, currentPage and
 * pageLoaded, while a global layout listener tracks the keyboard to lift a replied-to comment
 * above the input dialog.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.bean.SecondCommentListBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.ShareDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.FixBridgeWebView;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommentCacheManager;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.DynamicInfoCommentAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentActionContract;
import com.dralerex.drasalor.android.moudle_community.event.LikeEvent;
import com.dralerex.drasalor.android.moudle_community.fragment.CommentDialogFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.CommentSortDialog;
import com.dralerex.drasalor.android.moudle_community.model.DynamicInteractionPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.PostActionPresenter;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

@Route(path = "/community/DynamicInfoActivity")
public class DynamicInfoActivity extends BaseActivity<CommentActionContract.DynamicView, PostActionPresenter>
        implements CommentActionContract.DynamicView, View.OnClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, ExpressionGridFragment.ExpressionSelectedListener {
    /**
     * Request code for CommentInfoActivity. onActivityResult pairs it with RESULT_REFRESH_COMMENT
     * (reload that comment's replies), 168 (remove the row) or 169 (the post is treated as deleted
     * and the screen finishes).
     */
    public static final int REQUEST_COMMENT_INFO = 233;
    public static final int RESULT_REFRESH_COMMENT = 234;
    /**
     * Values of orderBy, which loadComments sends as the orderBy parameter; showSortDialog
     * switches between them and restarts from page 1.
     */
    public static final int SORT_BY_HOT = 0;
    public static final int SORT_BY_TIME = 1;

    /**
     * The only message ActivityHandler acts on; onWebPageReady posts it 150 ms after a ready page
     * to replace the loading state with the content.
     */
    private static final int MSG_SHOW_CONTENT = 88;
    /**
     * Page size for top-level comments and for reloading one comment's replies.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Filled by the ARouter injector, but handleIntent reads the same extras again and overwrites
     * these fields; there a missing isFromShare becomes false.
     */
    @Autowired
    String dynamicId;
    @Autowired
    String dynamicType;
    @Autowired(name = "isFromShare")
    boolean fromShare;
    @Autowired
    String realDynamicType;
    @Autowired
    String typeId;

    private NestedScrollView scrollView;
    private TextView orderTypeView;
    private EmptyLayout emptyLayout;
    private LinearLayout webContainer;
    private LinearLayout bottomLayout;
    private View dividerLine;
    private BridgeWebView webView;
    private com.github.lzyzsd.jsbridge.BridgeWebViewClient webClient;
    /**
     * Page URL built in showUnpinned and reused by retry and by networkReceiver. Null means no
     * post response has arrived yet, which makes retry request the post instead of reloading.
     */
    private String url;
    private TextView titleView;
    private TextView subtitleView;
    private TextView likeView;
    private Drawable likeDrawable;
    private TextView shareView;
    private RoundTextView collectButton;
    private RoundTextView commentButton;
    private RelativeLayout toolLayout;
    private NormalCircleBtnChangeDialog confirmDialog;

    /**
     * Headers built in initWebView and sent with every load of url, including reloads after
     * errors.
     */
    private Map<String, String> headers;
    private RecyclerView recyclerView;
    private CustomLayoutManager layoutManager;
    private DynamicInfoCommentAdapter adapter;
    /**
     * Loaded from the session in handleIntent and sent as userId by most request helpers.
     */
    private int currentUserId;
    private int orderBy = 0;
    private NormalSelectionDialog deleteDialog;
    private NormalSelectionDialog reportDialog;
    private NormalSelectionDialog commentReportDialog;
    /**
     * selectedComment and selectedPosition are set on each comment tap. showApproved,
     * showRecommended, showUnfollowed, showUnliked and removeCommentItem all act on this row, so a
     * tap on another row before a response arrives moves their target.
     */
    private DataListBean selectedComment;
    private ExpressionEditText expressionEdit;
    private NormalSelectionDialog commentOptionDialog;
    private CommentDialogFragment commentDialog;
    /**
     * One Intent reused for navigation from comment rows and web handlers; setClass and putExtra
     * change it in place, and handleIntent swaps in a new one.
     */
    private Intent navIntent;
    private NormalSelectionDialog defriendDialog;
    private View bottomView;
    /**
     * loadedCount is the number of rows in the adapter and totalCount the server total; when
     * loadedCount reaches totalCount, the bottom-scroll listener ends paging instead of asking for
     * another page.
     */
    private int loadedCount;
    private int totalCount;
    /**
     * Optional imgHeight extra; only a positive value goes into the page URL.
     */
    private int imgHeight;
    /**
     * One-based. loadComments stores the page it asks for here, and showDeleteSuccess uses it to
     * choose between replacing the list and appending to it.
     */
    private int currentPage = 1;
    private int selectedPosition;
    private int gender;

    /**
     * liked, collected and isMe drive the like and collect buttons; showMuted sets collected and
     * isMe, and the like callbacks set liked.
     */
    private boolean liked;
    /**
     * Sent back as isDeleteCommunity by setResultIntent; set whenever a response or a child
     * screen's result means the post is gone or was deleted here.
     */
    private boolean deleteCommunity = false;
    private LinearLayout bottomEditLayout;
    private boolean collected;
    private boolean isMe;
    /**
     * A non-empty articleId makes loadDynamicContent skip favoriteArticle; onNewIntent clears it
     * so a new type "1" post goes through that path again.
     */
    private String articleId;
    /**
     * Set from the page's changeBtn message and sent by the defriend dialog.
     */
    private String blackUserId;
    /**
     * Returned as changePraise: -1 when the like never changed here, 1 after showPinned, 0 after
     * showRejected.
     */
    private int likeChangeResult = -1;

    /**
     * Time in ms of the last accepted clickDynamicImg message, used by its 800 ms repeat guard.
     */
    private long lastImageClickTime = 0L;

    /**
     * myHeadImg and gender come from the user bean queries and are sent with each like change to
     * the page.
     */
    private String myHeadImg;

    private int headerHeight;
    private int itemHeight;

    /**
     * True once networkReceiver has been registered; onDestroy unregisters only in that case.
     */
    private boolean loadError = false;

    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Guards onWebPageReady so its work runs once per load, even though onPageFinished and 100%
     * progress can both trigger it; every reload path clears it first.
     */
    private boolean pageLoaded;

    private View loadMoreView;
    private int loadMoreHeight;
    private SmartRefreshLayout refreshLayout;

    /**
     * keyboardHeight and visibleHeight are maintained by layoutListener. suppressScroll stops that
     * listener's scrolling; removeFooter(GONE) sets it and each reply action clears it.
     */
    private int keyboardHeight;
    private int visibleHeight;
    private boolean suppressScroll;

    /**
     * Pixels from the list top to the bottom of the selected row, computed by computeScrollOffset.
     */
    private int listOffset;

    /**
     * Sentinel meaning the first layout pass has not yet recorded the window's bottom edge.
     */
    private int initialBottom = Integer.MIN_VALUE;

    private ShareDialog shareDialog;

    /**
     * Each outcome closes the share dialog if it is showing and shows a toast; the error toast
     * appends the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            ToastUtils.showShortToastById(mContext, R.string.shareCancel);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            LogUtils.e(t);
            ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure) + t.getMessage());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            ToastUtils.showShortToastById(mContext, R.string.ShareSuccess);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Infers the keyboard from the visible window frame. The first pass stores initialBottom and
     * visibleHeight (frame height minus the status bar). Later passes compute keyboardHeight as
     * initialBottom minus the current bottom; for example, initialBottom 2000 and r.bottom 1200
     * give 800.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            emptyLayout.getWindowVisibleDisplayFrame(r);
            if (initialBottom == Integer.MIN_VALUE) {
                initialBottom = r.bottom;
                visibleHeight = r.height() - ScreenUtils.getStatusBarHeight(mActivity);
            } else {
                if (r.top != 0){
                    r.top = 0;
                }
                // 键盘收起时补上固定偏移
                int offset = 0;
                // A bottom back at its initial value means the keyboard is closed. The comment
                // dialog is then closed unless its emoji panel or @ picker is active, and the
                // dp_184 dimension in pixels is used as the height instead of 0.
                if (initialBottom - r.bottom == 0) {
                    if (commentDialog != null && commentDialog.isVisible()) {
                        if (!commentDialog.isEmojiShowing()
                              && !commentDialog.isAtClicked())
                            commentDialog.dismiss();
                    }
                    offset = getResources().getDimensionPixelOffset(R.dimen.dp_184);
                }
                int keyboardHeightNew = initialBottom - r.bottom + offset;
                // Layout passes that leave the height unchanged stop here, so the scroll below
                // runs once per keyboard change.
                if (keyboardHeightNew != keyboardHeight) {
                    keyboardHeight = keyboardHeightNew;
                } else {
                    return;
                }

                if (webView == null) {
                    return;
                }

                int calculateHeight = webView.getHeight();
                // While the input dialog is showing, its edit bar height is added to the web view
                // height.
                if (commentDialog != null && commentDialog.isVisible()) {
                    calculateHeight += commentDialog.getEditLayoutHeight();
                }

                if (!suppressScroll) {
                    // y is the selected row's bottom in scroll content (web view height plus
                    // listOffset), plus the edit bar, minus contentTop. Example: visibleHeight
                    // 1900 and keyboardHeight 800 give contentTop 1100; listOffset 600, web view
                    // 3000 and edit bar 150 give y = 600 + 3150 - 1100 = 2650.
                    int contentTop = visibleHeight - keyboardHeight;
                    int y = listOffset + calculateHeight - contentTop;
                    scrollView.scrollTo(0, y);
                }

            }

        }
    };

    /**
     * Registered only after a load failed while offline. Once the network is back, it reloads the
     * same URL and headers and clears pageLoaded so the ready handling runs again. Without a web
     * view it requests the post again.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && NetworkUtils.isNetworkConnected()) {
                if (emptyLayout != null && webView != null) {
                    pageLoaded = false;
                    webView.loadUrl(url, headers);
                } else if (emptyLayout != null) {
                    pageLoaded = false;
                    loadDynamicContent();
                }
            }
        }
    };

    /**
     * Holds the activity weakly so a pending delayed message does not keep a finished activity
     * reachable; a cleared reference or any other message code is ignored.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> reference;

        public ActivityHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DynamicInfoActivity activity = (DynamicInfoActivity) reference.get();
            if (activity != null && msg.what == MSG_SHOW_CONTENT) {
                activity.emptyLayout.showContent();
            }
        }
    }

    @Override
    protected PostActionPresenter createPresenter() {
        return new PostActionPresenter(new DynamicInteractionPresenter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drynamic_info;
    }

    @Override
    protected void setStatusBar() {
        // Adds a top margin to the toolbar so it sits below the status bar.
        ImmersionBar.with(mActivity).titleBarMarginTop(R.id.drynamic_info_tool).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (new SpUtils("userInfo").getBoolean("isVirtualMode", false)) {
            presenter.queryCurUserBean(mContext);
        } else {
            presenter.queryUserBean(mContext);
        }
        initViews();
        handleIntent(getIntent());
        initDefriendDialog();
        loadRecommendList();
        // The shared comment cache is emptied so entries from another screen do not carry into
        // this post.
        CommentCacheManager.getInstance().getComments().clear();
        initCommentList();
        initRefreshLayout();
        initEmptyButton();
        // Registered on emptyLayout and removed in onDestroy.
        emptyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageLoaded = false;
        currentPage = 1;
        articleId = null;
        emptyLayout.showLoading(true);
        scrollView.scrollTo(0, 0);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Reads every extra from the given intent, so it serves both the launch intent and one
        // passed to onNewIntent.
        currentUserId = UserSession.getInstance().loadUserId(mContext);
        dynamicId = intent.getStringExtra("dynamicId");
        dynamicType = intent.getStringExtra("dynamicType");
        fromShare = intent.getBooleanExtra("isFromShare", false);
        realDynamicType = intent.getStringExtra("realDynamicType");
        imgHeight = intent.getIntExtra("imgHeight", 0);
        typeId = intent.getStringExtra("typeId");

        // Example: no extras give dynamicType "0" and realDynamicType "0"; dynamicType "1" with
        // realDynamicType "2" keeps both, and the title follows realDynamicType.
        if (TextUtils.isEmpty(dynamicType)) {
            dynamicType = "0";
        }
        if (TextUtils.isEmpty(realDynamicType)) {
            realDynamicType = dynamicType;
        }
        setTitleByType(realDynamicType);
        loadDynamicContent();
        navIntent = new Intent();
    }


    /**
     * Shows the full loading view only while no web view exists, so a refresh keeps the old page
     * visible. For type "1" with no articleId, dynamicId is treated as an article id and sent
     * through favoriteArticle; because it is stored in articleId, later refreshes go straight to
     * loadDynamicInfo.
     */
    private void loadDynamicContent() {
        if (webView == null)
            emptyLayout.showLoading(true);

        if (dynamicType.equals("1") && EmptyUtils.isEmpty(articleId)) {
            articleId = dynamicId;
            favoriteArticle(articleId);
        } else {
            loadDynamicInfo(dynamicId);
        }
    }

    /**
     * Retry button. If no page URL exists yet, the post is requested again. If the first load
     * failed before a web view was created, the web view is built here. Otherwise the stored url
     * is reloaded.
     */
    private void initEmptyButton() {
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoaded = false;
                if (url == null) {
                    loadDynamicContent();
                } else if (webView == null) {
                    webView = new FixBridgeWebView(mContext);
                    initWebView(url);
                    webContainer.addView(webView);
                } else
                    webView.loadUrl(url, headers);
            }
        });
    }

    /**
     * emptyLayout wraps drynamic_info_parent, the same view used as refreshLayout, so its loading,
     * error and no-network states cover the refreshable content.
     */
    private void initViews() {
        titleView = findViewById(R.id.drynamic_info_title);
        bottomLayout = findViewById(R.id.drynamic_info_bottom);
        dividerLine = findViewById(R.id.line1);
        findViewById(R.id.drynamic_info_back).setOnClickListener(this);
        scrollView = findViewById(R.id.drynamic_info_scroll);
        bottomView = findViewById(R.id.drynamic_info_bottom_view);
        bottomEditLayout = findViewById(R.id.drynamic_info_bottom_edit_ll);

        commentButton = findViewById(R.id.drynamic_info_bottom_comment);
        commentButton.setOnClickListener(this);
        toolLayout = findViewById(R.id.drynamic_info_tool);
        emptyLayout = findViewById(R.id.drynamic_info_empty);
        webContainer = findViewById(R.id.drynamic_web_ll);
        emptyLayout.setContentView(findViewById(R.id.drynamic_info_parent));
        recyclerView = findViewById(R.id.drynamic_info_comment_list);
        collectButton = findViewById(R.id.drynamic_info_collect_btn);
        likeView = findViewById(R.id.drynamic_info_drylikes);
        shareView = findViewById(R.id.drynamic_info_dryshare);
        shareView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.drynamic_info_parent);
    }

    /**
     * The list sits inside the NestedScrollView with nested scrolling off, so the scroll view does
     * all scrolling and paging comes from its scroll listener rather than the adapter's load-more
     * module. Change animations last 0 ms so notifyItemChanged for likes and replies rebinds
     * without an animation.
     */
    private void initCommentList() {
        layoutManager = new CustomLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setFocusable(false);
        adapter = new DynamicInfoCommentAdapter(R.layout.dry_comment_item_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // initHeader enables showing the header together with the empty view that initEmptyView
        // sets, so the sort label area stays in place when there are no comments.
        initHeader();
        initLoadMore();
        initEmptyView();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom, where scrollY equals the content height minus
                // the viewport; content 5000 px in an 1800 px viewport triggers at 3200. After 500
                // ms it either ends paging (for example 20 of 20 loaded) or advances currentPage
                // and loads that page (20 of 35 loaded).
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    LogUtils.d(TAG, "上拉加载更多");
                    loadMoreView.setVisibility(View.VISIBLE);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadedCount >= totalCount) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                loadMoreView.setVisibility(View.GONE);
                            } else
                                loadComments(++currentPage, PAGE_SIZE);
                        }
                    }, 500);
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped row for the result callbacks, then dispatches on the child
                // view that was hit.
                List<DataListBean> list = DynamicInfoActivity.this.adapter.getData();
                selectedPosition = position;
                selectedComment = list.get(position);
                if (view.getId() == R.id.dry_comment_item_like) {
                    // isLike 0 sends a like, 1 an unlike; any other value does nothing.
                    if (selectedComment.getIsLike() == 0) {
                        likeComment(selectedComment.getFirstCommentId());
                    } else if (selectedComment.getIsLike() == 1) {
                        unlikeComment(selectedComment.getFirstCommentId());
                    }
                } else if (view.getId() == R.id.dry_comment_item_second) {
                    // The reply area opens the reply screen for a result under
                    // REQUEST_COMMENT_INFO.
                    navIntent.setClass(mContext, CommentInfoActivity.class);
                    navIntent.putExtra("firstCommentId", selectedComment.getFirstCommentId());
                    navIntent.putExtra("dynamicId", dynamicId);
                    startActivityForResult(navIntent, REQUEST_COMMENT_INFO);
                } else if (view.getId() == R.id.dry_comment_item_reply_btn) {
                    // Clearing suppressScroll lets the keyboard listener lift this row;
                    // removeFooter measures the row and adds a spacer before the input opens.
                    // spType includes the comment id, so each comment gets its own key.
                    suppressScroll = false;
                    // 点击 "回复" 按钮
                    removeFooter(View.VISIBLE);
                    // 弹出底部输入栏

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    bundle.putString("hint", "回复  " + selectedComment.getUserName());
                    bundle.putString("spType", "dyInfo" + selectedComment.getFirstCommentId());
                    bundle.putString("dynamicId", dynamicId);
                    bundle.putString("firstCommentId", String.valueOf(selectedComment.getFirstCommentId()));
                    showCommentDialog(bundle);

                } else if (view.getId() == R.id.dry_comment_item_data || view.getId() == R.id.dry_comment_item_head) {
                    // Avatar or name opens the profile with source 7; onFollowRemarkNickChanged
                    // reloads comments for events from source 7 or 6.
                    navIntent.setClass(mContext, PersonalActivity.class);
                    navIntent.putExtra("targetUserId", selectedComment.getUserId());
                    navIntent.putExtra("intent_key_from_page_to_personal_detail", 7);
                    startActivity(navIntent);
                } else {
                    // 点击评论条目
                    int firstCommentId = selectedComment.getFirstCommentId();
                    // Any other child opens the options menu with type 0 and the author's id,
                    // which decides between delete and report.
                    showCommentOptions(firstCommentId, 0, selectedComment.getUserId());
                }
            }
        });
    }

    /**
     * Shown by the adapter in place of rows when the comment data is empty.
     */
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_info_comment_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView emptyImageView = emptyView.findViewById(R.id.comment_footer_empty_iv);
        TextView emptyTextView = emptyView.findViewById(R.id.comment_footer_empty_tv);
        GlideImageLoader.loadResNoCache(R.drawable.details_icon_nocomments, emptyImageView);
        emptyTextView.setText("快来鼓励他吧");
        adapter.setEmptyView(emptyView);
    }

    private void initRefreshLayout() {
        // The layout's own load-more is off because paging comes from the scroll listener. A pull
        // resets currentPage and pageLoaded, so when the reloaded page becomes ready, comments are
        // requested again from page 1.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5F);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0F);
        refreshLayout.setHeaderTriggerRate(1.0F);
        final ImageView refreshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                currentPage = 1;
                pageLoaded = false;
                loadDynamicContent();
            }
        });
        // Spins the header icon while the header animates and stops it on release or finish.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int footerHeight, int maxDragHeight) {
                super.onHeaderStartAnimator(header, footerHeight, maxDragHeight);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                animation.setInterpolator(new LinearInterpolator());
                refreshIcon.startAnimation(animation);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                    int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }
        });
    }

    /**
     * Confirm step for deleting the post: the right button sends deleteDynamic and then closes,
     * and the left button only closes.
     */
    private void showDeleteConfirm() {
        confirmDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("您确定要删除吗？")
                .setLeftButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.cancel))
                .setRightButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDynamic();
                        confirmDialog.dismiss();
                    }
                })
                .create();
        confirmDialog.show();
    }

    /**
     * Packs a new top-level comment on dynamicId for the presenter.
     */
    private void saveComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        params.put("content", content);
        presenter.requestReplyComment(params, mContext);
    }

    private void saveReply(String type, DataListBean bean, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        params.put("content", content);
        params.put("commentsFirstId", String.valueOf(bean.getFirstCommentId()));
        params.put("type", type);
        presenter.requestUntop(params, mContext);
    }

    /**
     * The post's like and unlike requests carry only dynamicId and userId; onClick chooses between
     * them based on liked.
     */
    private void unlikeDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestLike(params, mContext);
    }

    private void likeDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestUnpin(params, mContext);
    }

    /**
     * Sends only articleId; loadDynamicContent calls it for type "1" posts.
     */
    private void favoriteArticle(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        presenter.requestFavorite(params, mContext);
    }

    private void uncollectDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestBlock(params, mContext);
    }

    private void removeSelectedComment() {
        removeCommentItem();
    }

    /**
     * Reached only from the delete confirm dialog.
     */
    private void deleteDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestMute(params, mContext);
    }

    /**
     * Deletes the comment with the given id; showCommentOptions passes selectedComment's
     * first-comment id.
     */
    private void deleteComment(int commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsId", String.valueOf(commentId));
        params.put("userId",String.valueOf(currentUserId));
        presenter.requestTop(params,mContext);
    }

    private void likeComment(int commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsFirstId", String.valueOf(commentId));
        params.put("userId",String.valueOf(currentUserId));
        presenter.requestUnlike(params,mContext);
    }

    private void unlikeComment(int commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsFirstId", String.valueOf(commentId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestBrowse(params, mContext);
    }

    /**
     * Requests one page of replies under firstCommentId; showUnfollowed and the reply-screen
     * result use page 1 to rebuild a row's reply preview.
     */
    private void loadSecondComments(int currentPage, int pageSize, String firstCommentId) {
        Map<String, String> params = new HashMap<>();
        params.put("firstCommentId", firstCommentId);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestCancel(params, mContext);
    }

    /**
     * Also stores the page number, so showDeleteSuccess knows whether this is a first page.
     */
    private void loadComments(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        Map<String, String> params = new HashMap<>(8);
        params.put("dynamicId", dynamicId);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", String.valueOf(currentUserId));
        // orderBy is SORT_BY_HOT (0) or SORT_BY_TIME (1).
        params.put("orderBy", String.valueOf(orderBy));
        presenter.requestReport(params, mContext);
    }

    private void loadRecommendList() {
        // Always page 1 with up to 200 entries, using the user id read from the session.
        Map<String, String> map = new HashMap<>(4);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        map.put("currentPage", "1");
        map.put("pageSize", "200");
        presenter.requestRecommend(map, mContext);
    }

    /**
     * Opened by the collect button on the user's own post. Position 0 (delete) leads to the
     * confirm dialog and position 1 only closes.
     */
    private void showDeleteDialog() {
        ArrayList<String> commentOptions = new ArrayList<>();
        commentOptions.add("删除");
        deleteDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 1) {
                            deleteDialog.dismiss();
                        } else if (position == 0) {
                            showDeleteConfirm();
                            deleteDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        deleteDialog.setItems(commentOptions);
        deleteDialog.show();
    }

    /**
     * Built once in initView and shown by the page's changeBtn handler. Every position sends
     * currentUserId and blackUserId to requestUnfollow and then closes the dialog.
     */
    private void initDefriendDialog() {
        ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.cancel_defriend));
        defriendDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        Map params = new HashMap<>(2);
                        params.put("userId", currentUserId);
                        params.put("blackUserId", blackUserId);
                        presenter.requestUnfollow(params);
                        defriendDialog.dismiss();
                    }
                }).setTouchOutside(true).create();
        defriendDialog.setItems(options);
    }


    /**
     * The chosen reason text is sent as content.
     */
    private void reportDynamic(final String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("content", reason);
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestFollow(params, mContext);
    }

    /**
     * userId carries the reported author's id (beUserId), not currentUserId; type comes from
     * showCommentOptions.
     */
    private void reportComment(int commentId, final String reason, int type, int beUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsId", String.valueOf(commentId));
        params.put("content", reason);
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(beUserId));
        presenter.requestPinComment(params);
    }

    /**
     * Collect and uncollect both carry dynamicId and userId; onClick chooses between them based on
     * collected.
     */
    private void collectDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId",String.valueOf(currentUserId));
        presenter.requestReject(params,mContext);
    }

    /**
     * Sent on every ready page together with dismissDynamic; only this request carries
     * realDynamicType, as type.
     */
    private void approveDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        params.put("type", realDynamicType);
        presenter.requestApprove(params, mContext);
    }

    private void dismissDynamic(){
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestDismiss(params, mContext);
    }

    private void hideArticle(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        presenter.requestHide(params, mContext);
    }

    /**
     * The only place the post itself is requested. Its response builds the page URL in
     * showUnpinned.
     */
    private void loadDynamicInfo(String dynamicId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        presenter.requestDeleteComment(params, mContext);
    }

    private void buildDynamicIdMap() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
    }

    /**
     * Sets up the bridge handlers, clients and settings on the current webView, then loads url
     * with freshly built headers. showUnpinned calls it after each post response, and retry calls
     * it when the web view did not exist yet. The url parameter shadows the field, and the chrome
     * client below reads this parameter.
     */
    private void initWebView(final String url) {
        headers = RequestContext.getInstance().buildHeaders(mContext);
        registerJsHandlers();
        webView.setDefaultHandler(new com.github.lzyzsd.jsbridge.DefaultHandler());
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        webClient = new com.github.lzyzsd.jsbridge.BridgeWebViewClient(webView) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished and 100% progress both lead to onWebPageReady, whose pageLoaded
                // guard keeps only the first of them.
                super.onPageFinished(view, url);
                onWebPageReady();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // When connected, the generic error view is shown. When offline, the no-network
                // view is shown and networkReceiver is registered, with loadError recording that
                // for onDestroy.
                if (NetworkUtils.isNetworkConnected()) {
                    emptyLayout.showError();
                    emptyLayout.setBackgroundColor(Color.WHITE);
                } else {
                    if (emptyLayout != null) {
                        //注册动态广播
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        mContext.registerReceiver(networkReceiver, filter);
                        emptyLayout.showNoNetwork();
                        emptyLayout.setBackgroundColor(Color.WHITE);
                        loadError = true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating inside the page starts a new load, so the ready handling has to run
                // again.
                pageLoaded = false;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                pageLoaded = false;
                LogUtils.e(TAG, "shouldOverrideUrlLoading request ");
                // Delegates to the String overload with the request's URL, so both overloads clear
                // pageLoaded.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        };
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A second trigger for the ready handling: at 100% progress, if it has not run
                // yet, this calls onPageFinished with initWebView's url, or onWebPageReady
                // directly when no client exists.
                if (newProgress == 100 && !pageLoaded) {
                    if (webClient != null) {
                        webClient.onPageFinished(view, url);
                    } else {
                        onWebPageReady();
                    }
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        webView.loadUrl(url, headers);

    }

    private void initLoadMore() {
        // Footer row shown while the next comment page loads. It is 40dp high and starts
        // INVISIBLE, so it keeps its space. Existing footers are removed first so this is the only
        // one.
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.view_load_more, null);
        TextView loadText = loadMoreView.findViewById(R.id.loading_text);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = loadMoreHeight = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        loadMoreView.setLayoutParams(layoutParams);
        loadMoreView.setVisibility(View.INVISIBLE);

        adapter.removeAllFooterView();
        adapter.addFooterView(loadMoreView);
    }


    /**
     * Type "1" gets the article title and every other type the generic title.
     */
    private void setTitleByType(String dynamicType) {
        final String title;
        switch (dynamicType) {
            case "1":
                title = "文章详情";
                break;
            default:
                title = "详情";
                break;
        }
        titleView.setText(title);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first; with empty bounds the icon would not appear.
     */
    private void updateLikeView() {
        if (liked) {
            likeView.setText("已赞");
            likeDrawable = ContextCompat.getDrawable(mContext, R.drawable.dynamic_btn_like_big_selected);
        } else {
            likeDrawable = ContextCompat.getDrawable(mContext, R.drawable.dynamic_btn_like_big_default);
            likeView.setText("点赞");
        }
        Drawable drawable = likeDrawable;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeView.setCompoundDrawables(likeDrawable, null, null, null);
    }

    /**
     * Runs at most once per load and not while finishing. It gives the web view WRAP_CONTENT
     * height with focus and nested scrolling off, so the outer scroll view moves the page and
     * comments together. With network it sends the follow-up requests, shows the bottom bar and
     * posts the content reveal; without network it shows the no-network state and registers
     * networkReceiver.
     */
    private void onWebPageReady() {
        if (pageLoaded) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        pageLoaded = true;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        webView.setFocusable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setNestedScrollingEnabled(false);
        }
        if (NetworkUtils.isNetworkConnected()) {
            loadAfterWebReady();
            if (emptyLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(MSG_SHOW_CONTENT, 150);
            }
        } else {
            if (emptyLayout != null) {
                bottomLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                emptyLayout.showNoNetwork();
                //注册动态广播
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(networkReceiver, filter);
                loadError = true;
            }
        }
    }

    /**
     * Sends approveDynamic and dismissDynamic, then the comment page at currentPage, which is 1
     * after a refresh or a new intent. For type "1" posts with no articleId, typeId becomes the
     * article id.
     */
    private void loadAfterWebReady() {
        approveDynamic();
        dismissDynamic();
        loadComments(currentPage, PAGE_SIZE);
        if (realDynamicType.equals("1")){
            if (articleId == null || articleId.isEmpty()){
                articleId = typeId;
            }
        }
    }

    /**
     * Registers the names the page calls, and each handler receives the page's JSON string.
     * Several ignore empty data and drop repeated taps through ClickUtils.isFastClick.
     */
    private void registerJsHandlers() {
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // userId is parsed as an int for PersonalActivity with source 6. If the profile
                // returns 173 with a followStatus other than -1, the page gets {"userId",
                // "status"} through change_follow_status.
                JSONObject jsonObject = JSON.parseObject(data);
                final String userId = jsonObject.getString("userId");
                if (userId == null || userId.isEmpty()) {
                    return;
                }
                navIntent.setClass(mContext, PersonalActivity.class);
                navIntent.putExtra("targetUserId", Integer.parseInt(userId));
                navIntent.putExtra("intent_key_from_page_to_personal_detail", 6);
                new ActivityResultHelper(mActivity).startForResult(navIntent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 173) {
                            int followStatus = data.getIntExtra("followStatus", -1);
                            if (followStatus != -1) {
                                JSONObject object = new JSONObject();
                                object.put("userId", userId);
                                object.put("status", String.valueOf(followStatus));
                                String json = object.toJSONString();
                                LogUtils.d("xxxxx  动态webView, 准备改变关注状态.......，" +
                                        " followStatus = " + followStatus);
                                webView.callHandler("change_follow_status",
                                        json, new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                                LogUtils.d("xxxxx  动态webView, 改变关注状态结果，" +
                                                        " data = " + data);
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        });
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                final String id = jsonObject.getString("topicId");
                if (id == null || id.isEmpty()) {
                    return;
                }

                // The topic id is parsed as an int for TopicDetailsActivity.
                navIntent.setClass(mContext, TopicDetailsActivity.class);
                navIntent.putExtra("topicId", Integer.parseInt(id));
                startActivity(navIntent);
            }
        });
        webView.registerHandler("changeBtn", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.d("xxxxx  解除拉黑被点击");
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject object = JSON.parseObject(data);
                // Stores the user id for the defriend dialog and shows the dialog only if it is
                // not already showing.
                blackUserId = object.getString("dynamicUserId");
                if (!defriendDialog.isShowing())
                    defriendDialog.show();
            }
        });

        webView.registerHandler("clickReportButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores the data and opens the four report reasons.
                showReportReasons();
            }
        });

        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.d("chickDynamicImg out");
                if (TextUtils.isEmpty(data)){
                    return;
                }
                // 短时间内连续点击时不打开图片预览
                if (System.currentTimeMillis() - lastImageClickTime <= 800){
                    return;
                }
                LogUtils.d("chickDynamicImg in");
                JSONObject object = JSON.parseObject(data);
                // getIntValue gives 0 when selectIndex is missing, so the preview then starts at
                // the first image.
                int selectIndex = object.getIntValue("selectIndex");
                JSONArray imgList = object.getJSONArray("imgList");
                JSONArray gifList = object.getJSONArray("gifFirstList");
                ArrayList<String> imgUrls = new ArrayList<>();
                ArrayList<String> gifUrls = new ArrayList<>();
                // The preview opens only when there is at least one image. The GIF list is read
                // only in that case, and both lists go through removeEmptyAndDuplicate first.
                if (imgList != null && imgList.size() > 0 ){
                    for (int i = 0; i < imgList.size(); i++) {
                        String s = imgList.getString(i);
                        imgUrls.add(s);
                    }
                    if (gifList != null && gifList.size() > 0){//图片集合中 非空
                        for (int k = 0; k < gifList.size(); k++){
                            String s = gifList.getString(k);
                            gifUrls.add(s);
                        }
                    }
                    ArrayList<String > shuoshuoImg = CommunityUtils.removeEmptyAndDuplicate(imgUrls);
                    ArrayList<String > gifFirstList = CommunityUtils.removeEmptyAndDuplicate(gifUrls);
                    me.iwf.photopicker.PhotoPreview.builder()
                            .setPhotos(shuoshuoImg).setGifFirstPhotos(gifFirstList)
                            .setCurrentItem(selectIndex)
                            .setShowDeleteButton(false)
                            .setShowSaveButton(true)
                            .start(DynamicInfoActivity.this);
                }

                // Set after every message that passes both guards, even when no preview opened, so
                // the 800 ms window counts from the last accepted message.
                lastImageClickTime = System.currentTimeMillis();
            }
        });

        webView.registerHandler("clickLikeUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
               // Opens the like list with request code 167; a 169 result there is handled like a
               // deleted post.
               Intent intent = new Intent();
               intent.setClass(mContext, DynamicLikeListActivity.class);
               intent.putExtra("dynamicId", dynamicId);
               startActivityForResult(intent, 167);
            }
        });

        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject object = JSON.parseObject(data);
                // Status 1000 only shows dynamicStatusText as a toast when it is present; any
                // other status opens the error alert with statusInfo as the message and the status
                // as the code.
                int status = object.getIntValue("status");
                String msg = object.getString("statusInfo");
                String dynamicStatusText = object.getString("dynamicStatusText");
                if (status != 1000){
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                         .withString("msg", msg)
                         .withInt("code",status)
                         .withTransition(0,0)
                         .navigation();
                }else{
                    if (!TextUtils.isEmpty(dynamicStatusText)){
                        ToastUtils.showShortToast(mContext, dynamicStatusText);
                    }
                }

            }
        });
        webView.registerHandler("clickEnterFoodPlanShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Answers the page with a fixed JSON object before even checking data. It then
                // builds the plan URL, where missing fields become 0: userType 2, userMemberId 15
                // and bodyEvaluaId 7 give WEB_BASE_URL +
                // "foodPlanShare/planDetails?userType=2&userMemberId=15&bodyEvaluaId=7", opened in
                // WebActivity with type 1.
                JSONObject object = new JSONObject();
                object.put("dynamicPraiseId", "123");
                object.put("changePraise", "233");
                function.onCallBack(object.toJSONString());

                if (TextUtils.isEmpty(data))
                    return;
                JSONObject object1 = JSON.parseObject(data);
                int userType = object1.getIntValue("userType");
                int userMeberId = object1.getIntValue("userMemberId");
                int bodyEvalua = object1.getIntValue("bodyEvaluaId");
                String baseUrl = InitHelper.WEB_BASE_URL;
                String userMemberId = "&" +
                        "userMemberId=" + userMeberId;
                String bodyEvaluaId = "&bodyEvaluaId=" + bodyEvalua;
                ARouter.getInstance().build("/main/WebActivity").withString("URL",baseUrl + "foodPlanShare/planDetails?userType=" + userType + userMemberId + bodyEvaluaId).withInt("type",1).withBoolean("isFromFoodPlan",true).navigation();
            }
        });
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String json, CallBackFunction function) {

                // Passes the page's JSON unchanged to DynamicInfoLauncher to open another post.
                DynamicInfoLauncher.startDynamicInfo(json,DynamicInfoActivity.this.mActivity);
            }
        });
        // Registers clickHeadImg again with the same flow as above, except that the follow-status
        // callback logs through TAG.
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (TextUtils.isEmpty(data))
                    return;
                if (ClickUtils.isFastClick())
                    return;

                final String userId = JSON.parseObject(data).getString("userId");
                if (userId == null || userId.isEmpty())
                    return;
                navIntent.setClass(mContext, PersonalActivity.class);
                navIntent.putExtra("targetUserId", Integer.parseInt(userId));
                navIntent.putExtra("intent_key_from_page_to_personal_detail", 6);
                new ActivityResultHelper(mActivity).startForResult(navIntent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 173) {
                            int followStatus = data.getIntExtra("followStatus", -1);
                            if (followStatus != -1) {
                                JSONObject object = new JSONObject();
                                object.put("userId", userId);
                                object.put("status", String.valueOf(followStatus));
                                String json = object.toJSONString();
                                webView.callHandler("change_follow_status",
                                        json, new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                                LogUtils.d(TAG, data);
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Removes the row at selectedPosition. Row 0 triggers a full refresh. Otherwise removal is
     * notified at selectedPosition plus the header count, and unless that position was the
     * adapter's last item, the rows after it are rebound; with one header and selectedPosition 3,
     * that is notifyItemRemoved(4) and a rebind from 4 for size minus 3 rows. With no comments
     * left, the sort label is hidden.
     */
    private void removeCommentItem() {
        adapter.getData().remove(selectedPosition);
        if (selectedPosition == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
            if (selectedPosition + adapter.getHeaderLayoutCount() != adapter.getItemCount() - 1) {
                adapter.notifyItemRangeChanged(selectedPosition + adapter.getHeaderLayoutCount(), adapter.getData().size() - selectedPosition);
            }
        }
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            orderTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 0 to 3 match the four reasons and send that reason's text for the post; position 4
     * only closes.
     */
    private void showReportReasons() {
        final ArrayList<String> reasons = new ArrayList<>();
        reasons.add("色情或违法信息");
        reasons.add("骚扰谩骂");
        reasons.add("广告、推销");
        reasons.add("其他");
        reportDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDynamic(reasons.get(position));
                            reportDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        reportDialog.setItems(reasons);
        reportDialog.show();
    }

    /**
     * Same four reasons as the post report, sent for the given comment with its type and author
     * id; position 4 only closes.
     */
    private void showReportReasonsForComment(final int commentId, final int type, final int beUserId) {
        final ArrayList<String> reasons = new ArrayList<>();
        reasons.add("色情或违法信息");
        reasons.add("骚扰谩骂");
        reasons.add("广告、推销");
        reasons.add("其他");
        commentReportDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 4) {
                            commentReportDialog.dismiss();
                        } else {
                            reportComment(commentId, reasons.get(position), type, beUserId);
                            commentReportDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        commentReportDialog.setItems(reasons);
        commentReportDialog.show();
    }

    /**
     * The second item depends on authorship: the user's own comment offers delete and anyone
     * else's offers report. Position 1 is resolved by the button's label, so the labels added here
     * and those compared in bindButton must stay identical. Delete uses selectedComment's id;
     * report uses commentId and beUserId.
     */
    private void showCommentOptions(final int commentId, final int type, final int beUserId) {
        ArrayList<String> commentOptions = new ArrayList<>();
        commentOptions.add("回复");
        if (beUserId == currentUserId) {
            commentOptions.add("删除");
        } else {
            commentOptions.add("举报");
        }

        commentOptionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 1) {
                            if (TextUtils.equals(button.getText(), "删除")) {
                                deleteComment(selectedComment.getFirstCommentId());
                            } else if (TextUtils.equals(button.getText(), "举报")) {
                                // report comment
                                showReportReasonsForComment(commentId, type, beUserId);
                            }
                            commentOptionDialog.dismiss();
                        } else if (position == 0) {
                            // Same reply flow as the row's reply button, with the spacer footer
                            // added just before the dialog opens.
                            suppressScroll = false;
                            // 点击 "回复" 按钮
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "0");
                            bundle.putString("hint", "回复  " + selectedComment.getUserName());
                            bundle.putString("spType", "dyInfo" + selectedComment.getFirstCommentId());
                            bundle.putString("dynamicId", dynamicId);
                            bundle.putString("firstCommentId", String.valueOf(selectedComment.getFirstCommentId()));
                            removeFooter(View.VISIBLE);
                            showCommentDialog(bundle);

                            commentOptionDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        commentOptionDialog.setItems(commentOptions);
        commentOptionDialog.show();
    }

    /**
     * VISIBLE measures the selected row and appends a blank footer as tall as the row plus the
     * keyboard, giving the scroll view room to lift the row; a 180 px row and an 800 px keyboard
     * give a 980 px footer. GONE turns on suppressScroll and removes every footer, the load-more
     * row from initLoadMore included.
     */
    public void removeFooter(int footerState) {
        computeScrollOffset();
        if (View.VISIBLE == footerState) {
            View v = new View(mContext);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight + keyboardHeight));
            adapter.addFooterView(v);
        } else if (View.GONE == footerState) {
            suppressScroll = true;
            adapter.removeAllFooterView();
        }
    }

    /**
     * itemHeight comes from the on-screen child of the selected row, found by subtracting the
     * first visible position. listOffset sums child heights from index 0 through the selected
     * adapter position and skips missing children; a 150 px header and rows of 200 and 180 with
     * selectedPosition 1 give 530. With no children it returns early and keeps the previous
     * listOffset.
     */
    private void computeScrollOffset() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View selectedView = layoutManager.getChildAt(selectedPosition + adapter.getHeaderLayoutCount() - firstVisiblePosition);
        if (selectedView != null) {
            itemHeight = selectedView.getHeight();
        }

        if (layoutManager.getChildCount() <= 0) {
            return;
        }

        listOffset = 0;
        for (int i = 0; i <= selectedPosition + adapter.getHeaderLayoutCount(); i++) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                listOffset += view.getHeight();
            }
        }
    }

    /**
     * onSuccess handles a saved reply (showUnfollowed) and onCommentSaved handles a saved top-level
     * comment (showHidden). Closing the dialog always drops the spacer footers.
     */
    private void showCommentDialog(Bundle bundle_1) {
        // The keyboard listener and the expression callbacks also read commentDialog, so the field
        // stays set after dismiss; onDestroy clears its cache and the field.
        commentDialog = CommentDialogFragment.newInstance(bundle_1);
        commentDialog.show(getSupportFragmentManager(), "comment");
        commentDialog.setOnSaveResultListener(new CommentDialogFragment.OnSaveResultListener() {
            @Override
            public void onSuccess(DataBean dataBean) {
                showUnfollowed(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                DynamicInfoActivity.this.onFail(e);
            }

            @Override
            public void onCommentSaved(DataBean dataBean) {
                showHidden(dataBean);
            }
        });

        commentDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.e(TAG, "commentDialogFragment dismiss");
                removeFooter(View.GONE);
            }
        });

    }

    @Subscribe
    public void onRemindEvent(IEvent event) {
        // Only a RemindEvent with updateCommunity set closes the share dialog; all other events
        // are ignored.
        if (event != null && event instanceof RemindEvent) {
            if (!((RemindEvent) event).getUpdateCommunity())
                return;
            if (null != shareDialog && shareDialog.isShowing()){
                shareDialog.dismiss();
            }
        }
    }

    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event){
        // Sends the new remark name to the page through changeName. For events from source 7
        // (comment rows) or 6 (web page), which are the values this screen passes to
        // PersonalActivity, the first comment page is also reloaded.
        String userId = event.getUserId();
        String newFollowRemarkNick = event.getNewFollowRemarkNick();
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("name", newFollowRemarkNick);
        String json = object.toJSONString();
        webView.callHandler("changeName",
                json, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("DynamicInfoActivity", "change followNick name, result = " + data);
                    }
                });

        if (7 == event.getFromPage() || 6 == event.getFromPage()) {
            currentPage = 1;
            loadComments(1, PAGE_SIZE);
        }
    }

    @Subscribe
    public void onCommentLikeChanged(LikeEvent event) {
        // Applies a like change made on another screen, but only to the row at selectedPosition
        // and only when its first-comment id matches the event.
        if (event.getFirstCommentId() == adapter.getItem(selectedPosition).getFirstCommentId()) {
            int isLike = event.getIsLike();
            int likeNum = event.getLikeNum();
            adapter.getItem(selectedPosition).setIsLike(isLike);
            adapter.getItem(selectedPosition).setLikeNum(likeNum);
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
        }
    }

    private void sendLikeStatusToWeb(boolean isDryLike) {
        // likeStatus is "1" or "0", sent with the user's head image and gender so the page can
        // update its list of likers.
        JSONObject object = new JSONObject();
        object.put("likeStatus", isDryLike ? "1" : "0");
        object.put("imgUrl", myHeadImg);
        object.put("gender", gender);
        String json = object.toJSONString();
        webView.callHandler("changeLikeUserImg", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d(TAG, data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The collect button has three roles: on the user's own post it opens the delete menu,
        // otherwise it uncollects or collects. showMuted sets the matching label.
        if (id == R.id.drynamic_info_collect_btn) {
            // 收藏
            if (isMe) {
                showDeleteDialog();
            } else if (collected) {
                uncollectDynamic();
            } else {
                collectDynamic();
            }
        } else if (id == R.id.drynamic_info_drylikes) {
            if (liked) {
                unlikeDynamic();
            } else {
                likeDynamic();
            }
        } else if (id == R.id.drynamic_info_bottom_comment) {
            // For a new top-level comment, clearing the footers also sets suppressScroll, so the
            // keyboard listener does not scroll to a previously selected row. spType includes the
            // post id.
            removeFooter(View.GONE);
            Bundle bundle_2 = new Bundle();
            bundle_2.putString("type", "0");
            bundle_2.putString("hint", "我也说一句……");
            bundle_2.putString("spType", "dyInfoDynamic" + dynamicId);
            bundle_2.putString("dynamicId", dynamicId);
            showCommentDialog(bundle_2);
        } else if (id == R.id.drynamic_info_back) {
            // 返回按钮
            finish();
        } else if (id == R.id.drynamic_info_dryshare) {
            // A 169 result from the share screen is handled like a deleted post. The transition is
            // applied right after starting the screen.
            Intent intent = new Intent(mContext, CommunityShareActivity.class);
            intent.putExtra("dynamicId", String.valueOf(dynamicId));
            new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == 169) {
                        dynamicId = data.getStringExtra("dynamicId");
                        deleteCommunity = true;
                        finish();
                    }
                }
            });
            mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        }
    }

    /**
     * Passes orderTypeView's screen position and height to the dialog. Either choice stores the
     * order, updates the label and reloads from page 1.
     */
    private void showSortDialog() {
        int[] location = new int[2];

        orderTypeView.getLocationOnScreen(location);
        CommentSortDialog dialog = CommentSortDialog
                .newInstance(this.orderBy, location, orderTypeView.getHeight());
        dialog.setOnOrderSelectListener(new CommentSortDialog.OnOrderSelectListener() {
            @Override
            public void onHotSelected(int newOrderBy) {
                orderBy = SORT_BY_HOT;
                orderTypeView.setText(getString(R.string.order_by_hot));
                currentPage = 1;
                loadComments(currentPage, PAGE_SIZE);
            }

            @Override
            public void onTimeSelected(int newOrderBy) {
                orderBy = SORT_BY_TIME;
                orderTypeView.setText(getString(R.string.order_by_time));
                currentPage = 1;
                loadComments(currentPage, PAGE_SIZE);
            }
        });
        dialog.show(getSupportFragmentManager(), "DynamicInfoActivity");
    }

    private void initHeader() {
        // headerHeight is the dp_57 dimension in pixels. Taps on the sort label are throttled to
        // one per second.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_info_comment_header, null);
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_57);
        orderTypeView = headView.findViewById(R.id.tv_order_type);

        adapter.setHeaderWithEmptyEnable(true);
        adapter.addHeaderView(headView);

        RxView.clicks(orderTypeView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void accept(Unit unit) {
                        showSortDialog();
                    }
                });
    }

    /**
     * Result 170 carries the like change, the post id and whether the post was deleted; finish
     * sets it only when the screen was not opened from a share.
     */
    private void setResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("changePraise",likeChangeResult);
        intent.putExtra("dynamicId",dynamicId);
        intent.putExtra("isDeleteCommunity",deleteCommunity);
        setResult(170,intent);
    }

    @Override
    public void showCommentReport(CommentSaveReportBean bean) {
        if (bean.isSaveFlag()) {
            ToastUtils.showShortToast(mContext, getString(R.string.report_comment_success));
        }
    }

    @Override
    public void showDeleteSuccess(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        LogUtils.d("dynamicInfoData", "currentPage:" + currentPage + "data:" + dataList.toString());
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (currentPage == 1) {
            orderTypeView.setVisibility(EmptyUtils.isEmptyList(dataList) ? View.GONE : View.VISIBLE);
            adapter.setNewData(dataList);
            if (!EmptyUtils.isEmptyList(dataList)) {
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfo = dataBean.getPageInfo();
                totalCount = pageInfo.getTotalSize();
                if (pageInfo.getTotalPage() == 1) {
                    loadMoreView.setVisibility(View.GONE);
                } else if (loadMoreView != null && loadMoreView.getVisibility() == View.GONE) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        } else if (!dataList.isEmpty()) {
            adapter.addData(dataList);
            loadedCount = adapter.getData().size();
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
            loadMoreView.setVisibility(View.GONE);
        }
        LogUtils.d("comment_size" + adapter.getData().size());
    }

    @Override
    public void showPinned(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            liked = true;
            sendLikeStatusToWeb(true);
            updateLikeView();
            likeChangeResult = 1;
        }
    }

    @Override
    public void showHidden(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            currentPage = 1;
            loadComments(1, PAGE_SIZE);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, webView.getHeight());
                }
            });
        } else {
            int retCode = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getActionErrorMessage(retCode));
            if (retCode == 0 || retCode == 1 || retCode == 2) {
                deleteCommunity = true;
                finish();
            }
        }
    }

    @Override
    public void showUnpinned(DataBean dataBean) {
        // Example: user 42, dynamicId "9001" and imgHeight 300 give DYNAMIC_BASE_URL +
        // "dynamicDetails/getDynamicDetails_3_2_34?userId=42&dynamicId=9001&imgheight=300". The
        // first response creates the web view and adds it to the container; later responses set up
        // and reload the existing one.
        StringBuilder builder = new StringBuilder();
        builder.append(InitHelper.DYNAMIC_BASE_URL);
        builder.append("dynamicDetails/getDynamicDetails_3_2_34");
        builder.append("?userId=");
        builder.append(currentUserId);
        builder.append("&dynamicId=");
        builder.append(dynamicId);
        if (imgHeight > 0) {
            builder.append("&imgheight=");
            builder.append(imgHeight);
        }
        String pageUrl = url = builder.toString();
        if (webView == null) {
            webView = new FixBridgeWebView(mContext);
            initWebView(url);
            webContainer.addView(webView);
        } else {
            initWebView(pageUrl);
        }
    }

    @Override
    public void showLiked(DataBean dataBean) {
        liked = dataBean.isLikesDynamic();
        updateLikeView();
    }

    @Override
    public void showUnliked(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        if (!dataList.isEmpty()) {
            List<SecondCommentListBean> temp = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i > 1) {
                    break;
                }
                SecondCommentListBean bean = new SecondCommentListBean();
                bean.setUserName(dataList.get(i).getUserName());
                bean.setContent(dataList.get(i).getCommentContent());
                bean.setReplyText(dataList.get(i).getReplyText());
                bean.setReplyUserName(dataList.get(i).getReplyUserName());
                bean.setUserIds(dataList.get(i).getUserIds());
                temp.add(bean);
            }
            int secondCount = dataBean.getPageInfo().getTotalSize();
            adapter.getData().get(selectedPosition).setSecondCommentCount(secondCount);
            adapter.getData().get(selectedPosition).getSecondCommentList().clear();
            adapter.getData().get(selectedPosition).getSecondCommentList().addAll(temp);
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
        } else {
            adapter.getData().get(selectedPosition).getSecondCommentList().clear();
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void showFavorited(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            collected = false;
            ToastUtils.showShortToast(mContext, "取消收藏成功");
            collectButton.setText("收藏");
        }
    }

    @Override
    public void showUnfavorited(DataBean dataBean) {
        // On flag, treats the post as deleted here and finishes.
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(mContext, "删除成功");
            deleteCommunity = true;
            finish();
        }
    }

    @Override
    public void onExpressionSelected(String str) {
        expressionEdit = commentDialog.getEditText();
        ExpressionShowFragment.input(expressionEdit, str);
    }

    @Override
    public void expressionDeleteClick(View v) {
        expressionEdit = commentDialog.getEditText();
        ExpressionShowFragment.delete(expressionEdit);
    }

    @Override
    public void showShared(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            collected = true;
            ToastUtils.showShortToast(mContext, "收藏成功");
            collectButton.setText("取消收藏");
        }
    }

    @Override
    public void finish() {
        if (fromShare) {
            InitHelper.getInstance().setShareDynamicId("");
            InitHelper.getInstance().setShareDynamicType("");
            fromShare = false;
            ARouter.getInstance().build("/main/MainActivity").withTransition(R.anim.in_from_right, R.anim.out_to_left)
                    .navigation(this);
            super.finish();
        } else {
            setResultIntent();
            super.finish();
        }
    }

    @Override
    public void showBlocked(BlackOperateBean blackOperateBean) {
        webView.callHandler("relievingBlackout", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("DynamicInfoActivity", "解除拉黑 ---- " + data);
            }
        });
    }

    @Override
    public void showMuted(DataBean dataBean) {
        collected = dataBean.isCollected();
        isMe = dataBean.isIsMe();
        collectButton.setVisibility(View.VISIBLE);
        if (isMe) {
            collectButton.setText("更多");
        } else if (collected) {
            collectButton.setText("取消收藏");
        } else {
            collectButton.setText("收藏");
        }
    }

    @Override
    public void showUnmuted(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(mContext, getString(R.string.report_comment_success));
        }
    }

    @Override
    public void showFollowed(DataBean dataBean) {
        if (!String.valueOf(dataBean.getDynamicId()).isEmpty()) {
            dynamicId = String.valueOf(dataBean.getDynamicId());
            loadDynamicInfo(dynamicId);
        }
    }

    @Override
    public void showUnfollowed(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            loadSecondComments(1, PAGE_SIZE, String.valueOf(adapter.getData().get(selectedPosition).getFirstCommentId()));
        } else {
            int retCode = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getDynamicOrCommentErrorMessage(retCode));
            if (retCode == 0 || retCode == 1 || retCode == 2) {
                deleteCommunity = true;
                finish();
            } else if (retCode == 6 || retCode == 7 || retCode == 8) {
                removeSelectedComment();
            }
        }

    }

    @Override
    public void showApproved(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            selectedComment.setLikeNum(selectedComment.getLikeNum() + 1);
            selectedComment.setIsLike(1);
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
        } else {
            int retCode = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getDynamicActionErrorMessage(retCode));
            if (retCode == 0 || retCode == 1 || retCode == 2) {
                deleteCommunity = true;
                finish();
            } else if (retCode == 3 || retCode == 4 || retCode == 5) {
                adapter.getData().remove(selectedPosition);
                if (selectedPosition == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
                    if (selectedPosition + adapter.getHeaderLayoutCount() != adapter.getItemCount() - 1) {
                        adapter.notifyItemRangeChanged(selectedPosition + adapter.getHeaderLayoutCount(), adapter.getData().size() - selectedPosition);
                    }
                }
            }
        }
    }

    @Override
    public void showRejected(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            liked = false;
            sendLikeStatusToWeb(false);
            updateLikeView();
            likeChangeResult = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT_INFO) {
            if (resultCode == RESULT_REFRESH_COMMENT) {
                String firstCommentId = data.getStringExtra("firstCommentId");
                if (!TextUtils.isEmpty(firstCommentId)) {
                    loadSecondComments(1, PAGE_SIZE, firstCommentId);
                }
            } else if (resultCode == 168) {
                if (adapter != null) {
                    removeCommentItem();
                }
            } else if (resultCode == 169) {
                dynamicId = data.getStringExtra("dynamicId");
                deleteCommunity = true;
                finish();
            }
        } else if (requestCode == 167 && resultCode == 169) {
            dynamicId = data.getStringExtra("dynamicId");
            deleteCommunity = true;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommentCacheManager.getInstance().getComments().clear();
        if (commentDialog != null) {
            commentDialog.clearCommentCache();
            commentDialog = null;
        }
        if (networkReceiver != null && loadError) {
            mContext.unregisterReceiver(networkReceiver);
        }
        loadError = false;
        if (webView != null) {
            // The web view is detached from its parent before it is cleared and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearCache(true);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // API 16 and below use the older name of the removal method.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            emptyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            emptyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        if (throwable instanceof ServerException) {
            // fromShare is cleared so that a finish triggered below returns a result to the caller
            // instead of opening the main screen.
            fromShare = false;
            ServerException exception = (ServerException) throwable;
            int code = exception.getCode();
            if (code == 1009) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", "绑定手机号后才能发表评论")
                        .withInt("code", 1009).withTransition(0, 0).navigation();
                return;
            }
            if (code == 1005 || code == 1008) {
                ARouter.getInstance().build("/main/ErrorAlertActivity").withString("msg", exception.getMsg())
                        .withInt("code", code).withTransition(0, 0).navigation();
                return;
            }
            // Any other non-empty server message is shown and the screen finishes as a deleted
            // post; an empty message leaves the screen as it is.
            String msg = exception.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToast(mContext, msg);
                deleteCommunity = true;
                finish();
                return;
            }
        } else {
            // Non-server failures show the error view when connected, or the no-network state with
            // networkReceiver when offline.
            super.onFail(throwable);
            if (NetworkUtils.isNetworkConnected()) {
                emptyLayout.showError();
                emptyLayout.setBackgroundColor(Color.WHITE);
            } else if (emptyLayout != null) {
                bottomLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                emptyLayout.showNoNetwork();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(networkReceiver, filter);
                loadError = true;
            }
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        super.onQueryCurUserBean(baseUserBean);
        if (baseUserBean != null && baseUserBean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL)) {
            myHeadImg = baseUserBean.getHeadImg();
            gender = baseUserBean.getGender();
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        if (baseUserBean != null) {
            myHeadImg = baseUserBean.getHeadImg();
            gender = baseUserBean.getGender();
        }
    }

    @Override
    public void showUntopped(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            removeSelectedComment();
        } else {
            int retCode = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getActionErrorMessage(retCode));
            if (retCode == 0 || retCode == 1 || retCode == 2) {
                deleteCommunity = true;
                finish();
            }
        }
    }

    @Override
    public void showRecommended(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            selectedComment.setLikeNum(selectedComment.getLikeNum() - 1);
            selectedComment.setIsLike(0);
            adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
        } else {
            int retCode = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getActionErrorMessage(retCode));
            if (retCode == 0 || retCode == 1 || retCode == 2) {
                deleteCommunity = true;
                finish();
            } else if (retCode == 3 || retCode == 4 || retCode == 5) {
                removeSelectedComment();
            }
        }
    }

    @Override
    public void showDismissed(DataBean dataBean) {
        dataBean.getLikeHeadImg();
    }

    public void finishActivity() {
    }

    @Override
    public void showTopped(DataBean dataBean) {
    }
}
