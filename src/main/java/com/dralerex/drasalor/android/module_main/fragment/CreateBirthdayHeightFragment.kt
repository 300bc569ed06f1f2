/*
 * Collects a new user's birthday and height to finish their profile, using the nickname and gender
 * passed in from the name and gender step. The birthday comes from a year-month-day picker that
 * rejects future dates and ages outside the allowed range. The height comes from a
 * RecordHeightFragment dialog. Each accepted choice updates the shared fields and re-checks the
 * Next button. Tapping Next sends the five fields through CreateFileViewModel, and when its
 * stickyDataLiveData delivers a DataBean, the user is saved to the session and the local database
 * before the app opens the main screen.
 */
package com.dralerex.drasalor.android.module_main.fragment

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.TimePickerView
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.bindClick
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.view.PerfectUserDataActivity
import com.dralerex.drasalor.android.module_main.viewmodel.CreateFileViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.regex.Pattern

class CreateBirthdayHeightFragment : BaseFragment() {

    /**
     * Assigned only in getViewModels, so that method has to have run before onViewReady reads this
     * lateinit field, or access throws.
     */
    private lateinit var createFileViewModel: CreateFileViewModel

    private var nextTv: TextView? = null
    private var birthdayTv: TextView? = null
    private var heightTv: TextView? = null

    private var recordHeightFragment: RecordHeightFragment? = null
    private var timePicker: TimePickerView? = null
    private var sharedPrefs: SpUtils? = null

    /**
     * Stays at -1 until the "sex" argument is read; the values set by the previous step are 0 or
     * 1.
     */
    private var gender = -1
    private var nickName = ""
    private var height: String = ""
    private var birthday: String = ""
    /**
     * Makes the first valid birthday pick re-check the Next button; later picks only replace the
     * date, so birthday stays non-empty and the button state cannot change.
     */
    private var hasSelectedBirthday = false
    /**
     * Filled by the userLiveData observer and copied into the saved UserBean.
     */
    private var isMobilePhoneEmpty = false

