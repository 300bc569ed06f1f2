/*
 * Shows a full-screen dialog whose mask view gets two rounded-rectangle holes, and places two
 * buttons exactly over those rectangles. The caller builds it with create, which stores both RectF
 * values in the arguments. onCreate reads them back into fields, and onCreateView passes them to
 * MaskBgView and copies each rect's size and offset into a button's layout params. Tapping the
 * close icon or any free spot on the root view dismisses the dialog, and onViewCreated makes the
 * system bars transparent through ImmersionBar.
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
import kotlin.jvm.JvmStatic

/**
 * 我的-新增宝宝
 * A simple [Fragment] subclass.
 * Use the [MYAddBabyMaskFragment.create] factory method to
 * create an instance of this fragment.
 */
class MYAddBabyMaskFragment : BaseDialogFragment() {

    /**
     * Bounds read from the "param1" argument; used as the first hole in the mask and as the icon
     * button's size and position.
     */
    private var firstRect: RectF? = null
    /**
     * Bounds read from "param3"; used as the second hole and for the measure button.
     */
    private var secondRect: RectF? = null

    private var subtitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before DialogFragment creates its dialog, for the full-screen
        // style to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {  bundle ->
            firstRect = bundle.getParcelable("param1")
            subtitle = bundle.getString("param2")
            secondRect = bundle.getParcelable("param3")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val call =
            inflater.inflate(R.layout.fragment_m_y_add_baby_mask, container, false)
        val bgView = call.findViewById<MaskBgView>(R.id.mask_bg_view)
        // Both rects are force-unwrapped, so the fragment has to be built by create or given
        // "param1" and "param3" some other way. Each hole gets the same pixel size from
        // R.dimen.dp_8.
        bgView.setRoundRectHoles(arrayOf(firstRect!!, secondRect!!), intArrayOf(
            resources.getDimensionPixelOffset(R.dimen.dp_8),
            resources.getDimensionPixelOffset(R.dimen.dp_8)))

        firstRect?.let {
            //圆角矩形
            val button = call.findViewById<View>(R.id.mask_icon_btn)
            // The rect is copied with toInt, which truncates. For example, left 24.6, top 300,
            // right 124.6 and bottom 348 give width 100, height 48, marginStart 24 and topMargin
            // 300.
            val layoutParams = button.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = it.width().toInt()
            layoutParams.height = it.height().toInt()
            layoutParams.marginStart = it.left.toInt()
            layoutParams.topMargin = it.top.toInt()
            button.layoutParams = layoutParams

        }
        secondRect?.let {
            // The measure button is placed the same way, from the second rect.
            val button = call.findViewById<View>(R.id.mask_measure_btn)
            val layoutParams = button.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = it.width().toInt()
            layoutParams.height = it.height().toInt()
            layoutParams.marginStart = it.left.toInt()
            layoutParams.topMargin = it.top.toInt()
            button.layoutParams = layoutParams

        }

        call.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        // The root gets only the taps that no child consumes, so a tap anywhere outside the
        // buttons closes the mask.
        call.setOnClickListener {
            dismiss()
        }

        return call
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).apply {
            transparentBar().init()
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param rectF bounds of the icon button.
         * @param rectF2 bounds of the measure button.
         * @return A new instance of fragment MYAddBabyMaskFragment.
         */
        @JvmStatic
        fun create(rectF: RectF, rectF2: RectF): MYAddBabyMaskFragment {
            // The keys have to match the ones onCreate reads: "param1" for the icon rect and
            // "param3" for the measure rect.
            return MYAddBabyMaskFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", rectF)
                    putParcelable("param3", rectF2)
                }
            }
        }
    }

    /**
     * These values feed BaseDialogFragment's hooks: a dim amount of zero and a dialog that spans
     * the full width.
     */
    override fun getDimAmount(): Float = 0f
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}
