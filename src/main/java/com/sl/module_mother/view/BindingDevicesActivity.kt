/*
 * Runs a Bluetooth LE search-and-bind screen. It adds a view-less SearchBleDevicesFragment under a
 * fixed tag, listens to its status, scan-result and message callbacks, and moves the nav host
 * between the confirm-Bluetooth, open-device, failure, success and overflow screens. A scan result
 * stops scanning and maps the advertised name to a type code and a mode number, and
 * BindingDevicesViewModel.bindDevice receives them. The view model's LiveData then either
 * navigates by result or shows an error dialog that closes the activity. viewModel is set only in
 * getViewModels, so that must run before initView registers its observers.
 */
package com.sl.module_mother.view

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.clj.fastble.BleManager
import com.sl.module_mother.R
import com.sl.module_mother.ble.BleScanCallback
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.sl.module_mother.databinding.ActivityBindingDevicesBinding
import com.sl.module_mother.fragment.SearchBleDevicesFragment
import com.sl.module_mother.viewModel.BindingDevicesViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.util.Locale

/**
 * 搜索并绑定蓝牙设备的页面
 */

@Route(path = "/mother/BindingDevicesActivity")
class BindingDevicesActivity : BaseActivity() {
    /**
     * lateinit and assigned only in getViewModels; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BindingDevicesViewModel

    /**
     * Cached by startSearch and used by resumeScan; it stays null if the tag holds a fragment of
     * another type.
     */
    private var bleFragment: SearchBleDevicesFragment? = null
    private lateinit var binding: ActivityBindingDevicesBinding
    private val bindingMode = 1
    /**
     * Last status reported by the fragment. onStatusChanged ignores a repeat of it, so if the
     * first report is BLE_NOT_SUPPORT, it triggers nothing.
     */
    private var bleStatus = SearchBleDevicesFragment.BleStatus.BLE_NOT_SUPPORT

    /**
     * Reuses the tagged fragment when present, so a second call does not add a duplicate. It then
     * registers the callback and schedules the delayed resumeScan.
     */
    private fun startSearch() {
        val tag = "SearchBleDevicesFragment"
        var fragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentByTag(tag)
        // The fragment is reused when one with this tag already exists, and bleFragment is set
        // to it whether it is created here or found by tag.
        if (fragment == null) {
            fragment = SearchBleDevicesFragment()
            val transaction = this@BindingDevicesActivity.supportFragmentManager.beginTransaction()
            // Added with a tag and no container, so the fragment has no place in the layout;
            // commitAllowingStateLoss lets this run even after state is saved.
            transaction.add(fragment, tag).commitAllowingStateLoss()
        }
        // The safe cast yields null rather than throwing when the tag maps to a different fragment
        // class.
        bleFragment = fragment as? SearchBleDevicesFragment
        val navHostFragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        if (fragment is SearchBleDevicesFragment) {
            fragment.setStatusListener(object : BleScanCallback {
                override fun onConnectError(info: String?) {

                    LogUtils.d("BLE_RESULT", "searching = $info")
                }

                // Scanning is stopped before the bind request is made. The fragment is looked up
                // again by tag rather than through bleFragment.
                override fun onScanResult(info: String?, scanRecord: ByteArray, uuid: String) { // 搜索成功

                    LogUtils.d("BLE_RESULT", "searchSucceed = $info" + " uuid = $uuid")
                    getSearchFragment()?.stopScan()
                    bindDeviceFromScan(info, scanRecord, uuid)
                }

                override fun onStatusChanged(status: SearchBleDevicesFragment.BleStatus) {
                    LogUtils.d("BLE_RESULT", "currentStatus = $status")
                    // Only changes act; two SCAN reports in a row navigate to openDeviceFragment
                    // once.
                    if (bleStatus == status) {
                        return
                    }
                    bleStatus = status
                    LogUtils.d(
                        "BLE_RESULT",
                        "currentDevicesBleStatus = " + bleStatus
                    )
                    // Compared by code: permission failure goes to confirm Bluetooth, timeout to
                    // the failure screen and SCAN to the open-device screen. Any other status is
                    // only recorded.
                    if (status.code == SearchBleDevicesFragment.BleStatus.BLE_PERMISSION_FAILED.code) {
                        navHostFragment?.navController
                            ?.navigate(R.id.confirmBluetoothFragment, null, navOptions)
                    } else if (status.code == SearchBleDevicesFragment.BleStatus.SCAN_TIMEOUT.code) {
                        navHostFragment?.navController
                            ?.navigate(R.id.bindingFailFragment, null, navOptions)
                    }

                    if (status.code == SearchBleDevicesFragment.BleStatus.SCAN.code) {
                        navHostFragment?.navController
                            ?.navigate(R.id.openDeviceFragment, null, navOptions)
                    }
                }

                override fun onMessage(info: String?) {
                    LogUtils.d("BLE_RESULT", "searchError = $info")
                    ToastUtils.showToast(info)
                    // The toast is always shown. Only the exact text "蓝牙未打开" leads to the
                    // confirm-Bluetooth screen; every other message, null included, leads to the
                    // failure screen.
                    if ("蓝牙未打开" == info) {
                        navHostFragment?.navController
                            ?.navigate(R.id.confirmBluetoothFragment, null, navOptions)

                    } else {
                        navHostFragment?.navController
                            ?.navigate(R.id.bindingFailFragment, null, navOptions)
                    }
                }

            })

            // One second later StopScanTask calls resumeScan(false, false) on this same fragment.
            // The no-argument Handler posts to the calling thread's looper.
            Handler().postDelayed(StopScanTask(fragment), 1000)
        }
    }

