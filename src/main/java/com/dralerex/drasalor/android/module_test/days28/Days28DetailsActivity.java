/*
 * Shows a 28-day check-in web page in a WebView with a progress bar, and fetches share data from
 * the presenter so the share icon can open a share dialog. initView reads the "isFinish", "url"
 * and "activityId" extras, loads the url with headers from RequestContext, then requests share
 * data at once. A tap on share opens the dialog if shareResult is set. Otherwise it shows
 * progress, sets shareRequested and requests again, and showShareResult opens the dialog when the
 * data lands. getShareAction builds the share content once from shareResult, using the page url's
 * prefix before "app/" as the link base.
 */
package com.dralerex.drasalor.android.module_test.days28;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDiaoByActionFragment;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.Days28ShareAdapter;
import com.dralerex.drasalor.android.module_test.bean.ChecksItemBean;
import com.dralerex.drasalor.android.module_test.bean.Days28ShareBean;
import com.dralerex.drasalor.android.module_test.bean.Days28ShareResultBean;
import com.dralerex.drasalor.android.module_test.days28.contract.ShareContract;
import com.dralerex.drasalor.android.module_test.days28.presenter.SharePresenterImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 分享详情页面
 */
@Route(path = "/test/Days28DetailsActivity")
public class Days28DetailsActivity extends BaseActivity<ShareContract.ShareView, SharePresenterImpl> implements ShareContract.ShareView, ShareDiaoByActionFragment.ShareHost {

    /**
     * Loop count for setChecksAdapter; each branch drains its list on the first visit, so only
     * passes 0 to 3 add items and passes 4 to 27 find empty lists.
     */
    private static final int DAYS_COUNT = 28;
    private ImageView backIv;

    private TextView titleTv;
    private TextView centerTv;
    private ImageView shareIv;

    /**
     * Read from the "isFinish" extra, false when absent.
     */
    private boolean finishOnExit;

    private Bitmap shareBitmap;
    private SpringProgressView progressView;

    private WebView webView;
    private String url;

    /**
     * Null until showShareResult runs; the share click uses null to decide between requesting data
     * and opening the dialog.
     */
    private Days28ShareResultBean shareResult;
    private int activityId;

    /**
     * Set when share is tapped before the share data has arrived, so showShareResult opens the
     * dialog as soon as the data lands. It is cleared once that dialog opens, so later responses
     * only update the data.
     */
    private boolean shareRequested;

    /**
     * Built on the first getShareAction call and returned as is afterwards, so a later shareResult
     * does not change the text, image or link.
     */
    private ShareAction shareAction;

    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    private ImageView imageView;

    /**
     * Must run before bindClicks and setupWebView, which use shareIv, backIv and webView.
     */
    private void bindViews() {
        progressView = findViewById(R.id.progress);
        backIv = findViewById(R.id.back_iv);
        centerTv = findViewById(R.id.days28_center_tv);
        shareIv = findViewById(R.id.share_iv);
        webView = findViewById(R.id.days28_webview);
    }

    /**
     * Sends userId from the session, activityId from the intent (0 when the extra is missing),
     * appType "1" and deviceType "0"; the map grows past its initial capacity of 2 to hold the
     * four entries.
     */
    private void requestDetails() {
        Map<String, String> params = new HashMap<>(2);
        params.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        params.put("activityId", String.valueOf(activityId));
        params.put("appType", String.valueOf(1));
        params.put("deviceType", String.valueOf(0));
        presenter.requestShare(params);
    }

