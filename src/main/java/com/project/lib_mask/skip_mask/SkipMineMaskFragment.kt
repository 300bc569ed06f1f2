/*
 * A full-screen dialog that cuts a hole in a mask at a rectangle given by the caller and lays a
 * button exactly over that hole. newInstance stores the RectF in the arguments, and onCreate reads
 * it back. onCreateView then uses it both for the MaskBgView hole and for the button's size and
 * margins. Tapping the close icon, or any spot on the root view that no child takes, dismisses the
 * dialog.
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

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 *跳转到我的页面的遮罩弹窗
 */
class SkipMineMaskFragment : BaseDialogFragment() {
    private var maskRect: RectF? = null
    private var label: String? = null
    private var listener: CompletionListener? = null

    interface CompletionListener {
        fun onCompleted()
    }

    companion object Factory {
        /**
         * 创建弹窗
         */
        @JvmStatic
        fun newInstance(rectF: RectF): SkipMineMaskFragment {
            val fragment = SkipMineMaskFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, rectF)
            fragment.arguments = args
            return fragment
        }
    }

    fun setListener(listener: CompletionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it sits in onCreate ahead of reading
        // the arguments.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        arguments?.let {
            maskRect = it.getParcelable(ARG_PARAM1)
            label = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_skip_mine_mask, container, false)
        val bgView = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // With no rect, the mask gets no hole and the button keeps its size from the layout.
        maskRect?.let { rect ->
            val size = resources.getDimensionPixelOffset(R.dimen.dp_8)
            // The dp_8 dimension, read in whole pixels, is passed along with the rect.
            bgView.setRoundRectHole(rect, size)

            val button = view.findViewById<View>(R.id.mask_switch_baby_btn)
            // The float edges are cut down to whole pixels. A rect with left 40, top 100, right
            // 200 and bottom 160 gives a 160 by 60 button with start margin 40 and top margin 100.
            val layoutParams = button.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = rect.width().toInt()
            layoutParams.height = rect.height().toInt()
            layoutParams.marginStart = rect.left.toInt()
            layoutParams.topMargin = rect.top.toInt()
            button.layoutParams = layoutParams
        }

        view.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        // A tap on the root that no child takes also closes the dialog.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .transparentBar()
            .init()
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0f
}
