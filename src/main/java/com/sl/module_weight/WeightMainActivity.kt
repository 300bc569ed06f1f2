package com.sl.module_weight

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.weightble.IBleWeightMeasureStatus
import com.project.lib_mask.weight_mask.WeightHomeMaskFragment
import com.sl.module_weight.bean.BindingDevicesBean
import com.sl.module_weight.databinding.ActivityWeightMainBinding
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * 体重称 主界面
 */
class WeightMainActivity : BaseActivity<ActivityWeightMainBinding, WeightMainViewModel>() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: IBleWeightMeasureStatus

    //蒙层引导结束回调
    private val maskCompletedListener = object : WeightHomeMaskFragment.OnCompletedListener {
        // Mask completion triggers no action on this screen.
        override fun onCompleted() {}
    }

    //弹框按钮点击后跳转到关于设备页面
    private val aboutDeviceClickListener = object : WeightCancelButtonDialog.OnButtonClickListener {
        override fun onButtonClick(view: View) {
            // Opens the about-device page by ARouter path, passing hasCheckedRegistProdStartScan =
            // true.
            ARouter.getInstance().build("/weight/AboutDeviceActivity")
                .withBoolean("hasCheckedRegistProdStartScan", true)
                .navigation()
        }
    }

    override fun createObserver() {
        super.createObserver()

        //观察绑定设备时结果
        mViewModel.bindingResultLiveData.observe(this, Observer<BindingDevicesBean> { bindingDevicesBean ->
            if (bindingDevicesBean != null) {
                LogUtils.d("dev", "体重秤重新绑定的设备信息---$bindingDevicesBean")
                // resultType 1 shows success and resets AppConstants.downloadState to 0; 2 shows
                // the quota-full hint; any other value is only logged.
                if (bindingDevicesBean.resultType == 1) {
                    ToastUtils.show("绑定成功！")
                    AppConstants.downloadState = 0
                } else if (bindingDevicesBean.resultType == 2) {
                    ToastUtils.show("绑定名额已满，建议绑定新设备或联系其他已绑定用户解绑，空出名额")
                }
            }
        })

        mViewModel.conflictDataNoticeLiveData.observe(this, Observer<String> { s ->
            if (s != null && s.isBlank()) {
                LogUtils.d("通知冲突数据已经弹窗过了")
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_weight_main
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}
