package com.sl.module_eight_electrode.view

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.sl.module_eight_electrode.adapter.EightElectrodeHomeHistoryDataAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.dialog.EightElectrodeRecordWeightFragment
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import permissions.dispatcher.RuntimePermissions

/**
 * 八电极主页面
 */

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    private var isMeasuring:Boolean = false//标识正在测量

    private var bleMac = ""//连接的设备MAC
    private var deviceUuid = ""//设备UUID
    private var deviceUuid2 = ""
    private var deviceMac = ""
    private var measureResult = "0"//测量结果
    private var birthdayText = ""//用户生日

    private var bmiText = ""
    private var headImgUrl = ""//头像地址
    private var duserMemberId = ""
    private val memberList: MutableList<EightElectrodeUserMemberInfo> = ArrayList()//所有有数据用户
    private var currentMemberId = "-1"
    private var visitorMode= false//游客模式
    private var measureCount = 0//测量次数
    private var currentWeight = 0f
    private var fatPercentageMax = 0f
    private var measureStep = 0//测量中状态
    private var counter: Int? = 0//倒计时
    private var binding: ModuleEightActivityMainBinding? = null
    private var viewModel: EightElectrodeMainViewModel? = null
    private var recordWeightFragment: EightElectrodeRecordWeightFragment? = null//体重记录Fragment
    private var fillInWeightFragment: EightElectrodeRecordWeightFragment? = null//补录体重Fragment
    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null

    private var fillInWeight:String? = null//补录体重
    private var currentWeight2 = 0f
    private var spUtils: SpUtils? = null

    private var bleTipDialog: StandardTwoButtonTipDialog? = null
    private var bleConnectDialog: StandardTwoButtonTipDialog? = null
    var historyAdapter: EightElectrodeHomeHistoryDataAdapter? = null
    var startWeight = 0f
    private val mainHandler: Handler = ActivityHandler(this)
    private var bleCallback: com.clj.fastble.eightelectrodeble.e? = null//单个设备操作回调
    private var changeDialog: NormalCircleBtnChangeDialog? = null//切换模式Dialog
    private var isFirstConnectScale = true//标识是否是第一次连接设备
    private var isScaleConnecting = false//标识设备是否是连接中
    private var disconnectDialog: NormalCircleBtnChangeDialog? = null//设备断开提醒Dialog
    private var bleStatus: BleEightElectrodeLinkManager.BleStatus? = null
    var currentStep:Int = 0
    var isLogin = true//是否是登录用户操作 true：登录 false：未登录
    private var isSetDataSuccess = false
    private var gotoDetailHandled = false
    private var confirmExitDialog: StandardTwoButtonTipDialog? = null
    private var confirmDialog:StandardTwoButtonTipDialog? = null
    private var confirmSwitchDialog:StandardTwoButtonTipDialog? = null
    private var oneButtonDialog: WeightStandardOneButtonDialog? = null
    private var delUserIds: ArrayList<Int>? = null

    private var receiverRegistered = false

    /**
     * The filter registered below contains only ACTION_STATE_CHANGED, so the action check in
     * onReceive is a second guard.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra yields ERROR, which matches no branch. The intermediate
                // TURNING_ON and TURNING_OFF states are ignored as well.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        //蓝牙关闭：标记为权限失败并断开连接
                        bleStatus = BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED
                        // The same BLE_PERMISSION_FAILED status stored locally in bleStatus is
                        // also passed to the manager.
                        BleEightElectrodeLinkManager.b.a().D(BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED)
                        BleEightElectrodeLinkManager.b.a().o()
                    }
                    BluetoothAdapter.STATE_ON -> {
                        // When Bluetooth turns back on, only the location permission check runs
                        // here.
                        checkLocationPermission()
                    }
                }
            }
        }
    }

    private fun registerBluetoothReceiver() {
        // The flag keeps the receiver from being registered twice when this is called repeatedly.
        // Once it is set, this method never registers again until the flag is reset.
        if (!receiverRegistered) {
            val filter = IntentFilter()
            receiverRegistered = true
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            context?.registerReceiver(bluetoothStateReceiver, filter)
        }
    }

    /**
     * Static nested class holding only a weak reference, so messages still queued after the
     * activity finishes do not keep it from being collected. It is bound to the main looper, so
     * handleMessage always runs on the UI thread.
     */
    class ActivityHandler(activity: EightElectrodeMainActivity) : Handler(Looper.getMainLooper()) {
        var activityRef: WeakReference<EightElectrodeMainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // If the activity has already been collected, the message is dropped without any
            // handling.
            activityRef.get()?.let { activity ->
                activity.onSearchMessage(msg=msg,activity=activity)
            }
        }
    }


}