    /**
     * Looks the fragment up by tag on every call, so it reflects removal in onDestroy, unlike the
     * cached bleFragment.
     */
    fun getSearchFragment(): SearchBleDevicesFragment? {
        val fragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentByTag("SearchBleDevicesFragment")
        if (fragment != null && fragment is SearchBleDevicesFragment){
            return fragment
        }
        return null
    }

    /**
     * Does nothing when bleFragment is null.
     */
    fun resumeScan() {
        bleFragment?.resumeScan(false, false)
    }

    /**
     * A nested, non-inner class, so it holds the fragment it was given but no reference to the
     * activity.
     */
    private class StopScanTask(private val fragment: SearchBleDevicesFragment) : Runnable {
        override fun run() {
            fragment.resumeScan(false, false)
        }
    }

    /**
     * 断开ble
     * 停止搜索
     * 手动开启蓝牙
     */
    fun stopScanAndConfirmBluetooth() {
        // 断开ble
        BleManager.getInstance().cancelScan()
        // 停止搜索
        BleManager.getInstance().destroy()
        // 手动开启蓝牙
        val navHostFragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        // Runs after BleManager's scan is cancelled and the manager destroyed, so the confirm
        // screen starts from a stopped scanner.
        navHostFragment?.navController
            ?.navigate(R.id.confirmBluetoothFragment, null, navOptions)
    }

