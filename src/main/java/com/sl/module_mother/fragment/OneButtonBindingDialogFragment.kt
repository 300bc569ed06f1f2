/*
 * Shows a confirmation dialog that lists users, with one plain TextView per user above a confirm
 * button. The users come in through create() as a parcelable list argument, are read back in
 * onCreate and are added in onCreateView. Confirming calls the optional ConfirmListener and then
 * dismisses.
 */
package com.sl.module_mother.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sl.module_mother.R
import com.sl.module_eight_electrode.bean.EightElectrodeUserBean
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class OneButtonBindingDialogFragment : BaseDialogFragment() {
    /**
     * Null until onCreateView runs; public so callers can set the message text after that.
     */
    var contentTextView: TextView? = null
    /**
     * Optional; when it is null, confirm only dismisses the dialog.
     */
    private var confirmListener: ConfirmListener? = null

    fun setConfirmListener(clickListener: ConfirmListener?) {
        confirmListener = clickListener
    }

    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(com.dralerex.drasalor.android.lib_common.R.dimen.dp_60)
    }

    private var users: List<EightElectrodeUserBean>? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Stays null when there are no arguments, and then addUserViews adds nothing.
            users = requireArguments().getParcelableArrayList(ARG_PARAM1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addUserViews(root: View) {
        users?.let {
            // An empty list leaves the container exactly as inflated.
            if (it.isEmpty()) return@let
            val ll = root.findViewById<LinearLayout>(R.id.ll)
            for (user in it) {
                val textView = TextView(ll.context)
                // Nickname and phone are joined with no separator; the text lint warning is
                // suppressed for this.
                textView.text = "${user.nickName}${user.phone}"
                ll.addView(textView)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_one_button_binding_dialog,
            container, false)
        contentTextView = root.findViewById(R.id.warn_dialog_content_tv)
        // The listener runs before dismiss, while the dialog is still attached.
        setDebouncingClickListener(root.findViewById<View>(R.id.confirm_tv), View.OnClickListener {
            confirmListener?.confirm()
            dismiss()
        })
        addUserViews(root)
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ConfirmListener {
        fun confirm()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * The list is stored as parcelable arguments, which is the only way onCreate reads it
         * back.
         */
        fun create(users: ArrayList<EightElectrodeUserBean>) = OneButtonBindingDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_PARAM1, users)
            }
        }
    }
}
