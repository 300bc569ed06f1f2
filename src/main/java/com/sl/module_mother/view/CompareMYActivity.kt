/*
 * Shows a comparison of two of one user's body evaluations in a WebView page, with a native
 * request for the same comparison running alongside it. The start method packs the two evaluation
 * ids, base URL, user bean and request headers into the Intent. initView builds a hidden WebView,
 * starts the view-model request, then loads the page and reveals it when loading finishes. Sharing
 * needs the view-model result: it captures the scroll view as a bitmap, saves it as a JPEG, and
 * opens a share screen by class name. onDestroy tears the WebView down.
 */
package com.sl.module_mother.view

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityCompareMYBinding
import com.sl.module_mother.viewModel.CompareMYViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.FixWebView
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 自己和自己的体测数据对比详情
 */
class CompareMYActivity : BaseActivity() {

    /**
     * The extra keys written here must match the ones read in initView, loadCompareData and
     * onShareClicked, or those reads come back null.
     */
    companion object Launcher {

        private const val LEFT_EVALUA_ID_KEY = "leftBodyEvaluaId"
        private const val RIGHT_EVALUA_ID_KEY = "rightBodyEvaluaId"

        fun start(
            context: Context,
            leftBodyEvaluaId: String, rightBodyEvaluaId: String, baseUrl: String,
            baseUserBean: BaseUserBean?
        ) {
            val intent = Intent(context, CompareMYActivity::class.java)
            intent.putExtra(LEFT_EVALUA_ID_KEY, leftBodyEvaluaId)
            intent.putExtra(RIGHT_EVALUA_ID_KEY, rightBodyEvaluaId)
            intent.putExtra("baseUserBean", baseUserBean)
            intent.putExtra("baseUrl", baseUrl)
            // The header map is passed as a Gson JSON string, built from the launching context.
            intent.putExtra("header", Gson().toJson(RequestContext.getInstance().buildHeaders(context)))
            context.startActivity(intent)
        }
    }

    /**
     * Created in initView and nullable, so the teardown in onDestroy does nothing if it was never
     * built.
     */
    private var mWebView: FixWebView? = null

    private lateinit var mBinding: ActivityCompareMYBinding

    private val viewModel: CompareMYViewModel by viewModels()
    /**
     * Returns null, so no view model is handed over through this hook; the viewModels() delegate
     * above is used directly instead.
     */
    override fun getViewModels(): MutableList<ViewModel>? {
        return null
    }

    override fun setWindow() {
        window!!.decorView.setBackgroundColor(Color.WHITE)
    }

    override fun setStatusBar() {
        // Makes the status bar transparent and gives the evaluate_compare_share view a top margin
        // so it sits below the status bar.
        ImmersionBar.with(this).transparentStatusBar()
            .titleBarMarginTop(R.id.evaluate_compare_share)
            .init()
    }

