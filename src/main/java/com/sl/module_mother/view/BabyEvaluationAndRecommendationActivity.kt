/*
 * Shows one baby's latest growth evaluation as a read-only screen. initView takes a baby profile
 * and an evaluation record from the launching intent and fills in the avatar, nickname, record
 * date with age, and the weight, height and head values. It then uses the "standard" extra to pick
 * one of two parallel field sets, with suffix In for 1 and Do for 2. From that set it fills the
 * status chips, their colors, a joined title and a composed advice paragraph. getStatusColors
 * turns each range code into a text/background color pair, and FinishListener, bound as the
 * layout's click handler, closes the activity.
 */
package com.sl.module_mother.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.databinding.ActivityBabyEvaluationAndAdaviceBinding
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.sl.module_mother.widget.formatBabyAge

class BabyEvaluationAndRecommendationActivity: BaseActivity() {

    /**
     * Assigned at the start of initView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityBabyEvaluationAndAdaviceBinding

    /**
     * Returns a pair where index 0 is the text color and index 1 is the background color. Codes 2
     * and 4 give color_E3818E text on color_F8E1E4, and codes 1 and 5 give white text on
     * color_E3818E. Every other code, including 0 and 3, gives white on color_A7E8DD. For example,
     * status 5 yields {Color.WHITE, color_E3818E}.
     */
    private fun getStatusColors(status: Int): IntArray {
        val colors = IntArray(2)
        when (status) {
            2,4 -> {
                colors[0]=ContextCompat.getColor(this,R.color.color_E3818E)
                colors[1]=ContextCompat.getColor(this,R.color.color_F8E1E4)
            }
            1,5 -> {
                colors[0]= (Color.WHITE)
                colors[1]=ContextCompat.getColor(this,R.color.color_E3818E)
            }
            else ->  {
                colors[0]=ContextCompat.getColor(this,R.color.white)
                colors[1]=ContextCompat.getColor(this,R.color.color_A7E8DD)
            }
        }
        return colors
    }

    /**
     * The screen only reads intent extras, so it registers no view models.
     */
    override fun getViewModels(): List<ViewModel>? = emptyList()

