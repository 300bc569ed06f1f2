/*
 * Runs the Wi-Fi setup screen for an eight-electrode scale, which sends network credentials to the
 * scale over Bluetooth and then polls a server until the scale reports online. The flow starts in
 * initView, which loads the cached device identity, lists nearby networks and fetches the device's
 * connection parameters. Picking a network opens a dialog, and connectWifi sends the merged
 * parameters over BLE. The BLE reply from sendWifiConfigResult starts a 2-second polling loop
 * through the main-thread handler. It ends in one of two ways: an "online" result submits the
 * binding and marks the device as bound, or after 30 polls a timeout offers to re-enter the
 * password.
 */
package com.sl.module_eight_electrode.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager.BleStatus
import com.clj.fastble.eightelectrodeble.IEightElectrodeBleStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeWifiInfoAdapter
import com.sl.module_eight_electrode.bean.WifiInfoBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityWifiConfigurationBinding
import com.sl.module_eight_electrode.dialog.InputWifiNamePwdDialogFragment
import com.sl.module_eight_electrode.dialog.InputWifiPwdDialogFragment
import com.sl.module_eight_electrode.dialog.JoinWifiStatusDialogFragment
import com.sl.module_eight_electrode.viewModel.EightWifiConfViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDidBindWifiEvent
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

import java.lang.ref.WeakReference

/**
 * Needs the scale in the MEASURING BLE state to send credentials. Its state lives in the fields
 * below, and the handler, the ViewModel observers and the BLE callback all share it on the main
 * thread.
 */
class EightElectrodeWiFiConfigurationActivity : BaseActivity() {
    private lateinit var binding: ModuleEightActivityWifiConfigurationBinding
    private lateinit var viewModel: EightWifiConfViewModel
    private lateinit var wifiInfoAdapter: EightElectrodeWifiInfoAdapter
    private lateinit var wifiManager: WifiManager
    private var hasLocationPermission: Boolean = false
    private var permissionDialog: NormalCircleBtnChangeDialog? = null
    /**
     * The one status dialog for the join flow. connectWifi replaces it, and so do an "online"
     * result and a poll timeout, each creating a new instance with a different argument.
     */
    internal var joinWifiStatusDialogFragment: JoinWifiStatusDialogFragment? = null
    private lateinit var wifiListSP: SpUtils
    /**
     * Set only between onResume and onPause, so the BLE manager reports to this screen only while
     * it is in the foreground.
     */
    internal var callback: IEightElectrodeBleStatus? = null
    private lateinit var deviceUuid: String
    private var userMemberId: Int = 0

    /**
     * Read once in initView from shared preferences; the success branch in handleWifiMessage
     * writes the same key as 1 for later visits.
     */
    private var didBindWifi: Int = 0
    private val permissionRequestCode: Int = 1
    private var wifiListExpanded: Boolean = true
    /**
     * Backs the list adapter, so item clicks index it by adapter position. Each successful scan or
     * cache load replaces its contents.
     */
    private val wifiInfoList: ArrayList<WifiInfoBean> = arrayListOf()
    private var savedWifiAddr: String = ""
    /**
     * Merged credential map sent over BLE. observeViewModel fills 7 connection keys and
     * connectWifi adds wifiName and wifiPwd, giving the 9 entries the capacity allows.
     */
    private val deviceParams = HashMap<String, String>(9)
    /**
     * Network name the scale reports in sendWifiConfigResult. It is shown on success and submitted
     * as wifiAddr, so it may differ from the name the user typed.
     */
    private var connectedWifiName: String = ""
    /**
     * What codes for the handler; checkWifiMsg triggers one status query or, once the budget is
     * used up, the timeout dialog.
     */
    private val checkWifiMsg: Int = 1
    /**
     * Counts status queries in the current join attempt; it is reset to 0 on success and on
     * timeout.
     */
    private var pollCount = 0
    /**
     * Each poll is scheduled 2000 ms after the previous result, so 30 polls take about 30 × 2 s =
     * 60 s plus request time.
     */
    private val maxPollCount = 30 // 60秒
    /**
     * Posted 3 s after an "online" result, so the success dialog stays visible before the UI
     * switches to the configured state.
     */
    private val wifiConfiguredMsg: Int = 2
    private val joinTimeoutMsg: Int = 3
    /**
     * Last name and password passed to connectWifi, kept so the timeout branch can offer to retry
     * with the same network.
     */
    private var pendingWifiName: String = ""
    private var pendingWifiPwd: String = ""
    /**
     * Starts equal to the MEASURING code, so network taps are allowed until the BLE callback
     * reports a different status.
     */
    private var bleStatusCode: Int = BleStatus.MEASURING.code

