/*
 * Extends the scale library's status listener with status and info reports, giving three inherited
 * error callbacks empty default bodies so implementers can ignore them.
 */
package com.sl.module_mother.ble

import com.clj.fastble.scale.ScaleStatusListener

interface BleWeightBabyCallback : ScaleStatusListener {


    fun onStatusChanged(status: BleWeightBabyFragment.BleStatus)
    fun onInfo(info: String?)

    override fun onFailure(erro: String?) {}
    override fun onMeasureError(erro: String?) {}
    override fun onError(type: Int) {

    }
}
