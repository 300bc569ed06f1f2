/*
 * Hosts a free-consultation web page in a WebView created at runtime. When a loaded page is a
 * doctor detail page, a transparent overlay is shown that turns any tap into a consent dialog.
 * Accepting it fetches a token from the server and passes it to an external health app through a
 * custom-scheme intent, together with ids parsed from the detail page's query string. If that app
 * cannot be opened, a download dialog sends the user to an app market or a web download page. Back
 * navigation walks the WebView history first, and the goingBack and notFound flags let a not-found
 * page be reloaded after going back to it.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog;
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.moudle_community.R;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @description：健康义诊相关的H5页面
 */
@Route(path = "/module_community/view/GlobalMedicalH5Activity")
public class GlobalMedicalH5Activity extends BaseActivity {
    /**
     * Both come from the launching intent's "ReadTitle" and "url" extras. The title is shown in
     * titleLabel, and the url is loaded once by configureWebView.
     */
    private String title;
    private String url;

    private Toolbar toolbar;
    private TextView titleLabel;
    private ScrollWebView webView;

    private LinearLayout webContainer;
    private SpringProgressView progressView;
    /**
     * Set to true only by finish or onOptionsItemSelected right after goBack, and cleared when a
     * new navigation starts or after a reload.
     */
    private boolean goingBack;
    /**
     * Records whether the most recent navigation seen by shouldOverrideUrlLoading had
     * "/product/notFound" in its URL.
     */
    private boolean notFound;

    /**
     * Covers the page while a doctor detail page is shown, so that taps reach the consent dialog
     * instead of the page.
     */
    private View touchOverlay;

