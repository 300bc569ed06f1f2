/*
 * Shows a full-width, undimmed dialog whose MaskBgView gets a rounded hole at a given screen
 * rectangle, with a button sized and placed over that same rectangle. The rectangle goes into the
 * fragment arguments in newInstance, is read back in onCreate, and is applied to the inflated
 * layout in onCreateView. onViewCreated then makes the system bars transparent. A tap on the root
 * view dismisses the dialog.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils

class MYMeasureMaskFragment : BaseDialogFragment() {

    // 两个参数：Rect（矩形）与额外信息（字符串）
    private var maskRect: RectF? = null
    private var extraText: String? = null

    /**
     * Reads the rectangle back from the arguments. If there are no arguments, maskRect stays null
     * and onCreateView leaves the hole and button at their layout defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            maskRect = it.getParcelable("param1")
            extraText = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_m_y_measure_mask, container, false)
        // 设置遮罩和镂空区域
        val maskBgView = view.findViewById<MaskBgView>(R.id.mask_bg_view)
        // The rectangle is used as is, with fractions truncated by toInt. For example, (40.5, 300,
        // 240.5, 380) gives a 200x80 button with marginStart 40 and topMargin 300.
        maskRect?.let { rect ->

            val radius = resources.getDimensionPixelOffset(R.dimen.dp_8)
            maskBgView.setRoundRectHole(rect, radius)
            val btn = view.findViewById<View>(R.id.mask_measure_btn)
            val layoutParams = btn.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = rect.width().toInt()
            layoutParams.height = rect.height().toInt()
            val right = rect.left
            layoutParams.marginStart = right.toInt()
            layoutParams.topMargin = rect.top.toInt()
            // Assigning layoutParams back to the view asks it to lay out again with the new size
            // and margins.
            btn.layoutParams = layoutParams

        }
        // The listener is on the root view, so a tap anywhere closes the dialog unless a child
        // view consumes the click.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).transparentBar().init()

    }


    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A dim of zero means the window adds no darkening of its own, so only the mask view shades
     * the screen.
     */
    override fun getDimAmount(): Float {
        return 0f
    }


    companion object {
        // 工厂静态区
        @JvmStatic
        fun newInstance(rectF: RectF): MYMeasureMaskFragment {
            val fragment = MYMeasureMaskFragment()

            // Keeping the rect in the arguments, rather than in a field, lets it survive fragment
            // recreation, because onCreate reads it from there again.
            val args = Bundle().apply {
                putParcelable("param1", rectF)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
