/*
 * Hosts the app's main screen: a bottom navigation bar that swaps five fragments, kept in one
 * container, by hiding and showing them, plus a chain of start-up jobs. onCreate sets up
 * navigation, push and crash-report identity and the deep-link extras. initView observes
 * NewMainActivityModel and posts delayed messages to MessageHandler, which runs the restore-run
 * check, the version request and step-service setup, the log upload and a seven-second step
 * polling loop. A newer version reported through appLiveData opens the update and no-Wi-Fi
 * dialogs, then DownloadService, a signature check and the package installer. Runtime permissions
 * go through PermissionsDispatcher, whose results come back into the annotated methods; onDestroy
 * clears messages, dialogs and both service bindings.
 */
package com.dralerex.drasalor.android.module_main.view

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.norvonor.netexpand.util.UploadLogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.DevicesFragmentGetUnionMessageEvent
import com.dralerex.drasalor.android.lib_common.event.FinishGuideActivityEvent
import com.dralerex.drasalor.android.lib_common.event.HomeFragmentGetUnionMessageEvent
import com.dralerex.drasalor.android.lib_common.event.NewMainActivitySetFragmentEvent
import com.dralerex.drasalor.android.lib_common.event.NewMainClickNutritionalAdviceEvent
import com.dralerex.drasalor.android.lib_common.event.ShowDiscoverFragmentNewHandGuideEvent
import com.dralerex.drasalor.android.lib_common.event.ShowPersonalFragmentNewHandGuideEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.service.DownloadService
import com.dralerex.drasalor.android.lib_common.startup.AppInitializer
import com.dralerex.drasalor.android.lib_common.utils.AESUtil
import com.dralerex.drasalor.android.lib_common.utils.ActivityUtils
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.SportUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.view_model.StepViewModel
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.AppBean
import com.dralerex.drasalor.android.module_main.model.NewMainActivityModel
import com.dralerex.drasalor.android.module_main.view.ui.devices.DevicesFragment
import com.dralerex.drasalor.android.module_main.view.ui.healthmanager.HealthManagerFragment
import com.dralerex.drasalor.android.module_main.view.ui.home.HomeFragment
import com.dralerex.drasalor.android.module_main.view.ui.personal.PersonalFragment
import com.dralerex.drasalor.android.moudle_community.fragment.CommunityFragment
import com.belrofen.step.lib.ISportStepInterface
import com.belrofen.step.lib.TodayStepService
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import java.io.File
import java.lang.ref.WeakReference
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * 门户界面
 *
 */
@Route(path = "/main/NewMainActivity")
@RuntimePermissions
class NewMainActivity : BaseActivity() {
    
    /**
     * The three codes are only distinct Message.what values that MessageHandler switches on;
     * nothing else reads their numbers.
     */
    companion object {
        const val MSG_INIT: Int = 4
        const val MSG_UPLOAD_LOGS: Int = 16
        const val MSG_UPDATE_STEPS: Int = 64

        const val TAG: String = "NewMainActivity"

        /** 体测报告页的地址：手机号、用户和令牌加密后作为 id */
        fun physicalTestUrl(context: Context?): String {
            // The plain query carries phone number, user id and session token as one string, and
            // the whole string is encrypted as a unit.
            val query = "mobilePhone=${UserSession.getInstance().getMobilePhone()}&userId=${UserSession.getInstance().getUserId(context)}&token=${UserSession.getInstance().getSessionToken()}"
            // AESUtil encrypts with the fixed key and IV literals passed here, so the page at
            // phyWebUrl can only read the id if it uses the same pair.
            val secretQuery = AESUtil.encrypt("AES_KEY_16_BYTES", "AES_IV_16_BYTES_", query)
            // The cipher text is appended unescaped after "id=", so any character AESUtil emits
            // goes into the URL as is.
            return "${AppConstants.phyWebUrl}resultForm?id=${secretQuery}"
        }
    }
    
    /**
     * Assigned in onCreate before any switchFragment call, since switchFragment reads its menu to
     * mark the selected item.
     */
    private lateinit var navView: BottomNavigationView
    /**
     * Wall-clock time in ms of the last back press that showed the exit toast; 0 means no such
     * press yet, so the first press always lands in the toast branch.
     */
    private var lastBackPressTime: Long = 0
    private var restartDialog: NormalRoundBtnAlertDialog? = null
    /**
     * Created during construction on the main thread, so every delayed job it runs (init, log
     * upload, step polling) runs on the main thread too.
     */
    private val messageHandler: MessageHandler = MessageHandler(this)

    private lateinit var mViewModel: NewMainActivityModel

    /**
     * Set only in onServiceConnected; while it is null updateStepCount does nothing and stops the
     * polling loop.
     */
    private var stepService: ISportStepInterface? = null
    /**
     * Holds bindService's return value, and onDestroy unbinds only when this is true.
     */
    private var stepServiceBound = false
    private var stepServiceConnection: ServiceConnection? = null
    /**
     * Latest step total read from the service; updateStepCount overwrites it on every poll and
     * also pushes it into stepViewModel.
     */
    var stepCount = 0
    private var stepViewModel: StepViewModel? = null
    // 显示权限被拒绝说明的对话框
    private var locationPermissionDialog: NormalCircleBtnChangeDialog? = null
    /**
     * Shared by checkStorageAndDownload and requestActivityPermissionAndInit, so whichever builds
     * it first fixes its text and its right-button action for the rest of the activity's life.
     */
    private var permissionDialog: NormalCircleBtnChangeDialog? = null
    
