/*
 * Shows a full-screen, undimmed two-page guide overlay over the personal page. A continue button
 * advances a step counter. The second page swaps group1 for group2, hides v2, narrows v1 to 8 dp
 * and changes the button image, and the third click dismisses. The left close button ends the
 * guide at any point, and both exits call the listener's onCompleted after dismissing. Callers
 * create it with newInstance and chain setListener.
 */
package com.project.lib_mask.main_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

// 蒙版指引
class MainPersonalMaskFragment : BaseDialogFragment() {

    private var highlightRect: RectF? = null
    private var tipText: String? = null

    private var listener: PersonalMaskListener? = null

    /**
     * Starts at 1 and is incremented before the when, so 2 switches pages, 3 closes and later
     * clicks do nothing.
     */
    private var step = 1

    interface PersonalMaskListener {
        fun onCompleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            // Optional arguments under "param1" and "param2"; both are left null when the fragment
            // has no arguments.
            highlightRect = it.getParcelable("param1")
            tipText = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_personal_mask, container, false)

        // 找到关闭按钮并设置关闭事件
        val closeLeftButton: ImageView = view.findViewById(R.id.iv_close_guide_left)

        val v1: View = view.findViewById(R.id.v1)
        val v2: View = view.findViewById(R.id.v2)
        val v1Params: ViewGroup.LayoutParams = v1.layoutParams

        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)

        // 继续按钮
        val continueBtn: ImageView? = view.findViewById(R.id.iv_continue)

        // 设置继续事件
        continueBtn?.setOnClickListener {
            step++
            when(step){
                2->{
                    group1.visibility = View.INVISIBLE
                    group2.visibility = View.VISIBLE

                    // GONE removes v2 from the layout, while the INVISIBLE group1 keeps its space.
                    v2.visibility = View.GONE
                    v1Params.width = DensityUtils.dpToPx(context, 8)
                    continueBtn.setImageResource(R.drawable.lead6_btn_go_on)
                }
                3-> {
                    dismiss()
                    listener?.onCompleted()
                }
            }
        }

        // Only the left close button is wired here; it reports completion the same way as
        // finishing.
        closeLeftButton.setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //沉浸状态栏
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0f // 背景不变暗
    }

    companion object {
        fun newInstance() = MainPersonalMaskFragment()
    }

    /**
     * Returns this so the call chains after newInstance; without a listener the guide only
     * dismisses.
     */
    fun setListener(listener: PersonalMaskListener): MainPersonalMaskFragment {
        this.listener = listener
        return this
    }
}
