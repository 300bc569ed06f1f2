/*
 * Wraps the conflict entries in the one mutable property notSure.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeConflictWeightData(var notSure: List<EightElectrodeConflictDataBean>)
