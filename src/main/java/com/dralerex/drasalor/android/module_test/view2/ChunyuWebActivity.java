/*
 * Hosts a web page given by the "h5Url" extra in a FixWebView created at runtime, shows a loading
 * bar, and answers the page's file-upload requests with a photo. The page's file chooser stores a
 * pending callback and opens a camera/album dialog. UTakePhoto then hands the first resulting Uri
 * to whichever callback is waiting, and cancel or failure answers it with null through
 * resetFileCallbacks. The inherited TakePhoto results (takeSuccess, takeCancel) feed the same
 * callbacks. finish steps back through web history before it actually closes the screen.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jph.takephoto.app.BaseTakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.UTakePhoto;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.FixWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChunyuWebActivity extends BaseTakePhotoActivity {
    private WebView webView;
    private LinearLayout container;
    private SpringProgressView progressView;
    /**
     * 选择图片的Dialog
     */
    private NormalSelectionDialog selectionDialog;
    /**
     * Collects images from every TakePhoto success; only the last element is sent to the page.
     */
    private ArrayList<TImage> selectedImages = new ArrayList<>();

    private String imagePath;
    private static final int requestCode = 10000;
    /**
     * Pending answer for the single-file chooser overloads. It is set by openFileChooser, and each
     * result path clears it after answering once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending answer for onShowFileChooser; when both are set, results go to this one first.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Dialog rows follow list order: position 0 opens the camera and position 1 opens the album.
     * Each branch dismisses the dialog after starting the picker.
     */
    private void showPhotoSelectionDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.takepicture));
        list.add(getString(R.string.ChooseFromYourMobilePhoneAbum));
        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        switch (position) {
                            case 0:
                                // Uses compression with setMaxSize(300) and the library's own crop
                                // screen before the result comes back.
                                UTakePhoto.with(mActivity)
                                        .openCamera()
                                        .setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().
                                                setMaxSize(300).build())
                                        .setCrop(new CropOptions.Builder().
                                                setWithOwnCrop(true).build())
                                        .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                                            @Override
                                            public void takeFailure(TakeException ex) {
                                                ex.printStackTrace();
                                                resetFileCallbacks();
                                            }

                                            @Override
                                            public void takeSuccess(List<Uri> list) {
                                                // Only the first returned Uri is delivered. The
                                                // array callback is answered first, and the field is
                                                // cleared so a later chooser request starts fresh.
                                                Uri uri = list.get(0);
                                                if (uploadMessageArray != null) {
                                                    uploadMessageArray.onReceiveValue(new Uri[]{uri});
                                                    uploadMessageArray = null;
                                                } else if (uploadMessage != null) {
                                                    uploadMessage.onReceiveValue(uri);
                                                    uploadMessage = null;
                                                }
                                            }

                                            @Override
                                            public void takeCancel() {
                                                resetFileCallbacks();
                                            }
                                        });
                                selectionDialog.dismiss();
                                break;
                            case 1:
                                // Same configuration as the camera branch, but picks from the
                                // album instead.
                                UTakePhoto.with(mActivity)
                                        .openAlbum()
                                        .setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().
                                                setMaxSize(300).build())
                                        .setCrop(new CropOptions.Builder().
                                                setWithOwnCrop(true).build())
                                        .build(new com.sl.utakephoto.manager.ITakePhotoResult() {
                                            @Override
                                            public void takeFailure(TakeException ex) {
                                                ex.printStackTrace();
                                                resetFileCallbacks();
                                            }

                                            @Override
                                            public void takeSuccess(List<Uri> list) {
                                                Uri uri = list.get(0);
                                                if (uploadMessageArray != null) {
                                                    uploadMessageArray.onReceiveValue(new Uri[]{uri});
                                                    uploadMessageArray = null;
                                                } else if (uploadMessage != null) {
                                                    uploadMessage.onReceiveValue(uri);
                                                    uploadMessage = null;
                                                }
                                            }

                                            @Override
                                            public void takeCancel() {
                                                resetFileCallbacks();
                                            }
                                        });
                                selectionDialog.dismiss();
                                break;
                        }
                    }

                }).setTouchOutside(true).create();
        selectionDialog.setItems(list);
        selectionDialog.show();
    }

    /**
     * Enables JavaScript and DOM storage, fixes the text zoom at 100%, and fits the page to the
     * view width. It then loads the url with the app's request headers and attaches a chrome
     * client for progress and file choosing.
     */
    private void initWebView(final WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //增加数据储存
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the page may load plain-HTTP resources even when it is served
            // over HTTPS.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Before KitKat, images stay off during the load and are switched on in onPageFinished;
        // from KitKat on, they load immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page does not continue on an SSL
                // failure.
                handler.cancel();
            }
        });
        // The headers from RequestContext go with this initial request only; links the page
        // follows later do not carry them.
        webView.loadUrl(url, RequestContext.getInstance().getHeaders(mContext));
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度按0-100分割
                if (newProgress == 100) {
                    // Progress runs 0–100: at 100 the bar is hidden; below that it is shown again
                    // if hidden and set to the current value.
                    progressView.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressView.getVisibility()) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    progressView.setCurrentCount(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser overloads carry no @Override because WebChromeClient does not
            // declare them publicly; each one stores a single-Uri callback and opens the dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                showPhotoSelectionDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView that this code will call filePathCallback itself,
                // so every path must answer it once, with null on cancel.
                uploadMessageArray = filePathCallback;
                showPhotoSelectionDialog();
                return true;
            }

            public void openFileChooser(ValueCallback uploadMsg) {
                uploadMessage = uploadMsg;
                showPhotoSelectionDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                showPhotoSelectionDialog();
            }

        });
    }

    @Override
    public void finish() {
        // Back navigation ends here too: pages in web history are popped first, and the activity
        // closes only when there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chunyu_web;
    }

    @Override
    protected void initSetting() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Falls back to the title "详情" when the extra is missing or empty.
        if (EmptyUtils.isEmpty(title)) {
            setTitle("详情");
        } else {
            setTitle(title);
        }
        String h5Url = intent.getStringExtra("h5Url");

        container = (LinearLayout) findViewById(R.id.chunyu_ll);
        progressView = (SpringProgressView) findViewById(R.id.chunyu_progress);
        //添加webView
        webView = new FixWebView(mContext);
        webView.setVerticalScrollBarEnabled(false);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY, so scroll bars draw over the content instead of
        // reserving space.
        webView.setScrollBarStyle(0);



        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        initWebView(webView, h5Url);
        container.addView(webView);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSetting();
        getTakePhoto();
        // The inherited cropOptions uses the library's own crop screen only on Android 10 and
        // later.
        cropOptions = new com.jph.takephoto.model.CropOptions.Builder()
                .setWithOwnCrop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                .create();
    }

    /**
     * Answers any pending chooser with null, meaning nothing was selected, and clears both fields;
     * an unanswered callback would block later file choosers on the page.
     */
    public void resetFileCallbacks() {

        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before destroying it, then lets the base class
        // finish teardown.
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        resetFileCallbacks();
    }

    /**
     * Sends the compressed path of the most recent image to the pending callback as a file Uri; if
     * no images have been collected, it returns without answering.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        selectedImages.addAll(result.getImages());
        LogUtils.e(selectedImages.toString());
        if (selectedImages.isEmpty()) {
            return;
        } else {
            imagePath = selectedImages.get(selectedImages.size() - 1).getCompressPath();
            if (uploadMessageArray != null) {

                uploadMessageArray.onReceiveValue(new Uri[]{Uri.fromFile(new File(imagePath))});
                uploadMessageArray = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(Uri.fromFile(new File(imagePath)));
                uploadMessage = null;
            }
        }

    }

    @Override
    public void finishActivity() {

    }
}
