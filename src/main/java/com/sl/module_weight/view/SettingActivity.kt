/*
 * Settings screen for a Bluetooth body scale, offering factory reset, FAQ, member management, unit
 * switching, device info, visitor mode and a hotline call. Layout clicks reach ActivityActions,
 * which initView binds as the click handler. A unit switch takes two steps: toggleUnit sends the
 * unit to the scale and posts it to the server through SettingViewModel. observeUnitChange then
 * applies the unit locally only once status 1000 arrives, using the shared unit field to know
 * which unit was requested. While the screen is resumed, a BleWeightCallback is registered with
 * BleWeightLinkManager and relays measurement and connection events onto the bus.
 */
package com.sl.module_weight.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.OfflineHighEvaluaItem
import com.clj.fastble.weightble.BleWeightLinkManager
import com.clj.fastble.weightble.IBleWeightMeasureStatus
import com.google.gson.Gson
import com.project.lib_mask.WeightUserGuideMask
import com.project.lib_mask.weight_mask.WeightSettingMaskFragment
import com.sl.module_weight.R
import com.sl.module_weight.bean.VisitorBean
import com.sl.module_weight.databinding.ActivitySettingBinding
import com.sl.module_weight.fragment.VisitorModeDialog
import com.sl.module_weight.viewModel.SettingViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.SettingBalanceActivityConnectSuccessEvent
import com.dralerex.drasalor.android.lib_common.event.SwitchUnitEvent
import com.dralerex.drasalor.android.lib_common.event.WeightMainActivityMeasuringSuccessEvent
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

import java.util.HashMap

@Route(path = "/weight/SettingActivity")
class SettingActivity : BaseActivity() {

    /**
     * Recreated and registered in each onResume and removed in onPause, so this screen receives
     * scale events only while it is in the foreground.
     */
    private lateinit var callback: IBleWeightMeasureStatus

    private lateinit var mBinding: ActivitySettingBinding

    /**
     * Assigned in getViewModels; observeUnitChange reads it from initView, so it must already be
     * set or the lateinit access throws.
     */
    private lateinit var settingViewModel: SettingViewModel

    private var maskHelper: WeightUserGuideMask? = null

    private var logoutDialog: NormalCircleBtnChangeDialog? = null

    private var hotlineDialog: NormalCircleBtnChangeDialog? = null

