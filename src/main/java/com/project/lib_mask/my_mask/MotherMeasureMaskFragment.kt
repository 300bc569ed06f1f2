/*
 * Shows a full-screen, undimmed guide dialog with two rounded holes over two caller-supplied
 * rectangles, and places the mask_measure_btn and mask_record_btn views exactly over them.
 * newInstance stores the rectangles under param1 and param3, onCreate reads them back, and
 * onCreateView uses them for the holes and for each view's size and margins. The continue image
 * dismisses the dialog and then calls the listener, while the close images and background taps
 * just dismiss it.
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

class MotherMeasureMaskFragment : BaseDialogFragment() {

    /**
     * measureRect comes from param1 and recordRect from param3, and onCreateView needs both of
     * them.
     */
    private var measureRect: RectF? = null
    private var recordRect : RectF? = null
    private var label: String? = null
    private var listener: ContinueListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            measureRect = it.getParcelable(param1)
            label = it.getString(param2)
            recordRect = it.getParcelable(param3)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mother_measure_mask, container, false)
        // 获取遮罩背景view
        val maskBg = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // The !! operators throw if either rect is missing, so an instance works only when both
        // keys are present, as newInstance supplies. Holes and radii pair by index: the first rect
        // takes the first radius and the second rect the second, and both radii are the dp_8
        // dimension in pixels.
        maskBg.setRoundRectHoles(arrayOf(measureRect!!, recordRect!!), intArrayOf(resources.getDimensionPixelOffset(R.dimen.dp_8), resources.getDimensionPixelOffset(R.dimen.dp_8)))

        // 初始化view
        measureRect?.let {
            val maskBtnView = view.findViewById<View>(R.id.mask_measure_btn)
            // Each view's left and top become margins, so the rect coordinates must match this
            // full-screen layout's origin.
            val itemParams = maskBtnView.layoutParams as ConstraintLayout.LayoutParams
            //这里将view适配成和原页面控件大小一致
            itemParams.width = it.width().toInt()
            itemParams.height = it.height().toInt()
            itemParams.marginStart = it.left.toInt()
            itemParams.topMargin = it.top.toInt()
            maskBtnView.layoutParams = itemParams
        }
        recordRect?.let {
            val maskRecordView = view.findViewById<View>(R.id.mask_record_btn)
            val itemParams = maskRecordView.layoutParams as ConstraintLayout.LayoutParams
            //这里将view适配成和原页面控件大小一致
            itemParams.width = it.width().toInt()
            itemParams.height = it.height().toInt()
            itemParams.marginStart = it.left.toInt()
            itemParams.topMargin = it.top.toInt()
            maskRecordView.layoutParams = itemParams
        }


        //适配导航栏高度
        val navigationHeight = getNavBarOffset(appContext)

        view.findViewById<ImageView>(R.id.iv_continue).let {
            val lp = it?.layoutParams as ConstraintLayout.LayoutParams

            // The navigation offset becomes the continue image's bottom margin so it sits above
            // the bottom edge.
            lp.bottomMargin = navigationHeight
            it.layoutParams = lp
            // Dismissing comes before the callback, and with no listener set the tap only closes
            // the dialog.
            it.setOnClickListener {
                dismiss()
                listener?.onContinue()
            }


        }

        view.findViewById<ImageView?>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView?>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        // Background taps that no child consumes close the guide as well.
        view.setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()
    }

    /**
     * The listener lives only in this field and not in the arguments, so assign it on the instance
     * that is shown.
     */
    fun setListener(listener: ContinueListener) {
        this.listener = listener
    }

    interface ContinueListener {
        fun onContinue()
    }

    companion object {
        private const val param1 = "param1"
        private const val param2 = "param2"
        private const val param3 = "param3"

        /**
         * Argument order matters here: the first rect becomes the measure hole and view, and the
         * second the record hole and view.
         */
        @JvmStatic
        fun newInstance(rectF: RectF, rectF2: RectF) =
            MotherMeasureMaskFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(param1, rectF)
                    putParcelable(param3, rectF2)
                }
            }
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Zero dim leaves the window behind undimmed.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

}
