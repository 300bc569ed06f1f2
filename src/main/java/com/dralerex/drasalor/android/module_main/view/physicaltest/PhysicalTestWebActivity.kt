/*
 * Hosts a WebView report page, loaded from the "url" extra, and connects it to native screens. The
 * page calls the JsBridge object, exposed as "AndroidWebView", to go back, open ranking or history
 * lists, share, open a purchase page, or hand over a PNG to save to the gallery. The WebViewClient
 * marks navigations to "/product/notFound" and resets the progress bar. finish() and
 * onPageFinished use that mark, together with the reloading flag, to reload once after going back.
 * The WebChromeClient records currentUrl, tints the status bar by URL path and drives the progress
 * bar. initView must set startUrl, webContainer and progressView before initWebView, because
 * configureWebView loads startUrl at once.
 */
package com.dralerex.drasalor.android.module_main.view.physicaltest

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.event.PhysicalTestHistoryDelByIdEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.viewmodel.PhysicalTestWebViewModel

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

/**
 * 体检成绩单
 */
@Route(path = "/module_main/PhysicalTestWebActivity")
class PhysicalTestWebActivity : BaseActivity() {
    /**
     * Read from the "url" extra in initView; it is both the first page loaded and the origin that
     * isStartOrigin compares against.
     */
    private var startUrl: String = ""
    /**
     * Refreshed from view.url on every progress callback; finish() and the share action read it,
     * so it lags behind until the first callback of a new page.
     */
    private var currentUrl: String? = ""
    /**
     * Found in initView and must exist before initWebView adds the WebView to it.
     */
    private lateinit var webContainer: LinearLayout
    /**
     * Created in code, not inflated, so it exists only after initWebView; onHistoryDeleted, finish
     * and onDestroy all assume it is set.
     */
    private lateinit var webView: ScrollWebView
    /**
     * Set by shouldOverrideUrlLoading when the target URL contains "/product/notFound";
     * onPageFinished reloads only while both this flag and reloading are true, then clears both.
     */
    private var productNotFound = false
    /**
     * Set true only when finish() goes back in history; the page reached by that back step is then
     * reloaded once if the notFound mark is still set.
     */
    private var reloading = false

