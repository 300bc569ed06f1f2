/*
 * Hosts the hot-posts web page of a topic screen inside a scroll view and connects it to native
 * code through a JS bridge. onCreateView builds the page URL, finds the views and calls
 * initWebView, which loads the page with request headers and registers the handlers the page calls
 * for avatar, detail, share, image, topic-tag and menu taps. Menu taps store the tapped post's ids
 * in fields, and dialogs then turn the user's choice into presenter requests. The presenter's
 * show* callbacks update collected, show toasts, or tell the page to drop a deleted post. Native
 * code pushes changes back through callHandler: deletions, praise and comment updates, renamed
 * users, and a request for the next page when scrolling nears the bottom. When a load finishes
 * offline, a connectivity receiver may be registered, and it asks the host activity to refresh
 * once the network is back.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract;
import com.dralerex.drasalor.android.moudle_community.model.CommunityDynamicApi;
import com.dralerex.drasalor.android.moudle_community.presenter.ArticleInteractionPresenterImpl;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * @Description 话题二级页面 承载热门动态 html 页面的Fragment
 */
public class TopicHotItemFragment extends BaseFragment<NoticeContract.ArticleInteractionView, ArticleInteractionPresenterImpl> implements NoticeContract.ArticleInteractionView {

    /**
     * Key that carries the topic id from newInstance to onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Topic id string read from the arguments in onCreate and used only to build hotPageUrl.
     * clickTopicTag compares against the host activity's id instead.
     */
    private String topicId;

    private String extraValue;

    private NormalCircleBtnChangeDialog deleteDialog;

    private NestedScrollView scrollView;
    private BridgeWebView webView;

    /**
     * A single Intent created in initData and reused by the clickHeadImg and clickTopicTag
     * handlers. Each use resets its target class with setClass and adds its own extras.
     */
    private Intent intent;

    private NormalSelectionDialog reportDialog;
    private NormalSelectionDialog moreDialog;

    /**
     * dynamicId is the post last tapped through a bridge handler, and every request builder and
     * showNoticeDetail read it. userId is the signed-in user loaded in initData, and it is
     * compared with a post's owner to choose the menu.
     */
    private int dynamicId, userId;
    /**
     * Whether the current post is collected. showNoticeStatus, showNotice and showNoticeFeed set
     * it, and showMoreDialog reads it to pick the first menu item and its action.
     */
    private boolean collected;
    private String dynamicUserId;
    private int ifReport;
    private int dynamicType;

    /**
     * Guards the sliderBottom message so it is sent once per reach of the bottom. It is cleared
     * when the page reports pushDataLoadFinish and whenever initWebView runs.
     */
    private boolean bottomReached = false;

    // 网络状态接收器是否已经注册，未注册时不取消注册
    private boolean receiverRegistered = false;
    private View emptyView;
    /**
     * When true, initWebView and onWebPageLoaded show the empty state instead of the page. It is
     * set through setShowEmpty.
     */
    private boolean showEmpty = false;
    private String hotPageUrl;
    private JsBridgeWebViewClient webViewClient;
    /**
     * Set once onWebPageLoaded has handled the current load. See the guard in that method.
     */
    private boolean pageLoaded;
    /**
     * Headers from RequestContext, sent with the page request in initWebView.
     */
    private Map<String, String> headers;
    /**
     * Host activity captured in onCreateView, so the fragment must live in TopicDetailsActivity or
     * the cast fails. It is used to hide the loading view and to request a topic refresh.
     */
    private TopicDetailsActivity topicActivity;

