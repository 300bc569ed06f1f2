/*
 * Same shape as the baby-weight callback but typed to BleWeightFragment's status; its three
 * inherited error callbacks default to doing nothing.
 */
package com.sl.module_mother.ble

import com.clj.fastble.scale.ScaleStatusListener

interface BleWeightCallback : ScaleStatusListener {
    fun onStatusChanged(status: BleWeightFragment.BleStatus)
    fun onInfo(info: String?)

    override fun onFailure(erro: String?) {}
    override fun onMeasureError(erro: String?) {}
    override fun onError(type: Int) {}
}
