package com.sl.module_mother.ble

import com.clj.fastble.scale.k

/**
 * Same shape as BleWeightBabyCallback, but status comes from BleWeightFragment.
 */
interface BleWeightCallback : k {
    fun onStatusChanged(status: BleWeightFragment.BleStatus)
    fun onInfo(info: String?)

    override fun a(erro: String?) {}
    override fun b(erro: String?) {}
    override fun d(type: Int) {}
}
