/*
 * Hosts an activity web page in a WebView under a top bar that fades in as the page scrolls. The
 * page URL comes either from the URL intent extra or, when that is empty, from share info the
 * presenter fetches. In both paths the page loads and the user's status is then requested, so a
 * result dialog can follow. Script on the page calls WebJsBridge to open the baby binding, upload
 * and details screens, but each call is ignored unless the current page's host matches the host of
 * url. The share menu uses a ShareAction built once, on first request, from the share fields and
 * the user identity.
 */
package com.dralerex.drasalor.android.module_test.days28;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDiaoByActionFragment;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.bean.ActivityShareInfo;
import com.dralerex.drasalor.android.module_test.bean.StatusBean;
import com.dralerex.drasalor.android.module_test.contract.ShareContract;
import com.dralerex.drasalor.android.module_test.presenter.ShareStatusPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/test/Days28Activity")
public class Days28Activity extends BaseActivity<ShareContract.ShareView, ShareStatusPresenter> implements ShareContract.ShareView, ShareDiaoByActionFragment.ShareHost,
        Days28BindPhoneFragment.OnPhoneBoundListener{
    private ScrollWebView webView;
    private FrameLayout topLayout;
    private ImageView backButton;
    private ImageView shareButton;

    private SpringProgressView progressView;
    private TextView titleView;
    /**
     * Full page URL with its query. It is reused to derive the twoPage and threePage URLs, and it
     * is patched with a bound baby's id.
     */
    private String url;
    /**
     * Raw URL extra. When non-null, its text before "app/" becomes the base of the share link.
     */
    private String baseUrl;
    /**
     * Fetched in initWebView and reused for every later reload of url.
     */
    private Map<String, String> headers;

    private String title;
    /**
     * Built lazily and cached by getShareAction.
     */
    private ShareAction shareAction;
    private String shareContent;
    private String shareImg;
    private String shareTitle;
    private boolean fromSplash;
    private boolean fromPush;
    private int activityId;
    private int articleId;
    private int type;
    private long currentUserId;
    private int identityMode;
    private int userType;

    /**
     * Top of the bar in pixels, read after layout. It stays 0 until then.
     */
    private int topOffset;
    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView calls on
     * its own thread, hence volatile.
     */
    private volatile boolean currentPageOnAppHost;
    /**
     * Request code for the baby binding route. Its result is handled in onActivityResult.
     */
    public static int babyRequestCode = 0xFF;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_days28;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        titleView.setVisibility(View.GONE);
        ViewUtils.setStatusBarAlpha(mActivity, 0, topLayout);
        // Missing extras fall back to defaults: identityMode 1, type -1, and 0 for the ids.
        activityId = getIntent().getIntExtra("activityId", 0);
        articleId = getIntent().getIntExtra("articleId", 0);
        type = getIntent().getIntExtra("type", -1);
        currentUserId = getIntent().getLongExtra("currentUserId", 0);
        baseUrl = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImg = getIntent().getStringExtra("shareImg");
        shareTitle = getIntent().getStringExtra("shareTitle");
        fromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        fromPush = getIntent().getBooleanExtra("isFromPush", false);
        identityMode = getIntent().getIntExtra("identityMode", 1);
        userType = getIntent().getIntExtra("userType", 0);
        // With a URL extra the page loads at once. The extra must already carry a query string,
        // since "&device=android" is appended. Without it, showActivityShare loads the page
        // after the share info query returns.
        if (!EmptyUtils.isEmpty(baseUrl)) {
            url = baseUrl + "&device=android";
            initWebView(webView);
            requestUserStatus();
        } else {
            loadActivityInfo(activityId);
        }
        setupScrollListener();

        // Each button drops clicks that arrive within 500 ms of the last accepted one.
        Observable<Unit> shareClicks = RxView.clicks(shareButton);
        shareClicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                ShareDiaoByActionFragment.newInstanceWithButtons(false, false).show(getSupportFragmentManager(), "ShareDiaoByActionFragment");
            }
        });

        Observable<Unit> backClicks = RxView.clicks(backButton);
        backClicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });

    }

    /**
     * Fades the top bar and status bar in as the page scrolls.
     */
    private void setupScrollListener() {
        // getTop is only known after layout, so it is read in a posted task. Scrolls that happen
        // before then divide by 0.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                topOffset = topLayout.getTop();
            }
        });
        webView.setOnScrollChangedListener(new ScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(WebView who, int rawX, int rawY, int oldX, int oldY) {

                // Alpha is the scroll as a share of the bar's top offset, scaled to 0..255 and
                // capped. For example, offset 100 and scroll 40 give 102. While the offset is
                // still 0, any positive scroll gives infinity, which casts to a huge int and is
                // capped to 255; a scroll of 0 gives NaN, which casts to 0.
                int endY = (int) (rawY * 1.0f / topOffset * 255);
                if (endY > 255) {
                    endY = (int) 255.0f;
                }

                // At zero alpha the icons turn white and the title hides. Otherwise the title and
                // icons darken toward black with the same alpha as the white bar background.
                if (0 == endY) {
                    backButton.setColorFilter(Color.WHITE);
                    shareButton.setColorFilter(Color.WHITE);
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(Color.argb(endY, 0, 0, 0));
                    backButton.setColorFilter(Color.argb(endY, 0, 0, 0));
                    shareButton.setColorFilter(Color.argb(endY, 0, 0, 0));
                }
                ViewUtils.setStatusBarAlpha(mActivity, endY, topLayout);
                topLayout.setBackgroundColor(Color.argb(endY, 255, 255, 255));
            }
        });
    }


    /**
     * Binds the views of the screen.
     */
    private void bindViews() {
        webView = findViewById(R.id.days28_webview);
        topLayout = findViewById(R.id.days28_top_fl);
        backButton = findViewById(R.id.back_iv);
        shareButton = findViewById(R.id.share_iv);
        progressView = findViewById(R.id.progress);
        titleView = findViewById(R.id.days28_center_tv);
    }

    /**
     * Asks the presenter for the activity's share info. The answer arrives in showActivityShare,
     * which builds url and loads the page.
     */
    private void loadActivityInfo(int activityId) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("activityId", String.valueOf(activityId));
        queryMap.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        presenter.onShareStart(queryMap);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            // Turns back on the image loading that initWebView switches off below KitKat, so on
            // those devices images load only after the page finishes.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // The page title replaces the bar text only when it is non-empty.
            String title = view.getTitle();
            if (!EmptyUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Recorded as each page starts, so the bridge can tell whether the page now showing is
            // on the same host as url.
            currentPageOnAppHost = isAppHost(s);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogUtils.e("errorCode = " + errorCode + ",description=" + description);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // http and https links load in this same WebView, but without the saved headers. Other
            // schemes return false and are left to WebView's default handling.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                view.loadUrl(s);
                return true;
            }
            return false;
        }
    };
    /**
     * True only when both URLs are non-empty and their hosts match, ignoring case. A page URL with
     * no host never matches.
     */
    private boolean isAppHost(String pageUrl) {
        if (EmptyUtils.isEmpty(pageUrl) || EmptyUtils.isEmpty(url)) {
            return false;
        }
        String appHost = Uri.parse(url).getHost();
        return appHost != null && appHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //设置进度
            if (newProgress == 100) {
                // 网页加载完毕,进度条消失
                progressView.setVisibility(View.GONE);
            } else {
                // 更新进度
                if (View.VISIBLE != progressView.getVisibility()) {
                    // Shown again from INVISIBLE or GONE, so later loads also show their
                    // progress after a finished load has hidden it.
                    progressView.setVisibility(View.VISIBLE);
                }
                progressView.setCurrentCount(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        //自适应屏幕
        webSettings.setUseWideViewPort(true);

        // The client is set before loading so that onPageStarted already tracks the first page.
        mWebView.setWebViewClient(webViewClient);

        headers = RequestContext.getInstance().getHeaders(mContext);
        mWebView.loadUrl(url, headers);
        // 以“AndroidWebView”名称注入到webView中
        mWebView.addJavascriptInterface(new WebJsBridge(mContext), "AndroidWebView");
        mWebView.setWebChromeClient(webChromeClient);

    }

    /**
     * identityMode 4 maps to activityDevice 2, 3 maps to 3, and any other value maps to 1; the
     * upload and details screens get the same mapping. The answer arrives in showShareStatus.
     */
    private void requestUserStatus() {
        Map<String, String> requestBody = new HashMap<>(2);
        requestBody.put("userId", String.valueOf(currentUserId));
        requestBody.put("activityId", String.valueOf(activityId));
        requestBody.put("userType", String.valueOf(userType));
        if (identityMode == 4) {
            requestBody.put("activityDevice", "2");
        } else if (identityMode == 3) {
            requestBody.put("activityDevice", "3");
        } else {
            requestBody.put("activityDevice", "1");
        }
        presenter.onShareStatusStart(requestBody);
    }

    @Override
    public void showShareStatus(StatusBean dataBean) {
        // Status 1 shows the result dialog with false and status 2 with true. Any other status
        // shows nothing.
        if (dataBean.getStatus() == 1) {
            Days28ResultFragment.newInstance(false).show(getSupportFragmentManager(), "Days28ResultFragment");
        } else if (dataBean.getStatus() == 2) {
            Days28ResultFragment.newInstance(true).show(getSupportFragmentManager(), "Days28ResultFragment");
        }
    }

    @Override
    public void showActivityShare(ActivityShareInfo dataBean) {
        shareContent = dataBean.getShareContent();
        shareImg = dataBean.getShareImgUrl();
        shareTitle = dataBean.getShareTitle();
        title = dataBean.getTitle();
        // Unlike the URL extra path, no "&device=android" is appended here. The query carries
        // activityId, the language from the response and the session user id.
        url = String.format("%s?activityId=%s&language=%s&userId=%s", dataBean.getUrl(), activityId,
                dataBean.getLanguage(), UserSession.getInstance().getUserId(mContext));
        initWebView(webView);
        requestUserStatus();
        type = 0;
    }

    @Override
    public ShareAction getShareAction() {
        // Built only once, so later changes to currentUserId or the share fields do not reach an
        // existing action.
        if (null == shareAction) {
            shareAction = new ShareAction(mActivity);
            shareAction.withText("" + shareContent);
            UMImage image = new UMImage(mContext, shareImg);
            StringBuilder sb = new StringBuilder();


            // The base is InitHelper's base URL. When the URL extra was given, its text up to, but
            // not including, "app/" is used instead.
            String baseUrl = InitHelper.baseUrl;
            if (this.baseUrl != null) {
                baseUrl = this.baseUrl.substring(0, this.baseUrl.indexOf("app/"));
            }
            sb.append(baseUrl)
                    .append("app/checkIn/shareOnePage")
                    .append("?activityId=")
                    .append(activityId)
                    .append("&userId=")
                    .append(currentUserId)
                    .append("&appType=")
                    .append(InitHelper.getInstance().getAppType())
                    .append("&deviceType=")
                    .append("0");
            // Unlike requestUserStatus, the link leaves activityDevice out for identity modes
            // other than 3 and 4.
            if (identityMode == 4) {
                sb.append("&activityDevice=2");
            } else if (identityMode == 3) {
                sb.append("&activityDevice=3");
            }
            // Ends with a bare shareActivity flag that has no value.
            sb.append("&userType=" + userType).append("&shareActivity");

            UMWeb web = new UMWeb(sb.toString());

            web.setTitle("" + shareTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(shareContent);//描述
            shareAction.withMedia(web);
        }

        return shareAction;
    }

    @Override
    public String getImagePath() {
        // No local image is offered to the share host.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only for the baby binding request, and only when data came back. The babyId
        // extra, 0 when missing, replaces a literal "userId=0" in url. A url with any other userId
        // keeps it, while currentUserId still changes, and the page reloads with the saved
        // headers.
        if (requestCode == babyRequestCode) {
            if (data != null) {
                long babyId = data.getLongExtra("babyId", 0);
                url = url.replace("userId=0", "userId=" + babyId);
                currentUserId = babyId;
                webView.loadUrl(url, headers);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        // Reached after redirectJoinKnowledge asks the presenter for the user. A user without a
        // mobile phone gets the bind phone dialog; otherwise the upload screen opens.
        if (baseUserBean != null) {
            //判断是否绑定了手机号
            if (EmptyUtils.isEmpty(baseUserBean.getMobilePhone())) {
                new Days28BindPhoneFragment().show(getSupportFragmentManager(), "Days28BindPhoneFragment");
            } else {
                // The upload page URL is the current url with "onePage" replaced by "twoPage".
                String urlTwo = url.replace("onePage", "twoPage");
                Intent intent = new Intent(mContext, Days28UploadActivity.class);
                intent.putExtra("url", urlTwo);
                intent.putExtra("activityId", activityId);
                if (identityMode == 4) {
                    intent.putExtra("activityDevice", 2);
                } else if (identityMode == 3) {
                    intent.putExtra("activityDevice", 3);
                } else {
                    intent.putExtra("activityDevice", 1);
                }
                intent.putExtra("userType", userType);
                intent.putExtra("currentUserId", currentUserId);
                new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // Only an OK result reloads the current url with the saved headers. Any
                        // other result leaves the page as it is.
                        if (resultCode == Activity.RESULT_OK) {
                            webView.loadUrl(url, headers);
                        }
                    }
                });

            }
        }

    }

    @Override
    protected ShareStatusPresenter createPresenter() {
        return new ShareStatusPresenter();
    }

    @Override
    public void onPhoneBound() {

    }


    /**
     * Exposed to page script as AndroidWebView. Every method returns at once unless the current
     * page is on the app host.
     */
    private class WebJsBridge {
        private Context context;

        private WebJsBridge(Context context) {
            this.context = context;
        }

        /**
         * 跳转baby绑定
         */
        @JavascriptInterface
        public void redirectBabyAuthentication() {
            // Has no fast-click guard. The result comes back to onActivityResult under
            // babyRequestCode.
            if (!currentPageOnAppHost) {
                return;
            }
            ARouter.getInstance()
                    .build("/mother/AddBabyActivity")
                    .navigation((Activity) context, babyRequestCode);
        }

        /**
         * 查询用户信息，之后绑定手机号或进入上传页面
         */
        @JavascriptInterface
        public void redirectJoinKnowledge() {
            // ClickUtils.isFastClick drops repeated calls that come in quick succession.
            if (!currentPageOnAppHost || ClickUtils.isFastClick()) {
                return;
            }
            presenter.queryUserBean(context);
        }

        /**
         * 跳转详情页面（threePage）
         */
        @JavascriptInterface
        public void redirectLookcourseKnowledge() {
            if (!currentPageOnAppHost || ClickUtils.isFastClick()) {
                return;
            }
            // Opens the details screen on the threePage form of url, with the identity extras.
            Intent intent = new Intent(context, Days28DetailsActivity.class);
            intent.putExtra("activityId", activityId);
            if (identityMode == 4) {
                intent.putExtra("activityDevice", 2);
            } else if (identityMode == 3) {
                intent.putExtra("activityDevice", 3);
            } else {
                intent.putExtra("activityDevice", 1);
            }
            intent.putExtra("currentUserId", currentUserId);
            intent.putExtra("userType", userType);
            intent.putExtra("url", url.replace("onePage", "threePage"));
            startActivity(intent);

        }

        /**
         * 跳转已完成的详情页面（threePage）
         */
        @JavascriptInterface
        public void redirectLookresultKnowledge() {
            if (!currentPageOnAppHost || ClickUtils.isFastClick()) {
                return;
            }
            // Same as redirectLookcourseKnowledge, except that it also sets isFinish to true for
            // the details screen.
            Intent intent = new Intent(context, Days28DetailsActivity.class);
            intent.putExtra("activityId", activityId);
            intent.putExtra("url", url.replace("onePage", "threePage"));
            intent.putExtra("isFinish", true);
            if (identityMode == 4) {
                intent.putExtra("activityDevice", 2);
            } else if (identityMode == 3) {
                intent.putExtra("activityDevice", 3);
            } else {
                intent.putExtra("activityDevice", 1);
            }
            intent.putExtra("currentUserId", currentUserId);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }


    }


}