    /**
     * Order matters: the Bluetooth check may finish the activity before the search or any observer
     * is set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_binding_devices)
        // The extra defaults to false. Its value also sets the shared static
        // AppConstants.isDebugMode: true when the title is shown, false when hidden.
        val isHideTitle = intent.getBooleanExtra("isHideTitle", false)
        LogUtils.d("dbg", "绑定设备---isHideTitle--$isHideTitle")
        if (isHideTitle) {
            // INVISIBLE hides the title bar but keeps its layout space.
            binding.bindingDevicesTitleCl.visibility = View.INVISIBLE
            AppConstants.isDebugMode = false
        } else {
            AppConstants.isDebugMode = true
        }
        // A null default adapter means the device has no Bluetooth; the activity toasts, logs and
        // closes.
        if (BluetoothAdapter
                .getDefaultAdapter() == null
        ) {
            ToastUtils.showToastWithContext(
                context,
                getString(R.string.notSupportTheBluetooth)
            )
            LogUtils.e(
                "BLE_RESULT",
                "3002 + " + getString(R.string.notSupportTheBluetooth)
            )
            finish()
            // Returning here skips startSearch and both observers.
            return
        }
        startSearch()
        // Server errors become a blocking dialog whose button finishes the activity.
        viewModel.errorLiveData.observe(this, ServerErrorObserver(this))
        viewModel.bindingLiveData.observe(this, object : Observer<EightElectrodeBindingDevicesBean> {
            override fun onChanged(bean: EightElectrodeBindingDevicesBean?) {
                // A null emission is ignored, so it triggers no navigation.
                if (bean == null) {
                    return
                }
                LogUtils.d("dbg", "新绑定的设备信息---${bean}")
                navigateByBindingResult(bean)
            }
        })
        binding.closeIv.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a one-button dialog from the exception's msg for each non-null error. Its only exit
     * is the confirm button, which dismisses it and finishes the activity.
     */
    private class ServerErrorObserver(private val activity: BindingDevicesActivity) :
        Observer<ServerException?> {
        override fun onChanged(e: ServerException?) {
            if (e != null) {
                val dialog =
                    WeightStandardOneButtonDialog.newInstance(
                        e.msg,
                        "",
                        "确定",
                        "绑定失败",
                        false
                    )
                // Not cancelable, so back or an outside tap cannot dismiss it; the button is the
                // only way out.
                dialog.isCancelable = false
                dialog.show(activity.supportFragmentManager, "WeightStandardOneButtonDialog")
                dialog.withKnowListener(ConfirmDialogListener(dialog, this))
            }
        }

        /**
         * Kept as a separate class so the listener can reach the activity through the observer's
         * private activity field.
         */
        private class ConfirmDialogListener(
            private val dialog: WeightStandardOneButtonDialog,
            private val observer: ServerErrorObserver
        ) :
            WeightStandardOneButtonDialog.OnKnowListener {
            override fun onKnow(view: View) {
                dialog.dismiss()
                observer.activity.finish()
            }
        }
    }

