/*
 * Runs a simulated balance measurement: while the fragment is resumed, MeasureTickHandler fires
 * every 500 ms and advances a counter that drives both the circular progress view and the
 * elapsed-time label. onPause removes pending ticks and onResume schedules a fresh one, so the
 * counter continues where it stopped instead of restarting. onDestroy clears every queued message.
 */
package com.sl.module_weight.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sl.module_weight.R
import com.sl.module_weight.widget.PathEffectViewTest
import java.lang.ref.WeakReference

class BalanceMeasuringFragment : androidx.fragment.app.Fragment() {

    private lateinit var progressView: PathEffectViewTest
    private lateinit var balanceTv: TextView
    private var startButton: Button? = null
    private var ringView: View? = null
    private var dotView: View? = null

    private var balanceWeight: Float = 0f
    private var progress: Float = 0f

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * ticks run on that thread and may touch views.
     */
    private val tickHandler: Handler = MeasureTickHandler(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_balance_measuring, container, false)
        balanceTv = v.findViewById<TextView>(R.id.balance_measure_value_tv)
        progressView = v.findViewById<PathEffectViewTest>(R.id.progressBar)
        progressView.setMax(100f)
        progressView.setProgress(0f)
        return v
    }

    override fun onResume() {
        super.onResume()

        tickHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, 500)
    }

    override fun onPause() {
        super.onPause()
        tickHandler.removeMessages(MESSAGE_UPDATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        tickHandler.removeCallbacksAndMessages(null)
        startButton = null
        ringView = null
        dotView = null
    }

    class MeasureTickHandler(fragment: BalanceMeasuringFragment) : Handler() {
        /**
         * Held weakly so queued messages do not keep a destroyed fragment alive; a cleared
         * reference makes the tick a no-op and ends the chain.
         */
        var fragmentRef: WeakReference<BalanceMeasuringFragment> = WeakReference<BalanceMeasuringFragment>(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            var fragment: BalanceMeasuringFragment? = fragmentRef.get()
            if (fragment != null) {
                // Tick n (counting from 1) sets progress to (n-1)*10 mod 110: 0, 10, up to 100 on
                // the 11th tick, then back to 0, so the ring refills every 11 ticks.
                if (MESSAGE_UPDATE == msg.what) {
                    // progress is derived from the value before the increment
                    fragment.progress = fragment.balanceWeight++ * 10 % 110f
                    fragment.progressView.setProgress(fragment.progress)
                    fragment.updateBalanceLabel()

                    fragment.tickHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, 500)
                }
            }
        }

    }

    private fun updateBalanceLabel() {
        // balanceWeight counts ticks, and each tick is 500 ms apart, so the label shows elapsed
        // seconds: after 3 ticks it reads 1.5.
        balanceTv.text = "${balanceWeight * 500 / 1000f}"
    }

    companion object {

        const val MESSAGE_UPDATE: Int = 500
    }


}
