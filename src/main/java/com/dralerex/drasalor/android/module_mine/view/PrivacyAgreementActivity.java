/*
 * Shows the text of the privacy.txt asset in a plain TextView and hides the article title view.
 * initView first makes sure ARouter injection has run, then sets the title from a string resource
 * and loads the text through readAssetText.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 隐私声明
 */
@Route(path = "/mine/PrivacyAgreementActivity")
public class PrivacyAgreementActivity extends BaseActivity {
  private TextView titleText;
  private TextView contentText;

  /**
   * Adds ".txt" to fileName and joins the lines it reads, each followed by "\n", with one extra
   * "\n" at the end. For example, lines "a" and "b" give "a\nb\n\n", and an empty asset gives
   * "\n". On IOException it returns a fixed error message instead of throwing.
   */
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
    return R.layout.activity_privacy_agree_info;
  }

  @Override protected boolean isCenter() {
    return true;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    try {
      // If injection throws, the exception is reported to Bugly, ARouter is initialised with the
      // application and injection is tried once more. A second failure is not caught.
      ARouter.getInstance().inject(this);
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
      ARouter.init(getApplication());
      ARouter.getInstance().inject(this);
    }
    setTitle(getString(R.string.userProtocol));
    titleText = findViewById(R.id.article_info_title);
    titleText.setVisibility(View.GONE);
    contentText = findViewById(R.id.article_info_tv);
    contentText.setText(readAssetText(mContext, "privacy"));
  }
}