    /**
     * Runs the delayed footer-hiding script. onDestroy clears its pending callbacks so none of
     * them runs against a destroyed WebView.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_medical_h5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler = new Handler();
        title = getIntent().getStringExtra("ReadTitle");
        url = getIntent().getStringExtra("url");
        LogUtils.d("GlobalMedicalH5", "环球医疗显示的H5：" + title + "->" + url);

        titleLabel = findViewById(R.id.mToolBarTitleLabel);
        toolbar = findViewById(R.id.toolbar);
        titleLabel.setText(title);
        webContainer = findViewById(R.id.web_globalMedicalH5_container);
        progressView = findViewById(R.id.web_globalMedicalH5_progress);
        touchOverlay = findViewById(R.id.touch_overlay);
        // Each tap builds a new consent dialog. Only its confirm button leads on to requestToken.
        touchOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog = StandardTwoButtonTipDialog.Factory.newInstance(
                        "健康义诊服务由通用健康应用提供，您是否同意带入用户信息去该平台免费咨询？",
                        "不同意", "同意", "");
                tipDialog.withConfirmListener(new StandardTwoButtonTipDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(@NonNull View v) {
                        requestToken();
                    }
                });
                if (tipDialog != null && !tipDialog.isVisible()) {
                    tipDialog.show(getSupportFragmentManager(), "mStandardTwoButtonTipDialog");
                }
            }
        });
        //添加webView
        addWebView();
    }

    /**
     * 第三方免费咨询需要Token
     */
    private void requestToken() {
        // The user id is sent as a string built by concatenation. Whatever string the server
        // returns on success is used as the token, unchecked. On failure only the server's message
        // is shown as a toast.
        HttpClient.request(new PostRequest("TY/getRequestToken"))
                .addParam("userId", "" + UserSession.getInstance().getUserId(mContext))
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LogUtils.d("GlobalMedicalH5", "getRequestToken onSuccess = " + data);
                        launchHealthApp(data);
                    }
                });
    }

    /**
     * Holds the last doctor detail URL seen by updateOverlay. It stays null until such a page has
     * finished loading.
     */
    private String providerUrl;

    /**
     * 调起健康义诊APP
     */
    private void launchHealthApp(String token) {
        try { // 指定特定包名 查询 第三方App 是否安装 如果未安装则弹窗提示下载
            // If no package has this id, this call throws, so control jumps to the outer catch and
            // the download dialog is shown instead of the launch.
            getPackageManager().getPackageInfo(getResources().getString(R.string.global_medical_application_id), 0);
            //带上医生详情页地址里的providerId等参数
            Map<String, String> params = new HashMap();
            try {
                // A null or malformed providerUrl throws here, and the inner catch swallows it.
                // The launch then goes ahead with an empty params map and only data and type are
                // sent.
                URI u = new URI(providerUrl);
                String q = u.getQuery();
                if (q != null) {
                    String name = "";
                    String value = "";

                    //解析医生详情页地址里的参数
                    String[] nameValuePairs = q.split("&");
                    // Example: query "providerId=12&x" gives providerId mapped to "12" and x
                    // mapped to "". A pair such as "=v" has eq 0, so the whole "=v" becomes the
                    // name and its value is "".
                    for (String list : nameValuePairs) {
                        int eq = list.indexOf("=");
                        if (eq > 0) {
                            name = java.net.URLDecoder.decode(list.substring(0, eq), "UTF-8");
                        } else {
                            name = list;
                            eq = 0;
                        }
                        if (eq > 0 && list.length() > eq + 1) {
                            value = java.net.URLDecoder.decode(list.substring(eq + 1), "UTF-8");
                        } else {
                            value = "";
                        }
                        // When a name repeats, the later pair replaces the earlier one.
                        params.put(name, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d("跳转健康义诊的参数---" + params);
            final String url = "launch://"
                    + getResources().getString(R.string.global_medical_application_id)
                    + "/provider?data=" + token
                    + "&type=3"
                    + (params.containsKey("providerId") ? "&providerId=" + params.get("providerId") : "")
                    + (params.containsKey("organizationId") ? "&organizationId=" + params.get("organizationId") : "")
                    + (params.containsKey("organizationGroupId") ? "&organizationGroupId=" + params.get("organizationGroupId") : "")
                    + (params.containsKey("contextOrganizationId") ? "&contextOrganizationId=" + params.get("contextOrganizationId") : "")
                    + (params.containsKey("contextOrganizationGroupId") ? "&contextOrganizationGroupId=" + params.get("contextOrganizationGroupId") : "");
            LogUtils.d("跳转健康义诊的Uri---" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The flag makes the external app start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // This is the same preference entry that the download button fills with providerUrl.
            // After a successful launch it is written with an empty value.
            new SpUtils(mContext, "DETAILS_OF_THE_FREE_HEALTH_SP").putString("", "");
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // The dialog is built once and reused on later failures. The isAdded and isVisible
            // checks stop the same fragment from being shown twice.
            if (downloadDialog == null) {
                downloadDialog = WeightStandardOneButtonDialog
                        .Factory
                        .newInstance("请下载完通用健康APP后回到这里。", "",
                                "去下载", "提示", Boolean.FALSE, -1);
            }
            if (!downloadDialog.isAdded() && !downloadDialog.isVisible()) {
                downloadDialog.show(getSupportFragmentManager(), "WeightStandardOneButtonDialog");
            }
            downloadDialog.setCancelable(true);
            // The listeners are set again on every failure, so each new one replaces the one from
            // the previous failure.
            downloadDialog.withKnowListener(new WeightStandardOneButtonDialog.OnKnowListener() {
                @Override
                public void onKnow(@NonNull View v) {
                    // Stores the current doctor page URL in the shared preference file before
                    // sending the user off to download.
                    new SpUtils(mContext, "DETAILS_OF_THE_FREE_HEALTH_SP").putString("", providerUrl);
                    // A tracking request sent without waiting for the result. Its result is
                    // ignored whether it succeeds or fails.
                    HttpClient.request(new PostRequest("TY/check"))
                            .addParam("position", "1")
                            .execute(new HttpCallback<String>() {
                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                }

                                @Override
                                public void onSuccess(String data) {
                                }
                            });
                    LogUtils.d(TAG, "点击下载健康义诊埋点");
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.global_medical_application_id)));
                    // Opens the market page only if some installed activity can handle market
                    // URIs. Otherwise it falls back to opening a download web page through a plain
                    // VIEW intent.
                    if (getPackageManager().resolveActivity(marketIntent, 0) != null) {  //有应用市场
                        LogUtils.d("GlobalMedicalH5", "有应用市场");
                        startActivity(marketIntent);
                    } else {  //没有应用市场
                        LogUtils.d("GlobalMedicalH5", "没有应用市场");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://product.unihealths.com/health/XMobileView/app-download?clientTypeId=1"));
                        startActivity(intent);
                    }
                }
            });
            downloadDialog.withSettingListener(new WeightStandardOneButtonDialog.OnSettingListener() {
                @Override
                public void onSetting(@NonNull View v) {
                }
            });
        }
    }

    private StandardTwoButtonTipDialog tipDialog;
    private WeightStandardOneButtonDialog downloadDialog = null;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's own title, so the text in titleLabel is the only title shown.
        if (toolbar != null) {
            toolbar.setTitle("");
        }
    }
    /**
     * 添加动态WebView
     */
    private void addWebView() {
        // The WebView is created in code and added to webContainer rather than declared in the
        // layout. This lets onDestroy detach it from its parent before destroying it.
        webView = new ScrollWebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);
        configureWebView(webView);
    }

    private void updateOverlay(String url) {
        // Called each time a page reaches 100% progress. Any other URL, including null, hides the
        // overlay again, so it only covers doctor detail pages.
        if (url != null && url.contains("/provider/detail?")) {
            LogUtils.d("GlobalMedicalH5", "健康义诊医生详情，显示遮盖，添加弹窗");
            providerUrl = url;
            touchOverlay.setVisibility(View.VISIBLE);
        } else {
            touchOverlay.setVisibility(View.GONE);
        }
    }

    private void hideFooter(String url) {
        // On matching article detail pages, the first footer element is hidden after one second.
        // If the page has no footer element, the script fails inside the page and its error is
        // only seen in the logged callback value.
        if (url != null && url.contains("product.unihealths.com/health/XMobileView/health-knowledge/detail?")) {
            LogUtils.d("GlobalMedicalH5", "健康咨询详情页面去掉底部的浏览、点赞");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:window.document.getElementsByTagName('footer')[0].style.display='none'", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.d("GlobalMedicalH5", "注入 onReceiveValue = " + value);
                        }
                    });
                }
            }, 1000);

        }
    }

    /**
     * WebView相关配置
     */
    private void configureWebView(final WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are both enabled because the injected footer script and the
        // hosted pages depend on them. A text zoom of 100 keeps the page's font size independent
        // of the system font setting.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式，根据当前状态不同会执行不同的加载操作；
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);     //进入把字体大小固定写死
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Below KitKat, images start off disabled and are switched on in onPageFinished, so they
        // load only after the page itself has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        //设置此属性，使页面适应屏幕大小
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回false,说明希望这个Url在WebView中加载；   true，调用系统浏览器或者第三方浏览器去打开；
                LogUtils.d("GlobalMedicalH5", "shouldOverrideUrlLoading url = " + url);
                // Every navigation resets both flags, so the reload in onPageFinished can fire
                // only when the page being returned to by goBack is itself a not-found URL.
                if (url != null && url.contains("/product/notFound")) {
                    notFound = true;
                } else {
                    notFound = false;
                }
                goingBack = false;
                // Resets and shows the progress bar for the new navigation. onProgressChanged then
                // moves it forward.
                progressView.setCurrentCount(0);
                progressView.setVisibility(View.VISIBLE);
                // Returning the default (false) keeps every navigation inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtils.d("GlobalMedicalH5", "shouldOverrideUrlLoading request = " + request.getUrl());
                }
                // The framework's default here forwards to the String overload above, so the flag
                // and progress handling run on newer API levels as well.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d("GlobalMedicalH5", "onPageStarted url = " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("GlobalMedicalH5", "onReceivedError =" + "Error: " + description + " URL: " + failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Turns image loading back on when the pre-KitKat branch turned it off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Example: the user goes back onto a notFound page. finish sets goingBack to true,
                // and when that page finishes loading it is reloaded once and both flags are
                // cleared, which stops a reload loop.
                if (notFound && goingBack) {
                    LogUtils.d("GlobalMedicalH5", "isReload");
                    view.reload();
                    goingBack = false;
                    notFound = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error ends that load, and no error page or message is shown.
                handler.cancel(); // 证书无效时不继续加载
            }
        });
        // The load starts before the chrome client is attached, so progress callbacks are only
        // received from the point where it is attached.
        webView.loadUrl(url);
        //此方法可以处理webView 与js之间的交互
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and the URL-based page handling runs. This can happen
                // more than once per page, so hideFooter may schedule its script several times.
                if (newProgress == 100) {
                    // 网页加载完成
                    progressView.setVisibility(View.GONE);
                    String url = view.getUrl();
                    LogUtils.d("GlobalMedicalH5", "onProgress 100 url=" + url);
                    hideFooter(url); //健康咨询详情
                    updateOverlay(url); //健康义诊医生详情
                } else {
                    // Reshows the bar when a later load raises progress after an earlier load had
                    // hidden it.
                    if (View.VISIBLE != progressView.getVisibility()) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    progressView.setCurrentCount(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void finish() {
        // Calling finish steps back through the WebView history and only closes the activity once
        // there is no earlier page. goingBack is set after goBack because the page loads
        // asynchronously.
        if (webView.canGoBack()) {
            webView.goBack();
            goingBack = true;
        } else {
            goingBack = false;
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            //释放资源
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
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves like finish, going back in the web history before
        // closing the activity, and it is consumed when a back step happens.
        if (webView.canGoBack()) {
            webView.goBack();
            goingBack = true;
            return true;
        } else {
            goingBack = false;
            super.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
