/*
 * A two-button confirmation dialog fragment whose texts all come from its arguments Bundle, which
 * newInstance fills and onCreate reads back into nullable fields. onRootViewCreated replaces the
 * layout's title, confirm and cancel texts only when the matching field is non-empty. The content
 * text falls back to a built-in HTML message. The click handlers decide from the same fields
 * whether the attached OnActionListener is called, and every handler except the no-op one
 * dismisses the dialog. The listener is held only in a field set through withListener, not in the
 * arguments.
 */
package com.dralerex.drasalor.android.lib_common.dialog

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
 * newInstance writes and onCreate reads under these same keys, so renaming one side leaves the
 * matching field null.
 */
private const val contentKey = "param1"
private const val cancelKey = "param2"
private const val confirmKey = "param3"
private const val titleKey = "param4"

class WeightCancelButtonDialog : BaseDialogFragment() {

    /**
     * All four texts stay null until onCreate copies them from the arguments; null or empty means
     * the layout default is kept.
     */
    private var contentText: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var titleText: String? = null
    private var listener: OnActionListener? = null

    override fun getLayoutResId() = R.layout.fragment_weight_cancel_button_dialog

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        // TextUtils.isEmpty treats null and "" alike; for example, a title of "" leaves the
        // layout's own title text in place.
        if (!TextUtils.isEmpty(titleText)) {
            root.findViewById<TextView>(R.id.tv_title)?.apply {
                text = titleText
            }
        }
        root.findViewById<TextView>(R.id.tv_content)?.apply {
            if (!TextUtils.isEmpty(contentText)) {
                text = contentText
            } else {
                // Used whenever contentText is null or empty; the single-argument Html.fromHtml
                // turns the br tag into a line break and the font tag into a coloured span.
                text =
                    Html.fromHtml("该账号相关的所有信息及数据<br/> 将<font color=\"#F19C38\">被清空且无法恢复</font>,是否确定注销")
            }
        }
        if (!TextUtils.isEmpty(confirmText)) {
            root.findViewById<Button>(R.id.btn_confirm)?.apply {
                text = confirmText
            }
        }
        if (!TextUtils.isEmpty(cancelText)) {
            root.findViewById<Button>(R.id.btn_cancel)?.apply {
                text = cancelText
            }
        }
        // The listener only gets the cancel click when no custom cancel text was given
        setDebouncingClickListener(root.findViewById<Button>(R.id.btn_cancel), View.OnClickListener {
            if (cancelText.isNullOrEmpty()) {
                this.listener?.onAction(it)
            }
            // Dismissal happens whether or not the listener was called.
            dismiss()
        })
        // A click on the root view itself closes the dialog without calling the listener.
        setDebouncingClickListener(root, View.OnClickListener {
            dismiss()
        })
        // With newInstance(null, null, null, null), confirm only dismisses, while cancel calls the
        // listener and then dismisses.
        setDebouncingClickListener(root.findViewById<Button>(R.id.btn_confirm), View.OnClickListener {
            if (!TextUtils.isEmpty(confirmText)) {
                this.listener?.onAction(it)
            }
            dismiss()
        })
        // Gives cl_select_devices its own no-op handler, separate from the root's dismiss handler.
        setDebouncingClickListener(root.findViewById<View>(R.id.cl_select_devices), EmptyClickListener)
    }

    interface OnActionListener {
        fun onAction(v: View)
    }

    /**
     * Returns this so it can be chained after newInstance; the listener lives only in this field.
     */
    fun withListener(listener: OnActionListener): WeightCancelButtonDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the dialog was built with create(), arguments is null, every text stays null, and
        // the view shows the layout defaults plus the HTML content.
        arguments?.let {
            contentText = it.getString(contentKey)
            cancelText = it.getString(cancelKey)
            confirmText = it.getString(confirmKey)
            titleText = it.getString(titleKey)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }

    companion object Factory {
        /**
         * Builds the dialog without arguments, so every text falls back to the defaults.
         */
        fun create(): WeightCancelButtonDialog? {
            return WeightCancelButtonDialog()
        }

        /**
         * Null parameters are stored as null and read back as null, which selects the default for
         * that text.
         */
        fun newInstance(
            content: String?, cancelContent: String?,
            confirmContent: String?, titleContent: String?
        ) = WeightCancelButtonDialog().apply {
            arguments = Bundle().apply {
                putString(contentKey, content)
                putString(cancelKey, cancelContent)
                putString(confirmKey, confirmContent)
                putString(titleKey, titleContent)
            }
        }
    }

    /**
     * Handler that accepts the click and does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }
}
