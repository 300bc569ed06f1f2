/*
 * Shows one extra body-measurement result from an OtherDataBean as a title, a description text and
 * an illustration, and picks the layout, image and title from the bean's evaluaCode. Arguments set
 * through newInstance are read in onCreate, which must run before getLayoutResId because the
 * layout choice depends on evaluaCode. onViewReady binds the views, builds a default title, then
 * calls at most one per-code helper that may overwrite displayTitle and details, set imageResId or
 * fill extra views. The helpers share state only through the fragment's fields, so the title, text
 * and image are written after the dispatch, once the chosen helper has finished.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.sl.module_mother.adapter.BabyTypeAdapter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.ResourceNameResolver
import com.dralerex.drasalor.android.lib_common.bean.JudgeBean
import com.dralerex.drasalor.android.lib_common.bean.OtherDataBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import kotlin.math.abs

class MotherOtherDataFragment : BaseFragment() {

    /**
     * Read from the "deviceType" argument and only compared against 5 to set isSpecialDevice.
     */
    private var deviceType = 0
    /**
     * Every helper picks one image set for 0 and the other set for any other value.
     */
    private var gender = 0
    /**
     * Comes from the "otherData" argument. When null, onViewReady skips all binding and the layout
     * keeps its own content.
     */
    private var otherDataBean: OtherDataBean? = null
    /**
     * Copied from the bean in onCreate so that getLayoutResId can choose a layout before any view
     * exists.
     */
    private var evaluaCode: String? = null
    private var imageView: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var scoreValueView: TextView? = null
    private var scoreStatusView: TextView? = null
    private var judgeGridView: RecyclerView? = null
    private var evaluaName: String? = null
    private var evaluaUnit: String? = null
    private var simpleDetails: String? = null
    private var details: String? = null
    /**
     * Built in onViewReady, possibly replaced by a helper, and written to titleView only after the
     * dispatch.
     */
    private var displayTitle: String? = null
    private var detailBuilder: StringBuilder? = null
    /**
     * True when deviceType is 5. On such devices a zero value or an empty format shows " --"
     * instead of the number and clears the details text.
     */
    private var isSpecialDevice = false

    /**
     * Drawable id chosen by a helper. A value of 0 means nothing is loaded into imageView, for
     * example when no branch of a helper matched.
     */
    private var imageResId = 0

    companion object Factory {
        /**
         * onCreate reads the keys "deviceType", "gender" and "otherData"; a missing int defaults
         * to 0.
         */
        fun newInstance(bundle: Bundle): MotherOtherDataFragment {
            return MotherOtherDataFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutResId(): Int {
        // Only "score" and "judgeBody" get their own layouts. Every other code, and a null
        // evaluaCode, uses the generic layout.
        return when (evaluaCode) {
            "score" -> R.layout.fragment_mother_other_data_score
            "judgeBody" -> R.layout.fragment_mother_other_data_body_type
            else -> R.layout.fragment_mother_other_data
        }
    }

    /**
     * @deviceType 设备类型
     * @gender 性别
     * @otherData 其它数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default and evaluaCode stays null.
        arguments?.run {
            deviceType = getInt("deviceType", 0)
            gender = getInt("gender", 0)
            otherDataBean = getParcelable("otherData")
            evaluaCode = otherDataBean?.evaluaCode
            isSpecialDevice = deviceType == 5
        }
    }

    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)
        // findViewById returns null for ids that the chosen layout lacks, so each view field may
        // stay null.
        imageView = root.findViewById(R.id.other_data_img)
        titleView = root.findViewById(R.id.other_data_title)
        contentView = root.findViewById(R.id.other_data_content)
        scoreValueView = root.findViewById(R.id.other_data_score_value)
        scoreStatusView = root.findViewById(R.id.other_data_score_status)
        judgeGridView = root.findViewById(R.id.judgeBody_grid_rv)

        // All later steps depend on the bean, so with no bean nothing is filled.
        if (otherDataBean != null) {
            evaluaName = otherDataBean!!.evaluaName
            if (!EmptyUtils.isEmpty(evaluaName)) {
                // Example: the name "体重" becomes "您的体重", while an empty name stays empty and gets
                // no prefix.
                evaluaName = "您的" + evaluaName
            }
            evaluaUnit = otherDataBean!!.evaluaUnit
            simpleDetails = otherDataBean!!.evalueSimpleDetails
            details = otherDataBean!!.evalueDetails
            val evaluaValue = otherDataBean!!.evaluaValue
            val evaluaValueDoubleVal = evaluaValue.toDoubleOrNull()
            //特殊设备上数值为 0 时不显示数值
            if (evaluaValueDoubleVal == 0.0 && isSpecialDevice) {
                // Example: value "0.00" on device type 5 parses to 0.0 and gives "您的体重 --" with
                // details cleared. Value "60.5" with unit "kg" on any device gives "您的体重60.5kg".
                displayTitle = "$evaluaName --"
                details = ""
            } else {
                displayTitle = evaluaName + evaluaValue + evaluaUnit
            }
            // The if-chain runs at most one helper. An unmatched code keeps the default title,
            // gets no image and fills no extra views.
            if (evaluaCode == "judgeBody") {
                //特殊设备上没有类型时不显示类型
                if (EmptyUtils.isEmpty(otherDataBean!!.evaluaValueFormat) && isSpecialDevice) {
                    displayTitle = "$evaluaName --"
                    details = null
                } else {
                    displayTitle = evaluaName + otherDataBean!!.evaluaValueFormat + evaluaUnit
                }
                setupJudgeBodyGrid()
            } else if (evaluaCode == "bmr") {
                updateBmrImage()
            } else if (evaluaCode == "bodyAge") {
                updateBodyAgeImage()
            } else if (evaluaCode == "fatControl") {
                updateFatControlImage()
            } else if (evaluaCode == "lbm") {
                updateLeanBodyMassImage()
            } else if (evaluaCode == "muscleControl") {
                updateMuscleControlImage()
            } else if (evaluaCode == "sw") {
                updateStandardWeightImage()
            } else if (evaluaCode == "weightControl") {
                updateWeightControlImage()
            } else if (evaluaCode == "score") {
                updateScoreView()
            } else if (evaluaCode == "hepaticAdiposeInfiltration") {
                //脂肪肝：标题处为报告结论
                displayTitle = otherDataBean!!.evaluaValueFormat
                updateLiverRiskView()
            }

            // Details go after a blank line only when they are non-empty; for example, details
            // cleared by a helper leave only simpleDetails.
            val builder = StringBuilder()
            if (TextUtils.isEmpty(details)) {
                builder.append(simpleDetails)
            } else {
                builder.append(simpleDetails).append("\n\n").append(details)
            }

            titleView?.text = displayTitle
            contentView?.text = builder.toString()
            // Skipped while imageResId is still 0.
            if (imageResId != 0) {
                GlideImageLoader.loadResNoCache(imageResId, imageView)
            }
        }
    }

    //标准体重
    private fun updateStandardWeightImage() {
        //区分性别
        if (gender == 0) {
            // Gender 0 picks the _boy drawable and other values the unsuffixed one; the measured
            // value plays no part.
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_standard_weight_boy")
        } else {
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_standard_weight")
        }
    }

    //基础代谢
    private fun updateBmrImage() {
        if (gender == 0) {
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_bmr")
        } else {
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_bmr_girl")
        }
        // Rebuilds the title from the integer value: abs turns "-5" into 5, and a zero on device
        // type 5 shows " --" with details cleared. A value such as "1500.5" fails toInt; the
        // exception is caught and the raw text plus unit is shown instead.
        var dou = otherDataBean!!.evaluaValue
        try {
            val progress = dou.toInt()
            if (progress == 0 && isSpecialDevice) {
                dou = " --"
                displayTitle = evaluaName + dou
                details = ""
            } else {
                displayTitle = evaluaName + abs(progress) + evaluaUnit
            }
        } catch (e: Exception) {
            e.printStackTrace()
            displayTitle = evaluaName + dou + evaluaUnit
        }
    }

    //身体年龄
    private fun updateBodyAgeImage() {
        val value = otherDataBean!!.evaluaValue
        // The integer age picks an image by band: 0–6, 7–17, 18–40, 41–65, and 66 and up. For
        // example, 30 gives the youth image. A negative value matches no band and leaves
        // imageResId at 0, so no picture loads.
        val progress = value.toInt()
        if (gender == 0) {
            when (progress) {
                in 0..6 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_littleboy")
                in 7..17 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_boy")
                in 18..40 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_youthman")
                in 41..65 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_lmidlifeman")
                in 66..Int.MAX_VALUE -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_oldman")
                else -> {
                }
            }
        } else {
            when (progress) {
                in 0..6 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_littlegirl")
                in 7..17 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_girl")
                in 18..40 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_youthwoman")
                in 41..65 -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_midlifewoman")
                in 66..Int.MAX_VALUE -> imageResId = ResourceNameResolver.getResId(context, "test_otherdata_pic_oldwoman")
                else -> {
                }
            }
        }
        // Same title rule as updateBmrImage: the absolute integer value plus unit, or " --" with
        // details cleared for a zero on device type 5.
        var dou = otherDataBean!!.evaluaValue
        try {
            val progress2 = dou.toInt()
            if (progress2 == 0 && isSpecialDevice) {
                dou = " --"
                displayTitle = evaluaName + dou
                details = ""
            } else {
                displayTitle = evaluaName + abs(progress2) + evaluaUnit
            }
        } catch (e: Exception) {
            displayTitle = evaluaName + dou + evaluaUnit
        }
    }

    //脂肪控制
    private fun updateFatControlImage() {
        val value = otherDataBean!!.evaluaValue
        // The sign of the float picks the image: positive gives the increase image, exactly zero
        // the normal one and negative the hiit one. NaN matches none and leaves imageResId at 0.
        // The title stays as built in onViewReady.
        val progress = value.toFloat()
        if (gender == 0) {
            when {
                progress > 0 -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_increasefat_man")
                progress == 0f -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_normalfat_man")
                progress < 0 -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_hiit_man")
            }
        } else {
            when {
                progress > 0 -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_increasefat_woman")
                progress == 0f -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_normalfat_woman")
                progress < 0 -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_hiit_woman")
            }
        }
    }

    //体重控制
    private fun updateWeightControlImage() {
        val value = otherDataBean!!.evaluaValue
        // Same three-way split by sign as updateFatControlImage, written as a when on progress > 0
        // with the zero and negative cases nested under false.
        val progress = value.toFloat()
        if (gender == 0) {
            when (progress > 0) {
                true -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_increase_boy")
                false -> if (progress == 0.0f) {
                    imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_normal_boy")
                } else if (progress < 0) {
                    imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_loss_boy")
                }
            }
        } else {
            when (progress > 0) {
                true -> imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_increase")
                false -> if (progress == 0.0f) {
                    imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_normal")
                } else if (progress < 0) {
                    imageResId = ResourceNameResolver.getResId(context, "test_other_img_weight_control_loss")
                }
            }
        }
    }

    //肌肉控制
    private fun updateMuscleControlImage() {
        val value = otherDataBean!!.evaluaValue
        // Only two outcomes here: zero and negative values share the normal image, and positive
        // values get the increase image.
        val progress = value.toFloat()
        if (gender == 0) {
            if (progress <= 0) {
                imageResId = ResourceNameResolver.getResId(context, "test_other_img_muscle_control_normal")
            } else if (progress > 0) {
                imageResId = ResourceNameResolver.getResId(context, "test_other_img_muscle_control_increase")
            }
        } else {
            if (progress <= 0) {
                imageResId = ResourceNameResolver.getResId(context, "test_other_img_muscle_control_normal_girl")
            } else if (progress > 0) {
                imageResId = ResourceNameResolver.getResId(context, "test_other_img_muscle_control_increase_girl")
            }
        }
    }

    //去脂体重
    private fun updateLeanBodyMassImage() {
        // The image depends only on gender; the value does not affect it.
        if (gender == 0) {
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_lean_body_mass_boy")
        } else {
            imageResId = ResourceNameResolver.getResId(context, "test_other_img_lean_body_mass_girl")
        }
    }

    //脂肪肝风险，根据性别设置图片和标题颜色
    private fun updateLiverRiskView() {
        // Only the exact strings "2" to "5" are recognised, each mapped to a title color and a
        // matching image. Here progress holds a color resource id rather than a measurement, and 0
        // marks no match.
        val dou = otherDataBean!!.evaluaValue
        val progress: Int
        if (gender == 0) {
            if (dou == "2") {
                progress = R.color.color_63D798
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_normality_man")
            } else if (dou == "3") {
                progress = R.color.color_EEC536
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_mild_man")
            } else if (dou == "4") {
                progress = R.color.color_FFA34A
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_moderate_man")
            } else if (dou == "5") {
                progress = R.color.color_FF6C4A
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_highly_man")
            } else {
                progress = 0
            }
        } else {
            if (dou == "2") {
                progress = R.color.color_63D798
                imageResId =
                        ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_normality_woman")
            } else if (dou == "3") {
                progress = R.color.color_EEC536
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_mild_woman")
            } else if (dou == "4") {
                progress = R.color.color_FFA34A
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_moderate_woman")
            } else if (dou == "5") {
                progress = R.color.color_FF6C4A
                imageResId = ResourceNameResolver.getResId(context, "otherdata_pic_fatty_liver_risk_highly_woman")
            } else {
                progress = 0
            }
        }
        // With no match the title keeps its layout color and imageResId stays 0, but the size
        // change below still applies.
        if (progress != 0) {
            titleView!!.setTextColor(resources.getColor(progress))
        }
        // getDimension already returns pixels, so the unit is PX to keep the size from being
        // scaled a second time.
        titleView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.sp_18)
        )
    }

    // 9种身材评估
    private fun setupJudgeBodyGrid() {
        //按性别选择图片资源
        val shapeIconsResArray: IntArray
        val shapeIconsMResArray: IntArray
        // judgeList needs at least nine entries, in the same order as both icon arrays, because
        // index i pairs a label with an icon.
        val stringMap = resources.getStringArray(R.array.judgeList)
        val judgeStateList: ArrayList<JudgeBean> = ArrayList()

        shapeIconsResArray = intArrayOf(
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_fat"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_overfat"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_obesity"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_lowmuscle"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_health"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_highmuscle"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_thin"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_lowfat"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_player")
        )

        shapeIconsMResArray = intArrayOf(
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_fat_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_overfat_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_obesity_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_lowmuscle_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_health_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_highmuscle_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_thin_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_lowfat_female"),
            ResourceNameResolver.getResId(context, "test_otherdata_shape_icon_player_female")
        )

        // Value k marks entry k-1 as chosen; for example, "5" flags index 4, the health icon. A
        // value outside 1–9 flags no entry.
        for (i in 0 until 9) {
            val dou = otherDataBean!!.evaluaValue
            val progress = dou.toInt()
            val isJudge = if (progress == i + 1) 1 else 0
            judgeStateList.add(
                if (gender == 0) {
                    JudgeBean(stringMap[i], isJudge, shapeIconsResArray[i])
                } else {
                    JudgeBean(stringMap[i], isJudge, shapeIconsMResArray[i])
                }
            )
        }

        // Three columns lay the nine entries out as a 3×3 grid.
        judgeGridView?.layoutManager = GridLayoutManager(mContext, 3)
        val judgeBaseQuickAdapter: BaseQuickAdapter<JudgeBean, BaseViewHolder> = BabyTypeAdapter()
        judgeGridView?.adapter = judgeBaseQuickAdapter
        // setNewInstance hands the list to the adapter as its data.
        judgeBaseQuickAdapter.setNewInstance(judgeStateList)
    }

    //评分
    private fun updateScoreView() {
        // This helper is the only code that makes the score views visible.
        scoreValueView!!.visibility = View.VISIBLE
        scoreStatusView!!.visibility = View.VISIBLE
        val dou = otherDataBean!!.evaluaValue
        val progress = dou.toInt()
        val text = dou + evaluaUnit
        val statusText: String
        val statusColorResId: Int
        // Score bands: 0 shows "--分" with an empty grey status, below 60 is fail, 60–74 pass,
        // 75–89 good, and 90 or above excellent. Negative scores fall into the fail band. Example:
        // "82" shows the value plus unit with the good text in its color.
        when {
            progress == 0 -> {
                imageResId = ResourceNameResolver.getResId(context, "otherdata_state_bg_best")
                statusText = ""
                statusColorResId = R.color.color_777777
                scoreValueView!!.text = "--分"
                scoreStatusView!!.text = statusText
                scoreStatusView!!.setTextColor(resources.getColor(statusColorResId))
            }
            progress < 60 -> {
                imageResId = ResourceNameResolver.getResId(context, "test_otherdata_state_bg_fail")
                statusText = getString(R.string.otherDataScoreFail)
                statusColorResId = R.color.color_F65E68
                scoreValueView!!.text = text
                scoreStatusView!!.text = statusText
                scoreStatusView!!.setTextColor(resources.getColor(statusColorResId))
            }
            progress in 60..74 -> {
                imageResId = ResourceNameResolver.getResId(context, "test_otherdata_state_bg_passr")
                statusText = getString(R.string.otherDataScorePass)
                statusColorResId = R.color.color_EEC446
                scoreValueView!!.text = text
                scoreStatusView!!.text = statusText
                scoreStatusView!!.setTextColor(resources.getColor(statusColorResId))
            }
            progress in 75..89 -> {
                imageResId = ResourceNameResolver.getResId(context, "test_otherdata_state_bg_good")
                statusText = getString(R.string.otherDataScoreGood)
                statusColorResId = R.color.color_7ADFAC
                scoreValueView!!.text = text
                scoreStatusView!!.text = statusText
                scoreStatusView!!.setTextColor(resources.getColor(statusColorResId))
            }
            else -> {
                imageResId = ResourceNameResolver.getResId(context, "otherdata_state_bg_best")
                statusText = getString(R.string.otherDataScoreExcellent)
                statusColorResId = R.color.color_64C29E
                scoreValueView!!.text = text
                scoreStatusView!!.text = statusText
                scoreStatusView!!.setTextColor(resources.getColor(statusColorResId))
            }
        }
        // The title follows the same rule as updateBmrImage, so a zero on device type 5 shows "
        // --" and clears the details.
        var dou1 = otherDataBean!!.evaluaValue
        try {
            val progress2 = dou1.toInt()
            if (progress2 == 0 && isSpecialDevice) {
                dou1 = " --"
                displayTitle = evaluaName + dou1
                details = ""
            } else {
                displayTitle = evaluaName + abs(progress2) + evaluaUnit
            }
        } catch (e: Exception) {
            displayTitle = evaluaName + dou1 + evaluaUnit
        }
    }

}
