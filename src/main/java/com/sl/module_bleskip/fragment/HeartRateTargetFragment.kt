/*
 * Shows a bottom-aligned picker for a target value from 100 to 200 in steps of 10 and reports each
 * change to a WeightListener. newInstance stores the device type and current value as arguments,
 * onCreate reads them back, and onRootViewCreated finds the NumberPicker and configures it to
 * start at the current value. The listener is attached through setListener, which returns the
 * fragment for chaining.
 */
package com.sl.module_bleskip.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.sl.module_bleskip.R
import com.sl.module_bleskip.viewModel.ModifyUserInfoViewModel
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

class HeartRateTargetFragment : BaseDialogFragment() {
    private var picker: NumberPicker? = null
    private var valueText: TextView? = null
    private var leftScale: GraduatedScale? = null
    private var rightScale: GraduatedScale? = null

    private var deviceType = 1
    private var currentValue = 100
    private var viewModel: ModifyUserInfoViewModel? = null
    private fun setupPicker() {
        // Eleven labels at indices 0 to 10; the picker itself works on indices.
        val displayValues = arrayOf(
            "100", "110",
            "120", "130", "140", "150", "160", "170",
            "180", "190", "200"
        )
        picker?.displayedValues = displayValues
        picker?.minValue = 0
        picker?.maxValue = displayValues.size - 1
        // For example, 120 selects index 2; a value missing from the list, such as 125, falls back
        // to index 5, which shows 150.
        picker?.value = displayValues.indexOf(currentValue.toString()).takeIf { it >= 0 } ?: 5
        // Maps the new index back to its number, e.g. index 3 reports 130.0, on every value
        // change.
        picker?.setOnValueChangedListener { picker, oldVal, newVal ->
            listener?.onWeightChanged(displayValues[newVal].toFloat())
        }
        // Hides the first and third child views, leaving the one at index 1 visible.
        picker?.getChildAt(0)?.visibility = View.GONE
        picker?.getChildAt(2)?.visibility = View.GONE
        // Scrolling past 200 continues at 100, and the reverse.
        picker?.wrapSelectorWheel = true
        // The picker's children cannot take focus.
        picker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        picker = root.findViewById<NumberPicker>(R.id.num_picker)
        setupPicker()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_heart_rate_target

    fun interface WeightListener {
        fun onWeightChanged(weight: Float)
    }

    private var listener: WeightListener? = null
    /**
     * The listener is not stored in arguments, so it must be set again after the system recreates
     * the fragment.
     */
    fun setListener(clickListener: WeightListener): HeartRateTargetFragment {
        listener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceType = it.getInt("param1", 1)
            currentValue = it.getInt("param2", 100)
        }
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
        // The ViewModel is scoped to the activity, so this fragment shares one instance with the
        // activity and its other fragments.
        viewModel =
            ViewModelProvider(requireActivity()).get(ModifyUserInfoViewModel::class.java)
    }

    private var viewCache4: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache4?.clear()
    }

    /**
     * The cache fills on demand; a null lookup is retried on the next call, and onDestroyView
     * clears the cache so views from a destroyed layout are not returned.
     */
    override fun findCachedView(id: Int): View? {
        val map = viewCache4 ?: HashMap<Int, View?>().also { viewCache4 = it }
        var view = map[id]
        if (view == null) {
            val root: View = getView() ?: return null
            view = root.findViewById(id)
            map[id] = view
        }
        return view
    }

    override fun getHorizontalInset(): Int = 0

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceType: Int, currentValue: Int): HeartRateTargetFragment {
            val fragment = HeartRateTargetFragment()
            val args = Bundle()
            args.putInt("param1", deviceType)
            args.putInt("param2", currentValue)
            fragment.arguments = args
            return fragment
        }
    }
}
