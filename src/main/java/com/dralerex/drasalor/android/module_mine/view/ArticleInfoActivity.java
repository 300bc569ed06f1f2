/*
 * Shows an article handed over in the launching intent: the HTML body from the "h5info" extra is
 * loaded into the WebView, and the "h5title" extra, parsed as HTML, is shown as the title. When
 * "isSport" is true, the title goes to setTitle, the in-layout title view is hidden and the
 * WebView is set to fit wide pages. initView must call bindViews before loadArticleContent,
 * because loading uses both fields. onDestroy takes the WebView apart before the base class cleans
 * up.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;

public class ArticleInfoActivity extends BaseActivity {
    private WebView webView;
    private TextView titleView;

    private void loadArticleContent() {
        String article = getIntent().getStringExtra("h5info");
        String title = getIntent().getStringExtra("h5title");
        boolean isSport = getIntent().getBooleanExtra("isSport", false);
        if (isSport) {
            setTitle(Html.fromHtml(title));
            titleView.setVisibility(View.GONE);
            configureWebView();
        } else {
            titleView.setText(Html.fromHtml(title));
        }
        // A null base URL makes the page's relative links resolve against about:blank, and the
        // body is read as UTF-8 text.
        webView.loadDataWithBaseURL(null, article, "text/html", "utf-8", null);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();

        // setMixedContentMode exists only from API 21, so the check keeps older devices from
        // calling a missing method; compatibility mode lets some insecure sub-resources load
        // inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Together with the wide viewport, this zooms out so a page laid out wider than the screen
        // first shows at full width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.article_info_title);
        webView = (WebView) findViewById(R.id.article_info_web);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_info;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        loadArticleContent();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy, because destroy is meant for
            // a WebView that is no longer attached to the view tree.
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
        }
        super.onDestroy();
    }
}
