/*
 * Shows a weight-trend report for the member saved in preferences and lets the user save the page
 * as an image to share. initView binds the layout and fills the header from SharedPreferences. It
 * then asks the view model for the report, using the device uuid and member id, and its observer
 * fills the text views and the weight chart. When BleWeightLinkManager reports a unit other than
 * 0, weights are doubled. Saving runs from ActionCallback.onSaveClick through the permission check
 * to captureAndSave and then saveTrendImage, which writes a PNG off the main thread and opens the
 * share dialog on it.
 */
package com.sl.module_weight.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.clj.fastble.weightble.BleWeightLinkManager
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_weight.R
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.databinding.ActivityTrendReportBinding
import com.sl.module_weight.viewModel.TrendReportDetailViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Screen opened through this router path; it keeps the member id and device uuid read at start and
 * holds at most one share dialog.
 */
@Route(path = "/weight/TrendAReportDetailActivity")
class TrendReportDetailActivity : BaseActivity() {

    private var memberId = 0

    /**
     * Created on the first successful save and then kept, so later saves reuse this dialog, which
     * holds the path given when it was built.
     */
    private var shareDialog: ShareDialogByImgFragment? = null

    /**
     * Request code for the storage permission asked for in onSaveClick; onRequestPermissionsResult
     * acts only on this value.
     */
    private val permissionRequestCode = 200

    private var uuidCache = ""

    private var nickNameCache = ""

    private var zeroCache: Int? = 0

    private val viewModel: TrendReportDetailViewModel by viewModels()

    private lateinit var binding: ActivityTrendReportBinding

    private val userMembers = ArrayList<UserMemberInfo>()

    private lateinit var deviceUuid: String

    private var cachedValue: Int? = zeroCache

