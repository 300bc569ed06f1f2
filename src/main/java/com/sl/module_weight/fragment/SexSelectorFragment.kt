/*
 * Shows a bottom dialog for picking a gender, where 0 is the male image and 1 is the female image.
 * onCreate reads the starting value from the arguments set by newInstance. onRootViewCreated then
 * marks the matching image, reports that value to the listener at once, and wires both images to
 * report the tapped value and close the dialog. The listener is kept only in a field set by
 * withClickListener, not in the arguments, so it has to be attached before the view is created.
 */
package com.sl.module_weight.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.sl.module_weight.R
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

/**
 * 选择性别的弹窗
 */
class SexSelectorFragment : BaseDialogFragment() {
    /**
     * Defaults to 0, so a dialog made by createEmpty, or one with no arguments, starts with the
     * male image selected.
     */
    private var gender: Int = 0
    private var maleView: ImageView? = null
    private var femaleView: ImageView? = null
    private var clickListener: OnGenderSelectedListener?=null

    interface OnGenderSelectedListener {
        fun onGenderSelected(gender: Int)
    }

    private fun buildRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["userId"] = UserSession.getInstance().getUserId(appContext).toString()
        return params
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        maleView = root.findViewById(R.id.iv_male)
        femaleView = root.findViewById(R.id.iv_female)
        // Only 0 and 1 select an image; any other value leaves both unselected, and then neither
        // report below fires.
        maleView?.isSelected = gender == 0
        femaleView?.isSelected = gender == 1

        // Reports the starting value before any tap, so newInstance(1) with a listener attached
        // calls onGenderSelected(1) here, even if the user later closes the dialog without
        // choosing.
        if (maleView?.isSelected == true && clickListener != null) {
            clickListener?.onGenderSelected(0)
        }
        if (femaleView?.isSelected == true && clickListener != null) {
            clickListener?.onGenderSelected(1)
        }

        // With no listener attached, a tap changes nothing and does not dismiss; the female
        // handler behaves the same way through let.
        setDebouncingClickListener(maleView, View.OnClickListener {
            if (clickListener != null) {
                maleView?.isSelected = true
                femaleView?.isSelected = false
                clickListener?.onGenderSelected(0)
                dismiss()
            }
        })
        setDebouncingClickListener(femaleView, View.OnClickListener {
            clickListener?.let {
                maleView?.isSelected = false
                femaleView?.isSelected = true
                clickListener?.onGenderSelected(1)
               dismiss()
            }

        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_sex_selector

    /**
     * The gender must be read here, before onRootViewCreated uses it, and the style must be set
     * before the dialog is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gender = it.getInt(ARG_PARAM1, 0)
        }
        setStyle(
            STYLE_NORMAL,
            R.style.bottomDialogStyle
        )
    }

    /**
     * Returns this so it can be chained, as in newInstance(0).withClickListener(l).
     */
    fun withClickListener(clickListener: OnGenderSelectedListener): SexSelectorFragment {
        this.clickListener = clickListener
        return this
    }


    override fun getHorizontalInset(): Int = 0
    companion object {
        private const val ARG_PARAM1 = "param1"

        fun createEmpty() = SexSelectorFragment()

        @JvmStatic
        fun newInstance( gender:Int) = SexSelectorFragment().apply {
            val bundle = Bundle()
            bundle.putInt(ARG_PARAM1, gender)
            arguments = bundle
        }
    }

    override fun getGravity(): Int = Gravity.BOTTOM
}
