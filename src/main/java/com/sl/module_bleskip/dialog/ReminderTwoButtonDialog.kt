/*
 * Shows a reminder dialog with a message, two buttons and a countdown that confirms on its own
 * after six seconds. newInstance packs the texts and flags into the fragment arguments, onCreate
 * reads them back into fields, and onCreateView inflates the data-binding layout and fills in
 * whichever texts are present. Button clicks go through ButtonClickHandler to the ActionListener,
 * and the countdown started in onResume calls the same onConfirm when it reaches zero. Each resume
 * replaces the shared timer Disposable, and dismiss and onDestroyView dispose it.
 */
package com.sl.module_bleskip.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.DialogReminderTwoButtonBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ReminderTwoButtonDialog : BaseDialogFragment() {


    override fun getLayoutResId(): Int = R.layout.dialog_reminder_two_button


    private var contentText: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    private var singleMode: Boolean = false
    private var binding: DialogReminderTwoButtonBinding? = null
    private var cancelable = true

    // Turns the elapsed ticks into the seconds left before auto-confirm
    private object RemainingSecondsMapper : Function<Long, Long> {
        /**
         * Tick n maps to 6 - n, so ticks 0 to 6 show 6 down to 0; later ticks would go negative,
         * so the subscriber disposes at 0.
         */
        override fun apply(aLong: Long): Long =
            6 - aLong
    }

    interface ActionListener {
        fun onCancel()
        fun onConfirm()
    }

    /**
     * Being inner, it reads listener at click time, so clicks do nothing once listener is null.
     */
    inner class ButtonClickHandler {
        fun onCancelClick() {
            listener?.onCancel()
        }

        fun onConfirmClick() {
            listener?.onConfirm()
        }
    }

    private var listener: ActionListener? = null

    companion object {
        @JvmStatic
        fun newInstance(
            content: String? = null,
            leftText: String? = null,
            rightText: String? = null,
            singleMode: Boolean = false,
            isCancelable: Boolean = true
        ): ReminderTwoButtonDialog {
            // Values go into arguments so they are restored when the system recreates the
            // fragment.
            return ReminderTwoButtonDialog().apply {
                val bundle = Bundle()
                bundle.putString(BundleKeys.contentKey, content)
                bundle.putString(BundleKeys.leftTextKey, leftText)
                bundle.putString(BundleKeys.rightTextKey, rightText)
                bundle.putBoolean(BundleKeys.cancelableKey, isCancelable)
                bundle.putBoolean(BundleKeys.singleKey, singleMode)
                arguments = bundle
            }
        }
    }

    /**
     * Stopping the timer here keeps a later automatic onConfirm from firing after the dialog has
     * closed.
     */
    override fun dismiss() {
        super.dismiss()
        timerDisposable?.dispose()
    }

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    fun bindContent(binding: DialogReminderTwoButtonBinding): Unit {
        val contentView = binding.switchScaleContent
        val cancelButton = binding.switchScaleCancel
        val confirmButton = binding.switchScaleConfirm

        // A text is applied only when EmptyUtils.isEmpty reports it non-empty; otherwise the
        // layout's own text stays.
        if (!EmptyUtils.isEmpty(contentText)) {
            contentView.setText(contentText)
        }
        if (!EmptyUtils.isEmpty(leftText)) {
            cancelButton.setText(leftText)
        }
        if (!EmptyUtils.isEmpty(rightText)) {
            confirmButton.setText(rightText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentText = it.getString(BundleKeys.contentKey)
            leftText = it.getString(BundleKeys.leftTextKey)
            rightText = it.getString(BundleKeys.rightTextKey)
            cancelable = it.getBoolean(BundleKeys.cancelableKey, true)
            singleMode = it.getBoolean(BundleKeys.singleKey, false)
        }
        // With no arguments, cancelable is still true here.
        isCancelable = cancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.dialog_reminder_two_button, container, false))
        binding?.click = ButtonClickHandler()
        binding?.let { bindContent(it) }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, setListener must be called again, or clicks and the countdown reach no one.
        listener = null
        timerDisposable?.dispose()
        timerDisposable = null
        clearViewCache()
    }

    private var timerDisposable: Disposable? = null
    override fun onResume() {
        super.onResume()
        // Disposing first keeps two timers from running and restarts the count at 6 on every
        // resume.
        timerDisposable?.dispose()
        // The first tick comes at once, so 6 shows immediately and 0 arrives after six seconds;
        // results are delivered on the main thread for the TextView update.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(RemainingSecondsMapper) // 对剩余时间进行处理
            .subscribe(object : Consumer<Long?> {
                override fun accept(l: Long?) {
                    binding?.timeTv?.text = "(${l}s后关闭弹窗并继续)"
                    // The timer is disposed before onConfirm so confirmation fires once; the
                    // dialog does not dismiss itself here.
                    if (l == 0L) {
                        timerDisposable?.dispose()
                        listener?.onConfirm()
                    }
                }
            })
    }

    fun setListener(listener: ActionListener): Unit {
        this.listener = listener
    }

    fun setTimeText(time: String?): Unit {
        binding?.timeTv?.text = time
    }

    private var viewCache2: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache2?.clear()
    }

    /**
     * Looks views up by id on demand and memoizes them; a null result is stored but retried on the
     * next call, and with no root view it returns null.
     */
    override fun findCachedView(id: Int): View? {
        val map = viewCache2 ?: HashMap<Int, View?>().also { viewCache2 = it }
        var view = map[id]
        if (view == null) {
            val root: View = getView() ?: return null
            view = root.findViewById(id)
            map[id] = view
        }
        return view
    }
}
