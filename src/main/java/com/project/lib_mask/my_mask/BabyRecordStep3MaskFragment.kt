/*
 * Shows a full-screen, undimmed dialog with a rounded hole over a given screen rectangle and a
 * view laid exactly over that hole. The rectangle travels from newInstance through the arguments
 * to onCreate, and onCreateView uses it to draw the hole and place the overlay. The continue
 * button, the close icon and a tap on the root view all dismiss the dialog. Only continue also
 * calls the listener registered through setRecordStep3Listener.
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
 * #Description:记录第三步
 */
class BabyRecordStep3MaskFragment : BaseDialogFragment() {
    private var maskRect: RectF? = null
    private var listener: RecordStep3Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            // The "param1" key matches newInstance; if it is missing, maskRect stays null and the
            // hole and overlay are left out.
            maskRect = it.getParcelable("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_baby_record_step_mask, container, false)
        val maskBgView = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // The rectangle's width and height size the overlay, and its left and top become the
        // margins; for example, 40,300 to 240,380 gives a 200 by 80 view with a start margin of 40
        // and a top margin of 300, truncated to whole pixels.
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

        //处理按钮与虚拟导航栏重叠的问题
        val continueView = view.findViewById<ImageView>(R.id.iv_continue)
        val params = continueView.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = getNavBarOffset(appContext)
        continueView.layoutParams = params
        continueView.setOnClickListener {
            // Dismissing first means the listener is told after this step has begun closing.
            dismiss()
            listener?.onContinue()
        }
        view.findViewById<ImageView>(R.id.iv_close_right).setOnClickListener {
            dismiss()
        }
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

    /**
     * Because only a field keeps the listener, a system-recreated dialog loses it and continue
     * then just dismisses.
     */
    fun setRecordStep3Listener(listener: RecordStep3Listener) {
        this.listener = listener
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * No dimming, so the backdrop comes only from MaskBgView.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    companion object {
        @JvmStatic
        fun newInstance(rectF: RectF): BabyRecordStep3MaskFragment {
            val fragment = BabyRecordStep3MaskFragment()
            val bundle = Bundle()
            bundle.putParcelable("param1", rectF)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface RecordStep3Listener {
        fun onContinue()
    }
}
