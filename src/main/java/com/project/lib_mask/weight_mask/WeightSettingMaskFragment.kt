/*
 * Runs a settings-screen guide overlay as a full-screen dialog, built the same way as the home
 * guide but with fewer pages. The step counter starts at 1, and each tap on the continue button
 * advances it, swapping which Group is visible and removing one v view. On page 3 the continue
 * button hides itself, so from that page the guide ends through iv_close_guide or
 * iv_lead_btn_go_on. Each of these buttons dismisses the dialog first and then calls the listener.
 */
package com.project.lib_mask.weight_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

class WeightSettingMaskFragment : BaseDialogFragment() {
    companion object Factory {

        fun create(
        ): WeightSettingMaskFragment =
            WeightSettingMaskFragment().apply {}
    }


    private var maskRect: RectF? = null
    private var subtitle: String?=null
    private var continueView: ImageView? = null
    private var maskBg: MaskBgView? = null
    private var listener: OnCompletedListener? = null
    fun setOnCompletedListener(listener: OnCompletedListener): WeightSettingMaskFragment {
        this.listener = listener
        return this
    }

    interface OnCompletedListener {
        fun onCompleted()
    }

    /**
     * Tracks the page on screen. It matches the inflated layout at 1, and only the continue
     * button's click handler changes it.
     */
    private var step = 1

    /**
     * 对象初始化使用 `WeightSettingMaskFragment.create()` 方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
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
        val view = inflater.inflate(R.layout.fragment_weight_setting_mask, container, false)
        val v1 = view.findViewById<View>(R.id.v1)
        val v2 = view.findViewById<View>(R.id.v2)
        val v3 = view.findViewById<View>(R.id.v3)
        // This is the same LayoutParams object that v1 holds, so the widths set below write
        // straight into v1's params.
        val v1Params = v1.layoutParams
        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group3: Group = view.findViewById(R.id.group3)
        maskBg = view.findViewById(R.id.mine_physique_mask)
        continueView = view.findViewById(R.id.iv_continue)
        continueView?.setOnClickListener {
            // The counter is raised before the when runs, so the first tap handles case 2.
            step += 1
            when (step) {
                // Page 2 hides group1 and group3 and shows group2. GONE frees v2's space in the
                // layout, and v1 narrows to 8dp.
                2 -> {
                    group1.visibility = View.INVISIBLE
                    group3.visibility = View.INVISIBLE
                    group2.visibility = View.VISIBLE
                    v2.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 8)
                }
                // Page 3 replaces group2 with group3, drops v3, and widens v1 to 13dp.
                3 -> {
                    group2.visibility = View.INVISIBLE
                    group3.visibility = View.VISIBLE
                    v3.visibility = View.GONE
                    // The !! relies on continueView having been assigned above, which is true
                    // while this listener can be tapped. Once the button is GONE it can no longer
                    // receive taps.
                    continueView!!.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 13)
                }
                4 -> {
                    dismiss()
                    listener?.onCompleted()
                }
            }
        }
        // Both exit buttons close the guide from any page: they dismiss first and then notify the
        // listener.
        view.findViewById<ImageView>(R.id.iv_close_guide).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        view.findViewById<ImageView>(R.id.iv_lead_btn_go_on).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val navBarOffset = getNavBarOffset(getAppContext())
        // The cast requires the button's parent to be a ConstraintLayout. The margin is still set
        // after page 3, even though the button is then GONE.
        val layoutParams = continueView?.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a navBarOffset of 48 and dpToPx returning 16 for 8dp, the bottom
        // margin becomes 64 px.
        layoutParams.bottomMargin = navBarOffset + dpToPx(getAppContext(), 8f).toInt()
        continueView?.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the status and navigation bars transparent so the mask covers the whole screen.
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }
}
