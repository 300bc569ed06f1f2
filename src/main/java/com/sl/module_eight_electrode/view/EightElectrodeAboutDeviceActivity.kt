/*
 * Shows this device's details and registers it by scanning the QR code on its body, then keeps the
 * result in shared preferences. initView fills the static fields, then loadDeviceState either
 * shows the saved registration or asks for a scan, and starts observing the view model's register
 * status. A scan first needs camera permission. That goes through PermissionsDispatcher and two
 * dialogs: one explains the request, the other sends the user to settings. startScanner parses the
 * scanned text into product, SN and IDC values and submits them through the view model. The
 * observer then shows and stores the outcome.
 */
package com.sl.module_eight_electrode.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.databinding.ModuleEightActivityAboutDeviceBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeAboutDeviceViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.yzq.zxinglibrary.android.CaptureActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates onCameraPermissionGrantedWithPermissionCheck and the
 * two-argument onRequestPermissionsResult used below from the annotated CAMERA methods in this
 * class.
 */
@RuntimePermissions
class EightElectrodeAboutDeviceActivity : BaseActivity() {
    private lateinit var mBinding: ModuleEightActivityAboutDeviceBinding
    private lateinit var viewModel: EightElectrodeAboutDeviceViewModel
    /**
     * Read from preferences in initView, and empty if nothing was saved; it is sent as the
     * deviceUuid field of every registration request.
     */
    private lateinit var deviceUuid: String
    /**
     * Stays null until the auto-scan path or onRightClick creates a fresh Intent; startScanner
     * then sets its target class and launches it.
     */
    private var scanIntent : Intent? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_about_device)
        mBinding.click = ActionListener()
        // spUtils is declared below but must be assigned here, before loadDeviceState and the
        // observer read and write through it.
        spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        mBinding.versionValueTv.text = "V4.2.8"
        mBinding.useridValueTv.text = NumberFormatUtils.format(UserSession.getInstance().getUserId(mContext)).toString()
        deviceUuid = spUtils.getString("eightElectrodeCurrentDeviceUuid","")
        mBinding.uuidValueTv.text = deviceUuid
        // Runs last because it needs mBinding, spUtils and viewModel, which getViewModels assigns,
        // all ready; with a lateinit still unset, the observe call would throw.
        loadDeviceState()
    }

    private lateinit var spUtils : SpUtils

    private fun loadDeviceState(){
        // When the caller sets this extra, the scan starts at once and skips the saved-state check
        // and the prompt dialog.
        val hasCheckedRegistProdStartScan = intent.getBooleanExtra("hasCheckedRegistProdStartScan", false)
        //是否已校验过需要校验注册产品信息 ，如果以前【未注册过】没有相关信息则自动打开相机扫描二维码
        if(hasCheckedRegistProdStartScan){
            mBinding.titleInclude.rightIcon.visibility = View.VISIBLE
            // A new Intent is created before the permission request because startScanner only sets
            // the class on an existing scanIntent.
            this.scanIntent = Intent()
            requestCameraPermission()
        }else{
            // The default of 1 means a first launch with empty preferences prompts for a scan; the
            // 1000 branch of the observer later writes 0.
            val eightElectrodeNeedScanCode = spUtils.getInt("eightElectrodeNeedScanCode", 1)
            //是否需要扫码   0、表示已经扫过码了，读取SP记录显示到页面中    1、需要扫码校验
            when(eightElectrodeNeedScanCode){
                0->{
                    mBinding.titleInclude.rightIcon.visibility = View.GONE
                    // These keys are filled only by the 1000 success branch below, so branch 0
                    // shows what the last successful registration stored.
                    mBinding.numberValueTv.text = spUtils.getStringValue("eightElectrodeSnCode")
                    mBinding.codeValueTv.text = spUtils.getStringValue("eightElectrodeIdcCode")
                    mBinding.productValueTv.text = spUtils.getStringValue("eightElectrodePbatchNumber")
                    val registedTime = spUtils.getStringValue("eightElectrodeRegistedTime")
                    mBinding.timeTv.text = "设备认证时间："+registedTime
                    mBinding.timeTv.visibility = View.VISIBLE
                    mBinding.successIdentityLl.visibility = View.VISIBLE
                }
                1->{
                    mBinding.titleInclude.rightIcon.visibility = View.VISIBLE
                    WeightCancelButtonDialog.newInstance("请扫描机身二维码完成信息校验。", "稍后", "开始扫描", "提示")
                        .withListener(object : WeightCancelButtonDialog.OnActionListener {
                            override fun onAction(v: View) {
                                // This goes through onRightClick rather than
                                // requestCameraPermission so that scanIntent is created first.
                                mBinding.click?.onRightClick()
                            }
                        })
                        .show(supportFragmentManager, "WeightCancelButtonDialog")

                }
                else->{}
            }
        }

        //观察认证结果  1000:认证成功，1001:该设备已被认证过 ,1002:无法识别二维码
        viewModel.getRegisterStatus().observe(this, Observer{
            // Null emissions are ignored, and any code other than 1000, 1001 or 1002 leaves the
            // screen unchanged with no message.
            it?.let {
                val deviceInfo = it.deviceInfo
                when(deviceInfo.code) {
                    1000 -> {
                        ToastUtils.show("认证成功")
                        //状态 ，显示设备信息
                        mBinding.titleInclude.rightIcon.visibility = View.GONE
                        //SN标识码
                        mBinding.numberValueTv.text = deviceInfo.snCode
                        //IDC标识码
                        mBinding.codeValueTv.text = deviceInfo.idcCode
                        //生产批次
                        mBinding.productValueTv.text = deviceInfo.pbatchNumber
                        mBinding.timeTv.text = "设备认证时间："+deviceInfo.registedTime
                        //认证时间
                        mBinding.timeTv.visibility = View.VISIBLE
                        mBinding.successIdentityLl.visibility = View.VISIBLE

                        //表示已经认证过了存储SP ,是否需要校验 =0 不需要了
                        spUtils.putInt("eightElectrodeNeedScanCode", 0)
                        spUtils.putString("eightElectrodeRegistedTime", deviceInfo.registedTime)
                        spUtils.putString("eightElectrodeSnCode", deviceInfo.snCode)
                        spUtils.putString("eightElectrodeIdcCode", deviceInfo.idcCode)
                        spUtils.putString("eightElectrodePbatchNumber", deviceInfo.pbatchNumber)
                    }
                    1001->{
                        // Failures only show a dialog; nothing is written to preferences, so the
                        // need-scan flag keeps its previous value.
                        WeightStandardOneButtonDialog.newInstance("该设备已被认证过", "", "确定", "认证失败",false,
                            R.drawable.eight_electrode_wifi_status_failed)
                            .show(
                            supportFragmentManager,
                            "WeightStandardOneButtonDialog"
                        )
                    }
                    1002 -> {
                        WeightStandardOneButtonDialog.newInstance("无法识别二维码", "", "确定", "认证失败",false,
                            R.drawable.eight_electrode_wifi_status_failed)
                            .show(
                            supportFragmentManager,
                            "WeightStandardOneButtonDialog"
                        )
                    }
                }
            }
        })
    }



    private var settingsDialog: NormalCircleBtnChangeDialog? =null
    private var rationaleDialog: NormalCircleBtnChangeDialog? =null

    /**
     * Scans directly when CAMERA is already granted; otherwise it shows the explanation dialog,
     * and only its right button starts the real system request.
     */
    private fun requestCameraPermission() {
        // 已有相机权限则直接扫码
        if( PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CAMERA)){
            startScanner()
        }else{
            //未授权时先弹框说明，再请求相机权限
            if(rationaleDialog == null){
                // The dialog is built once and cached in rationaleDialog, so repeated requests
                // reuse the same instance.
                rationaleDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText("尊敬的用户，为了您能够进行扫一扫操作，请您打开相机权限。感谢您的理解与支持！")
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener { rationaleDialog?.dismiss() }
                    .setRightClickListener {
                        // The generated call runs onCameraPermissionGranted at once if permission
                        // is present; otherwise it requests it and routes the result through
                        // onRequestPermissionsResult to the granted, denied or never-ask-again
                        // handler.
                        this@EightElectrodeAboutDeviceActivity.onCameraPermissionGrantedWithPermissionCheck()
                        rationaleDialog?.dismiss()
                    }
                    .create()
            }
            rationaleDialog?.show()
        }
    }

    // 已获得相机权限
    @NeedsPermission(Manifest.permission.CAMERA)
    fun onCameraPermissionGranted() {
        startScanner()
    }

    private fun startScanner() {
        activity?.let {
            // The QR scanner activity is launched with this Intent; its result text is read from
            // the "codedContent" extra.
            scanIntent?.setClass(it, CaptureActivity::class.java)
        }
        ActivityResultHelper(activity).startForResult(scanIntent,object : ActivityResultHelper.ActivityResultCallback {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        val scanResult = data!!.getStringExtra("codedContent")

                        if (TextUtils.isEmpty(scanResult)) {
                            ToastUtils.showToast(mContext, "二维码信息空")
                            return
                        }
                        LogUtils.d("扫描到的二维码信息->${scanResult}")
                        // 二维码以H8开头，且包含SN:和IDC:
                        if (scanResult?.startsWith("H8") == true && scanResult.contains("SN:") && scanResult.contains("IDC:")) {
                            val scannedProductId = scanResult.substringBefore("SN:").trim()
                            val scannedSnCode = scanResult.substringAfter("SN:").substringBefore("IDC:").trim()
                            val scannedIdcCode = scanResult.substringAfter("IDC:").trim()
                            val configParams: MutableMap<String, String> = HashMap(5)
                            configParams["device"] = scannedProductId
                            configParams["deviceUuid"] = deviceUuid
                            configParams["snCode"] = scannedSnCode
                            configParams["idcCode"] = scannedIdcCode
                            configParams["userId"] = UserSession.getInstance().getUserId(mContext).toString()
                            // The user id is sent here without the NumberFormatUtils formatting
                            // used for display in initView.
                            configParams["deviceType"] = "5"

                            //提交设备认证
                            viewModel.fetchRegisterStatus(RequestContext.getInstance().getHeaders(mContext),configParams)
                        } else {
                            ToastUtils.showToast(mContext, "请扫描秤背面的二维码")
                        }
                    }catch (e :Throwable){
                        ToastUtils.showToast(mContext, "二维码错误")
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    // 处理拒绝权限的回调方法
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        // Only a toast is shown; a later tap on the title's right icon starts the whole permission
        // flow again.
        ToastUtils.showToast(mContext,"拒绝将无法使用扫一扫功能")
    }


    // 处理不再询问的权限请求
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAskAgain() {
        //弹框引导跳转到设置界面去授权权限
        showSettingsDialog()
    }

    /**
     * Built lazily and cached like rationaleDialog; the right button opens the app's settings
     * screen so CAMERA can be granted by hand.
     */
    fun showSettingsDialog(){
        if(settingsDialog == null){
            settingsDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("您已拒绝使用扫一扫功能，请前往设置，允许相机权限")
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener { settingsDialog?.dismiss() }
                .setRightClickListener {
                    //去打开应用权限设置
                    AppSettingsOpener(activity).open()
                    settingsDialog?.dismiss()
                }
                .create()
        }
        settingsDialog?.show()
    }


    /**
     * Bound as the layout's click handler, so the title bar's back and right icon come here; the
     * confirm and cancel callbacks do nothing.
     */
    inner class ActionListener: TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onConfirm() {
        }

        override fun onCancel() {
        }

        /**
         * The Intent is recreated on every tap, so each scan starts from a fresh Intent and not
         * from the one left by the last launch.
         */
        override fun onRightClick() {
            //去扫码
            scanIntent = Intent()
            requestCameraPermission()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The framework result is passed on first, then the generated dispatcher decides which
        // annotated CAMERA method to call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 将请求结果交给 PermissionsDispatcher 生成的代码处理
        onRequestPermissionsResult(requestCode, grantResults)
    }


    override fun getViewModels(): List<ViewModel> {
        // This is the only place viewModel is assigned; the getRegisterStatus observe call and
        // fetchRegisterStatus both depend on it.
        viewModel = ViewModelProvider(this).get(EightElectrodeAboutDeviceViewModel::class.java)
        return listOf(viewModel)
    }
}
