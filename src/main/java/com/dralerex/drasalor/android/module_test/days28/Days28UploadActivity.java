/*
 * Hosts a JS-bridge web page for uploading a proof image and sends upload results back to it. The
 * page calls three registered handlers: clickLookImg previews an image, clickTuneUpCamera offers
 * camera or album, and clickOkUp reports the final submit status. An image picked from the camera
 * or album goes by its uri to the presenter, and showAvatarUploaded returns the result to the page
 * as JSON through ChangeNumAndUrl. Both a clickOkUp status of 1000 and a showPhotoUploaded result
 * with a positive sId open Days28DetailsActivity with the page's threePage url and then finish
 * this screen.
 */
package com.dralerex.drasalor.android.module_test.days28;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.bean.UploadImageBean;
import com.dralerex.drasalor.android.module_test.contract.ImageUploadContract;
import com.dralerex.drasalor.android.module_test.presenter.UploadImagePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.iwf.photopicker.PhotoPreview;

/**
 * 前端上传图片页面
 */
@Route(path = "/test/Days28UploadActivity")
public class Days28UploadActivity extends BaseActivity<ImageUploadContract.ImageUploadView, UploadImagePresenter> implements ImageUploadContract.ImageUploadView {

    private BridgeWebView bridgeWebView;
    /**
     * These handler names are the contract with the page's script and must match the names it
     * calls.
     */
    private static final String CLICK_LOOK_IMG = "clickLookImg";
    private static final String CLICK_TUNE_UP_CAMERA = "clickTuneUpCamera";
    private static final String CLICK_OK_UP = "clickOkUp";

    /**
     * Page-side handler that receives the upload result as JSON.
     */
    private static final String CHANGE_NUM_AND_URL = "ChangeNumAndUrl";

    private NormalSelectionDialog selectionDialog;
    /**
     * The "url" extra; openDetailsPage derives the details url from it, so it must not be null
     * when a success path runs.
     */
    private String pageUrl;
    /**
     * The same object as presenter, assigned at the end of initView.
     */
    private UploadImagePresenter uploadPresenter;
    private String pendingUrl;
    private ImageView backIv;

