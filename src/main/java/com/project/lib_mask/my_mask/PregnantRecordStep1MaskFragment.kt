/*
 * Shows a full-screen, undimmed dialog whose MaskBgView has a rounded-rect hole cut over the
 * switch-baby button. The hole cannot be computed in onCreateView, because the button has no
 * screen position yet. So onResume posts the measurement, turns it into a RectF, hands it to the
 * mask and resizes the button to match. Every close button and a tap anywhere on the root dismiss
 * the dialog. Only the continue button also notifies the listener that was registered through
 * setContinueListener.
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
 * Use the [PregnantRecordStep1MaskFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PregnantRecordStep1MaskFragment : BaseDialogFragment() {


    private var param2Text: String? = null
    /**
     * Kept so that onResume can read its screen location and size after layout.
     */
    private var switchBabyButton: View? = null
    private var maskBgView: MaskBgView? = null
    /**
     * Stays null until setContinueListener is called. In that case, tapping continue only
     * dismisses.
     */
    private var continueListener: OnContinueListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view is created, so the dialog uses the full-screen theme.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            param2Text = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_pregnant_record_step1_mask, container, false)
        maskBgView = rootView.findViewById(R.id.mask_bg_view)
        switchBabyButton = rootView.findViewById(R.id.mask_switch_baby_btn)
        // dismiss() is called before onContinue(), so the listener runs while the dialog is
        // already closing.
        rootView.findViewById<ImageView>(R.id.iv_continue)?.setOnClickListener { dismiss();continueListener?.onContinue() }
        rootView.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener { dismiss() }
        rootView.findViewById<ImageView>(R.id.iv_close_left)?.setOnClickListener { dismiss() }
        // Taps on child views that have their own listeners are handled by those views, not by
        // this one.
        rootView.setOnClickListener {
            dismiss()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // This is posted from onResume so it runs once the button is laid out and has a screen
        // position; the rect is shifted up by the nav bar offset. Example: button at (40, 1800),
        // 300×120, offset 100 gives (40, 1700, 340, 1820).
        switchBabyButton?.post {
            // The posted runnable can run after the fragment is detached. Reading appContext or
            // resources then would fail.
            if (!isAdded) return@post
            val navBarOffset = getNavBarOffset(appContext)
            val viewLocation = IntArray(2)
            switchBabyButton?.getLocationOnScreen(viewLocation)
            val x = viewLocation[0]
            val y = viewLocation[1]
            val maskRect = RectF().apply { set(x.toFloat(),y.toFloat() - navBarOffset,(x + switchBabyButton!!.width).toFloat(), (y+switchBabyButton!!.height - navBarOffset).toFloat()) }
            maskBgView?.setRoundRectHole(maskRect, resources.getDimensionPixelOffset(R.dimen.dp_8))
            // This cast requires the button's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            val lp = switchBabyButton?.layoutParams as ConstraintLayout.LayoutParams
            lp.width = maskRect.width().toInt()
            lp.height = maskRect.height().toInt()
            // Lifts the button by the same offset that was subtracted from the hole, so the button
            // and the hole stay aligned.
            lp.bottomMargin = navBarOffset
            switchBabyButton?.layoutParams = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .transparentBar() // 透明状态栏和导航栏
            .init()
    }


    /**
     * With no dim, only MaskBgView darkens the screen.
     */
    override fun getDimAmount(): Float {
        return 0f
    }


    interface OnContinueListener {
        fun onContinue()
    }

    fun setContinueListener(listener: OnContinueListener) {
        this.continueListener = listener
    }


    override fun getDialogWidth(): Int {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment PregnantRecordStep1MaskFragment.
         */

        @JvmStatic
        fun newInstance() : PregnantRecordStep1MaskFragment {
            return PregnantRecordStep1MaskFragment.createInstance()
        }

        @JvmStatic
        fun createInstance(): PregnantRecordStep1MaskFragment =
            PregnantRecordStep1MaskFragment().apply {
                // The empty Bundle keeps arguments non-null. onCreate therefore finds no "param2",
                // and param2Text stays null.
                arguments = Bundle()
            }
    }
}
