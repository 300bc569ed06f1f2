/*
 * A full-screen dialog with no dim that walks the user through a home-page guide in four panels,
 * moved on by one continue button. A step counter starts at 1. Each continue click raises it and
 * swaps which Group is visible, removes one of v2 to v4 and widens v1. At step 5 the dialog
 * dismisses and then tells the CompletionListener. The close button ends the guide at once, with
 * the same dismiss-then-notify order. onResume lifts the continue button above the navigation bar
 * offset.
 */
package com.project.lib_mask.skip_mask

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

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SkipHomeMaskFragment : BaseDialogFragment() {

    private var maskRect: RectF? = null
    private var label: String? = null
    private var maskBgView: MaskBgView? = null
    private var continueButton: ImageView? = null
    private var listener: CompletionListener? = null
    /**
     * The current guide panel, from 1 to 5. Only the continue click changes it.
     */
    private var step = 1

    interface CompletionListener {
        fun onCompleted()
    }

    companion object Factory {
        fun create(): SkipHomeMaskFragment = SkipHomeMaskFragment()
    }

    /**
     * Returns this fragment, so the listener can be chained after Factory.create().
     */
    fun withListener(listener: CompletionListener) = apply {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        // Factory.create sets no arguments, so on that path this block is skipped and maskRect and
        // label stay null.
        arguments?.let {
            maskRect = it.getParcelable(ARG_PARAM1)
            label = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_skip_home_mask, container, false)
        val v1: View = view.findViewById<View>(R.id.v1)
        val v2: View = view.findViewById<View>(R.id.v2)
        val v3: View = view.findViewById<View>(R.id.v3)
        val v4: View = view.findViewById<View>(R.id.v4)
        // One params object is kept for every step, and each step writes a new width into it, so
        // v1 is set to 8, 13, then 18 dp as the panels advance.
        val layoutParams = v1.layoutParams
        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group3: Group = view.findViewById(R.id.group3)
        val group4: Group = view.findViewById(R.id.group4)
        val group5: Group = view.findViewById(R.id.group5)
        maskBgView = view.findViewById(R.id.mine_physique_mask)
        continueButton = view.findViewById<ImageView>(R.id.iv_continue)
        continueButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The counter is raised before the when, so the first click runs case 2: group1
                // and group5 hide, group2 shows, v2 is removed and v1 is set to 8 dp wide.
                step++
                when (step) {
                    2 -> {
                        group1.visibility = View.INVISIBLE
                        group5.visibility = View.INVISIBLE
                        group2.visibility = View.VISIBLE
                        v2.visibility = View.GONE
                        layoutParams.width = DensityUtils.dp2px(context, 8)
                    }
                    3 -> {
                        group2.visibility = View.INVISIBLE
                        group3.visibility = View.VISIBLE
                        v3.visibility = View.GONE
                        layoutParams.width = DensityUtils.dp2px(context, 13)
                    }
                    4 -> {
                        group3.visibility = View.INVISIBLE
                        group4.visibility = View.VISIBLE
                        v4.visibility = View.GONE
                        layoutParams.width = DensityUtils.dp2px(context, 18)
                    }
                    // This is the fifth step and the guide is over, so the dialog closes before
                    // the caller is notified. Any later click matches no case.
                    5 -> {
                        dismiss()
                        listener?.onCompleted()
                    }
                }
            }
        })
        val closeButton = view.findViewById<ImageView>(R.id.iv_close_guide)
        closeButton.setOnClickListener {
            dismiss()
            listener?.onCompleted()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // This runs again on every resume, so the bottom margin follows the current navigation bar
        // offset plus 8 dp. continueButton must already be set by onCreateView.
        val offset = getNavBarOffset(getAppContext())
        val layoutParams = continueButton?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = offset +
                dpToPx(getAppContext(), 8f).toInt()
        continueButton?.layoutParams = layoutParams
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
