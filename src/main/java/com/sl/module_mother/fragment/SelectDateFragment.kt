/*
 * Shows a bottom dialog for picking a year, month, day, hour and minute on five wheels, starting
 * at the current time. initWheels fills the wheels and adds year and month listeners that rebuild
 * the day wheel to the right length and clamp the chosen day. On confirm, getSelectedDate turns
 * the wheel indices into text, which is parsed and checked against the current time and against
 * age limits from getBabyAgeInMonths for both the picked date and the stored birthday. Only after
 * these checks does the listener receive the date.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.lib.WheelView
import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.sl.module_mother.widget.getBabyAgeInMonths

/**
 * 时间选择对话框
 */
class SelectDateFragment: BaseDialogFragment() {
    companion object Factory {
        @JvmStatic
        fun newInstance(birthday: Int?): SelectDateFragment {
            val fragment = SelectDateFragment()
            val args = Bundle()
            birthday?.let {
                args.putInt("param1", it)
            }
            fragment.arguments = args
            return fragment
        }
    }
    private var birthday: Int? = null
    private var dateText: String? = null
    private var yearWheel: WheelView? = null
    private var monthWheel: WheelView? = null
    private var dayWheel: WheelView? = null
    private var hourWheel: WheelView? = null
    private var minuteWheel: WheelView? = null

    // 日期选择监听
    private var listener: OnDateSelectListener? = null
    /**
     * Parses the unpadded text from getSelectedDate, such as "2024-3-5 9:7"; the separators let
     * the numeric fields read one or two digits.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    private val startYear = 2019
    /**
     * Fixed when the fragment is created, so the year wheel runs from 2019 to that year.
     */
    private val endYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * 初始化WheelView
     * @param view
     * @param selectYear 选择的年
     * @param selectMonth 选择的月
     * @param selectDay 选择的天
     * @param selectHour 选择的时
     * @param selectMin 选择的分
     */
    private fun initWheels(view: View, selectYear: Int, selectMonth: Int, selectDay: Int, selectHour: Int , selectMin: Int) {
        yearWheel = view.findViewById(R.id.year)
        monthWheel = view.findViewById(R.id.month)
        dayWheel = view.findViewById(R.id.day)
        hourWheel = view.findViewById(R.id.hour)
        minuteWheel = view.findViewById(R.id.min)
        setCyclic(false)

        // A month is matched by turning its zero-based index plus one into text; a month in
        // neither list is February.
        val months_big = arrayOf("1", "3", "5", "7", "8", "10", "12")
        val months_little = arrayOf("4", "6", "9", "11")
        val list_big = months_big.toList()
        val list_little = months_little.toList()

        // 年
        yearWheel?.adapter = NumericWheelAdapter(startYear, endYear)// 设置显示的数据
        yearWheel?.setCurrentItem(selectYear-startYear)         // 初始化时显示的数据
        // 月
        monthWheel?.adapter = NumericWheelAdapter(1, 12)
        monthWheel?.setCurrentItem(selectMonth)
        // 日
        if (list_big.contains((selectMonth + 1).toString())) {
            dayWheel?.adapter = NumericWheelAdapter(1, 31)
        } else if (list_little.contains((selectMonth + 1).toString())) {
            dayWheel?.adapter = NumericWheelAdapter(1, 30)
        } else {
            // 闰年
            if ((selectYear % 4 == 0 && selectYear % 100 != 0) || selectYear % 400 == 0) dayWheel?.adapter = NumericWheelAdapter(1, 29)
            else dayWheel?.adapter = NumericWheelAdapter(1, 28)
        }
        dayWheel?.setCurrentItem(selectDay - 1)
        //时
        hourWheel?.adapter = NumericWheelAdapter(0, 23)
        hourWheel?.setCurrentItem(selectHour)
        //分
        minuteWheel?.adapter = NumericWheelAdapter(0, 59)
        minuteWheel?.setCurrentItem(selectMin)
        /*
        * 添加"年"监听
        * */
        val wheelListener_year = OnItemSelectedListener { index ->
            var year_num = index + startYear
            // 判断大小月及是否闰年,用于确定"日"的数据
            val maxItem: Int
            // If the month wheel is missing, the index falls back to 1, which takes the February
            // branch.
            if (list_big.contains(((monthWheel?.currentItem?:1) + 1).toString())) {
                dayWheel?.adapter = NumericWheelAdapter(1, 31)
                maxItem = 31
            } else if (list_little.contains(((monthWheel?.currentItem?:1) + 1).toString())) {
                dayWheel?.adapter = NumericWheelAdapter(1, 30)
                maxItem = 30
            } else {
                if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                    dayWheel?.adapter = NumericWheelAdapter(1, 29)
                    maxItem = 29
                }else {
                    dayWheel?.adapter = NumericWheelAdapter(1, 28)
                    maxItem = 28
                }
            }
            // Keeps the day inside the new list: February 29, 2024 has index 28, and moving to
            // 2023 gives maxItem 28, so the day becomes index 27.
            if (dayWheel?.currentItem?:0  > maxItem - 1) {
                dayWheel?.currentItem = maxItem - 1
            }
        }
        /*
        * 添加"月"监听
        * */
        val wheelListener_month = OnItemSelectedListener { index ->
            val month_num = index + 1
            // 判断大小月及是否闰年,用于确定"日"的数据
            val maxItem: Int
            if (list_big.contains(month_num.toString())) {
                dayWheel?.adapter = NumericWheelAdapter(1, 31)
                maxItem = 31
            } else if (list_little.contains(month_num.toString())) {
                dayWheel?.adapter = NumericWheelAdapter(1, 30)
                maxItem = 30
            } else {
                // The year is rebuilt from the year wheel index and falls back to startYear when
                // the wheel is missing.
                if (((yearWheel?.currentItem ?: 0) + startYear) % 4 == 0 && ((yearWheel?.currentItem ?: 0) + startYear) % 100 != 0 || ((yearWheel?.currentItem ?: 0) + startYear) % 400 == 0) {
                    dayWheel?.adapter = NumericWheelAdapter(1, 29)
                    maxItem = 29
                } else {
                    dayWheel?.adapter = NumericWheelAdapter(1, 28)
                    maxItem = 28
                }
            }
            // For example, day 31 (index 30) followed by a switch to April gives maxItem 30, so
            // the day moves to index 29.
            if (dayWheel?.currentItem?:0 > maxItem - 1) {
                dayWheel?.currentItem = maxItem - 1
            }
        }

