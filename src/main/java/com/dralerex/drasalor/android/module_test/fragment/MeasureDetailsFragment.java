/*
 * Shows a measurement or evaluation report in a WebView built in code, with a load progress bar, a
 * share button that slides off screen while scrolling, and an optional purchase banner under the
 * page. newInstance stores the arguments, onCreate reads them into fields, onCreateView builds the
 * views and starts the load, and onDestroy tears the WebView down through releaseWebView. On
 * evaluation pages a JavaScript bridge lets the page open other screens. The doctor-consult
 * request goes to the presenter, and its results come back through showBindResult and
 * showUnbindResult. Those two callbacks share the h5Url field, and showLeaveDialog can send a
 * follow-up request.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.widget.FixWebView;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;
import com.dralerex.drasalor.android.module_test.OnUpdateListener;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.contract.DeviceBindContract;
import com.dralerex.drasalor.android.module_test.evaluation.ChunyuApiImpl;
import com.dralerex.drasalor.android.module_test.presenter.ReportDataPresenter;
import com.dralerex.drasalor.android.module_test.view2.ChunyuWebActivity;
import com.dralerex.drasalor.android.module_test.view2.ExerciseAdviceActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements DeviceBindView so that the presenter created in createPresenter delivers its results
 * to showBindResult, showUnbindResult and onFail on this fragment.
 */
public class MeasureDetailsFragment extends BaseFragment<DeviceBindContract.DeviceBindView, ReportDataPresenter> implements DeviceBindContract.DeviceBindView {

    /**
     * Argument keys used to fill the Bundle for newInstance; onCreate reads "headImg" and "gender"
     * by literal keys instead.
     */
    public static final String PAGE_TYPE = "pageType";//页面类型
    public static final String URL = "url";
    public static final String NICK_NAME = "nickName";
    public static final String CREATE_TIME = "createTime";
    public static final String IS_GUEST = "isGuest";
    public static final String IS_GUEST_MOTHER = "isGuestMother";
    public static final String EVALUATE_ID = "evaluateId";
    public static final String CUR_ID = "curId";
    public static final String CUR_TYPE = "curType";
    public static final String IS_VIRTUAL = "isVirtual";
    /**
     * Only the values 1 and 2 change behaviour: 1 fills the nickname and time views when the page
     * finishes, 2 installs the JavaScript bridge.
     */
    private int pageType;//页面类型，1：测量详情、2：评估详情
    private String url;//要加载的页面url
    /**
     * When true, every JsInterface method returns before navigating anywhere.
     */
    private boolean guest;//是否是访客模式
    /**
     * When true, the share icon turns red and no scroll listener is set, so the button never
     * slides.
     */
    private boolean guestMother;//是否是访客模式
    private long curId;//当前页面的用户id
    private int curType;//用户类型
    private String headImg;//当前页面用户头像
    private int evaluateId;//bodyevaluteid
    private int gender;
    private boolean virtual;//是否是虚拟家庭成员

    /**
     * Written by showUnbindResult and read by showBindResult and the intents that open
     * ChunyuWebActivity.
     */
    private String h5Url;//要加载的春雨问医生的H5页面
    private OnUpdateListener listener;
    private TextView nicknameView;
    private TextView timeView;
    private String nickName;
    private String createTime;
    private SpringProgressView progressView;
    private RoundLinearLayout infoLayout;
    private WebView webView;
    private LinearLayout contentLayout;
    private JsInterface jsInterface;
    private NormalCircleBtnChangeDialog dialog;
    private ImageView bannerView;
    /**
     * Makes releaseWebView run only once, even if it is called again.
     */
    private boolean destroyed = false;
    /**
     * Set by both slide animations while they run; the scroll listener starts no new slide while
     * it is true.
     */
    private boolean animating;
    /**
     * Pixel translationX of the hidden share button, taken from dp_37 in onCreateView before
     * bindShareButton can use it.
     */
    private int shareButtonOffset;
    /**
     * One static interpolator shared by both slide animations.
     */
    private static final Interpolator slideInterpolator = new FastOutSlowInInterpolator();

