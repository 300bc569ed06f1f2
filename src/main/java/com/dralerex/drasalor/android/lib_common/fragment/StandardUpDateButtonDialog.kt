/*
 * Shows a confirm/cancel dialog whose message and button labels come from fragment arguments.
 * newInstance writes three strings into a Bundle under param1 to param3, onCreate reads them back
 * into fields, and onRootViewCreated copies the non-empty ones onto the layout's views and wires
 * the clicks. Every click path ends in dismiss(). Only the confirm button also calls the listener
 * set through withListener, so that listener must be attached before the dialog is tapped.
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

class StandardUpDateButtonDialog : BaseDialogFragment() {
    /**
     * Null until onCreate reads the arguments, and it stays null when the dialog came from
     * create(), which sets no arguments.
     */
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null

    companion object Factory {
        fun create(): StandardUpDateButtonDialog {
            return StandardUpDateButtonDialog()
        }

        /**
         * Null values are stored as null, and onRootViewCreated then leaves the layout's own text
         * in place.
         */
        fun newInstance(
            content: String?,
            cancelContent: String?,
            confirmContent: String?
        ): StandardUpDateButtonDialog {
            return StandardUpDateButtonDialog().apply {
                arguments = Bundle().apply {
                    putString("param1", content)
                    putString("param2", cancelContent)
                    putString("param3", confirmContent)
                }
            }

        }
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View)
    }

    private var listener: OnButtonClickListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_standard_update_button_dialog
    }

    /**
     * The listener lives only in this instance and is not put into the arguments, so a dialog the
     * system recreates has no listener and its confirm button just dismisses.
     */
    fun withListener(listener: OnButtonClickListener): StandardUpDateButtonDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("param1")
            cancelText = it.getString("param2")
            confirmText = it.getString("param3")
        }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        root.apply {
            // bringToFront raises this view above its siblings in the same parent, so it draws
            // over them.
            findViewById<ImageView>(R.id.tv_title).bringToFront()
            // TextUtils.isEmpty is true for both null and "", so either case keeps the layout's
            // default message.
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content)?.text = content
            }
            // With a null or "" label the button keeps the text from the layout.
            confirmText?.let {
                if (!TextUtils.isEmpty(confirmText)) {
                    findViewById<Button>(R.id.btn_confirm)?.text = confirmText
                }
            }
            cancelText?.let {
                if (!TextUtils.isEmpty(cancelText)) {
                    findViewById<Button>(R.id.btn_cancel)?.text = cancelText
                }
            }
            setDebouncingClickListener(findViewById<Button>(R.id.btn_confirm), object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener is called before dismiss(), so it runs while the dialog is
                    // still attached.
                    listener?.onButtonClick(view!!)
                    dismiss()
                }
            })
            // The listener goes on the root view itself, so a tap on the root outside any
            // clickable child closes the dialog without calling the listener.
            setDebouncingClickListener(this, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
            // Cancel only dismisses and never reaches the listener.
            setDebouncingClickListener(findViewById<Button>(R.id.btn_cancel), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })

            // Consumes clicks on cl_select_devices without any action
            setDebouncingClickListener(findViewById<View>(R.id.cl_select_devices), View.OnClickListener { })

        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
    }
}
