/*
 * Shows the same kind of full-screen guide dialog, but finds its hole by measuring a view instead
 * of taking rectangles as arguments. onCreateView keeps references to the mask view and the
 * mask_switch_baby_btn view. onResume then posts work to that view, so that after layout its
 * on-screen position becomes the rounded hole and its size is applied again. The continue image
 * dismisses the dialog and then calls the listener, while the close images and background taps
 * only dismiss it.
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

class MotherRecordStep1MaskFragment : BaseDialogFragment() {
    /**
     * These views are kept from onCreateView so that the runnable posted in onResume can reach
     * them.
     */
    private var maskBgView: MaskBgView? = null
    private var switchBabyButton: View? = null
    private var label: String? = null
    private var listener: ContinueListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            label = it.getString(param2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mother_record_step1_mask, container, false)
        // 获取遮罩背景view
        maskBgView = view.findViewById(R.id.mask_bg_view)
        switchBabyButton = view.findViewById(R.id.mask_switch_baby_btn)

        view.findViewById<ImageView?>(R.id.iv_continue)?.setOnClickListener {
            dismiss()
            listener?.onContinue()
        }
        view.findViewById<ImageView?>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView?>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        view.setOnClickListener {
            dismiss()
        }
        return view
    }
    /**
     * This runs on every resume, so the hole and layout are recomputed each time the dialog comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 初始化view
        val navigationHeight = getNavBarOffset(appContext)

        // Posting waits until the view has been laid out, when its width, height and screen
        // location hold real values rather than zeros.
        switchBabyButton?.post {
            // The posted runnable may run after the fragment has been detached, and resources are
            // read below, so in that case it returns without doing anything.
            if (!isAdded) return@post
            val location = IntArray(2)
            switchBabyButton?.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + switchBabyButton?.width!!
            val bottom = top + switchBabyButton?.height!!
            // Both vertical edges move up by the navigation offset. For example, a location of
            // (24, 900), a size of 200x60 and an offset of 120 give a hole of (24, 780, 224, 840).
            val clickRect = RectF(left.toFloat(), top.toFloat() - navigationHeight, right.toFloat(), (bottom - navigationHeight).toFloat())
            maskBgView?.setRoundRectHole(clickRect, resources.getDimensionPixelOffset(R.dimen.dp_8))
            val itemParams = switchBabyButton?.layoutParams as ConstraintLayout.LayoutParams
            //这里将view适配成和原页面控件大小一致
            itemParams.width = clickRect.width().toInt()
            itemParams.height = clickRect.height().toInt()
            itemParams.bottomMargin = navigationHeight
            switchBabyButton?.layoutParams = itemParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()
    }

    /**
     * The listener is held only here and not in the arguments, so set it on the instance that is
     * shown.
     */
    fun setListener(listener: ContinueListener) {
        this.listener = listener
    }

    interface ContinueListener {
        fun onContinue()
    }

    companion object {
        private const val param2 = "param2"

        /**
         * There are no arguments because the hole position is measured at runtime, so the bundle
         * stays empty.
         */
        @JvmStatic
        fun newInstance() =
            MotherRecordStep1MaskFragment().apply {
                arguments = Bundle().apply {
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
