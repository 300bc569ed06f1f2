package com.sl.module_eight_electrode.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.e
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeMembersBean
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMainBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeBleConnectingFragment
import com.sl.module_eight_electrode.viewModel.EightElectrodeMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.util.Calendar
import java.util.Date
import permissions.dispatcher.RuntimePermissions

@Route(path = "/eightElectrode/EightElectrodeMainActivity")
@RuntimePermissions
class EightElectrodeMainActivity : BaseActivity() {

    private var startWeight: Float = 0f
    private var lastWeight: Float = 0f

    private var counter: Int? = 0

    private lateinit var mBinding: ModuleEightActivityMainBinding
    private lateinit var eightMainViewModel: EightElectrodeMainViewModel

    private lateinit var bleStatus: BleEightElectrodeLinkManager.BleStatus

    private var changeDialog: NormalCircleBtnChangeDialog? = null

    private var delUserIds: ArrayList<Int>? = null

    private var headImgUrl: String = ""

    private var confirmDialog: StandardTwoButtonTipDialog? = null

    private var confirmExitDialog: StandardTwoButtonTipDialog? = null

    private var bleConnectingFragment: EightElectrodeBleConnectingFragment? = null
    private var oneButtonDialog: WeightStandardOneButtonDialog? = null

    private var currentWeight2 = 0f

    private var bleCallback: e? = null

    private fun computeAge(birthday: Date): Int {
        val now = Calendar.getInstance()
        val bir = Calendar.getInstance()
        bir.time = birthday
        // 检查生日日期是否在现在的日期之后
        require(!now.before(bir)) { "The birthDay is before Now.It's unbelievable!" }
        val yearNow = now[Calendar.YEAR]
        val monthNow = now[Calendar.MONTH] + 1 // 注意 MONTH 从 0 开始
        val dayOfMonthNow = now[Calendar.DAY_OF_MONTH]
        // The current year, month and day are read above before this reuses the same Calendar for
        // the birthday fields, so this order must be kept.
        now.time = birthday
        val yearBir = now[Calendar.YEAR]
        val monthBir = now[Calendar.MONTH] + 1
        val dayOfMonthBir = now[Calendar.DAY_OF_MONTH]
        val age = yearNow - yearBir
        // The age drops by one when this year's birthday is still ahead. For example, a birthday
        // on the 15th of the current month with today the 10th gives the year difference minus
        // one, while today the 15th gives the full difference.
        if (monthNow <= monthBir) {
            if (monthNow == monthBir) {
                // 如果月份相同，比较日期
                if (dayOfMonthNow < dayOfMonthBir) {
                    return age - 1
                }
            } else {
                return age - 1
            }
        }
        return age
    }

    private fun queryLastRecord(invokeFunName: String) {
        LogUtils.d("dbg", "查询八电极秤最后一条数据---invokeFunName---$invokeFunName")
        // Both ids come from the members response; until it arrives, no request is sent.
        if (deviceUuid2.isNotBlank() && duserMemberId.isNotBlank()) {
            val params = HashMap<String, String>(2)
            params["deviceUuid"] = deviceUuid2
            params["mqttUserId"] = duserMemberId
            eightMainViewModel.loadLastEvaluation(RequestContext.getInstance().getHeaders(mContext), params)
        }
    }

