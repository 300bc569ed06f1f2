/*
 * Immutable parameters with no defaults; every field except userId is an Int.
 */
package com.sl.module_female_health.bean

data class SaveRecomindParam(
    val userId:String,
    val recomindmentDay:Int,
    val recomindEasyPreg:Int,
    val recomindOv:Int,
    val bindApp:Int,
    val bindCalander:Int,
    val bindNoForget:Int
){
}
