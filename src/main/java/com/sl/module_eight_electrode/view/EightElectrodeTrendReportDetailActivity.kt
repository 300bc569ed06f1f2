/*
 * Shows the current user's body-composition trend report and lets the user save it as a shareable
 * image. initView reads the user's id, avatar, nickname and gender from shared preferences and
 * asks the view model for the report. When the view model's LiveData emits, bindReport fills the
 * text views, converting weights by the stored device unit. drawRadarChart then plots seven
 * min/max ratios against an outer ring of 1.0. The save button captures the scroll view, adds a
 * bottom image and writes a PNG on a background thread, then opens a share dialog with the file
 * path. viewModel is assigned only in getViewModels, so that must run before initView uses it, or
 * the lateinit access throws.
 */
package com.sl.module_eight_electrode.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeTrendReportDetailReportBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityTrendReportBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeTrendReportDetailViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

@Route(path = "/eightElectrode/EightElectrodeTrendReportDetailActivity")
class EightElectrodeTrendReportDetailActivity : BaseActivity() {
    private lateinit var binding: ModuleEightActivityTrendReportBinding
    private lateinit var viewModel: EightElectrodeTrendReportDetailViewModel

    /**
     * Request code passed with the storage permission request in onSaveClick.
     */
    private val permissionRequestCode = 200
    /**
     * Created on the first successful save and reused afterwards, so repeated saves do not stack
     * dialogs.
     */
    private var shareDialogFragment: ShareDialogByImgFragment? = null
    private lateinit var spUtils: SpUtils

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.module_eight_activity_trend_report)
        binding.clickHandler = ReportClickHandler()
        // Every profile and unit key below is read from this one preferences file, including the
        // device unit read later in bindReport.
        spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        // 获取用户信息
        val memberId =
            spUtils.getInt("eightElectrodeCurrentDUserMemberId", 0)
        val gender =
            spUtils.getInt("eightElectrodeCurrentGender", 0)
        val headImgUrl =
            spUtils.getString("eightElectrodeCurrentHeadImgUrl", "")
        val nickName =
            spUtils.getString("eightElectrodeCurrentNickName", "")
        // A blank URL skips Glide entirely, so the image view keeps its layout default. On a load
        // error, gender 1 gets the girl avatar and any other value gets the boy avatar.
        if (headImgUrl.isNotBlank()) {
            mContext?.let {
                Glide.with(it)
                    .load(headImgUrl)
                    .error(if (gender == 1) R.drawable.default_avatar_girl_round else R.drawable.default_avatar_boy_round)
                    .transform(
                        GlideCircleTransform(
                            mContext,
                            R.dimen.dp_1,
                            Color.WHITE
                        )
                    )
                    .into(binding.trendReportHeadIv)
            }
        }
        binding.trendReportNickname.text = nickName
        val params = HashMap<String, String>(1)
        params["mqttUserId"] = memberId.toString()
        val headers = RequestContext.getInstance().getHeaders(mContext)
        viewModel.fetchTrendReportDetail(headers, params)
        // The observer is registered after the fetch is started. LiveData hands an active observer
        // its latest value, so a result set before this line is still delivered. Null emissions
        // are ignored.
        viewModel.detailData.observe(this, Observer { bean ->
            if (bean != null) {
                bindReport(bean.report)
            }
        })
    }

    /**
     * 绑定趋势报告
     */
    private fun bindReport(report: EightElectrodeTrendReportDetailReportBean) {
        val currentDeviceUnit =
            spUtils.getString("eightElectrodeCurrentDeviceUnit", "0").toInt()
        // Converts the weight change from the report's kg value. For example, a change of "1.5"
        // becomes 3.3069 for unit 1 and 3.0 for unit 2. Any other unit gives 0.
        val changeWeight = when (currentDeviceUnit) {
            0 -> report.changeWeight.toFloat()
            1 -> report.changeWeight.toFloat() * 2.2046f
            2 -> report.changeWeight.toFloat() * 2f
            else -> 0f
        }
        // Both differences are measured from targetRecordWeight and are passed on without unit
        // conversion. For example, target 55, recorded 60 and last 58 give -5 and -2.
        val trendTargetDiffWeight = report.targetWeight.toFloat() - report.targetRecordWeight.toFloat()
        val trendTargetCurWeight = report.lastWeight.toFloat() - report.targetRecordWeight.toFloat()
        val targetStatus = report.targetStatus.toInt()
        val distanceTarget = report.distanceTarget.toFloat()
        binding.trendReportNicknameTips.text =
            report.startDate + " - " + report.endDate
        binding.trendScoreValue.text = report.score
        binding.trendBodyAge.text = report.bodyAge
        // Any unit other than 0 and 2 is labelled "lb" here.
        binding.trendWeightView.setData(
            changeWeight,
            trendTargetDiffWeight,
            trendTargetCurWeight,
            targetStatus,
            distanceTarget,
            true,
            if (currentDeviceUnit == 0) "kg" else if (currentDeviceUnit == 2) "斤" else "lb"
        )
        var targetValue = "--"
        // "-1" marks a report with no target, which leaves the "--" placeholder. Otherwise a
        // target of "60" shows as "60kg", "120.00斤" or "132.28lb".
        if (report.targetWeight != "-1") {
            targetValue = if (currentDeviceUnit == 0) report.targetWeight + "kg"
            else if (currentDeviceUnit == 2)
                String.format("%.2f", report.targetWeight.toFloat() * 2) + "斤"
            else String.format(
                        "%.2f",
                        report.targetWeight.toFloat() * 2.2046f
                    ) + "lb"
        }
        binding.trendWeightFatTarget.text = targetValue
        binding.trendReportBodyTypeValueTv.text = report.wHR
        binding.trendReportFatGradeValueTv.text = report.obesity
        binding.proteinReachTheStandardValueTv.text = report.proteinWeightDesc
        binding.boneReachTheStandardValueTv.text = report.boneWeightDesc
        // Uses the same conversion as the target weight, but has no "-1" check. kg shows the raw
        // string, while 斤 and lb are formatted to two decimals.
        binding.trendStandraWeight.text =
            if (currentDeviceUnit == 0) report.standraWeight + "kg" else if (currentDeviceUnit == 2)
                String.format(
                    "%.2f",
                    report.standraWeight.toFloat() * 2
                ) + "斤" else String.format(
                "%.2f",
                report.standraWeight.toFloat() * 2.2046f
            ) + "lb"
        binding.trendStandFatPercentage.text = report.standFatPercentage
        binding.trendStandMuscle.text =
            if (currentDeviceUnit == 0) report.standMuscle + "kg" else if (currentDeviceUnit == 2)
                String.format(
                    "%.2f",
                    report.standMuscle.toFloat() * 2
                ) + "斤" else String.format(
                "%.2f",
                report.standMuscle.toFloat() * 2.2046f
            ) + "lb"
        // 雷达图
        try {
            // Any exception while building the chart, such as a field that does not parse as a
            // float, hides the whole target-change section instead of leaving a half-drawn chart.
            drawRadarChart(report)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.targetChangeContentCl.visibility = View.GONE
        }
    }

    private fun drawRadarChart(report: EightElectrodeTrendReportDetailReportBean) {
        val chart: RadarChart = binding.targetChangeRadarChart
        // 设置基本属性
        val description = chart.description
        description.isEnabled = false
        chart.webLineWidthInner = 0.01f
        chart.webLineWidth = 0.1f
        chart.webColor = Color.GRAY
        chart.setDrawWeb(true)
        // The side and bottom offsets leave room around the web for the seven axis labels and the
        // legend.
        chart.setExtraOffsets(30.0f, 10.0f, 30.0f, 30.0f)
        // 创建最高值的数据集
        val allMax = 7
        val entriesMax = ArrayList<RadarEntry>()
        // Seven points at 1.0 form the full outer polygon, one per axis labelled below. Their
        // count must match entries2 and the labels array.
        for (i in 0 until allMax) {
            entriesMax.add(RadarEntry(1.0f))
        }
        // 创建数据集
        val dataSetMax = RadarDataSet(entriesMax, "最高值")
        dataSetMax.color = resources.getColor(R.color.color_F19C38)
        dataSetMax.setDrawFilled(true)
        dataSetMax.fillColor = Color.parseColor("#fff5ea")
        dataSetMax.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format(Locale.getDefault(), "%.1f", value)
            }
        }
        // 创建数据集
        val entries2 = ArrayList<RadarEntry>()
        // Each axis plots min divided by max for one measure, so the values fall in 0..1 when both
        // are positive. For example, weightMin 55 and weightMax 60 give 0.9167, which is shown as
        // "0.9". The order here fixes which label each point gets.
        entries2.add(RadarEntry(report.weightMin.toFloat() / report.weightMax.toFloat()))    // 体重
        entries2.add(RadarEntry(report.bmrMin.toFloat() / report.bmrMax.toFloat())) // 基础代谢率
        entries2.add(RadarEntry(report.fatWeightMin.toFloat() / report.fatWeightMax.toFloat()))   // 脂肪量
        entries2.add(RadarEntry(report.muscleWeightMin.toFloat() / report.muscleWeightMax.toFloat())) // 肌肉量
        entries2.add(RadarEntry(report.waterWeightMin.toFloat() / report.waterWeightMax.toFloat())) // 水分
        entries2.add(RadarEntry(report.bmiMin.toFloat() / report.bmiMax.toFloat()))  // BMI
        entries2.add(RadarEntry(report.fatPercentageMin.toFloat() / report.fatPercentageMax.toFloat())) // 体脂率
        val dataSet2 = RadarDataSet(entries2, "最小值")
        dataSet2.color = resources.getColor(R.color.color_64D89E)
        dataSet2.setDrawFilled(true)
        dataSet2.fillColor = Color.parseColor("#e4f0df")
        dataSet2.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format(Locale.getDefault(), "%.1f", value)
            }
        }
        // 创建数据
        val data = RadarData(dataSetMax, dataSet2)
        // 设置数据
        chart.data = data
        // 自定义轴标签
        val labels = arrayOf(
            "体重",
            "基础代谢率",
            "脂肪量",
            "肌肉量",
            "水分",
            "BMI",
            "体脂率"
        )
        val xAxis = chart.xAxis
        xAxis.textColor = resources.getColor(R.color.color_C0A1F2)
        // MPAndroidChart passes the entry index as the axis value, and LabelValueFormatter maps it
        // to the label at that index.
        xAxis.valueFormatter = LabelValueFormatter(labels)
        // 设置Y轴最大值
        val yAxis = chart.yAxis
        yAxis.setDrawLabels(false)
        //设置雷达图最大值
        yAxis.axisMaximum = 1f
        // 设置图例
        val legend = chart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.textColor = Color.BLACK
        legend.form = Legend.LegendForm.CIRCLE
        // 刷新图表
        binding.targetChangeRadarChart.invalidate()
    }

    /**
     * 自定义轴标签格式化器
     */
    inner class LabelValueFormatter(val labels: Array<String>) : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Truncates the axis value to an index. Anything outside 0 to labels.size - 1 gets an
            // empty label instead of throwing.
            val index = value.toInt()
            return if (index < 0 || index >= labels.size) "" else labels[index]
        }
    }

    /**
     * 标题栏点击事件处理
     */
    inner class ReportClickHandler : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onDismissClick() {
            // do noting
        }

        override fun onShareClick() {
        }

        override fun onSaveClick() {
            val intSDK = Build.VERSION.SDK_INT
            // API 22–28 needs the storage permission first. When it is missing, this only asks for
            // it and captures nothing. On API 21 and below, capture runs without a permission
            // check.
            if (intSDK > 21 && intSDK < 29)
            // 22 ~ 28 即Android 5.1 至 Android 9.0
                if (ContextCompat.checkSelfPermission(
                        this@EightElectrodeTrendReportDetailActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // When permission is missing, nothing is captured in this call, so the user
                    // has to tap save again after granting it.
                    ActivityCompat.requestPermissions(
                        this@EightElectrodeTrendReportDetailActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                } else {
                    captureAndShare()
                }
            // On API 21 and below and from API 29, capture runs without a permission check.
            if (intSDK >= 29 || intSDK <= 21) {
                // Android 10 及以上，或 Android 5.0 及以下
                captureAndShare()
            }
        }
    }

    /**
     * 捕获并分享视图为图片
     */
    fun captureAndShare() {
        // Any exception from capturing is only printed, with no toast. A null bitmap is reported
        // by shareBitmap instead.
        try {
            val imageCapture = ShareBitmapHelper.getInstance()
            // Captures the whole content of the scroll view, not just its visible part, using the
            // given colour as the background.
            val bitmap = imageCapture.captureNestedScrollView(
                binding.trendReportScrollView,
                0, Color.parseColor("#ffd9f9f6")
            )
            shareBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 分享图片
     */
    private fun shareBitmap(b: Bitmap?) {
        // A null capture ends here with a failure toast and starts no background work.
        if (b == null) {
            ToastUtils.showToast(mContext, "保存失败，请稍后再试")
            return
        }
        // Joining the images and writing the PNG run on a new thread to keep them off the UI
        // thread. The joined bitmap is recycled once saved, and only the file path is sent on.
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<String> ->
            val bitmap = ShareBitmapHelper.getInstance()
                .concatBitmapsVertically(b, ShareBitmapHelper.getInstance().createShareBottomImage(mContext))
            val uri = ShareBitmapHelper.savePngToPicturesDir(bitmap, mContext, "saveCache.png")
            // Only the joined bitmap is recycled here. The captured bitmap b is left as it is.
            if (!bitmap.isRecycled) bitmap.recycle()
            emitter.onNext(uri)
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                // Delivered on the main thread, so the fragment transaction runs there.
                override fun onNext(imgPath: String) {
                    // The dialog is built only once, with the path from the first save. Later
                    // saves reuse that instance and show it again only if it is not already
                    // visible.
                    if (shareDialogFragment == null) {
                        shareDialogFragment =
                            ShareDialogByImgFragment.newInstanceWithFlags(true, true, imgPath)
                    }
                    shareDialogFragment?.run {
                        if (!this.isVisible)
                            this.show(supportFragmentManager, "ShareDialogByImgFragment")
                    }
                }

                // Exceptions thrown while joining or saving the images arrive here and show the
                // same failure toast as a null capture.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.showToast(mContext, "保存失败，请稍后再试")
                }
                override fun onComplete() {}
            })
    }

    /**
     * 1. 配置状态栏
     */
    override fun setStatusBar() {
        // activity may be null, in which case the status bar is left unconfigured.
        activity?.let {
            ImmersionBar.with(it)
                .statusBarDarkFont(true, 0.4f)
                .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init()
        }
    }

    /**
     * 2. viewModel配置
     */
    override fun getViewModels(): List<ViewModel>? {
        // Scoped to this activity, and the returned list gives the base class the same instance.
        viewModel =
            ViewModelProvider(this).get(EightElectrodeTrendReportDetailViewModel::class.java)
        return listOf(viewModel)
    }
}
