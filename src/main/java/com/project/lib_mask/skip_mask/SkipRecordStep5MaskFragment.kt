/*
 * Displays a full-screen dialog with no window dim, in which the step-5 layout's mask view gets a
 * rounded cutout over a rectangle given by the caller, and a layout view is resized and moved to
 * sit on that cutout. newInstance stores the rectangle in arguments, onCreate reads it back and
 * onCreateView applies it. The continue image dismisses and then calls the Step5Listener if one
 * was set; close buttons and root taps just dismiss.
 */
package com.project.lib_mask.skip_mask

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
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx

class SkipRecordStep5MaskFragment : BaseDialogFragment() {

    /**
     * Filled from "param1" during onCreate; if absent, neither the cutout nor the view resizing
     * happens.
     */
    private var highlightRect: RectF? = null
    private var secondRect: RectF? = null
    private var thirdRect: RectF? = null

    private var subtitle: String? = null

    companion object {

        /**
         * The framework keeps arguments across recreation, so the rectangle survives; it is
         * applied as pixel margins and must share the root layout's coordinates.
         */
        @JvmStatic
        fun newInstance(rectF: RectF): SkipRecordStep5MaskFragment {
            return SkipRecordStep5MaskFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", rectF)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            highlightRect = it.getParcelable("param1")
            subtitle = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_skip_record_step5_mask, container, false)

        val maskBgView = rootView.findViewById<MaskBgView>(R.id.mask_bg_view)
        // Example: (0, 300) to (360, 420) yields width 360, height 120, start margin 0 and top
        // margin 300; fractional parts are truncated.
        highlightRect?.let {
            maskBgView.setRoundRectHole(
                it,
                resources.getDimensionPixelOffset(R.dimen.dp_2)
            )

            val maskBtn = rootView.findViewById<View>(R.id.mask_switch_baby_btn)
            val maskParams = maskBtn.layoutParams as ConstraintLayout.LayoutParams
            maskParams.width = it.width().toInt()
            maskParams.height = it.height().toInt()
            maskParams.marginStart = it.left.toInt()
            maskParams.topMargin = it.top.toInt()
            maskBtn.layoutParams = maskParams
        }

        val navBarOffset = getNavBarOffset(getAppContext())
        val ivContinue =
            rootView.findViewById<ImageView>(R.id.iv_continue)
        val continueParams = ivContinue?.layoutParams as ConstraintLayout.LayoutParams
        // With no navigation bar offset at density 3, the margin is 0 + 24 = 24 px, keeping
        // continue 8 dp clear of the bar.
        continueParams.bottomMargin = navBarOffset + dpToPx(getAppContext(), 8f).toInt()
        ivContinue.layoutParams = continueParams

        // Dismissal comes before the callback; the field is read when tapped, and a missing
        // listener means dismissal alone.
        ivContinue?.setOnClickListener {
            dismiss()
            callback?.onContinue()
        }

        val ivClose = rootView.findViewById<ImageView>(R.id.iv_close_right)
        ivClose?.setOnClickListener {
            dismiss()
        }
        val ivCloseLeft = rootView.findViewById<ImageView>(R.id.iv_close_left)
        ivCloseLeft?.setOnClickListener {
            dismiss()
        }

        rootView.setOnClickListener {
            dismiss()
        }


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .transparentBar()
            .init()
    }

    /**
     * Not persisted anywhere, so a recreated fragment has no listener until setCallback is called
     * again.
     */
    private var callback: Step5Listener? = null
    fun setCallback(listener: Step5Listener) {
        callback = listener
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    interface Step5Listener {
        fun onContinue()
    }

}