    public TopicHotItemFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a fresh confirm dialog on each call. Confirming sends the delete request for the
     * current dynamicId before dismissing, and cancelling only dismisses.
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

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // The body carries the stored post id and signed-in user id as strings, e.g.
        // {dynamicId=42, userId=7}. The outcome comes back through one of the show* view
        // callbacks.
        Map<String, String> body = new HashMap<>();
        body.put("dynamicId", String.valueOf(dynamicId));
        body.put("userId", String.valueOf(userId));
        presenter.requestNotice(body, context);
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // Same body shape as the other requests, sent through requestNoticeDetail for the post
        // stored by clickDynamicSelectBut.
        Map<String, String> body = new HashMap<>();
        body.put("dynamicId", String.valueOf(dynamicId));
        body.put("userId", String.valueOf(userId));
        presenter.requestNoticeDetail(body, context);
    }

    /**
     * 获取动态的收藏状态
     */
    private void reportDynamic() {
        // Unlike the other request bodies, this one adds dynamicType from the last
        // clickDynamicSelectBut payload under the key type.
        Map<String, String> body = new HashMap<>();
        body.put("dynamicId", String.valueOf(dynamicId));
        body.put("userId", String.valueOf(userId));
        body.put("type", String.valueOf(dynamicType));
        presenter.requestNoticeStatus(body, context);
    }

    // 加载热门动态页面并注册 JS 交互接口
    private void initWebView() {
        // Reset first, so a reload can ask for the next page again even if the previous page had
        // reached the bottom.
        bottomReached = false;
        // Empty mode stops here, so on this pass no URL loads and no handlers or clients are
        // installed.
        if (showEmpty) {
            showEmptyState();
            return;
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Headers are rebuilt on every call, so a reload after cancelRequests uses the current
        // session values.
        headers = RequestContext.getInstance().buildHeaders(context);
        webView.setDefaultHandler(new DefaultHandler());
        // Network images stay blocked until onWebPageLoaded finds the network available, so the
        // text renders first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(hotPageUrl, headers);
        // Java 端给 JS 端添加一个可调用接口 ~~ 接收 JS 传来的用户ID
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores empty payloads and taps that ClickUtils.isFastClick reports as too
                // quick. The local userId shadows the field and holds the tapped user, not the
                // signed-in one.
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsCode = JSON.parseObject(data);
                    String userId = jsCode.getString("userId");
                    if (userId == null || userId.isEmpty()) {
                        return;
                    } else {
                        intent.setClass(context, PersonalActivity.class);
                        // userId must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        intent.putExtra("targetUserId", Integer.parseInt(userId));
                        intent.putExtra(
                                "intent_key_from_page_to_personal_detail",
                                5
                        );
                        startActivity(intent);
                    }
                }
            }
        });
        // Java 端给 JS 端添加一个可调用接口 ~~ 接收 JS 传来的当前页面是否获取完数据
        webView.registerHandler("pushDataLoadFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page has appended its data, so the next scroll to the bottom may send
                // sliderBottom again.
                bottomReached = false;
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.d("return" + data);
                }
            }
        });
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens details only while the fragment is visible. Results come back through this
                // callback, not through onActivityResult.
                if (isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // Only result code 170 carries changes. This handling matches
                            // onActivityResult for request code 171.
                            if (resultCode != 170) {
                                return;
                            }
                            String dynamicId = data.getStringExtra("dynamicId");
                            int changePraise = data.getIntExtra("changePraise", -1);
                            boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
                            // A deleted post is only removed from the page, and the praise and
                            // comment updates below are skipped for it.
                            if (isDeleteCommunity) {
                                //删除了这个动态
                                String dummyString = dynamicId;
                                // The page gets the id as a plain string, and its reply is only
                                // logged.
                                webView.callHandler("deleteDynamicId", String.valueOf(dummyString), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        LogUtils.d("callBack" + data);
                                    }
                                });
                                return;
                            }
                            // -1 is the default when no praise change came back. For example,
                            // changePraise 1 with dynamicId "42" sends
                            // {"dynamicPraiseId":"42","changePraise":1}.
                            if (changePraise != -1) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("dynamicPraiseId", dynamicId);
                                jsonObject.put("changePraise", changePraise);
                                String dummyString = jsonObject.toJSONString();
                                webView.callHandler("change_praise", dummyString, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                });
                            }
                            // A comment refresh is sent for every result that is not a deletion.
                            // dynamicId must parse as an integer.
                            BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                            bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicId));
                            String dummyString = JSON.toJSONString(bridgeCommentBean);
                            webView.callHandler("changeComment", dummyString, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                        }
                    });
                }
            }
        });
        // 处理离开页异常
        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The payload is parsed without an empty check, unlike the other handlers.
                JSONObject jsCode = JSON.parseObject(data);
                int status = jsCode.getIntValue("status");
                String msg = jsCode.getString("statusText");
                String dynamicStatusText = jsCode.getString("dynamicStatusText");
                // Status 1000 shows only the page's own text as a toast, and only when that text
                // is non-empty.
                if (status == 1000) {
                    //已删除
                    if (!TextUtils.isEmpty(dynamicStatusText)) {
                        ToastUtils.showShortToast(context, dynamicStatusText);
                    }
                } else {
                    // Any other status opens the routed error screen with statusText as msg and
                    // the status as code. withTransition(0, 0) turns off the enter and exit
                    // animations.
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", msg).withInt("code", status).withTransition(0, 0).navigation();
                }
            }
        });
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //处理举报or收藏or删除功能
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsCode = JSON.parseObject(data);
                    // These fields stay set after the handler returns, and the dialogs and request
                    // builders read them later.
                    dynamicId = jsCode.getIntValue("dynamicId");
                    dynamicType = jsCode.getIntValue("dynamicType");
                    dynamicUserId = jsCode.getString("dynamicUserId");
                    ifReport = jsCode.getIntValue("ifReport");
                    // dynamicUserId must be numeric, or parseInt throws. If it matches the
                    // signed-in user, the owner menu opens at once. For other users' posts,
                    // reportDynamic is sent first, and showNoticeStatus opens the menu.
                    int id = Integer.parseInt(dynamicUserId);
                    if (id == userId) {
                        //对用户本人的动态只能进行删除操作
                        showMoreDialog();
                    } else {
                        reportDynamic();
                    }
                }
            }
        });
        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //动态分享
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsCode = JSON.parseObject(data);
                    // Uses a local Intent, separate from the shared field, so share extras never
                    // mix with other navigations.
                    int dynamicId = jsCode.getIntValue("dynamicId");
                    Intent intent = new Intent(context, CommunityShareActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(dynamicId));
                    startActivity(intent);
                    // Applied right after startActivity, so the share screen uses the
                    // bottom-dialog enter and exit animations.
                    activity.overridePendingTransition(com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_enter,
                            com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_exit);
                }
            }
        });
        //监听图片事件（指向大图）
        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsCode = JSON.parseObject(data);
                    int selectIndex = jsCode.getIntValue("selectIndex");
                    JSONArray picList = jsCode.getJSONArray("imgList");
                    JSONArray gifList = jsCode.getJSONArray("gifFirstList");
                    ArrayList<String> temList = new ArrayList<>();
                    ArrayList<String> picListData = new ArrayList<>();
                    //获取到JSONArray数组(图片链接集合或者本地资源文件集合)
                    if (picList != null && picList.size() > 0) {
                        for (int i = 0; i < picList.size(); i++) {
                            picListData.add(picList.getString(i));
                        }
                        if (gifList != null && gifList.size() > 0) {
                            // 存放 gif 地址
                            for (int j = 0; j < gifList.size(); j++) {
                                temList.add(gifList.getString(j));
                            }
                        }
                        //将字符串URL转换为图片路径资源
                        //并添加到existPhotoList集合中
                        ArrayList<String> existPhotoList = CommunityUtils.removeEmptyAndDuplicate(picListData);
                        // Both lists pass through CommunityUtils.removeEmptyAndDuplicate before
                        // the preview. selectIndex is passed unchanged as the current item, and
                        // start casts context to Activity, so the context must be an Activity.
                        ArrayList<String> existGifList = CommunityUtils.removeEmptyAndDuplicate(temList);
                        //点击跳转大图页面
                        PhotoPreview.builder()
                                .setPhotos(existPhotoList)
                                .setGifFirstPhotos(existGifList)
                                .setCurrentItem(selectIndex)
                                .setShowDeleteButton(false)
                                .setShowSaveButton(true)
                                .start((Activity) context);
                    }
                }
            }
        });
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsCode = JSON.parseObject(data);
                    String topicId = jsCode.getString("topicId");
                    // The cast requires the TopicDetailsActivity host, and topicId is parsed as an
                    // integer, so a non-numeric value throws.
                    TopicDetailsActivity topicDetailsActivity = (TopicDetailsActivity) getActivity();
                    //判断当前的话题id是否与获取到的话题id一致
                    if (Integer.parseInt(topicId) == topicDetailsActivity.getTopicId()) {
                        //点击对应的动态进行数据获取
                        dynamicId = jsCode.getIntValue("dynamicId");
                        // For the same topic, the tapped post's ids are stored and its details
                        // open for a result with request code 171, which onActivityResult handles.
                        dynamicType = jsCode.getIntValue("dynamicType");
                        intent.setClass(context, DynamicInfoActivity.class);
                        intent.putExtra("dynamicId", String.valueOf(dynamicId));
                        intent.putExtra("dynamicType", String.valueOf(dynamicType));
                        startActivityForResult(intent, 171);
                    } else {
                        //不一致就重新跳转到另一个话题详情页面
                        intent.setClass(context, TopicDetailsActivity.class);
                        // For a different topic, a new topic screen opens. For example, tag
                        // topicId "9" on topic 5 starts TopicDetailsActivity with topicId 9.
                        intent.putExtra("topicId", Integer.parseInt(topicId));
                        startActivity(intent);
                    }
                }
            }
        });
        // Client subclass that reports page completion and resets pageLoaded on each in-page
        // navigation.
        webViewClient = new JsBridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Routes to onWebPageLoaded, whose guard stops a second run when the progress
                // fallback also fires.
                onWebPageLoaded();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // cancel runs after super, so a page with an SSL error is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new navigation starts, so the guard is cleared and its finish runs
                // onWebPageLoaded again. Both overloads do this, so the old String form and the
                // request form behave the same.
                pageLoaded = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                pageLoaded = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }

        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {   //隐藏加载画面
                // Fallback for a load whose onPageFinished did not arrive first. At 100% and not
                // yet handled, it calls the client's onPageFinished with hotPageUrl, or
                // onWebPageLoaded directly when no client exists.
                if ((newProgress == 100) && !pageLoaded) {
                    if (webViewClient != null) {
                        webViewClient.onPageFinished(view, hotPageUrl);
                    } else {
                        onWebPageLoaded();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initData() {
        // Must run before initWebView, whose handlers use userId and the shared intent.
        userId = UserSession.getInstance().loadUserId(context);
        intent = new Intent();
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Once the network is back, the receiver is released and the host activity is
                // asked to refresh.
                if (NetworkUtils.isNetworkAvailable() && receiverRegistered) {
                    // Unregisters only while registered, because unregistering a receiver that is
                    // not registered throws IllegalArgumentException. The flag is cleared so
                    // onWebPageLoaded can register again and onDestroy skips it.
                    TopicHotItemFragment.this.context.unregisterReceiver(this);
                    receiverRegistered = false;
                }
                // The refresh goes through the host activity's topic request rather than reloading
                // the WebView here.
                if (NetworkUtils.isNetworkAvailable() && topicActivity != null) {
                    topicActivity.requestTopicDetail();
                }
            }
        }
    };


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TopicHotItemFragment
     */
    public static TopicHotItemFragment newInstance(String param1) {
        // Stores param1 under ARG_PARAM1 so it survives fragment re-creation and is read back as
        // topicId in onCreate.
        TopicHotItemFragment fragment = new TopicHotItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交举报
     *
     * @param content 举报原因
     */
    private void sendComment(String content) {
        // The report body joins the reason text chosen in showReportDialog with the stored ids,
        // e.g. {content=广告、推销, dynamicId=42, userId=7}.
        Map<String, String> tmp = new HashMap<>();
        tmp.put("content", content);
        tmp.put("dynamicId", String.valueOf(dynamicId));
        tmp.put("userId", String.valueOf(userId));
        presenter.requestNoticeFeed(tmp, context);
    }

    private void onWebPageLoaded() {
        // This guard makes onPageFinished and the 100% progress fallback together run the handling
        // once per load. pageLoaded is cleared by shouldOverrideUrlLoading, cancelRequests and
        // onCreateView.
        if (pageLoaded) {
            return;
        }
        // Set before any branch, so empty and offline outcomes also count as handled for this
        // load.
        pageLoaded = true;
        if (showEmpty) {
            showEmptyState();
            return;
        }
        if (topicActivity != null) {
            topicActivity.hideLoading();
        }
        // Online: unblock the images blocked in initWebView, make sure images load automatically,
        // and show the page in place of the empty view.
        if (NetworkUtils.isNetworkAvailable()) {
            webView.getSettings().setBlockNetworkImage(false);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            // Offline: show the empty state only when the view exists and the fragment is visible.
            // The receiver is registered at most once, because receiverRegistered stops repeated
            // loads from registering it twice.
            if (emptyView != null && isVisible()) {
                showEmptyState();
                if (!receiverRegistered) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(networkReceiver, intentFilter);
                    receiverRegistered = true;
                }
            }
        }
    }

    /**
     * 收藏动态
     */
    private void collectDynamic() {
        // Collect request with the same body shape as the other requests, sent through
        // requestNoticeSummary.
        Map<String, String> body = new HashMap<>();
        body.put("dynamicId", String.valueOf(dynamicId));
        body.put("userId", String.valueOf(userId));
        presenter.requestNoticeSummary(body, context);
    }

    private void showReportDialog() {
        // Item order defines what a position means: positions 0 to 3 map to these four reasons in
        // order. For example, tapping position 2 sends "广告、推销" as the report content.
        ArrayList<String> items = new ArrayList<>();
        items.add("色情或违法信息");
        items.add("骚扰谩骂");
        items.add("广告、推销");
        items.add("其他");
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
                        // The dialog is dismissed before the report is sent.
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDialog.dismiss();
                            sendComment(items.get(position));
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        reportDialog.setItems(items);
        reportDialog.show();
    }

    private void showMoreDialog() {
        // Menu content depends on ownership. The owner gets only delete. Other users get collect
        // or uncollect by the collected flag, plus report when ifReport is non-zero.
        int id = Integer.parseInt(dynamicUserId);
        ArrayList<String> items = new ArrayList<>();
        if (id == userId) {
            items.add("删除");
        } else {
            if (collected) {
                items.add("取消收藏");
            } else {
                items.add("收藏");
            }
            if (ifReport != 0) {
                items.add("举报");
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
                        // Positions follow the item list built above. Position 0 is delete for the
                        // owner and the collect toggle otherwise, and position 1 is report for
                        // other users. The cancel button comes from setCancelText, not from this
                        // list.
                        switch (position) {
                            case 0:
                                if (id == userId) {
                                    showDeleteDialog();
                                } else {
                                    if (collected) {
                                        cancelCollect();
                                    } else {
                                        collectDynamic();
                                    }
                                }
                                moreDialog.dismiss();
                                break;
                            case 1:
                                if (id != userId) {
                                    showReportDialog();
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
        moreDialog.setItems(items);
        moreDialog.show();
    }

    private void showEmptyState() {
        // Swaps the scroll view for the empty view and sets the text and image each time it is
        // shown.
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        ImageView imageView = emptyView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.topic_item_empty_iv);
        TextView textView = emptyView.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.topic_item_empty_tv);
        textView.setText("没有最新动态");
        imageView.setImageResource(com.dralerex.drasalor.android.moudle_community.R.drawable.topic_details_img_no_new_dynamic);
    }

    @Override
    public void showNotice(DataBean dataBean) {
        // Only a set deleteFlag counts as a successful uncollect. Otherwise collected stays
        // unchanged and no toast appears.
        if (dataBean.isDeleteFlag()) {
            collected = false;
            ToastUtils.showShortToast(context, "取消收藏成功");
        }
    }

    @Override
    public void showNoticeDetail(DataBean dataBean) {
        // On success, the topic header is refreshed and the post with the stored dynamicId is
        // removed from the page.
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(context, "删除成功");
            if (topicActivity != null) {
                topicActivity.requestTopicDetail();
            }
            //删除了这个动态
            String dummyString = String.valueOf(dynamicId);
            webView.callHandler("deleteDynamicId", String.valueOf(dummyString), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.d("callBack" + data);
                }
            });
        }
    }

    @Override
    public void cancelRequests() {
        // Clears pageLoaded so the new load's finish is handled, then reruns initWebView, which
        // also reinstalls its chrome client with the progress fallback.
        super.cancelRequests();
        pageLoaded = false;
        initWebView();
    }

    @Override
    public void showNoticeFeed(DataBean dataBean) {
        // A set saveFlag marks the post as collected, so the next menu offers uncollect.
        if (dataBean.isSaveFlag()) {
            collected = true;
            ToastUtils.showShortToast(context, "收藏成功");
        }
    }

    @Override
    public void showNoticeStatus(DataBean dataBean) {
        // Stores the server's collection state before building the menu, so the first item reads
        // collect or uncollect to match.
        collected = dataBean.isCollected();
        showMoreDialog();
    }

    @Override
    public void showNoticeSummary(DataBean dataBean) {
        // Only shows a toast and changes no state.
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(context, "举报成功");
        }
    }

    @Override
    protected ArticleInteractionPresenterImpl createPresenter() {
        // BaseFragment obtains the presenter here, wired to CommunityDynamicApi.
        return new ArticleInteractionPresenterImpl(new CommunityDynamicApi());
    }

    public void setShowEmpty(boolean showEmpty) {
        // The flag must be set first, because cancelRequests reruns initWebView, which reads it.
        // true shows the empty state, and false reloads the page.
        this.showEmpty = showEmpty;
        cancelRequests();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 171 is the request code used by clickTopicTag, and 170 is the result code that carries
        // changes. The extras default to -1 for changePraise and false for isDeleteCommunity.
        if (requestCode == 171 && resultCode == 170) {
            String dynamicId = data.getStringExtra("dynamicId");
            int changePraise = data.getIntExtra("changePraise", -1);
            boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
            if (isDeleteCommunity) {
                //删除了这个动态
                String dummyString = dynamicId;
                webView.callHandler("deleteDynamicId", String.valueOf(dummyString), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("callBack" + data);
                    }
                });
                return;
            }
            // -1 means no praise change, e.g. changePraise 0 for post "42" sends
            // {"dynamicPraiseId":"42","changePraise":0}.
            if (changePraise != -1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("dynamicPraiseId", dynamicId);
                jsonObject.put("changePraise", changePraise);
                String dummyString = jsonObject.toJSONString();
                webView.callHandler("change_praise", dummyString, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
            BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
            // dynamicId must be a decimal integer string here, or parseInt throws
            // NumberFormatException.
            bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicId));
            String dummyString = JSON.toJSONString(bridgeCommentBean);
            webView.callHandler("changeComment", dummyString, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments topicId stays null, and String.format writes "null" into the page URL.
        if (getArguments() != null) {
            topicId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        topicActivity = (TopicDetailsActivity) getActivity();
        // The base is joined with no separator added. For example, user 7 and topic "12" give
        // communityUrl + "topicDynamic/getHotPageView?userId=7&language=zh&topicId=12". The
        // language is fixed to zh.
        hotPageUrl = String.format("%stopicDynamic/getHotPageView?userId=%s&language=%s&topicId=%s", InitHelper.communityUrl, UserSession.getInstance().loadUserId(context), "zh", topicId);
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.dralerex.drasalor.android.moudle_community.R.layout.fragment_topic_item_hot, container, false);
        // initData and the view lookups come before initWebView, because that method uses intent,
        // userId, webView and emptyView.
        initData();
        scrollView = view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.topic_item_hot_scroll);
        webView = view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.topic_item_hot_web);
        emptyView = view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.topic_item_hot_empty);
        // A fresh view means the first load must still be handled by onWebPageLoaded.
        pageLoaded = false;
        initWebView();
        // This replaces the chrome client installed by initWebView. From here on, 100% progress
        // only hides the loading view, and the onWebPageLoaded fallback comes back only after
        // initWebView runs again through cancelRequests.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {   //隐藏加载画面
                if (newProgress == 100 && topicActivity != null) {
                    topicActivity.hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the visible bottom is within 100 px of the WebView's end. For
                // example, scrollY 2150 plus height 800 gives 2950, which is more than 3000 - 100.
                // bottomReached then blocks repeats until the page reports pushDataLoadFinish or
                // initWebView runs.
                if (scrollY + scrollView.getHeight() > webView.getHeight() - 100) {
                    // 滑到 WebView 底部了，给 web 端发消息，请求下一页的数据
                    if (!bottomReached) {
                        // The "666" payload is sent as is, and the page's reply is ignored.
                        webView.callHandler("sliderBottom", "666", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                        bottomReached = true;
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while registered, because unregistering a receiver that is not
        // registered throws.
        if (networkReceiver != null && receiverRegistered) {
            context.unregisterReceiver(networkReceiver);
        }
        receiverRegistered = false;
        // Stops the load, turns off JavaScript, clears history and views, then destroys the
        // WebView. Nothing may use webView after this.
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 通知Web页面对应的用户关注昵称有变化
     * @param event 事件
     */
    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event) {
        // Forwards a changed follow remark to the page's changeName handler as
        // {"userId":...,"name":...}. The reply is only logged.
        String userId = event.getUserId();
        String newName = event.getNewFollowRemarkNick();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("name", newName);
        String dummyString = jsonObject.toJSONString();
        webView.callHandler("changeName", dummyString, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("TopicHotItemFragment", "change followNick name, result = " + data);
            }
        });
    }
}
