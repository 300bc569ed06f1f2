/*
 * Hosts a pull-to-refresh WebView page of popular community posts and connects taps inside that
 * page to native screens. loadHotPage builds the page URL from the session user id and calls
 * initWebView, which starts the load with request headers and registers JS bridge handlers that
 * open activities or ARouter routes. Page completion can arrive through the WebViewClient's
 * onPageFinished or through progress reaching 100; both lead to handlePageFinished, and the shared
 * loading flag lets its work run once per load. That work reveals the content and asks the page
 * for banner areas, which the touch listener uses to keep parent views from taking over gestures
 * on a banner. When offline, a connectivity receiver is registered at most once and reloads the
 * page on reconnection, while CommunityScrollModel shares the scroll position with sibling
 * screens.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.ScrollBridgeWebView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.ScrollArea;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.MoreTopicActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.view_model.CommunityScrollModel;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * initView has to run before any page load, because webView, emptyLayout and refreshLayout are
 * used without null checks on most paths; lazyLoad, the retry button and the cancelRequests
 * override then drive loading through loadHotPage.
 */
public class HotFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String ARG_KEY = "param1";
    /**
     * Re-read from UserSession on each loadHotPage and appended to the page URL as the userId
     * query parameter.
     */
    private int userId;
    private ScrollBridgeWebView webView;
    private EmptyLayout emptyLayout;
    /**
     * Built by loadHotPage; the refresh listener, networkReceiver and onProgressChanged reuse it,
     * so they depend on loadHotPage having run first.
     */
    private String url;
    private SmartRefreshLayout refreshLayout;
    /**
     * Request headers from RequestContext, fetched in initWebView and sent with every loadUrl of
     * this page.
     */
    private Map<String, String> headers;
    /**
     * A single Intent shared by the bridge handlers: setClass and putExtra change it in place, so
     * extras from an earlier launch stay on it until loadHotPage replaces it with a new Intent.
     */
    private Intent intent;
    /**
     * Set to true once handlePageFinished has run for the current load. Every reload path sets it
     * back to false so the next page finish is handled again.
     */
    private boolean loading;

    /**
     * Banner rectangles reported by the page. It is null or empty until loadBanners gets data, and
     * in that state each touch asks the page again.
     */
    private List<ScrollArea> bannerItems;
    private CommunityScrollModel scrollModel;
    /**
     * Pixel size of dp_39. It is added to banner tops during touch hit-testing and to the refresh
     * icon's margins.
     */
    private int headerOffset;
    private JsBridgeWebViewClient webViewClient;
    /**
     * Tracks whether networkReceiver is registered on context, so it is registered at most once
     * and unregistered only while registered.
     */
    private boolean receiverRegistered = false;


    /**
     * Asks the page, through the pushPopularBannerData bridge call, for its banner layout and
     * rebuilds bannerItems with one ScrollArea per entry of scrollInfolist. Empty callback data
     * leaves the previous list untouched. A reply without entries leaves an empty new list, which
     * makes the touch listener request again.
     */
    private void loadBanners(){
        webView.callHandler("pushPopularBannerData", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if(!TextUtils.isEmpty(data)){
                    // The list is replaced before parsing, so banners from an earlier reply are
                    // dropped even when the new reply lists none.
                    bannerItems = new ArrayList<>();
                    LogUtils.d("data ="+data);
                    JSONArray scrollInfoList = JSON.parseObject(data).getJSONArray("scrollInfolist");
                    if(scrollInfoList != null && !scrollInfoList.isEmpty()){
                        for(int i = 0; i < scrollInfoList.size();i++) {
                            JSONObject jsonObject = scrollInfoList.getJSONObject(i);
                            // getIntValue returns 0 for a missing key. Both values are in page
                            // units that the touch listener multiplies by display density.
                            int clTop = jsonObject.getIntValue("clTop");
                            int toiciDomHeight = jsonObject.getIntValue("toiciDomHeight");
                            // The ScrollArea constructor takes the height first and the top
                            // second.
                            ScrollArea bannerItem = new ScrollArea(toiciDomHeight, clTop);
                            bannerItems.add(bannerItem);
                        }
                    }
                }
            }
        });
    }


    /**
     * Configures the WebView settings, starts loading url, then registers the bridge handlers, the
     * WebViewClient, the chrome client and the touch listener. It needs url from loadHotPage and
     * the views from initView, and it runs again on every loadHotPage, registering everything anew
     * on the same WebView.
     */
    private void initWebView() {
        headers = RequestContext.getInstance().getHeaders(context);
        webView.setDefaultHandler(new DefaultHandler());
        // A fully transparent background lets the views behind the WebView show through.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets the page load some insecure subresources; the setting exists
            // only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // From KitKat on, images load at once. On older versions they wait until
        // handlePageFinished switches automatic image loading on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);
        webView.loadUrl(url,headers);

        // Opens PersonalActivity for the userId in the JSON payload. The id must be a decimal
        // integer string, because it goes through Integer.parseInt before being put as an int
        // extra.
        webView.registerHandler("clickHeadImg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if(!TextUtils.isEmpty(data)){
                    // Taps that ClickUtils reports as fast clicks are dropped, so a double tap
                    // opens one screen.
                    if(!ClickUtils.isFastClick()){
                        JSONObject jsonObject = JSON.parseObject(data);
                        String userId = jsonObject.getString("userId");
                        if(userId != null && !userId.isEmpty()){
                            intent.setClass(context, PersonalActivity.class);
                            int id = Integer.parseInt(userId);
                            intent.putExtra("targetUserId", id);
                            // Passes the int 2 under intent_key_from_page_to_personal_detail along
                            // with the target user.
                            intent.putExtra("intent_key_from_page_to_personal_detail", 2);
                            // The launch happens only while the fragment has an activity and is
                            // visible, so bridge calls that arrive while it is hidden open
                            // nothing.
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // Payload field type "2" opens MoreTopicActivity. Any other type opens
        // TopicDetailsActivity for a non-empty topicId, which must parse as an int. The payload
        // has to contain type, since equals is called on it.
        webView.registerHandler("clickHotTopic", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if(!TextUtils.isEmpty(data)){
                    if(!ClickUtils.isFastClick()) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        String topicId = jsonObject.getString("topicId");
                        String type = jsonObject.getString("type");
                        if(type.equals("2")){
                            intent.setClass(context, MoreTopicActivity.class);
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                        } else {
                            if(!TextUtils.isEmpty(topicId)){
                                intent.setClass(context, TopicDetailsActivity.class);
                                intent.putExtra("topicId", Integer.parseInt(topicId));
                                if (activity != null && isVisible()) {
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Routes a banner tap by redirectType according to the inline list. A missing redirectType
        // reads as 0 and is treated as an external link. Values not listed in the switch, such as
        // 2, do nothing. This handler has no fast-click filter.
        webView.registerHandler("clickBanner", new BridgeHandler(){

            @Override
            public void handler(String data, CallBackFunction function) {
                if(!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int redirectType = jsonObject.getIntValue("redirectType");
                    int redirectId = jsonObject.getIntValue("redirectId");
                    String redirectUrl = jsonObject.getString("redirectUrl");
                    switch (redirectType) {//0,外部链接;1,动态详情;3,活动详情;4,精选详情页面;5,平台体验报告;6,指定话题动态频道
                        case 0:
                            if(!TextUtils.isEmpty(redirectUrl)){
                                // When no installed app can handle the VIEW intent for
                                // redirectUrl, startActivity throws; the catch shows a toast
                                // asking to install an app and logs the exception.
                                try {
                                    Intent intent1 = new Intent();
                                    intent1.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(redirectUrl);
                                    intent1.setData(content_url);
                                    if (activity != null && isVisible()) {
                                        startActivity(intent1);
                                    }
                                } catch (Exception e) {
                                    ToastUtils.show(context.getResources().getString(R.string.pleaseInstallAppFirst));
                                    LogUtils.d(e);
                                }
                            }
                            break;
                        case 1:
                            intent.setClass(context, DynamicInfoActivity.class);
                            // Cases 1, 4 and 6 all open DynamicInfoActivity with redirectId turned
                            // into a string and differ only in dynamicType: "1", "0" or "6".
                            intent.putExtra("dynamicId", redirectId+"");
                            intent.putExtra("dynamicType", "1");
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                            break;
                        case 3://活动详情
                            // The activity-detail route goes through ARouter with the id as
                            // activityId and does not apply the visibility check used for the
                            // other cases.
                            ARouter.getInstance().build("/main/WebActivity").withInt("activityId",redirectId).navigation();
                            break;
                        case 4:
                            intent.setClass(context, DynamicInfoActivity.class);
                            intent.putExtra("dynamicId",redirectId + "");
                            intent.putExtra("dynamicType","0");
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                            break;
                        case 5:
                            intent.setClass(context, ExperienceReportActivity.class);
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                            break;
                        case 6:
                            intent.setClass(context, DynamicInfoActivity.class);
                            intent.putExtra("dynamicId", redirectId+"");
                            intent.putExtra("dynamicType", "6");
                            if (activity != null && isVisible()) {
                                startActivity(intent);
                            }
                            break;
                    }
                }
            }
        });

        // Any status other than 1000, including a missing status that reads as 0, opens the error
        // route with statusText and the code, with no transition animation. A status of 1000 only
        // shows dynamicStatusText as a toast, and only when it is non-empty.
        webView.registerHandler("dynamicException", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                int status = jsonObject.getIntValue("status");
                String statusText = jsonObject.getString("statusText");
                String dynamicStatusText = jsonObject.getString("dynamicStatusText");
                if(status != 1000){//在错误页面显示错误信息

                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", statusText).withInt("code", status)
                            .withTransition(0, 0).navigation();
                } else {
                    if (!TextUtils.isEmpty(dynamicStatusText)) {
                        ToastUtils.showWithContext(context, dynamicStatusText);
                    }

                }
            }
        });

        // Passes the raw payload to DynamicInfoLauncher and waits for the detail screen's result.
        // Only result code 170 is acted on, and the change it carries is copied back into the
        // page.
        webView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (activity != null && isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {

                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 170) {
                                // For example, if isDeleteCommunity is true, the id goes to
                                // deleteDynamicId. Otherwise, a changePraise of 1 sends
                                // {"dynamicPraiseId":id,"changePraise":1} to change_praise. A
                                // value of -1, the default when the extra is absent, sends
                                // nothing.
                                String dynamicId = data.getStringExtra("dynamicId");
                                int changePraise = data.getIntExtra("changePraise", -1);
                                boolean isDeleteCommunity = data.getBooleanExtra("isDeleteCommunity", false);
                                if (isDeleteCommunity) {
                                    webView.callHandler("deleteDynamicId", String.valueOf(dynamicId),new CallBackFunction() {

                                        @Override
                                        public void onCallBack(String data) {
                                            LogUtils.d("callBack"+data);
                                        }
                                    });
                                } else {
                                    if (changePraise != -1) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("dynamicPraiseId", dynamicId);
                                        jsonObject.put("changePraise", changePraise);
                                        String json = jsonObject.toJSONString();
                                        webView.callHandler("change_praise", json, new CallBackFunction() {

                                            @Override
                                            public void onCallBack(String data) {
                                            }
                                        });
                                    }

                                }
                            }
                        }
                    });
                }
            }
        });

        // Parses the slider state and only logs it.
        webView.registerHandler("sliderHandler", new BridgeHandler() {//监听轮播图的滑动状态

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String sliderState = jsonObject.getString("sliderState");
                    LogUtils.d(sliderState + "aa");
                }
            }
        });


        // Both shouldOverrideUrlLoading overloads set loading back to false, so the finish logic
        // runs again for the page navigated to. Error and SSL callbacks also end or stop the load
        // here.
        webViewClient = new JsBridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                LogUtils.d("hotWeb onPageFinished");
                super.onPageFinished(view, loadedUrl);
                handlePageFinished();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the refresh spinner first, so a pull-to-refresh that failed does not keep
                // spinning.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Online errors show the generic error view. Offline errors show the no-network
                // view and register networkReceiver once, so the page reloads when connectivity
                // returns.
                if (NetworkUtils.isConnected()) {
                    emptyLayout.showError();
                } else {
                    if (emptyLayout != null && isVisible()) {
                        emptyLayout.showNoNetwork();
                        if (!receiverRegistered) {
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            context.registerReceiver(networkReceiver, intentFilter);
                            receiverRegistered = true;
                        }
                    }
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler rejects the certificate error, so a page with an SSL
                // problem does not load.
                handler.cancel();
                LogUtils.d("hotWeb onReceivedSslError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                loading = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, loadingUrl);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                loading = false;
                LogUtils.d("hotWeb shouldOverrideUrlLoading");
                // The request-based overload forwards to the String overload, so both share the
                // reset of loading and the parent's URL handling.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        };
        webView.setWebViewClient(webViewClient);
        // When progress reaches 100 and loading is still false, the finish logic runs by hand
        // through webViewClient, which covers loads where onPageFinished comes late. Whichever of
        // the two paths arrives second returns early, because handlePageFinished sets loading.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress == 100 && !loading){
                    if(webViewClient != null){
                        // The url field is passed here, not the view's current URL.
                        webViewClient.onPageFinished(view, url);//加载进度到100时手动走页面加载完成逻辑
                    } else {
                        handlePageFinished();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Hit-tests each down or move event against the banner rectangles. Over a banner it
        // forbids parent interception so the gesture stays with the WebView. The listener always
        // returns false, so the WebView still handles every event itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (EmptyUtils.isEmpty(bannerItems)) {
                        loadBanners();
                    }
                    float touchY = motionEvent.getY();
                    float cur = webView.getScrollY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        if(bannerItems != null && bannerItems.size() > 0){
                            for (ScrollArea bannerInf : bannerItems) {
                                int top = bannerInf.top;
                                // Worked example with top 100, density 3, scrollY 200, getTop 0
                                // and headerOffset 117: upDis = 300 − 200 + 0 + 117 = 217. With
                                // height 150, containerH is 450 and dowmDis is 667, so a touch at
                                // y 300 lands inside the banner.
                                float upDis = (top * context.getResources().getDisplayMetrics().density) - cur + webView.getTop() + headerOffset;
                                float containerH = bannerInf.height * context.getResources().getDisplayMetrics().density + webView.getTop();
                                float dowmDis = containerH + upDis;
                                // The loop stops at the first banner hit. A miss re-allows
                                // interception before the next banner is checked, so after missing
                                // every banner the parents may intercept.
                                if (touchY > upDis && touchY < dowmDis) {
                                    webView.requestDisallowInterceptTouchEvent(true);
                                    return false;
                                } else {
                                    webView.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.e("ImageOriginPager-error", "IllegalArgumentException ！");
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Refreshes userId from the session, replaces the shared Intent, rebuilds url and
     * reinitialises the WebView, which starts a new load.
     */
    private void loadHotPage(){
        userId = UserSession.getInstance().getUserId(context);
        intent = new Intent();
        url = InitHelper.baseCommunityUrl + "dynamicPopular/getBaseDynPopCh?userId="+userId;
        LogUtils.d("xyz", "社区热门URL：" + url);
        initWebView();
    }
    /**
     * 绑定四个快捷入口点击事件
     */
    private void bindQuickEntries(View rootView) {
        // 健康资讯
        rootView.findViewById(R.id.old_health_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first three entries open GlobalMedicalH5Activity with a title and a fixed
                // URL; the URLs differ only in their type parameter.
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity")
                        .withString("ReadTitle", "健康资讯")
                        .withString("url", "https://product.unihealths.com/health/XMobileView/health-knowledge?sourceType=information&organizationId=YOUR_ORGANIZATION_ID&contextOrganizationId=YOUR_ORGANIZATION_ID&type=1099511627777")
                        .navigation();
            }
        });

        // 中医养生
        rootView.findViewById(R.id.tra_health_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity")
                        .withString("ReadTitle", "中医养生")
                        .withString("url", "https://product.unihealths.com/health/XMobileView/health-knowledge?sourceType=information&organizationId=YOUR_ORGANIZATION_ID&contextOrganizationId=YOUR_ORGANIZATION_ID&type=1099511627779")
                        .navigation();
            }
        });

        // 母婴乐园
        rootView.findViewById(R.id.infant_eden_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_community/view/GlobalMedicalH5Activity")
                        .withString("ReadTitle", "母婴乐园")
                        .withString("url", "https://product.unihealths.com/health/XMobileView/health-knowledge?sourceType=information&organizationId=YOUR_ORGANIZATION_ID&contextOrganizationId=YOUR_ORGANIZATION_ID&type=1099511627778")
                        .navigation();
            }
        });

        // 健康减脂
        rootView.findViewById(R.id.health_reduce_fat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth entry uses a different route and passes only a title, with no url.
                ARouter.getInstance().build("/test/RecommedArticleActivity2")
                        .withString("ReadTitle", "健康减脂")
                        .navigation();
            }
        });
    }

    /**
     * 网络恢复监听
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on connectivity broadcasts that arrive while the device is online and the
            // views are bound. It unregisters through the fragment's context, because the context
            // parameter hides that field, then reloads and resets loading so the finish logic runs
            // again. Offline broadcasts leave the receiver registered.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isConnected() && emptyLayout != null) {
                    if (receiverRegistered) {
                        HotFragment.this.context.unregisterReceiver(this);
                        receiverRegistered = false;
                    }
                    webView.loadUrl(url, headers);
                    loading = false;
                }
            }
        }
    };

    /**
     * Creates the fragment and stores param1 in its arguments under ARG_KEY.
     */
    public static HotFragment newInstance(int param1) {
        HotFragment fragment = new HotFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs at most once per load because of the loading flag. When online, it makes sure images
     * load, then after 100 ms shows the content and requests the banner rectangles. When offline,
     * it shows the no-network view and registers the receiver once. In both cases it ends the
     * refresh.
     */
    private void handlePageFinished() {
        if (loading) {
            return;
        }
        loading = true;
        isAdded();
        if (NetworkUtils.isConnected()) {
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // A Handler made with no arguments posts to the Looper of the calling thread; the
            // WebView callbacks that reach this method run on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    emptyLayout.showContent();
                    loadBanners();
                }
            }, 100);

        } else {
            if (emptyLayout != null && isVisible()) {
                emptyLayout.showNoNetwork();
                if (!receiverRegistered) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(networkReceiver, intentFilter);
                    receiverRegistered = true;
                }
            }
        }
        // refreshLayout is used without a null check here, so this method depends on initView
        // having run.
        refreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    /**
     * After the base class cancels, a visible fragment reloads from scratch. A hidden one clears
     * isLazyLoaded so that lazyLoad runs again when it is shown, and meanwhile shows the loading
     * state.
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        loading = false;
        if (getUserVisibleHint()) {
            loadHotPage();
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    /**
     * A visible fragment jumps to the top and starts the header's auto-refresh, which reaches
     * onRefresh and reloads the page. A hidden fragment is reset the same way as in
     * cancelRequests.
     */
    @Override
    public void cancelAllRequests() {
        super.cancelAllRequests();
        loading = false;
        if (getUserVisibleHint()) {
            webView.scrollTo(0, 0);
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } else {
            isLazyLoaded = false;
            emptyLayout.showLoading();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // headerOffset is read before any listener that uses it is attached.
        headerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_39);
        emptyLayout = view.findViewById(R.id.empty_layout);
        webView = view.findViewById(R.id.hot_web);
        refreshLayout = view.findViewById(R.id.hot_refreshLayout);
        // Load-more is disabled. A drag moves the header half as far as the finger and may stretch
        // to twice the header height before it springs back within 300 ms.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        ImageView headerIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) headerIcon.getLayoutParams();
        // Shifts the refresh icon down by headerOffset and adds a fifth of it below; with 117 px
        // this adds 117 above and 23 below, since integer division rounds down.
        linearLayoutParams.topMargin += headerOffset;
        linearLayoutParams.bottomMargin += headerOffset/5;
        headerIcon.setLayoutParams(linearLayoutParams);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Shows the loading state, reloads url with the same headers and resets loading so
                // the finish logic runs for the reload.
                emptyLayout.showLoading();
                webView.loadUrl(url, headers);
                loading = false;
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                // The rotation started here is cleared in onHeaderReleased and onHeaderFinish.
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
                rotate.setInterpolator(new LinearInterpolator());
                headerIcon.startAnimation(rotate);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderReleased(header, height, maxDragHeight);
                headerIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percentCollapse, int offsetToRefreshHeader, int headerHeight, int extendHeight) {
                super.onHeaderMoving(refreshHeader, isDragging, percentCollapse, offsetToRefreshHeader, headerHeight, extendHeight);

            }

            // 刷新完成
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                headerIcon.clearAnimation();
            }
        });
        // The empty layout swaps the WebView in and out when it switches between content, loading,
        // error and no-network views.
        emptyLayout.setContentView(webView);
        // The retry button rebuilds the whole page through loadHotPage, including a new URL and a
        // new handler registration.
        emptyLayout.setOnButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loading = false;
                loadHotPage();
            }
        });

        // The model is scoped to the host activity, so sibling fragments in the same activity
        // share its scroll values.
        scrollModel = new ViewModelProvider(getActivity()).get(CommunityScrollModel.class);
        webView.setOnScrollChangedListener(new ScrollBridgeWebView.OnScrollChangedListener() {

            @Override
            public void onScrolled(WebView who, int left, int top, int oldLeft, int oldTop) {
                // Only the fragment the user can see publishes its scroll position, so hidden
                // siblings do not overwrite it.
                if (getUserVisibleHint()) {
                    scrollModel.scrollPosition.setValue(top);
                }
            }
        });
        // Hidden fragments follow the shared offset, while the visible one ignores it so it does
        // not fight its own scrolling. The observer is tied to this fragment's lifecycle.
        scrollModel.scrollOffset.observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer integer) {
                if (!getUserVisibleHint()) {
                    webView.scrollTo(0, integer);
                }
            }
        });

        view.findViewById(R.id.return_to_top_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps straight to the top without animating.
                webView.scrollTo(0, 0);
            }
        });
        bindQuickEntries(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Unregisters networkReceiver if it is still registered and clears the flag, so the two never
     * disagree.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null && receiverRegistered) {
            context.unregisterReceiver(networkReceiver);
        }
        receiverRegistered = false;
    }

    /**
     * Resets loading, starts the page load, then puts the empty layout in its loading state until
     * handlePageFinished shows the content.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loading = false;
        loadHotPage();
        if (emptyLayout != null) {
            emptyLayout.showLoading(true);
        }
    }

    /**
     * Sends the changed follow remark name to the page through changeName as
     * {"userId":…,"name":…}. The page's reply is only logged.
     */
    @Subscribe
    public void onFollowRemarkNickChanged(FollowRemarkNickEvent event) {
        String userId = event.getUserId();
        String newFollowRemarkNick = event.getNewFollowRemarkNick();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("name", newFollowRemarkNick);
        String json = jsonObject.toJSONString();
        webView.callHandler("changeName", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("FocusFragment", "change followNick name, result = " + data);
            }
        });
    }
}
