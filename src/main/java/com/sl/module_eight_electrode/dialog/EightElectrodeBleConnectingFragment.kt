/*
 * Shows a full-screen dialog that follows the eight-electrode scale's Bluetooth progress. The
 * fragment registers on the BusManager bus in onViewCreated and unregisters in onDestroy. While it
 * is registered, each EightElectrodeMeasuringBleStatusEvent switches the prompt text and chooses
 * which of four images is visible. The hardware back key and the back icon both call
 * ConnectingListener.onBackClick and do not close the dialog themselves, so the listener given to
 * withListener decides what back does.
 */
package com.sl.module_eight_electrode.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager
import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeMeasuringBleStatusEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.widget.DiffuseView

class EightElectrodeBleConnectingFragment : BaseDialogFragment() {

    /**
     * Stays null until withListener is called; back taps and back-key presses then do nothing.
     */
    private var listener: ConnectingListener? = null

    private lateinit var bleOneTv: TextView
    private lateinit var diffuseView: DiffuseView
    private lateinit var bleIv: ImageView
    private lateinit var meaImgWomanIv: ImageView
    private lateinit var footIv: ImageView

    override fun getLayoutResId(): Int =
        R.layout.module_eight_fragment_ble_connecting

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        //测量提示语
        bleOneTv = root.findViewById(R.id.ble_one_tv)
        diffuseView = root.findViewById(R.id.diffuse_view)
        bleIv = root.findViewById(R.id.ble_iv)
        meaImgWomanIv = root.findViewById(R.id.mea_img_woman_iv)
        footIv = root.findViewById(R.id.foot_iv)

        // Goes through the debouncing helper so fast repeated taps do not fire onBackClick several
        // times.
        setDebouncingClickListener(root.findViewById<View>(R.id.back_iv), View.OnClickListener {
            listener?.onBackClick()
        })
    }

    /**
     * Reads the lateinit views, so they must be assigned in onRootViewCreated before the first
     * event arrives, or the access throws.
     */
    @Subscribe
    public fun onBleStatusEvent(event: EightElectrodeMeasuringBleStatusEvent) {
        LogUtils.d("EightElectrodeBleConnectingFragment收到了的event：" + event.bleStatusCode)
        // Each of the three branches sets all four visibilities, so every known status fully
        // defines the layout; any other status code leaves the last state on screen.
        if (event.bleStatusCode == BleEightElectrodeLinkManager.BleStatus.SCAN.code) {
            bleOneTv.text = "请踩亮秤面"
            diffuseView.visibility = View.INVISIBLE
            meaImgWomanIv.visibility = View.INVISIBLE
            bleIv.visibility = View.VISIBLE
            footIv.visibility = View.VISIBLE
        }

        if (event.bleStatusCode == BleEightElectrodeLinkManager.BleStatus.CONNECTING.code) {
            bleOneTv.text = "连接中，请稍后..."
            diffuseView.visibility = View.VISIBLE
            meaImgWomanIv.visibility = View.INVISIBLE
            bleIv.visibility = View.VISIBLE
            footIv.visibility = View.INVISIBLE
        }
        if (event.bleStatusCode == BleEightElectrodeLinkManager.BleStatus.MEASURING.code) {
            bleOneTv.text = "请光脚上秤，拿起手柄"
            diffuseView.visibility = View.INVISIBLE
            bleIv.visibility = View.INVISIBLE
            footIv.visibility = View.INVISIBLE
            meaImgWomanIv.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Only the ACTION_DOWN of the back key is consumed, even when listener is null; ACTION_UP
        // and all other keys return false and get default handling.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) { //按下返回键时交给监听处理
                    listener?.onBackClick()
                    true
                } else false
            } else false
        }
        return dialog
    }

    override fun onDestroy() {
        // Pairs with the register call in onViewCreated, so the bus stops calling onBackClick's
        // sibling onBleStatusEvent on a destroyed fragment.
        BusManager.getBus().unregister(this);
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Widens the window to the full screen with a ColorDrawable of 0, a fully transparent
        // background, so only the layout is drawn.
        dialog!!.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(0));
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BusManager.getBus().register(this);
    }

    /**
     * Returns this so the listener can be chained right after construction.
     */
    fun withListener(clickListener: ConnectingListener): EightElectrodeBleConnectingFragment {
        listener = clickListener;
        return this
    }

    interface ConnectingListener {
        fun onBackClick()
    }

}
