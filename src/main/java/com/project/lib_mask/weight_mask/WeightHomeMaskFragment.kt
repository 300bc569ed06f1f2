/*
 * Runs a home-screen guide overlay as a full-screen dialog, with several pages held in a single
 * layout. The step counter starts at 1, and each tap on the continue button advances it. Each step
 * swaps which ConstraintLayout Group is visible, removes one of the v views, and resizes v1. When
 * step reaches 7, the dialog dismisses and the listener is notified. Three other buttons end the
 * guide at once from any page, and onResume keeps the continue button above the navigation bar.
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

class WeightHomeMaskFragment : BaseDialogFragment() {
    companion object Factory {

        fun create(
        ): WeightHomeMaskFragment =
            WeightHomeMaskFragment().apply {}
    }


    private var maskRect: RectF? = null
    private var subtitle: String?=null
    private var continueView: ImageView? = null
    private var maskBg: MaskBgView? = null
    private var listener: OnCompletedListener? = null
    fun setOnCompletedListener(listener: OnCompletedListener): WeightHomeMaskFragment {
        this.listener = listener
        return this
    }

    interface OnCompletedListener {
        fun onCompleted()
    }

    /**
     * Tracks the page on screen. Its value of 1 matches the layout as inflated, and only taps on
     * the continue button change it.
     */
    private var step = 1

    /**
     * 对象初始化使用 `WeightHomeMaskFragment.create()` 方法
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
        val view = inflater.inflate(R.layout.fragment_weight_home_mask, container, false)
        val v1 = view.findViewById<View>(R.id.v1)
        val v2 = view.findViewById<View>(R.id.v2)
        val v3 = view.findViewById<View>(R.id.v3)
        val v4 = view.findViewById<View>(R.id.v4)
        val v5 = view.findViewById<View>(R.id.v5)
        // This is the same LayoutParams object that v1 holds, so each width assignment below
        // writes straight into v1's params.
        val v1Params = v1.layoutParams
        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group3: Group = view.findViewById(R.id.group3)
        val group4: Group = view.findViewById(R.id.group4)
        val group5: Group = view.findViewById(R.id.group5)
        val group6: Group = view.findViewById(R.id.group6)
        val group7: Group = view.findViewById(R.id.group7)
        maskBg = view.findViewById(R.id.mine_physique_mask)
        continueView = view.findViewById(R.id.iv_continue)
        continueView?.setOnClickListener {
            // The counter is raised before the when runs, so the first tap handles case 2 and the
            // sixth tap reaches case 7.
            step += 1
            when (step) {
                // Page 2 hides group1 and group5 and shows group2. GONE removes v2 from the layout
                // entirely, whereas INVISIBLE would keep its space.
                2 -> {
                    group1.visibility = View.INVISIBLE
                    group5.visibility = View.INVISIBLE
                    group2.visibility = View.VISIBLE
                    v2.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 8)
                }
                // Page 3 replaces group2 with group3, drops v3, and widens v1 to 13dp.
                3 -> {
                    group2.visibility = View.INVISIBLE
                    group3.visibility = View.VISIBLE
                    v3.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 13)
                }
                // Page 4 replaces group3 with group4, drops v4, and sets v1 to 18dp.
                4 -> {
                    group3.visibility = View.INVISIBLE
                    group4.visibility = View.VISIBLE
                    v4.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 18)
                }
                // Page 5 brings back group5, which page 2 hid, and drops v5.
                5 -> {
                    group4.visibility = View.INVISIBLE
                    group5.visibility = View.VISIBLE
                    v5.visibility = View.GONE
                    v1Params.width = DensityUtils.dip2px(context, 18)
                }
                // Page 6 hides group7 along with group5 and shows group6. v1 keeps the 18dp width
                // it got on page 4.
                6 -> {
                    group5.visibility = View.INVISIBLE
                    group6.visibility = View.VISIBLE
                    group7.visibility = View.INVISIBLE
                    v1Params.width = DensityUtils.dip2px(context, 18)
                }
                // Any step value other than 2 to 7 matches no branch, so a tap at that point does
                // nothing.
                7 -> {
                    dismiss()
                    listener?.onCompleted()
                }
            }
        }
        // This button, the two below it, and the final step all end the guide the same way:
        // dismiss first, then notify.
        view.findViewById<ImageView>(R.id.iv_close_guide).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        view.findViewById<ImageView>(R.id.iv_head_left_close).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        view.findViewById<ImageView>(R.id.iv_lead6_btn_go_on).setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val navBarOffset = getNavBarOffset(getAppContext())
        // The cast requires the continue button's parent to be a ConstraintLayout.
        val layoutParams = continueView?.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a navBarOffset of 48 and dpToPx returning 16 for 8dp, the margin
        // becomes 64 px. The margin is recomputed on every resume rather than added to.
        layoutParams.bottomMargin = navBarOffset + dpToPx(getAppContext(), 8f).toInt()
        continueView?.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }
}
