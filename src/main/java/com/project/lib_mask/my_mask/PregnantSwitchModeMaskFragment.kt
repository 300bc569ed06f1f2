/*
 * Shows a full-screen, undimmed dialog that cuts a rounded-rect hole at a rectangle supplied by
 * the caller. It places the measure button exactly over that hole. The rectangle goes from
 * newInstance to createInstance, which stores it under "param1". onCreate reads it back, and
 * onCreateView uses it both for the mask and for the button's size and margins. The finish button
 * is raised by the nav bar offset. It, the close button and a tap on the root all dismiss the
 * dialog.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

/**
 * A simple [Fragment] subclass.
 * Use the [PregnantSwitchModeMaskFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PregnantSwitchModeMaskFragment : BaseDialogFragment() {

    private var maskRect: RectF? = null
    private var labelText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            // getParcelable returns null when "param1" is absent. In that case onCreateView skips
            // both the hole and the button positioning.
            maskRect = it.getParcelable("param1")
            // createInstance never puts "param2", so labelText stays null on that path.
            labelText = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_m_y_switch_mode_mask, container, false)
        val maskBgView = rootView.findViewById<MaskBgView>(R.id.mask_bg_view)

        // Example: a rect of (40, 200, 340, 320) gives width 300, height 120, marginStart 40 and
        // topMargin 200.
        maskRect?.let {
            maskBgView.setRoundRectHole(it, resources.getDimensionPixelOffset(R.dimen.dp_8))
            val measureBtn = rootView.findViewById<View>(R.id.mask_measure_btn)
            // This cast requires the measure button's parent to be a ConstraintLayout.
            val lp: ConstraintLayout.LayoutParams = measureBtn.layoutParams as ConstraintLayout.LayoutParams

            lp.width = it.width().toInt()
            lp.height = it.height().toInt()
            lp.marginStart = it.left.toInt()
            lp.topMargin = it.top.toInt()
            measureBtn.layoutParams = lp


        }
        rootView.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener { dismiss() }
        // The offset becomes the finish button's bottom margin, which keeps the button above the
        // navigation bar.
        val navBarOffset = getNavBarOffset(appContext)
        val finishBtn : ImageView = rootView.findViewById(R.id.iv_finish)
        val lp = finishBtn!!.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = navBarOffset
        finishBtn?.layoutParams = lp
        finishBtn?.setOnClickListener {
            dismiss()
        }
        // Any tap that no child view consumes closes the mask.
        rootView.setOnClickListener {  dismiss() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .transparentBar() // 透明状态栏和导航栏
            .init()
    }



    override fun getDialogWidth(): Int {
        return -1
    }

    override fun getDimAmount(): Float {
        // Zero dim leaves the darkening to MaskBgView alone.
        return 0f
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment PregnantSwitchModeMaskFragment.
         */

        @JvmStatic
        fun newInstance(param1: RectF): PregnantSwitchModeMaskFragment {
            return PregnantSwitchModeMaskFragment.createInstance(param1)
        }


        @JvmStatic
        fun createInstance(rectF: RectF): PregnantSwitchModeMaskFragment =
            PregnantSwitchModeMaskFragment().apply {
                arguments = Bundle().apply {
                    // Only "param1" is stored here.
                    putParcelable("param1", rectF)
                }
            }
    }
}
