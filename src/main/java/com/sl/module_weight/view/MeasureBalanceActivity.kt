/*
 * Runs a balance-measurement screen driven by the scale's BLE callbacks and a navigation host with
 * three fragment steps: started, measuring and finished. A model value of 1 from onTimeModel moves
 * to the measuring step, and 2 moves to the finished step and stores the result. The result is
 * posted locally in visitor mode, or sent to the server through MeasureBalanceViewModel. The
 * ViewModel's LiveData then returns the saved balanceId, or a delete status, and the activity
 * posts bus events. The callback is registered in onResume and removed in onPause, so it is live
 * only while the screen is in front.
 */
package com.sl.module_weight.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.weightble.BleWeightLinkManager
import com.clj.fastble.weightble.IBleWeightMeasureStatus
import com.sl.module_weight.R
import com.sl.module_weight.databinding.ActivityMeasureBalanceBinding
import com.sl.module_weight.viewModel.MeasureBalanceViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.MeasureBalanceSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.SettingBalanceActivityConnectSuccessEvent
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * Reachable through the ARouter path below; the base class drives setup through getViewModels and
 * initView.
 */
@Route(path = "/weight/MeasureBalanceActivity")
class MeasureBalanceActivity: BaseActivity() {

    private lateinit var binding: ActivityMeasureBalanceBinding
    /**
     * Stays 0 until navigateByModel sets 1 while measuring or 2 when finished; only 1 makes back
     * navigation ask for confirmation.
     */
    private var mode = 0
    /**
     * Filled only from a save response with a non-blank id, and later sent by deleteBalance to
     * name the record to remove.
     */
    private var balanceId = ""
    private var bleStatus: BleWeightLinkManager.BleStatus? = null
    /**
     * Assigned in registerCallback on each resume; onPause passes this same instance to
     * removeMeasureStatus.
     */
    private lateinit var callback: IBleWeightMeasureStatus
    /**
     * Set in getViewModels; observeViewModel reads it from initView, so getViewModels has to run
     * before initView.
     */
    private lateinit var balanceViewModel: MeasureBalanceViewModel
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_measure_balance)
        binding.click = BalanceActivityActions()
        val bal = BleWeightLinkManager.instance
        // Zeroes the scale as soon as the screen is built, before any measurement callback is
        // registered.
        bal.zeroScale()
        observeViewModel()
    }

    /**
     * Same rule as BalanceActivityActions.onBackClick, so the system back key and the title back
     * button behave alike.
     */
    override fun onBackPressed() {
        if (mode == 1) {
            // Only the confirming action finishes the activity; dismissing the dialog leaves the
            // measurement running.
            WeightCancelButtonDialog.newInstance(
                "现在退出将不保留该条测量记录，确认退出吗？", "取消", "确定","提示"
            ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                override fun onAction(view: View) {
                    finish()
                }
            }).show(supportFragmentManager, "WeightCancelButtonDialog")
        } else {
            finish()
        }
    }

    override  fun getViewModels(): List<ViewModel>? {
        // Scoped to this activity, so the same ViewModel instance survives configuration changes.
        balanceViewModel = ViewModelProvider(MeasureBalanceActivity@this).get<MeasureBalanceViewModel>(MeasureBalanceViewModel::class.java)
        return listOf<ViewModel>(balanceViewModel)
    }

    private fun observeViewModel() {
        // A null result or a blank balanceId is ignored, so balanceId keeps its previous value and
        // no event is posted.
        balanceViewModel.saveBalanceLiveData.observe(this, Observer {
            if (it != null) {
                if (!it.balanceId.isBlank()) {
                    val balanceid = it.balanceId
                    balanceId = balanceid
                    val measureBalanceSuccessEvent = MeasureBalanceSuccessEvent()
                    BusManager.getBus().post(measureBalanceSuccessEvent)
                }
            }

        })
        // Only status 1000 posts the success event and closes the screen; any other status leaves
        // it open, although the log line is written for every non-null result.
        balanceViewModel.balanceResultLiveData.observe(this, Observer {
            if (null != it) {
                LogUtils.d("zjr", "平衡力删除成功--" + it)
                val status = it.getInt("status")
                if (1000 == status) {
                    val measureBalanceSuccessEvent = MeasureBalanceSuccessEvent()
                    BusManager.getBus().post(measureBalanceSuccessEvent)
                    finish()
                }

            }

        })
    }

    /**
     * Inner class so the title handlers can read mode and call finish on the enclosing activity.
     */
    inner class BalanceActivityActions : TitleClickHandler {
        override fun onBackClick() {
            if (mode == 1) {
                WeightCancelButtonDialog.newInstance(
                    "现在退出将不保留该条测量记录，确认退出吗？", "取消", "确定","提示"
                ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                    override fun onAction(view: View) {
                        finish()
                    }
                }).show(supportFragmentManager, "WeightCancelButtonDialog")
            } else {
                finish()
            }
        }


        override fun onHistoryClick() {
            ARouter.getInstance().build("/weight/BalanceHistoryDataActivity").navigation()
        }

    }

    /**
     * Builds the delete request from stored user data plus balanceId; a missing member id is sent
     * as "0" because of the getInt default.
     */
    fun deleteBalance() {
        val stringStringMap = HashMap<String, String>(3)
        val member = SpUtils(mContext, "weightUsersInfo")
        val deviceUuid1 = member.getString("deviceUuid")
        stringStringMap["deviceUuid"] = deviceUuid1
        val balanceMemberId = member!!.getInt("duserMemberId", 0).toString()
        stringStringMap["duserMemberId"] = balanceMemberId
        stringStringMap["balanceId"] = balanceId
        val headers = RequestContext.getInstance().getHeaders(mContext)
        balanceViewModel.requestBalance(headers, stringStringMap)
    }

    /**
     * Called from the BLE onTimeModel callback; model values other than 1 and 2 change neither
     * mode nor the screen.
     */
    fun navigateByModel(time: Int, model: Int) {
        val fragment: NavHostFragment? =
            supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?

        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()

        // Single-top options stop a repeated callback from stacking a second copy of the same
        // destination.
        if (model == 1) {
            mode = 1
            fragment?.getNavController()?.navigate(
                R.id.action_balanceStartedFragment_to_balanceMeasuringFragment,
                null,
                options
            );
        } else if (model == 2) {
            // Example: onTimeModel(35, 2) for a non-visitor sends balanceTime "35" to
            // requestSaveBalance and opens the finished fragment with time = 35.
            mode = 2
            val isFalse = SpUtils(mContext, "visitorUsersInfo").getBoolean(
                "weightIsVisitorMode",
                false
            )
            // True means visitor mode, where nothing is saved remotely; the event carries the time
            // itself instead.
            if (isFalse) {
                val visitorBalanceSuccessEvent = MeasureBalanceSuccessEvent()
                visitorBalanceSuccessEvent.balanceTime = time
                BusManager.getBus().post(visitorBalanceSuccessEvent)
            } else {
                val stringStringMap = HashMap<String, String>(3)
                val member = SpUtils(mContext, "weightUsersInfo")
                val deviceUuid1 = member.getString("deviceUuid")
                stringStringMap["deviceUuid"] = deviceUuid1
                val balanceMemberId = member!!.getInt("duserMemberId", 0).toString()
                stringStringMap["duserMemberId"] = balanceMemberId
                stringStringMap["balanceTime"] = time.toString()
                val headers = RequestContext.getInstance().getHeaders(mContext)
                // The server reply arrives through saveBalanceLiveData, which then stores
                // balanceId and posts the success event.
                balanceViewModel.requestSaveBalance(headers, stringStringMap)
            }
            // The catch stops a navigate failure, such as the action not existing from the current
            // destination, from escaping the BLE callback; the error is only printed.
            try {
                fragment?.getNavController()?.navigate(
                    R.id.action_balanceMeasuringFragment_to_balanceFinishedFragment, Bundle().apply {
                        putInt("time", time)
                    }, options)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Detaching here stops scale events from driving navigation while the screen is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        val bal = BleWeightLinkManager.instance
        bal.removeMeasureStatus(callback)
    }

    override fun onResume() {
        super.onResume()
        // Registers a fresh callback each time, pairing with the removal in onPause.
        registerCallback()

    }

    /**
     * A new callback object is built on every resume, and that same instance is handed to
     * removeMeasureStatus() in onPause, so setMeasureStatus() and removeMeasureStatus() always
     * receive matching objects.
     */
    private fun registerCallback() {
        callback = object : IBleWeightMeasureStatus {
            override fun onMeasureFailure(erro: String?) {

            }

            override fun onError(erro: String?) {
            }

            override fun onMeasureSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {

            }

            override fun onOfflineData(list: MutableList<OfflineHighEvaluaItem>?) {

            }

            override fun onDeviceStatue(statue: Int) {
                // A status of 0 repeats the same zeroScale() call made in initView.
                if (statue == 0) {
                    val bal1 = BleWeightLinkManager.instance
                    bal1.zeroScale()
                }
            }

            override fun onUnitChanged(unit: Int) {
            }

            override fun onFormatResult(statue: Int) {

            }

            override fun onTip(info: String) {
                // no action is taken when the Bluetooth-off message arrives
                if (getString(R.string.off_ble) == info) {
                }
            }

            override fun onMeasureState(statue: Int) {
                LogUtils.d("wangshubin", "MeasureBalanceActivity switchUnitStatus statue = $statue")
            }


            // The scale supplies the elapsed time and the phase; all navigation and saving for
            // this screen is triggered from here.
            override fun onTimeModel(time: Int, model: Int) {
                navigateByModel(time, model)
            }

            // Even codes take the failure branch and odd codes the progress branch; among the
            // progress codes, only MEASURING posts the connect-success event.
            override fun onBleStatus(status: BleWeightLinkManager.BleStatus) {
                bleStatus = status
                if (status.code % 2 == 0) {
                    if (!InitHelper.getInstance().isPermissionShown) {
                        // failure states are only compared here, nothing is shown
                        if (status.code != BleWeightLinkManager.BleStatus.BLE_PERMISSION_FAILED.code) {
                        }
                    }
                } else {
                    if (status.code == BleWeightLinkManager.BleStatus.SCAN.code || status.code == BleWeightLinkManager.BleStatus.CONNECTING.code) {

                    } else if (status.code == BleWeightLinkManager.BleStatus.MEASURING.code) {
                        BusManager.getBus().post(SettingBalanceActivityConnectSuccessEvent())
                    }
                }
            }

        }
        // Registers with the shared manager singleton, the same instance used for zeroScale and
        // for removal in onPause.
        val bal = BleWeightLinkManager.instance
        bal.setMeasureStatus(callback)
        LogUtils.d("zjr", "体重秤，MeasureBalanceActivity，setIBleWeightMeasureStatus callback-----${callback}")
    }

}
