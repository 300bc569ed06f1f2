/*
 * When run, sends the map passed to the constructor as tester info through the eight-electrode
 * link manager.
 */
package com.sl.module_eight_electrode.view

import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager

internal class UploadRunnable(private val map: HashMap<*, *>) : Runnable {
    override fun run() {
        BleEightElectrodeLinkManager.getInstance().sendTesterInfo(map as Map<String, String>)
    }
}
