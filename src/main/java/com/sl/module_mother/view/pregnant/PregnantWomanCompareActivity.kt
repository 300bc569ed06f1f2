/*
 * Shows two pregnancy records side by side, with weight, BMI and date for each, plus the weight
 * and BMI differences and the day gap between them, and lets the user share or save the page as an
 * image. Records arrive through the intent and fill the data-bound views once in initView. The
 * share view model drives the rest: a chosen platform builds or updates a ShareAction around a
 * screenshot of the scroll content, and an enabled flag saves that screenshot to the gallery. Both
 * paths reuse one cached bitmap, captured on first need.
 */
package com.sl.module_mother.view.pregnant

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantMotherItemBean
import com.sl.module_mother.databinding.ActivityPregnantWomanCompareBinding
import com.sl.module_mother.fragment.MYShareFragment
import com.sl.module_mother.viewModel.MYShareViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.setSpannableSizes
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import java.util.Calendar
import kotlin.math.abs
import com.sl.module_mother.widget.getDaysBetweenStrings
import com.sl.module_mother.widget.getWeightTrendIcon

class PregnantWomanCompareActivity: BaseActivity() {
    private lateinit var binding: ActivityPregnantWomanCompareBinding
    /**
     * Created on first request and reused after that; dismissed and cleared in onDestroy.
     */
    private var shareFragment: MYShareFragment? = null
    private val viewModel: MYShareViewModel by viewModels()
    /**
     * Built once, on the first platform pick that has a bitmap; later picks only change its
     * platform.
     */
    private var shareAction: ShareAction? = null
    /**
     * Shared by the share path and the save path, so a successful capture happens at most once per
     * activity.
     */
    private var shareBitmap: Bitmap? = null

    /**
     * 截取分享图像
     * 1. 首先尝试捕获整个滚动内容
     * 2. 如果内存不足，则再尝试捕获一次
     * 3. 如果两次都失败，则不生成图片
     */
    private fun captureScreenshot() {
        // The first child's height is passed as the full content height, or 0 when the scroll view
        // has no child.
        shareBitmap = try {
            // 1. 首先尝试捕获整个滚动内容
            ShareBitmapHelper.getInstance().captureNestedScrollView(
                binding.scrollView,
                binding.scrollView.getChildAt(0)?.height ?: 0, -1)
        } catch (e: OutOfMemoryError) {
            // 2. 如果内存不足，则再尝试捕获一次
            try {
                // Runs the same capture a second time, after the first one threw OutOfMemoryError.
                ShareBitmapHelper.getInstance().captureNestedScrollView(
                    binding.scrollView,
                    binding.scrollView.getChildAt(0)?.height ?: 0, -1)
            } catch (e:OutOfMemoryError) {
                // 3. 如果两次都失败，则不生成图片
                e.printStackTrace()
                // Leaves shareBitmap null, so both callers show the failure toast.
                null
            }
        }
    }

    /**
     * 设置时间文本显示
     * 时间格式化主要用于将时间文本设置到指定的 TextView 中。
     * 时间分为两种情况：
     * 包含“年”的日期，按规则拆分为日期和年份分别显示。
     * 不含“年”的日期（如仅有月日），自动补充当前年份并显示。
     * 使用 setSpannableSizes 方法让不同部分的字号或样式不同。
     * @param timeTv 需要显示文本的 TextView
     * @param date 原始日期字符串
     */
    private fun setTimeText(timeTv: TextView,date:String){
        val isYear = date.contains("年")
        if(isYear){
            // This branch needs at least six characters: the first five become the year line and
            // index 5 is skipped. For example, "2024年 3月5日" gives time "2024年" and month "3月5日".
            val time = date.substring(0, 5)
            val month = date.substring(6, date.length)
            timeTv.text = "$month\n$time"
            // The span starts at month.length, which is the newline, so the year line is styled
            // differently from the date.
            setSpannableSizes(
                timeTv,
                "$month\n$time",
                10,
                spanStartIndex = month.length,
            )
        }else{
            //判断没有年 要拼上
            val calendar = Calendar.getInstance()
            // A date without a year gets the device's current year.
            var time = calendar.get(Calendar.YEAR).toString()+"年"
            timeTv.text = "$date\n$time"
            setSpannableSizes(
                timeTv,
                "$date\n$time",
                10,
                spanStartIndex = date.length
            )
        }

    }