    /**
     * A null bitmap stops with a failure toast; otherwise scaling and writing run on a new thread,
     * and the share dialog opens on the main thread with the saved file path.
     */
    private fun saveTrendImage(b: Bitmap?) {

        if (b == null) {
            ToastUtils.showToast(mContext, "保存失败，请稍后再试")
            return
        }

        Observable.create<String> { e ->
            var nb = b
            // Scaled to the width ShareBitmapHelper gives for this context, then written as
            // saveCache.png.
            nb = ShareBitmapHelper.getInstance().scaleBitmap(
                nb,
                ShareBitmapHelper.getInstance().getScaleWidth(mContext)
            )
            //保存bitmap为png格式图片
            val path = ShareBitmapHelper.savePngToPicturesDir(nb, mContext, "saveCache.png")
            // Recycled only after the PNG is written, because the save still reads its pixels; the
            // check avoids recycling twice.
            if (!nb.isRecycled){
                nb.recycle()
            }
            // Only one path is emitted and onComplete is never signalled, so onNext is the only
            // success route; an exception thrown in this block reaches onError and shows the
            // failure toast.
            e.onNext(path)

        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<String> {
                override fun onNext(path: String) {

                    if (shareDialog == null) {
                        shareDialog = ShareDialogByImgFragment.newInstanceWithFlags(
                            true,
                            true,
                            path
                        )
                    }

                    // Nothing is shown while the dialog is already visible, so saving again while
                    // it is open does not show it twice.
                    if (shareDialog != null && !shareDialog!!.isVisible) {
                        shareDialog?.show(supportFragmentManager, "ShareDialogByImgFragment")
                    }
                }

                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    ToastUtils.showToast(mContext, "保存失败，请稍后再试")
                }
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Click handler set on the layout binding: back closes the screen, share and refresh do
     * nothing, and save starts the capture.
     */
    inner class ActionCallback : TitleClickHandler{
        override fun onBackClick() {
            finish()
        }

        override fun onShareClick() {}

        override fun onRefreshClick() {}

        /**
         * The runtime check runs only on API 21 to 28. From API 29 the save goes ahead without
         * asking.
         */
        override fun onSaveClick() {
            var isPermissionGranted = false
            // Android 10 之后不再需要WRITE_EXTERNAL_STORAGE权限
            val version = Build.VERSION.SDK_INT
            // Below API 21 neither branch sets the flag, so on those versions save does nothing.
            if (version >= Build.VERSION_CODES.LOLLIPOP && version < 29) {
                val perms =
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // 检查是否有权限
                val perm =
                    ContextCompat.checkSelfPermission(
                        this@TrendReportDetailActivity,
                        perms[0]
                    )
                // When permission is not yet granted, only the request is sent and this click
                // saves nothing; onRequestPermissionsResult only logs, so the user must tap save
                // again after granting.
                if (perm != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this@TrendReportDetailActivity,
                        perms,
                        permissionRequestCode
                    )
                    isPermissionGranted = false
                } else
                    isPermissionGranted = true
            }
            if (version >= 29) {
                isPermissionGranted = true
            }
            if (isPermissionGranted) {
                captureAndSave()
            }
        }
    }

    /**
     * Captures the whole content of reportScrollView, not just the part on screen; an exception
     * during capture is only printed, so the user sees no message.
     */
    fun captureAndSave() {
        try {
            // 截取整个报告页面并用底部背景色填充
            val longScreenshotBitmap: Bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(binding.reportScrollView,0, Color.parseColor("#FF16C894"))
            saveTrendImage(longScreenshotBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // binding must be set first, because ActionCallback, captureAndSave and every view update
        // below read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trend_report)
        binding.clickHandler = ActionCallback()

        // The device uuid and member id come from the weightUsersInfo store and are sent with the
        // report request; the member id is 0 when none is stored.
        val userPrefs =
            SpUtils(mContext, "weightUsersInfo")
        deviceUuid = userPrefs.getString("deviceUuid")
        memberId = userPrefs.getInt("duserMemberId", 0)
        val weightUserPrefs = getSharedPreferences("TREND_USER", MODE_PRIVATE)
        val nickName = weightUserPrefs.getString("nickName", "")
        binding.reportNickname.setText(nickName)

        // If the head image fails to load, gender 1 picks the girl default avatar and any other
        // value picks the boy one.
        val gender = weightUserPrefs.getInt("gender", 0)
        val headImg = weightUserPrefs.getString("headImg", "")
        mContext?.let {
            Glide.with(it)
                .load(headImg)
                .error(if (gender == 1) R.drawable.default_avatar_girl_round else R.drawable.default_avatar_boy_round)
                .transform(GlideCircleTransform(mContext, R.dimen.dp_1, Color.WHITE))
                .into(binding.reportHeadIv)
        }
        val tsp = getSharedPreferences("TREND_DATA", MODE_PRIVATE)
        val measureTime = tsp.getString("dataTime", "")
        binding.reportNicknameTips.setText(measureTime)
        // These locals sit outside the observer, so each later emission starts from the values the
        // previous one left, not from these defaults.
        var measureTargetStatus = 0
        var weightChange = 0f
        var distanceTarget = 0f
        var maxValue = 0f
        var change = ""
        var targetDifference = 0f
        var difference = 0f


        val params = HashMap<String, String>(3)
        params["deviceUuid"] = deviceUuid
        params["duserMemberId"] = memberId.toString()
        // The request is sent before observing; LiveData delivers its latest value once this
        // observer becomes active, so an early response still reaches it.
        viewModel.requestTrendReport(RequestContext.getInstance().getHeaders(mContext), params)

        viewModel.trendReportBus.observe(this@TrendReportDetailActivity,
            Observer {
                // A null response or a null report leaves the views unchanged.
                val trendReport = it?.report
                LogUtils.d("zjr", "体重秤，趋势报告详情---$trendReport")
                if (trendReport != null) {
                    measureTargetStatus = trendReport.targetStatus
                    // A targetWeight of -1 means no target: the else branch shows dashes and
                    // charts the current weight instead. For example, with unit 1 and targetWeight
                    // 60, the label shows 120.0 and the unit text changes to 斤.
                    if (trendReport.targetWeight != -1.0f) {
                        binding.weightFatTarget.text =
                            if (BleWeightLinkManager.instance.getUnit() == 0) {
                                trendReport.targetWeight.toString()
                            } else {
                                binding.objectWeightUnit.setText("斤")
                                (trendReport.targetWeight * 2).toString()
                            }
                        LogUtils.d("Testinfo", "distanceTarget notNull:" + trendReport.distanceTarget)
                        distanceTarget = trendReport.distanceTarget
                        if (trendReport.changeWeight != null) {
                            // Only weightChange is doubled for a unit other than 0; the sign test
                            // that picks the label uses the raw value, so 0 counts as a gain.
                            weightChange =
                                if (BleWeightLinkManager.instance.getUnit() == 0) trendReport.changeWeight.toFloat() else trendReport.changeWeight.toFloat() * 2
                            change =
                                if (trendReport.changeWeight.toFloat() >= 0f) "累计增重" else "累计减重"
                        }
                        // Both differences stay in the report's own values and are never doubled.
                        // For example, target 60, recorded 70 and last 65 give targetDifference
                        // -10 and difference -5.
                        targetDifference = trendReport.targetWeight - trendReport.targetRecordWeight
                        difference = trendReport.lastWeight - trendReport.targetRecordWeight

                    } else {
                        binding.weightFatTarget.text = "--"
                        change = "当前体重"
                        weightChange =
                            if (BleWeightLinkManager.instance.getUnit() == 0) trendReport.lastWeight else trendReport.lastWeight * 2
                        distanceTarget = (-9000000000f)
                    }
                    // maxWeight and minWeight arrive as strings and are parsed only when
                    // non-empty, so an empty value shows as empty text instead of throwing.
                    if (trendReport.maxWeight.isNotEmpty()) maxValue =
                        trendReport.maxWeight.toFloat()
                    // Level 0, and any value outside 1 to 6, shows no grade text.
                    binding.weightFatGrade.text = when (trendReport.nowFatLevel) {
                        0 -> ""
                        1 -> "较轻"
                        2 -> "正常"
                        3 -> "超重"
                        4 -> "肥胖一级"
                        5 -> "肥胖二级"
                        6 -> "肥胖三级"
                        else -> ""
                    }
                    binding.weightMaxValue.text =
                        if (BleWeightLinkManager.instance.getUnit() == 0) {
                            trendReport.maxWeight
                        } else {
                            binding.weightMaxUnit.setText("斤")
                            if (trendReport.maxWeight.isEmpty()) "" else (trendReport.maxWeight.toFloat() * 2).toString()
                        }
                    binding.weightMinValue.text =
                        if (BleWeightLinkManager.instance.getUnit() == 0) {
                            trendReport.minWeight
                        } else {
                            binding.weightMinUnit.setText("斤")
                            if (trendReport.minWeight.isEmpty()) "" else (trendReport.minWeight.toFloat() * 2).toString()
                        }
                    binding.bmiMaxValue.text = trendReport.maxBmi
                    binding.bmiMinValue.text = trendReport.minBmi
                    // A balanceTime of "-1" and any balance level outside 1 to 3 both show --.
                    binding.balanceResultValue.text =
                        if (trendReport.balanceTime == "-1") "--" else trendReport.balanceTime
                    binding.balanceStatusValue.text = when (trendReport.balanceLevel) {
                        0 -> "--"
                        1 -> "较差"
                        2 -> "达标"
                        3 -> "很好"
                        else -> "--"
                    }
                    LogUtils.d("weightChange = $weightChange ")
                    // The last argument is the unit label that matches the conversion above: kg
                    // for unit 0, 斤 otherwise.
                    binding.weightView.setWeightData(
                        weightChange,
                        targetDifference,
                        difference,
                        measureTargetStatus,
                        distanceTarget,
                        true,
                        if (BleWeightLinkManager.instance.getUnit() == 0) "kg" else "斤"
                    )
                }
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Logs each requested permission next to its grant result at the same index; other request
        // codes go only to the superclass call above.
        if (requestCode == permissionRequestCode) {
            for (i in permissions.indices) {
                LogUtils.d(
                    "zjr", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]
                )
            }
        }
    }

    override fun setStatusBar() {
        //状态栏
        val activity = getActivity()
        if (activity != null) {
            // Set up only when getActivity returns non-null: dark status-bar text, a white
            // navigation bar, and navigation-bar icons that follow dark mode.
            ImmersionBar.with(activity).statusBarDarkFont(true, 0.4f)
                .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init()
        }
    }

    override fun getViewModels(): List<ViewModel> = listOf(viewModel)
}