    private void bindBackClick() {
        RxView.clicks(backIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });
    }

    /**
     * 处理前端的js调用
     *
     * @param mWebView webview
     */
    private void registerJsHandlers(BridgeWebView mWebView) {

        mWebView.registerHandler(CLICK_LOOK_IMG, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores empty data and fast repeat taps; the JSON must carry "imgSrc", and only
                // a non-empty value opens the preview, with delete and save hidden.
                if (!TextUtils.isEmpty(data) && !ClickUtils.isFastClick()) {
                    JSONObject jsonObject1 = JSON.parseObject(data);
                    String jsonObject = jsonObject1.getString("imgSrc");

                    if (!EmptyUtils.isEmpty(jsonObject)) {
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(jsonObject);
                        PhotoPreview.builder()
                                .setPhotos(photos)
                                .setCurrentItem(1)
                                .setShowDeleteButton(false)
                                .setShowSaveButton(false)
                                .start(mActivity);
                    }
                }
            }
        });

        mWebView.registerHandler(CLICK_TUNE_UP_CAMERA, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Fast repeat calls from the page are dropped so the chooser is not opened twice.
                if (!ClickUtils.isFastClick()) {
                    showSelectionDialog();
                }
            }
        });

        mWebView.registerHandler(CLICK_OK_UP, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data is parsed without an empty check; fastjson's getIntValue reads a missing
                // status as 0, which goes to onFail.
                JSONObject jsonObject = JSON.parseObject(data);
                int status = jsonObject.getIntValue("status");
                String statusInfo = jsonObject.getString("statusInfo");
                if (status == 1000) {
                    if (!ClickUtils.isFastClick()) {
                        // The details page is started first, then the result is set before finish
                        // so the caller receives RESULT_OK.
                        openDetailsPage();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    onFail(status, statusInfo);
                }
            }
        });
    }

    /**
     * Builds the chooser once and reuses it; itemList order makes position 0 the camera and
     * position 1 the album, matching the checks in bindButton.
     */
    private void showSelectionDialog() {
        if (null == selectionDialog) {
            ArrayList<String> itemList = new ArrayList<>();
            itemList.add(getString(R.string.takepicture));
            itemList.add(getString(R.string.ChooseFromYourMobilePhoneAbum));
            NormalSelectionDialog.Builder builder = new NormalSelectionDialog.Builder(this)
                    .setTitleVisible(false)
                    .setItemHeight(50)
                    .setItemWidth(0.9f)
                    .setItemTextColor(R.color.color_333333)
                    .setItemTextSize(16)
                    .setCancelText(getString(R.string.cancel))
                    .setItemListener(new ButtonBindListener() {
                        @Override
                        public void bindButton(Button button, int position) {
                            if (0 == position) {//0为拍照
                                //拍照
                                UTakePhoto.with(mActivity).openCamera().build(new ITakePhotoResult() {
                                                        // Every outcome (failure, success or cancel) closes
                                                        // the chooser if it is still open, so it never stays
                                                        // on screen after the picker returns.
                                                        @Override
                                                        public void takeFailure(TakeException e) {
                                                            //对话框、等消失
                                                            if (null != selectionDialog && selectionDialog.isShowing()) {
                                                                selectionDialog.dismiss();
                                                            }
                                                        }

                                                        @Override
                                                        public void takeSuccess(List<Uri> uris) {
                                                            if (null != selectionDialog && selectionDialog.isShowing())
                                                                selectionDialog.dismiss();

                                                            // Only the first returned uri is uploaded; an empty
                                                            // list would throw here.
                                                            Uri uri = uris.get(0);
                                                            uploadImage(uri);
                                                        }

                                                        @Override
                                                        public void takeCancel() {
                                                            if (null != selectionDialog && selectionDialog.isShowing())
                                                                selectionDialog.dismiss();

                                                        }
                                                    }
                                );
                            } else if (1 == position) {//1为选择图片
                                UTakePhoto.with(mActivity).openAlbum().build(new ITakePhotoResult() {
                                    @Override
                                    public void takeFailure(TakeException e) {
                                        if (null != selectionDialog && selectionDialog.isShowing())
                                            selectionDialog.dismiss();

                                    }

                                    @Override
                                    public void takeSuccess(List<Uri> uris) {
                                        if (null != selectionDialog && selectionDialog.isShowing())
                                            selectionDialog.dismiss();

                                        // Same as the camera path: the first picked image is the
                                        // only one uploaded.
                                        Uri uri = uris.get(0);
                                        uploadImage(uri);
                                    }

                                    @Override
                                    public void takeCancel() {
                                        if (null != selectionDialog && selectionDialog.isShowing())
                                            selectionDialog.dismiss();
                                    }
                                });
                            }
                        }
                    })
                    .setTouchOutside(true);

            selectionDialog = builder.create();
            selectionDialog.setItems(itemList);
        }
        // Shows only when hidden, so a repeat bridge call does not show it twice.
        if (null != selectionDialog && !selectionDialog.isShowing()) {
            selectionDialog.show();
        }
    }

    /**
     * Sends the session userId and the uri as a string; the presenter's callbacks come back
     * through showAvatarUploaded or showPhotoUploaded.
     */
    private void uploadImage(Uri uri) {
        Map<String, String> params = new HashMap<>(3);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("uri", uri.toString());
        uploadPresenter.onPhotoUploadStart(params);
    }

    @Override
    public void showAvatarUploaded(UploadImageBean dataBean) {
        // Serialized with Gson and passed to the page; the page's reply is only logged.
        String data = GsonProvider.getGson().toJson(dataBean);

        //将上传结果传给前端
        bridgeWebView.callHandler(CHANGE_NUM_AND_URL, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d(TAG, "前端通知凭证图和订单号：" + data);
            }


        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_days28_upload;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Handlers are registered before loadUrl so they exist before the page can call them.
        bridgeWebView = findViewById(R.id.webView);
        backIv = findViewById(R.id.days28_upload_back_iv);
        registerJsHandlers(bridgeWebView);

        Map<String, String> headers = RequestContext.getInstance().buildHeaders(this);
        pageUrl = getIntent().getStringExtra("url");
        // The RequestContext headers go with this first load only.
        bridgeWebView.loadUrl(pageUrl, headers);

        bindBackClick();

        // uploadImage reads uploadPresenter, so it depends on initView having run first.
        uploadPresenter = presenter;
    }


    @Override
    protected UploadImagePresenter createPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    public void showPhotoUploaded(UploadImageBean dataBean) {
        // Only a positive sId counts as success; the result code here is 1, while the clickOkUp
        // path uses RESULT_OK, which is -1.
        if (dataBean.getsId() > 0) {
            setResult(1);
            // The details page gets the same activityId and threePage url as the clickOkUp handler.
            openDetailsPage();
            finish();
        }
    }

    private void openDetailsPage() {
        // String.replace swaps every "twoPage" for "threePage", so
        // "X/app/checkIn/twoPage?activityId=5" becomes "X/app/checkIn/threePage?activityId=5".
        String threePageUrl = pageUrl.replace("twoPage", "threePage");
        Intent intent = new Intent(mContext, Days28DetailsActivity.class);
        // Forwards this screen's own activityId extra, or 0 when it is missing.
        intent.putExtra("activityId", getIntent().getIntExtra("activityId", 0));
        intent.putExtra("url", threePageUrl);
        startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // The status bar is made transparent, and titleBarMarginTop pushes the back icon below it
        // so the two don't overlap.
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop(R.id.days28_upload_back_iv).init();
    }
}
