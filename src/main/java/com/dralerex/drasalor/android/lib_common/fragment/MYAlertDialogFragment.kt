/*
 * Shows a centered two-button confirm dialog whose message and button labels come from the
 * arguments and whose taps go to a caller-supplied DialogViewListener. newInstance stores the
 * texts, cancelability and identity mode in the arguments, and onCreate reads them back.
 * onRootViewCreated fills in any non-empty text, picks one of two color schemes and wires the
 * buttons. The side buttons never dismiss on their own, so the listener must do that. The listener
 * lives only in a field cleared in onDestroyView, so it must be set again after the view is
 * recreated.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

class MYAlertDialogFragment : BaseDialogFragment() {
    override fun getLayoutResId() = R.layout.fragment_error_alert_layout_my
    /**
     * Mode 1 gets the wider 120dp inset; any other value, including 0 for a missing key, gets
     * 60dp.
     */
    override fun getHorizontalInset(): Int {
        return if (identityMode != null && identityMode == 1) {
            resources.getDimensionPixelOffset(R.dimen.dp_120)
        } else {
            resources.getDimensionPixelOffset(R.dimen.dp_60)
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    private var content: String? = null

    private var leftText: String? = null

    private var rightText: String? = null

    private var identityMode: Int? = null

    /**
     * Defaults to true, so the dialog stays cancelable when no arguments were set.
     */
    private var cancelable: Boolean = true

    /**
     * Not stored in the arguments, so it does not survive fragment recreation; while null,
     * side-button taps do nothing.
     */
    private var listener: DialogViewListener? = null
    fun setListener(listener: DialogViewListener) {
        this.listener = listener
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val tvText = root.findViewById<TextView>(R.id.dialog_round_content)
        val tvMultiUserLogin = root.findViewById<TextView>(R.id.dialog_round_midbtn)
        val tvAddRecordForm = root.findViewById<TextView>(R.id.dialog_round_leftbtn)
        val tvLogin = root.findViewById<TextView>(R.id.dialog_round_rightbtn)
        val llTwoBtn = root.findViewById<LinearLayout>(R.id.dialog_round_two_ll)

        // Null or empty values keep the layout's default text.
        if (!EmptyUtils.isEmpty(content)) {
            tvText.text = content
        }
        if (!EmptyUtils.isEmpty(leftText)) {
            tvAddRecordForm.text = leftText
        }
        if (!EmptyUtils.isEmpty(rightText)) {
            tvLogin.text = rightText
        }
        // Mode 2 gets the E3818E button style; every other mode, including null, gets the E59DA4
        // style.
        if (identityMode == null || identityMode != 2) {
            tvAddRecordForm.setBackgroundResource(R.drawable.shape_e59da4_corner8_stroke)
            tvLogin.setBackgroundResource(R.drawable.shape_e59da4_corner8)
            tvAddRecordForm.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E59DA4))
        } else {
            tvAddRecordForm.setBackgroundResource(R.drawable.shape_e3818e_corner8_stroke)
            tvLogin.setBackgroundResource(R.drawable.shape_e3818e_corner8)
            tvAddRecordForm.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_E3818E))
        }
        // Opens the login screen by class-name string and finishes the host activity without
        // notifying the listener.
        setDebouncingClickListener(tvMultiUserLogin, View.OnClickListener {
                val intent = Intent()
                intent.component = ComponentName(requireContext(), "com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity")
                startActivity(intent)
                activity?.finish()
        })

        // Left maps to onSecondaryClick and right to onPrimaryClick, each passing the tapped view.
        setDebouncingClickListener(tvAddRecordForm, View.OnClickListener {
            //取消
            listener?.onSecondaryClick(it)
        })

        setDebouncingClickListener(tvLogin, View.OnClickListener {
            //确定
            listener?.onPrimaryClick(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            content = bundle.getString("content")
            leftText = bundle.getString("leftText")
            rightText = bundle.getString("rightText")
            identityMode = bundle.getInt("identityMode", 0)
            cancelable = bundle.getBoolean("isCancelable", true)
        }
        isCancelable = cancelable
    }

    /**
     * Drops the listener so the fragment no longer holds the caller once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    companion object {
        /**
         * Null labels are stored as null, which the empty checks in onRootViewCreated turn into
         * the layout defaults.
         */
        @JvmStatic
        fun newInstance(
            content: String,
            leftText: String? = null,
            rightText: String? = null,
            isCancelable: Boolean = true,
            identityMode: Int = 1
        ): MYAlertDialogFragment {
            val fragment = MYAlertDialogFragment()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putString("leftText", leftText)
            bundle.putString("rightText", rightText)
            bundle.putInt("identityMode", identityMode)
            bundle.putBoolean("isCancelable", isCancelable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
