/*
 * Shows a full-screen dialog that cuts a rounded hole in MaskBgView over a rectangle supplied by
 * the caller and lays a view of the same size and offset on top of that hole. The rectangle goes
 * into the arguments bundle in newInstance, is read back in onCreate, and is applied in
 * onCreateView. The continue button is lifted by the navigation bar offset. Tapping continue
 * dismisses the dialog and then notifies the ContinueListener. The close buttons and any tap on
 * the root only dismiss, so setListener must be called before the user taps continue for the
 * callback to run.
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
 * #Description:过度蒙层
 */
class MotherRecordStep2MaskFragment : BaseDialogFragment() {
    /**
     * Hole rectangle read from "param1". When it is null, no hole is cut and mask_switch_baby_btn
     * keeps the size and margins from the layout.
     */
    private var maskRect: RectF? = null
    private var label: String? = null
    private var listener: ContinueListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so the full-screen style is in place before the dialog is built.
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
        val view = inflater.inflate(R.layout.fragment_mother_record_step2_mask, container, false)
        val maskBgView = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // Float edges are truncated to pixels, so a rect with left 10.9, top 50.2 and width 100.6
        // gives marginStart 10, topMargin 50 and width 100.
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


        // The value from getNavBarOffset becomes the continue button's bottom margin below.
        val navBarOffset = getNavBarOffset(appContext)

        //处理按钮与虚拟导航栏重叠的问题
        val continueView = view.findViewById<ImageView>(R.id.iv_continue)
        val params = continueView?.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = navBarOffset
        continueView.layoutParams = params

        // dismiss runs before the callback, so the listener is notified while the dialog is
        // already closing.
        continueView.setOnClickListener {
            dismiss()
            listener?.onContinue()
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

        // Taps on the root that no child consumes also close the overlay.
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


    fun setListener(listener:ContinueListener){
        this.listener = listener
    }


    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * With zero dim, the dialog adds no darkening of its own, so the overlay shade comes from
     * MaskBgView.
     */
    override fun getDimAmount(): Float {
        return 0f
    }


    companion object {
        @JvmStatic
        fun newInstance(rectF: RectF) : MotherRecordStep2MaskFragment{
            val fragment = MotherRecordStep2MaskFragment()
            val bundle = Bundle()
            bundle.putParcelable("param1", rectF)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Invoked only from the continue button, after dismiss.
     */
    interface ContinueListener{
        fun onContinue()
    }
}
