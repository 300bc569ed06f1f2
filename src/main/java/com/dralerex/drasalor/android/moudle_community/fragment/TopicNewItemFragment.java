/*
 * Hosts a bridged WebView that shows a topic's newest dynamics and routes the page's JavaScript
 * calls to native screens, dialogs and presenter requests. onCreateView builds the page URL from
 * the topic id; loadWebPage then either shows the empty view or loads the page with request
 * headers and registers the bridge handlers. showPageContent reveals the content once per load,
 * or, when offline, shows the empty view and listens for connectivity. Taps on a dynamic store its
 * id, type and owner in fields that the later presenter requests, dialogs and view callbacks read.
 * Results from the detail screen and upload ProgressEvents are pushed back into the page or into
 * an upload banner, and cancelRequests resets the load flags and reloads.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.SaveDynamicDao;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ShareDialog;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.ProgressEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract;
import com.dralerex.drasalor.android.moudle_community.model.CommunityDynamicApi;
import com.dralerex.drasalor.android.moudle_community.presenter.ArticleInteractionPresenterImpl;
import com.dralerex.drasalor.android.moudle_community.publish.DynamicPublisher;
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
 * Acts as the MVP view for ArticleInteractionPresenterImpl, which createPresenter supplies, and as
 * the click listener for the upload banner's retry and close buttons.
 */
