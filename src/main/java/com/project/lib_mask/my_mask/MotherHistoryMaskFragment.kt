/*
 * Shows a full-screen, undimmed guide dialog that places a rounded hole over one caller-supplied
 * rectangle and lays the mask_switch_baby_btn view exactly over it. The rectangle goes from
 * newInstance through the arguments bundle into maskRect in onCreate, and onCreateView reads it to
 * size both the hole and the button view. The continue image dismisses the dialog and then
 * notifies the listener, while the close images and background taps only dismiss it.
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

class MotherHistoryMaskFragment : BaseDialogFragment() {

    private var listener : ContinueListener? = null
    private var maskRect: RectF? = null
    private var label: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            // The rect must use the same pixel coordinates as this full-screen layout, because its
            // left and top become margins below.
            maskRect = it.getParcelable(param1)
            label = it.getString(param2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mother_history_mask, container, false)
        // 获取遮罩背景view
        val maskBg = view.findViewById<MaskBgView>(R.id.mask_bg_view)

        // When no rect was passed, the hole is never set and the button view keeps the size and
        // position from the layout file.
        maskRect?.let { rect->
            maskBg.setRoundRectHole(rect, resources.getDimensionPixelOffset(R.dimen.dp_8))
            // 初始化view
            val maskBtnView = view.findViewById<View>(R.id.mask_switch_baby_btn)
            val itemParams = maskBtnView.layoutParams as ConstraintLayout.LayoutParams
            //这里将view适配成和原页面控件大小一致
            itemParams.width = rect.width().toInt()
            itemParams.height = rect.height().toInt()
            itemParams.marginStart = rect.left.toInt()
            itemParams.topMargin = rect.top.toInt()
            maskBtnView.layoutParams = itemParams
        }


        //适配导航栏高度
        val navigationHeight = getNavBarOffset(appContext)

        view.findViewById<ImageView>(R.id.iv_continue).let {
            val lp = it?.layoutParams as ConstraintLayout.LayoutParams

            // The bottom margin lifts the continue image by the navigation offset so it is not
            // covered at the screen's bottom edge.
            lp.bottomMargin = navigationHeight
            it.layoutParams = lp
            // The dialog is dismissed before the callback runs, so when no listener was set a tap
            // only closes the dialog.
            it.setOnClickListener {
                dismiss()
                listener?.onContinue()
            }

        }

        view.findViewById<ImageView?>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView?>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        // A tap on the root, outside any child that consumes clicks, also closes the guide.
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

    /**
     * The listener is held only in this field and is not kept in the arguments, so set it on the
     * same instance that is shown.
     */
    fun setListener(listener: ContinueListener) {
        this.listener = listener
    }

    interface ContinueListener {
        fun onContinue()
    }

    companion object {
        private const val param1 = "param1"
        private const val param2 = "param2"

        @JvmStatic
        fun newInstance(rectF: RectF) =
            MotherHistoryMaskFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(param1, rectF)
                }
            }
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * A dim amount of zero leaves the window behind this dialog undimmed.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

}
