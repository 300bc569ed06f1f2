package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

/**
 * Two-button dialog with four optional texts. An empty title or button text keeps the layout's
 * default. Empty content falls back to the account deletion warning.
 */
class StandardCancelButtonDialog : BaseDialogFragment() {

    interface OnActionListener {
        fun onAction(view: View)
    }

    private var titleText: String? = null
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_standard_cancel_button_dialog

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        if (!TextUtils.isEmpty(titleText)) {
            val titleTv = root.findViewById<TextView>(R.id.tv_title)
            titleTv?.setText(titleText)
        }
        val contentTv = root.findViewById<TextView>(R.id.tv_content)
        if (!TextUtils.isEmpty(content)) {
            contentTv?.text = content
        } else {
            contentTv?.text =
                Html.fromHtml("该账号相关的所有信息及数据<br/> 将<font color=\"#F19C38\">被清空且无法恢复</font>,是否确定注销")
        }
        if (!TextUtils.isEmpty(confirmText)) {
            val confirmBtn = root.findViewById<Button>(R.id.btn_confirm)
            confirmBtn?.setText(confirmText)
        }
        if (!TextUtils.isEmpty(cancelText)) {
            val cancelBtn = root.findViewById<Button>(R.id.btn_cancel)
            cancelBtn?.setText(cancelText)
        }
        // The listener hears cancel only when no custom cancel text was given. It hears confirm
        // only when custom confirm text was given. Both buttons always dismiss.
        setDebouncingClickListener(root.findViewById<Button>(R.id.btn_cancel), View.OnClickListener { view ->
            if (cancelText.isNullOrEmpty()) {
                listener?.onAction(view)
            }
            dismiss()
        })
        // Tapping the backdrop dismisses the dialog.
        setDebouncingClickListener(root, View.OnClickListener { dismiss() })
        setDebouncingClickListener(root.findViewById<Button>(R.id.btn_confirm), View.OnClickListener {
            if (!TextUtils.isEmpty(confirmText)) {
                listener?.onAction(it)
            }
            dismiss()
        })
        // The empty listener consumes taps inside the card, so they do not reach root and dismiss
        // the dialog.
        setDebouncingClickListener(root.findViewById<View>(R.id.cl_select_devices), View.OnClickListener {  })
    }

    companion object {
        fun newInstance(
            content: String?,
            cancelContent: String?,
            confirmContent: String?,
            titleContent: String?
        ) = StandardCancelButtonDialog().apply {
            arguments = Bundle().apply {
                putString("param1", content)
                putString("param2", cancelContent)
                putString("param3", confirmContent)
                putString("param4", titleContent)
            }
        }

        /**
         * No arguments are set, so every text stays null and the layout defaults plus the deletion
         * warning are shown.
         */
        fun createEmpty(): StandardCancelButtonDialog? = StandardCancelButtonDialog()
    }

    private var listener: OnActionListener? = null

    fun withListener(listener: OnActionListener): StandardCancelButtonDialog {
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

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
