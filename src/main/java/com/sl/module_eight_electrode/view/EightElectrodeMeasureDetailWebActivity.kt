/*
 * Shows a measurement detail page in a WebView that is built in code, and can switch the same
 * WebView to a health report page with a different title bar style. The back arrow and system back
 * both go through finish(), which walks back through the web history first and restores the
 * original title bar whenever the report was showing. From the report, the share screen returns a
 * save choice, which is sent to the page as a JavaScript call. The page answers through the
 * AndroidWebView bridge with a file URL, which is downloaded as a PDF or saved to the gallery as a
 * PNG. currentPageUrl, notFound and backNavigating are written by the WebView callbacks and read
 * by finish(), the bridge and onPageFinished.
 */
package com.sl.module_eight_electrode.view

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.dralerex.drasalor.android.lib_common.widget.ScrollWebView
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * The Route path lets ARouter open this screen by path. The deprecation suppression covers
 * getColor, clearView and the string overload of shouldOverrideUrlLoading used below.
 */
@Suppress("DEPRECATION")
@Route(path = "/eightElectrode/EightElectrodeMeasureDetailWebActivity")
@SuppressLint("SetJavaScriptEnabled")
class EightElectrodeMeasureDetailWebActivity : BaseActivity() {

    private lateinit var webView: ScrollWebView
    private lateinit var webContainer: LinearLayout
    /**
     * Nullable and used with safe calls, so the progress updates do nothing if the layout has no
     * view with this id.
     */
    private var webProgress: SpringProgressView? = null
    private lateinit var titleText: TextView
    private lateinit var titleBackImage: ImageView
    private lateinit var detailBackground: ImageView
    private lateinit var healthReportButton: ImageView
    private lateinit var healthReportShareButton: ImageView
    /**
     * Declared but not read or assigned anywhere in this class.
     */
    private var shareDialog: ShareDialogByImgFragment? = null
    /**
     * Set when a link navigation targets a URL containing /product/notFound. It is cleared only
     * after the reload in onPageFinished.
     */
    private var notFound: Boolean = false
    /**
     * True after finish() has stepped back in the web history. Any new link navigation clears it,
     * so the reload in onPageFinished runs only when a back step follows a not-found link.
     */
    private var backNavigating: Boolean = false
    private var visitor: Boolean = false
    /**
     * Tracks whether the title bar is in the dark report style, so finish() knows to restore the
     * light style.
     */
    private var healthReportShown: Boolean = false
    private var pageTitle: String = ""
    private var pageUrl: String = ""
    private var healthReportUrl: String = ""
    /**
     * Stays blank until the WebView reports progress on a URL containing #/healthreport?. Until
     * then the share button only shows a toast.
     */
    private var shareUrl: String = ""
    /**
     * Volatile because onPageStarted writes it on the UI thread, while DownloadJsBridge reads it
     * on the thread that runs JavaScript interface calls.
     */
    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Null or empty gives false. Otherwise the URL must begin with AppConstants.PHY_WEB_URL. This
     * check limits the JavaScript calls and bridge results to the app's own pages.
     */
    private fun isAppPage(url: String?): Boolean {
        return !url.isNullOrEmpty() && url.startsWith(AppConstants.PHY_WEB_URL)
    }

