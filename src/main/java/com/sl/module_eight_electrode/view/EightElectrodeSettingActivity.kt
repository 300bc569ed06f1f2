/*
 * Shows the eight-electrode scale's settings screen and sends each tap to another screen, a dialog
 * or a device reset. The data-bound layout receives a SettingActions instance as its clickHandler
 * in initView. Wi-Fi setup, visitor mode and device reset each first read the stored device status
 * from the eightElectrodeUsersInfoSP preferences. Status 0 lets the action go ahead. Statuses 1, 2
 * and 3 drop the Bluetooth link and show a rebind dialog whose action posts
 * EightElectrodeInitBleEvent and closes the screen two seconds later. Any other status value makes
 * these three actions do nothing.
 */
package com.sl.module_eight_electrode.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.google.gson.Gson
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.VisitorBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivitySettingBinding
import com.sl.module_eight_electrode.dialog.VisitorModeDialog
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeInitBleEvent
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * The screen's own logic covers only the title bar, while every other action lives in the inner
 * SettingActions class.
 */
class EightElectrodeSettingActivity : BaseActivity() {

    /**
     * Assigned in initView; because it is lateinit, reading it before setContentView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ModuleEightActivitySettingBinding

    override fun initView(savedInstanceState: Bundle?) {
        // Inflates the layout and sets it as the content view in one step, and the binding must
        // exist before clickHandler and the title views can be reached.
        binding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_setting)
        // Gives the layout's clickHandler variable this SettingActions instance, through which
        // layout click bindings can call its methods.
        binding.clickHandler = SettingActions()

        // The title bar is an included layout, so its views are looked up by id inside
        // titleInclude.
        val titleText = binding.titleInclude.findViewById<TextView>(R.id.title_tv)
        titleText.text = getString(R.string.settings)

        val titleBack = binding.titleInclude.findViewById<ImageView>(R.id.title_back_iv)
        // The back arrow closes only this screen.
        titleBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Tells the base class there are no view models, returning null rather than an empty list.
     */
    override fun getViewModels(): List<ViewModel>? {
        return null
    }

