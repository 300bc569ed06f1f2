/*
 * Shows a centered alert for a server status code and, for most codes, ends the signed-in session.
 * newInstance packs the code, message and identity mode into the arguments, and onCreate reads
 * them back. onRootViewCreated then picks the text and which buttons show, and may log out
 * straight away. The middle and right buttons open the login screen and finish the host activity,
 * while the left button only dismisses. Identity mode 5 keeps the layout's own button visibility
 * and gets no middle-button handler.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.base.LogoutHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.clearAll
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class ErrorAlertDialogFragment : BaseDialogFragment() {
    override fun getLayoutResId(): Int {
        LogUtils.d("需要重新登录")
        return R.layout.fragment_error_alert_layout
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Mode 1, the newInstance default, gets the wider 120dp side inset; every other mode,
     * including the 0 read when the key is missing, gets 60dp.
     */
    override fun getHorizontalInset(): Int {
        return if (identityMode != null && identityMode == 1) {
            resources.getDimensionPixelOffset(R.dimen.dp_120)
        } else {
            resources.getDimensionPixelOffset(R.dimen.dp_60)
        }
    }

    private var statusInfo: String? = null

    /**
     * Stays null only when no arguments were set, which sends onRootViewCreated to the
     * toast-and-dismiss branch.
     */
    private var status: Int? = null

    private var identityMode: Int? = null

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val tvText = root.findViewById<TextView>(R.id.dialog_round_content)
        val tvAddRecordForm = root.findViewById<TextView>(R.id.dialog_round_leftbtn)
        val tvLogin = root.findViewById<TextView>(R.id.dialog_round_rightbtn)
        if (!EmptyUtils.isEmpty(statusInfo)) {
            tvText.text = statusInfo
        }
        // Codes 1005, 1008 and 5999 log out as soon as the view is built, so the session is
        // cleared before the user taps anything; for 1005 and 1008 the single middle button
        // replaces the two-button row.
        if (status != null && status == 1005) {
            if (identityMode == null || identityMode != 5) {
                root.findViewById<LinearLayout>(R.id.dialog_round_two_ll).isVisible =
                    false
                root.findViewById<TextView>(R.id.dialog_round_midbtn).isVisible =
                    true
            }
            tvText.text = resources.getString(R.string.loginAgain)
            logout()
        } else if (status != null && 1008 == status) {
            if (identityMode == null || identityMode != 5) {
                root.findViewById<LinearLayout>(R.id.dialog_round_two_ll).isVisible =
                    false
                root.findViewById<TextView>(R.id.dialog_round_midbtn).isVisible =
                    true
            }
            logout()
        } else if (status != null && 5999 == status) {
            if (identityMode == null || identityMode != 5) {
                root.findViewById<LinearLayout>(R.id.dialog_round_two_ll).isVisible =
                    false
            }
            tvText.text = "登录已失效，请重新登录"
            logout()
        } else if (status != null && 1111 == status) {
            if (identityMode == null || identityMode != 5) {
                root.findViewById<LinearLayout>(R.id.dialog_round_two_ll).isVisible =
                    true
                root.findViewById<TextView>(R.id.dialog_round_midbtn).isVisible =
                    false
            }
            tvText.text = getString(R.string.sureLogoutAccount)
        } else {
            ToastUtils.showToast(statusInfo)
            dismiss()
        }

        // Opens the login screen by class-name string, so this module needs no compile-time
        // reference to it; there is no logout here because every branch that shows this button
        // already did it.
        if (identityMode == null || identityMode != 5) {
            setDebouncingClickListener(root.findViewById<TextView>(R.id.dialog_round_midbtn), View.OnClickListener {
                //去登录
                val intent = Intent()
                intent.component = ComponentName(
                    requireContext(),
                    "com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity"
                )
                startActivity(intent)
                activity?.finish()
            })
        }

        setDebouncingClickListener(tvAddRecordForm, View.OnClickListener {
            //取消
            dismiss()
        })

        // Unlike the middle button, this path logs out itself, since the 1111 branch that shows it
        // did not.
        setDebouncingClickListener(tvLogin, View.OnClickListener {
            val intent = Intent()
            intent.component = ComponentName(
                requireContext(),
                "com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity"
            )
            startActivity(intent)
            logout()
            activity?.finish()
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            statusInfo = bundle.getString("statusInfo")
            // getInt returns 0 when the key is absent, so status is non-null whenever arguments
            // exist.
            status = bundle.getInt("status")
            identityMode = bundle.getInt("identityMode", 0)
            LogUtils.d("dev", "重复登录的提示---" + status + "---" + status + "---" + identityMode)
        }
        // Only the 1111 confirmation can be dismissed by back or an outside tap; the forced-logout
        // codes cannot.
        isCancelable = status == 1111
    }

    private fun logout() {
        //清除存储的信息
        LogoutHelper.clearSession(hostActivity)
        clearAll(hostActivity)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            errorCode: Int,
            errorMsg: String? = null,
            identityMode: Int = 1
        ): ErrorAlertDialogFragment {
            val fragment = ErrorAlertDialogFragment()
            val bundle = Bundle()
            bundle.putInt("status", errorCode)
            bundle.putString("statusInfo", errorMsg)
            bundle.putInt("identityMode", identityMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