    /**
     * Does not call super, so back never pops the nav host's back stack; it always closes the
     * activity.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Removing the tagged fragment means the next startSearch in a new instance creates a fresh
     * one.
     */
    override fun onDestroy() {
        super.onDestroy()
        val fragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentByTag("SearchBleDevicesFragment")
        if (fragment != null && fragment is SearchBleDevicesFragment) {
            this@BindingDevicesActivity.supportFragmentManager.beginTransaction().remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * resultType 1 goes to the success screen whatever the device type. resultType 2 goes to the
     * overflow screen only when deviceType is "4". For example, deviceType "5" with resultType 2
     * causes no navigation.
     */
    private fun navigateByBindingResult(bingDevices: EightElectrodeBindingDevicesBean) {
        val navHostFragment =
            this@BindingDevicesActivity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
        if (bingDevices.resultType == 1) { //resultType（1：绑定成功 2：绑定溢出失败）
            navHostFragment?.navController
                ?.navigate(R.id.bindingSuccessFragment, null, navOptions)
        } else if (bingDevices.deviceType == "4" && bingDevices.resultType == 2) {
            navHostFragment?.navController
                ?.navigate(R.id.bindingOverflowFailFragment, null, navOptions)
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to the activity, so it survives configuration
     * changes.
     */
    override fun getViewModels(): List<ViewModel> {
        viewModel = ViewModelProvider(this).get(BindingDevicesViewModel::class.java)
        return listOf(viewModel as ViewModel)
    }

    /**
     * Two passes over the advertised name: the first derives a deviceType code, and the second
     * chooses the bindDevice mode and arguments. For some modes the derived code is not passed on.
     */
    private fun bindDeviceFromScan(
        deviceName: String?,
        scanRecord: ByteArray,
        uuid: String
    ) {
        // "2" is the default and stays in place for the BodyMini names.
        var deviceType = "2"
        if (deviceName == null) {
            deviceType = "0" // 未知设备
        } else {
            when (deviceName) {
                "VScale_FE" -> {
                    // 根据广播数据中的厂商类型细分
                    deviceType = "9"
                    // VScale_FE refines "9" by the byte at index 8: 1 gives "10", 2 gives "11", 3
                    // gives "0", and any other value keeps "9".
                    if (scanRecord[8].toInt() == 1) {
                        deviceType = "10"
                    } else if (scanRecord[8].toInt() == 2) {
                        deviceType = "11"
                    } else if (scanRecord[8].toInt() == 3) {
                        deviceType = "0"
                    }
                }

                "BodyMini1", "BodyMini" -> {
                    // 沿用默认类型
                }

                "VScaleM1" -> {
                    deviceType = "8" // VScaleM1
                }

                "VScale" -> {
                    deviceType = "1" // VScale
                }

                "VScale_M2" -> {
                    deviceType = "6" // VScale_M2
                }

                "VScale_M2_new" -> {
                    deviceType = "10" // VScale_M2_new
                }

                "VScaleM1_pro" -> {
                    deviceType = "7" // VScaleM1_pro
                }

                "VScaleM1_pro_new" -> {
                    deviceType = "11" // VScaleM1_pro_new
                }

                "VScaleM1_new" -> {
                    deviceType = "9" // VScaleM1_new
                }

                else -> {
                    deviceType = "0" // 未知设备
                }
            }
        }
        // Reads the byte at index 8 for every name, not only VScale_FE.
        LogUtils.d("dbg", "设备名称：$deviceName,绑定时具体厂商类型：${scanRecord[8].toInt()},bodyFatClassiFication:$deviceType")

        // "VScale_M1" is listed here but not in the first pass, so it falls to that pass's else
        // branch and binds in mode 1 with deviceType "0".
        when (deviceName) {
            "VScale", "BodyMini1", "VScale_M1", "VScaleM1", "VScaleM1_pro", "VScale_M2", "VScaleM1_new", "VScaleM1_pro_new", "BodyMini" -> {
                // 普通绑定类型
                LogUtils.d("BLE_RESULT", "调用接口绑定设备")
                // Arguments are the user id as a string, the user type, the mode, an optional uuid
                // and the derived deviceType.
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    1, null, deviceType
                )
            }
            "VScale_M2_new" -> {
                // Same call as the group above; deviceType is "10" from the first pass.
                LogUtils.d("BLE_RESULT", "调用接口绑定设备")
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    1, null, deviceType
                )
            }
            "VScale_FE" -> {
                // 厂商类型为3且广播数据足够长时按类型2绑定
                if (scanRecord.size > 16 && scanRecord[8].toInt() == 3) {
                    // Mode 2 is used only when the record is longer than 16 bytes and byte 8 is 3;
                    // no uuid or deviceType is sent. A 16-byte record with byte 8 equal to 3
                    // instead binds in mode 1 with "0".
                    viewModel.bindDevice(
                        UserSession.getInstance().getUserId(context)
                            .toString(),
                        UserSession.getInstance().getUserType(context),
                        2
                    )
                } else {
                    viewModel.bindDevice(
                        UserSession.getInstance().getUserId(context)
                            .toString(),
                        UserSession.getInstance().getUserType(context),
                        1, null, deviceType
                    )
                }
            }
            "drasalor weight" -> {
                // Mode 4 sends the scan uuid lowercased with the default locale. The "0" from the
                // first pass is not used.
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    4, uuid.lowercase(Locale.getDefault())
                )
            }
            "BLUEX-SDK3" -> {
                // Mode 3 sends neither uuid nor deviceType.
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    3
                )
            }
            "drasalor-8" -> {
                // Mode 5 also sends the lowercased uuid.
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    5, uuid.lowercase(Locale.getDefault())
                )
            }
            "WEIGHT_FAT_FE" -> {
                // Mode 50 also sends the lowercased uuid.
                viewModel.bindDevice(
                    UserSession.getInstance().getUserId(context)
                        .toString(),
                    UserSession.getInstance().getUserType(context),
                    50, uuid.lowercase(Locale.getDefault())
                )
            }
            else -> {
                // Any other name, null included, gets a mismatch dialog and no bind call. Scanning
                // was already stopped in onScanResult, and this method restarts nothing.
                val standardOneButtonDialog = StandardOneButtonDialog.newInstanceWithArgs(
                    R.drawable.image_error,
                    "检测到您的设备与所选设备类型不一致,\n请重新选择设备",
                    "知道了",
                    "提示",
                    true
                )
                standardOneButtonDialog.show(supportFragmentManager, "StandardOneButtonDialog")
            }
        }
    }
}