    private fun checkBindStatus() {
        val spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        LogUtils.d("dbg", "八电极，绑定状态：" + spUtils.getInt("eightElectrodeStatus").toString())
        val eightElectrodeStatus = spUtils.getInt("eightElectrodeStatus")
        // Only status 0 starts a connection. Statuses 1 to 3 call o() on the link manager and
        // offer a rebind, and any other value does nothing.
        when (eightElectrodeStatus) {
            0 -> { //默认情况，未解绑
                startBleConnect()
            }
            1 -> {
                BleEightElectrodeLinkManager.b.a().o()
                LogUtils.d("dbg", "首页getSPValue，设备解绑成功")
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备已被解绑，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        // Only the rebind button resets the measurement; ignoring the dialog
                        // leaves the state unchanged.
                        override fun onConfirmClick(view: View) {
                            resetMeasurement()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
            2 -> {
                BleEightElectrodeLinkManager.b.a().o()
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备已被初始化，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        override fun onConfirmClick(view: View) {
                            resetMeasurement()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
            3 -> {
                BleEightElectrodeLinkManager.b.a().o()
                val newInstance = WeightCancelButtonDialog.newInstance(
                    "该设备绑定人数已超出上限，请重新绑定后继续使用。",
                    "忽略", "重新绑定", "提示")
                    .withListener(object: WeightCancelButtonDialog.OnActionListener {
                        override fun onConfirmClick(view: View) {
                            resetMeasurement()
                        }
                    })
                newInstance.show(
                    supportFragmentManager,
                    "WeightCancelButtonDialog"
                )
            }
        }
    }

    private fun queryUsersInfo(invokeFunName: String) {
        LogUtils.d("dbg", "查询八电极秤getUsersInfo---invokeFunName---$invokeFunName")
        spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        // The observer is registered before loadMembers is called below, so the response is
        // delivered to it.
        eightMainViewModel.membersLiveData.observe(this, Observer { eightElectrodeMembersBean: EightElectrodeMembersBean? ->
            if (eightElectrodeMembersBean != null) {
                val userInfo: List<EightElectrodeUserMemberInfo> = eightElectrodeMembersBean.userInfo
                userMemberList.clear()
                userMemberList.addAll(userInfo)
                // the master user of the device
                val indexOfFirstNotNull = userInfo.first { it.masterUser == 0 }

                mBinding.title.titleUserName.text = indexOfFirstNotNull.nickName
                val context = mContext
                if (context != null) {
                    Glide.with(context)
                        .load(indexOfFirstNotNull.headImg)
                        .error(if (indexOfFirstNotNull.gender != null && indexOfFirstNotNull.gender == 1) R.drawable.default_avatar_girl_round else R.drawable.default_avatar_boy_round)
                        .transform(GlideCircleTransform(mContext, R.dimen.dp_1, Color.WHITE))
                        .into(mBinding.title.titleHeadImg)
                }
                // counter holds the master user's gender here, which may be null.
                counter = indexOfFirstNotNull.gender
                headImgUrl = indexOfFirstNotNull.headImg
                // The !! reads on this object throw if the server leaves these fields null.
                duserMemberId = indexOfFirstNotNull.duserMemberId!!
                // A blank uuid keeps the deviceUuid2 from the previous response instead of
                // clearing it.
                if (!indexOfFirstNotNull.deviceUuid.isNullOrBlank()) {
                    deviceUuid2 = indexOfFirstNotNull.deviceUuid!!
                }
                // These values feed the next queryUsersInfo request, which reads the uuid and
                // device type back from the same preferences file.
                spUtils.putInt(
                    "eightElectrodeCurrentDUserMemberId",
                    indexOfFirstNotNull.duserMemberId!!.toInt()
                )
                spUtils.putInt(
                    "eightElectrodeCurrentDeviceType",
                    indexOfFirstNotNull.deviceType!!
                )
                spUtils.putString(
                    "eightElectrodeCurrentDeviceUuid",
                    indexOfFirstNotNull.deviceUuid
                )
                spUtils.putInt(
                    "eightElectrodeCurrentGender",
                    indexOfFirstNotNull.gender!!
                )
                // The birthday value is stored under this key as a long.
                spUtils.putLong(
                    "eightElectrodeCurrentAge",
                    indexOfFirstNotNull.birthday!!.toLong()
                )
                spUtils.putInt(
                    "eightElectrodeCurrentHeight",
                    indexOfFirstNotNull.height!!.toInt()
                )
                spUtils.putString(
                    "eightElectrodeCurrentHeadImgUrl",
                    indexOfFirstNotNull.headImg
                )
                spUtils.putString(
                    "eightElectrodeCurrentNickName",
                    indexOfFirstNotNull.nickName
                )

                // Runs only after duserMemberId and deviceUuid2 are set above, because
                // queryLastRecord does nothing while either is blank.
                queryLastRecord("getUsersInfo")
            }
        })
        val params = HashMap<String, String>(3)
        val currentDeviceUuid = spUtils.getString("eightElectrodeCurrentDeviceUuid", "")
        params["deviceUuid"] = currentDeviceUuid
        // Falls back to device type 5 and an empty uuid when nothing has been stored yet.
        params["deviceType"] =
            spUtils.getInt("eightElectrodeCurrentDeviceType", 5).toString()
        params["userId"] = UserSession.getInstance().getUserId(mContext).toString()
        LogUtils.d("dbg", "八电极秤，uuid->" + params["deviceUuid"])
        eightMainViewModel.loadMembers(RequestContext.getInstance().getHeaders(mContext), params)
    }

    private fun onSearchMessage(msg: Message, activity: EightElectrodeMainActivity) {
        when(msg.what){
            // device search timed out
            99 -> {
                LogUtils.d("dbg", "八电极秤——搜索20s超时MSG")
                bleConnectingFragment?.dismiss()
                showBleConnectFailDialog()
            }
        }
    }

    private fun startBleConnect() {
        // The receiver is registered and the link manager is given this activity before the
        // adapter check, so both happen even when Bluetooth is off.
        registerBluetoothReceiver()
        BleEightElectrodeLinkManager.b.a().u(this)
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            // reads the log tag; the value is not used
            tag
            // A disabled adapter is reported to the link manager as BLE_PERMISSION_FAILED, and the
            // location check is skipped.
            bleStatus = BleEightElectrodeLinkManager.BleStatus.BLE_PERMISSION_FAILED
            BleEightElectrodeLinkManager.b.a().D(bleStatus)
        } else {
            checkLocationPermission()
        }
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogUtils.d(tag, "networkProvider :" + networkLocationEnabled + " gpsProvider :" + gpsLocationEnabled)
        // Either the network or the GPS provider being on is enough.
        return gpsLocationEnabled || networkLocationEnabled
    }

    private var state = 0

    private var measureResult: String = "0"

    private var deviceMac: String = ""

    private var duserMemberId: String = ""
    private var deviceUuid2: String = ""

    private lateinit var spUtils: SpUtils

    private var bmiText: String = ""


}
