/*
 * Shows a food-related web page inside a bridge WebView and picks the page path and title from the
 * "type" intent extra. initView reads the extras, initTitleAndActions binds the views and
 * throttled click handlers, and setupWebView builds the URL from InitHelper.baseUrl and loads it
 * with request headers. For the analysis result type, a share button captures the scroll view. On
 * an io thread it stacks a header bitmap, that capture and a bottom image, saves a PNG, then opens
 * a share dialog on the main thread. WebJsBridge is exposed to page script as "AndroidWebView" and
 * lets the page open knowledge screens or another instance of this activity.
 */
package com.lanrevio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.contract.ProfileContract;
import com.lanrevio.presenter.DietGoalPresenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.FixBridgeWebView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path string.
 */
@Route(path = "/nutrition/FoodDetailActivity")
public class FoodDetailActivity extends BaseActivity<ProfileContract.View2,
        DietGoalPresenter> implements ProfileContract.View2 {

    public static final int REQUEST_CODE = 103;

    /**
     * Read from the "type" extra; 1, 2 and 3 select special pages, and any other value, including
     * the default 0, falls through to the plain food details page.
     */
    private int type;
    private static final int TYPE_NUTRIENT = 1; //营养素
    private static final int TYPE_BLOOD_SUGAR = 2; //血糖
    public static final int TYPE_ANALYSIS_RESULT = 3; //分析结果页

    /**
     * Defaults to 0 when the extra is missing and is appended to the page query unchanged.
     */
    private int foodId;
    /**
     * Only read from the intent for TYPE_ANALYSIS_RESULT; for every other type it keeps its
     * default of 0.
     */
    private int dietRecordId;
    /**
     * Defaults to 1 when absent and is only forwarded to AddFoodAtDetailsActivity.
     */
    private int timeLabelId;
    private SpringProgressView webProgress;
    private ImageView titleBackIv;
    private TextView titleTv;
    private TextView recordDietTv;
    private BridgeWebView webView;
    private boolean showAddBtn; //是否展示 记录饮食 按钮 true：展示 记录饮食; false：不展示
    /**
     * Null when the "nutrtionPlanBean" extra is absent; it is passed on as is to the add food
     * screen.
     */
    private NutrtionPlanBean planBean;
    private NestedScrollView scrollView;
    private LinearLayout contentLayout;
    private RoundTextView rightTv;
    /**
     * Holds the subscription of the most recent share pipeline so onDestroy can cancel it; each
     * new share overwrites it.
     */
    private Disposable disposable;

    /**
     * Renders a detached view into a bitmap that is the screen width wide and dp_64 high, on a
     * white background, so transparent parts of the layout come out white in the PNG. With a 1080
     * px screen and dp_64 at 192 px, the ARGB_8888 bitmap takes 1080 × 192 × 4 = 829,440 bytes.
     */
    private Bitmap captureView(View topView) {
        int width = ScreenUtils.getScreenWidth(mContext);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_64);
        topView.layout(0, 0, width, height);
        // EXACTLY specs force the measured size to the bitmap size, whatever the inflated layout
        // params ask for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        topView.measure(widthSpec, heightSpec);
        topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
        Bitmap viewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        canvas.drawColor(getResources().getColor(R.color.white));
        // Layout is applied again with the bitmap bounds just before drawing, so the view covers
        // the whole canvas.
        topView.layout(0, 0, width, height);
        topView.draw(canvas);
        return viewBitmap;
    }

    /**
     * Inflates with a null root, so the view is not attached to any window and gets no layout
     * params from its parent; they are set by hand before capturing.
     */
    private Bitmap createAnalysisTopBitmap() {
        View topLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_analysis_result_top_layout, null);
        topLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        Bitmap topViewBitmap = captureView(topLayout);
        return topViewBitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_detail;
    }

    /**
     * The extras must be read before initTitleAndActions, because that method checks type to
     * decide whether to inflate the share button. setupWebView runs last because it needs type,
     * the ids and the bound webView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        foodId = intent.getIntExtra("foodId", 0);
        type = intent.getIntExtra("type", 0);
        planBean = intent.getParcelableExtra("nutrtionPlanBean");
        showAddBtn = intent.getBooleanExtra("isShowAddBtn", true);
        timeLabelId = intent.getIntExtra("timeLabelId", 1);
        initTitleAndActions();
        if (type == TYPE_NUTRIENT) {
            recordDietTv.setVisibility(View.GONE);
            titleTv.setText(getResources().getText(R.string.nutrient));
        } else if (type == TYPE_BLOOD_SUGAR) {
            recordDietTv.setVisibility(View.GONE);
            titleTv.setText(getResources().getText(R.string.BloodSugarRrelatedKnowledge));
        } else if (type == TYPE_ANALYSIS_RESULT) {
            dietRecordId = intent.getIntExtra("dietRecordId", 0);
            // The analysis result page never shows the record button, whatever isShowAddBtn says.
            showAddBtn = false;
            recordDietTv.setVisibility(View.GONE);
            titleTv.setText(getResources().getText(R.string.analysisResult));
        } else {
            // Default branch: covers a missing type extra (0) and any unrecognised value.
            recordDietTv.setVisibility(showAddBtn ? View.VISIBLE : View.GONE);
            titleTv.setText(getResources().getText(R.string.particulars));
        }
        setupWebView(webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending share stops a late onNext from trying to show a dialog on a
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The WebView is detached from its parent, stopped, stripped of cache, history and
        // JavaScript, then destroyed and nulled, in that order.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearCache(true);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected DietGoalPresenter createPresenter() {
        return new DietGoalPresenter();
    }

    /**
     * The presenter's view callbacks have no effect on this screen; its content comes entirely
     * from the web page.
     */
    @Override
    public void showProfile(DataBean dataBean) {
    }

    @Override
    public void showMetrics(DataBean dataBean) {

    }

    @Override
    public void showHistory(DataBean dataBean) {

    }

    /**
     * Binds the title bar, web view and record button and attaches click handlers. Only the
     * analysis result type gets a share button. It is inflated from a ViewStub behind a null
     * check, because a ViewStub can be inflated only once. It gets 14/5 dp padding and a corner
     * radius of half its height, which gives a pill shape.
     */
    private void initTitleAndActions() {
        titleTv = findViewById(R.id.title_tv);
        if (type == TYPE_ANALYSIS_RESULT) {
            if (rightTv == null) {
                ViewStub viewStub = findViewById(R.id.title_right_viewstub);
                viewStub.inflate();
                rightTv = findViewById(R.id.right_tv);
                rightTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14),
                        getResources().getDimensionPixelOffset(R.dimen.dp_5),
                        getResources().getDimensionPixelOffset(R.dimen.dp_14),
                        getResources().getDimensionPixelOffset(R.dimen.dp_5));
                RoundViewDelegate delegate = rightTv.getDelegate();
                delegate.setRadiusHalfHeight(true);
                delegate.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                rightTv.setTextColor(Color.WHITE);
                rightTv.setText(getString(R.string.share));
            }
            scrollView = findViewById(R.id.scrollView);
            // throttleFirst lets the first click through and drops further clicks for 500 ms.
            // Clicks at 0, 200 and 600 ms trigger shares at 0 and 600 only, so a double tap cannot
            // start two captures.
            RxView.clicks(rightTv).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {
                        @Override
                        public void onClick(Unit mUnit) {
                            shareScrollView();
                        }
                    });
        }

        titleBackIv = findViewById(R.id.title_back_iv);
        // The layout view must be a FixBridgeWebView, or this cast throws ClassCastException.
        webView = (FixBridgeWebView) findViewById(R.id.food_detail_webview);
        recordDietTv = findViewById(R.id.detail_record_diet);
        webProgress = findViewById(R.id.web_progress);
        RxView.clicks(titleBackIv).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit mUnit) {
                        finish();
                    }
                });

        // Opens AddFoodAtDetailsActivity in update mode with the plan bean and time label. The
        // result callback passed has an empty body, and the bottom-sheet animations are applied
        // right after the start.
        RxView.clicks(recordDietTv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit mUnit) {
                        Intent intent = new Intent(mContext, AddFoodAtDetailsActivity.class);
                        intent.putExtra("dataListBean", planBean);
                        intent.putExtra("timeLabelId", timeLabelId);
                        intent.putExtra("isUpdate", true);
                        new ActivityResultHelper(mActivity).startForResult(intent,
                                new ActivityResultHelper.ActivityResultCallback() {
                                });
                        mActivity
                                .overridePendingTransition(R.anim.bottom_dialog_enter,
                                        R.anim.bottom_dialog_exit);
                    }
                });
    }

    /**
     * Captures the whole nested scroll view content through ShareBitmapHelper. On OutOfMemoryError
     * it retries once, and if the retry also fails, the first error is reported to Bugly. Any
     * other throwable is swallowed, and a null bitmap ends in the failure toast instead of a
     * share.
     */
    private void shareScrollView() {
        Bitmap bitmap = null;
        try {
            try {
                bitmap = ShareBitmapHelper.getInstance()
                        .captureNestedScrollView(scrollView, 0, -1);
            } catch (OutOfMemoryError e) {
                try {
                    bitmap = ShareBitmapHelper.getInstance()
                            .captureNestedScrollView(scrollView, 0, -1);
                } catch (OutOfMemoryError error) {
                    CrashReport.postCatchedException(e);
                }
            }
        } catch (Throwable ignored) {
            // any other capture failure ends in the failure toast below
        }
        if (bitmap == null) {
            ToastUtils.showToast(mContext,
                    getResources().getString(R.string.ShareTheFailure));
        } else {
            shareBitmap(bitmap);
        }
    }

    /**
     * Builds the final share image off the main thread with Schedulers.io and delivers the saved
     * file path back on the main thread.
     */
    private void shareBitmap(final Bitmap contentBitmap) {
        if (contentBitmap == null) {
            ToastUtils.showToast(mContext, "保存失败，请稍后再试");
        } else {
            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    Bitmap bottoBitmap = ShareBitmapHelper.getInstance()
                            .createShareBottomImage(mContext);
                    Bitmap mbitmap;
                    // The title text decides the layout. It equals the analysisResult string only
                    // when initView set it for TYPE_ANALYSIS_RESULT.
                    if (titleTv.getText().toString()
                            .equals(getString(R.string.analysisResult))) {
                        Bitmap topTitleBitmap = createAnalysisTopBitmap();
                        // The canvas is the header width wide, and its height is the sum of the
                        // three parts. With a header of 192, content of 3000 and bottom of 300, it
                        // is 3492 tall, with the content drawn at y = 192 and the bottom at y =
                        // 3192.
                        mbitmap = Bitmap.createBitmap(topTitleBitmap.getWidth(),
                                topTitleBitmap.getHeight() + contentBitmap.getHeight() +
                                        bottoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(mbitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(topTitleBitmap, 0, 0, null);
                        canvas.drawBitmap(contentBitmap, 0, topTitleBitmap.getHeight(),
                                null);
                        canvas.drawBitmap(bottoBitmap, 0,
                                topTitleBitmap.getHeight() + contentBitmap.getHeight(),
                                null);
                    } else {
                        // For other titles, no header is added; only the content and the bottom
                        // image are joined.
                        mbitmap =
                                ShareBitmapHelper.getInstance().concatBitmapsVertically(contentBitmap,
                                        bottoBitmap);
                    }
                    String path = ShareBitmapHelper
                            .savePngToPicturesDir(mbitmap, mContext, "saveCache.png");

                    // The large capture is recycled once it has been saved. The isRecycled check
                    // prevents recycling it twice.
                    if (!contentBitmap.isRecycled()) {
                        contentBitmap.recycle();
                    }
                    emitter.onNext(path);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDestroy can dispose of the pipeline if the activity closes
                            // mid-share.
                            disposable = d;
                        }

                        @Override
                        public void onNext(String path) {
                            ShareDialogByImgFragment.newInstance(path,
                                            DynamicShareCategoryEnum.跑步页面.getChannel())
                                    .show(getSupportFragmentManager(), "ShareDialogByImgFragment");
                        }

                        @Override
                        public void onError(Throwable t) {
                            ToastUtils.showToast(mContext,
                                    getResources().getString(R.string.ShareTheFailure));
                        }

                        @Override
                        public void onComplete() {
                        }

                    });
        }
    }

    /**
     * Configures the WebView and loads the page picked by type. Caching is off, so every load hits
     * the server, and text zoom is fixed at 100 so system font scaling does not resize the page.
     * DOM storage is enabled, mixed content is allowed from API 21, images load automatically from
     * API 19, and wide viewport plus overview mode fit the page to the screen width.
     */
    private void setupWebView(BridgeWebView mWebView) {
        Map<String, String> headerData = RequestContext.getInstance().buildHeaders(mContext);
        mWebView.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true); // 加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false); // 不加载图片
        }
        webSettings.setUseWideViewPort(true);
        // URL is baseUrl, then a page path, then an id query. For example, type 0 with foodId 42
        // yields baseUrl followed by "foodPlanShare/foodDetails?foodId=42".
        StringBuilder url = new StringBuilder();
        url.append(InitHelper.baseUrl);
        if (type == TYPE_NUTRIENT) { //营养素
            url.append("foodPlanShare/nutriInfoDetails?foodId=").append(foodId);
            recordDietTv.setVisibility(View.GONE);
        } else if (type == TYPE_BLOOD_SUGAR) { //血糖
            url.append("foodPlanShare/foodBloodSugar");
            recordDietTv.setVisibility(View.GONE);
        } else if (type == TYPE_ANALYSIS_RESULT) { //分析详情
            url.append("foodPlanShare/foodResult?dietRecordId=").append(dietRecordId);
            recordDietTv.setVisibility(View.GONE);
        } else {
            url.append("foodPlanShare/foodDetails?foodId=").append(foodId);
            recordDietTv.setVisibility(showAddBtn ? View.VISIBLE : View.GONE);
        }
        // The headers built above go with this first request only; navigation inside the page does
        // not resend them.
        mWebView.loadUrl(url.toString(), headerData);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the progress bar hides. Otherwise it is made visible if needed and
                // updated; for example, 40 shows the bar with a count of 40.
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != webProgress.getVisibility()) {
                        webProgress.setVisibility(View.VISIBLE);
                    }
                    webProgress.setCurrentCount(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Page script reaches the bridge as window.AndroidWebView, and only methods annotated with
        // @JavascriptInterface are callable from JavaScript.
        mWebView.addJavascriptInterface(new WebJsBridge(mContext), "AndroidWebView");
    }

    /**
     * Methods the page calls to open native screens. WebView runs them on its own background
     * thread, not the UI thread, and each one starts an activity through the enclosing
     * FoodDetailActivity.
     */
    public class WebJsBridge {

        private Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Opens the knowledge page with a title for per-meal calorie ratios.
         */
        @JavascriptInterface
        public void redirectEatKnowledge() {
            Intent intent = new Intent(context, DietKnowledgeWebActivity.class);
            intent.putExtra("title", "每餐热量比例知识");
            FoodDetailActivity.this.startActivity(intent);
        }

        /**
         * Opens the same knowledge screen with a title for nutrient energy ratios.
         */
        @JavascriptInterface
        public void redirectNutrientKnowledge() {
            Intent intent = new Intent(context, DietKnowledgeWebActivity.class);
            intent.putExtra("title", "营养素供能比例知识");
            FoodDetailActivity.this.startActivity(intent);
        }

        /**
         * Opens a new instance of this screen as the blood sugar page. foodId is passed along,
         * though that page's URL does not include it.
         */
        @JavascriptInterface
        public void redirectKnowMore() {
            Intent intent = new Intent(context, FoodDetailActivity.class);
            intent.putExtra("type", TYPE_BLOOD_SUGAR);
            intent.putExtra("foodId", foodId);
            FoodDetailActivity.this.startActivity(intent);
        }

        /**
         * Opens MyPhysiqueActivity for a result. The page reloads only when the result code is 258
         * and the "constitution" extra is 0 or more; a missing extra defaults to -1 and causes no
         * reload.
         */
        @JavascriptInterface
        public void redirectMyBodyKnowledge() {
            Intent intent = new Intent(context, MyPhysiqueActivity.class);
            new ActivityResultHelper(mActivity)
                    .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int code, Intent data) {
                        if (code == 258) {
                            int constitution = data.getIntExtra("constitution", -1);
                            if (constitution > -1) {
                                webView.reload();
                            }
                        }
                        }
                    });
        }

        /**
         * Opens a new instance of this screen as the nutrient page for the current foodId, which
         * loads nutriInfoDetails with that id.
         */
        @JavascriptInterface
        public void redirectMoreNutrient() {
            Intent intent = new Intent(context, FoodDetailActivity.class);
            intent.putExtra("type", TYPE_NUTRIENT);
            intent.putExtra("foodId", foodId);
            FoodDetailActivity.this.startActivity(intent);
        }
    }
}
