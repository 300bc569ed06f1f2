/*
 * Shows a web page in a WebView, taking either a direct URL or an activity or article id whose
 * details are first fetched through the presenter. setWindow reads the extras, and it hands
 * activity id 26 to a separate screen before closing this one. initView binds the views and calls
 * loadPageContent. loadPageContent either starts a detail fetch, whose DataView callback sets url
 * and calls it again, or builds and configures the ScrollWebView. Sharing is built by onClick or
 * by the page through JsBridge, then routed by the dialog position to a platform. The QQ positions
 * first pass a storage-permission step that reads the shared platformIndex and shareAction fields.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.dialog.ShareDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.WebContract;
import com.dralerex.drasalor.android.module_test.days28.Days28BindPhoneFragment;
import com.dralerex.drasalor.android.module_main.presenter.DataPresenterImpl;
import com.dralerex.drasalor.android.module_main.model.ShareArticleModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The scroll listener drives the toolbar fade and the click listener handles the back and share
 * icons. The DataView callbacks receive fetched details and user data. Storage permission requests
 * go through WebStoragePermissionHelper, which onRequestPermissionsResult feeds with results.
 */
@Route(path = "/main/WebActivity")
@RuntimePermissions
public class WebActivity extends BaseActivity<WebContract.DataView, DataPresenterImpl> implements ScrollWebView.OnScrollChangedListener, View.OnClickListener, WebContract.DataView {
    /**
     * This activity id is not shown here. setWindow forwards it to the Days28 screen, and initView
     * returns before binding any views.
     */
    private static final int DAYS28_ACTIVITY_ID = 26;
    /**
     * Request code for the upload screen opened from onQueryUserBean. onActivityResult matches it
     * to move the page from onePage to twoPage.
     */
    private static final int DAYS28_UPLOAD_REQUEST_CODE = 1;
    /**
     * This value is loaded directly when non-empty. When it is empty, loadPageContent first
     * fetches details by activityId or articleId, and the callback then fills it in.
     */
    @Autowired
    String url;
    @Autowired
    String shareContent;
    @Autowired
    String shareImg;
    @Autowired
    String shareTitle;
    /**
     * When positive, the share URL points at the article view page instead of the current url.
     */
    @Autowired
    int articleId;
    @Autowired
    int activityId;
    /**
     * A value of -1 selects the transparent, scroll-faded toolbar in loadPageContent. setWindow
     * defaults it to -1 when the extra is absent.
     */
    @Autowired
    int type;
    /**
     * When set, the URL loads without the device suffix, the title-bar share icon is hidden, and
     * finish returns to the main screen.
     */
    @Autowired
    boolean isFromSplash;
    @Autowired
    String title;
    /**
     * When set, the URL loads as given, and the toolbar and title-bar share icons are both hidden.
     * setWindow does not read it, so it comes only from injection.
     */
    @Autowired
    boolean isFromFoodPlan;

    /**
     * This flag is not injected; it is read only in setWindow. It clears the stored push function
     * data in initView and makes finish go to the main screen.
     */
    boolean isFromPush = false;

    private TextView toolBarTitleLabel;
    private TextView toolBarRightBtn;
    private ImageView toolBarRightIv;
    private ScrollWebView scrollWebView;
    private LinearLayout webContainer;
    private SpringProgressView progressView;
    private TextView titleView;
    private ImageView titleRightView;
    private ImageView backIv;
    private Toolbar toolbarView;
    private ShareDialog shareDialog;
    private ShareAction shareAction;
    private String shareUrl;
    /**
     * Request headers from RequestContext. They are kept so the reload after the upload result
     * sends the same headers as the first load.
     */
    private Map<String, String> headers;
    private RelativeLayout titleLayout;

    /**
     * Scroll range, together with minHeaderHeight, over which the toolbar turns from transparent
     * to opaque. It is set only in the transparent-toolbar branch.
     */
    private float headerHeight;

    private int minHeaderHeight;
    /**
     * Every result except onStart closes the dialog, if it is open, and shows a toast. The error
     * toast appends the exception message.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            ToastUtils.showResToast(mContext, R.string.ShareSuccess);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            LogUtils.e(t);
            ToastUtils.showTextToast(mContext, getString(R.string.ShareTheFailure) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            ToastUtils.showResToast(mContext, R.string.shareCancel);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Sends the id as a string parameter. The page is built only after the presenter's callback
     * sets url and calls loadPageContent again.
     */
    private void loadActivityDetail(int activityId) {
        Map<String, String> detailParams = new HashMap<>();
        detailParams.put("activityId", String.valueOf(activityId));
        presenter.fetchSummary(detailParams, mContext);
    }

