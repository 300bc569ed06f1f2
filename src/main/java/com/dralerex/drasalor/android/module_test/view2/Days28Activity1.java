/*
 * Loads the page named by the "url" extra into a BridgeWebView, sending the shared request
 * headers, and lets the page call native code through named bridge handlers. The image-preview
 * handler parses JSON from the page and opens a full-screen preview of one image. The status bar
 * is made transparent, with the back icon pushed below it.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.content.Intent;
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
    private static final String CLICK_LOOK_IMG="clickLookImg";
    private static final String CLICK_TUNE_UP_CAMERA="clickTuneUpCamera";
    private BridgeWebView webView;
    private ImageView backImage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_days281;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        backImage=findViewById(R.id.back_iv);
        // Handlers are registered before the page loads, so calls the page makes while loading
        // find them.
        registerJsHandlers(webView);
        Map<String, String> headers = RequestContext.getInstance().getHeaders(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url,headers);
    }

    private void registerJsHandlers(BridgeWebView mWebView) {

        mWebView.registerHandler(CLICK_LOOK_IMG, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores empty payloads and rapid repeat taps. The payload is JSON whose "imgSrc"
                // string names the image; if that field is missing or empty, nothing is shown.
                if(!TextUtils.isEmpty(data)&&!ClickUtils.isFastClick()){
                    JSONObject jsonObject = JSON.parseObject(data);
                    String imgSrc = jsonObject.getString("imgSrc");
                    if(!EmptyUtils.isEmpty(imgSrc)){
                        ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(imgSrc);
                        // 查看大图
                        PhotoPreview.builder().setPhotos(imageList).setCurrentItem(1).setShowDeleteButton(false).setShowSaveButton(false).start(Days28Activity1.this);
                    }
                }
            }
        });
        mWebView.registerHandler(CLICK_TUNE_UP_CAMERA, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ClickUtils.isFastClick();
            }
        });
    }


    @Override
    protected void setStatusBar() {
        // titleBarMarginTop offsets the back icon by the status bar height, so it does not sit
        // under the transparent status bar.
        ImmersionBar.with(mActivity).transparentStatusBar()
                .titleBarMarginTop(R.id.back_iv)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }
}
