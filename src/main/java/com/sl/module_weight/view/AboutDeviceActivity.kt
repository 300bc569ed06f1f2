/*
 * Shows this device's details and certifies the device by scanning a QR code. On start, the
 * activity either opens the scanner at once, when the launching intent asks for it, or asks the
 * view model for the current registration status. Two LiveData observers then fill the same text
 * views, whether the device was already certified or has just been certified. Every scan passes a
 * camera-permission gate: an explanatory dialog first, then the PermissionsDispatcher check, and
 * on success the scanned text is split into three codes and passed to the view model's register
 * call.
 */
package com.sl.module_weight.view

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
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_weight.R
import com.sl.module_weight.bean.RegisterParameter
import com.sl.module_weight.databinding.ActivityAboutDeviceBinding
import com.sl.module_weight.fragment.StandardOneButtonErrorDialog
import com.sl.module_weight.viewModel.AboutDeviceViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import com.yzq.zxinglibrary.android.CaptureActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@Route(path = "/weight/AboutDeviceActivity")
@RuntimePermissions
class AboutDeviceActivity : BaseActivity() {

    /**
     * Assigned in getViewModels rather than initView, so getViewModels must already have run when
     * observeViewModels reads it, or the lateinit access throws.
     */
    private lateinit var viewModel: AboutDeviceViewModel
    /**
     * Stays null until a scan is requested; launchScanner retargets it to CaptureActivity, so each
     * path that starts a scan creates a fresh Intent first.
     */
    private var scanIntent: Intent? = null
    /**
     * Built on first need and then reused, so repeated scan requests show the same dialog
     * instance.
     */
    private var cameraDialog: NormalCircleBtnChangeDialog? = null
    /**
     * Read in initView and used both for the status check and as a field of the registration
     * request.
     */
    private lateinit var deviceUuid: String
    private var deniedDialog: NormalCircleBtnChangeDialog? = null

