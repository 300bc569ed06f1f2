/*
 * Shows a one-button message dialog with an optional image, title, content text and button label,
 * passed as arguments by newInstance and read in onCreate. onRootViewCreated fills the views; any
 * empty text keeps the layout's own text. It also wires the button to call the listener and then
 * dismiss, and wires a tap on the root to dismiss with no callback. When auto-cancel is on,
 * onResume starts a timer that dismisses the dialog after delaySeconds, and also calls the
 * listener with a null view when perform is set. onPause disposes that timer, so each resume
 * restarts the full countdown.
 */
package com.sl.module_weight.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sl.module_weight.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A simple [BaseDialogFragment] subclass.
 * Use the [StandardOneButtonErrorDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class StandardOneButtonErrorDialog : BaseDialogFragment() {

    /**
     * 0 keeps the layout's image, -1 hides the image and shortens the auto-cancel delay, and any
     * other value is used as a drawable resource id.
     */
    private var imageRes :Int=0
    private var content:String? = null
    private var btnContent:String? = null
    private var titleContent:String? = null
    private var listener:OnButtonClickListener? = null
    /**
     * When true, the auto-cancel path also calls the listener, with a null view, so callers can
     * treat a timeout like a button press.
     */
    private var perform = false
    /**
     * Changed only in onRootViewCreated, which runs before onResume reads it to start the timer.
     */
    private var delaySeconds = 5L
    private var autoCancel = true
    /**
     * Disposed in onPause and before each new timer in onResume, so at most one countdown is
     * pending.
     */
    private var autoCancelDisposable: Disposable? = null

    companion object {

        fun createEmpty() = StandardOneButtonErrorDialog()

        /**
         * The keys param1 to param5 must match the ones read in onCreate, or the values fall back
         * to their defaults.
         */
        fun newInstance(imageRes: Int,
                        content: String?,
                        btnContent: String?,
                        titleContent: String?,
                        isAutoCancel: Boolean
        ): StandardOneButtonErrorDialog {
            val fragment = StandardOneButtonErrorDialog()
            val args = Bundle().apply {
                putInt("param1", imageRes)
                putString("param2", content)
                putString("param3", btnContent)
                putString("param4", titleContent)
                putBoolean("param5", isAutoCancel)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_standard_one_button_error_dialog

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        if (!TextUtils.isEmpty(titleContent)) {
            root?.findViewById<TextView?>(R.id.tv_title)?.text = titleContent
        }
        if (!TextUtils.isEmpty(content)) {
            root?.findViewById<TextView?>(R.id.tv_content)?.text = content
        }
        if (!TextUtils.isEmpty(btnContent)) {
            root?.findViewById<Button>(R.id.btn_know)?.text = btnContent
        }

        // For example, imageRes of -1 gives a 3-second auto-close and no image; otherwise the
        // delay stays 5 seconds.
        if (imageRes == -1) {
            delaySeconds = 3L
            root?.findViewById<ImageView?>(R.id.iv_image)?.visibility = View.GONE
        } else if (imageRes != 0) {
                root?.findViewById<ImageView?>(R.id.iv_image)?.setImageResource(imageRes)
        }
        // The listener runs before dismiss, so it sees the dialog still attached.
        setDebouncingClickListener(root.findViewById<View?>(R.id.btn_know), View.OnClickListener {
            listener?.onButtonClick(it)
            dismiss()
        })
        // A tap on the root closes the dialog without calling the listener.
        setDebouncingClickListener((root as View?), View.OnClickListener {
            dismiss()
        })
        setDebouncingClickListener(root.findViewById<View?>(R.id.cl_select_devices), View.OnClickListener {
            // down as we consume click events
        })
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View?)
    }

    /**
     * The listener is not put in the arguments, so it is kept only as long as this instance lives.
     */
    fun withListener(listener: OnButtonClickListener): StandardOneButtonErrorDialog {
        this.listener = listener
        return this
    }
    fun withPerform(perform: Boolean): StandardOneButtonErrorDialog {
        this.perform = perform
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageRes = it.getInt("param1", 0)
            content = it.getString("param2")
            btnContent = it.getString("param3")
            titleContent = it.getString("param4")
            // With no arguments at all, the field default of true still applies, so auto-cancel is
            // on.
            autoCancel = it.getBoolean("param5", true)
        }
    }

    override fun onPause() {
        autoCancelDisposable?.dispose()
        autoCancelDisposable = null
        super.onPause()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // With auto-cancel off, no timer is made and the dialog stays until it is tapped.
        if (!autoCancel) {
            return
        }
        autoCancelDisposable?.dispose()
        // The timer waits on the io scheduler and delivers on the main thread, since dismiss and
        // the listener touch UI.
        autoCancelDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            // 结果返回切换到主线程进行更新 UI 操作
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(aLong: Long?) {
                    // The dialog is dismissed only while it is showing, so an auto-close after it
                    // was hidden does nothing.
                    if (dialog != null) {
                        dialog.let {
                            if (it == null || it.isShowing()) {
                                if (perform) {
                                    listener?.onButtonClick(null)
                                }
                                dismiss()
                            }
                        }
                    }
                }
            })
    }
}
