/*
 * A bottom-anchored dialog that collects a visitor's gender, a date, height, pre-pregnancy weight
 * and pregnancy weeks and days. Each pick is written straight into the object held by
 * MYVisitorInfoLiveData.instance.value, so a pick is dropped when that value is null. onCreateView
 * binds the layout and fills each wheel's backing list. It seeds every wheel from the values
 * already in that shared object, hides sections by identityMode, and finally selects male. The two
 * weight wheels report through WeightTensListener and WeightOnesListener, which read this
 * fragment's internal lists and the other wheel's current item to rebuild one value.
 */
package com.sl.module_mother.view.pregnant

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bigkoo.pickerview.view.CalendarPickerView
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentPregnantVisitorInfoBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.sl.module_mother.widget.getBabyAgeInMonths

class PregnantVisitorInfoFragment : BaseDialogFragment() {

    /**
     * Both methods keep three things in step: the fragment's gender field, the shared record's
     * gender and the listener. selectMale uses 1 and selectFemale uses 0. Each method gives one
     * label a highlight color and the selection background, and gives the other label grey text
     * and no background.
     */
    inner class GenderSelector {
        fun selectMale() {
            gender = 1
            MYVisitorInfoLiveData.instance.value?.gender = 1
            binding?.addBabyFemale?.setTextColor(ContextCompat.getColor(this@PregnantVisitorInfoFragment.getAppContext(), R.color.color_E3818E))
            binding?.addBabyFemale?.setBackgroundResource(R.drawable.bg_select_gender)

            binding?.addBabyMale?.background = null
            binding?.addBabyMale?.setTextColor(ContextCompat.getColor(getAppContext(), R.color.color_999999))

            // The listener is told last, after the field, the shared record and the labels have
            // changed; with no listener set the call is skipped.
            listener?.onGenderSelected(1)
        }

        fun selectFemale() {
            gender = 0
            MYVisitorInfoLiveData.instance.value?.gender = 0
            binding?.addBabyMale?.setTextColor(ContextCompat.getColor(this@PregnantVisitorInfoFragment.getAppContext(), R.color.color_63D798))
            binding?.addBabyMale?.setBackgroundResource(R.drawable.bg_select_gender)
            binding?.addBabyFemale?.setTextColor(ContextCompat.getColor(getAppContext(), R.color.color_999999))
            binding?.addBabyFemale?.background = null

            listener?.onGenderSelected(0)
        }
    }

    internal val logTag = "PregnantVisitorInfoFragment"
    /**
     * These lists are internal so that the weight listener classes in this package can map a wheel
     * index back to its value.
     */
    internal val weightArray = ArrayList<Int>()
    internal val weightDecimalArray = ArrayList<Int>()
    private val weeksArray = ArrayList<Int>()
    private val daysArray = ArrayList<Int>()
    private val heightArray = ArrayList<Int>()
    /**
     * Defaults to 4 and is replaced from the arguments in onCreate; 4 and 2 are the only values
     * that applyIdentityVisibility and the date check treat specially.
     */
    private var identityMode = 4

