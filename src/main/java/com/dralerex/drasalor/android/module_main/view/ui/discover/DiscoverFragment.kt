/*
 * Shows a discovery screen that combines today's step count, a carousel of recommended activities,
 * a web-based feed of popular dynamics and one-off promotional dialogs. onCreateView binds the
 * layout, and initData then starts the step observer, binds the step-counting service and posts a
 * message that fetches articles. setupContent then wires the ViewModel's LiveData, loads the web
 * feed and registers its JS bridge handler. Step counts arrive either from the service connection
 * or from an activity-scoped StepViewModel, and a new value refreshes the step views and uploads
 * the step history through the ViewModel. Delayed work runs through a weakly held Handler whose
 * queue is emptied in onDestroy, where the service is also unbound.
 */
package com.dralerex.drasalor.android.module_main.view.ui.discover

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.reflect.TypeToken
import com.project.lib_mask.main_mask.MainDiscoverMaskFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.event.ShowDiscoverFragmentNewHandGuideEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.module_test.fragment.SplashActivityFragment
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.SportUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.view_model.StepViewModel
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.adapter.ArticleRecommendActivityAdapter
import com.dralerex.drasalor.android.module_main.databinding.FragmentDiscoverBinding
import com.dralerex.drasalor.android.module_main.view.DynamicInfoLauncher
import com.dralerex.drasalor.android.module_main.view.SelectionDynamicActivity
import com.belrofen.step.lib.ISportStepInterface
import com.belrofen.step.lib.TodayStepManager
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class DiscoverFragment : BaseFragment() {
    /**
     * Created in onCreateView through ViewModelProvider(this), so it is scoped to this fragment.
     * Every later `!!` on it assumes onCreateView has already run.
     */
    private var discoverViewModel: DiscoverViewModel? = null
    /**
     * Assigned in onCreateView before initData and setupContent run. Every view access in this
     * class goes through it with `!!`.
     */
    private var binding: FragmentDiscoverBinding? = null
    private var lastTime: Long = 0
    /**
     * Latest known step count. The StepViewModel observer compares against it so only changed
     * values trigger work, and onServiceConnected overwrites it with the service's own count.
     */
    private var step = 0
    /**
     * Kept in a field so onDestroy can pass the same connection object to unbindService.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Remote step interface, set in onServiceConnected. uploadStepHistory returns early while it
     * is still null.
     */
    private var stepInterface: ISportStepInterface? = null
    /**
     * Holds the return value of TodayStepManager.startAndBindService. onDestroy unbinds only when
     * it is true.
     */
    private var serviceBound = false
    private var articleAdapter: ArticleRecommendActivityAdapter? = null
    /**
     * Read from UserSession at the start of initData, before setupContent builds URLs with it.
     * History uploads are skipped while it is 0 or less.
     */
    private var userId = 0
    /**
     * Built once in setupContent. onProgressChanged also passes it to onPageFinished in place of
     * the page's current URL.
     */
    private var hotWebUrl: String? = null
    /**
     * Both WebViewClient navigation overrides set it to false. onProgressChanged calls
     * onPageFinished at 100 percent only while it is false.
     */
    private var needRefresh = false
    /**
     * Kept as a field so the WebChromeClient below can reach this client's onPageFinished.
     */
    private var hotWebClient: JsBridgeWebViewClient? = null
    /**
     * Created during fragment construction with the no-argument Handler constructor, so it uses
     * the looper of the thread that constructs the fragment.
     */
    private val handler: Handler = MessageHandler(this)
    /**
     * Backing list handed to every ArticleRecommendActivityAdapter. showRecommend clears it and
     * refills it on each recommend result.
     */
    private val recommendItems: MutableList<RecommendListBean> = ArrayList<RecommendListBean>()
    /**
     * Sent as the language query parameter in every activity URL built in this class.
     */
    private val language: String = "zh"
    /**
     * Fixed user type. Its getUserType() value goes into the Days28Activity URL and its extras.
     */
    private val userType: UserType = UserType.TYPE_ACCOUNT_PRIMARY
    /**
     * Used once in setupContent to stamp the current date and time on the today label, using the
     * device's default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
    /**
     * The order of steps matters here. The ViewModel must exist before it is assigned to the
     * binding, and the binding must be set before initData and setupContent dereference it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        discoverViewModel = ViewModelProvider(this).get(
            DiscoverViewModel::class.java
        )
        val rootView = inflater.inflate(R.layout.fragment_discover, container, false)
        val title: TextView = rootView.findViewById<TextView>(R.id.discover_title)
        // DataBindingUtil.bind attaches a binding to the already-inflated root. The `!!` throws if
        // the layout produced no binding.
        binding = DataBindingUtil.bind<FragmentDiscoverBinding>(rootView)!!
        binding!!.viewModel = discoverViewModel
        // Setting the lifecycle owner lets binding expressions on viewModel observe LiveData and
        // update on their own.
        binding!!.lifecycleOwner = this
        initData()
        setupContent()
        return binding!!.root
    }

    /**
     * Loads the user id first, because the step upload and later URLs read it. The step observer
     * is registered before the service is bound, so either source may deliver the first count.
     */
    private fun initData() {
        userId = UserSession.getInstance().getUserId(mContext)
        // Lottie resolves the images referenced by homepage.json under the images assets folder.
        // The animation loops until the view goes away.
        binding!!.lottieAnimationView.setImageAssetsFolder("images")
        binding!!.lottieAnimationView.setAnimation("homepage.json")
        binding!!.lottieAnimationView.loop(true)
        binding!!.lottieAnimationView.playAnimation()
        observeStepData()
        bindStepService()
        // Posting the fetch instead of calling it directly makes fetchArticles run on a later pass
        // of the message loop, after onCreateView has returned.
        handler.sendEmptyMessage(MSG_FETCH_ARTICLES)
    }

    /**
     * Runs only when the fragment is attached to an activity. Otherwise no step updates arrive
     * from the shared ViewModel.
     */
    private fun observeStepData() {
        if (activity != null) {
            // Scoped to the activity and observed with this fragment's view as owner. The step
            // data is therefore shared across the activity, and this observer lives only as long
            // as this fragment's view.
            ViewModelProvider(activity!!)[StepViewModel::class.java].stepData
                .observe(viewLifecycleOwner, object : Observer<Int?> {
                    override fun onChanged(currentStep: Int?) {
                        // Skips null values and repeats. For example, if the service already
                        // reported 3200 and the LiveData then emits 3200, the views are not
                        // redrawn and the history is not uploaded again.
                        if (currentStep != null && currentStep != step) {
                            LogUtils.d(
                                className,
                                "MyStepBroadcastReceiver onReceive currentStep $currentStep"
                            )
                            step = currentStep
                            updateStepViews()
                            uploadStepHistory()
                        }
                    }
                })
        }
    }

    /**
     * When the service connects, this reads the current count, refreshes the views, uploads the
     * history and schedules MSG_SAVE_STEP. Nothing happens while the fragment has no activity.
     */
    private fun bindStepService() {
        if (activity != null) {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    LogUtils.d(className, "onServiceConnected")
                    stepInterface = ISportStepInterface.Stub.asInterface(service)
                    try {
                        // This binder call can throw RemoteException. The catch below lets
                        // execution continue, so the save message is still scheduled after a
                        // failure.
                        step = stepInterface!!.getCurrentTimeSportStep()
                        updateStepViews()
                        uploadStepHistory()
                        LogUtils.d("currentStep", "service currentStep:$step")
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                    // 500 ms times 10 gives a 5000 ms delay before MSG_SAVE_STEP sets the step
                    // upload flag through SportUtils.
                    handler.sendEmptyMessageDelayed(
                        MSG_SAVE_STEP,
                        DELAY_500_MS * 10
                    )
                }

                // Only logs. stepInterface is not cleared here, so later uploadStepHistory calls
                // still use the old proxy inside their try block.
                override fun onServiceDisconnected(name: ComponentName) {
                    LogUtils.d(className, "onServiceDisconnected")
                }
            }
            // serviceConnection is assigned above before this call, so the field already holds the
            // object that onDestroy will later unbind.
            serviceBound = TodayStepManager.startAndBindService(hostActivity, serviceConnection)
        }
    }

    /**
     * Distance shows a literal "0" for zero steps and uses SportUtils formatting otherwise.
     * durationValueTv shows the raw step count, and calories come from SportUtils.formatCalories.
     */
    private fun updateStepViews() {
        val formattedDistance: String = SportUtils.formatDistance(step)
        binding!!.distanceValueTv.text = if (step == 0) "0" else formattedDistance
        binding!!.durationValueTv.text = step.toString()
        binding!!.consumeValueTv.text = SportUtils.formatCalories(mContext, step)
    }

    /**
     * The community section and the dynamic button are shown only when the isShowCommunity flag in
     * the splashInfo preferences is true. It defaults to hidden.
     */
    private fun setupContent() {
        val sf: SpUtils = SpUtils(AppUtils.getAppContext(), "splashInfo")
        if (sf.getBoolean("isShowCommunity", false)) {
            binding!!.discoverCommunityCl.visibility = View.VISIBLE
            binding!!.discoverDynamicIvBtn.visibility = View.VISIBLE
        } else {
            binding!!.discoverCommunityCl.visibility = View.GONE
            binding!!.discoverDynamicIvBtn.visibility = View.GONE
        }
        discoverViewModel!!.title.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {
                binding!!.discoverTitleTv.text = t
            }
        })
        // One LiveData carries three kinds of results. A positive activityId opens the promotional
        // dialog, and otherwise isSaveFlag saves local step data. Anything else is treated as a
        // recommend list, so activityId 0 with isSaveFlag false reaches showRecommend.
        val liveDataBus = discoverViewModel!!.dataBus
        liveDataBus.observe(viewLifecycleOwner, object : Observer<DataBean?> {
            override fun onChanged(dataBean: DataBean?) {
                if (dataBean != null) {
                    if (dataBean.activityId > 0) {
                        LogUtils.d(
                            className, "广告弹窗:" + dataBean.activityId + "," + dataBean.activityUrl +
                                    "," + dataBean.type
                        )
                        showActivityDialog(dataBean)
                    } else if (dataBean.isSaveFlag) {
                        LogUtils.d(className, "计步数据保存成功")
                        SportUtils.saveStepData(mContext)
                    } else {
                        showRecommend(dataBean)
                    }
                }
            }
        })
        binding!!.discoverTodayTimeTv.text = dateFormat.format(Date())
        // The feed URL is the community base URL plus the current userId as a query parameter.
        // initData has already loaded userId by this point.
        hotWebUrl = (InitHelper.BASE_COMMUNITY_URL
                + "dynamicPopular/getBaseDynPopCh?userId=" + userId)
        // The same header map is sent with the web page load and with the banner request below.
        val headers = RequestContext.getInstance().getHeaders(mContext)
        // The DefaultHandler receives bridge messages from the page that name no registered
        // handler.
        binding!!.hotWeb.setDefaultHandler(DefaultHandler())
        val ws: WebSettings = binding!!.hotWeb.getSettings()
        ws.setCacheMode(WebSettings.LOAD_DEFAULT)
        ws.setLoadWithOverviewMode(true)
        ws.setDomStorageEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // Images load automatically only on KitKat and newer.
        ws.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        ws.setUseWideViewPort(true)
        binding!!.hotWeb.loadUrl(hotWebUrl!!, headers)
        // The banner request is sent with an empty parameter map.
        discoverViewModel!!.fetchBanner(headers, HashMap(1))
        // Opens a dynamic's detail page from the web list and reports deletions or praise changes back to the page
        binding!!.hotWeb.registerHandler("clickEnterDynamicDetails", object : BridgeHandler {
            override fun handler(bridgerData: String?, callBack: CallBackFunction?) {
                // Bridge calls are ignored while there is no host activity or the fragment is not
                // visible.
                if (hostActivity != null && isVisible()) {
                    DynamicInfoLauncher.startDynamicInfoWithCallback(
                        bridgerData,
                        hostActivity,
                        object : ActivityResultHelper.ActivityResultCallback {
                            override fun onActivityResult(resultCode: Int, data: Intent?) {
                                // Only result code 170 is handled. Deletion takes precedence: when
                                // isDeleteCommunity is true, the page gets deleteDynamicId even if
                                // changePraise is set. Otherwise change_praise is sent only when
                                // changePraise is not -1, e.g. dynamicId "85" with changePraise 1
                                // becomes {"dynamicPraiseId":"85","changePraise":1}.
                                if (resultCode == 170) {
                                    val index: String? = data!!.getStringExtra("dynamicId")
                                    val changePraise: Int = data.getIntExtra("changePraise", -1)
                                    if (data.getBooleanExtra("isDeleteCommunity", false)) {
                                        binding!!.hotWeb.callHandler(
                                            "deleteDynamicId",
                                            index.toString(),
                                            object : CallBackFunction {
                                                override fun onCallBack(data: String?) {
                                                    LogUtils.d("callBack$data")
                                                }
                                            })
                                    } else {
                                        if (changePraise != -1) {
                                            val jsonObject: JSONObject = JSONObject()
                                            jsonObject.put("dynamicPraiseId", index)
                                            jsonObject.put("changePraise", changePraise)
                                            val data: String = jsonObject.toJSONString()
                                            binding!!.hotWeb.callHandler(
                                                "change_praise", data,
                                                object : CallBackFunction {
                                                    override fun onCallBack(data: String?) {
                                                    }
                                                })
                                        }
                                    }
                                }
                            }
                        })
                }
            }
        })
        // Delegates each callback to JsBridgeWebViewClient. It adds log lines and resets
        // needRefresh before each navigation.
        hotWebClient = object : JsBridgeWebViewClient(binding!!.hotWeb) {
            override fun onPageFinished(webView: WebView, s: String) {
                LogUtils.d("hotWeb onPageFinished")
                super.onPageFinished(webView, s)
            }

            public override fun onReceivedError(
                webView: WebView, errorCode: Int, description: String, failingUrl: String
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
            }

            override fun onReceivedSslError(
                webView: WebView, sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                LogUtils.d("hotWeb onReceivedSslError")
            }

            override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                needRefresh = false
                LogUtils.d("hotWeb shouldOverrideUrlLoading")
                return super.shouldOverrideUrlLoading(webView, s)
            }

            // Converts the request to a URL string and routes it through the String overload
            // above. Both paths therefore reset needRefresh and end in the base class's String
            // handling.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                needRefresh = false
                LogUtils.d("hotWeb shouldOverrideUrlLoading")
                val path: String = webResourceRequest.getUrl().toString()
                return this.shouldOverrideUrlLoading(webView, path)
            }
        }
        binding!!.hotWeb.setWebViewClient(hotWebClient)
        binding!!.hotWeb.setWebChromeClient(object : WebChromeClient() {
            // At 100 percent progress, and while needRefresh is false, this calls the client's
            // onPageFinished with hotWebUrl. That call is in addition to the WebView's own
            // onPageFinished callback.
            override fun onProgressChanged(webView: WebView, p: Int) {
                if (p == 100) {
                    if (!needRefresh) {
                        if (hotWebClient != null) {
                            hotWebClient!!.onPageFinished(webView, hotWebUrl)
                        }
                    }
                }
                super.onProgressChanged(webView, p)
            }
        })
        // location[1] is the button's top edge in screen pixels and is sent as the marginTop
        // extra. The activity is started by action, and the result callback overrides nothing.
        binding!!.discoverDynamicIvBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v != null) {
                    val location: IntArray = IntArray(2)
                    v.getLocationOnScreen(location)
                    val intent: Intent = Intent()
                    intent.setAction("view.CommunityBlurActivity")
                    intent.putExtra("marginTop", location.get(1))
                    ActivityResultHelper(hostActivity).startForResult(
                        intent,
                        object : ActivityResultHelper.ActivityResultCallback {})
                }
            }
        })
    }

    /**
     * Returns early when the activityId stored in activitySp equals this one. This class only
     * reads that key. Because the dialog is shown only for positive ids, a missing value of -1
     * never matches, while a stored 12 against an incoming 12 suppresses the dialog.
     */
    private fun showActivityDialog(dataBean: DataBean) {
        val savedActivityId: Int = SpUtils(mContext, "activitySp").getInt("activityId", -1)
        val activityId: Int = dataBean.activityId
        if (savedActivityId == activityId) {
            return
        }
        val type: Int = dataBean.type
        // For example, activityId 7 and userId 42 give
        // "<activityUrl>?activityId=7&language=zh&userId=42".
        val url: String = String.format(
            "%s?activityId=%s&language=%s&userId=%s",
            dataBean.activityUrl, activityId, language, userId
        )
        val bundle: Bundle = Bundle()
        bundle.putString("URL", url)
        bundle.putInt("activityId", dataBean.activityId)
        bundle.putInt("type", dataBean.type)
        bundle.putString("title", dataBean.title)
        bundle.putString("shareContent", dataBean.shareContent)
        bundle.putString("shareImg", dataBean.shareImgUrl)
        bundle.putString("shareTitle", dataBean.shareTitle)
        bundle.putString("imgUrl", dataBean.activityImgUrl)
        val dialog: SplashActivityFragment = SplashActivityFragment.newInstance(bundle)
        // On dismiss, calls fetchHealthList with position "2" and the activity id read back from
        // the bundle. The position and id passed in by the dialog are not used.
        dialog.setDismissListener(object : SplashActivityFragment.SplashDismissListener {
            override fun onDismiss(position: String?, id: String?) {
                val params: HashMap<String, String> = HashMap<String, String>(2)
                params.put("position", "2")
                params.put("id", "" + bundle.getInt("activityId"))
                discoverViewModel!!.fetchHealthList(
                    RequestContext.getInstance().getHeaders(mContext), params
                )
                LogUtils.d(className, "广告弹窗埋点")
            }
        })
        // Showing through the child fragment manager ties the dialog to this fragment rather than
        // to the activity.
        dialog.show(getChildFragmentManager(), "SplashActivityFragment")
    }

    /**
     * The list is cleared before the empty check. A null or empty recommendList therefore empties
     * recommendItems but creates no new adapter and leaves the section's visibility unchanged.
     */
    private fun showRecommend(dataBean: DataBean) {
        recommendItems.clear()
        val recommendLists: MutableList<RecommendListBean>? = dataBean.recommendList
        if (!EmptyUtils.isEmpty(recommendLists)) {
            recommendItems.addAll(recommendLists!!)
            binding!!.discoverActivitiesCl.visibility = View.VISIBLE
            binding!!.discoverSelectedActivitiesRv.setNestedScrollingEnabled(false)
            binding!!.discoverSelectedActivitiesRv.setFocusable(false)
            binding!!.discoverSelectedActivitiesRv.setLayoutManager(
                LinearLayoutManager(
                    mContext,
                    LinearLayoutManager.HORIZONTAL, false
                )
            )
            // Every non-empty result builds a new adapter over the same recommendItems list and
            // replaces the previous adapter on the RecyclerView.
            articleAdapter = ArticleRecommendActivityAdapter(
                R.layout.item_article_recommend_products_layout,
                recommendItems
            )
            binding!!.discoverSelectedActivitiesRv.setAdapter(articleAdapter)
            if (articleAdapter != null) {
                articleAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        baseQuickAdapter: BaseQuickAdapter<*, *>, view: View,
                        i: Int
                    ) {
                        // Reads the adapter's data, which is recommendItems, and the clicked
                        // position i indexes into that list.
                        val recommendListBean: MutableList<RecommendListBean>? =
                            if (articleAdapter != null) articleAdapter!!.data else null
                        if (!EmptyUtils.isEmpty(recommendListBean)) {
                            val bean: RecommendListBean? = recommendListBean!!.get(i)
                            // For activityType zeroByte, type 0 opens WebActivity with the built
                            // URL and share extras, and type 1 hands bean.url to an ACTION_VIEW
                            // intent. When no app can open that intent, the exception is caught
                            // and a toast asks the user to install the app. Any other type does
                            // nothing.
                            if (bean!!.activityType == AppConstants.zeroByte) {
                                if (bean.type == 0) {
                                    val url: String =
                                        String.format(
                                            "%s?activityId=%s&language=%s&userId=%s",
                                            bean.url, bean.activityId, language, userId
                                        )
                                    ARouter.getInstance().build(
                                        "/main/WebActivity"
                                    )
                                        .withString("URL", url)
                                        .withInt("type", bean.type)
                                        .withInt("activityId", bean.activityId)
                                        .withString("title", bean.title)
                                        .withString("shareContent", bean.shareContent)
                                        .withString("shareImg", bean.shareImgUrl)
                                        .withString("shareTitle", bean.shareTitle).navigation()
                                } else if (1 == bean.type) {
                                    try {
                                        val intent: Intent = Intent()
                                        intent.setAction(Intent.ACTION_VIEW)
                                        intent.setData(Uri.parse(bean.url))
                                        startActivity(intent)
                                    } catch (e: Exception) {
                                        ToastUtils.show(resources.getString(R.string.pleaseInstallAppFirst))
                                        LogUtils.d(e)
                                    }
                                }
                            } else if (bean.activityType == AppConstants.oneByte) {
                                // For activityType oneByte, the URL also carries userType and
                                // masterUserId (set to the current userId again) and ends with a
                                // bare generalScale parameter. The target screen receives the same
                                // extras plus userType and currentUserId.
                                val url: String =
                                    String.format(
                                        "%s?activityId=%s&language=%s&userId=%s&userType=%s&masterUserId=%s&generalScale",
                                        bean.url, bean.activityId, language, userId,
                                        userType.getUserType(), userId
                                    )
                                ARouter.getInstance().build(
                                    "/test/Days28Activity"
                                )
                                    .withString("URL", url)
                                    .withInt("type", bean.type)
                                    .withInt("activityId", bean.activityId)
                                    .withString("title", bean.title)
                                    .withString("shareContent", bean.shareContent)
                                    .withString("shareImg", bean.shareImgUrl)
                                    .withString("shareTitle", bean.shareTitle)
                                    .withInt("userType", userType.getUserType())
                                    .withLong("currentUserId", userId.toLong())
                                    .navigation()
                            }
                        }
                    }
                })
            }
        }
        // This listener is registered on every showRecommend call, including empty results. It
        // opens the full list with fixed identityMode 4, userType 3 and activityMode 1, plus a
        // freshly read user id.
        binding!!.discoverActivitiesCl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/test/RecommendActivitiesActivity")
                    .withInt("identityMode", 4)
                    .withLong(
                        "userId",
                        UserSession.getInstance().getUserId(mContext).toLong()
                    )
                    .withInt("userType", 3)
                    .withInt("activityMode", 1).navigation()
            }
        })
        binding!!.discoverSelectionDynamicsCl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogUtils.d("dev", "精选动态更多跳转")
                startActivity(Intent(requireActivity(), SelectionDynamicActivity::class.java))
            }
        })
    }

    // Holds the fragment weakly so pending messages do not keep it alive
    class MessageHandler(fragment: DiscoverFragment) : Handler() {
        var fragmentRef: WeakReference<DiscoverFragment> = WeakReference<DiscoverFragment>(fragment)

        /**
         * A message whose fragment has already been garbage-collected is dropped without any
         * action.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment: DiscoverFragment? = fragmentRef.get()
            if (fragment != null) {
                val id: Int = msg.what
                // MSG_UPDATE_STEPS reschedules itself every 5000 ms. Once posted, it repeats until
                // onDestroy clears the handler's queue.
                if (MSG_UPDATE_STEPS == id) {
                    fragment.updateStepViews()
                    fragment.handler.sendEmptyMessageDelayed(
                        MSG_UPDATE_STEPS,
                        DELAY_500_MS * 10
                    )
                } else if (MSG_SAVE_STEP == id) {
                    // MSG_SAVE_STEP only sets the step upload flag in SportUtils and does not
                    // reschedule itself.
                    SportUtils.setStepUploadFlag(fragment.mContext, true)
                } else if (MSG_REFRESH_HISTORY == id) {
                    fragment.uploadStepHistory()
                } else if (MSG_FETCH_ARTICLES == id) {
                    fragment.fetchArticles()
                }
            }
        }
    }

    /**
     * Called from the step observer, from onServiceConnected and from MSG_REFRESH_HISTORY. Any
     * exception, whether from the binder call or from JSON parsing, is printed and swallowed.
     */
    private fun uploadStepHistory() {
        if (stepInterface == null) {
            return
        }
        try {
            val stepStr: String? = stepInterface!!.getStepRecordsJson()
            LogUtils.d(className, "最近计步数据：$stepStr")
            // A blank string ends the upload. A string such as "[]" passes this check, parses to
            // an empty list and is then stopped by the check below.
            if (EmptyUtils.isBlank(stepStr)) {
                return
            }
            val historyList = GsonHolder.getGson()
                .fromJson<List<StepRecordList?>>(
                    stepStr, object : TypeToken<List<StepRecordList>>() {
                    }.getType()
                )
            // The upload is sent only with a non-empty list and a positive userId. The record
            // loop's `!!` assumes the parsed list contains no null entries.
            if (!EmptyUtils.isEmpty(historyList) && userId > 0) {
                for (record in historyList) {
                    LogUtils.d(
                        className,
                        "计步历史 ：" + record!!.recordDate + "---->" + record.stepNumber
                    )
                }
                // The request body maps stepRecordList to the parsed list and userId to its string
                // form.
                val param: HashMap<String, Any> = HashMap<String, Any>(2)
                param.put("stepRecordList", historyList)
                param.put("userId", userId.toString())
                discoverViewModel!!.postJsonBody(param)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached through MSG_FETCH_ARTICLES, which initData posts. It sends the current request
     * headers with an empty parameter map.
     */
    private fun fetchArticles() {
        discoverViewModel!!.fetchArticles(
            RequestContext.getInstance().getHeaders(mContext), HashMap(1)
        )
    }

    /**
     * Shows the guide at most once. The preference flag is written before the dialog is shown, so
     * the guide will not appear again even if showing it fails. The completion listener does
     * nothing.
     */
    @Subscribe
    fun onShowNewHandGuide(event: ShowDiscoverFragmentNewHandGuideEvent) {
        LogUtils.d("dev", "门户新手引导—发现")
        val spUtils: SpUtils =
            SpUtils(AppUtils.getAppContext(), "MainNewUserGuide")
        val isGuide: Boolean = spUtils.getBoolean("isShowDiscoverGuide", false)
        if (!isGuide) {
            spUtils.putBoolean("isShowDiscoverGuide", true)
            val fragment: BaseDialogFragment = MainDiscoverMaskFragment.newInstance().setListener(object :
                MainDiscoverMaskFragment.DiscoverMaskListener {
                override fun onCompleted() {
                }
            })
            fragment.show(getChildFragmentManager(), "MainDiscoverMaskFragment")
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message and callback, which also stops
     * the repeating MSG_UPDATE_STEPS loop. The service is unbound only if binding succeeded and an
     * activity is still attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(MSG_CANCEL)
        handler.removeCallbacksAndMessages(null)
        if (serviceBound && activity != null) {
            activity!!.unbindService(serviceConnection!!)
        }
    }

    /**
     * Message codes dispatched by MessageHandler. DELAY_500_MS is multiplied by 10 for the 5000 ms
     * delays, and MSG_CANCEL is used only in onDestroy's removeMessages call.
     */
    companion object {
        const val MSG_UPDATE_STEPS: Int = 102
        private const val MSG_SAVE_STEP: Int = 5000
        private const val MSG_REFRESH_HISTORY: Int = 2
        private const val MSG_FETCH_ARTICLES: Int = 4
        private const val DELAY_500_MS: Long = 500
        private const val MSG_CANCEL: Int = 66
    }
}
