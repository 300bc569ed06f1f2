/*
 * Shows search results for the community search keyword as a server-rendered page in a bridged
 * WebView, and answers that page's JavaScript calls with native screens, dialogs and presenter
 * requests. Each lazy load reads the keyword from the search activity, loads the page with request
 * headers and registers the bridge handlers and WebView clients again. Taps on a post's menu store
 * that post's ids in fields, which the dialog and request methods read later. Presenter callbacks
 * and returning detail screens push changes back into the page through bridge calls such as
 * deleteDynamicId, change_praise and changeComment.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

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
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.i.contract.ListContract;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.InteractPresenter;
import com.dralerex.drasalor.android.moudle_community.relation.model.CommunityInteractionModel;
import com.dralerex.drasalor.android.moudle_community.view.CommunitySearchActivity;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pairs with InteractPresenter through ListContract.View2. The presenter results come back in
 * onList, onRank, onScore, onTotal and onCount, and each one updates fields or the page.
 */
public class SearchDynamicFragment extends BaseFragment<ListContract.View2, InteractPresenter> implements ListContract.View2 {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String language;

    /**
     * Passed as the url argument when onProgressChanged has to run onPageFinished by hand.
     */
    private String currentUrl;
    /**
     * Keeps the page-finish work to one run per load. It is cleared on each new load and each link
     * navigation, and set in onPageFinished, so the chrome client's 100% progress fallback skips
     * its work once the client has already finished.
     */
    private boolean isPageFinished;


    private EmptyLayout emptyLayout;

    private BridgeWebView webView;
    /**
     * Reused by the avatar and topic handlers. setClass changes the target each time, and extras
     * from an earlier tap stay on the Intent.
     */
    private Intent intent;

    private JsBridgeWebViewClient webViewClient;

    private NormalSelectionDialog menuDialog;
    private NormalSelectionDialog moreDialog;

    private NormalCircleBtnChangeDialog deleteDialog;

    /**
     * These describe the post whose menu was opened last. clickDynamicSelectBut sets them, and the
     * dialogs and request builders read them, so a later menu tap overwrites them.
     */
    private int ifReport;
    private int dynamicId;
    private int dynamicType;

    /**
     * Read from UserSession in initView and compared with the post owner's id to tell own posts
     * from others' posts.
     */
    private int currentUserId;
    private String dynamicUserId;
    /**
     * Set from the presenter results in onTotal, onList and onScore. showMoreDialog reads it to
     * choose between the collect and cancel-collect entries.
     */
    private boolean isCollected;
    /**
     * Holds the last keyword read. If searchActivity is null, the next load sends this value
     * again.
     */
    private String searchKeyWord;
    private String keyWord;
    /**
     * Taken from the parent fragment's activity in initView, so this fragment must be nested
     * inside a fragment hosted by CommunitySearchActivity.
     */
    private CommunitySearchActivity searchActivity;


