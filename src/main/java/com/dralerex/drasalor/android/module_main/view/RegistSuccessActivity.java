/*
 * Shows the screen after registration, with two ways on. Skip builds an ARouter route to
 * "/test/BleConnectActivity" and finishes this screen. Look opens CalibrationActivity and keeps
 * this screen underneath. The back key is swallowed so the user cannot leave by going back.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.module_main.R;

/**
 * 注册成功后的界面
 */
@Route(path = "/main/RegistSuccessActivity")
public class RegistSuccessActivity extends BaseActivity implements View.OnClickListener {

  private CircleButton skipButton, lookButton;

  /**
   * 初始化button按钮.
   */
  private void initButtons() {
    skipButton = (CircleButton) findViewById(R.id.btn_skip);
    skipButton.setOnClickListener(this);
    lookButton = (CircleButton) findViewById(R.id.btn_look);
    lookButton.setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_regist_success;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // If injection throws, the exception goes to Bugly, ARouter is initialised with the
    // application and injection is retried; a second failure is not caught.
    try {
      ARouter.getInstance().inject(this);
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
      ARouter.init(getApplication());
      ARouter.getInstance().inject(this);
    }

    initButtons();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_skip) { // 跳过
      Postcard postcard = ARouter.getInstance().build("/test/BleConnectActivity");
      startActivity(IntentRouter.getInstance().buildIntent(postcard, this));
      // Only the skip path finishes this screen, so returning from calibration lands here again.
      finish();

    } else if (id == R.id.btn_look) { // 去校准
      startActivity(new Intent(mContext, CalibrationActivity.class));
    }
  }

  /**
   * Returning true for back consumes it; every other key returns false without calling super, so
   * this method does not consume it.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 拦截返回键
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