        // Only year and month changes alter how many days exist, so the other wheels need no
        // listener.
        yearWheel?.setOnItemSelectedListener(wheelListener_year)
        monthWheel?.setOnItemSelectedListener(wheelListener_month)
    }

    /**
     * 点击确定后获取选择的数据
     */
    fun getSelectedDate(): String? {
        // Appends the numbers without zero padding: indices 5, 2, 4, 9 and 7 give "2024-3-5 9:7".
        val sb = StringBuffer()
        sb.append((yearWheel?.currentItem?:0) + startYear).append("-")
            .append((monthWheel?.currentItem?:0) + 1).append("-")
            .append((dayWheel?.currentItem?:0) + 1).append(" ")
            .append(hourWheel?.currentItem?:0).append(":")
            .append(minuteWheel?.currentItem.toString())
        return sb.toString()
    }
    /*
     * 设置添加滚轮是否可循环滚动
     * */
    fun setCyclic(cyclic: Boolean) {
        // Each wheel is null until initWheels finds it, so calling this earlier has no effect.
        yearWheel?.setCyclic(cyclic)
        monthWheel?.setCyclic(cyclic)
        dayWheel?.setCyclic(cyclic)
        hourWheel?.setCyclic(cyclic)
        minuteWheel?.setCyclic(cyclic)
    }
    fun setOnDateSelectListener(selectItemListener: OnDateSelectListener?) {
        listener = selectItemListener
    }

    // 接口
    interface OnDateSelectListener {
        fun onDateSelected(date: Date?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the birthday placed by newInstance and gets 0 when the key is absent.
        arguments?.let {
            birthday = it.getInt("param1")
        }

        setStyle(
            STYLE_NORMAL,
            R.style.bottomDialogStyle
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_select_date, container,false)

        // Starts the wheels at the present moment and passes the zero-based Calendar month that
        // initWheels expects.
        val date = Calendar.getInstance()
        view?.let {
            initWheels(it, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE))
        }

        setDebouncingClickListener(view?.findViewById<View>(R.id.btnCancel), View.OnClickListener {
            dismiss()
        })

        // Turns a date into an eight-digit number; for example, March 5, 2024 becomes 20240305,
        // the same Int form that birthday is passed in below.
        val df2 = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

        setDebouncingClickListener(view?.findViewById<View>(R.id.btnSubmit), View.OnClickListener {
            // The checks below run in order, so a future time is reported before any age limit is
            // checked.
            val selDate = dateFormat.parse(getSelectedDate())
            //时间大小
            val selectTime = selDate.time
            val curTime = Date().time

            val selYear = df2.format(selDate)

            // Both values come from the same function; the picked value must not exceed the
            // birthday's value and must not be above 24.
            val pctiLevel = getBabyAgeInMonths(selYear.toInt())
            val pctiLevelInMonths = getBabyAgeInMonths(birthday!!)
            when {
                selectTime > curTime -> {
                    ToastUtils.showToast(getAppContext(), getString(R.string.YouCantChooseTheTimeOftheFuture))
                }
                (pctiLevel>pctiLevelInMonths || pctiLevel > 24) -> {
                    ToastUtils.showToast(getAppContext(), getString(R.string.babyAgeLimitIs))
                }
                else -> {
                    // The wheels are read and parsed again for the listener, and the dialog closes
                    // only on this path.
                    listener?.onDateSelected(dateFormat.parse(getSelectedDate()))
                    dismiss()
                }
            }
        })

        return view
    }

    /**
     * Anchors the dialog to the bottom of the screen.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
