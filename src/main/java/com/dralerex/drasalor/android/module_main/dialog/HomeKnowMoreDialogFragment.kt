package com.dralerex.drasalor.android.module_main.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.module_main.R

/**
 * 首页-了解更多，弹窗
 * A simple [Fragment] subclass.
 * Use the [HomeKnowMoreDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeKnowMoreDialogFragment : BaseDialogFragment() {

    /**
     * Empty keeps the text defined in the layout.
     */
    private var hintText:String = ""
    /**
     * Not kept in arguments; null after recreation, so the button only dismisses.
     */
    private var clickListener : KnowMoreClickListener? = null

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val tv2 = root.findViewById<TextView>(R.id.text2)
        // Blank text leaves the layout's own text in place.
        if (hintText.isNotBlank()) {
            tv2.text = hintText
        }
        val tv4 = root.findViewById<TextView>(R.id.know_more_tv)
        // The listener is notified first, then the dialog closes.
        setDebouncingClickListener(tv4, View.OnClickListener {
            clickListener?.onKnowMoreClick()
            dismiss()
        })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param hintText Hint text shown in the dialog.
         * @return A new instance of fragment HomeKnowMoreDialogFragment.
         */
        fun newInstance(hintText:String): HomeKnowMoreDialogFragment =
            HomeKnowMoreDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ArgKeysHolderB.ARG_KEY, hintText)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_home_know_more
    }

    override fun getHorizontalInset(): Int {
        return DensityUtils.dpToPx(context, 30)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    /**
     * Returns this so it can be chained after newInstance.
     */
    fun withClickListener(clickListener: KnowMoreClickListener): HomeKnowMoreDialogFragment {
        this.clickListener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        arguments?.let {
            hintText = "${it.getString(ArgKeysHolderB.ARG_KEY)}"
        }
    }

    interface KnowMoreClickListener{
        fun onKnowMoreClick()
    }
}
