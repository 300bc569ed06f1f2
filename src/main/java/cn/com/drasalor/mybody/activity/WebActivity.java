/*
 * Shows a full-screen WebView that loads the address passed in the intent extra "STRING_DATA".
 */
package cn.com.drasalor.mybody.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.drasalor.mybody.BaseActivity;

/**
 * 网页（如在线购买），地址由 STRING_DATA 传入
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// JavaScript is turned on so that script-driven pages work.
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link clicks inside this WebView instead of handing
		// them to a browser app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// The address is read straight from the extra with no fallback.
		webView.loadUrl(getIntent().getStringExtra("STRING_DATA"));
	}
}
