/*
 * Hosts an H5 page in a WebView created in code. The WebView loads the h5Url extra with request
 * headers and shows load progress in a spring bar. When the page asks for a file, the WebView
 * callback is stored and a camera/gallery dialog opens through the TakePhoto base class.
 * takeSuccess hands the picked image's compressed path back to that callback, and takeCancel hands
 * back null. Closing steps back through web history before the activity finishes.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jph.takephoto.app.BaseTakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.widget.FixWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.R;

import java.io.File;
import java.util.ArrayList;

/**
 *  春雨H5加载页面
 */
public class ChunyuWebActivity extends BaseTakePhotoActivity {

    private static final int REQUEST_CODE = 10000; // 请求码
    private LinearLayout container;  // WebView容器
    private WebView webView;         // WebView对象
    private SpringProgressView progressView;  // 进度条
    // 拍照数组
    private ArrayList<TImage> selectedImages = new ArrayList<>();
    // 照片路径
    private String imagePath;
    // H5文件上传回调
    private ValueCallback<Uri> uploadCallback;
    /**
     * This callback is set by onShowFileChooser on Android 5.0 and later. uploadCallback is used
     * by the older openFileChooser hooks.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    private NormalSelectionDialog selectionDialog;

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chunyu_web;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void initSetting() {
        setTitle("详情");
        String h5Url = getIntent().getStringExtra("h5Url");
        container = findViewById(R.id.chunyu_ll);
        progressView = findViewById(R.id.chunyu_progress);
        // Creating the WebView in code lets onDestroy detach it from the container and destroy it.
        webView = new FixWebView(mContext);
        // 设置滚动
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置大小
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        configureWebView(webView, h5Url);
        // 加入LinearLayout中
        container.addView(webView);
    }

    private void configureWebView(final WebView targetWebView, String url) {
        WebSettings settings = targetWebView.getSettings();
        settings.setJavaScriptEnabled(true);                                // 支持JavaScript交互
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);                    // 默认缓存模式
        settings.setLoadWithOverviewMode(true);                             // 缩小内容以适应屏幕
        settings.setDomStorageEnabled(true);                                // 打开本地DOM存储
        settings.setTextZoom(100);                                          // 100%字体显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 适配4.4以上系统
            settings.setLoadsImagesAutomatically(true);
        } else {// 适配4.4以下系统
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);

        // 设置WebViewClient 设置图片是否加载
        targetWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Before 4.4, image loading starts switched off, and this turns it back on once
                // the page has finished, so text appears before images.
                if (!targetWebView.getSettings().getLoadsImagesAutomatically()) {
                    targetWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载
            }
        });

        // 使用headers加载
        targetWebView.loadUrl(url, RequestContext.getInstance().buildHeaders(mContext));
        targetWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A bar hidden at 100 is switched back on when a later load starts.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    // 如果进度条不可见，将其显示
                    if (View.VISIBLE != progressView.getVisibility()) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    // 设置当前进度
                    progressView.setCurrentCount(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer this callback later,
                // either through takeSuccess or through resetUploadCallbacks.
                uploadCallbackArray = filePathCallback;
                showImageSourceDialog();
                return true;
            }

            // Android5.0以下使用
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                uploadCallback = uploadFile;
                showImageSourceDialog();
            }

            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                uploadCallback = uploadFile;
                showImageSourceDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                uploadCallback = uploadFile;
                showImageSourceDialog();
            }
        });
    }

    @Override
    public void finish() {
        // Back and close both step back through web history first, and the activity ends only at
        // the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy().
            container.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initSetting();
        getTakePhoto();
        // On Android Q and later, cropping uses the library's own cropper. cropOptions is a field
        // of the base class.
        cropOptions = new CropOptions.Builder().setWithOwnCrop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q).create();

    }

    // 选择拍照选择相册
    private void showImageSourceDialog() {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.takepicture));
        itemList.add(getString(R.string.ChooseFromYourMobilePhoneAbum));
        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, final int position) {            //此为自定义按钮的回调监听
                        // Position 0 is the camera and position 1 is the gallery, matching the
                        // order of itemList.
                        switch (position) {
                            case 0:
                                // 拍照
                                getPhonoFromCapture();
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                // 选择照片
                                getPhonoFromGallery();
                                selectionDialog.dismiss();
                                break;
                        }
                    }
                }).setTouchOutside(true)
                .create();
        selectionDialog.setItems(itemList);
        selectionDialog.show();
    }

    /**
     * Passing null tells the page that nothing was picked, and clearing the fields means the next
     * chooser starts fresh.
     */
    public void resetUploadCallbacks() {

        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }

        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }

    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        resetUploadCallbacks();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // selectedImages grows with every pick, so the newest image is the last entry. For
        // example, picking A and then B sends B the second time.
        selectedImages.addAll(result.getImages());
        LogUtils.e(selectedImages.toString());
        if (selectedImages.isEmpty()) {
            return;
        }
        imagePath = selectedImages.get(selectedImages.size() - 1).getCompressPath();
        if (uploadCallbackArray != null) {
            // The array callback takes precedence. The single-Uri callback is used only when no
            // array callback is pending.
            uploadCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(new File(imagePath))});
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(Uri.fromFile(new File(imagePath)));
                uploadCallback = null;
            }
        }

    }

}