    override fun getLayoutId(): Int {
        return R.layout.module_eight_activity_measure_detail_web
    }

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" through toString(), not an empty string.
        pageTitle = intent.getStringExtra("ReadTitle").toString()
        pageUrl = intent.getStringExtra("url").toString()
        visitor = intent.getBooleanExtra("isVisitor", false)
        if(pageTitle == "身体评估"){
            // Keeps everything from ?userMemberId= onward. For example, pageUrl ending in
            // "detail?userMemberId=42&t=1" gives PHY_WEB_URL + "healthreport?userMemberId=42&t=1".
            // The report URL is built only for the matching title. For any other title it stays
            // empty, and the report button would load an empty URL.
            healthReportUrl = AppConstants.PHY_WEB_URL+"healthreport"+pageUrl.substring(pageUrl.indexOf("?userMemberId="))
            LogUtils.d("评估报告url："+healthReportUrl)
        }
        LogUtils.d("WebH5", "跳转到EightElectrodeMeasureDetailWebActivity的H5：$pageTitle->$pageUrl ")
        titleText = findViewById(R.id.item_measure_title_tv)
        titleText.text = pageTitle
        detailBackground = findViewById(R.id.measure_detail_bg)
        titleBackImage = findViewById(R.id.item_measure_title_back_img)
        // Routes through the overridden finish(), so the back arrow first steps back in the web
        // history instead of closing the screen.
        titleBackImage.setOnClickListener {
            this@EightElectrodeMeasureDetailWebActivity.finish()
        }
        healthReportShareButton = findViewById(R.id.item_measure_health_report_share)
        webContainer = findViewById(R.id.web_container)
        webProgress = findViewById(R.id.web_h5_progress)
        healthReportButton = findViewById(R.id.item_measure_health_report)
        // Visitors never get the report entry point. finish() also keeps it hidden when it
        // restores the title bar.
        if(visitor){
            healthReportButton.visibility = View.INVISIBLE
        }
        // Must run after webContainer, the report buttons and pageUrl are set, because
        // createWebView and configureWebView use all of them.
        createWebView()
    }

    override fun finish() {
        // Steps back one web page when the history allows it, and closes the activity only when it
        // does not.
        LogUtils.d("webView是否能返回->" + webView.canGoBack())
        if (webView.canGoBack()) {
            webView.goBack()
            backNavigating = true
        } else {
            backNavigating = false
            super.finish()
        }

        // Runs on every back step, not only the one leaving the report. It puts back the title,
        // white tint, background, button visibility and light status bar font.
        if(healthReportShown){
            healthReportShown = false
            titleText.text = pageTitle
            titleText.setTextColor(resources.getColor(R.color.white))
            titleBackImage.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
            detailBackground.visibility = View.VISIBLE
            healthReportShareButton.visibility = View.INVISIBLE
            if(!visitor){
                healthReportButton.visibility = View.VISIBLE
            }
            ImmersionBar.with(this).titleBarMarginTop(R.id.top_view).statusBarColor(R.color.transparent).statusBarDarkFont(false).navigationBarColor(R.color.white).autoNavigationBarDarkModeEnable(true).init()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        // This must be called before any WebView is created in the process. It lets WebView.draw()
        // render the whole document, not just the visible part.
        WebView.enableSlowWholeDocumentDraw()
        webView = ScrollWebView(this)
        webView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The WebView is created in code and added to the container, which is why onDestroy
        // detaches it from its parent before destroying it.
        webContainer.addView(webView)
        configureWebView(webView)

        // Loads the report into the same WebView, so it becomes a history entry that finish() can
        // go back from. The UI switches to black title text and a dark status bar font to match.
        healthReportButton.setOnClickListener {
            healthReportShown = true
            webView.loadUrl(healthReportUrl)
            titleText.text = "健康报告"
            titleText.setTextColor(resources.getColor(R.color.black))
            titleBackImage.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_IN)
            detailBackground.visibility = View.INVISIBLE
            healthReportShareButton.visibility = View.VISIBLE
            healthReportButton.visibility = View.INVISIBLE
            ImmersionBar.with(this).titleBarMarginTop(R.id.top_view).statusBarColor(R.color.transparent).statusBarDarkFont(true).navigationBarColor(R.color.white).autoNavigationBarDarkModeEnable(true).init()
        }

        healthReportShareButton.setOnClickListener {
            // shareUrl is filled only from onProgressChanged, so sharing is possible only once the
            // report route has started loading.
            if(shareUrl.isNotBlank()){
                val intent = Intent(this, EightElectrodeHealthReportShareActivity::class.java)
                intent.putExtra("shareUrl",shareUrl)
                intent.putExtra("shareTitle","健康评估报告")
                intent.putExtra("shareContent","八电极健康秤可检测人体全身健康状况，提供全方位数据分析。")
                ActivityResultHelper(activity).startForResult(intent, object : ActivityResultHelper.ActivityResultCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        // Only result code 165 is acted on, and only while the WebView is still on
                        // an app page. The page's downloadImageOrPdf function then receives a JSON
                        // object with type "1" for PDF or "0" for image, the formatted user id and
                        // the session token.
                        if(resultCode == 165 && isAppPage(webView.url)){
                            val type = data?.getStringExtra("shareSaveType")
                            when(type){
                                "SavePdf" -> {
                                    ToastUtils.showToast("保存PDF中，请稍后查看")
                                    val json = JSONObject()
                                    json.put("type", "1")
                                    json.put("userId", NumberFormatUtils.formatUserId(UserSession.getInstance().getUserId(context)))
                                    json.put("token", UserSession.getInstance().getSessionToken())
                                    // JSONObject.toString() yields an object literal, so the
                                    // JavaScript call becomes, for example,
                                    // downloadImageOrPdf({"type":"1","userId":...,"token":...}).
                                    val js = String.format("downloadImageOrPdf(%s)", json.toString())
                                    LogUtils.d("健康报告下载PDF js")
                                    webView.evaluateJavascript(js, object : ValueCallback<String> {
                                        override fun onReceiveValue(value: String?) {
                                            // 回调结果，如果 H5 执行成功并有返回值
                                        }
                                    })
                                }
                                "SaveJpg" -> {
                                    ToastUtils.showToast("保存图片中，请稍后查看")
                                    val json = JSONObject()
                                    json.put("type", "0")
                                    json.put("userId", NumberFormatUtils.formatUserId(UserSession.getInstance().getUserId(context)))
                                    json.put("token", UserSession.getInstance().getSessionToken())
                                    val js = String.format("downloadImageOrPdf(%s)", json.toString())
                                    LogUtils.d("健康报告下载jpg js")
                                    webView.evaluateJavascript(js, object : ValueCallback<String> {
                                        override fun onReceiveValue(value: String?) {
                                            // 回调结果，如果 H5 执行成功并有返回值
                                        }
                                    })
                                }
                            }
                        }
                    }
                })

            }else{
                ToastUtils.showToast("健康报告正在加载中，请稍等")
            }

        }
    }


    /**
     * Registered as AndroidWebView in configureWebView. The page calls getDownloadImageOrPdfResult
     * after downloadImageOrPdf has produced a file URL.
     */
    inner class DownloadJsBridge(val context: Context) {
        @JavascriptInterface
        fun getDownloadImageOrPdfResult(jsonString: String?) {
            LogUtils.d("js回传的下载参数---$jsonString")
            // currentPageUrl is used instead of webView.url because WebView methods must be called
            // on the UI thread, and this runs on the bridge thread.
            if (!isAppPage(currentPageUrl)) {
                return
            }
            jsonString?.let {
                // A non-JSON payload makes JSONObject throw here. A missing "data" key gives an
                // empty string, which matches neither suffix, so nothing happens.
                val json = JSONObject(it)
                val data = json.optString("data")
                val from = json.optString("from")

                // The file type comes only from the URL suffix. URLs ending in anything other than
                // .pdf or .png are ignored.
                if (data.endsWith(".pdf")) {
                    var fileName = "示例App-健康报告.pdf"
                    try {
                        // The file name is the fixed prefix plus the last path segment. For
                        // example, data ".../files/r123.pdf" is saved as the prefix followed by
                        // "-r123.pdf" in the public Downloads folder.
                        fileName = "示例App-健康报告-${data.substringAfterLast("/")}"
                    } catch (_: Exception) { }
                    LogUtils.d("健康报告文件名---$fileName")
                    val request = DownloadManager.Request(Uri.parse(data))
                    request.setMimeType("application/pdf")
                    request.setTitle("PDF Download")
                    request.setDescription("Downloading")
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // 指定下载到公共目录
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                    val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                    // DownloadManager does the transfer and shows a notification while it runs and
                    // when it completes.
                    downloadManager.enqueue(request)

                } else if (data.endsWith(".png")) {
                    Glide.with(this@EightElectrodeMeasureDetailWebActivity)
                        .asBitmap()
                        .load(data)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // A copy is passed because saveBitmap recycles the bitmap it
                                // receives, while the bitmap handed over here is still managed by
                                // Glide.
                                saveBitmap(resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false))
                            }

                            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                                // 可选：图片加载被清理时的处理
                            }
                        })
                }
            }
        }
    }

    // 将整个网页内容绘制成图片并保存
    private fun captureWebView() {
        val scale = webView.scale
        val bitmap = Bitmap.createBitmap(
            webView.width,
            (webView.contentHeight * scale + 0.5).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        webView.draw(canvas)
        saveBitmap(bitmap)
    }

    /**
     * The PNG is written on a new thread, and the bitmap is recycled after writing, so callers
     * must not use it afterwards. The gallery insert and any error toast run on the main thread.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.showToast(context, "保存失败，请稍后再试")
            return
        }
        // 在子线程保存图片，主线程处理结果
        Observable.create { emitter: ObservableEmitter<String> ->
            val url = ShareBitmapHelper.savePngToPicturesDir(bitmap, context, "saveCache.png")
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            emitter.onNext(url)
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                // 可选：在这里做loading弹窗等
            }

            override fun onNext(imgPath: String) {
                ShareBitmapHelper.saveFileToGallery(context, imgPath)
            }

            override fun onError(e: Throwable) {
                ToastUtils.showToast(context, "保存失败，请稍后再试")
            }

            override fun onComplete() {
            }
        })
    }

    private fun configureWebView(b: ScrollWebView) {
        val settings = b.getSettings()
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setLoadWithOverviewMode(true)
        // A fixed text zoom of 100 keeps the page layout independent of the system font size
        // setting.
        settings.setTextZoom(100)
        settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Below KitKat, image loading is off during the first load and is switched on in
        // onPageFinished, so text can render before images.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            settings.loadsImagesAutomatically = true
        }else{
            settings.loadsImagesAutomatically = false
        }
        settings.useWideViewPort = true
        b.loadUrl(pageUrl)
        // The bridge object becomes the JavaScript global AndroidWebView on pages loaded in this
        // WebView.
        b.addJavascriptInterface(DownloadJsBridge(this), "AndroidWebView")
        b.setWebViewClient(object : android.webkit.WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if ((!b.getSettings().loadsImagesAutomatically)) {
                    b.getSettings().loadsImagesAutomatically = true
                }
                // When the user followed a link to the not-found page and then went back, the page
                // reached by going back is reloaded once. Both flags are then cleared so it does
                // not reload again.
                if(notFound && backNavigating){
                    LogUtils.d("WebH5","isReload")
                    view!!.reload()
                    backNavigating = false
                    notFound = false
                }
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                LogUtils.d("WebH5", "onPageStarted url = $url")
                // This is the only writer of currentPageUrl, which the bridge checks before acting
                // on a result.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                LogUtils.d("WebH5", "onReceivedError =Error: $description URL: $failingUrl")
            }

            // On newer API levels the framework calls the request overload, and its default
            // implementation calls this string overload. So the not-found flag, the backNavigating
            // reset and the progress reset happen for both. Returning super lets the WebView load
            // the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d("WebH5", "shouldOverrideUrlLoading url = $url")
                notFound = (url?.contains("/product/notFound") == true)
                backNavigating = false
                webProgress?.setCurrentCount(0f)
                webProgress?.visibility = View.VISIBLE
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtils.d("WebH5", "shouldOverrideUrlLoading request = ${request!!.url}")
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })

        b.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
            ) {
                // The URL is read on every progress tick, so shareUrl takes the latest report URL,
                // including its query, as soon as loading reaches it.
                val url = view!!.getUrl()
                LogUtils.d("WebH5", "onProgress $newProgress url=$url")
                if (url != null && url.isNotBlank()) {
                    if(url.contains("#/healthreport?")){
                        shareUrl = url
                    }
                    if(url.contains("#/bodyBasic?")){
                    }else if(url.contains("#/bodyDepth?")){
                    }
                }

                // At 100 the bar is hidden. Any lower value shows it again and sets its fill, for
                // example 40 sets the count to 40f.
                if (newProgress == 100) {
                    webProgress?.visibility = View.GONE
                } else {
                    if (webProgress?.visibility != View.VISIBLE) {
                        webProgress?.visibility = View.VISIBLE
                    }
                    webProgress?.setCurrentCount(newProgress.toFloat())
                }
                super.onProgressChanged(view, newProgress)
            }
        })
    }

    /**
     * The WebView is detached before it is torn down. It is stopped, has JavaScript disabled and
     * its history cleared, and is destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Applied when the activity starts. Unlike the calls in finish() and the report button, it
     * does not set the status bar font colour.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
            .titleBarMarginTop(R.id.top_view)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }

    /**
     * Returning null tells BaseActivity this screen has no view models.
     */
    override fun getViewModels(): List<ViewModel>? {
        return null
    }

}
