/*
 * Shows a web page of posts from followed users inside a pull-to-refresh layout, and places an
 * upload banner above it for drafts that are still being published. A load starts in lazyLoad,
 * onPageShow or the empty-layout button, which call refreshData; that calls initWebView to load
 * the URL and register the JS bridge handlers that open native screens. When the page finishes,
 * onWebPageReady pads the page body below the header, enables images and asks the page for its
 * horizontally scrollable regions, which the touch listener uses to stop the parent from taking
 * the touch. The clickDynamicSelectBut handler stores the tapped post's ids in fields, and the
 * menu, dialogs and presenter requests read them later. Upload state comes from the saved-draft
 * DAOs and from ProgressEvent, and scroll positions are shared with sibling pages through
 * CommunityScrollModel.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.SaveDynamicDao;
import com.dralerex.drasalor.android.lib_common.db.SaveLongTextDao;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.FollowEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.ProgressEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ScrollBridgeWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.ScrollArea;
import com.dralerex.drasalor.android.moudle_community.contract.InteractionContract;
import com.dralerex.drasalor.android.moudle_community.model.DynamicActionPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.InteractPresenter;
import com.dralerex.drasalor.android.moudle_community.publish.DynamicPublisher;
import com.dralerex.drasalor.android.moudle_community.publish.ReleaseLongTextManager;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.view_model.CommunityScrollModel;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

@Route(path = "/community/focusFragment")
public class FocusFragment extends BaseFragment<InteractionContract.InteractionView, InteractPresenter>
        implements InteractionContract.InteractionView, View.OnClickListener {
    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String PARAM1_KEY = "param1";
    /**
     * Request code for the badge screen opened in showNextBadge; onActivityResult matches it and
     * shows the next unread badge, so badges appear one after another.
     */
    public static final int BADGE_REQUEST_CODE = 0x88;
    // 标记是否收藏
    private boolean isCollected = false;
    /**
     * Puts the value into the fragment's arguments Bundle rather than a field, because the
     * framework restores arguments when it recreates the fragment.
     */
    public static FocusFragment newInstance(int param1) {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private EmptyLayout emptyLayout;
    private ScrollBridgeWebView webView;
    private SmartRefreshLayout refreshLayout;
    private NormalCircleBtnChangeDialog deleteDialog;
    /**
     * Copied from the ifReport value of the last card whose menu button was tapped; a non-zero
     * value adds the report entry to another user's menu.
     */
    private int reportFlag = 0;
    //动态类型
    private int dynamicType;
    //用户id
    private int userId;
    //动态id
    private int dynamicId;
    //动态发布人id
    private String dynamicUserId;
    /**
     * Mirrors whether the shared scroll offset is non-zero; onProgressEvent uses it to decide if a
     * newly shown upload banner starts shifted up by the header height.
     */
    private boolean isScrolledAway;

    /**
     * The dialog is kept in a field so that its own button listeners can dismiss it; the confirm
     * side runs deleteDynamic first and then closes the dialog.
     */
    private void showDeleteDialog() {
        deleteDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("您确定要删除吗？")
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDynamic();
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

    private void cancelCollect() {
        // Sends the post and user ids last stored by the clickDynamicSelectBut handler through
        // presenter.requestUnfollow.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(userId));
        presenter.requestUnfollow(params, context);
    }

    /*删除动态http*/
    private void deleteDynamic() {
        // Uses the same two ids as cancelCollect, but passes them to presenter.requestLike.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(userId));
        presenter.requestLike(params, context);
    }

    /**
     * One Intent is reused by the bridge handlers and the retry button. refreshData creates it
     * before initWebView registers those handlers, so it is null until the first refreshData.
     */
    private Intent jumpIntent;
    //关注的h5页面
    private String url;
    /**
     * Built once per initWebView from RequestContext and passed with every reload of url, so
     * refreshes, retries and reconnects send the same headers.
     */
    private Map<String, String> urlHeaders;
    /**
     * Guards onWebPageReady so it runs once per page load, because both onPageFinished and
     * onProgressChanged at 100 can reach it. Every path that reloads or navigates clears it first.
     */
    private boolean isPageLoaded;
    /**
     * Reads the saved post drafts. It is set in initViews and is fetched again lazily wherever it
     * might still be null.
     */
    private SaveDynamicDao saveDynamicDao;
    /**
     * Holder and both states of the upload banner. The progress layout and the error layout are
     * shown alternately inside the container.
     */
    private ConstraintLayout uploadContainer, uploadProgressLayout, uploadErrorLayout;
    private SpringProgressView uploadProgressBar;
    private ImageView uploadProgressImage, uploadStatusImage, progressCloseButton;
    private TextView uploadProgressTitle, uploadErrorTitle;
    private RoundTextView uploadRetryButton;
    /**
     * Overlay on the draft thumbnail; it is hidden once every file is uploaded and shown again
     * when the upload fails or is retried.
     */
    private View uploadProgressMask;
    // 取消发布的对话框
    private NormalRoundBtnAlertDialog exitDialog;
    /**
     * Header height in pixels, taken from dp_39 in initView. It becomes the page's CSS top
     * padding, the banner's top margin, the banner's largest upward shift and an extra margin for
     * the refresh icon.
     */
    private int headerHeight;
    //滑动距离
    private int scrollY;

    private void checkCollectStatus() {
        // Asks for the favorite status of another user's post and includes the post type. The menu
        // for such a post is opened from onFavoriteSuccess, not here, so the collect label can
        // match the returned status.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(dynamicType));
        presenter.requestFavorite(params, context);
    }

    private NormalSelectionDialog reportDialog;
    private NormalSelectionDialog moreDialog;

    /**
     * Null until the page answers pushPopularBannerData. Each entry holds a region's top and
     * height in CSS pixels, which the touch listener converts to screen pixels.
     */
    private List<ScrollArea> scrollAreas;

    /**
     * Binds every view the fragment touches later. The progress bar starts with a maximum of 100,
     * which the upload methods replace with the real file count. Retry and close both route to
     * this fragment's onClick.
     */
    private void initViews(View rootView) {
        emptyLayout = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.empty_layout);
        webView = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.focus_web);
        refreshLayout = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.refreshLayout);
        saveDynamicDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveDynamicDao();
        uploadProgressImage = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_image);
        uploadProgressMask = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_mask);
        uploadStatusImage = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_image_status);
        uploadProgressTitle = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_title);
        uploadProgressBar = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress);
        uploadProgressBar.setMaxCount(100);
        uploadProgressLayout = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_parent);
        uploadErrorLayout = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_error_parent);
        uploadContainer = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.item_upload_progress_layout);
        uploadErrorTitle = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_title_error);
        uploadRetryButton = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_retry);
        uploadRetryButton.setOnClickListener(this);
        progressCloseButton = rootView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.dynamic_progress_close);
        progressCloseButton.setOnClickListener(this);
    }

    /**
     * 举报
     */
    private void reportDynamic(String cause) {
        // Sends the chosen reason label itself as content, together with the stored post and user
        // ids, through presenter.requestCancelLike.
        Map<String, String> params = new HashMap<>();
        params.put("content", cause);
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(userId));
        presenter.requestCancelLike(params, context);
    }

    private void loadUserInfo() {
        // Sends only the logged-in user's id through presenter.requestFollow, with a map sized for
        // that single entry.
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestFollow(params, context);
    }

    private void onWebPageReady() {
        // Returning early keeps the padding script, the refresh finish and the scroll-area request
        // from running twice for one load.
        if (isPageLoaded) {
            return;
        }
        // Converts pixels to CSS pixels by dividing by the screen density. For example, a 117 px
        // header on a density-3.0 screen gives a paddingTop of 39px. The trailing void 0 makes the
        // javascript: URL evaluate to undefined, so the WebView keeps the current page instead of
        // showing the assigned string.
        String style = "javascript:document.body.style.paddingTop=\"" + (headerHeight / context.getResources().getDisplayMetrics().density) + "px\"; void 0";
        webView.loadUrl(style);
        isPageLoaded = true;
        // Ends the pull-to-refresh animation, whether the refresh was started by the user or by
        // autoRefresh in cancelAllRequests.
        refreshLayout.finishRefresh();
        //网络判断
        if (NetworkUtils.isNetworkAvailable()) {
            // Lifts the image block that initWebView set before loading, so images load only after
            // the page has finished loading.
            webView.getSettings().setBlockNetworkImage(false);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            emptyLayout.showContent();
            // The scroll-area request is posted 200 ms later on the current thread's looper
            // instead of running at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadScrollAreas();
                }
            }, 200);
        } else {
            // Offline, the no-network state and the connectivity receiver are used only while the
            // fragment is visible. The flag stops the same receiver from being registered twice.
            if (null != emptyLayout && isVisible()) {
                emptyLayout.showNoNetwork();
                if (!isReceiverRegistered) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    context.registerReceiver(networkReceiver, intentFilter);
                    isReceiverRegistered = true;
                }
            }
        }
    }

    /**
     * Tracks whether networkReceiver is registered, so that it is unregistered at most once,
     * either in onReceive or in onDestroy.
     */
    private boolean isReceiverRegistered = false;
    private NetworkReceiver networkReceiver = new NetworkReceiver();

    /**
     * Listens for the system connectivity broadcast. On the first change that reports a network
     * available, it unregisters itself, clears isPageLoaded so onWebPageReady runs again, and
     * reloads the page with its headers.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                boolean availableNet = NetworkUtils.isNetworkAvailable();
                if (availableNet
                        && null != emptyLayout) {
                    if (isReceiverRegistered) {
                        FocusFragment.this.context.unregisterReceiver(this);
                        isReceiverRegistered = false;
                    }
                    isPageLoaded = false;
                    webView.loadUrl(url, urlHeaders);
                }
            }
        }
    }

    // 处理收藏动作
    private void collectDynamic() {
        // Sends the stored post and user ids through presenter.requestCancelFavorite.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(userId));
        presenter.requestCancelFavorite(params, context);
    }

    private void loadScrollAreas() {
        // Asks the page through the bridge for its scrollable regions. An answer like
        // {"scrollInfolist":[{"clTop":300,"toiciDomHeight":120}]} gives one ScrollArea built as
        // (120, 300).
        webView.callHandler("pushPopularBannerData", "", new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                // An empty answer leaves scrollAreas as it was, possibly null, so the touch
                // listener asks again on the next touch. A non-empty answer always replaces the
                // list, even with an empty one when the array is missing.
                if (!TextUtils.isEmpty(s)) {
                    scrollAreas = new ArrayList<>();
                    LogUtils.d("data =" + s);
                    JSONObject rootObject = JSON.parseObject(s);
                    JSONArray scrollInfoList = rootObject.getJSONArray("scrollInfolist");
                    if (scrollInfoList != null && !scrollInfoList.isEmpty()) {
                        for (int i = 0; i < scrollInfoList.size(); i++) {
                            JSONObject scrollObject = scrollInfoList.getJSONObject(i);
                            int clTop = scrollObject.getIntValue("clTop");
                            int toiciDomHeight = scrollObject.getIntValue("toiciDomHeight");
                            LogUtils.d(tag, "坐标高度：" + clTop + " 元素高度：" + toiciDomHeight);
                            ScrollArea scrollArea = new ScrollArea(toiciDomHeight, clTop);
                            scrollAreas.add(scrollArea);
                        }
                    }

                }
            }
        });
    }

    /**
     * Kept so that onProgressChanged can route a late completion through the same onPageFinished
     * code.
     */
    private JsBridgeWebViewClient webViewClient;
    /**
     * Time of the last accepted image tap; taps within 500 ms of it are ignored.
     */
    private long lastImageClickTime = 0L;

    private void initWebView() {
        // Images stay blocked until onWebPageReady, and headers and url are rebuilt here.
        // refreshData calls this on every refresh, so the clients and handlers are installed again
        // and the page is reloaded each time.
        webView.setDefaultHandler(new DefaultHandler());
        //屏蔽Web页面图片下载
        webView.getSettings().setBlockNetworkImage(true);
        urlHeaders = RequestContext.getInstance().buildHeaders(context);
        url = InitHelper.communityUrl + "dynamicDetails/getFollowDynamicView?userId=" + userId;
        webView.loadUrl(url, urlHeaders);
        //跳转到动态目标用户主页
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each handler that opens a screen ignores empty data and taps that ClickUtils
                // reports as too fast. A missing or empty userId stops here without opening
                // anything.
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject dataObject = JSON.parseObject(data);
                    final String targetId = dataObject.getString("userId");
                    if (targetId == null || targetId.isEmpty()) {
                        return;
                    }
                    jumpIntent.setClass(context, PersonalActivity.class);
                    jumpIntent.putExtra("intent_key_from_page_to_personal_detail", 1);
                    try {
                        // A userId that is not a number throws here; the catch below prints it and
                        // reports it to Bugly instead of crashing.
                        jumpIntent.putExtra("targetUserId", Integer.parseInt(targetId));
                        ActivityResultHelper activityResultHelper = new ActivityResultHelper(activity);
                        activityResultHelper.startForResult(jumpIntent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onResult(int resultCode, Intent data) {
                                // Result code 173 carries the follow status chosen on the profile
                                // screen, with -1 meaning none was sent. The page receives it as
                                // {"userId":"…","status":"…"}, with the status as a string.
                                if (resultCode == 173) {
                                    int followStatus = data.getIntExtra("followStatus", -1);
                                    if (followStatus != -1) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("userId", targetId);
                                        jsonObject.put("status", String.valueOf(followStatus));
                                        String jsonString = jsonObject.toJSONString();
                                        webView.callHandler("change_follow_status", jsonString, new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String s) {
                                                LogUtils.d("data:" + s);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }

        });
        // The page calls this when it has no more friend recommendations; the native side only
        // shows a toast.
        webView.registerHandler("noUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ToastUtils.showShortToast(context, "没有新的好友推荐了");
            }

        });
        /*点击话题标签*/
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject dataObject = JSON.parseObject(data);
                    final String topicId = dataObject.getString("topicId");
                    // Only a non-empty topicId opens the topic screen, and the value is sent as an
                    // int extra on the shared jumpIntent.
                    if (topicId != null && !topicId.isEmpty()) {
                        jumpIntent.setClass(context, TopicDetailsActivity.class);
                        jumpIntent.putExtra("topicId", Integer.parseInt(topicId));
                        activity.startActivity(jumpIntent);
                    }
                }
            }

        });

        //点击评论或者图片进入动态详情
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The detail screen opens only while this fragment is visible, and it reports back
                // through the result callback.
                if (isVisible())
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // For result code 170, a deleted post removes its card and ends there.
                            // Otherwise a praise change other than -1 is forwarded, and then a
                            // comment refresh for the same id is always sent.
                            if (resultCode == 170) {
                                String dynamicId = data.getStringExtra("dynamicId");
                                int cancelLike = data.getIntExtra("changePraise", -1);
                                boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
                                if (isDeleteCommunity) {
                                    webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String s) {
                                            LogUtils.d("callBack" + s);
                                        }

                                    });
                                    return;
                                }
                                if (cancelLike != -1) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("dynamicPraiseId", dynamicId);
                                    jsonObject.put("changePraise", cancelLike);
                                    String jsonString = jsonObject.toJSONString();
                                    webView.callHandler("change_praise", jsonString, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String s) {

                                        }
                                    });
                                }
                                BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                                // The id arrives as a string extra and is parsed to an int for the
                                // comment bean.
                                bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicId));
                                String jsonString = JSON.toJSONString(bridgeCommentBean);
                                webView.callHandler("changeComment", jsonString, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String s) {

                                    }
                                });
                            }
                        }
                    });
            }

        });

        /*更多菜单：删除、收藏、举报*/
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stores the tapped card's id, type, author and report flag in fields that the
                // menu, dialogs and requests read later, so those must not be overwritten before
                // the user chooses.
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject dataObject = JSON.parseObject(data);
                    dynamicId = dataObject.getIntValue("dynamicId");
                    //动态类型
                    dynamicType = dataObject.getIntValue("dynamicType");
                    dynamicUserId = dataObject.getString("dynamicUserId");
                    reportFlag = dataObject.getIntValue("ifReport");
                    LogUtils.d("time" + System.currentTimeMillis());
                    // The string author id is compared to the logged-in id. For example, "42"
                    // against userId 42 opens the delete-only menu at once; any other author first
                    // goes through checkCollectStatus.
                    if (Integer.parseInt(dynamicUserId) == userId) {
                        showDynamicMenu();
                    } else {
                        checkCollectStatus();

                    }
                }
            }


        });

        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Any status other than 1000 opens the error screen through ARouter with the
                // status text and code and with no transition animation. Status 1000 only shows
                // dynamicStatusText as a toast, and only when that text is non-empty.
                JSONObject dataObject = JSON.parseObject(data);
                int status = dataObject.getIntValue("status");
                String statusText = dataObject.getString("statusText");
                String dynamicStatusText = dataObject.getString("dynamicStatusText");
                if (status != 1000) {
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", statusText)
                            .withInt("code", status)
                            .withTransition(0, 0)
                            .navigation();
                } else {
                    if (!TextUtils.isEmpty(dynamicStatusText)) {
                        ToastUtils.showShortToast(context, dynamicStatusText);
                    }
                }
            }
        });


        /*点击分享回调*/
        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject dataObject = JSON.parseObject(data);
                    // This local dynamicId shadows the field, so sharing leaves the ids stored for
                    // the menu unchanged. It is passed to the share screen as a string and slides
                    // in with the bottom-dialog animations.
                    int dynamicId = dataObject.getIntValue("dynamicId");
                    Intent intent = new Intent(context, CommunityShareActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(dynamicId));
                    startActivity(intent);
                    activity.overridePendingTransition(com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_enter,
                            com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_exit);
                }
            }

        });
        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.d("clickDynamicImg out");
                if (!TextUtils.isEmpty(data)) {
                    // Taps within 500 ms of the last accepted one are dropped. The timestamp is
                    // updated even when imgList is empty and no preview opens.
                    if (System.currentTimeMillis() - lastImageClickTime > 500) {
                        LogUtils.d("clickDynamicImg in");
                        JSONObject dataObject = JSON.parseObject(data);
                        int selectIndex = dataObject.getIntValue("selectIndex");
                        JSONArray imgList = dataObject.getJSONArray("imgList");
                        JSONArray gifFirstList = dataObject.getJSONArray("gifFirstList");
                        ArrayList<String> imageList = new ArrayList<>();
                        ArrayList<String> gifFirstImageList = new ArrayList<>();
                        // The preview opens only when imgList has entries; the GIF first-frame
                        // list is optional. Both lists pass through
                        // CommunityUtils.removeEmptyAndDuplicate before reaching PhotoPreview,
                        // which starts at selectIndex with saving allowed and deleting hidden.
                        if (imgList != null && imgList.size() > 0) {
                            for (int i = 0; i < imgList.size(); i++) {
                                String urlImage = imgList.getString(i);
                                imageList.add(urlImage);
                            }
                            if (gifFirstList != null && gifFirstList.size() > 0) {
                                for (int i = 0; i < gifFirstList.size(); i++) {
                                    String urlImage = gifFirstList.getString(i);
                                    gifFirstImageList.add(urlImage);
                                }
                            }
                            final ArrayList<String> imagePaths = CommunityUtils.removeEmptyAndDuplicate(imageList);
                            final ArrayList<String> gifFirstImagePaths = CommunityUtils.removeEmptyAndDuplicate(gifFirstImageList);
                            PhotoPreview.builder().setPhotos(imagePaths).setGifFirstPhotos(gifFirstImagePaths).setCurrentItem(selectIndex).setShowDeleteButton(false).setShowSaveButton(true)
                                    .start((Activity) context);
                        }
                        lastImageClickTime = System.currentTimeMillis();
                    }
                }
            }
        });
        // The field is assigned here so that onProgressChanged can reuse this client.
        webView.setWebViewClient(webViewClient = new JsBridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageReady();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error shows the empty image with its message, and tapping the empty
                // layout clears isPageLoaded and reloads the fragment's url with its headers.
                ImageView tvEmptyIv = emptyLayout.findViewById(R.id.tvEmptyIv);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (getResources().getDimension(com.dralerex.drasalor.android.moudle_community.R.dimen.dp_128))
                        , (int) (getResources().getDimension(com.dralerex.drasalor.android.moudle_community.R.dimen.dp_141)));
                param.setMargins(0, 0, 0, (int) (getResources().getDimension(com.dralerex.drasalor.android.moudle_community.R.dimen.dp_19)));
                // The spinner is stopped here as well, because onWebPageReady may never run for a
                // failed load.
                refreshLayout.finishRefresh();
                emptyLayout.showEmptyImage("糟糕，没有动态了", com.dralerex.drasalor.android.moudle_community.R.drawable.discovery_focus_img_none);
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPageLoaded = false;
                        webView.loadUrl(FocusFragment.this.url, urlHeaders);
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Every SSL error cancels the request, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation inside the page clears the flag, so onWebPageReady runs again
                // when the new page finishes.
                isPageLoaded = false;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                isPageLoaded = false;
                // Also clears the flag, then hands the request's URL to the string overload so
                // both paths behave alike.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Acts as a fallback when progress reaches 100 but onWebPageReady has not run yet.
                // The url passed is the fragment's field, because WebChromeClient has no url of
                // its own here.
                if (newProgress == 100) {
                    LogUtils.d("hotWeb onProgressChanged");
                    if (!isPageLoaded) {
                        if (null != webViewClient)
                            webViewClient.onPageFinished(view, url);
                        else onWebPageReady();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Requests the scroll regions again on touch while none have been received
                    // yet.
                    if (scrollAreas == null) {
                        loadScrollAreas();
                    }
                    float touchY = event.getY();
                    float currentScrollY = webView.getScrollY();
                    if (event.getAction() == MotionEvent.ACTION_DOWN ||
                            event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 遍历所有滚动区域
                        if (scrollAreas != null && !scrollAreas.isEmpty()) {
                            // Worked example with the WebView at top 0, density 3, scrollY 600 and
                            // an area with top 300 and height 120: globalTop is 300*3-600+0 = 300
                            // and globalBottom is 360+0+300 = 660. A touch at y 500 falls inside,
                            // so the parent may not intercept and the loop ends. A miss on an area
                            // re-allows interception and checks the next area.
                            for (ScrollArea area : scrollAreas) {
                                // 将区域坐标换算为触摸坐标，加上 WebView 的 Y 坐标
                                float globalTop = area.top * context.getResources().getDisplayMetrics().density
                                        - currentScrollY + webView.getTop();
                                float globalBottom = area.height * context.getResources().getDisplayMetrics().density
                                        + webView.getTop() + globalTop;
                                // 检测触摸是否在当前区域内
                                if (touchY > globalTop && touchY < globalBottom) {
                                    // 区域可滚动时，阻止父容器拦截
                                    webView.requestDisallowInterceptTouchEvent(true);
                                    // Returns false so the WebView still handles the event itself
                                    // and can scroll the region sideways.
                                    return false;
                                } else {
                                    webView.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // Only IllegalArgumentException is caught and logged, and the listener then
                    // returns false as usual.
                    LogUtils.e("ImageOriginPager-error", "IllegalArgumentException ！");
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Queue of unread medals, read from the front. showNextBadge removes each medal as it opens
     * the screen for it.
     */
    private List<UserMedalListBean> unreadMedals;

    @Override
    public void onFollowSuccess(DataBean data) {
        // Replaces any remaining queue with the new list and starts showing the first badge.
        unreadMedals = data.getUnReadList();
        showNextBadge();
    }

    @Subscribe
    public void onProgressEvent(ProgressEvent progressEvent) {
        if (progressEvent != null) {
            try {
                int currentCount = progressEvent.getCurrenSize();
                int allCount = progressEvent.getMaxSize();
                // The maximum is set before the allCount check, so even a zero count resets the
                // bar's range.
                uploadProgressBar.setMaxCount((float) allCount);
                int saveStatus = progressEvent.getSaveStatus();
                if (allCount > 0) {
                    uploadErrorLayout.setVisibility(View.GONE);
                    setUploadVisible(true);
                    // A banner that appears while the content is scrolled starts shifted up by the
                    // full header height, so it lines up with a hidden header.
                    if (uploadContainer != null && uploadContainer.getVisibility() == View.VISIBLE) {
                        if (isScrolledAway) {
                            uploadContainer.setTranslationY(-headerHeight);
                        } else {
                            uploadContainer.setTranslationY(0);
                        }
                    }
                    LogUtils.d(tag, "当前顶部状态：" + isScrolledAway);
                    resetUploadState();
                    uploadProgressLayout.setVisibility(View.VISIBLE);
                    if (saveDynamicDao == null) {
                        saveDynamicDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveDynamicDao();
                    }
                    if (saveLongTextDao == null){
                        saveLongTextDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveLongTextDao();
                    }
                    if (saveDynamicDao.getAll() != null &&
                            !saveDynamicDao.getAll().isEmpty()) {
                        // The first post draft's image is loaded first and the first long-text
                        // draft's image after it, so the long-text thumbnail wins when both exist.
                        SaveDynamicBean saveDynamicBean = saveDynamicDao.getAll().get(0);
                        String image = saveDynamicBean.getFirstImagePath();
                        if (image != null && !TextUtils.isEmpty(image)) {
                            GlideImageLoader.loadUrlAsBitmap(image, uploadProgressImage);
                        }
                    }
                    if (saveLongTextDao.getAll() != null &&
                            !saveLongTextDao.getAll().isEmpty()){
                        SaveLongTextBean saveLongTextBean = saveLongTextDao.getAll().get(0);
                        String image = saveLongTextBean.getFirstImagePath();
                        if (image != null && !TextUtils.isEmpty(image)) {
                            GlideImageLoader.loadUrlAsBitmap(image, uploadProgressImage);
                        }
                    }
                    uploadProgressBar.setCurrentCount((float) currentCount);
                    uploadProgressTitle.setText(String.format("正在上传（%d/%d）", currentCount, allCount));
                }
                // Runs even when allCount is 0: with 0 of 0 the mask is hidden and the completion
                // title is set.
                if (currentCount >= allCount) {
                    uploadProgressMask.setVisibility(View.GONE);
                    uploadProgressTitle.setText("图片上传完成，发布中...");
                }
                if (saveStatus == 1) {
                    // 发布成功
                    String style = "javascript:document.body.style.paddingTop=\"" + (headerHeight / context.getResources().getDisplayMetrics().density) + "px\"; void 0";
                    // The padding is injected again right before setUploadVisible(false) resets
                    // the WebView's top margin to 0.
                    webView.loadUrl(style);
                    setUploadVisible(false);
                    // The feed reloads at once only when this page is shown. Otherwise
                    // isLazyLoaded is cleared and the loading state is shown, so the reload
                    // happens when the page is shown again.
                    if (getUserVisibleHint() && (isLazyLoaded && isVisible())) {
                        isPageLoaded = false;
                        webView.loadUrl(url, urlHeaders);
                    } else {
                        isLazyLoaded = false;
                        emptyLayout.showLoading();
                    }
                } else if (saveStatus == 2) {
                    // 发布失败
                    if (1009 == progressEvent.getErrorCode()) {
                        setUploadVisible(false);
                    } else {
                        setUploadVisible(true);
                        showUploadFailed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Pixel size of dp_67 from initView; setUploadVisible uses it as the WebView's top margin
     * while the banner is shown.
     */
    private int tabBarHeight;

    private void refreshData() {
        // userId must be set before initWebView, which builds the URL from it, and jumpIntent must
        // exist before any handler can fire. Both upload banners are restored last, with the
        // long-text one second, so its state wins on the shared views.
        userId = UserSession.getInstance().loadUserId(context);
        jumpIntent = new Intent();
        initWebView();
        loadUserInfo();
        showDynamicUploadProgress();
        showLongTextUploadProgress();

    }

    /**
     * Restores the banner from the first saved long-text draft and does nothing when there is
     * none. If ReleaseLongTextManager has no user-id extra, the draft cannot continue and the
     * failure state with retry is shown.
     */
    private void showLongTextUploadProgress() {
        if (saveLongTextDao == null){
            saveLongTextDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveLongTextDao();
        }

        if (saveLongTextDao.getAll() == null || saveLongTextDao.getAll().isEmpty()){
            return;
        }
        SaveLongTextBean saveLongTextBean = saveLongTextDao.getAll().get(0);

        int currentCount = saveLongTextBean.getProgress();
        int allCount = saveLongTextBean.getTotal();
        uploadProgressBar.setMaxCount((float) allCount);
        String image = saveLongTextBean.getFirstImagePath();
        if (image != null && !TextUtils.isEmpty(image)) {
            GlideImageLoader.loadUrlAsBitmap(image, uploadProgressImage);
        }
        // Decides between showing progress and showing the failure state; the banner is made
        // visible first in either case.
        boolean isHasUserIdExtra = ReleaseLongTextManager.getInstance().hasUserIdExtra();
        setUploadVisible(true);
        if (isHasUserIdExtra) {
            // 有缓存参数
            if (allCount > 0) {
                uploadErrorLayout.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadStatusImage.setImageResource(com.dralerex.drasalor.android.moudle_community.R.drawable.dynamic_upload_icon_upload);
                uploadProgressBar.setCurrentCount((float) currentCount);
                uploadProgressTitle.setText(String.format("正在上传（%d/%d）", currentCount, allCount));
            }
            // For example, a draft saved at 3 of 3 hides the mask and status icon and shows the
            // publishing title instead of the counter.
            if (currentCount >= allCount) {
                uploadProgressMask.setVisibility(View.GONE);
                uploadStatusImage.setVisibility(View.GONE);
                uploadProgressTitle.setText("图片上传完成，发布中...");
            }
        } else {
            // 没有缓存参数
            showUploadFailed();
        }
    }

    /**
     * Same restore as showLongTextUploadProgress, but for the first saved post draft, using
     * DynamicPublisher.hasDraft to choose between progress and the failure state.
     */
    private void showDynamicUploadProgress() {
        if (saveDynamicDao == null) {
            saveDynamicDao = DaoDataBase.getInstance(AppUtils.getAppContext()).getSaveDynamicDao();
        }

        if (saveDynamicDao.getAll() == null || saveDynamicDao.getAll().isEmpty()) {
            return;
        }
        SaveDynamicBean saveDynamicBean = saveDynamicDao.getAll().get(0);
        // 上传进度
        int currentCount = saveDynamicBean.getProgress();
        int allCount = saveDynamicBean.getTotal();
        uploadProgressBar.setMaxCount((float) allCount);
        String image = saveDynamicBean.getFirstImagePath();
        if (image != null && !TextUtils.isEmpty(image)) {
            GlideImageLoader.loadUrlAsBitmap(image, uploadProgressImage);
        }
        setUploadVisible(true);
        // Only a draft that DynamicPublisher still holds shows progress; without it the failed
        // state with retry is shown.
        if (DynamicPublisher.getInstance().hasDraft()) {
            // 有缓存参数
            if (allCount > 0) {
                uploadErrorLayout.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadStatusImage.setImageResource(com.dralerex.drasalor.android.moudle_community.R.drawable.dynamic_upload_icon_upload);
                uploadProgressBar.setCurrentCount((float) currentCount);
                uploadProgressTitle.setText(String.format("正在上传（%d/%d）", currentCount, allCount));
            }
            if (currentCount >= allCount) {
                uploadProgressMask.setVisibility(View.GONE);
                uploadStatusImage.setVisibility(View.GONE);
                uploadProgressTitle.setText("图片上传完成，发布中...");
            }
        } else {
            // 没有缓存参数
            showUploadFailed();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        // Logs the combined visibility used elsewhere, the hint together with isVisible.
        super.setUserVisibleHint(isUserVisible);
        LogUtils.d(tag, "isVisibleToUser " + (getUserVisibleHint() && isVisible()));
    }

    /**
     * ViewModel shared through the activity, so each page that gets it from there shares the same
     * scroll values.
     */
    private CommunityScrollModel scrollModel;

    @Override
    public void onPageShow() {
        super.onPageShow();
        isPageLoaded = false;
        if (getUserVisibleHint()) {
            refreshData();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The header sizes must be read before initRefreshLayout, which offsets the refresh icon
        // by headerHeight.
        headerHeight = getResources().getDimensionPixelOffset(com.dralerex.drasalor.android.moudle_community.R.dimen.dp_39);
        tabBarHeight = getResources().getDimensionPixelOffset(com.dralerex.drasalor.android.moudle_community.R.dimen.dp_67);
        initViews(rootView);
        initRefreshLayout();
        // The WebView becomes the empty layout's content; the empty layout's button starts a full
        // refreshData, not only a page reload.
        emptyLayout.setContentView(webView);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPageLoaded = false;
                refreshData();
            }
        });
        // The ViewModel is taken from the activity, so the scroll values are shared with other
        // fragments of that activity.
        scrollModel = new ViewModelProvider(getActivity()).get(CommunityScrollModel.class);
        webView.setOnScrollChangedListener(new ScrollBridgeWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(WebView who, int l, int t, int oldl, int oldT) {
                // Only the visible page publishes its scroll position. The banner moves up with
                // the content until the header is gone; for example, with a 117 px header, t 50
                // gives -50 and t 300 gives -117.
                if (getUserVisibleHint()) {
                    scrollY = t;
                    scrollModel.scrollPosition.setValue(t);
                    if (uploadContainer.getVisibility() == View.VISIBLE) {
                        if (t > headerHeight) {
                            uploadContainer.setTranslationY(-headerHeight);
                        } else {
                            uploadContainer.setTranslationY(-t);
                        }
                    }
                }
            }

        });


        scrollModel.scrollOffset.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer offset) {
                // A hidden page copies the shared offset into its own WebView and banner, so
                // switching pages keeps the same position. Every page records whether the offset
                // is non-zero.
                if (!getUserVisibleHint()) {
                    webView.scrollTo(0, offset);
                    uploadContainer.setTranslationY(-offset);
                }
                isScrolledAway = (offset != 0);
            }
        });

    }

    @Override
    public void cancelAllRequests() {
        super.cancelAllRequests();
        isPageLoaded = false;
        if (getUserVisibleHint()) {
           webView.scrollTo(0,0);
           if (null != refreshLayout){
               refreshLayout.autoRefresh();
           }
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that initViews searches for the WebView, refresh layout and upload banner ids.
        return com.dralerex.drasalor.android.moudle_community.R.layout.fragment_focus;
    }

    @Subscribe
    public void onFollowRemarkChanged(FollowRemarkNickEvent event) {
        String userId = event.getUserId();
        String name = event.getNewFollowRemarkNick();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("name", name);
        String jsonString = jsonObject.toJSONString();
        webView.callHandler("changeName", jsonString, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                LogUtils.d("FocusFragment", "data = " + s);
            }
        });
    }

    @Subscribe
    public void onFollowEvent(IEvent event) {
        if (event != null && event instanceof FollowEvent) {
            FollowEvent followEvent = (FollowEvent) event;
            String followUserId = followEvent.getFollowUserId();
            int status = followEvent.getFollowStatus();
            if (followUserId != null && !followUserId.isEmpty() && status != -1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", followUserId);
                jsonObject.put("status", String.valueOf(status));
                String jsonString = jsonObject.toJSONString();
                webView.callHandler("change_follow_status", jsonString, new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {
                        LogUtils.d("data:" + s);
                    }
                });
            }
        }
    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter(new DynamicActionPresenter());
    }

    @Override
    public void onUnfollowSuccess(DataBean data) {
        if (data.isDeleteFlag()) {
            isCollected = false;
            ToastUtils.showShortToast(context, "取消收藏成功");
        }
    }

    @Override
    public void onLikeSuccess(DataBean data) {
        if (data.isFlag()) {
            ToastUtils.showShortToast(context, "删除成功");
            webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String s) {
                    LogUtils.d("callBack" + s);
                }

            });
        }
    }

    @Override
    public void onCancelLikeSuccess(DataBean data) {
        if (data.isSaveFlag()) {
            isCollected = true;
            ToastUtils.showShortToast(context, "收藏成功");
        }
    }

    @Override
    public void onFavoriteSuccess(DataBean data) {
        /*弹出当前页面的菜单栏*/
        isCollected = data.isCollected();
        showDynamicMenu();
    }

    @Override
    public void onCancelFavoriteSuccess(DataBean data) {
        if (data.isSaveFlag()) {
            ToastUtils.showShortToast(context, "举报成功");
        }
    }

    private void showReportReasons() {
        // Four reasons at positions 0 to 3. The tapped label itself is sent as the report content;
        // for example, position 1 sends 骚扰谩骂.
        ArrayList<String> list = new ArrayList<>();
        list.add("色情或违法信息");
        list.add("骚扰谩骂");
        list.add("广告、推销");
        list.add("其他");
        reportDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDialog.dismiss();
                            reportDynamic(list.get(position));
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        reportDialog.setItems(list);
        reportDialog.show();
    }

    private void showDynamicMenu() {
        // Rebuilds the menu from the stored fields: own posts get only 删除; others get a collect
        // toggle at position 0 and, when reportFlag is non-zero, 举报 at position 1.
        int dynamicUserId = Integer.parseInt(this.dynamicUserId);
        ArrayList<String> menuList = new ArrayList<>();
        if (dynamicUserId == userId) {
            menuList.add("删除");
        } else {
            if (isCollected) {
                menuList.add("取消收藏");
            } else {
                menuList.add("收藏");
            }
            if (reportFlag != 0) {
                menuList.add("举报");
            }
        }
        moreDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // Positions match the order in which menuList was filled. Position 0
                        // deletes for the author and toggles collection for others; position 1
                        // opens the report reasons only for others.
                        switch (position) {
                            case 0:
                                if (dynamicUserId == userId) {
                                    showDeleteDialog();
                                } else {
                                    if (isCollected) {
                                        cancelCollect();
                                    } else {
                                        collectDynamic();
                                    }
                                }
                                moreDialog.dismiss();
                                break;
                            case 1:
                                if (dynamicUserId != userId) {
                                    showReportReasons();
                                }
                                moreDialog.dismiss();
                                break;
                            case 2:
                                moreDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        moreDialog.setItems(menuList);
        moreDialog.show();

    }

    // 显示下一个未读徽章
    private void showNextBadge() {
        // Shows one badge only when there are unread medals and the page is on screen, then
        // removes it from the queue. For example, three unread medals open three screens in turn,
        // each started from the previous one's result.
        if (unreadMedals != null && !unreadMedals.isEmpty() && isVisible()
                && getUserVisibleHint()
        ) {
            UserMedalListBean first = unreadMedals.get(0);
            ARouter.getInstance().build("/community/BadgeInfoActivity")
                    .withInt("category", first.getCategory())
                    .withString("time", first.getGetTime())
                    .withInt("itemId", first.getItem())
                    .withBoolean("isGet", true)
                    .navigation(activity, BADGE_REQUEST_CODE);
            unreadMedals.remove(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, including 171, does nothing here.
        if (requestCode == 171) {

        } else if (requestCode == BADGE_REQUEST_CODE) {
            showNextBadge();
        }
    }

    private void resetUploadState() {

    }

    private void showUploadFailed() {
        // Shows the failure state: the error row and status icon appear, the progress row is
        // hidden, and the mask covers the thumbnail.
        uploadContainer.setVisibility(View.VISIBLE);
        uploadErrorLayout.setVisibility(View.VISIBLE);
        uploadProgressLayout.setVisibility(View.GONE);
        uploadProgressMask.setVisibility(View.VISIBLE);
        uploadStatusImage.setVisibility(View.VISIBLE);
        uploadStatusImage.setImageResource(com.dralerex.drasalor.android.moudle_community.R.drawable.dynamic_upload_icon_failure);
    }

    private void setUploadVisible(boolean visible) {
        // Showing the banner sets its top margin to headerHeight and the WebView's to
        // tabBarHeight. For example, with 117 and 201 px the banner sits at 117 and the page at
        // 201. Hiding it sets both margins back to 0. The layout params must be FrameLayout
        // params, or the cast fails.
        if (visible) {
            uploadContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) uploadContainer.getLayoutParams();
            containerParams.topMargin = headerHeight;
            uploadContainer.setLayoutParams(containerParams);
            FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            webViewParams.topMargin = tabBarHeight + headerHeight - headerHeight;
            webView.setLayoutParams(webViewParams);
        } else {
            uploadContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) uploadContainer.getLayoutParams();
            containerParams.topMargin = 0;
            uploadContainer.setLayoutParams(containerParams);
            FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            webViewParams.topMargin = 0;
            webView.setLayoutParams(webViewParams);
        }
    }

    /**
     * Filled lazily by showLongTextUploadProgress and onProgressEvent. onClick uses it without a
     * null check, relying on refreshData having run first.
     */
    private SaveLongTextDao saveLongTextDao;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry puts the banner back to the uploading state, then restarts the post draft with
        // from=focus on the shared intent and reinitialises the long-text release from it, each
        // only when that DAO has saved rows.
        if (id == com.dralerex.drasalor.android.moudle_community.R.id.upload_progress_retry) {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            uploadStatusImage.setVisibility(View.VISIBLE);
            uploadStatusImage.setImageResource(com.dralerex.drasalor.android.moudle_community.R.drawable.dynamic_upload_icon_upload);
            uploadProgressMask.setVisibility(View.VISIBLE);
            uploadErrorLayout.setVisibility(View.GONE);
            if (saveDynamicDao.getAll() != null && !saveDynamicDao.getAll().isEmpty()) {
                jumpIntent.putExtra("from", "focus");
                DynamicPublisher.getInstance().start(jumpIntent);
            }
            if(saveLongTextDao.getAll() != null && !saveLongTextDao.getAll().isEmpty()){
                ReleaseLongTextManager.getInstance().initFromIntent(jumpIntent);
            }
        } else if (id == com.dralerex.drasalor.android.moudle_community.R.id.dynamic_progress_close) {
            // The close button does not cancel at once; it asks for confirmation first.
            showExitUploadDialog();
        }
    }


    private void showExitUploadDialog() {
        // onPrimaryClick only closes the dialog. onSecondaryClick also hides the banner, deletes
        // all saved drafts of both kinds and clears the publisher state, so the drafts are not
        // restored on the next refresh.
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        builder.setSingleMode(false);
        builder.setLeftButtonText("确定");
        builder.setLeftButtonTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_63D798);
        builder.setRightButtonTextColor(com.dralerex.drasalor.android.moudle_community.R.color.white);
        builder.setRightButtonText("取消");
        builder.setContentText("您确定不发动态了吗？");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View v) {
                if (null != exitDialog && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }

            @Override
            public void onSecondaryClick(View v) {
                if (null != exitDialog && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                setUploadVisible(false);
                if(saveDynamicDao != null){
                    // 删除保存的数据
                    saveDynamicDao.deleteAll();
                    DynamicPublisher.getInstance().clearDraft();
                }
                if(saveLongTextDao != null){
                    saveLongTextDao.deleteAll();
                    ReleaseLongTextManager.getInstance().clearSavedState();
                }
            }
        });

        exitDialog = builder.create();
        exitDialog.show();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if it is still registered, because onReceive may
        // already have done it.
        super.onDestroy();
        if (null != networkReceiver && isReceiverRegistered) {
            context.unregisterReceiver(networkReceiver);
        }
        isReceiverRegistered = false;
        DynamicPublisher.getInstance().releaseIntent();
        ReleaseLongTextManager.getInstance().clearIntent();
        if (null != webView) {
            // The WebView is removed from its parent and its loading, scripts, history and child
            // views are cleared before destroy is called.
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isVisible()) {
            isLazyLoaded = false;
        } else {
            if (null != emptyLayout) {
                emptyLayout.showLoading(true);
            }
            isPageLoaded = false;
            refreshData();
        }
    }

    private void initRefreshLayout() {
        // Refresh only, with half-speed drag, a 300 ms rebound, a drag limit of twice the header
        // and a trigger at its full height. The icon is pushed down by the header; for example,
        // with 117 px it moves 117 down and gains 23 px at the bottom.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setHeaderTriggerRate(1f);
        ImageView refreshIcon = refreshLayout.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.smartRefrensh_iv);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshIcon.getLayoutParams();
        lp.topMargin += headerHeight;
        lp.bottomMargin += headerHeight / 5;
        // Pull-to-refresh reloads only the page, clearing isPageLoaded so onWebPageReady finishes
        // the refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isPageLoaded = false;
                webView.loadUrl(url, urlHeaders);
            }

        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean upDrag, float frac, int currentPos, int refreshPos, int height) {
                super.onHeaderMoving(header, upDrag, frac, currentPos, refreshPos, height);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int refreshTime, int refreshingPos) {
                super.onHeaderStartAnimator(header, refreshTime, refreshingPos);
                // The icon spins at constant speed while refreshing and is stopped when the header
                // finishes or is released.
                Animation loadAnimation = AnimationUtils.loadAnimation(context,
                        com.dralerex.drasalor.android.moudle_community.R.anim.rotate_anim_refrensh_header);
                // 匀速旋转
                LinearInterpolator lin = new LinearInterpolator();
                loadAnimation.setInterpolator(lin);
                // 开始动画
                refreshIcon.startAnimation(loadAnimation);

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int translationY, int bottomPos) {
                super.onHeaderReleased(header, translationY, bottomPos);
                refreshIcon.clearAnimation();
            }
        });

    }
}
