/*
 * Loads one web page, passed as a URL argument, into a WebView with a transparent background and a
 * progress bar. newInstance stores the URL and onCreate reads it back. initView then configures
 * the view and loads the URL with request headers from RequestContext. onDestroy detaches the
 * WebView from its parent, stops and clears it, then destroys it and drops the reference.
 */
package com.lanrevio.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;

import java.util.Map;

/**
 * 饮食知识网页显示页面
 */
public class DietKnowledgeWebFragment extends BaseFragment {

    /**
     * newInstance writes the URL under this key and onCreate reads it back, so both must use this
     * constant.
     */
    private static final String ARG_URL = "param1";

    private WebView webView;
    private SpringProgressView progressView;

    private String url;

    public static DietKnowledgeWebFragment newInstance(String url) {
        DietKnowledgeWebFragment fragment = new DietKnowledgeWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    private void initWebView(WebView wv) {
        // The background is made transparent and its drawable removed, so the layout behind shows
        // until the page draws.
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackground(null);

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true); //是否允许执行Javascript脚本

        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 会根据cache-control决定是否从网络上取数据
        settings.setLoadWithOverviewMode(true); // 根据自适应网页
        settings.setTextZoom(100); //设置网页字体缩放的百分比
        settings.setDomStorageEnabled(true); //开启 DomStorage 缓存

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, an https page may also load http resources; earlier versions keep their
            // default.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Images load automatically from API 19 on; below that, automatic image loading is
            // turned off.
            settings.setLoadsImagesAutomatically(true); // 图像资源的自动加载
        } else {
            settings.setLoadsImagesAutomatically(false); // 图像资源的自动加载
        }

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is GONE; any bar that is not visible is shown again, so later
                // loads show their progress too.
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
    protected int getLayoutId() {
        return R.layout.fragment_diet_knowledge_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument leaves url null, and that value is what initView loads.
            this.url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // The WebView is removed from its parent before it is destroyed, so the view tree no
            // longer holds it during teardown.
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
            // Clearing the field makes the null check skip any second teardown.
            webView = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        this.webView = view.findViewById(R.id.webView);
        this.progressView = view.findViewById(R.id.progress_view);

        initWebView(webView);

        // The headers are built for this context and go only with this initial load call.
        Map<String, String> headers = RequestContext.getInstance().buildHeaders(context);
        webView.loadUrl(url, headers);
    }
}