    inner class TitleBarActionListener : TitleClickHandler {
        override fun onLeftClick() {}

        /**
         * The right icon is the scan button; the observers show it only while the device is
         * uncertified.
         */
        override fun onRightClick() {
            scanIntent = Intent()
            scanWithPermissionCheck()
        }

        override fun onBackClick() {
            finish()
        }

        override fun onTitleClick() {}

    }
    //进行权限检查的方法
    private fun scanWithPermissionCheck() {
        // With permission already held, no explanation dialog appears and the scanner opens
        // directly.
        val hasCameraPermission =
            PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CAMERA)
        if (hasCameraPermission) {
            launchScanner()
        } else {
            //未拥有相机权限，先弹窗说明再申请
            if (cameraDialog == null) {
                // Explains why the camera is needed before the system prompt appears; a cancel
                // here ends the flow without any permission request.
                cameraDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText("尊敬的用户，为了您能够进行扫一扫操作，请您打开相机权限。感谢您的理解与支持！")
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            cameraDialog?.dismiss()
                        }
                    })
                    .setRightClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Hands off to the generated check, which asks the system and then
                            // lands in onCameraPermissionGranted, onCameraPermissionDenied or
                            // onCameraPermissionNeverAskAgain.
                            this@AboutDeviceActivity.onCameraPermissionGrantedWithPermissionCheck()
                            cameraDialog?.dismiss()
                        }
                    }).create()
            }
            cameraDialog?.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding =
            DataBindingUtil.setContentView<ActivityAboutDeviceBinding>(this, R.layout.activity_about_device)
        binding.click = TitleBarActionListener()

        binding.versionValueTv.text = "V4.2.8"

        deviceUuid = SpUtils(mContext, "weightUsersInfo").getString("deviceUuid")
        binding.uuidValueTv.text = deviceUuid
        // Shows the session user id after NumberFormatUtils formatting.
        binding.useridValueTv.text = NumberFormatUtils.formatUserId(UserSession.instance.getUserId(mContext)).toString()

        observeViewModels(binding)
    }

    private fun observeViewModels(binding: ActivityAboutDeviceBinding) {
        // Answers viewModel.register: 1000 fills the fields and hides the scan icon, 1001 and 1002
        // open an error dialog, and any other code is ignored.
        viewModel.registerStatusLiveData.observe(this, Observer {
            it?.let {
                when (it.code) {
                    1000 -> {
                        ToastUtils.show("认证成功")
                        val info = it.info
                        binding.titleInclude.rightIcon.visibility = View.GONE
                        binding.numberValueTv.text = info.snCode
                        binding.codeValueTv.text = info.idcCode
                        binding.productValueTv.text = info.pbatchNumber
                        binding.timeTv.text = "设备认证时间：${info.registedTime}"
                        binding.timeTv.visibility = View.VISIBLE
                        binding.successIdentityLl.visibility = View.VISIBLE
                    }
                    1001 -> {
                        StandardOneButtonErrorDialog
                            .newInstance(0, "该设备已被认证过", null, null, false)
                            .show(supportFragmentManager, "StandardOneButtonErrorDialog")
                    }
                    1002 -> {
                        StandardOneButtonErrorDialog
                            .newInstance(0, "无法识别二维码", null, null, false)
                            .show(supportFragmentManager, "StandardOneButtonErrorDialog")
                    }
                }
            }
        })

        // Answers checkRegister: bindOrNot 0 shows the scan icon and prompts for a scan, 1 fills
        // the same fields as a successful registration, and other values change nothing.
        viewModel.checkRegisterStatusLiveData.observe(this, Observer {
            it?.let {
                LogUtils.d("AboutDevice","设备认证信息---$it")
                if (it.bindOrNot == 0) {
                    binding.titleInclude.rightIcon.visibility = View.VISIBLE
                    WeightCancelButtonDialog.newInstance(
                        "请扫描机身二维码信息校验。",
                        "稍后",
                        "开始扫描", "提示"
                    ).withListener(object : WeightCancelButtonDialog.OnActionListener {

                        override fun onAction(view: View) {
                            // Reuses the title bar's right click, so the dialog's scan button
                            // follows exactly the same permission path as tapping the icon.
                            binding.click?.onRightClick()
                        }

                    }).show(supportFragmentManager, "WeightCancelButtonDialog")

                } else if (it.bindOrNot == 1) {
                    val deviceInfo = it.deviceInfo
                    binding.titleInclude.rightIcon.visibility = View.GONE
                    binding.numberValueTv.text = deviceInfo.snCode
                    binding.codeValueTv.text = deviceInfo.idcCode
                    binding.productValueTv.text = deviceInfo.pbatchNumber
                    binding.timeTv.text = "设备认证时间：${deviceInfo.registedTime}"
                    binding.timeTv.visibility = View.VISIBLE
                    binding.successIdentityLl.visibility = View.VISIBLE
                }

            }
        })

        // When the launcher sets this extra, the status request is skipped entirely and scanning
        // starts immediately with the icon visible.
        val intExtra = intent.getBooleanExtra("hasCheckedRegistProdStartScan", false)
        if (intExtra) {
            binding.titleInclude.rightIcon.visibility = View.VISIBLE
            scanIntent = Intent()
            scanWithPermissionCheck()
        } else {
            // The status request carries the shared request headers and the stored device uuid;
            // its reply arrives in checkRegisterStatusLiveData.
            viewModel.checkRegister(RequestContext.getInstance().getHeaders(mContext), deviceUuid)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the generated dispatcher; without this call, none of the CAMERA-annotated
        // callbacks would ever run after the system dialog.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getViewModels(): List<ViewModel> {
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this).get(AboutDeviceViewModel::class.java)
        return listOf(viewModel)
    }


    /**
     * Reached only through the generated check once the camera permission is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun onCameraPermissionGranted() {
        launchScanner()
    }


    /**
     * Runs on a plain denial; the user can retry by requesting a scan again.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        ToastUtils.showMessage(mContext, "拒绝将无法使用扫一扫功能")
    }

    /**
     * Runs when the system will no longer prompt, so the only route left is the app settings
     * screen.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAskAgain() {
        showDeniedPermissionDialog()
    }

    //跳转扫描界面
    private fun launchScanner() {
        // Points the pending scan intent at the capture screen before it is started.
        activity?.apply {
            val intent = scanIntent
            intent?.setClass(this, CaptureActivity::class.java)
        }

        // The helper starts the intent and delivers the capture screen's result to the callback
        // below; non-OK results are ignored.
        val helper = ActivityResultHelper(activity)
        helper.start(scanIntent, object : ActivityResultHelper.ActivityResultCallback {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The decoded QR text comes back under the "codedContent" extra; a null
                        // data intent throws here and is handled by the catch below.
                        val codeContent = data!!.getStringExtra("codedContent")
                        if (TextUtils.isEmpty(codeContent)) {
                            ToastUtils.showMessage(mContext, "二维码信息空")
                            return
                        } else {
                            LogUtils.d("扫描到的二维码信息->${codeContent}")
                            //"SN:" 之前为首段，"SN:" 与 "IDC:" 之间为 SN 码，"IDC:" 之后为 IDC 码
                            val tempname = codeContent?.substringBefore("SN:")?.trim()
                            val snCode = codeContent?.substringAfter("SN:")?.substringBefore("IDC:")?.trim()
                            // For "ABC SN:123 IDC:456", the three values are "ABC", "123" and
                            // "456". Without the markers, substringBefore and substringAfter
                            // return the whole text, so "XYZ" yields "XYZ" three times, and none
                            // of the three values is null for non-empty input.
                            val idcCode = codeContent?.substringAfter("IDC:")?.trim()
                            snCode?.let { sn ->
                                idcCode?.let { idc ->
                                    tempname?.let {
                                        val param =
                                            RegisterParameter(
                                                it,
                                                deviceUuid,
                                                sn,
                                                idc,
                                                UserSession.instance.getUserId(this@AboutDeviceActivity.mContext).toString()
                                            )
                                        // The server's verdict comes back through
                                        // registerStatusLiveData and is handled by the first
                                        // observer.
                                        viewModel.register(param)
                                    }

                                }
                            }

                        }
                    } catch (e: Throwable) {
                        // Any failure while reading or splitting the result only shows a toast, so
                        // no registration request is made.
                        ToastUtils.showMessage(mContext, "二维码错误")
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    //拒绝授予权限的弹窗
    fun showDeniedPermissionDialog() {
        // Built once and reused, like cameraDialog, each time the never-ask-again callback fires.
        if (deniedDialog == null) {
            deniedDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText("您已拒绝使用扫一扫功能，请前往设置，允许相机权限")
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        deniedDialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Opens this app's system settings, where the user can grant the camera
                        // permission by hand.
                        AppSettingsOpener(activity).open()
                        deniedDialog?.dismiss()
                    }
                }).create()
        }
        deniedDialog?.show()
    }
}
