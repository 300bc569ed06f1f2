/*
 * Shows a full-screen, undimmed dialog that cuts a rounded hole in MaskBgView over a
 * caller-supplied rectangle and overlays mask_switch_baby_btn at the same bounds. The rectangle is
 * written to the arguments in newInstance, read in onCreate, and applied in onCreateView. The
 * continue button gets a bottom margin equal to the navigation bar offset. The continue button,
 * both close buttons and taps on the root all simply dismiss the dialog.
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
 * #Description:完成体测
 */
class MotherTestFinishMaskFragment : BaseDialogFragment() {
    /**
     * Hole bounds taken from "param1". When it is null, no hole is cut and the overlay view keeps
     * its layout-defined placement.
     */
    private var maskRect: RectF? = null
    private var label: String? = null
    private var listener: DismissListener? = null


    fun setListener(listener: DismissListener){
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate so the full-screen style applies before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            maskRect = it.getParcelable("param1")
            label = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_mother_test_finish_mask, container, false)
        val maskBgView = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // Float bounds are truncated to int layout values, so a rect from left 20.8 to right 140.3
        // yields marginStart 20 and width 119.
        maskRect?.apply {
            maskBgView.setRoundRectHole(this, resources.getDimensionPixelOffset(R.dimen.dp_8))

            val maskBtnView = view.findViewById<View>(R.id.mask_switch_baby_btn)
            val params = maskBtnView.layoutParams as ConstraintLayout.LayoutParams
            params.width = this.width().toInt()
            params.height = this.height().toInt()
            params.marginStart = this.left.toInt()
            params.topMargin = this.top.toInt()
            maskBtnView.layoutParams = params
        }


        // This offset is used as the bottom margin of the continue button so that the button
        // clears the navigation bar.
        val navBarOffset = getNavBarOffset(appContext)

        //处理按钮与虚拟导航栏重叠的问题
        val continueView = view.findViewById<ImageView>(R.id.iv_continue)
        val params = continueView?.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = navBarOffset
        continueView.layoutParams = params

        // In this overlay, continue only closes the dialog and triggers no callback.
        continueView.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close_right)?.apply {
            this.setOnClickListener {
                dismiss()
            }
        }
        view.findViewById<ImageView>(R.id.iv_close_left)?.apply {
            this.setOnClickListener {
                dismiss()
            }
        }
        // Any tap on the root that no child consumes also dismisses.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置状态栏颜色
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Zero dim means the darkening seen comes from MaskBgView rather than the dialog window.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    companion object {
        @JvmStatic
        fun newInstance(rectF: RectF) : MotherTestFinishMaskFragment{
            val fragment = MotherTestFinishMaskFragment()
            val bundle = Bundle()
            bundle.putParcelable("param1", rectF)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface DismissListener{
        fun onDismiss()
    }

}
