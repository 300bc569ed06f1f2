/*
 * Collects a visitor's sex, height and birthday and hands them back as a VisitorBean through
 * OnVisitorSelectedListener. A factory method packs values into arguments under EightArgKeys, and
 * onCreate reads all eight keys back into fields. onRootViewCreated then binds the views,
 * pre-fills them from those fields and wires the click handlers. The height and birthday pickers
 * are built on first use and write each choice into both a field and the shown text. Each change
 * ends in updateButtonVisibility, which shows the enabled OK layout only once height, birthday and
 * a sex are all set.
 */
package com.sl.module_eight_electrode.dialog

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.TimePickerNewView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.OptionsPickerNewView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.VisitorBean
import com.sl.module_eight_electrode.health.BodyInfoUtils
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 通用的Fragment Dialog
 * 使用工厂方法创建实例
 * @see VisitorModeFactory
 */
class VisitorModeDialog : BaseDialogFragment() {

    private var heightLayout: LinearLayout? = null
    private var birthdayLayout: LinearLayout? = null
    private var deviceSelectLayout: ConstraintLayout? = null
    /**
     * contranNotLayout shows while some input is missing, and contranLayout shows once everything
     * is set. updateButtonVisibility keeps exactly one of the two visible.
     */
    private var contranNotLayout: ConstraintLayout? = null
    private var contranLayout: ConstraintLayout? = null
    private var clickListener: OnValueSelectedListener? = null
    private var image: Int = 0
    private var content: String? = null
    private var btnContent: String? = null
    private var titleContent: String? = null
    private var listener: OnVisitorSelectedListener? = null
    /**
     * Built lazily on the first height tap and then kept, so later opens reuse the same picker.
     */
    private var heightPicker: OptionsPickerNewView<String>? = null
    private var birthdayPicker: com.bigkoo.pickerview.TimePickerNewView? = null
    private var defaultBirthday: Int=0
    private var maleIcon: ImageView? = null
    private var femaleIcon: ImageView? = null
    private var heightText: TextView? = null
    private var birthdayText: TextView? = null
    private var okButton: QMUIRoundButton? = null

    override fun getLayoutResId(): Int {
        return R.layout.module_eight_visitor_mode_dialog
    }

    private var dismissDelay: Long = 5L
    private var isAutoCancel: Boolean = true
    /**
     * sex is "1" for male and "2" for female, as mapped in onRootViewCreated; an empty string
     * means none is picked.
     */
    private var sex = ""
    /**
     * After a pick, birthday holds the compact form, while birthdayText shows the Chinese form.
     * createBirthdayPicker strips 年, 月 and 日 before parsing, so either form opens the picker on
     * the same day.
     */
    private var birthday = ""
    /**
     * height holds only the digits, e.g. "160"; heightText shows it with a "cm" suffix.
     */
    private var height = ""


    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        heightText = root.findViewById(R.id.visitor_info_hight_tv)
        birthdayText = root.findViewById(R.id.visitor_info_birthday_tv)
        okButton = root.findViewById(R.id.visitor_ok_button)
        heightLayout = root.findViewById(R.id.visitor_info_height_ll)
        birthdayLayout = root.findViewById(R.id.visitor_info_birthday_ll)
        deviceSelectLayout = root.findViewById(R.id.visitor_cl_select_devices)

        maleIcon = root.findViewById(R.id.visitor_iv_male)
        femaleIcon = root.findViewById(R.id.visitor_iv_female)
        contranNotLayout = root.findViewById(R.id.visitor_button_contran_not)
        contranLayout = root.findViewById(R.id.visitor_button_contran)
        val ok = root.findViewById<View>(R.id.visitor_ok_button)
        // A sex other than "1" or "2" leaves both icons unselected.
        if (sex.isNotBlank()) {
            when (sex) {
                "1" -> {
                    maleIcon?.isSelected = true
                }
                "2" -> {
                    femaleIcon?.isSelected = true
                }
            }
        }
        if (height.isNotBlank()) {
            heightText?.text = "${height}cm"
        }
        // The button state is refreshed here only when a birthday came in. Otherwise the first
        // refresh waits for a pick or a sex tap.
        if (birthday.isNotBlank()) {
            birthdayText?.text = birthday
            updateButtonVisibility()
        }
        // Builds the result from what the views show, not from the fields. sex is "1" only when
        // the male icon is selected, and "2" in every other case. birthday is the shown text as
        // is, and height drops "cm", e.g. "160cm" becomes "160". The listener runs before dismiss.
        setDebouncingClickListener(ok, View.OnClickListener {

            val bean = VisitorBean("", "", "")
            if (maleIcon?.isSelected == true) {
                bean.sex = "1"
            } else {
                bean.sex = "2"
            }

            bean.birthday = birthdayText?.text.toString()

            bean.height = heightText?.text.toString().replace("cm", "")
            listener?.onVisitorSelected(bean)
            dismiss()

        })

