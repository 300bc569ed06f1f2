/*
 * Shows a centered dialog asking whether the user has a device, with an optional image.
 * newInstance puts the image resource id into the arguments, onCreate reads it back into imgResId,
 * and onRootViewCreated applies it and wires both buttons. Each button notifies the listener set
 * through withClickListener, if any, then dismisses the dialog.
 */
package com.dralerex.drasalor.android.module_main.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.module_main.R

/**
 * 首页-引导绑定设备，弹窗
 * A simple [Fragment] subclass.
 * Use the [HomeBindDeviceDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeBindDeviceDialogFragment : BaseDialogFragment() {

    /**
     * Zero means no image was passed; only positive ids are applied as the background.
     */
    private var imgResId: Int = 0
    /**
     * Not stored in the arguments, so unlike imgResId it is not restored from the bundle in
     * onCreate.
     */
    private var clickListener : BindDeviceClickListener? = null

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val iv = root.findViewById<ImageView>(R.id.device_type_img)
        // Skips the default zero and any non-positive id, so the ImageView keeps the background it
        // already has.
        if (imgResId > 0) {
            iv.setBackgroundResource(imgResId)
        }
        val noTV = root.findViewById<TextView>(R.id.no_device_tv)
        val haveTV = root.findViewById<TextView>(R.id.have_device_tv)
        setDebouncingClickListener(noTV, View.OnClickListener {
            // With no listener attached, the click only dismisses the dialog.
            clickListener?.onNoDeviceClick()
            dismiss()
        })

        setDebouncingClickListener(haveTV, View.OnClickListener {
            clickListener?.onHaveDeviceClick()
            dismiss()
        })

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param imgResource Image resource shown in the dialog.
         * @return A new instance of fragment HomeBindDeviceDialogFragment.
         */
        fun newInstance(imgResource:Int): HomeBindDeviceDialogFragment =
            HomeBindDeviceDialogFragment().apply {
                arguments = Bundle().apply {
                    // Read back under the same key in onCreate; a missing key yields 0 from
                    // getInt.
                    putInt(ArgKeysHolderA.ARG_KEY, imgResource)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_home_bind_device
    }

    override fun getHorizontalInset(): Int {
        // 30 dp converted to pixels for the current screen density.
        return DensityUtils.dpToPx(context, 30)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    /**
     * Returns this so the listener can be chained after newInstance.
     */
    fun withClickListener(clickListener: BindDeviceClickListener): HomeBindDeviceDialogFragment {
        this.clickListener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        // Arguments are null only when the fragment was built without newInstance; imgResId then
        // stays 0.
        arguments?.let {
            imgResId = it.getInt(ArgKeysHolderA.ARG_KEY)
        }
    }

    interface BindDeviceClickListener{
        fun onNoDeviceClick()
        fun onHaveDeviceClick()
    }
}
