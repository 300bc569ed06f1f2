package com.sl.module_mother.ble

import com.clj.fastble.scale.f

/**
 * 体重扫描状态监听接口，相比于原scale 蓝牙称状态监听接口扩展了监听的事件
 */
interface BleWeightListener : f {

    // 以下三个库回调默认为空实现
    override fun a(type: Int) {
    }

    /**
     * Because b and c already have bodies, implementers must supply only onInfo and
     * onStatusChanged.
     */
    override fun b(erro: String?) {
    }

    override fun c(erro: String?) {}

    /**
     * 扩展的监昕事件，用于处理一些扫描称的信息
     */
    fun onInfo(info:String?)

    /**
     * 监听蓝牙称状态的变化
     */
    fun onStatusChanged(status: BleWeightFragment.BleStatus)
}
