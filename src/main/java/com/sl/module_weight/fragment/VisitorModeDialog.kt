/*
 * A centered dialog that collects a visitor's sex, height and birthday and passes them to a
 * confirm listener as a VisitorBean. The companion factories put values into the arguments bundle
 * under "paramN" keys, onCreate copies them into fields, and onRootViewCreated binds the views,
 * pre-fills them from those fields and wires the click handlers. The height and birthday pickers
 * are built on first open, write the chosen value back into both the field and its text view, and
 * then call updateButtonState. That method shows one of two button layouts depending on whether
 * all three values look filled in. Pressing confirm builds the bean from the current view state
 * and dismisses the dialog.
 */
package com.sl.module_weight.fragment

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.OptionsPickerNewView
import com.bigkoo.pickerview.TimePickerNewView
import com.bigkoo.pickerview.TimePickerView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_weight.R
import com.sl.module_weight.bean.VisitorBean
import com.sl.module_weight.databinding.VisitorModeDialogBinding
import com.sl.module_weight.fatlevel.WeightUtils
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VisitorModeDialog : BaseDialogFragment() {

    private var confirmButton: QMUIRoundButton? = null
    private var heightLayout: LinearLayout? = null
    private var birthdayLayout: LinearLayout? = null
    private var deviceSelectLayout: ConstraintLayout? = null
    private var notContranLayout: ConstraintLayout? = null
    private var contranLayout: ConstraintLayout? = null
    private var clickListener: VisitorModeDialog.OnValueSelectedListener? = null
    private var image = 0
    private var content: String? = null
    private var btnContent: String? = null
    private var titleContent: String? = null
    private var listener: VisitorModeDialog.OnVisitorConfirmListener? = null
    private var binding: VisitorModeDialogBinding? = null
    private var optionsPicker: OptionsPickerNewView<String>? = null
    private var timePicker: TimePickerNewView? = null
    private var defaultBirthday = 0
    private var maleIcon: ImageView? = null
    private var femaleIcon:ImageView? = null
    private var heightText: TextView? = null
    private var birthdayText: TextView? = null
    private var autoCancelDelay = 5L
    private var isAutoCancel = true
    /**
     * "1" selects the male icon and "2" selects the female icon; it is empty when no sex was
     * passed in.
     */
    private var sex = ""
    /**
     * Holds the compact yyyyMMdd form after a picker selection; initBirthdayPicker strips 年, 月 and
     * 日 first, so a Chinese-formatted value passed in also parses.
     */
    private var birthday = ""
    /**
     * A bare centimetre number such as "170"; the "cm" suffix is added only in heightText.
     */
    private var height = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are null when the dialog comes from newInstance(), so every field keeps
        // its default. Each factory sets only its own keys, and absent keys fall back to the
        // defaults given here.
        arguments?.let {
            // 获取传递过来的参数
            image = it.getInt("param1", 0)
            content = it.getString("param2")
            btnContent = it.getString("param3")
            titleContent = it.getString("param4")
            isAutoCancel = it.getBoolean("param5", true)
             // Bundle.getString with a default also returns "" when the stored value is null, so
             // null height or birthday from newInstanceForVisitor ends up as "".
             sex = it.getString("param6", "")
             height = it.getString("param7", "")
             birthday = it.getString("param8", "")
        }
    }

    companion object {
        fun newInstance(): VisitorModeDialog {
            return VisitorModeDialog()
        }

        fun newInstanceWithOptions(
            image: Int,
            content: String?,
            btnContent: String?,
            titleContent: String?,
            autoCancel: Boolean
        ): VisitorModeDialog {
            return VisitorModeDialog().apply {
                arguments = Bundle().apply {
                    putInt("param1", image)
                    putString("param2", content)
                    putString("param3", btnContent)
                    putString("param4", titleContent)
                    putBoolean("param5", autoCancel)
                }
            }
        }

        /**
         * Height and birthday may be null; onCreate turns them into empty strings rather than
         * keeping null.
         */
        fun newInstanceForVisitor(
            sex: String,
            height:String?,
            birthday: String?
        ): VisitorModeDialog {
            LogUtils.d("dev","访客信息newInstance---"+sex+"---"+height+"---"+birthday)
            return VisitorModeDialog().apply {
                arguments = Bundle().apply {
                    putString("param6", sex)
                    putString("param7", height)
                    putString("param8", birthday)
                }
            }
        }
    }


    override fun getLayoutResId() = R.layout.visitor_mode_dialog

    /**
     * Returns the same instance so the call can be chained onto a factory method.
     */
    fun withListener(listener: VisitorModeDialog.OnVisitorConfirmListener): VisitorModeDialog {
        this.listener = listener
        return this
    }

    fun withClickListener(clickListener: VisitorModeDialog.OnValueSelectedListener): VisitorModeDialog {
        this.clickListener = clickListener
        return this
    }

    override fun getHorizontalInset() = DensityUtils.dp2px(context, 30)

    override fun getGravity() = Gravity.CENTER

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        heightText = root.findViewById(R.id.visitor_info_hight_tv)
        birthdayText = root.findViewById(R.id.visitor_info_birthday_tv)
        confirmButton = root.findViewById(R.id.visitor_ok_button)
        heightLayout = root.findViewById(R.id.visitor_info_height_ll)
        birthdayLayout = root.findViewById(R.id.visitor_info_birthday_ll)
        deviceSelectLayout = root.findViewById(R.id.visitor_cl_select_devices)
        maleIcon = root.findViewById(R.id.visitor_iv_male)
        femaleIcon = root.findViewById(R.id.visitor_iv_female)
        notContranLayout = root.findViewById(R.id.visitor_button_contran_not)
        contranLayout = root.findViewById(R.id.visitor_button_contran)
        // A sex value other than "1" or "2" leaves both icons unselected.
        if (sex.isNotBlank()){
            when(sex){
                "1" -> maleIcon?.isSelected = true
                "2" -> femaleIcon?.isSelected = true
            }
        }
        if (height.isNotBlank()){heightText?.text = "${height}cm"}
        // updateButtonState runs here only when a birthday was passed in, so with a pre-filled sex
        // or height alone the button layouts keep their inflated visibility.
        if (birthday.isNotBlank()){
            birthdayText?.text = birthday
            updateButtonState()
        }
        // If the male icon is not selected, sex is written as "2", including when neither icon is
        // selected. Birthday is read from the displayed text, not from the compact field. Height
        // drops the suffix, for example "170cm" becomes "170".
        setDebouncingClickListener(confirmButton, View.OnClickListener {
                        val bean =  VisitorBean("","","")
                if (maleIcon?.isSelected == true){
                           bean.sex = "1"
                } else {
                    bean.sex = "2"
                }
                bean.birthday = birthdayText?.text.toString()
                bean.height = heightText?.text.toString().replace("cm","")
                listener?.onConfirm(bean)
                dismiss()
        })
        setDebouncingClickListener(heightLayout, View.OnClickListener {
            showHeightPicker()
        })
        setDebouncingClickListener(birthdayLayout, View.OnClickListener {
            showBirthdayPicker()
        })
        // The male and female icons are kept mutually exclusive, so at most one is ever selected.
        setDebouncingClickListener(maleIcon, View.OnClickListener {
            maleIcon?.isSelected = true
            femaleIcon?.isSelected = false
            maleIcon?.isSelected
            updateButtonState()
        })
        setDebouncingClickListener(femaleIcon, View.OnClickListener {
            maleIcon?.isSelected = false
            femaleIcon?.isSelected = true
            updateButtonState()
        })
    }

    private fun initHeightPicker() {
        // Built only once, with the picker view attached inside deviceSelectLayout.
        optionsPicker = OptionsPickerNewView(context,
            R.layout.pickerview_options_weight,deviceSelectLayout
        )
        
        val heightItems = ArrayList<String>()
        // This yields 206 entries, where index i stands for 50 + i centimetres.
        for (i in 50..255) {
            heightItems.add(i.toString() + "")
        }
        optionsPicker!!.run {
            setPicker(heightItems)
            // Index 110 preselects 50 + 110 = 160 cm.
            setSelectOptions(110)
            setCancelable(true)
            setCyclic(false, false, false)
            setOnoptionsSelectListener(object :
                OptionsPickerNewView.OnOptionsSelectListener {
                override fun onOptionsSelect(
                    options1: Int,
                    option2: Int,
                    options3: Int
                ) {
                    // options1 is an index into heightItems, so index 120 stores "170".
                    height = heightItems[options1]
                    heightText?.text = "${height}cm"
                    updateButtonState()
                }

                override fun onCancel() {
                }
            })
        }
    }

    private fun initBirthdayPicker() {
        timePicker = TimePickerNewView(context,
            TimePickerView.Type.YEAR_MONTH_DAY, R.layout.pickerview_time_weight,deviceSelectLayout)
        timePicker?.run {
            // Years run from 1900 to the current calendar year.
            setRange(1900, getCurrentYear())
            // For example, "2000年01月02日" becomes "20000102". Text that does not parse sets the
            // picker to today through parseBirthday. This runs only when the picker is first
            // built.
            setTime(parseBirthday(birthday.replace("年", "").replace("月", "").replace("日", "")))
            setCyclic(false)
            setCancelable(true)
            setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {

                override fun onTimeSelect(date: Date) {
                    val mSelectTime: Long = date.time
                    val startDate = Date()
                    val mStartTime = startDate.time
                    val selectedCalendar = Calendar.getInstance()
                    selectedCalendar.time = date
                    val age = DateUtils.ageOn(selectedCalendar, Calendar.getInstance())
                    // Future dates are rejected first. Otherwise the age returned by
                    // DateUtils.ageOn, measured against now, must be between 7 and 99 inclusive to
                    // be accepted.
                    if (mSelectTime > mStartTime) {
                        ToastUtils.show(
                            appContext, getString(R.string.YouCantChooseTheTimeOftheFuture)
                        )
                    } else if (age in 7..99) {
                        // The text view shows the Chinese-formatted date, while the field keeps
                        // the compact form that parseBirthday expects.
                        birthdayText?.text = WeightUtils.formatChineseDate(date)
                        birthday = WeightUtils.formatCompactDate(date)
                        updateButtonState()
                    } else {
                        ToastUtils.show(appContext, getString(R.string.AgeLimitIs))
                    }
                }
            })
        }
    }


    /**
     * Each value counts as filled whenever its text differs from the placeholder string, so any
     * other text passes.
     */
    private fun updateButtonState() {
        val gender = maleIcon?.isSelected == true || femaleIcon?.isSelected == true
        val birthdayChecked = birthdayText?.text != getString(R.string.weight_please_select)
        val heightFilled = heightText?.text!= getString(R.string.weight_please_select)


        if (birthdayChecked && heightFilled && gender) {
            notContranLayout?.visibility = View.GONE
            contranLayout?.visibility = View.VISIBLE
        } else {
            notContranLayout?.visibility = View.VISIBLE
            contranLayout?.visibility = View.GONE
        }
    }

    private fun getCurrentYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        return calendar.get(Calendar.YEAR)
    }

    /**
     * Expects yyyyMMdd and returns the current date on a ParseException.
     */
    private fun parseBirthday(birthday: String): Date {
        return try {
            val parser: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            parser.parse(birthday)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * The picker is built on the first call and then reused, so the selection made in it stays in
     * place.
     */
    fun showHeightPicker() {
        if (optionsPicker == null){
            initHeightPicker()
        }
        optionsPicker?.show()
    }

   /**
    * The birthday picker is built lazily, the same way as the height picker.
    */
   fun showBirthdayPicker(){
       if (timePicker == null){
           initBirthdayPicker()
       }
        // 身高选择器正在显示时不弹出日期选择器
        if (optionsPicker==null||!optionsPicker!!.isShowing()) {
            timePicker?.show()
        }
   }

    interface OnValueSelectedListener {
        fun onValueSelected(mValue: Int)
    }

    /**
     * This dialog always passes a non-null bean, even though the parameter type allows null.
     */
    interface OnVisitorConfirmListener {
        fun onConfirm(visitor: VisitorBean?)
    }
}