    /**
     * 释放WebView
     */
    private void releaseWebView() {
        // Later calls return here, so the WebView is never destroyed twice.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (webView != null) {
            // Stops the load and turns off JavaScript before destroy, because the WebView must not
            // be used after destroy().
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // contentLayout is dereferenced without a null check, so this needs onCreateView to have
        // run first.
        contentLayout.removeAllViews();
        ViewGroup parent = (ViewGroup) contentLayout.getParent();
        if (parent != null) {
            // Also empties the parent of contentLayout, which detaches the whole content area,
            // banner included.
            parent.removeAllViews();
        }
    }

    /**
     * Slides the view back to translationX 0 over 200 ms; hideShareButton slides it out the same
     * way.
     */
    private void showShareButton(final View view) {
        ViewPropertyAnimator animate = view.animate()
                .translationX(0)
                .setInterpolator(slideInterpolator)
                .setDuration(200);
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // If the show slide is cancelled, a hide slide starts. hideShareButton starts a
                // show slide when it is cancelled, so the two alternate on cancel.
                hideShareButton(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animate.start();
    }

    /**
     * Sends only the logged-in user's id, through presenter.onBindStart.
     */
    private void requestDoctorConsult() {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        presenter.onBindStart(map, context);
    }

    private void bindShareButton(View rootView) {
        NestedScrollView scrollView = rootView.findViewById(R.id.measure_detail_sl);
        ImageView shareButton = rootView.findViewById(R.id.measure_detail_share_btn);
        // throttleFirst lets through the first click in each 500 ms window and drops the rest, so
        // a double tap notifies the host only once.
        RxView.clicks(shareButton).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit aVoid) {
                        // listener is null after onDetach, and clicks are ignored then.
                        if (listener != null) {
                            listener.notifyUpdated();
                        }
                    }
                });
        if (guestMother) {
            shareButton.setImageResource(R.drawable.icon_share_red);
        } else {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.d(tag, scrollY + "  " + oldScrollY);
                    // d is the vertical scroll change. For example, scrollY 300 with oldScrollY
                    // 280 gives d = 20, and the button hides if it is fully shown. Going from 280
                    // to 250 gives d = -30, and the button shows if it sits exactly at
                    // shareButtonOffset.
                    int d = scrollY - oldScrollY;
                    // The exact translationX checks and the animating flag skip buttons that are
                    // mid-slide, so a new slide never interrupts one that is running.
                    if (d >= 0 && !animating && shareButton.getTranslationX() == 0) {
                        hideShareButton(shareButton);
                    } else if (d < 0 && !animating && shareButton.getTranslationX() == shareButtonOffset) {
                        showShareButton(shareButton);
                    }
                }
            });
        }
    }

    /**
     * Slides the view right by shareButtonOffset over 200 ms, which leaves part of it off screen.
     */
    private void hideShareButton(final View view) {
        ViewPropertyAnimator animate = view.animate()
                .translationX(shareButtonOffset)
                .setInterpolator(slideInterpolator)
                .setDuration(200);
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showShareButton(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animate.start();
    }

    public MeasureDetailsFragment() {
    }

    /**
     * The Bundle becomes the fragment arguments, which onCreate reads back.
     */
    public static MeasureDetailsFragment newInstance(Bundle data) {
        MeasureDetailsFragment fragment = new MeasureDetailsFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Builds the same user-id map as requestDoctorConsult but sends it through
     * presenter.onUnbindStart. It is reached only from the confirm button of the leave dialog.
     */
    private void confirmLeave() {
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        presenter.onUnbindStart(map, context);
    }

    /**
     * Sets up the WebView and starts loading url with the headers from RequestContext. A JS bridge
     * is added only for evaluation pages (pageType 2).
     */
    private void loadWebPage(final WebView webView, String url) {
        LogUtils.d("评估详情URL：" + url);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets an HTTPS page load some insecure subresources in
            // compatibility mode.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 设置是否启用javascript
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 设置DOM Storage缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);//webview字体大小
        // Below KitKat, images are held back during the load and turned on in onPageFinished, so
        // text renders first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setUseWideViewPort(true);

        //重写WebViewClient方法
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // The banner exists only when onCreateView created it, and it stays hidden until
                // the page has finished.
                if (bannerView != null) {
                    bannerView.setVisibility(View.VISIBLE);
                }
                if (pageType == 1) {
                    try {
                        nicknameView.setText(nickName);
                        // Drops the last three characters of createTime, so a 19-character value
                        // shows as 16. A null value or one shorter than three characters throws,
                        // and the catch reports it to Bugly instead of crashing.
                        timeView.setText(createTime.substring(0, createTime.length() - 3));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("重定向url =" + url);
                // Returning the default result lets the WebView follow redirects itself; the
                // override only logs them.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        if (pageType == 2) {
            // Page script reaches the JsInterface methods through the name "AndroidWebView".
            // Adding it before loadUrl makes it available on the first load.
            jsInterface = new JsInterface(context);
            webView.addJavascriptInterface(jsInterface, "AndroidWebView");
        }

        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           // At 100 the bar is hidden. It reappears from
                                           // INVISIBLE or GONE, so later loads show it again.
                                           if (newProgress == 100) {
                                               progressView.setVisibility(View.GONE);//加载完网页进度条消失
                                           } else {
                                               if (View.VISIBLE != progressView.getVisibility()) {
                                                   progressView.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                                               }
                                               progressView.setCurrentCount(newProgress);//设置进度值
                                           }
                                           super.onProgressChanged(view, newProgress);

                                       }
                                   }
        );
        // Sends the request headers from RequestContext with the first request.
        webView.loadUrl(url, RequestContext.getInstance().getHeaders(context));
    }

    private void showLeaveDialog() {
        // The dialog is kept in a field so both button listeners can dismiss it;
        // setCancelable(false) means only those buttons close it.
        dialog = new NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("即将离开“晨曦健康”，请确认是否进入春雨医生服务")
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.confirm))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fast repeated tap returns early, so only one unbind request is sent
                        // per quick burst.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        confirmLeave();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected ReportDataPresenter createPresenter() {
        // The presenter talks to the service through ChunyuApiImpl.
        return new ReportDataPresenter(new ChunyuApiImpl());
    }

    @Override
    public void showBindResult(DataBean data) {
        // Opens the h5Url stored by the last showUnbindResult call. It is null if no such call has
        // happened.
        Intent intent = new Intent();
        intent.setClass(context, ChunyuWebActivity.class);
        intent.putExtra("h5Url", h5Url);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnUpdateListener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnUpdateListener) {
            listener = (OnUpdateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnUpdateListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to the Bundle defaults of 0, false or null, so a missing URL
        // passes null to loadWebPage.
        if (getArguments() != null) {
            pageType = getArguments().getInt(PAGE_TYPE);
            url = getArguments().getString(URL);
            guest = getArguments().getBoolean(IS_GUEST);
            guestMother = getArguments().getBoolean(IS_GUEST_MOTHER);
            evaluateId = getArguments().getInt(EVALUATE_ID);
            nickName = getArguments().getString(NICK_NAME);
            createTime = getArguments().getString(CREATE_TIME);
            headImg = getArguments().getString("headImg");
            curId = getArguments().getLong(CUR_ID);
            curType = getArguments().getInt(CUR_TYPE);
            gender = getArguments().getInt("gender");
            virtual = getArguments().getBoolean(IS_VIRTUAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        shareButtonOffset = getResources().getDimensionPixelOffset(R.dimen.dp_37);
        View root = inflater.inflate(R.layout.fragment_measure_details, container, false);
        bindShareButton(root);
        infoLayout = root.findViewById(R.id.measure_fragment_info_ll);
        nicknameView = root.findViewById(R.id.measure_fragment_nickname_tv);
        timeView = root.findViewById(R.id.measure_fragment_time_tv);
        progressView = root.findViewById(R.id.measure_detail_progress);

        // The WebView is created in code and added to contentLayout, so releaseWebView can destroy
        // it and clear its container.
        webView = new FixWebView(context);//创建新的WebView
        loadWebPage(webView, url);
        contentLayout = root.findViewById(R.id.measure_detail_fragment_ll);
        contentLayout.addView(webView);

        // isInited comes from BaseFragment. The purchase banner is built only when InitHelper
        // reports no measurement yet.
        isInited = InitHelper.getInstance().isMeasured();
        if (!isInited) {
            bannerView = new ImageView(context);
            contentLayout.addView(bannerView);
            // Width is 95% of the screen, and height keeps the 710:162 image ratio. For example, a
            // 1080 px screen gives width 1026 and height 162 × 1026 / 710 = 234.
            int width = (int) (ScreenUtils.getScreenWidth(context) * 0.95f);
            int height = (int) (162f * width / 710f);
            // addView has already given bannerView LinearLayout params, so this cast and the edits
            // below work.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            ImageLoader2.loadResource(context, R.drawable.foot_banner_img_buy, width, height, bannerView);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the scale purchase screen at position 0 through ARouter.
                    ARouter.getInstance().build("/main/BuyScaleActivity").withInt("position", 0).navigation();
                }
            });
            bannerView.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the base class cleanup. The log below then shows 0 children,
        // because releaseWebView emptied contentLayout.
        releaseWebView();
        super.onDestroy();
        LogUtils.d(tag, "mLinearLayout:" + contentLayout.getChildCount());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so that share clicks after detach do nothing.
        listener = null;
    }

    @Override
    public void onFail(Throwable throwable) {
        // Failures are handled only by the base class.
        super.onFail(throwable);
    }

    @Override
    public void showUnbindResult(DataBean data) {
        boolean needRemind = data.isNeedRemind();
        // h5Url is stored before branching, so it is already set when the dialog's confirm leads
        // to showBindResult.
        h5Url = data.getH5Url();
        // If the server asks for a reminder, the leave dialog is shown first; otherwise
        // ChunyuWebActivity opens at once with the returned URL.
        if (needRemind) {
            showLeaveDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ChunyuWebActivity.class);
            intent.putExtra("h5Url", h5Url);
            startActivity(intent);
        }
    }

    /**
     * 供网页JS调用的原生接口
     */
    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getMeasuringDataItemCodeFromJs(String itemKey) {
            LogUtils.d("我点了其它指标,id=" + itemKey);
            if (guest) {
                return;
            }
            // A null or empty item key opens nothing. Otherwise the report URL, the evaluation id
            // as a string, and the item key are passed to the detail screen.
            if (!TextUtils.isEmpty(itemKey)) {
                ARouter.getInstance().build("/test/OtherDataActivity")
                        .withString("URL", url)
                        .withString("bodyEvaluaId", String.valueOf(evaluateId))
                        .withString("evaluaCode", itemKey)
                        .navigation();
            }
        }

        @JavascriptInterface
        public void redirectFoodAdviseForEvaluateSummarize() {
            if (guest) {
                return;
            }
            // Passes the current user's id, type, name, avatar, gender, virtual flag and
            // evaluation id in one Bundle under nutritionPlanBundle.
            Bundle data = new Bundle();
            data.putLong("curUserId", curId);
            data.putInt("curUserType", curType);
            data.putString("curUserName", nickName);
            data.putString("curUserHeadImg", headImg);
            data.putInt("curGender", gender);
            data.putBoolean("isVirtual", virtual);
            data.putInt("bodyEvaluaId", evaluateId);
            ARouter.getInstance().build("/nutrition/NutritionPlanActivity").withBundle("nutritionPlanBundle", data).navigation();
            LogUtils.d("我点了膳食建议");
        }

        @JavascriptInterface
        public void redirectSportAdviseForEvaluateSummarize() {
            LogUtils.d("我点了运动建议");
            if (guest) {
                return;
            }
            // Opens the exercise screen with no extras.
            startActivity(new Intent(context, ExerciseAdviceActivity.class));
        }

        @JavascriptInterface
        public void redirectSpringDoctor() {
            LogUtils.d("我点了问医生");
            if (guest) {
                return;
            }
            // The presenter result comes back through showUnbindResult, which decides whether to
            // show the leave dialog.
            requestDoctorConsult();
        }

    }
}
