package com.sl.module_mother.ble

import com.clj.fastble.scale.ScaleStatusListener

/**
 * 体重扫描状态监听接口，相比于原scale 蓝牙称状态监听接口扩展了监听的事件
 */
interface BleWeightListener : ScaleStatusListener {

    // 以下三个库回调默认为空实现
    override fun onError(type: Int) {
    }

    /**
     * Because onFailure and onMeasureError already have bodies, implementers must supply only
     * onResult, onInfo and onStatusChanged.
     */
    override fun onFailure(erro: String?) {
    }

    override fun onMeasureError(erro: String?) {}

    /**
     * 扩展的监昕事件，用于处理一些扫描称的信息
     */
    fun onInfo(info:String?)

    /**
     * 监听蓝牙称状态的变化
     */
    fun onStatusChanged(status: BleWeightFragment.BleStatus)
}