    /**
     * Delayed messages run on the main looper, so their handling can touch views directly.
     */
    private val handler = ActivityHandler(this)

    /**
     * Title-bar handler bound to the layout; only the back action does anything, and it closes the
     * screen.
     */
    inner class NavigationCallback : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onRightClick() {
        }

        override fun onRightSecondClick() {
        }

        override fun onTitleClick() {
        }
    }

    /**
     * 注册设备的测量的回调
     */
    private fun registerBleCallback() {
        // Builds and registers the callback only when none is held; onPause removes it and clears
        // the field, so each onResume registers exactly one.
        if (callback == null) {
            // Most callbacks are empty. Only errors, status changes and the Wi-Fi config reply
            // affect this screen.
            callback = object : IEightElectrodeBleStatus {
                override fun measuredError(error: String?) {
                    LogUtils.d("dev", "八电极wifi配置 onWriteFailure  $error")
                    // Closes the join progress dialog so the error dialog is not stacked behind
                    // it.
                    if (joinWifiStatusDialogFragment != null && joinWifiStatusDialogFragment!!.isVisible) {
                        joinWifiStatusDialogFragment!!.dismiss()
                    }
                    // Non-cancelable one-button dialog; confirming it is the only way out, and
                    // that closes this activity through AppManager.
                    val writeFailDialog = WeightStandardOneButtonDialog.newInstance(
                        "测量过程发生错误，请重新进入。",
                        "",
                        "确定",
                        "提示",
                        false
                    )
                    if (!writeFailDialog.isAdded && !writeFailDialog.isVisible) {
                        writeFailDialog.show(supportFragmentManager, "WeightStandardOneButtonDialog")
                    }
                    writeFailDialog.setCancelable(false)
                    writeFailDialog.withKnowListener(object : WeightStandardOneButtonDialog.OnKnowListener {
                        override fun onKnow(v: View) {
                            writeFailDialog.dismiss()
                            AppManager.getInstance().finishActivity(this@EightElectrodeWiFiConfigurationActivity)
                        }
                    })
                }

                override fun measuringSuccess(deviceType: Int, deviceData: EvaluationResultBean?) {
                }

                override fun offlineDatas(rriItems: List<OfflineHighEvaluaItem>?) {
                }

                override fun setStandardTime(measureStatue: Int) {
                }

                override fun switchUnitStatus(standUnit: Int) {
                }

                override fun resetDeviceStatus(measureStatue: Int) {
                }

                override fun updateTip(info: String) {
                }

                override fun updateBleStatus(bleStatus: BleEightElectrodeLinkManager.BleStatus) {
                    //监听Ble的当前状态
                    LogUtils.d("dev", "八电极秤，WiFi配置页面Ble状态---${bleStatus.status}")
                    // Every status is recorded for the tap and retry gates, but only MEASURING
                    // changes the panels. Other statuses leave the "connected" panel as it was.
                    bleStatusCode = bleStatus.code
                    if (bleStatus.code == BleStatus.MEASURING.code) {
                        binding.bleHasConnectedCl.visibility = View.VISIBLE
                        binding.bleNotConnectCl.visibility = View.INVISIBLE
                    }
                }

                override fun measuringFailure(error: String?) {
                }

                override fun measuringResult(deviceType: Int, data: ByteArray) {
                }

                override fun sendTesterInfoResult() {
                }

                override fun sendWifiConfigResult(wifiName: String) {
                    //蓝牙返回的wifi配置测量结果，需要再去请求结果，查询当前连的是否是该wifi
                    connectedWifiName = wifiName
                    // Starts the polling loop. The first status query runs 2 s after the scale
                    // confirms the credentials, and each non-online result schedules the next.
                    handler.sendEmptyMessageDelayed(checkWifiMsg, 2000)
                }
            }

            var linkManager = BleEightElectrodeLinkManager.getInstance()
            // Registration is undone in onPause through removeMeasureListener with this same
            // instance.
            linkManager.setMeasureListener(callback!!)
        }
    }


    /**
     * Asks the server for the device's online state by UUID; the answer arrives through
     * viewModel.messageData and drives the polling loop. A blank UUID sends nothing, which stops
     * the loop.
     */
    private fun queryDeviceStatus() {
        if (deviceUuid.isNotBlank()) {
            val queryParam = HashMap<String, String>(1)
            queryParam["deviceUUID"] = deviceUuid
            val headers = RequestContext.getInstance().getHeaders(context)
            viewModel.fetchWifiMessage(headers, queryParam)
        }
    }

    /**
     * Fetches the connection parameters that the wifiData observer copies into deviceParams. Until
     * that result arrives, a join sends only the name and password.
     */
    private fun queryDeviceWifiState() {
        if (deviceUuid.isNotBlank()) {
            val queryParam = HashMap<String, String>(2)
            queryParam["deviceUUID"] = deviceUuid
            queryParam["deviceType"] = "5"
            val headers = RequestContext.getInstance().getHeaders(context)
            viewModel.fetchWifiData(headers, queryParam)
        }
    }

    /**
     * Holds the activity weakly, so pending delayed messages do not keep a finished activity
     * alive. If the activity has been collected, the message is dropped.
     */
    class ActivityHandler(activity: EightElectrodeWiFiConfigurationActivity) :
        Handler(Looper.getMainLooper()) {
        var activityRef = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.handleWifiMessage(msg, activity)
            }
        }
    }

    /**
     * Dispatches the three message codes: a poll or timeout for checkWifiMsg, the success UI for
     * wifiConfiguredMsg, and the retry prompt for joinTimeoutMsg.
     */
    private fun handleWifiMessage(
        msg: Message,
        activity: EightElectrodeWiFiConfigurationActivity
    ) {
        if (msg.what == checkWifiMsg) {
            LogUtils.d("循环查询设备配网状态次数：$pollCount")
            // With pollCount from 0 to 29 a query is sent and the count increases. When the
            // message arrives with pollCount at 30, the timeout dialog is shown instead.
            if (pollCount < maxPollCount) {
                queryDeviceStatus()
                pollCount++
            } else {
                //超时弹框提示
                joinWifiStatusDialogFragment?.dismiss()
                // Replaces whatever status dialog was showing with the argument-2 variant;
                // joinTimeoutMsg then fires 3 s later to close it and offer a retry.
                joinWifiStatusDialogFragment = JoinWifiStatusDialogFragment.newInstance(2)
                joinWifiStatusDialogFragment!!.show(
                    supportFragmentManager,
                    "JoinWifiStatusDialogFragment"
                )
                //开始延时处理是否需要重新配网
                handler.sendEmptyMessageDelayed(joinTimeoutMsg, 3000)
            }
        } else if (msg.what == wifiConfiguredMsg) {
            pollCount = 0
            joinWifiStatusDialogFragment?.dismiss()
            binding.wifiConfiguredTv.text = "当前匹配"
            binding.wifiConfiguredNameTv.text = connectedWifiName
            binding.wifiConfiguredIv.setImageResource(R.drawable.eight_electrode_wifi_img_configured)
            // Collapses the network list the same way a tap on the header does, so a later tap
            // expands it and rescans.
            wifiListExpanded = false
            binding.wifiInfoRv.visibility = View.INVISIBLE
            binding.wifiOtherTv.visibility = View.INVISIBLE
            binding.expansionWifiIv.setImageResource(R.drawable.eight_electrode_icon_bottom_green)

            //通知绑定列表已经绑定了Wifi
            val spUtils = SpUtils(context, "eightElectrodeUsersInfoSP")
            // Persists the bound flag read as didBindWifi in initView. The saved address key is
            // not written here.
            spUtils.putInt(
                "eightElectrodeCurrentDeviceDidBindWifi",
                1
            )
            // Tells other screens on the bus that this device now has Wi-Fi bound.
            BusManager.getBus().post(EightElectrodeDidBindWifiEvent())
        } else if (msg.what == joinTimeoutMsg) {
            // Clearing the counter lets a retry start a fresh 30-poll budget.
            pollCount = 0
            if (joinWifiStatusDialogFragment != null && joinWifiStatusDialogFragment!!.isVisible) {
                joinWifiStatusDialogFragment!!.dismiss()
            }
            //重新弹Wifi密码输入框
            if (bleStatusCode == BleStatus.MEASURING.code && pendingWifiName.isNotBlank()) {
                val pwdDialog = InputWifiPwdDialogFragment.create(
                    pendingWifiName,
                    pendingWifiPwd.isNotBlank()
                )
                pwdDialog.withListener(object : InputWifiPwdDialogFragment.WifiPwdListener {
                    override fun onJoin(wifiName: String, wifiPwd: String) {
                        // A blank password is rejected only when the earlier attempt had one;
                        // otherwise any entry is passed to connectWifi.
                        if (pendingWifiPwd.isNotBlank()) {
                            if (wifiPwd.isBlank()) {
                                ToastUtils.show("输入的密码为空，请重新输入")
                                return
                            }
                            LogUtils.d("dev", "WiFi名称为：$wifiName")
                            pwdDialog.dismiss()
                            connectWifi(wifiName, wifiPwd)
                        } else {
                            LogUtils.d("dev", "WiFi名称为：$wifiName")
                            pwdDialog.dismiss()
                            connectWifi(wifiName, wifiPwd)
                        }
                    }

                    override fun cancel() {
                        pwdDialog.dismiss()
                    }
                })
                pwdDialog.show(supportFragmentManager, "InputWifiPwdDialogFragment")
            } else {
                ToastUtils.show("请将秤踩亮后重新设置！！")
            }
        }
    }

    /**
     * Builds the adapter and its click handling, obtains the WifiManager, then either scans at
     * once or asks for fine-location permission. The adapter and wifiManager must both exist
     * before any call to scanWifi.
     */
    private fun setupWifiList() {
        wifiInfoAdapter = EightElectrodeWifiInfoAdapter()
        binding.wifiInfoRv.adapter = wifiInfoAdapter

        //点击 WiFi
        wifiInfoAdapter.setOnItemClickListener { adapter, view, position ->
            if (this.bleStatusCode == BleStatus.MEASURING.code) {
                LogUtils.d("wifi列表：$wifiInfoList")
                if (wifiInfoList.size > 0) {
                    // Names ending in "..." are treated as truncated, so the user must type the
                    // full name and password instead of using the listed one.
                    if (wifiInfoList[position].wifiName.endsWith("...")) {
                        LogUtils.d("dev", "WiFi名称 超过32位")
                        val inputDialog =
                            InputWifiNamePwdDialogFragment("您选择的WiFi名称过长，需要手动输入")
                        inputDialog.withListener(object : InputWifiNamePwdDialogFragment.WifiInputListener {
                            override fun onJoin(wifiName: String, wifiPwd: String) {
                                if (wifiName.isBlank()) {
                                    ToastUtils.show("输入的名称为空，请重新输入")
                                    return
                                }
                                // A blank password here only shows a toast and the join goes ahead
                                // with no password.
                                if (wifiPwd.isBlank()) {
                                    ToastUtils.show("输入的密码为空，视为无密码")
                                }
                                LogUtils.d("dev", "WiFi名称为：$wifiName")
                                inputDialog.dismiss()
                                connectWifi(wifiName, wifiPwd)
                            }

                            override fun cancel() {
                                inputDialog.dismiss()
                            }
                        })
                        inputDialog.show(
                            supportFragmentManager,
                            "InputWifiNamePwdDialogFragment"
                        )
                    } else {
                        // An open network still goes through the password dialog, but in its
                        // no-password mode, and whatever is returned is sent.
                        if (!wifiInfoList[position].isEncryption) { //未加密
                            val pwdDialog = InputWifiPwdDialogFragment.create(
                                wifiInfoList[position].wifiName,
                                false
                            )
                            pwdDialog.withListener(object : InputWifiPwdDialogFragment.WifiPwdListener {
                                override fun onJoin(wifiName: String, wifiPwd: String) {
                                    LogUtils.d("dev", "WiFi名称为：$wifiName")
                                    pwdDialog.dismiss()
                                    connectWifi(wifiName, wifiPwd)
                                }

                                override fun cancel() {
                                    pwdDialog.dismiss()
                                }
                            })
                            pwdDialog.show(supportFragmentManager, "InputWifiPwdDialogFragment")
                        } else {
                            //需要输入密码的弹框
                            val pwdDialog = InputWifiPwdDialogFragment.create(
                                wifiInfoList[position].wifiName,
                                true
                            )
                            pwdDialog.withListener(object : InputWifiPwdDialogFragment.WifiPwdListener {
                                override fun onJoin(wifiName: String, wifiPwd: String) {
                                    // Encrypted networks refuse a blank password and keep the
                                    // dialog open for another try.
                                    if (wifiPwd.isBlank()) {
                                        ToastUtils.show("输入的密码为空，请重新输入")
                                        return
                                    }
                                    LogUtils.d("dev", "WiFi名称为：$wifiName")
                                    pwdDialog.dismiss()
                                    connectWifi(wifiName, wifiPwd)
                                }

                                override fun cancel() {
                                    pwdDialog.dismiss()
                                }
                            })
                            pwdDialog.show(supportFragmentManager, "InputWifiPwdDialogFragment")
                        }
                    }
                }
            } else {
                ToastUtils.show("请将秤踩亮后重新设置！！")
            }
        }

        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Scanning starts only once fine location is granted; otherwise an explanation dialog
        // comes first, and the system prompt follows only if the user chooses to allow.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            hasLocationPermission = true
            scanWifi()
        } else {//请求权限
            // The explanation dialog is built once and reused if setupWifiList runs again.
            if (permissionDialog == null) {
                permissionDialog = NormalCircleBtnChangeDialog.Builder(context)
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText(resources.getString(R.string.wifiNotifyMsg))
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (permissionDialog != null) {
                                permissionDialog!!.dismiss()
                            }
                        }
                    })
                    .setRightClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The outcome arrives in onRequestPermissionsResult with
                            // permissionRequestCode, which starts the scan when permission is
                            // granted.
                            ActivityCompat.requestPermissions(
                                this@EightElectrodeWiFiConfigurationActivity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                permissionRequestCode
                            )

                            if (permissionDialog != null) {
                                permissionDialog!!.dismiss()
                            }
                        }
                    })
                    .create()
            }

            if (permissionDialog != null) {
                permissionDialog!!.show()
            }
        }
    }

    /**
     * Substring check on the scan capabilities text. For example, "[WPA2-PSK-CCMP][ESS]" matches
     * "WPA" and counts as encrypted, while "[ESS]" alone does not.
     */
    private fun isEncrypted(capabilities: String): Boolean {
        return (capabilities.contains("[WEP]")
                || capabilities.contains("[WPA-PSK]")
                || capabilities.contains("[WPA2-PSK]")
                || capabilities.contains("WPA")
                || capabilities.contains("WPA2"))
    }

    /**
     * Remembers the credentials for a possible retry and shows the progress dialog. It then
     * overwrites wifiName and wifiPwd in deviceParams and sends the whole map over BLE, and the
     * scale's reply comes back through sendWifiConfigResult.
     */
    private fun connectWifi(wifiName: String, wifiPwd: String) {
        pendingWifiName = wifiName
        pendingWifiPwd = wifiPwd
        //需要加载弹框
        joinWifiStatusDialogFragment = JoinWifiStatusDialogFragment.newInstance(0)
        joinWifiStatusDialogFragment!!.show(
            supportFragmentManager,
            "JoinWifiStatusDialogFragment"
        )

        deviceParams["wifiName"] = wifiName
        deviceParams["wifiPwd"] = wifiPwd
        BleEightElectrodeLinkManager.getInstance().sendWifiConfig(deviceParams)
    }

    /**
     * Connects the two server results to this screen. wifiData fills deviceParams before a join,
     * and messageData either ends polling on "online" or schedules the next poll.
     */
    private fun observeViewModel() {
        viewModel.wifiData.observe(this, Observer {
            // A null result leaves any earlier parameters in deviceParams unchanged.
            if (it != null) {
                val wifiDeviceInfo = it.deviceInfo
                deviceParams["clientId"] = wifiDeviceInfo.clientId
                deviceParams["endPoint"] = wifiDeviceInfo.endPoint
                deviceParams["hostUrl"] = wifiDeviceInfo.hostUrl
                deviceParams["mqttPubTopic"] = wifiDeviceInfo.mqttPubTopic
                deviceParams["password"] = wifiDeviceInfo.password
                deviceParams["subscribeTopic"] = wifiDeviceInfo.subscribeTopic
                deviceParams["userName"] = wifiDeviceInfo.userName
            }
        })
        //监听查询状态结果
        viewModel.messageData.observe(this, Observer {
            if (it != null) {
                // Compared case-insensitively, so "ONLINE" or "Online" also counts as connected.
                if ("online" == it.lowercase()) {
                    // Removes any queued poll so no further status queries run after success.
                    handler.removeMessages(checkWifiMsg)
                    submitWifiConfig()

                    joinWifiStatusDialogFragment?.dismiss()
                    joinWifiStatusDialogFragment = JoinWifiStatusDialogFragment.newInstance(1)
                    joinWifiStatusDialogFragment?.show(supportFragmentManager, "JoinWifiStatusDialogFragment")
                    handler.sendEmptyMessageDelayed(wifiConfiguredMsg, 3000)
                } else {
                    // Any value other than online schedules another check 2 s later;
                    // handleWifiMessage both counts the poll and enforces the limit.
                    handler.sendEmptyMessageDelayed(checkWifiMsg, 2000)
                }
            }
        })
    }

    /**
     * Records the binding on the server with the device UUID, the user and member IDs, and the
     * network name the scale reported. It is skipped when the UUID is blank.
     */
    private fun submitWifiConfig() {
        if (deviceUuid.isNotBlank()) {
            val configParam = HashMap<String, String>(5)
            configParam["deviceUUID"] = deviceUuid
            configParam["userId"] = UserSession.getInstance().getUserId(context).toString()
            configParam["highUserMemberId"] = userMemberId.toString()
            configParam["deviceType"] = "5"
            configParam["wifiAddr"] = connectedWifiName
            val headers = RequestContext.getInstance().getHeaders(context)
            viewModel.fetchWifiResult(headers, configParam)
        }
    }

    /**
     * 扫描Wifi
     */
    private fun scanWifi() {
        // With Wi-Fi off, this asks for it to be enabled and returns without scanning, so the list
        // keeps its previous contents.
        if (!wifiManager.isWifiEnabled) {
            ToastUtils.show("请开启WiFi开关")
            wifiManager.setWifiEnabled(true)
        } else {
            // When startScan returns false, for example when scans are throttled, the last cached
            // list is shown instead of fresh results.
            if (wifiManager.startScan()) {
                // Clears the adapter before wifiInfoList is rebuilt from the latest scan results.
                wifiInfoAdapter.setNewInstance(null)

                wifiInfoList.clear()
                //有时候会扫描到一些重复的Wi-Fi
                val bssidList = ArrayList<String>()
                val ssidList = ArrayList<String>()
                for (wifi in wifiManager.scanResults) {
                    val wifiName = wifi.SSID
                    val wifiCapabilities = wifi.capabilities
                    val isEncrypted = isEncrypted(wifiCapabilities)
                    val wifiBssid = wifi.BSSID
                    val wifiLevel = wifi.level
                    LogUtils.d("dev", "Wifi扫描结果：SSID:$wifiName,isEncrypted:$isEncrypted,bssid:$wifiBssid,level:$wifiLevel")
                    // Keeps the first result for each SSID and BSSID and drops blank SSIDs. For
                    // example, two access points both named "Home" with different BSSIDs produce
                    // one entry, using the first one's signal level.
                    if (wifiName.isNotBlank() && (!ssidList.contains(wifiName))
                        && (!bssidList.contains(wifiBssid))
                    ){
                        bssidList.add(wifiBssid)
                        ssidList.add(wifiName)
                        wifiInfoList.add(WifiInfoBean(wifiName, isEncrypted, wifiLevel))
                    }
                }

                // Caches the list as JSON under the key that the throttled-scan branch reads back.
                val savedInfo = Gson().toJson(wifiInfoList)
                wifiListSP.putString("eightElectrodeWifiResultsList", savedInfo)
                wifiInfoAdapter.setNewInstance(wifiInfoList)
            } else { //拉取最后一次存有的wifi扫描结果
                val wifiInfoListStr =
                    wifiListSP.getString("eightElectrodeWifiResultsList", "")
                LogUtils.d("刷新频繁，保存的WiFi列表：$wifiInfoListStr")
                if (!wifiInfoListStr.isNullOrBlank()) {
                    // Restores the cached list. wifiInfoList gets a copy of the same entries, so
                    // click positions match what the adapter shows.
                    val savedWifiInfoList = Gson().fromJson<ArrayList<WifiInfoBean>>(
                        wifiInfoListStr,
                        object : TypeToken<ArrayList<WifiInfoBean>>() {}.type
                    )
                    wifiInfoList.clear()
                    wifiInfoList.addAll(savedWifiInfoList)
                    wifiInfoAdapter.setNewInstance(savedWifiInfoList)
                }
            }
        }
    }

    /**
     * Order matters here. wifiListSP must exist before setupWifiList can trigger a scan, which
     * writes the cache, and the observers must be attached before queryDeviceWifiState returns its
     * result.
     */
    override fun initView(savedInstanceState: Bundle?) {
        wifiListSP = SpUtils(context, "eightElectrodeWifiResultsSP")

        binding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_wifi_configuration)
        binding.setHandler(NavigationCallback())
        val spUtils = SpUtils(context, "eightElectrodeUsersInfoSP")
        deviceUuid =
            spUtils.getString("eightElectrodeCurrentDeviceUuid")!!
        userMemberId =
            spUtils.getInt("eightElectrodeCurrentDUserMemberId", 0)

        didBindWifi = spUtils.getInt("eightElectrodeCurrentDeviceDidBindWifi", 0)
        savedWifiAddr = spUtils.getString("eightElectrodeCurrentDeviceWifiAddr", "")
        // The saved binding is shown only when both the flag and the stored address are present.
        if (didBindWifi == 1 && savedWifiAddr.isNotBlank()) { //绑定过
            binding.wifiConfiguredTv.text = "当前匹配"
            binding.wifiConfiguredNameTv.text = savedWifiAddr
            binding.wifiConfiguredIv.setImageResource(R.drawable.eight_electrode_wifi_img_configured)
        }

        setupWifiList()
        observeViewModel()

        queryDeviceWifiState()

        // Toggles the list. Collapsing just hides it, while expanding shows it and rescans.
        binding.selectWifiCl.setOnClickListener {
            if (wifiListExpanded) { //已经展开，则次数收起
                wifiListExpanded = false
                binding.wifiInfoRv.visibility = View.INVISIBLE
                binding.wifiOtherTv.visibility = View.INVISIBLE
                binding.expansionWifiIv.setImageResource(R.drawable.eight_electrode_icon_bottom_green)
            } else { //已经闭合，则次数展开
                wifiListExpanded = true
                binding.wifiInfoRv.visibility = View.VISIBLE
                binding.wifiOtherTv.visibility = View.VISIBLE
                binding.expansionWifiIv.setImageResource(R.drawable.eight_electrode_icon_top_green)
                scanWifi()
            }
        }

        //其它网络
        setDebouncingClickListener(binding.wifiOtherTv, View.OnClickListener {
            // Manual entry for networks not in the list; it follows the same rules as truncated
            // names, where a blank name is rejected and a blank password means none.
            val inputDialog = InputWifiNamePwdDialogFragment("其它网络")
            inputDialog.withListener(object : InputWifiNamePwdDialogFragment.WifiInputListener {
                override fun onJoin(wifiName: String, wifiPwd: String) {
                    if (wifiName.isBlank()) {
                        ToastUtils.show("输入的名称为空，请重新输入")
                        return
                    }
                    if (wifiPwd.isBlank()) {
                        ToastUtils.show("输入的密码为空，视为无密码")
                    }
                    LogUtils.d("dev", "WiFi名称为：$wifiName")
                    inputDialog.dismiss()
                    connectWifi(wifiName, wifiPwd)
                }

                override fun cancel() {
                    inputDialog.dismiss()
                }
            })
            inputDialog.show(supportFragmentManager, "InputWifiNamePwdDialogFragment")
        })
    }

    /**
     * Unregistering here matches the registration in onResume, so the BLE manager never holds two
     * callbacks from this screen.
     */
    override fun onPause() {
        super.onPause()
        if (callback != null) {
            BleEightElectrodeLinkManager.getInstance().removeMeasureListener(callback!!)
            callback = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reset first, so only a grant of the first requested permission for this request code
        // sets it and starts the scan.
        hasLocationPermission = false
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true
                scanWifi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val linkManager = BleEightElectrodeLinkManager.getInstance()
        // The callback is unregistered while paused, so the manager's current status is read
        // directly to restore the connected panel.
        if (linkManager.bleStatus == BleStatus.MEASURING) { //确保蓝牙处于测量中才进行Wi-Fi设置
            binding.bleHasConnectedCl.visibility = View.VISIBLE
            binding.bleNotConnectCl.visibility = View.INVISIBLE
        }
        registerBleCallback()
    }

    /**
     * Also assigns the viewModel field that the query methods and observers use, so it must run
     * before them.
     */
    override fun getViewModels(): List<ViewModel>? {
        val wifiConfViewModel =
            ViewModelProvider(this).get(EightWifiConfViewModel::class.java)
        viewModel = wifiConfViewModel
        return listOf<ViewModel>(wifiConfViewModel)
    }
}