public class TopicNewItemFragment extends BaseFragment<NoticeContract.ArticleInteractionView, ArticleInteractionPresenterImpl> implements NoticeContract.ArticleInteractionView, View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the topic id that onCreate reads back into
     * topicId.
     */
    private static final String param1Key = "param1";
    private static final String param2Key = "param2";
    /**
     * Topic id as a string, placed into pageUrl as it is. Without arguments it stays null, and
     * String.format then writes the text null into the URL.
     */
    private String topicId;
    private NestedScrollView newItemScroll;
    /**
     * Request headers, rebuilt on every loadWebPage call and sent with the page URL.
     */
    private Map<String, String> headers;
    private BridgeWebView bridgeWebView;
    private ShareDialog shareDialog;
    private String extraText;
    /**
     * True while a load-more request sent to the page is waiting for pushDataLoadFinish. The
     * scroll listener sends nothing while it is set.
     */
    private boolean pushLoading = false;
    /**
     * Together with dynamicType and dynamicUserId, this describes the dynamic last picked through
     * clickDynamicSelectBut or clickTopicTag. The request methods, showActionDialog and
     * showNoticeDetail all read these fields, so they must be set before those run.
     */
    private int dynamicId;
    private int dynamicType;
    private int currentUserId;
    private String dynamicUserId;
    /**
     * One Intent shared by the avatar, topic-tag and upload-retry paths. Each path sets its own
     * class or extras before using it.
     */
    private Intent intent;
    private NestedScrollView contentScroll;
    private JsBridgeWebViewClient webViewClient;
    private View emptyView;
    private TopicDetailsActivity topicActivity;
    private NormalRoundBtnAlertDialog discardDialog;
    /**
     * Guards networkReceiver so it is registered at most once and unregistered only while it is
     * registered.
     */
    private boolean receiverRegistered = false;
    private ConstraintLayout uploadProgressLayout;
    private ImageView uploadProgressImage;
    private View uploadProgressMask;
    private ImageView uploadStatusImage;
    private TextView uploadProgressTitle;
    private SpringProgressView uploadProgressView;
    private ConstraintLayout uploadProgressParent;
    private ConstraintLayout uploadErrorParent;
    private TextView uploadErrorTitle;
    private RoundTextView uploadRetryButton;
    private ImageView uploadCloseButton;
    private NormalSelectionDialog actionDialog;
    private NormalSelectionDialog reportDialog;
    /**
     * Collect state of the selected dynamic. showNoticeStatus sets it from the returned bean, and
     * showNoticeFeed and showNotice change it after a collect change. showActionDialog uses it to
     * choose between the collect and uncollect items.
     */
    private boolean collected;
    private NormalCircleBtnChangeDialog deleteDialog;
    /**
     * The page's ifReport value for the selected dynamic. A nonzero value adds the report item to
     * the action dialog.
     */
    private int reportFlag;
    /**
     * When true, loadWebPage and showPageContent show the empty view instead of the web content.
     * It is set through setEmptyStateAndReload.
     */
    private boolean emptyState = false;
    private String pageUrl;
    private SpUtils savePrefs;
    private SaveDynamicDao dynamicDao;
    /**
     * One-shot connectivity listener that showPageContent registers when a page finishes while
     * offline. Once a connection is seen, it unregisters itself and asks the host activity to
     * request the topic detail again.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean isAvailable = NetworkUtils.isConnected();
                if (isAvailable) {
                    boolean isConnected = NetworkUtils.isConnected();
                    if (!isConnected) {
                        return;
                    }
                    // Unregistering here stops the receiver from firing on later connectivity
                    // changes. Clearing the flag lets showPageContent register it again on the
                    // next offline finish.
                    if (receiverRegistered) {
                        TopicNewItemFragment.this.context.unregisterReceiver(this);
                        receiverRegistered = false;
                    }
                    if (topicActivity == null) {
                        return;
                    }
                    topicActivity.requestTopicDetail();
                }
            }
        }
    };
    /**
     * Set by showPageContent on the first finish of a load. onProgressChanged reads it to decide
     * whether to force a finish.
     */
    private boolean pageLoaded;

    public TopicNewItemFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the topic id as param1 in the arguments Bundle, so a recreated fragment gets the same
     * id back in onCreate.
     */
    public static TopicNewItemFragment newInstance(String param1) {
        TopicNewItemFragment fragment = new TopicNewItemFragment();
        Bundle args = new Bundle();
        args.putString(param1Key, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the signed-in user id, which decides own versus other dynamics, and creates the shared
     * intent. onCreateView calls this before loadWebPage because the bridge handlers use both.
     */
    private void initUserAndIntent() {
        currentUserId = UserSession.getInstance().loadUserId(context);

        intent = new Intent();
    }

    /**
     * Sends the selected dynamic's id and type with the current user to the presenter's
     * requestNoticeStatus. clickDynamicSelectBut calls this for other users' dynamics instead of
     * opening the action dialog directly; showNoticeStatus then sets collected and opens that
     * dialog.
     */
    private void reportDynamic() {
        Map<String, String> param = new HashMap<>();
        param.put("dynamicId", String.valueOf(dynamicId));
        param.put("userId", String.valueOf(currentUserId));
        param.put("type", String.valueOf(dynamicType));
        presenter.requestNoticeStatus(param, context);
    }

    /**
     * Sends the same id and user pair as cancelCollect, but to requestNoticeSummary. This method
     * does no result handling itself.
     */
    private void collectDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestNoticeSummary(params, context);
    }

    /**
     * Sends the selected dynamic and the current user to requestNotice. showNotice clears
     * collected when a bean comes back with its delete flag set.
     */
    private void cancelCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestNotice(params, context);
    }

    /**
     * Called only from the delete confirmation's confirm button. It uses the dynamicId captured
     * when the action menu was opened.
     */
    private void deleteDynamic() {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestNoticeDetail(params, context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.upload_progress_retry) {
            // Retry swaps the error panel back for the progress panel with the upload icon before
            // restarting. The banner therefore looks in progress until the next ProgressEvent
            // updates it.
            uploadProgressParent.setVisibility(View.VISIBLE);
            uploadStatusImage.setVisibility(View.VISIBLE);
            uploadStatusImage.setImageResource(R.drawable.dynamic_upload_icon_upload);
            uploadProgressMask.setVisibility(View.VISIBLE);
            uploadErrorParent.setVisibility(View.GONE);
            // The from extra is topic; onUploadProgress only updates this banner when the saved
            // fromTag equals topic.
            intent.putExtra("from", "topic");
            DynamicPublisher.getInstance().start(intent);
        } else if (id == R.id.dynamic_progress_close) {
            // Close does not discard at once: it asks for confirmation, and only the dialog's
            // secondary action removes the saved dynamics.
            showDiscardDialog();
        }
    }

    /**
     * Called from onCreateView and cancelRequests. Each call rebuilds the headers, reloads
     * pageUrl, registers every bridge handler again and installs fresh WebView and Chrome clients.
     * Callers clear pageLoaded first so showPageContent can run for the new load.
     */
    private void loadWebPage() {
        //设置暂无动态的空状态
        if (emptyState) {
            // In empty state nothing is loaded at all. The web view keeps whatever it last showed,
            // hidden because showEmptyView hides the scroll view.
            showEmptyView();
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Headers are built fresh on each call and passed along with the URL load.
        headers = RequestContext.getInstance().buildHeaders(context);
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        //页面加载完成前先不加载网络图片
        bridgeWebView.getSettings().setBlockNetworkImage(true);
        bridgeWebView.loadUrl(pageUrl, headers);
        // Opens PersonalActivity for the tapped avatar. Empty data, fast repeat taps and a missing
        // or empty userId are ignored. The userId must be an integer string, because it is parsed
        // into the targetUserId extra.
        bridgeWebView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                String userId = JSON.parseObject(data).getString("userId");

                if (userId == null || userId.isEmpty()) {
                    return;
                }

                intent.setClass(context, PersonalActivity.class);
                intent.putExtra("targetUserId", Integer.parseInt(userId));
                intent.putExtra("intent_key_from_page_to_personal_detail", 4);
                startActivity(intent);
            }
        });
        // The page calls this when a load-more batch is done. pushLoading is cleared before the
        // empty-data check, so the scroll listener can request the next batch even when no data
        // came back.
        bridgeWebView.registerHandler("pushDataLoadFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                pushLoading = false;
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                LogUtils.d("return" + data);
            }
        });
        // Opens the dynamic detail screen through DynamicInfoLauncher only while this fragment is
        // visible, so a tap from a hidden tab does nothing. The result is handled by the callback
        // below, not by onActivityResult.
        bridgeWebView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isVisible()) {
                    return;
                }

                DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only result code 170 carries changes; any other code leaves the page as
                        // it is.
                        if (resultCode != 170) {
                            return;
                        }

                        String returnDynamicId = data.getStringExtra("dynamicId");
                        int changePraiseResult = data.getIntExtra("changePraise", -1);
                        boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
                        // A deleted dynamic is removed from the page, and the early return skips
                        // the praise and comment updates for that now-removed item.
                        if (isDeleteCommunity) {
                            bridgeWebView.callHandler("deleteDynamicId", String.valueOf(returnDynamicId), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    LogUtils.d("callBack" + data);
                                }
                            });
                            return;
                        }

                        // -1 is the default when no changePraise extra came back, so the praise
                        // update is sent only when the detail screen set one. Example: id 42 with
                        // changePraise 1 sends a JSON object with dynamicPraiseId "42" as a string
                        // and changePraise 1.
                        if (changePraiseResult != -1) {
                            JSONObject object = new JSONObject();
                            object.put("dynamicPraiseId", returnDynamicId);
                            object.put("changePraise", changePraiseResult);
                            String json = object.toJSONString();
                            bridgeWebView.callHandler("change_praise", json, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                }
                            });
                        }

                        // The comment refresh is sent for every result that does not delete. The
                        // returned dynamicId must be an integer string here, because it is parsed
                        // into the bean.
                        BridgeCommentBean bean = new BridgeCommentBean();
                        bean.setDynamicsId(Integer.parseInt(returnDynamicId));
                        String json = JSON.toJSONString(bean);

                        bridgeWebView.callHandler("changeComment", json, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
            }
        });
        // Any status other than 1000 opens the /main/ErrorAlertActivity route with statusText and
        // the code, without transition animation, and stops. With 1000, a non-empty
        // dynamicStatusText is shown only as a toast.
        bridgeWebView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject object = JSON.parseObject(data);
                int status = object.getIntValue("status");
                String statusText = object.getString("statusText");
                String dynamicStatusText = object.getString("dynamicStatusText");
                if (status != 1000) {
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", statusText)
                            .withInt("code", status)
                            .withTransition(0, 0).navigation();
                    return;
                }

                if (!TextUtils.isEmpty(dynamicStatusText)) {
                    ToastUtils.showShortToast(context, dynamicStatusText);
                }
            }
        });
        // Records the tapped dynamic's id, type, owner and ifReport flag into fields, then
        // branches on ownership. The owner gets the action dialog at once, while other users'
        // dynamics go through reportDynamic first. dynamicUserId must parse as an integer.
        bridgeWebView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(data);
                dynamicId = jsonObject.getIntValue("dynamicId");
                dynamicType = jsonObject.getIntValue("dynamicType");
                dynamicUserId = jsonObject.getString("dynamicUserId");
                reportFlag = jsonObject.getIntValue("ifReport");

                if (Integer.parseInt(dynamicUserId) == currentUserId) {
                    //自己
                    showActionDialog();
                } else {
                    //其他用户
                    reportDynamic();
                }
            }
        });
        // Uses a local dynamicId, so sharing does not change the selected dynamic held in the
        // field. The share screen opens with the bottom-dialog enter and exit animations.
        bridgeWebView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(data);
                int dynamicId = jsonObject.getIntValue("dynamicId");

                Intent shareIntent = new Intent(context, CommunityShareActivity.class);
                shareIntent.putExtra("dynamicId", String.valueOf(dynamicId));
                startActivity(shareIntent);

                activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        });
        // Builds the photo preview from imgList and gifFirstList, returning before opening
        // anything when imgList is missing or empty. Both lists go through
        // CommunityUtils.removeEmptyAndDuplicate, and selectIndex becomes the starting item.
        // Example: imgList a, b, c with selectIndex 1 starts on b when nothing is removed.
        bridgeWebView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(data);
                int position = jsonObject.getIntValue("selectIndex");
                JSONArray imageList = jsonObject.getJSONArray("imgList");
                JSONArray gitList = jsonObject.getJSONArray("gifFirstList");

                ArrayList<String> gitPath = new ArrayList<>();
                ArrayList<String> datas = new ArrayList<>();
                if (imageList == null || imageList.size() <= 0) {
                    return;
                }

                for (int i = 0; i < imageList.size(); i++) {
                    datas.add(imageList.getString(i));
                }

                if (gitList != null && gitList.size() > 0) {
                    for (int i = 0; i < gitList.size(); i++) {
                        gitPath.add(gitList.getString(i));
                    }
                }

                ArrayList<String> noticeImgList = CommunityUtils.removeEmptyAndDuplicate(datas);
                ArrayList<String> gitImgList = CommunityUtils.removeEmptyAndDuplicate(gitPath);

                // The preview is started from context cast to Activity, so context must be the
                // host activity.
                PhotoPreview.builder().setPhotos(noticeImgList)
                        .setGifFirstPhotos(gitImgList)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .setShowSaveButton(true)
                        .start((Activity) context);
            }
        });
        // A tag for the topic already shown opens that dynamic's detail with request code 171,
        // which onActivityResult handles. A tag for another topic opens a new TopicDetailsActivity
        // for it. Example: with topic 7 shown, tag "7" opens the detail and tag "9" opens topic 9.
        // topicId must parse as an integer.
        bridgeWebView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                JSONObject jsonObject = JSON.parseObject(data);
                String topicIdStr = jsonObject.getString("topicId");
                // Reads the current topic id from the host at tap time. This local variable
                // shadows the topicActivity field and relies on the same TopicDetailsActivity
                // cast.
                TopicDetailsActivity topicActivity = (TopicDetailsActivity) getActivity();
                int cureentTopicId = topicActivity.getTopicId();
                if (Integer.parseInt(topicIdStr) == cureentTopicId) {
                    dynamicId = jsonObject.getIntValue("dynamicId");
                    dynamicType = jsonObject.getIntValue("dynamicType");
                    intent.setClass(context, DynamicInfoActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(dynamicId));
                    intent.putExtra("dynamicType", String.valueOf(dynamicType));
                    startActivityForResult(intent, 171);
                } else {
                    intent.setClass(context, TopicDetailsActivity.class);
                    intent.putExtra("topicId", Integer.parseInt(topicIdStr));
                    startActivity(intent);
                }
            }
        });

        // Extends the bridge's client so that a finished page reveals content, SSL errors cancel
        // the load, and each navigation clears pageLoaded so the next finish reveals content
        // again.
        webViewClient = new JsBridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                showPageContent();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // After the base class has seen the error, cancel() refuses the connection, so a
                // page with a certificate error does not load.
                handler.cancel();
            }

            // Both overloads clear pageLoaded because a navigation starts a new load, then return
            // whatever the bridge client decides.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                pageLoaded = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                pageLoaded = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        };
        bridgeWebView.setWebViewClient(webViewClient);
        // Reaching 100 percent counts as a finish when showPageContent has not yet run for this
        // load, so content appears even if onPageFinished has not fired. The pageLoaded guard
        // turns a later second finish into a no-op.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100 && !pageLoaded) {
                    if (webViewClient != null) {
                        // Going through the client's onPageFinished also runs the bridge client's
                        // own finish logic, not just showPageContent.
                        webViewClient.onPageFinished(view, pageUrl);
                    } else {
                        showPageContent();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Hides the host's loading indicator, unblocks the network images that loadWebPage blocked,
     * and swaps the empty view for the scroll view. When offline and visible, it shows the empty
     * view instead and registers networkReceiver, so the topic detail is requested again once a
     * connection returns.
     */
    private void showPageContent() {
        // This runs once per load. pageLoaded is cleared again only in shouldOverrideUrlLoading,
        // cancelRequests and onCreateView, so a later finish for the same load does nothing.
        if (pageLoaded) {
            return;
        }
        pageLoaded = true;
        // Empty state takes priority even after a successful load, and in that case hideLoading is
        // not called here.
        if (emptyState) {
            showEmptyView();
            return;
        }
        if (topicActivity != null) {
            topicActivity.hideLoading();
        }

        //当网络环境正常之时网页控件显示，否则根据网络环境的改变来决定是否显示网页控件
        if (NetworkUtils.isConnected()) {
            // Images were blocked while loading; they are allowed only now that the page has
            // finished and the network is up.
            bridgeWebView.getSettings().setBlockNetworkImage(false);
            if (!bridgeWebView.getSettings().getLoadsImagesAutomatically()) {
                bridgeWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            emptyView.setVisibility(View.GONE);
            newItemScroll.setVisibility(View.VISIBLE);
        } else if (emptyView != null && isVisible()) {
            showEmptyView();
            //监听网络状态的改变
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(networkReceiver, filter);
                receiverRegistered = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicId stays null.
        if (getArguments() != null) {
            topicId = getArguments().getString(param1Key);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is cast to TopicDetailsActivity, so this fragment must live in that activity.
        // The field is used for hideLoading and requestTopicDetail.
        topicActivity = (TopicDetailsActivity) getActivity();
        savePrefs = new SpUtils(context, "saveDynamicSp");
        // The format joins communityUrl straight onto the path, so the base must end with a
        // separator. The user id is read here separately from currentUserId, and the language is
        // fixed. Example: topic 12 and user 34 give
        // getNewestPageView?userId=34&language=zh&topicId=12 after the base.
        pageUrl = String.format("%stopicDynamic/getNewestPageView?userId=%s&language=%s&topicId=%s",
                InitHelper.communityUrl,
                UserSession.getInstance().loadUserId(context),
                "zh",
                topicId);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_topic_item_new, container, false);
        // Must run before loadWebPage, whose handlers use intent and currentUserId.
        initUserAndIntent();
        //初始化控件
        newItemScroll = view.findViewById(R.id.topic_item_new_scroll);
        bridgeWebView = view.findViewById(R.id.topic_item_new_web);
        emptyView = view.findViewById(R.id.topic_item_new_empty);

        //加载网页内容
        pageLoaded = false;
        // pageLoaded is cleared just before this call so that showPageContent runs for this first
        // load, including when the view is created again.
        loadWebPage();
        //为滚动控件设置监听
        newItemScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑动到接近底部时通知网页加载更多
                if (scrollY + v.getHeight() > bridgeWebView.getHeight() - 100 && !pushLoading) {
                    // Example: scrollY 1500 plus a viewport height of 800 gives 2300, which
                    // exceeds a web view height of 2350 minus 100, so the request is sent. The
                    // 100-pixel margin starts loading before the true bottom is reached.
                    bridgeWebView.callHandler("sliderBottom", "666", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                    // The flag is set after the call. Only pushDataLoadFinish or
                    // cancelRequests clears it, so if the page never replies, no further
                    // load-more is sent.
                    pushLoading = true;
                }
            }
        });

        // The upload banner views are bound last; onUploadProgress and onClick use them.
        initUploadProgress(view);
        return view;
    }

    /**
     * Handles the detail screen opened by clickTopicTag with request code 171, acting only on
     * result 170. It updates the page the same way as the clickEnterDynamicDetails callback:
     * remove and stop on delete, otherwise send an optional praise change, then a comment refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 171 && resultCode == 170) {
            // data is read without a null check, so a 170 result must come with an Intent.
            String returnDynamicId = data.getStringExtra("dynamicId");
            int changePraiseResult = data.getIntExtra("changePraise", -1);
            boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
            if (isDeleteCommunity) {
                bridgeWebView.callHandler("deleteDynamicId", String.valueOf(returnDynamicId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("callBack" + data);
                    }
                });
                return;
            }

            if (changePraiseResult != -1) {
                JSONObject object = new JSONObject();
                object.put("dynamicPraiseId", returnDynamicId);
                object.put("changePraise", changePraiseResult);
                String json = object.toJSONString();
                bridgeWebView.callHandler("change_praise", json, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }

            BridgeCommentBean bean = new BridgeCommentBean();
            bean.setDynamicsId(Integer.parseInt(returnDynamicId));
            String json = JSON.toJSONString(bean);

            bridgeWebView.callHandler("changeComment", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    /**
     * Unregisters the connectivity receiver if it is still registered, then tears down the web
     * view. Loading stops, JavaScript is turned off, and history and child views are cleared
     * before destroy(); after that the view must not be used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销网络变化监听
        if (networkReceiver != null && receiverRegistered) {
            context.unregisterReceiver(networkReceiver);
        }
        receiverRegistered = false;
        bridgeWebView.stopLoading();
        bridgeWebView.getSettings().setJavaScriptEnabled(false);
        bridgeWebView.clearHistory();
        bridgeWebView.clearView();
        bridgeWebView.removeAllViews();
        bridgeWebView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This stores the flag and then reloads through cancelRequests, which calls loadWebPage.
     */
    public void setEmptyStateAndReload(boolean emptyState) {
        this.emptyState = emptyState;
        cancelRequests();
    }

    /**
     * Gives the presenter a CommunityDynamicApi model; the request methods in this class call that
     * presenter through the presenter field.
     */
    @Override
    protected ArticleInteractionPresenterImpl createPresenter() {
        return new ArticleInteractionPresenterImpl(new CommunityDynamicApi());
    }

    /**
     * Looks up the saved-dynamic DAO through the application context and binds the banner views.
     * The retry and close buttons route to this fragment's onClick.
     */
    private void initUploadProgress(View rootView) {
        dynamicDao = DaoDataBase.getInstance(AppUtils.getApplicationContext()).getSaveDynamicDao();
        uploadProgressImage = (ImageView) rootView.findViewById(R.id.upload_progress_image);
        uploadProgressMask = rootView.findViewById(R.id.upload_progress_mask);
        uploadStatusImage = (ImageView) rootView.findViewById(R.id.upload_progress_image_status);
        uploadProgressTitle = (TextView) rootView.findViewById(R.id.upload_progress_title);
        uploadProgressView = rootView.findViewById(R.id.upload_progress);
        uploadProgressParent = rootView.findViewById(R.id.upload_progress_parent);
        uploadErrorParent = rootView.findViewById(R.id.upload_progress_error_parent);
        uploadProgressLayout = rootView.findViewById(R.id.item_upload_progress_layout);
        uploadErrorTitle = (TextView) rootView.findViewById(R.id.upload_progress_title_error);
        //重试和关闭删除
        uploadRetryButton = rootView.findViewById(R.id.upload_progress_retry);

        uploadRetryButton.setOnClickListener(this);
        uploadCloseButton = rootView.findViewById(R.id.dynamic_progress_close);
        uploadCloseButton.setOnClickListener(this);
    }

    /**
     * Updates the upload banner from a ProgressEvent, but only when the stored fromTag is topic,
     * so uploads started elsewhere leave this banner alone. Any exception is reported to
     * CrashReport instead of propagating.
     */
    @Subscribe
    public void onUploadProgress(ProgressEvent event) {
        if (event == null) {
            return;
        }
        try {
            //过滤掉社区主页的上传请求
            if (!"topic".equals(savePrefs.getString("fromTag"))) {
                return;
            }
            int currenSize = event.getCurrenSize();
            int maxSize = event.getMaxSize();
            uploadProgressView.setMaxCount(maxSize);
            int saveStatus = event.getSaveStatus();
            //开始上传
            if (maxSize > 0) {
                uploadErrorParent.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadProgressParent.setVisibility(View.VISIBLE);
                uploadStatusImage.setImageResource(R.drawable.dynamic_upload_icon_upload);

                // Only the first saved dynamic's first image is shown, and only when its path is
                // not empty.
                if (dynamicDao.getAll() != null && !dynamicDao.getAll().isEmpty()) {
                    SaveDynamicBean saveDynamicBean = (SaveDynamicBean) dynamicDao.getAll().get(0);
                    if (saveDynamicBean.getFirstImagePath() != null && !TextUtils.isEmpty(saveDynamicBean.getFirstImagePath())) {
                        GlideImageLoader.loadUrlAsBitmap(saveDynamicBean.getFirstImagePath(), uploadProgressImage);
                    }
                }
                uploadProgressView.setCurrentCount(currenSize);
                uploadProgressTitle.setText(String.format("正在上传（%d/%d）", currenSize, maxSize));
            }
            //图片上传结束
            if (currenSize >= maxSize) {
                uploadProgressMask.setVisibility(View.GONE);
                uploadStatusImage.setVisibility(View.GONE);
                uploadProgressTitle.setText("图片上传完成，发布中...");
            }
            // saveStatus 1 hides the banner and asks the host to reload the topic detail. 2 shows
            // the error panel with the failure icon and the retry and close buttons. Other values
            // leave the banner as set above.
            if (saveStatus == 1) {
                uploadProgressLayout.setVisibility(View.GONE);
                topicActivity.requestTopicDetail();
            } else if (saveStatus == 2) {
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadErrorParent.setVisibility(View.VISIBLE);
                uploadProgressParent.setVisibility(View.GONE);
                uploadProgressMask.setVisibility(View.VISIBLE);
                uploadStatusImage.setVisibility(View.VISIBLE);
                uploadStatusImage.setImageResource(R.drawable.dynamic_upload_icon_failure);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Builds a new two-button confirmation each time. onPrimaryClick only dismisses it, while
     * onSecondaryClick dismisses it, hides the upload banner and deletes every saved dynamic from
     * the DAO.
     */
    private void showDiscardDialog() {
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(context);
        builder.setSingleMode(false);
        builder.setLeftButtonText("确定");
        builder.setLeftButtonTextColor(R.color.color_63D798);
        builder.setRightButtonTextColor(R.color.white);
        builder.setRightButtonText("取消");
        builder.setContentText("您确定不发动态了吗？");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onPrimaryClick(View view) {
                if (discardDialog != null && discardDialog.isShowing()) {
                    discardDialog.dismiss();
                }
            }

            @Override
            public void onSecondaryClick(View view) {
                if (discardDialog != null && discardDialog.isShowing()) {
                    discardDialog.dismiss();
                }
                uploadProgressLayout.setVisibility(View.GONE);
                //在"确定丢弃"的情况下，从缓存中删除整个帖子（文字和图片）
                if (dynamicDao != null) {
                    dynamicDao.deleteAll();
                }
            }
        });
        discardDialog = builder.create();
        discardDialog.show();
    }

    /**
     * Lists four report reasons. Tapping one dismisses the dialog and sends that reason's text
     * through reportContent.
     */
    private void showReportDialog() {
        final ArrayList<String> reportOptions = new ArrayList<>();
        reportOptions.add("色情或违法信息");
        reportOptions.add("骚扰谩骂");
        reportOptions.add("广告、推销");
        reportOptions.add("其他");

        (reportDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDialog.dismiss();
                            reportContent(reportOptions.get(position));
                        }

                    }
                })
                .setTouchOutside(true)
                .create()).setItems(reportOptions);
        reportDialog.show();
    }

    /**
     * Sends the chosen reason text, with the selected dynamic and the current user, to
     * requestNoticeFeed.
     */
    private void reportContent(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("dynamicId", String.valueOf(dynamicId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestNoticeFeed(params, context);
    }

    /**
     * Cancel only dismisses the dialog. Confirm sends deleteDynamic before dismissing, using the
     * dynamicId chosen in the action menu.
     */
    private void showDeleteConfirm() {
        deleteDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setContentText("您确定要删除吗？")
                .setLeftButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.cancel))
                .setRightButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDynamic();
                        deleteDialog.dismiss();
                    }
                }).create();
        deleteDialog.show();
    }

    /**
     * Shows the empty view with its fixed text and icon and hides the scroll view; the web view
     * itself keeps its state.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        newItemScroll.setVisibility(View.GONE);
        ImageView emptyIcon = emptyView.findViewById(R.id.topic_item_empty_iv);
        TextView emptyText = emptyView.findViewById(R.id.topic_item_empty_tv);
        emptyText.setText("没有最新动态");
        emptyIcon.setImageResource(R.drawable.topic_details_img_no_new_dynamic);
    }

    /**
     * Clears collected and shows a toast when the bean has its delete flag; nothing else changes.
     */
    @Override
    public void showNotice(DataBean dataBean) {
        if (dataBean.isDeleteFlag()) {
            //收藏状态置为未收藏
            collected = false;
            ToastUtils.showShortToast(context, "取消收藏成功");
        }
    }

    /**
     * On success, shows a toast, asks the host to reload the topic detail and tells the page to
     * remove dynamicId, the id chosen in the menu.
     */
    @Override
    public void showNoticeDetail(DataBean dataBean) {
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(context, "删除成功");
            if (topicActivity != null) {
                topicActivity.requestTopicDetail();
            }
            bridgeWebView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.d("callBack" + data);
                }
            });
        }
    }

    /**
     * After the base class cancels, both flags are reset so the new load can reveal content and
     * request more, then loadWebPage runs again.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        pushLoading = false;
        pageLoaded = false;
        loadWebPage();
    }

    /**
     * Sets collected and shows a toast when the bean has its save flag, so the next action dialog
     * offers uncollect.
     */
    @Override
    public void showNoticeFeed(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            collected = true;
            ToastUtils.showShortToast(context, "收藏成功");
        }
    }

    /**
     * Setting collected before opening the dialog means the collect item reflects the state in the
     * returned bean.
     */
    @Override
    public void showNoticeStatus(DataBean dataBean) {
        collected = dataBean.isCollected();
        showActionDialog();
    }

    /**
     * Builds the menu from the fields set by clickDynamicSelectBut. The owner sees only delete;
     * other users' dynamics get collect or uncollect according to collected, plus report when
     * reportFlag is nonzero. Example: another user's dynamic with collected true and reportFlag 1
     * gives uncollect then report, and tapping position 0 calls cancelCollect.
     */
    private void showActionDialog() {
        int userId = Integer.parseInt(dynamicUserId);
        final ArrayList<String> actionType = new ArrayList<>();
        if (userId == currentUserId) {
            actionType.add("删除");
        } else {
            if (collected) {
                actionType.add("取消收藏");
            } else {
                actionType.add("收藏");
            }
            if (reportFlag != 0) {
                actionType.add("举报");
            }
        }

        (actionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        // Positions follow the list built above: 0 is delete or the collect
                        // toggle, and 1 is report for other users. Every listed case dismisses the
                        // dialog.
                        switch (position) {
                            case 0:
                                if (userId == currentUserId) {
                                    showDeleteConfirm();
                                } else {
                                    if (collected) {
                                        cancelCollect();
                                    } else {
                                        collectDynamic();
                                    }
                                }
                                actionDialog.dismiss();
                                break;
                            case 1:
                                if(userId != currentUserId) {
                                    showReportDialog();
                                }
                                actionDialog.dismiss();
                                break;
                            case 2:
                                actionDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTouchOutside(true)
                .create())
                .setItems(actionType);
        actionDialog.show();
    }

    /**
     * Forwards a changed follow remark to the page as a JSON object with userId and name through
     * the changeName handler.
     */
    @Subscribe
    public void onFollowRemarkChanged(FollowRemarkNickEvent event) {
        String userId = event.getUserId();
        String name = event.getNewFollowRemarkNick();
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("name", name);
        String jsonStr = json.toJSONString();

        bridgeWebView.callHandler("changeName", jsonStr, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("TopicNewItemFragment", "change followNick name, result = " + data);
            }
        });
    }

    /**
     * Shows a report success toast when the bean has its save flag; no field changes.
     */
    @Override
    public void showNoticeSummary(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(context, "举报成功");
        }
    }
}
