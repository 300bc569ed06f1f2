package com.sl.module_eight_electrode.bean

/**
 * Latest weighing result. Status fields are Int codes rather than booleans, so compare them
 * against the listed values.
 */
data class EightElectrodeLastDataBean(
    /**
     * 体重
     */
    val weight: Float,
    /**
     *体质指数
     */
    val bmi: Float,
    /**
     * 体脂率
     */
    val fatPercentage:Float,
    /**
     *体脂率下限
     */
    val fatPercentageMin: Float,
    /**
     * 体脂率上限
     */
    val fatPercentageMax:Float,
    /**
     * 生活方式
     */
    val score:Int,
    /**
     * 评估id
     */
    val mqttEvaluaId:Int,
    /**
     * 是否正常检测 0 正常 非零异常
     */
    val notPass :Int,
    /**
     * 0:无用户上称；1:已识别；2:不认识;元素缺失：更新至最新的称重用户信息;
     */
    val manulType: Int,
    /**
     *1:kg;2:斤;3:lb;
     */
    val unit: Int,
    /**
     * 是否评估
     */
    val hasEvalua: Int

)
