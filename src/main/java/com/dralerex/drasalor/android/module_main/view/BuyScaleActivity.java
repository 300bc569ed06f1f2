/*
 * Shows a full-screen WebView for the routed url, with JavaScript enabled. A plain WebViewClient
 * keeps followed links inside this view. A non-empty title replaces the activity title.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 购买秤与首页的教程、商品入口：在页面里打开链接（url），标题用 title。
 */
@Route(path = "/main/BuyScaleActivity")
public class BuyScaleActivity extends AppCompatActivity {

    @Autowired
    public String url;
    @Autowired
    public String title;
    /**
     * 从哪个入口打开：0 测量页，1 设置，3 测量结果，4 跳绳。
     */
    @Autowired
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills url, title and position from the route extras. It must run before these
        // fields are read below, or they keep their defaults.
        ARouter.getInstance().inject(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // When url is null or empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
