/*
 * Shows a one-button dialog whose image, body text, button label, title and auto-dismiss flag are
 * written into an arguments Bundle by newInstanceWithArgs and read back in onCreate under the same
 * "paramN" keys. onRootViewCreated copies the non-empty values into the inflated layout and
 * attaches debounced click handlers to the button, the outer root and the inner content area.
 * While the dialog is resumed and autoCancel is set, an RxJava timer dismisses it after
 * autoDismissSeconds, first calling the listener if performOnAutoDismiss is set. onPause disposes
 * the timer, so the countdown starts over on every resume. The listener and performOnAutoDismiss
 * are set only by chained calls and are not put in the Bundle, so a fragment recreated by the
 * system starts without them.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class StandardOneButtonDialog : BaseDialogFragment() {
    /**
     * 0 leaves the layout's own image, -1 hides the image and shortens the timer, and any other
     * value is passed to setImageResource as a drawable id.
     */
    private var imageRes: Int = 0
    private var content: String? = null
    private var buttonText: String? = null
    private var title: String? = null
    private var listener: ButtonClickListener? = null
    /**
     * When true, the timer calls the listener with a null view, so listeners must handle null.
     */
    private var performOnAutoDismiss = false
    /**
     * Set to 3 in onRootViewCreated when imageRes is -1; that runs before onResume, so the timer
     * starts with the shorter value.
     */
    private var autoDismissSeconds: Long = 5
    private var autoCancel = true
    /**
     * Kept so onResume can replace a pending timer and onPause can cancel it.
     */
    private var autoDismissDisposable: Disposable? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_standard_one_button_dialog
    }

    /**
     * The click handler reads the field at click time, so the listener can be set any time before
     * the user taps.
     */
    fun withListener(listener: ButtonClickListener): StandardOneButtonDialog {
        this.listener = listener
        return this
    }

    fun withPerformOnAutoDismiss(perform: Boolean): StandardOneButtonDialog {
        performOnAutoDismiss = perform
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            imageRes = args.getInt("param1", 0)
            content = args.getString("param2")
            buttonText = args.getString("param3")
            title = args.getString("param4")
            // A missing key falls back to true, so auto-dismiss is on unless the caller passes
            // false.
            autoCancel = args.getBoolean("param5", true)
        }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        // A null or empty value leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            val titleTv = root.findViewById<TextView>(R.id.tv_title)
            titleTv?.text = title
        }

        if (!TextUtils.isEmpty(content)) {
            val contentTv = root.findViewById<TextView>(R.id.tv_content)
            contentTv?.text = content
        }

        if (!TextUtils.isEmpty(buttonText)) {
            val btn = root.findViewById<Button>(R.id.btn_know)
            btn?.text = buttonText
        }

        // -1 means no image: hide it and dismiss sooner
        if (imageRes == -1) {
            autoDismissSeconds = 3
            val imageView = root.findViewById<ImageView>(R.id.iv_image)
            imageView?.visibility = View.GONE
        } else if (imageRes != 0) {
            val imageView = root.findViewById<ImageView>(R.id.iv_image)
            imageView?.setImageResource(imageRes)
        }

        // The listener runs before dismiss, while the dialog is still attached.
        setDebouncingClickListener(root.findViewById(R.id.btn_know), View.OnClickListener { v ->
            listener?.onButtonClick(v)
            dismiss()
        })
        // Tapping the area around the content dismisses without calling the listener.
        setDebouncingClickListener(root, View.OnClickListener { dismiss() })
        // Consumes clicks on the content area so they don't fall through to the root
        setDebouncingClickListener(root.findViewById(R.id.cl_select_devices), View.OnClickListener { })
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        if (!autoCancel) return
        // Drops any earlier timer so two cannot fire.
        autoDismissDisposable?.dispose()
        // Waits on the io scheduler and delivers on the main thread, where dismiss and the
        // listener must run; with imageRes -1 this fires 3 seconds after resume.
        autoDismissDisposable = Observable.timer(autoDismissSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (dialog != null && dialog?.isShowing != false) {
                        if (performOnAutoDismiss) {
                            listener?.onButtonClick(null)
                        }
                        dismiss()
                    }
                }
    }

    /**
     * Cancelling before super.onPause stops a pending tick from dismissing a paused dialog; one
     * paused after 4 of 5 seconds waits the full 5 again after resume.
     */
    override fun onPause() {
        autoDismissDisposable?.dispose()
        autoDismissDisposable = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface ButtonClickListener {
        /**
         * Receives the button when clicked, or null when the auto-dismiss timer fires.
         */
        fun onButtonClick(v: View?)
    }

    companion object Factory {

        /**
         * Sets no arguments, so onCreate reads nothing and autoCancel stays true.
         */
        fun newInstance(): StandardOneButtonDialog {
            return StandardOneButtonDialog()
        }

        fun newInstanceWithArgs(
                image: Int, content: String?,
                btnContent: String?,
                titleContent: String?,
                isAutoCancel: Boolean,
        ): StandardOneButtonDialog {
            val fragment = StandardOneButtonDialog()
            val args = Bundle()
            args.putInt("param1", image)
            args.putString("param2", content)
            args.putString("param3", btnContent)
            args.putString("param4", titleContent)
            args.putBoolean("param5", isAutoCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