    public static SearchDynamicFragment newInstance(String param1, String param2) {
        SearchDynamicFragment fragment = new SearchDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a new confirm dialog each time and keeps it in deleteDialog so both click listeners
     * can dismiss it. Touches outside the dialog do not close it, so the user must pick a button.
     */
    private void showDeleteDialog() {
        deleteDialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setCancelOnTouchOutside(false)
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
                        //删除动态

                        deleteDynamic();

                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }


    /**
     * Sends the post and user ids through the presenter's queryList. Of this class's callbacks,
     * onList is the one that clears isCollected when the result has its delete flag set.
     */
    private void cancelCollect() {
        Map<String, String> mapHttp = new HashMap<>();
        mapHttp.put("dynamicId", String.valueOf(dynamicId));
        mapHttp.put("userId", String.valueOf(currentUserId));
        presenter.queryList(mapHttp, context);


    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // Sends the current post and user ids through queryRank. onRank toasts on success and
        // tells the page to remove the post with that dynamicId.
        Map<String, String> mapHttp = new HashMap<>();
        mapHttp.put("dynamicId", String.valueOf(dynamicId));
        mapHttp.put("userId", String.valueOf(currentUserId));
        presenter.queryRank(mapHttp, context);


    }

    /**
     * This runs on every lazyLoad and reload, so the page is fetched again each time the tab is
     * shown. If there is no search activity, the keyword from the previous load is used again.
     */
    private void loadSearchView() {

        // A null activity leaves searchKeyWord as it was, and that value may still be null before
        // the first successful read.
        if (searchActivity != null) {
            searchKeyWord = searchActivity.getKeyword();
        }

        Map<String, String> headers = RequestContext.getInstance().buildHeaders(context);
        // The keyword is percent-encoded with Uri.encode, so "a b" is sent as keyWord=a%20b. The
        // language is always the literal "zh", and "from" is always "page". The format puts the
        // path straight after communityUrl, so that base must end with a slash.
        String url = String.format("%ssearch/getSearchView?keyWord=%s&language=%s&userId=%s&from=%s", InitHelper.communityUrl, Uri.encode(searchKeyWord), "zh", UserSession.getInstance().loadUserId(context), "page");
        webView.setBackgroundColor(0); // 设置背景色
        webView.setDefaultHandler(new DefaultHandler());
        // Network images stay blocked while the HTML loads. onPageFinished unblocks them, but only
        // when the device is connected.
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(url, headers);
        // Runs after loadUrl on every load, so the handlers and a new WebViewClient are installed
        // again each time the page reloads.
        registerJsHandlers();
    }

    /**
     * Sends the post id, user id and post type through queryTotal. onTotal stores the collected
     * state from the result and then opens the menu. This is how the menu for another user's post
     * gets its collect entry right.
     */
    private void reportDynamic() {
        Map<String, String> mapHttp = new HashMap<>();
        mapHttp.put("dynamicId", String.valueOf(dynamicId));
        mapHttp.put("userId", String.valueOf(currentUserId));
        mapHttp.put("type", String.valueOf(dynamicType));
        presenter.queryTotal(mapHttp, context);
    }

    /**
     * Each registered name must match what the page's script calls. The handlers run only when the
     * page invokes them, and most of them ignore empty payloads and repeated fast taps.
     */
    private void registerJsHandlers() {
        //点击头像
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Integer.parseInt on the userId field throws NumberFormatException if the page
                // sends a non-numeric id. Empty or missing ids are skipped by the check below.
                JSONObject object = JSON.parseObject(data);
                String userId = object.getString("userId");

                if (userId != null && !userId.isEmpty()) {

                    intent.setClass(context, PersonalActivity.class);
                    intent.putExtra("targetUserId", Integer.parseInt(userId));
                    startActivity(intent);

                }
            }

        });

        //进入动态详情
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // Opens details only while this fragment is visible, so a bridge call from a
                // hidden tab does nothing.
                if (isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            //点赞     评论
                            if (resultCode == 170) {

                                // This local dynamicId hides the field. It names the post that
                                // came back from the detail screen, not the one whose menu was
                                // opened last.
                                String dynamicId = data.getStringExtra("dynamicId");
                                int changePraise = data.getIntExtra("changePraise", -1);
                                boolean isDelete = data.getBooleanExtra("isDeleteCommunity", false);


                                // A deleted post only needs removing from the page, so the method
                                // returns before the praise and comment updates.
                                if (isDelete) {


                                    webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                            LogUtils.d("callBack" + data);

                                        }
                                    });
                                    return;
                                }


                                // -1 is the default when no praise change was reported. For
                                // example, dynamicId "15" with changePraise 1 sends
                                // {"dynamicPraiseId":"15","changePraise":1}.
                                if (changePraise != -1) {
                                    JSONObject jsonObject2 = new JSONObject();
                                    jsonObject2.put("dynamicPraiseId", dynamicId);
                                    jsonObject2.put("changePraise", changePraise);
                                    String object2 = jsonObject2.toJSONString();
                                    webView.callHandler("change_praise", object2, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                        }
                                    });

                                }


                                // Always sent when the post was not deleted, so the page refreshes
                                // the comment state of post dynamicsId. A non-numeric dynamicId
                                // makes parseInt throw here.
                                BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                                bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicId));
                                String objectComment = JSON.toJSONString(bridgeCommentBean);
                                webView.callHandler("changeComment", objectComment, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });


                            }
                        }
                    });

                }
            }

        });

        //点右上角 来打开更多选项
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                // fastjson's getIntValue gives 0 for a missing key, so ifReport defaults to 0,
                // which hides the report entry in showMoreDialog.
                dynamicId = jsonObject.getIntValue("dynamicId");
                dynamicType = jsonObject.getIntValue("dynamicType");
                dynamicUserId = jsonObject.getString("dynamicUserId");
                ifReport = jsonObject.getIntValue("ifReport");
                LogUtils.d("time" + System.currentTimeMillis());
                // Own posts open the delete menu at once. Other users' posts first fetch their
                // collected state through reportDynamic, and onTotal then opens the menu. parseInt
                // throws if dynamicUserId is missing or not numeric.
                if (Integer.parseInt(dynamicUserId) == currentUserId) {
                    //是自己的动态，不需要查看动态类型
                    showMoreDialog();
                } else {
                    reportDynamic();
                }


            }

        });


        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Uses a new local Intent instead of the shared field, and passes the id as a
                // String extra even though it was parsed as an int.
                int dynamicId = JSON.parseObject(data).getIntValue("dynamicId");
                Intent intent = new Intent(context, CommunityShareActivity.class);
                intent.putExtra("dynamicId", String.valueOf(dynamicId));

                // The transition override must come after startActivity so that the share screen
                // slides in with the bottom-dialog animations.
                startActivity(intent);
                //弹出底部到头部的动画
                activity.overridePendingTransition(com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_enter, com.dralerex.drasalor.android.moudle_community.R.anim.bottom_dialog_exit);


            }

        });


        //动态有异常
        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike the other handlers, this one does not check for an empty payload before
                // parsing.
                JSONObject jsonObject = JSON.parseObject(data);
                int status = jsonObject.getIntValue("status");
                String statusText = jsonObject.getString("statusText");
                String dynamicStatusText = jsonObject.getString("dynamicStatusText");
                // Any status other than 1000 opens the routed error screen with the status text
                // and code and no transition animation. Status 1000 only shows dynamicStatusText
                // as a toast, and only when it is not empty.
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

        //点击大图
        webView.registerHandler("clickDynamicImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                JSONObject object = JSON.parseObject(data);
                int dynamicImgIndex = object.getIntValue("selectIndex");
                JSONArray dynamicImgList = object.getJSONArray("imgList");
                JSONArray gifFirstList = object.getJSONArray("gifFirstList");
                ArrayList<String> photos = new ArrayList<>();
                ArrayList<String> gifFirsts = new ArrayList<>();
                // The preview opens only if imgList has at least one entry. A missing or empty
                // gifFirstList just gives an empty list of gif thumbnails.
                if (dynamicImgList != null && dynamicImgList.size() > 0) {
                    for (int i = 0; i < dynamicImgList.size(); i++) {
                        String photoStr = dynamicImgList.getString(i);
                        photos.add(photoStr);
                    }

                    if (gifFirstList != null && gifFirstList.size() > 0) {
                        for (int i = 0; i < gifFirstList.size(); i++) {
                            String photoStr = gifFirstList.getString(i);
                            gifFirsts.add(photoStr);
                        }

                    }
                    // Both lists go through CommunityUtils.removeEmptyAndDuplicate before preview.
                    // selectIndex is passed through unchanged as the current item.
                    ArrayList<String> photos2 = CommunityUtils.removeEmptyAndDuplicate(photos);
                    ArrayList<String> gifFirsts_2 = CommunityUtils.removeEmptyAndDuplicate(gifFirsts);
                    // The start call casts context to Activity, so the fragment's context must be
                    // an Activity.
                    me.iwf.photopicker.PhotoPreview
                            .builder()
                            .setPhotos(photos2) // 图片集合
                            .setGifFirstPhotos(gifFirsts_2)
                            .setCurrentItem(dynamicImgIndex)
                            .setShowDeleteButton(false)
                            .setShowSaveButton(true)
                            .start((Activity) context);


                }
            }

        });


        //点击话题
        webView.registerHandler("clickTopicTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                JSONObject object = JSON.parseObject(data);
                String topicId = object.getString("topicId");

                // Only a present, non-empty topicId opens topic details. It is parsed to an int
                // the same way as the avatar handler's userId.
                if (topicId != null && !topicId.isEmpty()) {

                    intent.setClass(context, TopicDetailsActivity.class);
                    intent.putExtra("topicId", Integer.parseInt(topicId));
                    startActivity(intent);

                }
            }

        });

        // A new client is created on every load and kept in webViewClient, so the chrome client's
        // fallback can call its onPageFinished.
        webViewClient = new JsBridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Setting the flag here stops onProgressChanged from running this finish work a
                // second time for the same load.
                isPageFinished = true;
                // When the device is offline, images stay blocked and the loading state is not
                // replaced with content. The keyboard is hidden either way.
                if (NetworkUtils.isConnected()) {
                    webView.getSettings().setBlockNetworkImage(false);
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    emptyLayout.showContent();
                }
                KeyboardUtils.hideKeyboard(activity);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The error view is shown only while a network is connected. An offline failure
                // leaves emptyLayout in whatever state it already had.
                if (NetworkUtils.isConnected()) {
                    emptyLayout.showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancels the load on any certificate error, after the base client has handled it.
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);

                LogUtils.d("newScale =" + newScale + ",oldScale=" + oldScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clears the flag on link navigation so the next page's finish work runs again.
                isPageFinished = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                isPageFinished = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }

        };
        webView.setWebViewClient(webViewClient);

        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Fallback for loads that reach 100% before onPageFinished has run. It calls the
                // client's onPageFinished, or does the same image unblocking and content switch
                // inline if no client exists.
                if (newProgress == 100) {
                    if (!isPageFinished) {
                        if (webViewClient != null) {
                            webViewClient.onPageFinished(view, currentUrl);
                        } else {
                            if (NetworkUtils.isConnected()) {
                                webView.getSettings().setBlockNetworkImage(false);
                                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                                    webView.getSettings().setLoadsImagesAutomatically(true);
                                }
                                emptyLayout.showContent();
                            }

                        }

                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }


    /**
     * Sends the chosen reason text as content, with the post and user ids, through queryScore.
     * onScore is the callback that sets isCollected and shows a toast when saveFlag is set.
     */
    private void submitReport(String content) {
        Map<String, String> mapHttp = new HashMap<>();
        mapHttp.put("content", content);
        mapHttp.put("dynamicId", String.valueOf(dynamicId));
        mapHttp.put("userId", String.valueOf(currentUserId));
        presenter.queryScore(mapHttp, context);

    }

    /**
     * Sends the post and user ids through queryCount. onCount shows a toast when the result has
     * saveFlag set.
     */
    private void collectDynamic() {
        Map<String, String> mapHttp = new HashMap<>();
        mapHttp.put("dynamicId", String.valueOf(dynamicId));
        mapHttp.put("userId", String.valueOf(currentUserId));
        presenter.queryCount(mapHttp, context);

    }


    private void showReportDialog() {


        // The list index is the position the dialog reports, so positions 0 to 3 map to these four
        // reasons in order.
        ArrayList<String> reasons = new ArrayList<>();
        reasons.add("色情或违法信息");
        reasons.add("骚扰谩骂");
        reasons.add("广告、推销");
        reasons.add("其他");
        moreDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {

                    @Override
                    public void bindButton(Button button, int position) {

                        // Position 4 only dismisses the dialog. Any other position dismisses it
                        // and submits the reason at that index.
                        if (position == 4) {
                            moreDialog.dismiss();
                        } else {
                            moreDialog.dismiss();
                            submitReport(reasons.get(position));

                        }


                    }
                })
                .setTouchOutside(true)
                .create();
        moreDialog.setItems(reasons);
        moreDialog.show();
    }

    private void showMoreDialog() {
        // parseInt throws if dynamicUserId is null or not numeric. On the own-post path,
        // clickDynamicSelectBut has already parsed it without error.
        int userId = Integer.parseInt(dynamicUserId);
        ArrayList<String> dialogList = new ArrayList<>();
        // Own posts get only the delete entry. Other users' posts get collect or cancel-collect
        // based on isCollected, plus report when ifReport is not 0, so their list has one or two
        // entries.
        if (userId == currentUserId) {
            dialogList.add("删除");
        } else {
            if (isCollected) {
                dialogList.add("取消收藏");
            } else {
                dialogList.add("收藏");
            }
            // ifReport equal to 0, which includes a missing key, leaves the report entry out, so
            // only the collect entry sits at position 0.
            if (ifReport != 0) {
                dialogList.add("举报");
            }

        }
        menuDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {

                    @Override
                    public void bindButton(Button button, int position) {


                        // Positions match the order of dialogList: 0 is delete or collect, and 1
                        // is report for other users' posts. Each branch dismisses the menu itself.
                        switch (position) {
                            case 0:
                                //自己的动态不允许收藏，不允许举报
                                if (userId == currentUserId) {
                                    //自己的点击之后是删除动态
                                    showDeleteDialog();

                                } else {
                                    //别人的动态点击之后是收藏或取消收藏
                                    if (isCollected) {
                                        //取消收藏
                                        cancelCollect();

                                    } else {
                                        //收藏
                                        collectDynamic();

                                    }

                                }
                                menuDialog.dismiss();
                                break;
                            case 1:
                                //别人的动态才可以点击，
                                if (userId != currentUserId) {
                                    showReportDialog();
                                }
                                menuDialog.dismiss();
                                break;
                            // Position 2 only dismisses the menu.
                            case 2:
                                menuDialog.dismiss();
                                break;

                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        menuDialog.setItems(dialogList);
        menuDialog.show();
    }


    private void showEmptyView() {

        emptyLayout.showEmptyImage("没有你想找的内容，再看看别的吧~", com.dralerex.drasalor.android.moudle_community.R.drawable.search_result_img_no_result);
        emptyLayout.getEmptyTv().setTextColor(ContextCompat.getColor(context, com.dralerex.drasalor.android.moudle_community.R.color.color_333333));
    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter(new CommunityInteractionModel());
    }

    @Override
    protected int getLayoutId() {
        return com.dralerex.drasalor.android.moudle_community.R.layout.fragment_search_item_dynamic;
    }

    /**
     * Only a result with deleteFlag set changes anything. It clears isCollected, so the next menu
     * offers collect again.
     */
    @Override
    public void onList(DataBean t) {
        if (t.isDeleteFlag()) {
            //取消收藏
            isCollected = false;
            ToastUtils.showShortToast(context, "取消收藏成功");
        }
    }

    @Override
    public void onRank(DataBean t) {
        // Uses the dynamicId field, so the removed post is the one whose menu was opened last, not
        // one returned from a detail screen.
        if (t.isFlag()) {
            ToastUtils.showShortToast(context, "删除成功");
            webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                    LogUtils.d("callBack" + data);
                }
            });

        }
    }


    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Resetting the flag lets the next load run its finish logic again. A hidden fragment does
        // not load now: it clears isLazyLoaded and shows the loading state instead.
        isPageFinished = false;
        if (getUserVisibleHint()) {
            loadSearchView();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    public void onScore(DataBean t) {
        // A result with saveFlag set marks the post as collected, so the next menu shows
        // cancel-collect.
        if (t.isSaveFlag()) {
            isCollected = true;
            ToastUtils.showShortToast(context, "收藏成功");
        }
    }

    @Override
    public void onTotal(DataBean t) {
        // Overwrites isCollected with the server's answer before the menu is built, so the collect
        // label matches the server state.
        isCollected = t.isCollected();
        showMoreDialog();

    }

    @Override
    public void onCount(DataBean t) {

        // No state changes here. A result without saveFlag is ignored without a message.
        if (t.isSaveFlag()) {

            ToastUtils.showShortToast(context, "举报成功");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点赞     评论
        if (requestCode == 171 && resultCode == 170) {
            // Same handling as the detail callback in clickEnterDynamicDetails, for results that
            // come back with request code 171 and result code 170: delete, otherwise a praise
            // update when reported, then always a comment refresh.
            String dynamicId = data.getStringExtra("dynamicId");
            int changePraise = data.getIntExtra("changePraise", -1);
            boolean isDelete = data.getBooleanExtra("isDeleteCommunity", false);


            if (isDelete) {


                webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("callBack" + data);

                    }
                });
                return;
            }


            if (changePraise != -1) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("dynamicPraiseId", dynamicId);
                jsonObject2.put("changePraise", changePraise);
                String object2 = jsonObject2.toJSONString();
                webView.callHandler("change_praise", object2, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });

            }
            BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
            bridgeCommentBean.setDynamicsId(Integer.parseInt(dynamicId));
            String objectComment = JSON.toJSONString(bridgeCommentBean);
            webView.callHandler("changeComment", objectComment, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed, and loading and
            // JavaScript are stopped first, so no script or load runs on a destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(webView);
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
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // getParentFragment must not be null and its activity must be a CommunitySearchActivity,
        // otherwise this line throws.
        searchActivity = (CommunitySearchActivity) getParentFragment().getActivity();

        intent = new Intent();
        currentUserId = UserSession.getInstance().loadUserId(context);
        emptyLayout = view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.search_fragment_dynamic_empty);
        webView = view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.search_fragment_dynamic_web);
        // emptyLayout switches between the WebView as its content and its loading, error and empty
        // states.
        emptyLayout.setContentView(webView);
    }

    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event) {
        String userId = event.getUserId();
        String newFollowRemarkNick = event.getNewFollowRemarkNick();
        // Sends {"userId": ..., "name": ...} to the page's changeName handler, so the page can
        // update the nickname it shows for that user.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("name", newFollowRemarkNick);
        String jsonString = jsonObject.toJSONString();
        webView.callHandler("changeName", jsonString, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                LogUtils.d("TopicNewItemFragment", "change followNick name, result = " + data);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Cleared before loading so the new page's finish work runs even if an earlier load
        // already finished. The loading state is shown only after loadUrl has been called.
        isPageFinished = false;
        loadSearchView();
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }

    }
}
