/*
 * Holds one history record of a newborn: head perimeter, height and weight, each with domestic and
 * international description text and reference values one standard deviation below and above, plus
 * date and age fields. Head perimeter and height may be null. The two methods turn them into
 * strings. The boy weight bounds, weightChangeByUnit and time are var, so they can be reassigned
 * after construction.
 */
package com.sl.module_mother.bean

/**
 * 新生儿历史详情bean
 */
data class BabyHistoryDetailData(

    val babyHeadPerimeterDescByDomestic: String,
    val babyHeadPerimeterDescByInternational: String,

    val babyHeightDescByDomestic: String,
    val babyHeightDescByInternational: String,

    val babyWeightDescByDomestic: String,
    val babyWeightDescByInternational: String,

    val birthday: Int,
    val day: Int,
    val girlHeadPerimeterDomesticMinus1SDValue: String,
    val girlHeadPerimeterDomesticPlus1SDValue: String,
    val girlHeadPerimeterInternationalMinus1SDValue: String,
    val girlHeadPerimeterInternationalPlus1SDValue: String,

    val girlHeightDomesticMinus1SDValue: String,
    val girlHeightDomesticPlus1SDValue: String,
    val girlHeightInternationalMinus1SDValue: String,
    val girlHeightInternationalPlus1SDValue: String,

    val girlWeightDomesticMinus1SDValue: Float, //-1sd
    val girlWeightDomesticPlus1SDValue: Float,  //+1sd
    val girlWeightInternationalMinus1SDValue: Float, //-1sd
    val girlWeightInternationalPlus1SDValue: Float,  //+1sd

    var weightDomesticMinus1SDValue: String,  //-1sd
    var weightDomesticPlus1SDValue: String, //+1sd
    var weightInternationalMinus1SDValue: String,  //-1sd
    var weightInternationalPlus1SDValue: String, //+1sd

    val headPerimeter: Float?,

    val height: Float?,

    val month: Int,
    val monthAge: Int,
    val sex: Int,
    val weight: Float,
    val year: Int,
    var weightChangeByUnit: String,
    var time: String
) {

    /**
     * The safe call skips toString, so a null headPerimeter gives null rather than "null"; 34.5f
     * gives "34.5".
     */
    fun headPerimeterStr() = headPerimeter?.toString()
    /**
     * Height follows the same null rule; Float.toString keeps at least one decimal, so 50f gives
     * "50.0".
     */
    fun heigthStr() = height?.toString()

}
