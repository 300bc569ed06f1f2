/*
 * Shows a web page inside a WebView that is built in code and tracks its loading on a progress
 * bar. newInstance puts the URL and a position into the arguments, and onCreate reads them back.
 * onViewReady then creates the view, configures and loads it through setUpWebView, and adds it to
 * the layout container. When position is 1, scripts on the page can call a bridge object that
 * opens another activity for a given item code. onDestroyView stops and destroys the view and
 * clears the reference.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.sl.module_mother.R
import com.sl.module_mother.view.OtherDataNewActivity
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.widget.FixWebView
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView
import kotlin.jvm.JvmStatic

class MotherMeasureDetailFragment : BaseFragment() {

    private var url: String? = null
    /**
     * Stays null if the fragment has no arguments, so the check for 1 in setUpWebView fails and no
     * bridge is added.
     */
    private var position: Int? = null

    /**
     * Set in onViewReady. The WebChromeClient shows and hides it and sets its count from the load
     * progress.
     */
    var progressView: SpringProgressView? = null

    var webView: FixWebView? = null


    companion object {
        @JvmStatic
        fun newInstance(url: String, position: Int): MotherMeasureDetailFragment {
            val fragment = MotherMeasureDetailFragment()
            val bundle = Bundle()
            // These keys must match the ones onCreate reads. Changing one side alone leaves url
            // null and position 0.
            bundle.putString("param1", url)
            bundle.putInt("param2", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mother_measure_detail;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("param1")
            // A missing "param2" becomes 0, which never enables the JavaScript bridge.
            position = it.getInt("param2", 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
        }

        (webView?.parent as? ViewGroup)?.removeAllViews()
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        super.onViewReady(rootView, savedInstanceState);
        progressView = rootView.findViewById(R.id.measure_detail_progress)
        val mWebContainerRL = rootView.findViewById<FrameLayout>(R.id.MY_measure_detail_fl)
        // The view is created here rather than inflated. Its settings and clients are therefore in
        // place before it is attached below.
        webView = FixWebView(mContext)
        webView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // With a null url the empty view is still added, but nothing is loaded.
        url?.let {
            setUpWebView(webView, it)
        }
        mWebContainerRL?.addView(webView)

    }


    private fun setUpWebView(webView: WebView?, url: String) {
        // This method is only called right after webView is assigned, so the non-null assertion
        // holds.
        val webSettings = webView!!.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the WebView's compatibility mode governs whether the page may
            // load insecure sub-resources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        //鍘婚櫎婊氬姩魹??
        webView.isVerticalScrollBarEnabled = false
        // 榛樿涓哄唴閮ㄧ粯??
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // 璁剧疆灞曠ず绛栫暐
        webSettings.loadWithOverviewMode = true
        // 璁剧疆鍙敤api
        webSettings.domStorageEnabled = true
        // 缃戦〉鏂囧瓧榛樿澶у皬锛坧x??
        webSettings.textZoom = 100
        // Below KitKat, images are held back until the page finishes. Then onPageFinished or 100%
        // progress turns them on, so text shows first.
        webSettings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        webSettings.useWideViewPort = true
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                if (!webView.settings.loadsImagesAutomatically) {
                    webView.settings.loadsImagesAutomatically = true
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels that load instead of continuing.
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.d("url =" + url)
                // Only logs the URL. Returning the default result lets the WebView handle the
                // navigation itself.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        if (position == 1) {
            // Page scripts reach JsInterface under the global name "AndroidWebView", but only for
            // position 1.
            webView.addJavascriptInterface(JsInterface(mContext), "AndroidWebView")
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // For example, 40 sets the bar to 40.0 and makes it visible, while 100 hides it.
                if (newProgress == 100) {
                    if (!webView.settings.loadsImagesAutomatically) {
                        webView.settings.loadsImagesAutomatically = true
                    }
                    progressView?.visibility = View.GONE
                } else {
                    // Any bar that is not visible is shown again, so later loads show their
                    // progress too.
                    progressView?.takeIf { View.VISIBLE != it.visibility }?.let {
                        it.visibility = View.VISIBLE
                    }
                    progressView?.currentCount = newProgress.toFloat()
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        // Headers built by RequestContext for mContext are sent with this load of the URL.
        webView.loadUrl(url, RequestContext.getInstance().buildHeaders(mContext))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.let {
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
        // Clearing the field makes the null-safe calls elsewhere skip the destroyed view.
        webView = null
    }

    /**
     * JS浜や簰锛屾祴閲忔寚鏍囪瘎浼板垪琛ㄦ暟鎹?
     */
    private class JsInterface(private val context: Context) {

        /**
         * 璺宠漿鍒版祴閲忔寚鏍囪瘎浼版暟鎹唴瀹归〉闈?
         */
        @JavascriptInterface
        fun getMeasuringDataItemCodeFromJs(itemCode: String?) {
            // Null or empty codes are ignored, so no activity is started.
            if (!TextUtils.isEmpty(itemCode)) {
                // Called from page JavaScript through the bridge, with context being the one
                // passed to JsInterface.
                val intent = Intent(context, OtherDataNewActivity::class.java)
                // Reads "bodyEvaluaId" from the hosting activity's intent, with a default of -1.
                // It is forwarded below under the key "bodyEvaluateId".
                val bodyId = (context as Activity?)?.intent?.getIntExtra("bodyEvaluaId", -1)
                intent.apply {
                    putExtra("bodyEvaluateId", bodyId)
                    putExtra("itemKey", itemCode)
                }.also {
                    (context as Activity?)?.startActivity(it)
                }
            }
        }

        /**
         * 璺宠浆鍒拌繍鍔ㄥ缓璁?
         */
        @JavascriptInterface
        fun redirectSportAdviseForEvaluateSummarize() {
            // Only writes a log line. No navigation happens.
            LogUtils.d("我点了运动建议")
        }

        /**
         * 璺宠浆鍒伴ギ椋熷缓璁?
         */
        @JavascriptInterface
        fun redirectFoodAdviseForEvaluateSummarize() {
        }

        /**
         * 璺宠浆鑷充簯闂ㄨ瘖Tab
         */
        @JavascriptInterface
        fun redirectSpringDoctor() {
        }
    }
}
