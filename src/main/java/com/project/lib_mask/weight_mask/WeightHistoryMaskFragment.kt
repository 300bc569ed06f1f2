/*
 * Shows a one-page, full-screen guide overlay as a dialog, with transparent system bars and no
 * dimming. onCreate reads an optional rectangle and subtitle from the arguments. onCreateView
 * wires the continue button and the top-left close icon so that each one dismisses the dialog and
 * then notifies the listener. onResume moves the continue button above the navigation bar every
 * time the dialog comes back to the foreground.
 */
package com.project.lib_mask.weight_mask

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

class WeightHistoryMaskFragment : BaseDialogFragment() {
    companion object Factory {

        /**
         * Returns a new instance with no arguments bundle, so onCreate leaves maskRect and
         * subtitle null unless arguments are attached afterwards.
         */
        fun create(
        ): WeightHistoryMaskFragment =
            WeightHistoryMaskFragment().apply {}
    }


    private var maskRect: RectF? = null
    private var subtitle: String?=null
    private var continueView: ImageView? = null
    private var maskBg: MaskBgView? = null
    private var listener: OnCompletedListener? = null
    /**
     * Returns this so it can be chained after create(). The listener is only read when a button is
     * tapped, so it must be set before that tap.
     */
    fun setOnCompletedListener(listener: OnCompletedListener): WeightHistoryMaskFragment {
        this.listener = listener
        return this
    }

    interface OnCompletedListener {
        fun onCompleted()
    }

    private var step = 1

    /**
     * 对象初始化使用 `WeightHistoryMaskFragment.create()` 方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or the full-screen
        // theme does not apply.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        // When arguments is null the whole block is skipped and both fields stay null.
        arguments?.apply {
            maskRect = getParcelable("param1")
            subtitle = getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_weight_history_mask, container, false)
        maskBg = view.findViewById(R.id.mine_physique_mask)
        continueView = view.findViewById(R.id.iv_continue)
        // The dialog is dismissed first and the listener is called after it, so onCompleted runs
        // once the overlay is already closing.
        continueView?.setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        view.findViewById<ImageView>(R.id.iv_head_left_close).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val navBarOffset = getNavBarOffset(getAppContext())
        val layoutParams = continueView?.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a navBarOffset of 48 and dpToPx returning 16 for 8dp, the bottom
        // margin becomes 64 px.
        layoutParams.bottomMargin = navBarOffset + dpToPx(getAppContext(), 8f).toInt()
        // Assigning the params back to the view is what makes the new margin take effect.
        continueView?.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        // A dim of zero leaves the screen behind unshaded, so only the layout's own mask view
        // covers it.
        return 0.0f
    }
}
