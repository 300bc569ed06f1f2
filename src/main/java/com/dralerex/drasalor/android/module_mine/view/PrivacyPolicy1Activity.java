/*
 * Shows the privacy policy by loading the bundled privacy.html asset into a WebView, with the
 * screen title taken from a string resource.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 隐私声明
 */
@Route(path = "/mine/PrivacyPolicy1Activity")
public class PrivacyPolicy1Activity extends BaseActivity {
  private  WebView webView;

  public static String readAssetText(Context context, String fileName) {
    try {
      InputStream input = context.getAssets().open(fileName + ".txt");
      InputStreamReader inputStreamReader = new InputStreamReader(input);
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String line = "", Result = "";
      while ((line = bufferedReader.readLine()) != null) {
        Result += line + "\n";
      }
      input.close();
      inputStreamReader.close();
      bufferedReader.close();

      return Result + "\n";
    } catch (IOException e) {
      e.printStackTrace();
      return "读取错误，请重试";
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_privacy_policy;
  }

  @Override protected boolean isCenter() {
    return true;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    setTitle(getString(R.string.privacyPolicy));
    webView = findViewById(R.id.privacyWebview);
    WebSettings webSettings = webView.getSettings();
    //自适应屏幕
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webView.loadUrl("file:///android_asset/privacy.html");
  }
}