    // update apk info
    private var channelId: Int = 0
    private var currentVersionCode: Int = 0
    /**
     * Local version name, filled by requestAppVersion and compared with the server's versionName
     * in the appLiveData observer.
     */
    private var currentVersionName: String? = null
    /**
     * Built in the appLiveData observer and shown as the body of the update dialog; downloadUrl
     * below is set in the same branch.
     */
    private var updateContent: String? = null
    private var downloadUrl: String? = null
    private var forceUpdateDialog: ImageCircleBtnAlertDialog? = null
    private var noWifiDialog: ImageCircleBtnAlertDialog? = null

    /**
     * Each fragment is created once per activity instance and reused; switchFragment pairs them
     * with tags "0" home, "1" community, "2" health manager, "3" devices and "4" personal.
     */
    val homeFragment: HomeFragment = HomeFragment()
    val communityFragment: CommunityFragment = CommunityFragment()
    val devicesFragment: DevicesFragment = DevicesFragment()
    val personalFragment: PersonalFragment = PersonalFragment()
    val healthManagerFragment: HealthManagerFragment = HealthManagerFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)

        navView = findViewById<BottomNavigationView>(R.id.nav_view)

        // Taps go through navigationListener, which calls switchFragment; programmatic switches
        // call switchFragment directly.
        navView.setOnNavigationItemSelectedListener(navigationListener)

        // Registers the user id with push and crash reporting before any other start-up work.
        setupPushAlias()
        // 定位一次，坐标和城市随之后的请求头发出
        startService(Intent().setClassName(this, "cn.com.drasalor.mybody.LocationIntentService"))

        // After recreation the FragmentManager has restored old fragments under tags "0" to "4",
        // while the fields above hold fresh, unadded instances; the old ones would otherwise stay
        // in the container next to the new ones.
        if (savedInstanceState != null) {
            // 重建时移除系统恢复的旧页面，重新显示首页
            val transaction = supportFragmentManager.beginTransaction()
            listOf("0", "1", "2", "3", "4").forEach { oldTag ->
                supportFragmentManager.findFragmentByTag(oldTag)?.let { transaction.remove(it) }
            }
            // commitNow runs the removals synchronously, so they are finished before
            // switchFragment below queues the add of the new home fragment.
            transaction.commitNow()
        }
        // currentFragment already starts as homeFragment, so this first call adds home and hides
        // and shows the same instance.
        switchFragment(homeFragment, "0", 0)

        // Both extras come from the launching intent; only physicalTestPath decides whether a
        // redirect happens, physicalTestLinkUrl is just passed along.
        val physicalTestPath = intent.getStringExtra("physicalTestPath")
        val physicalTestLinkUrl = intent.getStringExtra("physicalTestLinkUrl")
        if (!physicalTestPath.isNullOrBlank()) {
            val phone = UserSession.getInstance().getMobilePhone()
            // The report URL embeds the phone number, so without one the user is sent to bind a
            // phone instead of to the report.
            if (phone != null && !TextUtils.isEmpty(phone)) {
                ARouter.getInstance()
                    .build("/module_main/PhysicalTestWebActivity")
                    .withString("url", physicalTestUrl(context))
                    .withString("physicalTestPath", physicalTestPath)
                    .withString("physicalTestLinkUrl", physicalTestLinkUrl)
                    .navigation()
            } else {
                // 绑定手机。
                LogUtils.d("没有手机号，需要调用BindingPhoneActivity")
                // The user id is forwarded as a Long because BindingPhoneActivity is reached
                // through ARouter with withLong.
                ARouter.getInstance()
                    .build("/mine/BindingPhoneActivity")
                    .withLong("userId", UserSession.getInstance().getUserId(context).toLong())
                    .navigation()
            }
        }
        //是否需要在主页就是跳转到强制设置密码的页面
        val needSetPassWord  = intent.getStringExtra("needSetPassWord")
        LogUtils.d("xmt","展示设置密码页面:${needSetPassWord}")
        // Only the exact string "1" opens the password screen; null, empty or any other value
        // skips it.
        if(needSetPassWord != null && needSetPassWord == "1"){
            startActivity(Intent(this,NeedSetPassWordActivity::class.java))
        }
    }

    /**
     * The result is not returned here; it arrives through mViewModel.dataLiveData, observed in
     * initView.
     */
    private fun fetchUserData() {
        val bodyParams = HashMap<String, String>().also {
            it["userId"] = UserSession.getInstance().getUserId(context).toString()
        }
        val headerParams = RequestContext.getInstance().getHeaders(context)
        mViewModel.fetchData(headerParams, bodyParams)
    }

    /**
     * 更新步数
     */
    private fun updateStepCount() {
        try {
            // The next poll is scheduled only inside this block, so the loop runs every 7 s while
            // the binder exists and stops for good once a RemoteException is thrown, since the
            // catch does not reschedule.
            stepService?.let {
                stepCount = it.getCurrentTimeSportStep()
                // stepViewModel is assigned in bindStepService right after bindService returns,
                // before the connection callback that starts this loop can run on the main thread.
                stepViewModel!!.stepData.value = stepCount
                // 间隔7秒钟更新一次步数数据
                messageHandler.sendEmptyMessageDelayed(Companion.MSG_UPDATE_STEPS, 7 * 1000L)
            }
        } catch (e: RemoteException) {
            // A failed remote call is only printed; stepCount and the LiveData keep their last
            // values.
            e.printStackTrace()
        }
    }

    /**
     * 安装 apk
     */
    private fun installApk(file: File) {
        // 安装apk
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match the FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        val authority = applicationContext.packageName + ".fileprovider"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            // Plain assignment replaces the NEW_TASK flag added above, leaving only the read grant
            // that lets the installer open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri = FileProvider.getUriForFile(this, authority, file)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }
    
    /**
     * Runs from MSG_INIT three seconds after start-up, before the version request and step-service
     * setup.
     */
    private fun checkAndRestoreRun() {

        // If the top activity is one of the two run screens a run is still active and nothing is
        // restored; if reading the top activity throws, the exception is printed and the restore
        // path still runs.
        try {
            // 有这个界面，说明正在运动。否则就是异常退出的页面
            if (ActivityUtils.getTopActivity(context).contains("OutdoorAndIndoorActivity")) {
                LogUtils.d(TAG, "检查当前栈顶 ：${ActivityUtils.getTopActivity(context)}")
                return
            } else if (ActivityUtils.getTopActivity(context).contains("SprotRunMapActivity")) {
                LogUtils.d(TAG, "检查当前栈顶 ：${ActivityUtils.getTopActivity(context)}")
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The 120 argument is passed through to SportUtils unchanged.
        SportUtils.prepare(context, 120)
        showRestoreRunDialog()
    }

    /**
     * 异常退出运动界面，进行恢复对话框
     */
    private fun showRestoreRunDialog() {
        // runTime and runType are read from the "SportSp" preferences file.
        val sportSp = SpUtils(context, "SportSp")
        val time = sportSp.getLong("runTime", 0L)
        LogUtils.d("restartRunning", "记录的runTime = $time")
        // A stored runTime of 0, which is also the default when the key is missing, means there is
        // no interrupted run to restore.
        if (time == 0L) return
        val runType = sportSp.getInt("runType")
        // The run screen is rebuilt with the stored runType and runTime so it can continue the
        // interrupted run.
        val postCardRun = ARouter.getInstance().build("/sports/OutdoorAndIndoorActivity").withInt(
            "runType",
            runType
        ).withLong(
            "runTime",
            time)
        val intentRun = IntentRouter.getInstance().buildIntent(postCardRun, context)

        // The dialog is built again on every call and replaces any earlier restartDialog
        // reference.
        restartDialog = NormalRoundBtnAlertDialog.Builder(context).setContentText("康乐宝 意外退出，为了保证运动记录的准确性，请到设置页中修改[运动权限设置]。").setCancelable(false).setSingleMode(false).setLeftButtonText("稍后")
            .setLeftButtonTextColor(R.color.colorAccent)
            .setRightButtonText("现在修改").setRightButtonTextColor(
                R.color.white).setLeftListener(object : DialogViewListener {
                // Opens the run screen and the sports permission screen as one stack;
                // startActivities puts the last intent, the permission screen, on top with the run
                // screen beneath it.
                override fun onPrimaryClick(view: View) {
                    val postCard = ARouter.getInstance().build("/mine/SportsPermissionActivity")
                    val intent = IntentRouter.getInstance().buildIntent(postCard, context)
                    // Both intents are built before the dialog is shown, so the run parameters are
                    // those read when the dialog was created.
                    startActivities(arrayOf(intentRun, intent))
                    if (restartDialog != null) {
                        if (restartDialog!!.isShowing()) {
                            restartDialog!!.dismiss()
                        }
                    }
                }

                // Resumes only the run screen, without the permission screen.
                override fun onSecondaryClick(view: View) {
                    startActivity(intentRun)
                    if (restartDialog != null) {
                        if (restartDialog!!.isShowing()) {
                            restartDialog!!.dismiss()
                        }
                    }
                }
            }).create()

        with(restartDialog) {
            // The activity check and the isShowing check keep a second show from stacking the same
            // dialog.
            if (activity != null && this != null && !this.isShowing()) { // 弹窗已经显示的时候不需要再显示
                this.show()
            }
        }
    }

    /**
     * The user id is turned into a string for both push and crash reporting.
     */
    private fun setupPushAlias() {
        // 友盟设置别名
        val userId = UserSession.getInstance().getUserId(context)
        // Registers the id as an alias of type "MY_ALIAS", so pushes can be addressed to this
        // user; the result only reaches PushAliasCallback, which logs it.
        PushAgent.getInstance(this@NewMainActivity).setAlias("$userId", "MY_ALIAS", PushAliasCallback)
        // 集成bugly上报用户ID
        CrashReport.setUserId("$userId")
    }

    /**
     * 显示权限已经被拒绝的对话框
     * @param type Int 提示的权限类型，1 运动识别权限，其他为存储权限
     */
    private fun showPermissionDeniedDialog(type: Int) {
        // The dialog is built once and cached, so its message is fixed by the type of the first
        // call; later calls with a different type reuse that text.
        if (locationPermissionDialog == null) {
            // Type 1 selects the activity-recognition message; 2, the only other value passed
            // here, selects the storage message.
            val msgId = if (type == 1) R.string.NoLongerRequestActivityRecognitionPermissions else R.string.readWriteNeverAskLocationMsg
            locationPermissionDialog = NormalCircleBtnChangeDialog.Builder(context)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(resources.getString(msgId))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即开启")
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        locationPermissionDialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 跳转应用程序设置项
                        AppSettingsOpener(activity).openSettings()
                        locationPermissionDialog?.dismiss()
                    }
                })
                .create()
        }
        // Shows the cached dialog again on every call, including repeats.
        locationPermissionDialog?.show()
    }

    /**
     * 绑定计步服务
     */
    private fun bindStepService() {
        // A new connection object is created on every call, so a second call would replace the one
        // onDestroy later unbinds.
        stepServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(
                componentName: ComponentName,
                iBinder: IBinder
            ) {
                // The binder is turned into the step interface, and the first poll starts right
                // away; later polls come from MSG_UPDATE_STEPS.
                stepService = ISportStepInterface.Stub.asInterface(iBinder)
                updateStepCount()
            }

            // stepService is left as it is on disconnect, so the next poll calls a dead binder and
            // ends the loop through RemoteException.
            override fun onServiceDisconnected(componentName: ComponentName) {

            }
        }

        val stepServiceIntent = Intent(activity, TodayStepService::class.java)
        // BIND_AUTO_CREATE starts TodayStepService if it is not running.
        stepServiceBound = bindService(stepServiceIntent, stepServiceConnection!!, Context.BIND_AUTO_CREATE)
        // Scoped to this activity, so fragments asking ViewModelProvider with this activity get
        // the same StepViewModel and its step data.
        stepViewModel = ViewModelProvider(this).get(StepViewModel::class.java)
    }

    /**
     * 上传日志
     */
    private fun uploadLogs() {
        // This map is built but not passed to either UploadLogUtil call below.
        val body = HashMap<String, String>()
        body["userId"] = UserSession.getInstance().getUserId(context).toString()
        // The server decides whether to upload: only result code 1 starts it, any other code does
        // nothing.
        UploadLogUtil.getInstance().fetchUserLogSwitch(object : UploadLogUtil.LogSwitchCallback {
            override fun onLogSwitchResult(requestCode: Int) {
                if (1 == requestCode) {
                    UploadLogUtil.getInstance().uploadLog(object : UploadLogUtil.UploadCallback {
                        override fun onSuccess() {
                            LogUtils.d(TAG, "上传成功")
                        }

                        // A failed upload is ignored; nothing retries until the next activity
                        // start.
                        override fun onFailure(msg: String) {
                        }
                    })
                }
            }
        })
    }
    
    /**
     * 检测权限申请，成功下载
     */
    private fun checkStorageAndDownload() {
        // Storage permission is only needed below Android Q; showUpdateDialog and showNoWifiDialog
        // call this method only in that case.
        val isPermissionAllow = PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (isPermissionAllow) {
            ToastUtils.show(context, getString(R.string.startTheDownload), Toast.LENGTH_SHORT)
            downloadApk(context, downloadUrl)
        } else {
            // Without permission, an explanation dialog comes first, and only its right button
            // starts the real permission request.
            if (permissionDialog == null) {
                permissionDialog = NormalCircleBtnChangeDialog.Builder(context)
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText(resources.getString(R.string.readAndWriteStepPermissionSkip))
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            permissionDialog?.dismiss()
                        }
                    })
                    .setRightClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The PermissionsDispatcher check requests the storage permissions if
                            // needed and calls downloadApkWithPermission once they are granted.
                            this@NewMainActivity.downloadApkWithPermissionWithPermissionCheck()
                            permissionDialog?.dismiss()
                        }
                    })
                    .create()
            }
            permissionDialog?.show()
        }
    }

    /**
     * forceUpdate 0 means optional: the dialog gets a close button and closes itself on update;
     * any other value keeps the dialog open after the tap.
     */
    private fun showUpdateDialog(forceUpdate: Int) {
        LogUtils.d("xmt","检查更新弹窗---NewMainActivity.kt,是否强制更新---${forceUpdate}")
        val builder = ImageCircleBtnAlertDialog.Builder(context)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTitle(getString(R.string.NewVersionFound))
                .setScrollHeight(resources.getDimension(R.dimen.dp_120))
                .setScrollMargin(resources.getDimension(R.dimen.dp_10))
                .setTitleColor(R.color.color_63D798)
                .setTitleSize(resources.getDimension(R.dimen.sp_16).toInt())
                .setTitleVisible(true)
                .setContent(updateContent)
                .setTopImage(R.drawable.me_set_forceupdate_img)
                .setBackgroundResource(R.drawable.shape_white_corner20_top)
                .setShowClose(forceUpdate == 0)
                .setSingleButton(true)
                .setRightButtonText(resources.getString(R.string.updateNow))
                .setRightButtonListener(object : View.OnClickListener { // 立即更新
                    override fun onClick(v: View?) {
                        // For a forced update the dialog stays on screen during the download, so
                        // the user cannot go on without updating.
                        if (forceUpdate == 0) {
                            forceUpdateDialog!!.dismissDialog()
                        }
                        // Any network other than Wi-Fi, including mobile data or none, asks for
                        // confirmation before downloading.
                        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                            showNoWifiDialog()
                        } else {
                            // From Android Q the download starts at once; earlier versions first
                            // check storage permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ToastUtils.show(context, getString(R.string.startTheDownload), Toast.LENGTH_SHORT)
                                downloadApk(context, downloadUrl)
                            } else {
                                checkStorageAndDownload()
                            }
                        }
                    }
                })
        // Each call builds a new dialog and replaces forceUpdateDialog, which onDestroy dismisses.
        forceUpdateDialog = builder.build()
        with (forceUpdateDialog) {
            // The isDialogShowing check keeps the same dialog from being shown twice.
            if (this != null && !this.isDialogShowing()) {
                this.showDialog()
            }
        }
    }

    /**
     * Shown only from the update dialog when the device is not on Wi-Fi; its right button starts
     * the same Q-dependent download path.
     */
    private fun showNoWifiDialog() {
        val builder = ImageCircleBtnAlertDialog.Builder(context)
                .setWidthRatio(0.7f)
                .setCancelable(false)
                .setTopImage(R.drawable.me_set_img_no_wifi)
                .setScrollHeight(0f)
                .setScrollMargin(resources.getDimension(R.dimen.dp_41))
                .setContent(getString(R.string.unWIFIDownLoadRemind))
                .setLeftButtonText(resources.getString(R.string.tryAgainLiter))
                .setRightButtonText(resources.getString(R.string.updateNow))
                .setLeftButtonListener(object : View.OnClickListener { // 稍后再试
                    override fun onClick(v: View?) {
                        noWifiDialog?.dismissDialog()
                    }
                })
                .setRightButtonListener(object : View.OnClickListener { // 立即更新
                    override fun onClick(v: View?) {
                        // Confirming here downloads over the current network; the permission
                        // branch matches showUpdateDialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ToastUtils.show(context, getString(R.string.startTheDownload), Toast.LENGTH_SHORT)
                            downloadApk(context, downloadUrl)
                        } else {
                            checkStorageAndDownload()
                        }
                        // The dialog is closed after the download or permission request has been
                        // started.
                        noWifiDialog?.dismissDialog()
                    }
                })
        noWifiDialog = builder.build()
        with (noWifiDialog) {
            if (this != null && !this.isDialogShowing()) {
                this.showDialog()
            }
        }
    }

    /**
     * Called from MSG_INIT after checkAndRestoreRun and requestAppVersion.
     */
    private fun requestActivityPermissionAndInit() {
        // 当前系统版本大于等于29的时候申请步数权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // ACTIVITY_RECOGNITION only exists as a runtime permission from Android Q, hence the
            // version branch; below Q the step service is bound directly.
            val isPermissionAllow = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACTIVITY_RECOGNITION)
            if (isPermissionAllow) {
                bindStepService()
            }else{
                if (permissionDialog == null) {
                    permissionDialog = NormalCircleBtnChangeDialog.Builder(context)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(resources.getString(R.string.activityRecognitionNotifyMsg))
                        .setLeftButtonText(resources.getString(R.string.cancel))
                        .setRightButtonText("允许")
                        .setLeftClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                permissionDialog?.dismiss()
                            }
                        })
                        .setRightClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The PermissionsDispatcher check requests the permission if
                                // needed and calls startStepServiceWithPermission once it is
                                // granted.
                                this@NewMainActivity.startStepServiceWithPermissionWithPermissionCheck()
                                permissionDialog?.dismiss()
                            }
                        })
                        .create()
                }
                permissionDialog?.show()
            }

        } else {
            // Whether or not step permission was granted, the sound, guide-close and user-data
            // steps below always run.
            bindStepService()
        }
        // 初始化语音
        SoundEffectPlayer.getInstance().initSounds()
        // 关闭引导页
        BusManager.getBus().post(FinishGuideActivityEvent())

        // The user-data request comes last, after the guide screen has been told to close.
        fetchUserData()
    }

    /**
     * The server's answer arrives through appLiveData, which initView observes and which may open
     * the update dialog.
     */
    private fun requestAppVersion() {
        channelId = com.dralerex.drasalor.android.lib_common.utils.AppUtils.getChannelId(context)
        currentVersionName = com.dralerex.drasalor.android.lib_common.utils.AppUtils.getVersionName(context)
        // Capacity 3 is only a sizing hint; two entries are put.
        val body: MutableMap<String, String> = HashMap(3)
        // appType is the start-up state from InitHelper, sent as its string form.
        body["appType"] = InitHelper.getInstance().getStartupState().toString()
        body["deviceType"] = "0"
        val head = RequestContext.getInstance().getHeaders(context)
        mViewModel.fetchApps(head, body)
    }

    /**
     * Tracks the fragment now visible; switchFragment hides it and then reassigns it, so it must
     * always be an instance already added to the container.
     */
    var currentFragment: Fragment = homeFragment

    /**
     * Returning true lets BottomNavigationView mark the tapped item as selected.
     */
    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    switchFragment(homeFragment, "0", 0)
                    return true
                }
                R.id.navigation_discover -> {
                    switchFragment(communityFragment, "1", 1)
                    return true
                }
                R.id.navigation_devices -> {
                    switchFragment(devicesFragment, "3", 3)
                    return true
                }
                R.id.navigation_personal -> {
                    switchFragment(personalFragment, "4", 4)
                    return true
                }
                // The middle item switches to the health manager at index 2 and posts a sticky
                // event, then reaches return false; the item is still marked as checked inside
                // switchFragment.
                R.id.navigation_middle -> {
                    switchFragment(healthManagerFragment, "2", 2)
                    BusManager.getBus().postSticky(NewMainClickNutritionalAdviceEvent())
                }
            }
            return false
        }
    }

    /**
     * Binds DownloadService; the download itself is started in onServiceConnected once the binder
     * arrives.
     */
    fun downloadApk(context: Context?, url: String?) {
        // The connection is built only once, so its callback keeps the url of the first call;
        // later calls bind again with that same connection and url.
        if (downloadConnection == null) {
            downloadConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    val binder: DownloadService.DownloadBinder = service as DownloadService.DownloadBinder
                    val downloadService: DownloadService = binder.getService()
                    // The cast assumes DownloadService returns its own DownloadBinder, which holds
                    // for a service in the same process.
                    downloadService.startDownload(url, object : DownloadService.DownloadCallback {
                        override fun onProgress(progress: Int) {

                        }

                        // A finished download goes through onApkDownloaded, which unbinds and
                        // checks the package before installing.
                        override fun onDownloaded(file: File?) {
                            onApkDownloaded(file)
                        }

                        // On failure only the binding is dropped, with no message to the user;
                        // downloading again means binding again.
                        override fun onFailure2(msg: String?) {
                            Log.e(TAG, "下载apk失败")
                            unbindDownloadService(this@NewMainActivity.context)
                        }

                        override fun onPrepare() {
                        }
                    })
                }

                override fun onServiceDisconnected(name: ComponentName?) {

                }
            }
        }
        // The intent uses the context passed in, not this activity.
        val bindIntent = Intent(context, DownloadService::class.java)
        // A null context counts as not bound, so unbindDownloadService later skips the unbind.
        downloadBound = context != null && context.bindService(bindIntent, downloadConnection!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * Declared after downloadApk but shared by it, unbindDownloadService and onDestroy.
     */
    private var downloadConnection: ServiceConnection? = null
    /**
     * Set from bindService's return value and cleared by unbindDownloadService.
     */
    private var downloadBound = false

    /**
     * 接收新手引导切换页面的 EventBus
     * @param event 要切换到的页面位置
     */
    @Subscribe
    fun onSetFragmentEvent(event: NewMainActivitySetFragmentEvent) {
        LogUtils.d("xmt","NewMainActivity——新手引导eventbus")
        // Guide positions 0 to 3 leave out the health manager: for example, event position 2 opens
        // devicesFragment at menu index 3, and any other position does nothing.
        when (event.position) {
            0 -> {
                switchFragment(homeFragment, "0", 0)
            }
            1 -> {
                switchFragment(communityFragment, "1", 1)
            }
            2 -> {
                switchFragment(devicesFragment, "3", 3)
            }
            3 -> {
                switchFragment(personalFragment, "4", 4)
            }
            else -> {}
        }

    }

    /**
     * tag is both the FragmentManager tag and the key for the follow-up events; position is the
     * menu index to mark as checked.
     */
    fun switchFragment(fragment: Fragment, tag: String?, position: Int) {
        // An added fragment is only shown again, keeping its state; an unadded one is added under
        // its tag, so later switches find it with isAdded.
        if (fragment.isAdded) {
            // Picking the fragment already on screen runs no transaction and sends no
            // union-message event.
            if (currentFragment != fragment) {
                // 使用 hide() 和 show() 来切换 Fragment
                supportFragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .show(fragment)
                    .commit()
                LogUtils.d("xmt","门户---hide---$currentFragment---show---$fragment---tag---$tag---position---$position")

                // Home and devices are told to reload union messages only when returning to an
                // added fragment, not on the first add.
                if(tag.equals("0")){
                    BusManager.getBus().post(HomeFragmentGetUnionMessageEvent())
                }
                if(tag.equals("3")){
                    BusManager.getBus().post(DevicesFragmentGetUnionMessageEvent())
                }
            }
        } else {
            // 使用 hide() 和 add() 来切换 Fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .hide(currentFragment)
                .show(fragment)
                .commit()
            LogUtils.d("xmt","门户---add---fragment---$fragment---tag---$tag---position---$position")
        }

        // 更新 BottomNavigationView 的选择状态
        val menuItem = navView.menu.getItem(position)
        // The menu is marked here for both taps and programmatic switches, so guide events also
        // move the highlighted tab.
        menuItem.setChecked(true)
        currentFragment = fragment
        // 门户新手引导：页面显示后通知它，是否已显示过由页面自己记录（设备页在设备列表返回后通知自己）
        if (tag.equals("1") || tag.equals("4")) {
            // Runs the queued transaction at once, so the community or personal fragment is
            // attached and visible before its guide event is posted.
            supportFragmentManager.executePendingTransactions()
            BusManager.getBus().post(if (tag.equals("1")) ShowDiscoverFragmentNewHandGuideEvent() else ShowPersonalFragmentNewHandGuideEvent())
        }
    }

    /**
     * Unbinds only when a connection exists, the bound flag is set and a context is passed;
     * downloadBound is cleared only after an actual unbind, so a second call does nothing.
     */
    fun unbindDownloadService(context: Context?) {
        if (downloadConnection != null) {
            if (downloadBound) {
                if (context != null) {
                    context.unbindService(downloadConnection!!)
                    downloadBound = false
                }
            }
        }
    }

    /**
     * 下载apk完成
     * @param destFile  安装包文件
     */
    fun onApkDownloaded(destFile: File?) {
        // The service is unbound first, whether or not the file is later installed.
        unbindDownloadService(context)
        destFile?.let {
            // A null file does nothing; a file that fails the check is deleted instead of
            // installed.
            if (isSignedAsThisApp(it)) {
                installApk(it)
            } else {
                Log.e(TAG, "安装包签名与当前应用不一致")
                it.delete()
            }
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun isSignedAsThisApp(file: File): Boolean {
        // Any exception while reading either package counts as a mismatch.
        return try {
            val pm = packageManager
            // GET_SIGNATURES is deprecated, hence the suppression; a file the PackageManager
            // cannot parse returns null and fails.
            val archiveInfo = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            // The archive must carry this app's own package name.
            if (archiveInfo.packageName != packageName) return false
            val archiveSignatures = archiveInfo.signatures ?: return false
            val ownSignatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
            // Signatures are compared as sets, so order does not matter: an archive with this
            // package name but one different signature fails, and an empty signature array also
            // fails.
            archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == ownSignatures.toSet()
        } catch (e: Exception) {
            false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // mViewModel is only assigned in getViewModels, so the observers below rely on it having
        // run before initView.
        mViewModel.appLiveData.observe(this, object : Observer<AppBean?> {
            override fun onChanged(appBean: AppBean?) {
                if (appBean != null) {
                    currentVersionCode = appBean.versionCode
                    val newVersionName = appBean.versionName
                    // An empty server version name ends handling here; currentVersionCode has
                    // already been overwritten with the server value.
                    if (EmptyUtils.isEmpty(newVersionName)) {
                        return
                    }
                    val force = appBean.forceUpdate
                    // A result of -1 is the only case treated as a newer version; it both records
                    // the dialog flag in InitHelper and opens the dialog.
                    val result = EmptyUtils.compareString(newVersionName, currentVersionName)
                    InitHelper.getInstance().setShowUpdateDialog(result == -1)
                    if (result == -1) {
                        updateContent = (getString(R.string.newVersion) + newVersionName + "\n")
                        // Joins the change list with newlines and no trailing one: with version
                        // "2.0" and items ["A","B"] the text is the newVersion string +
                        // "2.0\nA\nB".
                        for (i in appBean.contentList.indices) {
                            updateContent = if (i == appBean.contentList.size - 1) {
                                updateContent + appBean.contentList[i]
                            } else {
                                updateContent + appBean.contentList[i] + "\n"
                            }
                        }
                        // downloadUrl must be set before showUpdateDialog, because every download
                        // path reads it.
                        downloadUrl = appBean.downloadUrl
                        showUpdateDialog(force)
                    }
                }
            }
        })

        // A null dataBean leaves the stored flags unchanged.
        mViewModel.dataLiveData.observe(this, object : Observer<DataBean?> {
            override fun onChanged(dataBean: DataBean?) {
                if (dataBean != null) {
                    val COMMENT = dataBean.getCOMMENT()
                    val FANS = dataBean.getFANS()
                    val LIKE = dataBean.getLIKE()
                    val REFER_ME = dataBean.getREFER_ME()
                    val spUtils = SpUtils(context, "messagePushSp")
                    // Each flag in "messagePushSp" is true exactly when the matching server value
                    // is 0.
                    spUtils.putBoolean("REFER_ME", REFER_ME == 0)
                    spUtils.putBoolean("COMMENT", COMMENT == 0)
                    spUtils.putBoolean("LIKE", LIKE == 0)
                    spUtils.putBoolean("FANS", FANS == 0)
                }
            }
        })

        // 延迟3秒检查是否需要恢复运动、检查更新并初始化计步
        messageHandler.sendEmptyMessageDelayed(Companion.MSG_INIT, 3 * 1000L)
        // 延迟10秒后上传日志
        messageHandler.sendEmptyMessageDelayed(Companion.MSG_UPLOAD_LOGS, 10 * 1000L)
    }

    /**
     * Called by PermissionsDispatcher once ACTIVITY_RECOGNITION is granted; it only binds the step
     * service.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @NeedsPermission(Manifest.permission.ACTIVITY_RECOGNITION)
    fun startStepServiceWithPermission() {
        bindStepService()
    }

    /**
     * Exiting needs two presses within two seconds.
     */
    override fun onBackPressed() {
        // Example: a press at 0 ms shows the toast; a second at 1,500 ms is within 2,000 and
        // exits, while one at 2,500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort(context?.applicationContext, R.string.PressTheExitProcedureAgain)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            // The initializer is cancelled before the activity finishes.
            if (AppInitializer.getInstance() != null) {
                AppInitializer.getInstance().cancel()
            }
            super.onBackPressed()
        }
    }

    /**
     * Pending messages are removed first, so no init, upload or step poll runs during or after
     * teardown.
     */
    override fun onDestroy() {
        messageHandler.removeCallbacksAndMessages(null)
        if (forceUpdateDialog != null && forceUpdateDialog!!.isDialogShowing()) {
            forceUpdateDialog!!.dismissDialog()
        }
        if (restartDialog != null && restartDialog!!.isShowing()) {
            restartDialog!!.dismiss()
        }
        LogUtils.d("unBind计步通知服务，serviceConnection $stepServiceConnection bindStepService $stepServiceBound")
        // The step service is unbound only if bindService reported success.
        if (stepServiceConnection != null && stepServiceBound) {
            unbindService(stepServiceConnection!!)
        }
        // Also releases the download service if a download is still bound.
        unbindDownloadService(context)
        super.onDestroy()
    }

    /**
     * Passes the result to the PermissionsDispatcher helper, which then calls the matching
     * NeedsPermission, OnPermissionDenied or OnNeverAskAgain method.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Called when ACTIVITY_RECOGNITION is denied but can still be asked for again.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @OnPermissionDenied(Manifest.permission.ACTIVITY_RECOGNITION)
    fun onActivityRecognitionDenied() {
        ToastUtils.showShort(context, R.string.RejectionActivityRecognition)
    }

    /**
     * Called once "never ask again" is set; only the system settings can grant the permission from
     * then on.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @OnNeverAskAgain(Manifest.permission.ACTIVITY_RECOGNITION)
    fun onActivityRecognitionNeverAskAgain() {
        showPermissionDeniedDialog(1)
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }

    /**
     * Also the point where mViewModel is created; the same list is handed back as this activity's
     * view models.
     */
    override fun getViewModels(): List<ViewModel>? {
        mViewModel = ViewModelProvider(this)[NewMainActivityModel::class.java]
        return listOf(mViewModel)
    }

    /**
     * Called by PermissionsDispatcher once both storage permissions are granted; it starts the
     * same download as the Q+ path.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun downloadApkWithPermission() {
        com.dralerex.drasalor.android.lib_common.utils.ToastUtils.show(context, this.getString(R.string.startTheDownload), Toast.LENGTH_SHORT)
        downloadApk(context, downloadUrl)
    }

    /**
     * Called when storage access is denied but can still be asked for again; no download starts.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        ToastUtils.showShort(context, R.string.RejectionReadWriteExternalStorage)
    }

    /**
     * Type 2 selects the storage message, unless the cached dialog was first built for type 1.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageNeverAskAgain() {
        showPermissionDeniedDialog(2)
    }
    
    /**
     * Holds the activity only through a WeakReference, so queued delayed messages do not keep it
     * reachable; each branch does nothing once the activity is gone.
     */
    class MessageHandler(activity: NewMainActivity) : Handler() {
        
        var activityRef: WeakReference<NewMainActivity>? = WeakReference(activity)
        
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Start-up chain: restore-run check, then version request, then step permission
                // and user data, in that order.
                MSG_INIT -> {
                    val newMainActivity = activityRef?.get()
                    newMainActivity?.let {
                        // 依次检查恢复运动、检查更新、初始化计步
                        it.checkAndRestoreRun()
                        it.requestAppVersion()
                        it.requestActivityPermissionAndInit()
                    }
                }
                MSG_UPLOAD_LOGS -> {
                    val newActivity = activityRef?.get()
                    newActivity?.uploadLogs()
                }
                MSG_UPDATE_STEPS -> {
                    val stepActivity = activityRef?.get()
                    stepActivity?.updateStepCount()
                }
            }
        }
        
    }
    
    /**
     * The alias result is only logged; failures are not retried.
     */
    private object PushAliasCallback : UTrack.ICallBack {
        override fun onMessage(push_agent: Boolean, message: String?) {
            LogUtils.d("友盟推送,PushAgent:" + push_agent + ",message:" + message)
        }
    }
}
