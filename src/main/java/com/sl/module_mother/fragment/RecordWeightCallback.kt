/*
 * Listener for RecordBabyWeightFragment. Confirming and cancelling do the same thing: each marks
 * the host fragment's bleFragment dialog as dismissed.
 */
package com.sl.module_mother.fragment

import kotlin.jvm.internal.Ref

class RecordWeightCallback(private val weight: Float?,
                           private val unit: String,
                           private val label: String,
                           private val handler: BabyTestNewFragment.ClickHandler,
                           private val position: Int,
                           private val ref: Ref.ObjectRef<*>) : RecordBabyWeightFragment.ClickListener {

    /**
     * Records nothing itself; it only reports the dismissal, as cancel does, and is skipped when
     * bleFragment is null.
     */
    override fun confirm() {
        val fragment = handler.fragment.bleFragment
        fragment?.setDialogDismissed(true)
    }

    override fun cancel() {
        val fragment = handler.fragment.bleFragment
        fragment?.setDialogDismissed(true)
    }
}