    /**
     * Hands the single share view model to the base class.
     */
    override fun getViewModels(): List<ViewModel>? = mutableListOf(viewModel)

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ActivityPregnantWomanCompareBinding>(this, R.layout.activity_pregnant_woman_compare).apply {
            click = ShareEventHandler()
            intent.getParcelableExtra<BaseUserBean>("userBean")?.let {
                user = it
            }
            // Only a list of exactly two records is shown, with index 0 on the left and 1 on the
            // right; any other size leaves the data views unfilled.
            intent.getParcelableArrayListExtra<PregnantMotherItemBean>("compareList")?.let {
                if(it.size == 2){
                    val leftData = it[0]
                    val rightData = it[1]
                    //左右边体重数据
                    val leftWeight = leftData.weightStr + leftData.unitWeightStr
                    val rightWeight = rightData.weightStr + rightData.unitWeightStr
                    // The span starts right after the number, so only the unit is resized. For
                    // example, "55.5" + "kg" starts the span at index 4.
                    setSpannableSizes(
                        leftWeightText,
                        leftWeight,
                        12,
                        spanStartIndex = leftData.weightStr.length
                    )
                    setSpannableSizes(
                        rightWeightText,
                        rightWeight,
                        12,
                        spanStartIndex = rightData.weightStr.length
                    )
                    //左右边bmi数据
                    leftBmiText.text = leftData.bmiStr
                    rightBmiText.text = rightData.bmiStr
                    //左右边时间数据
                    setTimeText(leftTimeText, leftData.titleTime)
                    setTimeText(rightTimeText, rightData.titleTime)

                    // 更新标题信息（统计信息）
                    //1. 体重对比
                    val weightDiffFloat = (rightData.weightStr.toFloatOrNull() ?: 0f) - (leftData.weightStr.toFloatOrNull() ?: 0f)
                    if(weightDiffFloat >= 0){
                        weightTitle.setResultLabelBottomCentered("%.2f".format(weightDiffFloat), leftData.unitWeightStr,"增重")
                        // Icon code 0 is used only for an exact zero difference; the gain and loss
                        // branches both pass 2.
                        weightTitleIcon.setImageDrawable(getWeightTrendIcon(if (weightDiffFloat == 0f) 0 else 2,this@PregnantWomanCompareActivity))
                    }else{
                        // The sign is dropped from the value and carried by the 减重 label instead.
                        weightTitle.setResultLabelBottomCentered("%.2f".format(abs(weightDiffFloat)), leftData.unitWeightStr,"减重")
                        weightTitleIcon.setImageDrawable(getWeightTrendIcon(2,this@PregnantWomanCompareActivity))
                    }

                    //2. bmi对比
                    val bmiDiffFloat = (rightData.bmiStr.toFloatOrNull() ?: 0f) - (leftData.bmiStr.toFloatOrNull() ?: 0f)
                    if (bmiDiffFloat >= 0f) {
                        fatTitle.setResultLabelBottomCentered("%.2f".format(bmiDiffFloat), "","BMI")
                        fatTitleIcon.setImageDrawable(
                            getWeightTrendIcon(if (bmiDiffFloat == 0f) 0 else 2,this@PregnantWomanCompareActivity)
                        )
                    } else {
                        fatTitle.setResultLabelBottomCentered("%.2f".format(abs(bmiDiffFloat)), "","BMI")
                        fatTitleIcon.setImageDrawable(getWeightTrendIcon(2,this@PregnantWomanCompareActivity))
                    }

                    //差多少天
                    daysText.text = getDaysBetweenStrings(
                        rightData.createTime, leftData.createTime
                    ).let {
                        "${it}天"
                    }
                }
            }
        }
        // 监听分享平台获取的数据
        viewModel.shareMediaData.observe(this) {
            // Null emissions are ignored.
            it?.also {
                // 投递到滚动视图的消息队列中执行
                binding.scrollView.post {
                    // 如果已经有 ShareAction 实例被创建，则更新分享平台
                    if (shareAction != null) {
                        shareAction?.setPlatform(it)
                        // 更新 ShareAction 数据
                        viewModel.shareActionData.value = shareAction
                    } else {
                        // 检查并捕获图像用于分享
                        if (shareBitmap == null) {
                            captureScreenshot()
                        }
                        if (shareBitmap == null) {
                            // 如果图像为空，显示错误提示
                            ToastUtils.showShortToast(
                                context,
                                getString(R.string.shareFailureAndRetry)
                            )
                            // Clears loading and stops, and shareAction stays null, so the next
                            // platform pick tries the capture again.
                            viewModel.loading.value = false
                            return@post
                        }

                        // 创建 UMImage 对象，包装分享图像
                        val image = UMImage(this, shareBitmap)
                        // 设置缩略图
                        image.setThumb(image)
                        // 创建 ShareAction 实例并设置分享内容
                        shareAction = ShareAction(this)
                        // 设置分享媒体类型为图像，并指定选中的分享平台
                        shareAction?.withMedia(image)
                        // The platform comes from the observed value, so every pick overwrites the
                        // previous one.
                        shareAction?.setPlatform(it)
                        // 更新 ShareAction 数据
                        viewModel.shareActionData.value = shareAction
                    }
                }
            }
        }

        // Only a true value saves; false is ignored.
        viewModel.shareEnabledData.observe(this) {
            if (it) {
                // 检查并捕获图像用于保存到系统
                if (shareBitmap == null) {
                    captureScreenshot()
                }
                shareBitmap?.also {
                    ShareBitmapHelper.saveBitmapToGallery(context, it)
                } ?: ToastUtils.showShortToast(context, getString(R.string.shareFailureAndRetry))
                // Loading is cleared whether or not saving ran.
                viewModel.loading.value = false
            }
        }

    }

    override fun setWindow() {
        window.decorView.setBackgroundColor(Color.WHITE)
    }

    /**
     * Bound to the layout as its click handler; execute closes the screen.
     */
    inner class ShareEventHandler : Callback2 {
        override fun execute() {
            finish()
        }

        /**
         * Reuses one fragment instance, so reopening keeps the same dialog object.
         */
        fun showShareFragment() {
            if (shareFragment == null) {
                shareFragment = MYShareFragment()
            }
            shareFragment?.show(supportFragmentManager, "MYShareFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and drops the cached fragment, bitmap and ShareAction along with
        // the activity.
        shareFragment?.dismiss()
        shareFragment = null
        shareBitmap = null
        shareAction = null

    }

    override fun onResume() {
        super.onResume()
        // Closes any progress indicator still showing when the user returns, for example from a
        // share target.
        dismissProgress()
    }
}
