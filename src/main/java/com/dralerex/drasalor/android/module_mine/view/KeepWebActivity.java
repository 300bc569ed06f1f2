/*
 * Runs an OAuth2 authorization-code flow in a WebView and hands the redirect URL back to the
 * caller. initView builds the authorize URL with an encoded redirect_uri and a fixed state, and
 * initWebView then adds a web view and loads it. When a navigation starts with the redirect
 * prefix, the full URL goes back under the "keepUrl" extra with RESULT_KEEP_BIND and the screen
 * closes. Back steps through web history first; leaving without a redirect returns the same code
 * with an empty Intent.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.widget.FixWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_mine.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KeepWebActivity extends BaseActivity {
    private WebView webView;
    private String authorizeUrl;
    /**
     * Sent as the state parameter of the authorization request.
     */
    private static final String oauthState = "mybody";
    /**
     * Used both when the redirect URL is returned and on a plain exit; the caller can tell them
     * apart only by whether "keepUrl" is present.
     */
    public static final int RESULT_KEEP_BIND = 200;

    private SpringProgressView progressView;

    private void initWebView() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.keep_web_ll);
        progressView = (SpringProgressView) findViewById(R.id.keep_web_progress);
        // The web view is built in code and made to fill keep_web_ll, not declared in the layout.
        webView = new FixWebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        layout.addView(webView);
        configureWebView(webView);
    }

    /**
     * Calls the base finish directly, so the redirect result is not replaced by the empty-Intent
     * result in the overridden finish and web history is not walked back.
     */
    private void superFinish() {
        super.finish();
    }

    private void configureWebView(WebView mWebView) {
        final WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        //解决http和https混合内容：网址和图片显示不了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //是否自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            settings.setLoadsImagesAutomatically(true);
        else
            settings.setLoadsImagesAutomatically(false);
        settings.setUseWideViewPort(true);


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.d(" onLoadResource ");
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Images deferred during loading are enabled once the page has finished
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("errorCode = " + errorCode + ",description=" + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a bad certificate never shows.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The whole redirect URL, including its query, is returned to the caller, not only
                // the code inside it.
                if(url.startsWith("https://api.example/app/keepBind/getAccessToken")){
                    Intent intent = new Intent();
                    intent.putExtra("keepUrl",url);
                    setResult(RESULT_KEEP_BIND,intent);
                    superFinish();
                }else if (url.startsWith("https")) {
                    // Other https URLs load in this same view; every other URL, such as http or
                    // custom schemes, is not loaded, because true is returned in all cases.
                    mWebView.loadUrl(url);
                }
                // The query may carry the authorization code, so it is left out of the log
                int queryStart = url.indexOf('?');
                LogUtils.d("url=" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
                return true;
            }
        });
        RequestContext.getInstance().init(mContext);
        mWebView.loadUrl(authorizeUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown again for the next page.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);

                } else {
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
        // While the web view has history, a finish request only goes back one page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_KEEP_BIND, new Intent());
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keep_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.SynchronizationToKeep));
        String encodeUrl = null;
        try {
            // UTF-8 is always supported, so the catch is not expected to run; the encoded callback
            // URL becomes the redirect_uri value.
            encodeUrl = URLEncoder.encode("https://api.example/app/keepBind/getAccessToken", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // response_type=code asks the server for an authorization code, which arrives as a query
        // on the redirect URL caught in shouldOverrideUrlLoading.
        authorizeUrl = "https://open.gotokeep.com/v1/oauth2/authorize?client_id=" + "YOUR_KEEP_CLIENT_ID" + "&redirect_uri=" + encodeUrl + "&response_type=code&state=" + oauthState;
        LogUtils.d("url =" + authorizeUrl);
        initWebView();
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishActivity() {

    }
}