    // 1 when the selected unit is the first option, 2 otherwise
    private var unit = 1
    /**
     * Its methods are reached through the layout's click bindings, since initView hands an
     * instance to the binding as clickHandler.
     */
    inner class ActivityActions {
        fun showResetDialog() {
            // Confirming wipes the scale with resetScale and closes this screen; the dialog is
            // shown on the current activity's fragment manager, falling back to this one's when
            // AppManager reports no current activity.
            WeightCancelButtonDialog.newInstance(
                    "出厂设置后称端将抹除所有记录，默认解绑所有关联用户。",
                      "取消", "确定", "提示"
            ).withListener(object : WeightCancelButtonDialog.OnActionListener {
                override fun onAction(view: View) {
                    BleWeightLinkManager.instance.resetScale()
                    finish()
                }
            }).show(
                AppManager.getInstance().currentActivity?.supportFragmentManager ?: supportFragmentManager,
                "WeightCancelButtonDialog"
            )
        }

        fun openFaq() {
            ARouter.getInstance().build("/skip/FAQActivity")
                .withInt("deviceType", 4).navigation()
        }

        fun openMemberManage() {
            startActivity(Intent().apply { setClass(mContext!!, MemberManageActivity::class.java) })
        }

        /**
         * The choice comes from the toggle's current state, not a stored value: selected means a
         * non-zero unit is active, so it picks 1, otherwise 2. Example: stored unit 2 makes the
         * toggle selected in initView, so a tap sends byte 1 to the scale and unit=1 to the
         * server. The toggle itself is not flipped here; observeUnitChange flips it once the
         * server replies.
         */
        fun toggleUnit(){
            //切换
            val targetUnit = if (mBinding.unitToggleIv.isSelected) 1 else 2
            // Kept in a field because observeUnitChange only gets a status code back and needs
            // this value to know which unit the request carried.
            unit = targetUnit
            LogUtils.d("asmith", "体重秤，选择的单位tempUnit---${unit}")
            // The scale command goes out before the server request and is not undone if the
            // request never returns 1000.
            BleWeightLinkManager.instance.setScaleUnit(targetUnit.toByte())
            //调用后台接口
            val spUtils = SpUtils(mContext, "weightUsersInfo")
            // Device id and type come from the weightUsersInfo preferences; a missing deviceType
            // is sent as 0.
            val deviceUuid = spUtils.getString("deviceUuid")
            val params =
                HashMap<String, String>(4).apply {
                    put("deviceUuid", deviceUuid)
                    put("userId", UserSession.getInstance().getUserId(mContext).toString())
                    put("unit", unit.toString())
                    put("deviceType", spUtils.getInt("deviceType", 0).toString())
                }
            settingViewModel.requestSetting(RequestContext.getInstance().getHeaders(mContext), params)
        }

        fun openAboutDevice() {
            ARouter.getInstance().build("/weight/AboutDeviceActivity")
                .navigation()
        }

        fun showVisitorDialog() {
            VisitorModeDialog.newInstance().withListener(object : VisitorModeDialog.OnVisitorConfirmListener {

                // Only a non-null visitor turns visitor mode on: the flag and the visitor as JSON
                // are saved in two separate preference files, then the screen closes. A null
                // leaves everything unchanged and the screen open.
                override fun onConfirm(visitor: VisitorBean?) {
                    LogUtils.d("asmith", "setting访客信息---$visitor")
                    if (visitor != null) {
                        SpUtils(mContext, "visitorUsersInfo").putBoolean("weightIsVisitorMode", true)
                        SpUtils(mContext, "visitorPara").putString("visitorPara", Gson().toJson(visitor))
                        finish()
                    }
                }
            }).show(supportFragmentManager, "VisitorModeDialog")
        }

        // 展示热线电话所在的dialog
        fun showHotlineDialog() {
            // Both buttons dismiss the dialog; the right one first passes the HOTLINEValue string
            // to AppUtils.callPhone.
            hotlineDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(.7f)
                    .setTitleVisible(false)
                    .setContentText(getString(R.string.HOTLINEValue))
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText(resources.getString(R.string.call))
                    .setLeftClickListener(View.OnClickListener {
                        hotlineDialog?.dismiss()
                    })
                    .setRightClickListener(View.OnClickListener {
                        AppUtils.callPhone(mContext, getString(R.string.HOTLINEValue))
                        hotlineDialog?.dismiss()
                    })
                    .create()
            hotlineDialog?.show()
        }
    }

    private fun registerBleCallback() {
        // A new object is made on each resume, and the field is overwritten so that onPause
        // removes the same instance that was registered.
        callback = BleWeightCallback()
        BleWeightLinkManager.instance.setMeasureStatus(callback)
        LogUtils.d("asmith", "体重秤，SettingActivity，setIBleWeightMeasureStatus callback-----$callback")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        mBinding.clickHandler = ActivityActions()

        mBinding.titleInclude.findViewById<TextView>(R.id.title_tv).text = getString(R.string.settings)
        mBinding.titleInclude.findViewById<ImageView>(R.id.title_back_iv)
            .setOnClickListener { finish() }

        //设置单位按钮的状态（公英制）
        mBinding.unitToggleIv.isSelected = UnitConverter.getUnit(mContext) != 0
        // Called after the toggle's initial state is set, because the observer flips isSelected
        // relative to whatever state it finds when a success arrives.
        observeUnitChange()

        // 显示体重秤遮罩
        showWeightGuide()
    }

    @SuppressLint("SuspiciousIndentation")
    fun showWeightGuide(){
        val spUtils = SpUtils(
                AppUtils.getAppContext(),
                "WeightUserGuide"
            )
        val isShowGuide = spUtils.getBoolean("isShowWeightSettingGuide", false)
        // The seen flag is written right after show, not in the completion listener, so the guide
        // appears only once even if it is left unfinished.
        if(!isShowGuide){
            WeightSettingMaskFragment.create()
                    .setOnCompletedListener(WeightMaskCallback())
                    .show(supportFragmentManager,"WeightSettingMaskFragment")

            // 设置用户已经看过引导遮罩
            spUtils.putBoolean("isShowWeightSettingGuide", true)
        }

    }

