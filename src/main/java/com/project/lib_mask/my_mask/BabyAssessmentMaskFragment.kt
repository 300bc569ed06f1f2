/*
 * Shows a full-screen, undimmed dialog overlay that cuts two rounded holes out of a MaskBgView
 * around two blocks of its own layout, so those blocks show through the mask. After the view is
 * laid out, the screen bounds of both blocks are measured and handed to the mask together with a
 * matching array of corner radii. The continue image, the two close images and a tap anywhere else
 * on the root view all dismiss the dialog. Only the continue image also notifies the listener set
 * through setListener, and it does so after dismiss has been called.
 */
package com.project.lib_mask.my_mask

import android.content.res.ColorStateList
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

/**
 * A simple [Fragment] subclass.
 */
class BabyAssessmentMaskFragment : BaseDialogFragment() {
    private var firstRect: RectF? = null
    private var titleKey: String? = null
    private var secondRect: RectF? = null
    private var listener: AssessmentListener? = null
    /**
     * Callback for the continue action; it is not called when the mask is closed any other way.
     */
    interface AssessmentListener {
        fun onContinue()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            firstRect = it.getParcelable("param1")
            titleKey = it.getString("param2")
            secondRect = it.getParcelable("param3")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_baby_assessment_mask, container, false)

        val maskBackGround = view.findViewById<MaskBgView>(R.id.mask_bg_view)

        val one = view.findViewById<ConstraintLayout>(R.id.test_baby_evaluate_data_cl)
        val two = view.findViewById<ConstraintLayout>(R.id.test_baby_evaluate_data_cl1)

        // Posted to the root view because width, height and screen location read before the first
        // layout pass are zero, which would give empty holes.
        view.post {
            val first =  RectF()
            val location = IntArray(2)
            // getLocationOnScreen fills the array with x then y; a block at (32, 410) that is 200
            // by 150 pixels becomes the rect (32, 410, 232, 560).
            one.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            first.set(
                left.toFloat(),
                top.toFloat(),
                (left + one.width).toFloat(),
                (top + one.height).toFloat()
            )



            val second =  RectF()
            val location1 = IntArray(2)
            two.getLocationOnScreen(location1)
            val left1 = location1[0]
            val top1 = location1[1]
            second.set(
                left1.toFloat(),
                top1.toFloat(),
                (left1 + two.width).toFloat(),
                (top1 + two.height).toFloat()
            )
            // Sized to match the two rects; both entries are the dp_8 dimension converted to whole
            // pixels.
            var radius = IntArray(2)
            radius[0] = resources.getDimensionPixelOffset(R.dimen.dp_8)
            radius[1] = resources.getDimensionPixelOffset(R.dimen.dp_8)
            maskBackGround.setRoundRectHoles(arrayOf(first,second), radius)
        }


        // Fills the two status buttons with fixed colors from resources; the ?. calls skip a
        // button that is missing from the layout.
        view.findViewById<QMUIRoundButton>(R.id.test_baby_height_status)?.setBgData(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_F27A8D)))
        view.findViewById<QMUIRoundButton>(R.id.test_baby_headSize_status)?.setBgData(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.color_93EADD)))

        var taskStatusBarNavigationBar =  getNavBarOffset(getAppContext())
        var continueView  = view.findViewById<ImageView>(R.id.iv_continue)
        var layoutParam1 =  continueView?.layoutParams  as ConstraintLayout.LayoutParams
        // Uses the value from getNavBarOffset as the continue image's bottom margin; the params
        // are assigned back so the new margin takes effect.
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
        // A tap on any part of the root view that no child consumes dismisses the overlay.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the status and navigation bars transparent for this dialog through ImmersionBar.
        ImmersionBar.with(this).transparentBar().init()
    }

    fun setListener(listener: AssessmentListener) {
        this.listener = listener
    }



    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * No window dimming, so the only darkening comes from what the layout itself draws.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }


    companion object {
        @JvmStatic
        fun newInstance(): BabyAssessmentMaskFragment {
            val fragment = BabyAssessmentMaskFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
