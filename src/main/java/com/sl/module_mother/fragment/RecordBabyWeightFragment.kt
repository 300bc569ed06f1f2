/*
 * A bottom dialog where the user records a baby's weight, height and head circumference on three
 * graduated scales, picks an entry date, and saves the record. onCreate reads the newInstance
 * arguments and binds two activity-scoped view models. onRootViewCreated then finds the views,
 * builds and preselects each scale, and wires the buttons. Each scale's current choice is kept in
 * its value TextView's tag, and the date is kept in timeView's tag; the confirm handler reads
 * these tags back. Confirm either uploads a visitor evaluation or saves a member record, and the
 * dialog closes only when the matching LiveData flag turns true.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sl.module_mother.R
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.sl.module_mother.widget.MotherGraduatedScale
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setSpannableColors
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordBabyWeightFragment : BaseDialogFragment() {

    /**
     * Callback for the host: confirm runs after a save or visitor upload reports success, and
     * cancel runs when the cancel button is tapped, just before the dialog is dismissed.
     */
    interface ClickListener {
        fun confirm()
        fun cancel()
    }

    private var listener: ClickListener? = null
    /**
     * Returns the same instance so the call can be chained after newInstance.
     */
    fun setClickListener(clickListener: ClickListener): RecordBabyWeightFragment {
        this.listener = clickListener
        return this
    }

    /**
     * Each value TextView shows the selection with its unit as text and stores the bare number as
     * its tag, which is what the confirm handler submits.
     */
    private var weightValueView: TextView? = null
    private var heightValueView: TextView? = null
    private var headSizeValueView: TextView? = null
    private var timeView: TextView? = null
    private var weightScale: MotherGraduatedScale? = null
    private var heightScale: MotherGraduatedScale? = null
    private var headSizeScale: MotherGraduatedScale? = null
    private lateinit var mViewModel: RecordDataViewModel
    private lateinit var mMainViewModel: MainViewModel
    /**
     * Set in onRootViewCreated; types 1 and 3 give a whole-number weight scale, and any other type
     * gives a one-decimal scale.
     */
    private var unitType: Int = 0
    private var dateDialog: SelectDateFragment? = null

    /**
     * These defaults hold only until onCreate copies the arguments over them.
     */
    private var deviceType: Int = 1
    private var weight: Float = 50f
    private var unit: String = "kg"
    private var height: String? = null
    private var headSize: String? = null
    private var babyId: Long? = null


    companion object {
        @JvmStatic
        fun newInstance(deviceType: Int, weight: Float?, height: String?, headSize: String?, babyId: Long): RecordBabyWeightFragment =
            RecordBabyWeightFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", deviceType)
                    putFloat("param2", weight ?: 50F)
                    putString("param3", height)
                    putString("param4", headSize)
                    putLong("param5", babyId)
                }
            }
    }

    /**
     * dateFormat builds the visible label, while timeFormat builds the string that is sent to the
     * view models; neither format is given a Locale.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy年MM月dd日")
    private val timeFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * Stores the minute-precision string in the tag and colours the label from index 5, just past
     * the five-character prefix. Any exception is only printed, so the tag keeps its previous
     * value.
     */
    private fun updateAddDate(date: Date) {
        try {
            timeView?.tag = timeFormat.format(date)
            setSpannableColors(
                timeView, "添加日期：${dateFormat.format(date)}",
                ContextCompat.getColor(requireContext(), R.color.color_E3818E),
                spanStartIndex = 5
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clamps the converted default into the range derived from 1.5 and 20 in the source unit,
     * lists every step of that range, and preselects the clamped value.
     */
    private fun setupWeightScale(defaultValue: Float) {
        val weightList = mutableListOf<String>()
        var selectIndex = 0
        var index = -1

        // these unit types use a whole-number scale
        if (unitType == 1 || unitType == 3) {
            val baseResult = UnitConverter.convertWeightToInt(defaultValue, deviceType, unitType)

            var minWeightLimit = UnitConverter.getWeightLimit(1.5f, unitType)
            val maxWeightLimit = UnitConverter.getWeightLimit(
                20f,
                unitType
            )
            // Example: with limits 3 and 44 and a converted default of 50, minWeight clamps to 44,
            // and the loop below sets selectIndex to 41, the last position.
            val minWeight =
                if (baseResult < minWeightLimit) minWeightLimit else if (baseResult > maxWeightLimit) maxWeightLimit else baseResult

            for (i in minWeightLimit..maxWeightLimit) {
                index++
                if (minWeight == i) {
                    selectIndex = index
                }
                weightList.add("$i")
            }

            // The label shows the clamped value even when no list entry matched it.
            weightValueView?.text = "${minWeight}${unit}"
            weightValueView?.tag = "${minWeight}"
        } else {
            val weightValueConvert =
                UnitConverter.convertWeight(defaultValue, deviceType, 1, unitType)
            val minWeightContent = UnitConverter.convertWeight(1.5f, deviceType, 1, unitType)
            val maxWeightContent = UnitConverter.convertWeight(20F, deviceType, 1, unitType)

            val minWeight = if (weightValueConvert < minWeightContent) minWeightContent else if (weightValueConvert > maxWeightContent) maxWeightContent else weightValueConvert


            // Steps in tenths by scaling by 10, truncating with toInt. With limits 1.5 and 20.0
            // this runs from 150 to 2000, giving 1851 entries.
            val minValue = (minWeightContent * 10).toInt()
            val maxValue = (maxWeightContent * 10).toInt()
            for (item in minValue..maxValue) {
                index++
                val value = String.format(Locale.US, "%.1f", item.toFloat() / 10.0f)
                // Matching compares strings, so a clamped value with more than one decimal matches
                // no entry, and selectIndex stays 0.
                if (minWeight.toString() == value) selectIndex = index
                weightList.add(value)
            }

            weightValueView?.text = "${minWeight}${unit}"
            weightValueView?.tag = "${minWeight}"
        }

        weightScale?.setOnItemSelectedListener(object : MotherGraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                weightValueView?.text = "${selectedValue}${unit}"
                weightValueView?.tag = selectedValue
            }
        })
        weightScale?.setData(ArrayList(weightList), selectIndex)

    }

    /**
     * Lists 40.0 to 130.0 cm in 0.1 steps, which is 901 entries. Comparing parsed floats lets "40"
     * match "40.0". For example, "52.3" selects index 123. A default that matches nothing leaves
     * index 10, which is 41.0, while the label still shows the raw default.
     */
    private fun setupHeightScale(defaultHeight: String) {
        val heights = mutableListOf<String>()

        var selectIndex = 10
        val minHeightLimit = 40F
        val maxHeightLimit = 130F
        val minValue = (minHeightLimit * 10).toInt()
        val maxValue = (maxHeightLimit * 10).toInt()

        var index = -1
        for (value in minValue..maxValue) {
            index++
            val number = value.toFloat() / 10.0f
            val formattedValue = String.format(Locale.US, "%.1f", number)
            if (defaultHeight.toFloatOrNull() == formattedValue.toFloatOrNull()) selectIndex = index

            heights.add(formattedValue)
        }
        heightValueView?.text = "${defaultHeight}cm"
        heightValueView?.tag = defaultHeight

        heightScale?.setData(ArrayList(heights), selectIndex)

        heightScale?.setOnItemSelectedListener(object :
            MotherGraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                heightValueView?.text = "${selectedValue}cm"
                heightValueView?.tag = selectedValue
            }
        })
    }

    /**
     * Lists 20.0 to 60.0 cm in 0.1 steps, which is 401 entries. For example, "35.5" selects index
     * 155, and a default that matches nothing leaves index 10, which is 21.0.
     */
    private fun setupHeadSizeScale(defaultHeadSize: String) {
        val headSizes = mutableListOf<String>()

        var selectIndex = 10

        val minValue = 200
        val maxValue = 600
        var index = -1
        for (i in minValue..maxValue) {
            index++
            val number = i.toFloat() / 10.0f
            val formattedValue = String.format(Locale.US, "%.1f", number)
            if (defaultHeadSize.toFloatOrNull() == formattedValue.toFloatOrNull()) selectIndex =
                index
            headSizes.add(formattedValue)
        }
        headSizeValueView?.text = "${defaultHeadSize}cm"
        headSizeValueView?.tag = defaultHeadSize

        headSizeScale?.setData(ArrayList(headSizes), selectIndex)


        headSizeScale?.setOnItemSelectedListener(object :
            MotherGraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                headSizeValueView?.text = "${selectedValue}cm"
                headSizeValueView?.tag = selectedValue
            }
        })
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        weightValueView = root.findViewById(R.id.scale_weight_value_tv)
        heightValueView = root.findViewById(R.id.scale_height_value_tv)
        headSizeValueView = root.findViewById(R.id.scale_headsize_value_tv)
        timeView = root.findViewById(R.id.record_baby_time)
        weightScale = root.findViewById(R.id.scale_weight_value)
        heightScale = root.findViewById(R.id.scale_height_value)
        headSizeScale = root.findViewById(R.id.scale_head_size_value)
        // Read once. It decides which confirm path runs and whether flagILiveData is observed.
        val visitor = UserSession.getInstance().isVisitorMode

        // Starts at the current time until the user picks another date.
        updateAddDate(Date())

        // unitType and unit must be set before setupWeightScale runs, because that method reads
        // both.
        unitType = UnitConverter.getUnitType(requireContext())
        unit = UnitConverter.getUnit(unitType)
        setupWeightScale(weight)
        setupHeightScale(height ?: "40.0")
        setupHeadSizeScale(headSize ?: "20.0")

        setDebouncingClickListener(root.findViewById<View>(R.id.record_baby_cancel), View.OnClickListener {
            listener?.cancel()
            dismiss()
        })

        setDebouncingClickListener(root.findViewById<View>(R.id.record_baby_confirm), View.OnClickListener {

            // The tags hold unit-free strings. A weight that is missing, cannot be parsed, or is
            // below 1 is rejected with a toast.
            val weight = weightValueView?.tag as String?
            val height = heightValueView?.tag as String?
            val headSize = headSizeValueView?.tag as String?
            if (weight == null || (weight.toDoubleOrNull() ?: 0.0) < 1) {
                ToastUtils.show("请选择体重")
                return@OnClickListener
            }


            if (visitor) {
                Log.e("RecordBabyWeightFragment", "visitorBabyData()")
                // The visitor path requires a visitor birthday, a gender and a height. A null
                // value in any of them throws at the !! operator. The weight is passed through
                // convertUnitValue before upload.
                mMainViewModel.uploadVisitorEvaluate(timeView?.tag as String?,
                    MYVisitorInfoLiveData.instance.value?.birthday!!,
                    (MYVisitorInfoLiveData.instance.value?.gender!!),
                    5,
                    headSize?.toFloat(),
                    height?.toFloat()!!,
                    UnitConverter.getInstance(requireContext()).convertUnitValue(weight.toFloat()).toFloat()
                )
            } else {
                // The member path sends the converted weight as a string, together with the babyId
                // and the height, head size and time tags as strings.
                mViewModel.saveRecord(
                    UnitConverter.getInstance(requireContext()).convertUnitValue(weight.toFloat()).toString(),
                    babyId?.toString(),
                    height,
                    headSize,
                    5,
                    timeView?.tag as String?
                )
            }
        })

        // The date dialog is built once, seeded with the member birthday from MainViewModel, and
        // reused on later taps. A null date leaves the current selection unchanged.
        setDebouncingClickListener(root.findViewById<View>(R.id.record_baby_time_ll), View.OnClickListener {
            if (dateDialog == null) {
                dateDialog = SelectDateFragment.newInstance(mMainViewModel.userMemberLiveData.value?.birthday)
                dateDialog?.setOnDateSelectListener(object :
                    SelectDateFragment.OnDateSelectListener {
                    override fun onDateSelected(date: Date?) {
                        date?.let {
                            updateAddDate(it)
                        }
                    }
                })
            }
            dateDialog?.show(childFragmentManager, "SelectDateFragment")

        })

        // The flag is reset to false before dismissing. Because the view model is activity-scoped,
        // a later dialog observing it would otherwise receive the stale true right away.
        mViewModel.saveRecordLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                if (aBoolean == true) {
                    mViewModel.saveRecordLiveData.value = false
                    listener?.confirm()
                    dismiss()
                }
            }

        })
        if (visitor) {
            // Follows the same reset-then-close pattern for the visitor upload result, and is
            // observed only in visitor mode.
            mMainViewModel.flagILiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(bean: Boolean) {
                    if (bean) {
                        Log.e("RecordBabyWeightFragment", "dismiss()")
                        mMainViewModel.flagILiveData.value = false
                        listener?.confirm()
                        dismiss()
                    }
                }

            })
        }

    }

    /**
     * Layout inflated by BaseDialogFragment for the root view.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_record_baby_weight
    }

    /**
     * Anchors the dialog to the bottom of the screen.
     */
    override fun getGravity(): Int = Gravity.BOTTOM


    /**
     * Copies the arguments before any view exists, so the setup methods see the passed values.
     * Bundle.getLong yields 0 when param5 is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceType = it.getInt("param1", 1)
            weight = it.getFloat("param2", 50.0F)
            height = it.getString("param3")
            headSize = it.getString("param4")
            babyId = it.getLong("param5")
        }

        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomDialogStyle)
        // Both view models are scoped to the activity, so they are shared with the host and other
        // fragments.
        mViewModel = ViewModelProvider(requireActivity()).get(RecordDataViewModel::class.java)
        // 添加主VM
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Clears any true value left by an earlier save, so opening the dialog does not
        // immediately close it.
        mViewModel.saveRecordLiveData.value = false
    }

    /**
     * No horizontal inset, so the dialog spans the full width.
     */
    override fun getHorizontalInset(): Int = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