    override fun initView(savedInstanceState: Bundle?) {
        // Inflates the layout and binds it before any view is touched below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baby_evaluation_and_adavice)
        binding.click = FinishListener()
        // Defaults to 2 when the extra is absent, so the second branch runs. Any value other than
        // 1 or 2 leaves the status chips, title color and advice text at their layout defaults.
        val standard = intent.getIntExtra("standard", 2)
        // Stays 0 when no babyInfo extra is present, and that 0 is then passed to formatBabyAge.
        // The profile block must run before the evaluation block because the date line reads this
        // value.
        var birthday = 0
        intent.getParcelableExtra<UserMemberBean>("babyInfo")?.let {
            // Prefers the small head image and falls back to the full one when it is null.
            val avatar = it.headImgSmall ?: it.headImg
            GlideImageLoader.loadCircleAvatarByGender(
                this,
                avatar, it.gender, binding.evaluateBabyIv, R.dimen.dp_2, -1
            )
            binding.evaluationNicknameTv.text = it.nickName
            birthday = it.birthday
        }
        intent.getParcelableExtra<BabyLastDataBean>("evaluateInfo")?.let {
            // Drops the last three characters of recordDate, so a ten-character value keeps its
            // first seven. A value shorter than three characters would make substring throw.
            binding.evaluationDaysTv.text = "${it.recordDate.substring(
                0,
                it.recordDate.length - 3
            )}（宝宝${formatBabyAge(birthday)}）"
            // The measurement and evaluation views are filled only when the record carries detail
            // data; otherwise they keep their layout contents.
            it.babyLastDetailData?.let { babyData ->
                val unit = UnitConverter.readUnitFlag(this)
                // The symbol of the unit flag read just above is shown beside the weight, which is
                // converted with that same flag.
                val unitStr = UnitConverter.getUnitSymbolFor(unit)
                // A null weight is converted as 0f, so the screen shows a converted zero rather
                // than a dash.
                val evaluationBabyWeightNum = UnitConverter.convertToRoundedFloat(it.babyLastDetailData?.weight?:0f,12,2, unit)
                // Height and head size show "--" when their string helpers return null.
                val evaluationBabyHeightNum = babyData.heightStr()?:"--"
                val evaluationBabyHeadSizeNum = babyData.headPerimeterStr()?:"--"
                binding.evaluationBabyWeightValue.text = "$evaluationBabyWeightNum"
                binding.evaluationBabyWeightUnit.text = unitStr
                binding.evaluationBabyHeightValue.text = "$evaluationBabyHeightNum"
                binding.evaluationBabyHeadSizeValue.text = "$evaluationBabyHeadSizeNum"
                when (standard) {
                    // 国际标准
                    1 -> {
                        binding.evaluationBabyWeightStatus.text = babyData.weDescIn
                        binding.evaluationBabyHeightStatus.text = babyData.heDescIn
                        // Height and head chips are hidden when their description is empty, while
                        // the weight chip is always shown.
                        binding.evaluationBabyHeightStatus.visibility = if (EmptyUtils.isEmpty(babyData.heDescIn)) View.GONE else View.VISIBLE
                        binding.evaluationBabyHeadSizeStatus.text = babyData.hePeDescIn
                        binding.evaluationBabyHeadSizeStatus.visibility = if (EmptyUtils.isEmpty(babyData.hePeDescIn)) View.GONE else View.VISIBLE
                        // Each part ends with "、" and the substring below removes the last one.
                        // For example, weight desc A, empty height and head desc B produce
                        // "宝宝"+weight+"A、"+headSize+"B".
                        var text = "宝宝" + getString(R.string.weight) + babyData.weDescIn + "、"
                        if (!EmptyUtils.isEmpty(babyData.heDescIn)) {
                            text += getString(R.string.height) + babyData.heDescIn + "、"
                        }
                        if (!EmptyUtils.isEmpty(babyData.hePeDescIn)) {
                            text += getString(R.string.headSize) + babyData.hePeDescIn + "、"
                        }
                        binding.evaluationBabyResultTitleTv.text = text.substring(0, text.length - 1)
                        // When weight is code 3 and height and head are both 0, or all three are
                        // 3, the title takes the background color of the default case and its icon
                        // is hidden. Otherwise both keep their layout state.
                        if ((babyData.weValRaIn == 3 && babyData.heValRaIn == 0 && babyData.hePeValRaIn == 0) ||
                            babyData.weValRaIn == 3 && babyData.heValRaIn == 3 && babyData.hePeValRaIn == 3
                        ) {
                            binding.evaluationBabyResultTitleTv.setTextColor(
                                getStatusColors(0)[1]
                            )
                            binding.evaluationBabyResultTitleIv.visibility = View.GONE
                        }
                        // Each chip takes colors[1] as its background via setBgData and colors[0]
                        // as its text color.
                        getStatusColors(babyData.weValRaIn).let { colors ->
                            binding.evaluationBabyWeightStatus.setBgData(
                                ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyWeightStatus.setTextColor(colors[0])
                        }
                        getStatusColors(babyData.heValRaIn).let { colors ->
                            binding.evaluationBabyHeightStatus.setBgData(
                                ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyHeightStatus.setTextColor(colors[0])
                        }
                        getStatusColors(babyData.hePeValRaIn).let { colors ->
                            binding.evaluationBabyHeadSizeStatus.setBgData(
                                ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyHeadSizeStatus.setTextColor(colors[0])
                        }
                        // The advice is built in three steps: an optional prefix, one
                        // weight/height sentence, then one head sentence, with each sentence
                        // followed by a blank line.
                        val sb = StringBuilder()
                        // When weight is normal and height is empty or normal, the prefix is "宝宝"
                        // if height is empty and nothing if height is normal. Otherwise the
                        // bracketed part lists only the non-normal weight and height.
                        if (babyData.weDescIn == getString(R.string.normal) && (EmptyUtils.isEmpty(
                                babyData.heDescIn
                            ) || babyData.heDescIn == getString(
                                R.string.normal
                            ))
                        ) {
                            if (babyData.weDescIn == getString(R.string.normal) && EmptyUtils.isEmpty(
                                    babyData.heDescIn
                                )
                            ) {
                                sb.append("宝宝")
                            }
                        } else {
                            sb.append("宝宝「")
                            if (babyData.weDescIn != getString(R.string.normal)) {
                                sb.append(getString(R.string.weight) + babyData.weDescIn + "、")
                            }
                            if (!EmptyUtils.isEmpty(babyData.heDescIn) && babyData.heDescIn != getString(
                                    R.string.normal
                                )
                            ) {
                                sb.append(getString(R.string.height) + babyData.heDescIn + "、")
                            }
                            var startIndex = sb.length
                            // The else branch is entered only when weight is not normal or a
                            // non-empty height is not normal, so at least one item has been
                            // appended. This delete therefore always removes a "、", never the "「".
                            sb.delete(startIndex - 1, startIndex)
                            sb.append("」，")
                        }
                        // Weight codes 1/5 and 2/4 choose their own sentence. Code 3 defers to the
                        // height code, and there height code 0 yields the weight-only normal
                        // sentence. Any code not listed appends nothing.
                        when (babyData.weValRaIn) {
                            1, 5 -> sb.append(getString(R.string.EvaluationWeight2sd) + "\n\n")
                            2, 4 -> sb.append(getString(R.string.EvaluationWeight1sd) + "\n\n")
                            3 -> when (babyData.heValRaIn) {
                                0 -> sb.append(getString(R.string.EvaluationWeightNormal) + "\n\n")
                                1, 5 -> sb.append(
                                    getString(R.string.EvaluationHeight2sd) + "\n\n"
                                )
                                2, 4 -> sb.append(
                                    getString(R.string.EvaluationHeight1sd) + "\n\n"
                                )
                                3 -> sb.append(getString(R.string.EvaluationWeightHeightNormal) + "\n\n")
                            }
                        }

                        // The head sentence is formatted with the head description for codes 1/5
                        // and 2/4. Code 0 or any unlisted code appends nothing.
                        when (babyData.hePeValRaIn) {
                            1, 5 -> sb.append(
                                getString(R.string.EvaluationHeadSize2sd, babyData.hePeDescIn) + "\n\n")
                            2, 4 -> sb.append(
                                getString(R.string.EvaluationHeadSize1sd, babyData.hePeDescIn) + "\n\n")
                            3 -> sb.append(getString(R.string.EvaluationHeadSizeNormal) + "\n\n")
                        }
                        // The text keeps the trailing "\n\n" of the last sentence appended.
                        binding.evaluationBabyResultTv.text = sb
                    }
                    // 中国标准
                    2 -> {
                        // The steps mirror the branch above exactly, reading the Do-suffixed
                        // descriptions and range codes instead of the In-suffixed ones.
                        binding.evaluationBabyWeightStatus.text = babyData.weDescDo
                        binding.evaluationBabyHeightStatus.text = babyData.heDescDo
                        binding.evaluationBabyHeightStatus.visibility = if (EmptyUtils.isEmpty(babyData.heDescDo)) View.GONE else View.VISIBLE
                        binding.evaluationBabyHeadSizeStatus.text = babyData.hePeDescDo
                        binding.evaluationBabyHeadSizeStatus.visibility = if (EmptyUtils.isEmpty(babyData.hePeDescDo)) View.GONE else View.VISIBLE
                        var text = "宝宝" + getString(R.string.weight) + babyData.weDescDo + "、"
                        if (!EmptyUtils.isEmpty(babyData.heDescDo)) {
                            text += getString(R.string.height) + babyData.heDescDo + "、"
                        }
                        if (!EmptyUtils.isEmpty(babyData.hePeDescDo)) {
                            text += getString(R.string.headSize) + babyData.hePeDescDo + "、"
                        }
                        binding.evaluationBabyResultTitleTv.text = text.substring(0, text.length - 1)
                        // Same title rule as the other branch: weight 3 with height and head both
                        // 0, or all three 3, recolors the title and hides its icon.
                        if ((babyData.weValRaDo == 3 && babyData.heValRaDo == 0 && babyData.hePeValRaDo == 0) ||
                            babyData.weValRaDo == 3 && babyData.heValRaDo == 3 && babyData.hePeValRaDo == 3
                        ) {
                            binding.evaluationBabyResultTitleTv.setTextColor(
                                getStatusColors(0)[1]
                            )
                            binding.evaluationBabyResultTitleIv.visibility = View.GONE
                        }
                        getStatusColors(babyData.weValRaDo).let { colors ->
                            binding.evaluationBabyWeightStatus.setBgData(ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyWeightStatus.setTextColor(colors[0])
                        }
                        getStatusColors(babyData.heValRaDo).let { colors ->
                            binding.evaluationBabyHeightStatus.setBgData(ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyHeightStatus.setTextColor(colors[0])
                        }
                        getStatusColors(babyData.hePeValRaDo).let { colors ->
                            binding.evaluationBabyHeadSizeStatus.setBgData(
                                ColorStateList.valueOf(colors[1]))
                            binding.evaluationBabyHeadSizeStatus.setTextColor(colors[0])
                        }
                        // Prefix, weight/height sentence and head sentence are composed exactly as
                        // in the other branch, from the Do fields.
                        val sb = StringBuilder()
                        if (babyData.weDescDo == getString(R.string.normal) && (EmptyUtils.isEmpty(
                                babyData.heDescDo
                            ) || babyData.heDescDo == getString(
                                R.string.normal
                            ))
                        ) {
                            if (babyData.weDescDo == getString(R.string.normal) && EmptyUtils.isEmpty(
                                    babyData.heDescDo
                                )
                            ) {
                                sb.append("宝宝")
                            }
                        } else {
                            sb.append("宝宝「")
                            if (babyData.weDescDo != getString(R.string.normal)) {
                                sb.append(getString(R.string.weight) + babyData.weDescDo + "、")
                            }
                            if (!EmptyUtils.isEmpty(babyData.heDescDo) && babyData.heDescDo != getString(
                                    R.string.normal
                                )
                            ) {
                                sb.append(getString(R.string.height) + babyData.heDescDo + "、")
                            }
                            var startIndex = sb.length
                            // Safe for the same reason as the other branch: this path always
                            // appends at least one "、"-terminated item first.
                            sb.delete(startIndex - 1, startIndex)
                            sb.append("」，")
                        }
                        when (babyData.weValRaDo) {
                            1, 5 -> sb.append(getString(R.string.EvaluationWeight2sd) + "\n\n")
                            2, 4 -> sb.append(getString(R.string.EvaluationWeight1sd) + "\n\n")
                            3 -> when (babyData.heValRaDo) {
                                0 -> sb.append(getString(R.string.EvaluationWeightNormal) + "\n\n")
                                1, 5 -> sb.append(
                                    getString(R.string.EvaluationHeight2sd) + "\n\n"
                                )
                                2, 4 -> sb.append(
                                    getString(R.string.EvaluationHeight1sd) + "\n\n"
                                )
                                3 -> sb.append(getString(R.string.EvaluationWeightHeightNormal) + "\n\n")
                            }
                        }

                        when (babyData.hePeValRaDo) {
                            1, 5 -> sb.append(
                                getString(R.string.EvaluationHeadSize2sd, babyData.hePeDescDo) + "\n\n")
                            2, 4 -> sb.append(
                                getString(R.string.EvaluationHeadSize1sd, babyData.hePeDescDo) + "\n\n")
                            3 -> sb.append(getString(R.string.EvaluationHeadSizeNormal) + "\n\n")
                        }
                        binding.evaluationBabyResultTv.text = sb
                    }
                }
            }

        }
    }
    override fun setStatusBar() {
        // Makes the status and navigation bars transparent and gives title_back_iv a top margin
        // equal to the status bar height so the back button is not drawn under the status bar.
        ImmersionBar.with(this)
            .transparentBar()
            .titleBarMarginTop(R.id.title_back_iv)
            .init()
    }
    /**
     * Declared inner so execute can call the enclosing activity's finish. initView binds it as the
     * layout's click callback.
     */
    inner class FinishListener : Callback2 {
        override fun execute() {
            finish()
        }
    }

}
