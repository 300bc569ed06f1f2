/*
 * Loads the url extra in a BridgeWebView with request headers and registers JavaScript bridge
 * handlers. clickLookImg opens a full-screen preview of the single image named by the imgSrc key
 * in its JSON data. clickTuneUpCamera only applies the fast-click check. The status bar is
 * transparent, and the back button is pushed below it.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_test.R;

import java.util.ArrayList;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class Days28Activity1 extends BaseActivity {
    private static final String CLICK_OK_UP = "clickOkUp";
    private static final String CLICK_TUNE_UP_CAMERA = "clickTuneUpCamera";
    private static final String CLICK_LOOK_IMG = "clickLookImg";
    private BridgeWebView webView;
    private ImageView backImage;

    private void registerJsHandlers(BridgeWebView mWebView) {
        mWebView.registerHandler(CLICK_LOOK_IMG, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // Empty data is ignored; otherwise the data is parsed as JSON and must carry
                // imgSrc.
                if (!TextUtils.isEmpty(data)) {
                    // 快速点击
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(data);
                    String imgSrc = jsonObject.getString("imgSrc");
                    // 查看大图
                    if (!EmptyUtils.isEmpty(imgSrc)) {
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(imgSrc);
                        // The list holds one image, and the preview has neither delete nor save
                        // buttons.
                        PhotoPreview.builder().setPhotos(imgList).setCurrentItem(1).setShowDeleteButton(false)
                                .setShowSaveButton(false).start(Days28Activity1.this);
                    }

                }
            }
        });
        // 点击调整相机
        mWebView.registerHandler(CLICK_TUNE_UP_CAMERA, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // 快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_days281;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        backImage = findViewById(R.id.back_iv);
        registerJsHandlers(webView);
        Map<String, String> headers = RequestContext.getInstance().buildHeaders(this);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url, headers);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and adds top margin to back_iv so it sits below the
        // bar.
        ImmersionBar.with(mActivity)
                .transparentStatusBar()
                .titleBarMarginTop(R.id.back_iv)
                .init();
    }
}
