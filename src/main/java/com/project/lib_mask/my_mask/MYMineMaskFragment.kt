/*
 * Shows a full-screen dialog with a single rounded-rectangle hole over the switch-baby button
 * area, and a continue button lifted clear of the navigation bar. create stores one RectF under
 * "param1"; onCreate reads it, and onCreateView gives it to MaskBgView and sizes the button to
 * match it. The continue button dismisses the dialog and then notifies the ContinueListener passed
 * to setListener. The close icons and taps on the root only dismiss. onViewCreated makes the
 * system bars transparent through ImmersionBar.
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
import kotlin.jvm.JvmStatic

/**
 * 蒙层提示
 * A simple [Fragment] subclass.
 * Use the [MYMineMaskFragment.create] factory method to
 * create an instance of this fragment.
 */
class MYMineMaskFragment : BaseDialogFragment() {

    /**
     * Bounds from the "param1" argument; they become both the mask hole and the switch-baby
     * button's size and offset.
     */
    private var firstRect: RectF? = null
    private var secondRect: RectF? = null
    private var thirdRect: RectF? = null

    private var subtitle: String? = null
    /**
     * The listener is held only in this field and is not stored in the arguments, so setListener
     * must be called on each instance. While it is null, continue only dismisses.
     */
    private var listener: ContinueListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called before the dialog exists, which is when DialogFragment applies the
        // full-screen style.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {  bundle ->
            firstRect = bundle.getParcelable("param1")
            subtitle = bundle.getString("param2")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val call =
            inflater.inflate(R.layout.fragment_my_mine_mask, container, false)
        val bgView = call.findViewById<MaskBgView>(R.id.mask_bg_view)

        // If there is no rect, no hole is set and the button keeps the size it has in the layout.
        firstRect?.let {
            bgView.setRoundRectHole(it, resources.getDimensionPixelOffset(R.dimen.dp_8))

            //切换宝宝
            val button = call.findViewById<View>(R.id.mask_switch_baby_btn)
            val layoutParams = button.layoutParams as ConstraintLayout.LayoutParams
            // toInt truncates. For example, left 16.9, top 200, right 216.9 and bottom 260 give
            // width 200, height 60, marginStart 16 and topMargin 200.
            layoutParams.width = it.width().toInt()
            layoutParams.height = it.height().toInt()
            layoutParams.marginStart = it.left.toInt()
            layoutParams.topMargin = it.top.toInt()
            button.layoutParams = layoutParams
        }

        //导航栏耗高
        val offset = getNavBarOffset(appContext)
        val continueIv = call.findViewById<ImageView>(R.id.iv_continue)
        // The cast applies to a value that may be null, so the layout must contain iv_continue
        // with ConstraintLayout params, or this line throws.
        val btnLayoutParams = continueIv?.layoutParams as ConstraintLayout.LayoutParams
        // The pixel value from getNavBarOffset becomes the bottom margin, which raises the
        // continue image by that amount.
        btnLayoutParams.bottomMargin = offset
        continueIv.layoutParams = btnLayoutParams

        continueIv.setOnClickListener {
            // onContinue is called only after dismiss has been requested.
            dismiss()
            listener?.onContinue()
        }
        call.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        call.findViewById<ImageView>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        // Only taps that no child consumes reach the root, so tapping anywhere else on the mask
        // closes it without calling the listener.
        call.setOnClickListener {
            dismiss()
        }

        return call
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).apply {
            transparentBar().init()
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param rectF bounds of the switch-baby button.
         * @return A new instance of fragment MYMineMaskFragment.
         */
        @JvmStatic
        fun create(rectF: RectF): MYMineMaskFragment {
            return MYMineMaskFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", rectF)
                }
            }
        }
    }

    /**
     * These values feed BaseDialogFragment's hooks: zero dim amount and full width.
     */
    override fun getDimAmount(): Float = 0f
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT



    fun setListener(listener: ContinueListener) {
        this.listener = listener
    }

    /**
     * This callback is fired only by the continue button. The close icons and root taps never call
     * it.
     */
    interface ContinueListener {
        fun onContinue()
    }


}
