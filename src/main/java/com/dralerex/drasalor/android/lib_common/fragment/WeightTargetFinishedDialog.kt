/*
 * Shows a dialog that closes itself three seconds after it resumes, or sooner when its button is
 * tapped. newInstance stores four strings under param1 to param4, and onCreate reads them into
 * fields. The button handler and the timer both call the listener and then dismiss. The button
 * disposes the timer first, and onResume and onPause also dispose it, so at most one timer is
 * pending at a time.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WeightTargetFinishedDialog : BaseDialogFragment() {
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var titleText: String? = null

    companion object Factory {
        fun create(): WeightTargetFinishedDialog {
            return WeightTargetFinishedDialog()
        }

        /**
         * The keys match the ones onCreate reads: content is param1, cancel is param2, confirm is
         * param3 and title is param4.
         */
        fun newInstance(
            content: String?,
            cancelContent: String?,
            confirmContent: String?,
            titleContent: String?
        ): WeightTargetFinishedDialog {
            return WeightTargetFinishedDialog().apply {
                arguments = Bundle().apply {
                    putString("param1", content)
                    putString("param2", cancelContent)
                    putString("param3", confirmContent)
                    putString("param4", titleContent)
                }
            }
        }
    }

    /**
     * The view is nullable because the auto-close path passes null, while a tap passes the tapped
     * view.
     */
    interface OnButtonClickListener {
        fun onButtonClick(view: View?)
    }

    private var listener: OnButtonClickListener? = null
    /**
     * Holds the pending auto-close timer so that a tap, a pause or a later resume can cancel it
     * before it fires.
     */
    private var timerDisposable: Disposable? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_weight_target_finished_dialog
    }

    /**
     * The listener is not stored in the arguments, so a dialog the system recreates has none.
     */
    fun withListener(listener: OnButtonClickListener): WeightTargetFinishedDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("param1")
            cancelText = it.getString("param2")
            confirmText = it.getString("param3")
            titleText = it.getString("param4")
        }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        root.apply {
            setDebouncingClickListener(findViewById<View>(R.id.button_iv), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Disposing first stops the timer from calling the listener a second time
                    // after the tap has already handled it.
                    timerDisposable?.dispose()
                    listener?.onButtonClick(v)
                    dismiss()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // 使用定时器来控制弹窗的自动关闭
        timerDisposable?.dispose()
        // Each resume starts a fresh three-second countdown. For example, if the dialog is paused
        // two seconds in, onPause cancels the timer, and after resuming it closes three seconds
        // later rather than one.
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // Observable.timer emits a single 0L on the main thread here, so dismiss() runs on
                // the UI thread.
                override fun accept(aLong: Long) {
                    listener?.onButtonClick(null)
                    dismiss()
                }
            })
    }

    /**
     * Cancelling here keeps the timer from dismissing the dialog while it is paused. onResume then
     * schedules a new one.
     */
    override fun onPause() {
        timerDisposable?.dispose()
        super.onPause()
    }
}