    /**
     * The matching callback, onArticleDataLoaded, builds the article view URL from articleId and
     * re-enters loadPageContent.
     */
    private void loadArticleDetail(int articleId) {
        Map<String, String> detailParams = new HashMap<>();
        detailParams.put("articleId", String.valueOf(articleId));
        presenter.fetchData(detailParams, mContext);
    }

    /**
     * This runs in two phases. With an empty url it starts one detail fetch and returns, with
     * activityId checked before articleId. For example, url null, activityId 5 and articleId 9
     * fetch only activity 5. The second call comes from the callback with url filled in, so it
     * falls through and builds the page.
     */
    private void loadPageContent() {
        LogUtils.d("getActivityById" + "URL=" + url);

        if (TextUtils.isEmpty(url)) {
            if (activityId != 0) {
                loadActivityDetail(activityId);
                return;
            }
            if (articleId != 0) {
                LogUtils.d("getArticleById");
                loadArticleDetail(articleId);
                return;
            }
        }

        titleView.setText(title);

        // The fetch branches return before this, so the WebView is created only once a URL is
        // known.
        addScrollWebView();

        // onArticleDataLoaded sets type to -1 and onActivityDataLoaded sets it to 0. Fetched
        // articles therefore get the fading toolbar and fetched activities get the plain title
        // bar.
        if (type == -1 && !isFromFoodPlan) {//显示透明的Toolbar，背景随页面滚动渐变，隐藏自带的标题栏
            toolbar.setVisibility(View.VISIBLE);
            toolBarRightIv.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            headerHeight = getResources().getDimension(R.dimen.dp_240);
            toolbarView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("minHeaderHeight " + minHeaderHeight);
                }
            });
            // The fade finishes after scrolling headerHeight minus this action-bar height.
            minHeaderHeight = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
            // Starts as fully transparent white, so the page shows through until onScrollChanged
            // raises the alpha.
            toolbarView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else {
            toolbar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            // Pages opened from the splash screen get no share icon in the title bar.
            if (isFromSplash) {
                titleRightView.setVisibility(View.GONE);
            } else {
                titleRightView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds every SHARE_MEDIA value except GENERIC, in enum order. The dialog positions 4, 5 and 8
     * index into this list, so they depend on that order.
     */
    public ArrayList<SnsPlatform> snsPlatforms = new ArrayList<>();
    UMShareAPI shareApi = null;

    /**
     * Clearing first keeps repeated calls from duplicating entries. GENERIC is skipped by
     * comparing toString values.
     */
    private void initSnsPlatforms() {
        snsPlatforms.clear();
        SHARE_MEDIA[] shareMedias = SHARE_MEDIA.values();
        for (SHARE_MEDIA shareMedia : shareMedias) {
            if (shareMedia.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
                continue;
            }
            snsPlatforms.add(shareMedia.toSnsPlatform());
        }

    }

    /**
     * The view fills the container and reports scrolling to this activity's onScrollChanged.
     * configureWebView then starts the load, so this must run after initView has bound
     * webContainer.
     */
    private void addScrollWebView() {
        scrollWebView = new ScrollWebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollWebView.setLayoutParams(layoutParams);
        scrollWebView.setOnScrollChangedListener(this);
        webContainer.addView(scrollWebView);
        configureWebView(scrollWebView);
    }

    /**
     * Each call builds a new dialog and replaces shareDialog, and the caller must then call show.
     * Positions other than 3, 4, 5, 7, 8 and 10 do nothing. Every platform branch first checks
     * that the target app is installed and shows a toast instead if it is not.
     */
    private void showShareDialog(final ShareAction shareAction) {
        shareDialog = new ShareDialog.Builder(this).setCancelable(false).setListener(new ShareDialog.PlatformSelectListener() {
            @Override
            public void onPlatformSelected(int position) {
                switch (position) {
                    case 3:
                        if (!shareApi.isInstall(WebActivity.this, SHARE_MEDIA.SINA)) {
                            ToastUtils.showTextToast(mContext, getString(R.string.softwareUndownloaded));
                            return;
                        }
                        shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                        break;
                    // This is accepted when either QQ or QZONE is installed. Sharing is deferred:
                    // the position is stored and storage permission is requested, and
                    // shareWithStoragePermission completes the share from snsPlatforms entry 4.
                    case 4:
                        if (!shareApi.isInstall(WebActivity.this, SHARE_MEDIA.QQ) && !shareApi.isInstall(WebActivity.this, SHARE_MEDIA.QZONE)) {
                            ToastUtils.showTextToast(mContext, getString(R.string.softwareUndownloaded));
                            return;
                        }
                        platformIndex = 4;
                        WebStoragePermissionHelper.requestStoragePermissionsWithCheck(WebActivity.this);

                        break;
                    case 5:
                        if (!shareApi.isInstall(WebActivity.this, SHARE_MEDIA.QQ)) {
                            ToastUtils.showTextToast(mContext, getString(R.string.softwareUndownloaded));
                            return;
                        }
                        // Same deferred path as position 4, but this branch requires QQ itself to
                        // be installed.
                        platformIndex = 5;
                        WebStoragePermissionHelper.requestStoragePermissionsWithCheck(WebActivity.this);

                        break;
                    case 7:
                        if (!shareApi.isInstall(WebActivity.this, SHARE_MEDIA.WEIXIN)) {
                            ToastUtils.showTextToast(mContext, getString(R.string.softwareUndownloaded));
                            return;
                        }
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        break;
                    // This checks WEIXIN but shares to snsPlatforms entry 8, which is the platform
                    // at that index in the filtered enum list.
                    case 8:
                        if (!shareApi.isInstall(WebActivity.this, SHARE_MEDIA.WEIXIN)) {
                            ToastUtils.showTextToast(mContext, getString(R.string.softwareUndownloaded));
                            return;
                        }
                        shareAction.setPlatform(snsPlatforms.get(8).mPlatform).setCallback(shareListener).share();
                        break;
                    // The cancel position only closes the dialog.
                    case 10:
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                        break;
                }
            }
        }).build();
    }

    /**
     * Shared between the dialog and the permission callback. It must be set before the permission
     * request, because the share can run later, once the user grants access.
     */
    private int platformIndex = 0;

    /**
     * Shares using the shareAction field as it stands when permission is held. A later click or
     * page call that rebuilds shareAction before this runs changes what is shared.
     */
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void shareWithStoragePermission() {
        shareAction.setPlatform(snsPlatforms.get(platformIndex).mPlatform).setCallback(shareListener).share();
    }

    /**
     * A refusal shows a toast and the pending share is dropped.
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        ToastUtils.showTextToast(mContext, getString(R.string.RejectionWillNotBeSavedLocally));
    }

    /**
     * Both buttons just close the message. The share stays undone until the user grants the
     * permission some other way.
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        new AlertDialog.Builder(this).
                setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).
                setCancelable(false).setMessage(R.string.sdAlert).show();
    }

    /**
     * Agree continues the system permission request and reject cancels it, which leads to the
     * denied callback.
     */
    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setTitle(R.string.warmPrompt).setMessage(R.string.readAndWriteStepPermission)
                .setPositiveButton(R.string.Agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).show();
    }

    /**
     * Applies the settings and clients, then starts the load with the RequestContext headers, then
     * registers the JavaScript bridge, progress client and touch listener.
     */
    private void configureWebView(final WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置支持与JS的交互
        webSettings.setJavaScriptEnabled(true);
        // 设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        // Fixes text scaling at 100 percent, so the system font-size setting does not enlarge page
        // text.
        webSettings.setTextZoom(100);
        // Enables DOM storage, which pages using localStorage need.
        webSettings.setDomStorageEnabled(true);
        //允许加载http和https的网页图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // On KitKat and newer, images load with the page. On older versions they wait until
        // onPageFinished turns loading on, so text appears first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(final WebView view, final String url) {
                LogUtils.d(" onLoadResource ");

                super.onLoadResource(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Falls back to the document title only when no title was supplied and an activity
                // page is showing.
                if (TextUtils.isEmpty(title) && activityId > 0) {
                    String web = view.getTitle();
                    titleView.setText(web);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("errorCode = " + errorCode + "," + "description=" + description);
            }

            // Cancelling means a page or resource with a certificate error does not load, and
            // nothing is shown to the user.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // http and https links are loaded again in this same WebView rather than an external
            // browser. Returning false for other schemes lets the WebView proceed with them
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        headers = RequestContext.getInstance().getHeaders(mContext);

        webView.loadUrl(isFromSplash || isFromFoodPlan ? url : url + "&device=android", headers);

        // The page calls these as window.AndroidWebView methods, and only methods marked
        // @JavascriptInterface are reachable.
        webView.addJavascriptInterface(new JsBridge(mContext), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100. Below that it is made visible if needed and set to the
                // current progress.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressView.getVisibility()) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    progressView.setCurrentCount(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to the WebView's own scrolling and
                // tapping.
                return false;
            }
        });
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread. They read the
     * activity's fields directly.
     */
    private class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void redirectJoinKnowledge() {
            // Fast repeated taps are ignored. The fetched user reaches onQueryUserBean, which
            // chooses between phone binding and the upload screen.
            if (!ClickUtils.isFastClick()) {
                presenter.queryUserBean(context);
            }
        }

        @JavascriptInterface
        public void redirectLookcourseKnowledge() {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Opens the details screen with onePage replaced by threePage. For example,
            // ".../d?p=onePage" becomes ".../d?p=threePage".
            ARouter.getInstance().build("/test/Days28DetailsActivity")
                    .withString("url", url.replace("onePage", "threePage")).withInt("activityId", activityId)
                    .navigation();
        }

        @JavascriptInterface
        public void redirectLookresultKnowledge() {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Same target as the course action, with isFinish set to true so the details screen is
            // told the result view is wanted.
            ARouter.getInstance().build("/test/Days28DetailsActivity")
                    .withString("url", url.replace("onePage", "threePage"))
                    .withInt("activityId", activityId).withBoolean("isFinish", true).navigation();
        }

        @JavascriptInterface
        public void reduceWeight() {

            // Opens another WebActivity with the share extras and appType and deviceType appended.
            // It has no fast-click check, and with no activityId or type the new page loads the
            // URL directly under the fading toolbar.
            ARouter.getInstance().build("/main/WebActivity").withString("shareContent", shareContent)
                    .withString("shareImg", shareImg)
                    .withString("shareTitle", shareTitle).withString("URL", url + "&appType=" + InitHelper.getInstance().getStartupState() + "&deviceType=0").navigation();
        }

        /**
         * Builds share content much like onClick, but always attaches the web media and thumbnail,
         * then opens the share dialog at once.
         */
        @JavascriptInterface
        public void annualReportShare() {
            shareAction = new ShareAction(mActivity);
            shareAction.withText("" + shareContent);
            UMImage image = new UMImage(context, shareImg);
            // This local shadows the field, so the article URL replaces it only for sharing and
            // not for the loaded page.
            String url = WebActivity.this.url;
            if (articleId > 0) {
                url = InitHelper.BASE_URL + "article/getView?articleId=" + articleId + "&appType=" + InitHelper.getInstance().getStartupState();
            }
            UMWeb web = new UMWeb(url);
            web.setTitle("" + shareTitle);
            web.setThumb(image);
            web.setDescription(shareContent);
            shareAction.withMedia(web);
            showShareDialog(shareAction);
            shareDialog.show();
        }

    }

    /**
     * Clears title and forces type -1, so the page gets the fading toolbar. The url built here has
     * no appType, unlike the article share URL. Because url is now non-empty, loadPageContent
     * builds the WebView instead of fetching again.
     */
    @Override
    public void onArticleDataLoaded(DataBean dataBean) {
        shareContent = dataBean.getShareContent();
        shareImg = dataBean.getShareImg();
        shareTitle = dataBean.getShareTitle();
        title = "";
        url = InitHelper.BASE_URL + "article/getView?articleId=" + articleId;
        type = -1;
        LogUtils.d(shareContent + "img" + shareImg + "shareTitle" + shareTitle + "title" + title + "URL" + url);
        loadPageContent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setWindow has already forwarded this id elsewhere and scheduled finish, so no views are
        // bound or loaded here.
        if (activityId == DAYS28_ACTIVITY_ID) {
            return;
        }

        shareApi = UMShareAPI.get(this);
        // If injection throws, the exception is reported to Bugly, ARouter is initialised with the
        // application and injection is retried. A second failure propagates.
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }
        // Views must be bound before loadPageContent, which writes titleView and adds the WebView
        // to webContainer.
        initView();
        loadPageContent();
        // The platform list is filled after the load starts. It is used only when the user later
        // picks a share target.
        initSnsPlatforms();

        toolBarRightBtn.setVisibility(View.GONE);
        // Food-plan pages hide both share icons. Other pages show the toolbar share icon with its
        // drawable.
        if (!isFromFoodPlan) {
            toolBarRightIv.setVisibility(View.VISIBLE);
            ImageLoader2.loadResource(R.drawable.main_btn_share, toolBarRightIv);
        } else {
            titleRightView.setVisibility(View.GONE);
            toolBarRightIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish platform flows that return through an activity
        // result.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }

        // A successful upload moves the page from onePage to twoPage and reloads it with the
        // stored headers.
        if (requestCode == DAYS28_UPLOAD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            url = url.replace("onePage", "twoPage");
            scrollWebView.loadUrl(url, headers);
        }
    }

    /**
     * The share action is rebuilt on every click, including the back icon, before the view id is
     * checked.
     */
    @Override
    public void onClick(View v) {

        shareAction = new ShareAction(mActivity);
        shareAction.withText("" + shareContent);
        if (articleId > 0) {
            shareUrl = InitHelper.BASE_URL + "article/getView?articleId=" + articleId + "&appType=" + InitHelper.getInstance().getStartupState();
        } else {
            shareUrl = url + "&appType=" + InitHelper.getInstance().getStartupState() + "&deviceType=0";
        }
        // Without an image no web media is attached, so only the text is shared.
        if (shareImg != null) {
            LogUtils.d("imgKONG");
            UMImage image = new UMImage(getApplicationContext(), shareImg);
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("" + shareTitle);
            web.setThumb(image);
            web.setDescription(shareContent);
            shareAction.withMedia(web);
        }


        LogUtils.d("img" + shareImg);
        int id = v.getId();
        // Both share icons open a freshly built dialog, and the back icon calls finish, which
        // steps back through web history first.
        if (id == R.id.mToolBarRightIv) {
            showShareDialog(shareAction);
            shareDialog.show();
        } else if (id == R.id.web_title_right_tv) {
            showShareDialog(shareAction);
            shareDialog.show();
        } else if (id == R.id.web_title_iv) {
            finish();
        }
    }

    /**
     * Binds the views and click listeners. When opened from a push, it clears the stored push
     * function type and id.
     */
    private void initView() {
        if (isFromPush) {
            InitHelper.getInstance().setPushFunctionType("");
            InitHelper.getInstance().setPushFunctionId("");
        }
        toolBarTitleLabel = (TextView) findViewById(R.id.mToolBarTitleLabel);
        toolBarRightBtn = (TextView) findViewById(R.id.mToolBarRightBtn);
        toolBarRightIv = (ImageView) findViewById(R.id.mToolBarRightIv);
        backIv = (ImageView) findViewById(R.id.web_title_iv);
        titleRightView = (ImageView) findViewById(R.id.web_title_right_tv);
        titleRightView.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleLayout = (RelativeLayout) findViewById(R.id.web_title_rl);
        titleView = (TextView) findViewById(R.id.web_title_tv);
        toolBarRightIv.setOnClickListener(this);
        toolbarView = (Toolbar) findViewById(R.id.toolbar);
        webContainer = (LinearLayout) findViewById(R.id.web_container);
        progressView = (SpringProgressView) findViewById(R.id.web_progress);
    }

    /**
     * Queries plain-text send targets and keeps only those whose package and class match the
     * literals below. It opens a chooser with the first match as the main intent and the rest as
     * extra choices; with no match it only logs.
     */
    private void shareToTwitter() {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            System.out.println("Have package");
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                String className = resInfo.activityInfo.name;
                if (packageName.contains("com.twitter.android") && className.equals("com.twitter.app.dm.DMActivity")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, className));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } else {
                System.out.println("Do not Have Intent");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy. The share SDK is
        // released after the base class has torn down.
        if (scrollWebView != null) {
            ViewParent parent = scrollWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(scrollWebView);
            }


            scrollWebView.stopLoading();
            scrollWebView.getSettings().setJavaScriptEnabled(false);
            scrollWebView.clearHistory();
            scrollWebView.clearView();
            scrollWebView.removeAllViews();
            scrollWebView.destroy();  //释放资源
        }

        super.onDestroy();


        if (shareApi != null) {
            shareApi.release();
        }
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

    /**
     * Splash and push launches reset both flags, open the main screen and close. Otherwise the
     * WebView steps back through its history, and the activity closes only when there is nothing
     * to go back to.
     */
    @Override
    public void finish() {
        if (isFromSplash || isFromPush) {
            isFromSplash = false;
            isFromPush = false;
            ARouter.getInstance().build("/main/NewMainActivity").navigation();
            super.finish();
        } else {
            if (scrollWebView != null && scrollWebView.canGoBack()) {
                scrollWebView.goBack();
            } else {
                super.finish();
            }
        }
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's built-in title.
        if (toolbarView != null) {
            toolbarView.setTitle("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Alpha is the scrolled fraction of the range headerHeight minus minHeaderHeight, capped at 1.
     * For example, with 720 and 168 px the range is 552. scrollY 0 gives alpha 0, scrollY 276
     * gives 0.5 (alpha byte 127), and scrollY 552 or more gives 255.
     */
    @Override
    public void onScrollChanged(WebView webView, int l, int t, int oldl, int oldt) {
        float scrollY = webView.getScrollY();
        LogUtils.d("scrollY " + scrollY);

        // 根据滚动距离计算Toolbar背景的透明度
        float alpha = 1 - Math.max(((headerHeight - minHeaderHeight) - scrollY) / (headerHeight - minHeaderHeight), 0f);
        toolbarView.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
    }

    @Override
    public void onActivityDataLoaded(DataBean dataBean) {
        shareContent = dataBean.getShareContent();
        shareImg = dataBean.getShareImgUrl();
        shareTitle = dataBean.getShareTitle();
        title = dataBean.getTitle();
        url = String.format("%s?activityId=%s&language=%s&userId=%s", dataBean.getUrl(), activityId, dataBean.getLanguage(), UserSession.getInstance().getUserId(mContext));
        type = 0;
        LogUtils.d(shareContent + "img" + shareImg + "shareTitle" + shareTitle + "title" + title + "URL" + url);
        loadPageContent();
    }

    /**
     * Reads the extras with explicit defaults: 0 for both ids, -1 for type and false for the
     * flags. Injection later keeps these defaults for int and boolean fields.
     */
    @Override
    protected void setWindow() {
        super.setWindow();
        activityId = getIntent().getIntExtra("activityId", 0);
        articleId = getIntent().getIntExtra("articleId", 0);
        type = getIntent().getIntExtra("type", -1);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("shareContent");
        shareImg = getIntent().getStringExtra("shareImg");
        shareTitle = getIntent().getStringExtra("shareTitle");

        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        isFromPush = getIntent().getBooleanExtra("isFromPush", false);

        // This id opens the Days28 screen with the same extras instead. The current activity is
        // then finished after a 100 ms delay, if mActivity is still set.
        if (DAYS28_ACTIVITY_ID == activityId) {

            ARouter.getInstance().build("/test/Days28Activity")
                    .withString("URL", url)
                    .withInt("type", type)
                    .withInt("activityId", activityId)
                    .withString("title", title)
                    .withString("shareContent", shareContent)
                    .withString("shareImg", shareImg)
                    .withString("shareTitle", shareTitle)
                    .navigation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {

                        mActivity.finish();
                    }
                }
            }, 100);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to WebStoragePermissionHelper to settle the
        // pending storage request.
        WebStoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected DataPresenterImpl createPresenter() {
        return new DataPresenterImpl(new ShareArticleModel());
    }

    /**
     * A null bean is ignored. A user with no mobile phone gets the bind-phone dialog. Otherwise
     * the upload screen opens with the twoPage URL, and its result returns to onActivityResult
     * under DAYS28_UPLOAD_REQUEST_CODE.
     */
    @Override
    public void onQueryUserBean(BaseUserBean bean) {
        super.onQueryUserBean(bean);
        if (bean != null) {
            if (EmptyUtils.isEmpty(bean.getMobilePhone())) {
                new Days28BindPhoneFragment().show(getSupportFragmentManager(), "Days28BindPhoneFragment");
                return;
            }
            ARouter.getInstance().build("/test/Days28UploadActivity")
                    .withString("url", url.replace("onePage", "twoPage"))
                    .withInt("activityId", activityId).navigation(WebActivity.this, DAYS28_UPLOAD_REQUEST_CODE);
        }
    }
}
