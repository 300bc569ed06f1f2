/*
 * Shows a user-specific list page from the community server in a bridged WebView and answers the
 * page's bridge events in native code. initData builds the page URL. initWebView loads that URL
 * with request headers and registers the bridge handlers. The scroll listener in onCreateView asks
 * the page for more items when the scroll nears the bottom. Item menu taps store the selected item
 * in fields, and the collect, uncollect, delete and report requests read those fields; the
 * presenter result callbacks show toasts, update isCollection or push changes back into the page
 * with callHandler. A connectivity receiver is registered only while a page has finished without a
 * network connection.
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
import android.webkit.WebView;
import android.widget.Button;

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
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract2;
import com.dralerex.drasalor.android.moudle_community.model.CollectionDynamicPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.ActionPresenter;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * Implements MessageContract2.MessageView so the presenter's results arrive through the overridden
 * on... methods near the end of the class.
 */
public class ReportItemNewFragment extends BaseFragment<MessageContract2.MessageView, ActionPresenter> implements MessageContract2.MessageView {
    private ExperienceReportActivity ra;
    /**
     * Logged-in user id, read once in initData. It is compared with an item's owner id to choose
     * between the owner menu and the collect/report path, and it is sent as userId in every
     * request.
     */
    private int currentUserId;
    /**
     * A single Intent reused for every avatar tap; its target class and targetUserId extra are
     * overwritten before each start.
     */
    private Intent personalIntent;
    private EmptyLayout emptyLayout;
    /**
     * Page URL with the user id in its query. It is built in initData and used by the first load
     * and by every reload.
     */
    private String resetUrl;
    /**
     * Headers built once in initWebView and passed again, unchanged, to every later loadUrl call.
     */
    private Map<String, String> okParams;
    private BridgeWebView webView;
    /**
     * Keeps "sliderBottom" to one call per page load. It is cleared by "pushDataLoadFinish" and by
     * cancelRequests.
     */
    private boolean ifToBottom = false;
    /**
     * Id, type and owner id of the item whose menu button was tapped last. The request helpers and
     * onConversationsLoaded read these fields, so a newer tap replaces the target of any later
     * action.
     */
    private int dynamicId;
    private int dynamicType;
    private NormalCircleBtnChangeDialog circleDialog;
    private NormalSelectionDialog dialog;
    private NormalSelectionDialog reportDialog;
    private String dynamicUserId;
    /**
     * Filled from the page's integer ifReport; any nonzero value adds the report entry for another
     * user's item.
     */
    private double ifReport = 0;
    /**
     * Whether the selected item is collected. onMessageSent sets it from the server, and
     * successful collect or uncollect results flip it. It picks the first menu label and which
     * request position 0 sends.
     */
    private boolean isCollection;
    /**
     * True only while connectivityReceiver is registered. It is checked before each register and
     * unregister, so the receiver is added at most once and removed at most once.
     */
    private boolean networkStateReceiverRegister = false;

    /**
     * Reached from menu position 0 when isCollection is true; sends the selected dynamicId and the
     * current userId through presenter.requestMessages.
     */
    private void collection() {

        Map<String, String> requestParams = new HashMap(3);
        requestParams.put("dynamicId", String.valueOf(dynamicId));
        requestParams.put("userId", String.valueOf(currentUserId));
        presenter.requestMessages(requestParams, context);
    }

    /**
     * Reached only through the right button of the delete confirmation; sends the selected
     * dynamicId and userId through presenter.requestConversations.
     */
    private  void del(){

                Map<String, String> requestParams = new HashMap(3);
                requestParams.put("dynamicId", String.valueOf(dynamicId));
                requestParams.put("userId", String.valueOf(currentUserId));
              presenter.requestConversations(requestParams, context);

    }

    /**
     * Adds the item type to the id pair and sends it through presenter.requestSend. It is used
     * instead of opening the menu when the tapped item belongs to another user.
     */
    private void checkCollectionOrDel() {
        Map<String, String> requestParams = new HashMap(5);
        requestParams.put("dynamicId", String.valueOf(dynamicId));
        requestParams.put("userId", String.valueOf(currentUserId));
        requestParams.put("type", String.valueOf(dynamicType));
        presenter.requestSend(requestParams, context);

    }

