/*
 * Shows a comparison of two body evaluations and lets the user share it as an image. initView
 * builds a ScrollWebView at runtime and appends it to shareContainer inside the NestedScrollView,
 * then loads the comparison page into it. In parallel it asks the presenter for the same
 * comparison, and showCompare keeps the result as JSON. The share button captures the scroll view
 * with the QR footer shown, saves a JPEG on a worker thread and opens ShareComparedActivity with
 * the JSON and file path; later taps reuse that path. onShareRequested follows a similar capture
 * but wraps the bitmap in a ShareAction for shareDialog.
 */
package com.dralerex.drasalor.android.module_trend.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import androidx.core.widget.NestedScrollView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.contract.CompareContract;
import com.dralerex.drasalor.android.module_trend.presenter.CompareDataPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own presenter's View2 and as the share dialog's request listener; createPresenter
 * supplies the presenter used by requestEvaluateContrast.
 */
public class EvaluateContrastActivity extends BaseActivity<CompareContract.View2, CompareDataPresenter>
        implements View.OnClickListener, ShareDialogByActionFragment1.ShareRequestListener, CompareContract.View2 {

    private ImageView backImage;
    private ScrollWebView webView;
    private NestedScrollView scrollView;
    private SpringProgressView progressView;
    private RelativeLayout topLayout;//背景布局
    private RoundTextView shareButton;
    private String nickName;
    private int gender;
    private long userId;
    private String headImageUrl;
    private ImageView avatarView;//头像
    private ImageView avatarSecondView;//头像
    /**
     * Set by the share-button capture on the UI thread and then read by the worker thread that
     * writes the JPEG.
     */
    private Bitmap captureBitmap;//截图
    private int virtualImgRes;
    private LinearLayout shareContainer;
    private RelativeLayout containerLayout;
    private LinearLayout bottomLayout;
    /**
     * Stays null until showCompare runs; both share paths in onClick re-request the comparison
     * instead of navigating while it is empty.
     */
    private String shareResultJson;//分享的json
    private int leftEvaluaId;
    private int rightEvaluaId;
    /**
     * Empty until the first capture is saved; once set, later share taps skip capturing and go
     * straight to ShareComparedActivity. It is written on the worker thread.
     */
    private String sharePath;//截图路径
    private View topView;

    /**
     * 对WebView截长图(竖长图)
     *
     * @param webView webView
     * @return bitmap
     */
    private Bitmap captureWebView(WebView webView) {
        // contentHeight is in page units, so it is multiplied by the zoom; the +0.5 and int cast
        // round to nearest, e.g. 801 × 1.5 = 1201.5, +0.5 = 1202.
        float scale = webView.getScale(); // 获取缩放倍数
        int width = webView.getWidth(); // 获取自身总宽不含滚动条
        float contentHeight=webView.getContentHeight(); // 网页内容高度
        double testHeight = contentHeight * scale + 0.5; //网页实际高度
        // RGB_565 stores no alpha and uses two bytes a pixel, so a 1080 × 2625 capture takes about
        // 5.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, (int) testHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap); // 创建画布
        webView.draw(canvas); // 画布填充
        return bitmap;
    }

    private Disposable disposable;

    private void initViews() {
        topView = findViewById(R.id.evaluate_constrast_top_view);
        backImage = findViewById(R.id.evaluate_constrast_back);
        progressView = findViewById(R.id.evaluate_constrast_progress);
        backImage.setOnClickListener(this);

        shareButton = findViewById(R.id.evaluate_constrast_share);
        shareButton.setOnClickListener(this);

        topLayout = findViewById(R.id.evaluate_constrast_top);
        // Posted so it runs after layout, when heights are non-zero. avatarView and
        // avatarSecondView are assigned further down this method, which works only because the
        // Runnable runs later.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
                // Places the avatar's centre on the top layout's bottom edge, pushed down by the
                // status bar height; e.g. 400 − 96/2 + 72 = 424.
                lp.topMargin = topLayout.getHeight() - avatarView.getHeight() / 2 + getStatusBarHeight();
                // Lifts the second avatar by half its height minus one pixel, e.g. a 96 px view
                // moves up 47 px.
                avatarSecondView.setTranslationY(-avatarSecondView.getHeight() / 2 + 1);
            }
        });

        ImageView topIv = findViewById(R.id.evaluate_constrast_top_iv);
        GlideImageLoader.loadResNoCache(R.drawable.trend_share_bg_top, topIv);
        avatarView = findViewById(R.id.evaluate_constrast_iv);
        avatarSecondView = findViewById(R.id.evaluate_constrast_iv1);

        shareContainer = findViewById(R.id.measure_share_ll);
        containerLayout = findViewById(R.id.evaluate_constrast_container);
        bottomLayout = findViewById(R.id.measure_share_center_below_ll);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_15);

        TextView bottomScanQrCode = findViewById(R.id.ScanQRCode_tv);
        ImageView qrCodeImg = findViewById(R.id.measure_share_qrCode);
        // The footer is measured once while visible so the QR image can be made a square at least
        // as wide as the scan text; it is then hidden until a capture shows it again.
        bottomScanQrCode.post(new Runnable() {
            @Override
            public void run() {
                qrCodeImg.setMinimumWidth(bottomScanQrCode.getWidth());
                qrCodeImg.setMinimumHeight(bottomScanQrCode.getWidth());
                bottomLayout.setVisibility(View.GONE);
            }
        });

        //加载二维码图片
        GlideImageLoader.loadResNoCache(R.drawable.share_img_qr, qrCodeImg);

		scrollView = findViewById(R.id.evaluate_constrast_scroll);
		// The overlapping avatar is shown only while the scroll view is at its very top.
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
					avatarView.setVisibility(View.VISIBLE);
				} else {
					avatarView.setVisibility(View.GONE);
				}
			}
		});

		ViewUtils.setTranslucentForView(this, 0, topLayout);
    }

    /**
     * Parameters are sent as strings; the result comes back through showCompare. Called at
     * start-up and again whenever a share finds no JSON yet.
     */
    private void requestEvaluateContrast(long userId, int leftId, int rightId){
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userId", String.valueOf(userId));
        stringMap.put("leftBodyEvaluaId", String.valueOf(leftId));
        stringMap.put("rightBodyEvaluaId", String.valueOf(rightId));
        presenter.requestCompare(stringMap);
    }

    private void loadContrastPage(final WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();

        //WebView加载web资源
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        // On API 21 and up, the page may load http resources even though it was opened over https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // From API 19 images load with the page; below that they are deferred and switched on in
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        //调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
        // The page, avatarView and avatarSecondView start INVISIBLE in initView and only appear
        // here once the page has finished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url1) {
                if(!webView.getSettings().getLoadsImagesAutomatically()){
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                webView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                avatarSecondView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
                // Any certificate error cancels the request rather than proceeding.
                handler.cancel();
            }
        });
        //传入请求头
		Map<String, String> headerMap = RequestContext.getInstance().buildHeaders(mContext);
        // Loads with the same headers that RequestContext builds for the app's other requests.
        webView.loadUrl(url, headerMap);

        //加载状态bar
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value re-shows it if needed and updates its
                // count.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressView.getVisibility()) {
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
                // Returning false leaves every touch to the WebView's own handling.
                return false;
            }
        });
    }

    @Override
    public void showCompare(DataCompareBean compareBean) {
        // Serialised so the whole comparison can be passed to ShareComparedActivity as a single
        // string extra.
        shareResultJson = GsonProvider.getGson().toJson(compareBean);
    }

    @Override
    protected CompareDataPresenter createPresenter() {
        return new CompareDataPresenter();
    }


    /**
     * 对ScrollView进行截屏
     *
     * @param listView ScrollView
     * @return Bitmap
     */
    public Bitmap captureScrollView(NestedScrollView listView) {
        int h = 0;
        Bitmap bitmap;
        // Sums the children's heights so the bitmap covers the full scrolled content, not just the
        // visible part. Each child is painted color_63D798 first because RGB_565 has no alpha, so
        // transparent areas would otherwise come out black.
        for (int i = 0; i < listView.getChildCount(); i++) {
            h += listView.getChildAt(i).getHeight();  //获取ScrollView的总高度
            listView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color_63D798));
        }
        bitmap = Bitmap.createBitmap(listView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        listView.draw(canvas);

        // Puts the children back to transparent after drawing so the on-screen look is unchanged.
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).getHeight();
            listView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }

        // The avatar is drawn into a dp_48 square with alpha; anything beyond that size is
        // cropped.
        Bitmap avatarBitmap = Bitmap.createBitmap(getResources().getDimensionPixelOffset(R.dimen.dp_48), getResources().getDimensionPixelOffset(R.dimen.dp_48), Bitmap.Config.ARGB_8888);
        Canvas topCanvas = new Canvas(avatarBitmap);
        avatarView.draw(topCanvas);

        // The output is the screenshot with room for one avatar height above it, e.g. 1080 × 3000
        // with a 144 px avatar gives 1080 × 3144.
        Bitmap dstBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + avatarBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas newCanvas;
        newCanvas = new Canvas(dstBmp);
        Resources resources = getResources();
        newCanvas.drawColor(resources.getColor(R.color.color_63D798));
        // The screenshot is shifted down by the avatar height, leaving the filled band on top.
        newCanvas.drawBitmap(bitmap, 0, avatarBitmap.getHeight(), null);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(getResources().getColor(R.color.color_63D798));

        Path path = new Path();
        // The clip circle is centred horizontally at y = avatar height with radius half the avatar
        // width. The avatar is drawn from y = h/2, so its centre also lands at y = h, and it
        // straddles the screenshot's top edge. With h = 144 the circle is centred at (540, 144)
        // with radius 72.
        path.addCircle(bitmap.getWidth() / 2, avatarBitmap.getHeight(), avatarBitmap.getWidth() / 2, Path.Direction.CW);
        // save/restore limits the circular clip to the avatar draw.
        newCanvas.save();
        newCanvas.clipPath(path);
        newCanvas.drawBitmap(avatarBitmap, bitmap.getWidth() / 2 - avatarBitmap.getWidth() / 2, avatarBitmap.getHeight() / 2, null);
        newCanvas.restore();

		return dstBmp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_contrast;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before the avatar loads and WebView setup below use them.
        initViews();

        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0);
        intent.getStringExtra("nickName");
        gender = intent.getIntExtra("gender", 0);
        headImageUrl = intent.getStringExtra("headImg");

        Long virtualId = UserSession.getInstance().getVirtualId();
        // Users with a positive virtual id get a built-in avatar chosen by gender, with 0 picking
        // the male image; everyone else gets the loaded head image.
        if (virtualId != null && virtualId > 0) {
            virtualImgRes = gender == 0 ? com.dralerex.drasalor.android.lib_common.R.drawable.head_icon_zhimei_male : com.dralerex.drasalor.android.lib_common.R.drawable.head_icon_zhimei;
            GlideImageLoader.loadResNoCacheCrossFade(mContext, virtualImgRes, avatarView);
            GlideImageLoader.loadResNoCacheCrossFade(mContext, virtualImgRes, avatarSecondView);
        } else {
            GlideImageLoader.loadAvatarCircleDefault(mContext, headImageUrl, gender, avatarView);
            GlideImageLoader.loadAvatarCircleDefault(mContext, headImageUrl, gender, avatarSecondView);
        }
        // Hidden until onPageFinished so the avatars appear together with the page.
        avatarView.setVisibility(View.INVISIBLE);
        avatarSecondView.setVisibility(View.INVISIBLE);

        // Missing extras default to 0 and are sent as is.
        leftEvaluaId = intent.getIntExtra("leftBodyEvaluaId", 0);
        rightEvaluaId = intent.getIntExtra("rightBodyEvaluaId", 0);
        requestEvaluateContrast(userId, leftEvaluaId, rightEvaluaId);

        //webView对比
        String requestBase = InitHelper.baseUrl;
        // Uses the same ids and userId as the presenter request, so the page and the shared JSON
        // describe the same pair.
        String url = requestBase + "evaluateContrast/getEvaluateContrastById_3_1_11" + "?leftBodyEvaluaId=" + leftEvaluaId + "&rightBodyEvaluaId=" + rightEvaluaId + "&userId=" + userId;
        // Built in code and added to shareContainer, which puts it inside the scroll view and
        // therefore into every capture.
        webView = new ScrollWebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        loadContrastPage(webView, url);
        shareContainer.addView(webView);

        webView.setOnScrollChangedListener(new ScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(WebView webView, int l, int t, int oldL, int oldT) {
                webView.getScrollY();
            }
        });

    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.evaluate_constrast_back) {
			finish();
		} else if (id == R.id.evaluate_constrast_share) {

				//如果已经截过图，直接跳转分享页
                if(!EmptyUtils.isEmpty(sharePath)){
                    // Without JSON the user only sees a toast while the request is repeated, and
                    // has to tap again.
                    if(EmptyUtils.isEmpty(shareResultJson)){
                        requestEvaluateContrast(userId, leftEvaluaId, rightEvaluaId);
                        ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                    }else {
                        Intent intent1 = new Intent(mContext, ShareComparedActivity.class);
                        intent1.putExtra("shareResult", shareResultJson);
                        intent1.putExtra("headImg", headImageUrl);
                        intent1.putExtra("virtualImg", virtualImgRes);
                        intent1.putExtra("gender", gender);
                        intent1.putExtra("path", sharePath);
                        startActivity(intent1);
                    }
                }else {
                    showProgress();

                    // The QR footer is shown only for the capture so it appears in the image but
                    // not on screen.
                    bottomLayout.setVisibility(View.VISIBLE);

                    bottomLayout.setBackground(null);
                    // Posted so the footer is laid out before the scroll view is drawn.
                    bottomLayout.post(() -> {
                        // Cleared first so a failed capture cannot reuse an older bitmap.
                        captureBitmap = null;

						// An OutOfMemoryError is retried once; if the retry also fails,
						// captureBitmap stays null and the branch below reports failure.
						try {
							captureBitmap = captureScrollView(scrollView);
						} catch (OutOfMemoryError e) {
							try {
								captureBitmap = captureScrollView(scrollView);
							} catch (OutOfMemoryError E) {
								E.printStackTrace();
							}
						}

                        if (captureBitmap == null) {
                            bottomLayout.setVisibility(View.GONE);
                            dismissProgress();
                            ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                            return;
                        }

                        // File writing runs off the main thread; the file is named from a
                        // timestamp to the second.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String timeFormat = "yyyyMMddHHmmss";
                                SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                                String filePathName = sdf.format(new Date());
                                sharePath = ShareBitmapHelper.saveJpegToDrasalorDir(captureBitmap, mContext, filePathName);

                                // View changes and navigation need the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        bottomLayout.setVisibility(View.GONE);

                                        // topView is collapsed once a capture has finished.
                                        topView.setVisibility(View.GONE);
                                        topView.setMinimumHeight(0);

                                        dismissProgress();
                                        if(EmptyUtils.isEmpty(shareResultJson)){
                                            requestEvaluateContrast(userId, leftEvaluaId, rightEvaluaId);
                                            ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
                                        }else {
                                            Intent intent1 = new Intent(mContext, ShareComparedActivity.class);
                                            intent1.putExtra("shareResult", shareResultJson);
                                            intent1.putExtra("headImg", headImageUrl);
                                            intent1.putExtra("virtualImg", virtualImgRes);
                                            intent1.putExtra("gender", gender);
                                            intent1.putExtra("path", sharePath);
                                            startActivity(intent1);
                                        }
                                    }
                                });
                            }
                        }).start();
                    });
                }
		}
	}

	@Override
	protected void setStatusBar() {

	}

	@Override
	protected void onDestroy() {

		// The WebView is detached from its parent and its loading, JavaScript and history are
		// stopped or cleared before destroy is called on it.
		if (webView != null) {
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}

			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();

			webView.clearView();
			webView.removeAllViews();

			webView.destroy();
		}
		super.onDestroy();

		//释放大图
		if (shareBitmap != null) {
			shareBitmap.recycle();
			shareBitmap = null;
		}

		if (disposable != null && disposable.isDisposed()) {
			disposable.dispose();
		}

		// Drops the dialog reference so it is not kept past this activity.
		if(shareDialog != null){
			shareDialog = null;
		}
	}

	/**
	 * When shareBitmap, shareAction and shareDialog are all set, onShareRequested reuses them
	 * instead of capturing again.
	 */
	private Bitmap shareBitmap;
	private ShareAction shareAction;
	private ShareDialogByActionFragment1 shareDialog;

	@Override
	public void onShareRequested() {

		// Reuses the earlier capture and action for a repeat request.
		if (shareBitmap != null && shareAction != null && shareDialog != null) {
			shareDialog.share2(shareAction, shareBitmap);
		} else {

			// Same capture sequence as the share button: show the footer, post, then draw the
			// scroll view.
			bottomLayout.setVisibility(View.VISIBLE);

			bottomLayout.setBackground(null);
			bottomLayout.post(new Runnable() {
				@Override
				public void run() {

					try {
						shareBitmap = captureScrollView(scrollView);
					} catch (OutOfMemoryError e) {
						try {
							shareBitmap = captureScrollView(scrollView);
						} catch (OutOfMemoryError E) {
							E.printStackTrace();
						}
					}

					// Here the footer is hidden right after the capture, whether or not it
					// succeeded.
					bottomLayout.setVisibility(View.GONE);

					if (shareBitmap == null) {
						ToastUtils.showShortToast(mContext, getString(R.string.ShareTheFailure));
						return;
					}

					UMImage image = new UMImage(mContext, shareBitmap);
					// The image serves as its own thumbnail.
					image.setThumb(image);

					shareAction = new ShareAction(mActivity);
					shareAction.withMedia(image);

					topView.setVisibility(View.GONE);
					topView.setMinimumHeight(0);

					// The share runs only if a dialog has been set; otherwise the capture and
					// action are kept for the next request.
					if(shareDialog != null){
						shareDialog.share2(shareAction, shareBitmap);
					}
				}
			});
		}
	}
}
