package com.sl.module_eight_electrode.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.google.gson.Gson
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeSwitchMemberInfo
import com.sl.module_eight_electrode.bean.VisitorBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeSwitchMemberInfoDialog
import com.sl.module_eight_electrode.dialog.VisitorModeDialog
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeSwitchUnitEvent
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeUnBindDeviceSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {
    private var visitorMode = false
    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null
    private var currentStep = 0
    private var delUserIds: ArrayList<Int>? = null
    private lateinit var binding: ModuleEightActivityMainBinding
    private lateinit var viewModel: EightElectrodeMainViewModel
    private var receiverRegistered = false
    private var changeDialog: NormalCircleBtnChangeDialog? = null
    private lateinit var bleCallback: com.clj.fastble.eightelectrodeble.e
    private var selectedDeviceUserId = "-1"
    private var visitorSex = ""
    private var visitorBirthday = ""
    private var visitorHeight = ""
    private var currentSex = ""
    private val mainHandler = ActivityHandler(this)
    private var firstResume = true

    @Subscribe
    fun onSwitchUnitEvent(event: EightElectrodeSwitchUnitEvent) {
        queryLastRecord("switchUnit")
    }

    @Subscribe
    fun onUnBindDeviceSuccessEvent(event: EightElectrodeUnBindDeviceSuccessEvent) {
        LogUtils.d("xyz", "首页event消息，设备解绑成功")
        // Written before the dialog, so the stored status changes even if the user picks the
        // ignore button.
        SpUtils(context(), "eightElectrodeUsersInfoSP").putInt("eightElectrodeStatus", 1)
        BleEightElectrodeLinkManager.b.a().o()
        LogUtils.d("当前  " + AppManager.getInstance().currentActivity?.localClassName)

        val dialog = WeightCancelButtonDialog.newInstance(
            "该设备已被解绑，请重新绑定后继续使用。",
            "忽略",
            "重新绑定",
            "提示"
        ).withListener(object : WeightCancelButtonDialog.OnActionListener {
            override fun onConfirm(view: View) {
                startBleScan()
                resetMeasurement()
                // 延迟两秒后重新打开本页面
                mainHandler.postDelayed({
                    // The top activity is used as the context when there is one, falling back to
                    // this page.
                    val intent = Intent(
                        AppManager.getInstance().currentActivity ?: this@EightElectrodeMainActivity,
                        this@EightElectrodeMainActivity.javaClass
                    )
                    // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought
                    // back and the activities above it are popped, instead of a new copy being
                    // created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }, 2000L)
            }
        })
        // Shown on whichever activity is on top, so the notice appears even when another page
        // covers this one.
        dialog.show(
            AppManager.getInstance().currentActivity?.supportFragmentManager
                ?: supportFragmentManager, "WeightCancelButtonDialog"
        )
    }

    // 通过弱引用持有页面，避免泄漏
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        /**
         * Once the page has been collected, incoming messages are dropped silently.
         */
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.dispatchMessage(msg, activity)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_main)
        binding.setClickHandler(MainActionListener())
        // A missing key counts as needing an update, which sends the user to CreateFileActivity
        // and closes this page.
        val isNeedUpdate = SpUtils(context(), "userInfo").getBoolean("isNeedUpdate", true)
        // Clears any visitor flag left over from an earlier session before onResume reads it.
        SpUtils(context(), "eightVisitorUsersInfoSP").putBoolean("eightIsVisitorMode", false)
        if (isNeedUpdate) {
            ARouter.getInstance().build("/main/CreateFileActivity").navigation()
            finish()
        } else {
            resetIndexIcons()
            checkBindStatus()
            queryUsersInfo("2")
            observeViewModel()
            binding.refreshLayout.setOnRefreshListener {
                binding.refreshLayout.finishRefresh()
                // 访客模式下不刷新
                if (!SpUtils(context(), "eightVisitorUsersInfoSP").getBoolean("eightIsVisitorMode", false)) {
                    invokeByName("下拉刷新")
                }
            }
        }
    }

    /**
     * super is not called. The page only finishes through the non-visitor branch of onBackClick.
     */
    override fun onBackPressed() {
        val actionListener = MainActionListener()
        actionListener.onBackClick()
    }

    override fun onDestroy() {
        // Pending delayed work is cancelled first so nothing posted here runs against a destroyed
        // page.
        mainHandler.removeCallbacksAndMessages(null)
        // bleCallback is lateinit, and reading it before it is set would throw.
        if (::bleCallback.isInitialized) {
            BleEightElectrodeLinkManager.b.a().x(bleCallback)
        }
        BleEightElectrodeLinkManager.b.a().o()
        unregisterBleReceiver()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the dispatcher that @RuntimePermissions generates, so annotated
        // permission callbacks run.
        EightElectrodeMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        val visitor =
            SpUtils(context(), "eightVisitorUsersInfoSP")
        visitorMode = visitor.getBoolean("eightIsVisitorMode", false)
        val paraJson = visitor.getString("eightVisitorParaJson", "")
        // Gson returns null for an empty string, so the bean is absent when nothing was saved. The
        // sex check below guards that.
        val mVisitorBean: VisitorBean? = Gson().fromJson(paraJson, VisitorBean::class.java)
        LogUtils.d("xyz", "首页接收到的访客信息---" + mVisitorBean)
        if (mVisitorBean?.sex != null) {
            currentSex = mVisitorBean.sex
            val height = mVisitorBean.height
            val birthday = mVisitorBean.birthday.replace("年", "-").replace("月", "-").replace("日", "")
            visitorSex = mVisitorBean.sex
            visitorHeight = mVisitorBean.height
            visitorBirthday = mVisitorBean.birthday
        }
        if (visitorMode) {
            binding.visitorNotDisplayPartCl.visibility = View.GONE
            binding.relTitleNomal.visibility = View.GONE
            binding.relTitleVisitor.visibility = View.VISIBLE

            // 首次进入访客模式时清空测量展示
            if (firstResume) {
                firstResume = false
                binding.measureValueTv.text = "--"
                binding.bmiValue.text = "--"
                binding.bodyFatRateValue.text = "--"
                binding.healthScoreValue.text = "--"
                binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
                binding.eightElectrodeTipsWarnCl.visibility = View.GONE
                currentStep = 0
                binding.measureEightElectrodeHintTv.visibility = View.VISIBLE
            }
        } else {
            showNormalModeUi()
        }
        registerBleCallback()
    }

    fun unregisterBleReceiver() {
        if (receiverRegistered) {
            // The flag is cleared first so repeat calls skip the unregister. unregisterReceiver
            // throws IllegalArgumentException for a receiver that is not registered.
            receiverRegistered = false
            context()?.unregisterReceiver(bluetoothStateReceiver)
        }
    }

    override fun initViewModels(): List<ViewModel>? {
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = ViewModelProvider(this).get(EightElectrodeMainViewModel::class.java)
        return listOf(viewModel)
    }

    inner class MainActionListener : TitleClickHandler {
        override fun onBackClick() {
            // In visitor mode, back does not close the page. It clears the stored flag and shows
            // the connecting view instead.
            if (inVisitorMode) {
                SpUtils(context(), "eightVisitorUsersInfoSP").putBoolean("eightIsVisitorMode", false)
                bleConnected = false
                isForeground = true
                showBleConnecting()
            } else {
                finish()
            }
        }

        override fun onSwitchMemberClick() {
            val dialog = EightElectrodeSwitchMemberInfoDialog.newInstance()
                .withListener(object : EightElectrodeSwitchMemberInfoDialog.OnSwitchMemberListener {
                    override fun onSwitchMember(switchInfo: EightElectrodeSwitchMemberInfo) {
                        LogUtils.d("xyz", "八电极秤，主页接收到的成员信息---" + switchInfo)
                        // Picking the member already shown does nothing, and no confirmation is
                        // shown.
                        if (switchInfo.duserMemberId != getUserId()) {
                            pendingDialog = StandardTwoButtonTipDialog.newInstance(
                                "确定切换至 " + switchInfo.nickName + " 的记录吗？"
                            )
                            pendingDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                                override fun onButtonClick(view: View) {
                                    switchMember(switchInfo)
                                }
                            })
                            // Keeps the confirmation from being shown a second time while it is
                            // already visible.
                            if (pendingDialog != null && !pendingDialog!!.isVisible) {
                                pendingDialog!!.show(supportFragmentManager, "mStandardCancelButtonDialog")
                            }
                        }
                    }
                })
            dialog.show(supportFragmentManager, "SexSelectorFragment")
        }

        override fun onHistoryOrVisitorClick() {
            if (!inVisitorMode) {
                ARouter.getInstance().build("/eightElectrode/EightElectrodeMemberHistoryDataActivity").navigation()
            } else {
                val dialog = VisitorModeDialog.newInstance(
                    visitorSex,
                    visitorHeight,
                    visitorBirthday
                ).withListener(object : VisitorModeDialog.OnVisitorSelectedListener {
                    override fun onVisitorSelected(visitor: VisitorBean?) {
                        LogUtils.d("xyz", "首页访客信息---" + visitor)
                        // 访客信息有变化时才更新
                        if (visitor != null && (visitor.sex != visitorSex ||
                                    visitor.height != visitorHeight ||
                                    visitor.birthday != visitorBirthday)
                        ) {
                            bleConnected = true
                            currentSex = visitor.sex
                            visitorSex = visitor.sex
                            // toFloat throws NumberFormatException if the height text is not
                            // numeric.
                            visitorHeightValue = visitor.height.toFloat()
                            visitorHeight = visitor.height

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                            // The 年/月/日 markers are swapped for dashes, so "1990年5月3日" becomes
                            // "1990-5-3". The yyyy-MM-dd pattern still parses single-digit months
                            // and days. Any other shape throws ParseException.
                            val date = dateFormat.parse(
                                visitor.birthday.replace("年", "-").replace("月", "-").replace("日", "")
                            )
                            visitorAge = calcDateDiff(date)

                            // The unconverted string is stored so the next change check matches.
                            visitorBirthday = visitor.birthday

                            binding.measureValueTv.text = "--"
                            binding.bmiValue.text = "--"
                            binding.bodyFatRateValue.text = "--"
                            binding.healthScoreValue.text = "--"
                            binding.eightElectrodeTipsNormalCl.visibility = View.VISIBLE
                            binding.eightElectrodeTipsWarnCl.visibility = View.GONE
                        }
                    }
                })
                dialog.show(supportFragmentManager, "VisitorModeDialog")
            }
        }

        override fun onFillInWeightClick() {
            showFillInWeightDialog()
        }
    }
}
