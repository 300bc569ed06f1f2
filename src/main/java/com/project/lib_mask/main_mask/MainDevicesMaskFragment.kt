/*
 * Shows a full-screen, undimmed two-page guide overlay over the devices page, and picks one of two
 * sets of layout groups by the newRegister flag. onCreate restores the flag and reads the optional
 * arguments. onCreateView wires a continue button that advances a step counter, plus a close
 * button. Both paths end by dismissing and then calling the listener's onCompleted. Callers build
 * it with newInstance, attach a listener with the chained setListener, then show it.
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
class MainDevicesMaskFragment(
    private var newRegister: Boolean = false
) : BaseDialogFragment() {

    /**
     * Read from the arguments under "param1" and "param2" in onCreate; both stay null when the
     * fragment has no arguments.
     */
    private var highlightRect: RectF? = null
    private var tipText: String? = null

    /**
     * Set through setListener; if none is attached, finishing or closing only dismisses the
     * dialog.
     */
    private var listener: DevicesMaskListener? = null

    /**
     * Current guide page, starting at 1; each continue click increments it before the when chooses
     * a branch, so 2 shows the second page and 3 closes.
     */
    private var step = 1

    interface DevicesMaskListener {
        fun onCompleted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment gets the constructor default false, so the value saved in
        // onSaveInstanceState wins; on first creation the constructor value is kept as the
        // fallback.
        savedInstanceState?.let { newRegister = it.getBoolean("newRegister", newRegister) }
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        arguments?.let {
            highlightRect = it.getParcelable("param1")
            tipText = it.getString("param2")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("newRegister", newRegister)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_devices_mask, container, false)

        // 找到关闭按钮并设置关闭事件
        val closeButton: ImageView = view.findViewById(R.id.iv_close_guide)

        val v1: View = view.findViewById(R.id.v1)
        val v2: View = view.findViewById(R.id.v2)
        // Kept so that step 2 can resize v1 by writing into this same params object.
        val v1Params: ViewGroup.LayoutParams = v1.layoutParams

        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group1_OldUser: Group = view.findViewById(R.id.group1_oldUser)
        val group2_OldUser: Group = view.findViewById(R.id.group2_oldUser)
        
        // 继续按钮
        val continueBtn: ImageView? = view.findViewById(R.id.iv_continue)

        // New users start on group1 and returning users on group1_oldUser; each branch installs
        // its own continue handler over its own pair of groups.
        if (newRegister){
            group1.visibility = View.VISIBLE
            continueBtn?.setOnClickListener {
                step ++
                when(step){
                    2->{
                        // Page two: INVISIBLE keeps the first group's space in the layout, GONE on
                        // v2 removes it, and v1 narrows to 8 dp converted to pixels.
                        group1.visibility = View.INVISIBLE
                        group2.visibility = View.VISIBLE

                        v2.visibility = View.GONE
                        v1Params.width = DensityUtils.dpToPx(context, 8)
                        continueBtn.setImageResource(R.drawable.lead6_btn_go_on)
                    }
                    3-> {
                        // Dismiss comes before notifying; clicks after step 3 match no branch and
                        // do nothing.
                        dismiss()
                        listener?.onCompleted()
                    }
                }
            }
        }else{
            group1_OldUser.visibility = View.VISIBLE
            continueBtn?.setOnClickListener {
                step++
                when (step) {
                    2 -> {
                        group1_OldUser.visibility = View.INVISIBLE
                        group2_OldUser.visibility = View.VISIBLE

                        v2.visibility = View.GONE
                        v1Params.width = DensityUtils.dpToPx(context, 8)
                        continueBtn.setImageResource(R.drawable.lead6_btn_go_on)
                    }

                    3 -> {
                        dismiss()
                        listener?.onCompleted()
                    }
                }
            }
        }

        // Closing at any step reports completion the same way as finishing.
        closeButton.setOnClickListener {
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
        fun newInstance(
            newRegister: Boolean
        ) = MainDevicesMaskFragment(newRegister)
    }

    fun setListener(listener: DevicesMaskListener): MainDevicesMaskFragment {
        this.listener = listener
        return this
    }
}
