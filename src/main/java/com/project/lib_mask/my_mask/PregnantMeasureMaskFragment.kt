/*
 * Runs a two-step guided overlay over three caller-supplied rectangles. In step one, MaskBgView
 * gets rounded holes for bodyRect and recordRect, with mask_measure_btn and mask_record_btn laid
 * over them. The first continue tap switches to step two: it hides group1, shows group2, restyles
 * v2, resets the holes and cuts one hole over fileRect with mask_file_btn placed on it. The second
 * tap dismisses and calls CompleteListener.onComplete. The step counter is the only state that the
 * click handler carries between taps. The close buttons and root taps dismiss at any step without
 * notifying the listener.
 */
package com.project.lib_mask.my_mask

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
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

/**
 * #Description:体测
 */
class PregnantMeasureMaskFragment : BaseDialogFragment() {
    private var bodyRect: RectF? = null
    private var recordRect: RectF? = null
    private var fileRect: RectF? = null
    private var label: String? = null
    private var listener: CompleteListener? = null
    /**
     * Current overlay step. It starts at 1 and is advanced only by the continue button.
     */
    private var step = 1

    fun setListener(listener: CompleteListener){
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)

        arguments?.let {
            // Keys "param1", "param3" and "param4" match what newInstance writes.
            bodyRect = it.getParcelable("param1")
            label = it.getString("param2")
            recordRect = it.getParcelable("param3")
            // Works on a copy, so the edge shifts below do not alter the RectF held in the
            // arguments bundle.
            fileRect = it.getParcelable<RectF>("param4")?.let { src -> RectF(src) }
            // The left edge moves by the dpToPx result for 38 and the right edge by the result for
            // 4. If these were 114 and 12, a rect spanning 0 to 300 would become 114 to 312, which
            // is 12 narrower.
            fileRect?.let{ rect->
                rect.left = rect.left + DensityUtils.dpToPx(context, 38)
            }
            fileRect?.let{ rect->
                rect.right = rect.right + DensityUtils.dpToPx(context, 4)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_m_y_measure_mask, container, false)
        val maskBgView = rootView.findViewById<MaskBgView>(R.id.mask_bg_view)
        // Both rects must be non-null here, or the !! throws. Each entry pairs by index with the
        // radius at the same position.
        val ids = arrayOf(bodyRect!!, recordRect!!)
        val dp8 = R.dimen.dp_8
        val radius = intArrayOf(
            resources.getDimensionPixelOffset(dp8),
            resources.getDimensionPixelOffset(dp8)
        )

        maskBgView.setRoundRectHoles(ids, radius)


        // Truncates float bounds to int layout values, so left 15.6 and width 80.9 give
        // marginStart 15 and width 80.
        bodyRect?.apply {
            val maskMeasureBtn = rootView.findViewById<View>(R.id.mask_measure_btn)
            val params = maskMeasureBtn.layoutParams as ConstraintLayout.LayoutParams
            params.width = this.width().toInt()
            params.height = this.height().toInt()
            params.marginStart = this.left.toInt()
            params.topMargin = this.top.toInt()
            maskMeasureBtn.layoutParams = params
        }

        recordRect?.apply {
            val maskRecordBtn = rootView.findViewById<View>(R.id.mask_record_btn)
            val params = maskRecordBtn.layoutParams as ConstraintLayout.LayoutParams
            params.width = this.width().toInt()
            params.height = this.height().toInt()
            params.marginStart = this.left.toInt()
            params.topMargin = this.top.toInt()
            maskRecordBtn.layoutParams = params
        }


        val group1 = rootView.findViewById<Group>(R.id.group1)
        val group2 = rootView.findViewById<Group>(R.id.group2)
        val v2 = rootView.findViewById<View>(R.id.v2)




        // Used as the continue button's bottom margin to keep it above the navigation bar.
        val navBarOffset = getNavBarOffset(appContext)

        //处理按钮与虚拟导航栏重叠的问题
        val continueView = rootView.findViewById<ImageView>(R.id.iv_continue)
        val params = continueView?.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = navBarOffset
        continueView.layoutParams = params

        continueView.setOnClickListener {
            // Incremented before the check, so the first tap reaches branch 2 and the second
            // reaches branch 3. Values above 3 match no branch.
            step++
            when (step) {
                2 -> {
                    group1?.visibility = View.INVISIBLE
                    group2?.visibility = View.VISIBLE
                    v2?.setBackgroundResource(R.drawable.shape_white_corner3)
                    // Reset with null ahead of setting the single file hole for step two.
                    maskBgView.setRoundRectHoles(null, radius)

                    // If fileRect is null, step two shows no new hole and mask_file_btn keeps its
                    // layout placement.
                    fileRect?.apply {
                        maskBgView.setRoundRectHole(this, resources.getDimensionPixelOffset(R.dimen.dp_8))
                        val maskFileBtn = rootView.findViewById<View>(R.id.mask_file_btn)
                        val fileParams = maskFileBtn.layoutParams as ConstraintLayout.LayoutParams
                        fileParams.width = this.width().toInt()
                        fileParams.height = this.height().toInt()
                        fileParams.marginStart = this.left.toInt()
                        fileParams.topMargin = this.top.toInt()
                        maskFileBtn.layoutParams = fileParams
                    }

                }
                3 -> {
                    // Dismisses before notifying, so onComplete runs while the dialog is closing.
                    dismiss()
                    listener?.onComplete()
                }

            }
        }

        rootView.findViewById<ImageView>(R.id.iv_close_right)?.apply {
            this.setOnClickListener {
                dismiss()
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_close_left)?.apply {
            this.setOnClickListener {
                dismiss()
            }
        }
        // Root taps dismiss at any step without calling onComplete.
        rootView.setOnClickListener {
            dismiss()
        }
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置状态栏颜色
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    companion object {
        @JvmStatic
        fun newInstance(rectF: RectF, rectF2: RectF, rectF3: RectF) : PregnantMeasureMaskFragment{
            val fragment = PregnantMeasureMaskFragment()
            val bundle = Bundle()
            bundle.putParcelable("param1", rectF)
            bundle.putParcelable("param3", rectF2)
            bundle.putParcelable("param4", rectF3)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Invoked only after the second continue tap.
     */
    interface CompleteListener{
        fun onComplete()
    }
}
