package com.sl.module_mother.ble

import com.clj.fastble.scale.k

interface BleWeightBabyCallback : k {


    fun onStatusChanged(status: BleWeightBabyFragment.BleStatus)
    fun onInfo(info: String?)

    /**
     * These empty defaults let implementers leave all three overrides out.
     */
    override fun a(erro: String?) {}
    override fun b(erro: String?) {}
    override fun d(type: Int) {

    }
}
