/*
 * Shows a full-screen, undimmed four-page guide overlay over the discover page. onCreateView wires
 * one continue button that walks a step counter from 1 to 5. Each page change swaps the visible
 * Group, hides one marker view, widens v1 and moves the close control between the right and left
 * buttons. Either close button, or the fifth continue click, dismisses the dialog and calls the
 * listener's onCompleted. The companion also holds the key names for the per-page guide switches.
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
class MainDiscoverMaskFragment : BaseDialogFragment() {

    private var highlightRect: RectF? = null
    private var tipText: String? = null

    /**
     * Kept as a field so that the step-4 branch can change its image.
     */
    private var continueBtn: ImageView? = null

    private var listener: DiscoverMaskListener? = null

    /**
     * Current page, starting at 1; each click increments it before the when, so values 2 to 4
     * switch pages and 5 closes.
     */
    private var step = 1

    interface DiscoverMaskListener {
        fun onCompleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            highlightRect = it.getParcelable("param1")
            tipText = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_discover_mask, container, false)

        // 找到关闭按钮并设置关闭事件
        val closeButton: ImageView = view.findViewById(R.id.iv_close_guide)
        val closeLeftButton: ImageView = view.findViewById(R.id.iv_close_guide_left)

        val v1: View = view.findViewById(R.id.v1)
        val v2: View = view.findViewById(R.id.v2)
        val v3: View = view.findViewById(R.id.v3)
        val v4: View = view.findViewById(R.id.v4)
        // Shared by steps 2 to 4, which set v1's width to 8, 13 and then 18 dp in turn.
        val v1Params: ViewGroup.LayoutParams = v1.layoutParams

        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group3: Group = view.findViewById(R.id.group3)
        val group4: Group = view.findViewById(R.id.group4)

        // 继续按钮
        continueBtn = view.findViewById(R.id.iv_continue)

        // 设置继续事件
        continueBtn?.setOnClickListener {
            step++
            when(step){
                // Page two hides v2 and moves the close control to the left button.
                2->{
                    group1.visibility = View.INVISIBLE
                    group2.visibility = View.VISIBLE

                    v2.visibility = View.GONE

                    closeButton.visibility = View.INVISIBLE
                    closeLeftButton.visibility = View.VISIBLE

                    v1Params.width = DensityUtils.dpToPx(context, 8)
                }
                // Page three hides v3 and puts the close control back on the right.
                3-> {
                    group2.visibility = View.INVISIBLE
                    group3.visibility = View.VISIBLE

                    v3.visibility = View.GONE

                    closeButton.visibility = View.VISIBLE
                    closeLeftButton.visibility = View.INVISIBLE

                    v1Params.width = DensityUtils.dpToPx(context, 13)
                }
                // The last page also swaps the continue image, so the next click ends the guide.
                4-> {
                    group3.visibility = View.INVISIBLE
                    group4.visibility = View.VISIBLE

                    v4.visibility = View.GONE

                    v1Params.width = DensityUtils.dpToPx(context, 18)
                    continueBtn?.setImageResource(R.drawable.lead6_btn_go_on)
                }
                5-> {
                    // Dismiss, then notify; clicks beyond 5 match no branch.
                    dismiss()
                    listener?.onCompleted()
                }
            }
        }

        // Both close buttons end the guide early and report completion just like the last step.
        closeButton.setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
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
        /**
         * Key names declared here; nothing in this class reads them.
         */
        const val MAIN_NEW_USER_GUIDE = "MainNewUserGuide"

        const val IS_SHOW_DISCOVER_GUIDE = "isShowDiscoverGuide"  // 控制发现页蒙版开关
        const val IS_SHOW_DEVICE_GUIDE = "isShowDeviceGuide"      // 控制设备页蒙版开关
        const val IS_SHOW_PERSONAL_GUIDE = "isShowPersonalGuide"  // 控制个人页蒙版开关

        fun newInstance() = MainDiscoverMaskFragment()
    }

    fun setListener(listener: DiscoverMaskListener): MainDiscoverMaskFragment {
        this.listener = listener
        return this
    }
}
