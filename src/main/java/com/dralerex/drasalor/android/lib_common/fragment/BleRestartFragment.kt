/*
 * Dialog that shows a data-bound Bluetooth layout and hands it a ClickHandler whose methods
 * dismiss the dialog, turn the adapter off, or turn it on with or without closing. newInstance
 * stores two strings in the arguments, onCreate copies them into fields, and onCreateView inflates
 * the layout, binds it and attaches the handler. The binding field holds the view between these
 * calls, and the layout decides which handler method each tap reaches.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.databinding.FragmentBleRetoreBinding

/**
 * [BleRestartFragment] A simple [Fragment] subclass.
 * Use the [BleRestartFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BleRestartFragment : BaseDialogFragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    private var binding: FragmentBleRetoreBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString(ARG_PARAM1)
            secondParam = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_ble_retore, container, false)
        )
        // A new handler is made each time the view is created; because it is an inner class, it
        // calls dismiss() on this fragment.
        binding?.setClick(ClickHandler())

        return binding?.root
    }

    inner class ClickHandler {

        fun dismissDialog(){
            dismiss()
        }

        /**
         * Switches the adapter off only when it is on, and leaves the dialog open.
         */
        fun disableBluetooth() {
            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter.disable()
            } else {

            }
        }

        /**
         * Dismisses whether or not the adapter needed enabling; enable() is called only when the
         * adapter is off.
         */
        fun enableBluetoothAndDismiss()
        {
            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled) {

            } else {
                bluetoothAdapter.enable()
            }
            dismiss()
        }

        /**
         * Same as enableBluetoothAndDismiss, but keeps the dialog showing.
         */
        fun enableBluetooth(){
            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled) {

            } else {
                bluetoothAdapter.enable()
            }
        }

        /**
         * A no-op target, so a click bound to it does nothing.
         */
        fun consumeClick() {
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BleRestartFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) = BleRestartFragment()
            .apply {
                // Both strings go into the arguments so onCreate can read them back, including
                // after the system re-creates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
