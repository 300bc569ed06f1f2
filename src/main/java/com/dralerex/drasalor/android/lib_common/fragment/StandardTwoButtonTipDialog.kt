/*
 * Shows a confirm and cancel dialog built from RoundTextView buttons, with default cancel, confirm
 * and title texts supplied by newInstance. The factory stores four strings in an arguments Bundle,
 * onCreate reads them back under the same "paramN" keys, and onRootViewCreated puts each non-empty
 * one into the layout. The cancel button calls a TipClickListener and the confirm button calls a
 * ButtonClickListener, each before dismissing. A tap on the root dismisses with no listener, while
 * taps on the inner content area are consumed. Listeners are set through chained calls and live
 * only in fields, not in the Bundle.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView

class StandardTwoButtonTipDialog : BaseDialogFragment() {
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var title: String? = null
    private var confirmListener: ButtonClickListener? = null
    /**
     * The cancel side uses its own interface, so its listener is passed as a TipClickListener, not
     * a ButtonClickListener.
     */
    private var cancelListener: TipClickListener? = null


    override fun getLayoutResId(): Int {
        return R.layout.fragment_standard_two_button_tip_dialog
    }

    fun withCancelListener(listener: TipClickListener): StandardTwoButtonTipDialog {
        this.cancelListener = listener
        return this
    }

    fun withConfirmListener(listener: ButtonClickListener): StandardTwoButtonTipDialog {
        this.confirmListener = listener
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Keys must match newInstance below.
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


        // The view is looked up whether or not there is content, and the null check sits in the
        // same condition.
        val contentTv = root.findViewById<TextView>(R.id.tv_content)
        if (!TextUtils.isEmpty(content) && contentTv != null) {
            contentTv.text = content
        }

        if (!TextUtils.isEmpty(confirmText)) {
            // The lookup type must match the RoundTextView declared in the layout for this id.
            val confirmBtn = root.findViewById<RoundTextView>(R.id.btn_tip_confirm)
            confirmBtn?.text = confirmText
        }
        if (!TextUtils.isEmpty(cancelText)) {
            val cancelBtn = root.findViewById<RoundTextView>(R.id.btn_cancel)
            cancelBtn?.text = cancelText
        }

        // Calls onTipClick and then dismisses, so the listener runs while the dialog is still
        // attached.
        setDebouncingClickListener(root.findViewById(R.id.btn_cancel), View.OnClickListener { v ->
            cancelListener?.onTipClick(v)
            dismiss()
        })
        // Tapping outside the content dismisses without calling either listener.
        setDebouncingClickListener(root, View.OnClickListener { dismiss() })
        setDebouncingClickListener(root.findViewById(R.id.btn_tip_confirm), View.OnClickListener { v ->
            confirmListener?.onButtonClick(v)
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
        fun onButtonClick(v: View)
    }

    fun interface TipClickListener {
        /**
         * The view is the clicked cancel button.
         */
        fun onTipClick(v: View)
    }

    companion object Factory {

        /**
         * Only content is required. Omitted texts take the defaults, but an explicit null is
         * stored as null, onCreate reads null, and the layout's own text stays.
         */
        fun newInstance(
                content: String?,
                cancelContent: String? ="取消",
                confirmContent: String? = "确定",
                titleContent: String? ="提示"
        ): StandardTwoButtonTipDialog {
            val fragment = StandardTwoButtonTipDialog()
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
