/*
 * Groups the required user, device, sex, age and height values for saving a visitor evaluation.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeVisitorSaveEvaluaParam(
    val userId:String,
    val evaluaCode:String,
    val deviceUuid:String,
    val sex:String,
    val age:Int,
    val height:Float
)
