/*
 * Shows a full-screen, undimmed dialog overlay whose MaskBgView has two rounded holes at
 * rectangles supplied by the caller, and places a record button and a measure button exactly over
 * those holes. The rects arrive as arguments through newInstance and are read in onCreate.
 * onCreateView then uses them both for the holes and as the size and margins of the buttons. The
 * continue image, both close images and the root view dismiss the dialog; only continue also calls
 * the listener from setListener, after dismiss.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

/**
 * A simple [Fragment] subclass.
 */
class BabyMeasureMaskFragment : BaseDialogFragment() {
    private var recordRect: RectF? = null
    private var titleKey: String? = null
    private var measureRect: RectF? = null
    private var  extraRect: RectF? = null
    private var listener: MeasureListener? = null
    /**
     * Notified when the continue image is tapped, after the dialog has been dismissed.
     */
    interface MeasureListener {
        fun onContinue()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            // Keys must match those written by newInstance: param1 holds the record rect and
            // param3 the measure rect.
            recordRect = it.getParcelable("param1")
            titleKey = it.getString("param2")
            measureRect = it.getParcelable("param3")
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_baby_measure_mask, container, false)

        val maskBackGround = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        var radius = IntArray(2)
        radius[0] = resources.getDimensionPixelOffset(R.dimen.dp_8)
        radius[1] = resources.getDimensionPixelOffset(R.dimen.dp_8)
        // No post is needed because the coordinates come from the caller rather than from
        // measuring this layout. The !! throws if the fragment was created without both rects, so
        // it must be created through newInstance.
        maskBackGround.setRoundRectHoles(arrayOf(recordRect!!,measureRect!!),radius)

        // The rect's left and top become the start and top margins, so the caller's rect must use
        // the coordinate space of the button's parent. A rect of (40, 300, 340, 420) gives a 300
        // by 120 button with margins of 40 and 300.
        recordRect?.apply {
            var  recordButton  = view.findViewById<View>(R.id.mask_record_btn)
            var layoutParam = recordButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.width = width().toInt()
            layoutParam.height= height().toInt()
            layoutParam.marginStart = left.toInt()
            layoutParam.topMargin = top.toInt()
            recordButton.layoutParams = layoutParam
        }

        // Places the measure button over the second hole in the same way.
        measureRect?.apply {
            var  measureBtn  = view.findViewById<View>(R.id.mask_measure_btn)
            var layoutParam = measureBtn.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.width = width().toInt()
            layoutParam.height= height().toInt()
            layoutParam.marginStart = left.toInt()
            layoutParam.topMargin = top.toInt()
            measureBtn.layoutParams = layoutParam
        }

        var taskStatusBarNavigationBar =  getNavBarOffset(getAppContext())
        var continueView  = view.findViewById<ImageView>(R.id.iv_continue)
        // The continue image's bottom margin takes the value from getNavBarOffset; assigning the
        // params back applies it.
        var layoutParam1 =  continueView?.layoutParams  as ConstraintLayout.LayoutParams
        layoutParam1.bottomMargin = taskStatusBarNavigationBar
        continueView.layoutParams = layoutParam1
        continueView.setOnClickListener {
            dismiss()
            listener?.let {
                it.onContinue()
            }
        }
        view.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        // Taps anywhere else on the overlay dismiss it without notifying the listener.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()
    }

    fun setListener(listener: MeasureListener) {
        this.listener = listener
    }



    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }


    companion object {
        @JvmStatic
        fun newInstance(rectF:RectF,rectF2:RectF): BabyMeasureMaskFragment {
            val fragment = BabyMeasureMaskFragment()
            val args = Bundle()
            args.putParcelable("param1", rectF)
            args.putParcelable("param3", rectF2)
            fragment.arguments = args
            return fragment
        }
    }
}
