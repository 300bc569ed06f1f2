/*
 * Shows a connection error message with a looping warning animation and a retry button that asks
 * the host activity to scan again. The message comes from the "errorMsg" argument, which
 * newInstance sets and onCreate reads, and a fixed text is used when it is absent. The host link
 * is held from onAttach until onDetach.
 */
package com.sl.module_mother.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.clj.fastble.BleMeasureListener
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

/**
 * A simple [Fragment] subclass.
 * Use the [BleErrorFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BleErrorFragment() : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            BleErrorFragment().apply {
                // Putting the message into the arguments lets it survive fragment re-creation;
                // onCreate reads it back under the same key.
                arguments = Bundle().apply {
                    putString("errorMsg", param1)
                }
            }
    }

    private var errorMsg: String? = null
    private var listener: BleMeasureListener? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_ble_error
    }

    /**
     * The host must implement BleMeasureListener, because the retry button reports through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BleMeasureListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            errorMsg = requireArguments().getString("errorMsg")
        }
    }

    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)
        // The animation is optional: if the layout has no such view, only the text and the button
        // are set.
        val img = root.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        //加载动画
        if (img != null) {
            // The animation's image assets are loaded from the "images" folder, and it loops
            // continuously.
            img.setImageAssetsFolder("images")
            img.setAnimation("ble_wrong.json")


            // 自动播放动画
            img.loop(true)
            img.playAnimation()
        }
        val textView = root.findViewById<TextView>(R.id.ble_success_tv)
        // Null means no message was passed; the default text then asks the user to try again.
        if (null != errorMsg) {
            textView.text = errorMsg
        } else {
            textView.text = "连接失败，请重试"
        }
        // Retry asks the host to reconnect through onRetryScan(true). After onDetach the listener is null,
        // so a click does nothing.
        setDebouncingClickListener(
            root.findViewById<View>(R.id.ble_error_button),
            View.OnClickListener { if (listener != null) listener!!.onRetryScan(true) })
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
