/*
 * Pairs an image resource id and name with a mutable check flag, default false.
 */
package com.sl.module_mother.bean

data class SelectDeviceBean(val imgRes:Int,val name:String,var check :Boolean=false)