    private void bindClicks() {
        // throttleFirst passes only the first tap in each 500 ms window, so a double tap cannot
        // fire two requests or open two dialogs.
        RxView.clicks(shareIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Null means the first request has not answered yet or gave no data; request
                // again, and showShareResult opens the dialog once the data comes.
                if (null == shareResult) {
                    showProgress();
                    shareRequested = true;
                    requestDetails();
                } else {
                    showShareDialog();
                }
            }
        });
        RxView.clicks(backIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                finish();
            }
        });

    }

    /**
     * Joins the four check lists in the order one, two, three, four; with 7 items in each, passes
     * 0 to 3 move all 28 and the rest find nothing.
     */
    private void setChecksAdapter(Days28ShareBean dataBean) {
        List<ChecksItemBean> one = dataBean.getChecks().getOneChecks();
        List<ChecksItemBean> two = dataBean.getChecks().getTwoChecks();
        List<ChecksItemBean> three = dataBean.getChecks().getThreeChecks();
        List<ChecksItemBean> four = dataBean.getChecks().getFourChecks();
        List<ChecksItemBean> list = new ArrayList<>();
        for (int i = 0; i < DAYS_COUNT; i++) {
            if (0 == (i % 4)) {
                Iterator<ChecksItemBean> iterator = one.iterator();
                while (iterator.hasNext()) {
                    ChecksItemBean next = iterator.next();
                    list.add(next);
                    // Removal empties the lists returned by the bean's getters, so running this
                    // again on the same bean adds nothing from them.
                    iterator.remove();
                }
            } else if (1 == (i % 4)) {
                Iterator<ChecksItemBean> iterator = two.iterator();
                while (iterator.hasNext()) {
                    ChecksItemBean next = iterator.next();
                    list.add(next);
                    iterator.remove();
                }
            } else if (2 == (i % 4)) {
                Iterator<ChecksItemBean> iterator = three.iterator();
                while (iterator.hasNext()) {
                    ChecksItemBean next = iterator.next();
                    list.add(next);
                    iterator.remove();
                }
            } else if (3 == (i % 4)) {
                Iterator<ChecksItemBean> iterator = four.iterator();
                while (iterator.hasNext()) {
                    ChecksItemBean next = iterator.next();
                    list.add(next);
                    iterator.remove();
                }
            }
        }
        // The header is inflated with recyclerView as parent only for layout params and is not
        // attached yet; the footer is a blank view dp_5 tall that adds space after the last row.
        BaseQuickAdapter<ChecksItemBean, BaseViewHolder> adapter = new Days28ShareAdapter(R.layout.item_day28_share_child_layout, list, dataBean.getChecks().getUnitStr());
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_day28_share_child_top_layout, recyclerView, false);
        adapter.addHeaderView(view1);

        View view2 = new View(mContext);
        view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        adapter.addFooterView(view2);

        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(final WebView mWebView, String url) {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(ws.LOAD_DEFAULT);
        ws.setLoadWithOverviewMode(true);
        ws.setTextZoom(100);
        ws.setDomStorageEnabled(true);
        int version = android.os.Build.VERSION.SDK_INT;
        if (version >= 21) {
            ws.setMixedContentMode(ws.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (version >= 19) {
            ws.setLoadsImagesAutomatically(true);
        } else {
            ws.setLoadsImagesAutomatically(false);
        }

        ws.setUseWideViewPort(true);
        // webViewClient and webChromeClient are field initializers, so they are already set when
        // initView calls this method.
        mWebView.setWebViewClient(webViewClient);


        Map<String, String> headers = RequestContext.getInstance().buildHeaders(mContext);
        // Only this first load sends the RequestContext headers; links followed in
        // shouldOverrideUrlLoading load without them.
        mWebView.loadUrl(url, headers);
        mWebView.setWebChromeClient(webChromeClient);

    }

    @Override
    public ShareAction getShareAction() {
        if (null == shareAction) {
            shareAction = new ShareAction(mActivity);
            // The "" prefix turns a null share content into the text "null" rather than passing
            // null.
            shareAction.withText("" + shareResult.getShareContent());
            UMImage image = new UMImage(mContext, shareResult.getShareImgUrl());
            String baseUrl = InitHelper.baseUrl;
            // url is null when this screen starts without extras. The configured base is used in
            // that case.
            if (null != this.url) {
                // Keeps everything before "app/", so "X/app/checkIn/threePage?..." gives "X/"; a
                // url without "app/" makes indexOf return -1 and substring throw.
                baseUrl = url.substring(0, url.indexOf("app/"));
            }
            // The link carries activityId, the session userId, appType from getSessionMode
            // (requestDetails sends a fixed 1) and deviceType 0.
            String shareUrl = baseUrl + "app/checkIn/shareThreePage" + "?activityId=" + activityId + "&userId=" + UserSession.getInstance().loadUserId(mContext) + "&appType=" + InitHelper.getInstance().getSessionMode() + "&deviceType=" + 0;
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("" + shareResult.getShareTitle());
            web.setThumb(image);
            web.setDescription(shareResult.getShareContent());
            shareAction.withMedia(web);
        }
        return shareAction;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtils.d(" onLoadResource ");
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on for the pre-API-19 case where setupWebView turned it
            // off; reading the webView field works because this client is set only on that view.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e("errorCode = " + errorCode + ",description=" + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //SSL证书错误时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is set to GONE. It is shown again from INVISIBLE or GONE, so later
            // loads also show their progress.
            if (newProgress == 100) {
                progressView.setVisibility(View.GONE);
            } else {
                if (View.VISIBLE != progressView.getVisibility()) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // Only values below 100 reach here; at 100 the branch above hides the bar instead.
                progressView.setCurrentCount(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    private void showShareDialog() {
        // Each call adds a new fragment under the same tag; the 500 ms click throttle stops fast
        // taps from stacking two.
        ShareDiaoByActionFragment actionFragment = ShareDiaoByActionFragment.newInstanceWithButtons(false, false);
        actionFragment.show(getSupportFragmentManager(), "ShareDiaoByActionFragment");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_days28_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        bindClicks();

        // The url may be null when no extra is given, and getShareAction then uses the configured
        // base url.
        finishOnExit = getIntent().getBooleanExtra("isFinish", false);
        url = getIntent().getStringExtra("url");
        activityId = getIntent().getIntExtra("activityId", 0);

        setupWebView(webView, url);

        // Asked for at once so that the first tap usually finds shareResult already set and opens
        // the dialog without waiting.
        requestDetails();
    }

    @Override
    protected SharePresenterImpl createPresenter() {
        return new SharePresenterImpl();
    }

    @Override
    public void showShareResult(Days28ShareResultBean dataBean) {
        // Each response replaces the data, but the dialog opens only for a waiting tap; the flag
        // is cleared first so a later response opens nothing.
        shareResult = dataBean;
        if (shareRequested) {
            shareRequested = false;
            dismissProgress();
            showShareDialog();
        }
    }

    @Override
    public String getImagePath() {
        return null;
    }


    /**
     * Column offsets for a grid whose adapter position 0 is a header; with spanCount 4 and spacing
     * 10, column 0 gets left 20, column 1 left and right 10, column 2 none, column 3 left 10 and
     * right 20.
     */
    private class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int horizontalSpacing;
        private int verticalSpacing;

        private GridSpacingItemDecoration2(int spanCount, int horizontalSpacing, int verticalSpacing) {
            this.spanCount = spanCount;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Subtracting 1 skips the header, which becomes -1; a detached view's NO_POSITION
            // becomes -2, and both return with no offsets.
            int position = parent.getChildAdapterPosition(view) - 1;// item position
            if (position < 0) {
                return;
            }
            int column = position % spanCount; // item column

            // Every grid item gets the same top gap, including those in the first row.
            outRect.top = verticalSpacing;
            if (column == 0) {
                // 最左item左外边距为水平间距2倍
                outRect.left = horizontalSpacing * 2;
            } else if (column == 1) {
                // 第二列
                outRect.left = horizontalSpacing;
                // 右外边距为水平间距
                outRect.right = horizontalSpacing;
            } else if (column == 3) {
                // 最右列，左外边距为水平间距
                outRect.left = horizontalSpacing;
                // 右外边距为水平间距2倍
                outRect.right = horizontalSpacing * 2;
            }
        }
    }
}
