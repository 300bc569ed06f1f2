/*
 * Shows a full-screen, undimmed dialog overlay with a single rounded hole cut around the
 * switch-baby button of its own layout. The views are looked up in onCreateView and kept in
 * fields. The hole is computed in onResume, in a post on the button that runs once it has been
 * laid out. That step measures the button on screen, raises the hole by the offset from
 * getNavBarOffset, and gives the button the same offset as its bottom margin. Continue, the two
 * close images and the root view dismiss the dialog, and only continue also calls the listener.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.MaskBgView
import com.project.lib_mask.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

/**
 * A simple [Fragment] subclass.
 */
class BabyRecordStep1MaskFragment : BaseDialogFragment() {
    private var titleKey: String? = null
    private var listener: RecordStep1Listener? = null
    /**
     * Kept as fields, together with maskBgView, because onResume rather than onCreateView measures
     * the button and updates the mask.
     */
    private var switchButton: View? = null
    interface RecordStep1Listener {
        fun onContinue()
    }
    private var maskBgView: MaskBgView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            titleKey = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_baby_record_step1_mask, container, false)

        maskBgView= view.findViewById<MaskBgView>(R.id.mask_bg_view)
        switchButton = view.findViewById<View>(R.id.mask_switch_baby_btn)
        LogUtils.d("BabyRecordStep1MaskFragment","resourceId =${navigationBarHeight}")

        // Dismisses before notifying the listener set through setRecordStep1Listener; nothing is
        // called when none was set.
        view.findViewById<ImageView>(R.id.iv_continue)?.setOnClickListener {
            dismiss()
            listener?.let {
                it.onContinue()
            }
        }
        view.findViewById<ImageView>(R.id.iv_close_right)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_close_left)?.setOnClickListener {
            dismiss()
        }
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    /**
     * Runs on every resume, so the hole and the button size are recomputed each time the dialog
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        var taskStatusBarNavigationBar =  getNavBarOffset(getAppContext())

        switchButton?.post {
            // The posted block can run after the fragment has been detached, when resources would
            // throw, so it returns early in that case.
            if (!isAdded) return@post
            var rect = RectF()
            val location = IntArray(2)
            switchButton?.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]

            // Raises the hole by the offset: a button at (24, 1800) that is 200 by 80, with an
            // offset of 100, gives the rect (24, 1700, 224, 1780).
            rect.set(left.toFloat(), top.toFloat() - taskStatusBarNavigationBar, (left + switchButton?.width!!
            ).toFloat(), (top + switchButton?.height!!-taskStatusBarNavigationBar).toFloat())
            maskBgView?.setRoundRectHole(rect,resources.getDimensionPixelOffset(R.dimen.dp_8))
            var layoutParam =  switchButton?.layoutParams     as ConstraintLayout.LayoutParams
            // Fixes the button to its measured size, which equals the rect's width and height, and
            // applies the same offset as its bottom margin.
            layoutParam.width = rect.width().toInt()
            layoutParam.height= rect.height().toInt()
            layoutParam.bottomMargin =  taskStatusBarNavigationBar
            switchButton?.layoutParams = layoutParam
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this).transparentBar().init()
    }

    fun setRecordStep1Listener(listener: RecordStep1Listener) {
        this.listener = listener
    }



    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }



    companion object {
        @JvmStatic
        fun newInstance(): BabyRecordStep1MaskFragment {
            val fragment = BabyRecordStep1MaskFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