        setDebouncingClickListener(root.findViewById<View>(R.id.visitor_info_height_ll), View.OnClickListener {
            showHeightPicker()
        })
        setDebouncingClickListener(root.findViewById<View>(R.id.visitor_info_birthday_ll), View.OnClickListener {
            showBirthdayPicker()
        })
        // The two icons act as a radio pair: selecting one clears the other.
        setDebouncingClickListener(maleIcon, View.OnClickListener {
            maleIcon?.isSelected = true
            femaleIcon?.isSelected = false
            if (maleIcon?.isSelected == true) {

            }
            updateButtonVisibility()
        })
        setDebouncingClickListener(femaleIcon, View.OnClickListener {
            maleIcon?.isSelected = false
            femaleIcon?.isSelected = true
            updateButtonVisibility()
        })

    }

    companion object VisitorModeFactory {
        /**
         * Passes no arguments, so every field keeps its default and nothing is pre-filled.
         */
        fun newInstance(): VisitorModeDialog {
            return VisitorModeDialog()
        }

        /**
         * Fills keys 1 to 5 only. Keys 6 to 8 stay absent, so onCreate sets sex, height and
         * birthday to empty strings.
         */
        fun newInstanceWithArgs(
            image: Int,
            content: String?,
            btnContent: String?,
            titleContent: String?,
            isAutoCancel: Boolean,
        ): VisitorModeDialog =
            VisitorModeDialog().apply {
                arguments = Bundle().apply {
                    EightArgKeys.apply {
                        putInt(ARG_PARAM1, image)
                        putString(ARG_PARAM2, content)
                        putString(ARG_PARAM3, btnContent)
                        putString(ARG_PARAM4, titleContent)
                        putBoolean(ARG_PARAM5, isAutoCancel)
                    }
                }
            }

        /**
         * Fills keys 6 to 8 only, so onCreate reads isAutoCancel as true and image as 0. A null
         * height or birthday comes back as "", because getString with a default also returns the
         * default for a stored null.
         */
        fun newInstanceWithVisitorInfo(
            sex: String,
            height: String?,
            birthday: String?,
        ): VisitorModeDialog {
            LogUtils.d("visitor", "访客信息newInstance---$sex---$height---$birthday")
            return VisitorModeDialog().apply {
                arguments = Bundle().apply {
                    EightArgKeys.apply {
                        putString(ARG_PARAM6, sex)
                        putString(ARG_PARAM7, height)
                        putString(ARG_PARAM8, birthday)
                    }
                }
            }
        }

    }


    /**
     * Passes deviceSelectLayout to the picker, so the views must be bound first. This is only
     * called from the height click handler, which is wired after binding.
     */
    private fun createHeightPicker() {
        heightPicker = OptionsPickerNewView<String>(
            context,
            R.layout.module_eight_visitor_pickerview_options_height,
            deviceSelectLayout
        )
        val optionHeightItems = arrayListOf<String>()

        // Gives 206 entries, "50" to "255"; index i stands for height 50 + i.
        for (i in 50..255) {
            optionHeightItems.add("" + i)
        }
        heightPicker!!.setPicker(optionHeightItems)
        // Index 110 preselects "160" (50 + 110).
        heightPicker!!.setSelectOptions(110)
        heightPicker!!.setCancelable(true)
        heightPicker!!.setCyclic(
            false,
            false, false
        )
        heightPicker!!.setOnoptionsSelectListener(object : OptionsPickerNewView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // options1 is the list index: index 110 sets height to "160" and the text to
                // "160cm". The other two wheel indexes are ignored.
                height = optionHeightItems[options1]
                heightText?.text = "${height}cm"
                updateButtonVisibility()
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * Upper bound of the birthday picker's year range, taken from the device clock.
     */
    private fun getCurrentYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.YEAR)
    }

    /**
     * Only a ParseException is caught, and then the current date is returned. An empty birthday
     * therefore opens the picker on today.
     */
    private fun parseBirthday(date: String?): Date? {
        var mDate: Date? = null
        try {
            //设置要格式化的格式
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            mDate = dateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            mDate = Date()
        }
        return mDate
    }
    /**
     * Returns this so it can follow a factory call. The listener lives only in this field, not in
     * arguments, so a fragment recreated by the system comes back without it.
     */
    fun withListener(listener: OnVisitorSelectedListener): VisitorModeDialog {
        this.listener = listener
        return this
    }

    /**
     * Built once, so setTime reads the birthday field only at the first open; later opens reuse
     * this picker.
     */
    private fun createBirthdayPicker() {
        birthdayPicker =com.bigkoo.pickerview.TimePickerNewView(
            context,
            TimePickerView.Type.YEAR_MONTH_DAY,
            R.layout.module_eight_visitor_pickerview_timer, deviceSelectLayout
        )

        birthdayPicker?.setRange(1900, getCurrentYear())
        // Turns a Chinese-form date such as "2000年01月02日" into "20000102" to match yyyyMMdd.
        birthdayPicker?.setTime(parseBirthday(birthday.replace("年", "").replace("月", "").replace("日", "")))
        birthdayPicker?.setCyclic(false)
        birthdayPicker?.setCancelable(true)
        birthdayPicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {

            override fun onTimeSelect(date: Date) {
                val time = date.time
                //当前时间
                val currentTime = Date().time
                //时间差
                val timeDiff = time - currentTime
                val birthdayCalendar = Calendar.getInstance()
                birthdayCalendar.time = date
                //相差年龄，今年生日未到时减一
                val diffYears = DateUtils.ageOn(birthdayCalendar, Calendar.getInstance())

                // A future date is rejected before the age check: only a toast shows, and the
                // previous birthday stays.
                if (timeDiff > 0) {
                    ToastUtils.showShortToast(appContext, getString(R.string.YouCantChooseTheTimeOftheFuture))
                    return
                }
                if (diffYears >= 7 && diffYears <= 99) {//当前年龄限制在大于等于7岁和小于等于99岁
                    // On success, display and storage get different formats: the Chinese form for
                    // the text and the compact form for the next parse.
                    birthdayText?.text = BodyInfoUtils.formatChineseDate(date)
                    birthday = BodyInfoUtils.formatCompactDate(date)
                    updateButtonVisibility()
                } else {
                    // An out-of-range age keeps the old value; only a toast is shown.
                    ToastUtils.showShortToast(appContext, getString(R.string.AgeLimitIs))
                }
            }
        })
    }

    /**
     * Returns this so it can be chained after a factory call.
     */
    fun withClickListener(clickListener: OnValueSelectedListener): VisitorModeDialog {
        this.clickListener = clickListener
        return this
    }

    /**
     * Opens only if the height picker was never built or is not showing, so this path never stacks
     * the birthday picker over the height picker.
     */
    fun showBirthdayPicker() {
        if (birthdayPicker == null) createBirthdayPicker()

        if (heightPicker == null || heightPicker?.isShowing() == false) {
            birthdayPicker?.show()
        }
    }

    /**
     * Reads all eight keys, whichever factory was used, with defaults 0, true or "" for missing
     * keys. onRootViewCreated relies on these fields to pre-fill the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        arguments?.let {
            image = it.getInt(EightArgKeys.ARG_PARAM1, 0)
            content = it.getString(EightArgKeys.ARG_PARAM2)
            btnContent = it.getString(EightArgKeys.ARG_PARAM3)
            titleContent = it.getString(EightArgKeys.ARG_PARAM4)
            isAutoCancel = it.getBoolean(EightArgKeys.ARG_PARAM5, true)
            sex = it.getString(EightArgKeys.ARG_PARAM6, "")
            height = it.getString(EightArgKeys.ARG_PARAM7, "")
            birthday = it.getString(EightArgKeys.ARG_PARAM8, "")
        }

    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getHorizontalInset(): Int {
        return DensityUtils.dp2px(context, 30)
    }


    /**
     * Unlike showBirthdayPicker, this opens without checking the other picker.
     */
    fun showHeightPicker() {
        if (heightPicker==null)
            createHeightPicker()
        heightPicker?.show()
    }


    interface OnValueSelectedListener {
        fun onValueSelected(mValue: Int)
    }

    interface OnVisitorSelectedListener {
        /**
         * visitor carries sex "1" or "2", the birthday text as shown, and height digits without
         * "cm".
         */
        fun onVisitorSelected(visitor: VisitorBean?)
    }

    //根据条件是否显示下一步按钮
    fun updateButtonVisibility() {
        // Compares the shown texts with the placeholder string, so values pre-filled from
        // arguments count as chosen. The enabled layout appears only when both texts differ from
        // the placeholder and a sex icon is selected. Every other case shows contranNotLayout.
        if (birthdayText?.text == getString(R.string.eight_please_select) || heightText?.text == getString(R.string.eight_please_select)) {
            contranNotLayout?.setVisibility(View.VISIBLE)
            contranLayout?.setVisibility(View.GONE)
        } else {
            if (maleIcon?.isSelected == true || femaleIcon?.isSelected == true) {
                contranNotLayout?.setVisibility(View.GONE)
                contranLayout?.setVisibility(View.VISIBLE)
            } else {
                contranNotLayout?.setVisibility(View.VISIBLE)
                contranLayout?.setVisibility(View.GONE)
            }
        }
    }
}