    /**
     * Supplies the picker's upper year bound, so only years from 1900 through the current year can
     * be scrolled to.
     */
    private fun getCurrentYear(): Int = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis()
    }[Calendar.YEAR]

    private fun initTimePicker() {
        timePicker = TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY).apply {
            setRange(1900, getCurrentYear())
            // The picker opens on 1 January 1985; parseDate handles this fixed literal.
            setTime(parseDate("19850101"))
            setCyclic(false)
            setCancelable(false)
            setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date) {
                    val selectTime = date.time
                    val currentTime = Date().time
                    val selectCalendar = Calendar.getInstance().apply { setTime(date) }
                    val currentCalendar = Calendar.getInstance()
                    // Age is the difference of calendar years, less one while this year's birthday
                    // is still to come. Someone born 2010-12-31 counts one year less on January 1.
                    val age = DateUtils.ageOn(selectCalendar, currentCalendar)
                    // The future check runs first, so a future date shows its own message rather
                    // than the age-limit one.
                    if (selectTime > currentTime) {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.YouCantChooseTheTimeOftheFuture)
                        )
                    } else if (age < 7 || age > 99) {
                        // only ages from 7 to 99 are accepted
                        ToastUtils.showToast(mContext, getString(R.string.AgeLimitIs))
                    } else {
                        // Kept in its display format; submitUserInfo strips it down to digits
                        // before sending.
                        birthday = PerfectUserDataActivity.formatDate(date)
                        if (!hasSelectedBirthday) {
                            hasSelectedBirthday = true
                            updateNextButtonState()
                        }
                        birthdayTv?.text = PerfectUserDataActivity.formatDate(date)
                        birthdayTv?.setTextColor(resources.getColor(R.color.color_4A4A4A))
                    }
                }
            })
        }
    }

    /**
     * Parses yyyyMMdd text, so "19850101" gives 1 January 1985; on a ParseException it returns the
     * current date instead of null.
     */
    fun parseDate(dateStr: String?): Date? {
        return try {
            SimpleDateFormat("yyyyMMdd").parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    private fun showBirthdayPicker() {
        // The picker is built on the first tap and reused; the isShowing check stops a second show
        // while it is open.
        if (timePicker == null) initTimePicker()
        timePicker?.takeIf { !it.isShowing }?.show()
    }

    private fun showHeightPicker() {
        if (recordHeightFragment == null) {
            // Created once with "160" as the starting value and reused on later taps.
            recordHeightFragment = RecordHeightFragment.newInstance("160")
                .setOnHeightSelectedListener(object :
                    RecordHeightFragment.OnHeightSelectedListener {
                    @SuppressLint("SetTextI18n")
                    override fun onHeightSelected(selectedHeight: String) {
                        // The field keeps the bare value, and only the label gets the "cm" suffix,
                        // so the request sends the height without a unit.
                        height = selectedHeight
                        heightTv?.text = "${selectedHeight}cm"
                        heightTv?.setTextColor(resources.getColor(R.color.color_4A4A4A))
                        updateNextButtonState()
                    }
                })
        }
        // Shown only when not already added, so the same fragment instance is never added to
        // childFragmentManager twice.
        recordHeightFragment?.takeIf { !it.isAdded && !it.isVisible }
            ?.show(childFragmentManager, "RecordHeightFragment")
    }

    private fun updateNextButtonState() {
        // All four fields are needed; nickName and gender come only from arguments, so on this
        // screen only birthday and height can complete the set.
        if (nickName.isNotEmpty() && gender != -1 && birthday.isNotEmpty() && height.isNotEmpty()) {
            nextTv?.isEnabled = true
            nextTv?.setTextColor(resources.getColor(R.color.color_64D89E))
        } else {
            nextTv?.isEnabled = false
            nextTv?.setTextColor(resources.getColor(R.color.color_CCCCCC))
        }
    }

    private fun submitUserInfo() {
        val params: MutableMap<String, String> = HashMap(5)
        // Only digits are kept, so a formatted value such as 1985/01/01 is sent as 19850101.
        params["birthday"] = stripNonDigits(birthday)
        params["gender"] = gender.toString()
        params["height"] = height
        params["nickName"] = nickName
        params["userId"] = UserSession.getInstance().getUserId(mContext).toString()
        val headers = RequestContext.getInstance().getHeaders(mContext)
        // The reply is not returned here; it arrives through stickyDataLiveData, which onViewReady
        // observes.
        createFileViewModel.requestData(headers, params)
    }

    private fun saveUserAndNavigate(data: DataBean) {
        // New profiles created here are always saved with isFirstLogin set to false.
        var isFirstLogin = false
        val user = UserBean(
            data.birthday,
            data.email,
            data.gender,
            data.headImg,
            data.headImgSmall, data.height,
            data.mobilePhone,
            data.nickName,
            data.sessionToken.toLong(),
            data.status,
            data.searchMobilePhone,
            isMobilePhoneEmpty,
            isFirstLogin,
            data.userId.toLong(),
            data.mother, data.weight
        )
        sharedPrefs?.put("isNeedUpdate", false)
        val mDataBase = DaoDataBase.getInstance(mContext)
        val mUserDao = mDataBase.userDao
        // Old rows are cleared before the insert, so the user table holds just this user
        // afterward.
        mUserDao.deleteAll()
        UserSession.getInstance().saveUser(user)
        mUserDao.insert(user)
        ARouter.getInstance().build("/main/NewMainActivity").navigation()
        // Finishing the host activity after routing keeps Back from returning to profile creation.
        activity?.finish()
    }

    fun stripNonDigits(d: String): String {
        return Pattern.compile("[^0-9]").matcher(d).replaceAll("")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_create_birthday_height
    }

    override fun onViewReady(
        contentView: View,
        bundle: Bundle?
    ) {
        super.onViewReady(contentView, bundle)
        sharedPrefs = SpUtils(mContext, "userInfo")
        // Reads the "name" and "sex" keys that CreateNameSexFragment puts in its Bundle; with no
        // arguments, gender falls back to -1.
        nickName = arguments?.getString("name").toString()
        gender = arguments?.getInt("sex") ?: -1

        // The observer is attached before loadCurrentUser so that the loaded user reaches it and
        // sets isMobilePhoneEmpty.
        createFileViewModel.userLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                isMobilePhoneEmpty = it.mobilePhone.isNullOrEmpty()
            }
        })

        createFileViewModel.loadCurrentUser()

        birthdayTv = contentView.findViewById(R.id.fragment_please_select_birthday_tv)
        // Draws both prompt labels underlined to show they can be tapped.
        birthdayTv?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        heightTv = contentView.findViewById(R.id.fragment_please_select_height_tv)
        heightTv?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        nextTv = contentView.findViewById(R.id.fragment_next_tv)
        bindClick(birthdayTv, View.OnClickListener { showBirthdayPicker() })
        bindClick(heightTv, View.OnClickListener { showHeightPicker() })
        bindClick(nextTv, View.OnClickListener { submitUserInfo() })
        // Every non-null DataBean delivered here saves the user and leaves the screen.
        createFileViewModel.stickyDataLiveData.observe(viewLifecycleOwner, Observer<DataBean> { data ->
            data?.let { saveUserAndNavigate(it) }
        })
    }

    override fun getViewModels(): List<ViewModel>? {
        // Scoped to this fragment; besides returning the list, this call is where the lateinit
        // field gets its value.
        createFileViewModel = ViewModelProvider(this)[CreateFileViewModel::class.java]
        return listOf(createFileViewModel)
    }
}
