/*
 * Shows a bottom dialog with male and female images and reports the tapped one to an
 * OnGenderSelectedListener, as 0 for male or 1 for female. createWithSex stores a starting gender
 * in arguments and onCreate reads it. onRootViewCreated then marks the matching image and at once
 * reports that starting value to any listener already set. A tap updates both images, reports the
 * new value and dismisses the dialog.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.sl.module_eight_electrode.R
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class EightElectrodeSexSelectorFragment : BaseDialogFragment() {

    interface OnGenderSelectedListener {
        fun onGenderSelected(gender: Int)
    }

    override fun getLayoutResId(): Int =
        R.layout.module_eight_fragment_sex_selector

    private var maleView: ImageView? = null
    private var femaleView: ImageView? = null

    /**
     * 0 selects male and 1 selects female; any other value from arguments leaves both images
     * unselected.
     */
    private var gender: Int = 0
    private var listener: OnGenderSelectedListener? = null

    /**
     * Must be called before the view is created to receive the initial report from
     * onRootViewCreated; returns this for chaining.
     */
    fun setOnGenderSelectedListener(clickListener: OnGenderSelectedListener): EightElectrodeSexSelectorFragment {
        listener = clickListener
        return this
    }

    /**
     * Builds a map holding only the current user's id as text, read from UserSession with
     * appContext.
     */
    private fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["userId"] = UserSession.getInstance().getUserId(appContext).toString()
        return params
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        maleView = root.findViewById<ImageView>(R.id.iv_male)
        femaleView = root.findViewById<ImageView>(R.id.iv_female)

        maleView?.isSelected = gender == 0
        femaleView?.isSelected = gender == 1

        // Reports the starting gender right away, so the listener gets a value even if the user
        // never taps.
        if (maleView?.isSelected == true) {
            listener?.onGenderSelected(0)
        }
        if (femaleView?.isSelected == true) {
            listener?.onGenderSelected(1)
        }

        setDebouncingClickListener(maleView, View.OnClickListener {
            // Without a listener, a tap changes nothing and the dialog stays open.
            if (listener != null) {
                maleView?.isSelected = true
                femaleView?.isSelected = false
                listener?.onGenderSelected(0)
                dismiss()
            }
        })
        setDebouncingClickListener(femaleView, View.OnClickListener {
            if (listener != null) {
                maleView?.isSelected = false
                femaleView?.isSelected = true
                listener?.onGenderSelected(1)
                dismiss()
            }
        })
    }

    override fun getGravity(): Int =
        Gravity.BOTTOM

    override fun getHorizontalInset(): Int =
        0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Falls back to 0 (male) when the key or the arguments are missing; create() passes no
            // arguments.
            gender = getInt("param1", 0)
        }
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    companion object Factory {
        /**
         * 无参工厂方法
         */
        fun create(): EightElectrodeSexSelectorFragment = EightElectrodeSexSelectorFragment()

        /**
         * 一个参数工厂方法
         */
        @JvmStatic
        fun createWithSex(sex: Int): EightElectrodeSexSelectorFragment {
            return EightElectrodeSexSelectorFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", sex)
                }
            }
        }
    }
}