    /**
     * Inner so that every action can call finish, startActivity and supportFragmentManager of the
     * enclosing activity.
     */
    inner class SettingActions {
        /**
         * Bound to the main looper so that the delayed finish calls run on the UI thread; one
         * handler serves every dialog created in this class.
         */
        val handler = Handler(Looper.getMainLooper())

        fun openFaq() {
            // Passed to the FAQ route as the deviceType extra, and the value is fixed here.
            val device = 5
            // Navigates by route path rather than by class, so the path string must match the
            // route registered for the FAQ screen.
            ARouter.getInstance()
                .build("/skip/FAQActivity")
                .withInt("deviceType", device)
                .navigation()
        }

        fun openUnitSwitching() {
            // Explicit intent with no extras, and the about-device screen below is opened the same
            // way.
            val intent = Intent()
            intent.setClass(
                this@EightElectrodeSettingActivity,
                EightElectrodeSwitchingUnitActivity::class.java
            )
            startActivity(intent)
        }

        fun openAboutDevice() {
            val intent = Intent()
            intent.setClass(
                this@EightElectrodeSettingActivity,
                EightElectrodeAboutDeviceActivity::class.java
            )
            startActivity(intent)
        }

        fun openMemberManage() {
            val intent = Intent()
            // Uses the base class's nullable context, so the !! throws NullPointerException if it
            // is null at tap time, unlike the neighbouring methods, which pass the activity
            // itself.
            intent.setClass(
                context!!,
                EightElectrodeMemberManageActivity::class.java
            )
            startActivity(intent)
        }

        fun openWifiConfig() {
            // The status is read again on every tap, so it reflects whatever was last written
            // under that key.
            val currentDeviceStatus = SpUtils(context, "eightElectrodeUsersInfoSP").getInt("eightElectrodeStatus")
            // Example: status 0 opens Wi-Fi configuration, status 2 disconnects and shows the
            // device-initialized dialog, and a value such as 4 matches no branch, so the tap has
            // no visible effect.
            when (currentDeviceStatus) {
                0 -> {
                    val intent = Intent()
                    intent.setClass(
                        this@EightElectrodeSettingActivity,
                        EightElectrodeWiFiConfigurationActivity::class.java
                    )
                    startActivity(intent)
                }
                1 -> {
                    // The link is dropped before the dialog appears, so it stays dropped even if
                    // the dialog's action never fires.
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    // The message says the device has been unbound and must be rebound to
                    // continue, with buttons to ignore or rebind under a notice title.
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被解绑，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            // Asks bus subscribers to start Bluetooth initialisation again; this
                            // screen then closes 2000 ms later rather than at once.
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    // All dialogs of this kind created in this class share this tag.
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
                3 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    // Status 3 means the number of bound users exceeds the device's limit, and
                    // apart from the message it is handled exactly like status 1.
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备绑定人数已超出上限，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
                2 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    // Status 2 means the device has been initialized, and it follows the same
                    // disconnect-and-rebind flow as statuses 1 and 3.
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }
        }

        fun handleVisitorMode() {
            // Visitor mode uses the same status check, and only the status 0 branch differs,
            // opening the visitor picker.
            val currentDeviceStatus = SpUtils(context, "eightElectrodeUsersInfoSP").getInt("eightElectrodeStatus")
            when (currentDeviceStatus) {
                0 -> {
                    val dialog = VisitorModeDialog.newInstance()
                        .withListener(object : VisitorModeDialog.OnVisitorSelectedListener {
                            // A null selection stores nothing and leaves the screen open.
                            override fun onVisitorSelected(visitor: VisitorBean?) {
                                LogUtils.d("dev", "setting访客信息---$visitor")
                                if (visitor != null) {
                                    val sysSp = SpUtils(context, "eightVisitorUsersInfoSP")
                                    // The flag and the JSON go to a preferences file separate from
                                    // the device status, and both are written before finish runs.
                                    sysSp.putBoolean("eightIsVisitorMode", true)
                                    sysSp.putString("eightVisitorParaJson", Gson().toJson(visitor)) // 存储完整对象
                                    finish()
                                }
                            }
                        })
                    dialog.show(supportFragmentManager, "VisitorModeDialog")
                }
                1 -> {
                    // Statuses 1 to 3 below repeat the Wi-Fi flow line for line, so a change to
                    // one copy has to be mirrored in openWifiConfig and handleDeviceStatus.
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被解绑，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }

                3 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备绑定人数已超出上限，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
                2 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }

        }

        // 处理设备状态 - 检测当前状态并显示相应提示
        fun handleDeviceStatus() {

            // 获取当前设备状态
            val currentDeviceStatus = SpUtils(context, "eightElectrodeUsersInfoSP").getInt("eightElectrodeStatus")

            // Only status 0 allows a factory reset, and only while the scale is measuring; the
            // other statuses run the same rebind flow as the methods above.
            when (currentDeviceStatus) {
                0 -> {
                    // bleStatus is read at tap time, and any state other than MEASURING shows a
                    // toast asking the user to step on the scale so it lights up, resetting
                    // nothing.
                    when (BleEightElectrodeLinkManager.getInstance().bleStatus) {
                        BleEightElectrodeLinkManager.BleStatus.MEASURING -> {
                            // Warns that a factory reset erases every record on the scale and
                            // unbinds all linked users, with cancel and confirm buttons.
                            val dialog = WeightCancelButtonDialog.newInstance(
                                "出厂设置后秤端将抹除所有记录，默认解绑所有关联用户。",
                                "取消", "确定", "提示"
                            ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                                override fun onAction(view: View) {
                                    // Resets through the link manager and closes the screen 2000
                                    // ms later; unlike the rebind flows, no bus event is posted.
                                    BleEightElectrodeLinkManager.getInstance().resetConnection()
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            finish()
                                        }
                                    }, 2000L)
                                }
                            })
                            dialog.show(
                                this@EightElectrodeSettingActivity.supportFragmentManager,
                                "WeightCancelButtonDialog"
                            )
                        }
                        else -> {
                            ToastUtils.showToast("请将秤踩亮后重新设置！！")
                        }
                    }
                }
                1 -> {
                    // From here the status 1, 2 and 3 branches match openWifiConfig, including the
                    // 2000 ms delayed finish.
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被解绑，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }

                3 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备绑定人数已超出上限，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
                // Status 2 is listed after 3, and the order has no effect because each value
                // matches at most one branch.
                2 -> {
                    BleEightElectrodeLinkManager.getInstance().onDisconnect()
                    val dialog = WeightCancelButtonDialog.newInstance(
                        "该设备已被初始化，请重新绑定后继续使用。", "忽略", "重新绑定", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                        override fun onAction(view: View) {
                            BusManager.getBus().post(EightElectrodeInitBleEvent())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    finish()
                                }
                            }, 2000L)
                        }
                    })
                    dialog.show(
                        this@EightElectrodeSettingActivity.supportFragmentManager,
                        "WeightCancelButtonDialog"
                    )
                }
            }

        }

    }

}
