/*
 * Dialog that picks one of two Bluetooth layouts from identifyMode, closes itself after ten
 * seconds, and sends taps to turning the adapter on, opening the system Bluetooth settings, or
 * dismissing. createWithMode stores the mode in the arguments, onCreate reads it back, and
 * onCreateView uses it to choose the layout before it starts the timer and wires the listeners.
 * The timer subscription is the state shared across lifecycle calls: onCreateView replaces it and
 * onDestroyView disposes it.
 */
package com.dralerex.drasalor.android.lib_common.fragment

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.databinding.FragmentBleRetoreBabyBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

/**
 * [BleRestartBabyFragment] A simple [Fragment] subclass.
 * Use the [BleRestartBabyFragment.createWithMode] factory method to
 * create an instance of this fragment.
 */
class BleRestartBabyFragment : BaseDialogFragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null
    /**
     * Set in onCreate. It stays 0 when there are no arguments and becomes 4 when the arguments
     * lack the key; both values select the baby layout.
     */
    private var identifyMode: Int = 0

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    private var binding: FragmentBleRetoreBabyBinding? = null

    private var timerDisposable: Disposable? = null

    private val delayTime = 250
    private val requestCode = 1313

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString(ARG_PARAM1)
            secondParam = it.getString(ARG_PARAM2)
            identifyMode = it.getInt(ARG_PARAM3, 4)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = when (identifyMode)
        {
            // Only mode 5 gets the skip layout. For example, createWithMode(5) yields it, while
            // createWithMode(3), the default 4 and 0 all fall through to the baby layout.
            5 ->inflater.inflate(R.layout.fragment_ble_retore_skip, container, false)
            else -> inflater.inflate(R.layout.fragment_ble_retore_baby, container, false)
        }

        // Close the dialog automatically after 10 seconds
        timerDisposable?.dispose()
        // Any earlier timer was disposed on the line above, so a re-created view never leaves two
        // pending. The tick is observed on the main thread, where dismiss() then runs.
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }

        setDebouncingClickListener(view.findViewById<View>(R.id.ble_restart_cancel), View.OnClickListener {
            // Turns the adapter on only when it is off; an already enabled adapter is left as is,
            // and the dialog stays open either way.
            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled) {

            } else {
                bluetoothAdapter.enable()
            }
        })
        setDebouncingClickListener(view.findViewById<View>(R.id.ble_restart_switch), View.OnClickListener {
            // Settings are launched before dismiss() because Fragment.startActivity needs the
            // fragment to still be attached to its activity.
            launchBluetoothSettings()
            dismiss()
        })

        // Listener on the root view: taps that no clickable child consumes reach it and close the
        // dialog.
        setDebouncingClickListener(view, View.OnClickListener {
            dismiss()
        })


        return view
    }

    override fun onDestroyView() {
        // Stops the pending timer so it cannot call dismiss() after the view is gone; clearing the
        // field lets onCreateView start fresh.
        timerDisposable?.dispose()
        timerDisposable = null
        super.onDestroyView()
    }

    private fun launchBluetoothSettings() {
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        startActivity(intent)
    }

    inner class ClickHandler {

        fun dismissDialog(){
            dismiss()
        }

        fun enableBluetooth(){
            val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter.isEnabled) {

            } else {
                bluetoothAdapter.enable()
            }
        }

        fun openSettingsAndDismiss() {
            launchBluetoothSettings()
            dismiss()
        }

        fun consumeClick() {
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        private const val ARG_PARAM3 = "param3"

        /**
         * Sets only the mode argument, so firstParam and secondParam stay null for instances built
         * here.
         */
        fun createWithMode(identifyMode: Int) = BleRestartBabyFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM3, identifyMode)
                }
            }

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
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
