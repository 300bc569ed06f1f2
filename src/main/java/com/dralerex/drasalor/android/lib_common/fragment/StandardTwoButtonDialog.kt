/*
 * Shows a dialog with confirm and cancel buttons. newInstanceWithArgs writes the body, button
 * labels and title into an arguments Bundle, and onCreate reads them back under the same "paramN"
 * keys. onRootViewCreated puts each non-empty text into the layout and attaches debounced
 * handlers: each button calls its own listener and then dismisses, a tap on the root dismisses
 * without a listener, and taps on the inner content area are consumed. Listeners are attached
 * afterwards through chained with...Listener calls and live only in fields, not in the Bundle, so
 * they are lost if the system recreates the fragment.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class StandardTwoButtonDialog : BaseDialogFragment() {
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var title: String? = null
    /**
     * Both are optional; with a null listener the button still dismisses.
     */
    private var confirmListener: ButtonClickListener? = null
    private var cancelListener: ButtonClickListener? = null


    override fun getLayoutResId(): Int {
        return R.layout.fragment_standard_two_button_dialog
    }

    /**
     * Returns this so it can be chained after the factory and with withConfirmListener in either
     * order.
     */
    fun withCancelListener(listener: ButtonClickListener): StandardTwoButtonDialog {
        this.cancelListener = listener
        return this
    }

    fun withConfirmListener(listener: ButtonClickListener): StandardTwoButtonDialog {
        this.confirmListener = listener
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Here "param1" holds the body text, while in the one-button dialog it holds the
            // image; keys must match this class's own factory.
            content = args.getString("param1")
            cancelText = args.getString("param2")
            confirmText = args.getString("param3")
            title = args.getString("param4")
        }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        // A null or empty value keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            val titleTv = root.findViewById<TextView>(R.id.tv_title)
            titleTv?.text = title
        }


        if (!TextUtils.isEmpty(content)) {
            val contentTv = root.findViewById<TextView>(R.id.tv_content)
            contentTv?.text = content
        }

        if (!TextUtils.isEmpty(confirmText)) {
            val confirmBtn = root.findViewById<Button>(R.id.btn_confirm)
            confirmBtn?.text = confirmText
        }
        if (!TextUtils.isEmpty(cancelText)) {
            val cancelBtn = root.findViewById<Button>(R.id.btn_cancel)
            cancelBtn?.text = cancelText
        }

        // The listener runs before dismiss, while the dialog is still attached.
        setDebouncingClickListener(root.findViewById(R.id.btn_confirm), View.OnClickListener { v ->
            confirmListener?.onButtonClick(v)
            dismiss()
        })
        // Tapping outside the content dismisses without calling cancelListener, so callers cannot
        // rely on it for every way the dialog closes.
        setDebouncingClickListener(root, View.OnClickListener { dismiss() })
        setDebouncingClickListener(root.findViewById(R.id.btn_cancel), View.OnClickListener { v ->
            cancelListener?.onButtonClick(v)
            dismiss()
        })
        // Consumes clicks on the content area so they don't fall through to the root
        setDebouncingClickListener(root.findViewById(R.id.cl_select_devices), View.OnClickListener { })
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun interface ButtonClickListener {
        /**
         * The view is the clicked button and is never null here, unlike the one-button dialog.
         */
        fun onButtonClick(v: View)
    }

    companion object Factory {

        /**
         * Sets no arguments, so onCreate skips reading and the layout's own texts are shown.
         */
        fun newInstance(): StandardTwoButtonDialog {
            return StandardTwoButtonDialog()
        }

        fun newInstanceWithArgs(
                content: String?,
                cancelContent: String?,
                confirmContent: String?,
                titleContent: String?
        ): StandardTwoButtonDialog {
            val fragment = StandardTwoButtonDialog()
            val args = Bundle()
            args.putString("param1", content)
            args.putString("param2", cancelContent)
            args.putString("param3", confirmContent)
            args.putString("param4", titleContent)
            fragment.arguments = args
            return fragment
        }
    }
}