    /**
     * 截屏
     */
    private fun captureWebView() {
        // The whole document is drawn, not just the visible part: contentHeight is in CSS pixels
        // and is scaled, and adding 0.5 before toInt rounds to the nearest pixel, e.g. 1001 × 1.5
        // = 1501.5, plus 0.5 gives 1502.
        val scale = webView.scale
        val picWidth = webView.width
        val picHeight = (webView.contentHeight * scale + 0.5).toInt()
        val mCache = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mCache)
        // Drawing past the visible area depends on enableSlowWholeDocumentDraw having been called
        // in initWebView before the WebView was created.
        webView.draw(canvas)
        saveBitmap(mCache)
    }


    private fun isStartOrigin(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val page = Uri.parse(url)
        val start = Uri.parse(startUrl)
        return page.host != null &&
                page.scheme.equals(start.scheme, ignoreCase = true) &&
                page.host.equals(start.host, ignoreCase = true) &&
                page.port == start.port
    }

    private fun initWebView() {
        // Must run before any WebView is created in the process, or draw() captures only the
        // visible area.
        WebView.enableSlowWholeDocumentDraw()

        webView = ScrollWebView(this)
        webView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webContainer.addView(webView)

        // configureWebView loads startUrl right away, so startUrl has to be set before this call.
        configureWebView(webView)
    }

    /**
     * A null bitmap only shows the failure toast. Otherwise the PNG is written on the IO thread,
     * the bitmap is recycled, and the saved path is added to the gallery on the main thread.
     * Callers must not use the bitmap afterwards.
     */
    private fun saveBitmap(b: Bitmap?) {
        if (null != b) {
            // Any exception thrown inside this lambda reaches onError and shows the failure toast;
            // the emitter never calls onComplete.
            Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> ->
                val imgPath: String =
                    ShareBitmapHelper.savePngToPicturesDir(b, getContext(), "saveCache.png");
                // Recycled only after the PNG has been written and before the path is emitted, so
                // the pixel memory is freed before the gallery step.
                if (!b.isRecycled()) {
                    b.recycle();
                }
                emitter.onNext(imgPath);
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(imgPath: String) {
                            ShareBitmapHelper.saveFileToGallery(
                                getContext(),
                                imgPath
                            );
                        }

                        override fun onError(e: Throwable) {
                            LogUtils.d("zjr", "saveBitmap onError = ${e.message}")
                            ToastUtils.showToast(getContext(), "保存失败，请稍后再试");
                        }

                        override fun onComplete() {}
                    })
        } else {
            ToastUtils.showToast(getContext(), "保存失败，请稍后再试");
        }
    }

    private fun configureWebView(webView: WebView) {
        val settings = webView.settings;
        settings.javaScriptEnabled = true; // 开启JavaScript支持
        // LOAD_DEFAULT follows the normal HTTP cache headers.
        settings.cacheMode = WebSettings.LOAD_DEFAULT;

        settings.loadWithOverviewMode = true;//缩放至屏幕的大小
        settings.textZoom = 100//字体的缩放

        settings.domStorageEnabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure sub-resources; the setting
            // exists only from API 21.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        }

        // Below API 19, images are held back during loading; onPageFinished switches them on once
        // the page is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.loadsImagesAutomatically = true;
        } else {
            settings.loadsImagesAutomatically = false;
        }
        settings.useWideViewPort = true;// 设置此属性，可任意比例缩放

        webView.loadUrl(startUrl);
        // Only methods marked @JavascriptInterface on JsBridge can be called by the page, as
        // window.AndroidWebView.
        webView.addJavascriptInterface(JsBridge(this), "AndroidWebView")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                LogUtils.d("zjr", "onPageFinished url = $url")
                super.onPageFinished(view, url)
                // Undoes the pre-KitKat setting from configureWebView; on newer levels the flag is
                // already true and nothing changes.
                if (!webView.settings.loadsImagesAutomatically) {
                    webView.settings.loadsImagesAutomatically = true
                }
                // A back step from finish() after a notFound navigation reloads the page it
                // reaches once; clearing both flags stops a reload loop.
                if (productNotFound == true && reloading == true) {
                    LogUtils.d("zjr", "isReload")
                    view!!.reload()
                    reloading = false
                    productNotFound = false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtils.d("zjr", "onPageStarted url = $url")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogUtils.d("zjr", "onReceivedError =Error: $description URL: $failingUrl")
            }

            // The WebResourceRequest overload below calls super, and that default forwards here,
            // so the flag and progress reset run on every API level. Returning super's false lets
            // the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("zjr", "shouldOverrideUrlLoading url = $url")
                if (url != null && url.contains("/product/notFound")) {
                    productNotFound = true
                } else {
                    productNotFound = false
                }
                // A fresh link navigation always clears any pending reload from a prior back step.
                reloading = false
                // The bar is reset to 0 and shown at once, before the first progress callback of
                // the new page arrives.
                progressView?.setCurrentCount(0f)
                progressView?.visibility = View.VISIBLE

                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The request URL is read only on API 21+, where WebResourceRequest.getUrl
                    // exists.
                    LogUtils.d("zjr", "shouldOverrideUrlLoading request = ${request!!.url}")
                }
                return super.shouldOverrideUrlLoading(view, request)
            }


        }
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // view.url is the page actually shown, so currentUrl also follows history steps
                // and redirects, not only link clicks.
                currentUrl = view!!.url
                LogUtils.d("zjr", "onProgress $newProgress url=${currentUrl}")
                //设置状态栏背景色
                if (currentUrl.isNullOrBlank().not()) {
                    // The three path checks are independent; if a URL held more than one marker,
                    // the last match would set the color.
                    if (currentUrl!!.contains("/resultBasicInfo?")) {
                        window.statusBarColor = this@PhysicalTestWebActivity.resources.getColor(
                            R.color.white
                        )
                    }
                    if (currentUrl!!.contains("/resultForm?")) {
                        window.statusBarColor = this@PhysicalTestWebActivity.resources.getColor(
                            R.color.color_FAFAFA
                        )
                    }
                    if (currentUrl!!.contains("/resultPage?")) {
                        window.statusBarColor = Color.parseColor("#7bf7cf")
                    }
                }

                // At 100 the bar hides; any lower value makes sure it is visible and moves it to
                // that value.
                if (newProgress == 100) {
                    progressView?.visibility = View.GONE
                } else {
                    if (View.VISIBLE != progressView?.visibility) {
                        progressView?.visibility = View.VISIBLE
                    }
                    progressView?.setCurrentCount(newProgress.toFloat())
                }
                super.onProgressChanged(view, newProgress)
            }
        })
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread. That is
     * why finish and the share launch are wrapped in runOnUiThread.
     */
    inner class JsBridge(val context: Context) {

        /**
         * A null argument does nothing, and malformed JSON throws JSONException. optString returns
         * "" for a missing key, so an unknown or absent type matches no branch. A numeric type
         * such as 1 becomes "1" and still matches.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun clickEnterAppModule(jsonString: String?) {
            LogUtils.d("js回传的体测参数---" + jsonString)
            jsonString?.apply {
                val jsonObject = JSONObject(jsonString)
                val type = jsonObject.optString("type")
                val name = jsonObject.optString("name")
                val linkUrl = jsonObject.optString("linkUrl")
                //type  0:返回、1:排名页、2:历史记录、3:分享报告 ;4:跳转购买页
                when (type) {
                    "0" -> {//返回
                        // finish() is overridden, so this "back" action steps back in web history
                        // when it can and closes the activity only otherwise.
                        runOnUiThread {
                            reloading = false
                            finish()
                        }
                    }
                    "1" -> {//排行
                        startActivity(
                            Intent(getContext(), PhysicalTestRankingListActivity::class.java)
                        )
                    }
                    "2" -> {//历史评估
                        startActivity(
                            Intent(getContext(), PhysicalTestHistoryListActivity::class.java)
                        )
                    }
                    "3" -> {//分享评估
                        runOnUiThread {
                            val intent = Intent(
                                this@PhysicalTestWebActivity,
                                PhysicalTestScoreShareActivity::class.java
                            )
                            intent.putExtra(
                                "shareUrl",
                                "${currentUrl?.substringBefore("?")}-h6?${
                                    currentUrl?.substringAfter(
                                        "?"
                                    )
                                }"
                            )
                            intent.putExtra(
                                "shareTitle",
                                "国家标准体测评估"
                            )
                            intent.putExtra(
                                "shareContent",
                                "${name}同学的体测评估报告。"
                            )
                            // The result arrives asynchronously, so webView.url is checked when
                            // the share screen returns, not when it was opened.
                            ActivityResultHelper(getActivity())
                                .startActivityForResult(
                                    intent,
                                    object : ActivityResultHelper.ActivityResultCallback {
                                        override fun onActivityResult(
                                            resultCode: Int,
                                            data: Intent?
                                        ) {
                                            when (resultCode) {
                                                // Only result code 165 with shareSaveType "SaveJpg"
                                                // and a page still on startUrl's origin sends the
                                                // download request. Any other outcome does nothing.
                                                165 -> {
                                                    val shareSaveType =
                                                        data?.getStringExtra("shareSaveType")
                                                    if (shareSaveType == "SaveJpg" && isStartOrigin(webView.url)) {
                                                        ToastUtils.showMessage("保存图片中，请稍后查看")

                                                        //分享成功之后，传递“下载报告”到h5
                                                        val params: JSONObject = JSONObject()
                                                        // type "0" requests the download; the user id and
                                                        // session token go with it only after the origin
                                                        // check above.
                                                        params.put("type", "0") //下载
                                                        params.put(
                                                            "userId",
                                                            NumberFormatUtils.formatUserId(
                                                                UserSession.getInstance()
                                                                .getUserId(getContext())
                                                            )
                                                        ) //用户ID
                                                        params.put(
                                                            "token",
                                                            UserSession.getInstance().sessionToken
                                                        )

                                                        // params.toString() is a JSON object literal, so the
                                                        // result is a valid JS call such as
                                                        // downloadImageOrPdf({"type":"0",...}).
                                                        val jsMethodString = String.format(
                                                            "downloadImageOrPdf(%s)",
                                                            params.toString()
                                                        )
                                                        LogUtils.d(
                                                            "体测成绩报告下载图片 js---downloadImageOrPdf"
                                                        )

                                                        // The JS return value is ignored; the callback body
                                                        // is empty.
                                                        webView.evaluateJavascript(
                                                            jsMethodString,
                                                            object : ValueCallback<String?> {
                                                                override fun onReceiveValue(s: String?) {
                                                                }
                                                            })
                                                    }
                                                }
                                            }
                                        }
                                    }
                                )
                        }
                    }
                    "4" -> {//跳转购买页
                        // A blank linkUrl is ignored; otherwise the purchase route opens with the
                        // link and an empty title.
                        if (linkUrl.isNullOrBlank()
                                .not()
                        ) {
                            ARouter
                                .getInstance()
                                .build("/main/BuyScaleActivity")
                                .withString("url", linkUrl!!)
                                .withString("title", "")
                                .navigation()
                        }
                    }
                }
            }
        }

        /**
         * Takes the JSON "data" field. The text after its first "/" is logged as the file name,
         * e.g. "img/report.png" gives "report.png"; text without "/" is kept whole. Only data
         * ending in ".png" is loaded as a bitmap and saved.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun getDownloadImageOrPdfResult(jsonString: String?) {
            LogUtils.d("js回传的PDF、图片下载参数---" + jsonString)
            jsonString?.apply {
                val jsonObject = JSONObject(jsonString)
                val data = jsonObject.optString("data")
                jsonObject.optString("from")
                //region 1 体测评估报告文件名
                var fileName = "体测评估报告.jgp" //默认文件名
                try {
                    fileName = data.substringAfter("/")
                } catch (e: Exception) {
                }
                LogUtils.d("体测评估报告文件名---" + fileName)
                //endregion

                if (data.endsWith(".png")) {
                    // 有了 dataUrl，可以继续使用 Glide 加载它
                    Glide.with(this@PhysicalTestWebActivity)
                        .asBitmap()
                        .load(data)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                bitmap: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // saveBitmap recycles what it receives, so it gets its own
                                // immutable copy and the bitmap Glide delivered stays untouched.
                                // When config is null, ARGB_8888 is used.
                                saveBitmap(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // 可以选择在这里清理资源
                            }
                        })
                }
            }
        }
    }

    /**
     * Assigned in getViewModels; initView calls fetchWebData on it, so it must be assigned before
     * initView runs.
     */
    private lateinit var viewModel: PhysicalTestWebViewModel
    /**
     * Nullable and found in initView; all web callbacks reach it through safe calls.
     */
    private var progressView: SpringProgressView? = null

    @Subscribe
    fun onHistoryDeleted(event: PhysicalTestHistoryDelByIdEvent) {
        LogUtils.d("收到历史记录删除成功Event")
        // Reloading the current page makes it fetch its data again after a history entry is
        // deleted elsewhere.
        webView.reload()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_physical_test_web
    }

    override fun getViewModels(): List<ViewModel>? {
        viewModel = ViewModelProvider(this).get(PhysicalTestWebViewModel::class.java)
        return listOf(viewModel)
    }

    override fun setStatusBar() {
        // Dark status bar icons and the initial background; onProgressChanged changes the color
        // later according to the page.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = resources.getColor(R.color.color_FAFAFA)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The request carries one parameter, position "0", together with the shared request
        // headers.
        val urlParams: MutableMap<String, String> = HashMap(1)

        val position = 0
        urlParams["position"] = position.toString()

        var headers = RequestContext.getInstance().getHeaders(getContext())
        // 发送网络请求,设置请求url和参数
        viewModel.fetchWebData(headers, urlParams)
        // The default user agent includes the WebView version, which is logged here.
        val userAgentInfo = WebSettings.getDefaultUserAgent(this)
        LogUtils.d("WebViewVersion-UserAgent: $userAgentInfo")

        // A missing extra would give the text "null" here rather than an empty string.
        startUrl = intent.getStringExtra("url").toString()
        LogUtils.d("zjr", "跳转到PhysicalTestWebActivity的H5--->${startUrl} ")

        //region 1 获取到控件并绑定
        webContainer = findViewById(R.id.web_container)
        progressView = findViewById<View>(R.id.web_h5_progress) as SpringProgressView
        //endregion

        //region 2 初始加载h5
        initWebView()
        //endregion

        //region 3 导航——体测成绩结果页
        when (intent.getStringExtra("physicalTestPath")) {
            "/physicalTestRanking" -> {//--体测排行榜
                startActivity(Intent(getContext(), PhysicalTestRankingListActivity::class.java))
            }
            "/physicalTestHistory" -> {//--成绩历史列表
                startActivity(Intent(getContext(), PhysicalTestHistoryListActivity::class.java))
            }
            "/physicalTestAD" -> {//--滚动广告
                // A missing or blank link opens nothing.
                val urlAD = intent.getStringExtra("physicalTestLinkUrl")
                if (urlAD.isNullOrBlank().not()) {
                    ARouter
                        .getInstance()
                        .build("/main/BuyScaleActivity")
                        .withString("url", urlAD)
                        .withString("title", "")
                        .navigation()
                }
            }
        }

        //endregion

    }

    /**
     * Any finish() call, including the JS back action and default back handling, goes through
     * here. A page whose URL contains "resultForm?" closes at once. Otherwise one history step
     * back is taken and reloading is marked, and the activity closes only when there is no history
     * left.
     */
    override fun finish() {
        LogUtils.d("webView是否能返回->" + webView.canGoBack())
        if (currentUrl != null && currentUrl!!.contains("resultForm?")) {
            super.finish()
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
                reloading = true
            } else {
                reloading = false
                super.finish()
            }
        }
    }

    /**
     * The WebView is detached from its parent first, and then loading stops, JavaScript is
     * switched off, history is cleared and it is destroyed. super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (webView != null) {
            // 如果webview有父容器需要先将其从父容器中移除
            val parent = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }

            // 停止加载并释放资源
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
        super.onDestroy()
    }
}
