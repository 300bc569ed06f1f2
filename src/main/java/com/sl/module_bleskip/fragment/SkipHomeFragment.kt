package com.sl.module_bleskip.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.SkipResultDataBean
import com.clj.fastble.skipble.BleSkipLinkManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.skip_mask.SkipHomeMaskFragment
import com.sl.module_bleskip.R
import com.sl.module_bleskip.adapter.ArticleRecommendActivityAdapter
import com.sl.module_bleskip.bean.ActivityListBean
import com.sl.module_bleskip.bean.CheckWeightBean
import com.sl.module_bleskip.bean.LastSkipBean
import com.sl.module_bleskip.bean.Recommend
import com.sl.module_bleskip.bean.TodaySkipBean
import com.sl.module_bleskip.databinding.FragmentSkipHomeBinding
import com.sl.module_bleskip.view.SkipMainActivity
import com.sl.module_bleskip.viewModel.SkipHomeViewModel
import com.sl.module_bleskip.viewModel.SkipMineViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.SkipStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.BleRestartBabyFragment
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ActivityUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import java.text.SimpleDateFormat
import java.util.Date

@RuntimePermissions
class SkipHomeFragment : BaseFragment() {
    private var binding: FragmentSkipHomeBinding? = null
    /**
     * The count-up animation length, in milliseconds.
     */
    private val animationDuration = 2000  // 总时长
    private var viewModel: SkipHomeViewModel? = null
    private var checkWeight: CheckWeightBean? = null
    private var recordHeightWeightFragment: RecordHeightWeightFragment? = null
    private var weightPending = false
    private val offlineDataList = mutableListOf<SkipResultDataBean>()
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var localReceiver: LocalBroadcastReceiver? = null
    private var bleStatus: BleSkipLinkManager.BleSkipStatus? = null

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        context?.registerReceiver(bleStateReceiver, filter)
    }

    private val bleStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.d(className,"STATE_OFF 手机蓝牙关闭")
                        // bleStatus is kept locally because the three start methods and onResume
                        // all check it before doing anything else.
                        bleStatus = BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED
                        BleSkipLinkManager.getInstance().setStatus(BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED)
                        BleSkipLinkManager.getInstance().disconnectAndClear()
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> LogUtils.d(className,"STATE_TURNING_OFF 手机蓝牙正在关闭")
                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.d(className,"STATE_ON 手机蓝牙开启")
                        // The broadcast can arrive while the fragment is detached.
                        // checkLocationPermission reads resources and appContext, so it runs only
                        // when the fragment is added.
                        if (isAdded)checkLocationPermission()
                    }

                    BluetoothAdapter.STATE_TURNING_ON -> LogUtils.d(className,"STATE_TURNING_ON 手机蓝牙正在开启")
                }
            }
        }
    }
    private var dialogEnabled: Boolean = true  // 是否允许显示弹窗
    private val handler = Handler(Looper.getMainLooper())

    private var oneButtonDialog: StandardOneButtonDialog? = null

    private var skipStandardDialog: SkipStandardOneButtonDialog? = null
    private var babyRestartFragment: BleRestartBabyFragment? = null
    private var devicesDialog: SkipStandardOneButtonDialog? = null
    private val mineViewModelLazy by activityViewModels<SkipMineViewModel>()


    private fun initBluetooth() {
        registerBluetoothReceiver()
        activity?.let {
            BleSkipLinkManager.getInstance().init(it)
            val ba = BluetoothAdapter.getDefaultAdapter()
            if (!ba.isEnabled) {
                bleStatus = BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED
                BleSkipLinkManager.getInstance().setStatus(BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED)
                showBluetoothDialog()
            } else {
                checkLocationPermission()
            }
        }
        BleSkipLinkManager.getInstance().setHomeCallback(object : com.clj.fastble.skipble.BleSkipCallback {
            override fun onSportSummary(deviceType: Int, dataBean: SkipResultDataBean?, surplusCount: Int) {
                dataBean?.let { offlineDataList.add(it) }
                // Offline records collect in offlineDataList until surplusCount reaches 0. The
                // whole collected list then goes up as one JSON upload and the list starts over. A
                // null bean adds nothing but still counts toward the remaining number.
                if (surplusCount == 0) {
                    uploadSkipData(offlineDataList)
                    offlineDataList.clear()
                }
            }
            override fun onCountData(countDown: Int, timeDown: Int, heartRatePreset: Int) {
            }
            override fun onSummaryData(dataBea: SkipResultDataBean?) {
                // 跳绳页面不在运行时，才在首页上传本次数据
                if (!ActivityUtils.isActivityRunning(context,"com.sl.module_bleskip.view.BleSkipActivity") && !ActivityUtils.isActivityRunning(context,"com.sl.module_bleskip.view.CountDownBleSkipActivity")){
                    // A single live record is wrapped in a list so it reaches the server in the
                    // same JSON array shape as the offline batch.
                    dataBea?.let { uploadSkipData(mutableListOf(it)) }
                }
            }

            override fun onSkipData(deviceType: Int, dataBean: SkipResultDataBean?) {
            }

            override fun onCountResult(dataBea: SkipResultDataBean?, skipName:String?) {
               if (hostActivity is SkipMainActivity){
                   (hostActivity as SkipMainActivity).setSkipName(skipName)
               }
            }

            override fun onError(erroInfo: String?) {
            }

            override fun onUpgradeStatus(status: Int) {
                if (status == 0){
                    LogUtils.d("升级成功，取消弹窗！！")
                    if (hostActivity is SkipMainActivity){
                        (hostActivity as SkipMainActivity).dismissProgress()
                    }
                }
            }

            override fun onLowBattery(mode: Int) {
                // dialogEnabled turns false once the user taps the low-battery dialog's button.
                // onResume turns it back on unless prompts are suppressed, so the prompt shows at
                // most once per resume.
                if (!dialogEnabled) return // 不允许显示弹窗时直接返回
                // The dialog goes on whichever activity AppManager reports as current, not
                // on childFragmentManager. This lets the prompt appear while another screen is in
                // front.
                val activity = AppManager.getInstance().getCurrentActivity()
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    if (oneButtonDialog == null){
                        oneButtonDialog = StandardOneButtonDialog
                            .newInstanceWithArgs(R.mipmap.image_battery, "跳绳电量较低，请尽快充电，\n避免影响您正常使用", "知道了","提示",false)
                            .withListener(object : StandardOneButtonDialog.ButtonClickListener {
                                override fun onButtonClick(view: View?) {
                                    dialogEnabled = false
                                }
                            })
                    }
                    // The same dialog instance is reused, so it must not be shown a second time
                    // while it is already visible.
                    if (oneButtonDialog?.isVisible == true)return
                    oneButtonDialog?.show(fragmentManager, "StandardOneButtonDialog")

                }

            }

            override fun onSportData(mode: Int, status: Int, dataBea: SkipResultDataBean) {
            }

            override fun onStatusChanged(status: BleSkipLinkManager.BleSkipStatus) {
                bleStatus = status
                // Statuses are compared by their code rather than by enum identity. Only
                // CONNECT_TIMEOUT opens the restart dialog, and every status is stored in
                // bleStatus.
                if (status.code == BleSkipLinkManager.BleSkipStatus.CONNECT_TIMEOUT.code){
                    if (babyRestartFragment == null) {
                        babyRestartFragment = BleRestartBabyFragment.createWithMode(5)
                    }
                    // Calling show() on a DialogFragment that is already added throws, so repeated
                    // timeouts reuse the one instance and skip it while it is on screen.
                    if (babyRestartFragment?.isAdded == false) {
                        if (babyRestartFragment?.isVisible == false) {
                            babyRestartFragment?.show(childFragmentManager, "BleRestartBabyFragment")
                        }
                    }
                }
            }
            override fun onInfo(info: String?) {
            }
        })

    }
    private var permissionDialog: NormalCircleBtnChangeDialog? = null

    private fun isLocationProviderEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d(className,"networkProvider :$networkProvider gpsProvider :$gpsProvider")
        // Either the GPS or the network provider being on is enough.
        return gpsProvider || networkProvider
    }
    private fun checkLocationPermission() {
        val hasLocationPermission =
            PermissionUtils.hasSelfPermissions(appContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasLocationPermission) {
            requestLocation()
        } else {
            // The permission dialog appears after a 1000 ms delay on the main looper. It is built
            // once and reused on later calls.
            handler.postDelayed({
                if (permissionDialog == null) {
                    permissionDialog = NormalCircleBtnChangeDialog.Builder(appContext)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(resources.getString(R.string.bleNeedLocationMsg))
                        .setLeftButtonText(resources.getString(R.string.cancel))
                        .setRightButtonText("允许").setLeftClickListener {
                            permissionDialog?.dismiss()
                        }.setRightClickListener {
                            // The request goes through the generated dispatcher. requestLocation
                            // runs only once both location permissions are granted. Otherwise the
                            // denied or never-ask handler below runs.
                            requestLocationWithPermissionCheck()
                            permissionDialog?.dismiss()
                        }.create()
                }
                permissionDialog?.show()
            }, 1000)
        }
    }

    /**
     * PermissionsDispatcher generates code that calls these annotated methods, so they must stay
     * non-private. Their permission lists must match the dispatcher call.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun requestLocation() {
        val isLocationEnabled = isLocationProviderEnabled(requireContext())
        if (isLocationEnabled) {
            BleSkipLinkManager.getInstance().startScan(true)
        } else {
            openLocationSettings()
        }
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, 2)
    }

    private fun requestBluetoothEnable() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 1313)
    }


    /**
     * 定位权限被拒绝时提示用户
     */
    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun onLocationPermissionDenied() {
        ToastUtils.showMessageRes(context, R.string.RejectionWillNotBeMeasured)
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onLocationNeverAskAgain() {
        LogUtils.e(className,"3003拒绝开启定位权限，需要去设置界面手动开启")
        if (normalDialog == null) {
            normalDialog = NormalCircleBtnChangeDialog.Builder(appContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(resources.getString(R.string.bleNeverAskLocationMsg))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即前往").setLeftClickListener {
                    normalDialog?.dismiss()
                }.setRightClickListener {
                    AppSettingsOpener(hostActivity).openAppSettings()
                    normalDialog?.dismiss()
                }.create()
        }
        normalDialog?.show()
    }

    private fun registerLocalReceiver() {//注册本地广播
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext)
        val filter = IntentFilter()
        filter.addAction("skipDate")
        localReceiver = LocalBroadcastReceiver()
        // The receiver is registered here and unregistered in unregisterReceivers from onDestroy.
        // These two calls must stay paired.
        localBroadcastManager!!.registerReceiver(localReceiver!!, filter)
    }

    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("skipDate" == intent?.action) {
                // Only "skipDate" is registered, and it is sent after an upload succeeds. Both
                // requests use the current session's user id and type.
                viewModel!!.requestLastSkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
                viewModel!!.requestTodaySkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext),getCurrentDate())
            }
        }
    }
    inner class SkipNavigationHandler{
        fun startCountDownSkip(){
            // All three start methods use the same two gates. A stored BLE_PERMISSION_FAILED
            // status shows the Bluetooth dialog, and a false isConnected() shows the device-off dialog.
            // Navigation happens only when both pass.
            if (bleStatus?.code == BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED.code){
                showBluetoothDialog()
                return
            }
            if (!BleSkipLinkManager.getInstance().isConnected()) {
                showDeviceOffDialog()
                return
            }
            ARouter.getInstance().build("/skip/CountDownBleSkipActivity")
                .withInt("skip_model",2)
                .navigation()
        }
        fun startBleSkip(){
            if (bleStatus?.code == BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED.code){
                showBluetoothDialog()
                return
            }
            if (!BleSkipLinkManager.getInstance().isConnected()) {
                showDeviceOffDialog()
                return
            }
            ARouter.getInstance().build("/skip/BleSkipActivity")
                .withInt("skip_model",0)
                .navigation()
        }

        fun openBuyScale() {
            ARouter.getInstance().build("/main/BuyScaleActivity")
                .withInt("position",4)
                .navigation()
        }

        fun startSecondCountDownSkip() {
            if (bleStatus?.code == BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED.code){
                showBluetoothDialog()
                return
            }
            if (!BleSkipLinkManager.getInstance().isConnected()) {
                showDeviceOffDialog()
                return
            }
            ARouter.getInstance().build("/skip/CountDownBleSkipActivity")
                .withInt("skip_model", 1)
                .navigation()
        }

        fun openSkipTab() {
            if (activity is SkipMainActivity){
                (activity as SkipMainActivity).switchPage(1,true)
            }
        }

        fun openModifyUserInfo() {
            ARouter.getInstance().build("/skip/ModifyUserInfoActivity").navigation()
        }

        fun openRecordDetails(){
            ARouter.getInstance().build("/skip/RecordDetailsActivity").navigation()
        }

        fun enableWeightPrompt() {
            // weightPending forces the next check-weight response to open the height/weight dialog
            // even when the values are already set.
            weightPending = true
            viewModel!!.requestWeightByUser(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
        }

        fun finishActivity() {
            requireActivity().finish()
        }

    }

    private fun showRecommendItems(list: List<Recommend>) {
        // This returns when the stub is already inflated and also when binding is null, so the
        // recommend list is inflated and wired only once.
        if(binding?.recommendViewStub?.isInflated != false){
            return
        }
        binding?.recommendViewStub?.viewStub?.inflate()
        // The adapter gets its own copy, so later changes to the caller's list do not show up in
        // the adapter.
        val tempList = mutableListOf<Recommend>()
        tempList.addAll(list)
        val recommendRv : RecyclerView? = binding?.root?.findViewById(R.id.test_fg_recommend_products_rv)
        recommendRv!!.let{
            it.isNestedScrollingEnabled = false
            it.isFocusable = false
            val layoutManager : LinearLayoutManager= LinearLayoutManager(appContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            it.layoutManager = layoutManager

            val adapter = ArticleRecommendActivityAdapter(R.layout.module_bleskip_item_article_recommend_products_layout, tempList
            )
            it.adapter = adapter
            adapter.setOnItemClickListener{ adt, view, position ->
                val tempList = adt.data
                if(EmptyUtils.isEmpty(tempList)){
                }
                else {
                    val recommendActivity : Recommend = tempList[position] as Recommend
                    // An activityType of 0 opens a web page or a browser, depending on type being
                    // 0 or 1. An activityType of 1 opens Days28Activity. Any other type or
                    // activityType does nothing on click.
                    if (recommendActivity.activityType.toByte() == AppConstants.zeroByte) {
                        if(recommendActivity.type == 0)
                        {
                            val activityId : Int = recommendActivity.activityId
                            // For example, url "<base>", activityId 7 and user 123 give
                            // "<base>?activityId=7&language=zh&userId=123". The language is always
                            // "zh".
                            val url : String = String.format("%s?activityId=%s&language=%s&userId=%s", recommendActivity.url, activityId
                                    , "zh",
                                    UserSession.getInstance().getUserId(appContext).toString())
                            ARouter.getInstance().
                            build("/main/WebActivity")
                                .withString("URL", url)
                                .withInt("type",recommendActivity.type)
                                .withInt("activityId",activityId)
                                .withString("title",recommendActivity.title)
                                .withString("shareContent",recommendActivity.shareContent)
                                .withString("shareImg",recommendActivity.shareImgUrl)
                                .withString("shareTitle", recommendActivity.shareTitle)
                                .navigation()
                        }
                        else if(1 == recommendActivity.type){
                            // startActivity throws when no installed app can handle the URI. The
                            // user then gets the install-app toast instead of a crash.
                            try
                            {
                                val uri: Uri = Uri.parse(recommendActivity.url)
                                val intent: Intent? = Intent() //启动浏览器
                                intent?.action = Intent.ACTION_VIEW //Action是一种行为的抽象。通用行为就是VIEW，对应内建的应用就是浏览器。
                                intent?.data = uri
                                //Url ==> Uri
                                startActivity(intent)
                            }
                            catch (e: Exception)
                            {
                                ToastUtils.showMessage(resources.getString(R.string.pleaseInstallAppFirst))
                                LogUtils.d(e);
                            }
                        }
                    }
                    else if(recommendActivity.activityType.toByte() == AppConstants.oneByte) {
                        val activityId : Int = recommendActivity.activityId
                        // The same session user id fills both userId and masterUserId.
                        // activityDevice and userType are fixed at 2 and 3.
                        val url = String.format("%s?activityId=%s&language=%s&userId=%s&activityDevice=2&userType=3&masterUserId=%s", recommendActivity.url, activityId
                                , "zh",
                                UserSession.getInstance().getUserId(appContext).toString(),
                                UserSession.getInstance().getUserId(appContext).toString())
                        ARouter.getInstance().build("/test/Days28Activity")
                            .withString("URL", url)
                            .withInt("type",recommendActivity.type)
                            .withInt("activityId",activityId)
                            .withString("title",recommendActivity.title)
                            .withString("shareContent",recommendActivity.shareContent)
                            .withString("shareImg",recommendActivity.shareImgUrl)
                            .withString("shareTitle", recommendActivity.shareTitle)
                            .withInt("identityMode", 4)
                            .withInt("userType", 3)
                            .withLong("currentUserId", UserSession.getInstance().getUserId(appContext).toLong())
                            .navigation()
                    }
                }
            }
        }

        binding?.root?.findViewById<LinearLayout?>(R.id.test_fg_recommend_products_ll)?.setOnClickListener {
            ARouter.getInstance().build("/test/RecommendActivitiesActivity")
                .withInt("identityMode", 4)
                .withLong("userId", UserSession.getInstance().getUserId(appContext).toLong())
                .withInt("userType", 3)
                .withInt("activityMode",3)
                .navigation()
        }
    }
    private var normalDialog: NormalCircleBtnChangeDialog? = null

    fun uploadSkipData(mutableListOf: List<SkipResultDataBean>) {
        // Gson turns the list into a JSON array, and the server receives that array as one string.
        val toJson = Gson().toJson(mutableListOf)
        viewModel!!.requestSkipList(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext),toJson)
    }

    fun showDeviceOffDialog() {
        if (devicesDialog == null) {
            devicesDialog = SkipStandardOneButtonDialog.newInstance(-1, "检测到您的跳绳设备已关机，请重新开启。","知道了","提示",false)
        }
        if (devicesDialog?.isAdded == false) {
            if (devicesDialog?.isVisible == false) {
                devicesDialog?.show(childFragmentManager, "SkipDevicesDialog")
            }
        }
        // 不做回调
        devicesDialog?.withListener(object :
            SkipStandardOneButtonDialog.OnButtonClickListener {
            override fun onButtonClick(view: View) {
            }
        })
    }

    private fun getMineViewModel(): SkipMineViewModel {
        return mineViewModelLazy
    }


    @SuppressLint("SimpleDateFormat")
    fun getCurrentDate(): String {
        // The pattern is zero-padded year-month-day in the device's default time zone. It is sent
        // as the day for the today-skip request.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var currentTime = simpleDateFormat.format(Date(System.currentTimeMillis()))
        return currentTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the host activity, so it outlives this fragment's view and
        // is shared with other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(SkipHomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.bind<FragmentSkipHomeBinding>(inflater.inflate(R.layout.fragment_skip_home, container, false))
        // The handler must be set before initView, so that click bindings in the layout resolve as
        // soon as the view is returned.
        binding?.setClick(SkipNavigationHandler())
        initView()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This adds top margin to the user image so it sits below the status bar under
        // ImmersionBar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById(R.id.iv_home_user_img))
    }

    override fun onResume() {
        super.onResume()
        // Battery prompts are re-enabled, and the Bluetooth dialog is shown again while the stored
        // status is still BLE_PERMISSION_FAILED, unless InitHelper suppresses prompts.
        if (!InitHelper.getInstance().isPromptSuppressed()) {
            dialogEnabled = true
        }
        if (!InitHelper.getInstance().isPromptSuppressed()) {
            if (bleStatus?.code == BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED.code) {
                showBluetoothDialog()
            }
        }
        // This runs on every resume, so the check-weight request and the dialogs driven by its
        // response can repeat each time the screen returns.
        showSkipGuide()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result must reach the generated dispatcher, or the granted, denied and never-ask
        // methods are never called.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        // The callback is cleared before disconnectAndClear() is called, so no skip, battery or status callback can
        // reach this fragment once it is being destroyed.
        BleSkipLinkManager.getInstance().setHomeCallback(null)
        BleSkipLinkManager.getInstance().disconnectAndClear()
        unregisterReceivers()
        // This drops the permission dialog that checkLocationPermission may still have queued, so
        // it cannot be built against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun unregisterReceivers() {
        context?.unregisterReceiver(bleStateReceiver)
        localBroadcastManager!!.unregisterReceiver(localReceiver!!)
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun initView() {
        // The Bluetooth receiver and the link manager callback are registered before any data
        // request, so early status and upload callbacks are not missed.
        initBluetooth()
        binding?.refreshLayout?.setOnRefreshListener { refreshLayout -> //在此处写刷新加载后的代码逻辑
            viewModel!!.requestLastSkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
            viewModel!!.requestTodaySkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext),getCurrentDate())
        }
        // Server errors are only logged; nothing is shown to the user.
        viewModel!!.errorLiveData.observe(viewLifecycleOwner, Observer { E: ServerException -> LogUtils.d("LogUtils", E.msg) })
        val timeDrawable = resources.getDrawable(R.mipmap.home_icon_time)
        // setCompoundDrawables draws nothing without explicit bounds, so each icon is given a 13dp
        // square here.
        timeDrawable.setBounds(
            0, 0, resources.getDimensionPixelOffset(R.dimen.dp_13),
            resources.getDimensionPixelOffset(R.dimen.dp_13)
        )
        binding?.timeTipText?.setCompoundDrawables(timeDrawable, null, null, null)
        val heatDrawable = resources.getDrawable(R.mipmap.home_icon_heat)
        heatDrawable.setBounds(
            0, 0, resources.getDimensionPixelOffset(R.dimen.dp_13),
            resources.getDimensionPixelOffset(R.dimen.dp_13)
        )
        binding?.heatTipText?.setCompoundDrawables(heatDrawable, null, null, null)
        val heartDrawable = resources.getDrawable(R.mipmap.home_icon_heart)
        heartDrawable.setBounds(
            0, 0, resources.getDimensionPixelOffset(R.dimen.dp_13),
            resources.getDimensionPixelOffset(R.dimen.dp_13)
        )
        binding?.heartRateTipText?.setCompoundDrawables(heartDrawable, null, null, null)
        viewModel!!.weightLiveData.observe(viewLifecycleOwner, Observer { byAny: CheckWeightBean? ->
            if (byAny != null) {
                checkWeight = byAny
                val weight = byAny.weight
                UserSession.getInstance().saveWeight(appContext, weight)
                // When getIfSet() is false, the cached dialog is created once and shown only if it
                // is not already added.
                if(!byAny.getIfSet() ){
                    if (recordHeightWeightFragment == null) {
                        recordHeightWeightFragment = RecordHeightWeightFragment.newInstance(
                            1, byAny.weight, byAny.height.toString(),
                            UserSession.getInstance().getUserId(appContext).toString()
                        ).setClickListener(object :
                            RecordHeightWeightFragment.OnWeightSelectedListener {
                            override fun onWeightSelected(weight: Float) {
                                BleSkipLinkManager.getInstance().sendUserWeight(weight)
                            }
                        })
                    }
                    if (recordHeightWeightFragment?.isAdded == false) {
                        if (recordHeightWeightFragment?.isVisible == false) {
                            recordHeightWeightFragment?.show(childFragmentManager,"RecordHeightWeightFragment")
                        }
                    }
                }
                // This branch runs only after enableWeightPrompt. A new dialog is built each time,
                // separate from the cached recordHeightWeightFragment used for users who have not
                // set their values.
                if (byAny.ifSet && weightPending) {//通过跳绳去设置身高体重
                    weightPending = false
                    RecordHeightWeightFragment.newInstance(
                        1, checkWeight?.weight, checkWeight?.height.toString(),
                        UserSession.getInstance().getUserId(appContext).toString()
                    ).setClickListener(object :
                        RecordHeightWeightFragment.OnWeightSelectedListener {
                        override fun onWeightSelected(weight: Float) {
                            BleSkipLinkManager.getInstance().sendUserWeight(weight)
                        }
                    }).show(childFragmentManager,"RecordHeightWeightFragment")
                }
            }
        })
        getMineViewModel().getUserInfo().observe(
            viewLifecycleOwner)
        { baseUserBean: BaseUserBean? ->
            if (baseUserBean != null) {
                // A gender of 0 uses home_image_user and any other value uses
                // home_image_user_female. The image is used both as the placeholder and as the
                // error image.
                val imgDefault: Int =
                    if ((baseUserBean.gender == 0)) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                val imageView = binding?.userImage
                if (imageView != null) {
                    GlideApp.with(this@SkipHomeFragment)
                        .load(baseUserBean.realHeadImg)
                        .transform(GlideCircleTransform(appContext, R.dimen.dp_1, Color.WHITE))
                        .error(imgDefault).placeholder(imgDefault).into(imageView)
                }
                binding?.userNameText?.text = baseUserBean.nickName
            }
        }
        viewModel!!.lastSkipLiveData.observe(viewLifecycleOwner, Observer { skipBean: LastSkipBean? ->
            binding?.refreshLayout?.finishRefresh()
            if (skipBean != null) {
                var skipNum = skipBean.skipNum
                if (skipNum != null){
                    skipNum = skipNum.toInt()
                    // 创建ValueAnimator，从0到skipNum
                    val animator = ValueAnimator.ofInt(0, skipNum)
                    animator.interpolator = AccelerateDecelerateInterpolator()  // 先加速后减速
                    animator.duration = animationDuration.toLong()
                    animator.addUpdateListener { anim ->
                        val value = anim.animatedValue as Int
                        binding?.numText?.text = value.toString()
                    }
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                        }
                    })
                    if (animator.isRunning){
                        animator.cancel()
                    }
                    animator.start()
                }

                kotlin.run duration@ {
                    var skipDuration = skipBean.singleDuratio
                    if (skipDuration != null){
                        skipDuration = skipDuration.toInt()
                        binding?.timeText?.text = DateUtils.formatHms(skipDuration)
                    }
                }
                kotlin.run heat@ {
                    var heat = skipBean.calorie
                    if (heat != null) {
                        heat = heat.toInt()
                        // For example, 120 gives "120 cal" (7 chars). The span covers 4..7, so
                        // only "cal" is greyed and set to 12dp, and the space keeps the normal
                        // style.
                        val heatText = String.format("%s cal", NumberFormatter.format(heat))
                        val spannableString = SpannableString(heatText)
                        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.color_FFC1C1C3))
                        spannableString.setSpan(foregroundColorSpan, heatText.length - 3, heatText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val sizeSpan = AbsoluteSizeSpan(resources.getDimensionPixelOffset(R.dimen.dp_12))
                        spannableString.setSpan(sizeSpan, heatText.length - 3, heatText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.heatText?.text = spannableString
                    }
                }
                kotlin.run heartRate@ {
                    var heartRate = skipBean.heartBeat
                    val heartText :String
                    if (heartRate != null){
                        heartRate = heartRate.toInt()
                        // A heart rate of 0 shows "0 bpm". Otherwise a range is shown, for example
                        // min 90 and max 150 give "90-150 bpm". The last three chars are always
                        // "bpm" and get the grey 12dp span.
                        heartText = if (heartRate == 0){
                            String.format("%s bpm",heartRate)
                        }else{
                            String.format("%s-%s bpm",skipBean.heartBeatMin,heartRate)
                        }
                        val spannableString = SpannableString(heartText)
                        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.color_FFC1C1C3))
                        spannableString.setSpan(foregroundColorSpan, heartText.length - 3, heartText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val sizeSpan = AbsoluteSizeSpan(resources.getDimensionPixelOffset(R.dimen.dp_12))
                        spannableString.setSpan(sizeSpan, heartText.length - 3, heartText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding?.heartRateText?.text = spannableString
                    }
                }

            }
        })
        viewModel!!.todaySkipLiveData.observe(viewLifecycleOwner, Observer { skipBean: TodaySkipBean? ->
            binding?.refreshLayout?.finishRefresh()
            if (skipBean != null) {
                val countNum = skipBean.skipNumCount
                // Zero or negative totals show "--" placeholders instead of a number.
                if (countNum > 0) {
                    binding?.todayNumText?.text = String.format("%s个", NumberFormatter.format(countNum))
                } else {
                    binding?.todayNumText?.text = "--个"
                }
                val countDuration = skipBean.duratioCount
                if (countDuration > 0) {
                    binding?.todayDurationText?.text = DateUtils.formatHms(countDuration)
                } else {
                    binding?.todayDurationText?.text = "分/秒"
                }
                val countHeat = skipBean.calorieCount
                if (countHeat > 0) {
                    binding?.todayHeartText?.text = String.format("%scal", NumberFormatter.format(countHeat))
                } else {
                    binding?.todayHeartText?.text = "--cal"
                }
            }
        })
        viewModel!!.listLiveData.observe(viewLifecycleOwner, Observer { s: String? ->
            if (s != null) {
                // Any non-null upload result fires "skipDate", and LocalBroadcastReceiver then
                // reloads the last and today summaries. Every successful upload therefore
                // refreshes the home cards.
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("skipDate"))
            }
        })
        getMineViewModel().requestUserInfo(appContext)
        viewModel!!.requestLastSkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
        viewModel!!.requestTodaySkip(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext),getCurrentDate())
        getMineViewModel().getActivityListData().observe(viewLifecycleOwner, Observer { listBean: ActivityListBean? ->
            listBean?.let {
            val recommendList:List<Recommend>? = listBean.recommendList
            recommendList?.let {
                // An empty or missing list leaves the stub uninflated, so no recommend section
                // appears.
                if(!recommendList.isEmpty()){
                    // 推荐活动初始化
                    showRecommendItems(recommendList)
                    }
                }
            }
        })
        getMineViewModel().requestActivityList(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))//展示近期推荐活动数据拉取

        registerLocalReceiver()

    }
    fun showSkipGuide() {
        val spUtils = SpUtils(AppUtils.getContext(), "NewUserGuide")
        // On first run the flag is false. The flag is written before the mask guide even finishes,
        // so the guide shows only once. The weight check waits for the guide to complete. Later
        // runs check the weight directly.
        val showGuide = spUtils.getBoolean("isShowSkipGuide", false)
        if (showGuide) {
            viewModel!!.requestWeightByUser(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
        } else {
            spUtils.putBoolean("isShowSkipGuide", true)
            SkipHomeMaskFragment.create()
                .withListener(object : SkipHomeMaskFragment.CompletionListener {
                    override fun onCompleted() {
                        viewModel!!.requestWeightByUser(UserSession.getInstance().getUserId(appContext).toString(),UserSession.getInstance().getUserType(appContext))
                    }
                }).show(childFragmentManager, "SkipHomeMaskFragment")
        }
    }

    fun showBluetoothDialog() {
        // This dialog is created once and reused, and it is shown only when it is not already
        // added.
        if (skipStandardDialog == null) {
            skipStandardDialog = SkipStandardOneButtonDialog.newInstance(R.mipmap.skip_ble,"请打开您的手机蓝牙","去设置","温馨提示",false)
        }
        if (skipStandardDialog?.isAdded == false) {
            if (skipStandardDialog?.isVisible == false) {
                skipStandardDialog?.show(childFragmentManager, "SkipStandardOneButtonDialog")
            }
        }
        // The listener is attached on every call. Tapping the button leads to
        // requestBluetoothEnable.
        skipStandardDialog?.withListener(object : SkipStandardOneButtonDialog.OnButtonClickListener {
            override fun onButtonClick(view: View) {
                requestBluetoothEnable()
            }
        })
    }
}