    /**
     * Must run after initData and after webView has been found, because it loads resetUrl at once.
     */
    private void initWebView() {
        okParams = RequestContext.getInstance().buildHeaders(context);
        webView.setDefaultHandler(new DefaultHandler());
        // Network images stay blocked until onPageFinished sees a connection and unblocks them.
        webView.getSettings().setBlockNetworkImage(true);
        // The same header map is reused by every reload, including the connectivity receiver and
        // cancelRequests.
        webView.loadUrl(resetUrl, okParams);
        // Opens the profile of the tapped avatar. Fast repeated taps, empty data and a missing or
        // empty userId are ignored, and userId must be a decimal integer string for
        // Integer.parseInt.
        webView.registerHandler("clickHeadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    if (ClickUtils.isFastClick())
                        return;
                    String userId = JSON.parseObject(data).getString("userId");
                    if (userId == null || userId.isEmpty()) return;

                    personalIntent.setClass(context, PersonalActivity.class);
                    personalIntent.putExtra("targetUserId", Integer.parseInt(userId));
                    startActivity(personalIntent);
                }
            }
        });

        webView.registerHandler("pushDataLoadFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Clearing the flag lets the next near-bottom scroll send sliderBottom again; the
                // payload itself is only logged.
                ifToBottom = false;
                if (!TextUtils.isEmpty(data)) {
                    LogUtils.d("fan hui zhi " + data);

                }

            }

        });
        // Handled only while the fragment is visible. The detail screen's result is read only for
        // resultCode 170: a deleted item is removed from the page; otherwise a changed praise
        // count is pushed, and a changeComment call for the same id always follows.
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            if (resultCode == 170) {

                                String currentDynamicsId = data.getStringExtra("dynamicId");
                                boolean isDeleted = data.getBooleanExtra("isDeleteCommunity", false);
                                // -1 is the default used when the extra is absent. Any other
                                // value, including 0, is sent to the page.
                                int IsPraiseCounts = data.getIntExtra("changePraise", -1);

                                if (isDeleted) {
                                    webView.callHandler("deleteDynamicId", String.valueOf(currentDynamicsId), new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                            LogUtils.d("callBack" + data);
                                        }
                                    });
                                } else {

                                    if (IsPraiseCounts != -1) {
                                        JSONObject jsonpsit = new JSONObject();
                                        jsonpsit.put("dynamicPraiseId", currentDynamicsId);
                                        jsonpsit.put("changePraise", IsPraiseCounts);
                                        String json = jsonpsit.toJSONString();

                                        webView.callHandler("change_praise", json, new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {
                                            }
                                        });
                                    }
                                    BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                                    // currentDynamicsId must parse as an int here; only the id is
                                    // set on the bean before it is serialised.
                                    bridgeCommentBean.setDynamicsId(Integer.parseInt(currentDynamicsId));
                                    String jsonObj = JSON.toJSONString(bridgeCommentBean);
                                    webView.callHandler("changeComment", jsonObj, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                        }
                                    });

                                }
                            }
                        }
                    });

                }
            }
        });
        // Any status other than 1000 opens the error route with statusText and the code, then
        // returns. A missing status also takes this path, because getIntValue reads it as 0. With
        // status 1000, only a non-empty dynamicStatusText is shown, as a toast.
        webView.registerHandler("dynamicException", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject o = JSON.parseObject(data);
                int state = o.getIntValue("status");
                String msg = o.getString("statusText");
                String textMsg = o.getString("dynamicStatusText");
                if (state != 1000) {
                    // withTransition(0, 0) opens the error screen without an enter or exit
                    // animation.
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", msg)
                            .withInt("code", state)
                            .withTransition(0, 0)
                            .navigation();
                    return;
                }
                if (!TextUtils.isEmpty(textMsg)) {
                    ToastUtils.showShortToast(context, textMsg);
                }
            }
        });
        // Stores the tapped item in the shared fields before branching, so every later request and
        // result acts on it. Example: dynamicUserId "42" with currentUserId 42 opens the owner
        // menu at once. Any other owner goes to checkCollectionOrDel, and in this class the menu
        // for that case is opened only from onMessageSent.
        webView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    if (ClickUtils.isFastClick())
                        return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    dynamicId = jsonObject.getIntValue("dynamicId");
                    dynamicType = jsonObject.getIntValue("dynamicType");
                    dynamicUserId = jsonObject.getString("dynamicUserId");
                    ifReport = jsonObject.getIntValue("ifReport");

                    // dynamicUserId must be a decimal integer string, since Integer.parseInt
                    // rejects anything else.
                    if (Integer.parseInt(dynamicUserId) == currentUserId) {
                        showOperationDialog();
                    } else {
                        checkCollectionOrDel();
                    }
                }
            }
        });
        // The local dynamicId shadows the field, so sharing leaves the selected-item state
        // untouched. The share screen gets the id as a string and slides in with the bottom dialog
        // animations.
        webView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    if (ClickUtils.isFastClick())
                        return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    int dynamicId = jsonObject.getIntValue("dynamicId");
                    Intent intent = new Intent(ReportItemNewFragment.this.context, CommunityShareActivity.class);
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
                if (!TextUtils.isEmpty(data)) {
                    if (ClickUtils.isFastClick())
                        return;
                    JSONObject jsonObject = JSON.parseObject(data);
                    int index = jsonObject.getIntValue("selectIndex");
                    JSONArray imgJsonList = jsonObject.getJSONArray("imgList");
                    JSONArray firstImgJsonList = jsonObject.getJSONArray("gifFirstList");
                    ArrayList<String> firstImgList = new ArrayList();
                    ArrayList<String> imgList = new ArrayList();
                    // Nothing opens unless imgList has at least one entry; gifFirstList is
                    // optional and may be absent or empty.
                    if (imgJsonList != null && imgJsonList.size() > 0) {
                        for (int i = 0; i < imgJsonList.size(); i++) {
                            imgList.add(imgJsonList.getString(i));
                        }
                        if (firstImgJsonList != null && firstImgJsonList.size() > 0) {
                            for (int i = 0; i < firstImgJsonList.size(); i++) {
                                firstImgList.add(firstImgJsonList.getString(i));
                            }
                        }
                        // Both lists go through CommunityUtils.removeEmptyAndDuplicate before the
                        // preview opens, and selectIndex is passed unchanged as the starting item.
                        imgList = CommunityUtils.removeEmptyAndDuplicate(imgList);
                        firstImgList = CommunityUtils.removeEmptyAndDuplicate(firstImgList);

                        // context is cast to Activity to start the preview, so the fragment's
                        // context must be an Activity.
                        PhotoPreview.builder().setPhotos(imgList).setGifFirstPhotos(firstImgList).setCurrentItem(index).setShowDeleteButton(false).setShowSaveButton(true).start((Activity) context);
                    }

                }
            }
        });

        // onPageFinished chooses between the content and the no-network view, and it always ends
        // by calling ra.finishRefresh() when ra is set.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With a connection, images are unblocked, automatic image loading is switched on
                // if it was off, and the content view is shown.
                if (NetworkUtils.isConnected()) {
                    ReportItemNewFragment.this.webView.getSettings().setBlockNetworkImage(false);
                    if (!ReportItemNewFragment.this.webView.getSettings().getLoadsImagesAutomatically()) {
                        ReportItemNewFragment.this.webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    emptyLayout.showContent();
                } else {
                    // Without a connection, the no-network view and the receiver registration
                    // happen only while the fragment is visible and emptyLayout exists. The flag
                    // stops a second offline load from registering the receiver again.
                    if (emptyLayout != null && isVisible()) {

                        emptyLayout.showNoNetwork();
                        if (!networkStateReceiverRegister) {
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            context.registerReceiver(connectivityReceiver, intentFilter);
                            networkStateReceiverRegister = true;
                        }
                    }

                }
                if (ra != null) {
                    ra.finishRefresh();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // cancel() refuses the load, so a page with a certificate error does not continue
                // loading.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // finishRefresh is also called here when progress reaches 100, so one load can
                // call it twice: once here and once in onPageFinished.
                if (newProgress == 100) {
                    if (ra != null) {
                        ra.finishRefresh();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Listens for CONNECTIVITY_ACTION only while onPageFinished has registered it. On the first
     * broadcast that finds a connection, it unregisters itself, clears the flag and reloads
     * resetUrl with the same headers. Broadcasts that arrive while still offline are ignored, and
     * the receiver stays registered.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                boolean isConnected = NetworkUtils.isConnected();
                if (isConnected) {
                    if (networkStateReceiverRegister) {
                        ReportItemNewFragment.this.context.unregisterReceiver(this);
                        networkStateReceiverRegister = false;
                    }
                    if (emptyLayout != null) {
                        webView.loadUrl(resetUrl, okParams);
                    }
                }
            }
        }
    };

    /**
     * Runs before initWebView in onCreateView, and resetUrl needs currentUserId, so loadUserId
     * must come first. Example: user 42 gives communityUrl followed by
     * experienceReport/getExperienceReportDetailsListView?userId=42.
     */
    private void initData() {
        currentUserId = UserSession.getInstance().loadUserId(context);
        personalIntent = new Intent();
        resetUrl = InitHelper.communityUrl + "experienceReport/getExperienceReportDetailsListView?userId=" + currentUserId;
    }


    /**
     * Report reasons, opened from the second entry of another user's menu. A tap at position p
     * dismisses the dialog and submits the label at index p; for example, position 2 submits the
     * third label.
     */
    private void showContractPlanDialog() {
        final ArrayList<String> itemList = new ArrayList<>();
        itemList.add("色情或违法信息");
        itemList.add("骚扰谩骂");
        itemList.add("广告、推销");
        itemList.add("其他");

        reportDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 4) {
                            reportDialog.dismiss();
                        } else {
                            reportDialog.dismiss();
                            submitComplaint(itemList.get(position));
                        }
                    }
                }).setTouchOutside(true).create();
        reportDialog.setItems(itemList);
        reportDialog.show();
    }

    /**
     * Builds the menu from the current fields. The owner gets a single entry. Other users get a
     * collect or uncollect entry chosen by isCollection, plus a report entry when ifReport is
     * nonzero. Example: another user's uncollected item with ifReport 1 gives two entries, where
     * position 0 calls addCollection and position 1 opens the report reasons.
     */
    private void showOperationDialog() {
        // Same rule as in the select handler: dynamicUserId must parse as an int.
        final int checkId = Integer.parseInt(dynamicUserId);

        final ArrayList<String> itemList = new ArrayList<>();
        if (checkId == currentUserId) {
            itemList.add("删除");
        } else {
            if (isCollection) {
                itemList.add("取消收藏");
            } else {
                itemList.add("收藏");
            }
            if (ifReport != 0) {
                itemList.add("举报");
            }
        }

        dialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(com.dralerex.drasalor.android.moudle_community.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(com.dralerex.drasalor.android.moudle_community.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {

                        // Each position dismisses the menu if it is still showing. Position 0 acts
                        // for both owners and non-owners; position 1 acts only for non-owners.
                        switch (position) {
                            case 0:
                                // For the owner, position 0 asks for confirmation first; the
                                // delete request is sent only from that confirmation dialog.
                                if (checkId == currentUserId) {
                                    showDeleteDialog();
                                } else {
                                    if (isCollection) {
                                        collection();
                                    } else {
                                        addCollection();
                                    }
                                }

                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                break;
                            case 1:
                                if (checkId != currentUserId) {
                                    showContractPlanDialog();
                                }
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                break;

                            case 2:
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                break;
                        }
                    }
                }).setTouchOutside(true).create();
        dialog.setItems(itemList);
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 删除动态
     */
    private NormalCircleBtnChangeDialog deleteDialog;

    /**
     * del() runs only from the right button; either button dismisses the confirmation.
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
                        del();
                        deleteDialog.dismiss();
                    }
                }).create();

        deleteDialog.show();

    }

    /**
     * The chosen reason label is sent unchanged as content, together with the selected dynamicId
     * and userId, through presenter.requestMarkRead.
     */
    private void submitComplaint(String complaint) {
        Map<String, String> requestParams = new HashMap(5);
        requestParams.put("content", complaint);
        requestParams.put("dynamicId", String.valueOf(dynamicId));
        requestParams.put("userId", String.valueOf(currentUserId));
        presenter.requestMarkRead(requestParams, context);
    }

    /**
     * Reached from menu position 0 when isCollection is false; sends the selected id pair through
     * presenter.requestChatHistory.
     */
    private void addCollection() {
        Map<String, String> requestParams = new HashMap(3);
        requestParams.put("dynamicId", String.valueOf(dynamicId));
        requestParams.put("userId", String.valueOf(currentUserId));
        presenter.requestChatHistory(requestParams, context);
    }

    /**
     * Stores the server's collected state before opening the menu, so position 0 shows and sends
     * the matching collect or uncollect action.
     */
    @Override
    public void onMessageSent(DataBean dataBean) {
        isCollection = dataBean.isCollected();
        showOperationDialog();
    }

    @Override
    public void onMessagesLoaded(DataBean dataBean) {
        // Only isDeleteFlag decides the outcome. On success, isCollection is cleared so the next
        // menu offers collecting again.
        if (dataBean.isDeleteFlag()) {
            isCollection = false;
            ToastUtils.showShortToast(context, "取消收藏成功");
        } else {
            ToastUtils.showShortToast(context, "取消收藏失败");
        }
    }

    @Override
    public void onChatHistoryLoaded(DataBean dataBean) {
        // Only isSaveFlag decides the outcome. On success, isCollection is set so the next menu
        // offers the uncollect entry.
        if (dataBean.isSaveFlag()) {
            isCollection = true;
            ToastUtils.showShortToast(context, "收藏成功");
        } else {
            ToastUtils.showShortToast(context, "收藏失败");
        }
    }

    @Override
    public void onConversationsLoaded(DataBean dataBean) {
        // On success, the page removes the item through deleteDynamicId using the current
        // dynamicId field, which holds the last tapped item; on failure nothing is shown.
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(context,"删除成功");
            webView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtils.d("callBack" + data);
                }
            });
        }
    }

    @Override
    public void onMarkedRead(DataBean dataBean) {
        // Only success is reported; a false isSaveFlag shows nothing.
        if (dataBean.isSaveFlag()) {
            ToastUtils.showShortToast(context, "举报成功");
        }
    }

    @Override
    protected ActionPresenter createPresenter() {
        // Each call builds a new ActionPresenter around a new CollectionDynamicPresenter.
        return new ActionPresenter(new CollectionDynamicPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getActivity() is cast directly, so this fragment must be hosted by
        // ExperienceReportActivity.
        ra = (ExperienceReportActivity) getActivity();
        View view = inflater.inflate(com.dralerex.drasalor.android.moudle_community.R.layout.fragment_report_item_new, container, false);
        // The order matters here. initData fills resetUrl and personalIntent, the views are found,
        // and emptyLayout wraps the WebView before initWebView starts the load whose callbacks use
        // emptyLayout.
        initData();
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.report_new_scroll);
        webView = (BridgeWebView) view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.report_new_web);
        emptyLayout = (EmptyLayout) view.findViewById(com.dralerex.drasalor.android.moudle_community.R.id.report_new_empty);
        emptyLayout.setContentView(webView);
        initWebView();
        nestedScrollView.setOnScrollChangeListener(
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Ask the page for more items once the scroll nears the bottom of the web content
                    if (scrollY + v.getHeight() > webView.getHeight() - 100) {
                        // Example: with an 800 px viewport and a 2400 px WebView, the call fires
                        // once scrollY passes 1500 (1501 + 800 > 2300). After that, ifToBottom
                        // blocks further calls until the page reports that loading is finished.
                        if (!ifToBottom) {
                            webView.callHandler("sliderBottom", "666", new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                            ifToBottom = true;
                        }
                    }

                }
            }
        );
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        ifToBottom = false;
        webView.loadUrl(resetUrl, okParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 171 && resultCode == 170) {
            String currentDynamicsId = data.getStringExtra("dynamicId");
            boolean isDeleted = data.getBooleanExtra("isDeleteCommunity", false);
            int IsPraiseCounts = data.getIntExtra("changePraise", -1);

            if (isDeleted) {
                webView.callHandler("deleteDynamicId", String.valueOf(currentDynamicsId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.d("callBack" + data);
                    }
                });
            } else {

                // -1 means the extra was absent, so no praise update is sent; the changeComment
                // call below still runs for the non-deleted item.
                if (IsPraiseCounts != -1) {
                    JSONObject jsonpsit = new JSONObject();
                    jsonpsit.put("dynamicPraiseId", currentDynamicsId);
                    jsonpsit.put("changePraise", IsPraiseCounts);
                    String json = jsonpsit.toJSONString();

                    webView.callHandler("change_praise", json, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
                BridgeCommentBean bridgeCommentBean = new BridgeCommentBean();
                bridgeCommentBean.setDynamicsId(Integer.parseInt(currentDynamicsId));
                String jsonObj = JSON.toJSONString(bridgeCommentBean);
                webView.callHandler("changeComment", jsonObj, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            if (networkStateReceiverRegister) {
                context.unregisterReceiver(connectivityReceiver);
                networkStateReceiverRegister = false;
            }
        }
    }

}