    /**
     * Stays null until a selector method runs; onCreateView calls selectMale, so it is 1 once the
     * view exists.
     */
    private var gender : Int? = null
    private var binding: FragmentPregnantVisitorInfoBinding? = null
    private var listener: GenderListener? = null
    /**
     * Produces eight-digit yyyyMMdd strings, which callers turn into Int values for the birthday
     * and the age check.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

    interface GenderListener {
        fun onGenderSelected(gender: Int)
    }

    fun setListener(listener: GenderListener) {
        this.listener = listener
    }


    companion object {

        private const val ARG_PARAM1 = "param1"

        /**
         * The mode travels in the arguments Bundle under ARG_PARAM1 and is read back in onCreate.
         */
        fun newInstance(identityMode: Int): PregnantVisitorInfoFragment {
            return PregnantVisitorInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, identityMode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化代码
        setCancelable(true) // 设置Dialog可以被用户取消
        arguments?.let {
            // A missing key falls back to 4, the same as the field's default.
            identityMode = it.getInt(ARG_PARAM1, 4)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container; the fragment returns the
        // root from this method.
        binding = DataBindingUtil.bind<FragmentPregnantVisitorInfoBinding>(
            inflater.inflate(
                R.layout.fragment_pregnant_visitor_info, container, false
            )
        )
        binding?.click = GenderSelector()

        // All wheels are seeded from the shared record before selectMale runs, and selectMale then
        // sets that record's gender to 1.
        setupDatePicker()
        setupHeightWheel()
        setupWeightWheels()
        setupWeekAndDaysWheels()

        applyIdentityVisibility()

        binding?.click?.selectMale()

        return binding?.root
    }

    private fun applyIdentityVisibility() {
        // For any mode other than 4 or 2, all sections keep their layout visibility.
        when (identityMode) {
            4 -> {
                binding?.tvGender?.visibility = View.VISIBLE
                binding?.babySex?.visibility = View.VISIBLE

                binding?.tvHeight?.visibility = View.GONE
                binding?.clHeight?.visibility = View.GONE
                binding?.pregnantBeforeWeightTitle?.visibility = View.GONE
                binding?.clWeight?.visibility = View.GONE
                binding?.pregnantBeforeWeeksTitle?.visibility = View.GONE
                binding?.clPregnaneWeeks?.visibility = View.GONE
            }

            2 -> {
                binding?.pregnantBeforeWeightTitle?.visibility = View.GONE
                binding?.clWeight?.visibility = View.GONE

                binding?.pregnantBeforeWeeksTitle?.visibility = View.GONE
                binding?.clPregnaneWeeks?.visibility = View.GONE

                // In mode 2 the weight and weeks sections are gone, so the height title is pinned
                // to the bottom of cl_root with a 66 dp margin.
                val layoutParams = binding?.tvHeight?.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.let {
                    it.bottomToBottom = R.id.cl_root
                    it.bottomMargin = DensityUtils.dp2px(getAppContext(), 66f) // 设置底部边距
                    binding?.tvHeight?.layoutParams = it
                }
            }
        }
    }

    private fun setupDatePicker() {
        binding?.apply {
            // The calendar opens on the date already stored in the shared record.
            calendarPv.setTime(MYVisitorInfoLiveData.instance.value?.date)
            calendarPv.setOnTimeSelectListener(object : CalendarPickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date) {
                    Log.d(logTag, "selected date is $date")
                    val timeInMillis = date.getTime()
                    val currentTime: Long = Date().getTime()

                    // 计算baby当前的月龄
                    val currentDateStr = dateFormat.format(date)
                    // The selected date is passed as an eight-digit yyyyMMdd integer, and the
                    // result is compared against 24 below.
                    val ageInMonth = getBabyAgeInMonths(currentDateStr.toInt())

                    // In mode 4 a future date, or a result above 24, only shows a toast and leaves
                    // the stored date and birthday unchanged. A result of 25 is rejected and 24 is
                    // accepted. Other modes store any date without checks.
                    if (identityMode == 4) {
                        if (timeInMillis > currentTime) {
                            ToastUtils.showToast(
                                getAppContext(),
                                getString(R.string.YouCantChooseTheTimeOftheFuture)
                            )
                        } else if (ageInMonth > 24) {
                            ToastUtils.showToast(
                                getAppContext(),
                                getString(R.string.babyAgeLimitIs)
                            )
                        } else {
                            MYVisitorInfoLiveData.instance.value?.date = date
                            MYVisitorInfoLiveData.instance.value?.birthday =
                                formatDate(date).toInt()
                        }
                    } else {
                        MYVisitorInfoLiveData.instance.value?.date = date
                        MYVisitorInfoLiveData.instance.value?.birthday = formatDate(date).toInt()
                    }

                }
            })
        }
    }

    private fun setupHeightWheel() {
        // Heights 20 through 249, so index = value − 20; for example, 170 sits at index 150.
        for (i in 20..249) {
            heightArray.add(i)
        }

        binding?.apply {
            heightWheelView.setLineSpacingMultiplier(1.7f)
            heightWheelView.setAdapter(com.bigkoo.pickerview.adapter.ArrayWheelAdapter(heightArray, 1))
            heightWheelView.setOnItemSelectedListener(object : com.bigkoo.pickerview.listener.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    // A negative index is ignored, and the stored height stays as it was.
                    if (index >= 0) {
                        val selected = heightArray[index]
                        Log.d(logTag, "selected height is :$selected")
                        MYVisitorInfoLiveData.instance.value?.let {
                            it.height = selected
                        }
                    }
                }
            })

            // 查找数组中与获取的身高值相匹配的索引
            val heightFromMYVisitorInfo = MYVisitorInfoLiveData.instance.value?.height
            // indexOf returns -1 for a height that is null or outside 20..249, and the wheel then
            // falls back to index 0, which shows 20.
            val matchingIndex = heightArray.indexOf(heightFromMYVisitorInfo)

            if (matchingIndex >= 0 && matchingIndex < heightArray.size) {
                // 如果找到了匹配的值，设置对应的滚轮显示
                heightWheelView.currentItem = matchingIndex
            } else {
                // 如果没有找到匹配的值，使用默认的索引
                heightWheelView.currentItem = 0
            }
        }
    }

    private fun setupWeightWheels() {
        // Whole kilograms 30 through 150, so index = value − 30; the second list holds the tenths
        // digit 0 through 9.
        for (i in 30..150) {
            weightArray.add(i)
        }

        for (i in 0..9) {
            weightDecimalArray.add(i)
        }

        binding?.apply {
            weightWheelView.setLineSpacingMultiplier(1.7f)
            weightWheelView.setAdapter(com.bigkoo.pickerview.adapter.ArrayWheelAdapter(weightArray, 1))
            // Each listener gets the binding and this fragment so that it can read the other
            // wheel's current item.
            weightWheelView.setOnItemSelectedListener(WeightTensListener(this, this@PregnantVisitorInfoFragment))
            // Index 20 holds 50 and the decimal wheel's index 8 holds 8, so the wheels open
            // showing 50.8.
            weightWheelView.currentItem = 20

            weightWheelView1.setLineSpacingMultiplier(1.7f)
            weightWheelView1.setAdapter(com.bigkoo.pickerview.adapter.ArrayWheelAdapter(weightDecimalArray, 1))
            weightWheelView1.setOnItemSelectedListener(WeightOnesListener(this, this@PregnantVisitorInfoFragment))
            weightWheelView1.currentItem = 8
        }
    }

    private fun setupWeekAndDaysWheels() {
        // Weeks 0 through 50 and days 0 through 6, so on both wheels the index equals the value.
        for (i in 0..50) {
            weeksArray.add(i)
        }

        for (i in 0..6) {
            daysArray.add(i)
        }

        binding?.apply {
            weekWheelView.setLineSpacingMultiplier(1.7f)
            weekWheelView.setAdapter(com.bigkoo.pickerview.adapter.ArrayWheelAdapter(weeksArray, 1))
            weekWheelView.setOnItemSelectedListener(object : com.bigkoo.pickerview.listener.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    if (index >= 0) {
                        val selected = weeksArray[index]
                        Log.d(logTag, "selected weeks is :$selected")
                        MYVisitorInfoLiveData.instance.value?.let {
                            it.pregnancyWeek = selected
                        }
                    }
                }
            })

            // 查找数组中与获取的pregnancy week值相匹配的索引
            val pregnancyWeekFromMYVisitorInfo = MYVisitorInfoLiveData.instance.value?.pregnancyWeek
            // A week that is null or outside 0..50 gives -1 and falls back to index 40, which is
            // week 40.
            val matchingIndex = weeksArray.indexOf(pregnancyWeekFromMYVisitorInfo)

            if (matchingIndex >= 0 && matchingIndex < weeksArray.size) {
                // 如果找到了匹配的值，设置对应的滚轮显示
                weekWheelView.currentItem = matchingIndex
            } else {
                // 如果没有找到匹配的值，使用默认的索引
                weekWheelView.currentItem = 40
            }

            daysWheelView1.setLineSpacingMultiplier(1.7f)
            daysWheelView1.setAdapter(com.bigkoo.pickerview.adapter.ArrayWheelAdapter(daysArray, 1))
            daysWheelView1.setOnItemSelectedListener(object : com.bigkoo.pickerview.listener.OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    if (index >= 0) {
                        val selected = daysArray[index]
                        Log.d(logTag, "selected days is :$selected")
                        MYVisitorInfoLiveData.instance.value?.let {
                            it.pregnancyDay = selected
                        }
                    }
                }
            })

            // 查找数组中与获取的pregnancy day值相匹配的索引
            val pregnancyDayFromMYVisitorInfo = MYVisitorInfoLiveData.instance.value?.pregnancyDay
            // A day that is null or outside 0..6 gives -1 and falls back to index 5, which is day
            // 5.
            val matchingIndexDay = daysArray.indexOf(pregnancyDayFromMYVisitorInfo)

            if (matchingIndexDay >= 0 && matchingIndexDay < daysArray.size) {
                // 如果找到了匹配的值，设置对应的滚轮显示
                daysWheelView1.currentItem = matchingIndexDay
            } else {
                // 如果没有找到匹配的值，使用默认的索引
                daysWheelView1.currentItem = 5
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super, so any later binding?. call in this fragment does
        // nothing.
        binding?.unbind()
        binding = null
    }

    private fun formatDate(date: Date): String {
        return dateFormat.format(date)
    }

    override fun getHorizontalInset(): Int {
        return 0 // 设置横向全屏占满
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM // 设置Dialog在底部
    }
}