    /**
     * desc: 显示退出登录dialog
     */
    private fun showLogoutDialog() {
        logoutDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(.7f)
                .setTitleVisible(false)
                .setContentText(getString(R.string.sureLogoutAccount))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText(resources.getString(R.string.confirm))
                .setLeftClickListener(View.OnClickListener { logoutDialog?.dismiss() })
                .setRightClickListener(View.OnClickListener {
                    if (logoutDialog != null && logoutDialog!!.isShowing) {
                        logoutDialog?.dismiss()
                    }
                    LogoutHelper.logout(activity)
                    ARouter.getInstance().build("/main/LoginAndRegistActivity").withFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                    finish()
                })
                .create()
        logoutDialog?.show()
    }

    /**
     * Creates the ViewModel scoped to this activity and returns it in the list the base class asks
     * for; this is also the only place settingViewModel is assigned.
     */
    override fun getViewModels(): List<ViewModel>? {
        settingViewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        return listOf(settingViewModel)
    }

    /**
     * desc: 观察单位切换情况
     */
    private fun observeUnitChange() {
        settingViewModel.statusLive.observe(this) {
            // Only status 1000 counts as success; any other value leaves the toggle, the scale
            // link and the converter unchanged.
            if (it == 1000) {
                LogUtils.d("asmith", "体重秤，用户设置单位接口回调成功!")
                // The toggle flips to match the unit picked in toggleUnit. From unit 1 it ends
                // unselected, and initView reproduces that state on the next launch because the
                // stored unit becomes 0.
                mBinding.unitToggleIv.run { isSelected = !isSelected }
                //设置称后台单位
                if (unit == 1) {
                    BleWeightLinkManager.instance.setUnit(0)
                    UnitConverter.getInstance(mContext)
                        .setUnit(0)
                } else {
                    BleWeightLinkManager.instance.setUnit(2)
                    UnitConverter.getInstance(mContext)
                        .setUnit(2)
                }

                // Posted after the new unit is saved, so subscribers that read UnitConverter see
                // the new value.
                BusManager.getBus().post(SwitchUnitEvent())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops relaying scale events while another screen is in front; callback is already
        // assigned here because onResume runs before onPause.
        BleWeightLinkManager.instance.removeMeasureStatus(callback)
    }

    override fun onResume() {
        super.onResume()
        registerBleCallback()
    }

    class WeightMaskCallback  : WeightSettingMaskFragment.OnCompletedListener {
        override fun onCompleted() {

        }

    }

    /**
     * Most methods are empty; only a successful measurement, a measure-state report, a format
     * result and the MEASURING status produce logs or bus events.
     */
    class BleWeightCallback : IBleWeightMeasureStatus {

        override fun onTimeModel(time: Int, model: Int) {

        }

        override fun onDeviceStatue(statue: Int) {

        }

        override fun onMeasureFailure(erro: String?) {

        }

        override fun onUnitChanged(unit: Int) {

        }

        override fun onTip(info: String) {

        }

        override fun onOfflineData(list: List<OfflineHighEvaluaItem>?) {

        }

        override fun onError(erro: String?) {

        }

        override fun onMeasureSuccess(deviceType: Int, evaluationResultBean: EvaluationResultBean?) {
            // Forwards the weight string and its unit on the bus, so listeners outside this screen
            // can show the reading.
            BusManager.getBus().post(WeightMainActivityMeasuringSuccessEvent(evaluationResultBean!!.weightStr, evaluationResultBean.unit))
        }

        override fun onFormatResult(statue: Int) {
            LogUtils.d("SettingActivity  收到格式化")
        }

        override fun onMeasureState(statue: Int) {
            LogUtils.d("jdoe", "SettingActivity switchUnitStatus statue = $statue")
            // Only codes 0 and 1 get an extra log line; any other code is logged above and
            // otherwise ignored.
            if (statue == 0) {//成功
                Log.e("jdoe", "体重秤切换单位成功")
            } else if (statue == 1) {
                Log.e("jdoe", "体重秤切换单位失败！！！")
            }
        }

        override fun onBleStatus(status: BleWeightLinkManager.BleStatus) {

            // Only the MEASURING code is acted on: it is announced with
            // SettingBalanceActivityConnectSuccessEvent, and every other status is ignored.
            when (status.code) {
                BleWeightLinkManager.BleStatus.MEASURING.code -> {
                    LogUtils.d("asmith", "体重秤，设置页面--蓝牙连接成功")
                    //上传一个蓝牙连接成功的事件
                    BusManager.getBus().post(SettingBalanceActivityConnectSuccessEvent())
                }
            }
        }
    }
}
