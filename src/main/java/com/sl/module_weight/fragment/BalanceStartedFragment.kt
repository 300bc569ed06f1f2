/*
 * Displays the start screen of the balance measurement by inflating its layout; it keeps no state
 * of its own, and onDestroy only nulls its view fields.
 */
package com.sl.module_weight.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.sl.module_weight.R

class BalanceStartedFragment : androidx.fragment.app.Fragment() {

    private var startButton: Button? = null
    private var guideView: View? = null
    private var circleView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_balance_started, container, false)
        return v
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        startButton = null
        guideView = null
        circleView = null
    }
}