    /**
     * Reads the user and both ids from the Intent on every call and passes null for any that are
     * missing. The outcome lands in viewModel.compareResult, which onShareClicked checks. It runs
     * once from initView and again as a retry when sharing finds no result.
     */
    private fun loadCompareData() {
        val baseUserBean = intent.getParcelableExtra<BaseUserBean>("baseUserBean")
        viewModel.compareBodies(
            baseUserBean?.currentId?.toString(), baseUserBean?.userType?.userType,
            intent.getStringExtra(LEFT_EVALUA_ID_KEY), intent.getStringExtra(RIGHT_EVALUA_ID_KEY)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_compare_m_y
        )
        // The handler is bound into the layout, where it receives both the finish callback and the
        // share action.
        mBinding!!.click = ShareClickHandler()
        val baseUserBean = intent.getParcelableExtra<BaseUserBean>("baseUserBean")
        mBinding!!.user = baseUserBean
        // Built in code and kept invisible with a transparent background until onPageFinished, so
        // a half-rendered page is never shown.
        mWebView = FixWebView(this)
        mWebView!!.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        mWebView!!.visibility = View.INVISIBLE
        mWebView!!.setBackgroundColor(Color.TRANSPARENT)

        // The native comparison request starts before the page URL is even built, so the two loads
        // run side by side.
        loadCompareData()

        val leftBodyId = intent.getStringExtra(LEFT_EVALUA_ID_KEY)
        val rightEvaluaId = intent.getStringExtra(RIGHT_EVALUA_ID_KEY)
        val baseUrl = intent.getStringExtra("baseUrl")
        // The base URL is joined with no separator, so it must end with one. For example, base
        // "B/" with ids 1 and 2 gives
        // "B/evaluateContrast/getEvaluateContrastById_3_1_11ForMother?leftBodyEvaluaId=1&rightBodyEvaluaId=2&userId=…".
        // A missing user bean or id is written into the query as the text "null".
        val url = (baseUrl + "evaluateContrast/getEvaluateContrastById_3_1_11ForMother" +
                "?leftBodyEvaluaId=" + leftBodyId + "&rightBodyEvaluaId=" + rightEvaluaId + "&userId="
                + baseUserBean?.currentId + "&userType=" + baseUserBean?.userType?.userType + "&language=zh")
        // Configured and loading starts before the view is added to evaluateCompareLl.
        configureWebView(mWebView!!, url)
        mBinding?.evaluateCompareLl?.addView(mWebView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView, url: String) {
        webView.settings?.apply {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an HTTPS page load some HTTP content on Lollipop and above.
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            cacheMode = WebSettings.LOAD_DEFAULT
            loadWithOverviewMode = true
            textZoom = 100
            domStorageEnabled = true
            // h5图片加载
            loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            useWideViewPort = true
        }
        webView.webViewClient = object : WebViewClient() {
            // Reveals both the page and evaluateCompareIv at the same moment.
            override fun onPageFinished(view: WebView, url: String) {
                // 页面加载完成后确保图片自动加载，并显示网页
                if (!webView.settings.loadsImagesAutomatically) {
                    webView.settings.loadsImagesAutomatically = true
                }
                webView.visibility = View.VISIBLE
                mBinding?.evaluateCompareIv?.visibility = View.VISIBLE
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // 证书校验失败时终止加载
                handler.cancel()
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // At 100 the progress view is hidden. Any lower value shows it and sets its count
            // directly; for example, 45 becomes 45f.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    // 网页加载完成
                    if (!webView.settings.loadsImagesAutomatically) {
                        webView.settings.loadsImagesAutomatically = true
                    }
                    mBinding!!.evaluateCompareProgress.visibility = View.GONE
                } else {
                    // 加载中
                    if (View.VISIBLE != mBinding!!.evaluateCompareProgress.visibility) {
                        mBinding!!.evaluateCompareProgress.visibility = View.VISIBLE
                    }
                    mBinding!!.evaluateCompareProgress.currentCount = newProgress.toFloat()
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.loadUrl(url, RequestContext.getInstance().buildHeaders(context))
    }

    /**
     * sharePath caches the saved image, so a later share tap skips capture and goes straight to
     * the share screen.
     */
    var shareBitmap: Bitmap? = null
    var sharePath: String? = null

    @SuppressLint("CheckResult")
    inner class ShareClickHandler : Callback2 {

        override fun execute() {
            finish()
        }

        fun onShareClicked() {
            // With no comparison result yet, nothing is captured. The request is retried and the
            // user is told to try again.
            if (EmptyUtils.isEmpty(viewModel.compareResult.value)) {
                loadCompareData()
                ToastUtils.showShortToast(getString(R.string.dataLoadFailureAndRetry))
                return
            }
            showProgress()
            // This path reuses the file already saved. The extras here must stay the same as the
            // ones set after a fresh capture below.
            if (!EmptyUtils.isEmpty(sharePath)) {
                val intent = Intent()
                intent.component = ComponentName(
                    this@CompareMYActivity,
                    "com.dralerex.drasalor.android.module_trend.view.ShareComparedActivity"
                )
                intent.putExtra("shareResult", viewModel.compareResult.value)
                val baseUserBean = mBinding?.user
                if (baseUserBean != null) {
                    intent.putExtra("headImg", baseUserBean.headImg)
                    intent.putExtra("gender", baseUserBean.gender)
                }
                intent.putExtra("path", sharePath)
                startActivity(intent)
                dismissProgress()
                return
            }
            // These two views are shown only so they appear in the captured image. Posting to the
            // scroll view lets a layout pass run before the capture.
            mBinding!!.myShareBottomIv.visibility = View.VISIBLE
            mBinding!!.shareTopView.visibility = View.VISIBLE
            mBinding!!.evaluateConstrastScroll.post {
                // An OutOfMemoryError gets exactly one retry. A second failure logs and yields
                // null.
                shareBitmap = try {
                    ShareBitmapHelper.getInstance().captureNestedScrollView(
                        mBinding?.evaluateConstrastScroll,
                        0,
                        Color.parseColor("#FFF9CDD1")
                    )
                } catch (e: OutOfMemoryError) {
                    try {
                        ShareBitmapHelper.getInstance().captureNestedScrollView(
                            mBinding?.evaluateConstrastScroll,
                            0,
                            Color.parseColor("#FFF9CDD1")
                        )
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        null
                    }
                }
                // On failure, the share-only views are hidden again and the progress is dismissed,
                // so the screen returns to how it was before the tap.
                if (shareBitmap == null) {
                    ToastUtils.showShortToast(
                        context,
                        getString(R.string.shareFailureAndRetry)
                    )
                    mBinding!!.myShareBottomIv.visibility = View.GONE
                    mBinding!!.shareTopView.visibility = View.GONE
                    dismissProgress()
                    return@post
                }

                // The timestamp is a 14-digit stamp from year down to second, used to name the
                // saved JPEG.
                val sDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
                val timestamp = sDateFormat.format(Date())
                // Stored in the field, so this capture-and-save path runs only until a path has
                // been set.
                sharePath =
                    shareBitmap?.let {
                        ShareBitmapHelper.getInstance().saveJpegToAppPicturesDir(
                            it,
                            context,
                            timestamp
                        )
                    }
                // The decorations are hidden once the bitmap exists, before the share screen
                // opens.
                mBinding!!.myShareBottomIv.visibility = View.GONE
                mBinding!!.shareTopView.visibility = View.GONE
                val intent = Intent()
                // The target is named by a string, so nothing here depends on that class at
                // compile time. startActivity throws ActivityNotFoundException if the class is
                // absent from the app.
                intent.component = ComponentName(
                    this@CompareMYActivity,
                    "com.dralerex.drasalor.android.module_trend.view.ShareComparedActivity"
                )
                intent.putExtra("shareResult", viewModel.compareResult.value)
                val baseUserBean = mBinding?.user
                if (baseUserBean != null) {
                    intent.putExtra("headImg", baseUserBean.headImg)
                    intent.putExtra("gender", baseUserBean.gender)
                }
                intent.putExtra("path", sharePath)
                startActivity(intent)
                dismissProgress()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the page and disables JavaScript before clearing it and calling destroy, so no
        // script keeps running during teardown.
        mWebView?.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        // Clears every child of the WebView's parent container, not only the WebView itself.
        if (mWebView?.parent is ViewGroup) {
            (mWebView?.parent as ViewGroup).removeAllViews()
        }

    }
}
